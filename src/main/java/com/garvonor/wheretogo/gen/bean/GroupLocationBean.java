package com.garvonor.wheretogo.gen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Server reply to a trajectory upload: the ids of the uploaded local points (comma separated, as
 * sent) and the current positions of the group's members.
 */
public class GroupLocationBean implements Serializable {

    /**
     * Despite its name this holds several local point ids in one string, comma separated as they
     * were sent.
     */
    private String id;
    private List<GroupListBean> photographerList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<GroupListBean> getPhotographerList() {
        return photographerList;
    }

    public void setPhotographerList(List<GroupListBean> photographerList) {
        this.photographerList = photographerList;
    }
}
