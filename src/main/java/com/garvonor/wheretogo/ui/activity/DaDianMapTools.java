/*
 * Draws photo, footprint and shooting-place markers on a Huawei map, and pulses a circle around
 * the user's location. Each show or draw method clears the map, increments mapGeneration, resets
 * isOne and starts a fresh bounds builder. It then adds markers while including their points, and
 * fits the camera through toBuilder, except that drawDotFootprint skips this for an empty list.
 * Marker tags carry the NearbyImageBean whose type the click listener uses to pick a screen.
 * addLocationMarker creates or moves the accuracy circle, and a Timer task rescales it on the UI
 * thread until the activity finishes.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.Circle;
import com.huawei.hms.maps.model.CircleOptions;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DaDianMapTools {

    private final HuaweiMap aMap;
    private final Activity activity;
    private final OnSelectListener<Object> onSelectListener;
    private final Interpolator interpolator = new LinearInterpolator();

    /**
     * Collects the points shown by the current draw call; initBuilder replaces it on each clear so
     * bounds from an earlier list never widen the next fit.
     */
    private LatLngBounds.Builder builder;
    /**
     * Last camera zoom, kept current by the camera-change listener and read by the delayed check
     * in toBuilder.
     */
    private float zoom;
    private Timer mTimer = new Timer();
    /**
     * Shared with circleTask: tick measures elapsed time from it, and scaleCircle resets it on
     * each fix so the running pulse restarts from the base radius.
     */
    private long start;      //动画开始时间
    /**
     * True until the first location fix after a clear; tells addLocationMarker that the circle
     * must be created again.
     */
    private boolean isOne = true;
    private TimerTask mTimerTask;
    /**
     * Set when the Timer is first scheduled and never cleared, so the Timer is scheduled at most
     * once per instance.
     */
    private boolean taskIsStart = false;
    private Circle locationCircle;
    /**
     * Incremented on every clear; image callbacks compare their captured value with it to tell
     * whether the map they were meant for is still current.
     */
    private int mapGeneration;

    public DaDianMapTools(Activity activity, HuaweiMap aMap, OnSelectListener<Object> onSelectListener) {
        this.activity = activity;
        this.aMap = aMap;
        this.onSelectListener = onSelectListener;
        aMap.setOnCameraChangeListener(cameraPosition -> zoom = cameraPosition.zoom);
        // Only markers tagged with a NearbyImageBean react: type 1 tags come from showPicData and
        // type 2 tags from showShooting, while untagged footprint markers fall through. Returning
        // false in every case leaves the map's default click handling in place.
        aMap.setOnMarkerClickListener(marker -> {
            NearbyImageBean bean = (NearbyImageBean) marker.getTag();
            if (bean == null) {
                return false;
            }
            if (bean.getType() == 1) {
                NewPicIdActivity.startMyPicActivity(activity, bean.getPicId());
            } else if (bean.getType() == 2) {
                activity.startActivity(new Intent(activity, NearbyShootActivity.class).putExtra(ContantParmer.DATA, bean));
            }
            return false;
        });
        initBuilder();
    }

    public void initBuilder() {
        builder = new LatLngBounds.Builder();
    }

    /**
     * Adds the current location to the collected points, so the bounds are never empty even when
     * no marker was added, and animates the camera to fit them with 70 dp padding. Half a second
     * later it recenters on the location: always when mapIsBuilder is true, otherwise only if the
     * zoom reported by the camera listener is 3 or less.
     */
    public void toBuilder(boolean mapIsBuilder) {
        builder.include(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()));
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 70)));
        if (mapIsBuilder) {
            new Handler().postDelayed(() ->
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()))), 500);
        } else {
            new Handler().postDelayed(() -> {
                if (zoom <= 3) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude())));
                }
            }, 500);
        }
    }

    /**
     * 显示足迹打点
     */
    public void drawDotFootprint(List<NearbyImageBean> list, String year) {
        // clear removes every overlay, including the location circle, so the next fix creates
        // the circle again.
        aMap.clear();
        mapGeneration++;
        isOne = true;
        initBuilder();
        if (ToolUtils.isList(list)) {
            for (NearbyImageBean bean : list) {
                MarkerOptions options = new MarkerOptions();
                LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                builder.include(latLng);
                options.position(latLng);
                options.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(LayoutInflater.from(activity).inflate(R.layout.map_marke_footprin_3_2t, null))));
                aMap.addMarker(options);
            }
            // True only when year equals the current year as a string, in which case toBuilder
            // recenters on the user whatever the resulting zoom.
            toBuilder(year.equals(TimeUtil.getCurrentYear() + ""));
        } else {
            ToastUtils.showShort(activity, "当前筛选项暂无足迹打点");
        }

    }

    public void showPicData(List<NearbyImageBean> list, boolean showOneMark) {
        aMap.clear();
        mapGeneration++;
        isOne = true;
        // Captured so the Glide callbacks below can detect a later clear.
        final int generation = mapGeneration;
        initBuilder();
        if (ToolUtils.isList(list)) {
            final int size = list.size();
            for (NearbyImageBean bean : list) {
                LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                builder.include(latLng);
                if (showOneMark) {
                    MarkerOptions options = new MarkerOptions();
                    options.position(latLng);
                    options.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(LayoutInflater.from(activity).inflate(R.layout.map_marke_my_footprint, null))));
                    aMap.addMarker(options);
                } else {
                    View view;
                    // Marker layout depends on list size: more than 50 uses the 2_1 layout, 21 to
                    // 50 the 5_4 layout, and 20 or fewer the default; for example, 30 beans pick
                    // 5_4.
                    if (size > 50) {
                        view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
                    } else if (size > 20) {
                        view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
                    } else {
                        view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
                    }
                    CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
                    // The image URL is the fixed prefix plus the bean's picPath; on failure the
                    // error drawable is shown and a marker is still added.
                    Glide.with(activity)
                            .load("http://cdn.pictures.example/imageUploadPath3" + bean.getPicPath())
                            .error(R.mipmap.morentu)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> arg1) {
                                    iv_icon.setImageDrawable(drawable);
                                    // The marker is added only after the image loads or fails.
                                    // These markers appear out of order, and those from an
                                    // earlier call are dropped after a later clear.
                                    if (generation != mapGeneration) {
                                        return;
                                    }
                                    Marker marker = aMap.addMarker(new MarkerOptions()
                                            .position(latLng)
                                            .draggable(false)
                                            .icon(BitmapDescriptorFactory
                                                    .fromBitmap(ToolUtils.viewToBitmap(view)))
                                    );
                                    // Type 1 makes a click on this marker open NewPicIdActivity
                                    // for the bean's picId.
                                    bean.setType(1);
                                    marker.setTag(bean);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    iv_icon.setImageDrawable(errorDrawable);
                                    if (generation != mapGeneration) {
                                        return;
                                    }
                                    Marker marker = aMap.addMarker(new MarkerOptions()
                                            .position(latLng)
                                            .draggable(false)
                                            .icon(BitmapDescriptorFactory
                                                    .fromBitmap(ToolUtils.viewToBitmap(view)))
                                    );
                                    bean.setType(1);
                                    marker.setTag(bean);
                                }
                            });
                }
            }
        }
        // Runs even for an empty list, so the camera still fits around the current location.
        toBuilder(false);
    }

    /**
     * 拍摄地定位
     */
    public void showShooting(List<NearbyImageBean> list, boolean isFootprint) {
        aMap.clear();
        mapGeneration++;
        isOne = true;
        initBuilder();
        if (ToolUtils.isList(list)) {
            for (NearbyImageBean bean : list) {
                MarkerOptions options = new MarkerOptions();
                View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_my_footprint_pic, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                // The name label is shown only for footprints; otherwise it takes no space in the
                // rendered bitmap.
                tv_name.setVisibility(isFootprint ? View.VISIBLE : View.GONE);
                tv_name.setText(bean.getName());

                // Anchoring at x 0.12, y 1.0 puts the bottom edge of the icon, 12 percent in from
                // its left side, on the map point.
                if (isFootprint) {
                    options.anchor(0.12f, 1.0f);    // 四个点：左上，左下，右上，右下,0，0是左上，1，1是右下
                }
                LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                builder.include(latLng);
                options.position(latLng);
                options.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view)));
                // Type 2 makes a click on this marker open NearbyShootActivity with this bean.
                bean.setType(2);
                Marker marker = aMap.addMarker(options);
                marker.setTag(bean);
            }
        } else {
            ToastUtils.showShort(activity, "当前筛选项暂无图片拍摄地");
        }
        // Called after the toast too, so an empty list still fits the camera to the current
        // location.
        toBuilder(false);
    }

    public void addLocationMarker(MapLocationBean bean) {
        LatLng latLng = new LatLng(bean.getLat(), bean.getLon());
        // The fix's accuracy is used directly as the circle radius, which is the base size the
        // pulse grows from.
        float scale = bean.getAccuracy();
        // The circle is created on the first fix after each clear. Later fixes move and resize the
        // same circle, so locationCircle is non-null in the else branch.
        if (isOne) {
            isOne = false;
            locationCircle = aMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .fillColor(Color.argb(50, 26, 117, 230))
                    .radius(scale)
                    .strokeColor(Color.argb(255, 255, 228, 185))
                    .strokeWidth(0)
                    .zIndex(1));
        } else {
            locationCircle.setCenter(latLng);
            locationCircle.setRadius(scale);
        }
        // Restarts the pulse for this fix.
        scaleCircle(locationCircle);
    }

    /**
     * Resets start so the pulse restarts from the base radius at the next tick, and schedules the
     * Timer with no delay and a 30 ms period the first time only.
     */
    private void scaleCircle(Circle circle) {
        start = SystemClock.uptimeMillis();
        mTimerTask = new circleTask(circle);
        if (!taskIsStart) {
            taskIsStart = true;
            mTimer.schedule(mTimerTask, 0, 30);
        }
    }


    /**
     * Opens DaDianSaveActivity with type 1 and the location bean under request code 1002, then
     * finishes this activity; once it is finishing, the next circleTask run cancels the Timer.
     */
    public void saveLoc(List<LatLng> latLngList, MapLocationBean bean) {
        Intent intent = new Intent(activity, DaDianSaveActivity.class);
        intent.putExtra(ContantParmer.TYPE, 1);
        intent.putExtra(ContantParmer.DATA, bean);
        activity.startActivityForResult(intent, 1002);
        activity.finish();
    }


    private class circleTask extends TimerTask {
        /**
         * Base radius read once at construction; each tick scales from it rather than from the
         * current radius, so growth does not compound from tick to tick.
         */
        private double r;
        private Circle circle;

        public circleTask(Circle circle) {
            this.circle = circle;
            r = circle.getRadius();
        }

        /**
         * Scheduled on the Timer every 30 ms, with each step run on the UI thread. It grows the
         * radius linearly from r to 2r over the
         * first second. From 1 s to 2 s, dr goes above 1 and the radius keeps growing. Once t
         * passes 2 the start time is reset, so the pulse repeats about every 2 seconds.
         */
        public void run() {
            // Timer.cancel stops all further runs, so the pulse ends once the activity is closing.
            if (activity.isFinishing()) {
                mTimer.cancel();
                return;
            }
            // Posting to the UI thread keeps circle updates off the Timer's background thread.
            activity.runOnUiThread(this::tick);
        }

        private void tick() {
            try {
                //获取动画进度
                float t = (SystemClock.uptimeMillis() - start) / 1000F;//动画时长2秒，换算成秒数t
                // LinearInterpolator returns its input unchanged, so dr equals t.
                float dr = interpolator.getInterpolation(t);//根据t获取中间r值，使用差值器
                //根据中间值，计算出真实的中间r值，并设置
                double newR = r * (1 + dr);
                circle.setRadius(newR);
                if (t > 2) {
                    start = SystemClock.uptimeMillis();
                }//判断是否需要重复，如是，重新开始动画
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


}
