/*
 * Carries a long id, an isShow code and a public isThreeNo flag.
 */
package com.garvonor.wheretogo.bean;

public class IDBean {

    private long id;
    private int isShow;
    public boolean isThreeNo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsShow() {
        return isShow;
    }

}
