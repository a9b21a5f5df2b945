package com.garvonor.wheretogo.pictures;

import com.garvonor.wheretogo.account.Session;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.utils.StorageUtil;

import org.robolectric.RuntimeEnvironment;

/**
 * A logged-in user for the picture jobs: registers and logs in with the app's own request
 * (account/Session.logIn), with the privacy consent given (so MainActivity is reached from the
 * launcher).
 */
public final class PicSession {

    private PicSession() {
    }

    /** Registers, logs in and stores the session; returns the session id. */
    public static String login(StubServer server, String mobile, String name) {
        // The consent is stored before logging in, so the launcher goes straight to MainActivity.
        StorageUtil.saveSetting(RuntimeEnvironment.getApplication(), "yingshizhengce", "1");
        // Every user gets the same password; the session id is the access token from the login
        // reply.
        return Session.logIn(server, mobile, name, "secret123").getAccessToken();
    }
}
