/*
 * Binds NearbyImageBean items into item_attention2 rows, each showing a circular avatar, a user
 * name and a picture count. Row data comes from mList in the base adapter. A tap anywhere on a
 * row's layout reports that row's position to the click listener passed in at construction.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;

public class Attention2Adapter extends BaseRecyclerAdapter<NearbyImageBean, Attention2Adapter.ViewHolder> {

    public Attention2Adapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_attention2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        // The avatar is a relative path joined to a fixed image host prefix before GlideUtils
        // loads it clipped to a circle.
        GlideUtils.loadImageCircle(context, "http://cdn.images.example/imageUploadPath3" + bean.getAvatar(), holder.iv_photo);
        holder.tv_name.setText(bean.getUserName());
        // Concatenating with an empty string turns the int count into text; passing the int alone
        // would make TextView treat it as a string resource id.
        holder.tv_count.setText(bean.picCount+"");

        // The lambda captures the position given at bind time, so onChildListener is not used here
        // and onChoseListener receives the index the row had when it was last bound.
        holder.layout.setOnClickListener(view -> {
            iClickListener.onChoseListener(position);
        });
    }

    /**
     * Looks up the four child views once per inflated row, so bindHolder can reuse them without
     * searching the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private ImageView iv_photo;
        private TextView tv_name;
        private TextView tv_count;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
