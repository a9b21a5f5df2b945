/*
 * Binds a grid of nearby photo and video thumbnails, each with an optional user-name bar and a
 * navigation-state badge. The column count in number drives three things: the icon height set when
 * a holder is created, the same height reapplied on every bind, and the extra end margin on the
 * last cell of each row. showName decides at bind time whether the name bar shows. An item with an
 * empty picture path keeps its grid slot but hides all of its content.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class NewNearbyShootZAdapter extends BaseRecyclerAdapter<NearbyImageBean, NewNearbyShootZAdapter.ViewHolder> {
    /**
     * Columns per row, starting at 3. Only 3 and 5 have icon heights; any other value leaves
     * whatever height the layout or an earlier bind gave the icon.
     */
    private int number = 3;
    private boolean showName;

    /**
     * Only stores the flag; rows already on screen show the new value when they are next bound.
     */
    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    public NewNearbyShootZAdapter(Context context, boolean showName, OnAdapterClickListenerImpl listenerImpl) {
        super(context, listenerImpl);
        this.showName = showName;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_nearby_shoot_z, parent, false);
        // The column count is passed in when the holder is created; bindHolder reapplies the icon
        // height so recycled holders follow a changed count.
        return new ViewHolder(itemView, number);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {

        // The end margin is 7dp on every number-th cell, which ends a row, and 0 elsewhere; with
        // number 3, positions 2, 5 and 8 get it. Both branches set it because recycled holders
        // carry the margin of their last position.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if ((position + 1) % number == 0) {
            layoutParams.setMarginEnd(ScreenUtil.dip2px(context, 7));
        } else {
            layoutParams.setMarginEnd(ScreenUtil.dip2px(context, 0));
        }

        // For 5 columns the height is a fifth of the screen width minus 42dp, so a 1080px screen
        // at density 3 gives (1080 - 126) / 5 = 190px after integer division.
        ViewGroup.LayoutParams iconParams = holder.iv_icon.getLayoutParams();
        if (number == 3) {
            iconParams.height = ScreenUtil.dip2px(context, 100);
        } else if (number == 5) {
            iconParams.height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 42)) / 5;
        }
        holder.iv_icon.setLayoutParams(iconParams);

        NearbyImageBean imageBean = mList.get(position);
        // An empty or null path hides only the inner layout; the item view and its margin stay, so
        // the grid keeps its slot.
        if (!TextUtils.isEmpty(imageBean.getPicPath())) {
            holder.layout.setVisibility(View.VISIBLE);

            if (showName) {
                holder.lin_name.setVisibility(View.VISIBLE);
            } else {
                holder.lin_name.setVisibility(View.GONE);
            }
            // Cleared first so a recycled holder that showed a video does not keep the play marker
            // on a picture.
            holder.iv_video.setVisibility(View.GONE);
            // Type 0 is a picture loaded from the fixed upload URL prefix plus its path; any other
            // type loads through ToolUtils.videoPath and shows the video marker.
            if (imageBean.getPicType() == 0) {
                Glide.with(context).load("http://cdn.app.example/imageUploadPath3" + imageBean.getPicPath()).into(holder.iv_icon);
            } else {
                holder.iv_video.setVisibility(View.VISIBLE);
                Glide.with(context).load(ToolUtils.videoPath(imageBean.getPicPath())).into(holder.iv_icon);
            }

            holder.tv_name.setText(imageBean.getUserName());
            // Badge by freeNavigation: "1" shows the gps icon, "2" the free icon, and any other
            // value hides it.
            if (ToolUtils.getString(imageBean.getFreeNavigation()).equals("1")) {
                holder.iv_state.setVisibility(View.VISIBLE);
                holder.iv_state.setImageResource(R.mipmap.gps);
            } else if (ToolUtils.getString(imageBean.getFreeNavigation()).equals("2")) {
                holder.iv_state.setVisibility(View.VISIBLE);
                holder.iv_state.setImageResource(R.mipmap.free);
            } else {
                holder.iv_state.setVisibility(View.GONE);
            }
        } else {
            holder.layout.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the count without notifying the adapter; it reaches holders as they are next
     * created or bound.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Inner, not static, so the constructor can read the adapter's context to size the icon the
     * same way bindHolder does.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private final ImageView iv_icon;
        private final ImageView iv_state;
        private final ImageView iv_video;
        private final TextView tv_name;
        private final RelativeLayout lin_name;
        private final LinearLayout layout;

        public ViewHolder(View itemView,int number) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_state = itemView.findViewById(R.id.iv_state);
            iv_video = itemView.findViewById(R.id.iv_video);
            tv_name = itemView.findViewById(R.id.tv_name);
            lin_name = itemView.findViewById(R.id.lin_name);
            layout = itemView.findViewById(R.id.layout);
            ViewGroup.LayoutParams params = iv_icon.getLayoutParams();
            if (number == 3) {
                params.height = ScreenUtil.dip2px(context, 100);
            } else if (number == 5) {
                params.height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 42)) / 5;
            }
            iv_icon.setLayoutParams(params);
        }
    }
}
