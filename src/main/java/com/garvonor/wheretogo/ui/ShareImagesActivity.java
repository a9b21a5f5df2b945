/*
 * Shows the bitmap held in GlobalValue full size and lets the user send it to WeChat in one of two
 * ways, save it, or close the screen. initView finds the image view and wires the buttons, getData
 * reads the bitmap once and displays it, and onViewClick sends that same bitmap to the action
 * whose view id was clicked. getData needs iv_sharePic, so it relies on initView having run first.
 */
package com.garvonor.wheretogo.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.third.ShareUtil;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;

public class ShareImagesActivity extends BaseMVPActivity {
    private ImageView iv_sharePic;
    private Bitmap bitmap;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected void initView() {

        iv_sharePic = (ImageView) findViewById(R.id.iv_sharePic);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());

        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.WeChat:
                // The two WeChat buttons differ only in the second argument to
                // ShareUtil.WeChatShare: 0 here, 1 for WeChatFriends.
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
        // The bitmap is captured once into the field, so every later share or save uses this
        // instance even if GlobalValue changes afterwards.
        bitmap = GlobalValue.getInstance().getBitmap();
        iv_sharePic.setImageBitmap(bitmap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_images;
    }
}
