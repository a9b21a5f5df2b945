/*
 * Shows candidate pictures in a grid where each one can be ticked for adding to an album. Tapping
 * the tick circle reports onChoseListener and tapping the picture reports onItemClickListener,
 * both with the bound position. setChose flips an item's selection under a size cap. getPicIds and
 * getSelectNumber read back the ticked items for submission.
 */
package com.garvonor.wheretogo.uinew.pics.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.hjq.toast.ToastUtils;

public class PicsAddSelectAdapter extends BaseRecyclerAdapter<MatchingImageBean, PicsAddSelectAdapter.ViewHolder> {

    private int number = 5;
    /**
     * Applies to every row at once: 0 hides the video marker on all items, and any other value
     * shows it on all. setPicType does not notify, so the change appears as rows are next bound.
     */
    private int picType;

    public PicsAddSelectAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_pic_edit_2, parent, false));
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MatchingImageBean bean = mList.get(position);
        Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).error(R.mipmap.morentu).centerCrop().into(holder.iv_icon);
        if (bean.isSelect())
            holder.iv_select.setImageResource(R.mipmap.xuan2);
        else
            holder.iv_select.setImageResource(R.mipmap.xuan1);
        if (picType == 0) holder.iv_video.setVisibility(View.GONE);
        else holder.iv_video.setVisibility(View.VISIBLE);

        // Both lambdas capture the position the holder had at bind time.
        holder.iv_select.setOnClickListener(v -> {//选择
            if (iClickListener != null) {
                iClickListener.onChoseListener(position);
            }
        });

        holder.iv_icon.setOnClickListener(v -> {//预览
            if (iClickListener != null) {
                iClickListener.onItemClickListener(v, position);
            }
        });

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if ((position + 1) % number == 0)
            params.setMarginEnd(ScreenUtil.dip2px(context, 7));//右
        else
            params.setMarginEnd(ScreenUtil.dip2px(context, 0));//右
        // Unlike PicShowListZAdapter, any column count other than 7 or 5 falls back to 100dp.
        if (number == 7) holder.itemView.getLayoutParams().height = ScreenUtil.dip2px(context, 50);
        else if (number == 5) holder.itemView.getLayoutParams().height = ScreenUtil.dip2px(context, 70);
        else holder.itemView.getLayoutParams().height = ScreenUtil.dip2px(context, 100);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_select;
        private final ImageView iv_icon;
        private final ImageView iv_video;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
        }
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    /**
     * Only selecting is capped; deselecting always succeeds. size is the count supplied by the
     * caller, capped at 108 for type 105 or 106 and at 600 for any other type. For example, with
     * type 105 and size 108, tapping an unticked item shows the toast and leaves it unticked.
     */
    public void setChose(int position, int size, int type) {//选择
        MatchingImageBean bean = mList.get(position);
        if (type == 105 || type == 106) {
            if (!bean.isSelect() && size >= 108) {
                ToastUtils.show("图片总数不得超过108张");
                return;
            }
        } else {
            if (!bean.isSelect() && size >= 600) {
                ToastUtils.show("图片总数不得超过600张");
                return;
            }
        }
        bean.setSelect(!bean.isSelect());
        notifyItemChanged(position);
    }

    /**
     * Joins the picIds of ticked items in list order with commas and drops the trailing comma, so
     * ticked ids 12 and 40 give "12,40". With nothing ticked it returns an empty string.
     */
    public String getPicIds() {//获取提交图集选择图片ID
        StringBuilder s = new StringBuilder();
        for (MatchingImageBean bean : mList) {
            if (bean.isSelect())
                s.append(bean.getPicId()).append(",");
        }
        String str = s.toString();
        if (!TextUtils.isEmpty(str))
            str = str.substring(0, str.length() - 1);//去除尾部,
        return str;
    }

    public int getSelectNumber() {//获取提交图集选择图片ID数量
        int number = 0;
        for (MatchingImageBean bean : mList) {
            if (bean.isSelect())
                number++;
        }
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
        notifyDataSetChanged();
    }
}
