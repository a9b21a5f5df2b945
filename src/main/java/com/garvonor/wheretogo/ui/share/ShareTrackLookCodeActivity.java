/*
 * Shows a shareable image card. The caller stores request parameters in the static map and
 * launches the screen. getData sends them to the presenter and fills the captions from the
 * GlobalValue singleton, and the presenter's appPicShare callback loads the returned picture into
 * iv_image with Glide. A loading indicator stays on from the request until the picture arrives or
 * any failure path ends it. The share and download buttons render the whole lin_qrCode container
 * into a bitmap, so what is shared is the card as currently drawn, text included.
 */
package com.garvonor.wheretogo.ui.share;

import android.app.Activity;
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
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.hjq.toast.ToastUtils;

import java.util.Map;

public class ShareTrackLookCodeActivity extends BaseMVPActivity {
    private LinearLayout lin_qrCode;
    private ImageView iv_image;
    private TextView tv_content1, tv_content2, tv_message;
    /**
     * Written by startShareActivity before the launch and read in getData; because it is static,
     * it holds whatever the last caller passed, and a second launch replaces it.
     */
    public static Map<String, Object> map;
    public static void startShareActivity(Activity activity, Map<String,Object> m) {
        map=m;
        activity.startActivity(new Intent(activity, ShareTrackLookCodeActivity.class));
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
        tv_content2 = findViewById(R.id.tv_content2);
        tv_message = findViewById(R.id.tv_message);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());
        // These three buttons are looked up through inflate rather than findViewById and route to
        // onViewClick via this; the cancel button above uses its own lambda instead.
        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // The bitmap is taken on every click, before the id is checked, so it reflects the card at
        // click time, even if the picture has not arrived yet.
        Bitmap bitmap=BitmapUtils.loadBitmapFromView(lin_qrCode);
        switch (v.getId()) {
            case R.id.WeChat:
                // The second argument, 0 here and 1 below, is the only difference between the two
                // share buttons.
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
        showLoading(true);
        mPresenter.appPicShare(map);
        tv_content1.setText(GlobalValue.getInstance().content1);
        // tv_message is made visible only when the global message has text; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(GlobalValue.getInstance().message)) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(GlobalValue.getInstance().message);
        }
    }

    @Override
    public void appPicShare(BaseModel<PicPathBean> model) {
        // A successful response still needs non-null data with a non-empty picPath; either missing
        // case hides loading, shows the same fixed toast and stops before Glide is called.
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
            // Loading is cleared when the image arrives or when the download fails, and a failure
            // also shows a toast.
            Glide.with(activity).load(model.getData().getPicPath()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_image.setImageDrawable(resource);
                    showLoading(false);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    showLoading(false);
                    ToastUtils.show("二维码生成错误，请联系后台管理员！");
                }
            });
        } else {
            // An unsuccessful response shows the server's own message through the app's ToastUtils
            // class, not the imported one.
            showLoading(false);
            com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, model.getMessage());
        }
    }
}
