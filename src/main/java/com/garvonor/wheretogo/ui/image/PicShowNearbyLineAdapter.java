/*
 * Shows a row of at most five rounded thumbnails from nearby image beans, with each cell sized so
 * five fit across the screen. The base adapter supplies the inflater, context and mList used here.
 */
package com.garvonor.wheretogo.ui.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class PicShowNearbyLineAdapter extends BaseRecyclerAdapter<NearbyImageBean, PicShowNearbyLineAdapter.ViewHolder> {

    public PicShowNearbyLineAdapter(Context context, OnAdapterClickListenerImpl onAdapterClickListener) {
        super(context, onAdapterClickListener);
    }

    @Override
    protected PicShowNearbyLineAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pic_list_z_5, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(PicShowNearbyLineAdapter.ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        // The path passes through ToolUtils.videoPath before loading, with a corner value of 3.
        String path = ToolUtils.videoPath(bean.getPicPath());
        GlideUtils.loadImageRound(context, path, holder.iv_icon, 3);
    }

    @Override
    public int getItemCount() {
        // Caps the row at five cells however many beans mList holds. Fewer beans give fewer cells.
        return Math.min(mList.size(), 5);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;

        public ViewHolder(View v) {
            super(v);
            iv_icon = v.findViewById(R.id.iv_icon);
            // Each cell is a fifth of the screen width after subtracting the 45dp held in
            // screenHeight, and its height is 0.66 of that width. On a 1080px screen at density 3,
            // (1080 - 135) / 5 gives 189px wide and 124px high.
            int screenWidth = ScreenUtil.getScreenWidth(context);
            int screenHeight = ScreenUtil.dip2px(context, 45);
            int width = (screenWidth - screenHeight) / 5;
            ViewGroup.LayoutParams params = iv_icon.getLayoutParams();
            params.height = (int) (width * 0.66F);
            params.width = width;
            iv_icon.setLayoutParams(params);
        }
    }

}
