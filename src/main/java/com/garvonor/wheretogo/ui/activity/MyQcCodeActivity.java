/*
 * Shows the current user's avatar, nickname and a QR code built from the user id. initView asks
 * the presenter for user info, and getUserInfo fills the views when the reply arrives; getData
 * does nothing.
 */
package com.garvonor.wheretogo.ui.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.ZxingUtils;

public class MyQcCodeActivity extends BaseMVPActivity {


    private UserInfoBean userInfoBean;
    private ImageView iv_code;
    private ImageView iv_photo;
    private TextView tv_nickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qc_code;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("我的二维码");
        iv_code = findViewById(R.id.iv_code);
        iv_photo = findViewById(R.id.iv_photo);
        tv_nickname = findViewById(R.id.tv_nickname);
        // The request starts from initView rather than getData, which is left empty.
        mPresenter.getUserInfo();
    }


    @Override
    protected void getData() {

    }

    @Override
    public void getUserInfo(BaseModel<UserInfoBean> model) {
        // The base class handles the reply first, then this screen renders it. Null data leaves
        // the views blank.
        super.getUserInfo(model);
        if (model.isSuccess()) {
            userInfoBean = model.getData();
            if (userInfoBean == null) return;
            GlideUtils.loadImageCircle(activity,"http://cdn.example/imageUploadPath3" + userInfoBean.getAvatar(),iv_photo);
            tv_nickname.setText(ToolUtils.getString(userInfoBean.getUserName()));
            // 200dp becomes a pixel size for a square code, for example 600 px at density 3.
            int size = ScreenUtil.dip2px(activity, 200f);
            // The code's content comes from ZxingUtils.saveQrCodeCotent applied to the user id.
            // Null is passed as the fourth argument.
            Bitmap bitmap = ZxingUtils.createQRImage(ZxingUtils.saveQrCodeCotent(userInfoBean.getUserId()), size, size, null);
            iv_code.setImageBitmap(bitmap);
        } else {
            ToastUtils.showLong(activity, model.getMessage());
        }
    }
}
