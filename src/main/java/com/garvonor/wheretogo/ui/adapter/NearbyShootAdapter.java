/*
 * Fills a grid of nearby photos and videos, each cell holding a thumbnail, an uploader name and an
 * optional badge taken from the item's freeNavigation value. The base adapter provides the
 * context, the inflater and the item list. bindHolder first picks the media source from picType.
 * It then sets the badge and finally adjusts the cell's end margin by its column position. Because
 * holders are recycled, every visibility and margin is set on each bind rather than only when it
 * changes.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class NearbyShootAdapter extends BaseRecyclerAdapter<NearbyImageBean, NearbyShootAdapter.ViewHolder> {

    public NearbyShootAdapter(Context mContext, OnAdapterClickListenerImpl iClickListener) {
        super(mContext, iClickListener);

    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_nearby_shoot, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Only caches the views found in the item layout; all per-item state is applied in bindHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        private final ImageView iv_icon,iv_state,iv_video ;
        private final TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_state = itemView.findViewById(R.id.iv_state);
            iv_video = itemView.findViewById(R.id.iv_video);

            tv_name = itemView.findViewById(R.id.tv_name);


        }
    }
    @Override
    protected void bindHolder(final ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        // The video marker is hidden first because a recycled holder may still show it from a
        // video item, and only the video branch turns it back on.
        holder.iv_video.setVisibility(View.GONE);
        // A picType of 0 loads a still image from the CDN prefix plus picPath. Any other value
        // loads through ToolUtils.videoPath and shows the video marker. Both branches show the
        // morentu placeholder while loading.
        if(bean.getPicType()==0){
            Glide.with(context)
                    .load("http://cdn.photo.example/imageUploadPath3"+bean.getPicPath())
                    .placeholder(R.mipmap.morentu)
                    .into(holder.iv_icon);
        }else {
            holder.iv_video.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ToolUtils.videoPath(bean.getPicPath()))
                    .placeholder(R.mipmap.morentu)
                    .into(holder.iv_icon);
        }

        holder.tv_name.setText(bean.getUserName());
        // A freeNavigation of "1" shows the gps badge and "2" shows the free badge. Any other
        // value hides the badge, so a recycled cell never keeps an old one.
        if(ToolUtils.getString(bean.getFreeNavigation()).equals("1")){
            holder.iv_state.setVisibility(View.VISIBLE);
            holder.iv_state.setImageResource(R.mipmap.gps);
        }else if(ToolUtils.getString(bean.getFreeNavigation()).equals("2")){
            holder.iv_state.setVisibility(View.VISIBLE);
            holder.iv_state.setImageResource(R.mipmap.free);
        }else {
            holder.iv_state.setVisibility(View.GONE);
        }

        // the last item of every row of three gets an end margin
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // With three columns, positions 2, 5, 8 and so on satisfy (position+1)%3==0 and get 7dp;
        // for example (2+1)%3 is 0. Every other position is set back to 0, which clears a margin
        // left over from a recycled last-column cell.
        if((position+1)%3==0){
            layoutParams.setMarginEnd(ScreenUtil.dip2px(context,7));
        }else {
            layoutParams.setMarginEnd(ScreenUtil.dip2px(context,0));
        }



    }
}
