/*
 * Shows one of two install QR code images, switched by two tab buttons. getData asks the presenter
 * for both image paths, and installationCode stores them and displays the first one, or toasts the
 * server message on failure. Clicking a tab highlights it and loads that tab's path under the
 * image host into iv_code.
 */
package com.garvonor.wheretogo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.InstallationCodeBean;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToastUtils;

public class OfficialQcCodeActivity extends BaseMVPActivity {

    private ImageView iv_code;
    private TextView tv_search_left,tv_search_right;
    /**
     * Starts at 0, so the first showLay(1) in initView is not skipped.
     */
    public int mType; //1 三只眼，2 哪拍网

    private String szyCode,npwCode; //三只眼和哪拍网安装二维码


    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("三只眼与哪拍网安装二维码");

        iv_code = findViewById(R.id.iv_code);
        tv_search_left = findViewById(R.id.tv_search_left);
        tv_search_right = findViewById(R.id.tv_search_right);
        tv_search_left.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);

        showLay(1);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_official_qc_code;
    }

    private void showLay(int state) {
        // Reselecting the current tab changes no selection state, but onClick still reloads the
        // image.
        if (mType == state){
            return;
        }
        mType = state;
        if (state == 1){
            tv_search_left.setSelected(true);
            tv_search_right.setSelected(false);

        }else if (state == 2){
            tv_search_left.setSelected(false);
            tv_search_right.setSelected(true);

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_search_left:
                showLay(1);
                // The image is reloaded on every click, even when showLay returned early.
                GlideUtils.loadImage(activity, "http://cdn.example/imageUploadPath" + szyCode, iv_code);
                break;
            case R.id.tv_search_right:
                showLay(2);
                GlideUtils.loadImage(activity, "http://cdn.example/imageUploadPath" + npwCode, iv_code);
                break;
        }
    }

    @Override
    protected void getData() {
        mPresenter.installationCode();
    }

    @Override
    public void installationCode(BaseModel<InstallationCodeBean> baseModel) {
        super.installationCode(baseModel);
        // On success the first tab's code is shown, matching the tab selected in initView.
        if (baseModel.isSuccess()){
            InstallationCodeBean bean = baseModel.getData();
            npwCode = bean.getNpwCode();
            szyCode = bean.getSzyCode();
            GlideUtils.loadImage(activity, "http://cdn.example/imageUploadPath" + szyCode, iv_code);
        }else {
            ToastUtils.showShort(activity, baseModel.getMessage());
        }

    }
}
