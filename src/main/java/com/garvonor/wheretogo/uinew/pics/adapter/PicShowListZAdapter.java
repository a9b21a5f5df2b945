/*
 * Binds a grid of picture thumbnails. Each cell loads its picture path through ToolUtils.videoPath
 * with Glide, shows a video marker when picType is 1, and sizes itself from the column count.
 * setNumber lets the screen change the column count and rebinds every cell.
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

public class PicShowListZAdapter extends BaseRecyclerAdapter<MatchingImageBean, PicShowListZAdapter.ViewHolder> {

    /**
     * Expected to match the span count of the grid's layout manager, because the margin and height
     * rules below are computed from it.
     */
    private int number = 5;//一行几列

    public PicShowListZAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_pic_list_z, parent, false));
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MatchingImageBean bean = mList.get(position);
        Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).centerCrop().into(holder.iv_icon);
        holder.iv_video.setVisibility(bean.getPicType() == 1 ? View.VISIBLE : View.GONE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Only the last cell of each row gets a 7dp end margin. With 5 columns, positions 4, 9 and
        // 14 satisfy (position + 1) % 5 == 0.
        if ((position + 1) % number == 0)
            params.setMarginEnd(ScreenUtil.dip2px(context, 7));//右
        else
            params.setMarginEnd(ScreenUtil.dip2px(context, 0));//右
        // More columns give smaller cells: 3 columns give 100dp, 5 give 70dp and 7 give 50dp. Any
        // other count leaves the height as the layout set it.
        if (number == 3) holder.itemView.getLayoutParams().height = ScreenUtil.dip2px(context, 100);
        else if (number == 5) holder.itemView.getLayoutParams().height = ScreenUtil.dip2px(context, 70);
        else if (number == 7) holder.itemView.getLayoutParams().height = ScreenUtil.dip2px(context, 50);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final ImageView iv_video;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
        }
    }

    public void setNumber(int number) {
        this.number = number;
        notifyDataSetChanged();
    }
}
