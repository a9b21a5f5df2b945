/*
 * Binds track records (NavigationBean) into item_navigation_continue_track rows of a RecyclerView,
 * using the list and inflater held by BaseRecyclerAdapter. Each row gets a rounded cover image or
 * a default one, the track name, a summary line, and the distance from the current position to the
 * track's end point. The summary line holds the end time, the total distance and the duration.
 * Both distances arrive in metres and are formatted according to their size. No click handlers are
 * attached here.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class MapDialogContinueTrackNetAdapter extends BaseRecyclerAdapter<NavigationBean, MapDialogContinueTrackNetAdapter.ViewHolder> {

    public MapDialogContinueTrackNetAdapter(Context context, OnAdapterClickListenerImpl iAdapterClickListenerImpl) {
        super(context, iAdapterClickListenerImpl);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_navigation_continue_track, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NavigationBean bean = mList.get(position);
        //设置标题图片
        if(!TextUtils.isEmpty(bean.getPicId())){
            GlideUtils.loadImageRound(context,"http://cdn.photos.example/imageUploadPath3"+bean.getPicId(),holder.iv_icon_one,3);
        }else {
            GlideUtils.loadImageRound(context,R.mipmap.morentu,holder.iv_icon_one,3);
        }
        holder.tv_name.setText(ToolUtils.getString(bean.getTraceName()));
        double distance = bean.getDistance();
        // Totals of 10 km or more show whole kilometres. The cast to int applies before the
        // division, so 12345.6 m becomes 12345 / 1000 = 12. Smaller totals pass the kilometre
        // value to ToolUtils.getDoubleOne; for example, 3456 m passes 3.456.
        if((distance / 1000)  >= 10){
            holder.tv_time.setText("结束："+getLastTime(bean.getLastTime())+"  累计："+(int)distance / 1000+"km/"+ TimeUtil.getTimeAlls(bean.getDuration()));
        }else{
            holder.tv_time.setText("结束："+getLastTime(bean.getLastTime())+"  累计："+ToolUtils.getDoubleOne((distance / 1000))+"km/"+ TimeUtil.getTimeAlls(bean.getDuration()));
        }
        double distances = bean.getDistances();
        // Three ranges apply. Under 1000 m shows truncated metres, so 850.7 gives 850m. From 1000
        // m up to 100000 m the kilometre value goes through getDoubleOne. Beyond that, integer
        // division gives whole kilometres, so 123456 gives 123km.
        if(distances < 1000){
            holder.tv_meter.setText("轨迹终点距当前位置："+(int)distances+"m");
        }else if(distances >=1000 && distances < 100000){
            holder.tv_meter.setText("轨迹终点距当前位置："+ToolUtils.getDoubleOne((distances / 1000))+"km");
        }else {
            holder.tv_meter.setText("轨迹终点距当前位置："+(int)distances / 1000+"km");
        }
    }

    /**
     * A null or empty end time becomes "--", so the summary line never shows a blank or the text
     * "null" produced by string concatenation.
     */
    private String getLastTime(String time){
        if(TextUtils.isEmpty(time)){
            return "--";
        }else {
            return time;
        }
    }

    /**
     * Holds the four views of one row; they are looked up once per inflated layout.
     */
    public  static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon_one;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_meter;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon_one = itemView.findViewById(R.id.iv_icon_one);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_meter = itemView.findViewById(R.id.tv_meter);
        }
    }
}
