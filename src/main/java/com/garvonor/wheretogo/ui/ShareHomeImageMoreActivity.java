/*
 * Share screen for several pictures chosen elsewhere. It reads the image list and texts from
 * GlobalValue, shows up to three thumbnails, and sends shareMap to the presenter to get one more
 * picture, which appletPic places in iv_qrCode. The WeChat, WeChat-friends and download buttons
 * capture the whole layout as a bitmap and pass it to ShareUtil or save it. saveImageList,
 * shareMap and the text fields must be set in GlobalValue before this screen opens, and a null
 * image list closes it at once.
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
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicPathBean;
import com.garvonor.wheretogo.third.ShareUtil;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

/**
 * Function: 分享多个图片（发现，个人相册）
 */

public class ShareHomeImageMoreActivity extends BaseMVPActivity{

    private LinearLayout lin_qrCode;
    private ImageView iv_sharePic1,iv_sharePic2,iv_sharePic3,iv_qrCode;
    private TextView tv_size,tv_message,tv_content1,tv_content2,tv_hint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_image_more;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity,true);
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

        findViewById(R.id.tv_cancel).setOnClickListener(view ->{
            finish();
        });

        // These buttons live in inflate, inherited from the base class, and send their clicks to
        // onViewClick; cancel calls finish directly.
        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        // The layout is captured at click time, so the bitmap includes whichever thumbnails and
        // returned picture have loaded by then.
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

    @Override
    protected void getData() {
        // This check runs before the loading indicator is shown, so closing here sends no request
        // and leaves no indicator open.
        if (GlobalValue.getInstance().getSaveImageList() == null) {
            finish();
            return;
        }
        //显示loading
        showLoading(true);
        //获取分享信息
        mPresenter.appletPic(GlobalValue.getInstance().shareMap);

        // The thumbnails come from saveImageList, not from GlobalValue.selectImage. tv_size is
        // always hidden below, so showSize is never read here.
        List<NearbyImageBean> selectImage = GlobalValue.getInstance().getSaveImageList();

        //隐藏未选择数
        tv_size.setVisibility(View.GONE);
        //标题
        tv_content1.setText(GlobalValue.getInstance().content1);
        //副标题
        if (!TextUtils.isEmpty(GlobalValue.getInstance().content2)){
            // Each optional text is shown only when it is non-empty; when it is empty or null, the
            // view keeps its visibility from the layout.
            tv_content2.setVisibility(View.VISIBLE);
            tv_content2.setText(GlobalValue.getInstance().content2);
        }
        //转发语
        if (!TextUtils.isEmpty(GlobalValue.getInstance().message)){
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(GlobalValue.getInstance().message);
        }
        //小字
        if (!TextUtils.isEmpty(GlobalValue.getInstance().hint)){
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(GlobalValue.getInstance().hint);
        }

        // The list must hold at least one entry, because get(0) on an empty list throws
        // IndexOutOfBoundsException. Each URL is built by ToolUtils.videoPath from a fixed base
        // and the entry's picPath, then drawn rounded with the argument 3.
        GlideUtils.loadImageRound(activity,
                ToolUtils.videoPath("http://cdn.photo-share.example/imageUploadPath2", selectImage.get(0).getPicPath()),
                iv_sharePic1, 3);

        // Extra slots appear by count: with 2 entries pic1 and pic2 are shown, with 5 entries only
        // the first three are, and a single entry leaves pic2 and pic3 as the layout sets them.
        if (selectImage.size() >= 2){
            GlideUtils.loadImageRound(activity,
                    ToolUtils.videoPath("http://cdn.photo-share.example/imageUploadPath2", selectImage.get(1).getPicPath()),
                    iv_sharePic2, 3);
            iv_sharePic2.setVisibility(View.VISIBLE);
        }
        if (selectImage.size() >= 3){
            iv_sharePic3.setVisibility(View.VISIBLE);
            GlideUtils.loadImageRound(activity,
                    ToolUtils.videoPath("http://cdn.photo-share.example/imageUploadPath2", selectImage.get(2).getPicPath()),
                    iv_sharePic3, 3);
        }
    }

    @Override
    public void appletPic(BaseModel<PicPathBean> baseModel) {
        // Loading stays on until the QR image is ready or fails to load; on failure the indicator is
        // closed and the server message is shown.
        if (baseModel.isSuccess()) {
            // The returned path is loaded into a SimpleTarget, so the drawable is set by hand and
            // the indicator is closed in the same callback.
            Glide.with(activity).load(baseModel.getData().getPicPath()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_qrCode.setImageDrawable(resource);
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
