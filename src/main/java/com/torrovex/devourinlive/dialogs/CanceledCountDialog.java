package com.torrovex.devourinlive.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.canceled_count_dialog);
        canceled_count_txt = (TextView)findViewById(R.id.canceled_count_txt);
        canceled_count_llayout = (LinearLayout)findViewById(R.id.canceled_count_llayout);
        // A whole count is shown without its ".0".
        String total = count == Math.floor(count) ? String.valueOf((long) count) : String.valueOf(count);
        canceled_count_txt.setText(mContext.getString(R.string.dlg_cancelled_orders, total));

        // One row per order type: the type on the left, its count on the right.
        for (CanceledInfo info : canceledInfos) {
            LinearLayout row = new LinearLayout(mContext);
            TextView otype_txt = new TextView(mContext);
            otype_txt.setText(info.getOtype());
            otype_txt.setTextColor(Color.BLACK);
            row.addView(otype_txt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView cnt_txt = new TextView(mContext);
            cnt_txt.setText(String.valueOf(Math.round(info.getCnt())));
            cnt_txt.setTextColor(Color.BLACK);
            row.addView(cnt_txt);
            row.setPadding(0, 8, 0, 8);
            canceled_count_llayout.addView(row);
        }
    }

}
