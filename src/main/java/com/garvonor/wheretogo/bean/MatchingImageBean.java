/*
 * Describes one matched picture: its path, id, type code, displayed and natural pixel sizes, a
 * ratio string, coordinates, a selection flag, and public province, picture-type and label fields.
 * The private fields go through accessors, while the last five are public and read or written
 * directly.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;

public class MatchingImageBean implements Serializable {

    private String picPath;
    /**
     * latitude and longitude have getters but no setters, so through the shown methods they stay
     * 0.0 unless filled by other means.
     */
    private double latitude;
    /**
     * The ratio is text held apart from the width and height ints; setting width 800 and height
     * 600 leaves the ratio unchanged, so nothing here keeps the two in step.
     */
    private String ratio;
    private int height;
    private int naturalHeight;
    private int naturalWidth;
    private String picId;
    private double longitude;
    private int picType;
    private int width;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getNaturalHeight() {
        return naturalHeight;
    }

    public void setNaturalHeight(int naturalHeight) {
        this.naturalHeight = naturalHeight;
    }

    public int getNaturalWidth() {
        return naturalWidth;
    }

    public void setNaturalWidth(int naturalWidth) {
        this.naturalWidth = naturalWidth;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    
    public String provinceId;
	public String provinceName;
	
	public String picTypeId;
	public String picTypeName;
	
	public String picLabel;
}
