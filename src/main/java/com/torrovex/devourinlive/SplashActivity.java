/*
 * Shows a splash screen, then after three seconds routes to the dashboard if the stored login flag
 * is set, or to login otherwise. For a logged-in user it restores the cloud URL, restaurant name
 * and outlet ids from preferences into ProjectConstant. It then sends both sales requests so the
 * cache can fill during the wait. Without network it only shows a toast and never navigates. A
 * connectivity receiver and a local "action_onresume" receiver are registered in onResume and
 * removed in onPause; the local broadcast runs onResume again, so the whole check is retried.
 */
package com.torrovex.devourinlive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.torrovex.devourinlive.utils.LiveApplication;
import com.torrovex.devourinlive.utils.ProjectConstant;
import com.torrovex.devourinlive.utils.commonUtil.AppLogging;
import com.torrovex.devourinlive.utils.commonUtil.CommonUsage;
import com.torrovex.devourinlive.utils.listners.NetReceiver;
import com.torrovex.devourinlive.utils.models.SalesRequest;
import com.torrovex.devourinlive.utils.models.UserBranchInfo;

import java.util.Date;

public class SplashActivity extends AppCompatActivity {
    private BroadcastReceiver NetReceiver,SplashResumeReceiver;
    /**
     * Created when the activity is constructed, so the delayed task runs on the main thread.
     */
    private Handler mWaitHandler = new Handler();
    private SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spalsh_activity);
        ProjectConstant.apiCount = 0;
        NetReceiver = new NetReceiver();
        // Calling onResume again repeats registration, the network check and the timer, which lets
        // a later broadcast retry after a failed start.
        SplashResumeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onResume();
            }
        };
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registering here is balanced by unregistering in onPause, so both receivers are active
        // only while the splash is in the foreground.
        registerReceiver(NetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        LocalBroadcastManager.getInstance(this).registerReceiver(SplashResumeReceiver, new IntentFilter(ProjectConstant.action_onresume));
        preferences = getSharedPreferences(ProjectConstant.preferences_login_key, MODE_PRIVATE);
        ProjectConstant.from_date = CommonUsage.getDateFromString(new Date(), ProjectConstant.date_format);
        ProjectConstant.to_date = CommonUsage.getDateFromString(new Date(), ProjectConstant.date_format);
        if (CommonUsage.isDeviceHasNetwork(this)) {
            if(preferences.getBoolean(ProjectConstant.is_loged_in,false)){
                ProjectConstant.LIVE_URL = preferences.getString(ProjectConstant.cloud_url, "");
                ProjectConstant.REST_NAME= preferences.getString(ProjectConstant.res_name, "");
                // Outlet ids come from the stored selected restaurant, unlike login, which takes
                // the first restaurant in the user's list.
                UserBranchInfo userBranchInfo = new Gson().fromJson(preferences.getString(ProjectConstant.selected_branch_info,""),UserBranchInfo.class);
                String branch_str = userBranchInfo.getOutlets();
                String str_array[] = branch_str.split(",");
                int[] branch_ids = new int[str_array.length];
                for (int i = 0; i < branch_ids.length; i++) {
                    branch_ids[i] = Integer.parseInt(str_array[i]);
                }
                ProjectConstant.allBranchIds = branch_ids;
                SalesRequest salesRequest = new SalesRequest();
                salesRequest.setBranchIds(ProjectConstant.allBranchIds);
                salesRequest.setFromDate(ProjectConstant.from_date);
                salesRequest.setToDate(ProjectConstant.to_date);
                SharedPreferences sp_combined = getSharedPreferences(ProjectConstant.preferences_key, MODE_PRIVATE);
                // Clears the old cache synchronously before sending, so the dashboard cannot show
                // the previous day's figures.
                sp_combined.edit().clear().commit();
                LiveApplication.getInstance().getPOSTAPIRequest().getCombinedSales(salesRequest, sp_combined);
                LiveApplication.getInstance().getPOSTAPIRequest().getBranchWiseSales(salesRequest, sp_combined);
            }
            // The 3000 ms delay does not wait for the requests; the dashboard's onResume loads
            // whatever the cache holds at that moment. A retry replaces the pending timer.
            mWaitHandler.removeCallbacksAndMessages(null);
            mWaitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent;
                        // The login flag is read again when the timer fires rather than reused
                        // from the earlier check.
                        if(preferences.getBoolean(ProjectConstant.is_loged_in,false)){
                             intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                        }else{
                            intent = new Intent(getApplicationContext(), LoginActivity.class);
                        }
                        startActivity(intent);
                        // Finishing keeps the splash off the back stack.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 3000);
        } else {
            // No timer is posted here, so the app stays on the splash until onResume runs again.
            AppLogging.showLongToast(this,getString(R.string.no_net_conectivity));
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (NetReceiver != null) {
            unregisterReceiver(NetReceiver);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(SplashResumeReceiver);
        // The timer runs only while the splash is shown; onResume starts it again.
        mWaitHandler.removeCallbacksAndMessages(null);
    }
}
