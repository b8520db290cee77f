/*
 * Lists invoice-level discounts handed over by DiscountFragment. Each invoice first gets its
 * discount as a percentage of its amount, then the list is sorted and shown in a RecyclerView. A
 * half-donut of all branches appears unless a single branch is in view. Tapping a branch slice
 * asks for that branch's invoices; the reply replaces the list, recomputes percentages, puts the
 * branch name and total in the chart center and refreshes the list. The public amount and
 * percentage filters show a subset and its total without changing the stored list.
 */
package com.torrovex.devourinlive.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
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
import com.torrovex.devourinlive.adapters.DiscountListAdapter;
import com.torrovex.devourinlive.dialogs.FilterDialog;
import com.torrovex.devourinlive.utils.LiveApplication;
import com.torrovex.devourinlive.utils.ProjectConstant;
import com.torrovex.devourinlive.utils.commonUtil.AppLogging;
import com.torrovex.devourinlive.utils.commonUtil.CommonUsage;
import com.torrovex.devourinlive.utils.listners.IGetInvoicesDiscounts;
import com.torrovex.devourinlive.utils.models.InvoicesDiscount;
import com.torrovex.devourinlive.utils.models.SalesInfo;
import com.torrovex.devourinlive.utils.models.SalesRequest;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class DiscountListFragment extends Fragment implements OnChartValueSelectedListener, IGetInvoicesDiscounts {
    private View rootView;
    private boolean isSingleBranch;
    private PieChart branch_chart;
    private double ttlDis;
    private TextView total_dis_amnt, invoice_txt, fil_dis_hint, fil_dis_amnt, remark_as_filter;
    private RecyclerView discount_list_recycler;
    private List<InvoicesDiscount> invoicesDiscounts;
    private SalesInfo selectedBranch;
    private LinearLayout fil_dis_llayout;

    /**
     * Must run before onResume, which reads the list; percentages are written into the caller's
     * objects at once.
     */
    public void setArguments(double ttlDis, List<InvoicesDiscount> invoicesDiscounts, boolean isSingleBranch) {
        this.ttlDis = ttlDis;
        this.invoicesDiscounts = invoicesDiscounts;
        this.isSingleBranch = isSingleBranch;
        addPerToDiscount(invoicesDiscounts);
    }

    public DiscountListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.discount_list_fragment, container, false);
        getViewIds();
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        discount_list_recycler.setLayoutManager(llm);
        remark_as_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is given the discount mode constant and this fragment.
                FilterDialog fd = new FilterDialog(getActivity(), ProjectConstant.forDiscount,DiscountListFragment.this);
                fd.show();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        total_dis_amnt.setText(getActivity().getResources().getString(R.string.rs_symb) + NumberFormat.getInstance().format(ttlDis));
        // With one branch there is nothing to choose between, so the branch chart is hidden.
        if (isSingleBranch) {
            branch_chart.setVisibility(View.GONE);
        } else {
            branch_chart.setVisibility(View.VISIBLE);
            setChartData(branch_chart);
        }
        // Always shows the full stored list, so the rows show no filter after a resume.
        setAdapter(invoicesDiscounts);
    }

    private void getViewIds() {
        branch_chart = rootView.findViewById(R.id.branch_chart);
        total_dis_amnt = rootView.findViewById(R.id.total_dis_amnt);
        invoice_txt = rootView.findViewById(R.id.invoice_txt);
        discount_list_recycler = rootView.findViewById(R.id.discount_list_recycler);
        fil_dis_hint = rootView.findViewById(R.id.fil_dis_hint);
        fil_dis_amnt = rootView.findViewById(R.id.fil_dis_amnt);
        remark_as_filter = rootView.findViewById(R.id.remark_as_filter);
        fil_dis_llayout = rootView.findViewById(R.id.fil_dis_llayout);
    }

    private void setChartData(PieChart mChart) {
        // Percent mode is off, since every slice has the same weight of 1 and the value labels are
        // made transparent later.
        mChart.setUsePercentValues(false);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 5, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.5f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(55f);
        mChart.setTransparentCircleRadius(50f);
        mChart.setDrawCenterText(true);
        // Starting at 180 degrees, which is the left side, and sweeping only 180 degrees draws the
        // upper half of the ring. With rotation off it stays fixed.
        mChart.setRotationAngle(180);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setMaxAngle(180f); // HALF CHART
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
        l.setEnabled(false);
        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setEntryLabelTextSize(12f);
        mChart.setMinAngleForSlices(20f);
        setData(mChart);
    }

    private void setData(PieChart mChart) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(ProjectConstant.preferences_key, Context.MODE_PRIVATE);
        // Branch-wise sales stored under branchwise_sale provide one slice for each branch.
        List<SalesInfo> salesInfos = new Gson().fromJson(sharedPreferences.getString(ProjectConstant.branchwise_sale, ""), ProjectConstant.BRANCH_SALES_LIST);
        ArrayList<PieEntry> entries = new ArrayList<>();
        String name = "";
        String s = "All Branches";
        SpannableString spannableString = CommonUsage.generateCenterSpannableText(s);
        mChart.setCenterText(spannableString);
        for (int i = 0; i < salesInfos.size(); i++) {
            name = salesInfos.get(i).getB();
            // Each branch weighs 1, so slices are equal, e.g. four branches get 45 degrees each.
            // The attached SalesInfo is what onValueSelected casts back.
            PieEntry pieEntry = new PieEntry(1f, name);
            pieEntry.setData(salesInfos.get(i));
            entries.add(pieEntry);
        }
        PieDataSet dataSet = new PieDataSet(entries, " ");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(6f);
        dataSet.setSelectionShift(10f);
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ProjectConstant.colors)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(mChart));
        data.setValueTextSize(11f);
        // Transparent value text hides the computed values, leaving only branch names on the
        // slices.
        data.setValueTextColor(Color.TRANSPARENT);
        mChart.setData(data);
        // undo all highlights
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    private void setAdapter(List<InvoicesDiscount> invoicesDiscounts) {
        // The header reads the invoice-number string, then the row count on a second line, e.g.
        // "(12)"; a fixed text is used when detached.
        if (getActivity() != null)
            invoice_txt.setText(getActivity().getString(R.string.invoice_no) + "\n(" + invoicesDiscounts.size() + ")");
        else
            invoice_txt.setText("Invoice No");
        // Any return value is ignored, and the adapter receives the same list object that was
        // passed in.
        CommonUsage.getDiscountSorted(invoicesDiscounts);
        DiscountListAdapter discountListAdapter = new DiscountListAdapter(getActivity(), invoicesDiscounts);
        discount_list_recycler.setAdapter(discountListAdapter);
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry entry, Highlight h) {
        // The cast holds because setData attaches a SalesInfo to every entry. The request then
        // uses only this branch's id, with the same filters DiscountFragment uses.
        selectedBranch = (SalesInfo) entry.getData();
        int[] ids = new int[]{selectedBranch.getBr()};
        SalesRequest selectedSalesRequest = new SalesRequest();
        selectedSalesRequest.setBranchIds(ids);
        selectedSalesRequest.setFromDate(ProjectConstant.from_date);
        selectedSalesRequest.setToDate(ProjectConstant.to_date);
        selectedSalesRequest.setNonCharge(false);
        selectedSalesRequest.setCancelled(false);
        selectedSalesRequest.setSection(null);
        selectedSalesRequest.setOrderTypes(ProjectConstant.all_order_types);
        LiveApplication.getInstance().getPOSTAPIRequest().getBranchInvoicesDiscount(selectedSalesRequest, getActivity(), DiscountListFragment.this);
    }

    // for discount
    @Override
    public void getInvoicesDiscounts(List<InvoicesDiscount> invoicesDiscounts) {
        // A failed request answers null and keeps the list. Otherwise the old list is cleared and
        // then the field is replaced by the new reference. Callers holding the old list, including
        // the one passed to setArguments, see it emptied.
        if (invoicesDiscounts != null) {
            this.invoicesDiscounts.clear();
            this.invoicesDiscounts = invoicesDiscounts;
            AppLogging.logItForDebug("MNM", "getInvoicesDiscounts : " + this.invoicesDiscounts.size());
            addPerToDiscount(this.invoicesDiscounts);
            // The center shows the branch name above its summed discount, e.g. invoices of 100 and
            // 50.5 give "(150.5)". notifyDataSetChanged comes before invalidate so the new text is
            // drawn.
            if (selectedBranch != null) {
                String s = selectedBranch.getB() + "\n(" + getTotalDiscount(this.invoicesDiscounts) + ")";
                SpannableString spannableString = CommonUsage.generateCenterSpannableText(s);
                branch_chart.setCenterText(spannableString);
                branch_chart.notifyDataSetChanged();
                branch_chart.invalidate();
            }
            setAdapter(this.invoicesDiscounts);
        }
    }

    /**
     * discount / amount * 100, e.g. 50 off 400 gives 12.5, stored as a float on each invoice.
     */
    private void addPerToDiscount(List<InvoicesDiscount> invoicesDiscounts) {
        for (InvoicesDiscount id : invoicesDiscounts) {
            // find % value
            id.setDiscountPrc((float) (id.getDiscount() / id.getAmt() * 100));
        }
    }

    /**
     * Keeps invoices whose discount is at least the threshold. E.g. a threshold of 100 over
     * discounts 50, 100 and 250 keeps 100 and 250 for a total of 350. The stored list stays
     * unchanged; with no match only the summary is hidden, and the rows already shown remain.
     */
    public void applyAmountFilter(float discount) {
        double ttlDis = 0;
        List<InvoicesDiscount> invoicesDiscounts = new ArrayList<>();
        for (InvoicesDiscount is : this.invoicesDiscounts) {
            if (is.getDiscount() >= discount) {
                invoicesDiscounts.add(is);
                ttlDis += is.getDiscount();
            }
        }
        if (invoicesDiscounts.size() > 0) {
            setAdapter(invoicesDiscounts);
            fil_dis_llayout.setVisibility(View.VISIBLE);
            fil_dis_hint.setText(getActivity().getString(R.string.rs_symb) + discount + " & above Total");
            fil_dis_amnt.setText(getActivity().getResources().getString(R.string.rs_symb) + NumberFormat.getInstance().format(ttlDis));
        } else {
            fil_dis_llayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the amount filter, but tested against the stored percentage. E.g. 12.5 keeps
     * invoices at 12.5% or more and shows the hint "12.5% & above Total".
     */
    public void applyPercentageFilter(float percentage) {
        double ttlDis = 0;
        List<InvoicesDiscount> invoicesDiscounts = new ArrayList<>();
        for (InvoicesDiscount is : this.invoicesDiscounts) {
            if (is.getDiscountPrc() >= percentage) {
                invoicesDiscounts.add(is);
                ttlDis += is.getDiscount();
            }
        }
        if (invoicesDiscounts.size() > 0) {
            setAdapter(invoicesDiscounts);
            fil_dis_llayout.setVisibility(View.VISIBLE);
            fil_dis_hint.setText(percentage + "% & above Total");
            fil_dis_amnt.setText(getActivity().getResources().getString(R.string.rs_symb) + NumberFormat.getInstance().format(ttlDis));
        } else {
            fil_dis_llayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sums every discount and formats the sum with the default locale's grouping for the chart
     * center.
     */
    private String getTotalDiscount(List<InvoicesDiscount> invoicesDiscounts) {
        double ttlDis = 0;
        for (InvoicesDiscount is : invoicesDiscounts) {
            ttlDis += is.getDiscount();
        }
        return NumberFormat.getInstance().format(ttlDis);
    }
}
