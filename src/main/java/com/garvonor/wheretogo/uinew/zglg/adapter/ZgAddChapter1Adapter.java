/*
 * Binds a list of NearbyImageBean items to rows inflated from item_custom_line_zg_1, showing each
 * item's title in one TextView. The list, inflater and click listener come from
 * BaseRecyclerAdapter, and this adapter attaches no click handling of its own.
 */
package com.garvonor.wheretogo.uinew.zglg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class ZgAddChapter1Adapter extends BaseRecyclerAdapter<NearbyImageBean, ZgAddChapter1Adapter.ViewHolder> {

    public ZgAddChapter1Adapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ZgAddChapter1Adapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_custom_line_zg_1, parent, false);
        return new ZgAddChapter1Adapter.ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        // The position is used directly as an index into mList, so it must lie inside the list the
        // base adapter holds.
        NearbyImageBean bean = mList.get(position);
        holder.name.setText(bean.getTitle());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        public ViewHolder(View view) {
            super(view);
            //讲解系列名称
            name = view.findViewById(R.id.name);
        }

    }
}
