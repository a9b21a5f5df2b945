/*
 * Carries the settings returned at login: a coordinate-encryption setting, photographer real-time
 * location settings, several search distances (plain, implicit and maximum, for places and for
 * pictures), reporting intervals and the nested UserInfoBean. Every value except the user info is
 * kept as a String, so callers parse numbers themselves and must handle null or non-numeric text,
 * because nothing here validates or converts. Getters and setters only read or replace a field.
 */
package com.garvonor.wheretogo.bean;

public class LoginBean {

    /**
     * Text exactly as received; any comparison against a particular value is left to the caller.
     */
    private String coordinateEncryption;
    /**
     * Distances are held as text: Integer.parseInt("500") gives 500, but parseInt throws
     * NumberFormatException on null or on "500.5", so any conversion needs a guard.
     */
    private String picSearchingDistance;
    private String searchingDistance;
    private String coordinateChangeDistance;
    private String groupPhotographerRealTimeLocation;
    private String photographerRealTimeLocation;
    /**
     * Nested user record, null until setUserInfoLoginReturn runs, so callers must check it before
     * dereferencing.
     */
    private UserInfoBean userInfoLoginReturn;
    /**
     * The plain, implicit and maximum picture-search distances are independent strings, and this
     * class checks no ordering between them.
     */
    private String picSearchingImplicitDistance;
    private String picSearchingMaxDistance;
    /**
     * No unit is recorded with either interval; the text is stored as given.
     */
    private String realTimeLocationInterval;
    private String searchingImplicitDistance;
    private String searchingMaxDistance;
    private String trajectoryRealTimeLocationInterval;

    public String getCoordinateEncryption() {
        return coordinateEncryption;
    }

    public void setCoordinateEncryption(String coordinateEncryption) {
        this.coordinateEncryption = coordinateEncryption;
    }

    public String getPicSearchingDistance() {
        return picSearchingDistance;
    }

    public void setPicSearchingDistance(String picSearchingDistance) {
        this.picSearchingDistance = picSearchingDistance;
    }

    public String getSearchingDistance() {
        return searchingDistance;
    }

    public void setSearchingDistance(String searchingDistance) {
        this.searchingDistance = searchingDistance;
    }

    public String getCoordinateChangeDistance() {
        return coordinateChangeDistance;
    }

    public void setCoordinateChangeDistance(String coordinateChangeDistance) {
        this.coordinateChangeDistance = coordinateChangeDistance;
    }

    public String getGroupPhotographerRealTimeLocation() {
        return groupPhotographerRealTimeLocation;
    }

    public void setGroupPhotographerRealTimeLocation(String groupPhotographerRealTimeLocation) {
        this.groupPhotographerRealTimeLocation = groupPhotographerRealTimeLocation;
    }

    public String getPhotographerRealTimeLocation() {
        return photographerRealTimeLocation;
    }

    public void setPhotographerRealTimeLocation(String photographerRealTimeLocation) {
        this.photographerRealTimeLocation = photographerRealTimeLocation;
    }

    public String getPicSearchingImplicitDistance() {
        return picSearchingImplicitDistance;
    }

    public void setPicSearchingImplicitDistance(String picSearchingImplicitDistance) {
        this.picSearchingImplicitDistance = picSearchingImplicitDistance;
    }

    public String getPicSearchingMaxDistance() {
        return picSearchingMaxDistance;
    }

    public void setPicSearchingMaxDistance(String picSearchingMaxDistance) {
        this.picSearchingMaxDistance = picSearchingMaxDistance;
    }

    public String getRealTimeLocationInterval() {
        return realTimeLocationInterval;
    }

    public void setRealTimeLocationInterval(String realTimeLocationInterval) {
        this.realTimeLocationInterval = realTimeLocationInterval;
    }

    public String getSearchingImplicitDistance() {
        return searchingImplicitDistance;
    }

    public void setSearchingImplicitDistance(String searchingImplicitDistance) {
        this.searchingImplicitDistance = searchingImplicitDistance;
    }

    public String getSearchingMaxDistance() {
        return searchingMaxDistance;
    }

    public void setSearchingMaxDistance(String searchingMaxDistance) {
        this.searchingMaxDistance = searchingMaxDistance;
    }

    public String getTrajectoryRealTimeLocationInterval() {
        return trajectoryRealTimeLocationInterval;
    }

    public void setTrajectoryRealTimeLocationInterval(String trajectoryRealTimeLocationInterval) {
        this.trajectoryRealTimeLocationInterval = trajectoryRealTimeLocationInterval;
    }

    public UserInfoBean getUserInfoLoginReturn() {
        return userInfoLoginReturn;
    }

    public void setUserInfoLoginReturn(UserInfoBean userInfoLoginReturn) {
        this.userInfoLoginReturn = userInfoLoginReturn;
    }

}
