/*
 * Shows a total non-charge amount, a half-ring chart with one equal slice per branch, and a list
 * of cancelled-info items. The caller must call setArguments before the fragment is shown, because
 * onResume reads those fields to fill the header and list. Tapping a branch slice sends a request
 * for that branch. The answer comes back through getCanceledInfoItem, which swaps the list, writes
 * the branch name and its summed amount into the chart centre, and rebuilds the adapter. The chart
 * is built only in multi-branch mode; its branch list is read from shared preferences as JSON.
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

public class NCListFragment extends Fragment implements OnChartValueSelectedListener,IGetCanceledInfoItem {

    private View rootView;
    private PieChart branch_chart;
    private TextView total_nc_amnt,invoice_txt;
    private RecyclerView nc_list_recycler;
    private boolean isSingleBranch;
    private List<CanceledInfoItem> canceledInfoItems;
    private SalesInfo selectedBranch;
    private double ttlNC;


    /**
     * Stores the values by reference rather than in a Bundle. canceledInfoItems must not be null,
     * since setAdapter reads its size and getCanceledInfoItem clears it.
     */
    public void setArguments(double ttlNC,List<CanceledInfoItem> canceledInfoItems,boolean isSingleBranch) {
       this.ttlNC=ttlNC;
       this.canceledInfoItems=canceledInfoItems;
       this.isSingleBranch=isSingleBranch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView=inflater.inflate(R.layout.nc_list_fragment, container,
                false);
        getViewIds();
        //RecyclerView Configuration
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        nc_list_recycler.setLayoutManager(linearLayoutManager);
        return rootView;
    }

    /**
     * Runs on every resume, so the header, the chart (with its animation) and the adapter are
     * rebuilt each time the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        //top View Configuration
        total_nc_amnt.setText(getActivity().getResources().getString(R.string.rs_symb) +
                NumberFormat.getInstance().format(ttlNC));

        // With one branch there is nothing to pick between, so the chart is hidden and
        // setChartData is never called; no branch tap can then start a request.
        if(isSingleBranch) {
            branch_chart.setVisibility(View.GONE);
        }else{
            branch_chart.setVisibility(View.VISIBLE);
            setChartData(branch_chart);
        }
        //set adapter
        setAdapter();
    }

    private void getViewIds() {
        branch_chart =rootView.findViewById(R.id.branch_chart);
        total_nc_amnt=rootView.findViewById(R.id.total_nc_amnt);
        invoice_txt=rootView.findViewById(R.id.invoice_txt);
        nc_list_recycler=rootView.findViewById(R.id.nc_list_recycler);
    }

    //==========================Chart Configuration===========================================================
    private void setChartData(PieChart pie){
        pie.setUsePercentValues(false);
        pie.getDescription().setEnabled(false);
        pie.setExtraOffsets(5, 5, 5, 5);

        pie.setDragDecelerationFrictionCoef(0.5f);

        pie.setDrawHoleEnabled(true);
        pie.setHoleColor(Color.WHITE);

        pie.setTransparentCircleColor(Color.WHITE);
        pie.setTransparentCircleAlpha(110);

        pie.setHoleRadius(55f);
        pie.setTransparentCircleRadius(50f);

        pie.setDrawCenterText(true);

        // A start angle of 180 degrees with a max angle of 180 draws the slices only over the
        // upper half of the circle, from left round to right.
        pie.setRotationAngle(180);
        // disable rotation of the chart by touch
        pie.setRotationEnabled(false);
        pie.setHighlightPerTapEnabled(true);
        pie.setMaxAngle(180f); // HALF CHART

        pie.setOnChartValueSelectedListener(this);

        pie.animateY(1400, Easing.EaseInOutQuad);
        Legend l = pie.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        // The legend settings above take no effect while the legend stays disabled; branch names
        // appear only as slice labels.
        l.setEnabled(false); //hiding legend
        pie.setEntryLabelColor(Color.BLACK);
        pie.setEntryLabelTextSize(12f);
        // Keeps every slice at least 20 degrees wide so small slices stay tappable; with
        // equal-valued entries this matters only when the half ring is crowded.
        pie.setMinAngleForSlices(20);
        setData(pie);
    }
    private void setData(PieChart pie) {
        SharedPreferences preferences = getActivity().getSharedPreferences(ProjectConstant.preferences_key, Context.MODE_PRIVATE);
        // Using Gson to convert the JSON string to object
        Gson gson = new Gson();
        // Needs the branch-wise sales list to have been stored under
        // ProjectConstant.branchwise_sale; the loop below calls size() on the result without a
        // null check.
        List<SalesInfo> salesInfos = gson.fromJson(preferences.getString(ProjectConstant.branchwise_sale, ""), ProjectConstant.BRANCH_SALES_LIST);
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        pie.setCenterText(CommonUsage.generateCenterSpannableText("All Branches"));

        for (int i = 0; i < salesInfos.size(); i++) {
            // Every branch gets the value 1, so slices are equal in size (three branches take 60
            // degrees each of the half ring); the chart is a branch picker, not a sales share.
            PieEntry pieEntry=new PieEntry(1, salesInfos.get(i).getB());
            // The SalesInfo rides on the entry so onValueSelected can read the branch id back from
            // the tapped slice.
            pieEntry.setData(salesInfos.get(i));
            entries.add(pieEntry);
        }

        PieDataSet dataSet = new PieDataSet(entries, " ");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(6f);
        dataSet.setSelectionShift(10f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The chart library reuses the colour list cyclically, so more branches than colours
        // repeat colours instead of failing.
        for (int c : ProjectConstant.colors)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(pie));
        data.setValueTextSize(11f);
        // Transparent value text hides the per-slice numbers, which would all be the same because
        // every entry is 1.
        data.setValueTextColor(Color.TRANSPARENT);
        pie.setData(data);
        // undo all highlights
        pie.highlightValues(null);
        pie.invalidate();

    }
//======================================================================================================================
private void setAdapter() {
    if(getActivity()!=null){
        String invoice=getActivity().getString(R.string.invoice_no)+"("+canceledInfoItems.size()+")";
        invoice_txt.setText(invoice);
    }else{
         invoice_txt.setText("Invoice No");
    }
    // The list is handed over before the adapter is built, so any reordering done in place is what
    // the RecyclerView shows.
    CommonUsage.getCanceledSorted(canceledInfoItems);
    CanceledListAdapter adapter = new CanceledListAdapter(getActivity(),canceledInfoItems);
    nc_list_recycler.setAdapter(adapter);
}

/**
 * The request asks for non-charge and not-cancelled rows of just the tapped branch over the shared
 * date range and all order types; its reply arrives in getCanceledInfoItem on this fragment.
 */
@Override
public void onValueSelected(Entry e, Highlight h) {
    //get branch info object
    SalesInfo salesInfo=(SalesInfo) e.getData();
    // Kept so the reply handler can put this branch's name in the chart centre.
    selectedBranch=salesInfo;
    int[] ids=new int[1];
    ids[0]= salesInfo.getBr();

    SalesRequest req=new SalesRequest();
    req.setBranchIds(ids);
    req.setFromDate(ProjectConstant.from_date);
    req.setToDate(ProjectConstant.to_date);
    req.setNonCharge(true);
    req.setCancelled(false);
    req.setSection(null);
    req.setOrderTypes(ProjectConstant.all_order_types);
    LiveApplication.getInstance().getPOSTAPIRequest().
            getCanceledInfoItems(req, getActivity(), NCListFragment.this,ids,0);

}

/**
 * Adds up getAmt over the list and formats it with the device locale, e.g. 1200.25 and 300 give
 * 1500.25, shown as "1,500.25" in a US locale. An empty list gives "0".
 */
private String getNCAmnt(List<CanceledInfoItem> canceledInfoItems) {

    double total=0;
    for (CanceledInfoItem info : canceledInfoItems) {
        total+=info.getAmt();
    }

    return NumberFormat.getInstance().format(total);
}

    /**
     * Tapping away from a slice leaves the list and the centre text as they are.
     */
    @Override
    public void onNothingSelected() {

    }
    @Override
    public void getCanceledInfoItem(List<CanceledInfoItem> items, Context mContext, int[] ids, double nc) {
        // A null response (no rows or a failed call) keeps the current list and shows a toast.
        if (items != null) {
            //clear previous canceled items list
            canceledInfoItems.clear();
            canceledInfoItems = items;
            // selectedBranch is set only by a slice tap, so this branch runs only when the reply
            // follows a tap.
            if (selectedBranch != null) {
                String ncAmnt = selectedBranch.getB() + "(" + getNCAmnt(canceledInfoItems) + ")";
                branch_chart.setCenterText(CommonUsage.generateCenterSpannableText(ncAmnt));
                branch_chart.notifyDataSetChanged();
                branch_chart.invalidate();
            }
            //set adapter
            setAdapter();
        } else {
            AppLogging.showShortToast(mContext, mContext.getString(R.string.no_record));
        }
    }


}
