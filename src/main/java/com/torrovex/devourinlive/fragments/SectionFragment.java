/*
 * Shows total sales and up to three ring charts, splitting sales by section, by order type and by
 * payment type. The three lists are read from shared-preference JSON when the view is created.
 * Each chart is set up on resume only if its list has rows. Only section slices carry their data
 * object, so only section taps start a request. That request asks for menu rows of the tapped
 * section for the branch ids given in setArguments. A non-empty reply opens
 * SectionSaleListFragment in the dashboard frame, with that section's total and name.
 */
package com.torrovex.devourinlive.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.google.gson.Gson;
import com.torrovex.devourinlive.R;
import com.torrovex.devourinlive.utils.LiveApplication;
import com.torrovex.devourinlive.utils.ProjectConstant;
import com.torrovex.devourinlive.utils.commonUtil.AppLogging;
import com.torrovex.devourinlive.utils.commonUtil.CommonUsage;
import com.torrovex.devourinlive.utils.listners.IGetMenuInfo;
import com.torrovex.devourinlive.utils.models.MenuInfo;
import com.torrovex.devourinlive.utils.models.OtypeWise;
import com.torrovex.devourinlive.utils.models.PaymentWise;
import com.torrovex.devourinlive.utils.models.SalesRequest;
import com.torrovex.devourinlive.utils.models.SectionWise;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SectionFragment extends Fragment implements OnChartValueSelectedListener, IGetMenuInfo {

    private View rootView;
    private boolean isSingleBranch;
    private PieChart section_chart,order_chart,payment_chart;
    private List<SectionWise> sectionWises;
    private List<OtypeWise> otypeWises;
    private List<PaymentWise> paymentWises;
    private TextView total_sales_amnt;
    private SectionWise selectedSection;
    private double ttlSales;
    private int[] ids;


    /**
     * Must be called before the fragment is shown: ids feed every section request, and
     * isSingleBranch is only passed on to the list screen this fragment opens.
     */
    public void setArguments(double ttlSales,boolean isSingleBranch,int[] ids)
    {
        this.ttlSales=ttlSales;
        this.isSingleBranch=isSingleBranch;
        this.ids=ids;
    }

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.section_fragment, container,
            false);
    //TextView
    getViewIds();
    // Reads preferences once per view creation, so the charts show whatever was stored when the
    // view was built, not at each resume.
    getDataFromSP();
    return rootView;
}


    @Override
    public void onResume() {
        super.onResume();

        // The chart views are looked up again on every resume. Each chart is then set up anew,
        // which replays its animation.
        section_chart=rootView.findViewById(R.id.section_chart);
        order_chart=rootView.findViewById(R.id.order_chart);
        payment_chart=rootView.findViewById(R.id.payment_chart);

        total_sales_amnt.setText(getActivity().getResources().getString(R.string.rs_symb)+NumberFormat.getInstance().format(ttlSales));

        // chart configuration
        if(otypeWises!=null && otypeWises.size()>0) {
            setChartData(order_chart);
        }
        if(paymentWises!=null && paymentWises.size()>0) {
            setChartData(payment_chart);
        }
        if(sectionWises!=null && sectionWises.size()>0) {
            setChartData(section_chart);
        }

    }

    private void getViewIds() {
    total_sales_amnt=rootView.findViewById(R.id.total_sales_amnt);
}


    private void getDataFromSP() {
        SharedPreferences preferences = getActivity().getSharedPreferences(ProjectConstant.preferences_key, Context.MODE_PRIVATE);
        // Using Gson to convert the JSON string to object
        Gson gson = new Gson();
        // The default "" makes Gson return null when a key was never stored, which is why onResume
        // tests each list for null as well as for size.
        sectionWises = gson.fromJson(preferences.getString(ProjectConstant.section_wise, ""), ProjectConstant.SECTION_SALES_LIST);
        otypeWises = gson.fromJson(preferences.getString(ProjectConstant.order_type, ""), ProjectConstant.ORDERTYPE_SALES_LIST);
        paymentWises = gson.fromJson(preferences.getString(ProjectConstant.payment_type, ""), ProjectConstant.PAYMENTTYPE_SALES_LIST);
    }
    //==========================Chart Configuration===========================================================
private void setChartData(PieChart pie) {

    // Percent mode turns slice values into shares of the chart total, e.g. section totals of 300
    // and 700 show as 30% and 70%.
    pie.setUsePercentValues(true);
    pie.getDescription().setEnabled(false);
    pie.setExtraOffsets(5, 5, 5, 5);

    pie.setDragDecelerationFrictionCoef(0.5f);

    pie.setDrawHoleEnabled(true);
    pie.setHoleColor(Color.WHITE);

    pie.setTransparentCircleColor(Color.WHITE);
    pie.setTransparentCircleAlpha(110);

    pie.setHoleRadius(40f);
    pie.setTransparentCircleRadius(50f);

    pie.setDrawCenterText(true);

    pie.setRotationAngle(0);
    // enable rotation of the chart by touch
    pie.setRotationEnabled(true);
    pie.setHighlightPerTapEnabled(true);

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
    l.setEnabled(false); //hiding legend
    pie.setEntryLabelColor(Color.BLACK);
    pie.setEntryLabelTextSize(12f);
    pie.setMinAngleForSlices(20);
    setData(pie);
}
    private void setData(PieChart pie) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        // The chart is chosen by view id. Any chart that is neither section_chart nor order_chart
        // gets the payment-type data.
        if(pie.getId()==R.id.section_chart){
           pie.setCenterText(CommonUsage.generateCenterSpannableText("By Section"));
            for (int i = 0; i < sectionWises.size(); i++) {
                 // Labels carry the section name and its amount formatted by CommonUsage, while
                 // the slice size uses the raw total cast to float.
                 String label=sectionWises.get(i).getSection()+" ("+CommonUsage.getFormatedAmount(getActivity(),sectionWises.get(i).getTot())+")";
                  PieEntry pieEntry=new PieEntry((float)sectionWises.get(i).getTot(),label);
                  // Only section entries get a data object. Order-type and payment-type taps
                  // therefore reach onValueSelected with null data and are ignored there.
                  pieEntry.setData(sectionWises.get(i));
                  entries.add(pieEntry);
            }

        }else if(pie.getId()==R.id.order_chart) {
            pie.setCenterText(CommonUsage.generateCenterSpannableText("By Order Type"));
            for (int i = 0; i < otypeWises.size(); i++) {
                String label=otypeWises.get(i).getOtype()+" ("+CommonUsage.getFormatedAmount(getActivity(),otypeWises.get(i).getTotal())+")";
                 entries.add(new PieEntry((float)otypeWises.get(i).getTotal(),label
                 ));
            }

        }else {
            pie.setCenterText(CommonUsage.generateCenterSpannableText("By Payment Type"));
            for (int i = 0; i < paymentWises.size(); i++) {
                 String label=paymentWises.get(i).getType()+" ("+CommonUsage.getFormatedAmount(getActivity(),paymentWises.get(i).getAmount())+")";
                 entries.add(new PieEntry((float)paymentWises.get(i).getAmount(),label
                 ));
            }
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
        data.setValueFormatter(new PercentFormatter(pie));
        data.setValueTextSize(11f);
        // White values are drawn over the coloured slices, showing the percentages that percent
        // mode computes.
        data.setValueTextColor(Color.WHITE);
        pie.setData(data);
        // undo all highlights
        pie.highlightValues(null);
        pie.invalidate();

    }


//======================================================================================================================

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        try{
            // The data check keeps taps on the order-type and payment-type charts from casting a
            // null to SectionWise.
            if(e!=null && e.getData()!=null) {
                //get section info object
                selectedSection = (SectionWise) e.getData();
                SalesRequest req = new SalesRequest();
                req.setBranchIds(ids);
                req.setFromDate(ProjectConstant.from_date);
                req.setToDate(ProjectConstant.to_date);
                req.setSection(selectedSection.getSection());
                // Without a network the request is not sent, and a toast explains why.
                if (CommonUsage.isDeviceHasNetwork(getActivity())) {
                    LiveApplication.getInstance().getPOSTAPIRequest().
                            getMenuInfoBySectionBrId(req, getActivity(), SectionFragment.this);

                } else {
                    AppLogging.showShortToast(getActivity(), getActivity().getString(R.string.no_net_conectivity));
                }
            }
        }catch (Exception ex){
            // Any failure while building or sending the request is only printed, so a bad tap
            // leaves the screen unchanged.
            ex.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void getMenuInfo(List<MenuInfo> items, Context mContext) {
        // A null or empty reply shows a no-record toast instead of opening an empty list screen.
        if (items != null && items.size() > 0) {
            redirectToMenuInfo(items);
        } else {
            AppLogging.showShortToast(mContext, mContext.getString(R.string.no_record));
        }

    }

    private void redirectToMenuInfo(List<MenuInfo> items) {
        // The answer can arrive after this fragment was popped (the dashboard is rebuilt when the
        // app comes back), leaving nothing to open, or while the app is away, when the list still
        // opens; losing that state is harmless, since onResume rebuilds the dashboard.
        if (!isAdded())
            return;
        //inflating fragment
        SectionSaleListFragment fragment=new SectionSaleListFragment();
        // The list screen gets the tapped section's total and name plus the menu rows from the
        // reply.
        fragment.setArguments(selectedSection.getTot(), selectedSection.getSection(),items, isSingleBranch);
        FragmentTransaction transaction=getFragmentManager().beginTransaction();
        // Putting the transaction on the back stack lets Back return to these charts, whose
        // onResume then rebuilds them.
        transaction.addToBackStack(SectionSaleListFragment.class.getName());
        transaction.replace(R.id.dashborad_main_frame, fragment).commitAllowingStateLoss();
    }
}
