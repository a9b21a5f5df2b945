/*
 * Holds two independent lists, navigation books and photographers, both of NearbyImageBean, each
 * passed in and out by reference.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

/**
 * description:轨迹列表
 */
public class NavigationBookBean {

    /**
     * Not Serializable, unlike NavigationBean, so it cannot go through Java object serialization
     * as it stands.
     */
    private List<NearbyImageBean> navigationBooks;
    private List<NearbyImageBean> photographerList;


    public List<NearbyImageBean> getNavigationBooks() {
        return navigationBooks;
    }

    public void setNavigationBooks(List<NearbyImageBean> navigationBooks) {
        this.navigationBooks = navigationBooks;
    }

    public List<NearbyImageBean> getPhotographerList() {
        return photographerList;
    }

    public void setPhotographerList(List<NearbyImageBean> photographerList) {
        this.photographerList = photographerList;
    }

}
