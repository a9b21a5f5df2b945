/*
 * Holds the two filter option lists, shooting locations and years, each a list of CommonType
 * name/value pairs as in the sample.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class FootPrintSearchBean {

    /**
     * shootLocList : [{"value":"拍摄地","name":"key"}]
     * yearList : [{"value":"年份","name":"key"}]
     */

    private List<CommonType> shootLocList;
    /**
     * Null until set and returned by reference, as shootLocList is.
     */
    private List<CommonType> yearList;

    public List<CommonType> getShootLocList() {
        return shootLocList;
    }

    public void setShootLocList(List<CommonType> shootLocList) {
        this.shootLocList = shootLocList;
    }

    public List<CommonType> getYearList() {
        return yearList;
    }

    public void setYearList(List<CommonType> yearList) {
        this.yearList = yearList;
    }

}
