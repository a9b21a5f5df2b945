/*
 * Serializable holder for one trace id and two coordinate pairs, a park point and a
 * shooting-location point, so it can be passed in an Intent extra or a Bundle.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;

public class GuiJiLookBean implements Serializable {

    /**
     * traceId : ba7a5293-044a-4269-b217-9ed6eded62b4
     * parkLatitude : 22.124354913510548
     * parkLongitude : 113.70643044679247
     * shootingLocLongitude : 113.70778703491448
     * shootingLocLatitude : 22.128941979993267
     */

    private String traceId;
    /**
     * Coordinates are primitive doubles that default to 0.0, so an unset point reads as latitude
     * 0, longitude 0 rather than null.
     */
    private double parkLatitude;
    private double parkLongitude;
    /**
     * Declared longitude-first here, the reverse of the park pair, so check field names when
     * filling values by position.
     */
    private double shootingLocLongitude;
    private double shootingLocLatitude;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Getters return the stored doubles unchanged, with no range check on latitude or longitude.
     */
    public double getParkLongitude() {
        return parkLongitude;
    }

    public void setParkLongitude(double parkLongitude) {
        this.parkLongitude = parkLongitude;
    }

    public double getParkLatitude() {
        return parkLatitude;
    }

    public void setParkLatitude(double parkLatitude) {
        this.parkLatitude = parkLatitude;
    }

    public double getShootingLocLongitude() {
        return shootingLocLongitude;
    }

    public void setShootingLocLongitude(double shootingLocLongitude) {
        this.shootingLocLongitude = shootingLocLongitude;
    }

    public double getShootingLocLatitude() {
        return shootingLocLatitude;
    }

    public void setShootingLocLatitude(double shootingLocLatitude) {
        this.shootingLocLatitude = shootingLocLatitude;
    }
}
