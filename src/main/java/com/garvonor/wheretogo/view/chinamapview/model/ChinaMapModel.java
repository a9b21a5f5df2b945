package com.garvonor.wheretogo.view.chinamapview.model;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * All areas of one map plus the union of their bounds, in the map's own (unscaled) coordinates.
 */
public class ChinaMapModel {
    /**
     * Bounds of all paths; stays empty (0 wide) when nothing was loaded.
     */
    public RectF mTotalRect = new RectF();
    /**
     * Held by reference. The view draws and hit-tests whatever list is set here, and edits made
     * through the getter show on the next redraw.
     */
    private List<ProvinceModel> provincesList = new ArrayList<>();
    private boolean showName;

    public List<ProvinceModel> getProvincesList() {
        return provincesList;
    }

    public void setProvincesList(List<ProvinceModel> provincesList) {
        this.provincesList = provincesList;
    }

    public boolean isShowName() {
        return showName;
    }

    /**
     * Whether the map view writes each area's name in its middle.
     */
    public void setShowName(boolean showName) {
        this.showName = showName;
    }
}
