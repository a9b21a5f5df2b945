/*
 * Summarizes one user's shared trajectory: an avatar path and a user name, two counts, the
 * footprint notes and the nearby images. The counts are stored separately from the lists, and
 * nothing keeps them equal to the list sizes. For example, the sample has footprintNoteCount 1 and
 * nearPicCount 6 whatever the lists actually hold.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class ShareTrajectoryBean {
    /**
     * "avatar": "https://img.example/avatar/132",
     "footprintNoteCount": 1,
     "nearPicCount": 6,
     "userName": "sample_user"
     */

    private String avatar;
    private int footprintNoteCount;
    private int nearPicCount;
    private String userName;
    /**
     * These lists stay null when they are never set, so a caller showing notes or pictures should
     * check for null before iterating.
     */
    private List<ServiceNoteBean> footprintNotes;
    private List<ImageBean> nearPics;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFootprintNoteCount() {
        return footprintNoteCount;
    }

    public void setFootprintNoteCount(int footprintNoteCount) {
        this.footprintNoteCount = footprintNoteCount;
    }

    public int getNearPicCount() {
        return nearPicCount;
    }

    public void setNearPicCount(int nearPicCount) {
        this.nearPicCount = nearPicCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<ServiceNoteBean> getFootprintNotes() {
        return footprintNotes;
    }

    public void setFootprintNotes(List<ServiceNoteBean> footprintNotes) {
        this.footprintNotes = footprintNotes;
    }

    public List<ImageBean> getNearPics() {
        return nearPics;
    }

    public void setNearPics(List<ImageBean> nearPics) {
        this.nearPics = nearPics;
    }
}
