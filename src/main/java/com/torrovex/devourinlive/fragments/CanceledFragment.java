/*
 * Shows cancelled totals for the current date range as a pie chart split by order type, with the
 * overall cancelled amount above it. The totals, branch ids and branch mode come in through
 * setArguments. onResume fills in the amount and rebuilds the chart each time the fragment comes
 * back. Tapping the list text sends a request for the cancelled items. The answer arrives through
 * getCanceledInfoItem, which opens CanceledListFragment in the dashboard frame when there are
 * items and shows a toast when there are none.
 */
package com.torrovex.devourinlive.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.torrovex.devourinlive.R;
import com.torrovex.devourinlive.utils.LiveApplication;
import com.torrovex.devourinlive.utils.ProjectConstant;
import com.torrovex.devourinlive.utils.commonUtil.AppLogging;
import com.torrovex.devourinlive.utils.commonUtil.CommonUsage;
import com.torrovex.devourinlive.utils.listners.IGetCanceledInfoItem;
import com.torrovex.devourinlive.utils.models.CanceledInfo;
import com.torrovex.devourinlive.utils.models.CanceledInfoItem;
import com.torrovex.devourinlive.utils.models.SalesRequest;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CanceledFragment extends Fragment  implements OnChartValueSelectedListener, IGetCanceledInfoItem {

    private View rootView;
    private List<CanceledInfo> infos;
    /**
     * Not read in this class; it is only passed on to CanceledListFragment.
     */
    private boolean isSingleBranch;
    private PieChart canceled_info_chart;
    private TextView total_cal_amnt, view_list_txt;
    private double ttlCanceled;
    /**
     * Branch ids sent with the item request and passed along to the API call.
     */
    private int[] ids;
    /**
     * Must be called before the fragment is shown; onResume reads infos and ttlCanceled without null
     * checks.
     */
    public void  setArguments(double ttlCanceled, List<CanceledInfo> infos, boolean isSingleBranch, int[] ids) {
        this.ttlCanceled = ttlCanceled;
        this.infos = infos;
        this.isSingleBranch = isSingleBranch;
        this.ids = ids;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.canceled_fragment,container,false);
        // Must run before the click listener is set, since it assigns view_list_txt.
        getViewIds();

        view_list_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request covers the branches given to setArguments and the shared date range;
                // ttlCanceled is only passed through to the callback.
                SalesRequest request = new SalesRequest();
                request.setBranchIds(ids);
                request.setFromDate(ProjectConstant.from_date);
                request.setToDate(ProjectConstant.to_date);
                request.setCancelled(true);
                LiveApplication.getInstance().getPOSTAPIRequest().
                        getCanceledInfoItems(request, getActivity(), CanceledFragment.this, ids, ttlCanceled);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // NumberFormat uses the default locale; for example 12345.678 shows as 12,345.678 in a US
        // English locale.
        total_cal_amnt.setText(getActivity().getResources().getString(R.string.rs_symb)+ NumberFormat.getInstance().format(ttlCanceled));
        setChartData(canceled_info_chart);
    }

    private void getViewIds() {
        canceled_info_chart = rootView.findViewById(R.id.canceled_info_chart);
        total_cal_amnt = rootView.findViewById(R.id.total_cal_amnt);
        view_list_txt = rootView.findViewById(R.id.view_list_txt);
    }

    /**
     * Sets up the chart's look and tap handling, then hands off to setData for the slices; it runs
     * again on every resume, so the animation replays.
     */
    private void setChartData(PieChart chart) {

        // Slices show their share of the whole; for example totals of 300 and 100 show as 75% and
        // 25% through the PercentFormatter set in setData.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 5, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.5f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // Both radii are percentages of the chart radius, so a translucent white ring is drawn
        // between 40% and 50% around the hole.
        chart.setHoleRadius(40f);
        chart.setTransparentCircleRadius(50f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);

        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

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
        // The legend is set up but switched off; each slice's own label carries the order type and
        // amount instead.
        l.setEnabled(false);
        chart.setEntryLabelColor(Color.BLACK);
        chart.setEntryLabelTextSize(12f);
        // Very small shares are still drawn at least 20 degrees wide, so that their labels have
        // room.
        chart.setMinAngleForSlices(20f);
        setData(chart);

    }

    /**
     * Builds one slice per CanceledInfo. The slice value is its total, and the label is the order
     * type with the formatted amount, for example "Dine In (…)". The CanceledInfo itself is
     * attached as entry data. An empty list gives a chart with no slices.
     */
    private void setData(PieChart chart) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        chart.setCenterText(CommonUsage.generateCenterSpannableText("By Order Type"));


        int n = infos.size();
        for (int i = 0; i < n; i++) {

            String otype = infos.get(i).getOtype()+" ("+ CommonUsage.getFormatedAmount(getActivity(),infos.get(i).getTotal())+")";
            PieEntry pieEntry = new PieEntry((float) infos.get(i).getTotal(),otype);
            pieEntry.setData(infos.get(i));
            entries.add(pieEntry);
        }
        PieDataSet dataSet = new PieDataSet(entries, " ");
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(6f);
        dataSet.setSelectionShift(10f);
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The project palette comes first and Holo blue is appended; MPAndroidChart reuses the
        // colours in turn when there are more slices than colours.
        for (int c : ProjectConstant.colors)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(chart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);
        // Clears any slice left selected from an earlier build before the chart is redrawn.
        chart.highlightValues(null);
        chart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // A tap only logs the CanceledInfo attached in setData; the screen does not change.
        AppLogging.logItForDebug("MMM","Selected getData : "+e.getData());
        if (e != null)
            e.getData();

    }

    @Override
    public void onNothingSelected() {


    }

    /**
     * Replaces the dashboard frame with the item list and adds the step to the back stack, so Back
     * returns to this chart; the back-stack name is only a label.
     */
    private void redirectToCanceledList(List<CanceledInfoItem> infos)
    {
        // The answer can arrive after this fragment was popped (the dashboard is rebuilt when the
        // app comes back), leaving nothing to open, or while the app is away, when the list still
        // opens; losing that state is harmless, since onResume rebuilds the dashboard.
        if (!isAdded())
            return;
        CanceledListFragment fragment = new CanceledListFragment();
        // The list screen gets the same total as this chart, plus the branch mode that decides
        // whether it shows its branch chart.
        fragment.setArguments(ttlCanceled,infos,isSingleBranch);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.addToBackStack(DiscountListFragment.class.getName());
        fragmentTransaction.replace(R.id.dashborad_main_frame, fragment).commitAllowingStateLoss();
    }

    /**
     * Callback for the item request; nos and ttl are not read. A null or empty list shows the
     * error toast instead of opening the list, and that only happens while an activity is
     * attached.
     */
    @Override
    public void getCanceledInfoItem(List<CanceledInfoItem> infos, Context context, int[] nos,double ttl) {
        if (infos != null && infos.size() > 0)
            redirectToCanceledList(infos);
        else {
            if (getActivity() != null)
                AppLogging.showShortToast(getActivity(),getActivity().getString(R.string.cal_error));
        }
    }

}
