package com.garvonor.wheretogo.ui.pop.four;

import java.io.Serializable;
import java.util.List;

/**
 * A region (country, province, city, place) or other choice of a region list, with the entries
 * below it (dicPubs).
 */
public class RegionBean implements Serializable {

    private String id;
    private String name;
    /**
     * No setter, and the constructor leaves dicPubs null, so null has to be read as no entries
     * below.
     */
    private List<RegionBean> dicPubs;

    public RegionBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<RegionBean> getDicPubs() {
        return dicPubs;
    }
}
