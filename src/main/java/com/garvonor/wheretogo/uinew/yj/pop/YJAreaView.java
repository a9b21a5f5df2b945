/*
 * Drives a four-level region picker dialog and reports the chosen path to a travel listener.
 * setAreaData stores the top-level list and opens the dialog. As the user picks each level, a
 * callback records that level's name and id and returns the child list found at the same index of
 * the previous level's list. So countryList, provinceList, cityList and shootingList are filled in
 * that order, and a deeper callback depends on the one before it. When a full path is picked, or
 * the dialog calls config with a tab count, the joined names and the deepest id go to
 * onSelectListener.
 */
package com.garvonor.wheretogo.uinew.yj.pop;

import android.app.Activity;
import android.text.TextUtils;

import com.garvonor.wheretogo.ui.pop.four.OnRegionDataSetListener;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.pop.four.RegionLevel;
import com.garvonor.wheretogo.ui.pop.four.TravelAreaDialog;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;

import java.util.List;

public class YJAreaView {
    private final Activity activity;
    private final OnTravelListenerImpl<Object> onSelectListener;
    public YJAreaView(Activity activity, OnTravelListenerImpl<Object> onSelectListener){
        this.activity = activity;
        this.onSelectListener = onSelectListener;
    }

    private List<RegionBean> countryList;
    /**
     * Replaces the top-level list and then shows the dialog. The dialog is built only on the first
     * call, and its listener reads countryList when a callback runs, so later calls still see the
     * new list.
     */
    public void setAreaData(List<RegionBean> countryList){
        this.countryList = countryList;
        showAreaDialog();
    }

    /**
     * The name/id pairs below are written on the UI thread by the selection callbacks and read
     * when the path is reported. Each level's child list is kept so the next level's callback can
     * index into it.
     */
    private TravelAreaDialog areaDialog;
    private String country;
    private String countryId;
    private List<RegionBean> provinceList;
    private String province;
    private String provinceId;
    private List<RegionBean> cityList;
    private String city;
    private String cityId;
    private List<RegionBean> shootingList;
    private String shooting;
    private String shootingId;
    public void showAreaDialog() {
        // Built lazily once. The listener closes over this object's fields, so selections persist
        // across showings of the same dialog.
        if(areaDialog == null){
            areaDialog = new TravelAreaDialog(activity, RegionLevel.LEVEL_FOUR);
            areaDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener() {
                @Override
                public List<RegionBean> setProvinceList() {
                    return countryList;
                }

                @Override
                public List<RegionBean> setOnProvinceSelected(int pos, RegionBean province) {
                    // The name and id are posted to the UI thread, while the child list is
                    // computed and returned right away on the calling thread.
                    activity.runOnUiThread(() -> {
                        country = province.getName();
                        countryId = province.getId();
                    });
                    // pos indexes countryList, so it must be a position in the list that
                    // setProvinceList handed to the dialog.
                    provinceList = countryList.get(pos).getDicPubs();
                    return provinceList;
                }
                @Override
                public List<RegionBean> setOnCitySelected(int pos, RegionBean city) {
                    activity.runOnUiThread(() -> {
                        YJAreaView.this.province = city.getName();
                        YJAreaView.this.provinceId = city.getId();
                    });
                    // Reads provinceList as set by the previous-level callback; pos indexes that
                    // list.
                    cityList = provinceList.get(pos).getDicPubs();
                    return cityList;
                }
                @Override
                public List<RegionBean> setOnZoneSelected(int pos, RegionBean county) {
                    activity.runOnUiThread(() -> {
                        YJAreaView.this.city = county.getName();
                        YJAreaView.this.cityId = county.getId();
                    });
                    // Stores the shooting list and hands it to the dialog as the fourth-level list.
                    shootingList = cityList.get(pos).getDicPubs();
                    return shootingList;
                }

                @Override
                public void setOnAreaSelected(RegionBean area) {
                    activity.runOnUiThread(() -> {
                        YJAreaView.this.shooting = area.getName();
                        YJAreaView.this.shootingId = area.getId();
                        // Joins all four names with " - ", so names A, B, C and D give "A - B - C
                        // - D", and reports the fourth-level id.
                        String areaName = country + " - " + province + " - "+ city + " - " + shooting ;
                        onSelectListener.onSelectArea(areaName, shootingId);
                    });
                }

                @Override
                public void config(int tabsCount) {
                    // These are the fallback path and id. They are used when tabsCount matches no
                    // case, or when the chosen level's text or id is empty.
                    String area = "中国 - 北京市";
                    String areaId = "10101";
                    // tabsCount sets how deep the reported path goes. For example, 1 gives
                    // "country - province" with provinceId, and 3 gives all four names with
                    // shootingId.
                    switch (tabsCount){
                        case 0:
                            area = country;
                            areaId = countryId;
                            break;
                        case 1:
                            area = country + " - " + province ;
                            areaId = provinceId;
                            break;
                        case 2:
                            area = country + " - " + province + " - "+ city;
                            areaId = cityId;
                            break;
                        case 3:
                            area = country + " - " + province + " - "+ city + " - " + shooting ;
                            areaId = shootingId;
                            break;
                    }
                    // For cases 1 to 3 the joined text always contains " - " and is never empty,
                    // so there only an empty id triggers the fallback.
                    if(TextUtils.isEmpty(area) || TextUtils.isEmpty(areaId)){
                        onSelectListener.onSelectArea("中国 - 北京市", "10101");
                    }else {
                        onSelectListener.onSelectArea(area, areaId);
                    }
                }

                @Override
                public void clear() {
                    // Resets only the first-level name and id; the deeper levels keep their last
                    // values.
                    country = "";
                    countryId = "";
                }
            });
        }

        areaDialog.showDialog();
    }
}
