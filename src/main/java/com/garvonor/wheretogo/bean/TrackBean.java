/*
 * Carries one recorded position as plain data: latitude and longitude as doubles, altitude and
 * accuracy as whole numbers, the time as text, and a list of ImageBean pictures.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A track point: coordinate, altitude, accuracy, time text and the pictures taken there.
 */
public class TrackBean implements Serializable {

    private double latitude;
    private double longitude;
    private int altitude;
    private int accuracy;
    private String time;
    /**
     * No setter exists for this list, and getImage returns this same reference. It is null until
     * filled by other means, and a caller who changes the returned list changes the bean.
     */
    private List<ImageBean> image;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ImageBean> getImage() {
        return image;
    }
}
