/*
 * Binds NearbyImageBean entries into feed cards showing the author, the shooting place in
 * brackets, an image 80% of the screen wide, the distance, and the navigation, tracking and edit
 * buttons. The navigation button gets the app-colour style when the item has an order id or a
 * location price of "0"; otherwise it gets the grey style and text saying purchase is needed. Taps
 * open DaDianLookActivity, GuiJiLookActivity or PicEditActivity, each with type or id extras, and
 * a tap on the image goes to the click listener.
 */
package com.garvonor.wheretogo.ui.adapter;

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
import com.garvonor.wheretogo.ui.activity.PicEditActivity;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class HomeNearbyAdapter extends BaseRecyclerAdapter<NearbyImageBean, HomeNearbyAdapter.ViewHolder> {


    public HomeNearbyAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_nearby, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        holder.tv_name.setText(bean.getUserName()+""+"·作品");
        // An empty place name clears the text, so a recycled row does not keep an old place.
        if(TextUtils.isEmpty(bean.getShootLocName())){
            holder.tv_address.setText("");
        }else{
            holder.tv_address.setText("【"+bean.getShootLocName()+"】");
        }
        ViewGroup.LayoutParams layoutParams = holder.iv_icon.getLayoutParams();
        // The image width is 80% of the screen, cut to an int; 1080px gives 864px.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        holder.iv_icon.setLayoutParams(layoutParams);
        Glide.with(context).load("http://media-host.example" + "/imageUploadPath1" +
                bean.getPicPath()).
                placeholder(R.mipmap.morentu).
                        into(holder.iv_icon);
        // Below 1000 the distance is shown as whole metres. From 1000 up to 100000 it is divided
        // by 1000 and passed to ToolUtils.getDoubleOne, so 2345 sends 2.345. From 100000 up, the
        // cast applies before the integer division, so 123456 gives 123 km.
        double distances = bean.getDistances();
        if (distances < 1000) {
            holder.tv_meter.setText((int)distances + "m");
        } else if (distances >= 1000 && distances < 100000) {
            holder.tv_meter.setText(ToolUtils.getDoubleOne(distances / 1000d) + "km");
        } else {
            holder.tv_meter.setText((int) distances / 1000 + "km");
        }

        //是否购买
        if(!TextUtils.isEmpty(ToolUtils.getString(bean.getOrderId()))) {
            holder.tv_navigation.setText("导航去");
            holder.tv_navigation.setBackgroundResource(R.drawable.round_appcolor_7);
            // setNoClickable gets true with the app-colour background and false with the grey one.
            ToolUtils.setNoClickable(true,context,holder.tv_navigation);
        }else{//未购买
            // The match is on the exact string "0", so a price such as "0.0" takes the paid
            // branch.
            if(ToolUtils.getString(bean.getLocPrice()).equals("0")){
                holder.tv_navigation.setText("导航去");
                holder.tv_navigation.setBackgroundResource(R.drawable.round_appcolor_7);
                ToolUtils.setNoClickable(true,context,holder.tv_navigation);
            }else {
                holder.tv_navigation.setText("收费机位导航，需先购买");
                holder.tv_navigation.setBackgroundResource(R.drawable.round_f5f5f5_7);
                ToolUtils.setNoClickable(false,context,holder.tv_navigation);
            }
        }



        // The visibility set here is always replaced by the trace-id check below, so only
        // getTraceId decides whether the tracking button shows.
        if(!TextUtils.isEmpty(ToolUtils.getString(bean.getOrderIdTrack()))){
            holder.tv_tracking.setVisibility(View.VISIBLE);
        }else{//未购买
            if(ToolUtils.getString(bean.getTrackPrice()).equals("0")){
                holder.tv_tracking.setVisibility(View.VISIBLE);
            }else {
                holder.tv_tracking.setVisibility(View.GONE);
            }
        }

        if(TextUtils.isEmpty(ToolUtils.getString(bean.getTraceId()))){
            holder.tv_tracking.setVisibility(View.GONE);
        }else {
            holder.tv_tracking.setVisibility(View.VISIBLE);
        }


        //查看图片详情
        holder.iv_icon.setOnClickListener(view -> {
            // The click listener is called without a null check, so this adapter needs a non-null
            // listener.
            iClickListener.onChoseListener(position);
        });

        holder.tv_navigation.setOnClickListener(v -> {
            // Sends the whole bean and type 4 to DaDianLookActivity.
            context.startActivity(new Intent(context,DaDianLookActivity.class).
                    putExtra(ContantParmer.DATA, bean).
                    putExtra(ContantParmer.TYPE, 4));
        });

        holder.tv_tracking.setOnClickListener(v -> {
            // The tracking screen gets only the trace id, with type 4.
            Intent intent = new Intent(context, GuiJiLookActivity.class);
            intent.putExtra(ContantParmer.ID,bean.getTraceId());
            intent.putExtra(ContantParmer.TYPE,4);
            context.startActivity(intent);
        });

        // The edit button shows only when the photographer id equals the current user id.
        // getPhotographerId must not return null, because equals is called on it.
        if(bean.getPhotographerId().equals(ToolUtils.getString(ContantParmer.getUserId()))){
            holder.tv_edit.setVisibility(View.VISIBLE);
        }else {
            holder.tv_edit.setVisibility(View.GONE);
        }
        holder.tv_edit.setOnClickListener(v -> {
            // Opens the editor with the picture's pic id, not the bean's id.
            context.startActivity(new Intent(context,PicEditActivity.class).putExtra(ContantParmer.ID,bean.getPicId()));
        });
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final TextView tv_name;
        private final TextView tv_address;
        private final TextView tv_meter;
        private final TextView tv_navigation;
        private final TextView tv_tracking;
        private final TextView tv_edit;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_meter = itemView.findViewById(R.id.tv_meter);
            tv_navigation = itemView.findViewById(R.id.tv_navigation);
            tv_tracking = itemView.findViewById(R.id.tv_tracking);
            tv_edit = itemView.findViewById(R.id.tv_edit);
        }
    }
}
