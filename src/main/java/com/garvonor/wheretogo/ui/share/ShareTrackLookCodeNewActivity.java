/*
 * Shows the same share card, but the captions come from the launch map itself instead of a global
 * singleton. startActivity stores the map statically and starts the screen. getData closes the
 * screen at once if no map was stored; otherwise it shows loading, asks the presenter for the
 * picture and sets the captions from the shareName and shareMsg entries. The presenter answers
 * through appPicShare, which validates the response and loads the picture with Glide, and the
 * share buttons capture lin_qrCode as a bitmap.
 */
package com.garvonor.wheretogo.ui.share;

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
import com.garvonor.wheretogo.bean.PicPathBean;
import com.garvonor.wheretogo.third.ShareUtil;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.hjq.toast.ToastUtils;

import java.util.Map;

public class ShareTrackLookCodeNewActivity extends BaseMVPActivity {
    private LinearLayout lin_qrCode;
    private ImageView iv_image;
    private TextView tv_content1,  tv_message;
    /**
     * Static so the launcher can hand data to the screen without Intent extras; getData reads it
     * and never clears it.
     */
    public static Map<String, Object> map;
    public static void startActivity(Context activity, Map<String,Object> m) {
        map=m;
        activity.startActivity(new Intent(activity, ShareTrackLookCodeNewActivity.class));
    }
    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share2;
    }

    @Override
    protected void initView() {
        lin_qrCode = findViewById(R.id.lin_qrCode);
        iv_image = findViewById(R.id.iv_image);
        tv_content1 = findViewById(R.id.tv_content1);
        tv_message = findViewById(R.id.tv_message);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());
        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Captured before the switch, so each of the three buttons shares or saves the card
        // exactly as drawn at click time.
        Bitmap bitmap=BitmapUtils.loadBitmapFromView(lin_qrCode);
        switch (v.getId()) {
            case R.id.WeChat:
                ShareUtil.WeChatShare(bitmap, 0);
                break;
            case R.id.WeChatFriends:
                ShareUtil.WeChatShare(bitmap, 1);
                break;
            case R.id.download:
                BitmapUtils.saveBitmap(bitmap,activity);
                break;
        }
    }

    @Override
    protected void getData() {
        // Closes the screen when no map was stored, since the presenter call and the map.get
        // lookups below all need a non-null map.
        if (map == null) {
            finish();
            return;
        }
        showLoading(true);
        mPresenter.appPicShare(map);
        // String.valueOf converts whatever object is stored, so a non-String value is shown as its
        // toString text.
        tv_content1.setText(String.valueOf(map.get("shareName")));
        String message=String.valueOf(map.get("shareMsg"));
        // The message row appears only when that text is non-empty; otherwise its layout
        // visibility is left as it is.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(message);
        }
    }

    @Override
    public void appPicShare(BaseModel<PicPathBean> model) {
        // A null data object and an empty picPath both end loading with the same toast and skip
        // the Glide request.
        if (model.isSuccess()) {
            if (model.getData() == null) {
                showLoading(false);
                ToastUtils.show("二维码生成错误，请联系后台管理员！");
                return;
            }
            if (TextUtils.isEmpty(model.getData().getPicPath())) {
                showLoading(false);
                ToastUtils.show("二维码生成错误，请联系后台管理员！");
                return;
            }
            // Loading is turned off when the image loads and when the load fails.
            Glide.with(activity).load(model.getData().getPicPath()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_image.setImageDrawable(resource);
                    showLoading(false);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    showLoading(false);
                    ToastUtils.show("二维码生成错误，请联系后台管理员！");
                }
            });
        } else {
            // A failed response shows the server's message through the app's own ToastUtils class,
            // which is distinct from the imported one.
            showLoading(false);
            com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, model.getMessage());
        }
    }
}
