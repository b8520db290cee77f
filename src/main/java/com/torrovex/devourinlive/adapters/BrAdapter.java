/*
 * Shows one row per SalesInfo in a RecyclerView, inflating branch_list_item and filling its money
 * and count fields, and turns six tiles of each row into buttons that call back into the
 * DashBoardFragment. onCreateViewHolder inflates a row and the ViewHolder looks up its views once;
 * onBindViewHolder then fills them for a list position. Each click handler reads its SalesInfo
 * back from the tile's tag and passes the fragment a one-element branch array built from getBr()
 * together with the figure shown on that tile.
 */
package com.torrovex.devourinlive.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovex.devourinlive.R;
import com.torrovex.devourinlive.fragments.DashBoardFragment;
import com.torrovex.devourinlive.utils.models.SalesInfo;

import java.text.NumberFormat;
import java.util.List;

public class BrAdapter extends RecyclerView.Adapter<BrAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Overwritten on every bind, so it only holds the last bound item; the click handlers below
     * read their row's item from the view tag instead of this field.
     */
    private SalesInfo info;
    private List<SalesInfo> list;
    private DashBoardFragment lis;


    /**
     * Leaves the list, context and listener unset; getItemCount and onBindViewHolder dereference
     * them, so the three-argument constructor is the usable one.
     */
    public BrAdapter() {
    }

    public BrAdapter(Context context, List<SalesInfo> listCat, DashBoardFragment listener) {
        mContext = context;
        list = listCat;
        lis = listener;

    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onBindViewHolder(ViewHolder holder, final int i) {
        info = list.get(i);
     // Tagging each tile with its own row's item lets a handler find the right SalesInfo after
     // later binds have replaced the info field or the holder was recycled to another position.
     holder.total_sales_llayout.setTag(info);
     holder.total_dis_llayout.setTag(info);
     holder.can_llayout.setTag(info);
     holder.can_order_llayout.setTag(info);
     holder.orders_llayout.setTag(info);
     holder.nc_llayout.setTag(info);
     // Money figures get the rs_symb string as prefix plus locale grouping, e.g. 1234567 shows as
     // 1,234,567 in an English locale.
     holder.ttl_sls_value_txt.setText(mContext.getResources().getString(R.string.rs_symb)+NumberFormat.getInstance().format(info.getS()));
     // The head count is the sum of getNcpx() and getSpx(), e.g. 3 and 5 give 8, formatted the
     // same way.
     holder.ttl_pax_value_txt.setText(NumberFormat.getInstance().format(info.getNcpx()+info.getSpx()));
     holder.discount_value_txt.setText(mContext.getResources().getString(R.string.rs_symb)+NumberFormat.getInstance().format(info.getD()) );
     // Counts go through String.valueOf with no grouping, so 1500 shows as 1500 where a money
     // field would show 1,500.
     holder.orders_value_txt.setText(String.valueOf(info.getOc()));
     holder.nc_order_txt.setText(String.valueOf(info.getNcc()));
     holder.nc_amnt_txt.setText(mContext.getResources().getString(R.string.rs_symb)+NumberFormat.getInstance().format(info.getNcs()));
     holder.cancel_order_txt.setText(String.valueOf(info.getCc()));
     holder.cancel_amn_txt.setText(mContext.getResources().getString(R.string.rs_symb)+NumberFormat.getInstance().format(info.getCs()));

        holder.total_sales_llayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesInfo item=(SalesInfo)v.getTag();
                // The fragment callbacks take an array of branch ids; a tap on one row always
                // sends exactly one.
                int[] branch=new int[]{item.getBr()};
                lis.getTotalSalesData(branch,item.getS());
            }

        });

     holder.total_dis_llayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            SalesInfo item=(SalesInfo)v.getTag();
            int[] branch=new int[]{item.getBr()};
            lis.getTotalDiscountData(branch,item.getD());

        }

    });

     holder.can_llayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             SalesInfo item=(SalesInfo)v.getTag();
             int[] branch=new int[]{item.getBr()};
             // Both cancel tiles call getCancelledInfo: this one passes false with getCs(), the
             // order-count tile below passes true with getCc().
             lis.getCancelledInfo(branch,false,item.getCs());

         }

     });

     holder.can_order_llayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             SalesInfo item=(SalesInfo)v.getTag();
             int[] branch=new int[]{item.getBr()};
             lis.getCancelledInfo(branch,true,item.getCc());

         }

     });

     holder.orders_llayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             SalesInfo item=(SalesInfo)v.getTag();
             int[] branch=new int[]{item.getBr()};
             lis.getOtypeInfo(branch,item.getOc());

         }

     });

     holder.nc_llayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             SalesInfo item=(SalesInfo)v.getTag();
             int[] branch=new int[]{item.getBr()};
             lis.getNCReport(branch, item.getNcs());

         }

     });


    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                   int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; inflating against parent
        // still applies its layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.branch_list_item, parent, false);

        return new ViewHolder(v);

    }

    /**
     * Holds the six clickable layouts and eight text fields of one row, found once so binding does
     * no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView  ttl_sls_value_txt,ttl_pax_value_txt,discount_value_txt,cancel_amn_txt, nc_amnt_txt,orders_value_txt,cancel_order_txt,nc_order_txt;
        protected LinearLayout  total_sales_llayout,total_dis_llayout,can_llayout,nc_llayout,orders_llayout,can_order_llayout;

        public ViewHolder(View v) {
            super(v);
            ttl_sls_value_txt =  v.findViewById(R.id.ttl_sls_value_txt);
            ttl_pax_value_txt =  v.findViewById(R.id.ttl_pax_value_txt);
            discount_value_txt= v.findViewById(R.id.discount_value_txt);
            cancel_amn_txt = v.findViewById(R.id.cancel_amn_txt);
            nc_amnt_txt = v.findViewById(R.id.nc_amnt_txt);
            orders_value_txt  = v.findViewById(R.id.orders_value_txt);
            cancel_order_txt  = v.findViewById(R.id.cancel_order_txt);
            nc_order_txt  = v.findViewById(R.id.nc_order_txt);
            total_sales_llayout=v.findViewById(R.id.total_sales_llayout);
            total_dis_llayout=v.findViewById(R.id.total_dis_llayout);
            can_llayout=v.findViewById(R.id.can_llayout);
            nc_llayout=v.findViewById(R.id.nc_llayout);
            orders_llayout=v.findViewById(R.id.orders_llayout);
            can_order_llayout=v.findViewById(R.id.can_order_llayout);


        }


    }
}
