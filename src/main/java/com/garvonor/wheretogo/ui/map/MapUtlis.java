package com.garvonor.wheretogo.ui.map;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;

import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.CircleOptions;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MarkerOptions;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Map helpers shared by the map screens: coordinate rounding and display, the map-type chooser,
 * and the "nearby" radius view.
 */
public class MapUtlis {
    /**
     * Map types offered by the chooser; the chosen one travels as the data of event 258.
     */
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    /**
     * The two arrays are parallel: the dialog's item index picks both the name shown and the type
     * sent, so they must keep the same order and length.
     */
    private static final String[] MAP_TYPE_NAMES = {"标准地图", "卫星地图", "夜间地图"};
    private static final int[] MAP_TYPES = {MAP_TYPE_NORMAL, MAP_TYPE_SATELLITE, MAP_TYPE_NIGHT};

    /**
     * Radius in km of the last nearbyMap call; drawCurrentLocation draws its circle with it.
     */
    private static int nearbyDistance;

    /**
     * Rounds one coordinate to 6 decimals (about 0.1 m), e.g. 116.39712845 gives 116.397128.
     */
    public static double getLocation(double value) {
        // new BigDecimal(double) takes the exact binary value, so halves are judged on that value
        // and not on the decimal literal the caller may have typed.
        return new BigDecimal(value).setScale(6, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * "longitude,latitude" with 6 decimals each, for display.
     */
    public static String getLocation(double lon, double lat) {
        // Locale.US keeps '.' as the decimal mark, so the comma stays the only separator on any
        // device locale.
        return String.format(Locale.US, "%.6f,%.6f", getLocation(lon), getLocation(lat));
    }

    /**
     * Longitude and latitude with their hemispheres, e.g. "东经116.397128° 北纬39.916527°".
     */
    public static String getLocation2(double lon, double lat) {
        // The hemisphere comes from the sign of the unrounded value. A tiny negative such as
        // -0.0000001 therefore shows as 西经0.000000°.
        return String.format(Locale.US, "%s%.6f° %s%.6f°", lon < 0 ? "西经" : "东经", Math.abs(getLocation(lon)),
                lat < 0 ? "南纬" : "北纬", Math.abs(getLocation(lat)));
    }

    /**
     * Whether AliMapLocation may really stop locating: not while a track or group service keeps
     * the work service open, since that needs the fixes to go on.
     */
    public static boolean isCloseLocation() {
        return !ContantParmer.isOpenService;
    }

    /**
     * Collection mode stored with a point saved from a location fix: "1" (automatic location), as
     * against "2" for a point placed by hand. The fix's own source code (GPS, Wi-Fi, cell...) does
     * not change it.
     */
    public static String locationType(int locationType) {
        return "1";
    }

    /**
     * Lets the user pick a map type. The choice goes out as event 258, which every open map
     * screen passes to its MapControl.setSelectMapType.
     */
    public static void getSelectMap(Activity activity) {
        getSelectMap(activity, null);
    }

    /**
     * As getSelectMap(Activity), and also switches the given map at once, for screens that do not
     * listen to event 258.
     */
    public static void getSelectMap(Activity activity, MapControl mapControl) {
        new AlertDialog.Builder(activity)
                .setTitle("地图类型")
                .setItems(MAP_TYPE_NAMES, (dialog, which) -> {
                    int type = MAP_TYPES[which];
                    if (mapControl != null) {
                        mapControl.setSelectMapType(type);
                    }
                    EventBusUtils.sendEvent(new Event<>(EventCode.C, type));
                })
                .show();
    }

    /**
     * Zooms so that a circle of distance km around the map centre fits on screen, e.g. 15 km gives
     * zoom 11.4 and 1 km zoom 15.3. 0 (no radius) leaves the camera alone.
     */
    public static void nearbyMap(HuaweiMap huaweiMap, int distance) {
        // Stored before the checks, so a call with 0 also clears the circle that later
        // drawCurrentLocation calls would draw.
        nearbyDistance = distance;
        if (huaweiMap == null || distance <= 0) {
            return;
        }
        // Each doubling of the radius lowers the zoom by one level: 40000 / 15 = 2666.7, and log2
        // of that is 11.4.
        float zoom = (float) (Math.log(40000.0 / distance) / Math.log(2));
        // Radii above 5000 km all give zoom 3.
        zoom = Math.max(3, Math.min(19, zoom));
        huaweiMap.animateCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    /**
     * Marks the centre of a nearby search and draws the search radius of the last nearbyMap call
     * around it.
     */
    public static void drawCurrentLocation(HuaweiMap huaweiMap, LatLng latLng) {
        if (huaweiMap == null || latLng == null) {
            return;
        }
        huaweiMap.addMarker(new MarkerOptions().position(latLng));
        if (nearbyDistance > 0) {
            // The radius is in km and the circle takes metres, so 15 gives 15000.
            huaweiMap.addCircle(new CircleOptions().center(latLng).radius(nearbyDistance * 1000.0)
                    .strokeColor(Color.argb(160, 33, 150, 243)).strokeWidth(2)
                    .fillColor(Color.argb(30, 33, 150, 243)));
        }
    }
}
