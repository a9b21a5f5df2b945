/*
 * Records a GPS track on an HMS map inside a full-screen dialog. Location broadcasts store the
 * latest fix in locationBean, and a self-rescheduling handler message samples that fix every few
 * seconds. Each sample appends a point to the whole-track list and the new-segment list, adds to
 * the distances, updates the altitude extremes and chart, redraws the polyline and writes the
 * in-progress record to the local database. pageTrack chooses the start: a fresh track, a database
 * record resumed after interruption, or a saved local or network track continued as a second
 * counted segment. Handler codes 6, 7, 1, 3 and 4 drive sampling, hourly thinning, the elapsed
 * clock, GPS-loss detection and the per-second no-GPS banner, and finishTrack cancels all of them.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.gen.bean.TrackRecordBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.receiver.MyBroadcastReceiver;
import com.garvonor.wheretogo.receiver.OnReceiverListener;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.GaodeEntity;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.map.keepalive.MainWorkService;
import com.garvonor.wheretogo.uinew.yj.PopYJ;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.douglas.DouglasUtil;
import com.garvonor.wheretogo.view.LoadingDialog;
import com.garvonor.wheretogo.view.line.ILineChartData;
import com.garvonor.wheretogo.view.line.LineChartHelper;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.shihoo.daemon.DaemonEnv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnReceiverListener so that the MyBroadcastReceiver registered in initView passes each
 * "map_location" and "Track_Save_Finish" intent to onReceiverData.
 */
public class MapNewDialog extends Dialog implements View.OnClickListener, OnReceiverListener{


    public final String TAG = "MapDialog--";
    /**
     * Whole track. In continue modes it starts with the earlier track's points. Every accepted
     * sample is appended here and to trackPoints_new as the same TrackBean instance, and
     * addStartMark appends the start point here only.
     */
    private List<TrackBean> trackPoints = new ArrayList<>();
    /**
     * Points recorded since this dialog began a continued track. When isShowNewTrack is not 1 and
     * the track is not interrupted, the altitude and line drawing read this list instead of
     * trackPoints.
     */
    private List<TrackBean> trackPoints_new = new ArrayList<>();
    /**
     * Picture lists handed to the save screen or saveTrack with the whole track and the new
     * segment; insertDao also stores the whole-track list.
     */
    private final List<LocalMedia> pictureBeanList = new ArrayList<>();
    private final List<LocalMedia> pictureBeanList_new = new ArrayList<>();
    private TextView tv_altitude, tv_altitude_start,tv_altitude_msg, tv_altitude_high, tv_altitude_low, tv_noGPSTime,
                     tv_startTime,tv_startTime_new,tv_sumTime,tv_sumTime_new,tv_walk,tv_walk_new;
    private LoadingDialog loadingDialog;
    /**
     * locationBean is the latest broadcast fix and is never cleared, so each sample tick reuses it
     * until a new one arrives. locationBeanTimes holds the same fix but message 3 clears it every
     * 5 s, so a null there means no broadcast came in that window.
     */
    private MapLocationBean locationBean, locationBeanTimes;
    private boolean isStart = false;
    /**
     * saveCount counts saves() calls within one setSaveTrackType so that save type 3 reports
     * success only after its second call. saveAllType 1 opens the save activity and 2 saves
     * directly.
     */
    private int altitudeLow, altitudeHigh,noGPSTime=0,saveCount,saveAllType;
    private HuaweiMap aMap;
    private final ArrayList<Integer> timeList = new ArrayList<>();
    private final ArrayList<String> bottomList = new ArrayList<>();
    private LineChartHelper lineChartHelper;
    /**
     * Polyline drawn by the last drawLine() or drawLine(List); drawLine() removes it before adding
     * a new one, so only one live track line is kept.
     */
    private Polyline tracedPolyline = null;
    private Marker locMarker;
    /**
     * Set true on every location broadcast and false by message 3 after a 5 s window with none;
     * message 4 reads it to show or reset the no-GPS banner.
     */
    private boolean isHaveGps = true;
    private TrackBean lowDate,highDate;
    /**
     * isFirst runs the one-time zoom and hint dialog on the first usable sample. isFirstLocation
     * is true only for a fresh track and makes that sample the start point and marker.
     */
    private boolean isFirst = true,isFirstLocation;
    private MapView mMapView;
    private LinearLayout lin_altitude_figure,top_msg;
    private RelativeLayout lin_count,lin_count_new;
    private RadioGroup radio_track;
    private final Activity activity;
    private MapControl mapControl;
    /**
     * distance is metres over the whole track and distance_new is metres over the current segment.
     * lastLat and lastLon hold the last stored point of a resumed track, and are 0 for a fresh
     * one.
     */
    private double lastLon, lastLat, startLon,startLat,distance ,distance_new; //轨迹总数据
    /**
     * isFinish becomes true in finishTrack, after which handlePosition stops appending and
     * insertDao deletes the record instead of writing it. newRecordTrack is false only when
     * continuing a saved track, which turns on the two-segment bookkeeping.
     */
    private boolean isFinish = false, newRecordTrack;   //新计步相关，轨迹是否在继续
    /**
     * Entry mode dispatched in initView: 0 starts a new track, 1 resumes the database record, 2
     * and 4 continue a local saved track, and 3 continues a network track.
     */
    private final int pageTrack;   //进入的页面类型
    private long startTime,cumulativeTime,cumulativeTime_new;
    /**
     * Becomes true on the first insertDao; until then hide() warns that leaving abandons the
     * track.
     */
    private boolean isHomeShowRecords =false;
    /**
     * moveLocMap chooses the camera behaviour. With 2 the camera follows each new marker, with 0
     * drawLine() fits the whole line, and with 1 (after jumping to an altitude extreme) neither
     * happens. isShowNewTrack is 0 for a single track, 1 for the whole-track tab and 2 for the
     * new-segment tab.
     */
    private int moveMap =0,moveLocMap =0,isShowNewTrack;
    private float zoom;
    private GaodeEntity gaodeEntity;
    /**
     * True when resuming a database record that was not paused; setAltitude then always reads
     * trackPoints.
     */
    private boolean isInterruptTrack = false;
    /**
     * Sampling period that the handler reads when it reschedules message 6. setLocation raises it
     * to 6000 or 9000 as the distance grows and nothing lowers it again.
     */
    private int trackRecordTime = 4500;//记录轨迹的间隔（毫秒）
    /**
     * hour counts thinning passes and is passed to DouglasUtil; message 7 repeats every hourTime
     * ms, which is 3600000, one hour.
     */
    private int hour = 0,hourTime = 3600000;//多少毫秒执行一次抽稀
    /**
     * Diagnostic log, newest entry first, shown by tv_hint_list. setLocation trims it toward 300
     * entries.
     */
    private List<String> hintList = new ArrayList<>();
    /**
     * Buffer that drawLine() clears and refills on an executor thread before the UI thread draws
     * from it.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    /**
     * topLocation is the previous accepted fix, used as the origin for each distance increment.
     * topLocations is the same fix, used to drop an exact repeat of the coordinates.
     */
    private MapLocationBean topLocation,topLocations;
    /**
     * Database bean for the unsaved track, restored by continueGuiji or created on the first
     * insertDao and then reused by every later write.
     */
    private TrackRecordBean trackRecordBean;//存储数据没有保存时数据库字段
    /**
     * Start timestamps as "yyyy-MM-dd HH:mm:ss" for the whole track and the current segment;
     * insertDao stores them for paused records.
     */
    private String start_time_str_sum,start_time_str_new;
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * Callback that insertDao calls each time it writes the in-progress record.
     */
    public interface OnClickListener {
        void onUpdate();
    }
    private MapNewDialog.OnClickListener onClickListener;




    /**
     * Each message branch reschedules itself, so the chains started in initView and the track
     * starters keep running, even while the dialog is hidden, until finishTrack removes all five
     * codes.
     */
    private final Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            if (msg.what == 6) {
                // Rescheduling comes before handlePosition, so an early return there, such as no
                // fix yet or poor accuracy, still leaves the next sample queued at the current
                // trackRecordTime.
                handler.sendEmptyMessageDelayed(6, trackRecordTime);
                handlePosition();
            }

            if (msg.what == 7) {//倍率抽稀
                hour++;
                // Both lists are replaced by what DouglasUtil.myDouglas returns for the growing
                // hour count, so later drawing and saving use the thinned lists.
                trackPoints = DouglasUtil.myDouglas(trackPoints, hour);
                trackPoints_new = DouglasUtil.myDouglas(trackPoints_new, hour);
                handler.sendEmptyMessageDelayed(7, hourTime);
            }

            // Elapsed clock in 10 s steps. The first tick comes 10 ms after a starter, sets
            // startTime if it is 0 and adds 10000 at once. Traced, 25 s after start the ticks at
            // 0.01 s, 10.01 s and 20.01 s have added 30000, so 30 s is shown.
            if (msg.what == 1) {
                if (startTime == 0) {
                    startTime = System.currentTimeMillis();
                }

                cumulativeTime +=10000;
                cumulativeTime_new +=10000;
                tv_sumTime.setText(TimeUtil.getTimeAlls(cumulativeTime));
                tv_sumTime_new.setText(TimeUtil.getTimeAlls(cumulativeTime_new));
                handler.sendEmptyMessageDelayed(1, 10000);
            }

            // GPS-loss probe every 5 s. If no broadcast refilled locationBeanTimes since the last
            // check, isHaveGps goes false. Clearing the field starts the next window.
            if (msg.what == 3) {
                if (locationBeanTimes == null) {
                    isHaveGps = false;
                }
                locationBeanTimes = null;
                handler.sendEmptyMessageDelayed(3, 5000);
            }

            // While GPS is lost, noGPSTime grows by 1000 per tick and the banner shows it. Once it
            // passes 170000 ms, the 171st lost tick, one three-minute hint is logged, and
            // noNetWork3f blocks repeats until initView or updateKnowledge resets it. A regained
            // fix hides the banner and zeroes the counter.
            if (msg.what == 4) {
                if (!isHaveGps){
                    noGPSTime +=1000;
                    top_msg.setVisibility(View.VISIBLE);
                    tv_noGPSTime.setText("无GPS："+ TimeUtil.getTimeString(noGPSTime));
                    if (noGPSTime > 170000 && !noNetWork3f){
                        noNetWork3f = true;
                        Log.e("====","noNetWork3f = true");
                        hintList.add(0,TimeUtil.getTime("HH:mm:ss")+"    超过3分钟无法定位");
                    }
                }else{
                    top_msg.setVisibility(View.GONE);
                    noGPSTime =0;
                    tv_noGPSTime.setText("无GPS：00:00:00");
                }
                handler.sendEmptyMessageDelayed(4, 1000);
            }
        }
    };



    /**
     * Only stores its arguments; views, map and timers are set up in onCreate through initView.
     */
    public MapNewDialog(Activity activity, int pageTrack,MapNewDialog.OnClickListener onClickListener) {
        super(activity, R.style.mapDialog);
        this.setOwnerActivity(activity);
        this.activity = activity;
        this.pageTrack = pageTrack;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiji_new);
        initView(savedInstanceState);
    }

    /**
     * Builds the screen, then starts recording. The order is: find the views, request the map,
     * register the receiver, start the handler chains, pick the entry mode, then start location,
     * the event bus and the keep-alive service.
     */
    private void initView(Bundle savedInstanceState) {
        TextView topTitle = findViewById(R.id.topTitle);
        topTitle.setText("轨迹记录");

        // Resets the hint flags and MapNewTools defaults so a new dialog does not inherit them
        // from an earlier session.
        noNetWork3f = false;
        time120s = false;
        MapNewTools.getInstance().setDefault();
        tv_noGPSTime = findViewById(R.id.tv_noGPSTime);
        top_msg = findViewById(R.id.top_msg);
        lin_altitude_figure = findViewById(R.id.lin_altitude_figure);
        tv_altitude = findViewById(R.id.tv_altitude);
        tv_altitude_start = findViewById(R.id.tv_altitude_start);
        tv_altitude_high = findViewById(R.id.tv_altitude_high);
        tv_altitude_low = findViewById(R.id.tv_altitude_low);
        tv_startTime = findViewById(R.id.tv_startTime);
        tv_startTime_new = findViewById(R.id.tv_startTime_new);
        tv_sumTime = findViewById(R.id.tv_sumTime);
        tv_sumTime_new = findViewById(R.id.tv_sumTime_new);
        tv_walk =  findViewById(R.id.tv_walk);
        tv_walk_new =  findViewById(R.id.tv_walk_new);
        lin_count  = findViewById(R.id.lin_count);
        lin_count_new  = findViewById(R.id.lin_count_new);
        tv_altitude_msg = findViewById(R.id.tv_altitude_msg);
        lineChartHelper = new LineChartHelper(findViewById(R.id.line_chart));
        mapControl = new MapControl(activity);
        mMapView = findViewById(R.id.map);
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        mMapView.onCreate(mapViewBundle);
        // The map arrives asynchronously, so aMap stays null until mapReady; drawLine(List)
        // therefore has a delayed branch for a null map.
        mMapView.getMapAsync(this::mapReady);


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("map_location");
        intentFilter.addAction("Track_Save_Finish");
        // 注册广播
        myBroadcastReceiver = new MyBroadcastReceiver(this);
        // Registered as not exported, so only broadcasts from inside the app arrive. finishTrack
        // unregisters it and nulls the field.
        ContextCompat.registerReceiver(activity, myBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        findViewById(R.id.tv_location_save).setOnClickListener(this);
        findViewById(R.id.iv_location).setOnClickListener(this);
        findViewById(R.id.iv_all_track).setOnClickListener(this);
        findViewById(R.id.iv_hint).setOnClickListener(this);
        findViewById(R.id.tv_hint_list).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.topBack).setOnClickListener(this);
        findViewById(R.id.tv_stop).setOnClickListener(this);
        findViewById(R.id.lin_altitude_high).setOnClickListener(this);
        findViewById(R.id.lin_altitude_low).setOnClickListener(this);

        // Starts sampling, the GPS probe, the no-GPS banner and hourly thinning. hour is reset so
        // the first thinning pass receives 1.
        handler.sendEmptyMessageDelayed(6, trackRecordTime);
        handler.sendEmptyMessageDelayed(3, 5000);
        handler.sendEmptyMessageDelayed(4, 1000);
        hour = 0;
        handler.sendEmptyMessageDelayed(7, hourTime);
        radio_track = findViewById(R.id.radio_track);
        RadioButton   mRadioButtonJM1 = findViewById(R.id.rb_all_track);
        RadioButton   mRadioButtonJM2 = findViewById(R.id.rb_new_track);
        // Switching tabs sets isShowNewTrack, swaps the distance panel, recomputes the altitude
        // extremes from the chosen list and redraws the line from that list.
        radio_track.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_all_track:
                    isShowNewTrack = 1;
                    mRadioButtonJM1.setTextColor(ToolUtils.showColor(activity,R.color.read));
                    mRadioButtonJM2.setTextColor(ToolUtils.showColor(activity,R.color.color_333333));
                    lin_count.setVisibility(View.VISIBLE);
                    lin_count_new.setVisibility(View.GONE);
                    setAltitude(true);
                    break;
                case R.id.rb_new_track://新轨迹
                    isShowNewTrack = 2;
                    mRadioButtonJM2.setTextColor(ToolUtils.showColor(activity,R.color.read));
                    mRadioButtonJM1.setTextColor(ToolUtils.showColor(activity,R.color.color_333333));
                    lin_count.setVisibility(View.GONE);
                    lin_count_new.setVisibility(View.VISIBLE);
                    setAltitude(true);
                    break;
            }
            drawLine();
        });


        // Entry-mode dispatch. Each branch starts the elapsed clock itself, except mode 1 with no
        // stored record, which restores nothing and sends no message 1.
        switch (pageTrack) {
            case 0:
                newGuiji();
                break;
            case 1:
                List<TrackRecordBean> list = DaoUtlis.queryTrack();
                if (ToolUtils.isList(list)) {
                    // Restoring the record and showing the resume dialog run 500 ms later on a new
                    // Handler, using the first stored record.
                    new Handler().postDelayed(() -> {
                        continueGuiji(list);
                        PopUtils.newIntence().showGuijiDialogs(activity,list.get(0).getTime());
                    }, 500);
                }
                break;
            case 2:
                continueTrack(MapNewDialogTools.getInstance().locTrackBean);
                break;
            case 3:
                 TrackingDetailsNewBean netTrack = MapNewDialogTools.getInstance().netTrackBean;
                continueNetTrack(netTrack);
                break;
            case 4:
                continueTrack(MapNewDialogTools.getInstance().locTrackBean);
                break;
        }


        // Location and the trace service start in every mode. The work service starts only when
        // the global isOpenService flag is still false. Saving TRACK as "1" marks a track in
        // progress until finishTrack clears it.
        AliMapLocation.getSingleton().startLocation();

        EventBusUtils.register(this);
        ContantParmer.isTrackService=true;
        isStart =true;
        gaodeEntity=new GaodeEntity(activity);
        //调用开始服务
        gaodeEntity.startTrace();
        if (!ContantParmer.isOpenService) {
            ContantParmer.isOpenService =true;
            MainActivity.isCanStartWorkService =true;
            //发送广播开始服务
            DaemonEnv.sendStartWorkBroadcast(activity);
            DaemonEnv.startServiceSafely(activity, MainWorkService.class);
        }
        StorageUtil.saveSetting(activity, ContantParmer.TRACK, "1");
    }

    /**
     * Stores the map and shows the China overview at zoom 1; handlePosition zooms to 16 on the
     * first usable sample. The camera-change listener does nothing.
     */
    private void mapReady(HuaweiMap huaweiMap) {
        aMap = huaweiMap;
        mapControl.moveChina(aMap);
        aMap.setOnCameraChangeListener(new HuaweiMap.OnCameraChangeListener() {
            //当地图镜头的状态改变时回调
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }
        });
        aMap.moveCamera(CameraUpdateFactory.zoomTo(1));//缩放地图
    }


    /**
     * Fresh track: a single segment, follow mode, and the next usable fix becomes the start point.
     * The clock starts 10 ms later.
     */
    private void newGuiji() {
        newRecordTrack = true;
        moveLocMap =2;
        mapControl.setMyLocationStyle(1);
        isFirstLocation = true;
        tv_startTime.setText(TimeUtil.getTime("MM-dd HH:mm"));
        handler.sendEmptyMessageDelayed(1, 10);
    }


    /**
     * Continues a network track. The whole-track totals, points, altitude extremes, name and
     * description come from netTrack, and the new segment starts empty at the current time. The
     * trace list must be non-empty, since its last point seeds lastLat and lastLon. On the first
     * usable sample, the gap from that point to the fix is added to distance but not to
     * distance_new.
     */
    private void continueNetTrack(TrackingDetailsNewBean netTrack) {//根据上次定位，重新开始新轨迹记录

        newRecordTrack = false;
        radio_track.setVisibility(View.VISIBLE);
        isShowNewTrack = 1;

        isFirstLocation =false;
        TrackingDetailsBean traceDetails = netTrack.getTraceDetails();
        cumulativeTime = traceDetails.getDuration();
        start_time_str_sum = traceDetails.getRecordDate();
        start_time_str_new = TimeUtil.getTime("yyyy-MM-dd HH:mm:ss");
        tv_startTime.setText(TimeUtil.getTimes(start_time_str_sum,"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm"));
        tv_startTime_new.setText(TimeUtil.getTimes(start_time_str_new,"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm"));

        distance = traceDetails.getDistance();
        setWalk();

        TrackBean trackBean = netTrack.getTraceList().get(netTrack.getTraceList().size() - 1);
        lastLat = trackBean.getLatitude();
        lastLon = trackBean.getLongitude();
        trackPoints = new ArrayList<>(netTrack.getTraceList());
        highDate = ToolUtils.getAltitudeHigh(trackPoints);
        lowDate = ToolUtils.getAltitudeLow(trackPoints);
        altitudeHigh = highDate.getAltitude();
        altitudeLow = lowDate.getAltitude();
        tv_altitude_high.setText(ToolUtils.setAltitude(altitudeHigh));
        tv_altitude_low.setText(ToolUtils.setAltitude(altitudeLow));
        MapNewTools.getInstance().newTime = TimeUtil.getTime("yyyy-MM-dd HH:mm:ss");

        MapNewTools.getInstance().locationName = traceDetails.getTraceName();
        MapNewTools.getInstance().locationExplain = traceDetails.getTraceDesc();
        drawLine(trackPoints);//画上次的轨迹
        // Follow mode starts only 1.5 s later, so the fit-to-bounds animation from drawing the
        // earlier track is not at once replaced by centring on the marker.
        new Handler().postDelayed(() -> {
            moveLocMap =2;
        },1500);
        handler.sendEmptyMessageDelayed(1, 10);
    }


    /**
     *  重设定位记录
     */
    private void continueTrack(SaveLocationBean saveLocationBean) {//根据上次定位，重新开始新轨迹记录

        newRecordTrack = false;
        radio_track.setVisibility(View.VISIBLE);
        isShowNewTrack = 1;

        isFirstLocation =false;
        cumulativeTime= ToolUtils.getLongValue(saveLocationBean.getCumulativeTime());
        start_time_str_sum = saveLocationBean.getCreateTime();
        start_time_str_new = TimeUtil.getTime("yyyy-MM-dd HH:mm:ss");
        tv_startTime.setText(TimeUtil.getTimes(start_time_str_sum,"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm"));
        tv_startTime_new.setText(TimeUtil.getTimes(start_time_str_new,"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm"));

        distance = saveLocationBean.getDistances();
        setWalk();

        TrackBean trackBean = saveLocationBean.getTrackPoints().get(saveLocationBean.getTrackPoints().size() - 1);
        lastLat = trackBean.getLatitude();
        lastLon = trackBean.getLongitude();
        trackPoints = new ArrayList<>(saveLocationBean.getTrackPoints());
        highDate = ToolUtils.getAltitudeHigh(trackPoints);
        lowDate = ToolUtils.getAltitudeLow(trackPoints);
        altitudeHigh = highDate.getAltitude();
        altitudeLow = lowDate.getAltitude();
        tv_altitude_high.setText(ToolUtils.setAltitude(altitudeHigh));
        tv_altitude_low.setText(ToolUtils.setAltitude(altitudeLow));
        MapNewTools.getInstance().newTime = TimeUtil.getTime("yyyy-MM-dd HH:mm:ss");

        MapNewTools.getInstance().locationName = saveLocationBean.getLocationName();
        MapNewTools.getInstance().locationExplain = saveLocationBean.getLocationExplain();
        drawLine(trackPoints);//画上次的轨迹
        new Handler().postDelayed(() -> {
            moveLocMap =2;
        },1500);
        handler.sendEmptyMessageDelayed(1, 10);
    }


    /**
     * Resumes the database record that insertDao wrote, branching on isPause, which insertDao sets
     * to !newRecordTrack. A paused record came from a continued track, so both lists, clocks,
     * distances and start strings are restored. Otherwise it was a single fresh track and is
     * resumed with isInterruptTrack set.
     */
    private void continueGuiji(List<TrackRecordBean> list) {
        trackRecordBean = list.get(0);
        isFirstLocation =false;
        isStart =true;

        //是否为暂停状态进入的
        if (trackRecordBean.getIsPause()){
            isInterruptTrack = false;
            newRecordTrack =false;
            radio_track.setVisibility(View.VISIBLE);
            isShowNewTrack = 1;
            cumulativeTime_new = trackRecordBean.getSumTime();
            cumulativeTime = trackRecordBean.getSumTime_sum();
            start_time_str_sum = trackRecordBean.getStartTime_str();
            start_time_str_new = trackRecordBean.getStartTime_new_str();
            tv_startTime.setText(TimeUtil.getTimes(start_time_str_sum,"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm"));
            tv_startTime_new.setText(TimeUtil.getTimes(start_time_str_new,"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm"));
            distance_new = trackRecordBean.getWalk();
            distance = trackRecordBean.getWalk_sum();
            setWalk();

            TrackBean trackBean = trackRecordBean.getTrackPoints().get(trackRecordBean.getTrackPoints().size() - 1);
            lastLat = trackBean.getLatitude();
            lastLon = trackBean.getLongitude();
            trackPoints = new ArrayList<>(trackRecordBean.getTrackPoints());
            trackPoints_new = new ArrayList<>(trackRecordBean.getTrackingPoints());
            highDate = ToolUtils.getAltitudeHigh(trackPoints);
            lowDate = ToolUtils.getAltitudeLow(trackPoints);
            altitudeHigh = highDate.getAltitude();
            altitudeLow = lowDate.getAltitude();
            tv_altitude_high.setText(ToolUtils.setAltitude(altitudeHigh));
            tv_altitude_low.setText(ToolUtils.setAltitude(altitudeLow));
            MapNewTools.getInstance().newTime = start_time_str_new;

            MapNewTools.getInstance().locationName  = trackRecordBean.getLocationName();
            MapNewTools.getInstance().locationExplain  = trackRecordBean.getLocationExplain();
            drawLine(trackPoints);//画上次的轨迹
            new Handler().postDelayed(() -> {
                moveLocMap =2;
            },1500);
            handler.sendEmptyMessageDelayed(1, 10);
        }else{

            // Interrupted fresh track. topLocation is rebuilt from the stored last fix so the next
            // sample measures distance from it. Both clocks take the stored sum time, and any
            // stored segment points are drawn separately through MapControl.
            newRecordTrack =true;
            isInterruptTrack =true;
            tv_startTime.setText(trackRecordBean.getCreateTime());
            distance = trackRecordBean.getWalk();
            setWalk();

            trackPoints = trackRecordBean.getTrackPoints();
            drawLine(trackPoints);//画上次的轨迹
            highDate = ToolUtils.getAltitudeHigh(trackPoints);
            lowDate = ToolUtils.getAltitudeLow(trackPoints);
            altitudeHigh = highDate.getAltitude();
            altitudeLow = lowDate.getAltitude();
            tv_altitude_high.setText(ToolUtils.setAltitude(altitudeHigh));
            tv_altitude_low.setText(ToolUtils.setAltitude(altitudeLow));
            startTime  = trackRecordBean.getStartTime();
            cumulativeTime = cumulativeTime_new = trackRecordBean.getSumTime();
            topLocation = new MapLocationBean();
            topLocation.setLat(trackRecordBean.getLat());
            topLocation.setLon(trackRecordBean.getLon());
            topLocation.setTime(trackRecordBean.getTime());
            List<TrackBean> trackingPoints = trackRecordBean.getTrackingPoints();
            if (ToolUtils.isList(trackingPoints)) {
                mapControl.drawTrackOnMapLook(aMap,trackingPoints);
            }
            handler.sendEmptyMessageDelayed(1, 10);
        }
    }


    /**
     * Back goes through hide(), so it gets the same abandon prompt before the first record exists.
     */
    @Override
    public void onBackPressed() {
        hide();
    }


    /**
     * Before the first database write, shows a two-button prompt whose cancel action abandons the
     * track through finishTrack. Afterwards it only hides the dialog, and the handler chains keep
     * recording in the background.
     */
    @Override
    public void hide() {
        if (!isHomeShowRecords){//未生成记录，返回提示
            PopUtils.newIntence().showMsgBtnTwoDialog(activity,"轨迹记录尚未定位成功。\n此时返回将中断轨迹记录…","放弃记录返回","继续等待定位",new OnSelectListenerImpl(){
                @Override
                public void onCancle() {
                    finishTrack();
                }
            });
        }else{
            super.hide();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //返回
            case R.id.topBack:
                hide();
                break;
            // Discard path: asks for confirmation and then tears down without saving.
            case R.id.tv_finish:
                finish();
                break;

            case R.id.tv_hint_list:
                PopUtils.newIntence().showMessageListDialogs(activity,hintList);
                break;

            // Jumps to the lowest or highest recorded point. moveLocMap 1 stops both the marker
            // follow and the line fit, so the camera stays there.
            case R.id.lin_altitude_low:
                if (lowDate == null) return;
                mapControl.setLocation(aMap, lowDate.getLatitude(), lowDate.getLongitude());
                moveLocMap = 1;
                break;
            case R.id.lin_altitude_high:
                if (highDate == null) return;
                mapControl.setLocation(aMap, highDate.getLatitude(), highDate.getLongitude());
                moveLocMap = 1;
                break;

            case R.id.iv_hint:

                PopUtils.newIntence().showTrackMessageHintDialogs(activity,"为何后台运行时轨迹记录出现中断？\n1.检查手机设置，是否允许三只眼APP“始终定位”？此为必要条件！\n" +
                        "2.需设置三只眼APP允许读写手机存储、取消神隐模式、忽略电池优化、防止手机休眠等\n" +
                        "3.针对不同品牌手机必须的设置：\n" +
                        "①华为手机“设置-应用-应用管理-三只眼APP-耗电详情-启动管理”：取消“自动管理”，且设置“允许自启动”、“允许关联启动”与“允许后台活动” \n" +
                        "②小米手机“设置-应用设置-应用管理-三只眼APP”：设置允许“自启动”、省电策略设置为“无限制”\n" +
                        "③Vivo手机“设置-应用与权限-应用管理-三只眼APP”：设置允许“自启动”\n" +
                        "④其他品牌手机，请参照华为、小米与Vivo予以设置，也可能的不同设置项\n" +
                        "4.即使按照以上设置，一些型号手机仍会中断杀死进程，如华为鸿蒙系统手机，后台运行超过一个多小时（期间没有打开手机）就会被系统杀死。\n" +
                        "5.另外，请注意：\n" +
                        "①一些手机发生异常闪退时不会自动重启，且导致APP参数不对、发生一系列错误。建议发生异常时手动杀死并重启APP；\n" +
                        "②轨迹记录会产生大量的缓存数据，自带的缓存回收机制可能回收不到位。运行内存小的手机建议在每天记录前手动重启一下APP。",new OnSelectListenerImpl(){
                    @Override
                    public void onCancle() {
                        PopUtils.newIntence().showMessageDialogs(activity,"1.务必设置手机：允许三只眼APP始终或使用期间使用位置！否则后台运行时将不能记录轨迹；\n" +
                                "2.轨迹记录不要求手机信号、不要求登录，记录的轨迹手机本地保存，并可在“首页-我的-轨迹分享”页面上传、编辑与循迹；另外，WiFi环境与打开三只眼APP且登录时，未上传的本地轨迹记录将自动上传；\n" +
                                "3.继续轨迹记录，即在已有轨迹的基础上继续记录：①继续轨迹记录保存时，可以同时存储新记录轨迹与完整轨迹；②一次出行可以记录一条持续多天数千公里的轨迹，方便您的分享；\n" +
                                "4.轨迹串接：可在“首页-我的-轨迹分享-轨迹串接”页面实现两条轨迹的合并串接；\n" +
                                "5.“已上传轨迹”查看浏览时，默认不连接间隔超过30分钟（可设置）的轨迹坐标之间的连线。即：不同区域的多段轨迹，可以显示在一个地图页面，且区域彼此之间不出现长距离的连线；\n" +
                                "6.轨迹记录尽量不要上千或数千公里持续记录，因为超长距离持续记录轨迹的数据量若超过编程语言限制时将造成崩溃与数据丢失；可以记录几百公里后“保存轨迹/终止记录”，然后再在该轨迹的基础上继续轨迹记录。",null);
                    }
                });

                break;
            //展示全部轨迹
            case R.id.iv_all_track:
                moveLocMap = 0;
                drawLine();
                break;

            // tv_stop saves and then ends recording; tv_location_save saves and keeps recording.
            case R.id.tv_stop:
                save(true);
                break;

            case R.id.tv_location_save:
                save(false);
                break;

            // Turns follow mode back on and centres on the latest fix if there is one.
            case R.id.iv_location:
                moveLocMap = 2;
                if (locationBean != null) {
                    mapControl.setLocation(aMap,locationBean.getLat(), locationBean.getLon());
                }else{
                    ToastUtils.showLong(activity,"正在获取定位...");
                }
                break;
        }
    }

    private void finish() {
        PopUtils.newIntence().showNormalDialog(activity, false, "放弃保存时轨迹记录将会丢失！\n确认放弃？", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                finishTrack();
            }
        });
    }

    /**
     * Tears the session down. The work service is stopped only when the group service is not using
     * it. All five handler codes are removed, the receiver is unregistered once, location and
     * trace are stopped, and the database record and TRACK setting are cleared. TRACK_END is
     * posted before this dialog leaves the event bus, and then the map view is destroyed.
     */
    private void finishTrack() {
        if (!ContantParmer.isGroupService) {
            MainActivity.isCanStartWorkService =false;
            DaemonEnv.sendStopWorkBroadcast(activity);
            ContantParmer.isOpenService =false;
        }

        handler.removeMessages(1);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(6);
        handler.removeMessages(7);

        if (myBroadcastReceiver != null) {
            activity.unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }
        gaodeEntity.stopTrace();
        AliMapLocation.getSingleton().stopLocation();
        ContantParmer.isTrackService =false;
        isFinish =true;
        DaoUtlis.deleteTrack();
        StorageUtil.saveSetting(activity, ContantParmer.TRACK, "");
        EventBusUtils.sendEvent(new Event<>(EventCode.TRACK_END));
        EventBusUtils.unregister(this);
        mMapView.onDestroy();
    }

    /**
     * saveAllType is reset to 1 (open the save screen) on each call. With two segments, a popup
     * offers both choices, and the second callback switches to a direct save. The Integer passed
     * on is the save type: 1 for the whole track, 2 for the new segment, 3 for both. With a single
     * track, fewer than two points cancels the save and, when stopping, still ends recording.
     */
    private void save(boolean isFinish) {

        saveAllType =1;
        if (isShowNewTrack != 0) {
            PopYJ.newInstance().trackPopNew2(activity, new OnSelectListenerImpl<Integer>(){
                @Override
                public void onConfig(Integer integer) {
                    setSaveTrackType(integer,isFinish);
                }
            }, new OnSelectListenerImpl<Integer>(){
                @Override
                public void onConfig(Integer integer) {
                    saveAllType=2;
                    setSaveTrackType(integer,isFinish);
                }
            });
        }else{
            if (trackPoints != null && trackPoints.size() < 2){
                ToastUtils.showLong(activity,"未存储轨迹：轨迹点数少于2个点");
                if (isFinish) finishTrack();
                return;
            }
            saves(isFinish, 0,trackPoints ,pictureBeanList);
        }

    }

    /**
     * Checks that the new segment has at least two points even when only the whole track (type 1)
     * is chosen. Type 3 calls saves twice, whole track first, each with its own picture list.
     */
    private void setSaveTrackType(int saveTrackType_global,boolean isFinish) {
        if (trackPoints_new != null && trackPoints_new.size() < 2){
            ToastUtils.showLong(activity,"未存储轨迹：新记录的轨迹点数少于2个点");
            if (isFinish) finishTrack();
            return;
        }

        saveCount =0;
        MapNewTools.getInstance().saveTrackType_global = saveTrackType_global;
        if (saveTrackType_global==3){//同时存放
            saves(isFinish, 1, trackPoints, pictureBeanList);
            saves(isFinish, 2, trackPoints_new,pictureBeanList_new);
        }else if (saveTrackType_global ==1){
            saves(isFinish, saveTrackType_global, trackPoints, pictureBeanList);
        }else{
            saves(isFinish, saveTrackType_global,trackPoints_new, pictureBeanList_new);
        }

    }



    /**
     * Builds one SaveLocationBean. Its position comes from the latest fix, or failing that the
     * previous accepted fix, or failing that the resumed track's last point. Its cumulative time
     * is the segment clock for type 2 and the whole clock otherwise. It also fills shared
     * MapNewTools fields: both distance labels, with walk_new copied from the whole-track label
     * for a single track, and the first point of the new segment.
     */
    private void saves(boolean isFinish, int type,List<TrackBean> saveTrackPoints ,List<LocalMedia> picList) {
        saveCount++;
        SaveLocationBean saveLocationBean = new SaveLocationBean();
        if (locationBean != null) {
            saveLocationBean.setLocationName(locationBean.getAoiname());
            saveLocationBean.setLon(locationBean.getLon());
            saveLocationBean.setLat(locationBean.getLat());
        } else {
            saveLocationBean.setLon(topLocation != null ? topLocation.getLon() : lastLon);
            saveLocationBean.setLat(topLocation != null ? topLocation.getLat() : lastLat);
        }
        saveLocationBean.setTrackPoints(saveTrackPoints);
        saveLocationBean.setCumulativeTime(String.valueOf(type == 2 ? cumulativeTime_new : cumulativeTime));

        //统一的数据
        MapNewTools.getInstance().walk =  tv_walk.getText().toString();
        Log.e("walk_new",""+MapNewTools.getInstance().walk_new);
        if (isShowNewTrack == 0){

            MapNewTools.getInstance().walk_new = ToolUtils.getString(tv_walk.getText().toString(),"0M") ;
        }else{
            MapNewTools.getInstance().walk_new = ToolUtils.getString(tv_walk_new.getText().toString(),"0M");
        }

        Log.e("walk_new",""+MapNewTools.getInstance().walk_new);

        if (ToolUtils.isList(trackPoints_new)) {
            TrackBean trackBean = trackPoints_new.get(0);
            MapNewTools.getInstance().lat =  trackBean.getLatitude();
            MapNewTools.getInstance().lon =  trackBean.getLongitude();
            MapNewTools.getInstance().time =  trackBean.getTime();
        }



        // Save-screen path. Type 2 beans go to setSaveTrackBean1 and the others to
        // setSaveTrackBean, so type 3 fills both slots and starts the activity once per call.
        if (saveAllType == 1){
            MapNewTools.getInstance().newRecordTrack = newRecordTrack;
            Intent intent = new Intent(activity, GuiJiSaveActivity.class);
            intent.putExtra(ContantParmer.TYPE_S,type);
            intent.putExtra(ContantParmer.TYPE,1);
            intent.putExtra(ContantParmer.PIC_DATA, (Serializable) picList);
            if (type==2){
                GlobalValue.getInstance().setSaveTrackBean1(saveLocationBean);
            }else{
                GlobalValue.getInstance().setSaveTrackBean(saveLocationBean);
            }
            intent.putExtra(ContantParmer.ISFINISH, isFinish);
            activity.startActivity(intent);
        }else{
            MapNewTools.getInstance().saveTrack(type,saveLocationBean,saveTrackPoints,picList);

            if (MapNewTools.getInstance().saveTrackType_global==3 ){
                if (saveCount==2){
                    ToastUtils.showToast(activity,"保存成功！\n\n可点击“足迹轨迹-轨迹分享”查看");
                    EventBusUtils.sendEvent(new Event<>(EventCode.TRACK_SAVE, 0));
                    if (isFinish) {
                        EventBusUtils.sendEvent(new Event<>(EventCode.TRACK_SAVE_END));
                        finishTrack();
                    }
                }
            }else{
                ToastUtils.showToast(activity,"保存成功！\n\n可点击“足迹轨迹-轨迹分享”查看");
                EventBusUtils.sendEvent(new Event<>(EventCode.TRACK_SAVE, 0));
                if (isFinish) {
                    EventBusUtils.sendEvent(new Event<>(EventCode.TRACK_SAVE_END));
                    finishTrack();
                }
            }
        }

    }


    /**
     * Writes the in-progress state to the database. It needs a non-null locationBean, which its
     * only callers in handlePosition and setLocation guarantee. Start coordinates are set while
     * either stored one is 0, and startTime is set once. A paused record also stores the segment
     * fields so continueGuiji can rebuild both lists.
     */
    private void insertDao() {
        if (trackRecordBean == null){
            trackRecordBean = new TrackRecordBean();
        }

        trackRecordBean.setLat(locationBean.getLat());
        trackRecordBean.setLon(locationBean.getLon());
        trackRecordBean.setTime(locationBean.getTimes());
        if (trackRecordBean.getStartLat() == 0 || trackRecordBean.getStartLon() == 0) {
            trackRecordBean.setStartLon(startLon);
            trackRecordBean.setStartLat(startLat);
        }
        trackRecordBean.setCreateTime(tv_startTime.getText().toString());
        if (trackRecordBean.getStartTime() == 0) {
            trackRecordBean.setStartTime(System.currentTimeMillis());
        }
        trackRecordBean.setPicturesList(pictureBeanList);
        trackRecordBean.setIsPause(!newRecordTrack);
        if (!newRecordTrack){
            trackRecordBean.setSumTime(cumulativeTime_new);
            trackRecordBean.setSumTime_sum(cumulativeTime);
            trackRecordBean.setStartTime_new_str(start_time_str_new);
            trackRecordBean.setStartTime_str(start_time_str_sum);
            trackRecordBean.setWalk((int) distance_new);
            trackRecordBean.setWalk_sum((int) distance);
            trackRecordBean.setTrackPoints(trackPoints);
            trackRecordBean.setTrackingPoints(trackPoints_new);
            trackRecordBean.setLocationName(MapNewTools.getInstance().locationName);
            trackRecordBean.setLocationExplain(MapNewTools.getInstance().locationExplain);
        }else{
            trackRecordBean.setTrackPoints(trackPoints);
            trackRecordBean.setWalk((int) distance);
            trackRecordBean.setSumTime(cumulativeTime_new);
        }

        // After finishTrack has set isFinish, the record is deleted instead, so a late sample
        // cannot bring back a discarded track.
        trackRecordBean.setEndTime(locationBean.getTimes());
        if (isFinish) {
            DaoUtlis.deleteTrack();
        } else {
            onClickListener.onUpdate();
            DaoUtlis.insertTrack(trackRecordBean);
        }
        // From the first write on, hide() stops prompting and only hides.
        isHomeShowRecords =true;
    }


    @Override
    public void onReceiverData(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (ToolUtils.getString(action).equals("map_location")) {
                Bundle bundle = intent.getBundleExtra("extra_bundle");
                if (bundle != null && isStart) {
                    isHaveGps = true;
                    locationBeanTimes = locationBean = (MapLocationBean)bundle.getSerializable(ContantParmer.DATA);
                }
            }

            if (ToolUtils.getString(action).equals("Track_Save_Finish")) {
                finishTrack();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        Log.e("====","show");

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mMapView != null) mMapView.onStart();
        Log.e("====","onStart");
    }

    @Override
    protected void onStop() {
        if (mMapView != null) mMapView.onStop();
        Log.e("====","onStop");
    }

    /**
     * Runs on every message-6 tick and does nothing until a fix exists. The same fix can be seen
     * on several ticks; setLocation drops exact coordinate repeats.
     */
    private void handlePosition() {

        if (locationBean != null && isStart) {

            // One-time step on the first usable sample: centre on a fresh track, zoom to 16, and,
            // for a continued track (lastLat not 0), add the gap from its last point to distance.
            // Example: a resumed track ending 120 m from this fix adds 120 to distance only.
            if (isFirst){
                isFirst = false;
                if (isFirstLocation) {
                    mapControl.setLocation(aMap, locationBean.getLat(), locationBean.getLon());
                }
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

                if (lastLat != 0) {
                    LatLng lastLatLng = new LatLng(lastLat,lastLon);
                    LatLng newLatLng = new LatLng(locationBean.getLat(),locationBean.getLon());
                    double huaWeiMi = ToolUtils.getHuaWeiMi(lastLatLng, newLatLng);//获取两点间距
                    distance+=huaWeiMi;
                }
                PopUtils.newIntence().showHandlerNormalDialogs(activity,5,"1.长时间后台记录轨迹，有可能被系统强制中断。\n" +
                        "尤其是手机静置超30分钟\n" +
                        "（例如放置车上不动，停车休息后继续行驶）\n" +
                        "此问题，可打开三只眼查看下轨迹记录即可解决\n\n" +
                        "2.设置不对时，后台运行将无法记录轨迹\n" +
                        "（参照页面“提示”按钮予以设置）");

            }

            // Fresh track only: stores the start coordinates, places the start marker and first
            // point, writes the first record and makes this fix the distance origin. The same tick
            // then goes on into setLocation.
            if (isFirstLocation) {
                startLat = locationBean.getLat();
                startLon = locationBean.getLon();
                isFirstLocation = false;
                LatLng latLng = new LatLng(startLat, startLon);
                addStartMark(latLng);

                insertDao();
                topLocation = locationBean;
            }

            if (!isFinish) {

                locationBean.getSpeed();
                float accuracy = locationBean.getAccuracy();

                // Accuracy values above GlobalValue.accuracy are logged with their distance from
                // the previous accepted fix and then dropped. No point is added, and topLocation
                // and the distance stay as they were.
                if (accuracy > GlobalValue.accuracy){
                    if (topLocation != null) {
                        LatLng lastLatLng = new LatLng(topLocation.getLat(), topLocation.getLon());
                        LatLng newLatLng = new LatLng(locationBean.getLat(), locationBean.getLon());
                        //获取两点间距
                        double huaWeiMi = ToolUtils.getHuaWeiMi(lastLatLng, newLatLng);
                        hintList.add(0,TimeUtil.getTime("HH:mm:ss")+"    距离："+(int) huaWeiMi  +"    精度："+(int) accuracy);
                    }
                    return;
                }

                setLocation();
            }

        }
    }

    /**
     * noNetWork3f limits the three-minute hint to one entry; while time120s is true, setLocation
     * adds no distance entries to the log.
     */
    private boolean noNetWork3f= false, time120s = false;
    /**
     * Resets both hint flags on a Timer thread 120000 ms after the call. The task then cancels its
     * timer, so despite the period it fires only once.
     */
    public void updateKnowledge() {
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask( ) {
            public void run() {
                noNetWork3f =false;
                time120s = false;
                timer.cancel();
                Log.e("====","计时器关闭");
            }
        };
        timer.schedule(timerTask, 2 * 60 * 1000, 2 * 60 * 1000);
        Log.e("====","计时器启动");
    }



    /**
     * Handles one accepted fix. It drops a fix with exactly the previous coordinates, moves the
     * marker, adds the distance to both totals, widens the sampling period, may reveal the
     * altitude chart, logs the hint, appends the point, writes the record, updates altitude and
     * redraws the line.
     */
    private void setLocation() {

        if (topLocations != null){
            if (topLocations.getLat() == locationBean.getLat() && topLocations.getLon() == locationBean.getLon()){
                return;
            }
        }

        LatLng latLng = new LatLng(locationBean.getLat(), locationBean.getLon());
        setLocMarker(latLng);

        if (topLocation != null) {
            LatLng lastLatLng = new LatLng(topLocation.getLat(), topLocation.getLon());
            LatLng newLatLng = new LatLng(locationBean.getLat(), locationBean.getLon());
            double huaWeiMi = ToolUtils.getHuaWeiMi(lastLatLng, newLatLng);//获取两点间距
            distance += huaWeiMi;
            distance_new += huaWeiMi;
        }

        setWalk();

        // The sampling period is tiered by whole distance on a single track and by segment
        // distance on a continued one. Example: a distance above trackDistance1 but not above
        // trackDistance2 gives 6000 ms, and above trackDistance2 gives 9000 ms.
        if (newRecordTrack){
            if (distance > GlobalValue.trackDistance2){
                trackRecordTime = 9000;
            }else if (distance > GlobalValue.trackDistance1){
                trackRecordTime = 6000;
            }

            // The altitude panel is shown, and its chart drawn from the whole track, only once the
            // distance and the highest altitude pass their GlobalValue thresholds and the panel is
            // still hidden.
            if (distance > GlobalValue.showAltitude && highDate != null) {
                if (highDate.getAltitude() > GlobalValue.showAltitudeHigh && lin_altitude_figure.getVisibility() == View.GONE) {
                    lin_altitude_figure.setVisibility(View.VISIBLE);
                    drawAltitudeLine(trackPoints);
                }
            }

        }else{

            if (distance_new > GlobalValue.trackDistance2){
                trackRecordTime = 9000;
            }else if (distance_new > GlobalValue.trackDistance1){
                trackRecordTime = 6000;
            }

            // On a continued track the panel is revealed here only on the whole-track tab, using
            // whole distance.
            if (isShowNewTrack ==1){
                if (distance > GlobalValue.showAltitude && highDate != null) {

                    if (highDate.getAltitude() > GlobalValue.showAltitudeHigh && lin_altitude_figure.getVisibility() == View.GONE) {
                        lin_altitude_figure.setVisibility(View.VISIBLE);
                        drawAltitudeLine(trackPoints);
                    }
                }
            }
        }


        if (topLocation != null) {
            LatLng lastLatLng = new LatLng(topLocation.getLat(), topLocation.getLon());
            LatLng newLatLng = new LatLng(locationBean.getLat(), locationBean.getLon());
            double huaWeiMi = ToolUtils.getHuaWeiMi(lastLatLng, newLatLng);//获取两点间距
            if (!time120s) {
                hintList.add(0,TimeUtil.getTime("HH:mm:ss")+"    距离："+(int) huaWeiMi  +"    精度："+locationBean.getAccuracy());
            }
            // New entries go in at index 0, so removing the last index drops the oldest. One
            // removal per call brings the size back to 300 after this method's own addition.
            if (hintList.size() > 300) {
                hintList.remove(hintList.size()-1);
            }
        }

        TrackBean trackBean = new TrackBean();
        // Each point takes the device's current time string, not the fix time. Its coordinates
        // pass through MapUtlis.getLocation.
        trackBean.setTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        trackBean.setAltitude(locationBean.getAltitude());//海拔
        trackBean.setLongitude(MapUtlis.getLocation(locationBean.getLon()));
        trackBean.setLatitude(MapUtlis.getLocation(locationBean.getLat()));
        trackBean.setAccuracy(locationBean.getAccuracy());
        trackPoints.add(trackBean);
        trackPoints_new.add(trackBean);
        // The record is rewritten after every accepted point, so an interrupted session can resume
        // from the latest one.
        insertDao();

        setAltitude(false);
        drawLine();

        topLocations = topLocation = locationBean;

    }


    /**
     * With isSumData true (tab switch) it recomputes everything from the chosen list; with false
     * it updates from the current fix. The chosen list is trackPoints_new when isShowNewTrack is 0
     * or 2 and the track is not interrupted, and trackPoints otherwise. The start-altitude label
     * is filled from the first non-zero altitude while it still reads "--", or on a tab switch.
     */
    private void setAltitude( boolean isSumData) {
        if (locationBean == null) return;
        if (tv_altitude_start.getText().toString().equals("--") || isSumData){
            //第一个轨迹的高程点
            if(isShowNewTrack != 1 && !isInterruptTrack) {
                for (TrackBean trackBean : trackPoints_new){// 根据  海拔设置
                    if (trackBean.getAltitude() != 0){
                        tv_altitude_start.setText(ToolUtils.setAltitude(trackBean.getAltitude()));
                        break;
                    }
                }

            }else{
                for (TrackBean trackBean : trackPoints){
                    if (trackBean.getAltitude() != 0){
                        tv_altitude_start.setText(ToolUtils.setAltitude(trackBean.getAltitude()));
                        break;
                    }
                }
            }
        }

        tv_altitude.setText(ToolUtils.setAltitude(locationBean.getAltitude()));
        if (isSumData){
            if(isShowNewTrack != 1 && !isInterruptTrack) {
                highDate = ToolUtils.getAltitudeHigh(trackPoints_new);
                lowDate = ToolUtils.getAltitudeLow(trackPoints_new);
            }else{
                highDate = ToolUtils.getAltitudeHigh(trackPoints);
                lowDate = ToolUtils.getAltitudeLow(trackPoints);
            }
            altitudeHigh =highDate.getAltitude();
            altitudeLow = lowDate.getAltitude();
            tv_altitude_high.setText(ToolUtils.setAltitude(altitudeHigh));
            tv_altitude_low.setText(ToolUtils.setAltitude(altitudeLow));
        }else{
            // A zero altitude counts as missing, and a zero extreme counts as unset. Example from
            // zero: a fix at 120 sets both high and low to 120, then a fix at 95 lowers low to 95
            // and leaves high at 120.
            if (locationBean.getAltitude() != 0){
                if (locationBean.getAltitude() > altitudeHigh || altitudeHigh ==0){
                    altitudeHigh = locationBean.getAltitude();
                    tv_altitude_high.setText(ToolUtils.setAltitude(altitudeHigh));
                    highDate = new TrackBean();
                    highDate.setLatitude(locationBean.getLat());
                    highDate.setLongitude(locationBean.getLon());
                    highDate.setAltitude(locationBean.getAltitude());
                }
                if (locationBean.getAltitude() < altitudeLow || altitudeLow ==0){
                    altitudeLow = locationBean.getAltitude();
                    tv_altitude_low.setText(ToolUtils.setAltitude(altitudeLow));
                    lowDate = new TrackBean();
                    lowDate.setLatitude(locationBean.getLat());
                    lowDate.setLongitude(locationBean.getLon());
                    lowDate.setAltitude(locationBean.getAltitude());
                }
            }
        }


        // On the whole-track tab the panel can only be revealed. On the new-segment tab it is also
        // hidden when the whole distance or the highest altitude is below its threshold. Both tabs
        // compare whole distance, not segment distance.
        if (isShowNewTrack ==1){
            if (distance > GlobalValue.showAltitude && highDate.getAltitude() > GlobalValue.showAltitudeHigh && lin_altitude_figure.getVisibility() == View.GONE) {
                lin_altitude_figure.setVisibility(View.VISIBLE);
            }
        }

        if (isShowNewTrack ==2){
            if ((distance > GlobalValue.showAltitude && highDate.getAltitude() > GlobalValue.showAltitudeHigh && lin_altitude_figure.getVisibility() == View.GONE)) {
                lin_altitude_figure.setVisibility(View.VISIBLE);
            }

            if ((distance < GlobalValue.showAltitude || highDate.getAltitude() < GlobalValue.showAltitudeHigh )) {
                lin_altitude_figure.setVisibility(View.GONE);
            }
        }

        // The chart is redrawn from the chosen list after every call while the panel is visible.
        if (lin_altitude_figure.getVisibility() == View.VISIBLE) {
            if(isShowNewTrack != 1 && !isInterruptTrack) {
                drawAltitudeLine(trackPoints_new);
            }else{
                drawAltitudeLine(trackPoints);
            }
        }

    }



    /**
     * Charts only non-zero altitudes, in point order; when none exist, tv_altitude_msg is shown
     * instead. The single series is drawn unfilled, then filled with the linechart_color_bg1
     * drawable.
     */
    private void drawAltitudeLine(List<TrackBean> trackPoint) {

        timeList.clear();
        bottomList.clear();
        for (TrackBean trackBean : trackPoint) {
            if (trackBean.getAltitude() != 0) {
                timeList.add(trackBean.getAltitude());
                bottomList.add("");
            }
        }

        if (timeList.size() > 0) {
            tv_altitude_msg.setVisibility(View.GONE);
        } else {
            tv_altitude_msg.setVisibility(View.VISIBLE);
        }
        List<ILineChartData> data = new ArrayList<>();
        for (int i = 0; i < timeList.size(); i++) {
            ILineChartData iLineChartData = new ILineChartData(timeList.get(i));
            data.add(iLineChartData);
        }

        lineChartHelper.showSingleLineChart(data,false);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.linechart_color_bg1);
        lineChartHelper.toggleFilled(new Drawable[]{drawable},null,true);
    }


    /**
     * Formats both distances. Below 1000 m it shows whole metres, so 523.7 shows "523M". From 1000
     * to 10000 m it shows km with one decimal through ToolUtils.getDoubleOne. Above 10000 m it
     * shows truncated whole km, so 15800 shows "15km".
     */
    private void setWalk() {//显示总距离与新轨迹距离

        if (distance < 1000) {
            tv_walk.setText((int)distance + "M");
        } else if (distance >= 1000 && distance <= 10000) {
            tv_walk.setText(ToolUtils.getDoubleOne(distance / 1000) + "km");
        } else if (distance > 10000) {
            tv_walk.setText((int) (distance / 1000) + "km");
        }

        if (distance_new < 1000) {
            tv_walk_new.setText((int)distance_new + "M");
        } else if (distance_new >= 1000 && distance_new <= 10000) {
            tv_walk_new.setText(ToolUtils.getDoubleOne(distance_new / 1000) + "km");
        } else if (distance_new > 10000) {
            tv_walk_new.setText((int) (distance_new / 1000) + "km");
        }

    }




    /**
     * Redraws the track from the list the current tab selects. Points and bounds are built on the
     * GlobalValue executor, then the polyline is added on the UI thread at zIndex 2. The camera is
     * fitted to the bounds, with zoom capped at 19, only in mode 0 and only when there are points.
     */
    private void drawLine() {
        //轨迹画线
        if (tracedPolyline != null) {
            tracedPolyline.remove();
        }

        LatLngBounds.Builder boundsBuild = new LatLngBounds.Builder();
        latLngs.clear();
        GlobalValue.getInstance().getExecutorService().execute(() -> {
            if (isShowNewTrack == 0 || isShowNewTrack == 1) {
                for (int i = 0; i < trackPoints.size(); i++) {
                    TrackBean trackBean = trackPoints.get(i);
                    LatLng latLng = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
                    latLngs.add(latLng);
                    boundsBuild.include(latLng);
                }
            } else {
                for (int i = 0; i < trackPoints_new.size(); i++) {
                    TrackBean trackBean = trackPoints_new.get(i);
                    LatLng latLng = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
                    latLngs.add(latLng);
                    boundsBuild.include(latLng);
                }
            }

            activity.runOnUiThread(() -> {
                tracedPolyline = aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(GlobalValue.hwTrackWidth).zIndex(2)
                        .color(ToolUtils.showColor(activity, R.color.map_track)));
                if (moveLocMap == 0 && !latLngs.isEmpty()){
                    aMap.setMaxZoomPreference(19);
                    aMap.animateCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                    boundsBuild.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)
                            ));
                }
            });
        });
    }


    /**
     * 增加开始定点标记
     */
    public void addStartMark(LatLng latLng) {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.qi));
        aMap.addMarker(options);

        TrackBean trackBean = new TrackBean();
        trackBean.setTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        trackBean.setAltitude(locationBean.getAltitude());//海拔
        trackBean.setAccuracy(locationBean.getAccuracy());
        trackBean.setLongitude(MapUtlis.getLocation(locationBean.getLon()));
        trackBean.setLatitude(MapUtlis.getLocation(locationBean.getLat()));
        trackPoints.add(trackBean);

    }


    /**
     * 设置定位图标到当前坐标点
     */
    public void setLocMarker(LatLng latLng) {

        //移动到当前点位置
        if (moveLocMap ==2){
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        if (locMarker == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.map_loc, null);
            locMarker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view)))
                    .anchor(0.5f, 0.5f)
                    .position(latLng));
        } else {
            locMarker.setPosition(latLng);
        }
    }



    /**
     * Draws an earlier track at zIndex 1 and always fits the camera to it; fewer than two points
     * are ignored. If the map is not ready yet, it tries once more after 1 s with whatever aMap
     * holds then. Because it sets tracedPolyline, the next drawLine() removes this line and draws
     * the list for the current tab instead.
     */
    private void drawLine(List<TrackBean> trackBeans) {
        if (!ToolUtils.isList(trackBeans)) return;
        if (trackBeans.size() == 1) return;
        LatLngBounds.Builder boundsBuild = new LatLngBounds.Builder();
        List<LatLng> mLatLngs = new ArrayList<>();
        for (int i = 0; i < trackBeans.size(); i++) {
            TrackBean trackBean =trackBeans.get(i);
            LatLng latLng = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
            mLatLngs.add(latLng);
            boundsBuild.include(latLng);
        }
        if (aMap != null) {
            if (ToolUtils.isList(mLatLngs)) {
                tracedPolyline = aMap.addPolyline(new PolylineOptions().addAll(mLatLngs).width(GlobalValue.hwTrackWidth).geodesic(true)
                        .color(ToolUtils.showColor(activity, R.color.map_track)).zIndex(1));
                aMap.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                                boundsBuild.build(),
                                ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
            }
        } else {
            new Handler().postDelayed(() -> {
                tracedPolyline = aMap.addPolyline(new PolylineOptions().addAll(mLatLngs).width(GlobalValue.hwTrackWidth).geodesic(true)
                        .color(ToolUtils.showColor(activity, R.color.map_track)).zIndex(1));
                aMap.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                                boundsBuild.build(),
                                ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
            }, 1000);
        }
    }

    /**
     * 切换地图类型
     *
     */
    public void setMap(Integer integer) {
        // The null check covers calls made before onCreate has created mapControl.
        if (mapControl == null) {
            return;
        }
        mapControl.setSelectMapType(integer);
    }



    /**
     * 展示正在工作的对话框
     *
     * @param flag 是否显示进度条
     */
    public void showLocationProgress(boolean flag, String hintMsg) {
        if (flag) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog();
                loadingDialog.setOnTouchOutside(true);
                loadingDialog.setHintMsg(hintMsg);
                loadingDialog.setStyle(0, R.style.DialogFragment);
                activity.getFragmentManager().beginTransaction()
                        .add(loadingDialog, "tag").commitAllowingStateLoss();
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        loadingDialog = null;
                    }
                });
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }

    /**
     * Received on the main thread while this dialog is on the event bus, from initView until
     * finishTrack; an EventCode.C event passes its data to mapControl as the map type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> events) {
        if (events.getCode() == EventCode.C) {
            mapControl.setSelectMapType(events.getData());
        }
    }



}
