/*
 * Shows a finished track on a map so the user can share or save it as an image. A caller hands the
 * track data and request parameters to startShareActivity, which keeps them in the GlobalValue
 * singleton and a static field. initView wires the views and starts the asynchronous map load.
 * Once the map is ready, mapReady configures it and calls getDataMine, which draws the polylines,
 * markers, altitude chart and totals, then requests the share picture that appPicShare later
 * shows. The share buttons take a map snapshot and merge it with the overlay views before saving
 * or sending the bitmap.
 */
package com.garvonor.wheretogo.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.ImageBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicPathBean;
import com.garvonor.wheretogo.bean.ShareTrackLookBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.third.ShareUtil;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.InfoWinPicHuaWeiAdapter;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GlideCircleTransform;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.PermissionUtils;
import com.garvonor.wheretogo.utils.ScreenShotHelper;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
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
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Renders the share page for one track and handles map clicks and marker clicks for the picture
 * info windows.
 */
public class ShareTrackLookActivity extends BaseMVPActivity implements HuaweiMap.OnMapClickListener,
        HuaweiMap.OnMarkerClickListener {

    /**
     * Null until mapReady runs, so everything that draws on the map has to run from getDataMine or
     * later.
     */
    private HuaweiMap aMap;
    private RelativeLayout screenshot_layout,bag;
    private TextView tv_trackTime, btn_time, btn_distance, btn_picNumber,tv_msg;
    private LinearLayout lin_top_msg,rl_bottom_msg,layout_no_msg;
    private ImageView iv_qrCode;
    private MapControl mapControl;

    /**
     * The last marker the user tapped; together with infoWindowShown it controls when a map tap
     * closes that marker's info window.
     */
    private Marker oldMarker;
    private boolean infoWindowShown = false;

    private LinearLayout lin_altitude_figure;
    private TextView tv_altitude_start, tv_altitude_end, tv_altitude_high, tv_altitude_low;
    private LineChartHelper lineChartHelper;

    /**
     * Highest and lowest altitude points, set only by setChat; they stay null when no chart data
     * was built, and onClick then ignores the altitude buttons.
     */
    private TrackBean highDate, lowDate;

    /**
     * Request parameters for appPicShare, stored statically by startShareActivity because the
     * activity is launched with an Intent that carries no extras.
     */
    public static Map<String, Object> map;

    /**
     * @param activity
     * @param shareTrackLookBean 分享需要的文件
     * @param map  appPicShare接口参数
     */
    public static void startShareActivity(Activity activity, ShareTrackLookBean shareTrackLookBean, Map<String, Object> map) {
        // The bean goes through the GlobalValue singleton rather than the Intent, so it must be
        // stored before the activity starts, which the order of these three lines ensures.
        GlobalValue.getInstance().setShareTrackLookBean(shareTrackLookBean);
        ShareTrackLookActivity.map = map;
        activity.startActivity(new Intent(activity, ShareTrackLookActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_track_look;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }
    @Override
    protected void initView() {
        screenshot_layout = (RelativeLayout) findViewById(R.id.screenshot_layout);
        bag = (RelativeLayout) findViewById(R.id.bag);
        lin_top_msg = (LinearLayout) findViewById(R.id.lin_top_msg);
        layout_no_msg = (LinearLayout) findViewById(R.id.layout_no_msg);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        rl_bottom_msg = (LinearLayout) findViewById(R.id.rl_bottom_msg);
        iv_qrCode = (ImageView) findViewById(R.id.iv_qrCode);
        ImageView iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_trackTime = (TextView) findViewById(R.id.tv_trackTime);
        btn_time = (TextView) findViewById(R.id.btn_time);
        btn_distance = (TextView) findViewById(R.id.btn_distance);
        btn_picNumber = (TextView) findViewById(R.id.btn_picNumber);

        // Back only finishes the activity; the share, save and altitude buttons are routed to
        // onClick.
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.lin_wx_share).setOnClickListener(this);
        findViewById(R.id.lin_pyq_share).setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);

        tv_altitude_start = (TextView) findViewById(R.id.tv_altitude_start);
        tv_altitude_end = (TextView) findViewById(R.id.tv_altitude_end);
        tv_altitude_high = (TextView) findViewById(R.id.tv_altitude_high);
        tv_altitude_low = (TextView) findViewById(R.id.tv_altitude_low);
        lineChartHelper = new LineChartHelper((LineChart) findViewById(R.id.line_chart));

        lin_altitude_figure = (LinearLayout) findViewById(R.id.lin_altitude_figure);

        findViewById(R.id.lin_altitude_high).setOnClickListener(this);
        findViewById(R.id.lin_altitude_low).setOnClickListener(this);

        // The avatar and name are filled only when a logged-in user bean exists; without one the
        // header keeps its layout defaults.
        UserInfoBean userBean = Constant.getmUserBean();
        if (userBean != null) {
            GlideUtils.loadImage(activity, "http://cdn.maptrack.example/imageUploadPath3" + userBean.getAvatar(), iv_photo);
            ((TextView)findViewById(R.id.tv_name)).setText(userBean.getUserName());
        }
        // Runs last because mapReady reads the views found above once the map arrives.
        initMap();
    }

    @Override
    public void onClick(View v) {
        // Types 0 and 1 are the two share targets and type 2 saves to the device; share passes
        // that number on unchanged.
        switch (v.getId()) {
            case R.id.lin_wx_share://微信
                share(0);
                break;
            case R.id.lin_pyq_share://朋友圈
                share(1);
                break;
            case R.id.download://保存
                share(2);
                break;
            case R.id.lin_altitude_high:
                // The altitude buttons recenter the camera on the stored extreme point without
                // changing zoom; before setChat has run, the tap does nothing.
                if (highDate == null) {
                    return;
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(highDate.getLatitude(),
                        highDate.getLongitude())));
                break;
            case R.id.lin_altitude_low:
                if (lowDate == null) {
                    return;
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lowDate.getLatitude(),
                        lowDate.getLongitude())));
                break;

        }
    }


    @Override
    protected void getData() {
    }

    /**
     * 加载数据
     */
    private void getDataMine() {

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        ShareTrackLookBean shareTrackLookBean = GlobalValue.getInstance().getShareTrackLookBean();
        if (shareTrackLookBean != null) {
            showLoading(true);
            // Fires the share-picture request first; the reply arrives later in appPicShare, which
            // clears this loading state.
            mPresenter.appPicShare(map);

            // Recorded point lists from the bean are used when ToolUtils.isList rejects the
            // hand-drawn segment lists in GlobalValue; otherwise those stored LatLng segments are
            // drawn directly.
            if (!ToolUtils.isList(GlobalValue.latLngLCListLat)) {
                if (shareTrackLookBean.isAllTrack) {
                    drawLines(mapControl.toLatLngListHW(shareTrackLookBean.trackPoints, boundsBuilder), R.color.map_track);
                    getTime(shareTrackLookBean.trackPoints);
                    setChat(shareTrackLookBean.trackPoints);
                } else {
                    // In superposition mode both tracks are drawn, the second in R.color.read so
                    // it stands apart, and the duration comes from the second list.
                    if (shareTrackLookBean.superposition) {
                        drawLines(mapControl.toLatLngListHW(shareTrackLookBean.trackPoints, boundsBuilder), R.color.map_track);
                        drawLines(mapControl.toLatLngListHW(shareTrackLookBean.traceWithList, boundsBuilder), R.color.read);
                        getTime(shareTrackLookBean.traceWithList);
                    } else {
                        drawLines(mapControl.toLatLngListHW(shareTrackLookBean.traceWithList, boundsBuilder), R.color.map_track);
                        getTime(shareTrackLookBean.traceWithList);
                    }
                }
            } else {
                //手写的轨迹
                if (shareTrackLookBean.isAllTrack) {//全部轨迹
                    // Each stored segment becomes its own polyline, so gaps between segments are
                    // never joined by a line.
                    for (List<LatLng> list : GlobalValue.latLngLCListLat) {
                        aMap.addPolyline((new PolylineOptions())
                                .addAll(list)
                                .width(GlobalValue.hwTrackWidth)
                                .zIndex(1f)
                                .color(ToolUtils.showColor(activity, R.color.map_track)));
                        for (LatLng data : list) {
                            //遍历每一个经纬度点
                            boundsBuilder.include(data);
                        }
                    }
                    // The chart still comes from the bean's trackPoints even though the line on
                    // the map comes from the GlobalValue segments.
                    setChat(shareTrackLookBean.trackPoints);
                } else {
                    if (shareTrackLookBean.superposition) {//轨迹叠加
                        for (List<LatLng> list : GlobalValue.latLngLCListLat) {
                            aMap.addPolyline((new PolylineOptions())
                                    .addAll(list)
                                    .width(GlobalValue.hwTrackWidth)
                                    .zIndex(1f)
                                    .color(ToolUtils.showColor(activity, R.color.map_track)));
                            for (LatLng data : list) {
                                //遍历每一个经纬度点
                                boundsBuilder.include(data);
                            }
                        }
                        for (List<LatLng> list : GlobalValue.latLngLCListLatSx) {
                            aMap.addPolyline((new PolylineOptions())
                                    .addAll(list)
                                    .width(GlobalValue.hwTrackWidth)
                                    .zIndex(1f)
                                    .color(ToolUtils.showColor(activity, R.color.read)));
                        }
                    } else {//轨迹展示
                        for (List<LatLng> list : GlobalValue.latLngLCListLatSx) {
                            aMap.addPolyline((new PolylineOptions())
                                    .addAll(list)
                                    .width(GlobalValue.hwTrackWidth)
                                    .zIndex(1f)
                                    .color(ToolUtils.showColor(activity, R.color.map_track)));
                            for (LatLng data : list) {
                                //遍历每一个经纬度点
                                boundsBuilder.include(data);
                            }
                        }
                    }
                }
            }

            showPicData(shareTrackLookBean.netPicList);//网络图片
            showShootingLocData(shareTrackLookBean.shootingList, shareTrackLookBean.showShootingName);//拍摄点
            tv_trackTime.setText(shareTrackLookBean.trackName);

            // A stored total distance in meters takes priority over the meter count kept by
            // mapControl; either way the value is divided by 1000, so 2500 m gives 2.5 before
            // ToolUtils.getDouble formats it.
            if (GlobalValue.trackLcMi != 0) {
                btn_distance.setText(ToolUtils.getDouble(GlobalValue.trackLcMi / 1000.0));
            } else {
                btn_distance.setText(ToolUtils.getDouble(mapControl.getMeter() / 1000.0));
            }

            // An empty message hides the message text; a present one is shown and the no-message
            // placeholder is hidden instead.
            if (TextUtils.isEmpty(shareTrackLookBean.msg)) {
                tv_msg.setVisibility(View.GONE);
            } else {
                tv_msg.setText(shareTrackLookBean.msg);
                layout_no_msg.setVisibility(View.GONE);
            }
        }

        if (shareTrackLookBean == null) {
            return;
        }
        // Fits every included point on screen with 80 dp padding, replacing the initial view set
        // by moveChina in mapReady.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), ScreenUtil.dip2px(activity, 80)));

    }

    /**
     * Builds the altitude chart and labels from the points. Points whose altitude is exactly 0 are
     * skipped for the chart and the start and end labels, but the whole list still goes to the
     * high and low lookups.
     */
    private void setChat(List<TrackBean> trackBeans) {

        List<ILineChartData> iLineChartDatas = new ArrayList<>();
        for (TrackBean trackPoint : trackBeans) {
            if (trackPoint.getAltitude() != 0) {
                iLineChartDatas.add(new ILineChartData(trackPoint.getAltitude()));
                // The start label is written only while it still reads "--", so it keeps the first
                // nonzero altitude, while the end label is overwritten on every point and ends on
                // the last one.
                if (tv_altitude_start.getText().toString().equals("--")) {
                    tv_altitude_start.setText(ToolUtils.setAltitude(trackPoint.getAltitude()));
                }
                tv_altitude_end.setText(ToolUtils.setAltitude(trackPoint.getAltitude()));
            }
        }

        highDate = ToolUtils.getAltitudeHigh(trackBeans);
        lowDate = ToolUtils.getAltitudeLow(trackBeans);

        tv_altitude_high.setText(ToolUtils.setAltitude(highDate.getAltitude()));
        tv_altitude_low.setText(ToolUtils.setAltitude(lowDate.getAltitude()));

        // The chart appears only when both the track length and the peak altitude exceed the
        // GlobalValue thresholds; otherwise the figure keeps its layout visibility and the labels
        // above are still filled.
        if (mapControl.getMeter() > GlobalValue.showAltitude
                && highDate.getAltitude() > GlobalValue.showAltitudeHigh) {
            lin_altitude_figure.setVisibility(View.VISIBLE);
            lineChartHelper.showSingleLineChart(iLineChartDatas, false);
        }

    }

    /**
     * Shows the track duration. A stored total in GlobalValue wins; otherwise it is the last
     * point's time minus the first, e.g. 10:00:00 to 10:30:00 gives 1,800,000 ms for
     * TimeUtil.getTimeStrings.
     */
    private void getTime(List<TrackBean> trackPoints) {
        if (GlobalValue.trackLcTime != 0) {
            btn_time.setText(TimeUtil.getTimeStrings(GlobalValue.trackLcTime));
        } else {
            // With fewer than two points there is no span to measure, so the label keeps its
            // previous text.
            if (trackPoints.size() >= 2) {
                long start = TimeUtil.dateToMillisecond(trackPoints.get(0).getTime());
                long end = TimeUtil.dateToMillisecond(trackPoints.get(trackPoints.size() - 1).getTime());
                btn_time.setText(TimeUtil.getTimeStrings(end - start));
            }
        }
    }

    @Override
    public void appPicShare(BaseModel<PicPathBean> entity) {
        if (entity.isSuccess()) {
            // CenterCrop runs before the circle transform, so the picture is first cut to the
            // view's shape and then rounded.
            Glide.with(activity)
                    .load(entity.getData().getPicPath())
                    .transform(new CenterCrop(activity), new GlideCircleTransform(activity))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            iv_qrCode.setImageDrawable(resource);
                            showLoading(false);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            showLoading(false);
                        }
                    });
        } else {
            showLoading(false);
            ToastUtils.showShort(activity, entity.getMessage());
        }
    }

    /**
     * Every track line shares the same width and a zIndex of 1; only the color resource differs
     * between the plain and overlaid tracks.
     */
    private void drawLines(List<LatLng> latLngList, int color) {
        aMap.addPolyline((new PolylineOptions())
                .addAll(latLngList)
                .width(GlobalValue.hwTrackWidth)
                .zIndex(1f)
                .color(ToolUtils.showColor(activity, color)));
    }

    /**
     * Each item gets its own inflated marker view, captured by the callback. A marker is added
     * only after its image arrives or fails, so markers appear in load order, not list order.
     */
    private void drawPic(List<LocalMedia> localData) {
        for (LocalMedia employee : localData) {
            View marker = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            ImageView iv_icon = (ImageView) marker.findViewById(R.id.iv_icon);
            Glide.with(activity)
                    .load(employee.getPath())
                    .error(R.mipmap.morentouxiang)
                    .placeholder(R.mipmap.morentouxiang)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            addPicMarker(iv_icon, resource, marker, new LatLng(employee.getLat(), employee.getLon()));
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            addPicMarker(iv_icon, errorDrawable, marker, new LatLng(employee.getLat(), employee.getLon()));
                        }
                    });
        }
    }

    /**
     * The drawable must be set on the inflated view before viewToBitmap renders it, because the
     * marker icon is a one-time bitmap copy and later changes to the view do not reach the marker.
     */
    private void addPicMarker(ImageView iv_icon, Drawable drawable, View marker, LatLng latLng) {
        iv_icon.setImageDrawable(drawable);
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(marker))));
    }

    /**
     * Adds one marker per item once its remote image loads or fails, with the default image as
     * placeholder and error. As in drawPic, markers appear in load order.
     */
    public void showMemoryPic(List<ImageBean> localData) {
        for (ImageBean employee : localData) {
            View marker = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            ImageView iv_icon = (ImageView) marker.findViewById(R.id.iv_icon);
            Glide.with(activity)
                    .load("http://cdn.maptrack.example/imageUploadPath3" + employee.getPicId())
                    .error(R.mipmap.morentouxiang)
                    .placeholder(R.mipmap.morentouxiang)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            addPicMarker(iv_icon, resource, marker, new LatLng(employee.getLatitude(), employee.getLongitude()));
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            addPicMarker(iv_icon, errorDrawable, marker, new LatLng(employee.getLatitude(), employee.getLongitude()));
                        }
                    });
        }
    }

    /**
     * Asks for the storage permission under request code 1 and builds the share image only in the
     * success callback.
     */
    private void share(int type) {
        PermissionUtils.newIntence();
        PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermission() {
            @Override
            public void success(int requestCode) {

                // The map snapshot arrives asynchronously as its own bitmap; ScreenShotHelper
                // combines it with the screenshot layout, map view and top and bottom overlays
                // into the single bitmap that is saved or shared.
                HuaweiMap.SnapshotReadyCallback callback = bitmap -> {
                    // 自定义绘制底图 与地图截屏以及view截屏融合
                    Bitmap screenShot = ScreenShotHelper.getMapAndViewScreenShot(bitmap,
                            screenshot_layout, mMapView, bag,lin_top_msg,rl_bottom_msg);
                    // Type 2 writes the image to the device; the other types are passed through to
                    // ShareUtil.WeChatShare as they are.
                    if (type == 2) {
                        BitmapUtils.saveBitmap(screenShot, activity);
                    } else {
                        ShareUtil.WeChatShare(screenShot, type);
                    }
                };
                aMap.snapshot(callback);
            }
        });

    }


    /**
     * Creates the map helper and starts the map view, restoring its saved state from the
     * "MapViewBundleKey" bundle when the activity is recreated.
     */
    private void initMap() {
        mapControl = new MapControl(activity);
        mMapView = (MapView) findViewById(R.id.map);
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        mMapView.onCreate(mapViewBundle);
        // The map is delivered asynchronously, so all drawing waits for mapReady.
        mMapView.getMapAsync(this::mapReady);
    }

    /**
     * Stores the map, applies the helper's starting camera, style and UI settings, registers the
     * click listeners and the picture info-window adapter, and only then loads the data so every
     * drawing call has a map.
     */
    private void mapReady(HuaweiMap HuaweiMap) {
        aMap = HuaweiMap;
        mapControl.moveChina(aMap);
        mapControl.setMapStyle(aMap);
        mapControl.setUiSettings(aMap, false);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        InfoWinPicHuaWeiAdapter resourceInfoWinAdapter = new InfoWinPicHuaWeiAdapter(activity);
        aMap.setInfoWindowAdapter(resourceInfoWinAdapter);
        getDataMine();

    }


    @Override
    public void onMapClick(LatLng latLng) {
        //点击标记后的第一次地图点击只记录状态，再次点击才关闭信息窗
        if (oldMarker != null && !infoWindowShown) {
            infoWindowShown = true;
            return;
        }
        // oldMarker is not cleared here, so each later map tap calls hideInfoWindow again on the
        // same marker.
        if (oldMarker != null) {
            oldMarker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        oldMarker = marker;
        infoWindowShown = false;
        return false;
    }


    /**
     * Adds a named shooting-location marker for each item; a null list adds nothing.
     */
    public void showShootingLocData(List<NearbyImageBean> handImages, boolean showShootingName) {
        if (handImages == null) {
            return;
        }
        for (NearbyImageBean personIn : handImages) {
            MarkerOptions options = new MarkerOptions();
            LatLng latLng = new LatLng(personIn.getLatitude(), personIn.getLongitude());
            // The anchor puts the point at the bottom edge, 20% in from the left of the icon.
            options.anchor(0.2f, 1);
            options.position(latLng);
            View marker;
            // The marker layout depends on how many items there are: more than 50 picks
            // paishedian5, 21 to 50 picks paishedian6, and 20 or fewer picks the default; e.g. 30
            // items all use paishedian6.
            if (handImages.size() > 50) {
                marker = LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian5, null);
            } else if (handImages.size() > 20) {
                marker = LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian6, null);
            } else {
                marker = LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian, null);
            }

            TextView title = (((TextView) marker.findViewById(R.id.tv_name)));
            // When names are hidden the text is set to empty instead of hiding the view, so the
            // icon keeps the same layout.
            if (showShootingName) {
                title.setText(personIn.getName());
            } else {
                title.setText("");
            }
            // The inflated view is turned into a bitmap right away, so the marker shows the text
            // as it stands at this point.
            options.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(marker)));
            aMap.addMarker(options);
        }
    }

    /**
     * Adds a picture marker for each item once its remote image loads or fails; a null list adds
     * nothing. The same 50 and 20 count thresholds as in showShootingLocData choose among three
     * marker layouts.
     */
    public void showPicData(List<NearbyImageBean> handImages) {
        if (handImages == null) {
            return;
        }
        for (NearbyImageBean employee : handImages) {
            LatLng latLng = new LatLng(employee.getLatitude(), employee.getLongitude());
            View marker;
            if (handImages.size() > 50) {
                marker = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
            } else if (handImages.size() > 20) {
                marker = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
            } else {
                marker = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            }
            CustomRoundAngleImageView iv_icon = (CustomRoundAngleImageView) marker.findViewById(R.id.iv_icon);
            // Unlike the other image loads, no placeholder is set, so a marker is only added once
            // the real image or the error image is ready.
            Glide.with(activity)
                    .load("http://cdn.maptrack.example/imageUploadPath3" + employee.getPicPath())
                    .error(R.mipmap.morentu)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            addPicMarker(iv_icon, resource, marker, latLng);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            addPicMarker(iv_icon, errorDrawable, marker, latLng);
                        }
                    });
        }
    }

}
