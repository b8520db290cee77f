/*
 * Shows the sales dashboard for the selected restaurant, using sales JSON cached under
 * "preference_data_key" and global state held in static fields of ProjectConstant. onResume copies
 * the selected restaurant's name and URL from the login preferences into ProjectConstant, clears
 * the fragment back stack and builds the dashboard from whatever data is already cached.
 * updateDate starts a refresh: it clears the cache, sends the combined and branch-wise sales
 * requests, and polls ProjectConstant.apiCount every 150 ms. Once the count reaches MAX_API_COUNT
 * it dismisses the progress dialog and rebuilds the dashboard fragment. The filter icon, the date
 * label and the restaurant label open the selection dialogs that lead into this path.
 */
package com.torrovex.devourinlive;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torrovex.devourinlive.dialogs.DateSelectionDialog;
import com.torrovex.devourinlive.dialogs.RestSelectionDialog;
import com.torrovex.devourinlive.fragments.DashBoardFragment;
import com.torrovex.devourinlive.fragments.SingleDashBoardFragment;
import com.torrovex.devourinlive.utils.LiveApplication;
import com.torrovex.devourinlive.utils.ProjectConstant;
import com.torrovex.devourinlive.utils.models.SalesInfo;
import com.torrovex.devourinlive.utils.models.SalesRequest;
import com.torrovex.devourinlive.utils.models.UserBranchInfo;
import com.torrovex.devourinlive.utils.models.UserInfo;

import java.util.List;

public class DashBoardActivity extends AppCompatActivity {
    public static final int LOOPS = 1000 ;
    public static int count = 2 ;
    public static int FIRST_PAGE = 1;
    private ImageView filter_img;
    private TextView selected_date, selected_res_txt;
    private SharedPreferences sp = null;
    /**
     * Drives the polling loop in refreshData; setting it to null is what stops the loop from
     * rescheduling itself.
     */
    private Handler handler = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dash_board_activity);
        filter_img = findViewById(R.id.filter_img);
        selected_date = findViewById(R.id.selected_date);
        selected_res_txt = findViewById(R.id.selected_res_txt);
        selected_date.setText(getText(R.string.today));
        // The filter icon and the date label open the same date dialog.
        filter_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DateSelectionDialog(DashBoardActivity.this).show();
            }
        });
        selected_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DateSelectionDialog(DashBoardActivity.this).show();
            }
        });

        selected_res_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user info JSON is read on every tap, so it reflects whatever the login
                // preferences hold at that moment.
                SharedPreferences sp_user = getSharedPreferences(ProjectConstant.preferences_login_key, MODE_PRIVATE);
                UserInfo userInfo = new Gson().fromJson(sp_user.getString(ProjectConstant.user_info, ""), UserInfo.class);
                // The picker opens only when the user has more than one restaurant; with one or
                // none, the tap does nothing.
                if (userInfo != null && userInfo.getRest_cloud_data() != null && userInfo.getRest_cloud_data().size() > 1) {
                    new RestSelectionDialog(DashBoardActivity.this, userInfo.getRest_cloud_data()).show();
                }
            }
        });
    }


    /**
     * Both fragment types get the same cached combined and branch-wise data; the branch count
     * picks the layout, so three ids show the multi-branch view while one id, or an empty array,
     * shows the single view.
     */
    private void loadDashFragment() {
        SharedPreferences sp_combined = getSharedPreferences(ProjectConstant.preferences_key, MODE_PRIVATE);
        SalesInfo salesInfo = new Gson().fromJson(sp_combined.getString(ProjectConstant.combined_sales, ""), SalesInfo.class);
        List<SalesInfo> branchwise_sales = new Gson().fromJson(sp_combined.getString(ProjectConstant.branchwise_sale, ""), ProjectConstant.BRANCH_SALES_LIST);
        if(ProjectConstant.allBranchIds.length > 1) {
            DashBoardFragment dashBoardFragment = new DashBoardFragment();
            dashBoardFragment.setArguments(salesInfo, branchwise_sales);
            // The fragment replaces whatever is in the frame and is not added to the back stack,
            // so repeated loads never stack up dashboards. A refresh can end while the app is
            // away; onResume loads the dashboard again anyway, so losing this state is harmless.
            getSupportFragmentManager().beginTransaction().replace(R.id.dashborad_main_frame, dashBoardFragment).commitAllowingStateLoss();
        }else{
            SingleDashBoardFragment singleDashBoardFragment = new SingleDashBoardFragment();
            singleDashBoardFragment.setArguments(salesInfo, branchwise_sales);
            getSupportFragmentManager().beginTransaction().replace(R.id.dashborad_main_frame, singleDashBoardFragment).commitAllowingStateLoss();
        }

    }

    /**
     * The back stack is cleared before refreshing so no stale detail screen sits above the
     * dashboard that will be rebuilt with the new date's figures.
     */
    public void updateDate(String date) {
        selected_date.setText(date);
        selected_res_txt.setText(ProjectConstant.REST_NAME);
        clearAllBackStackEntries();
        refreshData();
    }

    /**
     * Pops every entry from both the framework and the support fragment managers, one at a time,
     * until each is empty. Any exception is printed and the remaining entries are left as they
     * are.
     */
    private void clearAllBackStackEntries() {
        try {
            while (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStackImmediate();
            }
            while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sp = getSharedPreferences(ProjectConstant.preferences_login_key, MODE_PRIVATE);
        // The selected restaurant sets the global name and URL that later requests and labels
        // read.
        UserBranchInfo userBranchInfo = new Gson().fromJson(sp.getString(ProjectConstant.selected_branch_info, ""), UserBranchInfo.class);
        ProjectConstant.REST_NAME = userBranchInfo.getRest_name();
        ProjectConstant.LIVE_URL = userBranchInfo.getCust_cloud_url();
        clearAllBackStackEntries();
        selected_res_txt.setText(ProjectConstant.REST_NAME);
        // Loads only from the cache and sends no request; fresh data arrives only through
        // refreshData.
        loadDashFragment();
    }

    public void refreshData() {
        SharedPreferences preferences = getSharedPreferences(ProjectConstant.preferences_key, MODE_PRIVATE);
        // commit writes synchronously, so the old figures are gone before the new requests can
        // store theirs.
        preferences.edit().clear().commit();
        handler = new Handler();
        // Resets the counter and expects two completions, one for each sales request below.
        ProjectConstant.apiCount = 0;
        ProjectConstant.MAX_API_COUNT = 2;
        SalesRequest salesRequest = new SalesRequest();
        salesRequest.setBranchIds(ProjectConstant.allBranchIds);
        salesRequest.setFromDate(ProjectConstant.from_date);
        salesRequest.setToDate(ProjectConstant.to_date);

        LiveApplication.getInstance().getPOSTAPIRequest().getCombinedSales(salesRequest, preferences);
        LiveApplication.getInstance().getPOSTAPIRequest().getBranchWiseSales(salesRequest, preferences);
        final ProgressDialog dialog = ProgressDialog.show(this, "", "A moment please...");
        // Poll until both sales requests have completed, then show the dashboard
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: at 150 ms apiCount is 1, so the check fails and the task reposts; at
                // 300 ms it is 2, so the handler is nulled, the dialog closes and the dashboard
                // loads. This activity never raises apiCount itself.
                if (ProjectConstant.apiCount >= ProjectConstant.MAX_API_COUNT) {
                    handler = null;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The Handler was created on the main thread, so this task already runs there
                    // and runOnUiThread runs the load at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadDashFragment();
                        }
                    });
                }
                // After completion handler is null, so the task is not posted again.
                if (handler != null) {
                    handler.postDelayed(this, 150);
                }
            }
        }, 150);
    }

}
