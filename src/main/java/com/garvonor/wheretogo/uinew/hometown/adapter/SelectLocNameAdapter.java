/*
 * Groups location entries: each outer row shows an entry's name and nests a SelectLocJgAdapter
 * listing that entry's getChildren(). Each outer ViewHolder creates its inner adapter once, and
 * bindHolder swaps in the children of whichever entry the holder now displays. Taps inside an
 * inner list reach this adapter's listener as onChildListener(outer layout position, inner
 * position), so the host indexes the outer data list first and then that item's children.
 */
package com.garvonor.wheretogo.uinew.hometown.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class SelectLocNameAdapter extends BaseRecyclerAdapter<ManageOrganizationBean, SelectLocNameAdapter.ViewHolder> {

    public SelectLocNameAdapter(Context context, OnAdapterClickListenerImpl mIClickListener) {
        super(context, mIClickListener);
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_select_loc_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        ManageOrganizationBean bean = mList.get(position);
        // Unlike LeadListAdapter, the header text comes from getName() and the nested data from
        // getChildren(), not from getOrganizationName() and getDicPubs().
        holder.set_num_text.setText(bean.getName());
        holder.jgAdapter.setData(bean.getChildren());
    }


    /**
     * Inner (non-static) class, so the click callback can reach the outer adapter's
     * iClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView set_num_text;
        private final SelectLocJgAdapter jgAdapter;

        public ViewHolder(View inflate) {
            super(inflate);
            set_num_text = inflate.findViewById(R.id.set_num_text);


            RecyclerView recycle = inflate.findViewById(R.id.recycle);
            // Each nested RecyclerView gets its own vertical LinearLayoutManager, because a layout
            // manager cannot be shared between RecyclerViews.
            recycle.setLayoutManager(new LinearLayoutManager(recycle.getContext()));
            jgAdapter = new SelectLocJgAdapter(recycle.getContext(), new OnAdapterClickListenerImpl() {
                @Override
                public void onItemClickListener(View v, int position) {
                    // For example, tapping the third person in the second group sends (1, 2) when
                    // layout and adapter positions agree.
                    iClickListener.onChildListener(getLayoutPosition(), position);
                }
            });
            recycle.setAdapter(jgAdapter);
        }
    }
}
