/*
 * Walks the branch rows of the multi-outlet dashboard and checks that each row's tiles act for
 * that row's outlet alone. A row is bound on demand and one of its tiles is clicked. The test then
 * waits for the screen or count dialog that opens, checks the outlet id in the "branchIds" of the
 * last request to that endpoint, and reads the figures shown. The shared field dash must be set by
 * a sign-in before open or tile is called. onBackPressed between drill-downs puts the dashboard
 * back so the next tile lookup finds DashBoardFragment again.
 */
package com.torrovex.devourinlive;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrovex.devourinlive.dialogs.CanceledCountDialog;
import com.torrovex.devourinlive.dialogs.OrderCountDialog;
import com.torrovex.devourinlive.fragments.CanceledFragment;
import com.torrovex.devourinlive.fragments.CanceledListFragment;
import com.torrovex.devourinlive.fragments.DashBoardFragment;
import com.torrovex.devourinlive.fragments.DiscountFragment;
import com.torrovex.devourinlive.fragments.NCListFragment;
import com.torrovex.devourinlive.fragments.SectionFragment;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each branch row's tiles start the drill-downs for that row's outlet only. */
public class BranchTilesTest extends AppTestBase {
    /**
     * Written by each test's sign-in and read by open and tile, which look up fragments on this
     * activity.
     */
    private DashBoardActivity dash;

    @Test
    public void rowTilesAskForTheirOutletAndShowItsFigures() throws Exception {
        // Row index maps to outlet id as 0 to 4, 1 to 7 and 2 to 9, which is why row 1 expects
        // outlet 7 and row 2 expects outlet 9 below.
        dash = signIn("multi", "multi123"); // rows: outlets 4, 7, 9
        View sections = open(1, R.id.total_sales_llayout, SectionFragment.class, "livesectionreports", 7);
        assertEquals("₹1,450", text(sections, R.id.total_sales_amnt));
        assertEquals(Arrays.asList("Restaurant (₹1,450)"), labels(sections, R.id.section_chart));
        // Back to the dashboard, so the next tile lookup finds DashBoardFragment as the shown
        // screen.
        dash.onBackPressed();
        assertEquals("₹94", text(open(1, R.id.total_dis_llayout, DiscountFragment.class, "livesectiondiscountreports", 7), R.id.total_dis_amnt));
        dash.onBackPressed();
        View nc = open(1, R.id.nc_llayout, NCListFragment.class, "liveorderdetailreports", 7);
        assertEquals("₹180", text(nc, R.id.total_nc_amnt));
        // A drill-down for one outlet hides the per-branch chart.
        assertEquals(View.GONE, nc.findViewById(R.id.branch_chart).getVisibility());
        dash.onBackPressed();
        View cancelled = open(2, R.id.can_llayout, CanceledFragment.class, "livecancelledordertypereports", 9);
        assertEquals("₹500", text(cancelled, R.id.total_cal_amnt));
        assertEquals(Arrays.asList("Dinein (₹500)"), labels(cancelled, R.id.canceled_info_chart));
        dash.onBackPressed();

        // Count tiles open dialogs, not fragments, so open cannot be used; clickAndWait polls
        // until the latest dialog has the expected type, and the request is checked afterwards.
        clickAndWait(tile(2, R.id.can_order_llayout), () -> dialog() instanceof CanceledCountDialog);
        assertTrue(lastRequest("livecancelledordertypereports").contains("\"branchIds\":[9]"));
        assertEquals("Cancelled orders: 1", text(dialog().getWindow().getDecorView(), R.id.canceled_count_txt));
        // Row 0 is outlet 4, so the orders request must carry only that id.
        clickAndWait(tile(0, R.id.orders_llayout), () -> dialog() instanceof OrderCountDialog);
        assertTrue(lastRequest("liveordertypereports").contains("\"branchIds\":[4]"));
        assertEquals("Orders: 3", text(dialog().getWindow().getDecorView(), R.id.order_count_txt));
    }

    /** The cancelled list opened from a row's tile asks for that row's outlet alone. */
    @Test
    public void cancelledListOfARowHoldsOnlyThatOutletsInvoices() throws Exception {
        dash = signIn("multi", "multi123");
        // Row 2 is outlet 9; the list opened from its pie must request only 9, leaving the single
        // invoice HW-404 and a count of (1) in the header.
        open(2, R.id.can_llayout, CanceledFragment.class, "livecancelledordertypereports", 9)
                .findViewById(R.id.view_list_txt).performClick();
        View list = shown(dash, CanceledListFragment.class).getView();
        String request = lastRequest("liveorderdetailreports");
        assertTrue(request, request.contains("\"branchIds\":[9]"));
        assertEquals(Arrays.asList("HW-404"), column(list, R.id.discount_list_recycler, R.id.invoice_no));
        assertEquals("Invoice No(1)", text(list, R.id.invoice_txt));
    }

    /** Clicks the tile of that row, waits for the screen it opens and checks the request's outlet. */
    private View open(int row, int tileId, Class<? extends Fragment> screen, String endpoint, int outlet) throws Exception {
        tile(row, tileId).performClick();
        // shown waits for the screen type, so the request read just after it belongs to this
        // click.
        View view = shown(dash, screen).getView();
        String request = lastRequest(endpoint);
        // The request text goes in as the assertion message, so a failure prints the body that was
        // actually sent.
        assertTrue(request, request.contains("\"branchIds\":[" + outlet + "]"));
        return view;
    }

    /** The tile of a row as BrAdapter binds it. */
    private View tile(int row, int tileId) throws Exception {
        // The branch list lives on the dashboard fragment, so the dashboard must be showing when
        // this is called.
        RecyclerView list = shown(dash, DashBoardFragment.class).getView().findViewById(R.id.br_recycler);
        // A fresh holder of view type 0 is created and bound to the row, so a row that is not laid
        // out can still be clicked; the view returned is not one of the recycler's own children.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, row);
        return holder.itemView.findViewById(tileId);
    }
}
