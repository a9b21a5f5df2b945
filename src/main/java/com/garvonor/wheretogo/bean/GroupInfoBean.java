package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * A member of a group as listed in the group details.
 */
public class GroupInfoBean implements Serializable {

    /**
     * Null until filled by deserialization.
     */
    private String userName;

    public String getUserName() {
        return userName;
    }
}
