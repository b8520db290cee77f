/*
 * Pins the CommonUsage static helpers: currency and date formatting, duration labels, rounding,
 * descending sorts, the single progress dialog, and splitting the Wi-Fi DHCP address into octets.
 * The default locale is set to US before each test and restored after it, so number grouping and
 * month names do not depend on the host. Duration helpers that take a timestamp are given offsets
 * from one System.currentTimeMillis read, so the gap stays fixed within a test.
 */
package com.torrovex.devourinlive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrovex.devourinlive.utils.models.CanceledInfoItem;
import com.torrovex.devourinlive.utils.models.InvoicesDiscount;
import com.torrovex.devourinlive.utils.models.MenuInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.torrovex.devourinlive.utils.commonUtil.CommonUsage.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The shared formatting, duration, rounding, sorting, dialog and Wi-Fi rules of CommonUsage. */
@RunWith(RobolectricTestRunner.class)
public class CommonUsageTest {
    /**
     * The locale found before each test, put back in restoreLocale.
     */
    private Locale saved;

    @Before
    public void usLocale() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void formatsAmountsAndDates() {
        // A fraction keeps its decimal ("₹1,234.5") while a whole value drops it ("₹2,950").
        assertEquals("₹1,234.5", getFormatedAmount(RuntimeEnvironment.getApplication(), 1234.5));
        assertEquals("₹2,950", getFormatedAmount(RuntimeEnvironment.getApplication(), 2950f));
        Date d = getDateFromString("2024-03-05", "yyyy-MM-dd");
        assertEquals("05/03/2024", getDateFromString(d, "dd/MM/yyyy"));
        // Text that does not match the pattern yields null rather than an exception.
        assertNull(getDateFromString("5th March", "yyyy-MM-dd"));
        assertEquals("05 Mar 2024", formatDateString("2024-03-05", "yyyy-MM-dd", "dd MMM yyyy"));
        assertNull(formatDateString("bad", "yyyy-MM-dd", "dd MMM yyyy"));
        // The two-argument overload takes the output pattern first and a date-time string; a date
        // with no time yields null.
        assertEquals("14:07", formatDateString("HH:mm", "2024-03-05 14:07:09"));
        assertNull(formatDateString("HH:mm", "2024-03-05"));
    }

    @Test
    public void turnsDurationsIntoLabels() {
        long now = System.currentTimeMillis();
        // Spans under one second, and negative spans, both read "Few Sec".
        assertEquals("Few Sec", millisToLongDHMS(999));
        assertEquals("Few Sec", millisToLongDHMS(-5000));
        // 90061000 ms is 1 day (86400000) + 1 h (3600000) + 1 min (60000) + 1 s; the label leaves
        // the seconds out.
        assertEquals("1 day, 1H : 1m", millisToLongDHMS(90061000));
        assertEquals("5 : sec", millisToLongDHMS(5000));
        // Under one second gives "ETA is Over"; 150000 ms is 2.5 minutes and shows as "2 Min".
        assertEquals("ETA is Over", millisToMinutes(999));
        assertEquals("2 Min", millisToMinutes(150000));
        assertEquals("30 Min", millisToMinutes(30000));
        // These take a past timestamp, not a span: 40 days back splits into 30 + 7 + 3, and 2
        // hours back gives an empty label.
        assertEquals("1 month, 1 week, 3 days", millisToLongDHMSForDienIn(now - 40 * ONE_DAY));
        assertEquals("", millisToLongDHMSForDienIn(now - 2 * ONE_HOUR));
        // 2 h 30 min gives 2.30, with minutes as the two decimals, not 2.5 hours.
        assertEquals(2.30f, millisToFloatForElapsedTime(now - 2 * ONE_HOUR - 30 * ONE_MINUTE), 0.001f);
        // 65 days gives 2 months; 10 days, under a month, still gives 1.
        assertEquals("2", millisToLongInMonth(now - 65 * ONE_DAY));
        assertEquals("1", millisToLongInMonth(now - 10 * ONE_DAY));
    }

    @Test
    public void roundsToWholeNumbers() {
        // roundTwoDecimals sends halves to the even neighbour (2.5 to 2, 3.5 to 4).
        assertEquals(2.0f, roundTwoDecimals(2.5f), 0f);
        assertEquals(4.0f, roundTwoDecimals(3.5f), 0f);
        // rounfOffMentisa sends halves up toward positive infinity, so -2.5 becomes -2.
        assertEquals(3.0f, rounfOffMentisa(2.5f), 0f);
        assertEquals(-2.0f, rounfOffMentisa(-2.5f), 0f);
    }

    @Test
    public void sortsLargestFirstKeepingTies() {
        Gson gson = new Gson();
        // Gson's lenient reader accepts the unquoted keys and values in these JSON strings.
        List<CanceledInfoItem> c = gson.fromJson("[{inv:A,amt:50},{inv:B,amt:620},{inv:C,amt:50},{inv:D,amt:180}]",
                new TypeToken<List<CanceledInfoItem>>() {}.getType());
        getCanceledSorted(c);
        // Sorted by amount, largest first; the tied A and C keep their input order.
        assertEquals("BDAC", c.get(0).getInv() + c.get(1).getInv() + c.get(2).getInv() + c.get(3).getInv());
        List<InvoicesDiscount> d = gson.fromJson("[{inv:A,discount:10},{inv:B,discount:69}]",
                new TypeToken<List<InvoicesDiscount>>() {}.getType());
        getDiscountSorted(d);
        assertEquals("B", d.get(0).getInv());
        List<MenuInfo> m = gson.fromJson("[{name:Tea,tot:60},{name:Naan,tot:90},{name:Dal,tot:75}]",
                new TypeToken<List<MenuInfo>>() {}.getType());
        getMenuSortedBySales(m);
        assertEquals("Naan Dal Tea", m.get(0).getName() + " " + m.get(1).getName() + " " + m.get(2).getName());
    }

    @Test
    public void progressDialogIsReplacedAndDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        showProgressDialog("Loading", activity);
        Dialog first = ShadowDialog.getLatestDialog();
        // A second call closes the first dialog before showing a new one.
        showProgressDialog("Loading", activity);
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        dismissProgressDialog();
        assertFalse(second.isShowing());
    }

    @Test
    public void wifiAddressOctetsInOrder() {
        Context app = RuntimeEnvironment.getApplication();
        DhcpInfo info = new DhcpInfo();
        // DhcpInfo keeps the first octet in the low byte, so the helper must read the bytes low to
        // high.
        info.ipAddress = 192 | 168 << 8 | 1 << 16 | 20 << 24; // 192.168.1.20, first octet low
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(info);
        assertArrayEquals(new String[]{"192", "168", "1", "20"}, getWifiGateWay(app));
        // With only the low byte set, the upper three octets come out as "0".
        info.ipAddress = 10; // 10.0.0.0
        assertArrayEquals(new String[]{"10", "0", "0", "0"}, getWifiGateWay(app));
    }
}
