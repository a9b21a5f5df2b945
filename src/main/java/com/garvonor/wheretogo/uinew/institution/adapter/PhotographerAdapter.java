/*
 * Shows photographers as an avatar image and a user name. getHolder inflates the item layout, and
 * bindHolder loads the avatar through GlideUtils and sets the name from mList at the bound
 * position.
 */
package com.garvonor.wheretogo.uinew.institution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.uinew.institution.bean.OrganizationPhotographerListBean;
import com.garvonor.wheretogo.utils.GlideUtils;

public class PhotographerAdapter extends BaseRecyclerAdapter<OrganizationPhotographerListBean, PhotographerAdapter.ViewHolder> {


    public PhotographerAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_photographer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        OrganizationPhotographerListBean bean = mList.get(position);
        // The image address is a fixed base prefix followed by bean.avatar as stored, so avatar
        // must hold a path relative to that prefix.
        GlideUtils.loadImageCircle(context, "http://cdn.photo-host.example/imageUploadPath3"+bean.avatar, holder.iv_photo);
        holder.tv_name.setText(bean.userName);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_photo;
        private final TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }


}
