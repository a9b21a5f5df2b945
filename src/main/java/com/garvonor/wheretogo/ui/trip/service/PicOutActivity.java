/*
 * Shows one picture passed in DATA with its author and offers two actions: taking it off the
 * navigation point after a confirmation dialog, or opening ServicePicEditActivity for it. The
 * click handlers read bean only when tapped, so they rely on getData having filled it from the
 * Intent. getData in turn draws into the views found in initView. A successful removal sets
 * RESULT_OK and closes the screen; a failed one shows the server message.
 */
package com.garvonor.wheretogo.ui.trip.service;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.hjq.toast.ToastUtils;

/**
 * describe:导航点下架
 */

public class PicOutActivity extends BaseMVPActivity {
    private ImageView iv_icon;
    private TextView tv_userName;

    private NearbyImageBean bean;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white10000000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_out;
    }

    @Override
    protected void initView() {
        overridePendingTransition(0,0);

        iv_icon = findViewById(R.id.iv_icon);
        tv_userName = findViewById(R.id.tv_userName);

        findViewById(R.id.iv_back).setOnClickListener(v -> {finish();});
        findViewById(R.id.tv_pic_out).setOnClickListener(v -> {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认下架图片？", new OnSelectListenerImpl()
            {
                @Override
                public void onConfig() {
                    // Removal needs both the picture id and the service id from the passed bean;
                    // the reply arrives in deleteNavigationPic.
                    mPresenter.deleteNavigationPic(bean.getPicId(),bean.getServiceId());
                }
            });
        });

        findViewById(R.id.tv_pic_edit).setOnClickListener(v -> {
            // An isMyself of 0 marks someone else's picture, which cannot be edited.
            if (bean.getIsMyself()==0){
                ToastUtils.show("不是您的照片，不能编辑。");
                return;
            }
            startActivityForResult(new Intent(activity, ServicePicEditActivity.class).putExtra(ContantParmer.ID,bean.getPicId()),1);
        });

    }

    @Override
    protected void getData() {
        bean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (bean!=null)
        {
            // The bean carries a relative path; a fixed base prefix turns it into the loadable
            // address.
            String picPaht = "http://cdn.images.example/imageUploadPath1" + bean.getPicPath();
            Glide.with(activity).load(picPaht).into(iv_icon);
            tv_userName.setText(bean.getUserName() + "·" + "作品");
        }
    }

    @Override
    public void deleteNavigationPic(BaseModel baseModel) {
        if (baseModel.isSuccess()){
            setResult(Activity.RESULT_OK,new Intent());
            finish();
        }else
        {
            ToastUtils.show(baseModel.getMessage());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Exit uses R.anim.a3 while entry has no animation.
        overridePendingTransition(0,R.anim.a3);
    }
}
