/*
 * Binds GroupListBean rows into the group list item layout: the user name, the formatted upload
 * time, and the distance from AliMapLocation's current position. The holder is static and keeps
 * its three text views final.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class GroupListNetAdapter extends BaseRecyclerAdapter<GroupListBean, GroupListNetAdapter.ViewHolder> {


    public GroupListNetAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_group_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        GroupListBean bean = mList.get(position);
        holder.tv_name.setText(ToolUtils.getString(bean.getUserName()));
        // Zero latitude means no fix yet, so the distance view is skipped and keeps whatever text
        // it had before.
        if(AliMapLocation.getLatitude()!=0){
            LatLng init = new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
            LatLng end = new LatLng(bean.getLatitude(), bean.getLongitude());
            // The result is in metres; the next branch picks which unit to show.
            double dis = AMapUtils.calculateLineDistance(init, end);
            // Both units are truncated, not rounded: 999.9 gives 999 metres and 1999 gives 1
            // kilometre.
            if(dis<1000d){//小于1000米
                holder.tv_distance.setText((int)dis+"米");
            }else {
                holder.tv_distance.setText((int)(dis/1000d)+"公里");
            }
        }
        // The pattern "MM-dd HH:mm:ss" gives month, day and time of day.
        holder.tv_time.setText(TimeUtil.getTime(bean.getUploadTime(),"MM-dd HH:mm:ss"));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_distance;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_distance = itemView.findViewById(R.id.tv_distance);
        }
    }
}
