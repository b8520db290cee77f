/*
 * Drives the discount drill-down through the signed-in dashboard. The discount tile opens two
 * pies, and their list link opens the invoice list. That list is then narrowed through the filter
 * dialog or, for a multi-outlet login, by tapping the branch half-pie. Each step reads the views
 * of the fragment just shown and the requests the test server received, so the tests depend on the
 * figures that server returns for the solo and multi logins.
 */
package com.torrovex.devourinlive;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.github.mikephil.charting.charts.PieChart;
import com.torrovex.devourinlive.fragments.DashBoardFragment;
import com.torrovex.devourinlive.fragments.DiscountFragment;
import com.torrovex.devourinlive.fragments.DiscountListFragment;
import com.torrovex.devourinlive.fragments.SingleDashBoardFragment;

import com.torrovex.devourinlive.utils.ProjectConstant;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Discount tile -> pies -> invoice list with FilterDialog and branch half-pie. */
public class DiscountDrillDownTest extends AppTestBase {

    @Test
    public void discountPiesThenListFilteredByAmountOrPercentageAtLeastTheValue() throws Exception {
        DashBoardActivity dash = signIn("solo", "solo123");
        final View pies = tap(dash, SingleDashBoardFragment.class, R.id.ttl_dis_llout, DiscountFragment.class).getView();
        // Both pies split the same ₹120 total: Counter 40 + Restaurant 80 by section, and Dinein
        // 80 + Delivery 40 by order type.
        assertEquals("₹120", text(pies, R.id.total_dis_amnt));
        assertEquals(Arrays.asList("Counter (₹40)", "Restaurant (₹80)"), labels(pies, R.id.section_dis_chart));
        assertEquals(Arrays.asList("Dinein (₹80)", "Delivery (₹40)"), labels(pies, R.id.order_dis_chart));
        pies.findViewById(R.id.view_dis_list_txt).performClick();
        View list = shown(dash, DiscountListFragment.class).getView();
        assertEquals("Invoice No\n(2)", text(list, R.id.invoice_txt));
        // The branch half-pie stays hidden for a single-outlet login.
        assertEquals(View.GONE, list.findViewById(R.id.branch_chart).getVisibility());
        View summary = list.findViewById(R.id.fil_dis_llayout);

        // An empty value is rejected inside the dialog: it stays open with the field error, no
        // summary appears, and both invoices remain.
        Dialog empty = filter(list, R.id.remark_as_filter, "", false);
        assertEquals("Required!", ((EditText) empty.findViewById(R.id.filter_value_edt)).getError().toString());
        assertTrue(empty.isShowing());
        assertEquals(View.GONE, summary.getVisibility());
        assertEquals(2, rows(list, R.id.discount_list_recycler));

        // With the last argument false the summary hint shows a rupee amount. Only SR-102 has a
        // discount of at least ₹80 (SR-105 has ₹40), so one row remains and the summary total is
        // ₹80.
        filter(list, R.id.remark_as_filter, "80", false); // SR-102: 80 of 800
        assertEquals(Arrays.asList("SR-102"), column(list, R.id.discount_list_recycler, R.id.invoice_num));
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("₹80.0 & above Total", text(list, R.id.fil_dis_hint));
        assertEquals("₹80", text(list, R.id.fil_dis_amnt));
        // No invoice reaches ₹1000, so the summary is hidden, but the rows from the previous
        // filter stay instead of the list emptying or resetting.
        filter(list, R.id.remark_as_filter, "1000", false); // above every invoice
        assertEquals(View.GONE, summary.getVisibility());
        assertEquals(Arrays.asList("SR-102"), column(list, R.id.discount_list_recycler, R.id.invoice_num));

        // With true the value is a percentage of the bill: SR-105 at 40/440 = 9.09% and SR-102 at
        // 10% both pass 9, so both rows return and the total is 40 + 80 = ₹120.
        filter(list, R.id.remark_as_filter, "9", true); // SR-105: 40 of 440 = 9.09%
        assertEquals(2, rows(list, R.id.discount_list_recycler));
        assertEquals("₹120", text(list, R.id.fil_dis_amnt));
        // At 10 only SR-102 passes, since 9.09 < 10.
        filter(list, R.id.remark_as_filter, "10", true); // SR-102: 10%
        assertEquals(Arrays.asList("SR-102"), column(list, R.id.discount_list_recycler, R.id.invoice_num));
        assertEquals("10.0% & above Total", text(list, R.id.fil_dis_hint));
    }

    @Test
    public void listSortedByDiscountAndBranchHalfPieReloadsIt() throws Exception {
        DashBoardActivity dash = signIn("multi", "multi123");
        View pies = tap(dash, DashBoardFragment.class, R.id.ttl_dis_llout, DiscountFragment.class).getView();
        pies.findViewById(R.id.view_dis_list_txt).performClick();
        final View list = shown(dash, DiscountListFragment.class).getView();
        // the server answers in data order: HM-203 (69), HA-301 (94), HW-402 (36)
        assertEquals(Arrays.asList("HA-301", "HM-203", "HW-402"), column(list, R.id.discount_list_recycler, R.id.invoice_num));
        assertEquals(Arrays.asList("94", "69", "36"), column(list, R.id.discount_list_recycler, R.id.discount_amount));

        // Slice 0 is the Marina outlet, sent as branch id 4; the rows and the invoice count narrow
        // to its single invoice.
        tapSlice((PieChart) list.findViewById(R.id.branch_chart), 0);
        waitFor(() -> centre(list).startsWith("Harbor Grill Marina"));
        assertEquals("Harbor Grill Marina\n(69)", centre(list));
        assertTrue(lastRequest("livesectionortypediscountreports").contains("\"branchIds\":[4]"));
        assertEquals(Arrays.asList("HM-203"), column(list, R.id.discount_list_recycler, R.id.invoice_num));
        assertEquals("Invoice No\n(1)", text(list, R.id.invoice_txt));

        // a failed request for another branch keeps the list
        ProjectConstant.LIVE_URL = server.baseUrl() + "/gone";
        tapSlice((PieChart) list.findViewById(R.id.branch_chart), 1);
        final Dialog progress = dialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(Arrays.asList("HM-203"), column(list, R.id.discount_list_recycler, R.id.invoice_num));
    }

    @Test
    public void comingBackBeforeTheDiscountsArriveShowsTheRebuiltDashboard() throws Exception {
        // For each login, the tile is tapped and the activity is left before the answer arrives.
        // Afterwards a different dashboard fragment instance is on screen, so the dashboard was
        // rebuilt rather than kept.
        ActivityController<DashBoardActivity> c = signInAndKeep("solo", "solo123");
        Fragment single = shown(c.get(), SingleDashBoardFragment.class);
        leaveWhileLoading(c, () -> single.getView().findViewById(R.id.ttl_dis_llout).performClick(), true);
        assertNotSame(single, shown(c.get(), SingleDashBoardFragment.class));

        c = signInAndKeep("multi", "multi123");
        Fragment multi = shown(c.get(), DashBoardFragment.class);
        leaveWhileLoading(c, () -> multi.getView().findViewById(R.id.ttl_dis_llout).performClick(), true);
        assertNotSame(multi, shown(c.get(), DashBoardFragment.class));
    }
}
