package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * A community (group of users) with its member count; select marks the chosen one.
 */
public class LuoBean implements Serializable {

    private String communityId;
    private String name;
    /**
     * memberCount is text. Parse it before counting or sorting.
     */
    private String memberCount;
    private boolean select;

    public String getCommunityId() {
        return communityId;
    }

    public String getName() {
        return name;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
