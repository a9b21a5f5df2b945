/*
 * Shows up to three matching images as rounded thumbnails, using the list, inflater and context
 * held by BaseRecyclerAdapter. Each bound row takes the bean's picture path, appends it to a fixed
 * CDN prefix, and hands the resulting URL to GlideUtils with a corner value of 3.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;

public class ImageShareAdapter extends BaseRecyclerAdapter<MatchingImageBean, ImageShareAdapter.ImgHolder> {


    public ImageShareAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pop_item_image, parent, false);
        return new ImgHolder(view);
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at three. With five beans only positions 0 to 2 are bound, and
        // with two beans only two rows appear.
        return Math.min(mList.size(), 3);
    }

    @Override
    protected void bindHolder(ImgHolder holder, int position) {

        MatchingImageBean dataBean = mList.get(position);
        // getPicPath is appended directly after the prefix, with no separator added between them.
        GlideUtils.loadImageRound(context, "http://cdn.photo-host.example/imageUploadPath3" + dataBean.getPicPath(), holder.iv_icon, 3);
    }



    static class ImgHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;

        public ImgHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }

}
