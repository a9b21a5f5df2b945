/*
 * Plain data holder for trip imagery: one ManageOrganizationBean plus four lists of
 * NearbyImageBean, each set and read through an unchecked setter and getter pair.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class TripImageBean {

    private ManageOrganizationBean manageOrganization;
    /**
     * None of the four lists is created here, so each stays null until its setter is called, and
     * callers must check for null before iterating.
     */
    private List<NearbyImageBean> attribute;
    private List<NearbyImageBean> travelNavigation;
    private List<NearbyImageBean> nearPic;
    private List<NearbyImageBean> picType;

    public ManageOrganizationBean getManageOrganization() {
        return manageOrganization;
    }

    public void setManageOrganization(ManageOrganizationBean manageOrganization) {
        this.manageOrganization = manageOrganization;
    }

    public List<NearbyImageBean> getAttribute() {
        return attribute;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list show
     * through the getter.
     */
    public void setAttribute(List<NearbyImageBean> attribute) {
        this.attribute = attribute;
    }

    public List<NearbyImageBean> getTravelNavigation() {
        return travelNavigation;
    }

    public void setTravelNavigation(List<NearbyImageBean> travelNavigation) {
        this.travelNavigation = travelNavigation;
    }

    public List<NearbyImageBean> getNearPic() {
        return nearPic;
    }

    public void setNearPic(List<NearbyImageBean> nearPic) {
        this.nearPic = nearPic;
    }

    public List<NearbyImageBean> getPicType() {
        return picType;
    }

    public void setPicType(List<NearbyImageBean> picType) {
        this.picType = picType;
    }

}
