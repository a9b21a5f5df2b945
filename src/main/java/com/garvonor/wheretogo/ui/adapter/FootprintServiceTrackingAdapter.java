/*
 * Renders track records as cards with up to two thumbnails, the track name, its start date and,
 * depending on the type given to the constructor, the photographer and first address. Picture IDs
 * from getImageAll are appended to a fixed image base path and loaded with rounded corners through
 * GlideUtils, with the morentu drawable for any slot that has no picture. Text fields come from
 * the TraceDetailsBean returned by getTraceDetails.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NoteTrackListBean;
import com.garvonor.wheretogo.bean.TraceDetailsBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class FootprintServiceTrackingAdapter extends BaseRecyclerAdapter<NoteTrackListBean, FootprintServiceTrackingAdapter.ViewHolder> {
    /**
     * Set once in the constructor: 1 hides the user-name and address lines, any other value shows
     * them.
     */
    private int type;

    public FootprintServiceTrackingAdapter(Context context, int type, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
        this.type = type;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mytrackings, parent,
                false);
        return new ViewHolder(view);
    }


    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NoteTrackListBean list = mList.get(position);
        // Each image slot is set in both branches so a recycled view never keeps the previous
        // row's picture; with one picture, slot two shows morentu.
        if (list.getImageAll().size() > 0) {
            GlideUtils.loadImageRound(context, ToolUtils.getString("http://cdn.images.example/imageUploadPath3" + list.getImageAll().get(0).getPicId()), holder.iv_icon_one, 3);
        } else {
            holder.iv_icon_one.setImageResource(R.mipmap.morentu);
        }
        if (list.getImageAll().size() > 1) {
            GlideUtils.loadImageRound(context, ToolUtils.getString("http://cdn.images.example/imageUploadPath3" + list.getImageAll().get(1).getPicId()), holder.iv_icon_two, 3);
        } else {
            holder.iv_icon_two.setImageResource(R.mipmap.morentu);
        }
        TraceDetailsBean bean = list.getTraceDetails();
        holder.tv_name.setText(ToolUtils.getString(bean.getTraceName()));
        // The label prefix is fixed text; TimeUtil formats recordDate down to the minute.
        holder.tv_time.setText("起始日期：" + TimeUtil.getTime(bean.getRecordDate(), "yyyy-MM-dd HH:mm"));
        // Visibility is set on every bind rather than once, so recycled views always match this
        // adapter's type.
        if (type == 1) {
            holder.tv_userName.setVisibility(View.GONE);
            holder.tv_address.setVisibility(View.GONE);
        } else {
            holder.tv_userName.setVisibility(View.VISIBLE);
            holder.tv_address.setVisibility(View.VISIBLE);
            // Address and user name are filled only when shown; with type 1 the hidden views keep
            // whatever text they last had.
            holder.tv_address.setText(ToolUtils.getString(bean.getFirstAddress()));
            holder.tv_userName.setText("摄影师：" + ToolUtils.getString(bean.getUserName()));
        }
    }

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
