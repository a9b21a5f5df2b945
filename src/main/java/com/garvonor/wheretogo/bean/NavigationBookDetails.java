/*
 * Serializable data holder for one navigation book entry: title, line and region ids, book type,
 * one picture with its path, coordinates and altitude, the photographer, creation time, the
 * current user's collect, focus and thumbs-up flags with the like count, and a list of
 * NearbyImageBean items. All fields are private and read through getters, and picId is the only
 * one this class lets callers change. Being Serializable, a whole instance fits in a Bundle, which
 * is how TravelTitleEditFragment receives it under ContantParmer.DATA.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Details of a navigation book line or picture: place, picture, author, and the current user's
 * like/collect/focus state.
 */
public class NavigationBookDetails implements Serializable {

    private String id;
    private String title;
    private String lineId;
    private String locId;
    private String locName;
    private String navigationBookType;
    private String picId;
    private String picPath;
    private String photographerId;
    private String userName;
    /**
     * Unset coordinates keep the Java default 0.0, which reads the same as a real zero latitude or
     * longitude.
     */
    private double latitude;
    private double longitude;
    private int altitude;
    private String createTime;
    /**
     * The three flags are ints, not booleans, and this class gives their values no meaning.
     */
    private int isCollection;
    private int isFocus;
    private int isThumbsUp;
    private int thumbsUpCount;
    private String thumbsUpTime;
    private List<NearbyImageBean> navigationBookLines;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLocId() {
        return locId;
    }

    public String getLocName() {
        return locName;
    }

    public String getNavigationBookType() {
        return navigationBookType;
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

    public String getPhotographerId() {
        return photographerId;
    }

    public String getUserName() {
        return userName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public int getIsThumbsUp() {
        return isThumbsUp;
    }

    public int getThumbsUpCount() {
        return thumbsUpCount;
    }

    public String getThumbsUpTime() {
        return thumbsUpTime;
    }

    /**
     * Returns the held list itself, or null if it was never filled, so callers share it and can
     * change it.
     */
    public List<NearbyImageBean> getNavigationBookLines() {
        return navigationBookLines;
    }
}
