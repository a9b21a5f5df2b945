/*
 * Gives a read-only view of the logged-in user's record. Every field has only a getter, so no code
 * can change a value through this class's methods.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * The logged-in user: ids, names, contact, profile and the access token sent as Authorization.
 * coordinateEncryption is the factor used to show coordinates.
 */
public class UserInfoBean implements Serializable {

    private String userId;
    private String userName;
    private String loginUserName;
    private String mobile;
    private String avatar;
    private String birthday;
    private int gender;
    /**
     * Returned exactly as stored, with no prefix added and no check made here. It is null when the
     * field was never filled.
     */
    private String accessToken;
    /**
     * firstRegister, qqOpenId and weChatOpenId are ints, so an unset value reads as 0 rather than
     * null.
     */
    private int firstRegister;
    private int qqOpenId;
    private int weChatOpenId;
    private int coordinateEncryption;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getFirstRegister() {
        return firstRegister;
    }

    public int getQqOpenId() {
        return qqOpenId;
    }

    public int getWeChatOpenId() {
        return weChatOpenId;
    }

    public int getCoordinateEncryption() {
        return coordinateEncryption;
    }
}
