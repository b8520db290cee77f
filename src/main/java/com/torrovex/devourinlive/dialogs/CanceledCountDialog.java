/*
 * Shows the total number of cancelled orders and one row per order type. The constructor only
 * stores the context, list and total; onCreate builds the views and hands each CanceledInfo to
 * OrderCountDialog.addCountRow, so both count dialogs lay out their rows the same way.
 */
package com.torrovex.devourinlive.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovex.devourinlive.R;
import com.torrovex.devourinlive.utils.models.CanceledInfo;

import java.util.List;

/**
 * Dialog that shows the number of cancelled orders, in total and for each order type.
 */
public class CanceledCountDialog extends Dialog{

    private Context mContext;
    private List<CanceledInfo> canceledInfos;
    private double count;
    private TextView canceled_count_txt;
    private LinearLayout canceled_count_llayout;

    public CanceledCountDialog(Context context, List<CanceledInfo> infos, double count) {
        super(context);
        this.mContext = context;
        this.canceledInfos = infos;
        this.count = count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.canceled_count_dialog);
        canceled_count_txt = findViewById(R.id.canceled_count_txt);
        canceled_count_llayout = findViewById(R.id.canceled_count_llayout);
        // A whole count is shown without its ".0".
        String total = count == Math.floor(count) ? String.valueOf((long) count) : String.valueOf(count);
        // For example, a count of 3.0 is passed as "3" and 2.5 as "2.5".
        canceled_count_txt.setText(mContext.getString(R.string.dlg_cancelled_orders, total));

        // An empty list adds no rows, and a null list throws NullPointerException here.
        for (CanceledInfo info : canceledInfos) {
            // addCountRow rounds the float count, so 2.6 shows as 3.
            OrderCountDialog.addCountRow(mContext, canceled_count_llayout, info.getOtype(), info.getCnt());
        }
    }

}
