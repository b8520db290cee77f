/*
 * Drives DateSelectionDialog from the dashboard and checks what a new range changes. The test sets
 * both pickers relative to today and applies. It then checks the range stored in ProjectConstant,
 * the date label, the figures of the refreshed fragment, and the requests the refresh sent. A
 * refresh puts a new fragment instance in dashborad_main_frame, so refreshed waits for the
 * instance to change, not only for the type. The request count is taken before applying so that
 * only the refresh's requests are searched.
 */
package com.torrovex.devourinlive;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.DatePicker;

import com.torrovex.devourinlive.dialogs.DateSelectionDialog;
import com.torrovex.devourinlive.fragments.DashBoardFragment;
import com.torrovex.devourinlive.fragments.SingleDashBoardFragment;
import com.torrovex.devourinlive.utils.ProjectConstant;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The date range dialog sets the range and refreshes the dashboard. */
public class DateRangeTest extends AppTestBase {

    @Test
    public void chosenRangeIsStoredLabelledSentAndShown() throws Exception {
        DashBoardActivity dashboard = signIn("multi", "multi123");
        Fragment before = shown(dashboard, DashBoardFragment.class);
        // The date label opens the dialog too.
        clickAndWait(dashboard.findViewById(R.id.selected_date), () -> dialog() instanceof DateSelectionDialog);
        Dialog first = dialog();
        first.dismiss();

        // The range runs from three days ago to today, both as yyyy-MM-dd.
        String from = pick(dashboard, R.id.filter_img, first, -3, 0);
        String to = day(0);
        // Marks where the refresh's requests begin in the server's log.
        int sent = server.requests().size();
        dialog().findViewById(R.id.apply_btn).performClick();

        assertEquals(from, ProjectConstant.from_date);
        assertEquals(to, ProjectConstant.to_date);
        assertEquals(from + " - " + to, text(dashboard.findViewById(android.R.id.content), R.id.selected_date));
        Fragment after = refreshed(dashboard, before, DashBoardFragment.class);
        assertEquals("₹6,750", text(after.getView(), R.id.ttl_sls_value_txt));
        assertEquals("₹275", text(after.getView(), R.id.discount_value_txt));
        List<String> requests = server.requests().subList(sent, server.requests().size());
        String range = "\"fromDate\":\"" + from + "\",\"toDate\":\"" + to + "\"";
        // The trailing space ends the path, so each endpoint matches only itself in the request
        // line.
        for (String endpoint : new String[]{"livereports ", "brlivereports "}) {
            assertTrue(requests.toString(), requests.stream().anyMatch(r ->
                    r.startsWith("POST /cloud/harbor/" + endpoint) && r.contains(range)));
        }
    }

    @Test
    public void zeroSalesDayShowsZeroAndItsTileDoesNothing() throws Exception {
        DashBoardActivity dashboard = signIn("solo", "solo123");
        Fragment before = shown(dashboard, SingleDashBoardFragment.class);
        // No earlier dialog exists here, so null is passed; both pickers are set to the same day,
        // ten days back.
        pick(dashboard, R.id.filter_img, null, -10, -10);
        dialog().findViewById(R.id.apply_btn).performClick();
        Fragment empty = refreshed(dashboard, before, SingleDashBoardFragment.class);
        assertEquals("₹0", text(empty.getView(), R.id.ttl_sls_value_txt));

        // Whatever dialog is latest before the click; it must still be the latest afterwards,
        // showing that the tile opened nothing.
        Dialog progress = dialog();
        int sent = server.requests().size();
        empty.getView().findViewById(R.id.ttl_sls_llout).performClick();
        // Two seconds of idle time lets any delayed navigation or request happen before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(progress, dialog());
        assertSame(empty, dashboard.getSupportFragmentManager().findFragmentById(R.id.dashborad_main_frame));
        assertEquals(sent, server.requests().size());
    }

    @Test
    public void refreshEndingWhileTheAppIsAwayShowsTheNewFiguresOnReturn() throws Exception {
        ActivityController<DashBoardActivity> c = signInAndKeep("multi", "multi123");
        DashBoardActivity dashboard = c.get();
        Fragment before = shown(dashboard, DashBoardFragment.class);
        pick(dashboard, R.id.filter_img, null, -3, 0);
        leaveWhileLoading(c, () -> dialog().findViewById(R.id.apply_btn).performClick(), false);
        // The refresh ends while the activity is stopped; the new figures must show once it
        // resumes.
        c.restart().resume();
        assertEquals("₹6,750", text(refreshed(dashboard, before, DashBoardFragment.class).getView(), R.id.ttl_sls_value_txt));
    }

    /** Opens the dialog with the view and sets the pickers to today+fromDays .. today+toDays. */
    private static String pick(DashBoardActivity dashboard, int opener, Dialog old, int fromDays, int toDays) throws Exception {
        // The wait also needs a dialog other than old, since a dismissed dialog can still be the
        // latest one reported.
        clickAndWait(dashboard.findViewById(opener), () -> dialog() != old && dialog() instanceof DateSelectionDialog);
        setPicker(dialog().findViewById(R.id.from_date_picker), fromDays);
        setPicker(dialog().findViewById(R.id.to_date_picker), toDays);
        return day(fromDays);
    }

    private static void setPicker(DatePicker picker, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.MONTH is zero-based, the same as DatePicker.updateDate expects, so no
        // adjustment is needed.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Same yyyy-MM-dd form as the values expected in ProjectConstant and the request body.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Waits for the refresh to put a new fragment of the type in the dashboard frame. */
    private static <T extends Fragment> T refreshed(DashBoardActivity dashboard, Fragment old, Class<T> type) throws Exception {
        // The new fragment must differ from the old instance, since the refresh keeps the same
        // fragment type.
        waitFor(() -> {
            Fragment now = dashboard.getSupportFragmentManager().findFragmentById(R.id.dashborad_main_frame);
            return now != old && type.isInstance(now);
        });
        return shown(dashboard, type);
    }
}
