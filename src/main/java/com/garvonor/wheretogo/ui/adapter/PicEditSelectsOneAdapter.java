/*
 * Shows a grid of images and videos in which one entry can be marked as chosen, and passes taps
 * back through the click listener. bindHolder draws each bean in mList with its thumbnail and
 * selection icon. Taps only notify iClickListener and never change the selection. Selection
 * changes only when a caller invokes setChose, which redraws the whole list, and getPicIds then
 * reads the chosen beans back.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class PicEditSelectsOneAdapter extends BaseRecyclerAdapter<MatchingImageBean, PicEditSelectsOneAdapter.ViewHolder> {
    public PicEditSelectsOneAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_yj_pic_more_edit, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MatchingImageBean bean = mList.get(position);
        // Pic type 0 loads as an image from the upload host. Any other value is treated as a
        // video: its thumbnail URL comes from ToolUtils.videoPath and the play badge is shown.
        // Both branches set the badge visibility because a recycled holder keeps whatever the
        // previous item left.
        if (bean.getPicType() == 0) {
            Glide.with(context).load("http://cdn.photos.example/imageUploadPath3"+bean.getPicPath()).into(holder.iv_icon);
            holder.iv_video.setVisibility(View.GONE);

        } else {
            holder.iv_video.setVisibility(View.VISIBLE);
            Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).into(holder.iv_icon);

        }

        if (bean.isSelect()) {
            holder.iv_select.setImageResource(R.mipmap.xuan2);
        } else {
            holder.iv_select.setImageResource(R.mipmap.xuan1);
        }

        // The position is the one captured at this bind. A tap on the whole item goes to
        // onItemClickListener, while a tap on the select icon goes to onChoseListener.
        holder.itemView.setOnClickListener(v -> {
            if (iClickListener != null) {
                iClickListener.onItemClickListener(v,position);
            }
        });
        holder.iv_select.setOnClickListener(v -> {
            if (iClickListener != null) {
                iClickListener.onChoseListener(position);
            }
        });

    }

    /**
     * This is a single choice, not a toggle. Every bean is cleared first and then bean p is set,
     * so calling it again with the same p leaves that entry chosen.
     */
    public void setChose(int p){
        for (MatchingImageBean bean : mList) {
            bean.setSelect(false);
        }
        mList.get(p).setSelect(true);
        notifyDataSetChanged();
    }

    /**
     * Returns the selected beans themselves, in list order, in a new list, so adding to or
     * removing from the result does not change mList.
     */
    public List<MatchingImageBean> getPicIds(){
        List<MatchingImageBean> list = new ArrayList<>();
        for (MatchingImageBean bean : mList) {
            if(bean.isSelect()){
                list.add(bean);
            }
        }
        return list;
    }



    /**
     * The holder is an inner, non-static class so that it can read the adapter's context when it
     * sizes the cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_select, iv_icon, iv_video;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_select = itemView.findViewById(R.id.iv_select);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_video = itemView.findViewById(R.id.iv_video);
            RelativeLayout ll_top = itemView.findViewById(R.id.ll_top);
            ViewGroup.LayoutParams params = ll_top.getLayoutParams();
            // The cell is square, with a side of one third of the screen width minus 65 dp of
            // margins. On a 1080 px screen where dip2px(65) returns 195, each side is (1080 - 195)
            // / 3 = 295 px.
            params.width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 65)) / 3;
            params.height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 65)) / 3;
            ll_top.setLayoutParams(params);
        }
    }
}
