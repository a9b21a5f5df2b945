/*
 * Self-nesting node holding a name plus three child lists of its own type, so a tree of footprint
 * dates can be built to any depth.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class FootprintYearBean {

    private String name;
    /**
     * Every node has three sibling child lists; the class does not fix which level fills which
     * list, and any of them may be null.
     */
    private List<FootprintYearBean> footprintDate;
    private List<FootprintYearBean> footprintDate1;
    private List<FootprintYearBean> footprintDate2;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FootprintYearBean> getFootprintDate2() {
        return footprintDate2;
    }

    public void setFootprintDate2(List<FootprintYearBean> footprintDate2) {
        this.footprintDate2 = footprintDate2;
    }

    public List<FootprintYearBean> getFootprintDate1() {
        return footprintDate1;
    }

    public void setFootprintDate1(List<FootprintYearBean> footprintDate1) {
        this.footprintDate1 = footprintDate1;
    }

    public List<FootprintYearBean> getFootprintDate() {
        return footprintDate;
    }

    public void setFootprintDate(List<FootprintYearBean> footprintDate) {
        this.footprintDate = footprintDate;
    }

}
