package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * An assistant of an organization: user id and name.
 */
public class AssistantNameBean implements Serializable {

    /**
     * Without setters, both values are null until deserialized.
     */
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
