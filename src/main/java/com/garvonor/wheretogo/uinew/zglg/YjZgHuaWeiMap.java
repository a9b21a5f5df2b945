/*
 * Draws marker sets on a HuaweiMap and reacts to taps on them. Each show method adds its markers,
 * widens the shared LatLngBounds builder with every position, then moves the camera to fit the
 * bounds. showPicLocData and showShooting clear the map and builder first, while showPicData,
 * showFootprintNetData and showLocFootprintData add to whatever clearMap or initBuilder last left.
 * Markers tagged with a YJListBean carry a mapType that onMarkerClicks uses to open one of three
 * lazily created dialogs or to start an activity. The camera listener records the zoom so that
 * toBuilder can recentre a view that is zoomed far out.
 */
package com.garvonor.wheretogo.uinew.zglg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.NearbyShootActivity;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.uinew.yj.pop.YJFootprintMapDialog;
import com.garvonor.wheretogo.uinew.yj.pop.YJPicMapDialog;
import com.garvonor.wheretogo.uinew.yj.pop.YJTrackMapDialog;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.garvonor.wheretogo.view.LoadingDialog;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class YjZgHuaWeiMap {
    /**
     * These three codes are set by showPicData or stored in beans built elsewhere. They are
     * distinct from the plain 1 and 2 that showPicLocData and showShooting put in their tags.
     */
    public final static int MAKER_TYPE_IMAGE = 111;
    public final static int MAKER_TYPE_FOOTPRINT = 112;
    public final static int MAKER_TYPE_TRACK= 113;

    /**
     * Collects every marker position added since the last reset, and toBuilder and showPicData fit
     * the camera to these points.
     */
    private LatLngBounds.Builder builder;

    private YJFootprintMapDialog footprintMapDialog;

    private YJTrackMapDialog yjTrackMapDialog;
    private YJPicMapDialog picMapDialog;
    private LoadingDialog loadingDialog;

    private int traceIndex;
    private int traceSum;

    /**
     * Starts at 0 and is updated only by the camera-change listener set in initView.
     */
    private float zoom;//地图比例尺


    private final HuaweiMap aMap;
    private final Activity activity;

    private final OnTravelListenerImpl<Object> onSelectListener;


    /**
     * initView runs before initBuilder, and the builder must exist before any show method calls
     * include on it.
     */
    public YjZgHuaWeiMap(Activity activity, HuaweiMap aMap, OnTravelListenerImpl<Object> onSelectListener) {
        this.activity = activity;
        this.aMap = aMap;
        this.onSelectListener = onSelectListener;
        initView();
        initBuilder();
    }


    private void initView() {
        // Starts at zoom 12 with a cap of 15. showPicData later raises the cap to 16 and
        // showLocFootprintData sets it back to 15.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.setMaxZoomPreference(15);
        aMap.setOnCameraChangeListener(position -> zoom = position.zoom);
        // Returning true consumes every marker tap, so the map's default marker handling never
        // runs. Markers without a YJListBean tag, such as the footprint markers, do nothing when
        // tapped.
        aMap.setOnMarkerClickListener(marker -> {
            if (marker.getTag() instanceof YJListBean) {
                onMarkerClicks(marker);
            }
            return true;
        });
    }

    /**
     * 覆盖物的点击事件
     *
     * @param marker
     */
    private void onMarkerClicks(Marker marker) {
        // Only markers with a YJListBean tag get here; a footprint marker from
        // showFootprintNetData carries a NearbyImageBean tag, which the click listener passes over.
        YJListBean mapTag = (YJListBean) marker.getTag();
        // Each dialog is created on first use and reused afterwards; show is called before setData
        // on the same instance.
        if (mapTag.mapType == MAKER_TYPE_IMAGE) {
            if (picMapDialog == null) {
                picMapDialog = new YJPicMapDialog(activity);
            }
            picMapDialog.show();
            picMapDialog.setData(mapTag.baseBean);
        } else if (mapTag.mapType == MAKER_TYPE_FOOTPRINT) {

            if (footprintMapDialog == null) {
                footprintMapDialog = new YJFootprintMapDialog(activity);
            }
            footprintMapDialog.show();
            footprintMapDialog.setData(mapTag);
        } else if (mapTag.mapType == MAKER_TYPE_TRACK) {

            if (yjTrackMapDialog == null) {
                yjTrackMapDialog = new YJTrackMapDialog(activity);
            }
            yjTrackMapDialog.show();
            yjTrackMapDialog.setData(mapTag);
        } else if (mapTag.mapType == 1) {
            //图片
            NewPicIdActivity.startMyPicActivity(activity, mapTag.picId);
        } else if (mapTag.mapType == 2) {//地图拍摄地
            NearbyImageBean nearbyImageBean = new NearbyImageBean();
            nearbyImageBean.setName(mapTag.shopName);
            nearbyImageBean.setId(mapTag.id);
            activity.startActivity(new Intent(activity, NearbyShootActivity.class).putExtra(ContantParmer.DATA, nearbyImageBean));
        }
    }

    public void initBuilder() {
        builder = new LatLngBounds.Builder();
    }

    /**
     * 清空地图
     */
    public void clearMap() {
        // Replacing the builder keeps points from the removed markers out of the next camera fit.
        aMap.clear();
        builder = new LatLngBounds.Builder();
    }

    /**
     * 展示封面图
     */
    public void showPicData(List<YJListBean> picListData) {
        // Each entry's first picture is used, and only when both its coordinates are non-zero. For
        // example, an entry whose picList starts with a picture at latitude 0 is skipped, even if
        // later pictures have positions. The parent entry goes into baseBean so that the image
        // dialog gets it on tap.
        if (!ToolUtils.isList(picListData)) {
            return;
        }
        final List<YJListBean> listPicData = new ArrayList<>();
        for (YJListBean baseBean : picListData) {
            List<YJListBean> picList = baseBean.picList;
            if (!ToolUtils.isList(picList)) {
                continue;
            }
            YJListBean picBean = picList.get(0);
            if (picBean.latitude == 0 || picBean.longitude == 0) {
                continue;
            }
            picBean.baseBean = baseBean;
            listPicData.add(picBean);
        }

        // Positions are included synchronously, but each marker appears only when Glide finishes,
        // so the camera fit below can run before any marker is drawn.
        for (YJListBean picBean : listPicData) {
            picBean.mapType = MAKER_TYPE_IMAGE;
            final LatLng latLng = new LatLng(picBean.latitude, picBean.longitude);
            builder.include(latLng);
            // A fresh view per marker is needed because the callback fills its image and renders
            // it to a bitmap later.
            View inflate = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            final CustomRoundAngleImageView iv_icon = inflate.findViewById(R.id.iv_icon);
            Glide.with(activity).load("http://cdn.example/imageUploadPath3" + picBean.picPath)
                    .error(R.mipmap.morentu)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            showMarker(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // A failed load still adds a marker, drawn with the error drawable, so
                            // every kept point ends up with a marker.
                            showMarker(errorDrawable);
                        }

                        private void showMarker(Drawable resource) {
                            iv_icon.setImageDrawable(resource);
                            Marker marker = aMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .draggable(false)
                                    .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(inflate))));
                            marker.setTag(picBean);
                        }
                    });
        }


        aMap.setMaxZoomPreference(16);

        // If no entry had a usable position, the camera is left where it is.
        if (!listPicData.isEmpty()) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
        }
    }

    /**
     * 展示所有的足迹
     */
    public void showFootprintNetData(boolean isToast, List<NearbyImageBean> locData) {
        // A null or empty list shows either the long in-app message or a short toast depending on
        // isToast. The map, builder and camera are left untouched.
        if (!ToolUtils.isList(locData)) {
            if (isToast) {
                PopUtils.newIntence().showAppMsg(activity, "您“有点懒”，还没有打点足迹…", "首页，点击“+”打点足迹并保存，\n即可标识您去过的国家、省份、州地市；\n也可在此页面通过图片添加曾经的足迹…\n\n可选择年份或者全部年份，显示足迹、分享足迹！", 80);
            } else {
                ToastUtils.showLong(activity, "尚无足迹打点…");
            }
            return;
        }
        for (NearbyImageBean imageBean : locData) {
            LatLng ll = new LatLng(imageBean.getLatitude(), imageBean.getLongitude());
            builder.include(ll);
            View inflate = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprint, null);
            // The layout depends on list size: under 30 uses the default view, 30 to 49 uses
            // map_marke_footprin_3_2t, and 50 or more uses map_marke_footprin_2t. A list of 40
            // points therefore gets the 3_2t view for every marker.
            if (locData.size() >= 30 && locData.size() < 50) {
                inflate = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprin_3_2t, null);
            } else if (locData.size() >= 50) {
                inflate = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprin_2t, null);
            }

            Marker marker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 1.0f)
                    .position(ll)
                    .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(inflate))));
            // The tag is a NearbyImageBean, so the click listener ignores these markers.
            marker.setTag(imageBean);

        }

        toBuilder(false);
    }

    /**
     * 展示所有的足迹
     */
    public void showLocFootprintData(List<SaveLocationBean> locData) {
        // Uses the same size thresholds as showFootprintNetData. These markers get no tag, so taps
        // on them do nothing.
        if (!ToolUtils.isList(locData)) {
            ToastUtils.showLong(activity, "尚无足迹打点…");
            return;
        }
        for (SaveLocationBean getSaveLocationBean : locData) {
            LatLng ll = new LatLng(getSaveLocationBean.getLat(), getSaveLocationBean.getLon());
            builder.include(ll);
            View inflate = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprint, null);
            if (locData.size() >= 30 && locData.size() < 50) {
                inflate = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprin_3_2t, null);
            } else if (locData.size() >= 50) {
                inflate = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprin_2t, null);
            }

            aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 1.0f)
                    .position(ll)
                    .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(inflate))));
        }
        aMap.setMaxZoomPreference(15);
        toBuilder(false);
    }

    /**
     * @param isShow 显示隐藏进度框
     * @param str    显示文本
     */
    public void showTrackProgress(boolean isShow, String str) {
        // Only one loading dialog exists at a time, and a repeated show call only replaces its
        // text. The cancel callback clears the field so the next show call builds a new dialog.
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(str);
                loadingDialog.setStyle(0, R.style.DialogFragment);
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state.
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        YjZgHuaWeiMap.this.loadingDialog = null;
                    }
                });
            } else {
                loadingDialog.setHintMsg(str);
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }

    public void showPicLocData(List<NearbyImageBean> imageBeans) {
        aMap.clear();
        initBuilder();
        if (ToolUtils.isList(imageBeans)) {
            // The marker layout shrinks as the list grows: over 50 uses layout_2_1, 21 to 50 uses
            // layout_5_4, and 20 or fewer uses the default. A list of 30 images gets layout_5_4.
            final int numSize = imageBeans.size();
            for (final NearbyImageBean imageBean : imageBeans) {
                final LatLng latLng = new LatLng(imageBean.getLatitude(), imageBean.getLongitude());
                builder.include(latLng);
                final View inflate;
                if (numSize > 50) {
                    inflate = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
                } else if (numSize > 20) {
                    inflate = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
                } else {
                    inflate = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
                }
                final CustomRoundAngleImageView iv_icon = inflate.findViewById(R.id.iv_icon);
                Glide.with(activity).load("http://cdn.example/imageUploadPath3" + imageBean.getPicPath())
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

                            private void showMarker(Drawable resource) {
                                iv_icon.setImageDrawable(resource);
                                final Marker marker = aMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .draggable(false)
                                        .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(inflate)))
                                );
                                // The tag is built only when the image has loaded or failed, and
                                // it carries mapType 1 and the picture id for onMarkerClicks.
                                YJListBean picBean = new YJListBean();
                                picBean.mapType = 1;
                                picBean.picId = imageBean.getPicId();
                                marker.setTag(picBean);
                            }
                        });
            }
            // Runs only when the list has points to fit.
            toBuilder(false);
        } else {
            ToastUtils.showLong(activity, "当前筛选项暂无图片");
        }
    }

    /**
     * 展示图片拍摄地
     */
    public void showShooting(List<NearbyImageBean> imageNetData, boolean isEs) {
        aMap.clear();
        initBuilder();
        if (ToolUtils.isList(imageNetData)) {
            for (NearbyImageBean imageBean : imageNetData) {
                // With isEs the name label is shown and the anchor moves to 12% from the left edge
                // at the bottom. Without it the label is hidden and the default anchor is used.
                View inflate = LayoutInflater.from(activity).inflate(R.layout.map_marke_my_footprint_pic, null);
                TextView tv_name = inflate.findViewById(R.id.tv_name);
                tv_name.setVisibility(isEs ? View.VISIBLE : View.GONE);
                tv_name.setText(imageBean.getName());
                MarkerOptions markerOptions = new MarkerOptions();
                if (isEs) {
                    markerOptions.anchor(0.12f, 1.0f);
                }
                final LatLng latLng = new LatLng(imageBean.getLatitude(), imageBean.getLongitude());
                builder.include(latLng);
                markerOptions.position(latLng);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(inflate)));
                Marker marker = aMap.addMarker(markerOptions);
                // mapType 2 makes a tap open NearbyShootActivity for this location's name and id.
                YJListBean cameraBean = new YJListBean();
                cameraBean.mapType = 2;
                cameraBean.shopName = imageBean.getName();
                cameraBean.id = imageBean.getId();
                marker.setTag(cameraBean);
            }
            toBuilder(false);
        } else {
            ToastUtils.showShort(activity, "当前筛选项暂无图片拍摄地");
        }
    }


    /**
     * 调到整个屏幕
     */
    public void toBuilder(boolean isUserLoc) {
        // Every caller in this class reaches this only after including at least one point, and the
        // fit leaves a 70dp padding. After 500 ms, isUserLoc recentres on the AliMapLocation
        // coordinates at the current zoom.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 70)));
        if (isUserLoc) {
            Handler handler = new Handler();
            handler.postDelayed(() ->
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()))), 500);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                // The check uses the zoom recorded by the camera listener half a second after the
                // fit started. If the fitted view is at zoom 3 or wider, for example when points
                // span several continents, the camera recentres on this fixed coordinate without
                // changing zoom.
                if (zoom <= 3) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(33.856753, 105.919199)));
                }
            }, 500);
        }
    }

}
