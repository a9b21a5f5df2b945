/*
 * Builds a share card from up to three pictures and a QR code fetched from the server, then lets
 * the user share or save a snapshot of it. The caller hands over the picture list and request map
 * through static fields set in startActivity. getData reads those fields, fills the text, loads
 * the thumbnails and asks the presenter for the QR picture. The answer arrives in appPicShare,
 * which ends the loading state.
 */
package com.garvonor.wheretogo.ui;

import android.content.Context;
import android.content.Intent;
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
import java.util.Map;

public class ShareHomeImageMoreNewActivity extends BaseMVPActivity {


    private LinearLayout lin_qrCode;
    private ImageView iv_sharePic1;
    private ImageView iv_sharePic2;
    private ImageView iv_sharePic3;
    private ImageView iv_qrCode;
    private TextView tv_content1;
    private TextView tv_size;
    private TextView tv_message;


    /**
     * Static handoff from startActivity to getData; a later launch overwrites both fields.
     */
    public static List<NearbyImageBean> picList;
    public static Map<String, Object> map;

    /**
     * Both fields are set before the launch because getData on the new instance reads them, and it
     * finishes at once if either is null.
     */
    public static void startActivity(Context mContext, List<NearbyImageBean> list, Map<String, Object> map) {
        ShareHomeImageMoreNewActivity.map = map;
        ShareHomeImageMoreNewActivity.picList = list;
        mContext.startActivity(new Intent(mContext, ShareHomeImageMoreNewActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_image_more_new;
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
        tv_size = findViewById(R.id.tv_size);
        tv_message = findViewById(R.id.tv_message);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());

        // The three share buttons are looked up on inflate rather than on the content view, and
        // this activity handles their clicks in onViewClick.
        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // The bitmap is taken before the switch, so it shows the card as drawn at click time, even
        // if the QR code has not loaded yet.
        Bitmap bitmap = BitmapUtils.loadBitmapFromView(lin_qrCode);
        switch (v.getId()) {
            case R.id.WeChat:
                // The same bitmap is passed with 0 here and 1 for WeChatFriends, while the
                // download case saves it instead.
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
        if (map == null || picList == null) {
            finish();
            return;
        }
        // Loading is shown before the request because only appPicShare turns it off again.
        showLoading(true);
        mPresenter.appPicShare(map);

        tv_size.setVisibility(View.GONE);
        tv_content1.setText(String.valueOf(map.get("shareName")));
        // String.valueOf turns a missing key into the text "null", which is not empty, so the
        // message row is shown in that case too.
        String msg = String.valueOf(map.get("shareMsg"));
        if(!TextUtils.isEmpty(msg)){
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(msg);
        }

        // picList needs at least one item, since the first picture is read without a size check.
        // Each path is combined with the same fixed base string by ToolUtils.videoPath.
        GlideUtils.loadImageRound(activity, ToolUtils.videoPath("http://cdn.app.example/imageUploadPath2", picList.get(0).getPicPath()), iv_sharePic1, 3);
        // For example, a list of two shows iv_sharePic1 and iv_sharePic2, and entries past the
        // third are never displayed.
        if (picList.size() >= 2) {
            GlideUtils.loadImageRound(activity, ToolUtils.videoPath("http://cdn.app.example/imageUploadPath2", picList.get(1).getPicPath()), iv_sharePic2, 3);
            iv_sharePic2.setVisibility(View.VISIBLE);
        }
        if (picList.size() >= 3) {
            iv_sharePic3.setVisibility(View.VISIBLE);
            GlideUtils.loadImageRound(activity, ToolUtils.videoPath("http://cdn.app.example/imageUploadPath2", picList.get(2).getPicPath()), iv_sharePic3, 3);
        }
    }

    @Override
    public void appPicShare(BaseModel<PicPathBean> data) {
        if (data.isSuccess()) {
            // On success, loading stays visible until the QR drawable is ready or its load fails.
            Glide.with(activity).load(data.getData().getPicPath()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_qrCode.setImageDrawable(resource);
                    showLoading(false);
                }

                // A failed QR load only ends the loading state, leaving iv_qrCode empty with no
                // message.
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    showLoading(false);
                }
            });
        } else {
            // When the server refuses, its message is shown and no QR image is requested.
            showLoading(false);
            ToastUtils.showShort(activity, data.getMessage());
        }
    }
}
