/*
 * Wraps an AMap to draw picture markers, footprint markers, shooting-place markers and track
 * polylines, and opens the matching dialog or screen when a marker is tapped. Each show method
 * adds markers or lines, tags clickable markers with a YJListBean whose mapType picks the click
 * branch, and grows one shared LatLngBounds builder so the camera can be fitted over everything
 * drawn since the last reset. Tracks follow a set order: loadLine fetches each track's details,
 * showPicLine draws it and adds its time and distance to the caller's TextViews, and loadSaveLine
 * later redraws the cached tracks through showHaveLine.
 */
package com.garvonor.wheretogo.uinew.zglg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.NearbyShootActivity;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.InfoWinAdapter;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.uinew.yj.pop.YJFootprintMapDialog;
import com.garvonor.wheretogo.uinew.yj.pop.YJPicMapDialog;
import com.garvonor.wheretogo.uinew.yj.pop.YJTrackMapDialog;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.garvonor.wheretogo.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 地图常用标记
 */
public class YjZgMap {

    /**
     * 类型 图片
     */
    public static final int MAKER_TYPE_IMAGE = 111;

    /**
     * 类型 足迹
     */
    public static final int MAKER_TYPE_FOOTPRINT = 112;

    /**
     * 类型 轨迹
     */
    public static final int MAKER_TYPE_TRACK = 113;

    private final Activity activity;
    private final AMap aMap;
    private final OnTravelListenerImpl<Object> onSelectListener;
    /**
     * Collects every point drawn since the last reset, and each camera fit uses it. Only
     * initBuilder, clearMap, showPicLocData and showShooting replace it, so the other show methods
     * widen the bounds left by earlier calls.
     */
    private LatLngBounds.Builder builder;
    //等级
    private float zoom;

    //轨迹
    private List<TrackingDetailsNewBean> saveTrackList;
    /**
     * Track entries from the caller, matched by trajectoryId against fetched details so that track
     * data can be attached to them; loadLine or loadSaveLine must set it before any line is drawn.
     */
    private List<YJListBean> traceList;
    /**
     * Running totals over all tracks drawn by showPicLine since the last loadLine; showHaveLine
     * leaves them unchanged.
     */
    private int time;
    private double distance;
    private int traceIndex;//轨迹索引
    private int traceSum;//轨迹总数
    /**
     * Caller-owned views handed in by loadLine, and showPicLine writes into them, so loadLine has
     * to come first.
     */
    private TextView btn_time;
    private TextView btn_distance;

    /**
     * Setup order matters: initView configures the map and listeners, then initBuilder creates the
     * bounds builder that the show methods need.
     */
    public YjZgMap(Activity activity, AMap aMap, OnTravelListenerImpl<Object> onSelectListener) {
        this.activity = activity;
        this.aMap = aMap;
        this.onSelectListener = onSelectListener;
        initView();
        initBuilder();
    }

    private void initView() {
        // Starts at zoom 12 with a cap of 15; the picture and track methods raise the cap to 16
        // and the footprint methods set it back to 15.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.setMaxZoomLevel(15f);
        InfoWinAdapter adapter = new InfoWinAdapter(activity, 2);
        aMap.setInfoWindowAdapter(adapter);
        // Returning true consumes the tap, so AMap's default marker handling does not run and only
        // onMarkerClicks reacts.
        aMap.setOnMarkerClickListener(marker -> {
            onMarkerClicks(marker);
            return true;
        });
        aMap.addOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Keeps the latest zoom level so that toBuilder can check it half a second after a
                // camera fit.
                zoom = cameraPosition.zoom;
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });
    }

    private void onMarkerClicks(Marker m) {
        // Only a marker that carries a YJListBean as its object is handled. The mapType
        // set when the marker was built chooses the branch, and unknown types do nothing.
        if (!(m.getObject() instanceof YJListBean)) return;
        YJListBean b = (YJListBean) m.getObject();
        if (b.mapType == MAKER_TYPE_IMAGE) {
            // Each dialog is built on the first tap and then reused, and setData runs after show
            // on every tap.
            if (picMapDialog == null) {
                picMapDialog = new YJPicMapDialog(activity);
            }
            picMapDialog.show();
            picMapDialog.setData(b.baseBean);
        } else if (b.mapType == MAKER_TYPE_FOOTPRINT) {
            if (footprintMapDialog == null) {
                footprintMapDialog = new YJFootprintMapDialog(activity);
            }
            footprintMapDialog.show();
            footprintMapDialog.setData(b);
        } else if (b.mapType == MAKER_TYPE_TRACK) {
            if (yjTrackMapDialog == null) {
                yjTrackMapDialog = new YJTrackMapDialog(activity);
            }
            yjTrackMapDialog.show();
            yjTrackMapDialog.setData(b);
        } else if (b.mapType == 1) {
            NewPicIdActivity.startMyPicActivity(activity, b.picId);
        } else if (b.mapType == 2) {
            NearbyImageBean nb = new NearbyImageBean();
            nb.setName(b.shopName);
            nb.setId(b.id);
            activity.startActivity(new Intent(activity, NearbyShootActivity.class).putExtra(ContantParmer.DATA, nb));
        }
    }

    /**
     * Created lazily by onMarkerClicks and kept for the life of this object.
     */
    private YJPicMapDialog picMapDialog;
    private YJFootprintMapDialog footprintMapDialog;
    private YJTrackMapDialog yjTrackMapDialog;

    /**
     * Throws away all collected bounds without clearing the map.
     */
    public void initBuilder() {
        builder = new LatLngBounds.Builder();
    }

    /**
     * Clears the map overlays and resets the bounds together, so the next camera fit covers only
     * what is drawn afterwards.
     */
    public void clearMap() {
        aMap.clear(true);
        builder = new LatLngBounds.Builder();
    }

    /**
     * Empties the cached tracks but leaves the list in place, so a later loadSaveLine redraws
     * nothing yet still calls showShootingList.
     */
    public void clearTrackSave() {
        if (saveTrackList != null) saveTrackList.clear();
    }

    /**
     * 显示图片数据
     *
     * @param mData
     */
    public void showPicData(List<YJListBean> mData) {
        // An entry is shown only through the first item of its picList, so an entry with an empty
        // picList gets no marker.
        if (!ToolUtils.isList(mData)) return;
        List<YJListBean> showPic = new ArrayList<>();
        for (YJListBean c : mData) {
            List<YJListBean> sonList = c.picList;
            if (ToolUtils.isList(sonList)) {
                YJListBean b = sonList.get(0);
                // Skips a picture when either coordinate is exactly 0; for example, latitude 30.5
                // with longitude 0 is left out.
                if (b.latitude != 0 && b.longitude != 0) {
                    // Links the picture back to its parent entry, which the image dialog receives
                    // on tap in place of the picture itself.
                    b.baseBean = c;
                    showPic.add(b);
                }
            }
        }
        for (YJListBean pic : showPic) {
            pic.mapType = MAKER_TYPE_IMAGE;
            final LatLng latLng = new LatLng(pic.latitude, pic.longitude);
            // The bounds include every picture right away, even though each marker only appears
            // once its image has loaded or failed. So the camera fit can run before any is drawn.
            builder.include(latLng);
            // Each picture inflates its own view, because the view is rendered into that marker's
            // icon once the image arrives.
            View view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
            Glide.with(activity)
                    .load("http://cdn.example/imageUploadPath3" + pic.picPath)
                    .error(R.mipmap.morentu)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            iv_icon.setImageDrawable(resource);
                            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).
                                    draggable(false).icon(BitmapDescriptorFactory.fromView(view)));
                            marker.setObject(pic);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            iv_icon.setImageDrawable(errorDrawable);
                            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).
                                    draggable(false).icon(BitmapDescriptorFactory.fromView(view)));
                            marker.setObject(pic);
                        }
                    });
        }
        // The fit uses the bounds as they stand here, which may also hold points from earlier
        // calls that did not reset the builder.
        aMap.setMaxZoomLevel(16f);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
    }

    /**
     * 显示添加轨迹线
     */
    public void showPicLine(TrackingDetailsNewBean mData) {
        // Needs loadLine to have run first, since loadLine creates saveTrackList and supplies
        // btn_time and btn_distance.
        saveTrackList.add(mData);
        // Duration and distance add up across all tracks received; the time text is rebuilt from
        // the whole total each time.
        time += mData.getTraceDetails().getDuration();
        btn_time.setText(TimeUtil.getTimeStrings(time));
        distance += mData.getTraceDetails().getDistance();
        // Shown in kilometres. From 10 km up, distance is cast to int before dividing, so 12345.6
        // becomes 12345 / 1000 = 12; below that, 2500 gives 2.5 for ToolUtils.doubleToString.
        if (distance / 1000 >= 10) {
            btn_distance.setText(String.valueOf((int) distance / 1000));
        } else {
            btn_distance.setText(ToolUtils.doubleToString(distance / 1000));
        }
        List<LatLng> lineList = new ArrayList<>();
        // Every point passes through ToolUtils.encrypt before it is drawn, and each point also
        // widens the camera bounds.
        for (TrackBean b : mData.getTraceList()) {
            LatLng l = new LatLng(ToolUtils.encrypt(b.getLatitude()), ToolUtils.encrypt(b.getLongitude()));
            lineList.add(l);
            builder.include(l);
        }
        //画线
        aMap.addPolyline(new PolylineOptions().addAll(lineList).
                width(ScreenUtil.dip2px(activity, 3f)).color(ToolUtils.showColor(activity, R.color.map_track)));
        // The camera is fitted again after every track, so it keeps widening as responses arrive.
        aMap.setMaxZoomLevel(16f);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
        //添加数据点击
        for (int i = 0; i < lineList.size(); i++) {
            if (i == 0) {//起点
                for (YJListBean b : traceList) {
                    if (b.trajectoryId.equals(mData.getTraceDetails().getTraceId())) {
                        b.mapType = MAKER_TYPE_TRACK;
                        b.traceDetails = mData.getTraceDetails();
                        b.lineList = lineList;
                    }
                }
            } else if (i == lineList.size() - 1) {//终点
                for (YJListBean b : traceList) {
                    if (b.trajectoryId.equals(mData.getTraceDetails().getTraceId())) {
                        b.mapType = MAKER_TYPE_TRACK;
                        b.traceDetails = mData.getTraceDetails();
                        b.lineList = lineList;
                    }
                }
            }
        }
    }

    /**
     * 重新显示已保存的轨迹
     */
    public void loadSaveLine(List<YJListBean> mTrackList) {
        // Returns when loadLine was never called, since nothing is cached yet.
        if (saveTrackList == null) return;
        traceList = mTrackList;
        for (TrackingDetailsNewBean mData : saveTrackList)
            showHaveLine(mData);
        // Called after all saved lines are redrawn synchronously; time and distance keep the
        // values from the first load.
        onSelectListener.showShootingList();
    }

    /**
     * 加载数据
     */
    public void loadLine(List<YJListBean> mTrackList, TextView btn_time, TextView btn_distance) {
        // Starts a new cache and zeroes the totals, so each call replaces the earlier load rather
        // than adding to it.
        saveTrackList = new ArrayList<>();
        this.traceList = mTrackList;
        this.btn_time = btn_time;
        this.btn_distance = btn_distance;
        time = 0;
        distance = 0;

        // With no tracks, both text views get their empty values and no request or progress dialog
        // starts.
        if (!ToolUtils.isList(mTrackList)) {
            btn_time.setText("00:00");
            btn_distance.setText("0");
            return;
        }
        // The progress counter counts finished requests, successful or not, out of the list size,
        // for example 0/3 then 1/3.
        traceSum = mTrackList.size();
        traceIndex = 0;
        showTrackProgress(true, "读取轨迹：0/" + traceSum);
        for (YJListBean t : mTrackList) {
            Map<String, Object> map = new HashMap<>();
            map.put("traceId", t.trajectoryId);
            // One request per track is queued at once, so replies can arrive in any order and are
            // drawn in the order they come back.
            HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel<TrackingDetailsNewBean>>() {

                @Override
                public void onResponse(Call<BaseModel<TrackingDetailsNewBean>> call, Response<BaseModel<TrackingDetailsNewBean>> response) {
                    traceIndex++;
                    showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
                    // A reply with no body or no data still counts as finished but draws nothing.
                    if (response.body() != null && response.body().getData() != null) {
                        showPicLine(response.body().getData());
                    }
                    // The last reply to finish, success or failure, hides the progress dialog and
                    // notifies the listener just once.
                    if (traceIndex == traceSum) {
                        showTrackProgress(false, "");
                        onSelectListener.showShootingList();
                    }
                }

                @Override
                public void onFailure(Call<BaseModel<TrackingDetailsNewBean>> call, Throwable t) {
                    // A failure counts toward the total too, so the dialog still closes when some
                    // requests fail.
                    traceIndex++;
                    ToastUtils.showShort(activity, "轨迹读取失败");
                    showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
                    if (traceIndex == traceSum) {
                        showTrackProgress(false, "");
                        onSelectListener.showShootingList();
                    }
                }
            });
        }
    }

    /**
     * 已有的线
     *
     * @param mData
     */
    public void showHaveLine(TrackingDetailsNewBean mData) {
        // Same drawing and entry linking as showPicLine, but without updating the cache or the
        // time and distance totals, which loadSaveLine relies on when redrawing.
        List<LatLng> lineList = new ArrayList<>();
        for (TrackBean b : mData.getTraceList()) {
            LatLng l = new LatLng(ToolUtils.encrypt(b.getLatitude()), ToolUtils.encrypt(b.getLongitude()));
            lineList.add(l);
            builder.include(l);
        }
        //画线
        aMap.addPolyline(new PolylineOptions().addAll(lineList).
                width(ScreenUtil.dip2px(activity, 3f)).color(ToolUtils.showColor(activity, R.color.map_track)));
        aMap.setMaxZoomLevel(16f);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
        //添加数据点击
        for (int i = 0; i < lineList.size(); i++) {
            if (i == 0) {//起点
                for (YJListBean b : traceList) {
                    if (b.trajectoryId.equals(mData.getTraceDetails().getTraceId())) {
                        b.mapType = MAKER_TYPE_TRACK;
                        b.traceDetails = mData.getTraceDetails();
                        b.lineList = lineList;
                    }
                }
            } else if (i == lineList.size() - 1) {//终点
                for (YJListBean b : traceList) {
                    if (b.trajectoryId.equals(mData.getTraceDetails().getTraceId())) {
                        b.mapType = MAKER_TYPE_TRACK;
                        b.traceDetails = mData.getTraceDetails();
                        b.lineList = lineList;
                    }
                }
            }
        }
    }

    /**
     * 显示足迹数据
     *
     * @param mData
     */
    public void showFootprintData(List<YJListBean> mData) {
        // An empty list shows a toast and leaves the map and camera untouched.
        if (!ToolUtils.isList(mData)) {
            ToastUtils.showLong(activity, "尚无您的省/地市足迹…");
            return;
        }
        for (YJListBean b : mData) {
            builder.include(new LatLng(b.latitude, b.longitude));
            // Tagging as a footprint makes a tap open the footprint dialog with this entry.
            b.mapType = MAKER_TYPE_FOOTPRINT;
            View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprint, null);
            // The anchor near the left edge and at the bottom places the icon's lower left part on
            // the point.
            Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.12f, 1).position(new LatLng(b.latitude, b.longitude))
                    .icon(BitmapDescriptorFactory.fromView(view)));
            marker.setObject(b);
        }
        aMap.setMaxZoomLevel(15f);
        toBuilder(false);
    }

    /**
     * 显示足迹数据
     *
     * @param mData
     */
    public void showFootprintNetData(boolean isLogin, List<NearbyImageBean> mData) {
        if (!ToolUtils.isList(mData)) {
            if (isLogin) {
                PopUtils.newIntence().showAppMsg(activity, "您“有点懒”，还没有打点足迹…", "首页，点击“+”打点足迹并保存，\n即可标识您去过的国家、省份、州地市；\n也可在此页面通过图片添加曾经的足迹…\n\n可选择年份或者全部年份，显示足迹、分享足迹！", 80);
            } else {
                ToastUtils.showLong(activity, "尚无足迹打点…");
            }
            return;
        }
        // These markers carry a NearbyImageBean instead of a YJListBean, so onMarkerClicks ignores
        // taps on them.
        for (NearbyImageBean b : mData) {
            builder.include(new LatLng(b.getLatitude(), b.getLongitude()));
            View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprint, null);
            // Icon layout depends on how many points there are: below 30 the default, 30 to 49 the
            // first smaller layout, 50 or more the other; for example, 40 points use
            // map_marke_footprin_3_2t.
            if (mData.size() >= 30 && mData.size() < 50) {//2/3的大小
                view = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprin_3_2t, null);
            } else if (mData.size() >= 50) {//1/2的大小
                view = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprin_2t, null);
            }
            Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1).position(new LatLng(b.getLatitude(), b.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromView(view)));
            marker.setObject(b);
        }
        toBuilder(false);
    }

    /**
     * 显示足迹数据
     *
     * @param mData
     */
    public void showLocFootprintData(List<SaveLocationBean> mData) {
        if (!ToolUtils.isList(mData)) {
            ToastUtils.showLong(activity, "尚无足迹打点…");
            return;
        }
        // Uses the same size thresholds as showFootprintNetData; no object is set on these
        // markers, so taps on them do nothing.
        for (SaveLocationBean b : mData) {
            builder.include(new LatLng(b.getLat(), b.getLon()));
            View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprint, null);
            if (mData.size() >= 30 && mData.size() < 50) {//2/3的大小
                view = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprin_3_2t, null);
            } else if (mData.size() >= 50) {
                view = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprin_2t, null);
            }
            aMap.addMarker(new MarkerOptions().anchor(0.5f, 1).position(new LatLng(b.getLat(), b.getLon()))
                    .icon(BitmapDescriptorFactory.fromView(view)));
        }
        aMap.setMaxZoomLevel(15f);
        toBuilder(false);
    }

    private LoadingDialog loadingDialog;

    /**
     * Creates the dialog on the first show and only updates its text after that. Cancelling it
     * clears the reference, so the next progress update builds a new one.
     */
    public void showTrackProgress(boolean isShow, String msg) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(msg);
                loadingDialog.setStyle(0, R.style.DialogFragment);
                // Added with commitAllowingStateLoss so that the add does not throw when a reply
                // arrives after the activity state has been saved.
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        loadingDialog = null;
                    }
                });
            } else {
                loadingDialog.setHintMsg(msg);
            }
        } else {
            // Hiding with no dialog present does nothing, so calling it again is harmless.
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }

    public void showPicLocData(List<NearbyImageBean> mDataList) {
        // Clears the map and resets the bounds, so only this list is shown and fitted.
        aMap.clear(true);
        initBuilder();
        if (ToolUtils.isList(mDataList)) {
            int imageSize = mDataList.size();
            for (final NearbyImageBean m : mDataList) {
                final LatLng latLng = new LatLng(m.getLatitude(), m.getLongitude());
                builder.include(latLng);
                View view;
                // Marker layout depends on list size: over 50 uses the 2_1 layout, 21 to 50 the
                // 5_4 layout, and 20 or fewer the default; for example, 21 pictures use
                // map_home_marker_layout_5_4.
                if (imageSize > 50) {
                    view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
                } else if (imageSize > 20) {
                    view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
                } else {
                    view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
                }
                CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
                Glide.with(activity)
                        .load("http://cdn.example/imageUploadPath3" + m.getPicPath())
                        .error(R.mipmap.morentu)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                showMarker(resource);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                showMarker(errorDrawable);
                            }

                            // Both the success and the error paths come here, so every picture
                            // gets a marker; it is added only after its image callback, which
                            // comes after the camera fit at the end.
                            private void showMarker(Drawable resource) {
                                iv_icon.setImageDrawable(resource);
                                Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).period(1).draggable(false).icon(BitmapDescriptorFactory.fromView(view)));
                                YJListBean yjpic = new YJListBean();
                                // Type 1 sends a tap to the picture screen using only picId.
                                yjpic.mapType = 1;
                                yjpic.picId = m.getPicId();
                                marker.setObject(yjpic);
                            }
                        });


            }
        } else {
            ToastUtils.showLong(activity, "当前筛选项暂无图片");
        }
        toBuilder(false);
    }

    /**
     * 显示拍摄地
     *
     * @param mData
     */
    public void showShooting(List<NearbyImageBean> mData, boolean isAddName) {
        // Starts from an empty map and fresh bounds, as showPicLocData does.
        aMap.clear(true);
        initBuilder();
        if (ToolUtils.isList(mData)) {
            for (NearbyImageBean m : mData) {
                View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_my_footprint_pic, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                // The name label and the left-side anchor go together; without a name the marker
                // keeps the default anchor.
                tv_name.setVisibility(isAddName ? View.VISIBLE : View.GONE);
                tv_name.setText(m.getName());
                MarkerOptions markerOptions = new MarkerOptions();
                if (isAddName)
                    markerOptions.anchor(0.12f, 1);
                LatLng l = new LatLng(m.getLatitude(), m.getLongitude());
                builder.include(l);
                markerOptions.position(l).icon(BitmapDescriptorFactory.fromView(view));
                Marker marker = aMap.addMarker(markerOptions);
                YJListBean yjpic = new YJListBean();
                // Type 2 sends a tap to the shooting screen with the stored name and id.
                yjpic.mapType = 2;
                yjpic.shopName = m.getName();
                yjpic.id = m.getId();
                marker.setObject(yjpic);
            }
        } else {
            ToastUtils.showShort(activity, "当前筛选项暂无图片拍摄地");
        }
        toBuilder(false);
    }


    /**
     * 缩放到显示全部标记，然后视情况移动到当前位置或默认中心点
     */
    public void toBuilder(boolean isLocation) {
        // Fits the camera to all collected points with 70 dp padding. The follow-up move below
        // waits 500 ms so that it runs after this animation has started.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 70f)));
        if (isLocation) {
            new Handler().postDelayed(() -> {
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude())));
            }, 500l);
        } else {
            new Handler().postDelayed(() -> {
                // Reads the zoom stored by the camera listener; if the fit ended at level 3 or
                // lower, the camera re-centres on a fixed coordinate without changing the zoom.
                if (zoom <= 3)
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(33.856753, 105.919199)));
            }, 500l);
        }
    }

}
