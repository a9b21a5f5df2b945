/*
 * Lists MyGroupListBean entries with the user name, the upload time as month-day and
 * hours:minutes:seconds, and the straight-line distance from the current location held by
 * AliMapLocation to the entry's coordinates.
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
import com.garvonor.wheretogo.gen.bean.MyGroupListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class GroupListAdapter extends BaseRecyclerAdapter<MyGroupListBean, GroupListAdapter.ViewHolder> {


    public GroupListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_group_list, parent, false);
        return new GroupListAdapter.ViewHolder(v);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MyGroupListBean bean = mList.get(position);
        holder.tv_name.setText(ToolUtils.getString(bean.getUserName()));
        // A latitude of exactly 0 is treated as no current position, and then the distance text is
        // not written in this binding.
        if(AliMapLocation.getLatitude()!=0){
            LatLng init = new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
            LatLng end = new LatLng(bean.getLatitude(), bean.getLongitude());
            // AMapUtils.calculateLineDistance returns the straight-line distance in metres.
            double dis = AMapUtils.calculateLineDistance(init, end);
            // Below 1000 the value is cut to whole metres, so 850.7 shows 850. From 1000 up it is
            // cut to whole kilometres, so 2999 shows 2.
            if(dis<1000d){//小于1000米
                holder.tv_distance.setText((int)dis+"米");
            }else {
                holder.tv_distance.setText((int)(dis/1000d)+"公里");
            }
        }
        // Formats the upload time with TimeUtil and the pattern "MM-dd HH:mm:ss"; no year is
        // shown.
        holder.tv_time.setText(TimeUtil.getTime(bean.getUploadTime(),"MM-dd HH:mm:ss"));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_distance;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_distance = itemView.findViewById(R.id.tv_distance);
        }
    }
}
