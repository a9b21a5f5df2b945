/*
 * Builds a share card from up to three selected pictures and a QR code, taking all of its inputs
 * from GlobalValue rather than the intent. getData finishes at once when there is no selection.
 * Otherwise it starts the QR request through the presenter and fills the count, titles, message,
 * hint and thumbnails from GlobalValue fields. appletPic loads the returned QR path and ends the
 * loading state on every outcome. Clicks capture lin_qrCode as currently drawn and share or save
 * that bitmap.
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
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.PicPathBean;
import com.garvonor.wheretogo.third.ShareUtil;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class ShareImageMoreActivity extends BaseMVPActivity {

    private LinearLayout lin_qrCode;
    private ImageView iv_sharePic1;
    private ImageView iv_sharePic2;
    private ImageView iv_sharePic3;
    private ImageView iv_qrCode;
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_size, tv_message, tv_hint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_image_more;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected void initView() {
        lin_qrCode = findViewById(R.id.lin_qrCode);
        iv_sharePic1 = findViewById(R.id.iv_sharePic1);
        iv_sharePic2 = findViewById(R.id.iv_sharePic2);
        iv_sharePic3 = findViewById(R.id.iv_sharePic3);
        iv_qrCode = findViewById(R.id.iv_qrCode);
        tv_content1 = findViewById(R.id.tv_content1);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_size = findViewById(R.id.tv_size);
        tv_message = findViewById(R.id.tv_message);
        tv_hint = findViewById(R.id.tv_hint);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());

        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // The capture happens before the switch, so it reflects whatever has loaded at click time.
        Bitmap bitmap = BitmapUtils.loadBitmapFromView(lin_qrCode);
        switch (v.getId()) {
            case R.id.WeChat:
                ShareUtil.WeChatShare(bitmap, 0);
                break;
            case R.id.WeChatFriends:
                ShareUtil.WeChatShare(bitmap, 1);
                break;
            case R.id.download:
                BitmapUtils.saveBitmap(bitmap, activity);
                break;
        }
    }

    @Override
    protected void getData() {
        // Without a selection there is nothing to show, so the screen closes before any request or
        // loading indicator.
        if (GlobalValue.getInstance().selectImage == null) {
            finish();
            return;
        }
        // Loading stays on until appletPic either loads the QR image or reports a failure.
        showLoading(true);
        mPresenter.appletPic(GlobalValue.getInstance().shareId, GlobalValue.getInstance().shareType);
        // This is a raw List, and each entry is cast to MatchingImageBean when read. At least one
        // entry is required because the first is read without a size check.
        List list = GlobalValue.getInstance().selectImage;
        // For example, three selected pictures give (分享3张). The label is only ever hidden here, so
        // when showSize is true its visibility comes from the layout.
        tv_size.setText("(分享" + list.size() + "张)");
        if(!GlobalValue.getInstance().showSize){
            tv_size.setVisibility(View.GONE);
        }
        tv_content1.setText(GlobalValue.getInstance().content1);
        // content2 and hint are only made visible when non-empty; otherwise they keep the layout's
        // visibility.
        if(!TextUtils.isEmpty(GlobalValue.getInstance().content2)){
            tv_content2.setVisibility(View.VISIBLE);
            tv_content2.setText(GlobalValue.getInstance().content2);
        }
        if(!TextUtils.isEmpty(GlobalValue.getInstance().message)){
            // share types 105-107 show the message in small grey text
            if(GlobalValue.getInstance().shareType == 105 || GlobalValue.getInstance().shareType == 106 || GlobalValue.getInstance().shareType == 107){
                // setTextSize(12) is in scaled pixels, and other share types keep the layout's
                // size and colour.
                tv_message.setTextSize(12);
                tv_message.setTextColor(ToolUtils.showColor(activity,R.color.color999999));
            }
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(GlobalValue.getInstance().message);
        }
        if(!TextUtils.isEmpty(GlobalValue.getInstance().hint)){
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(GlobalValue.getInstance().hint);
        }
        GlideUtils.loadImageRound(activity, ToolUtils.videoPath("http://cdn.app.example/imageUploadPath2", ((MatchingImageBean) list.get(0)).getPicPath()), iv_sharePic1, 3);
        // For example, two pictures show iv_sharePic1 and iv_sharePic2, and entries past the third
        // are ignored.
        if (list.size() >= 2) {
            GlideUtils.loadImageRound(activity, ToolUtils.videoPath("http://cdn.app.example/imageUploadPath2", ((MatchingImageBean) list.get(1)).getPicPath()), iv_sharePic2, 3);
            iv_sharePic2.setVisibility(View.VISIBLE);
        }
        if (list.size() >= 3) {
            iv_sharePic3.setVisibility(View.VISIBLE);
            GlideUtils.loadImageRound(activity, ToolUtils.videoPath("http://cdn.app.example/imageUploadPath2", ((MatchingImageBean) list.get(2)).getPicPath()), iv_sharePic3, 3);
        }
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

                // Unlike the other two screens, a failed image load here also shows a fixed
                // QR-failure toast.
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    showLoading(false);
                    ToastUtils.showShort(activity, "二维码加载失败");
                }
            });
        } else {
            // When the server refuses, its own message is shown and no image request is made.
            showLoading(false);
            ToastUtils.showShort(activity, data.getMessage());
        }
    }
}
