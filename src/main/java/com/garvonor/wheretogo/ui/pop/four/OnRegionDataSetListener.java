package com.garvonor.wheretogo.ui.pop.four;

import java.util.List;

/**
 * Data source of RegionSelectShareDialog: hands it the province list and, for each pick, the list
 * of the next level down.
 */
public interface OnRegionDataSetListener {

    List<RegionBean> setProvinceList();

    /**
     * Each setOn…Selected returns the list for the level below the pick.
     */
    List<RegionBean> setOnProvinceSelected(int position, RegionBean bean);

    List<RegionBean> setOnCitySelected(int position, RegionBean bean);

    List<RegionBean> setOnZoneSelected(int position, RegionBean bean);

    /**
     * The last level: nothing lies below, so no list is returned.
     */
    void setOnAreaSelected(RegionBean bean);

    void config(int type);

    void clear();
}
