/*
 * Shows the total discount and two donut charts that split discounts by section and by order type,
 * read as JSON from shared preferences. Tapping a text view asks the server for invoice-level
 * discounts on the given branches. The reply opens DiscountListFragment in its place. setArguments
 * must run before the fragment is shown, because the total, branch flag and ids live only in
 * fields. onCreateView binds views and loads both lists, and onResume fills the total and builds
 * each chart whose list is non-empty.
 */
package com.torrovex.devourinlive.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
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
import com.torrovex.devourinlive.utils.LiveApplication;
import com.torrovex.devourinlive.utils.ProjectConstant;
import com.torrovex.devourinlive.utils.commonUtil.AppLogging;
import com.torrovex.devourinlive.utils.commonUtil.CommonUsage;
import com.torrovex.devourinlive.utils.listners.IGetInvoicesDiscounts;
import com.torrovex.devourinlive.utils.models.InvoicesDiscount;
import com.torrovex.devourinlive.utils.models.OtypDiscount;
import com.torrovex.devourinlive.utils.models.SalesRequest;
import com.torrovex.devourinlive.utils.models.SecDiscount;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class DiscountFragment extends Fragment implements OnChartValueSelectedListener, IGetInvoicesDiscounts {
    private View rootView;
    private PieChart section_dis_chart, order_dis_chart;
    private double ttlDis;
    private boolean isSingleBranch;
    private int[] ids;
    private TextView total_dis_amnt, view_dis_list_txt;
    private List<SecDiscount> secDiscounts;
    private List<OtypDiscount> otypDiscounts;

    /**
     * Overloads rather than overrides Fragment.setArguments(Bundle), so these values sit only in
     * fields and are never put in the arguments Bundle.
     */
    public void setArguments(double ttlDis, boolean isSingleBranch, int[] ids) {
        this.ttlDis = ttlDis;
        this.isSingleBranch = isSingleBranch;
        this.ids = ids;
    }

    /**
     * Public no-argument constructor, which the framework requires to create fragments; every
     * field keeps its default until setArguments runs.
     */
    public DiscountFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.discount_fragment, container, false);
        // Views must be bound first, since the click listener below is set on view_dis_list_txt.
        getViewIds();
        getDataFromSP();
        view_dis_list_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for every selected branch over the shared date range, without non-charge or
                // cancelled invoices and with no section filter. The reply comes back
                // asynchronously to getInvoicesDiscounts on this fragment.
                SalesRequest salesRequest = new SalesRequest();
                salesRequest.setBranchIds(ids);
                salesRequest.setFromDate(ProjectConstant.from_date);
                salesRequest.setToDate(ProjectConstant.to_date);
                salesRequest.setNonCharge(false);
                salesRequest.setCancelled(false);
                salesRequest.setSection(null);
                salesRequest.setOrderTypes(ProjectConstant.all_order_types);
                LiveApplication.getInstance().getPOSTAPIRequest().getBranchInvoicesDiscount(salesRequest, getActivity(),
                        DiscountFragment.this);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so both charts are rebuilt and re-animated each time. The total is
        // grouped for the default locale, e.g. 12345.5 becomes "12,345.5" in English, after the
        // currency symbol string.
        total_dis_amnt.setText(getActivity().getResources().getString(R.string.rs_symb) + NumberFormat.getInstance().format(ttlDis));
        // A list is null when its preference key was absent, and then that chart stays empty.
        if (secDiscounts != null && secDiscounts.size() > 0) {
            setChartData(section_dis_chart);
        }
        if (otypDiscounts != null && otypDiscounts.size() > 0) {
            setChartData(order_dis_chart);
        }
    }

    private void getViewIds() {
        section_dis_chart = rootView.findViewById(R.id.section_dis_chart);
        order_dis_chart = rootView.findViewById(R.id.order_dis_chart);
        total_dis_amnt = rootView.findViewById(R.id.total_dis_amnt);
        view_dis_list_txt = rootView.findViewById(R.id.view_dis_list_txt);
    }

    private void getDataFromSP() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(ProjectConstant.preferences_key, Context.MODE_PRIVATE);
        // A missing key falls back to "", and Gson returns null for empty input, which onResume's
        // null checks then catch. The target list types come from the type tokens in
        // ProjectConstant.
        secDiscounts = new Gson().fromJson(sharedPreferences.getString(ProjectConstant.sec_type_dicount, ""), ProjectConstant.SEC_DIS_LIST);
        otypDiscounts = new Gson().fromJson(sharedPreferences.getString(ProjectConstant.order_type_dicount, ""), ProjectConstant.OT_DIC_LIST);
    }

    private void setChartData(PieChart mChart) {
        // Slices show their share of the total, e.g. discounts of 300 and 100 show as 75% and 25%.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 5, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.5f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(40f);
        mChart.setTransparentCircleRadius(50f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        // Taps on slices reach onValueSelected below.
        mChart.setOnChartValueSelectedListener(this);
        mChart.animateY(1400, Easing.EaseInOutQuad);
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        // The legend is configured and then hidden, because each slice label already carries a
        // name and an amount.
        l.setEnabled(false);
        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setEntryLabelTextSize(12f);
        // Slices under 20 degrees are drawn at 20, so a tiny discount stays visible and tappable.
        mChart.setMinAngleForSlices(20f);
        setData(mChart);
    }

    private void setData(PieChart mChart) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        String name = "";
        // The chart's view id decides which list feeds it, so one method serves both charts; any
        // other id would get an empty data set.
        if (mChart.getId() == R.id.section_dis_chart) {
            String s = "By Section";
            SpannableString spannableString = CommonUsage.generateCenterSpannableText(s);
            mChart.setCenterText(spannableString);
            for (int i = 0; i < secDiscounts.size(); i++) {
                // A null section is labeled "Other", and each label gets the formatted amount
                // appended in parentheses.
                name = secDiscounts.get(i).getSection() != null ? secDiscounts.get(i).getSection() : "Other";
                name += " (" + CommonUsage.getFormatedAmount(getActivity(), secDiscounts.get(i).getDiscount()) + ")";
                PieEntry pieEntry = new PieEntry((float) secDiscounts.get(i).getDiscount(), name);
                // Attaches the SecDiscount so a tap can read it back; order-type entries get no
                // data, so their getData is null.
                pieEntry.setData(secDiscounts.get(i));
                entries.add(pieEntry);
            }
        } else if (mChart.getId() == R.id.order_dis_chart) {
            String s = "By Order Type";
            SpannableString spannableString = CommonUsage.generateCenterSpannableText(s);
            mChart.setCenterText(spannableString);
            for (int i = 0; i < otypDiscounts.size(); i++) {
                name = otypDiscounts.get(i).getOtype();
                name += " (" + CommonUsage.getFormatedAmount(getActivity(), otypDiscounts.get(i).getDiscount()) + ")";
                entries.add(new PieEntry((float) (otypDiscounts.get(i).getDiscount()), name));
            }
        }
        PieDataSet dataSet = new PieDataSet(entries, " ");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(6f);
        dataSet.setSelectionShift(10f);
        ArrayList<Integer> colors = new ArrayList<>();
        // Project colors come first and holo blue is appended; the data set repeats the colors
        // when there are more slices than colors.
        for (int c : ProjectConstant.colors)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // With percent values on, the formatter writes each value with a percent sign.
        data.setValueFormatter(new PercentFormatter(mChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // undo all highlights
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Only logs the data attached to the tapped entry.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight h) {
        AppLogging.logItForDebug("MMM", "Selected getData : " + entry.getData());
        if (entry != null) {
            Object obj = entry.getData();
        }
    }

    private void redirectToDiscountList(List<InvoicesDiscount> invoicesDiscounts) {
        // The answer can arrive after this fragment was popped (the dashboard is rebuilt when the
        // app comes back), leaving nothing to open, or while the app is away, when the list still
        // opens; losing that state is harmless, since onResume rebuilds the dashboard.
        if (!isAdded())
            return;
        DiscountListFragment discountListFragment = new DiscountListFragment();
        // DiscountListFragment.setArguments computes percentages right away on this same list,
        // changing these objects in place.
        discountListFragment.setArguments(ttlDis, invoicesDiscounts,isSingleBranch);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Putting it on the back stack means Back returns from the list to these charts.
        fragmentTransaction.addToBackStack(DiscountListFragment.class.getName());
        fragmentTransaction.replace(R.id.dashborad_main_frame, discountListFragment).commitAllowingStateLoss();
    }


    // for discount
    @Override
    public void getInvoicesDiscounts(List<InvoicesDiscount> invoicesDiscounts) {
        // A null reply and an empty reply both end in the toast, which is shown only while an
        // activity is still attached.
        if (invoicesDiscounts != null && invoicesDiscounts.size() > 0) {
            redirectToDiscountList(invoicesDiscounts);
        } else {
            if (getActivity() != null) {
                AppLogging.showShortToast(getActivity(), getActivity().getString(R.string.discount_error));
            }
        }
    }

}
