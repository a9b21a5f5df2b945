/*
 * Wraps the HMS fused location client in a lazily created singleton. Fixes arrive through one
 * static callback on the main looper. onLocationResultMine converts and rounds the coordinates,
 * stores them in the static latitude and longitude fields and in one shared MapLocationBean, then
 * broadcasts that bean under the "map_location" action. startLocationTime requests updates and
 * schedules stopLocation after a number of seconds, and stopLocation may start another timed round
 * if there is still no fix.
 */
package com.garvonor.wheretogo.ui.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garvonor.wheretogo.App;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.receiver.MyBroadcastReceiver;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.HWLocation;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.maps.common.util.CoordinateConverter;
import com.huawei.hms.maps.model.LatLng;

public class AliMapLocation {
    /**
     * Update interval in milliseconds, passed to setInterval. It is read only when the constructor
     * builds defaultOptionHw, so changing it later has no effect on the request.
     */
    public int time = 2000;
    private static CoordinateConverter coordinateConverter;
    private static LocationRequest defaultOptionHw;

    private FusedLocationProviderClient fusedLocationProviderClient;
    private static LocationCallback mLocationCallback;
    private static final String TAG = "MapLocation";
    public static AliMapLocation aliMapLocation;
    public static MapLocationBean mapLocationBean;

    public static AliMapLocation getSingleton() {
        if (aliMapLocation == null) {
            // The first caller builds the instance from App.mContext, and later calls return that
            // same instance.
            aliMapLocation = new AliMapLocation(App.mContext);
        }
        return aliMapLocation;
    }

    private Context context;

    public AliMapLocation(Context context) {
        // Any exception during setup is printed and swallowed, which leaves fields assigned after
        // the failing step unset.
        try {
            this.context = context;
            mapLocationBean = new MapLocationBean();
            coordinateConverter = new CoordinateConverter();

            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);

            mLocationCallback= new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // Null results are ignored, so onLocationResultMine always receives a result
                    // object.
                    if (locationResult != null) {
                        onLocationResultMine(locationResult);
                    }
                }
            };

            defaultOptionHw = getDefaultOptionHw(time);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * This parameter is in seconds and shadows the millisecond field. For example, 10 schedules
     * stopLocation after 10000 ms. new Handler() binds to the calling thread's looper, so the
     * caller's thread must have one.
     */
    public void startLocationTime(int time) {
        if (isHarmonyOSa()) {
            setLocationType(false);
        } else {
            start();
        }
        // The stop is posted without keeping the Handler, so a scheduled stop cannot be cancelled.
        new Handler().postDelayed(() -> {
            stopLocation();
        }, time * 1000L);
    }

    public void startLocation() {
        if (isHarmonyOSa()) {
            setLocationType(true);
        } else {
            start();
        }
    }

    private void start() {
        fusedLocationProviderClient.requestLocationUpdates(defaultOptionHw,mLocationCallback , Looper.getMainLooper())
                .addOnSuccessListener(aVoid -> { })
                .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    public void stopLocation() {
        // When MapUtlis.isCloseLocation is true, updates are removed only if a fix exists. A
        // longitude still at 0 means no fix yet, so another 10-second round starts instead, and
        // this repeats until a fix arrives. Otherwise continuous updates are requested again.
        if (MapUtlis.isCloseLocation()) {
            if (longitude == 0) {
                startLocationTime(10);
            } else {
                fusedLocationProviderClient.removeLocationUpdates(mLocationCallback)
                        .addOnSuccessListener(aVoid -> { })
                        .addOnFailureListener(e -> { });
            }
        } else {
            if (isHarmonyOSa()) {
                setLocationType(true);
            }
        }
    }

    /**
     * Registers the same request and callback on the main looper as start does.
     */
    public void setLocationType(boolean needAddress) {


        fusedLocationProviderClient.requestLocationUpdates(defaultOptionHw,mLocationCallback , Looper.getMainLooper())
                .addOnSuccessListener(aVoid -> { })
                .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }
    /**
     * Builds the request from an interval in milliseconds. setNeedAddress(true) asks for the
     * address fields, such as the city, that onLocationResultMine reads.
     */
    public static LocationRequest getDefaultOptionHw(int time) {
        LocationRequest defaultOption = new LocationRequest();
        defaultOption.setInterval(time);
        defaultOption.setPriority(100);
        defaultOption.setNeedAddress(true);
        return defaultOption;
    }

    private String province;

    public String getProvince() {
        return ToolUtils.getString(province);
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Returns a constant true, so its callers take their setLocationType branch.
     */
    public static boolean isHarmonyOSa() {
        return true;
    }

    public static String homeCityName;
    public static String cityName;
    /**
     * Both coordinates stay 0 until the first fix, and stopLocation treats a longitude of 0 as
     * having no fix.
     */
    public static double latitude;
    public static double longitude;

    public static MapLocationBean getMapLocationBean() {
        return mapLocationBean;
    }

    public static double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        AliMapLocation.latitude = latitude;
    }

    public static double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        AliMapLocation.longitude = longitude;
    }

    /**
     * Uses only the newest location in the result. Altitude, speed and accuracy are truncated to
     * int, so 12.8 becomes 12. The converted coordinates are rounded by MapUtlis.getLocation and
     * written back into the location before being copied to the static fields and the bean. times
     * is stamped with the device clock, next to the fix's own time. The same bean instance is then
     * broadcast on every update.
     */
    private void onLocationResultMine(LocationResult locationResult) {
        HWLocation location = locationResult.getLastHWLocation();
        if (location != null) {
            mapLocationBean.setAltitude((int) location.getAltitude());
            mapLocationBean.setSpeed((int) location.getSpeed());
            mapLocationBean.setAccuracy((int) location.getAccuracy());
            LatLng sourceLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            LatLng targetLatLng = coordinateConverter.convert(sourceLatLng);
            location.setLatitude(MapUtlis.getLocation(targetLatLng.latitude));
            location.setLongitude(MapUtlis.getLocation(targetLatLng.longitude));
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            mapLocationBean.setLon(location.getLongitude());
            mapLocationBean.setLat(location.getLatitude());
            mapLocationBean.setTime(location.getTime());
            mapLocationBean.setTimes(System.currentTimeMillis());
            mapLocationBean.setCity(location.getCity());
            Bundle bundle = new Bundle();
            bundle.putSerializable(ContantParmer.DATA, mapLocationBean);
            MyBroadcastReceiver.sendActionUpData(context, "map_location", bundle);
            // Logs the address and motion fields of the fix for inspection. Nothing here changes
            // state.
            Log.i(TAG, "城区信息--------------" + location.getCity());
            Log.i(TAG, "城区信息--------------" + location.getStreet());
            Log.i(TAG, "城区信息--------------" + location.getCountryCode());
            Log.i(TAG, "城区信息--------------" + location.getCounty());
            Log.i(TAG, "城区信息--------------" + location.getPhone());
            Log.i(TAG, "城区信息--------------" + location.getCountryName());
            Log.i(TAG, "城区信息--------------" + location.getFeatureName());
            Log.i(TAG, "城区信息--------------" + location.getUrl());
            Log.i(TAG, "城区信息--------------" + location.getState());
            Log.i(TAG, "城区信息--------------" + location.getBearing());
            Log.i(TAG, "城区信息--------------" + location.getProvider());
            Log.i(TAG, "城区信息--------------" + location.getSpeed());

        }
    }
}
