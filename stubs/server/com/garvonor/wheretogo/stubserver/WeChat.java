// Stand-in for WeChat's sign-in API (api.weixin.qq.com: sns/oauth2/access_token, sns/userinfo), which
// cannot be reached here. Its own small HTTP server on 127.0.0.1 at a free port (okhttp3 MockWebServer),
// answering in WeChat's own JSON form. It knows only the accounts a test registered with register(),
// and exchanges only the one-time codes it issued with code() (what the WeChat app hands back as
// SendAuth.Resp.code once its user agrees).
package com.garvonor.wheretogo.stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Usage in a test: {@code WeChat wx = WeChat.shared();} (starts once per JVM and points the app's
 * WXEntryActivity at it through the system property "wheretogo.wxApiUrl"), {@code wx.register(nickname)}
 * gives the new account's openid, {@code wx.code(openid)} a code for SendAuth.Resp.
 */
public final class WeChat {

    private static WeChat shared;

    private final Gson gson = new Gson();
    /** openid → {nickname, unionid}. */
    private final Map<String, String[]> accounts = new HashMap<>();
    /** Issued code → openid; a code is used up by its exchange. */
    private final Map<String, String> codes = new HashMap<>();
    /** access_token → openid. */
    private final Map<String, String> tokens = new HashMap<>();
    private final MockWebServer http = new MockWebServer();

    private WeChat() {
    }

    /** The one stand-in of this JVM, started on first use, with "wheretogo.wxApiUrl" pointed at it. */
    public static synchronized WeChat shared() {
        if (shared == null) {
            WeChat w = new WeChat();
            w.http.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return w.answer(request.getRequestUrl());
                }
            });
            try {
                w.http.start(InetAddress.getByName("127.0.0.1"), 0);
            } catch (IOException e) {
                throw new IllegalStateException("WeChat stand-in did not start", e);
            }
            System.setProperty("wheretogo.wxApiUrl", "http://127.0.0.1:" + w.http.getPort() + "/");
            shared = w;
        }
        return shared;
    }

    /** A new WeChat account with this nickname; returns its openid (its unionid is another new id). */
    public synchronized String register(String nickname) {
        String openId = "o" + newId();
        accounts.put(openId, new String[]{nickname, "u" + newId()});
        return openId;
    }

    /** A one-time code for the account, as WeChat gives the app when its user agrees to sign in. */
    public synchronized String code(String openId) {
        if (!accounts.containsKey(openId)) {
            throw new IllegalArgumentException("no such WeChat account: " + openId);
        }
        String code = newId();
        codes.put(code, openId);
        return code;
    }

    private synchronized MockResponse answer(HttpUrl url) {
        Map<String, Object> m = new LinkedHashMap<>();
        String path = url.encodedPath();
        // WeChat checks the appid and secret sent with this request, but this stub ignores them,
        // so any issued code gets a token.
        if (path.equals("/sns/oauth2/access_token") && "authorization_code".equals(url.queryParameter("grant_type"))) {
            String openId = codes.remove(String.valueOf(url.queryParameter("code")));
            if (openId == null) {
                return error(40029, "invalid code");
            }
            String token = newId();
            tokens.put(token, openId);
            m.put("access_token", token);
            // These tokens never expire here, though 7200 seconds is announced as WeChat does.
            m.put("expires_in", 7200);
            m.put("refresh_token", newId());
            m.put("openid", openId);
            m.put("scope", "snsapi_userinfo");
            m.put("unionid", accounts.get(openId)[1]);
        } else if (path.equals("/sns/userinfo")) {
            String openId = tokens.get(String.valueOf(url.queryParameter("access_token")));
            if (openId == null || !openId.equals(url.queryParameter("openid"))) {
                return error(40001, "invalid credential, access_token is invalid or not latest");
            }
            // WeChat also sends sex, province, city, country, headimgurl and privilege; this stub
            // sends only these three.
            m.put("openid", openId);
            m.put("nickname", accounts.get(openId)[0]);
            m.put("unionid", accounts.get(openId)[1]);
        } else {
            return error(40066, "invalid url");
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(m));
    }

    private MockResponse error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", code);
        m.put("errmsg", message);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(m));
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
