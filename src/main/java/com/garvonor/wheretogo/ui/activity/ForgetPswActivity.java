/*
 * Resets a forgotten password in two steps. First, a tap on tv_code asks the presenter for an SMS
 * code for an 11-character phone number. Then a tap on tv_config validates the code and the new
 * password locally, AES-encrypts them and sends them through the presenter. The presenter's
 * callbacks finish the flow: a successful code request starts the 60-second resend countdown on
 * tv_code, and a successful reset closes the screen.
 */
package com.garvonor.wheretogo.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.AESUtils;
import com.garvonor.wheretogo.utils.CountDownTimerUtils;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPswActivity extends BaseMVPActivity {
    private EditText ed_phone;
    private EditText ed_code;
    private EditText ed_pasd;
    private EditText ed_pasd2;
    private TextView tv_code;
    private TextView tv_config;
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("忘记密码");
        ed_phone = findViewById(R.id.ed_phone);
        ed_code = findViewById(R.id.ed_code);
        ed_pasd = findViewById(R.id.ed_pasd);
        ed_pasd2 = findViewById(R.id.ed_pasd2);
        tv_code = findViewById(R.id.tv_code);
        tv_config = findViewById(R.id.tv_config);
        EditUtils.showEditNoEmoji(ed_code);
        EditUtils.showEditNoEmoji(ed_pasd);
        EditUtils.showEditNoEmoji(ed_pasd2);

        tv_code.setOnClickListener(this);
        tv_config.setOnClickListener(this);
        // Countdown bound to tv_code, running 60000 ms and ticking every 1000 ms; it is started
        // only from getAuthenticationCode after a successful request.
        countDownTimerUtils = new CountDownTimerUtils(tv_code, 60000, 1000);

    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_psw;
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.tv_code) {
            //获取验证码
            if (ed_phone.getText().toString().length() == 11) {
                mPresenter.getAuthenticationCode(ed_phone.getText().toString(), 2);
            } else {
                ToastUtils.showLong(activity, "请输入正确的手机号");
            }

        } else if (id == R.id.tv_config) {
            config();
        }
    }

    @Override
    public void getAuthenticationCode(BaseModel baseModel) {
        super.getAuthenticationCode(baseModel);
        // The countdown runs only on success, but the server message is shown either way.
        if (baseModel.isSuccess()) {
            countDownTimerUtils.start();
        }
        ToastUtils.showLong(activity, baseModel.getMessage());
    }

    //提交数据重置密码
    private void config() {
        // Checks run in order and stop at the first failure, so one tap shows one toast; e.g. a
        // 5-character password with a matching confirmation gets only the length message.
        if (ed_phone.getText().toString().length() != 11) {
            ToastUtils.showLong(activity, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(ed_code.getText().toString())) {
            ToastUtils.showLong(activity, "请输入验证码");
        } else if (ed_pasd.getText().toString().length() < 6 || ed_pasd.getText().toString().length() > 12) {
            ToastUtils.showShort(activity, "密码长度6-12位");
        } else if (!ed_pasd.getText().toString().equals(ed_pasd2.getText().toString())) {
            ToastUtils.showLong(activity, "两次输入密码不一致");
        } else {
            Map<String, Object> paramMap = new HashMap<>();
            // Each value is trimmed, then encrypted with AESUtils; the confirmation field is only
            // compared and never sent.
            paramMap.put("mobile", AESUtils.encrypt(ed_phone.getText().toString().trim()));
            paramMap.put("smsCode", AESUtils.encrypt(ed_code.getText().toString().trim()));
            paramMap.put("newPass", AESUtils.encrypt(ed_pasd.getText().toString().trim()));
            mPresenter.retrievePwd(paramMap);
        }
    }

    @Override
    public void retrievePwd(BaseModel baseModel) {
        super.retrievePwd(baseModel);
        // The screen closes only after a successful reset, and the server message is toasted in
        // both cases.
        if (baseModel.isSuccess()) {
            finish();
        }
        ToastUtils.showLong(activity, baseModel.getMessage());
    }
}
