/*
 * Lists saved tracks that can be resumed. Each row shows the first picture, the track name, the
 * end time with cumulative distance and duration, and how far the track's end point is from the
 * current location. Distances are in metres and are shown as metres or kilometres depending on
 * thresholds. No click handlers are attached in this adapter.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

public class MapDialogContinueTrackAdapter extends BaseRecyclerAdapter<SaveLocationBean, MapDialogContinueTrackAdapter.ViewHolder> {


    public MapDialogContinueTrackAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_navigation_continue_track, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        SaveLocationBean dataBean = mList.get(position);
        if (ToolUtils.isList(dataBean.getPicturesList())) {
            // Only the first picture's path is used, and it is loaded as is with no URL prefix.
            GlideUtils.loadImageRound(context, ToolUtils.getString(dataBean.getPicturesList().get(0).getPath()), holder.iv_icon_one, 3);
        } else {
            holder.iv_icon_one.setImageResource(R.mipmap.morentu);
        }

        holder.tv_name.setText(ToolUtils.getString(dataBean.getLocationName()));
        double metres = dataBean.getDistances();
        double km = metres / 1000;
        // From 10 km upward, the total shows whole kilometres; below that, the kilometre value
        // goes through ToolUtils.getDoubleOne. For example, 23456 m shows 23, while 5400 m passes
        // 5.4 to getDoubleOne.
        if (km >= 10) {

            // The cast applies before the division, so (int) metres / 1000 is integer division of whole
            // metres.
            holder.tv_time.setText("结束：" + getLastTime(dataBean.getLastTime()) + "  累计：" + (int) metres / 1000 + "km/" + TimeUtil.getTimeAlls(ToolUtils.getLongValue(dataBean.getCumulativeTime())));
        } else {
            holder.tv_time.setText("结束：" + getLastTime(dataBean.getLastTime()) + "  累计：" + ToolUtils.getDoubleOne(km) + "km/" + TimeUtil.getTimeAlls(ToolUtils.getLongValue(dataBean.getCumulativeTime())));
        }

        double distance = dataBean.getDistance();
        // The distance falls into three bands. Under 1000 m it shows truncated metres, so 845.7
        // shows 845m. Below 100000 m the kilometre value goes to getDoubleOne, so 1500 passes 1.5.
        // From 100000 m it shows whole kilometres by integer division, so 250400 shows 250km.
        if (distance < 1000) {
            holder.tv_meter.setText("轨迹终点距当前位置：" + (int) distance + "m");
        } else if (distance >= 1000 && distance < 100000) {
            holder.tv_meter.setText("轨迹终点距当前位置：" + ToolUtils.getDoubleOne(distance / 1000) + "km");
        } else {
            holder.tv_meter.setText("轨迹终点距当前位置：" + (int) distance / 1000 + "km");
        }

    }

    /**
     * Returns "--" for a null or empty time, so the end-time label is never blank.
     */
    private String getLastTime(String beginTime) {
        return TextUtils.isEmpty(beginTime) ? "--" : beginTime;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon_one;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_meter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon_one = itemView.findViewById(R.id.iv_icon_one);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_meter = itemView.findViewById(R.id.tv_meter);
        }
    }

}
