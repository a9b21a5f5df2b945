/*
 * Plain holder that ChinaMapView fills and reads: listPath is drawn, regionList is hit-tested, and
 * the border colour is picked by isSelect. The list setters replace the lists wholesale and the
 * getters return the same list objects, so a caller's changes to them reach the model directly.
 */
package com.garvonor.wheretogo.view.chinamapview.model;

import android.graphics.Path;
import android.graphics.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * One area of a map: its outline paths, the hit regions built from them on the first draw, and
 * its colours.
 */
public class ProvinceModel {
    private String name;
    /**
     * Fill colour as an ARGB int, used for every path of the area.
     */
    private int color;
    /**
     * Colour for the area's name, used only when the map model's show-name flag is on.
     */
    private int nameColor;
    private int normalBorderColor;
    private int selectBorderColor;
    /**
     * ChinaMapView's tap handling clears this on every area before setting it on one, so after a
     * tap at most one area is selected.
     */
    private boolean isSelect;
    private List<Path> listPath = new ArrayList<>();
    /**
     * Regions are in the same unscaled map coordinates as the paths, so a hit test must undo the
     * view's scale and offset first.
     */
    private List<Region> regionList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getNameColor() {
        return nameColor;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public int getNormalBorderColor() {
        return normalBorderColor;
    }

    public void setNormalBorderColor(int normalBorderColor) {
        this.normalBorderColor = normalBorderColor;
    }

    public int getSelectBorderColor() {
        return selectBorderColor;
    }

    public void setSelectBorderColor(int selectBorderColor) {
        this.selectBorderColor = selectBorderColor;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public List<Path> getListPath() {
        return listPath;
    }

    public void setListPath(List<Path> listPath) {
        this.listPath = listPath;
    }

    public List<Region> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<Region> regionList) {
        this.regionList = regionList;
    }
}
