/*
 * Carries one trace record as a flat set of mutable fields: ids and names, time strings, several
 * coordinate pairs (the trace's own, last, shooting location and parking), purchase and service
 * details, and nested lists of track points and images. Every accessor reads or writes its field
 * directly, except getDuration, which rescales the value on read. No method calls another, and
 * none needs a call order: callers fill the bean through setters and read it back through getters.
 * Some fields have only a getter, and one has no accessor at all.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * description:轨迹详情
 */
public class NavigationBean implements Serializable {

    /**
     * Java serialization compares this value with the one stored in a serialized stream, so
     * changing it makes instances written under the old value fail to deserialize with
     * InvalidClassException. Every non-static, non-transient field below is written, so objects
     * held in the Object and List fields must be serializable, or writing throws
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1094543644299804143L;

    private String id;
    private String traceName;
    private String userName;
    private String recordDate;
    /**
     * Kept in seconds, as the note on getDuration states. There is no setter here, and the getter
     * only ever exposes the value multiplied by 1000.
     */
    private long duration;
    private String lastTime;
    /**
     * Whole-number distance with only a getter. It is a separate field from distances below, and
     * setting one never changes the other.
     */
    private int distance;
    private String traceDesc;
    private TraceDetailsListBean traceDetails;
    private double latitude;
    private double longitude;
    /**
     * Like latitude, longitude, lastLatitude and lastTime, this field has a getter but no setter
     * in this class.
     */
    private double lastLongitude;
    private double lastLatitude;
    private double distances;
    private double shootingLocLongitude;
    private double shootingLocLatitude;
    private String modeTrace;
    private boolean isLocality;
    private boolean isSelect;
    private String letter;
    private String traceId;
    private String picId;
    private String picPath;
    /**
     * Fields typed Object accept any value, so readers must check or cast what they get back; a
     * wrong cast fails with ClassCastException at the caller.
     */
    private Object picServiceId;
    private String shootLocName;
    private Object nickName;
    private String shootingLocNavDesc;
    private Object balanceTime;
    private Object dicProvinceId;
    private Object dicCityId;
    private Object dicDistrictId;
    private Object shootingLocId;
    private double parkLongitude;
    private double parkLatitude;
    private String serviceId;
    private String serviceName;
    private String buyTime;
    private String serviceItems;
    private String desc;
    private String shootingLocationId;
    private String shootingPointId;
    private String pointName;
    private String payTime;
    private String photographerId;
    private String name;
    /**
     * Each inner list holds the numbers of one point. This class does not fix how many values a
     * point has or their order, so callers must agree on that with whatever fills the list.
     */
    private List<List<Double>> coordinates;//空间坐标
    /**
     * traceDetail, a list, and traceDetails, a single TraceDetailsListBean, are distinct fields
     * with distinct accessors.
     */
    private List<TrackBean> traceDetail;//轨迹详情
    private List<ImageBean> tracePicList;//车游记影像
    /**
     * Public with no getter or setter, so code reads and writes it directly. Tools that find
     * properties only through accessors will not see it.
     */
    public String picDate;//影像日期

    public int getDistance() {
        return distance;
    }

    public double getDistances() {
        return distances;
    }

    public void setDistances(double distances) {
        this.distances = distances;
    }

    public double getLastLatitude() {
        return lastLatitude;
    }

    public double getLastLongitude() {
        return lastLongitude;
    }

    // 秒转为毫秒
    public long getDuration() {
        // Multiplies on each read without changing the field, so a stored 90 returns 90000 every
        // time. The result overflows long only for stored values above about 9.2e15 seconds.
        return duration*1000;
    }

    public String getLastTime() {
        return lastTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setTraceDetail(List<TrackBean> traceDetail) {
        this.traceDetail = traceDetail;
    }

    public void setTracePicList(List<ImageBean> tracePicList) {
        this.tracePicList = tracePicList;
    }

    public List<TrackBean> getTraceDetail() {
        return traceDetail;
    }

    public List<ImageBean> getTracePicList() {
        return tracePicList;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getModeTrace() {
        return modeTrace;
    }

    public void setModeTrace(String modeTrace) {
        this.modeTrace = modeTrace;
    }

    /**
     * The getter and setter names drop the "is" prefix, so JavaBeans introspection sees properties
     * named locality and select, even though the fields are isLocality and isSelect.
     */
    public boolean isLocality() {
        return isLocality;
    }

    public void setLocality(boolean locality) {
        isLocality = locality;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public Object getPicServiceId() {
        return picServiceId;
    }

    public void setPicServiceId(Object picServiceId) {
        this.picServiceId = picServiceId;
    }

    public String getShootLocName() {
        return shootLocName;
    }

    public void setShootLocName(String shootLocName) {
        this.shootLocName = shootLocName;
    }

    public Object getNickName() {
        return nickName;
    }

    public void setNickName(Object nickName) {
        this.nickName = nickName;
    }

    public String getShootingLocNavDesc() {
        return shootingLocNavDesc;
    }

    public void setShootingLocNavDesc(String shootingLocNavDesc) {
        this.shootingLocNavDesc = shootingLocNavDesc;
    }

    public Object getBalanceTime() {
        return balanceTime;
    }

    public void setBalanceTime(Object balanceTime) {
        this.balanceTime = balanceTime;
    }

    public Object getDicProvinceId() {
        return dicProvinceId;
    }

    public void setDicProvinceId(Object dicProvinceId) {
        this.dicProvinceId = dicProvinceId;
    }

    public Object getDicCityId() {
        return dicCityId;
    }

    public void setDicCityId(Object dicCityId) {
        this.dicCityId = dicCityId;
    }

    public Object getDicDistrictId() {
        return dicDistrictId;
    }

    public void setDicDistrictId(Object dicDistrictId) {
        this.dicDistrictId = dicDistrictId;
    }

    public Object getShootingLocId() {
        return shootingLocId;
    }

    public void setShootingLocId(Object shootingLocId) {
        this.shootingLocId = shootingLocId;
    }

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

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getServiceItems() {
        return serviceItems;
    }

    public void setServiceItems(String serviceItems) {
        this.serviceItems = serviceItems;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShootingLocationId() {
        return shootingLocationId;
    }

    public void setShootingLocationId(String shootingLocationId) {
        this.shootingLocationId = shootingLocationId;
    }

    public String getShootingPointId() {
        return shootingPointId;
    }

    public void setShootingPointId(String shootingPointId) {
        this.shootingPointId = shootingPointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean. The same holds for the other list getters and setters.
     */
    public List<List<Double>> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<List<Double>> coordinates) {
        this.coordinates = coordinates;
    }

    public String getTraceName() {
        return traceName;
    }

    public void setTraceName(String traceName) {
        this.traceName = traceName;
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

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    /**
     * Declared after its accessors; Java lets methods use instance fields declared later in the
     * class, so the position has no effect.
     */
    private String uploadDate;

    public String getTraceDesc() {
        return traceDesc;
    }

    public void setTraceDesc(String traceDesc) {
        this.traceDesc = traceDesc;
    }

    public TraceDetailsListBean getTraceDetails() {
        return traceDetails;
    }

    public void setTraceDetails(TraceDetailsListBean traceDetails) {
        this.traceDetails = traceDetails;
    }

}
