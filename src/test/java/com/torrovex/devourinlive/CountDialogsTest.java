/*
 * Opens the count dialogs from both dashboards and checks their contents. The cancelled-orders
 * tile is used on the single-outlet dashboard, the orders tile on the multi-outlet one.
 * clickAndWait polls until the latest dialog has the expected class. The test then reads the
 * header total and flattens each row into "type=count".
 */
package com.torrovex.devourinlive;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrovex.devourinlive.dialogs.CanceledCountDialog;
import com.torrovex.devourinlive.dialogs.OrderCountDialog;
import com.torrovex.devourinlive.fragments.DashBoardFragment;
import com.torrovex.devourinlive.fragments.SingleDashBoardFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The cancelled-orders and orders tiles open their count-per-order-type dialogs. */
public class CountDialogsTest extends AppTestBase {

    @Test
    public void cancelledOrdersTileShowsTheCountPerOrderType() throws Exception {
        DashBoardActivity dash = signIn("solo", "solo123");
        clickAndWait(shown(dash, SingleDashBoardFragment.class).getView().findViewById(R.id.ttl_cnclordr_llout),
                () -> dialog() instanceof CanceledCountDialog);
        assertEquals("Cancelled orders: 1", text(dialog().getWindow().getDecorView(), R.id.canceled_count_txt));
        assertEquals(Arrays.asList("Dinein=1"), counts(dialog(), R.id.canceled_count_llayout));
    }

    @Test
    public void ordersTileShowsTheCountPerOrderType() throws Exception {
        DashBoardActivity dash = signIn("multi", "multi123");
        clickAndWait(shown(dash, DashBoardFragment.class).getView().findViewById(R.id.ttl_ordr_llout),
                () -> dialog() instanceof OrderCountDialog);
        // The total of 8 equals the row counts below: 4 + 1 + 1 + 1 + 1.
        assertEquals("Orders: 8", text(dialog().getWindow().getDecorView(), R.id.order_count_txt));
        assertEquals(Arrays.asList("Dinein=4", "Rest_Delivery=1", "Rest_Takeaway=1", "Web_Delivery=1", "Web_Takeaway=1"),
                counts(dialog(), R.id.order_count_llayout));
    }

    /** "otype=count" for each row of the dialog's list. */
    private static List<String> counts(Dialog dialog, int layoutId) {
        ViewGroup rows = dialog.findViewById(layoutId);
        List<String> counts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each child is a row whose first two children are TextViews, the order type then its
            // count; any other layout would fail the cast.
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            counts.add(((TextView) row.getChildAt(0)).getText() + "=" + ((TextView) row.getChildAt(1)).getText());
        }
        return counts;
    }
}
