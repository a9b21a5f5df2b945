/*
 * Shows one picture with its author, altitude, place, shooting time and weather beside a QR code,
 * and lets the user share or save an image of it. getData sends two presenter requests keyed by
 * the share id and type held in GlobalValue. getPicInfoDetailThree fills the details, while
 * appletPic loads the QR code and is the only one that ends the loading state. On a click, the
 * scrolling card and the lin_msg block are captured separately and joined top to bottom into one
 * image. The three bitmaps live in fields so that onDestroy can recycle them.
 */
package com.garvonor.wheretogo.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.bean.PicPathBean;
import com.garvonor.wheretogo.third.ShareUtil;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareImageActivity extends BaseMVPActivity {

    private NestedScrollView lin_qrCode;
    private LinearLayout lin_msg;
    private ImageView iv_sharePic;
    private ImageView iv_qrCode;
    private TextView tv_content1;
    private TextView tv_share_user;
    private TextView tv_content2;
    private TextView tv_message;
    private LinearLayout lin_time;
    private TextView tv_hint;
    private TextView tv_historicalWeather;
    private LinearLayout lin_con2;
    private TextView tv_altitude;
    private LinearLayout lin_tv_altitude;

    /**
     * bitmap1 and bitmap2 are the two captured parts and bitmap is their vertical join; each click
     * replaces all three.
     */
    private Bitmap bitmap, bitmap1, bitmap2;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_image;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected void initView() {
        lin_qrCode = findViewById(R.id.lin_qrCode);
        lin_msg = findViewById(R.id.lin_msg);
        iv_sharePic = findViewById(R.id.iv_sharePic);
        iv_qrCode = findViewById(R.id.iv_qrCode);
        tv_content1 = findViewById(R.id.tv_content1);
        tv_share_user = findViewById(R.id.tv_share_user);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_message = findViewById(R.id.tv_message);
        lin_time = findViewById(R.id.lin_time);

        lin_con2 = findViewById(R.id.lin_con2);
        lin_tv_altitude = findViewById(R.id.lin_tv_altitude);

        tv_hint = findViewById(R.id.tv_hint);//长图提示文字
        tv_altitude = findViewById(R.id.tv_altitude);
        tv_historicalWeather = findViewById(R.id.tv_historicalWeather);//天气信息

        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());

        // The share buttons come from inflate rather than the content view and are handled in
        // onViewClick.
        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // The scroll view is captured with captureSimple and lin_msg with loadBitmapFromView; the
        // scroll view's part goes on top and lin_msg's below it.
        bitmap1 = BitmapUtils.captureSimple(lin_qrCode);
        bitmap2 = BitmapUtils.loadBitmapFromView(lin_msg);
        bitmap = BitmapUtils.joinBitmapsVertically(bitmap1, bitmap2);
        switch (v.getId()) {
            case R.id.WeChat:
                ShareUtil.WeChatShare(activity, bitmap, 0);
                break;
            case R.id.WeChatFriends:
                ShareUtil.WeChatShare(activity, bitmap, 1);
                break;
            case R.id.download:
                BitmapUtils.saveBitmap(bitmap, 100, activity);
                break;
        }
    }

    @Override
    protected void getData() {
        // Loading stays on until appletPic finishes; the details response never changes it.
        showLoading(true);

        Map<String, Object> map = new HashMap<>();
        // Both requests use the same shareId, so GlobalValue must hold it before this screen
        // opens.
        map.put("picId", GlobalValue.getInstance().shareId);
        mPresenter.getPicInfoDetailThree(map);
        mPresenter.appletPic(GlobalValue.getInstance().shareId, GlobalValue.getInstance().shareType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> data) {
        // The details are used without checking isSuccess, so data.getData() must be non-null when
        // this is called.
        PicDetailsBean bean = data.getData();
        Glide.with(activity).load(ToolUtils.videoPath("http://cdn.app.example/imageUploadPath0", bean.getPicPath())).into(iv_sharePic);

        // The scroll check runs once, one second after the details arrive, so a card that grows
        // after that point does not re-show the hint.
        new Handler().postDelayed(() -> {
            if (BitmapUtils.canScrollVertically(lin_qrCode)) {//可以往下滚
                tv_hint.setVisibility(View.VISIBLE);
            }
        }, 1000);

        String authorName = ToolUtils.getString(bean.getUserName());
        String currentUserName = ToolUtils.getString(Constant.getmUserBean().getUserName());
        // Both names pass through ToolUtils.getString before the comparison. If author A is viewed
        // by B, tv_content1 shows A and tv_share_user shows B in 【】 followed by 分享.
        if (authorName.equals(currentUserName)) {//自己分享
            tv_content1.setText(authorName);
            tv_share_user.setText("");
        } else {
            tv_content1.setText(authorName);
            tv_share_user.setText("【" + currentUserName + "分享】");
        }

        int altitude = bean.getAltitude();
        // Zero hides the altitude row, but the text is still set; for example, 350 gives "350m".
        lin_tv_altitude.setVisibility(altitude == 0 ? View.GONE : View.VISIBLE);
        tv_altitude.setText(altitude + "m");

        String addressName = ToolUtils.getString(bean.addressName);
        if (TextUtils.isEmpty(addressName)) {//为空
            lin_con2.setVisibility(View.GONE);
        } else {//有数据
            lin_con2.setVisibility(View.VISIBLE);
            tv_content2.setText(addressName);
        }

        // The row is hidden first so that an empty shootingTime leaves it hidden.
        lin_time.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.shootingTime)) {
            lin_time.setVisibility(View.VISIBLE);
            // Only values containing ':' are reformatted to yyyy-MM-dd HH:mm through
            // TimeUtil.getTime; any other value is shown as received.
            if (bean.shootingTime.contains(":")) {
                String time = TimeUtil.getTime(bean.shootingTime, "yyyy-MM-dd HH:mm");
                tv_message.setText(time);
            } else {
                tv_message.setText(bean.shootingTime);
            }
        }

        //天气信息
        String historicalWeather = ToolUtils.getString(bean.historicalWeather);
        tv_historicalWeather.setVisibility(TextUtils.isEmpty(historicalWeather) ? View.GONE : View.VISIBLE);
        // The bracketed text is set even when empty, giving 【】, but in that case the view is
        // already hidden.
        tv_historicalWeather.setText("【" + historicalWeather + "】");
    }

    @Override
    public void appletPic(BaseModel<PicPathBean> data) {
        if (data.isSuccess()) {
            Glide.with(activity).load(data.getData().getPicPath()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_qrCode.setImageDrawable(resource);
                    showLoading(false);
                }

                // super.onLoadFailed runs first, then loading ends, and iv_qrCode stays blank with
                // no message.
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    showLoading(false);
                }
            });
        } else {
            // A server refusal ends loading and shows the server's message, and no QR image is
            // loaded.
            showLoading(false);
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Recycling happens after super.onDestroy. The null checks cover a screen closed without
        // any click, and isRecycled prevents recycling the same bitmap twice.
        super.onDestroy();
        if (bitmap1 != null && !bitmap1.isRecycled()) {
            bitmap1.recycle();
        }
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
