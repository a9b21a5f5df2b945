/*
 * Displays a list of picked media items as image tiles and loads each tile's picture with Glide.
 * bindHolder sizes the tile and builds the picture address from how many items mList holds: a lone
 * item gets a large tile, and two or three items share the screen width in height. Items with
 * picType 0 load that address. Any other type shows the play overlay and loads the path returned
 * by ToolUtils.videoPath instead.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

public class HomeNoteImageAdapter extends BaseRecyclerAdapter<LocalMedia, HomeNoteImageAdapter.ViewHolder> {


    public HomeNoteImageAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the parent without attaching it, so RecyclerView can attach the view itself.
        View itemView = inflater.inflate(R.layout.item_iamge_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindHolder(final ViewHolder holder, final int position) {
        LocalMedia localMedia = mList.get(position);
        String url = "";
        // The branch depends on the whole list size, not on the position. On a 1080-pixel-wide
        // screen, one item becomes 864 wide by 810 tall, two items get height 540 and three get
        // 360. In the two- and three-item cases the width is left as the layout gives it.
        if (mList.size() == 1) {
            ViewGroup.LayoutParams layoutParams = holder.iv_icon.getLayoutParams();
            double height = ScreenUtil.getScreenWidth(context) * 0.75;
            double width = ScreenUtil.getScreenWidth(context) * 0.8;
            layoutParams.height = (int) height;
            layoutParams.width = (int) width;

            holder.iv_icon.setLayoutParams(layoutParams);
            url = "http://cdn.imagehost.example/imageUploadPath1" + localMedia.getPicPath();
        } else if (mList.size() == 2) {
            ViewGroup.LayoutParams layoutParams = holder.iv_icon.getLayoutParams();
            double height = ScreenUtil.getScreenWidth(context);
            // The cast binds before the division, so this is integer division: a width of 1081
            // gives (int) 1081.0 / 2 = 540.
            layoutParams.height = (int) height / 2;
            holder.iv_icon.setLayoutParams(layoutParams);

            url = "http://cdn.imagehost.example/imageUploadPath2" + localMedia.getPicPath();
        } else if (mList.size() == 3) {
            ViewGroup.LayoutParams layoutParams = holder.iv_icon.getLayoutParams();
            double height = ScreenUtil.getScreenWidth(context);
            layoutParams.height = (int) height / 3;
            holder.iv_icon.setLayoutParams(layoutParams);

            url = "http://cdn.imagehost.example/imageUploadPath3" + localMedia.getPicPath();
        }
        Log.e("=====path:",url);
        // Both branches set the play icon's visibility because a recycled holder keeps the
        // visibility from the item it showed before.
        if (localMedia.getPicType() == 0) {
            //图片
            holder.iv_play.setVisibility(View.GONE);
            Glide.with(context)
                    .load(url)
                    .placeholder(R.mipmap.morentu)
                    .into(holder.iv_icon);
        } else {
            //视频
            holder.iv_play.setVisibility(View.VISIBLE);

            String videoPath = ToolUtils.videoPath(localMedia.getPicPath());
            Glide.with(context)
                    .load(videoPath)
                    .placeholder(R.mipmap.morentu)
                    .into(holder.iv_icon);
        }
    }

    /**
     * Caches the tile image and the play overlay once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon, iv_play;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_play = itemView.findViewById(R.id.iv_play);
        }
    }
}
