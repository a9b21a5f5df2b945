/*
 * Stores one pending point of this device's group track as a greenDAO row. It is filled through
 * the all-field constructor or the setters and read back field by field, with no validation.
 */
package com.garvonor.wheretogo.gen.bean;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A point of this device's group track waiting to be uploaded (kept while there is no signal).
 * time is the epoch ms of the fix, uploadTime the same as date text.
 */
@Entity
public class GroupUploadingBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A null id on a new point lets SQLite assign the row id at insert. greenDAO writes that id
     * back here, so later updates or deletes of this object find its row.
     */
    @Id
    private Long id;
    private double latitude;
    private double longitude;
    /**
     * Altitude is an int, so any fraction from a fix is cut off before the value can be stored
     * here.
     */
    private int altitude;
    /**
     * time and uploadTime describe the same instant. The long is the one to compare or sort on
     * without parsing text.
     */
    private long time;
    private String uploadTime;

    public GroupUploadingBean(Long id, double latitude, double longitude, int altitude, long time, String uploadTime) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.time = time;
        this.uploadTime = uploadTime;
    }

    public GroupUploadingBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getAltitude() {
        return this.altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
