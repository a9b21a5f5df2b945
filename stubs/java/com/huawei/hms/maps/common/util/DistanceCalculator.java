// Stand-in for the Huawei Map Kit (com.huawei.hms.maps), which no registry here serves:
// the great-circle distance between two points (haversine formula).
package com.huawei.hms.maps.common.util;

import com.huawei.hms.maps.model.LatLng;

public final class DistanceCalculator {
    private static final double EARTH_RADIUS_M = 6371008.8d;

    private DistanceCalculator() {
    }

    /** Distance in metres. */
    public static double computeDistanceBetween(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double sinLat = Math.sin((lat2 - lat1) / 2d);
        double sinLng = Math.sin(Math.toRadians(to.longitude - from.longitude) / 2d);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        return 2d * EARTH_RADIUS_M * Math.asin(Math.min(1d, Math.sqrt(h)));
    }
}
