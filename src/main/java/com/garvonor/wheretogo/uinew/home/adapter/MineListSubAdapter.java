/*
 * Shows the sub-entries inside a MineListActivity category row as name and count pairs. The count
 * comes from one of two bean fields, chosen by the static MineListActivity.lookPage flag, and a
 * tap on either text sends the entry's position to the listener. That listener is set up by
 * MineListAdapter's ViewHolder, which adds the outer row position before passing the tap on.
 */
package com.garvonor.wheretogo.uinew.home.adapter;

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
import com.garvonor.wheretogo.uinew.home.MineListActivity;

public class MineListSubAdapter extends BaseRecyclerAdapter<NearbyImageBean, MineListSubAdapter.ViewHolder> {

    public MineListSubAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_name_list_sub, parent, false);
        return new ViewHolder(view, context, iClickListener);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        // lookPage is read on every bind, so rows bound after the flag changes show openPicCount
        // instead of picCount, or the reverse. Rows already on screen keep their old count until
        // they are rebound.
        int picCount = MineListActivity.lookPage ? bean.openPicCount : bean.picCount;
        holder.tv_name.setText(bean.getName());
        holder.tv_count.setText(picCount + " 张");
        // Both texts send the same position, so tapping the name or the count has the same effect.
        holder.tv_name.setOnClickListener(v -> iClickListener.onChoseListener(position));
        holder.tv_count.setOnClickListener(v -> iClickListener.onChoseListener(position));
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_count;


        public ViewHolder(@NonNull View itemView, Context context, OnAdapterClickListenerImpl iClickListener) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }
}
