package com.garvonor.wheretogo.account;

import android.content.Context;

import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LoginBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.utils.AESUtils;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A logged-in user for job tests: registers through the server stand-in, logs in with the app's own
 * request (the one Main2Activity sends for account and password) and stores the reply exactly as
 * Main2Activity.sign_in does: SESSIONID, LOGIN_DATA, Constant.setmUserBean and USERID.
 * Call after Host.prepare() and before the first screen that should see the session.
 */
public final class Session {

    private Session() {
    }

    /** Registers mobile/userName/password, logs in and stores the session; returns the user as the app keeps it. */
    public static UserInfoBean logIn(StubServer server, String mobile, String userName, String password) {
        // The stub server must know the account first, or the login below is refused.
        server.registerUser(mobile, userName, password);
        Map<String, Object> mm = new HashMap<>();
        // The app logs in with the mobile number as username, not with userName. Both fields are
        // AES-encrypted as the app sends them.
        mm.put("username", AESUtils.encrypt(mobile));
        mm.put("password", AESUtils.encrypt(password));
        mm.put("terminal", "android");
        BaseModel<LoginBean> bean;
        try {
            // Sent through the app's own Retrofit service, so it goes wherever HttpUtil points.
            bean = HttpUtil.getIntence().create().sign_in(mm).execute().body();
        } catch (IOException e) {
            throw new AssertionError("login request failed", e);
        }
        // A null body or a refused login fails here with the server's message, not later with a
        // null pointer.
        if (bean == null || !bean.isSuccess()) {
            throw new AssertionError("login refused: " + (bean == null ? null : bean.getMessage()));
        }
        // The application context serves wherever sign_in uses its activity.
        Context activity = RuntimeEnvironment.getApplication();
        UserInfoBean userInfoLoginReturn = bean.getData().getUserInfoLoginReturn();
        StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, userInfoLoginReturn.getAccessToken());
        StorageUtil.saveSetting(activity, ContantParmer.LOGIN_DATA, new Gson().toJson(bean.getData()));
        Constant.setmUserBean(userInfoLoginReturn);
        // USERID is stored as text.
        StorageUtil.saveSetting(activity, ContantParmer.USERID, userInfoLoginReturn.getUserId() + "");
        return userInfoLoginReturn;
    }

    /** A user "13800000001" / "walker" / "secret1" logged in. */
    public static UserInfoBean logIn(StubServer server) {
        return logIn(server, "13800000001", "walker", "secret1");
    }
}
