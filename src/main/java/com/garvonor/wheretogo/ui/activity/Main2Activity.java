/*
 * Runs the login screen: SMS code, account and password, QQ, and WeChat. Requests go out through
 * mPresenter, and results come back through the overridden callbacks sign_in,
 * getAuthenticationCode and appRegisterThree. QQ and WeChat profiles arrive as EventBus events on
 * a background thread. Those handlers send an encrypted third-party login request. The login
 * button, QQ and WeChat only proceed once the agreement checkbox is ticked. Every successful login
 * stores the session, broadcasts LOGIN and opens MainActivity.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.wheretogo.App;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LoginBean;
import com.garvonor.wheretogo.bean.QQBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.receiver.MyBroadcastReceiver;
import com.garvonor.wheretogo.third.QQBaseUiListener;
import com.garvonor.wheretogo.third.QQUserInfo;
import com.garvonor.wheretogo.third.WXUserInfo;
import com.garvonor.wheretogo.third.WXUtils;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.AESUtils;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.CountDownTimerUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.google.gson.Gson;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class Main2Activity extends BaseMVPActivity {
    /**
     * Counts down on the code button after a code request succeeds.
     */
    private CountDownTimerUtils countDownTimerUtils;
    private EditText ed_phone;
    private EditText ed_code;
    private EditText ed_number;
    private EditText ed_psd;
    private ImageView iv_select;
    /**
     * Third-party IDs taken from the last QQ or WeChat profile and sent encrypted to
     * appRegisterThree.
     */
    private String qqOpenID;
    private String qqUnionid;
    private String wxOpenID;
    private String wxUnionid;
    /**
     * Agreement checkbox state, toggled by iv_select and read through the isSelect() method.
     */
    private boolean isSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("登录");
        ed_phone = findViewById(R.id.ed_phone);
        ed_code = findViewById(R.id.ed_code);
        iv_select = findViewById(R.id.iv_select);
        ed_number = findViewById(R.id.ed_number);
        ed_psd = findViewById(R.id.ed_psd);
        ed_number = findViewById(R.id.ed_number);
        ed_psd = findViewById(R.id.ed_psd);
        // Prefills the account field with the value login() saved last time.
        ed_number.setText(ToolUtils.getString(StorageUtil.getSetting(activity, "login_number")));

        iv_select.setOnClickListener(this);
        findViewById(R.id.iv_wx).setOnClickListener(this);
        findViewById(R.id.iv_qq).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_forgetPsw).setOnClickListener(this);
        TextView tv_code = findViewById(R.id.tv_code);
        tv_code.setOnClickListener(this);
        // Built with a 180000 ms total and a 1000 ms step for the code button. It is started only
        // in getAuthenticationCode, and only on success.
        countDownTimerUtils = new CountDownTimerUtils(tv_code, 180000, 1000);
        // Paired with unregister in onDestroy; this lets qqLogin and wxLogin receive profile
        // events.
        EventBus.getDefault().register(this);

        TextView tv_agreement = findViewById(R.id.tv_agreement);
        RegisterHelp.setAgreement(activity, tv_agreement);
        // The login button is gated by the agreement checkbox. isSelect() shows a prompt when the
        // box is unticked.
        findViewById(R.id.tv_login).setOnClickListener(v -> {
            if (isSelect()) {
                login();
            }
        });
    }

    @Override
    protected void getData() {

    }

    /**
     * SMS login takes priority over password login. With all four fields filled, only
     * userSmsCheckLogin is called. With phone filled, code empty, and account and password filled,
     * the password branch runs, because it is checked before the missing-code branch. Every sent
     * field except terminal is AES-encrypted.
     */
    private void login() {
        String phone = ed_phone.getText().toString();
        String code = ed_code.getText().toString();
        String number = ed_number.getText().toString();
        String psw = ed_psd.getText().toString();
        if (TextUtils.isEmpty(number) && TextUtils.isEmpty(psw) && TextUtils.isEmpty(phone) && TextUtils.isEmpty(code)) {
            ToastUtils.showShort(activity, "请选择一种登录方式");
            return;
        }
        Map<String, Object> mm = new HashMap<>();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            mm.clear();
            mm.put("mobile", AESUtils.encrypt(phone));
            mm.put("smsCode", AESUtils.encrypt(code));
            mm.put("terminal", "android");
            mPresenter.userSmsCheckLogin(mm);
        } else if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(psw)) {
            mm.clear();
            mm.put("username", AESUtils.encrypt(number));
            mm.put("password", AESUtils.encrypt(psw));
            mm.put("terminal", "android");
            mPresenter.sign_in(mm);
        } else if (!TextUtils.isEmpty(phone) && TextUtils.isEmpty(code)) {
            ToastUtils.showShort(activity, "请输入验证码");
            return;
        } else if (!TextUtils.isEmpty(number) && TextUtils.isEmpty(psw)) {
            ToastUtils.showShort(activity, "请输入密码");
            return;
        } else {
            ToastUtils.showShort(activity, "请选择一种登录方式");
            return;
        }
        // Reached only after a request has been sent.
        showLoading(true);
        // The account field is saved after either request, so an SMS login saves whatever that
        // field holds, possibly an empty string.
        StorageUtil.saveSetting(activity, "login_number", number);
    }

    @Override
    public void sign_in(BaseModel<LoginBean> bean) {
        showLoading(false);
        if (bean.isSuccess()) {
            UserInfoBean userInfoLoginReturn = bean.getData().getUserInfoLoginReturn();
            StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, userInfoLoginReturn.getAccessToken());
            StorageUtil.saveSetting(activity, ContantParmer.LOGIN_DATA, new Gson().toJson(bean.getData()));
            Constant.setmUserBean(userInfoLoginReturn);
            StorageUtil.saveSetting(activity, ContantParmer.USERID, userInfoLoginReturn.getUserId() + "");
            MyBroadcastReceiver.sendActionUpData(activity, "LOGIN", new Bundle());
            startActivity(new Intent(activity, MainActivity.class).putExtra(ContantParmer.TYPE, 3));
            finish();
        } else {
            ToastUtils.showShort(activity, bean.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_qq:
                if (isSelect()) {
                    // A new listener is kept in the field so onActivityResult can hand the QQ
                    // login result to the same one.
                    mIUiListener = new QQBaseUiListener();
                    Toast.makeText(activity, "正在登录QQ", Toast.LENGTH_SHORT).show();
                    App.mTencent.login(activity, "all", mIUiListener);
                }
                break;
            case R.id.iv_select:
                // Each tap flips the checkbox state and its icon between the two images.
                if (!isSelect) {
                    iv_select.setImageResource(R.mipmap.xuan4);
                    isSelect = true;
                } else {
                    iv_select.setImageResource(R.mipmap.xuan3);
                    isSelect = false;
                }
                break;
            case R.id.iv_wx:
                if (isSelect()) {
                    WXUtils.getInstance().loginWeixin(Main2Activity.this);
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_code:
                // Only the length is checked: any text of exactly 11 characters sends a code
                // request with type 3.
                if (ed_phone.getText().toString().length() == 11) {
                    mPresenter.getAuthenticationCode(ed_phone.getText().toString(), 3);
                } else {
                    ToastUtils.showLong(activity, "请输入正确的手机号");
                    return;
                }
                break;
            case R.id.tv_finish:
                //不登录直接进入
                startActivity(new Intent(activity, MainActivity.class).putExtra(ContantParmer.TYPE, 3));
                finish();
                break;
            case R.id.tv_forgetPsw:
                startActivity(new Intent(activity, ForgetPswActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(activity, RegisterActivity.class));
                break;
        }
    }


    @Override
    public void getAuthenticationCode(BaseModel bean) {
        if (bean.isSuccess()) {
            countDownTimerUtils.start();
        }
        ToastUtils.showLong(activity, bean.getMessage());
    }

    /**
     * Returns the checkbox state. When the state is false, it also shows the agreement prompt, so
     * every call has a visible side effect.
     */
    public boolean isSelect() {
        if (!isSelect) {
            ToastUtils.showShort(activity,"请阅读并同意《用户服务协议》《隐私政策》");
        }
        return isSelect;
    }


    private QQBaseUiListener mIUiListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ login results are forwarded, together with the listener that the QQ button
        // stored.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on an EventBus background thread when a QQ profile is posted. It asks for the union ID
     * and, on completion, sends openId, unionid and the encrypted nickname with openType 1 to
     * appRegisterThree. Cancel and error send no request and show nothing.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void qqLogin(QQUserInfo qqUserInfo) {
        UnionInfo unionInfo = new UnionInfo(this, App.mTencent.getQQToken());
        unionInfo.getUnionId(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                JSONObject object = (JSONObject) o;
                // The result JSON is turned into text and parsed into QQBean to read openid and
                // unionid.
                QQBean qqBean = new Gson().fromJson(String.valueOf(object), QQBean.class);
                qqOpenID = qqBean.getOpenid();
                qqUnionid = qqBean.getUnionid();
                Map<String, Object> mm = new HashMap<>();
                mm.put("openId", AESUtils.encrypt(qqOpenID));
                mm.put("unionid", AESUtils.encrypt(qqUnionid));
                mm.put("openType", 1);
                mm.put("userName", AESUtils.encrypt(qqUserInfo.getNickname()));
                mPresenter.appRegisterThree(mm);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(UiError uiError) {

            }
        });
    }

    /**
     * Works like qqLogin but for WeChat. The profile already carries openid and unionid, so the
     * request goes out at once with openType 0.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void wxLogin(WXUserInfo wxUserInfo) {
        wxOpenID = wxUserInfo.getOpenid();
        wxUnionid = wxUserInfo.getUnionid();
        Map<String, Object> mm = new HashMap<>();
        mm.put("openId", AESUtils.encrypt(wxOpenID));
        mm.put("unionid", AESUtils.encrypt(wxUnionid));
        mm.put("openType", 0);
        mm.put("userName", AESUtils.encrypt(wxUserInfo.getNickname()));
        mPresenter.appRegisterThree(mm);
    }

    @Override
    public void appRegisterThree(BaseModel<LoginBean> bean) {
        if (bean.isSuccess()) {
            UserInfoBean userInfoLoginReturn = bean.getData().getUserInfoLoginReturn();
            StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, userInfoLoginReturn.getAccessToken());
            StorageUtil.saveSetting(activity, ContantParmer.LOGIN_DATA, new Gson().toJson(bean.getData()));
            Constant.setmUserBean(userInfoLoginReturn);
            StorageUtil.saveSetting(activity, ContantParmer.USERID, userInfoLoginReturn.getUserId() + "");
            if (userInfoLoginReturn.getFirstRegister() == 0) {
                MyBroadcastReceiver.sendActionUpData(activity, "LOGIN", new Bundle());
                startActivity(new Intent(activity, MainActivity.class).putExtra(ContantParmer.TYPE, 3));
                finish();
                ToastUtils.showShort(activity, bean.getMessage());
            } else {
                PopUtils.newIntence().showLoginDialog(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        MyBroadcastReceiver.sendActionUpData(activity, "LOGIN", new Bundle());
                        startActivity(new Intent(activity, MainActivity.class).putExtra(ContantParmer.TYPE, 3));
                        finish();
                    }
                });
            }
        } else {
            // A failure with code 20209 shows no dialog; any other failure shows the server
            // message.
            if (bean.getCode() != 20209) {
                PopUtils.newIntence().showNormalDialog(activity, true, bean.getMessage(), null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in initView, so profile events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
