/*
 * Groups five public lists of NearbyImageBean under separate names; any list that is never
 * assigned stays null.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class SearchShareBean {
    public  List<NearbyImageBean> photographerList;
    public  List<NearbyImageBean> wecharPhotographerList;
    public  List<NearbyImageBean>shareListUpload;
    public  List<NearbyImageBean> shareListCollect;
    public List<NearbyImageBean>  shareListCrater;
}
