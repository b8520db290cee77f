/*
 * Lists InvoicesDiscount records as discount_list_item rows, each with invoice number, order
 * amount, discount amount and remark, striped by position; rows do not respond to clicks.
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
import com.torrovex.devourinlive.utils.models.InvoicesDiscount;

import java.text.NumberFormat;
import java.util.List;

public class DiscountListAdapter extends RecyclerView.Adapter<DiscountListAdapter.ViewHolder> {
    private Context mContext;
    private List<InvoicesDiscount> list;
    private InvoicesDiscount info;

    public DiscountListAdapter() {
    }

    public DiscountListAdapter(Context context, List<InvoicesDiscount> listCat) {
        mContext = context;
        list = listCat;


    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onBindViewHolder(ViewHolder holder, final int i) {
        info = list.get(i);
        holder.invoice_num.setText(info.getInv());
        // Both amounts use the default locale's NumberFormat, e.g. 2500.5 shows as 2,500.5 in an
        // English locale, with no currency prefix.
        holder.order_amnt.setText(NumberFormat.getInstance().format(info.getAmt()));
        holder.discount_amount.setText(NumberFormat.getInstance().format(info.getDiscount()));
        // A missing remark is shown as a row of dots so the cell is never blank; a present one is
        // trimmed first.
        if(info.getRemark()!=null){
        holder.discount_remark_txt.setText(String.valueOf(info.getRemark().trim()));
        }
        else{
        holder.discount_remark_txt.setText("....................");
        }
        // Rows alternate white on even positions and the other color resource on odd ones;
        // Context.getColor(int) exists from API 23, matching the TargetApi on this method.
        if(i%2==0){
            holder.container.setBackgroundColor(mContext.getColor(R.color.white));

        }
        else{
            holder.container.setBackgroundColor(mContext.getColor(R.color.color_D7D7D7));

        }

    }



    @Override
    public int getItemCount() {
        // Throws if the no-argument constructor was used, since the list is then null.
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                   int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.discount_list_item, parent, false);

        return new ViewHolder(v);

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView invoice_num, order_amnt, discount_amount, discount_remark_txt;
        protected View container;

        public ViewHolder(View v) {
            super(v);
            invoice_num = v.findViewById(R.id.invoice_num);
            order_amnt = v.findViewById(R.id.order_amnt);
            discount_amount = v.findViewById(R.id.discount_amount);
            discount_remark_txt = v.findViewById(R.id.discount_remark_txt);
            // container is the row's root view, tinted as a whole by the striping above.
            container = v;

        }


    }
}
