/*
 * Holds one shared album or photo record as plain string fields plus a selection flag, with one
 * getter and one setter per field and no logic between them. Counts and times are kept as strings,
 * so callers parse them before doing arithmetic. The two SharesBean lists let one instance carry
 * nested album entries, so a single object can act as a container for other records of the same
 * type. As a Serializable class it can be passed whole through Java serialization, nested lists
 * included.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;
import java.util.List;

public class SharesBean  implements Serializable {

    /**
     * 图片数量
     */
    private String picCount;

    /**
     * albumTitle, albumTime, photographyId and id have no doc comment; like the other string
     * fields they stay null until a setter assigns them.
     */
    private String albumTitle;
    private String albumTime;
    private String photographyId;
    private String id;

    /**
     * 相册名称
     */
    private String albumName;

    /**
     * 用户名称
     */
    private String userName;


    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 未看张数
     */
    private String noReadCount;

    /**
     * 标题
     */
    private String title;



    /**
     * Fixes the stream version so instances written by Java serialization can still be read back
     * after compatible edits; changing this value makes older serialized data fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1624514036676119180L;

    /**
     * 拍摄地ID
     */
    private String shootingLocationId;

    /**
     * 图片ID
     */
    private String picId;


    /**
     * 国家
     */
    private String dicCountryId;

    /**
     * 省份
     */
    private String dicProvinceId;

    /**
     * 城市
     */
    private String dicCityId;

    /**
     * 图片地址
     */
    private String picPath;

    /**
     * 展示图片数量
     */
    private String showPicCount;

    /**
     * 拍摄地点
     */
    private String name;
    /**
     * 我的专辑
     */
    private List<SharesBean> myOpenAlbums;

    /**
     * 关注专辑
     */
    private List<SharesBean> focusOpenAlbums;

    /**
     * 图片属性ID
     */
    private String picAttributeId;

    /**
     * 图片属性值
     */
    private String picAttributeValue;


    /**
     * 是否选中
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowPicCount() {
        return showPicCount;
    }

    public void setShowPicCount(String showPicCount) {
        this.showPicCount = showPicCount;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getDicCityId() {
        return dicCityId;
    }

    public void setDicCityId(String dicCityId) {
        this.dicCityId = dicCityId;
    }

    public String getShootingLocationId() {
        return shootingLocationId;
    }

    public void setShootingLocationId(String shootingLocationId) {
        this.shootingLocationId = shootingLocationId;
    }

    public String getDicCountryId() {
        return dicCountryId;
    }

    public void setDicCountryId(String dicCountryId) {
        this.dicCountryId = dicCountryId;
    }

    public String getDicProvinceId() {
        return dicProvinceId;
    }

    public void setDicProvinceId(String dicProvinceId) {
        this.dicProvinceId = dicProvinceId;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this
     * instance; it is null when no list was set.
     */
    public List<SharesBean> getMyOpenAlbums() {
        return myOpenAlbums;
    }

    /**
     * Keeps the caller's list rather than a copy; its SharesBean elements can hold their own
     * lists, and serialization walks the whole tree.
     */
    public void setMyOpenAlbums(List<SharesBean> myOpenAlbums) {
        this.myOpenAlbums = myOpenAlbums;
    }

    /**
     * Like getMyOpenAlbums, this returns the live list or null.
     */
    public List<SharesBean> getFocusOpenAlbums() {
        return focusOpenAlbums;
    }

    public void setFocusOpenAlbums(List<SharesBean> focusOpenAlbums) {
        this.focusOpenAlbums = focusOpenAlbums;
    }

    /**
     * The count is a string, so a caller that needs a number must parse it and handle null or
     * non-numeric text; for example, Integer.parseInt on "12" gives 12, but on null it throws
     * NumberFormatException.
     */
    public String getPicCount() {
        return picCount;
    }

    public void setPicCount(String picCount) {
        this.picCount = picCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getAlbumTime() {
        return albumTime;
    }

    public void setAlbumTime(String albumTime) {
        this.albumTime = albumTime;
    }

    public String getPhotographyId() {
        return photographyId;
    }

    public void setPhotographyId(String photographyId) {
        this.photographyId = photographyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPicAttributeId() {
        return picAttributeId;
    }

    public void setPicAttributeId(String picAttributeId) {
        this.picAttributeId = picAttributeId;
    }

    public String getPicAttributeValue() {
        return picAttributeValue;
    }

    public void setPicAttributeValue(String picAttributeValue) {
        this.picAttributeValue = picAttributeValue;
    }

    /**
     * Also a string, so comparing it with picCount needs both parsed first, e.g. "3" unread out of
     * "10" pictures.
     */
    public String getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(String noReadCount) {
        this.noReadCount = noReadCount;
    }

    /**
     * Defaults to false; the flag is not transient, so it is serialized along with the data
     * fields.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
