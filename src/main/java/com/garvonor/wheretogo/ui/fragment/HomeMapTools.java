/*
 * Draws search results on an AMap as markers and fits the camera around them. The display methods
 * restart a bounds builder with initBuilder, which is seeded with the current location when one is
 * known. They include each result's point and then call toBuilder, which animates the camera to
 * those bounds. setPicData keeps three lists from one response and shows only the one chosen by
 * type. The list size picks a smaller marker layout above 20 and above 50 items. Each marker
 * stores its bean through setObject. Nearby-image beans carry a type code, 1, 2, 4 or 6, so click
 * handling can tell the kinds apart. Picture markers and their tracks arrive asynchronously, from
 * Glide and Retrofit callbacks.
 */
package com.garvonor.wheretogo.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeMapTools {
    private final Activity activity;
    private final AMap aMap;
    /**
     * Bounds for the current batch only; replacing it in initBuilder keeps points from an earlier
     * batch out of the camera fit.
     */
    private LatLngBounds.Builder builder;
    private List<NearbyImageBean> nearPic = new ArrayList<>();
    private List<NearbyImageBean> nearShootingLoc = new ArrayList<>();
    private List<NearbyImageBean> footprintNotes = new ArrayList<>();
    private final OnSelectListener<Object> onSelectListener;
    /**
     * Item count of the list being shown. It is read inside the show methods to pick a layout, so
     * it must be set before their loop, as setData does.
     */
    private int picSize;
    /**
     * Gates the track request in showPicData.
     */
    private boolean showTrack;

    public HomeMapTools(Activity activity, AMap aMap, OnSelectListener<Object> onSelectListener) {
        this.activity = activity;
        this.aMap = aMap;
        this.onSelectListener = onSelectListener;
    }

    public void initBuilder() {
        builder = new LatLngBounds.Builder();
        // A latitude of 0 is treated as no location fix, so the user's position is then left out
        // of the bounds.
        if (AliMapLocation.getLatitude() != 0)
            builder.include(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()));
    }

    public void toBuilder() {
        // The 60dp padding is converted to pixels so markers at the edges are not clipped.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 60)));
    }

    /*显示附近图片、拍摄点、足迹笔记数据
    type 1 附近图片 2 拍摄点 3 足迹笔记 */
    public void setPicData(HomeNearbyImageBean data, int type, boolean showTrack) {
        // This is stored before setData runs, because showPicData reads it during the loop.
        this.showTrack = showTrack;
        nearPic.clear();
        nearShootingLoc.clear();
        footprintNotes.clear();
        // Null data shows a toast and adds nothing; the camera stays where it is.
        if (data != null) {
            nearPic = data.getNearPic();
            nearShootingLoc = data.getNearShootingLoc();
            footprintNotes = data.getFootprintNotes();
            setData(type);
        } else
            ToastUtils.showShort(activity, "对应检索选项没有相应信息…");
    }

    private void setData(int type) {
        initBuilder();
        // The response may leave a list null; an empty list keeps size() and the loops below safe.
        if (nearPic == null)
            nearPic = new ArrayList<>();
        if (nearShootingLoc == null)
            nearShootingLoc = new ArrayList<>();
        if (footprintNotes == null)
            footprintNotes = new ArrayList<>();
        // Any other type adds no markers and leaves picSize as the previous call set it.
        if (type == 1) {
            picSize = nearPic.size();
            for (NearbyImageBean nearbyImageBean : nearPic)
                showPicData(nearbyImageBean);
        } else if (type == 2) {
            picSize = nearShootingLoc.size();
            for (NearbyImageBean nearbyImageBean : nearShootingLoc)
                showShootingLocData(nearbyImageBean);
        } else if (type == 3) {
            picSize = footprintNotes.size();
            for (NearbyImageBean nearbyImageBean : footprintNotes)
                showNoteData(nearbyImageBean);
        }
        // For type 1 the builder already holds every picture point, even though those markers are
        // added later by Glide.
        if (picSize == 0) {
            ToastUtils.showShort(activity, "对应检索选项没有相应信息…");
        } else
            toBuilder();
    }

    private void showShootingLocData(NearbyImageBean nearbyImageBean) {
        MarkerOptions markerOption = new MarkerOptions();
        // The anchor puts the position at the view's bottom edge, 20% in from its left side.
        markerOption.anchor(0.2f, 1.0f);
        LatLng latLng = new LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude());
        builder.include(latLng);

        markerOption.position(latLng);
        View view;
        // The thresholds are strict, so 60 items use paishedian5, 30 use paishedian6, and exactly
        // 20 use the default layout.
        if (picSize > 50) {
            view = LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian5, null);
        } else if (picSize > 20) {
            view = LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian6, null);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian, null);
        }
        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(nearbyImageBean.getName());

        // fromView captures the view as a bitmap at this moment, so its text must already be set.
        markerOption.icon(BitmapDescriptorFactory.fromView(view));
        Marker addMarker = aMap.addMarker(markerOption);
        // Code 2 marks a shooting location on the marker's object.
        nearbyImageBean.setType(2);
        addMarker.setObject(nearbyImageBean);
    }

    private void showNoteData(NearbyImageBean nearbyImageBean) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.anchor(0.5f, 1.0f);
        LatLng latLng = new LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude());
        builder.include(latLng);

        markerOption.position(latLng);
        View view;
        if (picSize > 50) {
            view = LayoutInflater.from(activity).inflate(R.layout.map_marke_biji_3_1, null);
        } else if (picSize > 20) {
            view = LayoutInflater.from(activity).inflate(R.layout.map_marke_biji_3_2, null);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.map_marke_biji, null);
        }
        markerOption.icon(BitmapDescriptorFactory.fromView(view));
        Marker addMarker = aMap.addMarker(markerOption);
        // Code 4 marks a footprint note.
        nearbyImageBean.setType(4);
        addMarker.setObject(nearbyImageBean);
    }

    private void showPicData(NearbyImageBean nearbyImageBean) {
        // Unlike the other kinds, picture coordinates go through ToolUtils.encrypt. The track
        // points below are converted the same way so they line up with the picture.
        LatLng latLng = new LatLng(ToolUtils.encrypt(nearbyImageBean.getLatitude()), ToolUtils.encrypt(nearbyImageBean.getLongitude()));
        builder.include(latLng);
        View view;
        if (picSize > 50) {
            view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
        } else if (picSize > 20) {
            view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
        }
        // The callback captures this view and image, so each picture gets its own inflated layout.
        CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
        // The marker is added only when the image finishes loading, so pictures appear one by one
        // and after the camera has already moved. If the load fails, it is added with the error
        // image instead.
        Glide.with(activity).load("http://cdn.example/imageUploadPath3" + nearbyImageBean.getPicPath())
                .error(R.mipmap.morentu).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                addPicMarker(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                addPicMarker(errorDrawable);
            }

            private void addPicMarker(Drawable resource) {
                iv_icon.setImageDrawable(resource);
                // The icon bitmap is taken after the drawable is set, so it shows either the
                // loaded image or the error image.
                Marker addMarker = aMap.addMarker(new MarkerOptions().position(latLng).period(1).draggable(false).icon(BitmapDescriptorFactory.fromView(view)));
                // Code 1 marks a nearby picture.
                nearbyImageBean.setType(1);
                addMarker.setObject(nearbyImageBean);
            }
        });
        // A track is requested only when the price string is "0", a traceId is present, and the
        // caller asked for tracks.
        if (ToolUtils.getString(nearbyImageBean.getTrackPrice()).equals("0") && !TextUtils.isEmpty(nearbyImageBean.getTraceId()) && showTrack) {
            Map<String, Object> map = new HashMap<>();
            map.put("traceId", nearbyImageBean.getTraceId());
            HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel<TrackingDetailsNewBean>>() {
                @Override
                public void onResponse(Call<BaseModel<TrackingDetailsNewBean>> call, Response<BaseModel<TrackingDetailsNewBean>> response) {
                    BaseModel<TrackingDetailsNewBean> body = response.body();
                    // A null body or an unsuccessful one draws nothing.
                    if (body != null && body.isSuccess()) {
                        TrackingDetailsNewBean data = body.getData();
                        if (data == null)
                            return;
                        List<TrackBean> traceList = data.getTraceList();
                        List<LatLng> latLngList = new ArrayList<>();
                        for (int i = 0; i < traceList.size(); i++) {
                            TrackBean trackBean = traceList.get(i);
                            latLngList.add(new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude())));
                        }
                        // All points form one polyline, drawn at zIndex 1 with the shared track
                        // width.
                        aMap.addPolyline(new PolylineOptions().addAll(latLngList).width(GlobalValue.trackWidth)
                                .zIndex(1).color(ToolUtils.showColor(activity, R.color.color_ea3f4a)));
                    }
                }

                // Failures are ignored; the picture marker stays without a track.
                @Override
                public void onFailure(Call<BaseModel<TrackingDetailsNewBean>> call, Throwable t) {

                }
            });
        }
    }

    public void showTravelData(List<NearbyImageBean> travelGuide) {
        // When ToolUtils.isList rejects the list, a toast is shown and the camera does not move.
        if (!ToolUtils.isList(travelGuide)) {
            ToastUtils.showShort(activity, "对应检索选项没有相应信息…");
            return;
        }
        initBuilder();
        for (NearbyImageBean nearbyImageBean : travelGuide) {
            View view;
            // Thresholds here use the list size directly, not picSize. Above 50 uses travel_3_2
            // and above 20 uses travel_3_1.
            if (travelGuide.size() > 50) {
                view = LayoutInflater.from(activity).inflate(R.layout.map_marke_travel_3_2, null);
            } else if (travelGuide.size() > 20) {
                view = LayoutInflater.from(activity).inflate(R.layout.map_marke_travel_3_1, null);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.map_marke_travel, null);
            }
            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(nearbyImageBean.getTitle());
            // Code 6 marks a travel guide.
            nearbyImageBean.setType(6);
            LatLng latLng = new LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude());
            builder.include(latLng);
            Marker addMarker = aMap.addMarker(new MarkerOptions().anchor(0.2f, 1.0f).position(latLng).icon
                    (BitmapDescriptorFactory.fromView(view)));
            addMarker.setObject(nearbyImageBean);
        }
        toBuilder();
    }

    public void moveMap(int distance) {
        // 按距离设置缩放级别，未列出的距离保持当前缩放
        if (distance == 1) {
            // moveCamera changes zoom at once; the animated move below then recenters without
            // changing that zoom.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        } else if (distance == 5) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        } else if (distance == 10) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        } else if (distance == 30) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
        } else if (distance == 50) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
        } else if (distance == 100) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(8));
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(AliMapLocation.getLatitude(), AliMapLocation
                .getLongitude())));
    }

    public void showShopLocData(BaseModel<List<ShopBean>> data) {
        // clear(true) removes all markers and overlays from earlier searches while keeping the
        // my-location layer.
        aMap.clear(true);
        if (ToolUtils.isList(data.getData())) {
            initBuilder();
            for (ShopBean shopBean : data.getData()) {
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.anchor(0.2f, 1.0f);
                LatLng latLng = new LatLng(shopBean.getLatitude(), shopBean.getLongitude());
                markerOption.position(latLng);
                View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_shop, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(shopBean.getShopName());
                markerOption.icon(BitmapDescriptorFactory.fromView(view));
                Marker addMarker = aMap.addMarker(markerOption);
                // Shop markers hold a ShopBean with no type code, so click handling must check the
                // object's class.
                addMarker.setObject(shopBean);
                builder.include(latLng);
            }
            toBuilder();
        } else
            ToastUtils.showShort(activity, "当前附近没有院馆");
    }

}
