/*
 * Shows photos and videos in an edit grid, followed by an add tile as long as there are fewer than
 * three items. getItemCount and bindHolder agree on where the tile goes: it sits at position
 * mList.size(), and at exactly three items the count no longer includes it. Taps on the add tile,
 * a thumbnail or its delete badge go to the base-class listener, and remorve sends RecyclerView
 * the notifications that keep the tile and positions consistent after a removal.
 */
package com.garvonor.wheretogo.uinew.yj.adaprer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

public class YJEditPicAdapter extends BaseRecyclerAdapter<LocalMedia, YJEditPicAdapter.ImgHolder> {

    public YJEditPicAdapter(Context context, OnAdapterClickListenerImpl listenerImpl) {
        super(context, listenerImpl);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        // Uses the base class's inflater; each row inflates the same layout, which contains both
        // the thumbnail and the add tile.
        View view = inflater.inflate(R.layout.item_image_yj_add, parent, false);
        return new ImgHolder(view);
    }

    /**
     * Does nothing for an empty list or when pos is at or past the end.
     */
    public void remorve(int pos) {
        if (ToolUtils.isList(mList) && pos < mList.size()) {
            mList.remove(pos);
            notifyItemRemoved(pos);
            // The add tile at the end reappears when 3 items drop to 2, and disappears when 4
            // drop to 3.
            if (mList.size() == 2) {
                notifyItemInserted(mList.size());
            } else if (mList.size() == 3) {
                notifyItemRemoved(mList.size());
            }
            // Click listeners capture position at bind time, so every row from pos onward is
            // rebound. For example, removing index 0 of 3 leaves 2 items, inserts the add tile at
            // 2 and rebinds rows 0 and 1.
            notifyItemRangeChanged(pos, mList.size() - pos);
        }
    }

    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        // The position one past the last item is the add tile: only the add area shows, and its
        // tap reports that position.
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
            LocalMedia localMedia = mList.get(position);
            // Items with picId 0 load from their own path with rounding 3, and show the video
            // badge when getType() is 2. Other items follow picType: 0 is an image, anything else
            // is a video. Paths starting with "http" load as they are; other image paths get a
            // fixed prefix, and other video paths go through ToolUtils.videoPath.
            if (localMedia.getPicId() == 0) {
                GlideUtils.loadImageRound(context, localMedia.getPath(), holder.iv_icon, 3);
                if (localMedia.getType() == 2)
                    holder.iv_video.setVisibility(View.VISIBLE);
                else holder.iv_video.setVisibility(View.GONE);
            } else {
                if (localMedia.getPicType() == 0) {
                    holder.iv_video.setVisibility(View.GONE);
                    //图片
                    if (localMedia.getPath().startsWith("http"))
                        Glide.with(context).load(localMedia.getPath()).placeholder(R.mipmap.morentu).into(holder.iv_icon);
                    else
                        Glide.with(context).load("http://cdn.example/imageUploadPath3" + localMedia.getPath()).placeholder(R.mipmap.morentu).into(holder.iv_icon);
                } else {
                    holder.iv_video.setVisibility(View.VISIBLE);
                    //视频
                    if (localMedia.getPath().startsWith("http"))
                        Glide.with(context).load(localMedia.getPath()).placeholder(R.mipmap.morentu).into(holder.iv_icon);
                    else
                        Glide.with(context).load(ToolUtils.videoPath(localMedia.getPath())).placeholder(R.mipmap.morentu).into(holder.iv_icon);
                }
            }
            // Thumbnail taps and delete taps both report the bound position, which remorve keeps
            // current by rebinding later rows.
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
        // Applied after either branch, so a type of 0 or a missing listener hides delete on every
        // row.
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

        public ImgHolder(View v) {
            super(v);
            iv_del = (ImageView) v.findViewById(R.id.iv_del);
            iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            ll_add = (RelativeLayout) v.findViewById(R.id.ll_add);
            iv_video = (ImageView) v.findViewById(R.id.iv_video);
        }
    }

    //为0时隐藏删除按钮
    private int type = 1;

    /**
     * Only bindHolder reads type, so the change takes effect on rows bound after this call.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // Three items fill the grid and hide the add tile; any other size adds one row for it. For
        // example, two items give three rows, the last being the add tile.
        if (mList.size() == 3) {
            return super.getItemCount();
        } else {
            return super.getItemCount() + 1;
        }

    }

}
