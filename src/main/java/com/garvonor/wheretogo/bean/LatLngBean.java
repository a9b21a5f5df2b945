package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * A coordinate handed to the map screens, optionally with a name for the point.
 */
public class LatLngBean implements Serializable {

    private double lat;
    private double lon;
    /**
     * The two-argument constructor leaves name null. All fields are fixed after construction.
     */
    private String name;

    public LatLngBean(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public LatLngBean(double lat, double lon, String name) {
        this.lat = lat;
        this.lon = lon;
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }
}
