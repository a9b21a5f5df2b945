/*
 * Keeps member positions as greenDAO rows, each identified locally by a Long id and named by
 * userName. Values pass through the all-field constructor or the setters unchanged.
 */
package com.garvonor.wheretogo.gen.bean;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Last known position of a member of the active group. time and uploadTime are date text.
 */
@Entity
public class MyGroupListBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A null id on insert lets SQLite choose the row id. Inserting with an existing id through
     * insert-or-replace overwrites that row instead of adding a new one.
     */
    @Id
    private Long id;
    private String userName;
    private double latitude;
    private double longitude;
    /**
     * Both time fields are Strings, so ordering them depends on the date-text format chosen by
     * whoever writes them. No numeric time is kept in this class.
     */
    private String time;
    private String uploadTime;

    public MyGroupListBean(Long id, String userName, double latitude, double longitude, String time, String uploadTime) {
        this.id = id;
        this.userName = userName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.uploadTime = uploadTime;
    }

    public MyGroupListBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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
}
