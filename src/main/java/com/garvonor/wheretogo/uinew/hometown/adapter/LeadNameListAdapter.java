/*
 * Displays the members of one organization, with each row showing the bean's name and a circular
 * avatar. The avatar is loaded through GlideUtils from a fixed remote prefix followed by the
 * bean's avatar value. The listener passed to the constructor goes to BaseRecyclerAdapter;
 * LeadListAdapter supplies one that forwards item clicks as child clicks carrying the outer row
 * position.
 */
package com.garvonor.wheretogo.uinew.hometown.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;

public class LeadNameListAdapter extends BaseRecyclerAdapter<ManageOrganizationBean, LeadNameListAdapter.ViewHolder> {

    public LeadNameListAdapter(Context context, OnAdapterClickListenerImpl mIClickListener) {
        super(context, mIClickListener);
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_lear_name_jg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        ManageOrganizationBean bean = mList.get(position);
        holder.tv_name.setText(bean.getName());
        // The avatar value is appended to the fixed prefix with no separator added, so the URL is
        // exactly the prefix followed by the stored value.
        GlideUtils.loadImageCircle(context, "http://cdn.photoapp.example/imageUploadPath3" + bean.getAvatar(), holder.iv_photo);
    }

    /**
     * Static, because it holds only view references and needs nothing from the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;
        private final ImageView iv_photo;

        public ViewHolder(View inflate) {
            super(inflate);
            tv_name = inflate.findViewById(R.id.tv_name);
            iv_photo = inflate.findViewById(R.id.iv_photo);
        }
    }
}
