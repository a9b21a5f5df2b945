/*
 * Verifies the user's current phone number by SMS before letting them change it. The number shown
 * comes from MeActivity.PHONE. tv_code asks the presenter to send a code, and tv_bind submits the
 * typed code for checking. Answers come back through sendSmsCode and checkSmsCode. A passed check
 * opens UpdatePhoneActivity, and when that screen returns data this one reports RESULT_OK and
 * closes.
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

public class BindPhoneActivity extends BaseMVPActivity {

    private TextView tv_code;
    private TextView ed_phone;
    private EditText ed_code;
    private CountDownTimerUtils countDownTimerUtils;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("手机验证");
        tv_code = findViewById(R.id.tv_code);
        ed_phone = findViewById(R.id.ed_phone);
        ed_code = findViewById(R.id.ed_code);
        ed_phone.setText(MeActivity.PHONE);
        tv_code.setOnClickListener(this);
        findViewById(R.id.tv_bind).setOnClickListener(this);
        // The timer is attached to tv_code with 180000 and 1000, but it is only started in
        // sendSmsCode after the server accepts a send.
        countDownTimerUtils = new CountDownTimerUtils(tv_code, 180000, 1000);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.tv_bind:
                bing();
                break;
            case R.id.tv_code:
                // Only the length is checked, so exactly 11 characters are sent and a 10-character
                // entry gets a toast. Any 11 characters pass, digits or not.
                if (ed_phone.getText().toString().length()==11){
                    mPresenter.sendSmsCode(ed_phone.getText().toString());
                }else {
                    ToastUtils.showLong(activity,"请输入正确的手机号");
                }

                break;
        }
    }

    private void bing() {
        if (TextUtils.isEmpty(ed_code.getText().toString())){
            ToastUtils.showLong(activity,"请输入验证码");
            return;
        }
        mPresenter.checkSmsCode(ed_phone.getText().toString(),ed_code.getText().toString());
    }
    @Override
    public void checkSmsCode(BaseModel model) {
        if (model.isSuccess()){
            startActivityForResult(new Intent(activity,UpdatePhoneActivity.class),1);
        }else {
            ToastUtils.showToast(model.getMessage());
        }
    }

    @Override
    public void sendSmsCode(BaseModel model) {
        if (model.isSuccess()){
            countDownTimerUtils.start();
        }
        ToastUtils.showLong(activity,model.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any non-null result data ends this screen with an
        // empty RESULT_OK intent that passes the change back to its opener.
        if (data!=null){
            setResult(RESULT_OK,new Intent());
            finish();
        }

    }
}
