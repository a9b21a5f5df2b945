package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * A user found by a search, with the count of open pictures and whether the current user follows
 * them.
 */
public class SearchUserBean implements Serializable {

    /**
     * userId is private and has no setter, unlike the public fields below.
     */
    private String userId;
    public String userName;
    public String mobile;
    /**
     * openPicCount is kept as a String, so counting or sorting by it needs parsing first.
     */
    public String openPicCount;
    /**
     * isFocus is an int, not a boolean. The values it may take are not fixed here.
     */
    public int isFocus;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOpenPicCount() {
        return openPicCount;
    }

    public int getIsFocus() {
        return isFocus;
    }
}
