/*
 * Groups four lists of PicTypesBean, one per category named by its field, behind getter and setter
 * pairs with no checks.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class TripSearchTypeAllBean {
    /**
     * Each list is null until set, and a setter keeps the caller's own list reference, so outside
     * changes to that list are visible here.
     */
    private List<PicTypesBean> locType;
    private List<PicTypesBean> noteType;
    private List<PicTypesBean> picType;
    private List<PicTypesBean> traceType;

    public List<PicTypesBean> getLocType() {
        return locType;
    }

    public void setLocType(List<PicTypesBean> locType) {
        this.locType = locType;
    }

    public List<PicTypesBean> getNoteType() {
        return noteType;
    }

    public void setNoteType(List<PicTypesBean> noteType) {
        this.noteType = noteType;
    }

    public List<PicTypesBean> getPicType() {
        return picType;
    }

    public void setPicType(List<PicTypesBean> picType) {
        this.picType = picType;
    }

    public List<PicTypesBean> getTraceType() {
        return traceType;
    }

    public void setTraceType(List<PicTypesBean> traceType) {
        this.traceType = traceType;
    }
}
