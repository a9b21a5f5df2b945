/*
 * Binds YJListBean entries into fixed-size thumbnail tiles for a popup, picks a picture or video
 * source per entry, and reports taps on the image to onChoseListener. Tile width and height are
 * worked out from the screen width on every bind. The first two positions get a small gap on their
 * right.
 */
package com.garvonor.wheretogo.uinew.yj.adaprer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class YjPopImageNoteAdapter extends BaseRecyclerAdapter<YJListBean, YjPopImageNoteAdapter.ImgHolder> {


    public YjPopImageNoteAdapter(Context context, OnAdapterClickListenerImpl viewHolderClick) {
        super(context, viewHolderClick);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pop_item_image_yj_list, parent, false);
        return new ImgHolder(view);
    }

    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        final YJListBean note = mList.get(position);
        // The cast needs holder.layout to sit inside a RelativeLayout; otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
        // Width is a third and height a quarter of the screen width minus 50dp. On a 1080px screen
        // at density 3, 50dp is 150px, so the tile is 930 / 3 = 310px wide and 930 * 0.25 = 232.5,
        // cut to 232px, high.
        layoutParams.width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 50)) / 3;
        layoutParams.height = (int) ((ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 50)) * 0.25);
        // Only positions 0 and 1 get a 3dp right margin; every later position is reset to 0 so
        // reused params don't keep the gap.
        if (position == 0 || position == 1)
            layoutParams.rightMargin = ScreenUtil.dip2px(context, 3);
        else
            layoutParams.rightMargin = ScreenUtil.dip2px(context, 0);
        holder.iv_icon.setLayoutParams(layoutParams);
        String url;
        // picType 1 is a video, shown with its badge and loaded through ToolUtils.videoPath; any
        // other value is treated as a picture under the fixed image host.
        if (note.picType == 1) {
            holder.iv_video.setVisibility(View.VISIBLE);
            url = ToolUtils.videoPath(note.picPath);
        } else {
            holder.iv_video.setVisibility(View.GONE);
            url = "http://cdn.photos.example/imageUploadPath3" + note.picPath;
        }
        Glide.with(context).load(url).placeholder(R.mipmap.morentu).into(holder.iv_icon);
        // Only taps on the image, not the whole tile, report the position bound here.
        holder.iv_icon.setOnClickListener(v -> {
            if (iClickListener != null) iClickListener.onChoseListener(position);
        });
    }

    static class ImgHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout layout;
        private final ImageView iv_icon;
        private final ImageView iv_video;

        public ImgHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_video = itemView.findViewById(R.id.iv_video);
        }
    }
}
