/*
 * Shows and changes whether the account is linked to WeChat and QQ. getUserInfo sets each label to
 * bound or unbound, and a row tap reads that label back: a bound row starts an unlink request and
 * an unbound row starts the platform login. Login results arrive as EventBus events, become
 * encrypted openId and unionid values and are sent with updateUserThree. Each successful link or
 * unlink reloads user info, which redraws the labels; openType 0 means WeChat and 1 means QQ
 * throughout.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.wheretogo.App;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.QQBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.third.QQBaseUiListener;
import com.garvonor.wheretogo.third.QQUserInfo;
import com.garvonor.wheretogo.third.WXUserInfo;
import com.garvonor.wheretogo.third.WXUtils;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.AESUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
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

public class BindActivity extends BaseMVPActivity {

    private LinearLayout ll_wx;
    private LinearLayout ll_qq;

    private TextView tv_qq;
    private TextView tv_wx;

    /**
     * Filled from the most recent login event and overwritten by each new one.
     */
    private String wxOpenID;
    private String wxUnionid;

    private String qqOpenID;
    private String qqUnionid;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("账号绑定");
        ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);

        tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_wx = (TextView) findViewById(R.id.tv_wx);

        ll_qq.setOnClickListener(this);
        ll_wx.setOnClickListener(this);

        // Registered here and unregistered in onDestroy; the two @Subscribe handlers receive
        // nothing before this call.
        EventBus.getDefault().register(this);

        // The labels get their bound or unbound text only when this response arrives.
        mPresenter.getUserInfo();
    }

    @Override
    public void getUserInfo(BaseModel<UserInfoBean> baseModel) {
        super.getUserInfo(baseModel);
        if (baseModel.isSuccess()) {
            UserInfoBean bean = baseModel.getData();
            // A value of 1 counts as linked; any other value counts as unlinked.
            if (bean.getQqOpenId() == 1) {
                tv_qq.setText("已绑定");
            } else {
                tv_qq.setText("未绑定");
            }
            if (bean.getWeChatOpenId() == 1) {
                tv_wx.setText("已绑定");
            } else {
                tv_wx.setText("未绑定");
            }
        } else {
            ToastUtils.showLong(activity, baseModel.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_wx:
                // The bound state is read from the label text, so this string must match the one
                // getUserInfo writes.
                if (tv_wx.getText().toString().equals("已绑定")) {
                    PopUtils.newIntence().showNormalDialog(activity, false, "是否解除绑定？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            Map<String, Object> map = new HashMap<>();
                            map.put("openType", 0);
                            mPresenter.cancelUserThree(map);
                        }
                    });
                } else {
                    // The WeChat result is not handled here; wxLogin receives it as a WXUserInfo
                    // event.
                    WXUtils.getInstance().loginWeixin(this);
                }
                break;
            case R.id.ll_qq:
                if (tv_qq.getText().toString().equals("已绑定")) {
                    PopUtils.newIntence().showNormalDialog(activity, false, "是否解除绑定？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            Map<String, Object> map = new HashMap<>();
                            map.put("openType", 1);
                            mPresenter.cancelUserThree(map);
                        }
                    });
                } else {
                    // A new listener is kept in the field because onActivityResult hands it to the
                    // SDK when the login screen returns.
                    mIUiListener = new QQBaseUiListener();
                    Toast.makeText(activity, "正在登录QQ", Toast.LENGTH_SHORT).show();
                    // Depends on App.mTencent having been created earlier; it is not created here.
                    App.mTencent.login(activity, "all", mIUiListener);
                }
                break;
        }
    }

    @Override
    public void cancelUserThree(BaseModel baseModel) {
        // The server message is shown whether or not the unlink succeeded.
        super.cancelUserThree(baseModel);
        if (baseModel.isSuccess()) {
            mPresenter.getUserInfo();
        }
        ToastUtils.showShort(activity, baseModel.getMessage());
    }

    private QQBaseUiListener mIUiListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the QQ login request code is forwarded to the SDK, which reports to mIUiListener.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on a background thread, so the presenter call it leads to is made off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void qqLogin(QQUserInfo qqUserInfo) {
        // Requests the union id with the token from the finished QQ login; the result arrives in
        // onComplete as a JSONObject.
        UnionInfo mInfo = new UnionInfo(this, App.mTencent.getQQToken());
        mInfo.getUnionId(new IUiListener() {
            @Override
            public void onComplete(Object obj) {
                JSONObject jb = (JSONObject) obj;
                // The JSON is turned back into a string and parsed into QQBean to read openid and
                // unionid.
                QQBean QQBean = new Gson().fromJson(String.valueOf(jb), QQBean.class);
                qqOpenID = QQBean.getOpenid();
                qqUnionid = QQBean.getUnionid();
                Map<String, Object> map = new HashMap<>();
                // Both identifiers are encrypted with AESUtils before they are sent.
                map.put("openId", AESUtils.encrypt(qqOpenID));
                map.put("unionid", AESUtils.encrypt(qqUnionid));
                map.put("openType", 1);
                mPresenter.updateUserThree(map);
            }

            // Errors and cancellations end the flow silently: no request is sent and no message is
            // shown.
            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void wxLogin(WXUserInfo wxUserInfo) {
        wxOpenID = wxUserInfo.getOpenid();
        wxUnionid = wxUserInfo.getUnionid();
        Map<String, Object> map = new HashMap<>();
        map.put("openId", AESUtils.encrypt(wxOpenID));
        map.put("unionid", AESUtils.encrypt(wxUnionid));
        map.put("openType", 0);
        mPresenter.updateUserThree(map);
        Log.e("---wx", "====1");
    }

    //修改第三方信息
    @Override
    public void updateUserThree(BaseModel baseModel) {
        // A successful change reloads user info so the labels show the new binding; the message is
        // shown in either case.
        if (baseModel.isSuccess()) {
            mPresenter.getUserInfo();
        }
        ToastUtils.showShort(activity, baseModel.getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so EventBus drops its reference to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind;
    }
}
