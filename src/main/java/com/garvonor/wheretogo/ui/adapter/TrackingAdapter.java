/*
 * Lists saved places as rows, each with a rounded picture, the shoot location name, the buy time
 * and two actions. A tap on tv_dao calls the listener's onChoseListener and a tap on tv_edit calls
 * onDelItemListener, each with the bound position. What either action does is left to the
 * listener.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class TrackingAdapter extends BaseRecyclerAdapter<NavigationBean, TrackingAdapter.ViewHolder> {


    public TrackingAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_tracking, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NavigationBean bean = mList.get(position);
        // The picture path is appended to a fixed base address and loaded into iv_icon_one with a
        // corner value of 3.
        GlideUtils.loadImageRound(context, "http://cdn.photohost.example/imageUploadPath3" + bean.getPicPath(), holder.iv_icon_one, 3);
        holder.tv_name.setText(ToolUtils.getString(bean.getShootLocName()));
        holder.tv_time.setText(ToolUtils.getString(bean.getBuyTime()));
        // position is captured when the row is bound, so the listener gets the index from the last
        // bind.
        holder.tv_dao.setOnClickListener(view -> {
            if (iClickListener != null) {
                iClickListener.onChoseListener(position);
            }
        });
        // This handler calls the listener with no null check, so the adapter needs a non-null
        // listener before tv_edit is tapped.
        holder.tv_edit.setOnClickListener(view -> iClickListener.onDelItemListener(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_dao;
        private final ImageView iv_icon_one;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_edit;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_dao = itemView.findViewById(R.id.tv_dao);
            iv_icon_one = itemView.findViewById(R.id.iv_icon_one);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_edit = itemView.findViewById(R.id.tv_edit);
        }
    }
}
