/*
 * Drives the home map panel: it binds the panel's widgets, keeps the chosen mode and filters in
 * fields, asks the host listener to reload through onConfig(), and draws what the host sends back
 * as map markers, a track line and an altitude chart. `tab` holds the top-level mode (2 recent, 0
 * region, 1 nearby). `oneTab`, `twoTab`, `photographerId`, `picLabel` and `picTypeId` hold the
 * sub-filters. Pictures flow from showPic into allList, are summarized by loadPicDone, re-filtered
 * locally by getScreeningPic and drawn by showPicMap, which grows the shared bounds builders and
 * `locPicNum` that toBuilder later uses to fit the camera. clearCachePic resets that shared
 * drawing state, and setMap must supply the map before any handler that moves the camera runs.
 */
package com.garvonor.wheretogo.uinew.home;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.pop.four.OnRegionDataSetListener2;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.pop.four.RegionLevel;
import com.garvonor.wheretogo.ui.pop.four.TravelAreaDialog;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uicom.adapter.SingleOptionAdapter;
import com.garvonor.wheretogo.uinew.BaseModeView;
import com.garvonor.wheretogo.uinew.institution.bean.HometownBean;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareDetailsActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PermissionUtils;
import com.garvonor.wheretogo.utils.PopCommUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.garvonor.wheretogo.view.MediumBoldTextView;
import com.garvonor.wheretogo.view.line.ILineChartData;
import com.garvonor.wheretogo.view.line.LineChartHelper;
import com.github.mikephil.charting.charts.LineChart;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PolylineOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.xkzhangsan.time.formatter.DateTimeFormatterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A single onClick switch handles taps on every bound widget. Unqualified helpers such as isNet,
 * setUserInfo, isValidLatLong, isInChina, emptyCoordinatesPic, searchProvinces, setScrollData,
 * hideScrollView and setShooting are not declared here, so they are inherited from BaseModeView.
 */
public class GoodWorkView2 extends BaseModeView implements View.OnClickListener {
    private final Activity activity;
    private final View view;
    /**
     * Host callback. onConfig() is sent after every mode, region or filter change that needs fresh
     * data. The other methods (onIndex, setId, onTimeSelect, shootingPattern, onStrList,
     * searchType) pass single choices out without a reload.
     */
    private final OnTravelListenerImpl<Object> onSelectListener;

    /**
     * allList gathers every picture received since the last initMapBuilder. picList holds only the
     * pictures that pass the current filters and are drawn. all_1 and all_2 are copies of allList
     * taken in loadPicDone, for oneTab 0 and 1 respectively, and only while no photographer is
     * chosen. clear12ALl empties them whenever the region, day or distance changes.
     */
    private List<NearbyImageBean> allList, picList;
    public List<NearbyImageBean> all_1, all_2;
    private HuaweiMap aMap;
    /**
     * Holds the markers added by showPicMap and showShooting, so those markers can be removed one
     * by one without clearing other overlays.
     */
    private List<Marker> picMarker;

    private LinearLayout bottom_sector_menu_top, lin_picLabel, lin_altitude_figure;
    private TextView tv_city_name;
    private RecyclerView recycle_nearby, recycle_day;
    private SingleOptionAdapter nearbyAdapter, dayAdapter;
    private MediumBoldTextView tab_new, tab_city, tab_nearby;
    private TextView tv_mine_loc_name, tv_mine_loc_name_p;

    private List<NearbyImageBean> picsList;
    private LinearLayout layout_tab_two, layout_tab_jqjd, layout_tab_tpj;
    private TextView tv_application, tv_qbbq, tv_hint, tv_qbty, tv_one_pic_all, btn_two_pic_all, tv_jqjd_name, tv_tpj_teyao, tv_tpj_pic,
            btn_mtmj, btn_msmw, btn_rwfq, btn_dkln, btn_jdjq, btn_tpj, btn_all_count, btn_fj_count, btn_dk_count, btn_rw_count, btn_ms_count;
    /**
     * builder collects every located point drawn (pictures, scenic spots, track points).
     * chinaBuilder collects only the picture points that isInChina accepts. clearCachePic creates
     * both again.
     */
    private LatLngBounds.Builder builder, chinaBuilder;
    private View view_recycle;

    /**
     * tab is 2 for recent (the start value), 0 for region and 1 for nearby. It is set by
     * selectNew, selectAir and selectNearby. oneTab is 0 for all experts, 1 for all pictures, 8
     * for picture sets and 9 for scenic spots. twoTab runs 0 to 4 for the type buttons. distance
     * is the radius id taken from the nearby list.
     */
    public int tab = 2;
    public int oneTab = 0, twoTab = 0;
    public int distance = 0;


    /**
     * Parallel to picLabelListByLabelIdList: the position picked in the popup indexes the list,
     * and entry 0 is the added all-labels item with an empty id.
     */
    private String[] picLabelAppArray;
    private List<RegionBean> picLabelListByLabelIdList;


    /**
     * Views are bound right away, but aMap stays null until setMap is called. Handlers that move
     * the camera therefore need setMap to have run first.
     */
    public GoodWorkView2(Activity activity, View view, OnTravelListenerImpl<Object> onSelectListener) {
        super(activity, view);
        this.activity = activity;
        this.view = view;
        this.onSelectListener = onSelectListener;
        initView();
    }

    /**
     * The camera listener keeps `zoom` current, and toBuilder reads it after its delayed fit to
     * decide whether to narrow the view to the pictures inside China.
     */
    public void setMap(HuaweiMap aMap) {
        this.aMap = aMap;
        aMap.setOnCameraChangeListener(cameraPosition -> {
            zoom = cameraPosition.zoom; // 获取缩放级别
        });
    }

    /**
     * Stays 0 until the first camera change is reported.
     */
    private float zoom;

    /**
     * The lists are created before any listener is attached, because the adapter, checkbox and
     * loading callbacks all read or clear them.
     */
    private void initView() {
        picList = new ArrayList<>();
        allList = new ArrayList<>();
        all_1 = new ArrayList<>();
        all_2 = new ArrayList<>();
        picMarker = new ArrayList<>();

        setUserInfo(view);

        btn_two_pic_all = view.findViewById(R.id.btn_two_pic_all);
        lin_picLabel = view.findViewById(R.id.lin_picLabel);
        btn_mtmj = view.findViewById(R.id.btn_mtmj);
        btn_msmw = view.findViewById(R.id.btn_msmw);
        btn_rwfq = view.findViewById(R.id.btn_rwfq);
        btn_dkln = view.findViewById(R.id.btn_dkln);
        btn_jdjq = view.findViewById(R.id.btn_jdjq);
        btn_tpj = view.findViewById(R.id.btn_tpj);

        btn_all_count = view.findViewById(R.id.btn_all_count);
        btn_fj_count = view.findViewById(R.id.btn_fj_count);
        btn_ms_count = view.findViewById(R.id.btn_ms_count);
        btn_rw_count = view.findViewById(R.id.btn_rw_count);
        btn_dk_count = view.findViewById(R.id.btn_dk_count);

        tv_mine_loc_name_p = view.findViewById(R.id.tv_mine_loc_name_p);
        tv_mine_loc_name = view.findViewById(R.id.tv_mine_loc_name);

        tv_application = view.findViewById(R.id.tv_application);
        layout_tab_two = view.findViewById(R.id.layout_tab_two);
        layout_tab_jqjd = view.findViewById(R.id.layout_tab_jqjd);
        layout_tab_tpj = view.findViewById(R.id.layout_tab_tpj);

        tv_qbty = view.findViewById(R.id.tv_qbty);
        tv_one_pic_all = view.findViewById(R.id.tv_one_pic_all);

        tv_qbbq = view.findViewById(R.id.tv_qbbq);

        tv_jqjd_name = view.findViewById(R.id.tv_jqjd_name);

        tv_tpj_teyao = view.findViewById(R.id.tv_tpj_teyao);
        tv_tpj_pic = view.findViewById(R.id.tv_tpj_pic);


        tab_new = view.findViewById(R.id.tab_new);
        tab_city = view.findViewById(R.id.tab_city);
        tab_nearby = view.findViewById(R.id.tab_nearby);
        tv_hint = view.findViewById(R.id.tv_hint);
        tab_city.setOnClickListener(this);
        tab_new.setOnClickListener(this);
        tab_nearby.setOnClickListener(this);
        tv_application.setOnClickListener(this);
        tv_hint.setOnClickListener(this);

        tv_city_name = view.findViewById(R.id.tv_city_name);

        recycle_nearby = view.findViewById(R.id.recycle_nearby);
        recycle_day = view.findViewById(R.id.recycle_day);
        view_recycle = view.findViewById(R.id.view_recycle);
        recycle_nearby.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recycle_day.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        // The tapped item's id is parsed as the integer radius, so a non-numeric id throws
        // NumberFormatException. Tapping the radius already chosen returns early and starts no
        // reload. Otherwise the snapshots are dropped, the camera is recentered on the stored
        // location, the radius is drawn, the item is marked and a reload is requested.
        nearbyAdapter = new SingleOptionAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                CommonType data = nearbyAdapter.getChoseData(position);
                if (distance == Integer.parseInt(data.getId())) {
                    return;
                }
                clear12ALl();
                distance = Integer.parseInt(data.getId());
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude())));
                MapUtlis.nearbyMap(aMap, distance);
                nearbyAdapter.setChose(String.valueOf(distance));
                onSelectListener.onConfig();
            }
        });
        recycle_nearby.setAdapter(nearbyAdapter);
        nearbyAdapter.setData(ToolUtils.getHomeNearbyTypeList());

        // Unlike the nearby list, this one does not check for a repeated tap: choosing the same
        // day again still clears the snapshots and reloads. The value chosen here is read back
        // through getNewDay.
        dayAdapter = new SingleOptionAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                dayAdapter.setIndex(position);
                clear12ALl();
                onSelectListener.onConfig();
            }
        });
        recycle_day.setAdapter(dayAdapter);
        dayAdapter.setData(ToolUtils.getDayList());
        dayAdapter.setChose("1");//设置近一天

        bottom_sector_menu_top = view.findViewById(R.id.bottom_sector_menu_top);
        view.findViewById(R.id.iv_sector_menu).setOnClickListener(this);
        view.findViewById(R.id.iv_menu_1).setOnClickListener(this);
        view.findViewById(R.id.iv_menu_2).setOnClickListener(this);

        view.findViewById(R.id.iv_mine_share).setOnClickListener(this);
        view.findViewById(R.id.tv_create_pic).setOnClickListener(this);

        tv_mine_loc_name.setOnClickListener(this);
        tv_mine_loc_name_p.setOnClickListener(this);
        tv_city_name.setOnClickListener(this);


        btn_two_pic_all.setOnClickListener(this);
        btn_mtmj.setOnClickListener(this);
        btn_msmw.setOnClickListener(this);
        btn_rwfq.setOnClickListener(this);
        btn_dkln.setOnClickListener(this);
        btn_jdjq.setOnClickListener(this);
        btn_tpj.setOnClickListener(this);

        tv_qbty.setOnClickListener(this);
        tv_one_pic_all.setOnClickListener(this);
        tv_qbbq.setOnClickListener(this);

        tv_jqjd_name.setOnClickListener(this);

        tv_tpj_teyao.setOnClickListener(this);
        tv_tpj_pic.setOnClickListener(this);

        // The altitude chart panel starts hidden. setTrack decides whether to show it.
        lineChartHelper = new LineChartHelper((LineChart) view.findViewById(R.id.line_chart));
        lin_altitude_figure = view.findViewById(R.id.lin_altitude_figure);

        check_showName = view.findViewById(R.id.check_showName);
        // Toggling the checkbox redraws the scenic-spot markers with or without name labels, and
        // only when spots have already been loaded.
        check_showName.setOnCheckedChangeListener((compoundButton, b) -> {
            if (shootingList != null) {
                showShooting(shootingList);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The hint text depends on the active filter: mode 9 (scenic spots) gets its own text,
            // every other mode shares one.
            case R.id.tv_hint://提示
                PopUtils.newIntence().showAppMsg(activity, oneTab == 9 ? "图片的景区景点，请至“我的图片-图片编辑设置”…" : "仅显示达人的公开展示图片…");
                break;
            // The type buttons re-filter the pictures already loaded (setTwoTabView with true runs
            // getScreeningPic) instead of asking the host for new data.
            case R.id.btn_mtmj:
                setTwoTabView(btn_mtmj, true);
                break;
            case R.id.btn_msmw://美食美味
                setTwoTabView(btn_msmw, true);
                break;
            case R.id.btn_rwfq://人文风情
                setTwoTabView(btn_rwfq, true);
                break;
            case R.id.btn_dkln:
                setTwoTabView(btn_dkln, true);
                break;
            case R.id.btn_two_pic_all://全部图片
                setTwoTabView(btn_two_pic_all, true);
                break;
            // setOneTabView already calls onConfig whenever tab is not 0. The explicit call for
            // tab 0 therefore gives exactly one reload per tap in every mode.
            case R.id.btn_jdjq://景区景点
                setOneTabView(btn_jdjq);
                if (tab == 0) {
                    onSelectListener.onConfig();
                }
                break;
            case R.id.btn_tpj://图片集图片
                setOneTabView(btn_tpj);
                if (tab == 0) {
                    onSelectListener.onConfig();
                }
                break;
            // A second tap on the active option (oneTab already 1 here, or 0 for tv_qbty) opens
            // the uploader dropdown instead of resetting the filter.
            case R.id.tv_one_pic_all://全部图片
                if (oneTab != 1) {
                    setOneTabView(tv_one_pic_all);
                    if (tab == 0) {
                        onSelectListener.onConfig();
                    }
                } else {
                    showPhotographerAppArray(tv_one_pic_all);
                }
                break;
            case R.id.tv_qbty://对外图片-全部达人
                if (oneTab != 0) {
                    setOneTabView(tv_qbty);
                    if (tab == 0) {
                        onSelectListener.onConfig();
                    }
                } else {
                    showPhotographerAppArray(tv_qbty);
                }
                break;
            case R.id.tv_qbbq://自定义标签（全部标签）
                if (isNet()) {
                    showPicLabelListByLabelIdAppArray();
                }
                break;
            case R.id.tv_jqjd_name://景区景点
                if (isNet()) {
                    showShootingList();
                }
                break;
            case R.id.tv_tpj_teyao://达人特邀
                if (isNet()) {
                    showPhotographerAppArray(tv_tpj_teyao);
                }
                break;
            case R.id.tv_tpj_pic://达人图集名称
                if (isNet()) {
                    showPicsList();
                }
                break;
            case R.id.tab_new://近期
                if (isNet()) {
                    selectNew();
                }
                break;
            // Clears every overlay, zooms out to level 1 and centres on a fixed point. It then
            // drops the snapshots, switches to region mode, hides the counts and the scroll list,
            // and shows a hint popup. selectAir does not reload in region mode, so a reload
            // happens only when the popup returns type 1, 2 or 3 (each applies a preset region id,
            // name and label). Type 0 opens the area dialog, which reloads on its own.
            case R.id.tab_city://境内
                if (isNet()) {
                    aMap.clear();
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(1.0f));
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(33.856753, 105.919199)));
                    clear12ALl();
                    selectAir();
                    showHideTabCount(false);
                    hideScrollView();
                    PopCommUtils.showAirHint(activity, new OnSelectListenerImpl<Integer>() {
                        @Override
                        public void onConfig(Integer type) {
                            if (type == 0)
                                showAreaDialog();
                            if (type == 1) {
                                locId = "1010202";
                                cityName = "克拉玛依市";
                                tv_city_name.setText("中国-新疆维吾尔自治区-克拉玛依市");
                                onSelectListener.onConfig();
                            }
                            if (type == 2) {//赤峰
                                locId = "101030101001";
                                cityName = "坝上(红山军马场)";
                                tv_city_name.setText("内蒙古-赤峰市-坝上(红山军马场)");
                                onSelectListener.onConfig();
                            }
                            if (type == 3) {//青海省
                                locId = "10109";
                                cityName = "青海省";
                                tv_city_name.setText("中国-青海省");
                                onSelectListener.onConfig();
                            }
                        }
                    });
                }
                break;
            // With location permission already granted, goDistance runs at once. Otherwise
            // permission is requested: success continues into goDistance, and failure does
            // nothing.
            case R.id.tab_nearby://附近
                if (isNet()) {
                    if (SysUtil.isLoc(activity)) {
                        goDistance();
                    } else {
                        SysUtil.locPermission(activity, new PermissionUtils.IPermissionIml() {
                            @Override
                            public void success(int type) {
                                goDistance();
                            }

                            @Override
                            public void onFailed(int type) {

                            }
                        });
                    }
                }
                break;
            case R.id.tv_city_name://区域选择
                if (isNet()) {
                    showAreaDialog();
                }
                break;
            // Both labels reuse geographyBean, the value stored by the last setMineLoc call, so
            // setMineLoc must have run once before these taps. The city label chooses the city
            // level and the province label chooses the province level.
            case R.id.tv_mine_loc_name:
                setMineLoc(geographyBean, true);
                break;
            case R.id.tv_mine_loc_name_p:
                setMineLoc(geographyBean, false);
                break;
            case R.id.tv_application://达人申请
                onSelectListener.onIndex(9);
                break;
            // The sector menu toggles between shown and gone. Each menu item forwards its index to
            // the host and then closes the menu.
            case R.id.iv_sector_menu:
                if (bottom_sector_menu_top.getVisibility() == View.VISIBLE) {
                    bottom_sector_menu_top.setVisibility(View.GONE);
                } else {
                    bottom_sector_menu_top.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_menu_1:
                onSelectListener.onIndex(1);
                bottom_sector_menu_top.setVisibility(View.GONE);
                break;
            case R.id.iv_menu_2:
                onSelectListener.onIndex(2);
                bottom_sector_menu_top.setVisibility(View.GONE);
                break;
            case R.id.tv_create_pic://生成图集
                createPic();
                break;
        }
    }


    /**
     * The latitude is read right after starting location, so it reflects a position already
     * stored. A latitude of 0 is treated as no fix, and the user gets a toast instead of the
     * nearby mode.
     */
    private void goDistance() {
        AliMapLocation.getSingleton().startLocationTime(10);
        if (AliMapLocation.latitude != 0) {
            clear12ALl();
            selectNearby();
        } else {
            ToastUtils.show("难以定位，无法显示附近图片,请稍后再试…");
        }
    }

    /**
     * Only index 0 does anything. It simulates a tap on the recent tab, so the change goes through
     * onClick and its network check.
     */
    public void selectIndex(int index) {
        if (index == 0) {
            tab_new.performClick();
        }
    }

    /**
     * Resets the panel before a new load: allList is emptied, every map overlay is cleared and the
     * altitude chart is hidden.
     */
    public void initMapBuilder() {
        allList.clear();
        clearCachePic(true);
        lin_altitude_figure.setVisibility(View.GONE);
    }

    /**
     * locPicNum counts the pictures with usable coordinates that were sent to the map since the
     * last clearCachePic. hasChinaPic records whether any of them fell inside China. Both drive
     * the camera fitting.
     */
    private int locPicNum;
    private boolean hasChinaPic;

    /**
     * With true, every overlay is cleared through aMap.clear(), including tracks, spot markers and
     * drawn areas. With false, only the markers tracked in picMarker are removed and other
     * overlays stay. Both paths create the bounds builders again, empty picList and reset the
     * counters, so later drawing starts from zero.
     */
    public void clearCachePic(boolean isFullyRemoved) {
        if (isFullyRemoved) {
            if (aMap != null) {
                aMap.clear();
            }
        } else {
            for (Marker marker : picMarker) {
                marker.remove();
            }
            picMarker.clear();
        }
        builder = new LatLngBounds.Builder();
        chinaBuilder = new LatLngBounds.Builder();
        picList.clear();
        locPicNum = 0;
        hasChinaPic = false;
    }


    public void clear12ALl() {
        all_1.clear();
        all_2.clear();
    }

    // 近期
    private void selectNew() {
        // In recent mode the day list is shown and the region, picture-set and scenic-spot
        // controls are hidden. Because tab is already 2 when setOneTabView runs, that call also
        // requests a reload.
        tab = 2;

        tab_new.setTextColor(ToolUtils.showColor(activity, R.color.read));
        tab_city.setTextColor(ToolUtils.showColor(activity, R.color.app_color_new1));
        tab_nearby.setTextColor(ToolUtils.showColor(activity, R.color.app_color_new1));

        recycle_day.setVisibility(View.VISIBLE);

        btn_tpj.setVisibility(View.GONE);

        btn_jdjq.setVisibility(View.GONE);
        tv_city_name.setVisibility(View.GONE);
        recycle_nearby.setVisibility(View.GONE);
        setOneTabView(tv_one_pic_all);
    }

    // 境内
    private void selectAir() {
        // Setting tab to 0 first means setOneTabView(tv_qbty) does not call onConfig. Callers such
        // as setMineLoc and the area dialog send the reload themselves after choosing a region.
        tab = 0;
        tab_city.setTextColor(ToolUtils.showColor(activity, R.color.read));
        tab_nearby.setTextColor(ToolUtils.showColor(activity, R.color.app_color_new1));
        tab_new.setTextColor(ToolUtils.showColor(activity, R.color.app_color_new1));
        recycle_day.setVisibility(View.GONE);

        btn_tpj.setVisibility(View.VISIBLE);

        tv_city_name.setVisibility(View.VISIBLE);
        btn_jdjq.setVisibility(View.VISIBLE);
        recycle_nearby.setVisibility(View.GONE);
        view_recycle.setVisibility(View.GONE);
        setOneTabView(tv_qbty);
    }

    // 附近
    public void selectNearby() {
        // Every entry into nearby mode resets the radius to 15 and recenters the map on the stored
        // location before drawing the radius. The trailing setOneTabView triggers the reload
        // because tab is 1.
        tab = 1;
        distance = 15;
        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude())));
        MapUtlis.nearbyMap(aMap, distance);

        tab_city.setTextColor(ToolUtils.showColor(activity, R.color.app_color_new1));
        tab_new.setTextColor(ToolUtils.showColor(activity, R.color.app_color_new1));
        tab_nearby.setTextColor(ToolUtils.showColor(activity, R.color.read));
        tv_city_name.setVisibility(View.GONE);
        recycle_day.setVisibility(View.GONE);

        btn_tpj.setVisibility(View.GONE);

        btn_jdjq.setVisibility(View.VISIBLE);

        recycle_nearby.setVisibility(View.VISIBLE);
        view_recycle.setVisibility(View.VISIBLE);
        nearbyAdapter.setChose(String.valueOf(distance));

        setOneTabView(tv_qbty);
    }

    /**
     * Every call resets the first-level labels and colours, clears photographerId and picTypeId,
     * and restores the default rows. It then derives oneTab from which view was passed. For
     * example, passing btn_jdjq gives oneTab 9, hides the type row and the application link, and
     * shows the scenic-spot row. The parameter `tab` shadows the field, so the mode is read
     * through this.tab.
     */
    private void setOneTabView(TextView tab) {
        tv_qbty.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_one_pic_all.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        btn_tpj.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        btn_jdjq.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));

        tab.setTextColor(ToolUtils.showColor(activity, R.color.read));


        tv_qbty.setText("全部达人");
        tv_one_pic_all.setText("全部图片");
        photographerId = "";
        picTypeId = "0";
        layout_tab_two.setVisibility(View.VISIBLE);
        tv_application.setVisibility(View.VISIBLE);
        layout_tab_jqjd.setVisibility(View.GONE);
        layout_tab_tpj.setVisibility(View.GONE);


        if (tab == tv_qbty) {//对外图片  全部达人
            oneTab = 0;
            tv_hint.setVisibility(View.VISIBLE);
        }
        if (tab == tv_one_pic_all) {//对外图片
            oneTab = 1;
            tv_hint.setVisibility(View.GONE);
        }
        // The second-level filter is reset to all pictures here without re-filtering (false). The
        // branches below for 8 and 9 then hide that row again.
        setTwoTabView(btn_two_pic_all, false);

        if (tab == btn_tpj) {//图片集图片
            oneTab = 8;
            layout_tab_two.setVisibility(View.GONE);
            layout_tab_tpj.setVisibility(View.VISIBLE);
        }
        if (tab == btn_jdjq) {//景区景点
            oneTab = 9;
            layout_tab_two.setVisibility(View.GONE);
            layout_tab_jqjd.setVisibility(View.VISIBLE);
            tv_application.setVisibility(View.GONE);
        }

        // Region mode (this.tab 0) is skipped here, because its callers decide when to reload.
        if (this.tab != 0) {
            onSelectListener.onConfig();
        }
    }

    /**
     * Resets every type button and the custom label, then maps the tapped view to twoTab and
     * picTypeId. For example, btn_rwfq gives twoTab 3 and picTypeId "25". The label row is shown
     * only for all pictures. With isTypePic true the loaded pictures are re-filtered locally, with
     * ets 2, which leaves the count texts unchanged.
     */
    private void setTwoTabView(TextView tab, boolean isTypePic) {
        btn_two_pic_all.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        btn_mtmj.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        btn_msmw.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        btn_rwfq.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        btn_dkln.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_qbbq.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tab.setTextColor(ToolUtils.showColor(activity, R.color.read));

        lin_picLabel.setVisibility(View.GONE);
        picLabel = "";
        tv_qbbq.setText("自定标签");

        if (tab == btn_two_pic_all) {//全部图片
            twoTab = 0;
            picTypeId = "0";
            lin_picLabel.setVisibility(View.VISIBLE);
        }
        if (tab == btn_mtmj) {
            twoTab = 1;
            picTypeId = "1";
        }
        if (tab == btn_msmw) {//美食美味
            twoTab = 2;
            picTypeId = "29";
        }
        if (tab == btn_rwfq) {//人文风情
            twoTab = 3;
            picTypeId = "25";
        }
        if (tab == btn_dkln) {
            twoTab = 4;
            picTypeId = "30";
        }
        if (isTypePic) {
            getScreeningPic(true, 2);
        }
    }

    private String[] photographerAppArray;
    private List<RegionBean> photographerIdList;

    /**
     * Does nothing until setPhotographerList or screeningPhotographer has filled the array. The
     * popup position indexes photographerIdList, which is built alongside the array. Modes other
     * than 8 and 9 store the chosen id, reset the label filter and reload. Mode 8 only passes the
     * id out through setId. Mode 9 shows no popup.
     */
    private void showPhotographerAppArray(TextView textView) {
        if (photographerAppArray == null) {
            return;
        }
        if (oneTab != 8 && oneTab != 9) {//非图片集图片和景区景点
            new XPopup.Builder(activity).maxHeight(1200).hasShadowBg(false).atView(textView).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).popupPosition(PopupPosition.Bottom).isCenterHorizontal(true)//是否与中心对齐，默认false
                    .asAttachList(photographerAppArray
                            , null,
                            (position, text) -> {
                                // Keeps only the part of the entry before the first "【". An entry
                                // without that bracket is kept whole.
                                textView.setText(text.split("【")[0]);
                                photographerId = photographerIdList.get(position).getId();

                                picLabel = "";
                                tv_qbbq.setText("自定标签");
                                tv_qbbq.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
                                onSelectListener.onConfig();
                            }, 0, R.layout.item_xpop)
                    .show();
        }
        if (oneTab == 8) {
            new XPopup.Builder(activity).maxHeight(1200).hasShadowBg(false).atView(textView).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).popupPosition(PopupPosition.Bottom).isCenterHorizontal(true)//是否与中心对齐，默认false
                    .asAttachList(photographerAppArray
                            , null,
                            (position, text) -> {
                                textView.setText(text);
                                onSelectListener.setId(photographerIdList.get(position).getId());

                            }, 0, R.layout.item_xpop)
                    .show();
        }
    }

    /**
     * 图片标签
     */
    private void showPicLabelListByLabelIdAppArray() {
        if (picLabelAppArray == null) {
            return;
        }
        // Choosing a label highlights it, stores its id as picLabel and re-filters locally with
        // ets 4, which hides the count badges. Choosing the first entry sets an empty id, which
        // turns the label filter off.
        new XPopup.Builder(activity).maxHeight(1200).hasShadowBg(false).atView(tv_qbbq).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).popupPosition(PopupPosition.Bottom).isCenterHorizontal(true)//是否与中心对齐，默认false
                .asAttachList(picLabelAppArray
                        , null,
                        (position, text) -> {
                            btn_two_pic_all.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
                            tv_qbbq.setTextColor(ToolUtils.showColor(activity, R.color.read));
                            tv_qbbq.setText(text);
                            picLabel = picLabelListByLabelIdList.get(position).getId();
                            getScreeningPic(false, 4);
                        }, 0, R.layout.item_xpop)
                .show();
    }

    /**
     * 所有图片中图片标签类型
     */
    private void getPicLabel(boolean showphotographer) {
        // When the flag is true, each drawn picture's comma-separated labels are split and all of
        // them go to onStrList, duplicates included. For example, labels "a,b" and "b" give [a, b,
        // b].
        if (showphotographer) {
            List<String> pic = new ArrayList<>();
            for (NearbyImageBean bean : picList) {
                if (!TextUtils.isEmpty(bean.picLabel)) {
                    pic.addAll(Arrays.asList(bean.picLabel.split(",")));
                }
            }
            onSelectListener.onStrList(pic);
        }
    }

    public void setPhotographerList(List<RegionBean> photographed) {
        // The caller's list is modified: an all-experts entry with an empty id is inserted at
        // index 0, so position 0 in the popup clears the photographer. The array and the id list
        // share positions.
        RegionBean item = new RegionBean("全部达人", "");
        photographed.add(0, item);

        tv_tpj_teyao.setText("全部达人");
        photographerAppArray = new String[photographed.size()];
        for (int i = 0; i < photographed.size(); i++) {
            photographerAppArray[i] = photographed.get(i).getName();
        }
        photographerIdList = photographed;
    }

    private String[] shootingArray;
    private List<NearbyImageBean> shootingList;

    /**
     * 拍摄景区景点
     */
    private void showShootingList() {
        if (shootingArray == null) {
            return;
        }
        // The chosen position indexes shootingList. showShooting builds shootingArray from that
        // same list, so both stay in step.
        new XPopup.Builder(activity).maxHeight(1200).hasShadowBg(false).atView(tv_jqjd_name).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).popupPosition(PopupPosition.Bottom).isCenterHorizontal(true)//是否与中心对齐，默认false
                .asAttachList(shootingArray
                        , null,
                        (position, text) -> {
                            tv_jqjd_name.setText(text);
                            onSelectListener.onTimeSelect(shootingList.get(position).getId());
                        }, 0, R.layout.item_xpop)
                .show();
    }

    private String[] picsArray;

    /**
     * 图片集
     *
     * @param pics
     */
    public void setAtlasList(List<NearbyImageBean> pics) {
        // The label shows the first set's name, or a placeholder when ToolUtils.isList rejects the
        // list. The array and picsList share positions for showPicsList.
        if (ToolUtils.isList(pics)) {
            tv_tpj_pic.setText(pics.get(0).shareMsg);
        } else {
            tv_tpj_pic.setText("图集名称");
        }

        picsArray = new String[pics.size()];
        for (int i = 0; i < pics.size(); i++) {
            picsArray[i] = pics.get(i).shareMsg;
        }
        picsList = pics;
    }

    private void showPicsList() {
        if (picsArray == null) {
            return;
        }
        // The chosen set is passed out through shootingPattern. No reload and no local re-filter
        // happen here.
        new XPopup.Builder(activity).maxHeight(1200).hasShadowBg(false).atView(tv_tpj_pic).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).popupPosition(PopupPosition.Bottom).isCenterHorizontal(true)//是否与中心对齐，默认false
                .asAttachList(picsArray
                        , null,
                        (position, text) -> {
                            tv_tpj_pic.setText(text);
                            onSelectListener.shootingPattern(picsList.get(position));
                        }, 0, R.layout.item_xpop)
                .show();
    }


    public void showPic(List<NearbyImageBean> pics, boolean isScreen) {
        // Every batch is added to allList. In modes other than 8 and 9, a screened batch (isScreen
        // true) is not drawn yet: loadPicDone later runs getScreeningPic over the whole allList
        // and draws the filtered result.
        allList.addAll(pics);
        if (oneTab != 8 && oneTab != 9) {
            if (!isScreen) {
                picList.addAll(pics);
                showPicMap(pics);
            }
        }

        // Picture-set and scenic-spot modes draw each batch at once and fit the camera to it with
        // 60 dp padding. When none of the pictures has coordinates, emptyCoordinatesPic handles
        // them instead.
        if (oneTab == 8 || oneTab == 9) {
            picList.addAll(pics);
            showPicMap(pics);
            if (locPicNum > 0) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 60)));
            }
            if (ToolUtils.isList(picList) && locPicNum == 0) {
                emptyCoordinatesPic(aMap, this.picList, true);
            }
        }
    }

    public void drawProvinces() {
        // A null or empty locId returns at once. Only region mode with an id of 5 or 7 characters
        // draws the area by cityName. loadPicDone and showPicMap use the same length test to skip
        // their bounds fit.
        if (!TextUtils.isEmpty(locId)) {
            if (tab == 0 && (locId.length() == 5 || locId.length() == 7)) {
                searchProvinces(aMap, cityName);
            }
        }
    }

    public void loadPicDone(boolean isScreen) {
        // Photographer counts, type counts and the dropdown are rebuilt from allList, and labels
        // are forwarded only for unscreened loads. For screened loads the filtered redraw runs
        // about 500 ms later, with ets 1 so the counts are rewritten. The picList checks below
        // therefore still see the state from before that delayed filter.
        screeningPhotographer(allList, !isScreen);
        if (isScreen) {
            getScreeningPic(true, 1);
        }
        // The copies are taken only while no photographer filter is set, so all_1 and all_2 always
        // hold unfiltered loads for their mode.
        if (oneTab == 0 && TextUtils.isEmpty(photographerId)) {
            all_1 = new ArrayList<>(allList);
        }
        if (oneTab == 1 && TextUtils.isEmpty(photographerId)) {
            all_2 = new ArrayList<>(allList);
        }
        if (!ToolUtils.isList(allList)) {
            return;
        }
        boolean isDistrict = tab == 0 && (locId.length() == 5 || locId.length() == 7);
        if (!picList.isEmpty() && locPicNum > 0 && !isDistrict && tab == 0) {
            toBuilder();
        }
        if (ToolUtils.isList(picList) && locPicNum == 0) {
            emptyCoordinatesPic(aMap, picList, false);
        }
    }

    /**
     * 达人集合
     */
    private void screeningPhotographer(List<NearbyImageBean> pics, boolean isScreen) {
        // Tallies pictures per uploader name and per type id. The uploader dropdown is rebuilt
        // only while no photographer is chosen, so the full list stays available while a filter is
        // active. distinct() keeps the first occurrence and relies on RegionBean.equals to spot
        // duplicates. Only modes 0 and 1 get a leading entry with an empty id.
        List<RegionBean> photographed = new ArrayList<>();
        HashMap<String, Integer> countPhotographerMap = new HashMap<>();
        HashMap<String, Integer> countPicTypeMap = new HashMap<>();
        for (NearbyImageBean item : pics) {
            if (!TextUtils.isEmpty(item.getUserName())) {
                String name = item.getUserName();
                photographed.add(new RegionBean(item.getUserName(), item.getPhotographerId()));
                if (countPhotographerMap.containsKey(name)) {
                    countPhotographerMap.put(name, countPhotographerMap.get(name) + 1);
                } else {
                    countPhotographerMap.put(name, 1);
                }
            }
            if (!TextUtils.isEmpty(item.getPicTypeId())) {
                String key = item.getPicTypeId();
                if (countPicTypeMap.containsKey(key)) {
                    countPicTypeMap.put(key, countPicTypeMap.get(key) + 1);
                } else {
                    countPicTypeMap.put(key, 1);
                }
            }
        }
        if (TextUtils.isEmpty(photographerId)) {
            List<RegionBean> deduplicatedList = photographed.stream().distinct().collect(Collectors.toList());
            if (oneTab == 0) {
                deduplicatedList.add(0, new RegionBean("全部达人", ""));
            }
            if (oneTab == 1) {
                deduplicatedList.add(0, new RegionBean("全部上传", ""));
            }
            photographerAppArray = new String[deduplicatedList.size()];
            for (int i = 0; i < deduplicatedList.size(); i++) {
                photographerAppArray[i] = deduplicatedList.get(i).getName();
            }
            photographerIdList = deduplicatedList;
        }

        // The all-pictures badge shows the size of the list passed in, so here it is every loaded
        // picture, not the filtered count.
        btn_all_count.setText(String.valueOf(pics.size()));
        setTabCount(countPicTypeMap);
        showHideTabCount(true);
        getPicLabel(isScreen);

    }

    private void showHideTabCount(boolean isV) {
        // INVISIBLE instead of GONE keeps the badges' space, so the tab row keeps its layout when
        // counts are hidden.
        btn_all_count.setVisibility(isV ? View.VISIBLE : View.INVISIBLE);
        btn_fj_count.setVisibility(isV ? View.VISIBLE : View.INVISIBLE);
        btn_ms_count.setVisibility(isV ? View.VISIBLE : View.INVISIBLE);
        btn_rw_count.setVisibility(isV ? View.VISIBLE : View.INVISIBLE);
        btn_dk_count.setVisibility(isV ? View.VISIBLE : View.INVISIBLE);
    }

    private void setTabCount(HashMap<String, Integer> countPicTypeMap) {

        if (countPicTypeMap.containsKey("01")) {
            btn_fj_count.setText(String.valueOf(countPicTypeMap.get("01")));
        } else {
            btn_fj_count.setText("0");
        }
        if (countPicTypeMap.containsKey("29")) {
            btn_ms_count.setText(String.valueOf(countPicTypeMap.get("29")));
        } else {
            btn_ms_count.setText("0");
        }
        if (countPicTypeMap.containsKey("25")) {
            btn_rw_count.setText(String.valueOf(countPicTypeMap.get("25")));
        } else {
            btn_rw_count.setText("0");
        }
        if (countPicTypeMap.containsKey("30")) {
            btn_dk_count.setText(String.valueOf(countPicTypeMap.get("30")));
        } else {
            btn_dk_count.setText("0");
        }
    }

    /**
     * 获取筛选图集
     */
    private void getScreeningPic(boolean isQuery, int ets) {
        // new Handler() binds to the looper of the calling thread, so this must be called from the
        // UI thread. After 500 ms, picture markers, picList and the bounds are reset, then allList
        // is filtered again. The photographer id must match exactly, the label is a substring test
        // (label "1" matches "12,3"), and the type is compared as an integer unless it is "0".
        new Handler().postDelayed(() -> {
            clearCachePic(false);
            for (NearbyImageBean item : allList) {
                if (!TextUtils.isEmpty(photographerId)) {//达人
                    if (TextUtils.isEmpty(item.getPhotographerId()) || !item.getPhotographerId().equals(photographerId)) {
                        continue;
                    }
                }
                if (!TextUtils.isEmpty(picLabel)) {//图片标签
                    if (TextUtils.isEmpty(item.picLabel) || !item.picLabel.contains(picLabel)) {
                        continue;
                    }
                }
                if (!picTypeId.equals("0")) {
                    if (ToolUtils.getIntValue(picTypeId) != ToolUtils.getIntValue(item.getPicTypeId())) {
                        continue;
                    }
                }
                picList.add(item);
            }
            // Type counts are taken from the filtered picList. ets 1 or 3 writes them to the
            // badges, ets 4 hides every badge, and any other value keeps the old badge texts
            // visible.
            HashMap<String, Integer> countPicTypeMap = new HashMap<>();
            for (NearbyImageBean item : picList) {
                if (!TextUtils.isEmpty(item.getPicTypeId())) {
                    String key = item.getPicTypeId();
                    if (countPicTypeMap.containsKey(key)) {
                        countPicTypeMap.put(key, countPicTypeMap.get(key) + 1);
                    } else {
                        countPicTypeMap.put(key, 1);
                    }
                }
            }
            if (ets == 1 || ets == 3) {
                btn_all_count.setText(String.valueOf(picList.size()));
                setTabCount(countPicTypeMap);
            }
            showHideTabCount(ets != 4);
            getPicLabel(isQuery);
            showPicMap(picList);
        }, 500);
    }

    /**
     * 图片标签
     */
    public void picLabelListByLabelId(List<RegionBean> form) {
        // Uses the same pattern as setPhotographerList: the caller's list gets a leading entry
        // with an empty id, so choosing it clears picLabel and turns the label filter off.
        RegionBean item = new RegionBean("全部", "");
        form.add(0, item);

        picLabelAppArray = new String[form.size()];
        for (int i = 0; i < form.size(); i++) {
            picLabelAppArray[i] = form.get(i).getName();
        }
        picLabelListByLabelIdList = form;
    }

    public List<NearbyImageBean> getPicList() {
        return picList;
    }

    /**
     * Adds a marker for each picture that has usable coordinates. A latitude of exactly 0 counts
     * as no coordinates. Each marker is added to the map only when its image finishes loading or
     * fails, so markers appear asynchronously and picMarker fills later than this method returns.
     */
    private void showPicMap(List<NearbyImageBean> picList) {
        for (NearbyImageBean item : picList) {
            if (item.getLatitude() == 0) {
                continue;
            }
            if (isValidLatLong(item.getLatitude(), item.getLongitude())) {
                // Counts markers as they are requested, not as they appear: the marker itself is
                // added later, in the Glide callback.
                locPicNum++;

                LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
                builder.include(latLng);

                if (isInChina(latLng.latitude, latLng.longitude)) {
                    chinaBuilder.include(latLng);
                    hasChinaPic = true;
                }
                String url;
                View view;
                // The marker layout is chosen from the size of the field picList, not the argument
                // list. For example, 30 drawn pictures give the 5_4 layout, and 60 give the 2_1
                // layout.
                if (this.picList.size() > 50) {
                    view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
                } else {
                    if (this.picList.size() > 20) {
                        view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
                    } else {
                        view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
                    }
                }

                // A non-empty voice path is loaded as the marker image. Otherwise the picture path
                // is appended to a fixed base address.
                if (!TextUtils.isEmpty(item.getVoicePath())) {
                    url = item.getVoicePath();
                } else {
                    url = "http://cdn.photos.example/imageUploadPath3" + item.getPicPath();
                }

                CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);

                // When the activity is destroyed, no load starts, so that picture has no marker
                // although it was counted in locPicNum.
                if (!activity.isDestroyed()) {//证明Activity是存活的
                    Glide.with(activity).load(url).error(R.mipmap.morentu).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            addPicMarker(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            addPicMarker(errorDrawable);
                        }

                        // The drawable is set on the inflated view before the view is turned into
                        // a bitmap. Type 1 marks a picture marker (scenic spots use 2), and the
                        // tag lets code holding the Marker read the bean back.
                        private void addPicMarker(Drawable resource) {
                            iv_icon.setImageDrawable(resource);

                            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).draggable(false).icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view))));
                            item.setType(1);
                            marker.setTag(item);
                            picMarker.add(marker);
                        }
                    });
                }


            }
        }
        // Only region mode without a 5- or 7-character id fits the camera here. Recent mode fits
        // whenever a located picture exists. Nearby mode does not fit, because selectNearby has
        // already centred the view.
        boolean isDistrict = tab == 0 && (locId.length() == 5 || locId.length() == 7);
        if (!this.picList.isEmpty() && locPicNum > 0 && !isDistrict && tab == 0) {
            toBuilder();
        }

        // The recent tab refits the camera to the pictures whenever one of them has a location.
        if (tab == 2 && locPicNum > 0) {
            toBuilder();
        }
        // The full drawn list and the located count go to the scroll view, even when only one
        // batch was passed in.
        setScrollData(this.picList, locPicNum, 2);
    }

    public void toBuilder() {
        // The fields are read when the delayed code runs, so a builder replaced by clearCachePic
        // in the meantime is the one used. The camera is fitted to all located points after 500
        // ms. One second later, if the zoom reported by the camera listener is at most 3.5 and a
        // point lay in China, the view is narrowed to those points.
        new Handler().postDelayed(() -> {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_THR)));
            new Handler().postDelayed(() -> {
                if (zoom <= 3.5 && hasChinaPic) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(chinaBuilder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_THR)));
                }
            }, 1000);//缩放级别过小时，改为显示国内图片范围
        }, 500);//延迟500毫秒后移动到全部图片范围
    }

    public List<NearbyImageBean> getShootingList() {
        return shootingList;
    }

    public void showShooting(List<NearbyImageBean> shooting) {
        // Every tracked marker is removed first, so spot markers replace both the picture markers
        // and the previous spots. Each spot is added to builder, but the camera is not moved here.
        // An empty list shows a toast.
        setShooting(shooting, "个景区景点");
        for (Marker marker : picMarker) {
            marker.remove();
        }
        picMarker.clear();
        tv_jqjd_name.setText(shooting.size() + "个景区景点");
        shootingArray = new String[shooting.size()];
        for (int i = 0; i < shooting.size(); i++) {
            shootingArray[i] = shooting.get(i).getName();
        }

        //是否显示名称
        boolean nameStatus = check_showName.isChecked();
        shootingList = shooting;
        if (ToolUtils.isList(shooting)) {
            for (NearbyImageBean bean : shooting) {
                View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_my_footprint_pic, null);
                TextView tv_name = view.findViewById(R.id.tv_name);

                tv_name.setVisibility(nameStatus ? View.VISIBLE : View.GONE);
                tv_name.setText(bean.getName());

                MarkerOptions options = new MarkerOptions();

                // When names are shown, the marker is anchored near its lower-left corner, so the
                // point sits at the icon and the label extends to the right.
                if (nameStatus) {
                    options.anchor(0.12f, 1.0f);
                }
                LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                builder.include(latLng);
                options.position(latLng);
                options.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view)));
                Marker marker = aMap.addMarker(options);
                // Type 2 marks a scenic-spot marker, as opposed to 1 for pictures.
                bean.setType(2);
                marker.setTag(bean);
                picMarker.add(marker);
            }
        } else {
            com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "对应检索，尚无景区景点信息…");
        }
    }

    private TrackBean highDate;
    private CheckBox check_showName;

    public void setTrack(TrackingDetailsNewBean data, String startTime, String endTime) {
        List<TrackBean> traceList = data.getTraceList();
        List<TrackBean> traces = new ArrayList<>();
        List<LatLng> list = new ArrayList<>();
        // A time range is applied only when both dates are given. The range runs from 00:00:00 of
        // the start day to 23:59:59 of the end day, and both ends are inclusive. Otherwise every
        // trace point is drawn.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            Date SDate = DateTimeFormatterUtil.parseToDate(startTime + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
            Date EDate = DateTimeFormatterUtil.parseToDate(endTime + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
            for (TrackBean trackBean : traceList) {
                Date date = DateTimeFormatterUtil.parseToDate(trackBean.getTime(), "yyyy-MM-dd HH:mm:ss");
                if (date.getTime() - SDate.getTime() >= 0 && date.getTime() - EDate.getTime() <= 0) {
                    LatLng latLng = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
                    list.add(latLng);
                    traces.add(trackBean);
                    builder.include(latLng);
                }
            }
        } else {
            for (TrackBean trackBean : traceList) {
                LatLng latLng = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
                builder.include(latLng);
                list.add(latLng);
                traces.add(trackBean);
                builder.include(latLng);
            }
        }
        // The polyline and the camera fit use only the points kept by the filter above, and
        // builder also holds any points added earlier.
        aMap.addPolyline(new PolylineOptions().addAll(list).width(GlobalValue.hwTrackWidth).geodesic(true).color(ToolUtils.showColor(activity, R.color.map_track)).zIndex(1.0f));
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));

        // setChat must run before the visibility check, because it sets highDate, which that check
        // reads. The chart panel is shown only when ToolUtils.getHuaWeiMi(list) exceeds
        // GlobalValue.showAltitude and the highest point exceeds GlobalValue.showAltitudeHigh.
        setChat(traces);
        lin_altitude_figure.setVisibility(ToolUtils.getHuaWeiMi(list) > GlobalValue.showAltitude && highDate.getAltitude() > GlobalValue.showAltitudeHigh ? View.VISIBLE : View.GONE);
    }


    private LineChartHelper lineChartHelper;

    private void setChat(List<TrackBean> traceList) {
        // Points with altitude 0 are left out of the chart, while highDate is still computed over
        // the whole list.
        List<ILineChartData> list = new ArrayList<>();
        for (TrackBean trackBean : traceList) {
            if (trackBean.getAltitude() != 0) {
                list.add(new ILineChartData(trackBean.getAltitude()));
            }
        }
        highDate = ToolUtils.getAltitudeHigh(traceList);
        lineChartHelper.showSingleLineChart(list, true);
    }

    private HometownBean geographyBean;
    /**
     * locId is the region currently applied. cityName is the name drawProvinces searches for.
     * locIdMine records the id last applied through setMineLoc.
     */
    public String locId, cityName, locIdMine;

    /**
     * isCity false selects the province and true selects the city. Reselecting the current id
     * returns without reloading; locId may still be null (no region chosen yet).
     */
    public void setMineLoc(HometownBean h, boolean isCity) {
        geographyBean = h;
        if (!isCity) {    //省
            if (h.provinceId.equals(locId)) {
                return;
            }
            locId = h.provinceId;
            locIdMine = h.provinceId;
            cityName = h.provinceName;
            tv_city_name.setText(h.countryName + "-" + h.provinceName);
        } else {    //市
            if (h.cityId.equals(locId)) {
                return;
            }
            locId = h.cityId;
            locIdMine = h.cityId;
            cityName = h.cityName;
            tv_city_name.setText(h.countryName + "-" + h.provinceName + "-" + h.cityName);
        }
        // Both labels are updated whichever level was chosen, and String.valueOf shows "null" for
        // a missing name.
        tv_mine_loc_name.setText(String.valueOf(h.cityName));
        tv_mine_loc_name_p.setText(String.valueOf(h.provinceName));
        // Applying the location follows the same order as the area dialog: drop the snapshots,
        // switch to region mode (which does not reload), then reload explicitly.
        clear12ALl();
        selectAir();
        onSelectListener.onConfig();
    }

    private void createPic() {
        // Counts only the filtered pictures now drawn, so at least three must pass the current
        // filters. The popup's text result goes to searchType. Its bean result opens the share
        // screen with the current picList.
        if (picList.size() < 3) {
            com.garvonor.wheretogo.utils.ToastUtils.showToast("抱歉！不能生成图集。\n生成图片集时，图片数量不得少于3张…");
        } else {
            PopUtils.newIntence().createMyPicPop(activity, new OnSelectListenerImpl<String>() {
                @Override
                public void onConfig(String e) {
                    onSelectListener.searchType(e);
                }
            }, new OnSelectListenerImpl<NearbyImageBean>() {
                @Override
                public void onConfig(NearbyImageBean e) {
                    PicsShareDetailsActivity.startActivityAddPic(activity, e, getPicList());
                }
            });
        }
    }

    private TravelAreaDialog areaDialog;

    /**
     * 选择区域
     */
    public void showAreaDialog() {
        // The dialog is created once and reused, so the listener and the record fields keep their
        // values between openings. The province, city and zone callbacks only record the choice
        // and clear the deeper path names. They apply nothing until config or setOnAreaSelected
        // runs.
        if (areaDialog == null) {
            areaDialog = new TravelAreaDialog(activity, RegionLevel.LEVEL_FOUR);
            areaDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener2() {
                @Override
                public void setOnProvinceSelected(RegionBean regionBean) {
                    activity.runOnUiThread(() -> {
                        locIdRecord = regionBean.getId();
                        cityNameRecord = regionBean.getName();
                        name1 = regionBean.getName();
                        name2 = "";
                        name3 = "";
                    });
                }

                @Override
                public void setOnCitySelected(RegionBean regionBean) {
                    activity.runOnUiThread(() -> {
                        locIdRecord = regionBean.getId();
                        cityNameRecord = regionBean.getName();
                        name2 = regionBean.getName();
                        name3 = "";
                    });
                }

                @Override
                public void setOnZoneSelected(RegionBean regionBean) {
                    activity.runOnUiThread(() -> {
                        locIdRecord = regionBean.getId();
                        cityNameRecord = regionBean.getName();
                        name3 = regionBean.getName();
                    });
                }

                @Override
                public void setOnAreaSelected(RegionBean regionBean) {
                    activity.runOnUiThread(() -> {
                        // Choosing the area already applied is ignored. A new area is applied at
                        // once, with a four-part label.
                        if (regionBean.getId().equals(locId)) {
                            return;
                        }
                        locId = regionBean.getId();
                        String s = name1 + "-" + name2 + "-" + name3 + "-" + regionBean.getName();
                        tv_city_name.setText(s);
                        clear12ALl();
                        selectAir();
                        onSelectListener.onConfig();
                    });

                }

                @Override
                public void config(int type) {
                    // Does nothing when nothing has been recorded or the recorded id is already
                    // applied. The label is built from the deepest non-empty level. For example,
                    // province A and then city B leave name1 A, name2 B and name3 empty, which
                    // gives the label "A-B" and locId set to B's id.
                    if (!TextUtils.isEmpty(cityNameRecord)) {
                        if (locIdRecord.equals(locId)) return;
                        cityName = cityNameRecord;
                        locId = locIdRecord;
                        if (!TextUtils.isEmpty(name3)) {
                            String s = name1 + "-" + name2 + "-" + name3;
                            tv_city_name.setText(s);
                        } else {
                            if (!TextUtils.isEmpty(name2)) {
                                String s = name1 + "-" + name2;
                                tv_city_name.setText(s);
                            } else {
                                tv_city_name.setText(name1);
                            }
                        }
                        clear12ALl();
                        selectAir();
                        onSelectListener.onConfig();
                    }


                }

                @Override
                public void clear() {
                }
            });
        }
        areaDialog.showDialog();
    }

    /**
     * name1 to name3 hold the province, city and zone names of the current dialog path. The record
     * fields hold the last id and name chosen in the dialog but not yet applied.
     */
    private String name1, name2, name3;
    public String locIdRecord = "", cityNameRecord = "";


    /**
     * An empty photographerId means no uploader filter, an empty picLabel means no label filter,
     * and picTypeId "0" means every type.
     */
    public String photographerId = "";
    private String picLabel = "";
    private String picTypeId = "0";

    /**
     * Returns the day item currently chosen. initView preselects the item with id "1".
     */
    public CommonType getNewDay() {
        return dayAdapter.getChose();
    }

}
