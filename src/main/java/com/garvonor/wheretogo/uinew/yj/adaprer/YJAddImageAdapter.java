/*
 * Shows picked LocalMedia items as thumbnails with a delete icon and a video marker, plus a
 * trailing add tile at index mList.size(). getItemCount leaves out the add tile only when exactly
 * three items are present, and remorve sends the matching insert or remove notice for it as the
 * list shrinks. Taps are passed to the listener by position, with the add tile, the thumbnail and
 * the delete icon each calling a different method. setType(0) or a null listener hides every
 * delete icon.
 */
package com.garvonor.wheretogo.uinew.yj.adaprer;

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
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

public class YJAddImageAdapter extends BaseRecyclerAdapter<LocalMedia, YJAddImageAdapter.ImgHolder> {
    /**
     * The default of 1 keeps the delete icon visible; only a value of 0 hides it in bindHolder.
     */
    private int type = 1;

    public YJAddImageAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_image_yj_add, parent, false);
        return new ImgHolder(view);
    }

    /**
     * 移除指定位置的数据
     *
     * @param position
     */
    public void remorve(int position) {
        // Positions at or past the size are ignored and change nothing.
        if (!ToolUtils.isList(mList)) return;
        if (position >= mList.size()) return;
        mList.remove(position);
        notifyItemRemoved(position);
        // The add tile at the end reappears when 3 items drop to 2, and disappears when 4
        // drop to 3.
        if (mList.size() == 2) {
            notifyItemInserted(mList.size());
        } else if (mList.size() == 3) {
            notifyItemRemoved(mList.size());
        }
        // Rebinding every row from the removed position onward refreshes the positions captured by
        // their click listeners. For example, removing index 1 from three items leaves two and
        // rebinds one row, index 1.
        notifyItemRangeChanged(position, mList.size() - position);
    }

    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        // A position equal to the size is the add tile, which exists whenever getItemCount counts
        // the extra slot. It has no media, so only the tile is shown.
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
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.iv_icon.setVisibility(View.VISIBLE);

            LocalMedia lm = mList.get(position);
            // Only media whose type is 2 shows the video marker. Any other value hides it, which
            // also resets a recycled holder.
            if (lm.getType() == 2) {
                holder.iv_video.setVisibility(View.VISIBLE);
            } else {
                holder.iv_video.setVisibility(View.GONE);
            }
            if (context != null) {
                // Loading is skipped when context is null; the last argument is passed straight to
                // GlideUtils.loadImageRound.
                GlideUtils.loadImageRound(context, lm.getPath(), holder.iv_icon, 3);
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
                    if (iClickListener != null) {
                        iClickListener.onDelItemListener(position);
                    }
                }
            });
        }
        // These checks run after both branches, so they override the delete icon visibility set
        // above.
        if (type == 0) {
            holder.iv_del.setVisibility(View.GONE);
        }
        if (iClickListener == null) {
            holder.iv_del.setVisibility(View.GONE);
        }
    }

    class ImgHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_del;
        private final ImageView iv_icon;
        private final RelativeLayout ll_add;
        private final ImageView iv_video;

        public ImgHolder(View itemView) {
            super(itemView);
            iv_del = itemView.findViewById(R.id.iv_del);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            ll_add = itemView.findViewById(R.id.ll_add);
            iv_video = itemView.findViewById(R.id.iv_video);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // With exactly three items no add tile is counted, and any other size, including zero,
        // gets one extra slot. So 0 items give a count of 1 (the add tile only), 2 give 3, and 3
        // give 3.
        if (mList.size() == 3) {
            return super.getItemCount();
        }
        return super.getItemCount() + 1;
    }
}
