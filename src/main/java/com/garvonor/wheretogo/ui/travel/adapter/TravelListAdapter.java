/*
 * Displays a numbered list of NearbyImageBean travel entries, each showing a title, the author's
 * name and the day it was created. Binding only displays data, and the row number comes from the
 * adapter position rather than from any bean field.
 */
package com.garvonor.wheretogo.ui.travel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.TimeUtil;

public class TravelListAdapter extends BaseRecyclerAdapter<NearbyImageBean, TravelListAdapter.ViewHolder> {

    public TravelListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_travel_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean chooseBean = mList.get(position);
        // One-based ordinal taken from the position, so position 0 shows 1. It follows list order,
        // so inserting or reordering items renumbers the rows when they rebind.
        int indexCode = position + 1;
        holder.tv_code.setText(String.valueOf(indexCode));
        holder.tv_title.setText(chooseBean.getTitle());
        holder.tv_userName.setText(chooseBean.getUserName());
        // The creation time is formatted by TimeUtil with the year-month-day pattern.
        holder.tv_time.setText(TimeUtil.getTime(chooseBean.getCreateTime(), "yyyy-MM-dd"));
    }

    /**
     * Static holder that caches the four labels.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_code;
        private final TextView tv_title;
        private final TextView tv_userName;
        private final TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_userName = itemView.findViewById(R.id.tv_userName);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

}
