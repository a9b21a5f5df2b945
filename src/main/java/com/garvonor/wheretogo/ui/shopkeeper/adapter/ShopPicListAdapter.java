/*
 * Shows a grid of pictures and videos with a multi-select toggle on each tile and supports drag
 * reordering. A tap on the select icon toggles that bean, a tap on the tile goes to the listener,
 * and itemMove reorders mList in place. getPicIds joins the ids of the selected beans, while
 * getPicIdsSort joins every id in the current order, so after drags it reflects the new order.
 */
package com.garvonor.wheretogo.ui.shopkeeper.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.Collections;

public class ShopPicListAdapter extends BaseRecyclerAdapter<NearbyImageBean, ShopPicListAdapter.ViewHolder> {

    public boolean isEdit;

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public ShopPicListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_shop_pic_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        NearbyImageBean bean = mList.get(position);
        // Reset first because holders are recycled; only the video branch shows the badge again.
        holder.iv_video.setVisibility(View.GONE);
        // picType 0 is a still image loaded from the CDN prefix; any other value is treated as a
        // video whose thumbnail path comes from ToolUtils.videoPath.
        if (bean.getPicType() == 0) {
            Glide.with(context)
                    .load("http://cdn.appimages.example/imageUploadPath3" + bean.getPicPath())
                    .placeholder(R.mipmap.morentu)
                    .into(holder.iv_icon);
        } else {
            holder.iv_video.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ToolUtils.videoPath(bean.getPicPath()))
                    .placeholder(R.mipmap.morentu)
                    .into(holder.iv_icon);
        }
        holder.tv_name.setText(bean.getUserName());
        ViewGroup.MarginLayoutParams relLay = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Positions 2, 5, 8 and so on, the third tile of each group of three, get a 7dp end
        // margin; all others get 0, and both cases are set because holders are recycled.
        if ((position + 1) % 3 == 0) {
            relLay.setMarginEnd(ScreenUtil.dip2px(context, 7));
        } else {
            relLay.setMarginEnd(ScreenUtil.dip2px(context, 0));
        }
        // The icon shows the toggle state and is set in both branches for the same recycling
        // reason.
        if (bean.isSelect()) {
            holder.iv_select.setImageResource(R.mipmap.xuan4);
        } else {
            holder.iv_select.setImageResource(R.mipmap.xuan3);
        }
        holder.iv_select.setOnClickListener(v -> {
            // Reads the live position rather than the bound one, because itemMove only notifies a
            // move and does not rebind, so the captured position can be stale.
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                setChose(current);
            }
        });
        // A drag only moves rows, so the row tap also reads the holder's current position.
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                iClickListener.onItemClickListener(v, current);
            }
        });
    }

    /**
     * Moves one item by swapping neighbours step by step, which shifts the items in between by
     * one. For example, moving 1 to 3 in [A,B,C,D] gives A,C,B,D and then A,C,D,B, which matches
     * what notifyItemMoved tells the view.
     */
    public void itemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Toggles only this bean and leaves the others untouched, so any number can be selected at
     * once.
     */
    private void setChose(int position) {
        NearbyImageBean bean = mList.get(position);
        bean.setSelect(!bean.isSelect());
        notifyDataSetChanged();
    }

    public String getPicIds() {
        StringBuilder stringBuilder = new StringBuilder();
        for (NearbyImageBean bean : mList) {
            if (bean.isSelect()) {
                stringBuilder.append(bean.getId()).append(",");
            }
        }
        String str = stringBuilder.toString();
        // Drops the trailing comma; with nothing selected the result is an empty string. For
        // example, selected ids 5 and 9 give "5,9".
        if (!TextUtils.isEmpty(str)) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    public String getPicIdsSort() {
        StringBuilder stringBuilder = new StringBuilder();
        // Includes every bean whether or not it is selected, in the current order of mList after
        // any moves.
        for (NearbyImageBean bean : mList) {
            stringBuilder.append(bean.getId()).append(",");
        }
        String str = stringBuilder.toString();
        if (!TextUtils.isEmpty(str)) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final ImageView iv_select;
        private final ImageView iv_video;
        private final TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_select = itemView.findViewById(R.id.iv_select);
            iv_video = itemView.findViewById(R.id.iv_video);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
