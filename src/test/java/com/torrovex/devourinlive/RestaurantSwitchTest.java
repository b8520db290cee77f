/*
 * Switches restaurants by clicking the restaurant label on the dashboard. With two restaurants the
 * label opens RestSelectionDialog. Picking a row relabels the screen, rebuilds the dashboard for
 * that restaurant and sends its reports under that restaurant's own server path. With one
 * restaurant nothing opens. The row helper forces a layout so that the dialog's rows can be read
 * and clicked.
 */
package com.torrovex.devourinlive;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrovex.devourinlive.dialogs.RestSelectionDialog;
import com.torrovex.devourinlive.fragments.DashBoardFragment;
import com.torrovex.devourinlive.fragments.SingleDashBoardFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Switching restaurants through the restaurant label. */
public class RestaurantSwitchTest extends AppTestBase {

    @Test
    public void pickingTheSecondRestaurantSwitchesLabelFiguresAndServer() throws Exception {
        DashBoardActivity dashboard = signIn("multi", "multi123");
        shown(dashboard, DashBoardFragment.class);
        View label = dashboard.findViewById(R.id.selected_res_txt);
        clickAndWait(label, () -> dialog() instanceof RestSelectionDialog);
        RecyclerView list = dialog().findViewById(R.id.rest_recycler);
        assertEquals(2, rows(dialog().getWindow().getDecorView(), R.id.rest_recycler));
        assertEquals("Harbor Grill", text(row(list, 0), R.id.rest_name));
        assertEquals("Tea Garden", text(row(list, 1), R.id.rest_name));

        int sent = server.requests().size();
        row(list, 1).performClick();
        // Tea Garden has one outlet, so the single-outlet dashboard replaces the multi one and
        // shows its ₹320 sales.
        assertEquals("Tea Garden", text(label.getRootView(), R.id.selected_res_txt));
        SingleDashBoardFragment tea = shown(dashboard, SingleDashBoardFragment.class);
        assertEquals("₹320", text(tea.getView(), R.id.ttl_sls_value_txt));
        // Only requests sent after the pick are searched; a match needs the tea path and Tea
        // Garden's outlet id 12.
        List<String> requests = server.requests().subList(sent, server.requests().size());
        assertTrue(requests.toString(), requests.stream().anyMatch(r ->
                r.startsWith("POST /cloud/tea/livereports ") && r.contains("\"branchIds\":[12]")));
    }

    @Test
    public void oneRestaurantLabelOpensNoPicker() throws Exception {
        DashBoardActivity dashboard = signIn("solo", "solo123");
        shown(dashboard, SingleDashBoardFragment.class);
        Dialog before = dialog();
        dashboard.findViewById(R.id.selected_res_txt).performClick();
        // Idling the main looper runs any posted work first, so a picker that opened late would
        // already differ from the dialog captured before.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, dialog());
    }

    /**
     * A RecyclerView holds no row views until it is measured and laid out. When the wanted row is
     * missing, this forces an exact 600×600 px layout and asks again. A row that still falls
     * outside that area comes back null.
     */
    private static View row(RecyclerView list, int position) {
        if (list.getLayoutManager().findViewByPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 600, 600);
        }
        return list.getLayoutManager().findViewByPosition(position);
    }
}
