/*
 * A serializable data holder for one item, with its ids, place names, counters and flags, and with
 * lists of the same type so that one instance can nest further items. Fields are public and set
 * directly, and the edit header reads and writes several of the flags.
 */
package com.garvonor.wheretogo.uinew.yj.bean;

import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.bean.TrackingDetailsBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets instances go through standard Java object serialization, which
 * also covers the nested lists and the baseBean reference.
 */
public class YJListBean implements Serializable {

    public int type;

    public String id;
    public double latitude;
    public double longitude;
    public String userName;
    public String photographerId;
    public String shopId;
    public String shopName;
    public String title;
    public String typeName;
    public String cityName;
    public String countryName;
    public String provinceName;
    public String locName;
    public int isThumbsUp;
    public String uploadYear;
    public String createTime;
    public int orderBy;

    public int listType;

    /**
     * navigationList, picList, trajectoryList and travelNotesChapter all hold YJListBean, so the
     * same class describes each level of the nesting.
     */
    public List<YJListBean> navigationList;

    public List<YJListBean> picList;

    public List<YJListBean> trajectoryList;

    public List<YJListBean> travelNotesChapter;

    public int thumbsUpCount;

    public String picId;
    public String picId1;
    public String picId2;
    public String picId3;

    public String picTypeName;

    public String picPath;

    public String locId;

    public int mapType;

    public int isCollection;

    public int isFocus;

    public int isFixed;

    public int collectionCount;

    public int picType;

    public String navigationBookType;

    public String travelNotesId;

    public String trajectoryId;


    public boolean select;

    /**
     * The edit header treats 1 as the public option and any other value as not public.
     */
    public int isOpen;

    //是否展示导航
    public int isShowNavigation;
    //是否展示行迹
    public int isShowTrajectory;
    /**
     * Like isShowNavigation and isShowTrajectory, this is a 1/0 flag that the edit header rewrites
     * from its radio buttons after a successful save.
     */
    public int isShowAll;

    public int sort;

    public TrackingDetailsBean traceDetails;

    public List<LatLng> lineList;

    public int explainStyle;

    public int addType;

    /**
     * Points to another instance of the same class, so graphs of these beans may reference each
     * other.
     */
    public YJListBean baseBean;

    public int isChapter;

    public String chapterId;

    public String chapterExplain;

    public String explainText;

    public int qg_type;
}
