package com.garvonor.wheretogo.ui.trip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.utils.ToolUtils;

/**
 * Grid of the countries, provinces or cities a tour line belongs to, each shown by its name; a tap
 * reaches the listener through the row click of the base adapter.
 */
public class SubjectionEditAdapter extends BaseRecyclerAdapter<RegionBean, SubjectionEditAdapter.ViewHolder> {

    public SubjectionEditAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_list_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        // Only the name is shown; nothing else from the region is bound.
        RegionBean item = mList.get(position);
        holder.name.setText(ToolUtils.getString(item.getName()));
    }

    /**
     * Static, since the holder needs nothing from the adapter; clicks are wired by the base
     * adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
