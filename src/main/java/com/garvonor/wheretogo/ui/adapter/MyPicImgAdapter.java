/*
 * Shows a grid of local media thumbnails, each rounded and sized as a square a third of the screen
 * width minus 40dp, with an optional check mark overlay. A mode flag set through setSelect decides
 * whether the overlay shows. The checked state itself lives on each LocalMedia item, so it
 * survives rebinding and is read back by getSelect. Taps and long presses are forwarded to the
 * click listener together with the bound position.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class MyPicImgAdapter extends BaseRecyclerAdapter<LocalMedia, MyPicImgAdapter.ViewHolder> {
    /**
     * When false, every row hides iv_select. When true, the mark shows xuan4 for checked items and
     * xuan3 for unchecked ones.
     */
    private boolean isSelect;

    public MyPicImgAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);

    }

    @Override
    protected MyPicImgAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemLayout = inflater.inflate(R.layout.item_matchingimg, parent, false);
        return new MyPicImgAdapter.ViewHolder(itemLayout);
    }

    @Override
    protected void bindHolder(MyPicImgAdapter.ViewHolder holder, int position) {
        LocalMedia navigationBean = mList.get(position);
        GlideUtils.loadImageRound(context, navigationBean.getPath(), holder.iv_icon,3);
        if (isSelect) {
            holder.iv_select.setVisibility(View.VISIBLE);
            if (navigationBean.isChecked()) {
                holder.iv_select.setImageResource(R.mipmap.xuan4);
            } else {
                holder.iv_select.setImageResource(R.mipmap.xuan3);
            }
        } else {
            holder.iv_select.setVisibility(View.GONE);

        }
        // Returns false, so the long press is not consumed. The position passed on is the one
        // captured when the row was bound.
        holder.itemView.setOnLongClickListener(view -> {
            if (iClickListener != null) {
                iClickListener.onItemLongClickListener(view, position);
            }
            return false;
        });
        holder.itemView.setOnClickListener(view -> {
            if (iClickListener != null) {
                iClickListener.onItemClickListener(view, position);
            }
        });
    }

    /**
     * Switching mode in either direction unchecks every item first, so a new selection starts
     * empty. It then redraws all rows so the overlay visibility follows the flag.
     */
    public void setSelect(boolean select) {
        this.isSelect = select;
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Unchecks every item and does not use its argument. It does not call notifyDataSetChanged, so
     * marks on screen change only when rows are next bound.
     */
    public void setClear(boolean select) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setChecked(false);
        }
    }

    /**
     * Builds a new list of the checked items in adapter order; it is empty when nothing is
     * checked.
     */
    public List<LocalMedia> getSelect() {
        List<LocalMedia> localMediaList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChecked()) {
                localMediaList.add(mList.get(i));
            }
        }
        return localMediaList;
    }

    /**
     * A non-static inner class, so it can reach the adapter's context to size the cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final RelativeLayout ll_top;
        private final ImageView iv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            ll_top = (RelativeLayout) itemView.findViewById(R.id.ll_top);
            // Makes ll_top a square of (screen width − 40dp) / 3 per side. For example, on a 1080
            // px screen where 40dp is 120 px, this gives 960 / 3 = 320 px, and integer division
            // drops any remainder.
            ViewGroup.LayoutParams layoutParams = ll_top.getLayoutParams();
            layoutParams.width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 40)) / 3;
            layoutParams.height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 40)) / 3;
            ll_top.setLayoutParams(layoutParams);
        }
    }
}
