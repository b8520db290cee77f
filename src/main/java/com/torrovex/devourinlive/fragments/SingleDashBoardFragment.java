/*
 * Shows the combined totals for all branches on a dashboard and turns taps on the total tiles into
 * drill-down requests. setArguments must supply the combined SalesInfo before onResume, which then
 * fills the text views through setData; onCreateView binds the views and click listeners first.
 * Each handled tap checks the network, and then one of the get methods builds a SalesRequest from
 * ProjectConstant's date range and hands it to the POST API request object. Cancel, NC and
 * order-type answers come back through the three listener callbacks, which open a dialog or swap
 * in a list fragment. Sales and discount answers are awaited by polling the shared
 * ProjectConstant.apiCount counter every 200 ms, and then the main frame is replaced.
 */
package com.torrovex.devourinlive.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovex.devourinlive.R;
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
import java.util.List;

/**
 * Registers itself as the callback for the three listener interfaces, so the API request object
 * reports results by calling methods on this instance.
 */
public class SingleDashBoardFragment extends Fragment implements View.OnClickListener, IGetCanceledInfo, IGetCanceledInfoItem, IGetOTypeWise{
	private LinearLayout ttl_ncordr_llout, ttl_cnclordr_llout, ttl_ordr_llout, ttl_ncamnt_llout, ttl_cnclamnt_llout,
			ttl_dis_llout, ttl_pax_llout, ttl_sls_llout;

	private TextView ttl_sls_value_txt, ttl_pax_value_txt, orders_value_txt, cancel_order_txt, nc_order_txt,
			discount_value_txt, cancel_amn_txt, nc_amnt_txt, branch_name_txt, branch_area_txt;

	/**
	 * Combined totals read by setData, and by onClick for the figure that each drill-down checks
	 * against zero.
	 */
	private SalesInfo cmbnSls;
	private List<SalesInfo> brnchSls;
	private View rootView;
	/**
	 * Drives the 200 ms poll of the latest sales or discount request. The poll sets this field to
	 * null to stop re-posting itself, and each new request replaces it.
	 */
	private Handler handler;

	/**
	 * This is a plain setter, not Fragment's Bundle arguments, so the values live only in these
	 * fields and are not restored when the system recreates the fragment.
	 */
	public void setArguments(SalesInfo cmbnSls, List<SalesInfo> brnchSls) {
		this.cmbnSls = cmbnSls;
		this.brnchSls = brnchSls;
	}

	@Override
	public View onCreateView(LayoutInflater inflateL, ViewGroup container,
			Bundle arg2) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflateL.inflate(R.layout.single_dash_board_fragment, container, false);
		// Must run before the listener lines, which dereference the layout fields it assigns.
		getViewIds();
		ttl_ncordr_llout.setOnClickListener(this);
		ttl_cnclordr_llout.setOnClickListener(this);
		ttl_ordr_llout.setOnClickListener(this);
		ttl_ncamnt_llout.setOnClickListener(this);
		ttl_cnclamnt_llout.setOnClickListener(this);
		ttl_dis_llout.setOnClickListener(this);
		ttl_pax_llout.setOnClickListener(this);
		ttl_sls_llout.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The totals are filled only when combined sales data was given through setArguments.
		if(cmbnSls != null){
			setData();
		}
	}

	private void getViewIds() {
		this.ttl_sls_value_txt=rootView.findViewById(R.id.ttl_sls_value_txt);
		this.ttl_pax_value_txt=rootView.findViewById(R.id.ttl_pax_value_txt);
		this.orders_value_txt=rootView.findViewById(R.id.orders_value_txt);
		this.cancel_order_txt=rootView.findViewById(R.id.cancel_order_txt);
		this.nc_order_txt=rootView.findViewById(R.id.nc_order_txt);
		this.discount_value_txt=rootView.findViewById(R.id.discount_value_txt);
		this.cancel_amn_txt=rootView.findViewById(R.id.cancel_amn_txt);
		this.nc_amnt_txt=rootView.findViewById(R.id.nc_amnt_txt);
		this.branch_name_txt=rootView.findViewById(R.id.branch_name_txt);
		this.branch_area_txt=rootView.findViewById(R.id.branch_area_txt);


		this.ttl_ncordr_llout=rootView.findViewById(R.id.ttl_ncordr_llout);
		this.ttl_cnclordr_llout=rootView.findViewById(R.id.ttl_cnclordr_llout);
		this.ttl_ordr_llout=rootView.findViewById(R.id.ttl_ordr_llout);

		this.ttl_ncamnt_llout=rootView.findViewById(R.id.ttl_ncamnt_llout);
		this.ttl_cnclamnt_llout=rootView.findViewById(R.id.ttl_cnclamnt_llout);
		this.ttl_dis_llout=rootView.findViewById(R.id.ttl_dis_llout);
		this.ttl_pax_llout=rootView.findViewById(R.id.ttl_pax_llout);
		this.ttl_sls_llout=rootView.findViewById(R.id.ttl_sls_llout);
	}
	
	private void setData() {
		// Money values get the rs_symb prefix and NumberFormat's default-locale grouping, so in an
		// English locale 125000.5 shows as the symbol followed by 125,000.5.
		ttl_sls_value_txt.setText(this.getActivity().getResources().getString(R.string.rs_symb)+
				NumberFormat.getInstance().format(cmbnSls.getS()));
		// The pax figure is getNcpx() plus getSpx(); for example 12 + 340 shows 352.
		ttl_pax_value_txt.setText(NumberFormat.getInstance().format(cmbnSls.getNcpx()+cmbnSls.getSpx()));
		discount_value_txt.setText(this.getActivity().getResources().getString(R.string.rs_symb)+
				NumberFormat.getInstance().format(cmbnSls.getD()));
		// Counts go through String.valueOf, so they have no grouping separators: 1200 shows as
		// 1200, not 1,200.
		orders_value_txt.setText(String.valueOf(cmbnSls.getOc()));
		nc_order_txt.setText(String.valueOf(cmbnSls.getNcc()));
		nc_amnt_txt.setText(this.getActivity().getResources().getString(R.string.rs_symb)+
				NumberFormat.getInstance().format(cmbnSls.getNcs()));
		cancel_order_txt.setText(String.valueOf(cmbnSls.getCc()));
		cancel_amn_txt.setText(this.getActivity().getResources().getString(R.string.rs_symb)+
				NumberFormat.getInstance().format(cmbnSls.getCs()));
	}

	@Override
	public void onClick(View v) {
		// Each handled tile passes ProjectConstant.allBranchIds and its matching combined figure.
		// The drill-down method does nothing when that figure is not above zero.
		switch (v.getId()) {
		case R.id.ttl_cnclamnt_llout:
			if(CommonUsage.isDeviceHasNetwork(getActivity())){
				// false asks for the cancelled-amount view, which opens CanceledFragment. The
				// order-count tile below passes true and gets a dialog instead.
				getCancelledInfo(ProjectConstant.allBranchIds, false, cmbnSls.getCs());
			}else {
				AppLogging.showShortToast(getActivity(), getActivity().getString(R.string.no_net_conectivity));
			}
			break;
			
		case R.id.ttl_cnclordr_llout:
			if(CommonUsage.isDeviceHasNetwork(getActivity())){
				getCancelledInfo(ProjectConstant.allBranchIds, true, cmbnSls.getCc());
			}else {
				AppLogging.showShortToast(getActivity(), getActivity().getString(R.string.no_net_conectivity));
			}
			break;

		case R.id.ttl_dis_llout:
			if(CommonUsage.isDeviceHasNetwork(getActivity())){
				getTotalDiscountData(ProjectConstant.allBranchIds, cmbnSls.getD());
			}else {
				AppLogging.showShortToast(getActivity(), getActivity().getString(R.string.no_net_conectivity));
			}
			break;

		case R.id.ttl_ncamnt_llout:
			if(CommonUsage.isDeviceHasNetwork(getActivity())){
				getNCReport(ProjectConstant.allBranchIds, cmbnSls.getNcs());
			}else {
				AppLogging.showShortToast(getActivity(), getActivity().getString(R.string.no_net_conectivity));
			}
			break;

		case R.id.ttl_ordr_llout:
			if(CommonUsage.isDeviceHasNetwork(getActivity())){
				getOtypeInfo(ProjectConstant.allBranchIds, cmbnSls.getOc());
			}else {
				AppLogging.showShortToast(getActivity(), getActivity().getString(R.string.no_net_conectivity));
			}
			break;

		case R.id.ttl_sls_llout:
			if(CommonUsage.isDeviceHasNetwork(getActivity())){
				getTotalSalesData(ProjectConstant.allBranchIds, cmbnSls.getS());
			}else {
				AppLogging.showShortToast(getActivity(), getActivity().getString(R.string.no_net_conectivity));
			}
			break;
		}
	}

	//NC items
	public void getNCReport(int[] branchIds, double value) {

		// The NC request uses the cancelled-items endpoint with cancelled false and nonCharge
		// true. A value of 0 or less sends nothing and shows no message.
		if(value > 0){SalesRequest sr=new SalesRequest();

			sr.setBranchIds(branchIds);
			sr.setFromDate(ProjectConstant.from_date);
			sr.setToDate(ProjectConstant.to_date);
			sr.setCancelled(false);
			sr.setNonCharge(true);
			sr.setOrderTypes(ProjectConstant.all_order_types);

			// branchIds and value travel with the call, so getCanceledInfoItem receives them back
			// for redirectToNC.
			LiveApplication.getInstance().getPOSTAPIRequest().getCanceledInfoItems(sr, getActivity(), this, branchIds, value);
		}
	}

	//order types
	public void getOtypeInfo(int[] branchIds, int value) {

		if(value > 0){SalesRequest sr=new SalesRequest();

			sr.setBranchIds(branchIds);
			sr.setFromDate(ProjectConstant.from_date);
			sr.setToDate(ProjectConstant.to_date);

			// More than one id means a combined view. One id, or an empty array, counts as a
			// single branch.
			boolean isSingleBranch = true;
			if(branchIds.length > 1)isSingleBranch = false;
			else isSingleBranch = true;

			// The answer arrives in getOtypeWise, together with the tile's order count.
			LiveApplication.getInstance().getPOSTAPIRequest().getOTypeWiseSalesByCall(getActivity(), sr,this, isSingleBranch, value);
		}
	}
	//cancelled items
	public void getCancelledInfo(int[] branchIds, boolean isOrder, double value) {

		if(value > 0){
			SalesRequest sr = new SalesRequest();

			sr.setBranchIds(branchIds);
			sr.setFromDate(ProjectConstant.from_date);
			sr.setToDate(ProjectConstant.to_date);

			// isOrder is carried through to getCanceledInfo, which uses it to choose between the
			// count dialog and the cancelled-list screen.
			LiveApplication.getInstance().getPOSTAPIRequest().getCanceledInfo(sr, getActivity(), this, isOrder, branchIds, value);
		}
	}

	//Section
	public void getTotalSalesData(int[] branchIds, double value) {

		if(value > 0){
			SharedPreferences sharedPrefs = getActivity().getSharedPreferences(ProjectConstant.preferences_key, Context.MODE_PRIVATE);
			handler = new Handler();
			// The counter is reset and the target set to 3, one for each call below, before any
			// call starts. Both fields are static and shared with getTotalDiscountData, which sets
			// the target to 2.
			ProjectConstant.apiCount = 0;
			ProjectConstant.MAX_API_COUNT = 3;
			SalesRequest sr = new SalesRequest();
			sr.setBranchIds(branchIds);
			sr.setFromDate(ProjectConstant.from_date);			
			sr.setToDate(ProjectConstant.to_date);
			
			//call all apis for total sales
			LiveApplication.getInstance().getPOSTAPIRequest().getSectionWiseSales(sr, sharedPrefs);
			LiveApplication.getInstance().getPOSTAPIRequest().getOTypeWiseSales(sr, sharedPrefs);
			LiveApplication.getInstance().getPOSTAPIRequest().getPTypeWiseSales(sr, sharedPrefs);

			// This three-argument form of show makes the dialog non-cancelable, so it stays up
			// until the poll dismisses it.
			final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "A moment please...");
			// poll until all api calls have finished
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Once the target is reached, the handler field is nulled, so the re-post at
					// the end is skipped and this is the last run.
					if(ProjectConstant.apiCount >= ProjectConstant.MAX_API_COUNT){
						SingleDashBoardFragment.this.handler=null;
						if (dialog!=null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// A fragment replaced while polling (the dashboard is rebuilt when the app
						// comes back) has no activity and nothing to open.
						if (!isAdded())
							return;
						// The Handler was created on the main thread in onClick, so this code
						// already runs there and runOnUiThread runs the body at once.
						getActivity().runOnUiThread(new Runnable() {

							public void run() {
								// Several ids pass isSingleBranch false, and a single id passes
								// true.
								if (branchIds.length>1) {
									redirectToSection(value, false, branchIds);

								} else {
									redirectToSection(value, true, branchIds);	
								}													
							}
						});
					}
					// Until the target is reached, the same Runnable re-posts itself every 200 ms.
					if(handler != null){
						handler.postDelayed(this, 200);
					}
				}
			}, 200);
		}
	}
	//Discounts
	public void getTotalDiscountData(int[] branchIds, double value) {

		// Uses the same polling scheme as getTotalSalesData, but with two calls and a target of 2.
		if(value > 0){
			SharedPreferences sharedPrefs = getActivity().getSharedPreferences(ProjectConstant.preferences_key, Context.MODE_PRIVATE);
			handler = new Handler();
			ProjectConstant.apiCount = 0;
			ProjectConstant.MAX_API_COUNT = 2;
			SalesRequest sr = new SalesRequest();
			sr.setBranchIds(branchIds);
			sr.setFromDate(ProjectConstant.from_date);			
			sr.setToDate(ProjectConstant.to_date);

			//call all apis for total discounts
			LiveApplication.getInstance().getPOSTAPIRequest().getSecDicount(sr, sharedPrefs);
			LiveApplication.getInstance().getPOSTAPIRequest().getOTypeDiscount(sr, sharedPrefs);

			final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "A moment please...");
			// poll until all api calls have finished
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(ProjectConstant.apiCount >= ProjectConstant.MAX_API_COUNT){
						// Nulling the field here ends the discount poll in the same way it ends
						// the sales poll.
						SingleDashBoardFragment.this.handler=null;
						if(dialog!=null && dialog.isShowing()){
							dialog.dismiss();
						}			
						if (!isAdded())
							return;
						getActivity().runOnUiThread(new Runnable() {

							public void run() {
								if (branchIds.length>1) {
									redirectToDiscount(value, false, branchIds);
								}else{
									redirectToDiscount(value, true, branchIds);	
								}													
							}
						});
					}
					if(handler != null){		
						handler.postDelayed(this, 200);
					}
				}
			}, 200);

		}
	}
	
	/**
	 * Replaces the dashboard frame with the section breakdown and adds it to the back stack, so
	 * Back returns to this dashboard. The redirects run when the answers arrive. While the app is
	 * away the screen still opens; losing that state is harmless, since the activity's onResume
	 * rebuilds the dashboard. After the fragment was replaced there is nothing to open (the polls
	 * check that before calling).
	 */
	private void redirectToSection(double value, boolean isSingleBranch, int branchIds[]) {
		SectionFragment fragment = new SectionFragment();
		fragment.setArguments(value, isSingleBranch, branchIds);

		FragmentManager fragmentManager=SingleDashBoardFragment.this.getFragmentManager();
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		transaction.addToBackStack(SectionFragment.class.getName());
		transaction.replace(R.id.dashborad_main_frame, fragment).commitAllowingStateLoss();
	}

	/**
	 * Same transaction as redirectToSection, but it opens DiscountFragment. It is reached only
	 * from the discount poll, after that poll's isAdded check.
	 */
	private void redirectToDiscount(double value, boolean isSingleBranch, int branchIds[]) {
		DiscountFragment fragment = new DiscountFragment();
		fragment.setArguments(value, isSingleBranch, branchIds);

		FragmentManager fragmentManager=SingleDashBoardFragment.this.getFragmentManager();
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		transaction.addToBackStack(DiscountFragment.class.getName());
		transaction.replace(R.id.dashborad_main_frame, fragment).commitAllowingStateLoss();
	}
	
	private void redirectToCanceled(List<CanceledInfo> list, double value, boolean isSingleBranch, int branchIds[]) {
		// API callbacks call this directly, so the guard drops the result when the fragment is no
		// longer attached and has no fragment manager to commit to.
		if (!isAdded())
			return;
		CanceledFragment fragment = new CanceledFragment();
		fragment.setArguments(value, list, isSingleBranch, branchIds);

		FragmentManager fragmentManager=SingleDashBoardFragment.this.getFragmentManager();
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		transaction.addToBackStack(CanceledListFragment.class.getName());
		transaction.replace(R.id.dashborad_main_frame, fragment).commitAllowingStateLoss();
	}
	
	private void redirectToNC(List<CanceledInfoItem> canceledInfoItems, int branchIds[], double value) {
		if (!isAdded())
			return;
		// isSingleBranch follows the same rule as getOtypeInfo: it is true unless there is more
		// than one id.
		boolean isSingleBranch = true;
		if(branchIds.length > 1)isSingleBranch = false;
		NCListFragment fragment = new NCListFragment();
		// Unlike the section, discount and cancelled screens, NCListFragment is not given the
		// branch ids.
		fragment.setArguments(value, canceledInfoItems, isSingleBranch);

		FragmentManager fragmentManager=SingleDashBoardFragment.this.getFragmentManager();
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		transaction.addToBackStack(DiscountFragment.class.getName());
		transaction.replace(R.id.dashborad_main_frame, fragment).commitAllowingStateLoss();
	}

	@Override
	public void getCanceledInfo(List<CanceledInfo> list, Context context, boolean isOrder, int[] branchids, double value) {
		// The branch count is worked out from the ids returned with the answer, not from a stored
		// field.
		boolean isSingleBranch = true;
		if(branchids.length > 1)isSingleBranch = false;

		// A null or empty list counts as a failure and shows cal_error, but only when a context
		// came back with it.
		if (list != null && list.size()>0) {
			if (isOrder) {
				// For the count tile, the list opens in a dialog that closes on an outside touch,
				// and the dashboard stays in place.
				CanceledCountDialog canceledCountDialog = new CanceledCountDialog(context, list, value);
				canceledCountDialog.setCanceledOnTouchOutside(true);
				canceledCountDialog.show();
			}else {
				redirectToCanceled(list, value, isSingleBranch, branchids);
			}
		} else {
			if(context != null){
				String errorMsg = context.getString(R.string.cal_error);
				AppLogging.showShortToast(context, errorMsg);
			}
		}
	}

	@Override
	public void getCanceledInfoItem(List<CanceledInfoItem> list, Context context, int[] branchids, double value) {
		// A non-empty list opens the NC screen. Otherwise nc_error is shown, again only when a
		// context is present.
		if (list != null && list.size()>0) {
			redirectToNC(list, branchids, value);
		} else {
			if(context != null){
				String errorMsg = context.getString(R.string.nc_error);
				AppLogging.showShortToast(context, errorMsg);
			}
		}
	}

	@Override
	public void getOtypeWise(List<OtypeWise> list, Context context, boolean isSingleBranch, int value) {
		if (list != null && list.size()>0) {
			// The dialog gets the per-type list and the tile's total order count as value.
			OrderCountDialog orderCountDialog = new OrderCountDialog(context, list, value);
			orderCountDialog.setCanceledOnTouchOutside(true);
			orderCountDialog.show();
		} else {
			if(context != null){			
				String errorMsg = context.getString(R.string.order_error);
				AppLogging.showShortToast(context, errorMsg);
			}
		}	
	}
}
