/*
 * Checks which dashboard appears after sign-in and the eight totals it shows. An account with one
 * outlet gets SingleDashBoardFragment; one with several gets DashBoardFragment with branch rows
 * and a header for the first branch. The order of TOTALS fixes the order of the values passed to
 * assertTotals.
 */
package com.torrovex.devourinlive;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrovex.devourinlive.fragments.DashBoardFragment;
import com.torrovex.devourinlive.fragments.SingleDashBoardFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The eight totals; one outlet gets the single dashboard, several the multi-outlet one. */
public class DashBoardTest extends AppTestBase {
    /**
     * Sales, pax, discount, orders, NC count, NC amount, cancelled count, cancelled amount.
     */
    private static final int[] TOTALS = {R.id.ttl_sls_value_txt, R.id.ttl_pax_value_txt, R.id.discount_value_txt,
            R.id.orders_value_txt, R.id.nc_order_txt, R.id.nc_amnt_txt, R.id.cancel_order_txt, R.id.cancel_amn_txt};

    @Test
    public void oneOutletShowsTheSingleDashboardWithItsEightTotals() throws Exception {
        View root = shown(signIn("solo", "solo123"), SingleDashBoardFragment.class).getView();
        assertTotals(root, "₹2,950", "12", "₹120", "5", "1", "₹500", "1", "₹220");
    }

    @Test
    public void severalOutletsShowCombinedTotalsBranchRowsAndFirstBranchHeader() throws Exception {
        View root = shown(signIn("multi", "multi123"), DashBoardFragment.class).getView();
        assertTotals(root, "₹5,300", "15", "₹199", "8", "1", "₹180", "2", "₹620");
        assertEquals(3, rows(root, R.id.br_recycler));
        RecyclerView list = root.findViewById(R.id.br_recycler);
        // findViewByPosition only finds rows that are laid out, so row 0 must be on screen; its
        // ₹2,210 is one outlet's share of the combined ₹5,300.
        assertEquals("₹2,210", text(list.getLayoutManager().findViewByPosition(0), R.id.ttl_sls_value_txt));
        assertEquals("Harbor Grill Marina", text(root, R.id.branch_name_txt));
        assertEquals("(Marina Beach - Chennai)", text(root, R.id.branch_area_txt));
    }

    private static void assertTotals(View root, String... expected) {
        String[] shown = new String[TOTALS.length];
        for (int i = 0; i < TOTALS.length; i++) {
            shown[i] = text(root, TOTALS[i]);
        }
        // Joining both sides makes one failure message list all eight values together.
        assertEquals(String.join(" ", expected), String.join(" ", shown));
    }
}
