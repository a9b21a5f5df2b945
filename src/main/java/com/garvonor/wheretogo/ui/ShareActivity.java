/*
 * Share screen for a single picture. It reads the share id, type and texts held by GlobalValue,
 * asks the presenter for a picture path, and shows that picture with the texts in one layout. The
 * presenter's reply arrives in appletPic, which loads the picture with Glide and then hides the
 * loading indicator. The WeChat, WeChat-friends and download buttons each capture the layout as a
 * bitmap and pass it to ShareUtil or save it. The GlobalValue share fields must be set before this
 * screen opens, because getData reads them without checks.
 */
package com.garvonor.wheretogo.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.PicPathBean;
import com.garvonor.wheretogo.third.ShareUtil;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;

/**
 * Function: 分享单个图片（浏览量，写日志，用户上传）
 */

public class ShareActivity extends BaseMVPActivity{

    private LinearLayout lin_qrCode;
    private ImageView iv_image;
    private TextView tv_message,tv_content1,tv_content2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share2;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity,true);
    }

    @Override
    protected void initView() {
        lin_qrCode = findViewById(R.id.lin_qrCode);
        iv_image = findViewById(R.id.iv_image);
        tv_content1 = findViewById(R.id.tv_content1);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_message = findViewById(R.id.tv_message);

        findViewById(R.id.tv_cancel).setOnClickListener(view ->{
            finish();
        });

        // The share buttons are looked up in inflate, inherited from the base class, and use this
        // activity as their listener, so their clicks reach onViewClick; cancel is wired straight
        // to finish.
        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        // The layout is captured before the switch, so the bitmap shows whatever the image and
        // texts display at click time, even if the picture has not finished loading.
        Bitmap bitmap = BitmapUtils.loadBitmapFromView(lin_qrCode);
        switch (view.getId()){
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

    /**
     * Shows the loading indicator and sends the request before filling in the texts; appletPic
     * closes the indicator on both its success and failure paths.
     */
    @Override
    protected void getData() {
        //显示loading
        showLoading(true);
        //获取分享信息
        mPresenter.appletPic(GlobalValue.getInstance().shareId,GlobalValue.getInstance().shareType);

        //有背景颜色和大小
        if (GlobalValue.getInstance().shareType == 16){
            //setTextColor
            tv_content1.setTextColor(getResources().getColor(R.color.color999999));
            // Only for shareType 16 does content1 get the grey colour and size 14 (setTextSize
            // takes sp); other types keep the layout's styling.
            tv_content1.setTextSize(14);
        }
        tv_content1.setText(GlobalValue.getInstance().content1);

        //第二个简介
        if (!TextUtils.isEmpty(GlobalValue.getInstance().content2)){
            // content2 and message are made visible only when their text is non-empty; otherwise
            // each view keeps the visibility set in the layout.
            tv_content2.setVisibility(View.VISIBLE);
            tv_content2.setText(GlobalValue.getInstance().content2);
        }
        //转发语
        if (!TextUtils.isEmpty(GlobalValue.getInstance().message)){
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(GlobalValue.getInstance().message);
        }
    }

    @Override
    public void appletPic(BaseModel<PicPathBean> baseModel) {
        // On a failed reply the indicator is hidden and the server's message is shown as a toast,
        // and iv_image is left as it was.
        if (baseModel.isSuccess()) {
            // On success, the loading indicator is closed when Glide delivers the image or fails
            // to load it.
            Glide.with(activity).load(baseModel.getData().getPicPath()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_image.setImageDrawable(resource);
                    //关闭loading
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

}
