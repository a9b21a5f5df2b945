/*
 * Shows a list of CommonType entries as single text rows inflated from item_report, putting each
 * entry's name into tv_title. The base adapter supplies the list, inflater, context and click
 * listener, and this class only builds and fills the holders.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class ReportAdapter extends BaseRecyclerAdapter<CommonType, ReportAdapter.ViewHolder> {

    public ReportAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        CommonType bean = mList.get(position);
        // The first row is drawn in grey and every later row in the map_track colour. The colour
        // is set again on each bind because a recycled holder keeps the last colour it was given.
        if (position == 0) {
            holder.tv_title.setTextColor(ToolUtils.showColor(context, R.color.color999999));
        } else {
            holder.tv_title.setTextColor(ToolUtils.showColor(context, R.color.map_track));
        }
        holder.tv_title.setText(bean.getName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
