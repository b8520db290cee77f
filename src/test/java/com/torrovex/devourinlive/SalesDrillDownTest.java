/*
 * Follows the sales tile to the section, order-type and payment pies, and then a section slice to
 * its item list. It checks totals, labels, item order and the item request. A multi-outlet login
 * adds the branch half-pie, whose slices reload the items for one outlet. The last two tests leave
 * the activity while a load is pending and check which screen is shown once it comes back.
 */
package com.torrovex.devourinlive;

import android.support.v4.app.Fragment;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.torrovex.devourinlive.fragments.DashBoardFragment;
import com.torrovex.devourinlive.fragments.SectionFragment;
import com.torrovex.devourinlive.fragments.SectionSaleListFragment;
import com.torrovex.devourinlive.fragments.SingleDashBoardFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Sales tile -> section, order-type and payment pies -> a section's items. */
public class SalesDrillDownTest extends AppTestBase {

    @Test
    public void salesTileShowsThePiesAndASectionsItemsLargestFirst() throws Exception {
        DashBoardActivity dash = signIn("solo", "solo123");
        View pies = tap(dash, SingleDashBoardFragment.class, R.id.ttl_sls_llout, SectionFragment.class).getView();
        assertEquals("₹2,950", text(pies, R.id.total_sales_amnt));
        // Each pie splits the same ₹2,950: 750 + 800 + 1,400 by section, 2,150 + 440 + 360 by
        // order type, and 1,550 + 600 + 800 by payment.
        assertEquals(Arrays.asList("Bar (₹750)", "Counter (₹800)", "Restaurant (₹1,400)"), labels(pies, R.id.section_chart));
        assertEquals(Arrays.asList("Dinein (₹2,150)", "Delivery (₹440)", "Takeaway (₹360)"), labels(pies, R.id.order_chart));
        assertEquals(Arrays.asList("Card (₹1,550)", "Cash (₹600)", "UPI (₹800)"), labels(pies, R.id.payment_chart));

        // Slice 2 is Restaurant, the third label; its name goes into the item request and the list
        // heading.
        tapSlice((PieChart) pies.findViewById(R.id.section_chart), 2);
        View list = shown(dash, SectionSaleListFragment.class).getView();
        assertTrue(lastRequest("livesectionitemreports").contains("\"section\":\"Restaurant\""));
        assertEquals("Restaurant Sales", text(list, R.id.section_name));
        assertEquals("₹1,400", text(list, R.id.total_sec_sales_amnt));
        assertEquals("Name (4)", text(list, R.id.item_name));
        // the server answers by name; the screen orders by sales
        assertEquals(Arrays.asList("Chicken Biryani", "Paneer Tikka", "Butter Naan", "Lassi"),
                column(list, R.id.menuinfo_list_recycler, R.id.item_name));
        // Sales run 640, 440, 160, 160 and sum to the ₹1,400 section total. The two 160 items stay
        // in the server's name order, Butter Naan before Lassi.
        assertEquals(Arrays.asList("640", "440", "160", "160"), column(list, R.id.menuinfo_list_recycler, R.id.ttl_sales));
        assertEquals(View.GONE, list.findViewById(R.id.branch_chart).getVisibility());
    }

    @Test
    public void branchHalfPieReloadsTheItemsForTheTappedBranch() throws Exception {
        DashBoardActivity dash = signIn("multi", "multi123");
        View pies = tap(dash, DashBoardFragment.class, R.id.ttl_sls_llout, SectionFragment.class).getView();
        // For the multi login the section pie shows Restaurant 3,710 and Terrace 1,590, and slice
        // 0 opens Restaurant.
        assertEquals(Arrays.asList("Restaurant (₹3,710)", "Terrace (₹1,590)"), labels(pies, R.id.section_chart));
        tapSlice((PieChart) pies.findViewById(R.id.section_chart), 0);
        final View list = shown(dash, SectionSaleListFragment.class).getView();
        assertEquals(View.VISIBLE, list.findViewById(R.id.branch_chart).getVisibility());
        assertEquals(Arrays.asList("Harbor Grill Marina", "Harbor Grill Adyar", "Harbor Grill Whitefield"), labels(list, R.id.branch_chart));
        assertEquals(Arrays.asList("Prawn Curry", "Grilled Fish", "Fries", "Appam", "Lime Soda"),
                column(list, R.id.menuinfo_list_recycler, R.id.item_name));

        // Slice 1 is Adyar, outlet id 7. The reload keeps the Restaurant section and drops Fries,
        // leaving four items, which matches the header count.
        tapSlice((PieChart) list.findViewById(R.id.branch_chart), 1);
        waitFor(() -> centre(list).startsWith("Harbor Grill Adyar"));
        assertEquals("Harbor Grill Adyar\n(1,450)", centre(list));
        String request = lastRequest("livesectionitemreports");
        assertTrue(request, request.contains("\"section\":\"Restaurant\"") && request.contains("\"branchIds\":[7]"));
        assertEquals(Arrays.asList("Prawn Curry", "Grilled Fish", "Appam", "Lime Soda"),
                column(list, R.id.menuinfo_list_recycler, R.id.item_name));
        assertEquals("Name (4)", text(list, R.id.item_name));
    }

    @Test
    public void screensStillOpenWhenTheAnswersArriveWhileTheAppIsAway() throws Exception {
        ActivityController<DashBoardActivity> c = signInAndKeep("solo", "solo123");
        DashBoardActivity dash = c.get();
        // The tile's load is started and the activity is left while it is pending. The section
        // pies are still found on screen afterwards.
        leaveWhileLoading(c, () -> shown(dash, SingleDashBoardFragment.class).getView()
                .findViewById(R.id.ttl_sls_llout).performClick(), false);
        shown(dash, SectionFragment.class);
        c.restart().resume();

        View pies = tap(dash, SingleDashBoardFragment.class, R.id.ttl_sls_llout, SectionFragment.class).getView();
        // The same is done one level deeper, for the item load behind a section slice.
        leaveWhileLoading(c, () -> tapSlice((PieChart) pies.findViewById(R.id.section_chart), 2), false);
        shown(dash, SectionSaleListFragment.class);
        c.restart().resume();
        // After the second restart the single-outlet dashboard is shown again with its ₹2,950
        // sales.
        assertEquals("₹2,950", text(shown(dash, SingleDashBoardFragment.class).getView(), R.id.ttl_sls_value_txt));
    }

    @Test
    public void comingBackBeforeTheAnswersShowsTheRebuiltDashboard() throws Exception {
        ActivityController<DashBoardActivity> c = signInAndKeep("solo", "solo123");
        DashBoardActivity dash = c.get();
        Fragment left = shown(dash, SingleDashBoardFragment.class);
        // Coming back before the answer gives a new dashboard fragment instance rather than the
        // section pies.
        leaveWhileLoading(c, () -> left.getView().findViewById(R.id.ttl_sls_llout).performClick(), true);
        assertNotSame(left, shown(dash, SingleDashBoardFragment.class));

        View pies = tap(dash, SingleDashBoardFragment.class, R.id.ttl_sls_llout, SectionFragment.class).getView();
        // Leaving during the section-item load ends on the dashboard, not on the item list.
        leaveWhileLoading(c, () -> tapSlice((PieChart) pies.findViewById(R.id.section_chart), 2), true);
        shown(dash, SingleDashBoardFragment.class);

        c = signInAndKeep("multi", "multi123");
        Fragment multi = shown(c.get(), DashBoardFragment.class);
        // The multi-outlet dashboard is rebuilt in the same way.
        leaveWhileLoading(c, () -> multi.getView().findViewById(R.id.ttl_sls_llout).performClick(), true);
        assertNotSame(multi, shown(c.get(), DashBoardFragment.class));
    }
}
