/*
 * Holds three independent lists of NearbyImageBean (notes, traces and pics), each set and returned
 * by reference.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 简   述: 轨迹影像详情
 */
public class NavigationBookLineBean implements Serializable{
    private List<NearbyImageBean> notes;
    private List<NearbyImageBean> traces;
    private List<NearbyImageBean> pics;
    /**
     * Serialization checks this value against stored streams, so changing it breaks reading older
     * data. The list elements must also be serializable.
     */
    private static final long serialVersionUID = 1866756724763183271L;

    public List<NearbyImageBean> getNotes() {
        return notes;
    }

    public void setNotes(List<NearbyImageBean> notes) {
        this.notes = notes;
    }

    public List<NearbyImageBean> getTraces() {
        return traces;
    }

    public void setTraces(List<NearbyImageBean> traces) {
        this.traces = traces;
    }

    public List<NearbyImageBean> getPics() {
        return pics;
    }

    public void setPics(List<NearbyImageBean> pics) {
        this.pics = pics;
    }
}
