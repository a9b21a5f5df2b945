/*
 * Shows a grid of picked images with an add cell that is always last, because getItemCount adds
 * one slot with no cap. Item taps report onChoseListener and the add cell reports
 * onAddItemListener. A delete tap first removes the item here, then reports onDelItemListener with
 * the same position. hideDel turns delete buttons off for good and rebinds.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

public class ImageSelsctAdapter extends BaseRecyclerAdapter<LocalMedia, ImageSelsctAdapter.ImgHolder> {

    /**
     * Once hideDel sets this to false, nothing in this class sets it back.
     */
    private boolean del = true;
    public ImageSelsctAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_order, parent,false);
        return new ImgHolder(inflate);
    }

    /**
     * No add-cell bookkeeping is needed because the add slot always sits after the data. For
     * example, removing index 0 of 3 removes row 0 and rebinds rows 0–1, leaving the add cell at
     * 2.
     */
    public void remorve(int pos) {
        if (ToolUtils.isList(mList)) {
            if (pos < mList.size()) {
                mList.remove(pos);
                notifyItemRemoved(pos);
                notifyItemRangeChanged(pos, mList.size() - pos);
            }
        }
    }

    public void hideDel(){
        del = false;
        this.notifyDataSetChanged();
    }

    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        if (position == mList.size()) {
            holder.ll_add.setVisibility(View.VISIBLE);
            holder.iv_del.setVisibility(View.GONE);
            holder.iv_icon.setVisibility(View.GONE);
            holder.ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iClickListener != null) {
                        iClickListener.onAddItemListener(position);
                    }
                }
            });

        } else {
            holder.ll_add.setVisibility(View.GONE);
            // Set in both branches because holders are recycled.
            if (del) {
                holder.iv_del.setVisibility(View.VISIBLE);
            }else{
                holder.iv_del.setVisibility(View.GONE);
            }
            holder.iv_icon.setVisibility(View.VISIBLE);

            LocalMedia multipleImgBean = mList.get(position);
            if (context != null) {
                GlideUtils.loadImageRound(context, multipleImgBean.getPath(), holder.iv_icon, 3);
            }

            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iClickListener != null) {
                        iClickListener.onChoseListener(position);
                    }
                }
            });

            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list shrinks before the listener runs, so by then mList no longer holds
                    // the deleted item, and index position refers to the item that came after it.
                    remorve(position);
                    if (iClickListener != null) {
                        iClickListener.onDelItemListener(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the base count: 0 items show the add cell alone, and 5 items show 6
        // rows.
        return super.getItemCount() + 1;
    }

    class ImgHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_del;
        private final ImageView iv_icon;
        private final RelativeLayout ll_add;

        public ImgHolder(@NonNull View itemView) {
            super(itemView);
            iv_del = itemView.findViewById(R.id.iv_del);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            ll_add = itemView.findViewById(R.id.ll_add);
        }
    }

}
