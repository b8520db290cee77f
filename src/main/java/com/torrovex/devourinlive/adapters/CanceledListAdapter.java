/*
 * Lists CanceledInfoItem records as canceledinfo_list_item rows showing invoice, formatted amount
 * and remark, with alternating row backgrounds; it has no click handling.
 */
package com.torrovex.devourinlive.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrovex.devourinlive.R;
import com.torrovex.devourinlive.utils.models.CanceledInfoItem;

import java.text.NumberFormat;
import java.util.List;

public class CanceledListAdapter extends RecyclerView.Adapter<CanceledListAdapter.ViewHolder> {
    private Context mContext;
    private List<CanceledInfoItem> list;
    private CanceledInfoItem info;

    public CanceledListAdapter() {
    }

    public CanceledListAdapter(Context context, List<CanceledInfoItem> listCat) {
        mContext = context;
        list = listCat;


    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onBindViewHolder(ViewHolder holder, final int i) {
        info = list.get(i);
        holder.invoice_no.setText(info.getInv());
        holder.amount_txt.setText(NumberFormat.getInstance().format(info.getAmt()));
        // A null remark shows a dotted placeholder; otherwise leading and trailing spaces are
        // trimmed, e.g. "  late " becomes "late".
        if(info.getC()!=null){
            holder.remark.setText(String.valueOf(info.getC().trim()));
        }
        else{
            holder.remark.setText("....................");
       }
        // Even positions 0, 2, 4 get white and odd ones the other color resource, giving striped
        // rows; Context.getColor(int) needs API 23, matching the TargetApi on this method.
        if(i%2==0){
            holder.container.setBackgroundColor(mContext.getColor(R.color.white));

        }
        else{
            holder.container.setBackgroundColor(mContext.getColor(R.color.color_D7D7D7));

        }

    }



    @Override
    public int getItemCount() {
        // The list must come from the two-argument constructor; the no-argument one leaves it
        // null.
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                   int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.canceledinfo_list_item, parent, false);

        return new ViewHolder(v);

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView invoice_no, amount_txt, remark;
        protected View container;

        public ViewHolder(View v) {
            super(v);
            invoice_no = v.findViewById(R.id.invoice_no);
            amount_txt = v.findViewById(R.id.amount_txt);
            remark = v.findViewById(R.id.remark);
            // The row's root view is kept so the whole row can be tinted.
            container = v;

        }


    }
}
