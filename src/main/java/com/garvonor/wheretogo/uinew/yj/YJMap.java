/*
 * Draws a travel-note's content onto a shared AMap map: picture groups, footprints and
 * trajectories, each as markers or polylines tagged with a YJListBean. A LatLngBounds builder
 * gathers every drawn point, so each show method refits the camera to everything added since the
 * last clearMap. Trajectories load by first calling loadLine, which fires one network request per
 * trace; each reply is drawn by showPicLine and cached in saveTrackList. loadSaveLine can later
 * redraw that cache without new requests. Marker taps are routed by the bean's mapType to one of
 * three lazily created dialogs.
 */
package com.garvonor.wheretogo.uinew.yj;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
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
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.map.InfoWinAdapter;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.uinew.yj.pop.YJFootprintMapDialog;
import com.garvonor.wheretogo.uinew.yj.pop.YJPicMapDialog;
import com.garvonor.wheretogo.uinew.yj.pop.YJTrackMapDialog;
import com.garvonor.wheretogo.utils.ContantParmer;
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

public class YJMap {
    private final Activity activity;
    private final AMap aMap;
    /**
     * Told through showShootingList once all trace requests of a loadLine call have answered, and
     * again after loadSaveLine redraws the cache.
     */
    private final OnTravelListenerImpl<Object> onSelectListener;

    /**
     * Tags stored in YJListBean.mapType; onMarkerClicks compares against them to choose which
     * dialog a tapped marker opens.
     */
    public static final int MAKER_TYPE_IMAGE = 111;
    public static final int MAKER_TYPE_FOOTPRINT = 112;
    public static final int MAKER_TYPE_TRACK = 113;

    public YJMap(Activity activity, AMap aMap, OnTravelListenerImpl<Object> onSelectListener) {
        this.activity = activity;
        this.aMap = aMap;
        this.onSelectListener = onSelectListener;
        initView();
        initBuilder();
    }

    /**
     * Sets the starting zoom, caps zoom at 16 and installs the custom info-window adapter and
     * marker click routing.
     */
    private void initView() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.setMaxZoomLevel(16);
        InfoWinAdapter mInfoWinAdapter = new InfoWinAdapter(activity, 2);//不调用此方法，则点标点击之后显示默认信息窗体
        aMap.setInfoWindowAdapter(mInfoWinAdapter);
        // Returning true marks the click as handled, so the map does not also run its default
        // marker response.
        aMap.setOnMarkerClickListener(marker -> {
            onMarkerClicks(marker);
            return true;
        });
    }

    /**
     * Every marker this class adds carries a YJListBean as its object, which this cast relies on;
     * a mapType matching none of the three tags does nothing.
     */
    private void onMarkerClicks(Marker marker) {
        YJListBean obj = (YJListBean) marker.getObject();
        if (obj.mapType == MAKER_TYPE_IMAGE) {
            // Each dialog is built on first use and reused; show runs before setData.
            if (picMapDialog == null) picMapDialog = new YJPicMapDialog(activity);
            picMapDialog.show();
            picMapDialog.setData(obj.baseBean);
        } else if (obj.mapType == MAKER_TYPE_FOOTPRINT) {
            if (footprintMapDialog == null) footprintMapDialog = new YJFootprintMapDialog(activity);
            footprintMapDialog.show();
            footprintMapDialog.setData(obj);
        } else if (obj.mapType == MAKER_TYPE_TRACK) {
            if (yjTrackMapDialog == null) yjTrackMapDialog = new YJTrackMapDialog(activity);
            yjTrackMapDialog.show();
            yjTrackMapDialog.setData(obj);
        }
    }

    /**
     * Collects every point drawn since the last reset; each show method calls build on it to fit
     * the camera, so stale points widen the view until clearMap or initBuilder replaces it.
     */
    private LatLngBounds.Builder builder;
    private YJPicMapDialog picMapDialog;
    private YJFootprintMapDialog footprintMapDialog;
    private YJTrackMapDialog yjTrackMapDialog;

    public void initBuilder() {
        builder = new LatLngBounds.Builder();
    }

    /**
     * Clears the map and resets the bounds together so the next fit covers only what is drawn
     * next; the trace cache in saveTrackList is kept for loadSaveLine.
     */
    public void clearMap() {
        aMap.clear(true);
        builder = new LatLngBounds.Builder();
    }

    /**
     * Empties the trace cache, after which loadSaveLine draws nothing but still notifies the
     * listener.
     */
    public void clearTrackSave() {
        if (saveTrackList != null) {
            saveTrackList.clear();
        }
    }

    /**
     * Places one marker per picture group, using the group's first picture and linking it back to
     * the group through baseBean so the picture dialog receives the whole group.
     */
    public void showPicData(List<YJListBean> list, TextView tv_pic) {
        if (!ToolUtils.isList(list)) {
            tv_pic.setText("0组");
            return;
        }
        List<YJListBean> addList = new ArrayList<>();
        int picCount = 0;
        for (YJListBean bean : list) {
            List<YJListBean> picList = bean.picList;
            if (!ToolUtils.isList(picList)) continue;
            YJListBean pic = picList.get(0);
            double lat = pic.latitude;
            double lng = pic.longitude;
            // Pictures with a latitude or longitude of exactly 0 are treated as having no location
            // and are left out of both the markers and the count shown.
            if (lat == 0 || lng == 0) continue;
            pic.baseBean = bean;
            addList.add(pic);
            picCount++;
        }
        tv_pic.setText(picCount + "组");
        // The bounds are extended right away, but each marker is added only when its image load
        // finishes or fails, so the camera can move before the markers appear.
        for (YJListBean yjBean : addList) {
            yjBean.mapType = MAKER_TYPE_IMAGE;
            LatLng latLng = new LatLng(yjBean.latitude, yjBean.longitude);
            builder.include(latLng);
            View viewIcon = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            CustomRoundAngleImageView iv_icon = viewIcon.findViewById(R.id.iv_icon);
            Glide.with(activity)
                    .load("http://cdn.app.example/imageUploadPath3" + yjBean.picPath)
                    .error(R.mipmap.morentu)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            iv_icon.setImageDrawable(resource);
                            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).draggable(false)
                                    .icon(BitmapDescriptorFactory.fromView(viewIcon)));
                            marker.setObject(yjBean);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            iv_icon.setImageDrawable(errorDrawable);
                            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).draggable(false)
                                    .icon(BitmapDescriptorFactory.fromView(viewIcon)));
                            marker.setObject(yjBean);
                        }
                    });
        }
        // The zoom cap is set again before fitting, since the fit otherwise could zoom past 16 for
        // close points.
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));

    }

    /**
     * Cache of every trace detail received during the current loadLine; null until loadLine first
     * runs, which is why loadSaveLine checks it.
     */
    private List<TrackingDetailsNewBean> saveTrackList;
    private LoadingDialog loadingDialog;

    private int time;
    private TextView btn_time;
    private double distance;
    private TextView btn_distance;
    /**
     * traceSum counts replies still expected across overlapping loads and traceIndex counts
     * replies received; loadLine adjusts both so the progress text and the final callback stay
     * consistent.
     */
    private int traceSum, traceIndex;

    /**
     * Needs loadLine to have run, as it fills saveTrackList and supplies the time and distance
     * views; it adds this trace's duration and distance to the running totals before drawing.
     */
    public void showPicLine(TrackingDetailsNewBean info) {
        saveTrackList.add(info);
        time = (time + info.getTraceDetails().getDuration());
        btn_time.setText(TimeUtil.getTimeStrings(time));
        distance = distance + info.getTraceDetails().getDistance();
        double dis = distance / 1000;
        // Totals of 10 or more after dividing by 1000 show only the integer part, e.g. 12345
        // becomes "12"; smaller ones use doubleToString, e.g. 4321 gives doubleToString(4.321).
        if (dis >= 10) {
            btn_distance.setText((int) distance / 1000 + "");
        } else {
            btn_distance.setText(ToolUtils.doubleToString(distance / 1000));
        }
        List<TrackBean> list = info.getTraceList();
        List<LatLng> lineList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TrackBean bean = list.get(i);
            LatLng latLng = new LatLng(ToolUtils.encrypt(bean.getLatitude()), ToolUtils.encrypt(bean.getLongitude()));
            lineList.add(latLng);
            builder.include(latLng);
        }
        aMap.addPolyline(new PolylineOptions().
                addAll(lineList).width(ScreenUtil.dip2px(activity, 3)).
                color(ToolUtils.showColor(activity, R.color.map_track)));
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
        // The line's first and last points run the same update, which puts the track type, details
        // and point list on every traceList bean with this trace id; with one point only the first
        // branch runs, and an empty line changes nothing.
        for (int i = 0; i < lineList.size(); i++) {
            if (i == 0) {
                for (YJListBean bean : traceList) {
                    if (bean.trajectoryId.equals(info.getTraceDetails().getTraceId())) {
                        bean.mapType = MAKER_TYPE_TRACK;
                        bean.traceDetails = info.getTraceDetails();
                        bean.lineList = lineList;
                    }
                }
            } else if (i == lineList.size() - 1) {
                for (YJListBean bean : traceList) {
                    if (bean.trajectoryId.equals(info.getTraceDetails().getTraceId())) {
                        bean.mapType = MAKER_TYPE_TRACK;
                        bean.traceDetails = info.getTraceDetails();
                        bean.lineList = lineList;
                    }
                }
            }
        }


    }

    /**
     * Beans for the trajectories being shown; showPicLine and showHaveLine match them by
     * trajectoryId to attach the loaded line.
     */
    private List<YJListBean> traceList;

    /**
     * Redraws the cached traces onto a map that clearMap has emptied, without touching the time
     * and distance totals; does nothing at all if loadLine has never run.
     */
    public void loadSaveLine(List<YJListBean> traceList) {
        if (saveTrackList == null) {
            return;
        }
        this.traceList = traceList;
        for (TrackingDetailsNewBean bean : saveTrackList) {
            showHaveLine(bean);
        }
        onSelectListener.showShootingList();
    }

    /**
     * Starts a fresh load: it replaces the cache, zeroes the totals and sends one request per
     * bean; an empty list only resets the two labels and sends nothing.
     */
    public void loadLine(List<YJListBean> traceList, TextView btn_time, TextView btn_distance) {
        saveTrackList = new ArrayList<>();
        this.traceList = traceList;
        this.btn_time = btn_time;
        this.btn_distance = btn_distance;
        time = 0;
        distance = 0;
        if (!ToolUtils.isList(traceList)) {
            btn_time.setText("00:00");
            btn_distance.setText("0");
            return;
        }
        // Replies still pending from an earlier call stay counted: with traceSum 5 and traceIndex
        // 3, a list of 4 gives 5 - 3 + 4 = 6 expected replies, and traceIndex restarts at 0.
        traceSum = traceSum - traceIndex + traceList.size();
        traceIndex = 0;
        showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
        for (YJListBean bean : traceList) {
            String id = bean.trajectoryId;
            Map<String, Object> map = new HashMap<>();
            map.put("traceId", id);
            HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), map)
                    .enqueue(new Callback<BaseModel<TrackingDetailsNewBean>>() {
                        @Override
                        public void onResponse(Call<BaseModel<TrackingDetailsNewBean>> call, Response<BaseModel<TrackingDetailsNewBean>> response) {
                            // Each reply counts toward the total before anything else, so the
                            // progress text advances even when nothing is drawn.
                            traceIndex++;
                            showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
                            // A response with no body or no data draws nothing but still counts.
                            if (response.body() != null && response.body().getData() != null) {
                                showPicLine(response.body().getData());
                            }
                            // Only the reply that brings the count to traceSum hides the progress
                            // dialog and notifies the listener, whichever reply that is.
                            if (traceIndex == traceSum) {
                                showTrackProgress(false, "");
                                onSelectListener.showShootingList();
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseModel<TrackingDetailsNewBean>> call, Throwable t) {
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
     * Draws one trace and links it to its matching traceList beans like showPicLine, but neither
     * caches it nor adds to the totals, so loadSaveLine can call it without counting a trace
     * twice.
     */
    public void showHaveLine(TrackingDetailsNewBean info) {
        List<TrackBean> list = info.getTraceList();
        List<LatLng> lineList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TrackBean bean = list.get(i);
            LatLng latLng = new LatLng(ToolUtils.encrypt(bean.getLatitude()), ToolUtils.encrypt(bean.getLongitude()));
            lineList.add(latLng);
            builder.include(latLng);
        }
        aMap.addPolyline(new PolylineOptions().
                addAll(lineList).width(ScreenUtil.dip2px(activity, 3)).color(ToolUtils.showColor(activity, R.color.map_track)));
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
        for (int i = 0; i < lineList.size(); i++) {
            if (i == 0) {
                for (YJListBean bean : traceList) {
                    if (bean.trajectoryId.equals(info.getTraceDetails().getTraceId())) {
                        bean.mapType = MAKER_TYPE_TRACK;
                        bean.traceDetails = info.getTraceDetails();
                        bean.lineList = lineList;
                    }
                }
            } else if (i == lineList.size() - 1) {
                for (YJListBean bean : traceList) {
                    if (bean.trajectoryId.equals(info.getTraceDetails().getTraceId())) {
                        bean.mapType = MAKER_TYPE_TRACK;
                        bean.traceDetails = info.getTraceDetails();
                        bean.lineList = lineList;
                    }
                }
            }
        }
    }


    /**
     * Adds a footprint marker for each bean at its own position and shows the count; unlike
     * showPicData, no coordinate filter is applied.
     */
    public void showFootprintData(List<YJListBean> list, TextView tv_footprint) {
        if (!ToolUtils.isList(list)) {
            tv_footprint.setText("0个");
            return;
        }
        tv_footprint.setText(list.size() + "个");
        for (YJListBean yjBean : list) {
            builder.include(new LatLng(yjBean.latitude, yjBean.longitude));
            yjBean.mapType = MAKER_TYPE_FOOTPRINT;
            View viewIcon = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprint, null);
            // The anchor at 0.12 across and the bottom edge ties that point of the footprint view
            // to the coordinate instead of its centre.
            Marker registerMaker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.12f, 1.0f)
                    .position(new LatLng(yjBean.latitude, yjBean.longitude))
                    .icon(BitmapDescriptorFactory.fromView(viewIcon)));
            registerMaker.setObject(yjBean);
        }
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
    }


    /**
     * The first show creates and attaches the dialog, later shows only change its text, and hide
     * dismisses it and drops the reference.
     */
    public void showTrackProgress(boolean show, String msg) {
        //弹出加载动画
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(msg);
                loadingDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
                // commitAllowingStateLoss allows the dialog to be attached even after the
                // activity's state has been saved, which can happen when a network reply arrives
                // late.
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();

                // When the user cancels the dialog the reference is dropped, so the next progress
                // update creates a new dialog instead of updating a closed one.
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
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }

        }
    }

}
