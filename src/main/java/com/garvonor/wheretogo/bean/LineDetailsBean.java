/*
 * Carries the area choices of one recommended line as three region lists plus the chosen country,
 * province and city ids, all read-only.
 */
package com.garvonor.wheretogo.bean;

import com.garvonor.wheretogo.ui.pop.four.RegionBean;

import java.io.Serializable;
import java.util.List;

/**
 * Administrative areas (countries, provinces, cities) a recommended line belongs to, with the ids
 * of the chosen ones.
 */
public class LineDetailsBean implements Serializable {

    private String id;
    /**
     * The chosen ids are plain text, and nothing here checks that they occur in the matching
     * region list or that province and city belong to the chosen country.
     */
    private String countryId;
    private String provinceId;
    private String cityId;
    private List<RegionBean> countryList;
    private List<RegionBean> provinceList;
    private List<RegionBean> cityList;

    public String getId() {
        return id;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public List<RegionBean> getCountryList() {
        return countryList;
    }

    public List<RegionBean> getProvinceList() {
        return provinceList;
    }

    public List<RegionBean> getCityList() {
        return cityList;
    }
}
