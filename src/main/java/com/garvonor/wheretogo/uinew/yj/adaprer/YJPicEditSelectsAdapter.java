/*
 * Shows a grid of image and video thumbnails, each with a selection mark, and keeps the selection
 * on the MatchingImageBean objects in mList. bindHolder draws each cell from its bean's picture
 * type and select flag, and sends taps on the mark to onChoseListener and taps on the cell to
 * onItemClickListener. setChose changes the flags and rebinds every cell, and getPicIds collects
 * the selected beans. setSingle decides whether setChose acts as single or multiple choice, so it
 * should be set before selections begin.
 */
package com.garvonor.wheretogo.uinew.yj.adaprer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class YJPicEditSelectsAdapter extends BaseRecyclerAdapter<MatchingImageBean, YJPicEditSelectsAdapter.ViewHolder> {


    /**
     * 1 单选 其他多选
     */
    private int single = 0;

    public YJPicEditSelectsAdapter(Context context, OnAdapterClickListenerImpl viewHolderClick) {
        super(context, viewHolderClick);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_yj_pic_more_edit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        final MatchingImageBean image = mList.get(position);
        // picType 0 loads the path appended to the fixed image host and hides the video badge; any
        // other value shows the badge and loads the URL built by ToolUtils.videoPath.
        if (image.getPicType() == 0) {
            Glide.with(context).load("http://cdn.photos.example/imageUploadPath3" + image.getPicPath()).into(holder.iv_icon);
            holder.iv_video.setVisibility(View.GONE);
        } else {
            holder.iv_video.setVisibility(View.VISIBLE);
            Glide.with(context).load(ToolUtils.videoPath(image.getPicPath())).into(holder.iv_icon);
        }
        // Both branches set an icon because holders are reused, and a recycled cell would
        // otherwise keep the previous item's mark.
        if (image.isSelect()) {
            holder.iv_select.setImageResource(R.mipmap.xuan2);
        } else {
            holder.iv_select.setImageResource(R.mipmap.xuan1);
        }
        // The listener gets the position captured at bind time; this adapter does not change
        // selection on tap, so the caller decides whether to call setChose.
        holder.iv_select.setOnClickListener(v -> {
            if (iClickListener != null)
                iClickListener.onChoseListener(position);
        });
        holder.itemView.setOnClickListener(v -> {
            if (iClickListener != null)
                iClickListener.onItemClickListener(v, position);
        });
    }

    /**
     * In single mode every flag is cleared before pos is set, so with items 0 and 2 selected,
     * setChose(1) leaves only 1 selected. Otherwise pos flips, and calling it twice restores the
     * old state. In both modes pos must be a valid index or mList.get throws.
     */
    public void setChose(int pos) {
        if (single == 1) {
            for (MatchingImageBean bean : mList) {
                bean.setSelect(false);
            }
            mList.get(pos).setSelect(true);
            notifyDataSetChanged();
        } else {
            MatchingImageBean bean = mList.get(pos);
            bean.setSelect(!bean.isSelect());
            notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list of the selected beans in adapter order, empty when nothing is selected.
     */
    public List<MatchingImageBean> getPicIds() {
        List<MatchingImageBean> list = new ArrayList<>();
        for (MatchingImageBean bean : mList) {
            if (bean.isSelect()) {
                list.add(bean);
            }
        }
        return list;
    }

    public void setSingle(int single) {
        this.single = single;
    }

    /**
     * Non-static so the constructor can read the adapter's context for screen metrics.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_select;
        private final ImageView iv_icon;
        private final ImageView iv_video;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_select = itemView.findViewById(R.id.iv_select);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_video = itemView.findViewById(R.id.iv_video);
            RelativeLayout ll_top = itemView.findViewById(R.id.ll_top);
            ViewGroup.LayoutParams layoutParams = ll_top.getLayoutParams();
            // Each cell is a square whose side is a third of the screen width minus 65dp; on a
            // 1080px screen at density 3, 65dp is 195px, giving (1080 - 195) / 3 = 295px per side.
            layoutParams.width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 65)) / 3;
            layoutParams.height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 65)) / 3;
            ll_top.setLayoutParams(layoutParams);
        }
    }
}
