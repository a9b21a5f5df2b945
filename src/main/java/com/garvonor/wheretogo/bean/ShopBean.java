/*
 * Holds one shop record: identity and authentication values, location as coordinates and names,
 * contact details, recommendation data, assistants and social counts, plus a selection flag.
 * Nearly every member is a plain getter or setter. The exception is getShopkeeperId, which
 * substitutes the shop's own id when no shopkeeper id is set. The comment count, thumbs-up flag
 * and thumbs-up count have getters but no setters, so code outside the class can read them but not
 * assign them through this class. As a Serializable class its instances can be passed whole
 * through Java serialization.
 */
package com.garvonor.wheretogo.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM computes one from the class shape; adding or removing
 * members changes it, which stops older serialized instances from being read back.
 */
public class ShopBean implements Serializable {

    /**
     * 店铺ID.
     */
    private String id;

    /**
     * 店铺地址
     */
    private String address;

    /**
     * 店主ID，为空时取店铺ID
     */
    private String shopkeeperId;


    /**
     * 相册名称
     */
    private String albumName;



    /**
     * 认证标识.
     */
    private String identity;

    /**
     * 是否验证.
     */
    private int isAuthentication;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 地址名称
     */
    private String locName;

    /**
     * 地址ID
     */
    private String locationId;

    /**
     * 经度
     */
    private double longitude;

    /**
     * 服务人员.
     */
    private String photographerId;

    /**
     * 店铺介绍ID.
     */
    private String introduceId;

    /**
     * 第一个推荐的人ID.
     */
    private String firstRecommendId;

    /**
     * 第一次推荐的时间
     */
    private String firstRecommendTime;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 开通ID
     */
    private String openAlbumId;

    /**
     * 开通名称
     */
    private String openAlbumName;

    /**
     * 推荐总人数
     */
    private int recommendCount;

    /**
     * 店铺联系人.
     */
    private String shopContacts;

    /**
     * 店铺联系人手机号码.
     */
    private String contactsMobile;

    /**
     * 联系人手机区域代码.
     */
    private String contactsMobileArea;

    /**
     * 店铺名称
     */
    private String shopName;

    /**
     * 店铺类型ID
     */
    private String shopkeeperTypeId;

    /**
     * 店铺类型
     */
    private String shopkeeperTypeName;

    /**
     * 距离
     */
    private int distance;

    /**
     * 助理名称
     */
    private String assistantName;

    /**
     *  助理二名称
     */
    private String assistantTowName;

    /**
     * 助理ID
     */
    private String assistantId;


    /**
     *  助理二ID
     */
    private String assistantTowId;



    /**
     * 是否选中
     */
    private boolean select;

    /**
     * 加盟点
     */
    private String name;

    /**
     * 用户头像
     */
    private String publicPath;

    /**
     * 用户名称
     */
    private String userName;


    /**
     * This getter is declared before its field, which Java allows. The field has no setter, so
     * within this class its value is only ever read; for a new instance it is 0.
     */
    public int getCommentCount() {
        return commentCount;
    }

    /**
     * 评论数
     */
    private int commentCount;

    /**
     *  是否点赞
     */
    private int isThumbsUp;

    /**
     * 赞数量
     */
    private int thumbsUpCount;

    /**
     * 地址
     */
    private String locId;

    /**
     * An int flag rather than a boolean, so callers compare it against numbers; like the two
     * counts beside it, it has no setter here.
     */
    public int getIsThumbsUp() {
        return isThumbsUp;
    }

    public int getThumbsUpCount() {
        return thumbsUpCount;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * Falls back to id when shopkeeperId is null or an empty string, since TextUtils.isEmpty
     * treats both alike; a whitespace-only value is not empty and is returned as is. For example,
     * shopkeeperId "" with id "s1" gives "s1", and shopkeeperId "k7" gives "k7". So this getter
     * can return a value that setShopkeeperId never stored, and it returns null only when
     * shopkeeperId is empty and id is null.
     */
    public String getShopkeeperId() {
        if (!TextUtils.isEmpty(shopkeeperId))
            return shopkeeperId;
        else
            return id;
    }



    public String getPublicPath() {
        return publicPath;
    }

    public void setPublicPath(String publicPath) {
        this.publicPath = publicPath;
    }

    public String getOpenAlbumId() {
        return openAlbumId;
    }

    public String getOpenAlbumName() {
        return openAlbumName;
    }

    public void setOpenAlbumId(String openAlbumId) {
        this.openAlbumId = openAlbumId;
    }

    public void setOpenAlbumName(String openAlbumName) {
        this.openAlbumName = openAlbumName;
    }

    /**
     * Storing null or "" here does not make getShopkeeperId return that value; it then reports id
     * instead.
     */
    public void setShopkeeperId(String shopkeeperId) {
        this.shopkeeperId = shopkeeperId;
    }

    /**
     * Defaults to false and is serialized with the rest of the fields, since it is not transient.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getShopkeeperTypeName() {
        return shopkeeperTypeName;
    }

    public void setShopkeeperTypeName(String shopkeeperTypeName) {
        this.shopkeeperTypeName = shopkeeperTypeName;
    }

    /**
     * A whole-number distance as an int; this class does not fix the unit.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public void setAssistantName(String assistantName) {
        this.assistantName = assistantName;
    }

    /**
     * The second assistant's name; keep it paired with assistantTowId, which is stored separately.
     */
    public String getAssistantTowName() {
        return assistantTowName;
    }

    public void setAssistantTowName(String assistantTowName) {
        this.assistantTowName = assistantTowName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhotographerId() {
        return photographerId;
    }

    public void setPhotographerId(String photographerId) {
        this.photographerId = photographerId;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public String getAssistantTowId() {
        return assistantTowId;
    }

    public void setAssistantTowId(String assistantTowId) {
        this.assistantTowId = assistantTowId;
    }

    public String getIntroduceId() {
        return introduceId;
    }

    public void setIntroduceId(String introduceId) {
        this.introduceId = introduceId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The number and its area code are kept in separate string fields; a full dialable number
     * needs the caller to join both.
     */
    public String getContactsMobile() {
        return contactsMobile;
    }

    public void setContactsMobile(String contactsMobile) {
        this.contactsMobile = contactsMobile;
    }

    public String getContactsMobileArea() {
        return contactsMobileArea;
    }

    public void setContactsMobileArea(String contactsMobileArea) {
        this.contactsMobileArea = contactsMobileArea;
    }

    public String getFirstRecommendId() {
        return firstRecommendId;
    }

    public void setFirstRecommendId(String firstRecommendId) {
        this.firstRecommendId = firstRecommendId;
    }

    public String getFirstRecommendTime() {
        return firstRecommendTime;
    }

    public void setFirstRecommendTime(String firstRecommendTime) {
        this.firstRecommendTime = firstRecommendTime;
    }

    /**
     * Returns id as stored, with no fallback; use getShopkeeperId for the value that falls back to
     * this one.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * An int, not a boolean; a new instance holds 0.
     */
    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    /**
     * Latitude and longitude are primitive doubles, so an unset location reads 0.0, 0.0 rather
     * than null and cannot be told apart from a real point at that coordinate.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLocName() {
        return locName;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getRecommendCount() {
        return recommendCount;
    }

    public void setRecommendCount(int recommendCount) {
        this.recommendCount = recommendCount;
    }

    public String getShopContacts() {
        return shopContacts;
    }

    public void setShopContacts(String shopContacts) {
        this.shopContacts = shopContacts;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopkeeperTypeId() {
        return shopkeeperTypeId;
    }

    public void setShopkeeperTypeId(String shopkeeperTypeId) {
        this.shopkeeperTypeId = shopkeeperTypeId;
    }
}
