/*
 * Drives SplashActivity by advancing the main looper's clock by set amounts and checking when it
 * starts the next activity. A signed-out launch goes to login after a delay. A signed-in launch
 * restores the restaurant settings, prefetches today's reports and goes to the dashboard. Without
 * a network it shows a toast and waits for a connectivity broadcast. The delay only runs while the
 * screen is resumed, and a launch opens login only once.
 */
package com.torrovex.devourinlive;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.torrovex.devourinlive.fragments.SingleDashBoardFragment;
import com.torrovex.devourinlive.utils.ProjectConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen routes to login or dashboard, and waits for a network. */
public class SplashActivityTest extends AppTestBase {

    @Test
    public void signedOutOpensLoginAfterThreeSeconds() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2.9 s nothing has started yet; the login start only follows later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), nextActivity(splash).getComponent().getClassName());
    }

    @Test
    public void waitRunsOnlyWhileShownAndARetryDoesNotOpenLoginTwice() throws Exception {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // Two seconds in, pausing stops the wait: another four seconds pass, well over three in
        // total, and still nothing starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        c.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(c.get()).getNextStartedActivity());

        c.resume();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // After resuming and a connectivity broadcast, 2.9 s again start nothing, so the wait
        // starts over instead of going on from the two seconds already spent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), nextActivity(c.get()).getComponent().getClassName());
        // Both the resume and the broadcast could schedule the wait, yet no second login start
        // follows in the next four seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void signedInRestoresRestaurantPrefetchesTodayAndOpensDashboard() throws Exception {
        signIn("solo", "solo123");
        // The base URL is blanked and the branch id set to a foreign value. The requests checked
        // below can then only carry the spice path and branch 1 if the splash restores them from
        // the stored sign-in.
        ProjectConstant.LIVE_URL = "";
        ProjectConstant.allBranchIds = new int[]{99};
        int sent = server.requests().size();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextActivity(splash);
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String dates = "\"fromDate\":\"" + today + "\",\"toDate\":\"" + today + "\"";
        // Both prefetches are awaited. Each must be a POST with today as both from and to date,
        // and the closing brace shows that branchIds ends the body.
        waitFor(() -> ProjectConstant.apiCount >= 2);
        List<String> after = server.requests().subList(sent, server.requests().size());
        for (String endpoint : new String[]{"livereports ", "brlivereports "}) {
            assertTrue(after.toString(), after.stream().anyMatch(r -> r.startsWith("POST /cloud/spice/" + endpoint)
                    && r.contains(dates) && r.contains("\"branchIds\":[1]}")));
        }

        // The dashboard shows what the splash fetched into the cache it had cleared.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        assertEquals("₹2,950", text(shown(dashboard, SingleDashBoardFragment.class).getView(), R.id.ttl_sls_value_txt));
    }

    @Test
    public void withoutNetworkShowsToastAndStaysUntilConnectivityBroadcast() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        setWifiAndMobile(cm, NetworkInfo.State.DISCONNECTED);
        int sent = server.requests().size();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(context.getString(R.string.no_net_conectivity), toast());
        // Without a network no request is sent and no activity starts, even after four seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(sent, server.requests().size());

        setWifiAndMobile(cm, NetworkInfo.State.CONNECTED);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(LoginActivity.class.getName(), nextActivity(splash).getComponent().getClassName());
    }

    /** The app checks getAllNetworkInfo(), which lists the wifi and mobile entries. */
    private static void setWifiAndMobile(ConnectivityManager cm, NetworkInfo.State state) {
        // Enum.valueOf throws IllegalArgumentException for a State whose name DetailedState lacks.
        NetworkInfo.DetailedState detail = NetworkInfo.DetailedState.valueOf(state.name());
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detail, type, 0, true, state));
        }
    }
}
