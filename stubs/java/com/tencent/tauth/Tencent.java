// Stand-in for the Tencent QQ SDK (com.tencent.tauth.Tencent), which no registry here serves. There is
// no QQ app here: login signs in the account a test set with signInNext (what the QQ app hands back
// once its user agrees), handing openid and a new token to the listener; with none set it reports
// "QQ is not installed" to the listener's onError. The token the app sets is kept.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Tencent {

    /** errorCode reported when QQ cannot be reached. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    /** The account the next login signs in (openid, nickname, unionid), set only by a test's signInNext. */
    private static String[] sNext;
    /** Accounts signed in, by the access token login gave them (read by UserInfo and UnionInfo). */
    private static final Map<String, String[]> SIGNED_IN = new HashMap<>();

    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Stand-in only: the QQ account the user signs in with at the next login (once). */
    public static synchronized void signInNext(String openId, String nickname, String unionId) {
        sNext = new String[]{openId, nickname, unionId};
    }

    /** Stand-in only: the account {openid, nickname, unionid} signed in with this token, or null. */
    public static synchronized String[] signedIn(QQToken token) {
        return token == null || !token.isSessionValid() ? null : SIGNED_IN.get(token.getAccessToken());
    }

    /**
     * Starts QQ login: the listener gets the openid and a new token of the account set by signInNext,
     * or, with none, onError. Returns the SDK's result code (0 started, -1 failed).
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        String[] account;
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (Tencent.class) {
            account = sNext;
            sNext = null;
            if (account != null) {
                SIGNED_IN.put(token, account);
            }
        }
        if (account == null) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ未安装", "QQ is not installed"));
            }
            return -1;
        }
        if (listener != null) {
            JSONObject o = new JSONObject();
            try {
                o.put("ret", 0).put("openid", account[0]).put("access_token", token).put("expires_in", "7776000");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onComplete(o);
        }
        return 0;
    }

    /** Hands a login result on to the listener; no QQ login activity ever returns here, so false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }
}
