/*
 * Binds TraceDetailsBean items to the same item_mytrackings card as the track lists, reading
 * pictures from getTracePicInfo and always hiding the user-name and address lines. Up to two
 * picture IDs are appended to the image base path and loaded with rounded corners through
 * GlideUtils, and morentu fills any slot with no picture.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.TraceDetailsBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class FootprintServiceTrackingBaseInfoAdapter extends BaseRecyclerAdapter<TraceDetailsBean, FootprintServiceTrackingBaseInfoAdapter.ViewHolder> {

    public FootprintServiceTrackingBaseInfoAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mytrackings, parent,
                false);
        return new ViewHolder(view);
    }


    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        TraceDetailsBean bean = mList.get(position);
        // Both slots are set on every bind: with zero pictures both show morentu, with one only
        // the second does, and with more than two only the first two are loaded.
        if (bean.getTracePicInfo().size() > 0) {
            GlideUtils.loadImageRound(context, ToolUtils.getString("http://cdn.images.example/imageUploadPath3" + bean.getTracePicInfo().get(0).getPicId()), holder.iv_icon_one, 3);
        } else {
            holder.iv_icon_one.setImageResource(R.mipmap.morentu);
        }
        if (bean.getTracePicInfo().size() > 1) {
            GlideUtils.loadImageRound(context, ToolUtils.getString("http://cdn.images.example/imageUploadPath3" + bean.getTracePicInfo().get(1).getPicId()), holder.iv_icon_two, 3);
        } else {
            holder.iv_icon_two.setImageResource(R.mipmap.morentu);
        }
        holder.tv_name.setText(ToolUtils.getString(bean.getTraceName()));
        // Same start-date label and minute-precision format as the service track list.
        holder.tv_time.setText("起始日期：" + TimeUtil.getTime(bean.getRecordDate(), "yyyy-MM-dd HH:mm"));
        // These views exist in the shared layout but have no data here, so they are hidden on
        // every bind.
        holder.tv_userName.setVisibility(View.GONE);
        holder.tv_address.setVisibility(View.GONE);
    }

    /**
     * All six views are looked up, including the two this adapter only hides, because the layout
     * is shared.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon_one;
        private final ImageView iv_icon_two;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_userName;
        private final TextView tv_address;

        public ViewHolder(View view) {
            super(view);
            iv_icon_one = view.findViewById(R.id.iv_icon_one);
            iv_icon_two = view.findViewById(R.id.iv_icon_two);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_userName = view.findViewById(R.id.tv_userName);
            tv_address = view.findViewById(R.id.tv_address);
        }
    }

}
