/*
 * Pairs one track detail with one navigation detail, each behind a plain getter and setter; either
 * may be null when unset. It does not implement Serializable.
 */
package com.garvonor.wheretogo.bean;

public class SynchronizationBean {


    /**
     * 轨迹详情
     */
    private TrackingDetailsBean trackDetail;

    /**
     * 导航详情
     */
    private NavigationBean navigationDetail;



    public TrackingDetailsBean getTrackDetail() {
        return trackDetail;
    }

    public void setTrackDetail(TrackingDetailsBean trackDetail) {
        this.trackDetail = trackDetail;
    }

    public NavigationBean getNavigationDetail() {
        return navigationDetail;
    }

    public void setNavigationDetail(NavigationBean navigationDetail) {
        this.navigationDetail = navigationDetail;
    }
}
