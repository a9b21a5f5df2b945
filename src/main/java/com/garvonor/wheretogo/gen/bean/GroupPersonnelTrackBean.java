/*
 * Holds one group member's track point as a greenDAO table row. The DAO fills it through the
 * all-field constructor or the setters, and each getter returns its field as stored, with no
 * checks or conversion.
 */
package com.garvonor.wheretogo.gen.bean;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One stored point of a group member's track: position, upload time text and times (epoch ms),
 * keyed by photographerId.
 */
@Entity
public class GroupPersonnelTrackBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable after fields are added,
     * because Java then compares this value instead of a hash computed from the class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The id is a boxed Long so a new point can carry null. greenDAO then lets SQLite assign the
     * row id on insert and writes it back into this field.
     */
    @Id
    private Long id;
    private String photographerId;
    private double latitude;
    private double longitude;
    private String time;
    private String uploadTime;
    /**
     * Being a long, times orders points by plain comparison, without parsing the date text in time
     * or uploadTime. The no-argument constructor leaves it 0.
     */
    private long times;

    public GroupPersonnelTrackBean(Long id, String photographerId, double latitude, double longitude, String time, String uploadTime, long times) {
        this.id = id;
        this.photographerId = photographerId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.uploadTime = uploadTime;
        this.times = times;
    }

    public GroupPersonnelTrackBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhotographerId() {
        return this.photographerId;
    }

    public void setPhotographerId(String photographerId) {
        this.photographerId = photographerId;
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

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public long getTimes() {
        return this.times;
    }

    public void setTimes(long times) {
        this.times = times;
    }
}
