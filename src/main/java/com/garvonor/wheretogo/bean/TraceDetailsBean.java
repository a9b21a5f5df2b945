/*
 * Holds one recorded trace: its name, description, difficulty, mode, record and upload times,
 * start point, altitude values, parking and shooting coordinates, and the pictures attached to it.
 * Every method is a plain getter or setter, with no checks or derived values. Coordinates come in
 * two forms: the parking and shooting points are doubles, while latitude, longitude and the start
 * point are strings that callers must parse. As a Serializable class it can be passed whole,
 * provided the picture list and its ImageBean elements are serializable too.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;
import java.util.List;

public class TraceDetailsBean implements Serializable {


    /**
     * 轨迹图片信息
     */
    private List<ImageBean> tracePicInfo;




    /**
     * Fixes the stream version so serialized instances still load after compatible edits; changing
     * it makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -1774816732605965238L;

    /**
     * 第一个起始地址
     */
    private String firstAddress;

    /**
     * This field has no doc comment; it defaults to null like the other string fields.
     */
    private String userName;

    /**
     * 停车经度.parkLongitude
     */
    private double parkLongitude;

    /**
     * 停车纬度.parkLatitude
     */
    private double parkLatitude;

    /**
     * 拍摄点经度.shootingLocLongitude
     */
    private double shootingLocLongitude;

    /**
     * 拍摄点纬度.shootingLocLatitude
     */
    private double shootingLocLatitude;

    /**
     * 轨迹起始高度
     */
    private String trackStartingAltitude;

    /**
     * 采集方式
     */
    private String collectionMode;
    /**
     * 轨迹难度
     */
    private String difficultyTrace;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 轨迹方式
     */
    private String modeTrace;
    /**
     * 摄影师ID
     */
    private String photographerId;
    /**
     * 录制时间
     */
    private String recordDate;
    /**
     * 服务器发生删除
     */
    private String serverDelete;
    /**
     * 服务器发生修改
     */
    private String serverEdit;
    /**
     * 开始方向
     */
    private String startContrary;
    /**
     * 开始纬度
     */
    private String startLatitude;
    /**
     * 开始经度
     */
    private String startLongitude;
    /**
     * 轨迹描述
     */
    private String traceDesc;
    /**
     * 轨迹ID
     */
    private int traceId;
    /**
     * 轨迹名称
     */
    private String traceName;

    /**
     * 海拔
     */
    private String altitude;

    /**
     * 上传时间
     */
    private String uploadDate;

    /**
     * 时间
     */
    private String time;

    /**
     * Returns the stored list reference, not a copy, so edits made through it change this
     * instance; it is null when no list was set.
     */
    public List<ImageBean> getTracePicInfo() {
        return tracePicInfo;
    }

    public void setTracePicInfo(List<ImageBean> tracePicInfo) {
        this.tracePicInfo = tracePicInfo;
    }

    public String getFirstAddress() {
        return firstAddress;
    }

    public void setFirstAddress(String firstAddress) {
        this.firstAddress = firstAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A primitive double, so an unset parking point reads 0.0 and cannot be told apart from a real
     * coordinate of 0.0; the same holds for the shooting point.
     */
    public double getParkLongitude() {
        return parkLongitude;
    }

    public void setParkLongitude(double parkLongitude) {
        this.parkLongitude = parkLongitude;
    }

    public double getParkLatitude() {
        return parkLatitude;
    }

    public void setParkLatitude(double parkLatitude) {
        this.parkLatitude = parkLatitude;
    }

    public double getShootingLocLongitude() {
        return shootingLocLongitude;
    }

    public void setShootingLocLongitude(double shootingLocLongitude) {
        this.shootingLocLongitude = shootingLocLongitude;
    }

    public double getShootingLocLatitude() {
        return shootingLocLatitude;
    }

    public void setShootingLocLatitude(double shootingLocLatitude) {
        this.shootingLocLatitude = shootingLocLatitude;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getCollectionMode() {
        return collectionMode;
    }

    public void setCollectionMode(String collectionMode) {
        this.collectionMode = collectionMode;
    }

    public String getDifficultyTrace() {
        return difficultyTrace;
    }

    public void setDifficultyTrace(String difficultyTrace) {
        this.difficultyTrace = difficultyTrace;
    }

    /**
     * Unlike the parking coordinates this is a string, so numeric use needs parsing; for example,
     * Double.parseDouble("31.2") gives 31.2, and null throws NullPointerException.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getModeTrace() {
        return modeTrace;
    }

    public void setModeTrace(String modeTrace) {
        this.modeTrace = modeTrace;
    }

    public String getPhotographerId() {
        return photographerId;
    }

    public void setPhotographerId(String photographerId) {
        this.photographerId = photographerId;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    /**
     * Stored as a string rather than a boolean, so callers compare its text.
     */
    public String getServerDelete() {
        return serverDelete;
    }

    public void setServerDelete(String serverDelete) {
        this.serverDelete = serverDelete;
    }

    public String getServerEdit() {
        return serverEdit;
    }

    public void setServerEdit(String serverEdit) {
        this.serverEdit = serverEdit;
    }

    /**
     * A string here, while TrackingDetailsBean stores the same-named value as an int, so copying
     * between the two needs a conversion.
     */
    public String getStartContrary() {
        return startContrary;
    }

    public void setStartContrary(String startContrary) {
        this.startContrary = startContrary;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTraceDesc() {
        return traceDesc;
    }

    public void setTraceDesc(String traceDesc) {
        this.traceDesc = traceDesc;
    }

    /**
     * An int that reads 0 when unset; TrackingDetailsBean keeps its trace id as a String, so
     * matching the two needs a conversion such as Integer.parseInt.
     */
    public int getTraceId() {
        return traceId;
    }

    public void setTraceId(int traceId) {
        this.traceId = traceId;
    }

    public String getTraceName() {
        return traceName;
    }

    public void setTraceName(String traceName) {
        this.traceName = traceName;
    }

    /**
     * A string here but an int in TrackingDetailsBean; altitude is also kept as a separate string
     * field.
     */
    public String getTrackStartingAltitude() {
        return trackStartingAltitude;
    }

    public void setTrackStartingAltitude(String trackStartingAltitude) {
        this.trackStartingAltitude = trackStartingAltitude;
    }

    /**
     * Kept as text; this class does no date parsing or format check.
     */
    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }
}
