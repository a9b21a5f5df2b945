package com.garvonor.wheretogo.travel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvonor.wheretogo.bean.LoginBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.User;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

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
        wifi();
        return u;
    }

    private static final java.util.List<android.app.Activity> SEEN = new java.util.ArrayList<>();

    /** Host.next, remembering the screen for {@link #unsubscribeAll}. */
    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> expected) {
        T a = com.garvonor.wheretogo.Host.next(from, expected);
        SEEN.add(a);
        return a;
    }

    /** The home screen as the launcher opens it (after consent), remembered like {@link #next}. */
    static com.garvonor.wheretogo.MainActivity home() {
        com.garvonor.wheretogo.MainActivity a = org.robolectric.Robolectric
                .buildActivity(com.garvonor.wheretogo.MainActivity.class).setup().get();
        SEEN.add(a);
        return a;
    }

    /** Unsubscribes every screen and fragment still subscribed to EventBus (they outlive a test). */
    static void unsubscribeAll() {
        for (android.app.Activity a : SEEN) {
            forget(a);
            if (a instanceof androidx.fragment.app.FragmentActivity) {
                for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a)
                        .getSupportFragmentManager().getFragments()) {
                    forget(f);
                }
            }
        }
        SEEN.clear();
    }

    private static void forget(Object o) {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(o)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(o);
        }
    }

    /** The phone is on Wi-Fi (NetworkUtils.is5G: the album and upload screens need it). */
    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
