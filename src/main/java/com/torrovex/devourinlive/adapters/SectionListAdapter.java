/*
 * Lists MenuInfo records as sectionsale_list_item rows with item name, quantity and total,
 * alternating row backgrounds by position; it has no click handling.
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
import com.torrovex.devourinlive.utils.models.MenuInfo;

import java.text.NumberFormat;
import java.util.List;

public class SectionListAdapter  extends RecyclerView.Adapter<SectionListAdapter.ViewHolder> {
    private Context mContext;
    private List<MenuInfo> list;
    private MenuInfo info;

    public SectionListAdapter() {
    }

    public SectionListAdapter(Context context, List<MenuInfo> listCat) {
        mContext = context;
        list = listCat;


    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onBindViewHolder(ViewHolder holder, final int i) {
        info = list.get(i);
          holder.item_name.setText(info.getName());
        // Quantity and total both use the default locale NumberFormat, e.g. a total of 12000 shows
        // as 12,000 in an English locale, with no currency prefix unlike BrAdapter's money fields.
        holder.item_qty.setText(NumberFormat.getInstance().format(info.getQty()));
        holder.ttl_sales.setText(NumberFormat.getInstance().format(info.getTot()));
        // Row 0 is white, row 1 uses the other color resource, row 2 white again;
        // Context.getColor(int) needs API 23, matching the TargetApi on this method.
        if(i%2==0){
            holder.container.setBackgroundColor(mContext.getColor(R.color.white));

        }
        else{
            holder.container.setBackgroundColor(mContext.getColor(R.color.color_D7D7D7));

        }

    }



    @Override
    public int getItemCount() {
        // Requires the list from the two-argument constructor; the no-argument constructor leaves
        // it null.
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                   int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.sectionsale_list_item, parent, false);

        return new ViewHolder(v);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView item_name, item_qty,ttl_sales;
        protected View container;

        public ViewHolder(View v) {
            super(v);
            item_name = v.findViewById(R.id.item_name);
            item_qty =  v.findViewById(R.id.item_qty);
            ttl_sales  = v.findViewById(R.id.ttl_sales);
            // Keeps the root view so striping colors the whole row.
            container=v;


        }


    }

}
