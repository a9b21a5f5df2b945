/*
 * Groups six lists of NearbyImageBean: three recommend lists and three photographerFocus lists,
 * each split by City, Loc and Line. The class only stores and returns list references, so each
 * list is null until set and is shared with the caller, not copied.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class FocusBean {

    /**
     * recommendCity : [{"picId":"主键","isFocus":"关注标志位","picUrl":"图片地址","msgCount":"评论条数","photographerId":"摄友id","photographerName":"摄友名称","avatar">"摄友头像"}]
     * recommendLoc : [{"picId":"主键","isFocus":"关注标志位","picUrl":"图片地址","msgCount":"评论条数","photographerId":"摄友id","photographerName":"摄友名称","avatar">"摄友头像"}]
     * recommendLine : [{"picId":"主键","isFocus":"关注标志位","picUrl":"图片地址","msgCount":"评论条数","photographerId":"摄友id","photographerName":"摄友名称","avatar">"摄友头像"}]
     * photographerFocusLine : [{"picId":"主键","isFocus":"关注标志位","picUrl":"图片地址","msgCount":"评论条数","photographerId":"摄友id","photographerName":"摄友名称","avatar">"摄友头像"}]
     * photographerFocusLoc : [{"picId":"主键","isFocus":"关注标志位","picUrl":"图片地址","msgCount":"评论条数","photographerId":"摄友id","photographerName":"摄友名称","avatar">"摄友头像"}]
     * photographerFocusCity : [{"picId":"主键","isFocus":"关注标志位","picUrl":"图片地址","msgCount":"评论条数","photographerId":"摄友id","photographerName":"摄友名称","avatar">"摄友头像"}]
     */

    private List<NearbyImageBean> recommendCity;
    /**
     * All six lists share the element type NearbyImageBean, and nothing checks for duplicates
     * between them, so one picture can sit in a recommend list and a focus list at once.
     */
    private List<NearbyImageBean> recommendLoc;
    private List<NearbyImageBean> recommendLine;
    /**
     * The three photographerFocus fields mirror the recommend fields by Line, Loc and City; a
     * caller choosing a list by scope must pick the family itself, since no lookup method exists.
     */
    private List<NearbyImageBean> photographerFocusLine;
    private List<NearbyImageBean> photographerFocusLoc;
    private List<NearbyImageBean> photographerFocusCity;

    /**
     * Each getter returns the stored list or null, so callers should check for null before
     * iterating.
     */
    public List<NearbyImageBean> getRecommendCity() {
        return recommendCity;
    }

    public void setRecommendCity(List<NearbyImageBean> recommendCity) {
        this.recommendCity = recommendCity;
    }

    public List<NearbyImageBean> getRecommendLoc() {
        return recommendLoc;
    }

    public void setRecommendLoc(List<NearbyImageBean> recommendLoc) {
        this.recommendLoc = recommendLoc;
    }

    public List<NearbyImageBean> getRecommendLine() {
        return recommendLine;
    }

    public void setRecommendLine(List<NearbyImageBean> recommendLine) {
        this.recommendLine = recommendLine;
    }

    public List<NearbyImageBean> getPhotographerFocusLine() {
        return photographerFocusLine;
    }

    public void setPhotographerFocusLine(List<NearbyImageBean> photographerFocusLine) {
        this.photographerFocusLine = photographerFocusLine;
    }

    public List<NearbyImageBean> getPhotographerFocusLoc() {
        return photographerFocusLoc;
    }

    public void setPhotographerFocusLoc(List<NearbyImageBean> photographerFocusLoc) {
        this.photographerFocusLoc = photographerFocusLoc;
    }

    public List<NearbyImageBean> getPhotographerFocusCity() {
        return photographerFocusCity;
    }

    public void setPhotographerFocusCity(List<NearbyImageBean> photographerFocusCity) {
        this.photographerFocusCity = photographerFocusCity;
    }

}
