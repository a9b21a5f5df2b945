/*
 * Wraps a list of GroupListBean entries together with the lastUploadTime string that comes with
 * them.
 */
package com.garvonor.wheretogo.bean;

import com.garvonor.wheretogo.gen.bean.GroupListBean;

import java.util.List;

/**
 * 摄影师实时位置列表
 */
public class ListPhotographerRealTrajectoryBean {

    /**
     * Kept as raw text; callers that need a time value must parse it themselves.
     */
    private String lastUploadTime;
    /**
     * The same list reference goes in and comes out, and it is null until set.
     */
    private List<GroupListBean> photographerRealTrajectories;

    public List<GroupListBean> getPhotographerRealTrajectories() {
        return photographerRealTrajectories;
    }

    public void setPhotographerRealTrajectories(List<GroupListBean> photographerRealTrajectories) {
        this.photographerRealTrajectories = photographerRealTrajectories;
    }

    public String getLastUploadTime() {
        return lastUploadTime;
    }

    public void setLastUploadTime(String lastUploadTime) {
        this.lastUploadTime = lastUploadTime;
    }

}
