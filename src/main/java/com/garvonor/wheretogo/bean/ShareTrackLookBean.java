package com.garvonor.wheretogo.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Carries everything needed to view a shared track as public mutable fields, with no accessors:
 * track points, image lists, nearby images, display flags and a cached share map. It implements
 * Serializable but declares no serialVersionUID, so the JVM derives one from the class shape.
 * Adding or removing a field therefore changes that id, and previously serialized instances can no
 * longer be read back.
 */
public class ShareTrackLookBean implements Serializable {

    /**
     * msg : 眼睛 >_<
     * sumTime : 223298
     * distance : 0.17
     * trackStartTime : 1572405462181
     * trackEndTime : 1572405476274
     * trackPoints : [{"id":0,"trackLatitude":"23.430926208688723","trackLongitude":"85.33000583649599","trackLocationTime":"1572405464000","trackId":0,"trackAltitude":"147.85714","trackSpeed":"0","trackBearing":"211.85996"},{"id":0,"trackLatitude":"23.430926208688723","trackLongitude":"85.33000583649599","trackLocationTime":"1572405464000","trackId":0,"trackAltitude":"147.85571","trackSpeed":"0","trackBearing":"211.85996"},{"id":0,"trackLatitude":"23.181067675584504","trackLongitude":"85.19396134218491","trackLocationTime":"1572405465000","trackId":0,"trackAltitude":"147.85714","trackSpeed":"0","trackBearing":"211.85996"},{"id":0,"trackLatitude":"23.181067675584504","trackLongitude":"85.19396134218491","trackLocationTime":"1572405465000","trackId":0,"trackAltitude":"147.85409","trackSpeed":"0","trackBearing":"211.85996"},{"id":0,"trackLatitude":"220.6910967747161","trackLongitude":"85.19397282997135","trackLocationTime":"1572405467000","trackId":0,"trackAltitude":"147.86127","trackSpeed":"0","trackBearing":"211.85996"},{"id":0,"trackLatitude":"220.6910967747161","trackLongitude":"85.19397282997135","trackLocationTime":"1572405467000","trackId":0,"trackAltitude":"147.85913","trackSpeed":"0","trackBearing":"211.85996"},{"id":0,"trackLatitude":"220.87269149816552","trackLongitude":"85.3300012061811","trackLocationTime":"1572405469000","trackId":0,"trackAltitude":"147.85846","trackSpeed":"0","trackBearing":"211.85886"},{"id":0,"trackLatitude":"220.87269149816552","trackLongitude":"85.3300012061811","trackLocationTime":"1572405469000","trackId":0,"trackAltitude":"147.85914","trackSpeed":"0","trackBearing":"211.85886"},{"id":0,"trackLatitude":"23.430529836895095","trackLongitude":"85.33000566924325","trackLocationTime":"1572405471000","trackId":0,"trackAltitude":"147.85437","trackSpeed":"0","trackBearing":"212.26997"},{"id":0,"trackLatitude":"23.430529836895095","trackLongitude":"85.33000566924325","trackLocationTime":"1572405471000","trackId":0,"trackAltitude":"147.85571","trackSpeed":"0","trackBearing":"212.26997"},{"id":0,"trackLatitude":"23.43253389492888","trackLongitude":"86.39262079079925","trackLocationTime":"1572405473000","trackId":0,"trackAltitude":"147.85591","trackSpeed":"0","trackBearing":"211.85996"},{"id":0,"trackLatitude":"23.43253389492888","trackLongitude":"86.39262079079925","trackLocationTime":"1572405473000","trackId":0,"trackAltitude":"147.85382","trackSpeed":"0","trackBearing":"211.85996"},{"id":0,"trackLatitude":"23.431498002431123","trackLongitude":"86.1768880653578","trackLocationTime":"1572405475000","trackId":0,"trackAltitude":"147.86081","trackSpeed":"0","trackBearing":"211.85996"},{"id":0,"trackLatitude":"23.431498002431123","trackLongitude":"86.1768880653578","trackLocationTime":"1572405475000","trackId":0,"trackAltitude":"147.86107","trackSpeed":"0","trackBearing":"211.85996"}]
     * imageAll : [{"id":0,"pictureUrl":"","picLatitude":"23.430513766788963","picLongitude":"85.33000625569169","picAltitude":"188.88889","imageUrl":"file:///storage/emulated/0/Android/data/com.garvonor.wheretogo/files/Pictures/PictureSelector/IMG_compress_7175.jpg","sysShootTime":1572405468000,"uploadTime":1572405477595,"traceId":1572405462181,"Shootposture":6,"shootTime":1572405468000},{"id":0,"pictureUrl":"","picLatitude":"23.430971693120133","picLongitude":"85.33036188353105","picAltitude":"187.66667","imageUrl":"file:///storage/emulated/0/Android/data/com.garvonor.wheretogo/files/Pictures/PictureSelector/IMG_compress_5172.jpg","sysShootTime":1572405468000,"uploadTime":1572405477607,"traceId":1572405462181,"Shootposture":6,"shootTime":1572405468000},{"id":0,"pictureUrl":"","picLatitude":"23.43097232330787","picLongitude":"147.8825206608445","picAltitude":"263.77777","imageUrl":"file:///storage/emulated/0/Android/data/com.garvonor.wheretogo/files/Pictures/PictureSelector/IMG_compress_7982.jpg","sysShootTime":1572405468000,"uploadTime":1572405477622,"traceId":1572405462181,"Shootposture":6,"shootTime":1572405468000}]
     * trackDetails : {"id":0,"picTotal":0,"traceStartTime":"","traceEndTime":"","traceTime":"","traceLength":"","traceMinuteSpeed":"","localMsgTitle":"Java","localMsgText":"眼睛 >_<"}
     */

    public List<TrackBean> traceWithList;
    public String msg;
    /**
     * sumTime is independent of the start and end times. In the sample they differ by
     * 1572405476274 - 1572405462181 = 14093, while sumTime is 223298, and no code here recomputes
     * either value.
     */
    public String sumTime;
    /**
     * Distance is text ("0.17" in the sample) and carries no unit in this class.
     */
    public String distance;
    public String trackStartTime;
    public String trackEndTime;
    /**
     * Points can repeat the same coordinates and time, as consecutive pairs in the sample do.
     * Nothing here deduplicates them or sorts them.
     */
    public List<TrackBean> trackPoints;
    public List<ImageBean> imageAll;
    public List<LocalMedia> picturesList;  //附件图片列表
    public List<ImageBean> picturesNetList;
    /**
     * shootingList and netPicList hold NearbyImageBean items, unlike the ImageBean lists above.
     * Nothing here converts between the two types.
     */
    public List<NearbyImageBean> shootingList;
    public List<NearbyImageBean>  netPicList;
    /**
     * These three flags default to false until a caller sets them.
     */
    public  boolean superposition;
    public boolean isAllTrack;
    public boolean showShootingName;
    /**
     * Values are typed Object. Serializing this bean succeeds only if the map and every value in
     * it are serializable.
     */
    public Map <String,Object> shareMap; //缓存分享Dialog的分享参数
    public String trackName;

}
