/*
 * Builds the home-screen feed cards for nearby photos and videos. Each card holds the media, a
 * story, the upload and shooting dates, an optional uploader name, an address, a distance and a
 * navigation link. The base adapter provides the context, the inflater, the item list and the
 * listener. bindHolder fills each card in a fixed order, because the visibility of the location
 * block depends on the address and coordinates set earlier in the same bind. A tap on the image
 * reports the position to the listener. The navigation link opens DaDianLookActivity with the item
 * itself.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class NewHomeNearbyAdapter extends BaseRecyclerAdapter<NearbyImageBean, NewHomeNearbyAdapter.ViewHolder> {
    /**
     * Fixed at construction. It controls whether the uploader-name row appears on every card.
     */
    private final boolean showName;

    public NewHomeNearbyAdapter(Context mContext, boolean showName, OnAdapterClickListenerImpl iClickListener) {
        super(mContext, iClickListener);
        this.showName = showName;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_home_list_new_nearby, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int i) {
        NearbyImageBean bean = mList.get(i);
        holder.tv_picStory.setText(ToolUtils.getString(bean.getPicStory()));
        // The story row is hidden when the story is null or empty, and it is shown again on rebind
        // for items that have one.
        holder.tv_picStory.setVisibility(TextUtils.isEmpty(bean.getPicStory()) ? View.GONE : View.VISIBLE);
        // Both dates are formatted as yyyy-MM-dd by TimeUtil.getTimes, and the result goes through
        // ToolUtils.getString with "--" as the second argument.
        holder.tv_upload_time.setText(ToolUtils.getString(TimeUtil.getTimes(bean.uploadTime, "yyyy-MM-dd"), "--"));
        holder.tv_shooting_time.setText(ToolUtils.getString(TimeUtil.getTimes(bean.picDate, "yyyy-MM-dd"), "--"));
        holder.lin_name.setVisibility(showName ? View.VISIBLE : View.GONE);
        holder.tv_name.setText(bean.getUserName());
        // The address row is made visible before the chain below, because only the last branch
        // hides it and a recycled card may still have it hidden.
        holder.lin_loc_name.setVisibility(View.VISIBLE);
        // The address uses the most specific level present. A city gives "Country-Province-City",
        // a province alone gives "Country-Province", and a country alone gives just the country.
        // With none of these the row is hidden.
        if (!TextUtils.isEmpty(bean.getCityName())) {
            holder.tv_address.setText(bean.getCountryName() + "-" +
                    bean.getProvinceName() + "-" + bean.getCityName());
        } else if (!TextUtils.isEmpty(bean.getProvinceName())) {
            holder.tv_address.setText(bean.getCountryName() + "-" + bean.getProvinceName());
        } else if (!TextUtils.isEmpty(bean.getCountryName())) {
            holder.tv_address.setText(bean.getCountryName());
        } else {
            holder.lin_loc_name.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = holder.iv_icon.getLayoutParams();
        // The image width is 80% of the screen width, truncated, so a 1080px screen gives 864px.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(context)*0.8);
        holder.iv_icon.setLayoutParams(layoutParams);
        holder.iv_video.setVisibility(View.GONE);
        // A picType of 0 loads a still image from the CDN prefix plus picPath. Other values load
        // through ToolUtils.videoPath1 and show the video marker, which was reset to hidden just
        // above.
        if (bean.getPicType() == 0) {
            Glide.with(context)
                    .load("http://cdn.photo.example/imageUploadPath1" + bean.getPicPath())
                    .placeholder(R.mipmap.morentu)
                    .into(holder.iv_icon);
        } else {
            holder.iv_video.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ToolUtils.videoPath1(bean.getPicPath()))
                    .placeholder(R.mipmap.morentu)
                    .into(holder.iv_icon);
        }
        holder.lin_meter.setVisibility(View.VISIBLE);
        double distances = bean.getDistances();
        // A distance of exactly 0 hides the distance row. Below 1000 it prints whole metres, so
        // 532.7 shows "532m". From 1000 up to 100000 it passes distance/1000 to
        // ToolUtils.getDoubleOne, so 2345 passes 2.345. From 100000 up, the cast applies before
        // the division, so 150400.0 becomes 150400/1000 = 150 and shows "150km".
        if (distances == 0.000000) {
            holder.lin_meter.setVisibility(View.GONE);
        } else if (distances < 1000) {
            holder.tv_meter.setText((int) distances + "m");
        } else if(distances>= 1000 && distances < 100000){
            holder.tv_meter.setText(ToolUtils.getDoubleOne(distances/1000) + "km");
        }else{
            holder.tv_meter.setText((int) distances/1000 + "km");
        }

        // A latitude of 0 is taken to mean the item has no coordinates, so the navigation link is
        // hidden.
        holder.tv_navigation.setVisibility(bean.getLatitude() == 0 ? View.GONE : View.VISIBLE);

        // The whole location block is hidden only when the address row was hidden above and there
        // are no coordinates. This check must come after the address chain, because it reads the
        // visibility that chain set.
        if (holder.lin_loc_name.getVisibility() == View.GONE && bean.getLatitude() == 0) {
            holder.lin_loc.setVisibility(View.GONE);
        } else {
            holder.lin_loc.setVisibility(View.VISIBLE);
        }
        // The extra view appears only on the last card, for example on index 9 of a 10-item list.
        if(i==mList.size()-1){
            holder.btn_view.setVisibility(View.VISIBLE);
        }else {
            holder.btn_view.setVisibility(View.GONE);
        }
        // Reports the position i captured at this bind to the listener passed in at construction.
        holder.iv_icon.setOnClickListener(view -> {
            iClickListener.onChoseListener(i);
        });

        holder.tv_navigation.setOnClickListener(view -> {
            // The flag is set on the list's own item object before the item goes into the intent
            // as the DATA extra, with 4 as the TYPE extra.
            bean.setPicNoDecode(true);
            context.startActivity(new Intent(context, DaDianLookActivity.class)
                    .putExtra(ContantParmer.DATA, bean)
                    .putExtra(ContantParmer.TYPE, 4));
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_video;
        private final ImageView iv_icon;
        private final TextView tv_picStory;
        private final TextView tv_name;
        private final LinearLayout lin_name;
        private final TextView tv_address;
        private final TextView tv_meter;
        private final TextView tv_navigation;
        private final TextView tv_upload_time;
        private final TextView tv_shooting_time;
        private final LinearLayout lin_loc_name;
        private final LinearLayout lin_loc;
        private final LinearLayout lin_meter;
        private final View btn_view;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_video = itemView.findViewById(R.id.iv_video);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_picStory = itemView.findViewById(R.id.tv_picStory);
            tv_name = itemView.findViewById(R.id.tv_name);
            lin_name = itemView.findViewById(R.id.lin_name);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_meter = itemView.findViewById(R.id.tv_meter);
            tv_navigation = itemView.findViewById(R.id.tv_navigation);
            tv_upload_time = itemView.findViewById(R.id.tv_upload_time);
            tv_shooting_time = itemView.findViewById(R.id.tv_shooting_time);
            lin_loc_name = itemView.findViewById(R.id.lin_loc_name);
            lin_loc = itemView.findViewById(R.id.lin_loc);
            lin_meter = itemView.findViewById(R.id.lin_meter);
            btn_view = itemView.findViewById(R.id.btn_view);
        }
    }
}
