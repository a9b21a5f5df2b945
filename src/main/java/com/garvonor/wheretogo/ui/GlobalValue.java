/*
 * Holds process-wide state that screens hand to each other: share parameters, selected images and
 * tracks, a screenshot bitmap, and a shared thread pool. Tuning values and track point lists are
 * static fields, while the per-share values sit on one lazily created instance reached through
 * getInstance. A caller fills the share fields with one of the setShare overloads and then opens a
 * share screen, which reads them back. Each overload resets to "" the text fields it does not
 * take, so old text does not show up in a later share. Any field an overload does not touch keeps
 * its previous value until something overwrites it.
 */
package com.garvonor.wheretogo.ui;

import android.graphics.Bitmap;

import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicBigBean;
import com.garvonor.wheretogo.bean.ShareTrackLookBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.huawei.hms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Function: 封存全局变量
 */
public class GlobalValue {
    private static GlobalValue instance;
    public static float hwTrackWidth;//华为轨迹的宽度(像素）
    public static int trackWidth;//谷歌轨迹的宽度(像素）
    public static int accuracy = 200;//显示当前的位置时地图精度圈半径
    public static int showAltitude = 1000;//当视距高度大于显示当前的位置 华为
    public static int showAltitudeHigh = 500;//当视距高度大于显示当前的位置 华为高精度
    public static int imageRefresh1 = 1000;//刷新图片间隔
    public static int imageRefresh2 = 1000;//刷新图片间隔
    public static int trackDistance1 = 1000 * 1000;//不显示抽稀轨迹
    public static int trackDistance2 = 3000 * 1000;//显示抽稀轨迹并弹窗提示
    public static double trackLcMi;//轨迹里程 用于判断是否滑动地图

    public static long trackLcTime;//轨迹时间
    public static int butIsShow;//轨迹界面更多item菜单是否显示 默认不显示； 显示：1
    /**
     * These stay null until a caller assigns them, unlike buyImageList, which starts as an empty
     * list.
     */
    public static List<List<LatLng>> latLngLCListLat;//华为轨迹坐标点
    public static List<List<LatLng>> latLngLCListLatSx;//华为抽稀轨迹坐标点
    /**
     * Static and created once, so every caller shares the same list, and it is never null unless
     * reassigned.
     */
    public static List<NearbyImageBean> buyImageList = new ArrayList<>();//收藏/购买的图片
    private ShareTrackLookBean shareTrackLookBean;//分享轨迹回放
    private List<NearbyImageBean> saveImageList;//最终选中的NearbyImageBean
    private SaveLocationBean saveTrackBean;//选择最终哪个当做摄影轨迹
    private SaveLocationBean saveTrackBean1;//最终选中的SaveLocationBean 可编辑轨迹的SaveLocationBean
    public SaveLocationBean saveLocationBean;//接收可编辑轨迹SaveLocationBean（用来播放视频）
    public NearbyImageBean saveNearbyImageBean;//最终选中的NearbyImageBean
    public boolean localDate;//是否查看历史数据
    /**
     * Null until setExecutorService is called or getExecutorService first creates a pool.
     */
    private ExecutorService executorService;
    public List<MatchingImageBean> selectImage;//最终选中的图片集合
    public String shareId;//分享的ID 点赞的id
    public String name;
    public String groupName;
    public String message;//分享的内容标题
    public String hint;//小字
    public String openAlbumName;//第三方猜你喜欢第几张
    public String content1;//1分享的内容
    public String content2;//2分享的内容
    public String groupId;//全球花 空的是没有组
    public String groupPicId;
    /**
     * Computed once when the singleton is constructed, so it keeps that year for the rest of the
     * process even if the calendar year changes.
     */
    public String year = String.valueOf(TimeUtil.getCurrentYear());//当前年份
    public int index;//keyWord索引
    public String image;
    public String picId;//跳转的图片ID
    public int picNoLocNum;//跳转的图片无位置数
    public String picPath;//跳转的图片路径
    public int shareType;//分享的类型
    public boolean showSize;//显示size
    public boolean isLimit;//是否有权限自己查看自己的权限（默认false,通过判断没有权限，才让分享者生成权限）
    public boolean isUploadFile;//是否上传文件(上传视频和图片一起的时候 只用一次)

    //Map类型分享
    public Map<String, Object> shareMap;
    public Map<String, Object> saveMap;

    public List<PicBigBean> picList;
    public int download;//1: the big-picture screen shows its download button

    /**
     * Creates the single instance lazily on the first call and returns the same object afterwards.
     */
    public static GlobalValue getInstance() {
        if (instance == null) {
            instance = new GlobalValue();
        }
        return instance;
    }

    public void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Returns the pool given to setExecutorService, or creates a cached thread pool on first use
     * and keeps it. Passing null to the setter makes the next call here create a fresh pool.
     */
    public ExecutorService getExecutorService() {
        if (executorService != null) {
            return executorService;
        } else {
            executorService = Executors.newCachedThreadPool();
            return executorService;
        }
    }

    //选中（收藏图片）集合
    public void setSelectImage(List<MatchingImageBean> selectImage) {
        this.selectImage = selectImage;
    }

    public List<MatchingImageBean> getSelectImage() {
        return selectImage;
    }


    //图片 文字 id 1 2 4 16
    //1单个图片分享（写日志，我的上传图片）
    //2地图轨迹截图
    //4多张图片上传 选中的图片 hint（空的话不显示）
    //16轨迹回放（个人详情分享）16 17
    public void setShareValue(String shareId, int shareType) {
        // Resets content1, content2, message and hint to "", but leaves image, selectImage,
        // bitmap, shareMap and showSize as they were.
        this.shareId = shareId;
        this.shareType = shareType;
        content1 = "";
        content2 = "";
        message = "";
        hint = "";
    }

    public void setShareValue(String shareId, int shareType, String content1, String content2) {
        this.shareId = shareId;
        this.shareType = shareType;
        this.content1 = content1;
        this.content2 = content2;
        this.message = "";
        hint = "";
    }

    public void setShareValueMessage(String shareId, int shareType, String content1, String content2, String message) {
        this.shareId = shareId;
        this.shareType = shareType;
        this.content1 = content1;
        this.content2 = content2;
        this.message = message;
        hint = "";
    }

    /**
     * Only this overload and the six-argument one below store image; every other setter keeps the
     * previous image.
     */
    public void setShareValue(String shareId, int shareType, String image, String content1, String content2) {
        this.shareId = shareId;
        this.shareType = shareType;
        this.image = image;
        this.content1 = content1;
        this.content2 = content2;
        this.message = "";
        hint = "";
    }

    public void setShareValue(String shareId, int shareType, String image, String content1, String content2, String message) {
        this.shareId = shareId;
        this.shareType = shareType;
        this.image = image;
        this.content1 = content1;
        this.content2 = content2;
        this.message = message;
        hint = "";
    }

    /**
     * Only this overload sets showSize to true. The other image and screenshot overloads set it to
     * false, and the setShareValue overloads leave it unchanged.
     */
    public void setShareImageMoreValue(String shareId, int shareType, List<MatchingImageBean> selectImage, String content1, String message) {
        this.shareId = shareId;
        this.shareType = shareType;
        this.selectImage = selectImage;
        this.content1 = content1;
        this.content2 = "";
        this.message = message;
        showSize = true;
        hint = "";
    }

    public void setShareImageMoreValue(String shareId, int shareType, List<MatchingImageBean> selectImage, String content1, String content2, String message) {
        this.shareId = shareId;
        this.shareType = shareType;
        this.selectImage = selectImage;
        this.content1 = content1;
        this.content2 = content2;
        this.message = message;
        showSize = false;
        hint = "";
    }

    /**
     * The only overload that keeps a caller-supplied hint; every other share setter sets hint to
     * "".
     */
    public void setShareImageMoreValue(String shareId, int shareType, List<MatchingImageBean> selectImage, String content1, String content2, String message, String hint) {
        this.shareId = shareId;
        this.shareType = shareType;
        this.selectImage = selectImage;
        this.content1 = content1;
        this.content2 = content2;
        this.message = message;
        this.hint = hint;
        showSize = false;
    }

    /**
     * Stores a bitmap instead of an image list, so selectImage keeps whatever an earlier call put
     * there.
     */
    public void setShareImageMoreValue(String shareId, int shareType, Bitmap bitmap, String content1, String content2, String message) {
        this.shareId = shareId;
        this.shareType = shareType;
        this.bitmap = bitmap;
        this.content1 = content1;
        this.content2 = content2;
        this.message = message;
        showSize = false;
        hint = "";
    }

    //map类型
    public void setShareMapScreenshotValue(Map<String, Object> shareMap, Bitmap bitmap, String content1, String content2, String message) {
        // Sets shareId to "" for map-based shares, but does not change shareType, which keeps its
        // last value.
        shareId = "";
        this.shareMap = shareMap;
        this.bitmap = bitmap;
        this.content1 = content1;
        this.content2 = content2;
        this.message = message;
        showSize = false;
        hint = "";
    }

    /**
     * Changes only shareMap and the text fields; shareId, shareType, bitmap and showSize keep the
     * values from the previous share.
     */
    public void setShareTrackLookValueMessage(Map<String, Object> shareMap, String content1, String message) {
        this.shareMap = shareMap;
        this.content1 = content1;
        this.content2 = "";
        this.message = message;
        hint = "";
    }

    //截图
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Returns the last bitmap stored by setBitmap or by a screenshot overload, or null if neither
     * has run.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    //摄影轨迹编号
    public void setSaveTrackBean(SaveLocationBean saveTrackBean) {
        this.saveTrackBean = saveTrackBean;
    }

    /**
     * Kept separate from saveTrackBean; setting one never changes the other.
     */
    public void setSaveTrackBean1(SaveLocationBean saveTrackBean1) {
        this.saveTrackBean1 = saveTrackBean1;
    }

    public SaveLocationBean getSaveTrackBean1() {
        return saveTrackBean1;
    }

    public SaveLocationBean getSaveTrackBean() {
        return saveTrackBean;
    }

    //轨迹回放, 轨迹展示ShareTrackLookBean
    public ShareTrackLookBean getShareTrackLookBean() {
        return shareTrackLookBean;
    }

    public void setShareTrackLookBean(ShareTrackLookBean shareTrackLookBean) {
        this.shareTrackLookBean = shareTrackLookBean;
    }

    //设置最终选中的NearbyImageBean
    public void setSaveImageList(List<NearbyImageBean> saveImageList) {
        // Stores the reference as given. ShareHomeImageMoreActivity reads it and closes itself
        // when it is null.
        this.saveImageList = saveImageList;
    }

    public List<NearbyImageBean> getSaveImageList() {
        return saveImageList;
    }
}
