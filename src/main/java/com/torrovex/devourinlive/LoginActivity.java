/*
 * Signs a user in and prefetches today's sales before opening the dashboard. A click with both
 * fields filled sends a user lookup that reports back through getUserInfo, because this activity
 * is passed as the IGetUserInfo listener. On success the first restaurant's cloud URL and outlet
 * ids go into the static ProjectConstant fields. getData then clears the sales cache, sends the
 * combined and branch-wise requests, and polls apiCount every 200 ms. Once both have completed it
 * opens DashBoardActivity and finishes.
 */
package com.torrovex.devourinlive;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torrovex.devourinlive.utils.LiveApplication;
import com.torrovex.devourinlive.utils.ProjectConstant;
import com.torrovex.devourinlive.utils.commonUtil.AppLogging;
import com.torrovex.devourinlive.utils.commonUtil.CommonUsage;
import com.torrovex.devourinlive.utils.commonUtil.CommonValidation;
import com.torrovex.devourinlive.utils.listners.IGetUserInfo;
import com.torrovex.devourinlive.utils.models.SalesRequest;
import com.torrovex.devourinlive.utils.models.UserInfo;

import java.util.Date;

public class LoginActivity extends AppCompatActivity implements IGetUserInfo {
    private EditText user_name_edt, pwd_edt;
    private Button login_btn;
    private SharedPreferences userSp;
    private SharedPreferences preferences;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        user_name_edt = findViewById(R.id.user_name_edt);
        pwd_edt = findViewById(R.id.pwd_edt);
        login_btn = findViewById(R.id.login_btn);
        // From and to are both today's date in yyyy-MM-dd format, so the default range is a single
        // day.
        ProjectConstant.from_date = CommonUsage.getDateFromString(new Date(), ProjectConstant.date_format);
        ProjectConstant.to_date = CommonUsage.getDateFromString(new Date(), ProjectConstant.date_format);
        userSp = getSharedPreferences(ProjectConstant.preferences_login_key, MODE_PRIVATE);
        preferences = getSharedPreferences(ProjectConstant.preferences_key, MODE_PRIVATE);
        ProjectConstant.apiCount = 0;

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateData()) {
                    // The user preferences are passed along, and this activity is the listener
                    // that receives the looked-up user.
                    LiveApplication.getInstance().getGETAPIRequest().getCloudUrlByUser(LoginActivity.this,
                            user_name_edt.getText().toString().trim(), pwd_edt.getText().toString().trim()
                            ,userSp,LoginActivity.this);
                }
            }
        });
    }

    private void proceedFurther(UserInfo userInfo) {
        getData();
    }

    /**
     * Reads the branch ids and dates from ProjectConstant, so getUserInfo must fill allBranchIds
     * before this runs.
     */
    private void getData() {
        ProjectConstant.apiCount = 0;
        ProjectConstant.MAX_API_COUNT = 2;
        handler = new Handler();
        SalesRequest salesRequest = new SalesRequest();
        salesRequest.setBranchIds(ProjectConstant.allBranchIds);
        salesRequest.setFromDate(ProjectConstant.from_date);
        salesRequest.setToDate(ProjectConstant.to_date);
        SharedPreferences sp_combined = getSharedPreferences(ProjectConstant.preferences_key, MODE_PRIVATE);
        // Clears the cache synchronously before the requests, so the dashboard only sees data from
        // this login.
        sp_combined.edit().clear().commit();
        LiveApplication.getInstance().getPOSTAPIRequest().getCombinedSales(salesRequest, sp_combined);
        LiveApplication.getInstance().getPOSTAPIRequest().getBranchWiseSales(salesRequest, sp_combined);
        final ProgressDialog dialog = ProgressDialog.show(this, "", "A moment please...");
        // Poll until both sales requests have completed, then open the dashboard
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: at 200 ms apiCount is 1 and the task reposts; at 400 ms it reaches 2,
                // the handler is nulled and the dashboard opens. Until then the progress dialog
                // stays on screen.
                if (ProjectConstant.apiCount >= ProjectConstant.MAX_API_COUNT) {
                    handler = null;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                            startActivity(intent);
                            // Finishing removes login from the back stack, so Back from the
                            // dashboard does not return here.
                            finish();
                        }
                    });
                }
                if (handler != null) {
                    handler.postDelayed(this, 200);
                }
            }
        }, 200);
    }

    private boolean validateData() {
        // Both fields must be non-empty; otherwise the click does nothing and no message is shown
        // here.
        if (CommonValidation.is_EditText_NotEmpty(user_name_edt) && CommonValidation.is_EditText_NotEmpty(pwd_edt)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void getUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            // Only the first restaurant in rest_cloud_data is used for the URL and the branch ids.
            ProjectConstant.LIVE_URL = userInfo.getRest_cloud_data().get(0).getCust_cloud_url();
            String branch_str = userInfo.getRest_cloud_data().get(0).getOutlets();
            // Outlets is a comma-separated id list, for example "4,7,9", which becomes {4,7,9}.
            // Each entry must be a plain integer, because Integer.parseInt rejects spaces or other
            // text.
            String str_array[] = branch_str.split(",");
            int[] branch_ids = new int[str_array.length];
            for (int i = 0; i < branch_ids.length; i++) {
                branch_ids[i] = Integer.parseInt(str_array[i]);
            }
            ProjectConstant.allBranchIds = branch_ids;
            proceedFurther(userInfo);

        } else {
            // A null user is the only failure case and is treated as bad credentials.
            AppLogging.showLongToast(this,"Invalid username or password!!!");
        }
    }
}
