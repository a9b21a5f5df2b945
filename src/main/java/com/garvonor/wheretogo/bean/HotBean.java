/*
 * Carries one recommended shooting location as an id and name pair with getters only.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * Recommended (hot) shooting location.
 */
public class HotBean implements Serializable {

    private String locId;
    private String locName;

    public String getLocId() {
        return locId;
    }

    public String getLocName() {
        return locName;
    }
}
