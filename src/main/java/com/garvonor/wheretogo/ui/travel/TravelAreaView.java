/*
 * Lazily builds a four-level TravelAreaDialog and turns its level-by-level picks into one area
 * label and id for the listener. Each level callback stores the picked name and id in fields, with
 * the write posted to the UI thread. Only the last-level pick, or a config call, forwards a result
 * through onSelectArea. The dialog and its listener are created once and reused, so stored picks
 * carry over between showings.
 */
package com.garvonor.wheretogo.ui.travel;

import android.app.Activity;
import android.text.TextUtils;

import com.garvonor.wheretogo.ui.pop.four.OnRegionDataSetListener2;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.pop.four.RegionLevel;
import com.garvonor.wheretogo.ui.pop.four.TravelAreaDialog;

import java.util.List;

public class TravelAreaView {
    private final Activity activity;
    private final OnTravelListenerImpl<Object> onSelectListener;
    /**
     * Null until the first showAreaDialog call, after which the same instance and its registered
     * listener are reused.
     */
    private TravelAreaDialog areaDialog ;

    public TravelAreaView(Activity activity, OnTravelListenerImpl<Object> onTravelListenerImpl) {
        this.activity = activity;
        this.onSelectListener = onTravelListenerImpl;
    }


    /**
     * Names and ids picked at each of the four levels, in order. They start null, and Java string
     * joining turns a null name into the text null inside a label.
     */
    private String country;
    private String countryId;
    private String province;
    private String provinceId;
    private String city;
    private String cityId;
    private String shooting;
    private String shootingId;

    private List<RegionBean> provinceList;
    private List<RegionBean> cityList;
    private List<RegionBean> shootingList;
    public void showAreaDialog(){
        if(areaDialog == null){
            areaDialog = new TravelAreaDialog(activity,RegionLevel.LEVEL_FOUR);
            areaDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener2() {
                @Override
                public void setOnProvinceSelected(RegionBean region) {
                    activity.runOnUiThread(() -> {
                        country = region.getName();
                        countryId = region.getId();
                    });
                }

                @Override
                public void setOnCitySelected(RegionBean city) {
                    activity.runOnUiThread(() -> {
                        province = city.getName();
                        provinceId = city.getId();
                    });
                }

                @Override
                public void setOnZoneSelected(RegionBean shooting) {
                    activity.runOnUiThread(() -> {
                        TravelAreaView.this.city = shooting.getName();
                        TravelAreaView.this.cityId = shooting.getId();
                    });
                }

                @Override
                public void setOnAreaSelected(RegionBean shooting) {
                    activity.runOnUiThread(() -> {
                        TravelAreaView.this.shooting = shooting.getName();
                        TravelAreaView.this.shootingId = shooting.getId();
                        // Joins all four stored names with " - "; names A, B, C and D give "A - B
                        // - C - D", reported with the last-level id.
                        String area = country + " - " + province + " - " + city + " - " + TravelAreaView.this.shooting;
                        onSelectListener.onSelectArea(area, shootingId);
                    });
                }

                @Override
                public void config(int currentLevel) {
                    String area;
                    String id;
                    // currentLevel picks how many stored names to join and which id to report. For
                    // example, 1 gives "country - province" with provinceId, and any value outside
                    // 0 to 3 uses the fixed default.
                    switch (currentLevel) {
                        case 0:
                            area = country;
                            id = countryId;
                            break;
                        case 1:
                            area = country + " - " + province;
                            id = provinceId;
                            break;
                        case 2:
                            area = country + " - " + province + " - " + city;
                            id = cityId;
                            break;
                        case 3:
                            area = country + " - " + province + " - " + city + " - " + shooting;
                            id = shootingId;
                            break;
                        default:
                            area = "中国 - 北京市";
                            id = "10101";
                            break;
                    }
                    // Falls back to the default when the label or id is null or empty. For
                    // example, config(0) before any pick sees a null country and countryId.
                    if (TextUtils.isEmpty(area) || TextUtils.isEmpty(id)) {
                        onSelectListener.onSelectArea("中国 - 北京市", "10101");
                    } else {
                        onSelectListener.onSelectArea(area, id);
                    }
                }

                @Override
                public void clear() {
                    // Only the first-level fields are reset, and to empty strings rather than
                    // null; the other three levels keep their last values.
                    countryId = "";
                    country = "";
                }
            });
        }
        // Runs on every call, whether the dialog was just built or reused.
        areaDialog.showDialog();

    }
}
