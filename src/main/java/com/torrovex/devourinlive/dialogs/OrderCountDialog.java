package com.torrovex.devourinlive.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovex.devourinlive.R;
import com.torrovex.devourinlive.utils.models.OtypeWise;

import java.util.List;

/**
 * Dialog that shows the number of orders, in total and for each order type.
 */
public class OrderCountDialog extends Dialog{

    private Context mContext;
    private List<OtypeWise> otypeWises;
    private int count;
    private TextView order_count_txt;
    private LinearLayout order_count_llayout;

    public OrderCountDialog(Context context, List<OtypeWise> infos, int count) {
        super(context);
        this.mContext = context;
        this.otypeWises = infos;
        this.count = count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_count_dialog);
        order_count_txt = findViewById(R.id.order_count_txt);
        order_count_llayout = findViewById(R.id.order_count_llayout);
        order_count_txt.setText(mContext.getString(R.string.dlg_orders, count));

        // One row per order type: the type on the left, its count on the right.
        for (OtypeWise info : otypeWises) {
            addCountRow(mContext, order_count_llayout, info.getOtype(), info.getCnt());
        }
    }

    /** Adds a row with an order type on the left and its count on the right. */
    static void addCountRow(Context context, LinearLayout container, String otype, float cnt) {
        LinearLayout row = new LinearLayout(context);
        TextView otype_txt = new TextView(context);
        otype_txt.setText(otype);
        otype_txt.setTextColor(Color.BLACK);
        row.addView(otype_txt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView cnt_txt = new TextView(context);
        cnt_txt.setText(String.valueOf(Math.round(cnt)));
        cnt_txt.setTextColor(Color.BLACK);
        row.addView(cnt_txt);
        row.setPadding(0, 8, 0, 8);
        container.addView(row);
    }
}
