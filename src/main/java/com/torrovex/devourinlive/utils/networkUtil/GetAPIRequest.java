/*
 * Fetches a user's cloud data from the common server using a key and a password, showing a
 * progress dialog while waiting. A reply with at least one cloud entry is saved to
 * SharedPreferences and to static ProjectConstant fields, then passed to the IGetUserInfo
 * callback. A failure, a null reply, or an empty cloud list reaches the callback as null instead.
 */
package com.torrovex.devourinlive.utils.networkUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.torrovex.devourinlive.utils.LiveApplication;
import com.torrovex.devourinlive.utils.ProjectConstant;
import com.torrovex.devourinlive.utils.listners.IGetUserInfo;
import com.torrovex.devourinlive.utils.models.UserInfo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetAPIRequest {


    public void getCloudUrlByUser(final Context context, final String res_key_val, final String res_password, final SharedPreferences sp, final IGetUserInfo callBack) {
        // Dismissed in both outcomes, but only if it is still showing.
        final ProgressDialog dialog = ProgressDialog.show(context, "", "A moment please...");
        LiveApplication.getInstance().getWebApiInterfaceOfCommonServer().getCloudUrlByUser(res_key_val, res_password, new Callback<UserInfo>() {
            @Override
            public void success(UserInfo userInfo, Response response) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                // A user without a restaurant is refused like a wrong password, and nothing is
                // stored.
                if (userInfo != null && userInfo.getRest_cloud_data() != null && userInfo.getRest_cloud_data().size() > 0) {
                    // Each put is committed on its own with commit(), a synchronous write. The
                    // whole reply is also kept as JSON alongside the single values taken from it.
                    sp.edit().putString(ProjectConstant.user_info, new Gson().toJson(userInfo)).commit();
                    // Only the first cloud entry is used.
                    sp.edit().putString(ProjectConstant.selected_branch_info, new Gson().toJson(userInfo.getRest_cloud_data().get(0))).commit();
                    sp.edit().putString(ProjectConstant.allocated_outlets, userInfo.getRest_cloud_data().get(0).getOutlets()).commit();
                    sp.edit().putString(ProjectConstant.cloud_url, userInfo.getRest_cloud_data().get(0).getCust_cloud_url()).commit();
                    sp.edit().putString(ProjectConstant.res_name, userInfo.getRest_name()).commit();
                    sp.edit().putString(ProjectConstant.res_key, userInfo.getRest_key()).commit();
                    // The logged-in flag is written only after every data key above has been
                    // committed.
                    sp.edit().putBoolean(ProjectConstant.is_loged_in, true).commit();
                    // The static fields come from the same first entry that was stored, so the
                    // in-memory URL and name match the saved preferences.
                    ProjectConstant.LIVE_URL = userInfo.getRest_cloud_data().get(0).getCust_cloud_url();
                    ProjectConstant.REST_NAME = userInfo.getRest_name();
                    callBack.getUserInfo(userInfo);
                } else {
                    callBack.getUserInfo(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Unlike the success path, the callback runs here before the dialog is dismissed.
                callBack.getUserInfo(null);
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                error.printStackTrace();
            }
        });
    }
}
