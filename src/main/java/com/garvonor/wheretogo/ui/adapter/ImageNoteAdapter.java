/*
 * Shows a grid of locally picked media for a note, with a trailing add cell, a three-item cap and
 * the same remorve bookkeeping for that cell. Clicks go to the listener as add, choose or delete
 * events. With no listener the adapter becomes read-only: delete is hidden, and taps on the add
 * cell or an item open the dialog from showMsg. setType(0) hides the delete button while leaving
 * taps active, and takes effect on the next bind.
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
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

public class ImageNoteAdapter extends BaseRecyclerAdapter<LocalMedia, ImageNoteAdapter.ImgHolder> {
    /**
     * Any value other than 0 leaves the delete button to the listener rule in bindHolder.
     */
    private int type = 1; //0-隐藏删除按钮
    public ImageNoteAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_image_note, parent,false);
        return new ImgHolder(inflate);
    }

    /**
     * For example, 4 items show 5 rows including the add cell. Removing index 0 leaves 3: row 0 is
     * removed, the add slot at index 3 is removed, and rows 0–2 are rebound.
     */
    public void remorve(int pos) {
        if (ToolUtils.isList(mList)) {
            if (pos < mList.size()) {
                mList.remove(pos);
                notifyItemRemoved(pos);
                // The add cell at the end reappears when 3 items drop to 2, and disappears when 4
                // drop to 3.
                if (mList.size() == 2) {
                    notifyItemInserted(mList.size());
                } else if (mList.size() == 3) {
                    notifyItemRemoved(mList.size());
                }
                notifyItemRangeChanged(pos, mList.size() - pos);
            }
        }
    }

    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        if (position == mList.size()) {
            holder.ll_add.setVisibility(View.VISIBLE);
            holder.iv_del.setVisibility(View.GONE);
            holder.iv_icon.setVisibility(View.GONE);
            // Without a listener, the add cell only explains through showMsg why the images can't
            // change.
            holder.ll_add.setOnClickListener(v -> {
                if (iClickListener != null) {
                    iClickListener.onAddItemListener(position);
                } else {
                    showMsg();
                }
            });
        } else {
            holder.ll_add.setVisibility(View.GONE);
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.iv_icon.setVisibility(View.VISIBLE);

            LocalMedia multipleImgBean = mList.get(position);
            // A LocalMedia type of 2 gets the video badge; other types don't.
            if (multipleImgBean.getType() == 2) {
                holder.iv_video.setVisibility(View.VISIBLE);
            } else {
                holder.iv_video.setVisibility(View.GONE);
            }

            // Loads the local getPath value rather than getPicPath, through GlideUtils with a
            // radius argument of 3; nothing loads when context is null.
            if (context != null) {
                GlideUtils.loadImageRound(context, multipleImgBean.getPath(), holder.iv_icon, 3);
            }

            holder.iv_icon.setOnClickListener(v -> {
                if (iClickListener != null) {
                    iClickListener.onChoseListener(position);
                } else {
                    showMsg();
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

        // These checks run after the branch so they override the VISIBLE set above; on the add
        // cell, iv_del is already hidden.
        if (type == 0) {
            holder.iv_del.setVisibility(View.GONE);
        }
        if (iClickListener == null) {
            holder.iv_del.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog says a note's images can't be added or removed while editing, because of the
     * note's time, place and link to its first image.
     */
    public void showMsg() {
        PopUtils.newIntence().showNormalDialog(context, true, "由于笔记的时间与位置特性，以及与第一张图片的关联，编辑时笔记图片不允许删除与添加!", null);
    }

    /**
     * Nothing is rebound here, so the new type shows only on later binds.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // The same cap applies: 3 items give 3 rows and no add cell, while 0 items give 1 row, the
        // add cell alone.
        if (mList.size() == 3) {
            return super.getItemCount();
        }
        return super.getItemCount() + 1;
    }

    class ImgHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_del;
        private final ImageView iv_icon;
        private final RelativeLayout ll_add;
        private final ImageView iv_video;

        public ImgHolder(@NonNull View itemView) {
            super(itemView);
            iv_del = itemView.findViewById(R.id.iv_del);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            ll_add = itemView.findViewById(R.id.ll_add);
            iv_video = itemView.findViewById(R.id.iv_video);
        }
    }
}
