/*
 * Draws a travel-log entry's photos, footprints and tracks on an AMap and opens a detail dialog
 * when one of its markers is tapped. Each show method tags YJListBean items with a MAKER_TYPE
 * constant, adds them to the map, folds their points into a shared LatLngBounds.Builder and
 * animates the camera to fit everything drawn since the last clearMap. loadLine fetches track
 * details with one request per entry, and showPicLine draws them and caches them in saveTrackList.
 * loadSaveLine can later redraw that cache through showHaveLine without the network.
 * showTrackProgress drives a loading dialog whose hint is advanced by each reply.
 */
package com.garvonor.wheretogo.uinew.yj;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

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

public class YJEditMap {

    private final AMap aMap;

    private final Activity activity;

    /**
     * Track details cached by the latest loadLine, in reply order; null until loadLine first runs,
     * which makes loadSaveLine return at once.
     */
    private List<TrackingDetailsNewBean> saveTrackList;

    private final OnTravelListenerImpl<Object> onSelectListener;

    /**
     * Values stored in YJListBean.mapType that tell onMarkerClicks which dialog to open for a
     * tapped marker.
     */
    public static final int MAKER_TYPE_IMAGE = 111;
    public static final int MAKER_TYPE_FOOTPRINT = 112;
    public static final int MAKER_TYPE_TRACK = 113;

    /**
     * Each dialog is created on the first tap of its marker type and reused afterwards.
     */
    private YJPicMapDialog picMapDialog;
    private YJFootprintMapDialog footprintMapDialog;
    private YJTrackMapDialog yjTrackMapDialog;

    /**
     * Collects every point included by the show methods since construction or the last clearMap,
     * so each camera move fits all layers drawn so far, not just the newest one.
     */
    private LatLngBounds.Builder builder;

    /**
     * traceIndex counts replies to the requests started by loadLine, successes and failures alike;
     * traceSum is the number of requests started.
     */
    private int traceIndex, traceSum;

    /**
     * Entries that fetched track details are matched against by trajectoryId; matching entries are
     * updated in place.
     */
    private List<YJListBean> traceList;

    /**
     * Null whenever no loading dialog is shown, including after the user cancels it.
     */
    private LoadingDialog loadingDialog;


    public YJEditMap(Activity activity, AMap aMap, OnTravelListenerImpl<Object> onSelectListener) {
        this.activity = activity;
        this.aMap = aMap;
        this.onSelectListener = onSelectListener;
        initView();
        initBuilder();
    }

    private void initView() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.setMaxZoomLevel(16);
        InfoWinAdapter infoWinAdapter = new InfoWinAdapter(activity, 2);
        aMap.setInfoWindowAdapter(infoWinAdapter);
        // Returning true consumes the tap, so the map skips its default marker handling and the
        // dialogs below take its place.
        aMap.setOnMarkerClickListener(marker -> {
            onMarkerClicks(marker);
            return true;
        });
    }

    private void onMarkerClicks(Marker marker) {
        // Every marker added in this class carries its YJListBean as the marker object, so the
        // cast holds for them.
        YJListBean obj = (YJListBean) marker.getObject();
        if (obj.mapType == MAKER_TYPE_IMAGE) {
            if (picMapDialog == null) picMapDialog = new YJPicMapDialog(activity);
            picMapDialog.show();
            // Picture markers hand over the parent entry that showPicData stored in baseBean,
            // while the other types pass the tapped bean itself.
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

    public void initBuilder() {
        builder = new LatLngBounds.Builder();
    }

    public void clearMap() {
        // The builder is reset along with the map so the next camera fit does not include points
        // of shapes that were just removed.
        aMap.clear(true);
        builder = new LatLngBounds.Builder();
    }

    public void clearTrackSave() {
        // Empties the cache in place, so the list object remains and a later loadSaveLine draws
        // nothing rather than returning early.
        if (saveTrackList != null) saveTrackList.clear();
    }


    public void showPicData(List<YJListBean> picList) {
        if (!ToolUtils.isList(picList)) return;

        List<YJListBean> beans = new ArrayList<>();
        for (YJListBean baseBean : picList) {
            // Only the first photo of each entry can become a marker, and only if both its
            // coordinates are non-zero; an entry whose first photo has latitude 0 is skipped even
            // if a later photo has coordinates.
            List<YJListBean> picListBeans = baseBean.picList;
            if (ToolUtils.isList(picListBeans)) {
                YJListBean picBean = picListBeans.get(0);
                if (picBean.latitude != 0 && picBean.longitude != 0) {
                    picBean.baseBean = baseBean;
                    beans.add(picBean);
                }
            }
        }

        for (YJListBean bean : beans) {
            bean.mapType = MAKER_TYPE_IMAGE;
            LatLng latLng = new LatLng(bean.latitude, bean.longitude);
            // Points go into the bounds right away, so the camera move after the loop already fits
            // markers whose images are still loading.
            builder.include(latLng);
            // Each marker gets its own inflated view because fromView turns the view into a bitmap
            // when the marker is added, after the loaded or fallback image has been set on it.
            View view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
            Glide.with(activity)
                    .load("http://cdn.tripmedia.example/imageUploadPath3" + bean.picPath).error(R.mipmap.morentu)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            showMarker(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // On a failed load the error placeholder is drawn instead, so every
                            // qualifying photo still gets a marker.
                            showMarker(errorDrawable);
                        }

                        private void showMarker(Drawable resource) {
                            iv_icon.setImageDrawable(resource);
                            Marker marker = aMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .draggable(false)
                                    .icon(BitmapDescriptorFactory
                                            .fromView(view)));
                            marker.setObject(bean);
                        }
                    });
        }
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
    }

    public void loadSaveLine(List<YJListBean> picList) {
        // Redraws the details cached by the last loadLine without new requests; traceList is
        // swapped for picList so the matching in showHaveLine updates the beans of the new list.
        if (saveTrackList == null) return;

        this.traceList = picList;
        for (TrackingDetailsNewBean trackingDetailsNewBean : saveTrackList) {
            showHaveLine(trackingDetailsNewBean);
        }
        if (ToolUtils.isList(traceList)) onSelectListener.showShootingList();
    }

    public void loadLine(List<YJListBean> picList) {

        this.traceList = picList;
        // The cache is replaced before the empty check, so an empty list also discards earlier
        // track details and then returns without showing progress or calling showShootingList.
        saveTrackList = new ArrayList<>();
        if (!ToolUtils.isList(traceList)) return;
        traceSum = traceList.size();
        traceIndex = 0;
        showTrackProgress(true, "读取轨迹：0/" + traceSum);
        // All requests are started at once and replies can arrive in any order, so saveTrackList
        // follows reply order, not traceList order.
        for (YJListBean baseBean : traceList) {
            Map<String, Object> map = new HashMap<>();
            map.put("traceId", baseBean.trajectoryId);
            HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel<TrackingDetailsNewBean>>() {
                @Override
                public void onResponse(Call<BaseModel<TrackingDetailsNewBean>> call, Response<BaseModel<TrackingDetailsNewBean>> response) {
                    // Retrofit delivers enqueue callbacks on the Android main thread, so the
                    // shared counter, cache and map are all updated from one thread.
                    traceIndex++;
                    showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
                    // A reply without a body or data still counts toward the total but draws
                    // nothing.
                    if (response.body() != null && response.body().getData() != null) {
                        showPicLine(response.body().getData());
                    }
                    // The progress dialog is closed, and showShootingList is called, only when the
                    // reply count, failures included, reaches traceSum. For example, with 3
                    // entries this happens on the third reply.
                    if (traceIndex == traceSum) {
                        showTrackProgress(false, "");
                        onSelectListener.showShootingList();
                    }
                }

                @Override
                public void onFailure(Call<BaseModel<TrackingDetailsNewBean>> call, Throwable t) {
                    traceIndex++;
                    // A failed request counts toward traceSum just like a reply, so one failure
                    // does not leave the progress dialog open.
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

    public void showPicLine(TrackingDetailsNewBean trackingDetailsNewBean) {
        // Only successfully fetched details are cached here, which is what lets loadSaveLine
        // redraw without requesting again.
        saveTrackList.add(trackingDetailsNewBean);
        List<LatLng> lineLatLng = new ArrayList<>();
        for (TrackBean trackBean : trackingDetailsNewBean.getTraceList()) {
            // Each stored point is passed through ToolUtils.encrypt before being drawn, and the
            // result also widens the shared bounds.
            LatLng latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
            lineLatLng.add(latLng);
            builder.include(latLng);
        }
        aMap.addPolyline(new PolylineOptions()
                .addAll(lineLatLng)
                .width(ScreenUtil.dip2px(activity, 3))
                .color(ToolUtils.showColor(activity, R.color.map_track)));

        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));

        // Matching runs at the first and the last point index with identical assignments: a
        // 5-point trace updates matching beans at i=0 and i=4, a 1-point trace only at i=0, and a
        // trace with no points leaves the beans untouched.
        for (int i = 0; i < lineLatLng.size(); i++) {
            if (i == 0) {
                for (YJListBean bean : traceList) {
                    // Every bean whose trajectoryId equals the trace id gets MAKER_TYPE_TRACK, the
                    // details and this same point list; trajectoryId is dereferenced, so entries
                    // in traceList need a non-null id.
                    if (bean.trajectoryId.equals(trackingDetailsNewBean.getTraceDetails().getTraceId())) {
                        bean.mapType = MAKER_TYPE_TRACK;
                        bean.traceDetails = trackingDetailsNewBean.getTraceDetails();
                        bean.lineList = lineLatLng;
                    }
                }
            } else if (i == lineLatLng.size() - 1) {
                for (YJListBean bean : traceList) {
                    if (bean.trajectoryId.equals(trackingDetailsNewBean.getTraceDetails().getTraceId())) {
                        bean.mapType = MAKER_TYPE_TRACK;
                        bean.traceDetails = trackingDetailsNewBean.getTraceDetails();
                        bean.lineList = lineLatLng;
                    }
                }
            }
        }
    }

    public void showHaveLine(TrackingDetailsNewBean trackingDetailsNewBean) {
        // Same drawing and bean matching as showPicLine, but without adding to saveTrackList, so
        // replaying the cache does not grow it.
        List<LatLng> lineLatLng = new ArrayList<>();
        for (TrackBean trackBean : trackingDetailsNewBean.getTraceList()) {
            LatLng latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
            lineLatLng.add(latLng);
            builder.include(latLng);
        }
        aMap.addPolyline(new PolylineOptions()
                .addAll(lineLatLng)
                .width(ScreenUtil.dip2px(activity, 3))
                .color(ToolUtils.showColor(activity, R.color.map_track)));

        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));

        for (int i = 0; i < lineLatLng.size(); i++) {
            if (i == 0) {
                for (YJListBean bean : traceList) {
                    if (bean.trajectoryId.equals(trackingDetailsNewBean.getTraceDetails().getTraceId())) {
                        bean.mapType = MAKER_TYPE_TRACK;
                        bean.traceDetails = trackingDetailsNewBean.getTraceDetails();
                        bean.lineList = lineLatLng;
                    }
                }
            } else if (i == lineLatLng.size() - 1) {
                for (YJListBean bean : traceList) {
                    if (bean.trajectoryId.equals(trackingDetailsNewBean.getTraceDetails().getTraceId())) {
                        bean.mapType = MAKER_TYPE_TRACK;
                        bean.traceDetails = trackingDetailsNewBean.getTraceDetails();
                        bean.lineList = lineLatLng;
                    }
                }
            }
        }
    }

    public void showFootprintData(List<YJListBean> footprintList) {
        if (!ToolUtils.isList(footprintList)) return;
        for (YJListBean footprintBean : footprintList) {
            // Unlike photos, footprints are not filtered, so an entry at coordinates 0,0 is still
            // drawn and included in the bounds.
            builder.include(new LatLng(footprintBean.latitude, footprintBean.longitude));
            footprintBean.mapType = MAKER_TYPE_FOOTPRINT;
            View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprint, null);
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.12f, 1f)
                    .position(new LatLng(footprintBean.latitude, footprintBean.longitude))
                    .icon(BitmapDescriptorFactory
                            .fromView(view)));
            marker.setObject(footprintBean);
        }

        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
    }

    public void showTrackProgress(boolean isShow, String hint) {
        if (isShow) {
            if (loadingDialog == null) {
                // The dialog is created lazily and added through a fragment transaction;
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, where commit would throw.
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(hint);
                loadingDialog.setStyle(0, R.style.DialogFragment);
                activity.getFragmentManager().beginTransaction()
                        .add(loadingDialog, "tag")
                        .commitAllowingStateLoss();
                // Cancelling clears the field, so a later call builds a fresh dialog instead of
                // updating a closed one; further progress from the same load then opens a new
                // dialog.
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        loadingDialog = null;
                    }
                });
            } else {
                // An open dialog only gets its hint text updated, for example to 2/3 after the
                // second of three replies.
                loadingDialog.setHintMsg(hint);
            }
        } else {
            if (loadingDialog != null) {
                // Hiding is skipped when no dialog is open, so repeated hide calls do nothing.
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }
}
