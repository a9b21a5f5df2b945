/*
 * Carries the place lookup result for one picture with a getter and setter for every field, so a
 * caller can build it step by step and pass it on whole; picId and path tie the result back to the
 * picture it was asked for.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * Place names and ids (country, province, city, shooting location) found for a coordinate, with
 * the picture (id, path) it was asked for.
 */
public class AddressByCoordinateBean implements Serializable {

    private String picId;
    private String path;
    /**
     * lat and lon are primitives that start at 0.0, so an instance whose coordinate was never set
     * cannot be told apart from the point 0,0 by these fields alone.
     */
    private double lat;
    private double lon;
    /**
     * Each level keeps an id and a name as two separate fields with separate setters; nothing here
     * keeps a name matched to its id, so a caller changing one must change the other too.
     */
    private String countryId;
    private String countryName;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String shootingId;
    private String shootingName;

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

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

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getShootingId() {
        return shootingId;
    }

    public void setShootingId(String shootingId) {
        this.shootingId = shootingId;
    }

    public String getShootingName() {
        return shootingName;
    }

    public void setShootingName(String shootingName) {
        this.shootingName = shootingName;
    }
}
