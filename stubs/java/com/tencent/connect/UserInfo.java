// Stand-in for the Tencent QQ SDK (com.tencent.connect.UserInfo), which no registry here serves. The
// profile of the account the stand-in Tencent.login signed in with this token (its nickname);
// for any other token it reports onError.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        String[] account = Tencent.signedIn(mToken);
        if (account != null) {
            // the SDK answers on the main thread
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    listener.onComplete(new JSONObject().put("ret", 0).put("msg", "").put("nickname", account[1]));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            });
            return;
        }
        listener.onError(new UiError(-1, "无法获取QQ用户信息",
                mToken == null || !mToken.isSessionValid() ? "not logged in" : "QQ SDK not available"));
    }
}
