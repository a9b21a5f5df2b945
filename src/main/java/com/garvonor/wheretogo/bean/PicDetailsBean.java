/*
 * Carries the full details of one picture as read-only data. Most fields are private with getters
 * only, while picDate, shootingTime, uploadTime, addressName and historicalWeather are public and
 * can be written directly. Position comes twice, as coordinates and as the country, province, city
 * and shooting location id and name pairs, and nothing here checks that the two agree.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * Details of one picture: where and when it was taken, its type and label, story and visibility.
 */
public class PicDetailsBean implements Serializable {

    /**
     * picId is an int here, while PicBigBean and ImageBean keep it as text, so passing it to them
     * takes a conversion such as String.valueOf.
     */
    private int picId;
    private String picPath;
    /**
     * picType is an int code, while picTypeId and picTypeName are text; they are separate fields
     * and nothing ties them together.
     */
    private int picType;
    private String picTypeId;
    private String picTypeName;
    private String picLabel;
    private String picLabelName;
    private String picStory;
    public String picDate;
    public String shootingTime;
    public String uploadTime;
    public String addressName;
    public String historicalWeather;
    private double latitude;
    private double longitude;
    private int altitude;
    private String countryId;
    private String countryName;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String shootingLocationId;
    private String shootingLocationName;
    private String userName;
    /**
     * isOpen and webDown are int values with getters only; this class gives no meaning to their
     * values and checks none.
     */
    private int isOpen;
    private int webDown;

    public int getPicId() {
        return picId;
    }

    public String getPicPath() {
        return picPath;
    }

    public int getPicType() {
        return picType;
    }

    public String getPicTypeId() {
        return picTypeId;
    }

    public String getPicTypeName() {
        return picTypeName;
    }

    public String getPicLabel() {
        return picLabel;
    }

    public String getPicLabelName() {
        return picLabelName;
    }

    public String getPicStory() {
        return picStory;
    }

    public String getPicDate() {
        return picDate;
    }

    public String getShootingTime() {
        return shootingTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getHistoricalWeather() {
        return historicalWeather;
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

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getShootingLocationId() {
        return shootingLocationId;
    }

    public String getShootingLocationName() {
        return shootingLocationName;
    }

    public String getUserName() {
        return userName;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getWebDown() {
        return webDown;
    }
}
