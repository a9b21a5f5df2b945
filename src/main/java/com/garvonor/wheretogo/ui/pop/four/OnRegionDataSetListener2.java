package com.garvonor.wheretogo.ui.pop.four;

/**
 * Callbacks of TravelAreaDialog, which loads the region lists itself and only reports each pick,
 * the confirm (with the selected level) and the clear.
 */
public interface OnRegionDataSetListener2 {

    /**
     * Picks return nothing here, because the dialog fetches the next list on its own.
     */
    void setOnProvinceSelected(RegionBean bean);

    void setOnCitySelected(RegionBean bean);

    void setOnZoneSelected(RegionBean bean);

    void setOnAreaSelected(RegionBean bean);

    void config(int type);

    void clear();
}
