/*
 * Creates an account either by phone number and SMS code or by a WX or QQ identity. Requests go
 * out through mPresenter, and each reply comes back in the callback of the same name. Every string
 * value sent is passed through AESUtils.encrypt; only areaCode and openType are sent as they are.
 * Phone sign-up takes two server steps: userSmsRegisterCheck checks the number and code, then
 * register creates the account. Third-party sign-up reaches appThreeRegister through EventBus
 * events handled on a background thread, and the type and unionid fields let a retry reuse the
 * same identity. Both successful paths save the session token, login data and user id before
 * opening MainActivity.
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

public class RegisterActivity extends BaseMVPActivity {
    private EditText ed_phone, ed_code;
    private ImageView iv_select;
    /**
     * Whether the agreement checkbox is ticked. It starts false, the iv_select click flips it, and
     * isSelect() checks it before phone registration or any third-party login.
     */
    private boolean isSelect;
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Kept so that a rename retry in appThreeRegister can resend the same WX identity.
     */
    private String wxUnionid;
    /**
     * Kept so that a rename retry in appThreeRegister can resend the same QQ identity.
     */
    private String qqUnionid;
    private QQBaseUiListener mIUiListener;
    private String name;
    /**
     * Set to 0 by a WX click and 1 by a QQ click; appThreeRegister reads it to choose which
     * unionid and openType to resend.
     */
    private int type;
    /**
     * Nickname from the provider, used to prefill the rename dialog in appThreeRegister.
     */
    private String thrName;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("注册");
        TextView tv_code = findViewById(R.id.tv_code);
        ed_phone = findViewById(R.id.ed_phone);
        ed_code = findViewById(R.id.ed_code);
        iv_select = findViewById(R.id.iv_select);
        iv_select.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        findViewById(R.id.iv_wx).setOnClickListener(this);
        findViewById(R.id.iv_qq).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        // Without this registration wxLogin and qqLogin receive no events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        TextView tv_agreement = findViewById(R.id.tv_agreement);
        RegisterHelp.setAgreement(activity, tv_agreement);
        // 3 * 60 * 1000 = 180000 ms in 1000 ms ticks, so the code button counts down for three
        // minutes; the timer is started only in getAuthenticationCode after a successful request.
        countDownTimerUtils = new CountDownTimerUtils(tv_code, 3 * 60 * 1000,
                1000);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_code:
                // Only the length is checked: any 11 characters pass, and a 10-character entry is
                // rejected before any request is sent.
                if (ed_phone.getText().toString().length() != 11) {
                    ToastUtils.showLong(activity, "请输入正确的手机号");
                } else {
                    // The reply arrives in getAuthenticationCode.
                    mPresenter.getAuthenticationCode(ed_phone.getText().toString(), 1);
                }
                break;
            case R.id.tv_register:
                if (isSelect()) {
                    goRegister();
                }
                break;
            case R.id.iv_select:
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
                    type = 0;
                    WXUtils.getInstance().loginWeixin(this);
                }
                break;
            case R.id.iv_qq:
                if (isSelect()) {
                    type = 1;
                    // A new listener is made for each attempt, and onActivityResult passes the QQ
                    // result to this instance, so it has to be set before the login screen
                    // returns.
                    mIUiListener = new QQBaseUiListener();
                    Toast.makeText(activity, "正在登录QQ", Toast.LENGTH_SHORT).show();
                    App.mTencent.login(activity, "all", mIUiListener);
                }
                break;
            default:
                break;
        }
    }

    private void goRegister() {
        ToolUtils.closeSoft(activity);
        if (ed_phone.getText().toString().length() != 11) {
            ToastUtils.showLong(activity, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(ed_code.getText().toString())) {
            ToastUtils.showLong(activity, "请输入验证码");
            return;
        }
        // Same payload as the later register call, minus the user name and password.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", AESUtils.encrypt(ed_phone.getText().toString()));
        map.put("smsCode", AESUtils.encrypt(ed_code.getText().toString()));
        map.put("areaCode", "86");
        mPresenter.userSmsRegisterCheck(map);
    }

    /**
     * On success the dialog either returns a user name and password, which are added to the
     * request, or is cancelled, which registers with phone and code alone. Both branches read the
     * edit texts again when they run, so the current field contents are what get sent.
     */
    @Override
    public void userSmsRegisterCheck(BaseModel<LoginBean> o) {
        if (o.isSuccess()) {
            PopUtils.newIntence().showRegisterSucceedDialog(activity, "", new OnSelectListenerImpl() {
                @Override
                public void onChoseData(String userName, String password) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobile", AESUtils.encrypt(ed_phone.getText().toString()));
                    map.put("smsCode", AESUtils.encrypt(ed_code.getText().toString()));
                    map.put("userName", AESUtils.encrypt(userName));
                    map.put("password", AESUtils.encrypt(password));
                    map.put("areaCode", "86");
                    mPresenter.register(map);
                }

                @Override
                public void onCancle() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobile", AESUtils.encrypt(ed_phone.getText().toString()));
                    map.put("smsCode", AESUtils.encrypt(ed_code.getText().toString()));
                    map.put("areaCode", "86");
                    mPresenter.register(map);
                }
            });
        } else {
            ToastUtils.showToast(o.getMessage());
        }
    }

    @Override
    public void register(BaseModel<LoginBean> stringBaseModel) {
        if (stringBaseModel.isSuccess()) {
            UserInfoBean userInfoBean = stringBaseModel.getData().getUserInfoLoginReturn();
            StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, userInfoBean.getAccessToken());
            // The whole response payload is stored as JSON, apart from the user bean kept in
            // Constant and the token and id stored separately.
            StorageUtil.saveSetting(activity, ContantParmer.LOGIN_DATA, new Gson().toJson(stringBaseModel.getData()));
            Constant.setmUserBean(userInfoBean);
            StorageUtil.saveSetting(activity, ContantParmer.USERID, userInfoBean.getUserId() + "");
            PopUtils.newIntence().showNormalDialog(activity, true, "\n注册成功！欢迎您使用三只眼App！\n", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // LOGIN is broadcast with an empty bundle before MainActivity opens, and
                    // finish then removes this screen from the back stack.
                    MyBroadcastReceiver.sendActionUpData(activity, "LOGIN", new Bundle());
                    startActivity(new Intent(activity, MainActivity.class));
                    finish();
                }
            });
        } else {
            ToastUtils.showLong(activity, stringBaseModel.getMessage());
        }
    }

    @Override
    public void getAuthenticationCode(BaseModel o) {
        // The message is shown in both cases, but the countdown starts only on success.
        if (o.isSuccess()) {
            countDownTimerUtils.start();
        }
        ToastUtils.showLong(activity, o.getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Checks and prompts at once: it shows the agreement reminder when the box is unticked and
     * returns the flag, so callers only branch on the result.
     */
    public boolean isSelect() {
        if (!isSelect) {
            ToastUtils.showShort(activity, "请阅读并同意《用户服务协议》《隐私政策》");
        }
        return isSelect;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code of the QQ login
        if (requestCode == Constants.REQUEST_LOGIN) {
            // Passes the QQ login result to the listener made in the QQ click branch; other
            // request codes go only to super.
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 接受事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void qqLogin(final QQUserInfo qqUserInfo) {
        // Runs on an EventBus background thread. The event carries no unionid, so it is fetched
        // with the current QQ token first; only onComplete goes on to appThreeRegister, while
        // onError and onCancel end the flow with no message.
        UnionInfo info = new UnionInfo(this, App.mTencent.getQQToken());
        info.getUnionId(new IUiListener() {

            @Override
            public void onError(UiError arg0) {
            }

            @Override
            public void onComplete(Object obj) {
                // The SDK hands back a JSONObject, whose string form is parsed into QQBean to read
                // the unionid.
                QQBean qqBean = new Gson().fromJson(String.valueOf((JSONObject) obj), QQBean.class);
                qqUnionid = qqBean.getUnionid();
                thrName = qqUserInfo.getNickname();
                Map<String, Object> map = new HashMap<>();
                map.put("unionid", AESUtils.encrypt(qqUnionid));
                map.put("openType", 1);
                map.put("userName", AESUtils.encrypt(qqUserInfo.getNickname()));
                mPresenter.appThreeRegister(map);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void wxLogin(final WXUserInfo wxUserInfo) {
        // The WX event already holds the unionid, so the request goes out at once with openType 0,
        // matching type 0.
        wxUnionid = wxUserInfo.getUnionid();
        thrName = wxUserInfo.getNickname();
        Map<String, Object> map = new HashMap<>();
        map.put("unionid", AESUtils.encrypt(wxUnionid));
        map.put("openType", 0);
        map.put("userName", AESUtils.encrypt(wxUserInfo.getNickname()));
        mPresenter.appThreeRegister(map);
    }

    @Override
    public void appThreeRegister(BaseModel<LoginBean> o) {
        if (o.isSuccess()) {
            UserInfoBean userInfoBean = o.getData().getUserInfoLoginReturn();
            StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, userInfoBean.getAccessToken());
            StorageUtil.saveSetting(activity, ContantParmer.LOGIN_DATA, new Gson().toJson(o.getData()));
            Constant.setmUserBean(userInfoBean);
            StorageUtil.saveSetting(activity, ContantParmer.USERID, userInfoBean.getUserId() + "");
            PopUtils.newIntence().showLoginDialog(activity, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    MyBroadcastReceiver.sendActionUpData(activity, "LOGIN", new Bundle());
                    // Passes TYPE 3 to MainActivity, which the phone registration path does not
                    // do.
                    startActivity(new Intent(activity, MainActivity.class).putExtra(ContantParmer.TYPE, 3));
                    finish();
                }
            });

        } else if (o.getCode() == 20211) {
            // For response code 20211, a dialog prefilled with thrName asks for another name. The
            // name entered is resent with the stored unionid for the provider in type, and the
            // reply returns to this method, so the dialog can repeat.
            PopUtils.newIntence().showErrDialog(activity, thrName, new OnSelectListenerImpl<String>() {
                @Override
                public void onConfig(String s) {
                    name = s;
                    if (type == 0) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("unionid", AESUtils.encrypt(wxUnionid));
                        map.put("openType", 0);
                        map.put("userName", AESUtils.encrypt(name));
                        mPresenter.appThreeRegister(map);
                    } else if (type == 1) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("unionid", AESUtils.encrypt(qqUnionid));
                        map.put("openType", 1);
                        map.put("userName", AESUtils.encrypt(name));
                        mPresenter.appThreeRegister(map);
                    }
                }
            });
        } else {
            // Any other failure shows the server message in a dialog with no listener.
            PopUtils.newIntence().showNormalDialog(activity, true, o.getMessage(), null);
        }
    }
}
