/*
 * Pairs an uploaded picture's numeric picId with its picStatus text; the fields start as 0 and
 * null until their setters run.
 */
package com.garvonor.wheretogo.bean;

public class ImageUploadBean {

    private String picStatus;
    private int picId;

    public String getPicStatus() {
        return picStatus;
    }

    public void setPicStatus(String picStatus) {
        this.picStatus = picStatus;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }
}
