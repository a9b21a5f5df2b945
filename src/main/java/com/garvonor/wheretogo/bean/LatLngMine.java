/*
 * Coordinate pair plus a rightAngle flag, all set by the constructor and publicly writable
 * afterwards.
 */
package com.garvonor.wheretogo.bean;

public class LatLngMine {

    public double latitude;
    public double longitude;
    public boolean rightAngle;

    public LatLngMine(double latitude, double longitude, boolean rightAngle) {
        super();
        this.latitude = latitude;
        this.longitude = longitude;
        this.rightAngle = rightAngle;
    }
}
