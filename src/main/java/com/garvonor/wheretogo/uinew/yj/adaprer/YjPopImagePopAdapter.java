/*
 * Fills popup thumbnails from YJListBean entries, choosing video or rounded picture loading from
 * the entry's fields, and reports taps on the image to onChoseListener. Loading happens only when
 * the adapter holds a context, but the click listener is attached either way.
 */
package com.garvonor.wheretogo.uinew.yj.adaprer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class YjPopImagePopAdapter extends BaseRecyclerAdapter<YJListBean, YjPopImagePopAdapter.ImgHolder> {

    public YjPopImagePopAdapter(Context context, OnAdapterClickListenerImpl viewHolderClick) {
        super(context, viewHolderClick);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pop_item_image_note, parent, false);
        return new ImgHolder(view);
    }

    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        final YJListBean note = mList.get(position);
        // With a null context nothing is loaded and no badge is changed, so a recycled holder
        // keeps its previous image and badge.
        if (context != null) {
            if (!TextUtils.isEmpty(note.picPath)) {
                // With a non-empty path, picType 1 loads a video URL from ToolUtils.videoPath with
                // the default placeholder. Any other value loads a picture from the fixed image
                // host through GlideUtils.loadImageRound with radius 3.
                if (note.picType == 1) {
                    holder.iv_video.setVisibility(View.VISIBLE);
                    Glide.with(context).load(ToolUtils.videoPath(note.picPath)).placeholder(R.mipmap.morentu).into(holder.iv_icon);
                } else {
                    holder.iv_video.setVisibility(View.GONE);
                    GlideUtils.loadImageRound(context, "http://cdn.photos.example/imageUploadPath3" + note.picPath, holder.iv_icon, 3);
                }
            } else {
                // With an empty path the badge follows the type field instead and shows only for
                // type 2. The path is then passed to loadImageRound without the host prefix.
                if (note.type == 2) {
                    holder.iv_video.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_video.setVisibility(View.GONE);
                }
                String url = note.picPath;
                GlideUtils.loadImageRound(context, url, holder.iv_icon, 3);
            }
        }
        // iClickListener is read when the tap happens, not at bind time, and the reported position
        // is the one from this bind.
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

        public ImgHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_video = itemView.findViewById(R.id.iv_video);
        }
    }
}
