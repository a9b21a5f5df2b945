// Stand-in for the Huawei Location Kit (com.huawei.hms.location), which no registry here serves:
// one fix: the values of an android.location.Location plus, when an address was asked for, the address
// Android's Geocoder gives for it.
package com.huawei.hms.location;

import android.location.Address;
import android.location.Location;

/**
 * Unlike Location Kit's HWLocation, only latitude and longitude can be set here. Address fields
 * stay null without a Geocoder result and map from Android's Address: state to admin area, city to
 * locality, county to sub-locality, street to thoroughfare.
 */
public class HWLocation {
    private double latitude;
    private double longitude;
    private final double altitude;
    private final float accuracy;
    private final float bearing;
    private final float speed;
    private final long time;
    private final String provider;
    private String countryCode;
    private String countryName;
    private String state;
    private String city;
    private String county;
    private String street;
    private String featureName;
    private String phone;
    private String url;

    HWLocation(Location location, Address address) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        altitude = location.getAltitude();
        accuracy = location.getAccuracy();
        bearing = location.getBearing();
        speed = location.getSpeed();
        time = location.getTime();
        provider = location.getProvider();
        if (address != null) {
            countryCode = address.getCountryCode();
            countryName = address.getCountryName();
            state = address.getAdminArea();
            city = address.getLocality();
            county = address.getSubLocality();
            street = address.getThoroughfare();
            featureName = address.getFeatureName();
            phone = address.getPhone();
            url = address.getUrl();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public String getProvider() {
        return provider;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getStreet() {
        return street;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUrl() {
        return url;
    }
}
