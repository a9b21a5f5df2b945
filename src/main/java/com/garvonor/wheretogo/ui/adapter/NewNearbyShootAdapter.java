/*
 * Shows a grid of nearby photos and videos whose column count can change at runtime. Image heights
 * and end margins are chosen for 3 or 5 columns. num holds the column count and showName decides
 * whether the name row appears; bindHolder reads both on every bind. Items with an empty picture
 * path have their content hidden. The base adapter supplies the context, the inflater and the item
 * list.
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

public class NewNearbyShootAdapter extends BaseRecyclerAdapter<NearbyImageBean, NewNearbyShootAdapter.ViewHolder> {
    /**
     * Column count, starting at 3. Only 3 and 5 have image heights defined. Any value works for
     * the margin rule except 0, which makes the modulo in bindHolder throw ArithmeticException.
     */
    private int num = 3;
    private boolean showName;

    /**
     * Stores the flag without notifying the adapter, so rows already on screen change only when
     * they are next bound.
     */
    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    public NewNearbyShootAdapter(Context mContext, boolean showName, OnAdapterClickListenerImpl iClickListener) {
        super(mContext, iClickListener);
        this.showName = showName;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_nearby_shoot, parent, false);
        // The column count is passed in when the holder is created; bindHolder reapplies the image
        // height so existing holders follow a changed count.
        return new ViewHolder(itemView, num);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon, iv_state, iv_video;
        private final RelativeLayout lin_name;
        private final LinearLayout layout;

        private final TextView tv_name;

        public ViewHolder(View itemView, int num) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_state = itemView.findViewById(R.id.iv_state);
            iv_video = itemView.findViewById(R.id.iv_video);
            tv_name = itemView.findViewById(R.id.tv_name);
            lin_name = itemView.findViewById(R.id.lin_name);
            layout = itemView.findViewById(R.id.layout);

            // image height depends on the number of columns
            ViewGroup.LayoutParams layoutParams = iv_icon.getLayoutParams();
            // For 5 columns the height equals one column's width. With a 1080px screen, and 42dp
            // converting to 126px, the height is (1080-126)/5 = 190px. For any count other than 3
            // or 5 the height from the layout is kept.
            if (num == 3) {
                layoutParams.height = ScreenUtil.dip2px(context, 100);
            } else if (num == 5) {
                layoutParams.height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 42)) / 5;
            }
            iv_icon.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void bindHolder(final ViewHolder holder, int position) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The last cell of each row gets a 7dp end margin. With num 5, positions 4, 9, 14 and so
        // on satisfy (position+1)%5==0. Other cells are reset to 0 so a recycled cell drops an old
        // margin.
        if ((position + 1) % num == 0) {
            layoutParams.setMarginEnd(ScreenUtil.dip2px(context, 7));
        } else {
            layoutParams.setMarginEnd(ScreenUtil.dip2px(context, 0));
        }

        ViewGroup.LayoutParams iconParams = holder.iv_icon.getLayoutParams();
        // For any count other than 3 or 5 the height is left as it was, which may be a value set
        // for an earlier count.
        if (num == 3) {
            iconParams.height = ScreenUtil.dip2px(context, 100);
        } else if (num == 5) {
            iconParams.height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 42)) / 5;
        }
        holder.iv_icon.setLayoutParams(iconParams);

        holder.lin_name.setVisibility(showName ? View.VISIBLE : View.GONE);
        NearbyImageBean bean = mList.get(position);
        // An empty or null picPath hides the content view. The cell itself stays in the grid and
        // still takes part in the margin rule above.
        if (!TextUtils.isEmpty(bean.getPicPath())) {
            holder.layout.setVisibility(View.VISIBLE);

            holder.iv_video.setVisibility(View.GONE);
            // A picType of 0 loads a still image from the CDN prefix plus picPath, and other
            // values load through ToolUtils.videoPath with the video marker shown. Unlike the
            // other grid adapters no placeholder is set here.
            if (bean.getPicType() == 0) {
                Glide.with(context)
                        .load("http://cdn.photo.example/imageUploadPath3" + bean.getPicPath())
                        .into(holder.iv_icon);
            } else {
                holder.iv_video.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(ToolUtils.videoPath(bean.getPicPath()))
                        .into(holder.iv_icon);
            }

            holder.tv_name.setText(bean.getUserName());
            // A freeNavigation of "1" shows the gps badge and "2" shows the free badge; anything
            // else hides it.
            if (ToolUtils.getString(bean.getFreeNavigation()).equals("1")) {
                holder.iv_state.setVisibility(View.VISIBLE);
                holder.iv_state.setImageResource(R.mipmap.gps);
            } else if (ToolUtils.getString(bean.getFreeNavigation()).equals("2")) {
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
     * Counts other than 3 or 5 change only which positions get the end margin, and image heights
     * keep their previous value.
     */
    public void setNumber(int num) {
        // Rebinds every item so margins and image heights follow the new column count.
        this.num = num;
        notifyDataSetChanged();
    }
}
