/*
 * Shows a grid of picked media with a trailing add cell, capped so that exactly three items leave
 * no add cell. getItemCount adds the extra slot, bindHolder draws it when position equals
 * mList.size(), and remorve keeps the RecyclerView's view of that slot in step after a removal.
 * Media may be local (a content URI or a storage path) or a server path. Server paths are loaded
 * through a fixed base string for images or through ToolUtils.videoPath for videos. Images and
 * videos both get a center crop followed by GlideCircleTransform.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideCircleTransform;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

public class ImageChapterAdapter extends BaseRecyclerAdapter<LocalMedia, ImageChapterAdapter.ImgHolder> {
    public ImageChapterAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_image_note, parent,false);
        return new ImgHolder(inflate);
    }

    /**
     * Removes the item at pos and notifies the view. For example, with 3 items, removing index 1
     * leaves 2: row 1 is removed, an add cell is inserted at 2, then row 1 is rebound. An empty
     * list or a pos past the end does nothing.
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
                // Rebinding the shifted rows refreshes their click listeners, which captured their
                // old positions at bind time.
                notifyItemRangeChanged(pos, mList.size() - pos);
            }
        }
    }

    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        // The add cell binds one past the data, where mList.get would throw.
        if (position == mList.size()) {
            holder.ll_add.setVisibility(View.VISIBLE);
            holder.iv_del.setVisibility(View.GONE);
            holder.iv_icon.setVisibility(View.GONE);
            holder.ll_add.setOnClickListener(v->{
                iClickListener.onAddItemListener(position);
            });
        } else {
            holder.ll_add.setVisibility(View.GONE);
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.iv_icon.setVisibility(View.VISIBLE);

            LocalMedia multipleImgBean = mList.get(position);
            // A picType of 0 is an image; any other value is a video and shows the iv_video badge.
            if (multipleImgBean.getPicType() == 0) {
                //显示图片
                holder.iv_video.setVisibility(View.GONE);
                Glide.with(context)
                        .load((multipleImgBean.getPicPath().startsWith("content://") || multipleImgBean.getPicPath().contains("/storage/"))?multipleImgBean.getPicPath():("http://cdn.media.example/imageUploadPath3"+multipleImgBean.getPicPath()))
                        .placeholder(R.mipmap.morentu)
                        .transform(new CenterCrop(context),new GlideCircleTransform(context,3))
                        .into(holder.iv_icon);
            } else {
                holder.iv_video.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load((multipleImgBean.getPicPath().startsWith("content://") || multipleImgBean.getPicPath().contains("/storage/"))?multipleImgBean.getPicPath():ToolUtils.videoPath(multipleImgBean.getPicPath()))
                        .placeholder(R.mipmap.morentu)
                        .transform(new CenterCrop(context),
                                new GlideCircleTransform(context,3))
                        .into(holder.iv_icon);
            }

            // Tapping an existing item reports the same add event as the add cell, with that
            // item's position.
            holder.iv_icon.setOnClickListener(v->{
                iClickListener.onAddItemListener(position);
            });
        }
        // This listener is set on every cell, but the add cell hides iv_del so it can't be tapped
        // there.
        holder.iv_del.setOnClickListener(v->{
            iClickListener.onDelItemListener(position);
        });
    }

    @Override
    public int getItemCount() {
        // Exactly 3 items means the cap is reached and there is no add cell, so the count stays 3.
        // Otherwise one slot is added: for example, 2 items give 3 rows, the last being the add
        // cell.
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
