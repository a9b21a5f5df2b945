package com.garvonor.wheretogo.third;

import com.garvonor.wheretogo.App;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 描述: QQ登录回调
 * Handed to Tencent.login and Tencent.onActivityResultData. On success it stores the openid and
 * token on App.mTencent, asks QQ for the user's profile and posts it as a {@link QQUserInfo} on
 * EventBus, where the login screens' qqLogin(QQUserInfo) picks it up.
 */
public class QQBaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object o) {
        // A null result or any other type counts as a failed login.
        if (!(o instanceof JSONObject)) {
            ToastUtils.show("QQ登录失败");
            return;
        }
        JSONObject jsonObject = (JSONObject) o;
        // optString gives "" for a missing key, so the isEmpty check below catches absent values
        // too.
        String openId = jsonObject.optString("openid");
        String token = jsonObject.optString("access_token");
        String expires = jsonObject.optString("expires_in");
        if (openId.isEmpty() || token.isEmpty()) {
            ToastUtils.show("QQ登录失败");
            return;
        }
        // These must be set before UserInfo is built, because its request takes the openid and
        // token from getQQToken.
        App.mTencent.setOpenId(openId);
        App.mTencent.setAccessToken(token, expires);
        // 获取用户信息
        UserInfo userInfo = new UserInfo(App.mContext, App.mTencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object obj) {
                QQUserInfo qqUserInfo = new Gson().fromJson(String.valueOf(obj), QQUserInfo.class);
                EventBus.getDefault().post(qqUserInfo);
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.show("获取QQ用户信息失败");
            }

            // Cancelling the profile request shows nothing and posts no QQUserInfo, so the login
            // screens get no event.
            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.show("QQ登录失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.show("已取消QQ登录");
    }
}
