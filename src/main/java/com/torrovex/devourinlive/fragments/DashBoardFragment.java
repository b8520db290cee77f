/*
 * Shows a combined sales summary as tappable tiles and a horizontally snapping carousel of
 * per-branch sales, and turns tile taps into drill-down requests. The caller hands over the data
 * through setArguments; onCreateView binds the views and attaches the snap helper, and onResume
 * fills them through setData. A tap checks the network, builds a SalesRequest from the shared
 * ProjectConstant dates and branch ids, and hands it to the application's POST API object.
 * Cancelled, non-charged and order-type results come back through the three listener methods at
 * the end, which open a dialog or replace the dashboard. Sales and discount taps start several
 * requests and poll a shared static counter every 200 ms before replacing the dashboard.
 */
package com.torrovex.devourinlive.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovex.devourinlive.R;
import com.torrovex.devourinlive.adapters.BrAdapter;
import com.torrovex.devourinlive.dialogs.CanceledCountDialog;
import com.torrovex.devourinlive.dialogs.OrderCountDialog;
import com.torrovex.devourinlive.utils.LiveApplication;
import com.torrovex.devourinlive.utils.ProjectConstant;
import com.torrovex.devourinlive.utils.commonUtil.AppLogging;
import com.torrovex.devourinlive.utils.commonUtil.CommonUsage;
import com.torrovex.devourinlive.utils.listners.IGetCanceledInfo;
import com.torrovex.devourinlive.utils.listners.IGetCanceledInfoItem;
import com.torrovex.devourinlive.utils.listners.IGetOTypeWise;
import com.torrovex.devourinlive.utils.models.CanceledInfo;
import com.torrovex.devourinlive.utils.models.CanceledInfoItem;
import com.torrovex.devourinlive.utils.models.OtypeWise;
import com.torrovex.devourinlive.utils.models.SalesInfo;
import com.torrovex.devourinlive.utils.models.SalesRequest;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment passes itself as the listener to the API calls, so results for cancelled,
 * non-charged and order-type requests return to the overridden methods at the end of this class.
 */
public class DashBoardFragment extends Fragment implements View.OnClickListener, IGetCanceledInfo, IGetCanceledInfoItem,
        IGetOTypeWise {

    private View rootView;
    private TextView ttl_sls_value_txt;
    private TextView ttl_pax_value_txt;
    private TextView orders_value_txt;
    private TextView cancel_order_txt;
    private TextView nc_order_txt;
    private TextView discount_value_txt;
    private TextView cancel_amn_txt;
    private TextView nc_amnt_txt;
    private TextView branch_name_txt;
    private TextView branch_area_txt;
    private RecyclerView br_recycler;
    /**
     * Combined totals shown on the tiles; every handled tap in onClick also reads its amount or
     * count from here.
     */
    private SalesInfo cmbnSls;
    /**
     * Per-branch rows for the carousel; setData replaces a null or empty list with a one-element
     * list holding cmbnSls.
     */
    private List<SalesInfo> brnchSls;
    private LinearLayout ttl_ncordr_llout;
    private LinearLayout ttl_cnclordr_llout;
    private LinearLayout ttl_ordr_llout;
    private LinearLayout ttl_ncamnt_llout;
    private LinearLayout ttl_cnclamnt_llout;
    private LinearLayout ttl_dis_llout;
    private LinearLayout ttl_pax_llout;
    private LinearLayout ttl_sls_llout;
    /**
     * Kept as a field because getSnapPosition asks this same helper which card the carousel
     * settled on.
     */
    private SnapHelper snapHelper;
    /**
     * Shared by the sales and discount polls; the poll runnable only reposts itself while this
     * field is non-null, so setting it to null is what ends polling.
     */
    private Handler handler;

    /**
     * An overload taking model objects rather than a Bundle; the values live only in these fields,
     * so a fragment created without this call shows empty views.
     */
    public void setArguments(SalesInfo cmbnSalesInfo, List<SalesInfo> brnchSalesInfo) {
        this.cmbnSls = cmbnSalesInfo;
        this.brnchSls = brnchSalesInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.dash_board_fragment, container, false);
        // Must run before the listener calls below, since the layout fields are null until it has
        // looked them up.
        getViewIds();

        // All eight tiles share onClick, which tells them apart by view id.
        ttl_ncordr_llout.setOnClickListener(this);
        ttl_cnclordr_llout.setOnClickListener(this);
        ttl_ordr_llout.setOnClickListener(this);
        ttl_ncamnt_llout.setOnClickListener(this);
        ttl_cnclamnt_llout.setOnClickListener(this);
        ttl_dis_llout.setOnClickListener(this);
        ttl_pax_llout.setOnClickListener(this);
        ttl_sls_llout.setOnClickListener(this);

        // LinearSnapHelper stops each fling with one branch card centred, which the scroll
        // listener in setData relies on to pick the header.
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(br_recycler);
        return rootView;
    }

    /**
     * Runs on every resume, including a return from a drill-down screen on the back stack, so the
     * tiles and carousel are rebuilt each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Without setArguments having been called first, the views stay empty.
        if (this.cmbnSls != null)
            setData();
    }

    /**
     * Each field relies on the id existing in dash_board_fragment; a missing id leaves the field
     * null and the later setText or setOnClickListener throws.
     */
    private void getViewIds() {
        ttl_sls_value_txt = rootView.findViewById(R.id.ttl_sls_value_txt);
        ttl_pax_value_txt = rootView.findViewById(R.id.ttl_pax_value_txt);
        orders_value_txt = rootView.findViewById(R.id.orders_value_txt);
        cancel_order_txt = rootView.findViewById(R.id.cancel_order_txt);
        nc_order_txt = rootView.findViewById(R.id.nc_order_txt);
        discount_value_txt = rootView.findViewById(R.id.discount_value_txt);
        cancel_amn_txt = rootView.findViewById(R.id.cancel_amn_txt);
        nc_amnt_txt = rootView.findViewById(R.id.nc_amnt_txt);
        branch_name_txt = rootView.findViewById(R.id.branch_name_txt);
        branch_area_txt = rootView.findViewById(R.id.branch_area_txt);
        br_recycler = rootView.findViewById(R.id.br_recycler);

        ttl_ncordr_llout = rootView.findViewById(R.id.ttl_ncordr_llout);
        ttl_cnclordr_llout = rootView.findViewById(R.id.ttl_cnclordr_llout);
        ttl_ordr_llout = rootView.findViewById(R.id.ttl_ordr_llout);
        ttl_ncamnt_llout = rootView.findViewById(R.id.ttl_ncamnt_llout);
        ttl_cnclamnt_llout = rootView.findViewById(R.id.ttl_cnclamnt_llout);
        ttl_dis_llout = rootView.findViewById(R.id.ttl_dis_llout);
        ttl_pax_llout = rootView.findViewById(R.id.ttl_pax_llout);
        ttl_sls_llout = rootView.findViewById(R.id.ttl_sls_llout);

    }

    /**
     * Money tiles join the rs_symb string with a default-locale grouped number; counts use
     * String.valueOf and show no grouping.
     */
    private void setData() {
        // With an English-locale format, a total of 125000.5 shows as the symbol followed by
        // "125,000.5".
        ttl_sls_value_txt.setText(getActivity().getResources().getString(R.string.rs_symb) + NumberFormat.getInstance().format(this.cmbnSls.getS()));
        // The pax tile is the sum of getNcpx and getSpx, formatted with grouping.
        ttl_pax_value_txt.setText(NumberFormat.getInstance().format(this.cmbnSls.getNcpx() + this.cmbnSls.getSpx()));
        discount_value_txt.setText(getActivity().getResources().getString(R.string.rs_symb) + NumberFormat.getInstance().format(this.cmbnSls.getD()));
        // A count of 1500 shows as "1500", unlike the grouped money values.
        orders_value_txt.setText(String.valueOf(this.cmbnSls.getOc()));
        nc_order_txt.setText(String.valueOf(this.cmbnSls.getNcc()));
        nc_amnt_txt.setText(getActivity().getResources().getString(R.string.rs_symb) + NumberFormat.getInstance().format(this.cmbnSls.getNcs()));
        cancel_order_txt.setText(String.valueOf(this.cmbnSls.getCc()));
        cancel_amn_txt.setText(getActivity().getResources().getString(R.string.rs_symb) + NumberFormat.getInstance().format(this.cmbnSls.getCs()));

        // With no branch rows the carousel shows a single card for the combined totals, which also
        // keeps index 0 valid for the updateBranch call below.
        if (this.brnchSls == null || this.brnchSls.size() <= 0) {
            this.brnchSls = new ArrayList<>();
            this.brnchSls.add(this.cmbnSls);
        }

        // A new layout manager and adapter are set on every call, so each resume rebuilds the list
        // and starts again at the first card.
        br_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        BrAdapter brAdapter = new BrAdapter(getActivity(), this.brnchSls, this);
        br_recycler.setAdapter(brAdapter);
        // The header is set by hand for the first card, since the scroll listener only fires after
        // the user scrolls.
        updateBranch(0);

        // Adds a listener on each setData call.
        br_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // IDLE arrives only after the snap animation has finished, so the header is not
                // updated mid-scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int snapPosition = getSnapPosition();
                    updateBranch(snapPosition);
                }
            }
        });

    }

    /**
     * Shows the branch at the given carousel index in the header; the index must be within
     * brnchSls.
     */
    private void updateBranch(int snappedPosition) {
        if (this.brnchSls != null && this.brnchSls.size() > 0) {
            SalesInfo salesInfo = this.brnchSls.get(snappedPosition);
            branch_name_txt.setText(salesInfo.getB());
            // A null area clears the previous branch's area text.
            if (salesInfo.getAr() != null) {
                // For an area of "North" and a getC value of "City" the line reads "(North -
                // City)".
                branch_area_txt.setText("(" + salesInfo.getAr() + " - " + salesInfo.getC() + ")");
            } else {
                branch_area_txt.setText("");
            }
        } else {
            // No rows at all: both header lines are cleared.
            branch_name_txt.setText("");
            branch_area_txt.setText("");
        }
    }

    /**
     * Relies on setData having installed a LinearLayoutManager; findSnapView returns the child at
     * the snap point, and getPosition turns it into an adapter index for updateBranch.
     */
    private int getSnapPosition() {
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) br_recycler.getLayoutManager();
        View view = snapHelper.findSnapView(layoutManager);
        return layoutManager.getPosition(view);
    }

    /**
     * The pax tile and the NC order tile get this listener but have no case here, so tapping them
     * does nothing. Every case reads cmbnSls, which is null if setArguments was never called.
     */
    @Override
    public void onClick(View v) {
        // Every handled tile follows one pattern: with a network, start a request for all branches
        // carrying the tile's total; without one, show a toast and do nothing else.
        switch (v.getId()) {
            case R.id.ttl_sls_llout:
                if (CommonUsage.isDeviceHasNetwork(getActivity())) {
                    // A zero or negative sales total makes getTotalSalesData do nothing, with no
                    // toast.
                    getTotalSalesData(ProjectConstant.allBranchIds, this.cmbnSls.getS());
                } else {
                    AppLogging.showShortToast(getActivity(), getActivity().getString(R.string.no_net_conectivity));
                }
                break;
            case R.id.ttl_dis_llout:
                if (CommonUsage.isDeviceHasNetwork(getActivity())) {
                    getTotalDiscountData(ProjectConstant.allBranchIds, this.cmbnSls.getD());
                } else {
                    AppLogging.showShortToast(getActivity(), getActivity().getString(R.string.no_net_conectivity));
                }
                break;
            case R.id.ttl_ordr_llout:
                if (CommonUsage.isDeviceHasNetwork(getActivity())) {
                    // The order count travels with the request and is handed back to getOtypeWise
                    // for the dialog.
                    getOtypeInfo(ProjectConstant.allBranchIds, this.cmbnSls.getOc());
                } else {
                    AppLogging.showShortToast(getActivity(), getActivity().getString(R.string.no_net_conectivity));
                }
                break;
            case R.id.ttl_ncamnt_llout:
                if (CommonUsage.isDeviceHasNetwork(getActivity())) {
                    getNCReport(ProjectConstant.allBranchIds, this.cmbnSls.getNcs());
                } else {
                    AppLogging.showShortToast(getActivity(), getActivity().getString(R.string.no_net_conectivity));
                }
                break;
            case R.id.ttl_cnclamnt_llout:
                if (CommonUsage.isDeviceHasNetwork(getActivity())) {
                    // isByCall false: the cancelled amount tile leads to the cancelled screen in
                    // getCanceledInfo.
                    getCancelledInfo(ProjectConstant.allBranchIds, false, this.cmbnSls.getCs());
                } else {
                    AppLogging.showShortToast(getActivity(), getActivity().getString(R.string.no_net_conectivity));
                }
                break;
            case R.id.ttl_cnclordr_llout:
                if (CommonUsage.isDeviceHasNetwork(getActivity())) {
                    // isByCall true: the cancelled count tile leads to the count dialog instead of
                    // a new screen.
                    getCancelledInfo(ProjectConstant.allBranchIds, true, this.cmbnSls.getCc());
                } else {
                    AppLogging.showShortToast(getActivity(), getActivity().getString(R.string.no_net_conectivity));
                }
                break;
            default:
                break;

        }
    }

    /**
     * Asks for non-charged, not cancelled items across all order types; branchIds and amount are
     * passed through and come back in getCanceledInfoItem.
     */
    public void getNCReport(int[] branchIds, double amount) {
        SalesRequest salesRequest = new SalesRequest();
        salesRequest.setBranchIds(branchIds);
        salesRequest.setFromDate(ProjectConstant.from_date);
        salesRequest.setToDate(ProjectConstant.to_date);
        salesRequest.setCancelled(false);
        salesRequest.setNonCharge(true);
        salesRequest.setOrderTypes(ProjectConstant.all_order_types);
        LiveApplication.getInstance().getPOSTAPIRequest().getCanceledInfoItems(salesRequest, getActivity(), this, branchIds, amount);
    }


    /**
     * Results come back through getOtypeWise together with count.
     */
    public void getOtypeInfo(int[] branchIds, int count) {
        SalesRequest salesRequest = new SalesRequest();
        salesRequest.setBranchIds(branchIds);
        salesRequest.setFromDate(ProjectConstant.from_date);
        salesRequest.setToDate(ProjectConstant.to_date);
        // True only when at most one branch id is passed; an empty array also yields true, since
        // its length is not above one.
        boolean isByBranch = (branchIds.length > 1) ? false : true;
        LiveApplication.getInstance().getPOSTAPIRequest().getOTypeWiseSalesByCall(getActivity(), salesRequest, this, isByBranch, count);
    }


    /**
     * isByCall, branchIds and amount are passed along unchanged and decide in getCanceledInfo
     * whether a dialog or a screen is shown.
     */
    public void getCancelledInfo(int[] branchIds, boolean isByCall, double amount) {
        SalesRequest salesRequest = new SalesRequest();
        salesRequest.setBranchIds(branchIds);
        salesRequest.setFromDate(ProjectConstant.from_date);
        salesRequest.setToDate(ProjectConstant.to_date);
        LiveApplication.getInstance().getPOSTAPIRequest().getCanceledInfo(salesRequest, getActivity(), this, isByCall, branchIds, amount);
    }

    /**
     * Starts three requests for the given branches, shows a blocking progress dialog, and opens
     * SectionFragment once the shared counter reaches the limit.
     */
    public void getTotalSalesData(final int[] ids, final double salesAmount) {

        // Nothing is requested, and no message shown, for a total of zero or less.
        if (salesAmount > 0) {
            final SharedPreferences sharedPref = getActivity().getSharedPreferences(ProjectConstant.preferences_key,
                    Context.MODE_PRIVATE);
            handler = new Handler();
            // The counter and limit are static and shared with the discount flow, so they are
            // reset before the requests start; the limit of 3 matches the three requests below.
            ProjectConstant.apiCount = 0;
            ProjectConstant.MAX_API_COUNT = 3;
            final SalesRequest salesRequest = new SalesRequest();
            salesRequest.setBranchIds(ids);
            salesRequest.setFromDate(ProjectConstant.from_date);
            salesRequest.setToDate(ProjectConstant.to_date);
            // All three requests share one SalesRequest and the same preferences object.
            LiveApplication.getInstance().getPOSTAPIRequest().getSectionWiseSales(salesRequest, sharedPref);
            LiveApplication.getInstance().getPOSTAPIRequest().getOTypeWiseSales(salesRequest, sharedPref);
            LiveApplication.getInstance().getPOSTAPIRequest().getPTypeWiseSales(salesRequest, sharedPref);

            // The dialog stays up until the poll below sees the counter at the limit.
            final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "A moment please...");
            // Poll until all requests have reported back, then open the section screen
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (ProjectConstant.apiCount >= ProjectConstant.MAX_API_COUNT) {
                        // Clearing the field stops the repost at the end of this run.
                        handler = null;
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();

                        // A fragment replaced while polling (the dashboard is rebuilt when the
                        // app comes back) has no activity and nothing to open.
                        if (!isAdded())
                            return;
                        // The Runnable already runs on the main thread, so this only queues the
                        // navigation after the dismiss.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                // More than one id means a cross-branch view (isByBranch false);
                                // for example allBranchIds with four ids gives false, a single id
                                // gives true.
                                if (ids.length > 1) {
                                    redirectToSection(salesAmount, false, ids);
                                } else {
                                    redirectToSection(salesAmount, true, ids);
                                }
                            }
                        });
                    }
                    // Reposts every 200 ms; if the counter reaches its limit after about one
                    // second, the runnable will have run about five times.
                    if (handler != null)
                        handler.postDelayed(this, 200);
                }
            }, 200);
        }
    }


    /**
     * Same flow as getTotalSalesData with two discount requests, opening DiscountFragment instead.
     */
    public void getTotalDiscountData(final int[] ids, final double discountAmount) {
        if (discountAmount > 0) {
            final SharedPreferences sharedPref = getActivity().getSharedPreferences(ProjectConstant.preferences_key,
                    Context.MODE_PRIVATE);
            handler = new Handler();
            ProjectConstant.apiCount = 0;
            // Two requests, so the shared limit is 2; a sales poll still running at this point
            // would read this new limit.
            ProjectConstant.MAX_API_COUNT = 2;
            final SalesRequest salesRequest = new SalesRequest();
            salesRequest.setBranchIds(ids);
            salesRequest.setFromDate(ProjectConstant.from_date);
            salesRequest.setToDate(ProjectConstant.to_date);
            LiveApplication.getInstance().getPOSTAPIRequest().getSecDicount(salesRequest, sharedPref);
            LiveApplication.getInstance().getPOSTAPIRequest().getOTypeDiscount(salesRequest, sharedPref);

            final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "A moment please...");
            // Poll until all requests have reported back, then open the discount screen
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (ProjectConstant.apiCount >= ProjectConstant.MAX_API_COUNT) {
                        handler = null;
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        if (!isAdded())
                            return;
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                if (ids.length > 1) {
                                    redirectToDiscount(discountAmount, false, ids);
                                } else {
                                    redirectToDiscount(discountAmount, true, ids);
                                }
                            }
                        });
                    }
                    // Reposts every 200 ms until the block above clears the field.
                    if (handler != null)
                        handler.postDelayed(this, 200);
                }
            }, 200);
        }
    }

    /**
     * The redirects run when the answers arrive. While the app is away the screen still opens;
     * losing that state is harmless, since the activity's onResume rebuilds the dashboard. After
     * the fragment was replaced there is nothing to open (the polls check that before calling).
     */
    private void redirectToSection(double salesAmount, boolean isByBranch, int[] ids) {
        // Replaces the dashboard in dashborad_main_frame and adds the step to the back stack, so
        // Back returns to the dashboard, whose onResume refills it.
        SectionFragment sectionFragment = new SectionFragment();
        sectionFragment.setArguments(salesAmount, isByBranch, ids);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(SectionFragment.class.getName());
        transaction.replace(R.id.dashborad_main_frame, sectionFragment).commitAllowingStateLoss();
    }

    private void redirectToDiscount(double discountAmount, boolean isByBranch, int[] ids) {
        DiscountFragment discountFragment = new DiscountFragment();
        discountFragment.setArguments(discountAmount, isByBranch, ids);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(DiscountFragment.class.getName());
        transaction.replace(R.id.dashborad_main_frame, discountFragment).commitAllowingStateLoss();
    }

    /**
     * Reached from the cancelled-info callback, so it checks isAdded itself before touching the
     * fragment manager.
     */
    private void redirectToCanceled(List<CanceledInfo> canceledInfos, double amount, boolean isByBranch, int[] ids) {
        if (!isAdded())
            return;
        CanceledFragment canceledFragment = new CanceledFragment();
        canceledFragment.setArguments(amount, canceledInfos, isByBranch, ids);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(CanceledListFragment.class.getName());
        transaction.replace(R.id.dashborad_main_frame, canceledFragment).commitAllowingStateLoss();
    }

    /**
     * Reached from getCanceledInfoItem; the isAdded check keeps a late result from opening a
     * screen after the dashboard is gone.
     */
    private void redirectToNC(List<CanceledInfoItem> canceledInfoItems, boolean isByBranch, double amount) {
        if (!isAdded())
            return;
        NCListFragment ncFragment = new NCListFragment();
        ncFragment.setArguments(amount, canceledInfoItems, isByBranch);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(DiscountFragment.class.getName());
        transaction.replace(R.id.dashborad_main_frame, ncFragment).commitAllowingStateLoss();
    }

    /**
     * groupByBranch follows the same rule as elsewhere: true unless more than one branch id was
     * requested.
     */
    @Override
    public void getCanceledInfo(List<CanceledInfo> canceledInfos, Context context, boolean isByCall, int[] ids, double amount) {
        boolean groupByBranch = true;
        if (ids.length > 1)
            groupByBranch = false;
        if (canceledInfos != null && canceledInfos.size() > 0) {
            if (isByCall) {
                // The count dialog can be dismissed by tapping outside it.
                CanceledCountDialog canceledCountDialog = new CanceledCountDialog(context, canceledInfos, amount);
                canceledCountDialog.setCanceledOnTouchOutside(true);
                canceledCountDialog.show();
            } else {
                // The amount path replaces the dashboard with the cancelled screen.
                redirectToCanceled(canceledInfos, amount, groupByBranch, ids);
            }
        } else {
            // An empty or null result shows cal_error, but only when a context came back with it.
            if (context != null)
                AppLogging.showShortToast(context, context.getString(R.string.cal_error));
        }

    }

    @Override
    public void getCanceledInfoItem(List<CanceledInfoItem> canceledInfoItems, Context context, int[] ids, double amount) {
        // True when at most one branch id was requested; this decides how NCListFragment groups
        // its rows.
        boolean isByBranch = (ids.length > 1) ? false : true;
        if (canceledInfoItems != null && canceledInfoItems.size() > 0) {
            redirectToNC(canceledInfoItems, isByBranch, amount);
        } else {
            if (context != null)
                AppLogging.showShortToast(context, context.getString(R.string.nc_error));
        }
    }

    /**
     * Shows the order-type breakdown with the tapped count in a dialog, or order_error when no
     * rows came back.
     */
    @Override
    public void getOtypeWise(List<OtypeWise> otypeWises, Context context, boolean isByCall, int count) {
        if (otypeWises != null && otypeWises.size() > 0) {
            OrderCountDialog orderCountDialog = new OrderCountDialog(context, otypeWises, count);
            orderCountDialog.setCanceledOnTouchOutside(true);
            orderCountDialog.show();
        } else {
            if (context != null)
                AppLogging.showShortToast(context, context.getString(R.string.order_error));
        }
    }
}
