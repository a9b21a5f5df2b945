/*
 * Lets the user replace the account mobile number through a phone field and an SMS-code field that
 * feed two presenter calls. The code button requests sendSmsCode, and the bind button requests
 * updateMobile. The countdown on the code button starts only after a successful send reply. A
 * successful update returns RESULT_OK to the caller and closes the screen. Both replies show the
 * server message as a toast whatever the outcome.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.CountDownTimerUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

/**
 * 更换手机号
 */
public class UpdatePhoneActivity extends BaseMVPActivity {


    /**
     * Built once in initView and started only from sendSmsCode on success, so a failed send leaves
     * the code button as it was.
     */
    private CountDownTimerUtils countDownTimerUtils;
    private TextView tv_code;
    private EditText ed_phone, ed_code;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("更换手机号");
        tv_code = findViewById(R.id.tv_code);
        ed_phone = findViewById(R.id.ed_phone);
        ed_code = findViewById(R.id.ed_code);
        tv_code.setOnClickListener(this);
        findViewById(R.id.tv_bind).setOnClickListener(this);
        countDownTimerUtils = new CountDownTimerUtils(tv_code, 180000, 1000);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_code:
                // Only the length is checked, so any 11 characters pass. A 10-character entry
                // shows the toast and sends nothing.
                if (ed_phone.getText().toString().length() == 11) {
                    mPresenter.sendSmsCode(ed_phone.getText().toString());
                } else {
                    ToastUtils.showLong(activity, "请输入正确的手机号");
                }
                break;
            case R.id.tv_bind:
                bing();
                break;
        }
    }

    /**
     * Closes the keyboard, then validates the phone length first and the code second, showing only
     * the first failing message. A fixed "86" is passed as the third argument.
     */
    private void bing() {
        ToolUtils.closeSoft(activity);
        if (ed_phone.getText().toString().length() != 11) {
            ToastUtils.showLong(activity, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(ed_code.getText().toString())) {
            ToastUtils.showLong(activity, "请输入验证码");
        } else {
            mPresenter.updateMobile(ed_phone.getText().toString(), ed_code.getText().toString(), "86");
        }
    }

    @Override
    public void updateMobile(BaseModel baseModel) {
        // The toast runs after finish() as well, so the server message is shown on success and on
        // failure alike.
        if (baseModel.isSuccess()) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showLong(activity, baseModel.getMessage());
    }

    @Override
    public void sendSmsCode(BaseModel baseModel) {
        if (baseModel.isSuccess()) {
            countDownTimerUtils.start();
        }
        ToastUtils.showLong(activity, baseModel.getMessage());
    }
}
