/*
 * Models one footprint note: its text, title, author, position, timestamps, counters and several
 * int flags, with field names matching the sample keys. All fields are exposed through plain
 * getter and setter pairs, with no checks or conversions. Coordinates are doubles, while altitude
 * and both times are strings, so they need different handling when compared or displayed.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

/**
 * 1.webAudit:  审核状态
 * 0 未提交 1 审核中2 已公开 3 审核失败 4 转私密失败
 */

public class ServiceNoteBean {

    /**
     * allowLocationNavigation : 1
     * allowReward : 0
     * altitude : 23.1
     * composeNoteTime : 1560683872000
     * footprintNoteInfos : [{"footprintNoteId":14},{"footprintNoteId":15},{"footprintNoteId":16}]
     * id : 1590479430624275850
     * identification : 0
     * latitude : 120.0001
     * longitude : 90.001245
     * noteCreateTime : 1560683872000
     * noteTitle : cs
     * openNote : 0
     * photographerId : 1590292286234179388
     * picDownShow : 0
     * reportCount : 0
     * rewardCount : 0
     * textNote : No contract, nothing to do
     * textStyle : 0
     * thumbsUpCount : 0
     * userName : sample_user
     * webAudit : 2
     */

    private int allowLocationNavigation;
    private int allowReward;
    /**
     * Altitude is text ("23.1" in the sample), unlike latitude and longitude, so parse it before
     * any arithmetic.
     */
    private String altitude;
    /**
     * composeNoteTime and noteCreateTime are digit strings in the sample. Nothing here parses them
     * or orders them.
     */
    private String composeNoteTime;
    /**
     * The id is a 19-digit string. Keep it textual, because a double would round it.
     */
    private String id;
    private int identification;
    /**
     * No range check is made; the sample latitude 120.0001 lies outside ±90 and would be stored as
     * is.
     */
    private double latitude;
    private double longitude;
    private String noteCreateTime;
    private String noteTitle;
    private int openNote;
    private String photographerId;
    private int picDownShow;
    /**
     * reportCount, rewardCount and thumbsUpCount are plain ints that start at 0; nothing here
     * increments them.
     */
    private int reportCount;
    private int rewardCount;
    private String textNote;
    private int textStyle;
    private int thumbsUpCount;
    private String userName;
    /**
     * Compare this against the codes in the class comment. No constants are declared, so any other
     * int passes through unchanged.
     */
    private int webAudit;
    /**
     * The wildcard List<?> fixes no element type. Sample items are objects with a footprintNoteId,
     * but readers must inspect or cast each element, and nothing except null can be added through
     * this reference.
     */
    private List<?> footprintNoteInfos;

    public int getAllowLocationNavigation() {
        return allowLocationNavigation;
    }

    public void setAllowLocationNavigation(int allowLocationNavigation) {
        this.allowLocationNavigation = allowLocationNavigation;
    }

    public int getAllowReward() {
        return allowReward;
    }

    public void setAllowReward(int allowReward) {
        this.allowReward = allowReward;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getComposeNoteTime() {
        return composeNoteTime;
    }

    public void setComposeNoteTime(String composeNoteTime) {
        this.composeNoteTime = composeNoteTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getNoteCreateTime() {
        return noteCreateTime;
    }

    public void setNoteCreateTime(String noteCreateTime) {
        this.noteCreateTime = noteCreateTime;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public int getOpenNote() {
        return openNote;
    }

    public void setOpenNote(int openNote) {
        this.openNote = openNote;
    }

    public String getPhotographerId() {
        return photographerId;
    }

    public void setPhotographerId(String photographerId) {
        this.photographerId = photographerId;
    }

    public int getPicDownShow() {
        return picDownShow;
    }

    public void setPicDownShow(int picDownShow) {
        this.picDownShow = picDownShow;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public String getTextNote() {
        return textNote;
    }

    public void setTextNote(String textNote) {
        this.textNote = textNote;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public int getThumbsUpCount() {
        return thumbsUpCount;
    }

    public void setThumbsUpCount(int thumbsUpCount) {
        this.thumbsUpCount = thumbsUpCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getWebAudit() {
        return webAudit;
    }

    public void setWebAudit(int webAudit) {
        this.webAudit = webAudit;
    }

    public List<?> getFootprintNoteInfos() {
        return footprintNoteInfos;
    }

    /**
     * This accepts a list of any element type, so the getter gives no type guarantee back.
     */
    public void setFootprintNoteInfos(List<?> footprintNoteInfos) {
        this.footprintNoteInfos = footprintNoteInfos;
    }

}
