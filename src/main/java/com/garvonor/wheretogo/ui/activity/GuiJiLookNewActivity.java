/*
 * Shows one recorded track on a Huawei map with its distance, elapsed time, altitude chart and
 * optional overlays of nearby pictures and shooting places, and lets the user narrow it by date,
 * re-filter it, create a picture set or share it. After the map is ready, getDataMine loads either
 * a locally stored track (type 1, via setLocTrack) or a server track (type 4, via
 * getTraceDetailApp). Both paths smooth the points with kalmanFilterPath into traceList and build
 * the day list through removalValue. The server path also cuts the track into segments at the
 * break times in filterTimeList and computes totals that setUI displays. withTime and
 * setDrawTimeTrack later rebuild the shared point, segment and bounds fields from traceList for a
 * chosen date range. Some of that work runs on the shared executor while every map and view change
 * is posted back to the UI thread.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.bean.ShareTrackLookBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.adapter.PicTypeMiniAdapter;
import com.garvonor.wheretogo.ui.adapter.PicTypeMoreAdapter;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.image.HomeBigPicIdActivity;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.map.MyPathSmoothTool;
import com.garvonor.wheretogo.ui.share.ShareTrackLookActivity;
import com.garvonor.wheretogo.ui.share.ShareTrackLookCodeActivity;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uicom.adapter.SingleOption2Adapter;
import com.garvonor.wheretogo.uicom.adapter.SingleOptionAdapter;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareDetailsActivity;
import com.garvonor.wheretogo.uinew.pop.PopStringListAdapter;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.MaxHeightRecyclerView;
import com.garvonor.wheretogo.view.line.ILineChartData;
import com.garvonor.wheretogo.view.line.LineChartHelper;
import com.github.mikephil.charting.charts.LineChart;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.common.util.DistanceCalculator;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PolylineOptions;
import com.xkzhangsan.time.formatter.DateTimeFormatterUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 轨迹查看
 */
@BaseActivity.BindEventBus
public class GuiJiLookNewActivity extends BaseMVPActivity {

    /**
     * Smoothed track points from kalmanFilterPath, set by setLocTrack or getTraceDetailApp; every
     * redraw in setDrawTimeTrack and the distance filter in getPicInfoList read from it.
     */
    private List<TrackBean> traceList;
    /**
     * Null until mapReady runs; every draw, clear and camera move goes through this instance, so
     * nothing may draw before the map callback.
     */
    private HuaweiMap mAMap;
    private MapControl mapControl;

    /**
     * Owns the picture and shooting-place markers and their cached lists; it is created in initMap
     * before the map exists and receives the map in mapReady.
     */
    private GuiJiLookMap mapTools;
    /**
     * Accumulates the points that the camera fits to; it is replaced before each redraw so the
     * zoom covers only the points drawn that time.
     */
    private LatLngBounds.Builder newBuilder = new LatLngBounds.Builder();
    private TextView tv_title, tv_track_time;
    /**
     * One entry per track point holding the day part of its time, so repeats are expected;
     * removalValue reduces it into newTimeList.
     */
    private List<CommonType> timeList = new ArrayList<>();
    /**
     * Distinct track days in first-seen order; removalValue stores each day's index from the first
     * day in its year field, and the date dialogs copy their entries from it.
     */
    private List<CommonType> newTimeList = new ArrayList<>();
    /**
     * Points inside the chosen date range, filled only by the range branches of setDrawTimeTrack
     * and cleared at the start of every redraw; it is handed to the share bean.
     */
    private final List<TrackBean> traceWithList = new ArrayList<>();
    /**
     * Points whose altitudes setChat charts after withTime; setDrawTimeTrack refills it with
     * whichever points it drew.
     */
    private final List<TrackBean> haibaList = new ArrayList<>();
    /**
     * Server track detail, set only on the type 4 path; setDrawTimeTrack uses null here to pick
     * the local-track branches.
     */
    private TrackingDetailsNewBean newBean;
    private SaveLocationBean saveLocationBean;
    private TextView tv_pic_show, tv_distance, tv_all_tack_time, tv_gl_tack_time, tv_gl_state, tv_gl_time_value;
    private TextView tv_altitude_start, tv_altitude_end, tv_altitude_high, tv_altitude_low, tv_share;
    private LineChartHelper lineChartHelper;
    private LinearLayout lin_altitude_figure, lin_lc;
    private RecyclerView recycle_lvchu;
    private SingleOptionAdapter lcAdapter;
    private LinearLayout layout_track, lin_shooting;
    /**
     * Inset in pixels (30 dp) kept from each edge of the map view when the visible corners are
     * turned into coordinates for picture, shooting-place and share queries.
     */
    private int indent;
    private String picTitle;
    /**
     * Highest and lowest points found by setChat; the altitude rows move the camera to them and do
     * nothing while they are null.
     */
    private TrackBean highDate, lowDate;
    /**
     * Track source read from the intent, default 1: 1 means a local database row, 4 a server
     * track; other values load no track.
     */
    private int type;
    /**
     * isAllTrack is true while no date range narrows the track; superposition draws the range in
     * the highlight colour over the full track; the show flags make withTime re-query pictures and
     * shooting places after a redraw.
     */
    private boolean isAllTrack = true, superposition = true, showPic = false, showShooting = false, showShootingName = false;
    /**
     * Picture radius in km chosen in the picture dialog; 0 keeps every returned picture, any other
     * value drops pictures farther than distance * 1000 metres from all track points.
     */
    private int distance = 0;
    private StringBuilder showPicId = new StringBuilder();
    /**
     * Every drawn point in order; its size gates sharing (at least 100 points) and getAllMi sums
     * it.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    /**
     * latLngLC is the segment still being filled and latLngLCList the closed segments; the two Lat
     * fields hold the same segments as map coordinates, built in step so indices match.
     */
    private List<TrackBean> latLngLC = new ArrayList<>();
    private List<List<TrackBean>> latLngLCList = new ArrayList<>();
    private List<LatLng> latLngLCLat = new ArrayList<>();
    private List<List<LatLng>> latLngLCListLat = new ArrayList<>();
    /**
     * Distances in the unit setUI divides by 1000 to show km: mi_gl sums only inside segments,
     * allMi sums the whole drawn point list.
     */
    double mi_gl = (double) 0, allMi = (double) 0;
    /**
     * Formatted elapsed times: time_gl for segment time, time_all from first to last point.
     */
    String time_gl = "", time_all = "";
    /**
     * Server id of the track, set only on the type 4 path; edgeLc, picture-set creation and share
     * maps send it.
     */
    private String serviceTrackId;
    /**
     * Both come from the server detail; filterTime is the selected filter value, "0" meaning none,
     * and filterTimeList is a comma-separated string of break times that segmentation tests with
     * contains.
     */
    private String filterTime, filterTimeList;

    private TextView tv_custom_picType;
    private CheckBox check_shooting, check_showName;
    private PicTypeMiniAdapter picTypeAdapter;
    private List<PicTypesBean> picLabelList = new ArrayList<>();
    private List<PicTypesBean> picLabelCustom = new ArrayList<>();  //自定义图片标签
    private String picLabel;  //自定义图片标签id
    private String picTypeId;  //图片类型id
    private SingleOption2Adapter nearbyAdapter;
    private TextView tv_start_time_pic, tv_end_time_pic;
    private String startTime_pic_nyr, endTime_pic_nyr;
    private String startTime, endTime;
    private String startTime_nyr, endTime_nyr;
    private Marker oldMarker;
    private boolean infoWindowShown;  //当前点击的Marker信息窗口是否已经显示，默认false
    private long picsId;
    private Dialog picDialog;
    private int strType = 0; //0指定时间1时间段

    private TextView title_view;
    private TextView tv_date_specify;
    private PopStringListAdapter stringListAdapter1;
    private TextView tv_date_interval;
    private PopStringListAdapter stringListAdapter2;
    private PopStringListAdapter stringListAdapter3;
    /**
     * Both dialogs are built on first use and then reused, so their lists and listeners keep the
     * state of the first build.
     */
    private Dialog trackTimeDialog, trackTimePicDialog;
    /**
     * Filled only once, on the first build of the track date dialog; later changes to newTimeList
     * do not reach them.
     */
    private final List<CommonType> newTimeList1 = new ArrayList<>();
    private final List<CommonType> newTimeList2 = new ArrayList<>();
    private final List<CommonType> newTimeList3 = new ArrayList<>();
    /**
     * Filled only once, on the first build of the picture date dialog, with the entries matching
     * the current picture range preselected.
     */
    private final List<CommonType> newTimeListPic2 = new ArrayList<>();
    private final List<CommonType> newTimeListPic3 = new ArrayList<>();
    private PicTypeMoreAdapter picTypeMoreAdapter;
    private int trackPicSelect;
    private int trackPicTime;
    private int trackPicIsAll;
    private PopStringListAdapter stringListPicAdapter2;
    private PopStringListAdapter stringListPicAdapter3;

    /**
     * Nothing is loaded here; loading starts from mapReady through getDataMine, because every load
     * path draws on the map.
     */
    @Override
    protected void getData() {

    }

    /**
     * Binds the views and listeners, resets the shared track values and starts the map; data
     * arrives later through mapReady.
     */
    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("轨迹查看、循迹与分享");

        // Clears the static values shared through GlobalValue so no reader sees the previous
        // track's totals or segments before getLatTimeGL, setTrack or setDrawTimeTrack refill
        // them.
        GlobalValue.trackLcTime = 0;
        GlobalValue.trackLcMi = 0;
        GlobalValue.latLngLCListLat = null;
        GlobalValue.latLngLCListLatSx = null;

        layout_track = findViewById(R.id.layout_track);
        lin_shooting = findViewById(R.id.lin_shooting);
        tv_title = findViewById(R.id.tv_title);
        tv_distance = findViewById(R.id.tv_distance);
        tv_track_time = findViewById(R.id.tv_track_time);
        tv_pic_show = findViewById(R.id.tv_pic_show);
        tv_all_tack_time = findViewById(R.id.tv_all_tack_time);
        tv_gl_tack_time = findViewById(R.id.tv_gl_tack_time);
        tv_gl_state = findViewById(R.id.tv_gl_state);
        tv_gl_time_value = findViewById(R.id.tv_gl_time_value);
        tv_track_time.setOnClickListener(this);
        tv_pic_show.setOnClickListener(this);

        recycle_lvchu = findViewById(R.id.recycle_lvchu);
        recycle_lvchu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Tapping an item only marks it as chosen; the choice is sent to the server when the edit
        // view calls edgeLc.
        lcAdapter = new SingleOptionAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                lcAdapter.setIndex(position);
            }
        });
        recycle_lvchu.setAdapter(lcAdapter);
        lcAdapter.setData(ToolUtils.getTracklcList());

        RadioGroup radio_group = findViewById(R.id.radio_group);
        RadioButton rb_superposition = findViewById(R.id.rb_superposition);
        RadioButton rb_alone = findViewById(R.id.rb_alone);
        // Switching between overlay and separate drawing redraws the current range right away; it
        // relies on startTime_nyr and endTime_nyr having been set by removalValue.
        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_superposition:
                    superposition = true;
                    break;
                case R.id.rb_alone:
                    superposition = false;
                    break;
                default:
                    break;
            }
            withTime(startTime_nyr, endTime_nyr);
        });

        check_shooting = findViewById(R.id.check_shooting);
        check_showName = findViewById(R.id.check_showName);
        // Turning this on fetches shooting places for the visible region and shows the name
        // toggle; turning it off clears the markers and cached list, and unchecking the name
        // toggle fires that toggle's listener as well.
        check_shooting.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                showShooting = true;
                getShooting();
                check_showName.setVisibility(View.VISIBLE);
            } else {
                showShooting = false;
                mapTools.clearShootingMarker();
                mapTools.clearShootList();
                check_showName.setChecked(false);
                check_showName.setVisibility(View.GONE);
            }
        });
        // Redraws the cached shooting places with or without names, without a new request.
        check_showName.setOnCheckedChangeListener((buttonView, isChecked) -> {
            showShootingName = isChecked;
            mapTools.clearShootingMarker();
            mapTools.showShootingLocData(mapTools.getShootList(), isChecked);
        });

        indent = ScreenUtil.dip2px(activity, 30);
        tv_share = findViewById(R.id.tv_share);
        tv_share.setOnClickListener(this);
        findViewById(R.id.tv_xunji).setOnClickListener(this);
        findViewById(R.id.iv_list).setOnClickListener(this);
        findViewById(R.id.tv_create_pic).setOnClickListener(this);
        tv_altitude_start = findViewById(R.id.tv_altitude_start);
        tv_altitude_end = findViewById(R.id.tv_altitude_end);
        tv_altitude_high = findViewById(R.id.tv_altitude_high);
        tv_altitude_low = findViewById(R.id.tv_altitude_low);
        lineChartHelper = new LineChartHelper((LineChart) findViewById(R.id.line_chart));
        lin_altitude_figure = findViewById(R.id.lin_altitude_figure);
        lin_lc = findViewById(R.id.lin_lc);
        findViewById(R.id.lin_altitude_high).setOnClickListener(this);
        findViewById(R.id.lin_altitude_low).setOnClickListener(this);
        findViewById(R.id.tv_test).setOnClickListener(this);
        findViewById(R.id.tv_test_num).setOnClickListener(this);

        // Sends the chosen filter to the server for this track.
        findViewById(R.id.tv_edit_lc).setOnClickListener(v -> edgeLc());

        // Runs last so the map's ready callback can rely on every view above being bound.
        initMap();
    }

    /**
     * Starts the track load for the intent's type and requests the picture type and custom label
     * lists used by the picture dialogs; labels are requested only when a session id exists.
     */
    private void getDataMine() {
        type = getIntent().getIntExtra(ContantParmer.TYPE, 1);
        if (type == 1) {
            long id = getIntent().getLongExtra(ContantParmer.DATA, -1);
            GlobalValue.getInstance().getExecutorService().execute(() -> {
                // Takes the first row of the query, so the id passed in must match a stored track;
                // the read runs off the UI thread.
                saveLocationBean = DaoUtlis.queryId(id).get(0);
                // setLocTrack touches the map and views, so it is posted back to the UI thread.
                activity.runOnUiThread(this::setLocTrack);
            });
        } else if (type == 4) {
            showLoading(true);
            serviceTrackId = getIntent().getStringExtra(ContantParmer.ID);
            // The reply lands in getTraceDetailApp, which hides the loading view.
            mPresenter.getTraceDetailApp(serviceTrackId, true);
        }

        mPresenter.picTypeList();
        if (!TextUtils.isEmpty(ContantParmer.getSessionId())) mPresenter.listPicLabel();
    }

    /**
     * Resets the screen to the whole-track state, then asks the server to apply the chosen filter;
     * traceFilter reloads the detail when the server answers.
     */
    public void edgeLc() {
        isAllTrack = true;
        tv_track_time.setText("轨迹日期");
        tv_track_time.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        layout_track.setVisibility(View.GONE);
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("traceId", serviceTrackId);
        // The chosen item's id is the filter value the server stores for the track.
        map.put("filterTime", lcAdapter.getChose().getId());
        mPresenter.traceFilter(map);
    }

    @Override
    public void traceFilter(BaseModel baseModel) {
        // The reply content is not read; reloading the detail lets getTraceDetailApp rebuild
        // segments, totals and drawing with the new filter.
        mPresenter.getTraceDetailApp(serviceTrackId, true);
    }

    @Override
    public void picTypeList(BaseModel<List<PicTypesBean>> baseModel) {
        // Read when the picture dialog is first built, as the grid of built-in picture types.
        picLabelList = baseModel.getData();
    }

    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> baseModel) {
        // Read by showPicTypeMoreList each time the custom label sheet opens.
        picLabelCustom = baseModel.getData();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Restores the map view's saved state from the bundle key, if the activity is being
        // recreated, before asking for the map.
        mMapView = findViewById(R.id.map);
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        mMapView.onCreate(mapViewBundle);
        mMapView.getMapAsync(this::mapReady);
        mapTools = new GuiJiLookMap(activity, new OnTravelListenerImpl<>());
    }

    /**
     * Prepares the map (initial view, style, marker handling) and only then starts loading the
     * track, since every load path draws on mAMap.
     */
    private void mapReady(HuaweiMap huaweiMap) {
        mAMap = huaweiMap;
        mapControl = new MapControl(activity);
        mapControl.moveChina(mAMap);
        mapControl.setMapStyle(mAMap);
        mapTools.setMap(mAMap);
        // Only markers tagged with a NearbyImageBean react: type 111 opens the big-picture viewer
        // for that one picture, type 112 requests the pictures of that shooting place, and the
        // reply lands in picCollection.
        mAMap.setOnMarkerClickListener(new HuaweiMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                oldMarker = marker;

                infoWindowShown = false;
                if (marker.getTag() instanceof NearbyImageBean) {
                    NearbyImageBean data = (NearbyImageBean) marker.getTag();
                    if (data.getType() == 111) {
                        //查看图集
                        HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList2(data.getPicId(), data.getPicPath()), 0);
                    }
                    if (data.getType() == 112) {
                        //加载拍摄地图片
                        showLoading(true);
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", data.getId());
                        map.put("isOpen", 0);
                        mPresenter.picCollection(map);
                    }
                }
                // Returning true consumes the tap, so the map does not run its default marker
                // handling.
                return true;
            }
        });

        getDataMine();
    }

    /**
     * Opens TrackingActivity with the same type and the source object for that type: the local row
     * for 1, the server detail for 4.
     */
    private void clickRights() {
        Intent intent = new Intent(activity, TrackingActivity.class);
        intent.putExtra(ContantParmer.TYPE, type);
        if (type == 1) {
            intent.putExtra(ContantParmer.DATA, saveLocationBean);
        } else if (type == 4) {
            intent.putExtra(ContantParmer.DATA, newBean);
        }
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gui_ji_look_new;
    }

    /**
     * Dispatches clicks on the views registered with this activity in initView.
     */
    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.iv_list:
                // The picture list needs a network connection and at least one picture on the map.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true,
                            "无手机信号或Wifi\n列表功能不可用。", new OnSelectListenerImpl());
                    return;
                }
                if (!ToolUtils.isList(mapTools.getPicList())) {
                    ToastUtils.showShort(activity, "抱歉！对应选择尚无图片…");
                    return;
                }

                HomeNearbyImageBean bean = new HomeNearbyImageBean();
                bean.setNearPic(mapTools.getPicList());
                activity.startActivity(new Intent(activity, NewHomeListActivity.class).putExtra(ContantParmer.DATA, bean));
                break;
            case R.id.lin_altitude_high:
                // highDate and lowDate are set by setChat; before that the rows do nothing.
                if (highDate == null) return;
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(highDate.getLatitude(), highDate.getLongitude())));
                break;
            case R.id.lin_altitude_low:
                if (lowDate == null) return;
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lowDate.getLatitude(), lowDate.getLongitude())));
                break;
            case R.id.tv_create_pic:
                // A picture set needs at least three pictures currently on the map.
                if (mapTools.getPicList().size() < 3) {
                    ToastUtils.showToast("抱歉！不能生成图集。\n生成图片集时，图片数量不得少于3张…");
                    return;
                }

                // The first callback creates the set with the typed title and continues in
                // addShare; the second adds pictures to an existing set.
                PopUtils.newIntence().createMyPicPop(activity, new OnSelectListenerImpl<String>() {
                    @Override
                    public void onConfig(String s) {
                        picTitle = s;
                        showLoading(true);
                        mPresenter.addShare(s, 105);
                    }
                }, new OnSelectListenerImpl<NearbyImageBean>() {
                    @Override
                    public void onConfig(NearbyImageBean s) {
                        PicsShareDetailsActivity.startActivityAddPic(activity, s, mapTools.getPicList());
                    }
                });
                break;
            case R.id.tv_pic_show:
                // The dialog's hide option calls onCancle, which removes every picture marker.
                showTrackSelectPicDialog(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        clearPic();
                    }
                });
                break;
            case R.id.tv_share:
                // Sharing is refused without a connection as judged by NetworkUtils.is5G, and for
                // tracks with fewer than 100 drawn points.
                if (!NetworkUtils.is5G(activity)) {
                    ToastUtils.showShort(activity, "无手机信号，分享功能不可用");
                    return;
                }

                if (latLngs.size() < 100) {
                    ToastUtils.showShort(activity, "轨迹坐标点数不足100点，不得分享…");
                    return;
                }

                String shareId;
                if (type == 4) {
                    shareId = serviceTrackId;
                } else {
                    // A local track can be shared only after it has a server id; accepting the
                    // prompt uploads it, and savePhotographerTrace clicks the share view again
                    // once the id is stored.
                    if (saveLocationBean.getServiceId() == null) {
                        PopUtils.newIntence().showNormalDialog(activity, false,
                                "该轨迹尚未上传。先上传再分享？", new OnSelectListenerImpl() {
                                    @Override
                                    public void onConfig() {
                                        GlobalValue.getInstance().isUploadFile = true;
                                        showLocationProgress(true, "轨迹上传中…");
                                        mPresenter.savePhotographerTrace(ToolUtils.getTrackMap(saveLocationBean));
                                    }
                                });
                        return;
                    }
                    shareId = String.valueOf(saveLocationBean.getServiceId());
                }
                PopUtils.newIntence().showShareMyPic(activity, "页面截图分享",
                        "纯二维码分享", new OnSelectListenerImpl<Integer>() {
                            // The visible corners are computed when the option is picked, so the
                            // share covers what is on screen at that moment.
                            @Override
                            public void onIndex(int position) {
                                //获取地图可视区域的范围坐标
                                LatLng topLeft = mAMap.getProjection()//左上角
                                        .fromScreenLocation(new Point(indent, mMapView.getTop() + indent));
                                LatLng downRight = mAMap.getProjection()//右下角
                                        .fromScreenLocation(new Point(ScreenUtil.getScreenWidth(activity) - indent, mMapView.getBottom() - indent));

                                // Option 1 opens the screenshot share with the full drawing data;
                                // option 2 shares a code only and hands its map through
                                // GlobalValue.
                                if (position == 1) {
                                    PopUtils.newIntence().showImageLeaveWordsDialog(activity, new OnSelectListenerImpl<String>() {
                                        @Override
                                        public void onConfig(String code) {
                                            ShareTrackLookBean bean = new ShareTrackLookBean();
                                            bean.isAllTrack = isAllTrack;
                                            // When no date range is chosen the overlay flag is
                                            // always sent as false, since there is nothing to
                                            // overlay.
                                            bean.superposition = isAllTrack ? false : superposition;
                                            bean.showShootingName = showShootingName;
                                            bean.trackPoints = traceList;
                                            bean.traceWithList = traceWithList;
                                            bean.trackStartTime = startTime;
                                            bean.trackEndTime = endTime;
                                            bean.shootingList = mapTools.getShootList();
                                            bean.netPicList = mapTools.getPicList();
                                            bean.trackName = tv_title.getText().toString();
                                            if (type == 1) {
                                                bean.picturesList = saveLocationBean.getPicturesList();
                                            } else {
                                                bean.picturesNetList = newBean.getImageAll();
                                            }
                                            bean.msg = code;
                                            // The date range is widened to whole days, from
                                            // 00:00:00 on the first day to 23:59:59 on the last.
                                            bean.shareMap = mapTools.getShareMap(shareId, startTime_nyr + " 00:00:00", endTime_nyr + " 23:59:59", isAllTrack ? false : superposition,
                                                    showPic, trackPicSelect, trackPicTime, trackPicIsAll, mapTools.getPicList(),
                                                    showShooting, showShootingName, MapUtlis.getLocation(topLeft.latitude), MapUtlis.getLocation(topLeft.longitude),
                                                    MapUtlis.getLocation(downRight.latitude), MapUtlis.getLocation(downRight.longitude), picTypeId, picLabel, distance, showPicId.toString());

                                            ShareTrackLookActivity.startShareActivity(activity, bean, getShareMapNew(code));
                                        }
                                    });
                                } else if (position == 2) {
                                    PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                                        @Override
                                        public void onConfig(String code) {
                                            Map<String, Object> map = mapTools.getShareMap(shareId, startTime_nyr + " 00:00:00", endTime_nyr + " 23:59:59", isAllTrack ? false : superposition,
                                                    showPic, trackPicSelect, trackPicTime, trackPicIsAll, mapTools.getPicList(),
                                                    showShooting, showShootingName, MapUtlis.getLocation(topLeft.latitude), MapUtlis.getLocation(topLeft.longitude),
                                                    MapUtlis.getLocation(downRight.latitude), MapUtlis.getLocation(downRight.longitude), picTypeId, picLabel, distance, showPicId.toString());
                                            GlobalValue.getInstance().setShareTrackLookValueMessage(map, Constant.getmUserBean().getUserName() + "分享轨迹", code);
                                            ShareTrackLookCodeActivity.startShareActivity(activity, getShareMapNew(code));
                                        }
                                    });
                                }
                            }
                        });
                break;
            case R.id.tv_track_time:
                // The shooting-place row is hidden while the date is being picked.
                lin_shooting.setVisibility(View.GONE);

                showTrackTimeDialogs(activity, newTimeList, new OnSelectListenerImpl() {
                    @Override
                    public void onChoseData(String startTime, String endTime) {
                        // withTime runs 200 ms later on this thread's looper rather than inside
                        // the dialog's confirm handler.
                        new Handler().postDelayed(() -> {
                            withTime(startTime, endTime);
                        }, 200);
                    }
                });
                break;
            case R.id.tv_xunji:
                clickRights();
                break;
        }
    }

    /**
     * 清除图片显示并重置图层
     */
    private void clearPic() {
        tv_pic_show.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_pic_show.setText("图片显示");
        lin_shooting.setVisibility(View.GONE);
        showPic = false;
        mapTools.clearPicList();
        mapTools.clearPicMarker();
    }

    /**
     * Fills the altitude labels and chart from the given points. Zero altitudes are skipped: with
     * altitudes 0, 120, 0, 135 the chart gets 120 and 135, the start label shows 120 and the end
     * label 135.
     */
    private void setChat(List<TrackBean> ls, double allMi) {
        tv_altitude_start.setText("--");
        List<ILineChartData> list = new ArrayList<>();
        for (TrackBean bean : ls) {
            if (bean.getAltitude() == 0) continue;
            list.add(new ILineChartData(bean.getAltitude()));
            // "--" marks that no start value has been written yet, so only the first non-zero
            // altitude sets it while the end label is overwritten by each later one.
            if (tv_altitude_start.getText().toString().equals("--"))
                tv_altitude_start.setText(ToolUtils.setAltitude(bean.getAltitude()));
            tv_altitude_end.setText(ToolUtils.setAltitude(bean.getAltitude()));
        }
        // High and low are picked from the whole list by ToolUtils, and the rows they back move
        // the camera to those points.
        highDate = ToolUtils.getAltitudeHigh(ls);
        lowDate = ToolUtils.getAltitudeLow(ls);
        tv_altitude_high.setText(ToolUtils.setAltitude(highDate.getAltitude()));
        tv_altitude_low.setText(ToolUtils.setAltitude(lowDate.getAltitude()));
        lineChartHelper.showSingleLineChart(list, true);
        // The chart is shown only when the distance passed in exceeds GlobalValue.showAltitude and
        // the highest altitude exceeds GlobalValue.showAltitudeHigh.
        lin_altitude_figure.setVisibility(allMi > GlobalValue.showAltitude && highDate.getAltitude() > GlobalValue.showAltitudeHigh ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests shooting places inside the visible map, shrunk by indent on every side; the reply
     * lands in footprintLocList.
     */
    private void getShooting() {
        Map<String, Object> mapReq = new HashMap<>();
        //获取地图可视区域的范围坐标
        LatLng topLeft = mAMap.getProjection()//左上角
                .fromScreenLocation(new Point(indent, mMapView.getTop() + indent));
        LatLng downRight = mAMap.getProjection()//右下角
                .fromScreenLocation(new Point(ScreenUtil.getScreenWidth(activity) - indent, mMapView.getBottom() - indent));
        mapReq.put("latitude", MapUtlis.getLocation(topLeft.latitude));
        mapReq.put("longitude", MapUtlis.getLocation(topLeft.longitude));
        mapReq.put("latitude1", MapUtlis.getLocation(downRight.latitude));
        mapReq.put("longitude1", MapUtlis.getLocation(downRight.longitude));
        mPresenter.footprintLocList(mapReq);
    }


    /**
     * Requests the user's pictures taken between whole-day bounds of the picture range and inside
     * the visible map, narrowed by custom label or picture type when set; the reply lands in
     * getPicInfoList.
     */
    private void getPic() {
        Map<String, Object> map = new HashMap<>();
        map.put("startTime", startTime_pic_nyr + " 00:00:00");
        map.put("stopTime", endTime_pic_nyr + " 23:59:59");

        //获取地图可视区域的范围坐标
        LatLng topLeft = mAMap.getProjection()//左上角
                .fromScreenLocation(new Point(indent, mMapView.getTop() + indent));
        LatLng downRight = mAMap.getProjection()//右下角
                .fromScreenLocation(new Point(ScreenUtil.getScreenWidth(activity) - indent, mMapView.getBottom() - indent));
        map.put("latitude", MapUtlis.getLocation(topLeft.latitude));
        map.put("longitude", MapUtlis.getLocation(topLeft.longitude));
        map.put("latitude1", MapUtlis.getLocation(downRight.latitude));
        map.put("longitude1", MapUtlis.getLocation(downRight.longitude));
        map.put("userId", ContantParmer.getUserId());
        // The two selections exclude each other: choosing a built-in type clears picLabel, and
        // confirming custom labels clears picTypeId.
        if (!TextUtils.isEmpty(picLabel)) map.put("picLabel", picLabel);
        if (!TextUtils.isEmpty(picTypeId)) map.put("picTypeId", picTypeId);
        showLoading(true);
        mPresenter.getPicInfoList(map, false);
    }

    /**
     * Shows every returned picture at once; when a radius is set it then filters on the executor
     * and replaces the markers with the kept ones.
     */
    @Override
    public void getPicInfoList(BaseModel<List<NearbyImageBean>> baseModel) {
        showLoading(false);
        mapTools.clearPicMarker();
        mapTools.clearPicList();
        // A fresh builder is handed to setPicWith each time, so showPicId describes only the
        // pictures currently shown.
        showPicId = new StringBuilder();
        mapTools.setPicWith(baseModel.getData(), showPicId);

        if (distance != 0) {
            showLocationProgress(true, "滤除超过设定距离图片…");
            // The filter starts one second later, with a progress view up until the UI-thread
            // replacement ends.
            new Handler().postDelayed(() -> {
                GlobalValue.getInstance().getExecutorService().execute(() -> {
                    List<NearbyImageBean> lsAll = new ArrayList<>();
                    // Keeps a picture if any track point lies within distance km; the inner loop
                    // stops at the first match. With distance 2 the limit is 2000 m, so a picture
                    // 1500 m from one point is kept.
                    for (NearbyImageBean bean : baseModel.getData()) {
                        for (TrackBean bean1 : traceList) {
                            if (DistanceCalculator.computeDistanceBetween(new LatLng(bean.getLatitude(), bean.getLongitude()), new LatLng(bean1.getLatitude(), bean1.getLongitude())) <= distance * 1000) {
                                lsAll.add(bean);
                                break;
                            }
                        }
                    }
                    activity.runOnUiThread(() -> {
                        mapTools.clearPicMarker();
                        mapTools.clearPicList();
                        showPicId = new StringBuilder();
                        mapTools.setPicWith(lsAll, showPicId);
                        showLoading(false);
                    });
                });
            }, 1000);
        }
    }

    @Override
    public void footprintLocList(BaseModel<List<NearbyImageBean>> baseModel) {
        mapTools.showShootingLocData(baseModel.getData(), infoWindowShown);
    }

    /**
     * Clears the map and redraws for a day range, star and end as day names from the date dialog.
     * The all-dates entry redraws the whole track and resets the range to the first and last day;
     * any other range filters the points, optionally over the full track.
     */
    private void withTime(String star, String end) {
        mAMap.clear();
        newBuilder = new LatLngBounds.Builder();
        startTime_nyr = star;
        endTime_nyr = end;

        // This name is the first entry oneTime adds to the single-day list, and choosing it means
        // no date filter.
        if (star.equals("全部日期")) {
            isAllTrack = true;
            tv_track_time.setText("轨迹日期");
            tv_track_time.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
            layout_track.setVisibility(View.GONE);
            startTime = newTimeList.get(0).getName() + " 00:00:00";
            endTime = newTimeList.get(newTimeList.size() - 1).getName() + " 23:59:59";
            startTime_nyr = newTimeList.get(0).getName();
            endTime_nyr = newTimeList.get(newTimeList.size() - 1).getName();
            setDrawTimeTrack(true);
            setChat(haibaList, ToolUtils.getHuaWeiMi(latLngs));
        } else {
            showLoading(true);
            tv_track_time.setTextColor(ToolUtils.showColor(activity, R.color.read));
            isAllTrack = false;
            startTime = star + " 00:00:00";
            endTime = end + " 23:59:59";
            if (star.equals(end)) tv_track_time.setText(star);
            else
                tv_track_time.setText(TimeUtil.getTimes(star, "yyyy-MM-dd", "MM-dd") + " 至 " +
                        TimeUtil.getTimes(end, "yyyy-MM-dd", "MM-dd"));
            layout_track.setVisibility(View.VISIBLE);
            // In overlay mode the full track is drawn first so the filtered range drawn afterwards
            // sits on top of it.
            if (superposition) setDrawTimeTrack(true);
            // The filtering runs on the executor; setDrawTimeTrack posts its own map work to the
            // UI thread, and the chart is updated once it has finished.
            GlobalValue.getInstance().getExecutorService().execute(() -> {
                setDrawTimeTrack(false);
                activity.runOnUiThread(() -> {
                    setChat(haibaList, ToolUtils.getHuaWeiMi(latLngs));
                    showLoading(false);
                });
            });
        }

        // Pictures and shooting places depend on the visible region, so after 500 ms they are
        // re-queried when their toggles are on.
        new Handler().postDelayed(() -> {
            if (showPic) getPic();
            if (showShooting) getShooting();
        }, 500);
    }

    /**
     * 绘制轨迹
     *
     * @param isAll true:全部
     */
    private void setDrawTimeTrack(boolean isAll) {
        // Every list is emptied first so nothing from the previous drawing survives into the new
        // totals or share data.
        traceWithList.clear();
        haibaList.clear();
        latLngs.clear();
        latLngLC.clear();
        latLngLCLat.clear();
        latLngLCList.clear();
        latLngLCListLat.clear();
        if (isAll) {
            if (newBean == null) {
                for (TrackBean traceInfoApp : traceList) {
                    LatLng latLng = new LatLng(traceInfoApp.getLatitude(), traceInfoApp.getLongitude());
                    latLngs.add(latLng);
                    haibaList.add(traceInfoApp);
                    //围绕建立边界框的点
                    newBuilder.include(latLng);
                }
                mAMap.addPolyline(new PolylineOptions().addAll(latLngs).width(GlobalValue.hwTrackWidth).zIndex(1f).color(ToolUtils.showColor(activity, R.color.map_track)));
                addStartEndMarker(latLngs.get(0), latLngs.get(latLngs.size() - 1));
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(newBuilder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
            } else {
                for (TrackBean traceInfoApp : traceList) {
                    LatLng latLng = new LatLng(traceInfoApp.getLatitude(), traceInfoApp.getLongitude());
                    newBuilder.include(latLng);
                    latLngs.add(latLng);
                    haibaList.add(traceInfoApp);

                    latLngLC.add(traceInfoApp);
                    latLngLCLat.add(latLng);

                    // A point whose time appears in filterTimeList closes the current segment
                    // after itself. Points p1 to p5 with a break at p2 give segments [p1, p2] and
                    // [p3, p4, p5], and no line joins p2 to p3.
                    if (filterTimeList.contains(traceInfoApp.getTime())) {
                        //包含
                        latLngLCList.add(latLngLC);
                        latLngLCListLat.add(latLngLCLat);

                        latLngLC = new ArrayList<>();
                        latLngLCLat = new ArrayList<>();
                    }
                }
                // The open trailing segment is always appended here, even if no break occurred, so
                // the segment list is never empty in the whole-track server branch.
                latLngLCList.add(latLngLC);
                latLngLCListLat.add(latLngLCLat);

                // Totals are recomputed from the whole track before setUI shows them and setTrack
                // draws the segments.
                getLatTime(traceList.get(0).getTime(), traceList.get(traceList.size() - 1).getTime());
                getAllMi();
                getLatTimeGL();
                setUI();
                setTrack();
            }
        } else {
            // Both bounds are parsed from the whole-day strings set by withTime or removalValue.
            Date startTime_ = DateTimeFormatterUtil.parseToDate(startTime, "yyyy-MM-dd HH:mm:ss");
            Date endTime_ = DateTimeFormatterUtil.parseToDate(endTime, "yyyy-MM-dd HH:mm:ss");
            if (newBean == null) {
                for (TrackBean traceInfoApp : traceList) {
                    //根据时间筛选
                    Date date = DateTimeFormatterUtil.parseToDate(traceInfoApp.getTime(), "yyyy-MM-dd HH:mm:ss");
                    // The subtractions make both bounds inclusive, so points at exactly 00:00:00
                    // or 23:59:59 are kept.
                    if (date.getTime() - startTime_.getTime() >= 0 && date.getTime() - endTime_.getTime() <= 0) {
                        traceWithList.add(traceInfoApp);
                        haibaList.add(traceInfoApp);

                        LatLng latLng = new LatLng(traceInfoApp.getLatitude(), traceInfoApp.getLongitude());
                        latLngs.add(latLng);

                        //围绕建立边界框的点
                        newBuilder.include(latLng);
                    }
                }
                // Filtering runs on the executor when called from withTime, so the drawing is
                // posted to the UI thread.
                activity.runOnUiThread(() -> {
                    // In overlay mode only the highlighted range is added, over the full track
                    // drawn earlier; otherwise it is drawn in the track colour with its own start
                    // and end markers.
                    if (superposition) {
                        mAMap.addPolyline(new PolylineOptions().addAll(latLngs).width(GlobalValue.hwTrackWidth).zIndex(1f).color(ToolUtils.showColor(activity, R.color.read)));
                    } else {
                        mAMap.addPolyline(new PolylineOptions().addAll(latLngs).width(GlobalValue.hwTrackWidth).zIndex(1f).color(ToolUtils.showColor(activity, R.color.map_track)));
                        addStartEndMarker(latLngs.get(0), latLngs.get(latLngs.size() - 1));
                    }
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(newBuilder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
                });
            } else {
                for (TrackBean traceInfoApp : traceList) {
                    //根据时间筛选
                    Date date = DateTimeFormatterUtil.parseToDate(traceInfoApp.getTime(), "yyyy-MM-dd HH:mm:ss");
                    if (date.getTime() - startTime_.getTime() >= 0 && date.getTime() - endTime_.getTime() <= 0) {
                        traceWithList.add(traceInfoApp);
                        haibaList.add(traceInfoApp);

                        LatLng latLng = new LatLng(traceInfoApp.getLatitude(), traceInfoApp.getLongitude());
                        latLngs.add(latLng);

                        newBuilder.include(latLng);

                        latLngLC.add(traceInfoApp);
                        latLngLCLat.add(latLng);

                        if (filterTimeList.contains(traceInfoApp.getTime())) {
                            //包含
                            latLngLCList.add(latLngLC);
                            latLngLCListLat.add(latLngLCLat);

                            latLngLC = new ArrayList<>();
                            latLngLCLat = new ArrayList<>();
                        }
                    }
                }
                // Unlike the whole-track branch, the trailing segment is appended only when at
                // least one break fell inside the range; with no break the segment list stays
                // empty and the range is drawn as one line below.
                if (ToolUtils.isList(latLngLCList) && ToolUtils.isList(latLngLC)) {
                    latLngLCList.add(latLngLC);
                    latLngLCListLat.add(latLngLCLat);
                }
                activity.runOnUiThread(() -> {
                    // Times come from the first and last points inside the range, so the elapsed
                    // time covers only the range.
                    getLatTime(traceWithList.get(0).getTime(), traceWithList.get(traceWithList.size() - 1).getTime());
                    getAllMi();
                    getLatTimeGL();
                    setUI();
                    // Publishes the range's segments through GlobalValue; they are the same list
                    // object that is drawn below.
                    GlobalValue.latLngLCListLatSx = latLngLCListLat;

                    // Only break points inside the range start new segments. Once a break has been
                    // met, the trailing open segment is appended too, so points after the final
                    // break in range are part of latLngLCListLat.
                    if (!ToolUtils.isList(latLngLCListLat)) {
                        if (superposition) {
                            mAMap.addPolyline(new PolylineOptions().addAll(latLngs).width(GlobalValue.hwTrackWidth).zIndex(1f).color(ToolUtils.showColor(activity, R.color.read)));
                        } else {
                            mAMap.addPolyline(new PolylineOptions().addAll(latLngs).width(GlobalValue.hwTrackWidth).zIndex(1f).color(ToolUtils.showColor(activity, R.color.map_track)));
                            addStartEndMarker(latLngs.get(0), latLngs.get(latLngs.size() - 1));
                        }
                    } else {
                        for (List<LatLng> lngList : latLngLCListLat) {
                            if (superposition) {
                                mAMap.addPolyline(new PolylineOptions().addAll(lngList).width(GlobalValue.hwTrackWidth).zIndex(1f).color(ToolUtils.showColor(activity, R.color.read)));
                            } else {
                                mAMap.addPolyline(new PolylineOptions().addAll(lngList).width(GlobalValue.hwTrackWidth).zIndex(1f).color(ToolUtils.showColor(activity, R.color.map_track)));
                            }
                        }
                        if (!superposition) {
                            // The end marker goes at the last point of the last segment and the
                            // start marker at the first point of the first.
                            List<LatLng> latLngs = latLngLCListLat.get(latLngLCListLat.size() - 1);
                            addStartEndMarker(latLngLCListLat.get(0).get(0), latLngs.get(latLngs.size() - 1));
                        }
                    }

                    // The camera fits all points in the range, not only the segments.
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(newBuilder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
                });
            }
        }
    }

    /**
     * Handles the server track detail. On success it smooths the points and builds the point list,
     * bounds, day list and segments on the executor, then shows title, totals, chart and drawing
     * on the UI thread. A null payload leaves the cleared map as it is, and an empty point list
     * closes the screen.
     */
    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> t) {
        showLoading(false);
        // The map is cleared before the result is checked, so a failed reload also leaves it
        // empty.
        mAMap.clear();
        if (t.isSuccess()) {
            newBuilder = new LatLngBounds.Builder();
            newBean = t.getData();
            if (newBean == null) {
                return;
            }

            if (!ToolUtils.isList(newBean.getTraceList())) {
                ToastUtils.showToast("当前轨迹无数据...");
                finish();
                return;
            }
            // Reset before the rebuild so a reload after edgeLc does not add onto the previous
            // segments and points.
            latLngLCList.clear();
            latLngLCListLat.clear();
            latLngLC.clear();
            latLngLCLat.clear();
            latLngs.clear();
            lin_lc.setVisibility(View.VISIBLE);

            GlobalValue.getInstance().getExecutorService().execute(() -> {
                traceList = new MyPathSmoothTool().kalmanFilterPath(newBean.getTraceList());
                // The break times are kept as one string and tested with contains, so a point
                // counts as a break when its time appears anywhere in it.
                filterTimeList = ToolUtils.getString(newBean.getTraceDetails().filterTimeList);
                filterTime = newBean.getTraceDetails().filterTime;
                Log.e("filterTimeList", filterTimeList);
                for (TrackBean traceInfoApp : traceList) {
                    // Latitude and longitude are replaced in place with ToolUtils.encrypt's result
                    // before use, so every later reader of traceList works with the converted
                    // values.
                    traceInfoApp.setLatitude(ToolUtils.encrypt(traceInfoApp.getLatitude()));
                    traceInfoApp.setLongitude(ToolUtils.encrypt(traceInfoApp.getLongitude()));
                    LatLng latLng = new LatLng(traceInfoApp.getLatitude(), traceInfoApp.getLongitude());
                    latLngs.add(latLng);
                    newBuilder.include(latLng);
                    // timeList is not cleared on reload; repeats are harmless because
                    // removalValue's contains check keeps newTimeList free of duplicates.
                    timeList.add(new CommonType(traceInfoApp.getTime().substring(0, 10), ""));

                    latLngLC.add(traceInfoApp);
                    latLngLCLat.add(latLng);

                    if (filterTimeList.contains(traceInfoApp.getTime())) {
                        //包含
                        latLngLCList.add(latLngLC);
                        latLngLCListLat.add(latLngLCLat);

                        latLngLC = new ArrayList<>();
                        latLngLCLat = new ArrayList<>();
                    }
                }
                latLngLCList.add(latLngLC);
                latLngLCListLat.add(latLngLCLat);

                // Totals are computed here, off the UI thread, before the UI step displays them.
                getLatTime(traceList.get(0).getTime(), traceList.get(traceList.size() - 1).getTime());
                getAllMi();
                getLatTimeGL();
                runOnUiThread(() -> {
                    tv_title.setText(ToolUtils.getString(newBean.getTraceDetails().getTraceName()));
                    // The distance label is hidden when the track name already contains "km".
                    if (tv_title.getText().toString().contains("km")) tv_distance.setVisibility(View.GONE);
                    // removalValue runs before setUI and before any date dialog is opened, since
                    // both depend on the day list and the range it sets.
                    removalValue();
                    setUI();
                    // The chart reads the detail's own point list, not the smoothed traceList.
                    setChat(newBean.getTraceList(), ToolUtils.isList(latLngLCListLat) ? mi_gl : allMi);
                    setTrack();
                });
            });
        }
    }

    /**
     * Stores the elapsed time from start to end as display text; both arguments are full time
     * strings.
     */
    public void getLatTime(String start, String end) {
        time_all = TimeUtil.getYJShowTimeStrings(TimeUtil.getTimeCha(start, end, "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Sums distance and time only between neighbouring points inside each segment, so gaps across
     * break points are excluded. Segments [a, b] and [c, d] count a to b and c to d but not b to
     * c. The totals are also published through GlobalValue.
     */
    public void getLatTimeGL() {
        mi_gl = 0.0d;
        time_gl = "";
        long allTime = 0;
        for (List<TrackBean> traceInfoApps : latLngLCList) {
            LatLng latLng, latLng_;
            for (int i = 0; i < traceInfoApps.size(); i++) {
                latLng = new LatLng(traceInfoApps.get(i).getLatitude(), traceInfoApps.get(i).getLongitude());
                Date date1 = TimeUtil.parse(traceInfoApps.get(i).getTime(), "yyyy-MM-dd HH:mm:ss");

                if (i < traceInfoApps.size() - 1) {
                    latLng_ = new LatLng(traceInfoApps.get(i + 1).getLatitude(), traceInfoApps.get(i + 1).getLongitude());
                    Date date2 = TimeUtil.parse(traceInfoApps.get(i + 1).getTime(), "yyyy-MM-dd HH:mm:ss");
                    mi_gl += ToolUtils.getHuaWeiMi(latLng, latLng_);
                    allTime += date2.getTime() - date1.getTime();
                }
            }
        }
        // The time total is kept in milliseconds here and formatted for display just below.
        GlobalValue.trackLcTime = allTime;
        GlobalValue.trackLcMi = mi_gl;

        time_gl = TimeUtil.getYJShowTimeStrings(allTime);
    }

    /**
     * Sums the distances between consecutive drawn points into allMi; the last point has no
     * successor and adds nothing.
     */
    public void getAllMi() {
        allMi = 0.0d;
        LatLng latLng, latLng_;
        for (int i = 0; i < latLngs.size(); i++) {
            latLng = latLngs.get(i);
            if (i < latLngs.size() - 1) {
                latLng_ = latLngs.get(i + 1);
                allMi += ToolUtils.getHuaWeiMi(latLng, latLng_);
            }
        }
    }

    /**
     * Shows distance and time totals and the filter state. Distances of 10 km or more are shown as
     * whole km and shorter ones with one decimal: 23456 gives 23 and 5432 gives the result of
     * getDoubleOne(5.432).
     */
    public void setUI() {
        // The cast binds before the division, so allMi is truncated to an int and divided as an
        // int: 23456.7 becomes 23456 / 1000 = 23.
        String mi1 = (allMi / 1000) >= 10 ? ((int) allMi / 1000) + "" : ToolUtils.getDoubleOne(allMi / 1000);
        String mi2 = (mi_gl / 1000) >= 10 ? ((int) mi_gl / 1000) + "" : ToolUtils.getDoubleOne(mi_gl / 1000);

        tv_distance.setText("【距离：" + mi1 + "km】");
        tv_all_tack_time.setText("完整轨迹线：累计" + time_all + "/" + mi1 + "km");
        // filterTime is set only on the server path, which is the only one that reaches setUI.
        if (!filterTime.equals("0")) { //过滤超过
            tv_gl_state.setText("滤除超过");
            tv_gl_time_value.setText(filterTime + "分钟");
            if (TextUtils.isEmpty(filterTimeList)) {
                tv_gl_tack_time.setText("0个相邻轨迹点：累计" + time_gl + "/" + mi2 + "km");
            } else {
                // The break count is the number of comma-separated entries, so "t1,t2,t3" shows 3.
                tv_gl_tack_time.setText(filterTimeList.split(",").length + "个相邻轨迹点，累计" + time_gl + "/" + mi2 + "km");
            }
            tv_gl_time_value.setVisibility(View.VISIBLE);
            tv_gl_tack_time.setVisibility(View.VISIBLE);
        } else {
            tv_gl_state.setText("不滤除");
            tv_gl_time_value.setVisibility(View.GONE);
            tv_gl_tack_time.setVisibility(View.GONE);
        }
        // Keeps the filter selector on the value the server currently applies to this track.
        lcAdapter.setChose(filterTime);
    }

    /**
     * Draws the server track: one line with markers when there are no segments, otherwise one line
     * per segment with start and end markers at the outer ends. The camera is fitted to
     * newBuilder, and a copy of the segment list is published through GlobalValue.
     */
    public void setTrack() {
        if (!ToolUtils.isList(latLngLCListLat)) {
            addStartEndMarker(latLngs.get(0), latLngs.get(latLngs.size() - 1));
            mAMap.addPolyline(new PolylineOptions().addAll(latLngs).width(GlobalValue.hwTrackWidth).zIndex(1f).color(ToolUtils.showColor(activity, R.color.map_track)));
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(newBuilder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
        } else {
            for (List<LatLng> lngList : latLngLCListLat) {
                mAMap.addPolyline(new PolylineOptions().addAll(lngList).width(GlobalValue.hwTrackWidth).zIndex(1f).color(ToolUtils.showColor(activity, R.color.map_track)));
            }
            List<LatLng> latLngs = latLngLCListLat.get(latLngLCListLat.size() - 1);
            addStartEndMarker(latLngLCListLat.get(0).get(0), latLngs.get(latLngs.size() - 1));

            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(newBuilder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));

        }
        // The outer list is copied but the inner segment lists are shared with latLngLCListLat.
        GlobalValue.latLngLCListLat = new ArrayList<>(latLngLCListLat);
    }

    /**
     * Draws a local track: smooths the stored points, builds the point list and day list, sums the
     * distance, fills title and chart, and draws one line with start and end markers. It closes
     * the screen when smoothing yields no points.
     */
    public void setLocTrack() {
        newBuilder = new LatLngBounds.Builder();
        traceList = new MyPathSmoothTool().kalmanFilterPath(saveLocationBean.getTrackPoints());

        if (!ToolUtils.isList(traceList)) {
            ToastUtils.showToast("当前轨迹无数据...");
            finish();
            return;
        }

        // This local list is drawn and summed; each point is also added to the latLngs field,
        // which sharing later checks for at least 100 points.
        List<LatLng> latLngs = new ArrayList<>();
        LatLng latLng;
        for (TrackBean traceInfoApp : traceList) {
            latLng = new LatLng(traceInfoApp.getLatitude(), traceInfoApp.getLongitude());
            latLngs.add(latLng);
            this.latLngs.add(latLng);
            newBuilder.include(latLng);
            timeList.add(new CommonType(traceInfoApp.getTime().substring(0, 10), ""));
        }

        double mi = 0.0d;
        LatLng latLng_;
        for (int i = 0; i < latLngs.size(); i++) {
            latLng = latLngs.get(i);
            if (i < latLngs.size() - 1) {
                latLng_ = latLngs.get(i + 1);
                mi += ToolUtils.getHuaWeiMi(latLng, latLng_);
            }
        }
        // The chart reads the stored, unsmoothed points, while the distance comes from the
        // smoothed ones.
        setChat(saveLocationBean.getTrackPoints(), mi);

        tv_title.setText(ToolUtils.getString(saveLocationBean.getLocationName()));
        double miValue = mi / 1000;
        // Same display rule as setUI: 10 km or more as whole km, less with one decimal.
        if (miValue >= 10)
            tv_distance.setText("【距离：" + (int) mi / 1000 + "km】");
        else tv_distance.setText("【距离：" + ToolUtils.getDoubleOne(miValue) + "km】");

        if (tv_title.getText().toString().contains("km")) tv_distance.setVisibility(View.GONE);

        mAMap.addPolyline(new PolylineOptions().addAll(latLngs).width(GlobalValue.hwTrackWidth).zIndex(1f).color(ToolUtils.showColor(activity, R.color.map_track)));
        if (ToolUtils.isList(latLngs)) {
            mAMap.addMarker(new MarkerOptions().position(latLngs.get(0)).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi))));

            mAMap.addMarker(new MarkerOptions().position(latLngs.get(latLngs.size() - 1))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong))));

            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(newBuilder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
            removalValue();
        }
    }

    /**
     * Adds the start and end marker icons at the two given points; callers pass the first and last
     * points of what they drew.
     */
    public void addStartEndMarker(LatLng latLng, LatLng latLngEnd) {
        mAMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi))));

        mAMap.addMarker(new MarkerOptions().position(latLngEnd)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong))));
    }

    /**
     * CommonType.contains relies on its equals. As equals compares the name, this leaves one entry
     * per distinct day, in first-seen order, which is chronological for time-ordered points.
     */
    private void removalValue() {
        timeList.forEach(type -> {
            if (!newTimeList.contains(type)) {
                newTimeList.add(type);
            }
        });
        // With a single day there is nothing to narrow, so the date view is greyed and no longer
        // clickable.
        if (newTimeList.size() == 1) {
            tv_track_time.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
            tv_track_time.setClickable(false);
        }
        // The default track range and picture range both span the first to the last day, as
        // whole-day strings for filtering and day names for display.
        if (ToolUtils.isList(newTimeList)) {
            startTime = newTimeList.get(0).getName() + " 00:00:00";
            endTime = newTimeList.get(newTimeList.size() - 1).getName() + " 23:59:59";
            startTime_nyr = newTimeList.get(0).getName();
            endTime_nyr = newTimeList.get(newTimeList.size() - 1).getName();
            startTime_pic_nyr = newTimeList.get(0).getName();
            endTime_pic_nyr = newTimeList.get(newTimeList.size() - 1).getName();
        }
        //计算每个日期是轨迹的第几天
        newTimeList.forEach(type -> {
            // Each day's index is its time difference from the first day, passed through
            // TimeUtil.getTimeShortDay and increased by 1; the first day's difference is 0.
            long diff = TimeUtil.dateToStamps(newTimeList.get(0).getName());
            long day = TimeUtil.dateToStamps(type.getName()) - diff;
            type.setYear(String.valueOf(TimeUtil.getTimeShortDay(day) + 1));
        });
    }

    /**
     * The actions passed in are ignored; only the "map_location" action is registered with the
     * base class.
     */
    @Override
    protected void registerMyReceiver(String[] actions) {
        super.registerMyReceiver(new String[]{"map_location"});
    }

    /**
     * 点击拍摄地回调
     */
    @Override
    public void picCollection(BaseModel<List<NearbyImageBean>> t) {
        // Opens the list screen with the shooting place's pictures, or shows a short message when
        // it has none.
        showLoading(false);
        List<NearbyImageBean> picList = t.getData();
        if (ToolUtils.isList(picList)) {
            HomeNearbyImageBean bean = new HomeNearbyImageBean();
            bean.setNearPic(picList);
            activity.startActivity(new Intent(activity, NewHomeListActivity.class).putExtra(ContantParmer.DATA, bean));
        } else {
            com.hjq.toast.ToastUtils.show("当前拍摄地暂无图片");
        }
    }

    /**
     * 切换地图图层
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        // Events with code EventCode.C pass their integer data to mapControl.setSelectMapType; the
        // annotation delivers them on the main thread.
        if (event.getCode() == EventCode.C) {
            mapControl.setSelectMapType(event.getData());
        }
    }

    /**
     * 图片显示设置弹窗
     *
     * @param activity
     */
    public void showTrackSelectPicDialog(Activity activity, OnSelectListenerImpl listener) {
        if (picDialog == null) {
            picDialog = new Dialog(activity, R.style.dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_track_pic, null);

            RadioGroup radio_group_base = view.findViewById(R.id.radio_group_base);
            RadioButton rb_hide_pic = view.findViewById(R.id.rb_hide_pic);
            RadioButton rb_open_pic = view.findViewById(R.id.rb_open_pic);
            LinearLayout lin_select = view.findViewById(R.id.lin_select);

            // Only the open option shows the filter panel; the two labels swap the highlight
            // colour.
            radio_group_base.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.rb_hide_pic:
                        lin_select.setVisibility(View.GONE);
                        rb_hide_pic.setTextColor(ToolUtils.showColor(activity, R.color.read));
                        rb_open_pic.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
                        break;
                    case R.id.rb_open_pic:
                        lin_select.setVisibility(View.VISIBLE);
                        rb_open_pic.setTextColor(ToolUtils.showColor(activity, R.color.read));
                        rb_hide_pic.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
                        break;
                    default:
                        break;
                }
            });
            tv_start_time_pic = view.findViewById(R.id.tv_start_time);
            tv_end_time_pic = view.findViewById(R.id.tv_end_time);

            // The labels are filled when the dialog is built; after that only the pickers below
            // and the picture date dialog update them.
            tv_start_time_pic.setText(startTime_pic_nyr);
            tv_end_time_pic.setText(endTime_pic_nyr);

            tv_start_time_pic.setOnClickListener(v -> {
                PopUtils.newIntence().showPickTime3(activity, startTime_pic_nyr, new OnSelectListenerImpl() {
                    @Override
                    public void onTimeSelect(String time) {
                        tv_start_time_pic.setText(time);
                        startTime_pic_nyr = time;
                    }
                });
            });

            tv_end_time_pic.setOnClickListener(v -> {
                PopUtils.newIntence().showPickTime3(activity, endTime_pic_nyr, new OnSelectListenerImpl() {
                    @Override
                    public void onTimeSelect(String time) {
                        tv_end_time_pic.setText(time);
                        endTime_pic_nyr = time;
                    }
                });
            });

            RecyclerView recycle_picType = view.findViewById(R.id.recycle_picType);
            recycle_picType.setLayoutManager(new GridLayoutManager(activity, 3));
            // Choosing a built-in type resets the custom label text and empties picLabel, so only
            // one kind of selection reaches getPic.
            picTypeAdapter = new PicTypeMiniAdapter(activity, new OnAdapterClickListenerImpl() {
                @Override
                public void onItemClickListener(View view, int position) {
                    picTypeAdapter.setChose(position);
                    tv_custom_picType.setText("自定义图片标签…");
                    tv_custom_picType.setTextColor(getResources().getColor(R.color.map_track));
                    picLabel = "";
                }
            });
            recycle_picType.setAdapter(picTypeAdapter);
            // The grid is filled once with the list held at build time.
            picTypeAdapter.setData(picLabelList);

            tv_custom_picType = view.findViewById(R.id.tv_custom_picType);
            TextView tv_pic_label_more = view.findViewById(R.id.tv_pic_label_more);
            tv_custom_picType.setOnClickListener(v -> showPicTypeMoreList());
            tv_pic_label_more.setOnClickListener(v -> showPicTypeMoreList());

            RecyclerView recycle_nearby = view.findViewById(R.id.recycle_nearby);
            recycle_nearby.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            nearbyAdapter = new SingleOption2Adapter(activity, new OnAdapterClickListenerImpl() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // The chosen item's id is parsed as the radius in km that getPicInfoList
                    // filters with.
                    CommonType data1 = nearbyAdapter.getChoseData(position);
                    distance = Integer.parseInt(data1.getId());
                    nearbyAdapter.setChose(String.valueOf(distance));
                }
            });
            recycle_nearby.setAdapter(nearbyAdapter);
            nearbyAdapter.setData(ToolUtils.getTrackPicNearbyTypeList());

            view.findViewById(R.id.iv_close).setOnClickListener(v -> picDialog.dismiss());
            view.findViewById(R.id.dia_con).setOnClickListener(v -> {
                // A negative difference means the end day is before the start day, and the dialog
                // stays open.
                long time = TimeUtil.getTimeCha(startTime_pic_nyr, endTime_pic_nyr, "yyyy-MM-dd");
                if (time < 0) {
                    ToastUtils.showShort(activity, "需满足“截止日期≥起始日期”，请重选…");
                    return;
                }
                // Only the checked option acts; the hide option clears pictures through the
                // caller's onCancle.
                if (rb_hide_pic.isChecked()) listener.onCancle();
                if (rb_open_pic.isChecked()) {
                    // An empty string means no type, and getPic then leaves picTypeId out of the
                    // request.
                    picTypeId = picTypeAdapter.getSelect() != null ? picTypeAdapter.getSelect().getId() : "";
                    tv_pic_show.setTextColor(ToolUtils.showColor(activity, R.color.read));
                    showPic = true;
                    getPic();
                }
                picDialog.dismiss();
            });

            ToolUtils.setDialogBottomSetting(picDialog, view, Gravity.CENTER);
        }

        picDialog.show();
    }

    /**
     * Opens a new bottom sheet each time for picking custom picture labels, preselecting those
     * already in picLabel. Confirming with a selection stores the ids and clears the built-in
     * type; confirming with none clears the labels.
     */
    public void showPicTypeMoreList() {
        final Dialog dia_more = new Dialog(activity, R.style.dialog);
        View view1 = LayoutInflater.from(activity).inflate(R.layout.pop_pic_type_more, null);
        TextView tv_title1 = view1.findViewById(R.id.tv_title);
        TextView tv_hint = view1.findViewById(R.id.tv_hint);
        tv_title1.setText("自定义图片标签");

        RecyclerView recycle = view1.findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        picTypeMoreAdapter = new PicTypeMoreAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                picTypeMoreAdapter.setChoseDan(position);
            }
        });
        recycle.setAdapter(picTypeMoreAdapter);
        // picLabel holds ids each followed by a comma; split drops the trailing empty part, so
        // "3,7," marks ids 3 and 7 as selected.
        if (!TextUtils.isEmpty(picLabel)) {
            String[] picLabelList = picLabel.split(",");
            for (String s : picLabelList) {
                for (PicTypesBean typesBean : picLabelCustom) {
                    if (typesBean.getId().equals(s)) typesBean.setSelect(typesBean.getId().equals(s));
                }
            }
        }
        // The same label objects are reused across openings, so selection flags set here stay on
        // them.
        picTypeMoreAdapter.setData(picLabelCustom);
        tv_hint.setVisibility(ToolUtils.isList(picLabelCustom) ? View.GONE : View.VISIBLE);

        view1.findViewById(R.id.tv_config).setOnClickListener(v -> {
            if (ToolUtils.isList(picTypeMoreAdapter.getSelectList())) {
                picTypeAdapter.setChose(-1);
                picTypeId = "";

                // Ids keep a trailing comma while the names lose theirs: ids 3 and 7 named A and B
                // give picLabel "3,7," and the label text "A,B".
                StringBuilder tabType = new StringBuilder();//类型
                StringBuilder tabType1 = new StringBuilder();//标签
                for (PicTypesBean areaBean : picTypeMoreAdapter.getSelectList()) {
                    tabType.append(areaBean.getId()).append(",");
                    tabType1.append(areaBean.getName()).append(",");
                }
                picLabel = tabType.toString();
                tv_custom_picType.setText(tabType1.substring(0, tabType1.toString().length() - 1));
                tv_custom_picType.setTextColor(getResources().getColor(R.color.read));
            } else {
                tv_custom_picType.setText("自定义图片标签…");
                tv_custom_picType.setTextColor(getResources().getColor(R.color.map_track));
                picLabel = "";
            }
            dia_more.dismiss();
        });

        view1.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
            dia_more.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dia_more, view1, Gravity.BOTTOM);
        dia_more.show();
    }

    /**
     * 轨迹日期类型
     *
     * @param activity
     */
    public void showTrackTimeDialogs(Activity activity, List<CommonType> ls, OnSelectListenerImpl listener) {
        if (trackTimeDialog == null) {
            trackTimeDialog = new Dialog(activity, R.style.dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_track_time, null);

            LinearLayout layout1 = view.findViewById(R.id.layout1);
            LinearLayout layout2 = view.findViewById(R.id.layout2);

            view.findViewById(R.id.iv_close).setOnClickListener(v -> trackTimeDialog.dismiss());
            title_view = view.findViewById(R.id.title_view);
            tv_date_specify = view.findViewById(R.id.tv_date_specify);
            tv_date_interval = view.findViewById(R.id.tv_date_interval);

            tv_date_specify.setOnClickListener(v -> {
                strType = 0;
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                tv_date_specify.setTextColor(ToolUtils.showColor(activity, R.color.read));
                tv_date_interval.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
            });
            tv_date_interval.setOnClickListener(v -> {
                strType = 1;
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                tv_date_specify.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
                tv_date_interval.setTextColor(ToolUtils.showColor(activity, R.color.read));
            });
            oneTime(view, activity, ls);
            twoTime(view, activity, ls);

            view.findViewById(R.id.dia_con).setOnClickListener(v -> {
                ToolUtils.vibration(activity);
                if (strType == 0) {
                    // Single-day mode reads the first list's selection directly; its first entry
                    // is the all-dates item that withTime recognizes by name.
                    CommonType date = stringListAdapter1.getSelect();
                    String startEndTime = date.getName();
                    String startTime_nyr = startEndTime;
                    String endTime_nyr = startEndTime;
                    listener.onChoseData(startTime_nyr, endTime_nyr);
                    trackTimeDialog.dismiss();
                }
                if (strType == 1) {
                    if (stringListAdapter2.getSelect() == null) {
                        ToastUtils.showShort(activity, "请选择起始日期");
                        return;
                    }
                    if (stringListAdapter3.getSelect() == null) {
                        ToastUtils.showShort(activity, "请选择截止日期");
                        return;
                    }
                    String startTime_nyr = stringListAdapter2.getSelect().getName();
                    String endTime_nyr = stringListAdapter3.getSelect().getName();

                    long time = TimeUtil.getTimeCha(startTime_nyr, endTime_nyr, "yyyy-MM-dd");
                    if (time < 0) {
                        ToastUtils.showShort(activity, "需满足“截止日期≥起始日期”，请重选…");
                        return;
                    }
                    listener.onChoseData(startTime_nyr, endTime_nyr);
                    trackTimeDialog.dismiss();
                }
            });
            ToolUtils.setDialogBottomSetting(trackTimeDialog, view, Gravity.CENTER);
        }

        trackTimeDialog.show();
    }

    /**
     * Fills the single-day list once: the all-dates entry first, then a copy of each day with its
     * day index.
     */
    private void oneTime(View view, Context activity, List<CommonType> ls) {
        if (!ToolUtils.isList(newTimeList1)) {
            newTimeList1.add(new CommonType("全部日期", "", true));
            for (CommonType type : ls) {
                CommonType commonType = new CommonType(type.getName(), "");
                commonType.setYear(type.getYear());
                newTimeList1.add(commonType);
            }
        }
        MaxHeightRecyclerView maxHeight_recycle1 = view.findViewById(R.id.recycle1);
        maxHeight_recycle1.setLayoutManager(new LinearLayoutManager(activity));
        stringListAdapter1 = new PopStringListAdapter(activity, new OnAdapterClickListenerImpl());
        maxHeight_recycle1.setAdapter(stringListAdapter1);
        stringListAdapter1.setData(newTimeList1);

        maxHeight_recycle1.setMaxHeight(ScreenUtil.dip2px(activity, 300));
    }

    /**
     * Fills the start and end lists once with separate copies of each day, so each list keeps its
     * own selection flags.
     */
    private void twoTime(View view, Context activity, List<CommonType> ls) {
        if (!ToolUtils.isList(newTimeList2))
            for (CommonType type : ls) {
                CommonType commonType = new CommonType(type.getName(), "");
                commonType.setYear(type.getYear());
                newTimeList2.add(commonType);
                CommonType commonType_ = new CommonType(type.getName(), "");
                commonType_.setYear(type.getYear());
                newTimeList3.add(commonType_);
            }

        MaxHeightRecyclerView maxHeight_recycle2 = view.findViewById(R.id.recycle2);
        maxHeight_recycle2.setLayoutManager(new LinearLayoutManager(activity));
        stringListAdapter2 = new PopStringListAdapter(activity, new OnAdapterClickListenerImpl());
        maxHeight_recycle2.setAdapter(stringListAdapter2);
        stringListAdapter2.setData(newTimeList2);
        maxHeight_recycle2.setMaxHeight(ScreenUtil.dip2px(activity, 300));

        MaxHeightRecyclerView maxHeight_recycle3 = view.findViewById(R.id.recycle3);
        maxHeight_recycle3.setLayoutManager(new LinearLayoutManager(activity));
        stringListAdapter3 = new PopStringListAdapter(activity, new OnAdapterClickListenerImpl());
        maxHeight_recycle3.setAdapter(stringListAdapter3);
        stringListAdapter3.setData(newTimeList3);
        maxHeight_recycle3.setMaxHeight(ScreenUtil.dip2px(activity, 300));
    }

    /**
     * 图片日期区间选择
     *
     * @param activity
     */
    public void showTrackPicTimeDialogs(Activity activity, List<CommonType> ls) {
        if (trackTimePicDialog == null) {
            trackTimePicDialog = new Dialog(activity, R.style.dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_track_time_pic, null);

            view.findViewById(R.id.iv_close).setOnClickListener(v -> trackTimePicDialog.dismiss());
            if (!ToolUtils.isList(newTimeListPic2)) {
                for (CommonType type : ls) {
                    CommonType commonType = new CommonType(type.getName(), "");
                    commonType.setYear(type.getYear());
                    if (startTime_pic_nyr.equals(type.getName())) commonType.setSelect(true);
                    newTimeListPic2.add(commonType);
                    CommonType commonType_ = new CommonType(type.getName(), "");
                    commonType_.setYear(type.getYear());
                    if (endTime_pic_nyr.equals(type.getName())) commonType_.setSelect(true);
                    newTimeListPic3.add(commonType_);
                }
            }

            MaxHeightRecyclerView maxHeight_recycle2 = view.findViewById(R.id.recycle2);
            maxHeight_recycle2.setLayoutManager(new LinearLayoutManager(activity));
            stringListPicAdapter2 = new PopStringListAdapter(activity, new OnAdapterClickListenerImpl());
            maxHeight_recycle2.setAdapter(stringListPicAdapter2);
            stringListPicAdapter2.setData(newTimeListPic2);
            maxHeight_recycle2.setMaxHeight(ScreenUtil.dip2px(activity, 300));

            MaxHeightRecyclerView maxHeight_recycle3 = view.findViewById(R.id.recycle3);
            maxHeight_recycle3.setLayoutManager(new LinearLayoutManager(activity));
            stringListPicAdapter3 = new PopStringListAdapter(activity, new OnAdapterClickListenerImpl());
            maxHeight_recycle3.setAdapter(stringListPicAdapter3);
            stringListPicAdapter3.setData(newTimeListPic3);
            maxHeight_recycle3.setMaxHeight(ScreenUtil.dip2px(activity, 300));

            view.findViewById(R.id.dia_con).setOnClickListener(v -> {
                ToolUtils.vibration(activity);
                if (stringListPicAdapter2.getSelect() == null) {
                    ToastUtils.showShort(activity, "请选择起始日期");
                    return;
                }
                if (stringListPicAdapter3.getSelect() == null) {
                    ToastUtils.showShort(activity, "请选择截止日期");
                    return;
                }
                String startTime_nyr = stringListPicAdapter2.getSelect().getName();
                String endTime_nyr = stringListPicAdapter3.getSelect().getName();

                long time = TimeUtil.getTimeCha(startTime_nyr, endTime_nyr, "yyyy-MM-dd");
                if (time < 0) {
                    ToastUtils.showShort(activity, "需满足“截止日期≥起始日期”，请重选…");
                    return;
                }
                tv_start_time_pic.setText(startTime_nyr);
                tv_end_time_pic.setText(endTime_nyr);
                startTime_pic_nyr = startTime_nyr;
                endTime_pic_nyr = endTime_nyr;
                trackTimePicDialog.dismiss();
            });
            ToolUtils.setDialogBottomSetting(trackTimePicDialog, view, Gravity.CENTER);
        }

        trackTimePicDialog.show();
    }

    /**
     * After a successful upload the server id and status 2 are stored on the local row and saved,
     * then the share view is clicked again so the share continues now that the id exists. On
     * failure the server's message is shown.
     */
    @Override
    public void savePhotographerTrace(BaseModel<IDBean> t) {
        showLoading(false);
        if (t.isSuccess()) {
            saveLocationBean.setServiceId(t.getData().getId());
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);
            tv_share.performClick();
        } else {
            ToastUtils.showLong(activity, t.getMessage());
        }
    }

    /**
     * On success it keeps the new set's id; for a server track it links the set to the track and
     * date range through updateShareTrace, otherwise it opens the set's detail screen directly.
     */
    @Override
    public void addShare(BaseModel<IDBean> t) {
        if (t.isSuccess()) {
            picsId = t.getData().getId();
            if (!TextUtils.isEmpty(serviceTrackId)) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", picsId);
                map.put("traceStartTime", startTime_nyr + " 00:00:00");
                map.put("traceStopTime", endTime_nyr + " 23:59:59");
                map.put("traceId", serviceTrackId);
                mPresenter.updateShareTrace(map);
            } else {
                showLoading(false);
                NearbyImageBean bean = new NearbyImageBean();
                bean.shareMsg = picTitle;
                bean.setId(String.valueOf(picsId));
                PicsShareDetailsActivity.startActivity(activity, bean, mapTools.getPicList());
            }
        } else {
            showLoading(false);
            ToastUtils.showLong(activity, t.getMessage());
        }
    }

    /**
     * The reply is not read; it opens the new set's detail screen with the title and, for a server
     * track, its id and whole-day range.
     */
    @Override
    public void updateShareTrace(BaseModel t) {
        showLoading(false);
        NearbyImageBean bean = new NearbyImageBean();
        bean.shareMsg = picTitle;
        bean.setId(String.valueOf(picsId));
        if (!TextUtils.isEmpty(serviceTrackId)) {
            bean.traceStartTime = startTime_nyr + " 00:00:00";
            bean.traceStopTime = endTime_nyr + " 23:59:59";
            bean.setTraceId(serviceTrackId);
        }
        PicsShareDetailsActivity.startActivity(activity, bean, mapTools.getPicList());
    }

    /**
     * Builds the request map for a share code: user id, track id, message, overlay flag as 1 or 0,
     * the whole-day range and the shown picture ids.
     */
    public Map<String, Object> getShareMapNew(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", ContantParmer.getUserId());
        map.put("traceId", serviceTrackId);
        map.put("type", 27);
        map.put("shareMsg", code);

        StringBuilder picStr = new StringBuilder();
        int index = 0;
        // Only the first 360 pictures are listed, each id followed by a comma; later pictures are
        // still counted but not appended.
        for (NearbyImageBean picBean : mapTools.getPicList()) {
            index++;
            if (index <= 360) {
                picStr.append(picBean.getPicId()).append(",");
            }
        }
        map.put("showPicId", String.valueOf(picStr));
        map.put("traceId", serviceTrackId);
        map.put("isOverlayDisplay", superposition ? 1 : 0);
        map.put("startTime", startTime);
        map.put("stopTime", endTime);
        return map;
    }
}
