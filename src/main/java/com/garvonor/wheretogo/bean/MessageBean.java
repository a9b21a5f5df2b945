/*
 * Represents one talk entry: the id, team and photographer ids, the sender's name and avatar, the
 * comment text, its date, a message type, and picture-type and image-file values typed as Object.
 * The two fields under the voice comment, speechLength and isPlay, sit alongside this data and
 * change only through their setters.
 */
package com.garvonor.wheretogo.bean;

public class MessageBean {

    private String avatar;
    private String talkComment;
    private String userName;
    private String followPhotographyId;
    private String talkDate;
    private String photographerId;
    private String teamId;
    private String id;
    /**
     * picType and imgFile are typed as Object, so a value comes back with the type it had when
     * stored; callers must check it with instanceof before casting to avoid a ClassCastException.
     */
    private Object picType;
    private Object imgFile;
    /**
     * type is a String, unlike picType, so compare it with equals.
     */
    private String type;

    //文字语音自定义
    private int speechLength;
    /**
     * Starts false; following the bean convention for a boolean property named play, the accessors
     * are isPlay and setPlay, while the field itself is named isPlay.
     */
    private boolean isPlay;

    public int getSpeechLength() {
        return speechLength;
    }

    public void setSpeechLength(int speechLength) {
        this.speechLength = speechLength;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getPhotographerId() {
        return photographerId;
    }

    public void setPhotographerId(String photographerId) {
        this.photographerId = photographerId;
    }

    public String getTalkDate() {
        return talkDate;
    }

    public void setTalkDate(String talkDate) {
        this.talkDate = talkDate;
    }

    public String getTalkComment() {
        return talkComment;
    }

    public void setTalkComment(String talkComment) {
        this.talkComment = talkComment;
    }

    public String getFollowPhotographyId() {
        return followPhotographyId;
    }

    public void setFollowPhotographyId(String followPhotographyId) {
        this.followPhotographyId = followPhotographyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getPicType() {
        return picType;
    }

    public void setPicType(Object picType) {
        this.picType = picType;
    }

    public Object getImgFile() {
        return imgFile;
    }

    public void setImgFile(Object imgFile) {
        this.imgFile = imgFile;
    }
}
