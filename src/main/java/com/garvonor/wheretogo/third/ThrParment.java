package com.garvonor.wheretogo.third;

/**
 * 描述: 第三方平台参数
 */
public class ThrParment {
    /**
     * 微信 AppID (placeholder, the real id is issued by the WeChat open platform)
     */
    public static String mAppId = "wx0000000000000000";
    /**
     * 微信 AppSecret (placeholder, issued with the AppID), for exchanging a login code at WeChat's sign-in API
     */
    public static String mAppSecret = "00000000000000000000000000000000";
}
