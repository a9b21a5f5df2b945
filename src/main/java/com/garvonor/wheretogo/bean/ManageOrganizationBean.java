/*
 * Combines in one class the fields for an organization node (name, notice, organizationName),
 * picture data (picPath, picId, picStory, lon, lat, altitude), location, service and search ids,
 * phone brand fields, a selection flag and assistant names. Two self-typed lists, dicPubs and
 * children, let a record hold nested records of the same class, forming a tree whose depth depends
 * only on the data. Most accessors read or replace a field directly, but the photographer and
 * assistant id getters return their value after passing it through ToolUtils.getString. When the
 * object is serialized, the nested records and the AssistantNameBean entries are serialized with
 * it.
 */
package com.garvonor.wheretogo.bean;

import com.garvonor.wheretogo.utils.ToolUtils;

import java.io.Serializable;
import java.util.List;

public class ManageOrganizationBean implements Serializable {

	private static final long serialVersionUID = 8099944584082994741L;

    private String id;
    private String name;
    private String notice;
    private String photographerId;
    private String assistantId;
    /**
     * A whole number, while lat and lon are doubles, so a caller holding 35.5 must round or
     * truncate it before calling setAltitude.
     */
    private int altitude;
    private String picStory;
    private String picPath;
    private double lon;
    private double lat;
    private String picId;
    private String locId;
    private String serviceId;

    private String phoneBrand;
    private String phoneBrandType;

    private int type;
    private String locName;
    private String searchId;
    /**
     * Starts false and changes only through setSelect.
     */
    private boolean select;
    private String avatar;
    private String introduceId;

    /**
     * Only a getter is declared for dicPubs, so the shown methods can read it but not fill it; it
     * stays null unless set by other means.
     */
    private List<ManageOrganizationBean> dicPubs;
    /**
     * Child records of the same type; code that walks the tree recursively has to stop at both
     * null and empty lists, since a leaf may hold either.
     */
    private List<ManageOrganizationBean> children;
    private String organizationName;

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setChildren(List<ManageOrganizationBean> children) {
        this.children = children;
    }

    public List<ManageOrganizationBean> getChildren() {
        return children;
    }

    public List<ManageOrganizationBean> getDicPubs() {
        return dicPubs;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public String getLocName() {
        return locName;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public String getPicStory() {
        return picStory;
    }

    public void setPicStory(String picStory) {
        this.picStory = picStory;
    }

    /**
     * Declared mid-class but an ordinary field, null until setAssistantName runs.
     */
    private List<AssistantNameBean> assistantName;

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public String getPhoneBrandType() {
        return phoneBrandType;
    }

    public void setPhoneBrandType(String phoneBrandType) {
        this.phoneBrandType = phoneBrandType;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getLocId() {
        return locId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<AssistantNameBean> getAssistantName() {
        return assistantName;
    }

    public void setAssistantName(List<AssistantNameBean> assistantName) {
        this.assistantName = assistantName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotographerId() {
        // Unlike the plain getters, this returns the stored value after running it through
        // ToolUtils.getString, so the result may not be the stored reference itself.
        return ToolUtils.getString(photographerId);
    }

    public void setPhotographerId(String photographerId) {
        this.photographerId = photographerId;
    }

    public String getAssistantId() {
        // Gets the same ToolUtils.getString treatment as getPhotographerId.
        return ToolUtils.getString(assistantId);
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public String getIntroduceId() {
        return introduceId;
    }

    public void setIntroduceId(String introduceId) {
        this.introduceId = introduceId;
    }

}
