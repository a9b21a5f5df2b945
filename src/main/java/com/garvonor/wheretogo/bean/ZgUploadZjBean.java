/*
 * Holds a longitude, a latitude and a year string, set only by the constructor; the class has no
 * getters or setters.
 */
package com.garvonor.wheretogo.bean;

public class ZgUploadZjBean {
    private double longitude;
    private double latitude;
    private String uploadYear;

    public ZgUploadZjBean(double longitude, double latitude, String uploadYear) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.uploadYear = uploadYear;
    }
}
