/*
 * Follows the NC amount tile of a multi-outlet login to the NC invoice list. It then taps the
 * branch half-pie, checking both the request sent and what the list keeps.
 */
package com.torrovex.devourinlive;

import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.torrovex.devourinlive.fragments.DashBoardFragment;
import com.torrovex.devourinlive.fragments.NCListFragment;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** NC amount tile -> NC invoice list, narrowed by the branch half-pie. */
public class NcListTest extends AppTestBase {

    @Test
    public void ncListNarrowsToATappedBranchAndKeepsTheListForABranchWithoutNc() throws Exception {
        DashBoardActivity dash = signIn("multi", "multi123");
        final View list = tap(dash, DashBoardFragment.class, R.id.ttl_ncamnt_llout, NCListFragment.class).getView();
        assertEquals("₹180", text(list, R.id.total_nc_amnt));
        assertEquals(Arrays.asList("HA-303"), column(list, R.id.nc_list_recycler, R.id.invoice_no));
        PieChart branches = list.findViewById(R.id.branch_chart);
        assertEquals(View.VISIBLE, branches.getVisibility());

        // A branch without NC orders gives the "No record found" toast, and the list still holds
        // the earlier row instead of being emptied.
        tapSlice(branches, 0); // outlet 4 has no NC orders
        waitFor(() -> "No record found".equals(toast()));
        assertTrue(lastRequest("liveorderdetailreports").contains("\"branchIds\":[4]"));
        assertEquals(Arrays.asList("HA-303"), column(list, R.id.nc_list_recycler, R.id.invoice_no));

        tapSlice(branches, 1); // outlet 7
        waitFor(() -> centre(list).startsWith("Harbor Grill Adyar"));
        // Here the centre text and the header have no line break before the count, unlike the
        // discount and sales lists.
        assertEquals("Harbor Grill Adyar(180)", centre(list));
        String request = lastRequest("liveorderdetailreports");
        // The branch request carries both the outlet id and the nonCharge flag.
        assertTrue(request, request.contains("\"branchIds\":[7]") && request.contains("\"nonCharge\":true"));
        assertEquals(Arrays.asList("HA-303"), column(list, R.id.nc_list_recycler, R.id.invoice_no));
        assertEquals("Invoice No(1)", text(list, R.id.invoice_txt));
    }
}
