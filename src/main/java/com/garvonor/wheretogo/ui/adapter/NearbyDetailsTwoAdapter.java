/*
 * Shows a list of photo-backed navigation points, each row holding a rounded image, the point
 * name, the uploader's name and a navigation button. The base adapter supplies the context, the
 * inflater, the item list and the listener. Each bind loads the image from the item's picture path
 * and wires the button to report the row position. Taps on the button go back to the listener
 * given at construction.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class NearbyDetailsTwoAdapter extends BaseRecyclerAdapter<NearbyListBean.ShootingLocPicNavigationBean, NearbyDetailsTwoAdapter.ViewHolder> {

    public NearbyDetailsTwoAdapter(Context mContext, OnAdapterClickListenerImpl iClickListener) {
        super(mContext, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_detealis_two_nearby, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(final ViewHolder holder, final int position) {
        NearbyListBean.ShootingLocPicNavigationBean bean = mList.get(position);
        // The image URL is the fixed CDN prefix followed by the item's relative picPath, so
        // picPath must start where the prefix ends. The value 3 is passed to
        // GlideUtils.loadImageRound together with the target view.
        GlideUtils.loadImageRound(context, "http://cdn.photo.example/imageUploadPath3" + bean.getPicPath(), holder.iv_icon , 3);
        // Both text fields go through ToolUtils.getString instead of being set directly from the
        // bean.
        holder.tv_addressName.setText(ToolUtils.getString(bean.getPointName()));
        holder.tv_userName.setText(ToolUtils.getString(bean.getUserName()));
        // The listener is reassigned on each bind so that a recycled holder reports its current
        // position.
        holder.tv_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no listener was given, taps on the navigation button are ignored.
                if (iClickListener != null) {
                    iClickListener.onChoseListener(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_icon;
        private TextView tv_addressName;
        private TextView tv_userName;
        private TextView tv_navigation;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_addressName = itemView.findViewById(R.id.tv_addressName);
            tv_userName = itemView.findViewById(R.id.tv_userName);
            tv_navigation = itemView.findViewById(R.id.tv_navigation);
        }
    }

}
