/*
 * Shows the user's photos as thumbnail markers on a Huawei map, with two filter modes: a type mode
 * (tab 0) filtered by picture type, upload batch, distance, region and shot date, and a
 * custom-label mode (tab 1) filtered by label, date, distance and province. The host feeds photos
 * through showPic and then loadPicDone. They accumulate in allList, and getScreeningPic re-filters
 * them into picList, which showPicMap draws. Some filter changes ask the host to reload through
 * onSelectListener.onConfig and read the filters back via the getters, while others re-filter
 * locally. Picking a distance, region or upload batch clears the other filters. setHuaWeiMap must
 * run before any filter or display path, because most of them call methods on aMap directly.
 */
package com.garvonor.wheretogo.uinew.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.mvp.presenter.ActivityPresenter;
import com.garvonor.wheretogo.ui.ShareHomeImageMoreNewActivity;
import com.garvonor.wheretogo.ui.activity.CustomLabelActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.pop.four.OnRegionDataSetListener2;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.pop.four.RegionLevel;
import com.garvonor.wheretogo.ui.pop.four.TravelAreaDialog;
import com.garvonor.wheretogo.ui.share.ShareTrackLookCodeNewActivity;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uicom.activity.MapShareImageNewActivity;
import com.garvonor.wheretogo.uinew.BaseModeView;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareDetailsActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PermissionUtils;
import com.garvonor.wheretogo.utils.PopCommUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.common.util.DistanceCalculator;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.xkzhangsan.time.formatter.DateTimeFormatterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Every clickable child of the page, in both modes, is routed to the single onClick dispatcher
 * below.
 */
public class EatPlayView2 extends BaseModeView implements View.OnClickListener {

    private final Activity activity;
    private final View view;
    /**
     * Host callbacks: onConfig asks the host to reload photos for the current filters, onIndex
     * forwards the upload-menu choice, and searchType forwards the gallery type picked when
     * creating a picture set.
     */
    private final OnTravelListenerImpl<Object> onSelectListener;
    /**
     * Stays null until setHuaWeiMap; clearCachePic is the only method that checks it for null.
     */
    private HuaweiMap aMap;
    private ImageView iv_sector_menu;
    private TextView tab_name, tab_all, tab_bjdh, tab_msxc, tab_dkln, tab_rw, tab_fj, tab_custom_tags,
            btn_all_count, btn_dh_count, btn_ms_count, btn_dk_count, btn_rw_count, btn_fj_count;
    private LinearLayout lin_tab_one, lin_custom_tag, map_layout, lin_time1;
    private HorizontalScrollView lin_type_1, lin_type_2;
    private TextView tv_custom_tag, tv_distance_1, tv_distance_2, tv_city_1, tv_city_2, tv_upload;
    private TextView tv_time_1, tv_time_2;
    private TextView tv_custom;
    /**
     * 0 is the type mode and 1 is the custom-label mode; setTab ignores calls while this is 1, and
     * several handlers branch on it to choose host reload versus local filtering.
     */
    public int tab = 0;
    /**
     * Labels matched by index with getNewDistance, so position 2 ("100km") becomes a 100 km
     * radius; the two must stay in the same order.
     */
    private final String[] DISTANCE_DATE = {"15km", "50km", "100km", "300km"};
    /**
     * Every photo received for the current query, unfiltered; picList holds the filtered subset
     * that is drawn and shared.
     */
    private List<NearbyImageBean> allList;
    private List<NearbyImageBean> picList = new ArrayList<>();// 筛选之后的数据
    /**
     * Counts drawn photos with a non-zero latitude, accumulated across showPicMap calls until
     * clearCachePic resets it; loadPicDone uses 0 to detect that nothing could be placed.
     */
    private int locPicNum;// 有定位的图片数量
    /**
     * Region filter id, empty when none; its length selects the matched field in customTags and
     * addPic: 3 for country, 5 for province, 7 for city and 12 for shooting location.
     */
    private String locId = "";
    /**
     * Radius in kilometres from the current location; 0 means no distance filter.
     */
    private int distance = 0;
    /**
     * Start and stop of a date range in "yyyy-MM-dd HH:mm:ss" form; both stay empty when a year or
     * no date filter is chosen.
     */
    private String startTime = "";
    private String stopTime = "";
    /**
     * Province menu for custom-label mode, kept parallel with provinceIds; index 0 is "全部" paired
     * with an empty id, which means no region.
     */
    private String[] provinces;
    /**
     * Label names parallel with labelIdCustomList, so a menu position indexes both.
     */
    private String[] labelCustom;
    /**
     * Range of the selected upload batch, read by the host; empty when no batch is selected.
     */
    public String startTimeUpload = "";
    public String stopTimeUpload = "";
    /**
     * 0 means all types, 28, 29, 30, 1 and 25 come from the type tabs, and 31 is the custom-label
     * mode.
     */
    private int picType = 0;
    private List<String> provinceIds = new ArrayList<>();
    private String picLabel;
    private final List<String> labelIdCustomList = new ArrayList<>();
    /**
     * Updated by the camera listener so the delayed refit in showPicMap can check how far the
     * first fit zoomed out.
     */
    private float zoom;
    /**
     * Date menu entries built by screeningTime; null until that has run, which hides the date
     * menu.
     */
    private String[] years;
    /**
     * Year chosen from the date menu, or 0 when a day range or no date filter is active.
     */
    private int year;
    /**
     * Upload menu labels, parallel with uploadTimeList so the chosen position indexes the bean.
     */
    private String[] uploadTimeArray;
    private List<NearbyImageBean> uploadTimeList = new ArrayList<>();
    /**
     * The batch flagged isDefaultSelect == 1; defaultView and setOneTab(0) read its name, so
     * setDefaultUpload must have found one first.
     */
    public NearbyImageBean cacheBean;
    private boolean noClearCache;

    /**
     * Binds the widgets immediately; the map arrives later through setHuaWeiMap.
     */
    public EatPlayView2(Activity activity, View view, ActivityPresenter presenster, OnTravelListenerImpl<Object> onSelectListener) {
        super(activity, view);
        this.activity = activity;
        this.view = view;
        this.onSelectListener = onSelectListener;
        initView();
    }

    /**
     * Besides storing the map, keeps zoom current on every camera change for the China refit in
     * showPicMap.
     */
    public void setHuaWeiMap(HuaweiMap aMap) {
        this.aMap = aMap;
        aMap.setOnCameraChangeListener(cameraPosition -> zoom = cameraPosition.zoom);
    }

    /**
     * Recreates both lists and binds the widgets; the distance, city and time labels of both
     * modes, plus their "_tag" captions, all go to the same click handler.
     */
    private void initView() {
        allList = new ArrayList<>();
        picList = new ArrayList<>();

        setUserInfo(view);
        iv_sector_menu = view.findViewById(R.id.iv_sector_menu);
        iv_sector_menu.setOnClickListener(this);
        tab_name = view.findViewById(R.id.tab_name);
        tab_all = view.findViewById(R.id.tab_all);
        tab_bjdh = view.findViewById(R.id.tab_bjdh);
        tab_msxc = view.findViewById(R.id.tab_msxc);
        tab_dkln = view.findViewById(R.id.tab_dkln);
        tab_rw = view.findViewById(R.id.tab_rw);
        tab_fj = view.findViewById(R.id.tab_fj);
        btn_all_count = view.findViewById(R.id.btn_all_count);
        btn_dh_count = view.findViewById(R.id.btn_dh_count);
        btn_ms_count = view.findViewById(R.id.btn_ms_count);
        btn_dk_count = view.findViewById(R.id.btn_dk_count);
        btn_rw_count = view.findViewById(R.id.btn_rw_count);
        btn_fj_count = view.findViewById(R.id.btn_fj_count);
        tab_custom_tags = view.findViewById(R.id.tab_custom_tags);
        map_layout = view.findViewById(R.id.map_layout);
        lin_time1 = view.findViewById(R.id.lin_time1);

        tab_all.setOnClickListener(this);
        tab_bjdh.setOnClickListener(this);
        tab_msxc.setOnClickListener(this);
        tab_dkln.setOnClickListener(this);
        tab_rw.setOnClickListener(this);
        tab_fj.setOnClickListener(this);
        tab_custom_tags.setOnClickListener(this);
        tab_name.setOnClickListener(this);
        lin_tab_one = view.findViewById(R.id.lin_tab_one);
        lin_custom_tag = view.findViewById(R.id.lin_custom_tag);
        lin_type_1 = view.findViewById(R.id.lin_type_1);
        lin_type_2 = view.findViewById(R.id.lin_type_2);
        tv_custom_tag = view.findViewById(R.id.tv_custom_tag);

        tv_distance_1 = view.findViewById(R.id.tv_distance_1);
        tv_distance_2 = view.findViewById(R.id.tv_distance_2);
        tv_city_1 = view.findViewById(R.id.tv_city_1);
        tv_city_2 = view.findViewById(R.id.tv_city_2);
        tv_time_1 = view.findViewById(R.id.tv_time_1);
        tv_time_2 = view.findViewById(R.id.tv_time_2);
        tv_custom = view.findViewById(R.id.tv_custom);
        tv_upload = view.findViewById(R.id.tv_upload);


        tv_distance_1.setOnClickListener(this);
        tv_distance_2.setOnClickListener(this);
        tv_city_1.setOnClickListener(this);
        tv_city_2.setOnClickListener(this);
        tv_time_1.setOnClickListener(this);
        tv_time_2.setOnClickListener(this);
        tv_custom.setOnClickListener(this);
        tv_custom_tag.setOnClickListener(this);
        tv_upload.setOnClickListener(this);

        view.findViewById(R.id.tv_upload_tag).setOnClickListener(this);
        view.findViewById(R.id.tv_distance_1_tag).setOnClickListener(this);
        view.findViewById(R.id.tv_distance_2_tag).setOnClickListener(this);
        view.findViewById(R.id.tv_city_1_tag).setOnClickListener(this);
        view.findViewById(R.id.tv_city_2_tag).setOnClickListener(this);
        view.findViewById(R.id.tv_time_1_tag).setOnClickListener(this);
        view.findViewById(R.id.tv_time_2_tag).setOnClickListener(this);
        view.findViewById(R.id.iv_mine_share).setOnClickListener(this);
        view.findViewById(R.id.tv_create_pic).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Type tabs re-filter allList locally through setTab; the distance, region and upload
        // menus may instead ask the host to reload.
        switch (v.getId()) {
            case R.id.tab_dkln:// 打卡攻略
                setTab(30);
                break;
            case R.id.tab_fj:// 附近图片
                setTab(1);
                break;
            case R.id.tab_rw:// 任务图片
                setTab(25);
                break;
            // Before switching to a type, a one-time hint is shown; its key joins the app version
            // name with a suffix.
            case R.id.tab_msxc:// 美食地图
                PopCommUtils.showAppMsgOneHint(activity, SysUtil.getVersionName(activity) + "msxc", "“美食地图”如何玩？",
                        "(1)喜爱的餐厅、酒店饭店、或者特色小吃，\n" +
                        "拍照上传，逐渐形成自己的美食地图；\n" +
                        "⑵聚餐时点选页面照片分享、微信发送朋友，\n" +
                        "朋友长按识别照片二维码，可导航前来…；\n" +
                        "⑶居住城市或旅游过的省/地市、页面的一组美食照片一并发送朋友，朋友可品尝您推荐的美食。");
                setTab(29);
                break;
            case R.id.tab_bjdh:// 便捷导航
                PopCommUtils.showAppMsgOneHint(activity, SysUtil.getVersionName(activity) + "bjdh", "“导航点”如何玩？",
                        "(1)建筑、大门口、停车场、咖啡酒吧、\n" +
                        "或饭店酒店等，拍照上传；\n" +
                        "(2)点选页面照片分享，微信发送朋友；\n" +
                        "(3)朋友长按识别照片二维码，可导航前来…");
                setTab(28);
                break;
            case R.id.tab_all:// 全部
                setTab(0);
                break;
            case R.id.tv_custom:// 新建自定义
                activity.startActivity(new Intent(activity, CustomLabelActivity.class));
                break;
            case R.id.tv_custom_tag:// 自定义标签
                // The menu is offered only after setLabelsCustom has loaded at least one label;
                // otherwise an explanation is shown.
                if (labelCustom != null && labelCustom.length > 0) {
                    new XPopup.Builder(activity)
                            .maxHeight(1200)
                            .hasShadowBg(false) // 去掉半透明背景
                            .isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter) // 使用弹窗动画
                            .atView(tv_custom_tag)
                            .popupPosition(PopupPosition.Bottom)
                            .asAttachList(labelCustom, null, (position, text) -> {
                                // Clears distance, region, upload and date before switching
                                // labels, then asks the host to reload for the new label and saves
                                // "name,id", which setOneTab(1) later splits on the comma.
                                twoTabDefault();
                                iv_sector_menu.setVisibility(View.VISIBLE);

                                tv_custom_tag.setText(text);
                                picLabel = labelIdCustomList.get(position);
                                onSelectListener.onConfig();
                                StorageUtil.saveSetting(activity, "selection_labels", text + "," + picLabel);
                            }, 0, R.layout.item_xpop)
                            .show();
                } else {
                    PopUtils.newIntence().showAppMsg(activity, "您尚未设置自定义标签。\n\n自定义标签，\n可以是一次旅行图集，\n可以是一组特定意义图片，\n可以是父母、儿女的特定图片集…\n\n" +
                            "选中自定义标签页面，\n上传图片时自动设置为对应标签…");
                }
                break;
            case R.id.tv_distance_1_tag:
            case R.id.tv_distance_1:
            case R.id.tv_distance_2_tag:
            case R.id.tv_distance_2:
                // A distance needs a location fix, so permission is requested first; on grant
                // goDistance runs, and a denial leaves everything unchanged.
                if (SysUtil.isLoc(activity)) {
                    goDistance();
                } else {
                    SysUtil.locPermission(activity, new PermissionUtils.IPermissionIml() {
                        @Override
                        public void success(int code) {
                            goDistance();
                        }

                        @Override
                        public void onFailed(int code) {

                        }
                    });
                }
                break;
            case R.id.tv_city_1_tag:
            case R.id.tv_city_1:
            case R.id.tv_city_2_tag:
            case R.id.tv_city_2:
                if (ToolUtils.isNets(activity)) {
                    showAreaDialog();
                }
                break;
            case R.id.tv_time_1_tag:
            case R.id.tv_time_1:
            case R.id.tv_time_2_tag:
            case R.id.tv_time_2:
                // The menu is anchored under whichever date label the current mode shows.
                TextView textView = tab == 0 ? tv_time_1 : tv_time_2;
                // years stays null until screeningTime has run, so no date menu appears before the
                // first load.
                if (NetworkUtils.isNetworkConnected(activity) && years != null) {
                    new XPopup.Builder(activity)
                            .maxHeight(1200)
                            .hasShadowBg(false) // 去掉半透明背景
                            .isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter) // 使用弹窗动画
                            .atView(textView)
                            .popupPosition(PopupPosition.Bottom)
                            .asAttachList(years, null, (position, text) -> {
                                // "7 天" starts six days back at 00:00:00 and ends today at
                                // 23:59:59, covering seven calendar days including today; "15 天"
                                // covers fifteen the same way. Any other entry is parsed into
                                // year.
                                startTime = "";
                                stopTime = "";
                                year = 0;
                                if (text.equals("7 天")) {
                                    startTime = TimeUtil.getEndTimes(-6) + " 00:00:00";
                                    stopTime = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59";
                                } else if (text.equals("15 天")) {
                                    startTime = TimeUtil.getEndTimes(-14) + " 00:00:00";
                                    stopTime = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59";
                                } else {
                                    year = ToolUtils.getIntValue(text);
                                }
                                // The range picker returns early, so the labels and fields change
                                // only when the picker delivers a start and stop day, and its
                                // callback filters on its own.
                                if (text.equals("时间区间")) {
                                    showTimeScreen(activity, -6, "", new OnSelectListenerImpl() {
                                        @Override
                                        public void onChoseData(String startTime, String stopTime) {
                                            tv_time_1.setText(TimeUtil.getTimes(startTime, "yyyy-MM-dd", "MM-dd") + " 至 " + TimeUtil.getTimes(stopTime, "yyyy-MM-dd", "MM-dd"));
                                            tv_time_2.setText(TimeUtil.getTimes(startTime, "yyyy-MM-dd", "MM-dd") + " 至 " + TimeUtil.getTimes(stopTime, "yyyy-MM-dd", "MM-dd"));
                                            EatPlayView2.this.startTime = startTime + " 00:00:00";
                                            EatPlayView2.this.stopTime = stopTime + " 23:59:59";
                                            getScreeningPic();
                                        }
                                    });
                                    return;
                                }
                                // A preset date clears the distance and region filters and then
                                // filters allList locally without a host reload.
                                tv_time_1.setText(text);
                                tv_time_2.setText(text);
                                tv_distance_1.setText("不限");
                                tv_distance_2.setText("不限");
                                distance = 0;
                                tv_city_1.setText("全部");
                                tv_city_2.setText("全部");
                                locId = "";
                                getScreeningPic();
                            }, 0, R.layout.item_xpop)
                            .show();
                } else {
                    com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "无手机信号或Wifi，请稍后再试");
                }
                break;
            case R.id.tv_upload_tag:
            case R.id.tv_upload:
                // Selecting the batch whose start time is already active does nothing; any other
                // batch clears the date, region and distance filters.
                if (uploadTimeArray != null && uploadTimeArray.length > 0) {
                    new XPopup.Builder(activity)
                            .maxHeight(1200)
                            .hasShadowBg(false) // 去掉半透明背景
                            .isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter) // 使用弹窗动画
                            .atView(tv_upload)
                            .popupPosition(PopupPosition.Bottom)
                            .asAttachList(uploadTimeArray, null, (position, text) -> {
                                NearbyImageBean imageBean = uploadTimeList.get(position);
                                if (startTimeUpload.equals(imageBean.getStartTime())) {
                                    return;
                                }
                                remakeTime();
                                tv_city_1.setText("全部");
                                tv_city_2.setText("全部");
                                locId = "";
                                tv_distance_1.setText("不限");
                                tv_distance_2.setText("不限");
                                distance = 0;
                                // setTab(-1) resets the type to all without filtering, because the
                                // host reload triggered by onConfig brings the new batch's photos.
                                setSelect(tv_upload);
                                setTab(-1);
                                tv_upload.setText(imageBean.getName());
                                startTimeUpload = ToolUtils.getString(imageBean.getStartTime());
                                stopTimeUpload = ToolUtils.getString(imageBean.getStopTime());
                                onSelectListener.onConfig();
                            }, 0, R.layout.item_xpop)
                            .show();
                }
                break;
            case R.id.tab_name:// 一个层级tab
                setOneTab(0);
                break;
            case R.id.tab_custom_tags:// 两个层级tab
                setOneTab(1);
                break;
            case R.id.iv_mine_share:
                // Sharing needs a network, at least 6 pictures and, above 360, the user's
                // confirmation before sharePic runs.
                if (isNet()) {
                    if (picList.size() < 6) {
                        ToastUtils.show("无图片或图片不足6张，不得页面整体分享…");
                        return;
                    }
                    if (picList.size() > 360) {
                        PopCommUtils.showNormalDialog(activity, "提示", "页面图片" + picList.size() + "张，仅允许分享最多360张(以上传时间为准)。", "放弃分享", "继续分享", new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                sharePic();
                            }
                        });
                    } else
                        sharePic();
                }
                break;
            case R.id.iv_sector_menu:
                String hint;
                // Outside custom-label mode the hint also lists the built-in type labels.
                if (picType != 31) {
                    hint = "已上传图片，\n可通过“首页-我的图片-图片编辑设置”设置其为\n“导航点”、“美食地图”、“打卡”标签，以及自定义标签…";
                } else {
                    hint = "已上传图片，\n可通过“首页-我的图片-图片编辑设置”设置其自定义标签…";
                }
                PopUtils.newIntence().selectPicForNew(activity, hint, new OnSelectListenerImpl() {
                    @Override
                    public void onIndex(int position) {
                        // Menu position 0 is forwarded to the host as onIndex(1) and position 1 as
                        // onIndex(2), only when limit() allows it.
                        if (limit()) {
                            if (position == 0) {
                                onSelectListener.onIndex(1);
                            } else if (position == 1) {
                                onSelectListener.onIndex(2);
                            }
                        }
                    }
                });
                break;
            case R.id.tv_create_pic:// 生成图片集
                // A picture set needs at least 3 pictures; the chosen bean opens the details
                // screen together with the current picList.
                if (picList.size() < 3) {
                    com.garvonor.wheretogo.utils.ToastUtils.showToast("抱歉！不能生成图集。\n生成图片集时，图片数量不得少于3张…");
                } else {
                    PopUtils.newIntence().createMyPicPop(activity, new OnSelectListenerImpl<String>() {
                        @Override
                        public void onConfig(String type) {
                            onSelectListener.searchType(type);
                        }
                    }, new OnSelectListenerImpl<NearbyImageBean>() {
                        @Override
                        public void onConfig(NearbyImageBean imageBean) {
                            PicsShareDetailsActivity.startActivityAddPic(activity, imageBean, getPicList());
                        }
                    });
                }
                break;
        }
    }

    /**
     * Starts a location request, then offers the radii under the current mode's distance label.
     */
    private void goDistance() {
        AliMapLocation.getSingleton().startLocationTime(10);
        TextView textView = tab == 0 ? tv_distance_1 : tv_distance_2;
        if (ToolUtils.isNets(activity)) {
            new XPopup.Builder(activity)
                    .maxHeight(1200)
                    .hasShadowBg(false) // 去掉半透明背景
                    .isDestroyOnDismiss(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter) // 使用弹窗动画
                    .atView(textView)
                    .popupPosition(PopupPosition.Bottom)
                    .asAttachList(DISTANCE_DATE, null, (position, text) -> {
                        // A latitude of 0 is treated as no fix, so the choice is rejected before
                        // any filter changes.
                        if (AliMapLocation.latitude == 0) {
                            ToastUtils.show("难以定位，无法显示附近图片…");
                            return;
                        }
                        // The date, upload and region filters are cleared and the labels updated
                        // even when the same radius is picked again; only the reload is skipped in
                        // that case.
                        setSelect(tv_distance_1);
                        remakeTime();
                        startTimeUpload = "";
                        stopTimeUpload = "";
                        tv_upload.setText("不限");
                        tv_city_1.setText("全部");
                        tv_city_2.setText("全部");
                        locId = "";
                        tv_distance_1.setText(text);
                        tv_distance_2.setText(text);
                        int newDistance = getNewDistance(position);
                        if (newDistance == distance) {
                            return;
                        }
                        // setTab(-1) runs before distance is updated, so its nearbyMap call uses
                        // the old radius; the calls below recenter the map and pass the new
                        // radius.
                        setTab(-1);
                        distance = newDistance;
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude())));
                        MapUtlis.nearbyMap(aMap, distance);
                        // Type mode asks the host to reload for the radius, while custom-label
                        // mode filters the loaded photos locally.
                        if (tab == 0) {
                            onSelectListener.onConfig();
                        } else {
                            getScreeningPic();
                        }
                    }, 0, R.layout.item_xpop)
                    .show();
        }
    }

    /**
     * Only one of the type-mode upload, distance and city labels is highlighted at a time; the
     * others return to the default colour.
     */
    private void setSelect(TextView textView) {
        tv_upload.setTextColor(activity.getColor(R.color.color_333333));
        tv_distance_1.setTextColor(activity.getColor(R.color.color_333333));
        tv_city_1.setTextColor(activity.getColor(R.color.color_333333));
        textView.setTextColor(activity.getColor(R.color.reads));
    }

    /**
     * Restores type mode with the default upload batch and all types, then asks the host to
     * reload.
     */
    public void defaultView() {
        oneTabDefault();
        twoTabDefault();

        lin_time1.setVisibility(View.VISIBLE);
        tab_name.setTextColor(ToolUtils.showColor(activity, R.color.read));
        tab_custom_tags.setTextColor(ToolUtils.showColor(activity, R.color.app_color_new1));
        lin_tab_one.setVisibility(View.VISIBLE);
        lin_type_1.setVisibility(View.VISIBLE);
        lin_type_2.setVisibility(View.GONE);
        tv_upload.setText(cacheBean.getName());
        startTimeUpload = ToolUtils.getString(cacheBean.getStartTime());
        stopTimeUpload = ToolUtils.getString(cacheBean.getStopTime());
        setTab(-1);
        onSelectListener.onConfig();
    }

    /**
     * Leaves the upload fields untouched when no default batch exists, because setDefaultUpload
     * only writes on a match.
     */
    private void oneTabDefault() {
        tab = 0;
        setSelect(tv_upload);
        setDefaultUpload();
    }

    /**
     * Clears every filter except type and label: distance, upload, region and date.
     */
    private void twoTabDefault() {
        tv_distance_1.setText("不限");
        tv_distance_2.setText("不限");
        distance = 0;
        startTimeUpload = "";
        stopTimeUpload = "";
        tv_upload.setText("不限");
        tv_city_1.setText("全部");
        tv_city_2.setText("全部");
        locId = "";
        remakeTime();
    }

    /**
     * Hides both mode rows first and then shows only the chosen mode's widgets; nothing changes
     * without a network.
     */
    private void setOneTab(int type) {
        if (!isNet()) {
            return;
        }
        map_layout.setVisibility(View.VISIBLE);
        tab = type;
        lin_tab_one.setVisibility(View.GONE);
        lin_custom_tag.setVisibility(View.GONE);
        tv_custom.setVisibility(View.GONE);
        remakeTime();
        // With tab already 0, setTab(-1) resets the type to all without filtering, and the host
        // reload brings the default batch's photos.
        if (type == 0) {
            oneTabDefault();

            lin_time1.setVisibility(View.VISIBLE);
            tab_name.setTextColor(ToolUtils.showColor(activity, R.color.read));
            tab_custom_tags.setTextColor(ToolUtils.showColor(activity, R.color.app_color_new1));
            lin_tab_one.setVisibility(View.VISIBLE);
            lin_type_1.setVisibility(View.VISIBLE);
            lin_type_2.setVisibility(View.GONE);
            setTab(-1);
            locId = "";
            tv_city_1.setText("全部");
            tv_city_2.setText("全部");
            tv_distance_1.setText("不限");
            tv_distance_2.setText("不限");
            distance = 0;
            tv_upload.setText(cacheBean.getName());
            startTimeUpload = ToolUtils.getString(cacheBean.getStartTime());
            stopTimeUpload = ToolUtils.getString(cacheBean.getStopTime());
            onSelectListener.onConfig();
        }
        // picType is set directly because setTab returns early once tab is 1.
        if (type == 1) {
            twoTabDefault();
            picType = 31;// 自定义标签
            tab_name.setTextColor(ToolUtils.showColor(activity, R.color.app_color_new1));
            tab_custom_tags.setTextColor(ToolUtils.showColor(activity, R.color.read));
            lin_custom_tag.setVisibility(View.VISIBLE);
            tv_custom.setVisibility(View.VISIBLE);

            lin_time1.setVisibility(View.GONE);
            lin_type_1.setVisibility(View.GONE);
            lin_type_2.setVisibility(View.VISIBLE);
            // Restores the saved label only if its id is still among the current labels. For
            // example, a saved "A,7" with ids [3, 7] is restored, while ids [3] make defaultLabel
            // pick index 0.
            if (labelCustom != null && labelCustom.length > 0) {
                String setting = StorageUtil.getSetting(activity, "selection_labels");
                if (!TextUtils.isEmpty(setting)) {
                    String[] split = setting.split(",");
                    String name = split[0];
                    String id = split[1];
                    boolean b = false;
                    for (String labelId : labelIdCustomList) {
                        if (labelId.equals(id)) {
                            b = true;
                            break;
                        }
                    }
                    if (!b) {
                        defaultLabel();
                    } else {
                        tv_custom_tag.setText(name);
                        picLabel = id;
                        iv_sector_menu.setVisibility(View.VISIBLE);
                    }
                } else {
                    defaultLabel();
                }
                onSelectListener.onConfig();
            } else {
                iv_sector_menu.setVisibility(View.GONE);
                initMapBuilder();
                aMap.moveCamera(CameraUpdateFactory.zoomTo(3.5f));
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(33.856753, 105.919199)));
                PopUtils.newIntence().showAppMsg(activity, "您尚未设置自定义标签。\n\n自定义标签，\n可以是一次旅行图集，\n可以是一组特定意义图片，\n可以是父母、儿女的特定图片集…\n\n选中自定义标签页面，\n上传图片时自动设置为对应标签…");
            }
        }
    }

    /**
     * Highlights one tab and sets picType; -1 highlights the all tab and sets 0, but skips
     * getScreeningPic so the caller can reload or filter itself.
     */
    private void setTab(int type) {
        if (tab == 1) return;
        tab_all.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tab_bjdh.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tab_msxc.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tab_dkln.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tab_fj.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tab_rw.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        if (type == 0 || type == -1) {
            tab_all.setTextColor(ToolUtils.showColor(activity, R.color.read));
        }
        if (type == 28) {
            tab_bjdh.setTextColor(ToolUtils.showColor(activity, R.color.read));
        }
        if (type == 29) {
            tab_msxc.setTextColor(ToolUtils.showColor(activity, R.color.read));
        }
        if (type == 30) {
            tab_dkln.setTextColor(ToolUtils.showColor(activity, R.color.read));
        }
        if (type == 1) {
            tab_fj.setTextColor(ToolUtils.showColor(activity, R.color.read));
        }
        if (type == 25) {
            tab_rw.setTextColor(ToolUtils.showColor(activity, R.color.read));
        }
        this.picType = type == -1 ? 0 : type;
        iv_sector_menu.setVisibility(View.VISIBLE);
        remakeTime();
        MapUtlis.nearbyMap(aMap, distance);
        if (type != -1) {
            getScreeningPic();
        }
    }

    /**
     * Requires at least one label, because it reads index 0 of both parallel lists.
     */
    private void defaultLabel() {
        tv_custom_tag.setText(labelCustom[0]);
        picLabel = labelIdCustomList.get(0);
        iv_sector_menu.setVisibility(View.VISIBLE);
        StorageUtil.saveSetting(activity, "selection_labels", labelCustom[0] + "," + picLabel);
    }

    private void remakeTime() {
        startTime = "";
        stopTime = "";
        year = 0;
        tv_time_1.setText("全部");
        tv_time_2.setText("全部");
    }

    /**
     * Returns the same list object that clearCachePic empties and refills, not a snapshot.
     */
    public List<NearbyImageBean> getPicList() {
        return picList;
    }


    /**
     * Must run before a fresh load, because showPic appends to allList rather than replacing it.
     */
    public void initMapBuilder() {
        allList.clear();
        clearCachePic();
    }

    /**
     * 清空图片
     */
    public void clearCachePic() {
        // Removes every marker and resets the drawn list and the located count, but keeps allList
        // for re-filtering.
        if (aMap != null) {
            aMap.clear();
        }
        picList.clear();
        locPicNum = 0;
    }


    /**
     * 布置地图
     */
    public void showPic(List<NearbyImageBean> list) {
        // allList keeps every item. In type mode with a type selected, only items whose type id
        // parses to picType reach picList; for example, picType 29 keeps an item with type id
        // "29". The year menu is then rebuilt from the filtered picList.
        allList.addAll(list);
        if (tab == 0 && picType != 0) {
            List<NearbyImageBean> tmpList = new ArrayList<>();
            for (NearbyImageBean item : list) {
                if (ToolUtils.getIntValue(item.getPicTypeId()) == picType) {
                    tmpList.add(item);
                }
            }
            picList.addAll(tmpList);
            showPicMap(tmpList);
            screeningTime(picList);
        } else {
            picList.addAll(list);
            showPicMap(list);
        }
    }

    private void showPicMap(List<NearbyImageBean> list) {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();// 存放所有点的经纬度
        LatLngBounds.Builder chineseBounds = new LatLngBounds.Builder();// 存放国内点的经纬度
        int num = 0;
        int chineseNum = 0;
        for (NearbyImageBean bean : list) {
            // Items without a latitude are not drawn but stay in picList, so they are still
            // counted and shared.
            if (bean.getLatitude() == 0) continue;
            num++;
            locPicNum++;
            // 定义Marker坐标点
            LatLng point = new LatLng(bean.getLatitude(), bean.getLongitude());
            bounds.include(point);// 把所有点都include进去（LatLng类型）
            if (isInChina(bean.getLatitude(), bean.getLongitude())) {
                chineseBounds.include(point);// 只include国内的点
                chineseNum++;
            }
            View customMarkerView;
            // The marker layout depends on the batch size: above 50 items, above 20, or the
            // default.
            if (list.size() > 50) {
                customMarkerView = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
            } else if (list.size() > 20) {
                customMarkerView = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
            } else {
                customMarkerView = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            }
            CustomRoundAngleImageView iv_icon = customMarkerView.findViewById(R.id.iv_icon);
            // Markers are added asynchronously in the image callback, on success or failure alike,
            // so they appear after this loop returns; each bean is tagged onto its marker after
            // setType(1).
            if (!activity.isFinishing()) {
                Glide.with(activity)
                        .load("http://cdn.photos.example/imageUploadPath3" + bean.getPicPath())
                        .error(R.mipmap.morentu)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                iv_icon.setImageDrawable(resource);
                                Marker marker = aMap.addMarker(new MarkerOptions()
                                        .position(point)
                                        .draggable(false)
                                        .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(customMarkerView)))
                                );
                                bean.setType(1);
                                marker.setTag(bean);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                iv_icon.setImageDrawable(errorDrawable);
                                Marker marker = aMap.addMarker(new MarkerOptions()
                                        .position(point)
                                        .draggable(false)
                                        .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(customMarkerView)))
                                );
                                bean.setType(1);
                                marker.setTag(bean);
                            }
                        });
            }
        }
        int scrollType = 0;
        // The scroll strip gets a type-specific mode only when no region, distance or upload
        // filter is active (the upload label reads 全部 or the cleared 不限). 10 is used for all
        // types, 12 for custom labels and 11 for a single type. Otherwise it gets 0.
        if (TextUtils.isEmpty(locId) && distance == 0 && (tv_upload.getText().toString().equals("全部") || tv_upload.getText().toString().equals("不限"))) {
            if (picType == 0) {
                scrollType = 10;
            } else if (picType == 31) {
                scrollType = 12;
            } else {
                scrollType = 11;
            }
        }
        // locPicNum is accumulated across pages, while num counts only this call's located points.
        setScrollData(picList, locPicNum, scrollType);
        // With a distance filter and no region, the camera stays where goDistance put it; with no
        // located points there is nothing to fit.
        if (TextUtils.isEmpty(locId) && distance != 0) return;
        if (num == 0) return;
        // Fits all points after 500 ms. A second later, if the fitted zoom is 3.5 or lower because
        // points are spread worldwide, it refits to the points inside China only. If none of the
        // points are inside China, that refit is skipped.
        final boolean hasChinese = chineseNum > 0;
        new Handler().postDelayed(() -> {
            LatLngBounds build = bounds.build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(build, ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_THR)));
            new Handler().postDelayed(() -> {
                if (zoom <= 3.5 && hasChinese) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(chineseBounds.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_THR)));
                }
            }, 1000);
        }, 500);
    }

    /**
     * 异步加载图片完成
     */
    public void loadPicDone() {
        // Runs after all pages: it recounts the type badges and rebuilds the year menu from the
        // whole allList.
        setTypeMapId();
        screeningTime(allList);
        if (tab == 1) {
            provinceIds.clear();
            List<String> provinceAllList = new ArrayList<>();
            if (ToolUtils.isList(allList)) {
                for (NearbyImageBean item : allList) {
                    // Builds "name,id" pairs and drops duplicates. For example, the pairs A,11 /
                    // A,11 / B,22 give provinces [全部, A, B] and ids ["", 11, 22].
                    if (!(TextUtils.isEmpty(item.getProvinceName()) || TextUtils.isEmpty(item.getProvinceId())))
                        provinceAllList.add(item.getProvinceName() + "," + item.getProvinceId());
                }
            }
            List<String> provinceList = new ArrayList<>();
            List<String> collect = provinceAllList.stream().distinct().collect(Collectors.toList());
            for (String item : collect) {
                String[] split = item.split(",");
                provinceList.add(split[0]);
                provinceIds.add(split[1]);
            }
            provinceList.add(0, "全部");
            provinceIds.add(0, "");
            provinces = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                provinces[i] = provinceList.get(i);
            }
        }
        // When photos loaded but none could be placed by coordinates, they are handed to
        // emptyCoordinatesPic.
        if (ToolUtils.isList(allList) && locPicNum == 0) {
            emptyCoordinatesPic(aMap, allList, true);
        }
    }

    /**
     * Counts by the raw type id strings, so only the keys "28", "01", "29", "25" and "30" reach
     * the badges. For example, ids 28, 28, 29 and an empty id give all 4, navigation 2, food 1 and
     * 0 for the rest.
     */
    private void setTypeMapId() {
        Map<String, Integer> map = new HashMap<>();
        for (NearbyImageBean item : allList) {
            String typeId = item.getPicTypeId();
            if (!TextUtils.isEmpty(typeId)) {
                if (map.containsKey(typeId)) {
                    map.put(typeId, map.get(typeId) + 1);
                } else {
                    map.put(typeId, 1);
                }
            }
        }
        btn_all_count.setText(String.valueOf(allList.size()));
        if (map.containsKey("28")) {// 便捷导航
            btn_dh_count.setText(String.valueOf(map.get("28")));
        } else {
            btn_dh_count.setText("0");
        }
        if (map.containsKey("01")) {// 附近图片
            btn_fj_count.setText(String.valueOf(map.get("01")));
        } else {
            btn_fj_count.setText("0");
        }
        if (map.containsKey("29")) {// 美食地图
            btn_ms_count.setText(String.valueOf(map.get("29")));
        } else {
            btn_ms_count.setText("0");
        }
        if (map.containsKey("25")) {// 任务图片
            btn_rw_count.setText(String.valueOf(map.get("25")));
        } else {
            btn_rw_count.setText("0");
        }
        if (map.containsKey("30")) {// 打卡攻略
            btn_dk_count.setText(String.valueOf(map.get("30")));
        } else {
            btn_dk_count.setText("0");
        }
    }

    /**
     * Created once on first use and then reused.
     */
    private TravelAreaDialog areaDialog;
    /**
     * Last province, city or zone picked in the dialog; applied only when the dialog confirms.
     */
    public String locIdRecord = "";
    public String cityNameRecord = "";

    /**
     * An area-level pick applies immediately if its id differs from locId; higher levels are only
     * recorded until config.
     */
    public void showArea2Dialog() {
        if (areaDialog == null) {
            areaDialog = new TravelAreaDialog(activity, RegionLevel.LEVEL_FOUR);
            areaDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener2() {
                @Override
                public void setOnProvinceSelected(RegionBean provinceBean) {
                    activity.runOnUiThread(() -> {
                        locIdRecord = provinceBean.getId();
                        cityNameRecord = provinceBean.getName();
                    });
                }

                @Override
                public void setOnCitySelected(RegionBean cityBean) {
                    activity.runOnUiThread(() -> {
                        locIdRecord = cityBean.getId();
                        cityNameRecord = cityBean.getName();
                    });
                }

                @Override
                public void setOnZoneSelected(RegionBean zoneBean) {
                    activity.runOnUiThread(() -> {
                        locIdRecord = zoneBean.getId();
                        cityNameRecord = zoneBean.getName();
                    });
                }

                @Override
                public void setOnAreaSelected(RegionBean areaBean) {
                    activity.runOnUiThread(() -> {
                        if (areaBean.getId().equals(locId)) {
                            return;
                        }
                        locId = areaBean.getId();
                        setChoseCity(locId, areaBean.getName());
                    });
                }

                @Override
                public void config(int level) {
                    // Nothing is applied when no level was recorded or the recorded id equals the
                    // active region.
                    if (TextUtils.isEmpty(cityNameRecord)) {
                        return;
                    } else {
                        if (locIdRecord.equals(locId)) {
                            return;
                        }
                    }
                    locId = locIdRecord;
                    setChoseCity(locId, cityNameRecord);
                }

                @Override
                public void clear() {

                }
            });
        }
        areaDialog.showDialog();
    }

    /**
     * setTab(-1) runs before the new locId is stored; type mode then asks the host to reload,
     * while custom-label mode filters locally.
     */
    private void setChoseCity(String locId, String name) {
        remakeTime();
        setSelect(tv_city_1);
        setTab(-1);
        distance = 0;
        startTimeUpload = "";
        stopTimeUpload = "";
        tv_upload.setText("不限");
        tv_distance_1.setText("不限");
        tv_distance_2.setText("不限");
        tv_city_1.setText(name);
        tv_city_2.setText(name);
        this.locId = locId;
        if (tab == 0) {
            onSelectListener.onConfig();
        } else {
            getScreeningPic();
        }
    }

    private void showAreaDialog() {
        // Type mode uses the full region dialog; custom-label mode offers only provinces found in
        // the loaded photos, available after loadPicDone.
        if (tab == 0) {
            showArea2Dialog();
        } else {
            if (provinces == null) {
                return;
            }
            new XPopup.Builder(activity)
                    .maxHeight(1200)
                    .hasShadowBg(false) // 去掉半透明背景
                    .isDestroyOnDismiss(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter) // 使用弹窗动画
                    .atView(tv_city_2)
                    .popupPosition(PopupPosition.Bottom)
                    .asAttachList(provinces, null, (position, text) -> {
                        // Position 0 stores an empty locId, so customTags treats it as no region.
                        remakeTime();
                        distance = 0;
                        startTimeUpload = "";
                        stopTimeUpload = "";
                        tv_upload.setText("不限");
                        tv_distance_1.setText("不限");
                        tv_distance_2.setText("不限");
                        tv_city_1.setText(provinces[position]);
                        tv_city_2.setText(provinces[position]);
                        locId = provinceIds.get(position);
                        getScreeningPic();
                    }, 0, R.layout.item_xpop)
                    .show();
        }
    }

    /**
     * Menu labels use the form name【count】, and the list reference itself is kept for position
     * lookups; the default batch is then applied.
     */
    public void picCountSum(List<NearbyImageBean> uploadTimeList) {
        this.uploadTimeList = uploadTimeList;
        uploadTimeArray = new String[uploadTimeList.size()];
        for (int i = 0; i < uploadTimeList.size(); i++) {
            uploadTimeArray[i] = uploadTimeList.get(i).getName() + "【" + uploadTimeList.get(i).picCount + "】";
        }
        setDefaultUpload();
    }

    /**
     * Picks the first item flagged isDefaultSelect == 1; when none is flagged, cacheBean and the
     * upload fields are left as they were.
     */
    private void setDefaultUpload() {
        if (ToolUtils.isList(uploadTimeList)) {
            for (NearbyImageBean item : uploadTimeList) {
                if (item.isDefaultSelect == 1) {
                    cacheBean = item;
                    tv_upload.setText(item.getName());
                    startTimeUpload = ToolUtils.getString(item.getStartTime());
                    stopTimeUpload = ToolUtils.getString(item.getStopTime());
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the parallel name and id lists; if custom-label mode is showing and no labels
     * remain, the map is cleared and recentred.
     */
    public void setLabelsCustom(List<PicTypesBean> labels) {
        List<String> list = new ArrayList<>();
        labelIdCustomList.clear();
        for (PicTypesBean item : labels) {
            list.add(item.getName());
            labelIdCustomList.add(item.getId());
        }
        labelCustom = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            labelCustom[i] = list.get(i);
        }
        if (picType == 31 && labelCustom.length == 0) {
            tv_custom_tag.setText("下拉选择自定义标签");
            initMapBuilder();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(3.5f));
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(33.856753, 105.919199)));
            iv_sector_menu.setVisibility(View.GONE);
        }
    }

    public String getLocId() {
        return locId;
    }

    public int getDistance() {
        return distance;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public int getYear() {
        return year;
    }

    /**
     * The visible date label doubles as the filter state: "全部" means no date filter in newTags and
     * customTags.
     */
    public String getTv_time() {
        if (tab == 0) {
            return tv_time_1.getText().toString();
        } else {
            return tv_time_2.getText().toString();
        }
    }

    public int getPicType() {
        return picType;
    }

    /**
     * Outside custom-label mode this is empty, so the host sees no label filter.
     */
    public String getPicLabel() {
        if (picType == 31) {
            return picLabel;
        } else {
            return "";
        }
    }

    /**
     * For example, position 1 gives 50; any position outside 0 to 3 gives 0, which means no
     * distance filter.
     */
    private static int getNewDistance(int position) {
        int temp = 0;
        if (position == 0) {
            temp = 15;
        } else if (position == 1) {
            temp = 50;
        } else if (position == 2) {
            temp = 100;
        } else if (position == 3) {
            temp = 300;
        }
        return temp;
    }

    private void sharePic() {
        // All three share options collect a message first; the option at position 1 waits 500 ms,
        // requests storage permission and snapshots the map, ignoring a null bitmap.
        PopUtils.newIntence().showSharThr(activity, locPicNum, "页面\n截图分享", "图集\n三图分享", "纯二维码\n分享", new OnSelectListenerImpl<Integer>() {
            @Override
            public void onIndex(int position) {
                if (position == 1) {
                    // 分享截图图片
                    PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                        @Override
                        public void onConfig(String msg) {
                            new Handler().postDelayed(() -> {
                                PermissionUtils.requestPerssion(activity,
                                        ContantParmer.PERSSION_KEEP,
                                        9,
                                        new PermissionUtils.IPermission() {
                                            @Override
                                            public void success(int requestCode) {
                                                HuaweiMap.SnapshotReadyCallback callback = new HuaweiMap.SnapshotReadyCallback() {
                                                    @Override
                                                    public void onSnapshotReady(Bitmap bitmap) {
                                                        if (bitmap != null) {
                                                            Map<String, Object> pageMap = getShareDataMap(msg, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                                                            MapShareImageNewActivity.startActivity(activity, bitmap, pageMap);
                                                        }
                                                    }
                                                };
                                                aMap.snapshot(callback);
                                            }
                                        });
                            }, 500);
                        }
                    });
                } else if (position == 2) {
                    // 图集分享
                    PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                        @Override
                        public void onConfig(String msg) {
                            Map<String, Object> pageMap = getShareDataMap(msg, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                            ShareHomeImageMoreNewActivity.startActivity(activity, picList, pageMap);
                        }
                    });
                } else if (position == 3) {
                    // 分享图片二维码
                    PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                        @Override
                        public void onConfig(String msg) {
                            Map<String, Object> pageMap = getShareDataMap(msg, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                            ShareTrackLookCodeNewActivity.startActivity(activity, pageMap);
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears the markers and picList, refills picList from allList for the current mode, and
     * redraws. In type mode without a date filter, the year menu is rebuilt from the filtered
     * list.
     */
    private void getScreeningPic() {
        clearCachePic();
        if (tab == 0) {
            newTags();
            if (getTv_time().equals("全部")) {
                screeningTime(picList);
            }
        } else {
            customTags();
        }
        showPicMap(picList);
    }

    /**
     * Applies only the type and date filters; in type mode, distance, region and upload filters
     * reach this view through the host reload.
     */
    private void newTags() {
        for (NearbyImageBean picBean : allList) {
            if (getTv_time().equals("全部")) {
                if (picType == 0) {
                    picList.add(picBean);
                } else if (ToolUtils.getIntValue(picBean.getPicTypeId()) == picType) {
                    picList.add(picBean);
                }
                continue;
            }// 时间全部筛选
            if (TextUtils.isEmpty(picBean.picDate)) continue;
            if (getYear() != 0) {
                // A year filter matches when picDate contains that year's digits as a substring.
                if (!picBean.picDate.contains(String.valueOf(getYear()))) {
                    continue;
                }
            } else {
                // 时间区间筛选
                Date selectItemTime = DateTimeFormatterUtil.parseToDate(getStartTime(), "yyyy-MM-dd HH:mm:ss");
                Date selectItemTime2 = DateTimeFormatterUtil.parseToDate(getStopTime(), "yyyy-MM-dd HH:mm:ss");
                Date picTime = DateTimeFormatterUtil.parseToDate(picBean.picDate, "yyyy-MM-dd");
                long compareValue = picTime.getTime() - selectItemTime.getTime();
                if (compareValue < 0) continue;
                compareValue = picTime.getTime() - selectItemTime2.getTime();
                if (compareValue > 0) continue;
            }
            if (picType == 0) {
                picList.add(picBean);
            } else if (ToolUtils.getIntValue(picBean.getPicTypeId()) == picType) {
                picList.add(picBean);
            }
        }
    }

    private void customTags() {
        // With no distance, region or date filter, every loaded photo passes unchanged.
        if (getDistance() == 0 && TextUtils.isEmpty(getLocId()) && getTv_time().equals("全部")) {
            picList.addAll(allList);
            return;
        }
        for (NearbyImageBean picBean : allList) {
            if (!getTv_time().equals("全部")) {
                // 时间区间筛选
                if (TextUtils.isEmpty(picBean.picDate)) continue;
                if (getYear() != 0) {
                    if (!picBean.picDate.contains(String.valueOf(getYear()))) {
                        continue;
                    }
                } else {
                    Date selectItemTime = DateTimeFormatterUtil.parseToDate(getStartTime(), "yyyy-MM-dd HH:mm:ss");
                    Date selectItemTime2 = DateTimeFormatterUtil.parseToDate(getStopTime(), "yyyy-MM-dd HH:mm:ss");
                    Date picTime = DateTimeFormatterUtil.parseToDate(picBean.picDate, "yyyy-MM-dd");
                    long compareValue = picTime.getTime() - selectItemTime.getTime();
                    if (compareValue < 0) continue;
                    compareValue = picTime.getTime() - selectItemTime2.getTime();
                    if (compareValue > 0) continue;
                }
            }
            // With only a date filter active, items that passed the date check are added here and
            // skip the distance and region checks.
            if (!getTv_time().equals("全部")) {
                if (getDistance() == 0 && TextUtils.isEmpty(getLocId())) {
                    picList.add(picBean);
                    continue;
                }
            }
            aMap.setMyLocationEnabled(true);
            // 距离
            if (getDistance() != 0) {
                if (picBean.getLatitude() != 0) {
                    if (AliMapLocation.latitude != 0) {
                        double distance = DistanceCalculator.computeDistanceBetween(new LatLng(AliMapLocation.latitude, AliMapLocation.longitude), new LatLng(picBean.getLatitude(), picBean.getLongitude()));
                        distance = distance / 1000;
                        if (getDistance() > distance) {
                            picList.add(picBean);
                        }
                    }
                }
            }
            // 国家 省 市 区
            if (!TextUtils.isEmpty(getLocId())) {
                // The id's length selects the field to compare; ids of any other length match
                // nothing.
                String locId1 = getLocId();
                if (locId1.length() == 3 && locId1.equals(picBean.getCountryId())) {
                    picList.add(picBean);
                } else if (locId1.length() == 5 && locId1.equals(picBean.getProvinceId())) {
                    picList.add(picBean);
                } else if (locId1.length() == 7 && locId1.equals(picBean.getCityId())) {
                    picList.add(picBean);
                } else if (locId1.length() == 12 && locId1.equals(ToolUtils.getString(picBean.shootingLocationId))) {
                    picList.add(picBean);
                }
            }
        }
    }

    /**
     * Collects the distinct shot years and sorts them newest first, because the comparator swaps
     * its arguments, then puts "全部", "7 天", "15 天" and "时间区间" in front.
     */
    private void screeningTime(List<NearbyImageBean> list) {
        List<String> timeList = new ArrayList<>();
        if (ToolUtils.isList(list)) {
            for (NearbyImageBean item : list) {
                if (!TextUtils.isEmpty(item.picDate)) {
                    timeList.add(TimeUtil.getTimes(item.picDate, "yyyy-MM-dd", "yyyy"));
                }
            }
        }
        List<String> stringStream = timeList.stream().distinct().collect(Collectors.toList());
        Collections.sort(stringStream, (o2, o1) -> Integer.compare(ToolUtils.getIntValue(o1), ToolUtils.getIntValue(o2)));
        stringStream.add(0, "时间区间");
        stringStream.add(0, "15 天");
        stringStream.add(0, "7 天");
        stringStream.add(0, "全部");
        years = new String[stringStream.size()];
        for (int i = 0; i < stringStream.size(); i++) {
            years[i] = stringStream.get(i);
        }
    }

    /**
     * New uploads are put at the front of allList only if they pass the active distance or region
     * filter, or, in custom-label mode, if their label text contains the current label; then
     * everything is re-filtered.
     */
    public void addPic(List<NearbyImageBean> list) {
        for (NearbyImageBean item : list) {
            if (tab == 0) {
                if (getDistance() == 0 && TextUtils.isEmpty(locId)) {
                    allList.add(0, item);
                    continue;
                }
                // 距离
                if (getDistance() != 0) {
                    if (item.getLatitude() != 0) {
                        if (AliMapLocation.latitude != 0) {
                            double distance = DistanceCalculator.computeDistanceBetween(new LatLng(AliMapLocation.latitude, AliMapLocation.longitude), new LatLng(item.getLatitude(), item.getLongitude()));
                            distance = distance / 1000;
                            if (getDistance() > distance) {
                                allList.add(0, item);
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(getLocId())) {
                    String locId1 = getLocId();
                    if (locId1.length() == 3 && locId1.equals(item.getCountryId())) {
                        allList.add(0, item);
                    } else if (locId1.length() == 5 && locId1.equals(item.getProvinceId())) {
                        allList.add(0, item);
                    } else if (locId1.length() == 7 && locId1.equals(item.getCityId())) {
                        allList.add(0, item);
                    } else if (locId1.length() == 12 && locId1.equals(ToolUtils.getString(item.shootingLocationId))) {
                        allList.add(0, item);
                    }
                }
            }
            if (tab == 1) {
                if (ToolUtils.getString(item.picLabel).contains(getPicLabel())) {
                    allList.add(0, item);
                }
            }
        }
        getScreeningPic();
    }

    /**
     * Removes the last item with the given id, then re-filters and recounts the type badges; an
     * unknown id changes nothing.
     */
    public void delPic(int picId) {
        NearbyImageBean markerBeanNew = null;
        for (NearbyImageBean item : allList) {
            if (ToolUtils.getIntValue(item.getPicId()) == picId) {
                markerBeanNew = item;
            }
        }
        if (markerBeanNew != null) {
            allList.remove(markerBeanNew);
            getScreeningPic();
            setTypeMapId();
        }
    }
}
