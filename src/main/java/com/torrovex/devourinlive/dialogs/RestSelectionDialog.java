/*
 * Lists the user's branches in a dialog and, when one is tapped, makes it the active branch for
 * the whole app. The tap copies the branch's cloud URL, name and outlet ids into static fields of
 * ProjectConstant, which other screens read. It also saves the branch to the login preferences,
 * sets the shared date range to today, asks the hosting DashBoardActivity to refresh, and closes
 * the dialog. The context passed in must be that activity, because the click handler casts it.
 */
package com.torrovex.devourinlive.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.torrovex.devourinlive.DashBoardActivity;
import com.torrovex.devourinlive.R;
import com.torrovex.devourinlive.adapters.RestaurantAdapter;
import com.torrovex.devourinlive.utils.ProjectConstant;
import com.torrovex.devourinlive.utils.commonUtil.CommonUsage;
import com.torrovex.devourinlive.utils.models.UserBranchInfo;

import java.util.Date;
import java.util.List;

public class RestSelectionDialog extends Dialog{

    private Context mContext;
    private RecyclerView rest_recycler;
    private List<UserBranchInfo> branchInfos;
    /**
     * The same list is handed to the adapter in onCreate, so a clicked position indexes straight
     * back into branchInfos.
     */
    public RestSelectionDialog(Context context,List<UserBranchInfo> infos) {
        super(context);
        this.mContext = context;
        this.branchInfos = infos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rest_selection_dialog);
        rest_recycler = findViewById(R.id.rest_recycler);
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        rest_recycler.setLayoutManager(layoutManager1);
        // Declared final so the anonymous click listener below can write to it.
        final SharedPreferences sp = mContext.getSharedPreferences(ProjectConstant.preferences_login_key, Context.MODE_PRIVATE);

        RestaurantAdapter restaurantAdapter = new RestaurantAdapter(mContext,branchInfos);
        rest_recycler.setAdapter(restaurantAdapter);
        restaurantAdapter.setOnItemClickListenerCustom(new RestaurantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserBranchInfo info = branchInfos.get(position);
                ProjectConstant.LIVE_URL = info.getCust_cloud_url();
                ProjectConstant.REST_NAME = info.getRest_name();
                // Each edit is committed on its own with a synchronous commit, so all four values
                // are on disk before the dashboard refresh runs.
                sp.edit().putString(ProjectConstant.selected_branch_info,new Gson().toJson(info)).commit();
                sp.edit().putString(ProjectConstant.allocated_outlets,info.getOutlets()).commit();
                sp.edit().putString(ProjectConstant.cloud_url,info.getCust_cloud_url()).commit();
                sp.edit().putString(ProjectConstant.res_name,info.getRest_name()).commit();
                // Both ends of the range are today's date in date_format, so the dashboard starts
                // on a single-day range.
                ProjectConstant.from_date = CommonUsage.getDateFromString(new Date(),ProjectConstant.date_format);
                ProjectConstant.to_date = CommonUsage.getDateFromString(new Date(),ProjectConstant.date_format);
                // Outlets must be comma-separated integers with no spaces; for example "3,7,12"
                // gives {3, 7, 12}.
                String[] strArr = info.getOutlets().split(",");
                int n = strArr.length;
                int[] nos = new int[n];
                for(int i=0; i < n; i++)
                {
                    nos[i] = Integer.parseInt(strArr[i]);
                }
                // The static fields are set before the dashboard refresh so that the refresh
                // already sees the new branch ids, URL and dates.
                ProjectConstant.allBranchIds = nos;

                ((DashBoardActivity)mContext).updateDate(mContext.getString(R.string.today));

              // Dismissed only after the refresh call returns, so the refresh runs while the
              // dialog is still showing.
              dismiss();
            }
        });

    }

}
