/*
 * Lists SaveLocationBean entries in the shared item_mytrackings card, with the location name, save
 * time and up to two pictures. Image paths are taken as they are from each picture's getPath
 * rather than built from an ID, loaded with rounded corners through GlideUtils, with morentu for
 * any empty slot. The user-name and address views are never looked up or changed.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class FootprintTrackingAdapter extends BaseRecyclerAdapter<SaveLocationBean, FootprintTrackingAdapter.ViewHolder> {

    public FootprintTrackingAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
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
        SaveLocationBean bean = mList.get(position);
        // Zero pictures leaves both slots on morentu, one picture fills only the first slot, and
        // pictures beyond the second are not shown.
        if (bean.getPicturesList().size()>0){
            GlideUtils.loadImageRound(context, ToolUtils.getString(bean.getPicturesList().get(0).getPath()), holder.iv_icon_one,3);
        }else{
            holder.iv_icon_one.setImageResource(R.mipmap.morentu);
        }
        if (bean.getPicturesList().size() > 1) {
            GlideUtils.loadImageRound(context, ToolUtils.getString(bean.getPicturesList().get(1).getPath()), holder.iv_icon_two,3);
        } else {
            holder.iv_icon_two.setImageResource(R.mipmap.morentu);
        }
        holder.tv_name.setText(ToolUtils.getString(bean.getLocationName()));
        // getSaveTime is displayed as stored, with no date formatting applied here.
        holder.tv_time.setText(ToolUtils.getString(bean.getSaveTime()));
    }

    /**
     * Only four of the layout's views are bound; the user-name and address lines stay as the
     * layout inflates them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon_one;
        private final ImageView iv_icon_two;
        private final TextView tv_name;
        private final TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            iv_icon_one = view.findViewById(R.id.iv_icon_one);
            iv_icon_two = view.findViewById(R.id.iv_icon_two);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

}
