/*
 * Receives WeChat's answer to a login request and turns a granted authorization code into the
 * user's profile. The SDK's handleIntent runs from onCreate and again from onNewIntent, and calls
 * back onReq or onResp. Each callback finishes the activity at once, so the two HTTP calls that
 * follow complete after the screen is gone. onResp starts getAccessToken only for a successful
 * auth response; its reply feeds getUserInfo, whose parsed profile is posted on the default
 * EventBus for any subscriber. Every URL is built through api, so a system property can redirect
 * the base.
 */
package com.garvonor.wheretogo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garvonor.wheretogo.App;
import com.garvonor.wheretogo.third.ThrParment;
import com.garvonor.wheretogo.third.WXUserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信回调: WeChat starts this activity of the requesting app with its answer (WXUtils.loginWeixin).
 * On a granted login the code is exchanged for a token, the user's info is read from WeChat's
 * sign-in API and posted as a {@link WXUserInfo} on EventBus, where the screens' wxLogin picks it up.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** WeChat's sign-in API; the system property "wheretogo.wxApiUrl" points it elsewhere (ending in a slash). */
    private static final String WX_API = "https://api.weixin.qq.com/";

    /**
     * One client serves both chained calls; they are queued with enqueue, so their callbacks run
     * on OkHttp's threads rather than the main thread.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery, so a later read sees this
        // answer rather than the one the activity was created with.
        setIntent(intent);
        App.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only an auth response with ERR_OK carries a usable code; a cancelled or denied login, or
        // any other response type, just closes the screen with nothing posted.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            getAccessToken(((SendAuth.Resp) baseResp).code);
        }
        // finish runs right after the request is queued, without waiting for it; the outcome
        // reaches the app only as an EventBus post or a toast.
        finish();
    }

    //用code换取access_token和openid
    private void getAccessToken(String code) {
        HttpUrl url = api("sns/oauth2/access_token").addQueryParameter("appid", ThrParment.mAppId)
                .addQueryParameter("secret", ThrParment.mAppSecret).addQueryParameter("code", code)
                .addQueryParameter("grant_type", "authorization_code").build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show("微信登录失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject token = new Gson().fromJson(response.body().string(), JsonObject.class);
                // Covers two cases that stop the chain with a failure toast: a reply without
                // access_token, such as an error object, and an empty body, which Gson parses to
                // null.
                if (token == null || !token.has("access_token")) {
                    ToastUtils.show("微信登录失败");
                    return;
                }
                getUserInfo(token.get("access_token").getAsString(), token.get("openid").getAsString());
            }
        });
    }

    //获取微信用户信息
    private void getUserInfo(String accessToken, String openId) {
        HttpUrl url = api("sns/userinfo").addQueryParameter("access_token", accessToken)
                .addQueryParameter("openid", openId).build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show("获取微信用户信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                WXUserInfo wxUserInfo = new Gson().fromJson(response.body().string(), WXUserInfo.class);
                // A profile without unionid counts as a failure, so subscribers only receive a
                // WXUserInfo whose unionid is set.
                if (wxUserInfo == null || wxUserInfo.getUnionid() == null) {
                    ToastUtils.show("获取微信用户信息失败");
                    return;
                }
                EventBus.getDefault().post(wxUserInfo);
            }
        });
    }

    /**
     * Appends path to the base without inserting a slash, so an overriding base must end in one.
     * For example, base B plus "sns/userinfo" gives B followed directly by sns/userinfo.
     * HttpUrl.get throws IllegalArgumentException if the joined string is not a valid http or
     * https URL.
     */
    private static HttpUrl.Builder api(String path) {
        return HttpUrl.get(System.getProperty("wheretogo.wxApiUrl", WX_API) + path).newBuilder();
    }
}
