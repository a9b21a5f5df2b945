/*
 * Shows a share card built from a bitmap and a parameter map handed over in static fields, then
 * lets the user share it or save it as one image. startActivity must store both fields before the
 * activity opens, because getData reads them instead of Intent extras. getData sends the map to
 * the presenter, and the answer arrives in appPicShare, which loads the returned picture with
 * Glide into iv_qrCode. A click renders lin_qrCode to a Bitmap and passes it to
 * ShareUtil.WeChatShare or BitmapUtils.saveBitmap.
 */
package com.garvonor.wheretogo.uicom.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.PicPathBean;
import com.garvonor.wheretogo.third.ShareUtil;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.GlideCircleTransform;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.Map;

public class MapShareImageNewActivity extends BaseMVPActivity {

    /**
     * Both statics are shared by every instance, so a second startActivity call replaces the
     * values any open instance reads.
     */
    public static Bitmap bitmap ;
    public static Map<String,Object> map;
    private TextView  tv_content1,tv_message;
    private ImageView iv_sharePic1,iv_qrCode;
    private RelativeLayout lin_qrCode;
    private LinearLayout lin_msg1;

    /**
     * Sets both statics before starting the activity, so they are already in place when getData
     * runs.
     */
    public static void startActivity(Context context,Bitmap mBitmap,Map<String,Object> objectMap){
        map=objectMap;
        bitmap=mBitmap;
        context.startActivity(new Intent(context,MapShareImageNewActivity.class));
    }
    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity,true);
    }

    @Override
    protected void initView() {
        lin_qrCode=(RelativeLayout) findViewById(R.id.lin_qrCode);
        iv_sharePic1=(ImageView) findViewById(R.id.iv_sharePic1);
        lin_msg1=(LinearLayout) findViewById(R.id.lin_msg1);
        iv_qrCode=(ImageView) findViewById(R.id.iv_qrCode);
        tv_content1=(TextView) findViewById(R.id.tv_content1);
        tv_message=(TextView) findViewById(R.id.tv_message);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());
        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // The card, including the code image once it has loaded, is captured when the button is
        // tapped, not when the screen opens.
        Bitmap bitmap= BitmapUtils.loadBitmapFromView(lin_qrCode);
        switch (v.getId()){
            case R.id.WeChat:
                ShareUtil.WeChatShare(bitmap,0);
                break;
            case R.id.WeChatFriends:
                ShareUtil.WeChatShare(bitmap,1);
                break;
            case R.id.download:
                BitmapUtils.saveBitmap(bitmap,activity);
                break;
        }
    }

    @Override
    protected void getData() {
        // A null map means nothing was handed over through startActivity, so the screen closes
        // without sending a request.
        if (map == null) {
            finish();
            return;
        }
        showLoading(true);
        //数据准备代码
        mPresenter.appPicShare(map);
        // Map values are Objects and are turned into display text with String.valueOf.
        tv_content1.setText(String.valueOf(map.get("shareName")));
        String shareMsg = String.valueOf(map.get("shareMsg"));;
        if (!TextUtils.isEmpty(shareMsg)) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(shareMsg);
        }
        iv_sharePic1.setImageBitmap(bitmap);
        // The width is read after layout, since before it iv_sharePic1.getWidth() can still be 0.
        iv_sharePic1.post(()->{
            ViewGroup.LayoutParams linearParams = lin_msg1.getLayoutParams(); //取控件lin_msg1当前的布局参数
            linearParams.width = iv_sharePic1.getWidth();// 宽度与图片一致
            lin_msg1.setLayoutParams(linearParams); //使设置好的布局参数应用到控件lin_msg1
        });
    }

    /**
     * 小程序码
     *
     * @param baseModel
     */
    @Override
    public void appPicShare(BaseModel<PicPathBean> baseModel) {
        if (baseModel.isSuccess()) {
            // The returned picture is center-cropped, then passed through GlideCircleTransform,
            // before it is placed in iv_qrCode.
            Glide.with(activity).load(baseModel.getData().getPicPath()).
                    transform(new CenterCrop(activity),new GlideCircleTransform(activity))
                    .into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_qrCode.setImageDrawable(resource);
                    showLoading(false);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    showLoading(false);
                }
            });
        } else {
            showLoading(false);
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_map_image_new_2;
    }

}
