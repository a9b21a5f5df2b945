/*
 * Groups a track list, an image list and one TrackingDetailsBean behind plain getters and setters.
 * TrackingDetailsBean has its own traceList and imageAll, so the same kind of data can sit at both
 * levels; the fields here are separate references and are not kept in step.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;
import java.util.List;

public class TrackingDetailsNewBean implements Serializable {


    /**
     * 轨迹集合
     */
    private List<TrackBean> traceList;

    /**
     * 轨迹详情
     */
    private TrackingDetailsBean  traceDetails;


    public List<TrackBean> getTraceList() {
        return traceList;
    }

    public void setTraceList(List<TrackBean> traceList) {
        this.traceList = traceList;
    }

    /**
     * 轨迹图片集合
     */
    private List<ImageBean> imageAll;


    public List<ImageBean> getImageAll() {
        return imageAll;
    }

    public void setImageAll(List<ImageBean> imageAll) {
        this.imageAll = imageAll;
    }

    public TrackingDetailsBean  getTraceDetails() {
        return traceDetails;
    }

    public void setTraceDetails(TrackingDetailsBean  traceDetails) {
        this.traceDetails = traceDetails;
    }
}
