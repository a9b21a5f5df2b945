/*
 * Holds a set of note values as a passive Serializable object: title, text, voice path and length,
 * coordinates, counters, review fields and a LocalMedia list. Every field is private and reached
 * only through a plain getter and setter pair that stores or returns the value unchanged. No
 * accessor validates, defaults or derives a value. Several fields are typed Object, so their
 * runtime type depends on whatever assigns them. Many field names match NearbyImageBean, but
 * neither class copies values into the other.
 */
package com.garvonor.wheretogo.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance writes the Object-typed fields and the LocalMedia list too; any non-null
 * value among them that is not serializable makes the write throw NotSerializableException.
 */
public class NoteServiceBean implements Serializable {

    /**
     * Fixed stream version id. Changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6029324016493072112L;

    private int number;
    private String id;
    private String photographerId;
    /**
     * type is declared as Object, like noteTypeName, picId, pictureId, readCount and several
     * review and pic fields below. The compiler therefore accepts any value, and readers must
     * check the runtime type before casting or a ClassCastException follows.
     */
    private Object type;
    private String noteTitle;
    private String textNote;
    private Object noteTypeName;
    private String voicePath;
    private int voiceTime;
    /**
     * Coordinates are primitives that default to 0.0, so unset values read as the point 0,0 rather
     * than as missing.
     */
    private double longitude;
    private double latitude;
    /**
     * altitude is a String here, whereas NearbyImageBean stores altitude as an int, so moving the
     * value between the two needs parsing or formatting.
     */
    private String altitude;
    private int identification;
    private int openNote;
    /**
     * picId and pictureId are separate Object fields; setting one leaves the other untouched.
     */
    private Object picId;
    private String noteCreateTime;
    private String composeNoteTime;
    private Object pictureId;
    private int textStyle;
    private int picDownShow;
    private int allowLocationNavigation;
    private int allowReward;
    /**
     * readCount is an Object and may be null, while the other counters are ints that start at 0
     * and cannot be null.
     */
    private Object readCount;
    private int thumbsUpCount;
    private int reportCount;
    private int rewardCount;
    private int webAudit;
    private Object webAuditPhotographer;
    private Object webAuditTime;
    private Object webAuditExplain;
    private Object picInfoAttributeList;
    private Object picNavigation;
    private Object picLocName;
    private String userName;
    private List<LocalMedia> footprintNoteInfos;

    /**
     * Returns the stored list reference itself, so changes to the returned list are seen by this
     * bean; it is null until set.
     */
    public List<LocalMedia> getFootprintNoteInfos() {
        return footprintNoteInfos;
    }

    /**
     * Stores the caller's list as is, with no copy or size check, so later changes the caller
     * makes to that list show up here.
     */
    public void setFootprintNoteInfos(List<LocalMedia> footprintNoteInfos) {
        this.footprintNoteInfos = footprintNoteInfos;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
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

    /**
     * Unlike NearbyImageBean.getType, which returns an int, this returns whatever object was
     * stored, possibly null.
     */
    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public String getTextNote() {
        return textNote;
    }

    public void setTextNote(String textNote) {
        this.textNote = textNote;
    }

    public Object getNoteTypeName() {
        return noteTypeName;
    }

    public void setNoteTypeName(Object noteTypeName) {
        this.noteTypeName = noteTypeName;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns the altitude text exactly as stored; no numeric check is made.
     */
    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public int getOpenNote() {
        return openNote;
    }

    public void setOpenNote(int openNote) {
        this.openNote = openNote;
    }

    public Object getPicId() {
        return picId;
    }

    public void setPicId(Object picId) {
        this.picId = picId;
    }

    public String getNoteCreateTime() {
        return noteCreateTime;
    }

    public void setNoteCreateTime(String noteCreateTime) {
        this.noteCreateTime = noteCreateTime;
    }

    public String getComposeNoteTime() {
        return composeNoteTime;
    }

    public void setComposeNoteTime(String composeNoteTime) {
        this.composeNoteTime = composeNoteTime;
    }

    public Object getPictureId() {
        return pictureId;
    }

    public void setPictureId(Object pictureId) {
        this.pictureId = pictureId;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public int getPicDownShow() {
        return picDownShow;
    }

    public void setPicDownShow(int picDownShow) {
        this.picDownShow = picDownShow;
    }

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

    public Object getReadCount() {
        return readCount;
    }

    public void setReadCount(Object readCount) {
        this.readCount = readCount;
    }

    public int getThumbsUpCount() {
        return thumbsUpCount;
    }

    public void setThumbsUpCount(int thumbsUpCount) {
        this.thumbsUpCount = thumbsUpCount;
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

    public int getWebAudit() {
        return webAudit;
    }

    public void setWebAudit(int webAudit) {
        this.webAudit = webAudit;
    }

    public Object getWebAuditPhotographer() {
        return webAuditPhotographer;
    }

    public void setWebAuditPhotographer(Object webAuditPhotographer) {
        this.webAuditPhotographer = webAuditPhotographer;
    }

    public Object getWebAuditTime() {
        return webAuditTime;
    }

    public void setWebAuditTime(Object webAuditTime) {
        this.webAuditTime = webAuditTime;
    }

    public Object getWebAuditExplain() {
        return webAuditExplain;
    }

    public void setWebAuditExplain(Object webAuditExplain) {
        this.webAuditExplain = webAuditExplain;
    }

    public Object getPicInfoAttributeList() {
        return picInfoAttributeList;
    }

    public void setPicInfoAttributeList(Object picInfoAttributeList) {
        this.picInfoAttributeList = picInfoAttributeList;
    }

    public Object getPicNavigation() {
        return picNavigation;
    }

    public void setPicNavigation(Object picNavigation) {
        this.picNavigation = picNavigation;
    }

    public Object getPicLocName() {
        return picLocName;
    }

    public void setPicLocName(Object picLocName) {
        this.picLocName = picLocName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
