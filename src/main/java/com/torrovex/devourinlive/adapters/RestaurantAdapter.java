/*
 * Shows a UserBranchInfo list as rest_selection_item rows with the restaurant name, and forwards
 * row taps to a listener registered through setOnItemClickListenerCustom, passing the tapped view
 * and its position.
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
import com.torrovex.devourinlive.utils.models.UserBranchInfo;

import java.util.List;

public class RestaurantAdapter extends RecyclerView.Adapter<RestaurantAdapter.ViewHolder> {
    private Context mContext;
    private UserBranchInfo info;
    private List<UserBranchInfo> list;
    /**
     * Set only through setOnItemClickListenerCustom; it must be set before a row is tapped, since
     * onClick calls it without a null check.
     */
    private OnItemClickListener mItemClickListener;

    public RestaurantAdapter() {
    }

    public RestaurantAdapter(Context context, List<UserBranchInfo> listCat) {
        mContext = context;
        list = listCat;


    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onBindViewHolder(ViewHolder holder, final int position) {
        info = list.get(position);
        holder.rest_name.setText(info.getRest_name());

        // The position captured here is the one at bind time, so the listener receives the index
        // this row had when it was last bound.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, position);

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
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.rest_selection_item, parent, false);

        return new ViewHolder(v);

    }

    public void setOnItemClickListenerCustom(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    /**
     * Implemented by the caller to react to a row tap; position indexes the list passed to the
     * constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView rest_name;
        protected View container;

        public ViewHolder(View v) {
            super(v);
            rest_name = v.findViewById(R.id.rest_name);
            // The whole row is the click target, not just the name text.
            container = v;

        }


    }
}
