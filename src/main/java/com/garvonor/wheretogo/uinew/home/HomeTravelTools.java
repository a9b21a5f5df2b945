/*
 * Draws the home map's photo markers, trace polylines, district outlines and shooting-location
 * markers on one AMap instance, then frames the camera around them. setPicData, showPicLocData and
 * showShooting each clear the map and call initBuilder. They add markers while including every
 * drawn position in the shared LatLngBounds.Builder, then use a toBuilder overload to fit the
 * camera to those bounds. Photo markers appear only when Glide delivers their images, so the
 * camera fit usually runs before those markers exist. The camera listener set up in the
 * constructor keeps the latest zoom level, which toBuilder(false) reads half a second after its
 * fit.
 */
package com.garvonor.wheretogo.uinew.home;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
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

/**
 * 首页的旅行数据展示
 */
public class HomeTravelTools {
    private final AMap aMap;
    private final OnSelectListener<Object> onSelectListener;
    private final Activity activity;
    /**
     * Collects the positions of the current batch so the camera can be fitted to them; initBuilder
     * replaces it, and build() needs at least one included point.
     */
    private LatLngBounds.Builder builder;
    /**
     * Size of the list last passed to setPicData, which picks the marker layout in showPicData; it
     * stays 0 when that list is empty.
     */
    private int picSize;
    /**
     * Photo markers created by showPicData's image callbacks, so the list fills as images arrive
     * rather than during the loop; selectYearPic destroys them.
     */
    private List<Marker> picMarker = new ArrayList<>();
    /**
     * Gates the trace request in showPicData; it starts false.
     */
    private boolean showTrack;
    /**
     * Latest camera zoom, rewritten on every camera change.
     */
    private float zoom;
    /**
     * True once any point has been included since the last initBuilder; setPicData checks it so an
     * empty builder is never built.
     */
    private boolean hasPoint;


    /**
     * Must run before each new batch, or points from the previous batch would widen the new
     * bounds.
     */
    public void initBuilder() {
        builder = new LatLngBounds.Builder();
        hasPoint = false;
    }

    public void toBuilder() {
        // Capping the zoom at 12 before the fit keeps a tight cluster, such as a single photo,
        // from zooming in to the map maximum; 500 ms later the limit goes back to 25.
        aMap.setMaxZoomLevel(12f);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 60)));
        new Handler().postDelayed(() -> {
            aMap.setMaxZoomLevel(25f);
        }, 500);
    }

    /**
     * Fits the bounds with 70 dp padding, then after 500 ms recentres on the device location
     * without changing zoom. With true this always happens; with false it happens only if the
     * recorded zoom is 3 or less. For example, photos on two continents give a fit near zoom 2.5,
     * so the view then moves to the user.
     */
    public void toBuilder(boolean isNeedToMyLocation) {
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 70)));
        if (isNeedToMyLocation) {
            new Handler().postDelayed(() -> {
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude())));
            }, 500);
        } else {
            new Handler().postDelayed(() -> {
                if (zoom <= 3) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude())));
                }
            }, 500);
        }
    }


    /**
     * The zoom listener is registered before initBuilder, and initBuilder makes sure builder is
     * non-null before any show method includes a point.
     */
    public HomeTravelTools(Activity activity, AMap aMap, OnSelectListener<Object> onSelectListener) {
        this.activity = activity;
        this.aMap = aMap;
        this.onSelectListener = onSelectListener;
        aMap.addOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                zoom = cameraPosition.zoom;
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });
        initBuilder();
    }


    /**
     * 设置首页-游迹数据
     */
    public void setPicData(List<NearbyImageBean> data, boolean isClickArea, String areaName, boolean isFirst) {
        // clear(true) removes the previous markers, polylines and polygons while keeping the
        // my-location layer, and initBuilder drops the old bounds.
        aMap.clear(true);
        initBuilder();
        // Reset before drawing so the marker layout matches this list's size.
        picSize = 0;
        if (ToolUtils.isList(data)) {
            picSize = data.size();
            picMarker.clear();
            for (NearbyImageBean datum : data) {
                showPicData(datum);
            }
        } else {
            // isFirst keeps the initial load quiet when it returns nothing; later empty results
            // show a toast.
            if (!isFirst) {
                ToastUtils.showShort(activity, "抱歉！对应选择尚无图片…");
            }
        }


        // The fit runs only when at least one point was included. LatLngBounds.Builder.build()
        // with no included points would fail.
        if (hasPoint) {
            toBuilder();
        }

        if (isClickArea) {
            // The district search is asynchronous. When it returns it draws the outline and
            // animates the camera again, so its framing can replace the photo fit.
            searchProvinces(areaName);
        }

    }

    /**
     * 展示对应年份的照片
     */
    public void selectYearPic(List<NearbyImageBean> mPicList, String year) {
        // Removes the current photo markers and redraws only those from the given year. New points
        // go into the existing bounds builder, and the camera is not refitted.
        for (Marker marker : picMarker) {
            marker.destroy();
        }
        List<NearbyImageBean> timePic = new ArrayList<>();
        for (NearbyImageBean nearbyImageBean : mPicList) {
            // Prefix match: a picDate beginning with "2019" matches year "2019", and an empty year
            // matches every photo.
            if (ToolUtils.getString(nearbyImageBean.picDate).startsWith(year)) {
                timePic.add(nearbyImageBean);
                showPicData(nearbyImageBean);
            }
        }
    }


    private void showPicData(NearbyImageBean datum) {
        // A zero latitude or longitude counts as having no position. The item gets no bounds
        // point, no marker and no trace.
        if (datum.getLatitude() == 0 || datum.getLongitude() == 0) {
            return;
        }
        LatLng latLng = new LatLng(datum.getLatitude(), datum.getLongitude());
        // The point joins the bounds right away, but the marker itself appears only after its
        // image loads, or with the error image if it fails.
        builder.include(latLng);
        hasPoint = true;
        View view;
        // Bigger lists use other marker layouts: more than 50 items uses layout 2_1, 21 to 50 uses
        // 5_4, and 20 or fewer uses the default. For example, 30 photos give 5_4.
        if (picSize > 50) {
            view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
        } else if (picSize > 20) {
            view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
        }
        // A non-empty voicePath is used as the image URL; otherwise the fixed upload prefix is
        // joined with picPath.
        String voicePath = "";
        if (!TextUtils.isEmpty(datum.getVoicePath())) {
            voicePath = datum.getVoicePath();
        } else {
            voicePath = "http://cdn.images.example/imageUploadPath3" + datum.getPicPath();
        }
        CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
        // Both success and failure reach addPicMarker, so every item that passes the coordinate
        // check gets a marker. On failure it shows the morentu error image.
        Glide.with(activity).load(voicePath).error(R.mipmap.morentu).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable arg0, GlideAnimation<? super GlideDrawable> arg1) {
                addPicMarker(arg0);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                addPicMarker(errorDrawable);
            }

            // The drawable must be set on the inflated view before fromView turns the view into a
            // bitmap icon. Type 1 marks the datum as a photo marker, while showShooting uses type
            // 2, so whoever reads the marker's object can tell the two apart.
            private void addPicMarker(Drawable arg0) {
                iv_icon.setImageDrawable(arg0);

                Marker marker = aMap.addMarker(new MarkerOptions().
                        position(latLng).period(1).draggable(false)
                        .icon(BitmapDescriptorFactory.fromView(view)));
                datum.setType(1);
                marker.setObject(datum);
                picMarker.add(marker);
            }
        });

        // A trace is fetched only for items whose trackPrice is "0", that have a traceId, and only
        // while showTrack is true.
        if (ToolUtils.getString(datum.getTrackPrice()).equals("0") && !TextUtils.isEmpty(datum.getTraceId())) {
            if (showTrack) {
                Map<String, Object> map = new HashMap<>();
                map.put("traceId", datum.getTraceId());
                HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), map)
                        .enqueue(new Callback<BaseModel<TrackingDetailsNewBean>>() {
                            @Override
                            public void onResponse(Call<BaseModel<TrackingDetailsNewBean>> call, Response<BaseModel<TrackingDetailsNewBean>> response) {
                                BaseModel<TrackingDetailsNewBean> body = response.body();
                                // A missing body, an unsuccessful result or a network failure
                                // draws nothing.
                                if (body != null && body.isSuccess()) {
                                    TrackingDetailsNewBean data = body.getData();
                                    if (data == null) {
                                        return;
                                    }
                                    List<TrackBean> traceList = data.getTraceList();

                                    List<LatLng> list = new ArrayList<>();
                                    for (TrackBean trackBean : traceList) {
                                        list.add(new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude())));
                                    }
                                    // Each point passes through ToolUtils.encrypt before the line
                                    // is drawn at zIndex 1 with the trace width.
                                    aMap.addPolyline(new PolylineOptions().
                                            addAll(list).
                                            width(GlobalValue.trackWidth).zIndex(1).color(ToolUtils.showColor(activity, R.color.color_ea3f4a)));
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseModel<TrackingDetailsNewBean>> call, Throwable t) {
                            }
                        });
            }
        }

    }


    /**
     * Draws the outline of the first district matching areaName and fits the camera to it with 50
     * dp padding. It uses its own bounds builder, so the photo bounds do not affect this framing.
     */
    public void searchProvinces(String areaName) {
        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
        try {
            //初始化搜索对象
            DistrictSearch districtSearch = new DistrictSearch(activity);
            //初始化查询条件
            DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
            //设置搜索区域信息，传参adcode or cityName
            districtSearchQuery.setKeywords(areaName);
            //是否返回边界信息
            districtSearchQuery.setShowBoundary(true);
            //将查询条件配置到查询对象
            districtSearch.setQuery(districtSearchQuery);
            //设置查询结果回调
            districtSearch.setOnDistrictSearchListener( districtResult ->{
                    //状态码 1000代表查询成功
                    if (districtResult.getAMapException().getErrorCode() == 1000) {
                        if (districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty()) { return; }
                        DistrictItem districtItem = districtResult.getDistrict().get(0);
                        //获取边界，每个元素为以";"分隔的"经度,纬度"串
                        String[] polyStr = districtItem.districtBoundary();
                        List<DistrictItem> subList = districtItem.getSubDistrict();
                        //只有一个下级时，取该下级的下级
                        if (subList.size() == 1) {
                            subList = subList.get(0).getSubDistrict();
                        }
                        List<AreList> arrayList = new ArrayList<>();
                        for (DistrictItem districtItem1 : subList) {
                            AreList areList = new AreList();
                            areList.setName(districtItem1.getName());
                            areList.setId(districtItem1.getAdcode());
                            arrayList.add(areList);
                        }

                        // Each boundary string is one closed ring and becomes its own polygon; all
                        // rings feed the same bounds.
                        if (polyStr.length != 0) {
                            //绘制区域边界
                            for (String str : polyStr) {
                                List<LatLng> list = new ArrayList<>();
                                String[] lat = str.split(";");
                                for (String s : lat) {
                                    String[] lot = s.split(",");
                                    // Each pair is "longitude,latitude", so "116.4,39.9" becomes
                                    // LatLng(39.9, 116.4).
                                    LatLng latLng = new LatLng(Double.parseDouble(lot[1]), Double.parseDouble(lot[0]));
                                    list.add(latLng);
                                    latLngBuilder.include(latLng);
                                }
                                //将多边形坐标点数组传入PolygonOptions对象
                                PolygonOptions polygonOptions = new PolygonOptions();
                                polygonOptions.addAll(list);
                                //设置定点线条及边框颜色
                                polygonOptions.strokeWidth(10);
                                polygonOptions.strokeColor(ToolUtils.showColor(activity, R.color.color_lv));
                                polygonOptions.fillColor(ToolUtils.showColor(activity, R.color.transparent));
                                // 向地图添加多边形
                                aMap.addPolygon(polygonOptions);
                            }
                        }

                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(),
                                ScreenUtil.dip2px(activity, 50)));
                    } else {
                        Log.e("map===", "获取数据失败");
                    }

            });
            // The listener is attached before the query starts, and the result arrives later
            // through that callback.
            districtSearch.searchDistrictAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }


    }


    /**
     * Shows the given photos like setPicData but always loads the image from picPath. Every item
     * joins the bounds and gets a marker, these markers are not kept in picMarker, and no traces
     * are requested.
     */
    public void showPicLocData(List<NearbyImageBean> data) {
        aMap.clear(true);
        initBuilder();
        if (ToolUtils.isList(data)) {
            int size = data.size();
            for (NearbyImageBean datum : data) {
                LatLng latLng = new LatLng(datum.getLatitude(), datum.getLongitude());
                builder.include(latLng);
                View view;
                if (size > 50) {
                    view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
                } else if (size > 20) {
                    view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
                } else {
                    view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
                }
                String voicePath = "http://cdn.images.example/imageUploadPath3" + datum.getPicPath();
                CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
                Glide.with(activity).load(voicePath).error(R.mipmap.morentu).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable arg0, GlideAnimation<? super GlideDrawable> arg1) {
                        addPicMarker(arg0);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        addPicMarker(errorDrawable);
                    }

                    private void addPicMarker(Drawable arg0) {
                        iv_icon.setImageDrawable(arg0);
                        Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).period(1).draggable(false)
                                .icon(BitmapDescriptorFactory.fromView(view)));
                        datum.setType(1);
                        marker.setObject(datum);
                    }
                });
            }
            // Runs right after the loop, so the camera fits the bounds before the image callbacks
            // add the markers.
            toBuilder(false);
        } else {
            ToastUtils.showLong(activity, "当前筛选项暂无图片");
        }

        // toBuilder(false) is called only when data has items, so the bounds always hold points.
    }


    /**
     * Marks where photos were taken. The markers are built synchronously from a layout with an
     * optional name label, so they appear at once.
     */
    public void showShooting(List<NearbyImageBean> data, boolean showName) {
        aMap.clear(true);
        initBuilder();
        if (ToolUtils.isList(data)) {
            for (NearbyImageBean datum : data) {
                View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_my_footprint_pic, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setVisibility(showName ? View.VISIBLE : View.GONE);
                tv_name.setText(datum.getName());
                MarkerOptions markerOption = new MarkerOptions();
                if (showName) {
                    // With the name shown, the anchor moves to 12% from the left edge at the
                    // bottom, so that point of the wider label view sits on the position.
                    markerOption.anchor(0.12f, 1.0f);
                }
                LatLng latLng = new LatLng(datum.getLatitude(), datum.getLongitude());
                builder.include(latLng);
                markerOption.position(latLng);
                markerOption.icon(BitmapDescriptorFactory.fromView(view));
                Marker marker = aMap.addMarker(markerOption);
                // Type 2 tags the marker as a shooting location, not a photo marker.
                datum.setType(2);
                marker.setObject(datum);
            }
            toBuilder(false);
        } else {
            ToastUtils.showShort(activity, "当前筛选项暂无图片拍摄地");
        }
    }


}
