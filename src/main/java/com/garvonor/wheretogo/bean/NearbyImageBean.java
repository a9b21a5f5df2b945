/*
 * Holds one picture record and the many optional attributes that different screens attach to it,
 * as a passive Serializable value object. Private fields are reached through getters and setters,
 * while many public fields are read and written directly with no accessor. A few getters compute a
 * result: getCountryId, getProvinceId and getCityId prefer a dic-prefixed id, then fall back to
 * the plain id and finally to an empty string. getTitle and getPicId fall back to name and id when
 * their own field is empty. The bean can nest instances of itself through picNavigationList and
 * sumList, so one record may carry a tree of records.
 */
package com.garvonor.wheretogo.bean;

import android.text.TextUtils;

import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, writing an instance with ObjectOutputStream also writes
 * everything reachable from it: noteBean, the LocalMedia list and the nested NearbyImageBean
 * lists. Any non-null value there whose class is not serializable makes the write throw
 * NotSerializableException.
 */
public class NearbyImageBean implements Serializable {
    /**
     * Fixed stream version id. Changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6702462127750662200L;
    private String addressName;
    private String id;
    private String orderId;
    private String name;
    /**
     * latitude and longitude are primitives that default to 0.0, so a record whose coordinates
     * were never set reads as the point 0,0 rather than as missing; nothing in this bean tells the
     * two apart.
     */
    private double latitude;
    private double longitude;
    private String picPath;
    /**
     * 材质分类
     **/
    private String chapterId;
    private String shootLocName;
    private String userName;
    private String memberName;
    private String memberId;
    /**
     * Like every int field here, sumCount starts at 0 when never assigned, so 0 covers both a real
     * zero and an absent value.
     */
    private int sumCount;
    private int altitude;
    private String serviceName;
    private String serviceId;
    private String createTime;
    /**
     * Integer distance, kept apart from the double distances field further down; each has its own
     * accessors and neither updates the other.
     */
    private int distance;
    /**
     * Backs isNote() and setNote(boolean), so the accessor pair names the property note while the
     * field itself is isNote.
     */
    private boolean isNote;
    private boolean select;
    private boolean picNoDecode;
    private boolean locality;
    private String title;

    /**
     * Returns dicCountryId when it is non-empty, otherwise countryId when non-empty, otherwise an
     * empty string, so it never returns null. TextUtils.isEmpty counts both null and an empty
     * string as empty. Example: dicCountryId empty and countryId "c1" gives "c1"; both null gives
     * "".
     */
    public String getCountryId() {
        if (!TextUtils.isEmpty(dicCountryId)) {
            return dicCountryId;
        }
        if (!TextUtils.isEmpty(countryId)) {
            return countryId;
        }
        return "";
    }

    /**
     * Same precedence as getCountryId, applied to dicProvinceId and then provinceId, ending in an
     * empty string when both are null or empty.
     */
    public String getProvinceId() {
        if (!TextUtils.isEmpty(dicProvinceId)) {
            return dicProvinceId;
        }
        if (!TextUtils.isEmpty(provinceId)) {
            return provinceId;
        }
        return "";
    }

    /**
     * Same precedence applied to dicCityId and then cityId; a non-empty dicCityId wins even when
     * cityId holds a different value.
     */
    public String getCityId() {
        if (!TextUtils.isEmpty(dicCityId)) {
            return dicCityId;
        }
        if (!TextUtils.isEmpty(cityId)) {
            return cityId;
        }
        return "";
    }

    /**
     * Reads the public showType field, which has no setter and is assigned directly; nothing
     * restricts it to the values listed on the field, and it is 0 until assigned.
     */
    public int getShowType() {
        return showType;
    }

    /**
     * 展示类型;0:正常,1:国家,2:省,3:城市,4:地点
     **/
    public int showType;

    public boolean isLocality() {
        return locality;
    }

    public void setLocality(boolean locality) {
        this.locality = locality;
    }

    /**
     * Nested records of this same type. The field is public and starts null, so readers must
     * handle null; when serializing, each element is written in turn.
     */
    public List<NearbyImageBean> picNavigationList;

    /**
     * Public int flag with no accessor, read and written directly; it starts at 0.
     */
    public int isExistOtherYearPic;

    private String recordDate;

    public String getMemoryPicShootingTime() {
        return memoryPicShootingTime;
    }

    private String memoryPicShootingTime;

    public int getCollectionCount() {
        return collectionCount;
    }

    private int collectionCount;

    public int getIsTraceTimePic() {
        return isTraceTimePic;
    }

    private int isTraceTimePic;

    public int getIsOpen() {
        return isOpen;
    }

    public String getAvatar() {
        return avatar;
    }

    private int isOpen;

    private String avatar;

    public int getIsFixed() {
        return isFixed;
    }

    //是否固定地点 1-未固定 2-已固定。在创建轨迹并生成订单未支付的情况下取值为1。请与 fixed字段的返回值 区分。
    private int isFixed;

    /**
     * startTime and stopTime are plain strings with no parsing and no ordering check between them,
     * so any pair is stored as given.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * 图片轨迹开始时间
     **/
    private String startTime;

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    private String stopTime;

    public String getStopTime() {
        return stopTime;
    }


    public String getChapterId() {
        return chapterId;
    }

    /**
     * createTime1 is independent of createTime; setting one leaves the other unchanged.
     */
    private String createTime1;


    public void setCreateTime1(String createTime1) {
        this.createTime1 = createTime1;
    }

    public String getCreateTime1() {
        return createTime1;
    }


    private int webSelectPic;

    public int getWebSelectPic() {
        return webSelectPic;
    }

    public void setWebSelectPic(int webSelectPic) {
        this.webSelectPic = webSelectPic;
    }

    private String newTime;

    public String getNewTime() {
        return newTime;
    }

    public void setNewTime(String newTime) {
        this.newTime = newTime;
    }

    private String countryName;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    private String provinceName;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    private String locName;

    public String getLocName() {
        return locName;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    private int countryCount;

    public int getCountryCount() {
        return countryCount;
    }

    public void setCountryCount(int countryCount) {
        this.countryCount = countryCount;
    }

    private int provinceCount;

    public int getProvinceCount() {
        return provinceCount;
    }

    public void setProvinceCount(int provinceCount) {
        this.provinceCount = provinceCount;
    }

    private int cityCount;

    public int getCityCount() {
        return cityCount;
    }

    public void setCityCount(int cityCount) {
        this.cityCount = cityCount;
    }

    private int locCount;

    public int getLocCount() {
        return locCount;
    }

    public void setLocCount(int locCount) {
        this.locCount = locCount;
    }

    private int isFocus;

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    private int isReport;

    public int getIsReport() {
        return isReport;
    }

    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    public int getIsThumbsUp() {
        return isThumbsUp;
    }

    public void setIsThumbsUp(int isThumbsUp) {
        this.isThumbsUp = isThumbsUp;
    }

    private int isThumbsUp;

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    private int reportCount;

    public int getPicCommentCount() {
        return picCommentCount;
    }

    public void setPicCommentCount(int picCommentCount) {
        this.picCommentCount = picCommentCount;
    }

    private int picCommentCount;

    public int getThumbsUpCount() {
        return thumbsUpCount;
    }

    public void setThumbsUpCount(int thumbsUpCount) {
        this.thumbsUpCount = thumbsUpCount;
    }

    private int thumbsUpCount;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String noteId;

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    private String lineId;

    /**
     * Returns title when it is non-null and non-empty, otherwise name, which may itself be null.
     * Calling setTitle with an empty string therefore makes the title follow name again.
     */
    public String getTitle() {
        if (!TextUtils.isEmpty(title)) return title;
        return name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 互关status,我的许愿池-我的创作人的状态
     **/
    public int isMutualFocus;

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    private String organizationId;

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    private String introduceId;

    public String getIntroduceId() {
        return introduceId;
    }

    public void setIntroduceId(String introduceId) {
        this.introduceId = introduceId;
    }

    private int orderBy;

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    private String lineName;

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Double distance value, separate from the int distance field and its getDistance/setDistance
     * pair.
     */
    public double getDistances() {
        return distances;
    }

    public void setDistances(double distances) {
        this.distances = distances;
    }

    private double distances;

    /**
     * 轨迹名称
     **/
    private String traceName;

    public String getTraceName() {
        return traceName;
    }

    public void setTraceName(String traceName) {
        this.traceName = traceName;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public int getIsMyself() {
        return isMyself;
    }

    public void setIsMyself(int isMyself) {
        this.isMyself = isMyself;
    }

    private int isMyself;


    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    private String notice;

    private String locId;

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public boolean isPicNoDecode() {
        return picNoDecode;
    }

    public void setPicNoDecode(boolean picNoDecode) {
        this.picNoDecode = picNoDecode;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isNote() {
        return isNote;
    }

    public void setNote(boolean note) {
        isNote = note;
    }


    public int getOpenNote() {
        return openNote;
    }

    public void setOpenNote(int openNote) {
        this.openNote = openNote;
    }

    //精、足迹是否开启地图Note，1表示开启，2表示未开启
    private int openNote;

    /**
     * altitude is an int here, so fractional values cannot be held; NoteServiceBean keeps its
     * altitude as a String.
     */
    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public String getPhotographerId() {
        return photographerId;
    }

    public void setPhotographerId(String photographerId) {
        this.photographerId = photographerId;
    }

    private String photographerId;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getComposeNoteTime() {
        return composeNoteTime;
    }

    public void setComposeNoteTime(String composeNoteTime) {
        this.composeNoteTime = composeNoteTime;
    }

    //创作Note时间戳
    private String composeNoteTime;

    /**
     * Returns the stored NoteBean reference itself, so changes made through the returned object
     * are seen by this bean as well.
     */
    public NoteBean getNoteBean() {
        return noteBean;
    }

    public void setNoteBean(NoteBean noteBean) {
        this.noteBean = noteBean;
    }

    private NoteBean noteBean;

    public String getPicStory() {
        return picStory;
    }

    public void setPicStory(String picStory) {
        this.picStory = picStory;
    }

    //创作的图片故事
    private String picStory;


    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    //创作的Note主题
    private String noteTitle;

    public String getTextNote() {
        return textNote;
    }

    public void setTextNote(String textNote) {
        this.textNote = textNote;
    }

    //文字Note
    private String textNote;


    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    //语音路径
    private String voicePath;

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    //语音时长
    private int voiceTime;

    /**
     * Getter and setter pass the list reference through unchanged; nothing here copies the list or
     * limits its size.
     */
    public List<LocalMedia> getFootprintNoteInfos() {
        return footprintNoteInfos;
    }

    public void setFootprintNoteInfos(List<LocalMedia> footprintNoteInfos) {
        this.footprintNoteInfos = footprintNoteInfos;
    }

    //地图上的足迹（最多三张）
    private List<LocalMedia> footprintNoteInfos;


    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    //图片类型--1-全景照片 2-精选
    private int picType;


    /**
     * Returns picId when it is non-empty, otherwise this record's own id. A record without a
     * separate picId therefore still yields an id; when both are null, the result is null.
     */
    public String getPicId() {
        if (TextUtils.isEmpty(picId)) {
            return id;
        }
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    //轨迹独拍的图片id
    private String picId;

    public String getFreeNavigation() {
        return freeNavigation;
    }

    public void setFreeNavigation(String freeNavigation) {
        this.freeNavigation = freeNavigation;
    }

    //是否可以免费导航
    private String freeNavigation;


    /**
     * type starts at 0 when never assigned, which is outside the range listed on the field;
     * callers switching on it need a default branch.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 1轨迹购买、2轨迹独拍购买、3个人所有轨迹购买、4活动门票购买、5线路购买、6导航购买、7精采片购买、8创建轨迹(未购 买)、9创建线路(未购买)
     */
    private int type;


    public String getOrderIdTrack() {
        return orderIdTrack;
    }

    public void setOrderIdTrack(String orderIdTrack) {
        this.orderIdTrack = orderIdTrack;
    }

    /**
     * 轨迹独拍订单id
     **/
    private String orderIdTrack;

    /**
     * Prices are kept as strings, so any arithmetic on trackPrice or locPrice needs parsing by the
     * caller.
     */
    public String getTrackPrice() {
        return trackPrice;
    }

    public void setTrackPrice(String trackPrice) {
        this.trackPrice = trackPrice;
    }

    /**
     * 轨迹独拍价格--蜂币
     **/
    private String trackPrice;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * 轨迹id
     **/
    private String traceId;

    public String getLocPrice() {
        return locPrice;
    }

    public void setLocPrice(String locPrice) {
        this.locPrice = locPrice;
    }

    /**
     * 活动价格--蜂币
     **/
    private String locPrice;

    /**
     * name is also the fallback that getTitle returns when title is empty.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * picTypeId has a getter and setter; picTypeName has only the getter below.
     */
    private String picTypeId;
    private String picTypeName;

    public String getPicTypeId() {
        return picTypeId;
    }

    public String getPicTypeName() {
        return picTypeName;
    }

    public void setPicTypeId(String picTypeId) {
        this.picTypeId = picTypeId;
    }

    /**
     * existNavigation is a String, so the states described in the comment below are compared as
     * text, not as ints.
     */
    public String getExistNavigation() {
        return existNavigation;
    }

    public void setExistNavigation(String existNavigation) {
        this.existNavigation = existNavigation;
    }

    //是否收费导航是否存在   1 存在  2 不存在
    // 1:点击跳转到购买收费导航页面(热点)
    //2:点击弹框提示，暂未开通收费导航，请到网站开通收费导航
    private String existNavigation;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getShootLocName() {
        return shootLocName;
    }

    public void setShootLocName(String shootLocName) {
        this.shootLocName = shootLocName;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * memberName and memberId have getters but no setters in this class.
     */
    public String getMemberName() {
        return memberName;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    /**
     * 任务指标类型 1， 延时摄影 2.文字转图文 3.故事编写
     **/
    public int paramType;
    //国家id
    private String countryId;

    //内容
    public String introduce;
    //简介样式(标点编号为：1 非标点样式，2 标点样式)
    public int introduceStyle;
    //是否是我的摄影师(1不是我的摄影师，2是我的摄影师)
    public int myPhotographerFocus;

    public String letter;

    /**
     * In getCountryId, a non-empty dicCountryId takes precedence over countryId.
     */
    private String dicCountryId;

    public String code;

    //我的类型
    public String myType;
    //是否是默认展开项：0--不是默认展开项，1--默认展开项
    public int isDefaultSelect;

    /**
     * 图片标注1：需要保护；2：仅风景，不需要拍脸；3：流年拍摄；4：二次曝光
     **/
    public String picLabel;
    public String picLabelName;
    public String shootingLocationId;

    //分享摄友id
    public String userId;
    //点赞时间
    public String thumbsUpTime;

    //省市国
    public String dicProvinceName;
    /**
     * The dic-prefixed name fields are plain public strings; unlike the id getters, no method
     * falls back from them to countryName, provinceName or cityName.
     */
    public String dicCityName;
    public String dicCountryName;
    //用于存储一段轨迹多天的图片
    public List<NearbyImageBean> sumList;

    //分享奖杯的总图片数
    public int picCount;

    //下载选择数量
    public int openPicCount;
    //是否可以批注 1、可以；2、不可以
    public int isSignPhotographer;
    //有多少开启地图笔记的图
    public int collectPicCount;
    //开启note的图片数
    public int footprintCount;

    /**
     * Public counters with no accessors; like the other int fields they start at 0.
     */
    public int sharePicCollectionCount;

    public int ninetyDayPicCount;

    public String picDate;

    public int teamInfoCount;

    public int trajectoryCount;


    /**
     * dicProvinceId and provinceId are read only by getProvinceId, with the dic-prefixed value
     * checked first; neither has a setter in this class.
     */
    private String dicProvinceId;

    private String provinceId;

    /**
     * dicCityId and cityId are read only by getCityId, again checking the dic-prefixed value
     * first.
     */
    private String dicCityId;

    private String cityId;

    //当前日期
    public String showTime;

    /**
     * 唯一编号
     */
    public String onePicPath;

    /**
     * 唯一标识;带个首字母
     */
    public String uploadTime;


    /**
     * 分享的大师榜故事
     **/
    public String shareMsg;
    /**
     * 分享的大师榜编号
     **/
    public String shareTime;

    /* ********************** 记录拍摄时间封装****************************/
    public String traceStartTime;
    /**
     * traceStartTime and traceStopTime are public strings separate from the private startTime and
     * stopTime; setting either pair leaves the other unchanged.
     */
    public String traceStopTime;
}
