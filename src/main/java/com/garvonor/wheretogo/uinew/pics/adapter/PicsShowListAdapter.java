/*
 * Shows a grid of matching images and videos. Each thumbnail is loaded with Glide from the path
 * that ToolUtils.videoPath returns, and a video marker is laid over items of type 1. The column
 * count in number (default 5) decides which cells get an end margin. setNumber changes that count
 * and rebinds every item so the margins follow it.
 */
package com.garvonor.wheretogo.uinew.pics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class PicsShowListAdapter extends BaseRecyclerAdapter<MatchingImageBean, PicsShowListAdapter.ViewHolder> {
    private int number = 5;

    public PicsShowListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pic_edit_3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MatchingImageBean bean = mList.get(position);

        Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).into(holder.iv_icon);

        // Only picType 1 shows the overlay icon. Any other value hides it, which also resets a
        // recycled holder.
        holder.iv_video.setVisibility(bean.getPicType() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (iClickListener != null) {
                iClickListener.onItemClickListener(v, position);
            }
        });

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams(); //取itemView当前的布局参数
        // The last cell of each row of number columns gets a 7dp end margin. With number 5,
        // positions 4, 9 and 14 match, because (4+1)%5 is 0. The else branch sets 0 so that a
        // recycled holder drops an earlier margin.
        if ((position + 1) % number == 0) {
            marginLayoutParams.setMarginEnd(ScreenUtil.dip2px(context, 7));
        } else {
            marginLayoutParams.setMarginEnd(ScreenUtil.dip2px(context, 0));
        }
    }

    /**
     * Must be non-zero, because bindHolder takes the position modulo this value.
     */
    public void setNumber(int number) {
        this.number = number;
        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final ImageView iv_video;

        public ViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_video = view.findViewById(R.id.iv_video);
        }
    }
}
