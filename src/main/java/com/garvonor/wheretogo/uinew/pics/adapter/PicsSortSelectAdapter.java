/*
 * Backs a reorderable grid of NearbyImageBean pictures whose column count (number, default 5) sets
 * each cell's end margin and row height. itemMove reorders the list in place during drags run by
 * PicsSortItemDragCallback, which checks the public isEdit flag before it allows a drag. Selection
 * toggling is capped by a total the caller passes in. getPicIds joins every item's picId in the
 * current list order, so calling it after a drag yields the new order.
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
import com.hjq.toast.ToastUtils;

import java.util.Collections;

public class PicsSortSelectAdapter extends BaseRecyclerAdapter<NearbyImageBean, PicsSortSelectAdapter.ViewHolder> {

    private int number = 5;
    public boolean isEdit = true;

    /**
     * Only stores the flag, with no rebind. The drag callback reads it the next time a drag is
     * requested.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;

    }

    public PicsSortSelectAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    public void itemMove(int fromPosition, int toPosition) {
        // Moves the item by adjacent swaps, so the items in between shift by one and the rest keep
        // their order. For example, moving from 1 to 3 on [A,B,C,D] swaps 1–2 and then 2–3, giving
        // [A,C,D,B].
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

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pics_share_sort, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);

        Glide.with(context).load("http://cdn.picture-host.example/imageUploadPath3" + bean.getPicPath()).into(holder.iv_icon);

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams(); //取itemView当前的布局参数
        if ((position + 1) % number == 0) {
            marginLayoutParams.setMarginEnd(ScreenUtil.dip2px(context, 7));
        } else {
            marginLayoutParams.setMarginEnd(ScreenUtil.dip2px(context, 0));

        }
        // Height is set only for 3, 5 or 7 columns (100, 70 or 50 dp). Any other count keeps the
        // height from the layout or from a recycled holder.
        if (number == 3) {
            holder.itemView.getLayoutParams().height = ScreenUtil.dip2px(context, 100);
        } else if (number == 5) {
            holder.itemView.getLayoutParams().height = ScreenUtil.dip2px(context, 70);
        } else if (number == 7) {
            holder.itemView.getLayoutParams().height = ScreenUtil.dip2px(context, 50);
        }
    }

    // *********************编辑相关*******************************
    public void setChose(int position, int size) {
        NearbyImageBean bean = mList.get(position);
        // Selecting is refused once size reaches 108, but deselecting is always allowed. size is
        // the caller's running total, not a count taken here.
        if (!bean.isSelect() && size >= 108) {
            ToastUtils.show("图片总数不得超过108张");
            return;
        }
        bean.setSelect(!bean.isSelect());
        notifyItemChanged(position);
    }

    public String getPicIds() {
        StringBuilder picIds = new StringBuilder();
        for (NearbyImageBean item : mList) {
            picIds.append(item.getPicId()).append(",");
        }

        String ids = picIds.toString();
        // Drops the trailing comma. An empty list gives an empty string.
        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    public int getSelectNumber() {
        int number = 0;
        for (NearbyImageBean item : mList) {
            if (item.isSelect()) {
                number++;
            }
        }
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;

        public ViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
        }
    }
}
