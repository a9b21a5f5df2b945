package com.garvonor.wheretogo.bean;

import com.garvonor.wheretogo.ui.pop.four.RegionBean;

import java.io.Serializable;
import java.util.List;

/**
 * The address ids of a picture and the region list to choose a shooting location from.
 */
public class SetShootingBean implements Serializable {

    /**
     * Only the ids are held here. Nothing in this class ties them to entries of addressList.
     */
    private AddressBean address;
    private List<RegionBean> addressList;

    /**
     * Returns the stored reference, so a change the caller makes to it shows up here.
     */
    public AddressBean getAddress() {
        return address;
    }

    /**
     * This list is returned as stored. Nothing here makes sure it is non-null or non-empty.
     */
    public List<RegionBean> getAddressList() {
        return addressList;
    }

    /**
     * Country, province and city ids.
     */
    public static class AddressBean implements Serializable {

        private String countryId;
        private String provinceId;
        private String cityId;

        public String getCountryId() {
            return countryId;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getCityId() {
            return cityId;
        }
    }
}
