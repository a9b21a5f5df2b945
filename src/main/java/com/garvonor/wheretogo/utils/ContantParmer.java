package com.garvonor.wheretogo.utils;

import android.Manifest;

import com.garvonor.wheretogo.App;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 全局常量与会话状态
 * Intent/Bundle/setting keys, limits, permission groups, and the global state the screens share:
 * the session id and user id live in StorageUtil (saved at login, cleared at logout), the running
 * service flags and the drawn track lines only in memory.
 */
public class ContantParmer {

    /* ---------- Intent / Bundle / setting keys ---------- */
    public static final String DATA = "data";
    /**
     * These strings must not change: values already saved in settings or sent in Intents are read
     * back under them.
     */
    public static final String DATA_BEAN = "data_bean";
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String TYPE_S = "type_s";
    public static final String NAME = "name";
    public static final String PAGE = "page";
    public static final String POS = "pos";
    public static final String LIST = "list";
    public static final String LIST_ADD = "list_add";
    public static final String STATE = "state";
    public static final String TIME = "time";
    public static final String YEAR = "year";
    public static final String GROUPID = "groupId";
    public static final String SERVICE_ID = "serviceId";
    public static final String PIC_DATA = "pic_data";
    public static final String PIC_SELECT_DATA = "pic_select_data";
    public static final String ISFINISH = "isFinish";
    /**
     * 设置: 首次启动的权限提示已显示 ("1")
     */
    public static final String ISFIRST = "isFirst";
    /**
     * 设置: 轨迹记录进行中 ("1"), "" when no track is being recorded
     */
    public static final String TRACK = "track";
    /**
     * 设置: 登录会话 (access token), "" when logged out
     */
    public static final String SESSIONID = "sessionId";
    /**
     * 设置: 登录返回的 LoginBean json
     */
    public static final String LOGIN_DATA = "login_data";
    /**
     * 设置: 登录用户编号
     */
    public static final String USERID = "userId";

    /* ---------- limits ---------- */
    /**
     * 轨迹最多上传照片数
     */
    public static final int MAX_GUIJI_PIC_NUM = 9;
    /**
     * 笔记/章节最多照片视频数
     */
    public static final int MAX_NOTE_PIC_NUM = 9;
    /**
     * 地图显示全部点位时的边距 (dp)
     */
    public static final int LINE_BACK_GAUGE = 50;
    public static final int LINE_BACK_GAUGE_TWO = 80;
    public static final int LINE_BACK_GAUGE_THR = 30;
    /**
     * 选择来源: 拍照、拍视频、相册图片、相册视频
     */
    public static final int PAI_PIC = 1;
    /**
     * The values 1 to 4 must stay distinct, because they are what tells the four sources apart.
     */
    public static final int PAI_VIDEO = 2;
    public static final int XC_PIC = 3;
    public static final int XC_VIDEO = 4;
    /**
     * 单次定位持续时间 (s)
     */
    public static int locationTime = 10;

    /* ---------- permission groups ---------- */
    public static final String[] PERSSION_KEEP = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERSSION_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Background location is kept in its own group because from Android 11 it has to be requested
     * separately, after foreground location is granted.
     */
    public static final String[] PERSSION_LOCATION2 = {Manifest.permission.ACCESS_BACKGROUND_LOCATION};
    public static final String[] PERSSION_PHOTO = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERSSION_RECORD = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    public static final String[] PERSSION_VIDEO = {Manifest.permission.CAMERA};

    /* ---------- running state ---------- */
    /**
     * 团队位置共享服务运行中
     */
    public static boolean isGroupService;
    /**
     * 后台服务已开启 (shared by track recording and group sharing)
     */
    public static boolean isOpenService;
    /**
     * 轨迹记录服务运行中
     */
    public static boolean isTrackService;
    /**
     * 行程服务运行中
     */
    public static boolean isTripService;
    /**
     * 已定位
     */
    public static boolean isLocation;

    /**
     * 坐标加密系数, used when no user is logged in (0 = unknown)
     */
    private static int coordinateEncryption;
    /**
     * These lists are shared between screens. The getters return the stored list itself, so a
     * change made through one screen is seen by every other.
     */
    private static List<Polyline> polylineList = new ArrayList<>();
    /**
     * A Polyline comes from one map's addPolyline, while the options can be added to another map
     * again.
     */
    private static List<PolylineOptions> polylineList2 = new ArrayList<>();

    /**
     * 登录会话, "" when not logged in.
     */
    public static String getSessionId() {
        // The value is read from settings on each call, so a value cleared at logout is seen at
        // once. This needs App.mContext to be set.
        return StorageUtil.getSetting(App.mContext, SESSIONID);
    }

    /**
     * 登录用户编号, "" (never null) when not logged in.
     */
    public static String getUserId() {
        return StorageUtil.getSetting(App.mContext, USERID);
    }

    /**
     * The value is held only in memory and is 0 again after a process restart.
     */
    public static int getCoordinateEncryption() {
        return coordinateEncryption;
    }

    public static void setCoordinateEncryption(int coordinateEncryption) {
        ContantParmer.coordinateEncryption = coordinateEncryption;
    }

    /**
     * 当前绘制的轨迹线 (handed from the track list to the share screen)
     */
    public static List<Polyline> getPolylineList() {
        return polylineList;
    }

    public static void setPolylineList(List<Polyline> polylineList) {
        // This replaces the list reference; code that kept the old list keeps seeing the old
        // lines.
        ContantParmer.polylineList = polylineList;
    }

    public static List<PolylineOptions> getPolylineList2() {
        return polylineList2;
    }

    public static void setPolylineList2(List<PolylineOptions> polylineList2) {
        ContantParmer.polylineList2 = polylineList2;
    }
}
