/*
 * Bundles one shared track: a note message, track ids, total time, distance, start and end times,
 * a type, the track points and two image lists. Time, distance and type are all strings, and no
 * method derives one from another. Because the class is Serializable with a fixed
 * serialVersionUID, Java serialization succeeds only if the lists and their elements can be
 * serialized too.
 */
package com.garvonor.wheretogo.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

public class ShareBean implements Serializable {

    private static final long serialVersionUID = -2641537493488011067L;


    /**
     * The accessors for msg and trackIds come before the field declarations, which Java allows.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }


    public void setTrackIds(String trackIds) {
        this.trackIds = trackIds;
    }

    public String getTrackIds() {
        return trackIds;
    }

    //{轨迹详情}
    private String msg;  //笔记
    /**
     * All track ids are held in a single string; this class does no splitting or joining.
     */
    private String trackIds;
    /**
     * sumTime and distance are free text. Convert them before doing arithmetic, since no unit or
     * format is enforced here.
     */
    private String sumTime; //总计时间
    private String distance;  //总距离
    private String trackStartTime;  //总开始时间
    private String trackEndTime; //总结束时间
    /**
     * type is an unconstrained string; nothing here limits its values.
     */
    private String type;
    private List<TrackBean> trackPoints;   //轨迹点
    /**
     * These are LocalMedia entries from the picture-selector library. Whether they serialize
     * depends on that type, not on this class.
     */
    private List<LocalMedia> picturesList;  //附件图片列表
    private List<ImageBean> imageAll; //组合图片数据

    public String getSumTime() {
        return sumTime;
    }

    public void setSumTime(String sumTime) {
        this.sumTime = sumTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTrackStartTime() {
        return trackStartTime;
    }

    public void setTrackStartTime(String trackStartTime) {
        this.trackStartTime = trackStartTime;
    }

    public String getTrackEndTime() {
        return trackEndTime;
    }

    public void setTrackEndTime(String trackEndTime) {
        this.trackEndTime = trackEndTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<TrackBean> getTrackPoints() {
        return trackPoints;
    }

    public void setTrackPoints(List<TrackBean> trackPoints) {
        this.trackPoints = trackPoints;
    }

    public List<LocalMedia> getPicturesList() {
        return picturesList;
    }

    public void setPicturesList(List<LocalMedia> picturesList) {
        this.picturesList = picturesList;
    }

    public void setImageAll(List<ImageBean> imageAll) {
        this.imageAll = imageAll;
    }

    public List<ImageBean> getImageAll() {
        return imageAll;
    }
}
