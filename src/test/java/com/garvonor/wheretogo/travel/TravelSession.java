package com.garvonor.wheretogo.travel;

import android.content.Context;

import com.garvonor.wheretogo.bean.LoginBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.User;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A logged-in user for the travel jobs: registers through the server stand-in and stores the
 * session as Main2Activity.sign_in does (session id, login data, user bean, user id), with the
 * privacy consent given so MainActivity is reached from the launcher.
 */
final class TravelSession {

    private TravelSession() {
    }

    /** Registers and stores the session; returns the user the server keeps. */
    static User login(StubServer server, String mobile, String name) {
        String session = server.registerUser(mobile, name, "secret123");
        User u = server.store().userOfSession(session);
        Map<String, Object> info = u.info(session);
        Gson gson = new Gson();
        UserInfoBean user = gson.fromJson(gson.toJson(info), UserInfoBean.class);
        LoginBean login = new LoginBean();
        login.setUserInfoLoginReturn(user);
        Context ctx = RuntimeEnvironment.getApplication();
        StorageUtil.saveSetting(ctx, "yingshizhengce", "1");
        StorageUtil.saveSetting(ctx, ContantParmer.SESSIONID, session);
        StorageUtil.saveSetting(ctx, ContantParmer.LOGIN_DATA, gson.toJson(login));
        Constant.setmUserBean(user);
        StorageUtil.saveSetting(ctx, ContantParmer.USERID, user.getUserId() + "");
        return u;
    }
}
