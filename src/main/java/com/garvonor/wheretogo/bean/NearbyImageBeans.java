/*
 * Pairs a list of NearbyImageBean with an int sumPage. Both are plain fields with accessors, and
 * the list starts null until set.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class NearbyImageBeans {
    private List<NearbyImageBean> list;

    public List<NearbyImageBean> getList() {
        return list;
    }

    public void setList(List<NearbyImageBean> list) {
        this.list = list;
    }

    public int getSumPage() {
        return sumPage;
    }

    public void setSumPage(int sumPage) {
        this.sumPage = sumPage;
    }

    /**
     * Starts at 0 until setSumPage is called; nothing here checks it against the list's size.
     */
    private int sumPage;
}
