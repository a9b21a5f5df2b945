/*
 * Shows one saved location track on the home map with its altitude chart and nearby photos, lets
 * the user filter it by day and starts sharing it. setMap must run before setTrackBean.
 * setTrackBean smooths the points, draws the whole track, fills the altitude labels and derives
 * the distinct days. The days feed the date dialog, whose pick reaches withTime, which redraws
 * through setDrawTimeTrack and setChat. startTime and endTime hold the active range: each new
 * track or date pick asks the OnTravelListenerImpl for photos in it, and showPicData places the
 * photos it is given. share reads the same state (range, overlay flag, drawn points, photos) to
 * build the parameter maps passed to the two share screens.
 */
package com.garvonor.wheretogo.uinew.home;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShareTrackLookBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.MyGroupBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.group.AAGroupActivity;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.map.MyPathSmoothTool;
import com.garvonor.wheretogo.ui.share.ShareTrackLookActivity;
import com.garvonor.wheretogo.ui.share.ShareTrackLookCodeActivity;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uinew.BaseModeView;
import com.garvonor.wheretogo.uinew.pop.PopStringListAdapter;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.garvonor.wheretogo.view.MaxHeightRecyclerView;
import com.garvonor.wheretogo.view.MediumBoldTextView;
import com.garvonor.wheretogo.view.line.ILineChartData;
import com.garvonor.wheretogo.view.line.LineChartHelper;
import com.github.mikephil.charting.charts.LineChart;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also the click listener for every control wired in initView; onClick dispatches on the view id.
 */
public class TravelView extends BaseModeView implements View.OnClickListener {

    private final Activity activity;
    private final View view;
    private TextView tv_track_name, tv_track_time;
    private LinearLayout layout_track;
    private MediumBoldTextView tab_track, tab_footprint;
    /**
     * Selected tab: 0 for the track panel, 1 for the footprint panel, set by the tab clicks.
     */
    public int tab = 0;
    private LinearLayout lin_top, lin_track, lin_bottom;
    private FrameLayout footprint_frame;

    private LineChartHelper lineChartHelper;
    private LinearLayout lin_altitude_figure;
    private TextView tv_altitude_start, tv_altitude_end, tv_altitude_high, tv_altitude_low;
    private final OnTravelListenerImpl<Object> onSelectListener;
    private final MapView mMapView;
    private LinearLayout bottom_sector_menu_top;
    private TextView btn_group;

    private PopStringListAdapter stringListAdapter1, stringListAdapter2, stringListAdapter3;

    private Dialog trackTimeDialog;
    /**
     * One yyyy-MM-dd day string per smoothed point, in point order, so days repeat; removalValue
     * reduces it to newTimeList.
     */
    private final List<CommonType> timeList = new ArrayList<>();
    /**
     * Distinct track days in first-seen order; each item's year field holds its 1-based day
     * number.
     */
    private final List<CommonType> newTimeList = new ArrayList<>();
    /**
     * Rows for the single-day list: an all-dates row followed by copies of the days, built only on
     * the first dialog opening.
     */
    private final List<CommonType> newTimeList1 = new ArrayList<>();
    /**
     * Start-day rows for interval mode; newTimeList3 gets separate CommonType copies of the same
     * days as end-day rows, so the two lists share no objects.
     */
    private final List<CommonType> newTimeList2 = new ArrayList<>();
    private final List<CommonType> newTimeList3 = new ArrayList<>();
    /**
     * Dialog mode: 0 picks one day or all days, 1 picks a start day and an end day.
     */
    private int strType = 0;
    //默认
    private boolean showPic = false;
    /**
     * Sent unchanged as isOpenPic in share maps.
     */
    private int trackPicSelect = 0;
    /**
     * Passed to getShareMap, where 0 becomes isTraceTimePic = 1; it keeps the int default of 0
     * here.
     */
    private int trackPicTime;
    /**
     * Photos currently placed on the map; emptied before each photo request and replaced by
     * showPicData.
     */
    private List<NearbyImageBean> nearPic = new ArrayList<>();
    /**
     * Active range as full timestamps, e.g. day D gives "D 00:00:00" to "D 23:59:59"; used for
     * photo requests, point filtering and share maps.
     */
    private String startTime, endTime;
    /**
     * Raw picks from the date dialog: two yyyy-MM-dd strings, or the all-dates label as the start.
     */
    private String startTime_nyr, endTime_nyr;
    /**
     * Points inside the picked range from the last filtered redraw; shared as traceWithList.
     */
    private final List<TrackBean> traceWithList = new ArrayList<>();
    /**
     * Points with nonzero altitude from the last redraw; setChat builds the chart from them.
     */
    private final List<TrackBean> haibaList = new ArrayList<>();
    private final List<ILineChartData> barChartData = new ArrayList<>();
    /**
     * Highest and lowest altitude points; the labels show them, and clicking a label pans the
     * camera to its point.
     */
    private TrackBean highDate, lowDate;
    /**
     * True while the whole track is shown; the overlay flag is only sent as true in share maps
     * when this is false.
     */
    private boolean isAllTrack = true;
    /**
     * With a picked range, true draws the range in the highlight color over the full track; false
     * draws only the range, with its own start and end markers.
     */
    private boolean superposition = true;
    private SaveLocationBean trackBean;
    /**
     * Smoothed points of the current track; every redraw reads from this list.
     */
    private List<TrackBean> traceList;
    private HuaweiMap aMap;

    /**
     * Corner inset in pixels, set to 30dp when sharing starts, used to pick the visible map
     * corners.
     */
    private int indent;
    private final boolean showShooting = false;
    private final boolean showShootingName = false;

    /**
     * While false, the next radio group change is dropped and the flag is set back to true.
     */
    private boolean radio_group_response = true;
    /**
     * Points of the track as last drawn; share refuses to continue with fewer than 100.
     */
    private List<LatLng> currentMap = new ArrayList<>();

    /**
     * initView runs here, so the layout must already hold every id it looks up; aMap stays null
     * until setMap is called.
     */
    public TravelView(Activity activity, MapView mMapView, View view, OnTravelListenerImpl<Object> onSelectListener) {
        super(activity, view);
        this.mMapView = mMapView;
        this.activity = activity;
        this.view = view;
        this.onSelectListener = onSelectListener;
        initView();
    }

    /**
     * Must run before setTrackBean or any click that moves the map, since those call aMap
     * directly.
     */
    public void setMap(HuaweiMap aMap) {
        this.aMap = aMap;
    }

    /**
     * Binds the views, routes every clickable id to onClick, wraps the line chart in
     * LineChartHelper and attaches the overlay-mode radio group.
     */
    private void initView() {

        setUserInfo(view);
        tv_track_name = view.findViewById(R.id.tv_track_name);
        tv_track_time = view.findViewById(R.id.tv_track_time);
        layout_track = view.findViewById(R.id.layout_track);
        tab_track = view.findViewById(R.id.tab_track);
        lin_top = view.findViewById(R.id.lin_top);
        tab_footprint = view.findViewById(R.id.tab_footprint);
        lin_track = view.findViewById(R.id.lin_track);
        footprint_frame = view.findViewById(R.id.footprint_frame);
        lin_bottom = view.findViewById(R.id.lin_bottom);
        tv_track_time.setOnClickListener(this);
        tab_track.setOnClickListener(this);
        tab_footprint.setOnClickListener(this);

        bottom_sector_menu_top = view.findViewById(R.id.bottom_sector_menu_top);
        view.findViewById(R.id.iv_sector_menu).setOnClickListener(this);
        view.findViewById(R.id.iv_menu_1).setOnClickListener(this);
        view.findViewById(R.id.iv_menu_2).setOnClickListener(this);
        view.findViewById(R.id.iv_menu_3).setOnClickListener(this);
        view.findViewById(R.id.iv_menu_4).setOnClickListener(this);


        lineChartHelper = new LineChartHelper((LineChart) view.findViewById(R.id.line_chart));

        lin_altitude_figure = view.findViewById(R.id.lin_altitude_figure);
        tv_altitude_start = view.findViewById(R.id.tv_altitude_start);
        tv_altitude_end = view.findViewById(R.id.tv_altitude_end);
        tv_altitude_high = view.findViewById(R.id.tv_altitude_high);
        tv_altitude_low = view.findViewById(R.id.tv_altitude_low);
        view.findViewById(R.id.lin_altitude_high).setOnClickListener(this);
        view.findViewById(R.id.lin_altitude_low).setOnClickListener(this);
        view.findViewById(R.id.tv_share).setOnClickListener(this);

        view.findViewById(R.id.btn_aa).setOnClickListener(this);

        btn_group = view.findViewById(R.id.btn_group);
        btn_group.setOnClickListener(this);

        ((RadioGroup) view.findViewById(R.id.radio_group)).setOnCheckedChangeListener((radioGroup, i) -> {

            // Swallows exactly one change event when the flag is false, then re-arms it so later
            // changes redraw normally.
            if (!radio_group_response) {
                radio_group_response = true;
                return;
            }

            if (i == R.id.rb_alone) {
                superposition = false;
            } else if (i == R.id.rb_superposition) {
                superposition = true;
            }
            // Redraws with the last dialog picks; withTime calls equals on startTime_nyr, so a
            // date must have been picked before the mode changes.
            withTime(startTime_nyr, endTime_nyr);
        });

        // A stored group_location setting restyles the group button as recording in progress.
        if(StorageUtil.getBooleanSetting(activity, "group_location")){
            btn_group.setBackgroundResource(R.drawable.round_withe10);
            btn_group.setText("组团记\n录中...");
            btn_group.setTextColor(activity.getResources().getColor(
                    R.color.read));
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Once limit() passes, opens the group screen with the stored team id, or with an
            // empty id when DaoUtlis has no group.
            case R.id.btn_aa:
                if (limit()) {
                    MyGroupBean bean = DaoUtlis.queryMyGroup();
                    if (bean == null) {
                        activity.startActivity(new Intent(activity, AAGroupActivity.class)
                                .putExtra(ContantParmer.ID, ""));
                        return;
                    }
                    activity.startActivity(new Intent(activity, AAGroupActivity.class)
                            .putExtra(ContantParmer.ID, bean.getTeamId()));
                }
                break;
            // Each menu item forwards its index, 1 to 4, to the host listener and collapses the
            // sector menu.
            case R.id.iv_menu_1:
                onSelectListener.onIndex(1);
                bottom_sector_menu_top.setVisibility(View.GONE);

                break;
            case R.id.iv_menu_2:
                onSelectListener.onIndex(2);
                bottom_sector_menu_top.setVisibility(View.GONE);

                break;
            case R.id.iv_menu_3:
                onSelectListener.onIndex(3);
                bottom_sector_menu_top.setVisibility(View.GONE);

                break;

            case R.id.btn_group:
                // Only after limit() and SysUtil.applyForPermission both return true does the
                // activity finish and a HOME_GROUP_S event with value 0 go out through
                // EventBusUtils.
                if (limit()) {
                    if (SysUtil.applyForPermission(activity)) {
                        activity.finish();
                        EventBusUtils.sendEvent(new Event<>(EventCode.HOME_GROUP_S, 0));
                    }
                }
                break;

            case R.id.iv_menu_4:
                onSelectListener.onIndex(4);
                bottom_sector_menu_top.setVisibility(View.GONE);

                break;
            case R.id.iv_sector_menu:
                // Toggles the sector menu between visible and gone.
                if (bottom_sector_menu_top.getVisibility() == View.VISIBLE) {
                    bottom_sector_menu_top.setVisibility(View.GONE);
                } else {
                    bottom_sector_menu_top.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.lin_altitude_high:
                // Does nothing until setTrackBean or setChat has set highDate; otherwise centers
                // the camera on that point.
                if (highDate == null) return;
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(highDate.getLatitude(), highDate.getLongitude())));
                break;
            case R.id.lin_altitude_low:
                if (lowDate == null) return;
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lowDate.getLatitude(), lowDate.getLongitude())));
                break;
            case R.id.tab_footprint:

                // Checks run in order: network (a dialog explains why the feature is unavailable),
                // then login; only then is tab 1 selected and the host told to show the footprint
                // content.
                if (!NetworkUtils.is5G(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", new OnSelectListenerImpl());
                    return;
                }
                if (!isLogin()) return;
                tab = 1;
                onSelectListener.show();
                selectFootprint();
                break;
            case R.id.tab_track:
                // Switching back to the track panel needs no network or login check.
                tab = 0;
                selectTrack();
                break;
            case R.id.tv_share:
                share();
                break;
            case R.id.tv_track_time:
                // The dialog's confirm handler calls onChoseData with a start and end day.
                showTrackTimeDialogs(activity, newTimeList, new OnSelectListenerImpl() {
                    @Override
                    public void onChoseData(String time, String time2) {
                        // new Handler() binds to this thread's looper, so withTime runs on the UI
                        // thread 200 ms after the pick.
                        new Handler().postDelayed(() -> withTime(time, time2), 200);
                    }
                });
                break;

        }
    }

    /**
     * Runs the same checks as a tap on the group button by performing a click on it.
     */
    public void setBtnGroup(){
        btn_group.performClick();
    }

    /**
     * Shows the track panel and name and hides the footprint frame; the footprint tab gets the
     * color app_color_new1.
     */
    private void selectTrack() {
        tab_footprint.setTextColor(ToolUtils.showColor(activity, R.color.app_color_new1));
        lin_track.setVisibility(View.VISIBLE);
        footprint_frame.setVisibility(View.GONE);
        tv_track_name.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the track panel, keeps the name's space with INVISIBLE and shows the footprint frame,
     * marking the tab in the read color.
     */
    public void selectFootprint() {

        tab_footprint.setTextColor(ToolUtils.showColor(activity, R.color.read));
        lin_track.setVisibility(View.GONE);
        footprint_frame.setVisibility(View.VISIBLE);
        tv_track_name.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the shown track: clears the map and day list, then draws the whole smoothed track,
     * fills the altitude labels and name, and builds the day list.
     */
    public void setTrackBean(SaveLocationBean trackBean) {

        aMap.clear();
        timeList.clear();
        this.trackBean = trackBean;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        //卡漫
        MyPathSmoothTool myPathSmoothTool = new MyPathSmoothTool();
        // Smooths a copy of the saved points with MyPathSmoothTool.kalmanFilterPath; every later
        // redraw uses this result, not the raw points.
        traceList = myPathSmoothTool.kalmanFilterPath(new ArrayList<>(trackBean.getTrackPoints()));

        barChartData.clear();
        List<LatLng> list = new ArrayList<>();
        for (TrackBean bean : traceList) {
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            list.add(latLng);

            builder.include(latLng);

            // Records each point's day; removalValue later collapses these into distinct days.
            timeList.add(new CommonType(TimeUtil.getTime(bean.getTime(), "yyyy-MM-dd"), ""));

            // Zero altitudes are left out of the chart. The start label takes the first nonzero
            // value only while it still shows "--"; the end label is overwritten until it holds
            // the last one.
            if (bean.getAltitude() != 0) {

                barChartData.add(new ILineChartData(bean.getAltitude()));

                if (tv_altitude_start.getText().toString().equals("--")) {
                    tv_altitude_start.setText(ToolUtils.setAltitude(bean.getAltitude()));
                }
                tv_altitude_end.setText(ToolUtils.setAltitude(bean.getAltitude()));
            }
        }

        // High and low points are taken over all smoothed points and used for the labels, the
        // camera shortcuts and the chart visibility test.
        highDate = ToolUtils.getAltitudeHigh(traceList);
        lowDate = ToolUtils.getAltitudeLow(traceList);

        tv_altitude_high.setText(ToolUtils.setAltitude(highDate.getAltitude()));
        tv_altitude_low.setText(ToolUtils.setAltitude(lowDate.getAltitude()));

        // The code divides this by 1000 and labels the result km, so it is a length in meters.
        double distanceCha = ToolUtils.getHuaWeiMi(list);

        tv_track_name.setText(trackBean.getLocationName());

        // Adds the distance once, skipped if the name already contains "km". For 23456 m, range is
        // 23.456 ≥ 10 and the cast applies before division, so (int) 23456 / 1000 = 23 gives
        // "23km"; for 4567 m, 4.567 is formatted by ToolUtils.getDoubleOne.
        if (!tv_track_name.getText().toString().contains("km")) {
            double range = distanceCha / 1000;
            if (range >= 10) {
                tv_track_name.setText(trackBean.getLocationName() + "【距离：" + ((int) distanceCha / 1000) + "km】");
            } else {
                tv_track_name.setText(trackBean.getLocationName() + "【距离：" + ToolUtils.getDoubleOne(range) + "km】");
            }
        }

        // The altitude figure shows only when the distance exceeds GlobalValue.showAltitude and
        // the highest altitude exceeds GlobalValue.showAltitudeHigh.
        lin_altitude_figure.setVisibility(distanceCha > GlobalValue.showAltitude && highDate.getAltitude() > GlobalValue.showAltitudeHigh ? View.VISIBLE : View.GONE);

        //绘制海拔折线
        lineChartHelper.showSingleLineChart(barChartData, true);


        // Appends the drawn points; share checks the size of this list.
        currentMap.addAll(list);

        //新界面绘制
        aMap.addPolyline(new PolylineOptions()
                .addAll(list)//设置多个点
                .width(GlobalValue.hwTrackWidth)//设置宽度
                .zIndex(1)//设置Z轴
                .color(ToolUtils.showColor(activity, R.color.map_track)));


        // Markers, camera fit and the day list run only when ToolUtils.isList accepts the points,
        // and removalValue, which reads the first day, is reached only through this check.
        if (ToolUtils.isList(list)) {
            aMap.addMarker(new MarkerOptions()
                    .position(list.get(0))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                            activity.getResources(), R.mipmap.yg_shi))));

            aMap.addMarker(new MarkerOptions()
                    .position(list.get(list.size() - 1))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                            activity.getResources(), R.mipmap.yg_zhong))));


            //新界面
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));


            // Fills newTimeList and the whole-track range, then requests photos for it through
            // showPic.
            removalValue();
        }
    }


    /**
     * Builds the distinct track days in first-seen order. Duplicates are detected through
     * CommonType.equals.
     */
    private void removalValue() {

        newTimeList.clear();
        for (CommonType item : timeList) {
            if (!newTimeList.contains(item)) {
                newTimeList.add(item);
            }
        }

        // With a single day there is nothing to pick, so the date label is greyed out and made
        // unclickable.
        if (newTimeList.size() == 1) {
            tv_track_time.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
            tv_track_time.setClickable(false);
        } else {
            tv_track_time.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
            tv_track_time.setClickable(true);
        }

        // The range runs from the first to the last day seen, and photos are requested for it.
        startTime = newTimeList.get(0).getName() + " 00:00:00";
        endTime = newTimeList.get(newTimeList.size() - 1).getName() + " 23:59:59";
        showPic();

        // Numbers each day from the first: TimeUtil.getTimeShortDay of the stamp gap to the first
        // day, plus one, so the first day gets 0 + 1 = 1. oneTime and twoTime copy these numbers
        // into the dialog rows.
        for (CommonType i : newTimeList) {
            long timeSy = TimeUtil.getTimeShortDay(TimeUtil.dateToStamps(i.getName()) - TimeUtil.dateToStamps(newTimeList.get(0).getName()));
            i.setYear(String.valueOf(timeSy + 1));
        }
    }


    /**
     * Requests photos for startTime to endTime through onSelectArea only when NetworkUtils.is5G
     * reports true, emptying nearPic first; otherwise it only clears showPic, which share maps
     * later report as isShowPic.
     */
    public void showPic() {
        boolean is5G = NetworkUtils.is5G(activity);
        if (is5G) {
            showPic = true;
            nearPic.clear();
            onSelectListener.onSelectArea(startTime, endTime);
        } else {
            showPic = false;
        }
    }


    /**
     * The dialog, its row lists and its adapters are built on the first call and cached. Later
     * calls just show the same dialog, so the trackTimeList and onSelectListener passed to them
     * are not read.
     */
    public void showTrackTimeDialogs(Activity activity, List<CommonType> trackTimeList, OnSelectListenerImpl onSelectListener) {
        if (trackTimeDialog == null) {
            trackTimeDialog = new Dialog(activity, R.style.dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_track_time, null);

            LinearLayout layout1 = view.findViewById(R.id.layout1);
            LinearLayout layout2 = view.findViewById(R.id.layout2);
            view.findViewById(R.id.iv_close).setOnClickListener(view1 -> trackTimeDialog.dismiss());

            TextView tv_date_specify = view.findViewById(R.id.tv_date_specify);
            TextView tv_date_interval = view.findViewById(R.id.tv_date_interval);
            // Switches to single-day mode (strType 0) and highlights its tab.
            tv_date_specify.setOnClickListener(view12 -> {
                strType = 0;
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                tv_date_specify.setTextColor(ToolUtils.showColor(activity, R.color.read));
                tv_date_interval.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));

            });
            // Switches to interval mode (strType 1) and highlights its tab.
            tv_date_interval.setOnClickListener(view13 -> {
                strType = 1;
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                tv_date_specify.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
                tv_date_interval.setTextColor(ToolUtils.showColor(activity, R.color.read));

            });

            // oneTime and twoTime assign stringListAdapter1 to 3, which the confirm handler below
            // reads, so they must run first.
            oneTime(view, activity, trackTimeList);
            twoTime(view, activity, trackTimeList);

            view.findViewById(R.id.dia_con).setOnClickListener(view1 -> {
                ToolUtils.vibration(activity);

                // Single-day mode sends the selected name as both ends; picking the all-dates row
                // sends that label, which withTime recognizes.
                if (strType == 0) {
                    String s = stringListAdapter1.getSelect().getName();
                    onSelectListener.onChoseData(s, s);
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
                    String year = stringListAdapter2.getSelect().getName();
                    String year2 = stringListAdapter3.getSelect().getName();

                    // The result is negative when the end day comes before the start day; equal
                    // days give 0 and are accepted as a one-day range.
                    long timeCha = TimeUtil.getTimeCha(year, year2, "yyyy-MM-dd");
                    if (timeCha < 0) {
                        ToastUtils.showShort(activity, "需满足“截止日期≥起始日期”，请重选…");
                        return;
                    }
                    onSelectListener.onChoseData(year, year2);

                    trackTimeDialog.dismiss();
                }
            });

            // Applies the shared dialog window settings with centered gravity; this runs only
            // once, when the dialog is built.
            ToolUtils.setDialogBottomSetting(trackTimeDialog, view, Gravity.CENTER);
        }
        trackTimeDialog.show();
    }


    /**
     * Fills newTimeList1 only while it is empty: first an all-dates row created with the third
     * constructor argument true, then a copy of each day with its day number. Each call attaches a
     * new adapter and caps the list at 300dp.
     */
    private void oneTime(View view, Context context, List<CommonType> date) {
        if (!ToolUtils.isList(newTimeList1)) {
            newTimeList1.add(new CommonType("全部日期", "", true));
            for (CommonType item : date) {
                CommonType commonType = new CommonType(item.getName(), "");
                commonType.setYear(item.getYear());
                newTimeList1.add(commonType);
            }
        }

        MaxHeightRecyclerView recycle = view.findViewById(R.id.recycle1);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        recycle.setAdapter(stringListAdapter1 = new PopStringListAdapter(context, new OnAdapterClickListenerImpl()));
        stringListAdapter1.setData(newTimeList1);
        recycle.setMaxHeight(ScreenUtil.dip2px(context, 300));
    }

    /**
     * Fills the start and end day lists together, only while newTimeList2 is empty, and attaches a
     * new 300dp-capped adapter to each.
     */
    private void twoTime(View view, Context context, List<CommonType> date) {

        if (!ToolUtils.isList(newTimeList2)) {
            for (CommonType item : date) {
                CommonType commonType = new CommonType(item.getName(), "");
                commonType.setYear(item.getYear());
                newTimeList2.add(commonType);

                commonType = new CommonType(item.getName(), "");
                commonType.setYear(item.getYear());
                newTimeList3.add(commonType);

            }
        }

        MaxHeightRecyclerView recycle2 = view.findViewById(R.id.recycle2);
        recycle2.setLayoutManager(new LinearLayoutManager(context));
        recycle2.setAdapter(stringListAdapter2 = new PopStringListAdapter(context, new OnAdapterClickListenerImpl()));
        stringListAdapter2.setData(newTimeList2);
        recycle2.setMaxHeight(ScreenUtil.dip2px(context, 300));

        MaxHeightRecyclerView recycle3 = view.findViewById(R.id.recycle3);
        recycle3.setLayoutManager(new LinearLayoutManager(context));
        recycle3.setAdapter(stringListAdapter3 = new PopStringListAdapter(context, new OnAdapterClickListenerImpl()));
        stringListAdapter3.setData(newTimeList3);
        recycle3.setMaxHeight(ScreenUtil.dip2px(context, 300));
    }


    /**
     * Applies a dialog pick: clears the map, sets the range and labels, redraws through
     * setDrawTimeTrack, then requests photos for the new range.
     */
    private void withTime(String time, String time2) {
        aMap.clear();
        startTime_nyr = time;
        endTime_nyr = time2;

        // The all-dates label restores the whole-track range from newTimeList and draws everything
        // once; any other pick becomes a day range.
        if (startTime_nyr.equals("全部日期")) {
            isAllTrack = true;

            tv_track_time.setText("轨迹日期");
            tv_track_time.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
            layout_track.setVisibility(View.GONE);
            startTime = newTimeList.get(0).getName() + " 00:00:00";
            endTime = newTimeList.get(newTimeList.size() - 1).getName() + " 23:59:59";
            setDrawTimeTrack(true);
        } else {
            tv_track_time.setTextColor(ToolUtils.showColor(activity, R.color.read));
            isAllTrack = false;
            startTime = time + " 00:00:00";
            endTime = time2 + " 23:59:59";

            // A single day shows that date; a range shows both ends as MM-dd joined by 至.
            if (startTime_nyr.equals(endTime_nyr)) {
                tv_track_time.setText(startTime_nyr);
            } else {
                tv_track_time.setText(TimeUtil.getTimes(startTime_nyr, "yyyy-MM-dd", "MM-dd")
                        + " 至 " + TimeUtil.getTimes(endTime_nyr, "yyyy-MM-dd", "MM-dd"));
            }


            layout_track.setVisibility(View.VISIBLE);

            // With superposition on, the full track is drawn first and the map is not cleared in
            // between, so the range drawn next lies on top of it in the highlight color; the range
            // is drawn in both modes.
            if (superposition) {
                setDrawTimeTrack(true);
            }

            setDrawTimeTrack(false);

        }

        // After 500 ms, repeats showPic's request for the new range.
        new Handler().postDelayed(() -> {
            boolean is5G = NetworkUtils.is5G(activity);
            if (is5G) {
                showPic = true;
                nearPic.clear();
                onSelectListener.onSelectArea(startTime, endTime);
            } else {
                showPic = false;
            }
        }, 500);

    }


    /**
     * Rebuilds the drawn points, bounds, altitude points and chart for either the whole trace or
     * the current range. It doesn't clear the map, so a caller that wants a fresh map must clear
     * it first.
     */
    private void setDrawTimeTrack(boolean isAllTime) {
        haibaList.clear();
        traceWithList.clear();
        List<LatLng> trackList = new ArrayList<>();
        barChartData.clear();

        currentMap.clear();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // Whole trace: a track-colored line with start and end markers; get(0) requires traceList
        // to be non-empty.
        if (isAllTime) {
            for (TrackBean bean : traceList) {
                LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                trackList.add(latLng);

                builder.include(latLng);
                if (bean.getAltitude() != 0) {
                    barChartData.add(new ILineChartData(bean.getAltitude()));
                    haibaList.add(bean);
                }
            }

            currentMap.addAll(trackList);

            aMap.addPolyline(new PolylineOptions()
                    .addAll(trackList)//设置多个点
                    .width(GlobalValue.hwTrackWidth)//设置宽度
                    .zIndex(1)//设置Z轴
                    .color(ToolUtils.showColor(activity, R.color.map_track)));

            aMap.addMarker(new MarkerOptions()
                    .position(trackList.get(0))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                            activity.getResources(), R.mipmap.yg_shi))));

            aMap.addMarker(new MarkerOptions()
                    .position(trackList.get(trackList.size() - 1))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                            activity.getResources(), R.mipmap.yg_zhong))));
        } else {

            for (TrackBean bean : traceList) {
                String curTime = bean.getTime();
                // Keeps a point when startTime ≤ its time ≤ endTime, both ends inclusive at second
                // precision: for day D, a point at D 23:59:59 is kept and one at 00:00:00 the next
                // day is not.
                long timeChaStart = TimeUtil.getTimeCha(startTime, curTime, "yyyy-MM-dd HH:mm:ss");
                long timeChaEnd = TimeUtil.getTimeCha(endTime, curTime, "yyyy-MM-dd HH:mm:ss");

                if (timeChaStart >= 0 && timeChaEnd <= 0) {
                    traceWithList.add(bean);
                    LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                    trackList.add(latLng);
                    builder.include(latLng);
                    if (bean.getAltitude() != 0) {
                        barChartData.add(new ILineChartData(bean.getAltitude()));
                        haibaList.add(bean);
                    }
                }
            }

            // Overlay mode draws the range in the read color with no markers, because the full
            // track with its markers was drawn just before; stand-alone mode uses the track color
            // and adds its own start and end markers.
            if (superposition) {
                aMap.addPolyline(new PolylineOptions()
                        .addAll(trackList)//设置多个点
                        .width(GlobalValue.hwTrackWidth)//设置宽度
                        .zIndex(1)//设置Z轴
                        .color(ToolUtils.showColor(activity, R.color.read))
                );
            } else {
                aMap.addPolyline(new PolylineOptions()
                        .addAll(trackList)//设置多个点
                        .width(GlobalValue.hwTrackWidth)//设置宽度
                        .zIndex(1)//设置Z轴
                        .color(ToolUtils.showColor(activity, R.color.map_track))
                );

                aMap.addMarker(new MarkerOptions()
                        .position(trackList.get(0))
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                activity.getResources(), R.mipmap.yg_shi))));

                aMap.addMarker(new MarkerOptions()
                        .position(trackList.get(trackList.size() - 1))
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                activity.getResources(), R.mipmap.yg_zhong))));
            }

            // Only the range points are kept as drawn, so with overlay the 100-point share limit
            // counts the range alone.
            currentMap.addAll(trackList);
        }

        // The camera fits only the points of this call, so in overlay mode it frames the range.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));


        // Distance is measured over this call's points only.
        double distanceCha = ToolUtils.getHuaWeiMi(trackList);

        // setChat must run before the visibility test below, because it replaces highDate with the
        // high point of this subset.
        setChat(haibaList);

        lin_altitude_figure.setVisibility(distanceCha > GlobalValue.showAltitude && highDate.getAltitude() > GlobalValue.showAltitudeHigh ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets the start label to "--" so the first nonzero altitude becomes the start; recomputes
     * the high and low points and redraws the chart from this list.
     */
    private void setChat(List<TrackBean> altitudeList) {
        tv_altitude_start.setText("--");
        List<ILineChartData> barData = new ArrayList<>();
        for (TrackBean bean : altitudeList) {

            if (bean.getAltitude() != 0) {

                barData.add(new ILineChartData(bean.getAltitude()));

                if (tv_altitude_start.getText().toString().equals("--")) {
                    tv_altitude_start.setText(ToolUtils.setAltitude(bean.getAltitude()));
                }
                tv_altitude_end.setText(ToolUtils.setAltitude(bean.getAltitude()));
            }
        }

        highDate = ToolUtils.getAltitudeHigh(altitudeList);
        lowDate = ToolUtils.getAltitudeLow(altitudeList);

        tv_altitude_high.setText(ToolUtils.setAltitude(highDate.getAltitude()));
        tv_altitude_low.setText(ToolUtils.setAltitude(lowDate.getAltitude()));


        //绘制海拔折线
        lineChartHelper.showSingleLineChart(barData, true);
    }


    /**
     * Returns the live list, not a copy; it is replaced in showPicData and emptied before each
     * photo request.
     */
    public List<NearbyImageBean> getNearPic() {
        return nearPic;
    }

    /**
     * Keeps the given list as nearPic and adds one photo marker per item; markers appear
     * asynchronously as each image finishes loading.
     */
    public void showPicData(List<NearbyImageBean> datas) {
        //直接绘制覆盖物方式
        nearPic = datas;
        for (NearbyImageBean bean : datas) {
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            View view;
            // The marker layout depends on the photo count: more than 50 uses layout_2_1, 21 to 50
            // uses layout_5_4, 20 or fewer uses the default; e.g. 30 photos use layout_5_4.
            if (datas.size() > 50) {
                view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
            } else if (datas.size() > 20) {
                view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            }

            CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);


            // The marker is added after its image has loaded, or with the error image when the
            // load fails.
            Glide.with(activity)
                    .load("http://cdn.pics.example/imageUploadPath3" + bean.getPicPath())
                    .error(R.mipmap.morentu)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            showMarker(glideDrawable);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            showMarker(errorDrawable);
                        }

                        // Each bean has its own inflated view captured here; the view is rendered
                        // to a bitmap with ToolUtils.viewToBitmap only after the image is set.
                        private void showMarker(Drawable glideDrawable) {
                            iv_icon.setImageDrawable(glideDrawable);
                            Marker marker = aMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .draggable(false)
                                    .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view))));
                            // Type 1 and the marker tag let the bean be read back from the marker.
                            bean.setType(1);
                            marker.setTag(bean);
                        }
                    });
        }
    }


    /**
     * Records the id the server returned, marks the upload status as 2, saves the track through
     * DaoUtlis.insertFile, then runs the normal share checks.
     */
    public void shareTrack(long serviceId) {
        trackBean.setServiceId(serviceId);
        trackBean.setUploadStatus(2);
        DaoUtlis.insertFile(trackBean);
        share();
    }


    /**
     * Checks run in order: track present, network, at least 100 drawn points, login, uploaded.
     * Only then are the share options offered.
     */
    private void share() {

        if (trackBean == null) {
            ToastUtils.showShort(activity, "未获取到轨迹数据");
            return;
        }
        boolean is5G = NetworkUtils.is5G(activity);
        if (!is5G) {
            ToastUtils.showShort(activity, "无手机信号，分享功能不可用");
            return;
        }

        // Counts currentMap, i.e. the points last drawn, not the whole track; e.g. a 150-point
        // track with an 80-point overlay range is refused.
        if (currentMap.size() < 100) {
            ToastUtils.showShort(activity, "轨迹坐标点数不足100点，不得分享…");
            return;
        }

        if (!isLogin()) return;

        // A null or zero server id means the track is not uploaded; confirming hands the track to
        // the host's onConfig and stops here.
        if (trackBean.getServiceId() == null || trackBean.getServiceId() == 0) {
            PopUtils.newIntence().showNormalDialog(activity, false, "该轨迹尚未上传。先上传再分享？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    onSelectListener.onConfig(trackBean);
                }
            });
            return;
        }

        // Converts 30dp to pixels for the corner inset used below.
        indent = ScreenUtil.dip2px(activity, 30);

        final String shareId = String.valueOf(trackBean.getServiceId());
        PopUtils.newIntence().showShareMyPic(activity, "页面截图分享", "纯二维码分享", new OnSelectListenerImpl<Integer>() {
            @Override
            public void onIndex(int index) {

                // Converts two screen points to map coordinates: one inset from the left edge and
                // the map view's top, one inset from the screen's right edge and the map view's
                // bottom. The share maps send them as latitude/longitude and latitude1/longitude1.
                LatLng LatLngTopRight = aMap.getProjection().fromScreenLocation(new Point(indent, mMapView.getTop()+indent));
                LatLng LatLngBottomLeft = aMap.getProjection().fromScreenLocation(new Point(ScreenUtil.getScreenWidth(activity)- indent, mMapView.getBottom() -indent));

                // Option 1 shares a page screenshot with a message; option 2 shares only a QR
                // code.
                if (index == 1) {
                    PopUtils.newIntence().showImageLeaveWordsDialog(activity,
                            new OnSelectListenerImpl<String>() {
                                @Override
                                public void onConfig(String s) {
                                    ShareTrackLookBean shareTrackLookBean = new ShareTrackLookBean();
                                    shareTrackLookBean.isAllTrack = isAllTrack;
                                    // The overlay flag is sent as true only when a range is picked
                                    // and overlay is on.
                                    shareTrackLookBean.superposition = isAllTrack ? false : superposition;
                                    shareTrackLookBean.showShootingName = false;

                                    // The screenshot screen gets the full smoothed trace, the
                                    // in-range points, the range, the photos and the displayed
                                    // name, including its km suffix.
                                    shareTrackLookBean.trackPoints = traceList;
                                    shareTrackLookBean.traceWithList = traceWithList;
                                    shareTrackLookBean.trackStartTime = startTime;
                                    shareTrackLookBean.trackEndTime = endTime;
                                    shareTrackLookBean.netPicList = nearPic;
                                    shareTrackLookBean.trackName = tv_track_name.getText().toString();
                                    shareTrackLookBean.shareMap = getShareMap(shareId, startTime, endTime,
                                            isAllTrack ? false : superposition,
                                            showPic, trackPicSelect, trackPicTime, false, false
                                            , MapUtlis.getLocation(LatLngTopRight.latitude),
                                            MapUtlis.getLocation(LatLngTopRight.longitude)
                                            ,MapUtlis.getLocation(LatLngBottomLeft.latitude),
                                            MapUtlis.getLocation(LatLngBottomLeft.longitude)
                                    );

                                    shareTrackLookBean.msg = s;
                                    ShareTrackLookActivity.startShareActivity(activity, shareTrackLookBean, getShareMapNew(s));
                                }
                            });
                } else if (index == 2) {

                    PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                        @Override
                        public void onConfig(String s) {
                            // The code-only share stores the type-14 map and a title built from
                            // the user name through GlobalValue before opening its screen.
                            Map shareMap = getShareMap(shareId, startTime, endTime,
                                    isAllTrack ? false : superposition,
                                    showPic, trackPicSelect, trackPicTime, false, false
                                    , MapUtlis.getLocation(LatLngTopRight.latitude),
                                    MapUtlis.getLocation(LatLngTopRight.longitude)
                                    ,MapUtlis.getLocation(LatLngBottomLeft.latitude),
                                    MapUtlis.getLocation(LatLngBottomLeft.longitude));
                            GlobalValue.getInstance().setShareTrackLookValueMessage(shareMap,
                                    Constant.getmUserBean().getUserName() + "分享轨迹", s);
                            ShareTrackLookCodeActivity.startShareActivity(activity, getShareMapNew(s));
                        }
                    });

                }
            }
        });

    }

    /**
     * Builds the type-27 share parameters: user id, server track id, message, photo ids, overlay
     * flag and range.
     */
    public Map<String, Object> getShareMapNew(String msg) {

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", ContantParmer.getUserId());
        hashMap.put("traceId", trackBean.getServiceId());
        hashMap.put("type", 27);
        hashMap.put("shareMsg", msg);


        StringBuilder stringBuilder = new StringBuilder();
        int index=0;
        // Joins the ids of the first 360 photos, each followed by a comma; e.g. three photos with
        // ids a, b, c give "a,b,c,".
        for(NearbyImageBean bean:nearPic){
            index++;
            if(index<=360){
                stringBuilder.append(bean.getPicId()).append(",");
            }
        }
        hashMap.put("showPicId", stringBuilder.toString());
        hashMap.put("traceId", trackBean.getServiceId());
        // Unlike getShareMap callers, this reads superposition directly, without the whole-track
        // check.
        hashMap.put("isOverlayDisplay", superposition ? 1 : 0);
        hashMap.put("startTime", startTime);
        hashMap.put("stopTime", endTime);

        return hashMap;
    }

    /**
     * Builds the type-14 map; booleans are sent as 1 or 0, and the two points are passed in
     * already converted by MapUtlis.getLocation.
     */
    public Map<String, Object> getShareMap(Object id, String startTime, String stopTime,
                                           boolean isOverlay, boolean isShowPic, int openPic, int traceTimePic,
                                           boolean isShowLocalPic, boolean isShowCampPic
                                          , double LatLngTopRight_latitude, double LatLngTopRight_longitude
                                          , double LatLngBottomLeft_latitude, double LatLngBottomLeft_longitude) {
        Map<String, Object> map = new HashMap<>();

        map.put("id", id);
        map.put("type", 14);
        map.put("startTime", startTime);
        map.put("stopTime", stopTime);
        map.put("isOverlayDisplay", isOverlay ? 1 : 0);
        map.put("isShowPic", isShowPic ? 1 : 0);
        map.put("isOpenPic", openPic);
        // Inverted: a traceTimePic of 0 sends 1, any other value sends 0.
        map.put("isTraceTimePic", traceTimePic == 0 ? 1 : 0);

        // isShowLoc is 2 when both flags are set, 1 for local only, 0 for neither; camp only adds
        // no key. The share calls pass false for both, so they send 0.
        if (isShowLocalPic && isShowCampPic) {
            map.put("isShowLoc", 2);
        }
        if (isShowLocalPic && !isShowCampPic) {
            map.put("isShowLoc", 1);
        }

        if (!isShowLocalPic && !isShowCampPic) {
            map.put("isShowLoc", 0);
        }

        map.put("latitude", LatLngTopRight_latitude);
        map.put("longitude", LatLngTopRight_longitude);
        map.put("latitude1", LatLngBottomLeft_latitude);
        map.put("longitude1", LatLngBottomLeft_longitude);

        return map;
    }

    /**
     * Performs a click so the network and login checks of the footprint tab still apply.
     */
    public void setFootprint() {
        tab_footprint.performClick();
    }

    /**
     * Shows the no-track state: placeholder name, greyed date label, range hidden and emptied, and
     * no altitude figure.
     */
    public void setNotTrack() {
        tv_track_name.setText("暂无本地轨迹…");
        isAllTrack = true;
        tv_track_time.setText("轨迹日期");
        tv_track_time.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
        layout_track.setVisibility(View.GONE);
        startTime = "";
        endTime = "";
        lin_altitude_figure.setVisibility(View.GONE);
    }

    /**
     * Index 0 hides the footprint tab; any other index hides the top bar and the track tab.
     */
    public void setIndex(int index) {
        if (index == 0) {
            tab_footprint.setVisibility(View.GONE);
        } else {
            lin_top.setVisibility(View.GONE);
            tab_track.setVisibility(View.GONE);
        }
    }

    public void set_qG_Index(int index) {
    }
}
