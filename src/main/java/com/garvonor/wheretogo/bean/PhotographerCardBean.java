/*
 * Carries a photographer's profile counters: two string ids, a digit-string timestamp and a set of
 * int tallies whose names match the sample keys above. The int counters default to 0 when never
 * assigned, so a card built without data reads as zeros rather than failing. Most fields have
 * getter and setter pairs; openPicCount, navigationPicCount and openNavigationPicCount are read
 * through getters only, so they hold whatever was assigned to the fields directly, or 0.
 */
package com.garvonor.wheretogo.bean;

public class PhotographerCardBean {
    /**
     * id : 15
     * photographerId : 1587635360638378480
     * newTime : 20200801181202
     * goldIntroduce : 18
     * showPicCount : 15
     * picSet : 0
     * specialColumnCount : 1
     * groupsCount : 1
     * exclusiveWeb : 0
     * timeDifference : null
     * footprintNoteCount : 2
     * openTraceCount : 0
     * allShowPicCount : 32
     * navigationBookCount : 7
     * organizationCount : 12
     * picCount : 27
     * sharePicCount : 2
     * picLabelCount : 1
     * navigationCount : 2
     * traceCount : 3
     */

    private String id;
    /**
     * Ids are kept as strings. The sample photographerId 1587635360638378480 has 19 digits, which
     * fits in a long but loses precision as a double, so keep it textual when passing it on.
     */
    private String photographerId;
    /**
     * newTime is a 14-digit string in the sample. Nothing in this class parses it, so a caller
     * that needs a time value must parse it itself.
     */
    private String newTime;
    /**
     * goldIntroduce and the counters below are plain ints with no range checks; a negative value
     * is stored as given.
     */
    private int goldIntroduce;
    private int showPicCount; //分享的
    private int picSet;
    private int specialColumnCount;//上传的专栏数量
    private int groupsCount;
    private int exclusiveWeb;
    /**
     * timeDifference is typed Object because the sample only shows null. Whatever value is filled
     * in must be checked with instanceof before it is cast or used.
     */
    private Object timeDifference;
    private int footprintNoteCount; //上传的有字笔记数量
    private int openTraceCount; //共享轨迹数量
    /**
     * The counters are independent: the sample has allShowPicCount 32, showPicCount 15 and
     * picCount 27, and no field here is computed from another.
     */
    private int allShowPicCount; //单拍的
    private int navigationBookCount;//随手拍的导览册
    private int organizationCount;
    private int picCount;//上传的图片数量
    private int sharePicCount;
    private int picLabelCount;
    private int navigationCount;
    private int traceCount;
    /**
     * openPicCount, navigationPicCount and openNavigationPicCount do not appear in the sample
     * above. If they are never assigned they stay 0.
     */
    private int openPicCount; //公开图片
    private int navigationPicCount;

    public int getOpenNavigationPicCount() {
        return openNavigationPicCount;
    }

    /**
     * This field is declared after its getter; Java field order within a class does not affect
     * reading it.
     */
    private int openNavigationPicCount;

    public int getOpenPicCount() {
        return openPicCount;
    }

    public int getNavigationPicCount() {
        return navigationPicCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotographerId() {
        return photographerId;
    }

    public void setPhotographerId(String photographerId) {
        this.photographerId = photographerId;
    }

    public String getNewTime() {
        return newTime;
    }

    public void setNewTime(String newTime) {
        this.newTime = newTime;
    }

    public int getGoldIntroduce() {
        return goldIntroduce;
    }

    public void setGoldIntroduce(int goldIntroduce) {
        this.goldIntroduce = goldIntroduce;
    }

    public int getShowPicCount() {
        return showPicCount;
    }

    public void setShowPicCount(int showPicCount) {
        this.showPicCount = showPicCount;
    }

    public int getPicSet() {
        return picSet;
    }

    public void setPicSet(int picSet) {
        this.picSet = picSet;
    }

    public int getSpecialColumnCount() {
        return specialColumnCount;
    }

    public void setSpecialColumnCount(int specialColumnCount) {
        this.specialColumnCount = specialColumnCount;
    }

    public int getGroupsCount() {
        return groupsCount;
    }

    public void setGroupsCount(int groupsCount) {
        this.groupsCount = groupsCount;
    }

    public int getExclusiveWeb() {
        return exclusiveWeb;
    }

    public void setExclusiveWeb(int exclusiveWeb) {
        this.exclusiveWeb = exclusiveWeb;
    }

    public Object getTimeDifference() {
        return timeDifference;
    }

    public void setTimeDifference(Object timeDifference) {
        this.timeDifference = timeDifference;
    }

    public int getFootprintNoteCount() {
        return footprintNoteCount;
    }

    public void setFootprintNoteCount(int footprintNoteCount) {
        this.footprintNoteCount = footprintNoteCount;
    }

    public int getOpenTraceCount() {
        return openTraceCount;
    }

    public void setOpenTraceCount(int openTraceCount) {
        this.openTraceCount = openTraceCount;
    }

    public int getAllShowPicCount() {
        return allShowPicCount;
    }

    public void setAllShowPicCount(int allShowPicCount) {
        this.allShowPicCount = allShowPicCount;
    }

    public int getNavigationBookCount() {
        return navigationBookCount;
    }

    public void setNavigationBookCount(int navigationBookCount) {
        this.navigationBookCount = navigationBookCount;
    }

    public int getOrganizationCount() {
        return organizationCount;
    }

    public void setOrganizationCount(int organizationCount) {
        this.organizationCount = organizationCount;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public int getSharePicCount() {
        return sharePicCount;
    }

    public void setSharePicCount(int sharePicCount) {
        this.sharePicCount = sharePicCount;
    }

    public int getPicLabelCount() {
        return picLabelCount;
    }

    public void setPicLabelCount(int picLabelCount) {
        this.picLabelCount = picLabelCount;
    }

    public int getNavigationCount() {
        return navigationCount;
    }

    public void setNavigationCount(int navigationCount) {
        this.navigationCount = navigationCount;
    }

    public int getTraceCount() {
        return traceCount;
    }

    public void setTraceCount(int traceCount) {
        this.traceCount = traceCount;
    }
}
