/*
 * A stand-in for the two servers the DevourinLive app talks to: the "common server" that logs a
 * user in and names the restaurant cloud servers, and each restaurant's "cloud server" that
 * answers the live sales reports. It was written for this project's tests and start command; it
 * is not the real server and knows only the figures in its data file (stubs/server/live-data.json,
 * or the file named by the system property stubserver.data). Every answer is computed from that
 * file on each request.
 *
 * Definitions, applied the same way by every endpoint:
 * - An order is "cancelled" when cancelled is true, "NC" (non-charged) when nc is true, and a
 *   "sales order" otherwise. The data file may not mark an order both cancelled and NC.
 * - The amount of an order is the sum of its item totals, before discount. Sales figures (s, the
 *   section, order-type and payment-type totals, the item lists) are amounts of sales orders, so
 *   all breakdowns add up to s and a section's items add up to that section's total.
 * - oc counts sales orders only (cancelled and NC orders are not counted); the order-type counts
 *   add up to oc. cc/cs are the count/amount of cancelled orders, ncc/ncs/ncpx those of NC orders.
 * - d and all discount reports cover sales orders only. spx is the pax of sales orders, px the pax
 *   of sales plus NC orders (spx + ncpx); cancelled orders carry no pax.
 * - Filters: branchIds (only outlets of the addressed restaurant; missing or empty selects
 *   nothing), fromDate..toDate (yyyy-MM-dd, both included; a missing bound is open), section and
 *   orderTypes (comma-separated) when set. The cancelled/nonCharge flags matter only to
 *   liveorderdetailreports (cancelled wins; neither set answers []).
 * - An order's "day" in the data is relative to the day the server started (0 = today).
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class LiveStandInServer {

    static final String COMMON_PATH = "/DevourinLiveApp";
    /** Same list and order as ProjectConstant.all_order_types in the app. */
    static final List<String> ORDER_TYPES = Arrays.asList(
            "Dinein", "Rest_Delivery", "Rest_Takeaway", "Delivery", "Takeaway", "Web_Delivery", "Web_Takeaway");
    private static final Comparator<String> OTYPE_ORDER = new Comparator<String>() {
        public int compare(String a, String b) {
            return ORDER_TYPES.indexOf(a) - ORDER_TYPES.indexOf(b);
        }
    };

    // ---- data file model (field names = keys in live-data.json) ----
    static class Data { List<User> users; List<Outlet> outlets; List<Restaurant> restaurants; }
    static class User { String username, password, rest_name, rest_key; List<String> restaurants; }
    static class Outlet { int id; String name, area, city; }
    static class Restaurant { String key, name, path, outlets; List<Order> orders; }
    static class Item { String name; int qty; double tot; }
    static class Order {
        int outlet, day, pax;
        String inv, section, otype, pay, discRemark, cancelRemark, ncRemark;
        double amt, disc;
        boolean cancelled, nc;
        List<Item> items;
        transient String date;
        boolean isSale() { return !cancelled && !nc; }
    }
    /** The app's SalesRequest body. */
    static class SalesRequest {
        int[] branchIds;
        String fromDate, toDate, staffUserId, section, orderTypes;
        boolean nonCharge, cancelled;
    }

    private final Gson gson = new Gson();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Data data;
    private final Map<Integer, Outlet> outlets = new HashMap<Integer, Outlet>();
    private HttpServer server;

    private LiveStandInServer(Data data) {
        this.data = data;
        stampDates();
    }

    public static LiveStandInServer start(int port) throws IOException {
        String file = System.getProperty("stubserver.data", "stubs/server/live-data.json");
        Reader in = new InputStreamReader(new FileInputStream(new File(file)), "UTF-8");
        LiveStandInServer s;
        try {
            s = new LiveStandInServer(new Gson().fromJson(in, Data.class));
        } finally {
            in.close();
        }
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s.handler());
        s.server.start();
        return s;
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public String commonServerUrl() { return baseUrl() + COMMON_PATH; }

    public void stop() { server.stop(0); }

    /** Requests received so far: "GET path?query" or "POST path body". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    public static void main(String[] args) throws IOException {
        LiveStandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Common server: " + s.commonServerUrl());
    }

    /** Stamps each order with its date, its day counted from today. */
    private void stampDates() {
        for (Outlet o : data.outlets) outlets.put(o.id, o);
        Calendar today = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        for (Restaurant r : data.restaurants) {
            for (Order o : r.orders) {
                Calendar c = (Calendar) today.clone();
                c.add(Calendar.DAY_OF_MONTH, o.day);
                o.date = fmt.format(c.getTime());
            }
        }
    }

    private static Set<Integer> outletIds(Restaurant r) {
        Set<Integer> ids = new LinkedHashSet<Integer>();
        for (String s : r.outlets.split(",")) ids.add(Integer.valueOf(s.trim()));
        return ids;
    }

    private HttpHandler handler() {
        return new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } finally {
                    ex.close();
                }
            }
        };
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String body = readAll(ex.getRequestBody());
        requests.add(method + " " + path + (query != null ? "?" + query : "")
                + ("POST".equals(method) ? " " + body : ""));

        if (path.equals(COMMON_PATH + "/getCloudUrlByUser")) {
            Map<String, String> q = parseQuery(query);
            for (User u : data.users) {
                if (u.username.equals(q.get("username")) && u.password.equals(q.get("password"))) {
                    send(ex, 200, gson.toJson(userInfo(u)));
                    return;
                }
            }
            send(ex, 401, null);
            return;
        }
        for (Restaurant r : data.restaurants) {
            String prefix = r.path + "/";
            if (!path.startsWith(prefix)) continue;
            String endpoint = path.substring(prefix.length());
            Object result = report(r, endpoint, gson.fromJson(body, SalesRequest.class));
            send(ex, result == null ? 404 : 200, result == null ? null : gson.toJson(result));
            return;
        }
        send(ex, 404, null);
    }

    private Map<String, Object> userInfo(User u) {
        List<Map<String, Object>> clouds = new ArrayList<Map<String, Object>>();
        for (String key : u.restaurants) {
            Restaurant r = restaurant(key);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("rest_name", r.name);
            m.put("cust_cloud_url", baseUrl() + r.path);
            m.put("outlets", r.outlets);
            clouds.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("rest_name", u.rest_name);
        m.put("rest_key", u.rest_key);
        m.put("rest_cloud_data", clouds);
        return m;
    }

    private Restaurant restaurant(String key) {
        for (Restaurant r : data.restaurants) if (r.key.equals(key)) return r;
        return null;
    }

    /** The answer for one cloud endpoint, or null for an unknown endpoint. */
    private Object report(Restaurant r, String endpoint, SalesRequest q) {
        List<Order> all = select(r, q);
        List<Order> sales = new ArrayList<Order>(), cancelled = new ArrayList<Order>(),
                nc = new ArrayList<Order>(), discounted = new ArrayList<Order>();
        for (Order o : all) {
            if (o.cancelled) cancelled.add(o);
            else if (o.nc) nc.add(o);
            else {
                sales.add(o);
                if (o.disc > 0) discounted.add(o);
            }
        }
        if (endpoint.equals("livereports")) {
            List<Integer> ids = requestedOutlets(r, q);
            return summary(all, ids.size() == 1 ? outlets.get(ids.get(0)) : null);
        }
        if (endpoint.equals("brlivereports")) {
            List<Object> list = new ArrayList<Object>();
            for (Integer id : requestedOutlets(r, q)) {
                List<Order> own = new ArrayList<Order>();
                for (Order o : all) if (o.outlet == id) own.add(o);
                list.add(summary(own, outlets.get(id)));
            }
            return list;
        }
        if (endpoint.equals("livepaytypereports")) return rows(group(sales, "pay", false), "type", "amount", null);
        if (endpoint.equals("livesectionreports")) return rows(group(sales, "section", false), "section", "tot", null);
        if (endpoint.equals("liveordertypereports")) return rows(group(sales, "otype", false), "otype", "total", "cnt");
        if (endpoint.equals("livecancelledordertypereports"))
            return rows(group(cancelled, "otype", false), "otype", "total", "cnt");
        if (endpoint.equals("livesectiondiscountreports"))
            return rows(group(discounted, "section", true), "section", "discount", null);
        if (endpoint.equals("liveotypediscountreports"))
            return rows(group(discounted, "otype", true), "otype", "discount", null);
        if (endpoint.equals("liveorderdetailreports")) {
            List<Object> list = new ArrayList<Object>();
            for (Order o : q.cancelled ? cancelled : q.nonCharge ? nc : Collections.<Order>emptyList())
                list.add(row("inv", o.inv, "c", o.cancelled ? o.cancelRemark : o.ncRemark, "amt", round(o.amt)));
            return list;
        }
        if (endpoint.equals("livesectionortypediscountreports")) {
            List<Object> list = new ArrayList<Object>();
            for (Order o : discounted)
                list.add(row("inv", o.inv, "amt", round(o.amt), "discount", round(o.disc), "remark", o.discRemark));
            return list;
        }
        if (endpoint.equals("livesectionitemreports")) {
            Map<String, double[]> items = new TreeMap<String, double[]>();
            for (Order o : sales) {
                for (Item i : o.items) {
                    double[] a = items.get(i.name);
                    if (a == null) items.put(i.name, a = new double[2]);
                    a[0] += i.qty;
                    a[1] += i.tot;
                }
            }
            List<Object> list = new ArrayList<Object>();
            for (Map.Entry<String, double[]> e : items.entrySet())
                list.add(row("name", e.getKey(), "qty", (int) e.getValue()[0], "tot", round(e.getValue()[1])));
            return list;
        }
        return null;
    }

    /** Requested outlet ids that belong to the restaurant, in request order, without repeats. */
    private static List<Integer> requestedOutlets(Restaurant r, SalesRequest q) {
        Set<Integer> own = outletIds(r), ids = new LinkedHashSet<Integer>();
        if (q.branchIds != null) for (int id : q.branchIds) if (own.contains(id)) ids.add(id);
        return new ArrayList<Integer>(ids);
    }

    /** Orders of the restaurant that pass the outlet, date, section and order-type filters. */
    private static List<Order> select(Restaurant r, SalesRequest q) {
        List<Integer> ids = requestedOutlets(r, q);
        List<String> types = null;
        if (q.orderTypes != null && q.orderTypes.trim().length() > 0) {
            types = new ArrayList<String>();
            for (String t : q.orderTypes.split(",")) types.add(t.trim());
        }
        boolean bySection = q.section != null && q.section.length() > 0;
        List<Order> out = new ArrayList<Order>();
        for (Order o : r.orders) {
            if (!ids.contains(o.outlet)) continue;
            if (q.fromDate != null && o.date.compareTo(q.fromDate) < 0) continue;
            if (q.toDate != null && o.date.compareTo(q.toDate) > 0) continue;
            if (bySection && !o.section.equals(q.section)) continue;
            if (types != null && !types.contains(o.otype)) continue;
            out.add(o);
        }
        return out;
    }

    private static Map<String, Object> summary(List<Order> orders, Outlet outlet) {
        double s = 0, d = 0, ncs = 0, cs = 0;
        int oc = 0, cc = 0, ncc = 0, spx = 0, ncpx = 0;
        for (Order o : orders) {
            if (o.cancelled) { cc++; cs += o.amt; }
            else if (o.nc) { ncc++; ncs += o.amt; ncpx += o.pax; }
            else { oc++; s += o.amt; d += o.disc; spx += o.pax; }
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("s", round(s));
        m.put("ncs", round(ncs));
        m.put("ncc", ncc);
        m.put("d", round(d));
        m.put("oc", oc);
        m.put("cc", cc);
        m.put("spx", spx);
        m.put("px", spx + ncpx);
        m.put("ncpx", ncpx);
        m.put("b", outlet == null ? null : outlet.name);
        m.put("ar", outlet == null ? null : outlet.area);
        m.put("c", outlet == null ? null : outlet.city);
        m.put("cs", round(cs));
        m.put("br", outlet == null ? 0 : outlet.id);
        return m;
    }

    /** Sum (of amount or discount) and count per section, payment type or order type. */
    private static Map<String, double[]> group(List<Order> orders, String by, boolean discount) {
        Map<String, double[]> g = new TreeMap<String, double[]>(by.equals("otype") ? OTYPE_ORDER : null);
        for (Order o : orders) {
            String k = by.equals("pay") ? o.pay : by.equals("section") ? o.section : o.otype;
            double[] a = g.get(k);
            if (a == null) g.put(k, a = new double[2]);
            a[0] += discount ? o.disc : o.amt;
            a[1]++;
        }
        return g;
    }

    private static List<Object> rows(Map<String, double[]> g, String keyName, String sumName, String countName) {
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<String, double[]> e : g.entrySet()) {
            Map<String, Object> m = row(keyName, e.getKey(), sumName, round(e.getValue()[0]));
            if (countName != null) m.put(countName, (int) e.getValue()[1]);
            list.add(m);
        }
        return list;
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static double round(double v) { return Math.round(v * 100) / 100.0; }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<String, String>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        if (json == null) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        byte[] bytes = json.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
