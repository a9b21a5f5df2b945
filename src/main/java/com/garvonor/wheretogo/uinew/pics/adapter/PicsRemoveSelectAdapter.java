/*
 * Shows the pictures of a shared album in a grid where the user ticks the ones to remove. Tapping
 * either the tick circle or the whole cell reports onItemClickListener with the bound position,
 * and setChose flips that item's selection. getPicIds and getSelectNumber then give the ticked ids
 * and their count.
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
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class PicsRemoveSelectAdapter extends BaseRecyclerAdapter<NearbyImageBean, PicsRemoveSelectAdapter.ViewHolder> {

    private int number = 5;

    public PicsRemoveSelectAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_pics_share_remove, parent, false));
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).into(holder.iv_icon);
        // The video marker is decided per item from its own picType, where 1 means shown.
        if (bean.getPicType() == 1) holder.iv_video.setVisibility(View.VISIBLE);
        else holder.iv_video.setVisibility(View.GONE);

        if (bean.isSelect())
            holder.iv_select.setImageResource(R.mipmap.xuan2);
        else
            holder.iv_select.setImageResource(R.mipmap.xuan1);
        // Both targets report the same callback with the same position; only the view passed in
        // differs.
        holder.iv_select.setOnClickListener(v -> {
            if (iClickListener != null) {
                iClickListener.onItemClickListener(v, position);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (iClickListener != null) {
                iClickListener.onItemClickListener(v, position);
            }
        });
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The last column of each row gets a 7dp end margin, for example positions 4 and 9 when
        // number is 5. This adapter leaves cell height to the layout.
        if ((position + 1) % number == 0)
            params.setMarginEnd(ScreenUtil.dip2px(context, 7));//右
        else
            params.setMarginEnd(ScreenUtil.dip2px(context, 0));//右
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

    /**
     * size is not used here, so selection for removal has no cap.
     */
    public void setChose(int position, int size) {//选择
        NearbyImageBean bean = mList.get(position);
        bean.setSelect(!bean.isSelect());
        notifyItemChanged(position);
    }

    /**
     * Uses the same joining as the add adapter: ticked picIds in list order, separated by commas,
     * with the trailing comma removed. It returns an empty string when nothing is ticked.
     */
    public String getPicIds() {//获取提交图集选择图片ID
        StringBuilder s = new StringBuilder();
        for (NearbyImageBean bean : mList) {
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
        for (NearbyImageBean bean : mList) {
            if (bean.isSelect())
                number++;
        }
        return number;
    }

    /**
     * Rebinds all rows so that the margins follow the new column count.
     */
    public void setNumber(int number) {
        this.number = number;
        notifyDataSetChanged();
    }
}
