/*
 * Carries one uploaded navigation point; every field except the two flags is read-only, and
 * locality and select are the only values a caller can change through setters. The nested picture
 * type carries just the picture id.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A navigation point uploaded by the user, with its pictures. locality marks a point also kept on
 * the device; select marks the chosen one.
 */
public class MyUplaodNavigationBean implements Serializable {

    private String id;
    private String coordinateName;
    private String coordinateDesc;
    /**
     * latitude and longitude are primitive doubles that start at 0.0, and altitude is an int, so a
     * fractional height cannot be held.
     */
    private double latitude;
    private double longitude;
    private int altitude;
    /**
     * collectionDate and uploadDate are plain text, so sorting or comparing them needs a parse
     * first.
     */
    private String collectionDate;
    private String uploadDate;
    private String letter;
    /**
     * The picture list is returned as the same object; if it was never set, it is null rather than
     * an empty list.
     */
    private List<NavigationPicInfosBean> navigationPicInfos;
    private boolean locality;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getCoordinateName() {
        return coordinateName;
    }

    public String getCoordinateDesc() {
        return coordinateDesc;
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

    public String getCollectionDate() {
        return collectionDate;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public String getLetter() {
        return letter;
    }

    public List<NavigationPicInfosBean> getNavigationPicInfos() {
        return navigationPicInfos;
    }

    public boolean isLocality() {
        return locality;
    }

    public void setLocality(boolean locality) {
        this.locality = locality;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * A picture of the navigation point.
     */
    public static class NavigationPicInfosBean implements Serializable {

        private String picId;

        public String getPicId() {
            return picId;
        }
    }
}
