/*
 * Carries one track picture with getters only; latitude and longitude are primitive doubles that
 * start at 0.0, so a picture without a known position reads as 0,0.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * A picture along a track: id, path, position and shooting time text.
 */
public class ImageBean implements Serializable {

    private String picId;
    private String picPath;
    private double latitude;
    private double longitude;
    private String memoryPicShootingTime;

    public String getPicId() {
        return picId;
    }

    public String getPicPath() {
        return picPath;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMemoryPicShootingTime() {
        return memoryPicShootingTime;
    }
}
