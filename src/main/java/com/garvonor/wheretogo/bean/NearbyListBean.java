/*
 * Carries the nearby data of a shooting location as two lists of nested read-only types. One list
 * holds plain navigation points with a name and description, and the other holds pictures with a
 * point name, a path and an uploader name. Both getters return the stored list as it is, which is
 * null when the list was never set.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Navigation points and picture navigation points of a shooting location.
 */
public class NearbyListBean implements Serializable {

    private List<ShootingLocNavigationBean> shootingLocNavigation;
    private List<ShootingLocPicNavigationBean> shootingLocPicNavigation;

    public List<ShootingLocNavigationBean> getShootingLocNavigation() {
        return shootingLocNavigation;
    }

    public List<ShootingLocPicNavigationBean> getShootingLocPicNavigation() {
        return shootingLocPicNavigation;
    }

    /**
     * A navigation point.
     */
    public static class ShootingLocNavigationBean implements Serializable {

        private String navigationPointName;
        private String navigationDesc;
        /**
         * Coordinates are primitive doubles that start at 0.0, so a point without a position reads
         * as 0,0.
         */
        private double latitude;
        private double longitude;

        public String getNavigationPointName() {
            return navigationPointName;
        }

        public String getNavigationDesc() {
            return navigationDesc;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    /**
     * A picture taken at a navigation point.
     */
    public static class ShootingLocPicNavigationBean implements Serializable {

        /**
         * Picture entries carry their own coordinates, separate from those of the navigation
         * points.
         */
        private String pointName;
        private String picPath;
        private String userName;
        private double latitude;
        private double longitude;

        public String getPointName() {
            return pointName;
        }

        public String getPicPath() {
            return picPath;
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
    }
}
