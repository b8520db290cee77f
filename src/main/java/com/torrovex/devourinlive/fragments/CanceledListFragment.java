/*
 * Lists cancelled invoices, sorted, with their count and the overall cancelled total. When more
 * than one branch is in play it also shows a half-donut chart with one equal slice per branch,
 * built from the branch-wise sales JSON saved in preferences. Tapping a slice asks the server for
 * that branch's cancelled items over all order types and the shared date range. The callback then
 * swaps in the new list and puts the branch name and its summed amount in the chart centre. The
 * infos field is shared by onResume, the amount filter and that callback, so whichever wrote it
 * last decides what a later resume or filter works on.
 */
package com.torrovex.devourinlive.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.torrovex.devourinlive.adapters.CanceledListAdapter;
import com.torrovex.devourinlive.dialogs.FilterDialog;
import com.torrovex.devourinlive.utils.LiveApplication;
import com.torrovex.devourinlive.utils.ProjectConstant;
import com.torrovex.devourinlive.utils.commonUtil.AppLogging;
import com.torrovex.devourinlive.utils.commonUtil.CommonUsage;
import com.torrovex.devourinlive.utils.listners.IGetCanceledInfoItem;
import com.torrovex.devourinlive.utils.models.CanceledInfoItem;
import com.torrovex.devourinlive.utils.models.SalesInfo;
import com.torrovex.devourinlive.utils.models.SalesRequest;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CanceledListFragment extends Fragment implements OnChartValueSelectedListener,IGetCanceledInfoItem {

    private boolean isSingleBranch;
    private double ttlCanceled;
    private View rootView;
    private List<CanceledInfoItem> infos;
    private PieChart branch_chart;
    private TextView total_cal_amnt,invoice_txt ,cal_filter_remark,fil_can_hint,fil_can_amnt;
    private RecyclerView discount_list_recycler;
    private LinearLayout fil_can_llayout;
    /**
     * Set when a branch slice is tapped and read by the callback to label the chart centre; it
     * stays null until the first tap.
     */
    private SalesInfo selectedBranch;
    /**
     * Must be called before the fragment is shown; onResume passes infos to setAdapter.
     */
    public void setArguments(double ttlCanceled, List<CanceledInfoItem> infos,boolean isSingleBranch) {
        this.ttlCanceled = ttlCanceled;
        this.infos = infos;
        this.isSingleBranch = isSingleBranch;

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.canceled_list_fragment,container,false);
        getViewIds();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        discount_list_recycler.setLayoutManager(layoutManager);
        cal_filter_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FilterDialog(getActivity(),ProjectConstant.forCancelled,CanceledListFragment.this).show();
            }
        });



        return rootView;
    }

    /**
     * Adds up getAmt over the items and formats the sum; for example 120.5 and 79.5 give "200",
     * and an empty list gives "0".
     */
    private String getCanceledAmnt(List<CanceledInfoItem> items)
    {
        double ttl = 0.0;
        for (CanceledInfoItem infoItem:items)
        {
            ttl = ttl+infoItem.getAmt();
        }
        return NumberFormat.getInstance().format(ttl);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The header shows the total given to setArguments, not a sum of the list, so it stays the
        // same after a branch tap or a filter.
        total_cal_amnt.setText(getActivity().getResources().getString(R.string.rs_symb)+NumberFormat.getInstance().format(ttlCanceled));
        // With a single branch the chart is hidden and never built, so no slice can be tapped.
        if (isSingleBranch) {
            branch_chart.setVisibility(View.GONE);
        } else {
            branch_chart.setVisibility(View.VISIBLE);
            setChartData(branch_chart);
        }
        // Each resume lists this.infos in full; after a branch tap, that is the tapped branch's
        // items.
        setAdapter(infos);
    }

    private void getViewIds() {
        branch_chart = rootView.findViewById(R.id.branch_chart);
        total_cal_amnt = rootView.findViewById(R.id.total_cal_amnt);
        invoice_txt = rootView.findViewById(R.id.invoice_txt);
        cal_filter_remark = rootView.findViewById(R.id.cal_filter_remark);
        fil_can_llayout = rootView.findViewById(R.id.fil_can_llayout);
        fil_can_hint = rootView.findViewById(R.id.fil_can_hint);
        fil_can_amnt = rootView.findViewById(R.id.fil_can_amnt);
        discount_list_recycler = rootView.findViewById(R.id.discount_list_recycler);
    }

    /**
     * Keeps items whose amount is at least amnt and sums them; for example amounts 50, 150 and 300
     * with amnt 100 leave two items totalling 450. infos is not changed, so a later filter with a
     * lower amount still sees every item.
     */
    public void applyAmountFilter(float amnt)
    {
        List<CanceledInfoItem> infos_fil = new ArrayList<>();
        double ttl = 0.0;
        for (CanceledInfoItem infoItem : infos)
        {
            if (infoItem.getAmt() >= amnt) {
                infos_fil.add(infoItem);
                ttl = ttl+infoItem.getAmt();
            }
        }

        if (infos_fil.size() > 0) {
            setAdapter(infos_fil);
            fil_can_llayout.setVisibility(View.VISIBLE);
            // amnt is a float joined straight into the text, so 100 shows as "100.0 & above Total"
            // after the currency symbol.
            fil_can_hint.setText(getActivity().getString(R.string.rs_symb)+amnt+" & above "+"Total");
            fil_can_amnt.setText(getActivity().getResources().getString(R.string.rs_symb)+ NumberFormat.getInstance().format(ttl));
        } else
            fil_can_llayout.setVisibility(View.GONE);

    }

    /**
     * Rotating the start to 180 degrees and limiting the sweep to 180 degrees draws the upper half
     * of a donut, and rotation is turned off to keep it in place.
     */
    private void setChartData(PieChart chart) {

        // Raw values are used; every slice is 1, and the value text is transparent in setData, so
        // no numbers appear on the slices.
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
        l.setEnabled(false);
        chart.setEntryLabelColor(Color.BLACK);
        chart.setEntryLabelTextSize(12f);
        chart.setMinAngleForSlices(20f);
        setData(chart);

    }

    /**
     * Reads the branch list saved as JSON under branchwise_sale in the general preferences, which
     * must already have been stored. Each branch gets a slice worth 1, so the slices are equal;
     * for example four branches get 45 degrees each of the half circle. The label is the branch
     * name from getB, and the SalesInfo is attached for onValueSelected to read.
     */
    private void setData(PieChart chart) {
        SharedPreferences sp = getActivity().getSharedPreferences(ProjectConstant.preferences_key, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonString = sp.getString(ProjectConstant.branchwise_sale,"");
        List<SalesInfo> salesInfos = gson.fromJson(jsonString, ProjectConstant.BRANCH_SALES_LIST);
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        chart.setCenterText(CommonUsage.generateCenterSpannableText("All Branches"));

        int n = salesInfos.size();
        for (int i = 0; i < n; i++) {
            PieEntry pieEntry = new PieEntry(1f, salesInfos.get(i).getB());
            pieEntry.setData(salesInfos.get(i));
            entries.add(pieEntry);
        }
        PieDataSet dataSet = new PieDataSet(entries, " ");
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(6f);
        dataSet.setSelectionShift(10f);
        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ProjectConstant.colors)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(chart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.TRANSPARENT);
        chart.setData(data);
        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * The header shows the count, for example "Invoice No(12)", using the string resource while an
     * activity is attached and a fixed label otherwise. The list is then sorted by CommonUsage and
     * shown through a new adapter.
     */
    private void setAdapter(List<CanceledInfoItem> infos)
    {

        if (getActivity() != null)
            invoice_txt.setText(getActivity().getString(R.string.invoice_no)+"("+infos.size()+")");
        else
            invoice_txt.setText("Invoice No");
        CommonUsage.getCanceledSorted(infos);
        CanceledListAdapter adapter = new CanceledListAdapter(getActivity(),infos);
        discount_list_recycler.setAdapter(adapter);
    }

    /**
     * Relies on setData having attached a SalesInfo to each slice. It sends a request for that one
     * branch with all order types and the shared date range. The total passed is 0.0 because the
     * callback here does not read it.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

        selectedBranch = (SalesInfo) e.getData();
        int[] ids = new int[1];
        ids[0] =selectedBranch.getBr();
        SalesRequest request = new SalesRequest();
        request.setBranchIds(ids);
        request.setFromDate(ProjectConstant.from_date);
        request.setToDate(ProjectConstant.to_date);
        request.setCancelled(true);
        request.setOrderTypes(ProjectConstant.all_order_types);
        LiveApplication.getInstance().getPOSTAPIRequest().getCanceledInfoItems(request,getActivity(),this,ids,0.0);
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * A non-null list, even an empty one, replaces infos and the list. Clearing the old list first
     * empties that same object for anyone else holding it, such as the caller of setArguments. A
     * null answer only shows the no-record toast, using the context passed in with the answer.
     */
    @Override
    public void getCanceledInfoItem(List<CanceledInfoItem> infos, Context context,int[] ids,double t) {
        if (infos != null) {
            if (this.infos != null)
                this.infos.clear();
            this.infos = infos;
            if (selectedBranch != null) {
                // For example branch "Main" with items of 120.5 and 79.5 gives the centre text
                // "Main" above "(200)".
                String chartText = selectedBranch.getB()+"\n("+getCanceledAmnt(this.infos)+")";
                branch_chart.setCenterText(CommonUsage.generateCenterSpannableText(chartText));
                // The data set is marked as changed and the chart invalidated so that the new
                // centre text is drawn straight away.
                branch_chart.notifyDataSetChanged();
                branch_chart.invalidate();
            }
            setAdapter(this.infos);
        }
        else
            AppLogging.showShortToast(context,context.getString(R.string.no_record));

    }
}
