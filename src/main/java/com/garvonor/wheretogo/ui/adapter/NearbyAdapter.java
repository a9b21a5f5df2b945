/*
 * Builds feed cards for nearby images, showing the author and location, a large image that opens a
 * full-screen pager, a distance label, a navigation button and an optional track button. The
 * distance, given in metres, is shown as whole metres, one-decimal kilometres or whole kilometres
 * depending on its range. Whether navigation is offered depends on an existing order or a zero
 * price. The track button depends on trace and price fields. Unlike the other lists, clicks here
 * start activities directly from the adapter's context instead of going through the click
 * listener.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.activity.GuiJiLookActivity;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.ui.image.BigPicIdActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class NearbyAdapter extends BaseRecyclerAdapter<NearbyImageBean, NearbyAdapter.ViewHolder> {

    public NearbyAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);

    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemLayout = inflater.inflate(R.layout.item_nearby, parent, false);
        return new ViewHolder(itemLayout);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean imageBean = mList.get(position);

        // The name always gets a fixed suffix. The address shows in brackets only when a shooting
        // location exists, and it is cleared otherwise so a recycled row does not keep an old
        // value.
        holder.tv_name.setText(imageBean.getUserName() + "·作品");

        if (TextUtils.isEmpty(imageBean.getShootLocName())) {
            holder.tv_address.setText("");
        } else {
            holder.tv_address.setText("【" + imageBean.getShootLocName() + "】");
        }

        // Resets the width to 80% of the screen on each bind, truncated by the int cast. For
        // example, a 1080 px screen gives 864 px.
        ViewGroup.LayoutParams layoutParams = holder.iv_icon.getLayoutParams();
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        holder.iv_icon.setLayoutParams(layoutParams);

        Glide.with(context)
                .load("http://cdn.photos.example/imageUploadPath1" + imageBean.getPicPath())
                .placeholder(R.mipmap.morentu).into(holder.iv_icon);

        double dis = imageBean.getDistances();
        // Below 1000 the value is cast to whole metres, so 850.7 gives 850m. From 1000 up to
        // 100000 it is divided by 1000 and passed to getDoubleOne, so 1500 passes 1.5. From 100000
        // up, the cast happens before the division, so integer division drops the fraction and
        // 123456.0 gives 123km.
        if (dis < 1000) {
            holder.tv_meter.setText((int) dis + "m");
        } else if (dis >= 1000 && dis < 100000) {
            holder.tv_meter.setText(ToolUtils.getDoubleOne(dis / 1000) + "km");
        } else {
            holder.tv_meter.setText(((int) dis / 1000) + "km");
        }

        // Navigation is enabled when the user already holds an order id or the location price
        // string is exactly "0". Otherwise the button shows the purchase text on a grey
        // background, and false is passed to setNoClickable.
        if (!TextUtils.isEmpty(ToolUtils.getString(imageBean.getOrderId()))) {
            holder.tv_navigation.setText("导航去");
            holder.tv_navigation.setBackgroundResource(R.drawable.round_appcolor_7);
            ToolUtils.setNoClickable(true, context, holder.tv_navigation);
        } else {
            if (ToolUtils.getString(imageBean.getLocPrice()).equals("0")) {
                holder.tv_navigation.setText("导航去");
                holder.tv_navigation.setBackgroundResource(R.drawable.round_appcolor_7);
                ToolUtils.setNoClickable(true, context, holder.tv_navigation);
            } else {
                holder.tv_navigation.setText("收费机位导航，需先购买");
                holder.tv_navigation.setBackgroundResource(R.drawable.round_f5f5f5_7);
                ToolUtils.setNoClickable(false, context, holder.tv_navigation);
            }
        }

        // Sets the first visibility of tv_tracking from the track order id or a zero track price.
        if (!TextUtils.isEmpty(ToolUtils.getString(imageBean.getOrderIdTrack()))) {
            holder.tv_tracking.setVisibility(View.VISIBLE);
        } else {
            if (ToolUtils.getString(imageBean.getTrackPrice()).equals("0")) {
                holder.tv_tracking.setVisibility(View.VISIBLE);
            } else {
                holder.tv_tracking.setVisibility(View.GONE);
            }
        }
        // This check runs after the block above and sets tv_tracking again, so the final
        // visibility follows whether a trace id is present.
        if (TextUtils.isEmpty(ToolUtils.getString(imageBean.getTraceId()))) {
            holder.tv_tracking.setVisibility(View.GONE);
        } else {
            holder.tv_tracking.setVisibility(View.VISIBLE);
        }
        //查看大图
        holder.iv_icon.setOnClickListener(view -> {
            // Casts the context to Activity, so this adapter must be built with an Activity
            // context. The whole list is converted for the pager, which opens at this position.
            BigPicIdActivity.startMyPicActivity((Activity) context,
                    BigPicIdActivity.toList(mList), position);

        });
        // Passes the whole bean and type 4 to DaDianLookActivity.
        holder.tv_navigation.setOnClickListener(view -> {
            context.startActivity(new Intent(context, DaDianLookActivity.class)
                    .putExtra(ContantParmer.DATA, imageBean)
                    .putExtra(ContantParmer.TYPE, 4));
        });
        // Opens GuiJiLookActivity with the bean's trace id and type 4.
        holder.tv_tracking.setOnClickListener(view -> {
            Intent intent = new Intent(context, GuiJiLookActivity.class);
            intent.putExtra(ContantParmer.ID, imageBean.getTraceId());
            intent.putExtra(ContantParmer.TYPE, 4);
            context.startActivity(intent);
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final TextView tv_name;
        private final TextView tv_address;
        private final TextView tv_meter;
        private final TextView tv_navigation;
        private final TextView tv_tracking;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_meter = (TextView) itemView.findViewById(R.id.tv_meter);
            tv_navigation = (TextView) itemView.findViewById(R.id.tv_navigation);
            tv_tracking = (TextView) itemView.findViewById(R.id.tv_tracking);
        }
    }
}
