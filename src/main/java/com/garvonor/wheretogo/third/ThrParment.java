package com.garvonor.wheretogo.third;

/**
 * 描述: 第三方平台参数
 */
public class ThrParment {
    /**
     * 微信 AppID (placeholder, the real id is issued by the WeChat open platform)
     */
    public static String mAppId = "wx0000000000000000";
}
