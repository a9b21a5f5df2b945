/*
 * Shows the track and picture matching screen with its layout and title; it loads no data.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;

/**
 * 轨迹匹配图片类
 *
 */
public class GuiMatchingImgActivity extends BaseMVPActivity {


    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("轨迹匹配图片");
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guimatchingimg;
    }
}
