/*
 * Carries one location fix that a caller builds through setters for position, altitude, speed,
 * accuracy, both times and city. locationType, address and aoiname have getters only, and
 * addressInfo is a public field written directly.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * The last position fix: coordinate, altitude (m), speed, accuracy, the fix time (time) and the
 * device time when it was taken (times), both in epoch ms, and the address texts where known.
 */
public class MapLocationBean implements Serializable {

    /**
     * lat and lon start at 0.0, so a fix whose position was never set reads as the point 0,0.
     */
    private double lat;
    private double lon;
    /**
     * altitude, speed and accuracy are ints, so a fractional source value loses its fraction when
     * it is cast to fit the setter, since a cast truncates toward zero.
     */
    private int altitude;
    private int speed;
    private int accuracy;
    private int locationType;
    /**
     * time and times are longs that start at 0 until their setters run; as longs they hold epoch
     * milliseconds without overflow.
     */
    private long time;
    private long times;
    private String city;
    private String address;
    private String aoiname;
    public String addressInfo;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public int getLocationType() {
        return locationType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public String getAoiname() {
        return aoiname;
    }

    public String getAddressInfo() {
        return addressInfo;
    }
}
