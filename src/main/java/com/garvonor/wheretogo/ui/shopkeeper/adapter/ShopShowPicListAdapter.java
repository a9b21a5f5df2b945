/*
 * Shows a shop's pictures as wide cards with the photographer name, a navigation button and a
 * track button. Navigation is offered as usable when the user has an order for the location or its
 * price is "0"; otherwise the card shows the buy prompt. Tapping the image opens the full-size
 * viewer over the whole list, navigation opens DaDianLookActivity with the bean and type 4, and
 * tracking opens GuiJiLookActivity with the trace id and type 4.
 */
package com.garvonor.wheretogo.ui.shopkeeper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class ShopShowPicListAdapter extends BaseRecyclerAdapter<NearbyImageBean, ShopShowPicListAdapter.ViewHolder> {
    public ShopShowPicListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_show_shop_pic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        NearbyImageBean bean = mList.get(position);
        holder.tv_name.setText(ToolUtils.getString(bean.getUserName()));
        ViewGroup.LayoutParams layoutParams = holder.iv_icon.getLayoutParams();
        // Each image is 80% of the screen width; on a 1080px screen it is 864px, and the cast
        // truncates any fraction.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        holder.iv_icon.setLayoutParams(layoutParams);

        Glide.with(context)
                .load("http://cdn.appimages.example/imageUploadPath1" + bean.getPicPath())
                .placeholder(R.mipmap.morentu)
                .into(holder.iv_icon);

        // An existing order id takes precedence over the price check, so a bought location shows
        // "导航去" whatever its price.
        if (!TextUtils.isEmpty(ToolUtils.getString(bean.getOrderId()))) {
            //自己收费了
            holder.tv_navigation.setText("导航去");
            holder.tv_navigation.setBackgroundResource(R.drawable.round_appcolor_7);
            ToolUtils.setNoClickable(true, context, holder.tv_navigation);
        } else {
            // The price is compared as the exact string "0"; any other value, including "0.00",
            // gets the buy prompt and a grey background.
            if (ToolUtils.getString(bean.getLocPrice()).equals("0")) {
                holder.tv_navigation.setText("导航去");
                holder.tv_navigation.setBackgroundResource(R.drawable.round_appcolor_7);
                ToolUtils.setNoClickable(true, context, holder.tv_navigation);
            } else {
                holder.tv_navigation.setText("收费机位导航，需先购买");
                holder.tv_navigation.setBackgroundResource(R.drawable.round_f5f5f5_7);
                ToolUtils.setNoClickable(false, context, holder.tv_navigation);
            }
        }
        if (!TextUtils.isEmpty(ToolUtils.getString(bean.getOrderIdTrack()))) {
            //自己收费了
            holder.tv_tracking.setVisibility(View.VISIBLE);
        } else {
            if (ToolUtils.getString(bean.getTrackPrice()).equals("0")) {
                holder.tv_tracking.setVisibility(View.VISIBLE);
            } else {
                holder.tv_tracking.setVisibility(View.GONE);
            }
        }
        // Visible exactly when the bean has a trace id, which is the value the track button sends
        // on.
        if (TextUtils.isEmpty(ToolUtils.getString(bean.getTraceId()))) {
            holder.tv_tracking.setVisibility(View.GONE);
        } else {
            holder.tv_tracking.setVisibility(View.VISIBLE);
        }
        // Passes the whole list with the bind-time position, so the viewer opens on this picture.
        holder.iv_icon.setOnClickListener(v -> BigPicIdActivity.startMyPicActivity((Activity) context, BigPicIdActivity.toList(mList), position));
        // The flag is set during bind, so the bean sent to DaDianLookActivity carries it as true.
        bean.setPicNoDecode(true);
        holder.tv_navigation.setOnClickListener(v -> context.startActivity(new Intent(context, DaDianLookActivity.class)
                .putExtra(ContantParmer.DATA, bean)
                .putExtra(ContantParmer.TYPE, 4)));
        holder.tv_tracking.setOnClickListener(v -> {
            Intent intent = new Intent(context, GuiJiLookActivity.class);
            intent.putExtra(ContantParmer.ID, bean.getTraceId());
            intent.putExtra(ContantParmer.TYPE, 4);
            context.startActivity(intent);
        });
    }


    /**
     * Looks up the image and the three text views once per inflated card.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final TextView tv_name;
        private final TextView tv_navigation;
        private final TextView tv_tracking;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_navigation = itemView.findViewById(R.id.tv_navigation);
            tv_tracking = itemView.findViewById(R.id.tv_tracking);
        }
    }
}
