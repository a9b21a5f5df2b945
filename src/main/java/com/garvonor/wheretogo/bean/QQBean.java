package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * QQ account ids returned by the QQ login.
 */
public class QQBean implements Serializable {

    /**
     * Both ids are null until deserialized.
     */
    private String openid;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
