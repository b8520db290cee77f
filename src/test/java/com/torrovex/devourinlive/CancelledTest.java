/*
 * Follows the cancelled-amount path of the multi-outlet dashboard. The tile opens a pie split by
 * order type, its link opens the invoice list, and the amount filter narrows that list. A tap on
 * the branch half-pie then fetches the list again for one outlet. The second test stops the
 * activity while the list request is pending. When leaveWhileLoading gets false, the list is shown
 * after return; when it gets true, the dashboard stays.
 */
package com.torrovex.devourinlive;

import android.app.Dialog;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.torrovex.devourinlive.fragments.CanceledFragment;
import com.torrovex.devourinlive.fragments.CanceledListFragment;
import com.torrovex.devourinlive.fragments.DashBoardFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cancelled amount tile -> pie by order type -> invoice list, amount filter, branch half-pie. */
public class CancelledTest extends AppTestBase {

    @Test
    public void cancelledAmountPieThenSortedListFilteredAndNarrowedToABranch() throws Exception {
        DashBoardActivity dash = signIn("multi", "multi123");
        View pie = tap(dash, DashBoardFragment.class, R.id.ttl_cnclamnt_llout, CanceledFragment.class).getView();
        assertEquals("₹620", text(pie, R.id.total_cal_amnt));
        assertEquals(Arrays.asList("Dinein (₹620)"), labels(pie, R.id.canceled_info_chart));
        pie.findViewById(R.id.view_list_txt).performClick();
        final View list = shown(dash, CanceledListFragment.class).getView();
        // the server answers in data order: HM-204 (120), HW-404 (500)
        assertEquals(Arrays.asList("HW-404", "HM-204"), column(list, R.id.discount_list_recycler, R.id.invoice_no));
        assertEquals("Invoice No(2)", text(list, R.id.invoice_txt));

        // A threshold of 500 keeps invoices of that amount or more; this filter dialog hides its
        // type choice.
        Dialog filter = filter(list, R.id.cal_filter_remark, "500", false);
        assertEquals(View.GONE, filter.findViewById(R.id.filter_type_group).getVisibility());
        assertEquals(Arrays.asList("HW-404"), column(list, R.id.discount_list_recycler, R.id.invoice_no));
        assertEquals(View.VISIBLE, list.findViewById(R.id.fil_can_llayout).getVisibility());
        // The hint prints the threshold as a float ("500.0") while the total uses the currency
        // format ("₹500").
        assertEquals("₹500.0 & above Total", text(list, R.id.fil_can_hint));
        assertEquals("₹500", text(list, R.id.fil_can_amnt));
        // A threshold above every amount hides the total strip and leaves the earlier filtered
        // list as it was.
        filter(list, R.id.cal_filter_remark, "501", false);
        assertEquals(View.GONE, list.findViewById(R.id.fil_can_llayout).getVisibility());
        assertEquals(Arrays.asList("HW-404"), column(list, R.id.discount_list_recycler, R.id.invoice_no));

        // Slice 0 is outlet 4; selecting it sends a new request with that id and the cancelled
        // flag.
        tapSlice((PieChart) list.findViewById(R.id.branch_chart), 0);
        // The refetch is asynchronous, so this waits for the centre text before asserting.
        waitFor(() -> centre(list).startsWith("Harbor Grill Marina"));
        assertEquals("Harbor Grill Marina\n(120)", centre(list));
        String request = lastRequest("liveorderdetailreports");
        assertTrue(request, request.contains("\"branchIds\":[4]") && request.contains("\"cancelled\":true"));
        assertEquals(Arrays.asList("HM-204"), column(list, R.id.discount_list_recycler, R.id.invoice_no));
    }

    @Test
    public void viewListOpensWhenAwayAndIsDroppedWhenBackFirst() throws Exception {
        ActivityController<DashBoardActivity> c = signInAndKeep("multi", "multi123");
        DashBoardActivity dash = c.get();
        View pie = tap(dash, DashBoardFragment.class, R.id.ttl_cnclamnt_llout, CanceledFragment.class).getView();
        leaveWhileLoading(c, () -> pie.findViewById(R.id.view_list_txt).performClick(), false);
        shown(dash, CanceledListFragment.class);
        // Bring the activity back before the second round so the tile can be tapped again.
        c.restart().resume();

        View again = tap(dash, DashBoardFragment.class, R.id.ttl_cnclamnt_llout, CanceledFragment.class).getView();
        // With true, the user returns before the fetch ends, and the pending list is not opened.
        leaveWhileLoading(c, () -> again.findViewById(R.id.view_list_txt).performClick(), true);
        shown(dash, DashBoardFragment.class);
    }
}
