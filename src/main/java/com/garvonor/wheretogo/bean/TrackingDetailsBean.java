/*
 * Holds a track's details together with its list of track points, its images, and purchase and
 * service fields such as price, buyer and service name. Most members are plain getters and
 * setters, but several fields are public and are read or written directly. The duration and
 * distance accessors convert values: duration is stored in seconds and getDuration reports
 * milliseconds. Some values, such as trackStartingAltitude and uploadDate, have getters only.
 * Same-named values have different field types than in TraceDetailsBean, so copies between the two
 * need conversions.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;
import java.util.List;

public class TrackingDetailsBean implements Serializable {


    /**
     * 轨迹集合
     */
    private List<TrackBean> traceList;
    /**
     * picCount and filterTimeList are public and have no accessors, so code reads and writes them
     * directly; picCount starts at 0.
     */
    public int picCount;
    public String filterTimeList;
    /**
     * 轨迹图片集合
     */
    private List<ImageBean> imageAll;

    public String filterTime;

    /**
     * A boxed Integer, so it can be null; unboxing it into an int while it is null throws
     * NullPointerException.
     */
    public Integer filterDuration;

    public String filterDistance;

    public String  lastTime;

    /**
     * Holds seconds; because the field is public, reading it directly gives seconds, while
     * getDuration gives milliseconds.
     */
    public int duration;

    /**
     * No setter is declared, so within this class the value is only read; a new instance holds 0.
     */
    private int trackStartingAltitude;

    /**
     * Returns the double field; after setDistance(1500) it gives 1500.0, since the setter accepts
     * only whole numbers.
     */
    public double getDistance() {
        return distance;
    }

    /**
     * Public, so it can also be assigned a fractional value directly, bypassing the int-only
     * setter.
     */
    public double distance;

    /**
     * Widens the int to a double; unlike the duration pair, no unit conversion happens here.
     */
    public void setDistance(int distance){
        this.distance = distance;
    }
    /**
     * Takes seconds and stores them unchanged. Passing a value from getDuration back in multiplies
     * it by 1000 again: 90 reads as 90000, and after a set and another read it becomes 90000000.
     */
    public void setDuration(int time){
        this.duration = time;
    }

    /**
     * duration 以秒存储，此处返回毫秒
     */
    public int  getDuration(){
        // Multiplies in int arithmetic, so 90 seconds gives 90000. Above 2147483 seconds the
        // product exceeds Integer.MAX_VALUE and wraps to a negative number.
        return duration * 1000;
    }

    public int getTrackStartingAltitude() {
        return trackStartingAltitude;
    }

    /**
     * Has a getter only; a new instance returns null.
     */
    private String uploadDate;

    public String getUploadDate() {
        return uploadDate;
    }

    /**
     * An int flag for whether the track is public; it reads 0 when unset.
     */
    public int getOpenTrace() {
        return openTrace;
    }

    public void setOpenTrace(int openTrace) {
        this.openTrace = openTrace;
    }

    /**
     * 是否公开轨迹
     */
    private int openTrace;

    public String getDifficultyTrace() {
        return difficultyTrace;
    }

    public void setDifficultyTrace(String difficultyTrace) {
        this.difficultyTrace = difficultyTrace;
    }

    /**
     * 轨迹难度
     */
    private String difficultyTrace;


    /**
     * An int here, while TraceDetailsBean keeps this value as a string.
     */
    public int getStartContrary() {
        return startContrary;
    }

    public void setStartContrary(int startContrary) {
        this.startContrary = startContrary;
    }

    /**
     * 起点方向
     */
    private int startContrary;

    public String getCollectionMode() {
        return collectionMode;
    }

    public void setCollectionMode(String collectionMode) {
        this.collectionMode = collectionMode;
    }

    /**
     * 采集模式
     */
    private String collectionMode;

    /**
     * The image list is held by reference, like traceList.
     */
    public List<ImageBean> getImageAll() {
        return imageAll;
    }

    public void setImageAll(List<ImageBean> imageAll) {
        this.imageAll = imageAll;
    }

    /**
     * Fixes the stream version for Java serialization; the public filter fields and the lists are
     * serialized too, since none of them is transient.
     */
    private static final long serialVersionUID = 8419332697807775405L;

    /**
     * 录制时间
     */
    private String recordDate;

    /**
     * 轨迹描述
     */
    private String traceDesc;

    /**
     * 轨迹名称
     */
    private String traceName;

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
     * 轨迹方式
     */
    private String modeTrace;
    /**
     * 购买时间.
     */
    private String buyTime;
    /**
     * 描述.
     */
    private String desc;
    /**
     * 最终价格
     */
    private int finalAmount;
    /**
     * 服务ID.
     */
    private String serviceId;
    /**
     * 位置方式.
     */
    private String locFinalWay;
    /**
     * 摄影ID.
     */
    private String photographyId;
    /**
     * 图片路径
     */
    private String picPath;
    /**
     * 图片ID
     */
    private String picId;
    /**
     * 地点名称
     */
    private String pointName;
    /**
     * 购买者ID
     */
    private String purchaserId;
    /**
     * 服务名称.
     */
    private String serviceName;
    /**
     * 服务项
     */
    private String serviceItems;
    /**
     * ID.
     */
    private String id;
    /**
     * 服务价格
     */
    private int servicePrice;
    /**
     * 拍摄地点名称.
     */
    private String shootLocName;
    /**
     * 拍摄地ID.
     */
    private String shootingLocationId;
    /**
     * 拍摄点ID.
     */
    private String shootingPointId;
    /**
     * 轨迹ID.
     */
    private String traceId;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getTraceDesc() {
        return traceDesc;
    }

    public void setTraceDesc(String traceDesc) {
        this.traceDesc = traceDesc;
    }

    public String getTraceName() {
        return traceName;
    }

    public void setTraceName(String traceName) {
        this.traceName = traceName;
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

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * A whole-number amount as an int, as is servicePrice; this class does not fix the unit.
     */
    public int getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(int finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocFinalWay() {
        return locFinalWay;
    }

    public void setLocFinalWay(String locFinalWay) {
        this.locFinalWay = locFinalWay;
    }

    public String getPhotographyId() {
        return photographyId;
    }

    public void setPhotographyId(String photographyId) {
        this.photographyId = photographyId;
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

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getPurchaserId() {
        return purchaserId;
    }

    public void setPurchaserId(String purchaserId) {
        this.purchaserId = purchaserId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceItems() {
        return serviceItems;
    }

    public void setServiceItems(String serviceItems) {
        this.serviceItems = serviceItems;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(int servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getShootLocName() {
        return shootLocName;
    }

    public void setShootLocName(String shootLocName) {
        this.shootLocName = shootLocName;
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

    /**
     * A String here, unlike the int trace id of TraceDetailsBean.
     */
    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Returns the stored list reference, so changes made through it affect this instance; it is
     * null if never set.
     */
    public List<TrackBean> getTraceList() {
        return traceList;
    }

    public void setTraceList(List<TrackBean> traceList) {
        this.traceList = traceList;
    }
}
