/*
 * Gives every OnTravelListener callback an empty body, so a caller can subclass it and override
 * only the events it needs. Any event that is not overridden does nothing when called.
 */
package com.garvonor.wheretogo.ui.travel;

import com.garvonor.wheretogo.bean.NearbyImageBean;

import java.util.List;

/**
 * T is passed straight through to the interface and is never constrained here; TravelAreaView
 * holds an OnTravelListenerImpl<Object>.
 */
public class OnTravelListenerImpl<T> implements OnTravelListener<T> {

    @Override
    public void onIndex(int type) {

    }

    @Override
    public void onPos(int type) {

    }

    @Override
    public void attention(boolean attention, int type) {

    }

    @Override
    public void defaultNumber() {

    }

    @Override
    public void show() {

    }

    /**
     * TravelAreaView calls this when an area is chosen or the dialog reports its level, so a
     * subclass must override it to receive area picks.
     */
    @Override
    public void onSelectArea(String name, String code) {

    }

    @Override
    public void onSelectLine(String name, String code) {

    }

    @Override
    public void showShootingList() {

    }

    @Override
    public void searchType(String type) {

    }

    @Override
    public void onStrList(List<String> list) {

    }

    @Override
    public void onTabIndex(int type) {

    }

    @Override
    public void shootingNavigation() {

    }

    @Override
    public void shootingPicList() {

    }

    @Override
    public void shootingPattern(NearbyImageBean image) {

    }

    @Override
    public void onConfig() {

    }

    /**
     * Separate from the no-argument onConfig; overriding one leaves the other empty.
     */
    @Override
    public void onConfig(T data) {

    }

    @Override
    public void selectUserAlternately(int type,boolean followed) {

    }

    @Override
    public void setId(String photoUrl) {

    }

    @Override
    public void setId(int photoType,String photoUrl) {

    }

    @Override
    public void onMarkerClicks(NearbyImageBean image) {

    }

    @Override
    public void onSelectAreaTwo(String name, String code) {

    }

    @Override
    public void onTimeSelect(String time) {

    }

    @Override
    public void onViewClick(int type) {

    }

}
