/*
 * Holds two code strings, szyCode and npwCode, each read and written through plain accessors and
 * null until set.
 */
package com.garvonor.wheretogo.bean;

public class InstallationCodeBean {

    private String szyCode;
    private String npwCode;

    public String getSzyCode() {
        return szyCode;
    }

    public void setSzyCode(String szyCode) {
        this.szyCode = szyCode;
    }

    public String getNpwCode() {
        return npwCode;
    }

    public void setNpwCode(String npwCode) {
        this.npwCode = npwCode;
    }
}
