/*
 * Bare screen that supplies R.layout.activity_test to BaseMVPActivity and leaves its initView and
 * getData hooks empty.
 */
package com.garvonor.wheretogo;

import com.garvonor.wheretogo.ui.base.BaseMVPActivity;

public class TestActivity extends BaseMVPActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void getData() {

    }
}
