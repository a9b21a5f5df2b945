/*
 * Shows a row of thumbnails for a note. An item is drawn either from a remote path with a media
 * type, or from a local path with its own type, and a play badge marks videos. Tapping a thumbnail
 * reports its position through iClickListener.onChoseListener, and the adapter keeps no selection
 * of its own.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

public class PopImageNoteAdapter extends BaseRecyclerAdapter<LocalMedia, PopImageNoteAdapter.ImgHolder> {
    public PopImageNoteAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pop_item_image_note, parent, false);
        return new ImgHolder(view);
    }


    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        LocalMedia bean = mList.get(position);

        // With no context nothing is loaded, but the tap handler below is still attached.
        if (context != null) {
            // A non-empty pic path marks an item that lives on the server. An empty one falls back
            // to the local path from getPath.
            if (!TextUtils.isEmpty(bean.getPicPath())) {
                // Remote pic type 1 is a video whose thumbnail URL comes from ToolUtils.videoPath,
                // with morentu as placeholder. Any other type loads as an image from the upload
                // host.
                if (bean.getPicType() == 1) {
                    holder.iv_video.setVisibility(View.VISIBLE);
                    Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).placeholder(R.mipmap.morentu)
                            .into(holder.iv_icon);
                } else {
                    holder.iv_video.setVisibility(View.GONE);
                    GlideUtils.loadImageRound(context, "http://cdn.photos.example/imageUploadPath3" +
                            bean.getPicPath(), holder.iv_icon, 3);
                }

            } else {
                // For local items, type 2 shows the play badge. The thumbnail is loaded from the
                // local path in both cases.
                if (bean.getType()==2) {
                    holder.iv_video.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_video.setVisibility(View.GONE);
                }
                GlideUtils.loadImageRound(context, bean.getPath(), holder.iv_icon, 3);
            }
        }
        // Reports the position captured at this bind. The adapter changes no state on tap.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onChoseListener(position);
                }
            }
        });

    }

    class ImgHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final ImageView iv_video;

        public ImgHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_video = itemView.findViewById(R.id.iv_video);
        }
    }
}
