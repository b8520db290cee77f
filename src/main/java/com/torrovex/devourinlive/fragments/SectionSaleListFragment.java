/*
 * Shows one section's sales as a header with the section name and formatted total, a half-donut
 * chart with one slice per branch read from shared preferences, and a list of menu items sorted by
 * sales. setArguments must be called before the fragment resumes, because onResume reads only
 * those fields. Tapping a slice sends a request for that branch and section, and the reply arrives
 * in getMenuInfo. getMenuInfo replaces the list, writes the branch name and its summed total in
 * the chart centre, and rebuilds the adapter. When isSingleBranch is set the chart is hidden and
 * never filled.
 */
package com.torrovex.devourinlive.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.torrovex.devourinlive.R;
import com.torrovex.devourinlive.adapters.SectionListAdapter;
import com.torrovex.devourinlive.utils.LiveApplication;
import com.torrovex.devourinlive.utils.ProjectConstant;
import com.torrovex.devourinlive.utils.commonUtil.AppLogging;
import com.torrovex.devourinlive.utils.commonUtil.CommonUsage;
import com.torrovex.devourinlive.utils.listners.IGetMenuInfo;
import com.torrovex.devourinlive.utils.models.MenuInfo;
import com.torrovex.devourinlive.utils.models.SalesInfo;
import com.torrovex.devourinlive.utils.models.SalesRequest;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SectionSaleListFragment extends Fragment implements OnChartValueSelectedListener, IGetMenuInfo {

    private View rootView;
    private double ttlSales;
    private String secName;
    private PieChart branch_chart;
    private TextView item_name, section_name, total_sec_sales_amnt;
    private RecyclerView menuinfo_list_recycler;
    private List<MenuInfo> menuInfos;
    private boolean isSingleBranch;
    /**
     * Set by onValueSelected and read by getMenuInfo to label the chart centre; it stays null
     * until a slice is tapped.
     */
    private SalesInfo selectedBranch;

    /**
     * The values are kept only in fields, not in the fragment's argument Bundle, and the list
     * reference is the caller's own list.
     */
    public void setArguments(double ttlSales, String section_name, List<MenuInfo> menuInfos,boolean isSingleBranch) {
        this.ttlSales = ttlSales;
        this.secName = section_name;
        this.menuInfos = menuInfos;
        this.isSingleBranch = isSingleBranch;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getViewIds reads from rootView, so it has to run after this inflation.
        rootView = inflater.inflate(R.layout.sectionsales_list_fragment, container, false);
        getViewIds();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        menuinfo_list_recycler.setLayoutManager(linearLayoutManager);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the fragment, so the chart is re-animated and the
        // adapter rebuilt each time.
        section_name.setText(secName + " Sales");
        // The total is prefixed with the currency symbol string and grouped by the default locale;
        // in an English locale, 12345.5 shows as "12,345.5".
        total_sec_sales_amnt.setText(getActivity().getResources().getString(R.string.rs_symb) + NumberFormat.getInstance().format(ttlSales));
        if (isSingleBranch) {
            branch_chart.setVisibility(View.GONE);
        } else {
            branch_chart.setVisibility(View.VISIBLE);
            setChartData(branch_chart);
        }
        setAdapter();
    }

    private void getViewIds() {
        branch_chart = rootView.findViewById(R.id.branch_chart);
        item_name = rootView.findViewById(R.id.item_name);
        section_name = rootView.findViewById(R.id.section_name);
        total_sec_sales_amnt = rootView.findViewById(R.id.total_sec_sales_amnt);
        menuinfo_list_recycler = rootView.findViewById(R.id.menuinfo_list_recycler);
    }

    private void setChartData(PieChart chart) {
        chart.setUsePercentValues(false);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 5, 5, 5);
        chart.setDragDecelerationFrictionCoef(0.5f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setHoleRadius(55f);
        chart.setTransparentCircleRadius(50f);
        chart.setDrawCenterText(true);
        chart.setRotationAngle(180);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        // With the 180 degree rotation set above, the slices fill a semicircle that starts at the
        // left edge.
        chart.setMaxAngle(180f); // HALF CHART
        chart.setOnChartValueSelectedListener(this);
        chart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        // The legend is set up and then switched off, so only the entry labels name the slices.
        l.setEnabled(false);
        // entry label styling
        chart.setEntryLabelColor(Color.BLACK);
        chart.setEntryLabelTextSize(12f);
        chart.setMinAngleForSlices(20f);
        setData(chart);
    }

    private void setData(PieChart piechart) {
        SharedPreferences shp = getActivity().getSharedPreferences(ProjectConstant.preferences_key, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // The branch list is JSON stored under the branchwise sales key and parsed with the list
        // type constant.
        List<SalesInfo> branch_sales = gson.fromJson(shp.getString(ProjectConstant.branchwise_sale, ""), ProjectConstant.BRANCH_SALES_LIST);
        List<PieEntry> values = new ArrayList<>();
        piechart.setCenterText(CommonUsage.generateCenterSpannableText("All Branches"));
        for (int i = 0; i < branch_sales.size(); i++) {
            // Every slice has value 1, so the slices are equal whatever each branch sold; with 4
            // branches each covers 45 of the 180 degrees. The SalesInfo is attached so a tap can
            // recover the branch id.
            PieEntry pieentry = new PieEntry(1, branch_sales.get(i).getB());
            pieentry.setData(branch_sales.get(i));
            values.add(pieentry);
        }
        PieDataSet dataset = new PieDataSet(values, " ");
        dataset.setDrawIcons(false);
        dataset.setSliceSpace(6f);
        dataset.setSelectionShift(10f);
        ArrayList<Integer> colorlist = new ArrayList<>();

        // The constant colours come first and holo blue is appended last, and the data set reuses
        // colours in order when there are more slices than colours.
        for (int c : ProjectConstant.colors) {
            colorlist.add(c);
        }
        colorlist.add(ColorTemplate.getHoloBlue());
        dataset.setColors(colorlist);
        PieData data = new PieData(dataset);
        data.setValueFormatter(new PercentFormatter(piechart));
        data.setValueTextSize(12f);
        // The value text is transparent, so only the branch labels are visible on the slices.
        data.setValueTextColor(Color.TRANSPARENT);
        piechart.setData(data);
        // Clears any earlier highlight, so a rerun from onResume starts with no slice selected.
        piechart.highlightValues(null);
        piechart.invalidate();
    }

    private void setAdapter() {
        if (getActivity() != null) {
            // The header shows the item count, for example the name string followed by " (12)" for
            // 12 items.
            String header = getActivity().getString(R.string.name) + " (" + menuInfos.size() + ")";
            item_name.setText(header);
        } else {
            item_name.setText("Name");
        }
        // The return value is ignored, so the row order depends on this call reordering the list
        // it is given.
        CommonUsage.getMenuSortedBySales(menuInfos);
        SectionListAdapter adapter = new SectionListAdapter(getActivity(), menuInfos);
        menuinfo_list_recycler.setAdapter(adapter);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The cast holds because setData attaches a SalesInfo to every entry.
        selectedBranch = (SalesInfo) e.getData();
        // A one-element array limits the request to the tapped branch, using the shared date range
        // and this section. The reply comes back through getMenuInfo, because this fragment is
        // passed as the listener.
        int[] selectedBr = {selectedBranch.getBr()};
        SalesRequest request = new SalesRequest();
        request.setBranchIds(selectedBr);
        request.setFromDate(ProjectConstant.from_date);
        request.setToDate(ProjectConstant.to_date);
        request.setSection(secName);
        LiveApplication.getInstance().getPOSTAPIRequest().getMenuInfoBySectionBrId(request, getActivity(), this);
    }

    /**
     * Deselecting leaves the list and the centre text as they were last loaded.
     */
    @Override
    public void onNothingSelected() {

    }

    /**
     * Returns the item totals summed and formatted for the locale; an empty list gives "0".
     */
    private String getTotalSales(List<MenuInfo> infos) {
        double total = 0;
        for (MenuInfo info : infos) {
            total += info.getTot();
        }
        return NumberFormat.getInstance().format(total) + "";
    }

    @Override
    public void getMenuInfo(List<MenuInfo> infos, Context context) {
        AppLogging.logItForDebug("MNM", "infos1 after api: " + infos);
        if (infos != null) {
            // The old list is emptied before the reference is swapped, so the list first passed to
            // setArguments is emptied as well.
            menuInfos.clear();
            menuInfos = infos;
            if (selectedBranch != null) {
                // For example, branch "Main" with item totals 100 and 250.5 gives "Main" on one
                // line and "(350.5)" below it.
                String branchName = selectedBranch.getB() + "\n(" + getTotalSales(menuInfos) + ")";
                branch_chart.setCenterText(CommonUsage.generateCenterSpannableText(branchName));
                branch_chart.notifyDataSetChanged();
                branch_chart.invalidate();
            }
            setAdapter();
        } else {
            // A null reply keeps the current list and chart, and only shows the no-record toast.
            AppLogging.showShortToast(context, context.getString(R.string.no_record));
        }

    }
}
