// Stand-in for the Tencent QQ SDK (com.tencent.connect.auth.QQToken), which no registry here serves:
// holds the app id, open id and access token.
package com.tencent.connect.auth;

public class QQToken {

    private final String mAppId;
    private String mOpenId;
    private String mAccessToken;
    /** Expiry time in ms since the epoch; 0 when unknown. */
    private long mExpireTimeInMs;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /** expiresIn is in seconds from now, as QQ returns it. */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        try {
            mExpireTimeInMs = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        } catch (NumberFormatException e) {
            mExpireTimeInMs = 0;
        }
    }

    public boolean isSessionValid() {
        return mAccessToken != null && System.currentTimeMillis() < mExpireTimeInMs;
    }
}
