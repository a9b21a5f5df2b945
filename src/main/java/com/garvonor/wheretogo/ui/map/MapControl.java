/*
 * Camera and track helpers for a Huawei map. toLatLngListHW converts TrackBean points to LatLng,
 * widens a caller's bounds builder and sums the distance into meter, which getMeter reads
 * afterwards. drawTrackOnMapLook draws a track as a geodesic polyline and animates the camera to
 * fit it. The setLocation overloads, moveChina, setUiSettings and setMapStyle each act on the
 * HuaweiMap they are passed.
 */
package com.garvonor.wheretogo.ui.map;

import android.app.Activity;

import com.amap.api.maps.AMap;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class MapControl {
private final Activity context;
    /**
     * Total distance from the most recent toLatLngListHW call. It is reset to 0 at the start of
     * each call, so read it only after that call.
     */
    private double meter;

    public double getMeter() {
        return meter;
    }

    public MapControl(Activity context) {
        this.context=context;
    }

    public void init(AMap aMap, int type, OnLocatonListener onLocatonListener) {

    }

    public void init(AMap aMap, int type) {
        init(aMap, type, null);
    }

    public void startHomeLocationAdvance(){

    }

    public void startHomeLocationStatic(){
        startHomeLocationAdvance();
    }

    public void startOneMyLocationRefresh(int time){
        startHomeLocationAdvance();
    }

    public void stopMyLocation(){

    }

    public void setMyLocationStyle(int type){

    }

    public void setSelectMapType(int type) {

    }

    public void mapPlus() {

    }

    public void mapSubtract() {

    }

    /**
     * The caller owns the builder, so it can add other points or build the bounds later. A null
     * list throws, because the loop iterates it directly.
     */
    public List<LatLng> toLatLngListHW(List<TrackBean> nmea, LatLngBounds.Builder builder) {
       meter=0;
      LatLng   lastLatLng=null;
        List<LatLng> latLngs=new ArrayList<>();
        for (TrackBean latLng:nmea) {
            LatLng  lat=new LatLng(latLng.getLatitude(),latLng.getLongitude());
            latLngs.add(lat);
            builder.include(lat);
           // Adds segment by segment. For points A, B and C, meter = d(B,A) + d(C,B). A single
           // point gives 0, and an empty list gives 0 and an empty result.
           if (lastLatLng!=null)
              meter+= ToolUtils.getHuaWeiMi(lat,lastLatLng);
            lastLatLng = lat;

        }
       return latLngs;
    }

    public void drawTrackOnMapLook(HuaweiMap huaweiMap, List<TrackBean> nmea){
        // A line needs at least two points. Lists that ToolUtils.isList rejects, or that hold
        // exactly one point, draw nothing and leave the camera still.
        if (!ToolUtils.isList(nmea)|| nmea.size()==1)
            return;
        List<LatLng> latLngs=new ArrayList<>();
        for (int i = 0; i < nmea.size(); i++) {
            TrackBean bean=nmea.get(i);
            LatLng latLng=new LatLng(bean.getLatitude(),bean.getLongitude());
            latLngs.add(latLng);
        }
      PolylineOptions polylineOptions= new PolylineOptions();
       // zIndex 1 draws the track above overlays with a lower z-index.
       huaweiMap.addPolyline(polylineOptions.addAll(latLngs).width(GlobalValue.trackWidth).geodesic(true)
                .color(ToolUtils.showColor(context,R.color.map_track_look)).zIndex(1));
        // Every point goes into the bounds, so the whole track stays on screen.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : latLngs)
            builder.include(point);
        // The edge padding is given in dip and converted to pixels, so the track keeps the same
        // margin on any screen density.
        huaweiMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),ScreenUtil.dip2px(context,ContantParmer.LINE_BACK_GAUGE)));

    }

    public void setLocation(double x, double y) {

    }

    public void setLocation(HuaweiMap huaweiMap, double x, double y) {
        // x is the latitude; a latitude of exactly 0 is treated as "no location" and ignored.
        if (huaweiMap==null || x==0)
            return;
        huaweiMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(x,y)));
    }

    public void setLocation(HuaweiMap huaweiMap, double x, double y,int level) {
        // There is no null check here, unlike the two-argument overload, so huaweiMap must be
        // non-null.
        huaweiMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(x,y),level));
    }

    /**
     * 移动到中国版图
     */
    public void moveChina(HuaweiMap huaweiMap) {
        LatLng chain=new LatLng(33.856753,105.919199);
        // The move is animated from the current camera at zoom level 3.
        huaweiMap.animateCamera(CameraUpdateFactory.newLatLngZoom(chain,3));

    }

    public void setUiSettings(HuaweiMap huaweiMap,boolean isSetting) {
        // One flag drives zoom, scroll, tilt, rotate and the zoom buttons together, so passing
        // false freezes the map for the user.
        huaweiMap.getUiSettings().setZoomGesturesEnabled(isSetting);
        huaweiMap.getUiSettings().setScrollGesturesEnabled(isSetting);
        huaweiMap.getUiSettings().setZoomControlsEnabled(isSetting);
        huaweiMap.getUiSettings().setTiltGesturesEnabled(isSetting);
        huaweiMap.getUiSettings().setRotateGesturesEnabled(isSetting);

    }

    public void setMapStyle(HuaweiMap huaweiMap) {
        // Resets to the normal map type whatever type was set before.
        huaweiMap.setMapType(HuaweiMap.MAP_TYPE_NORMAL);
    }
}
