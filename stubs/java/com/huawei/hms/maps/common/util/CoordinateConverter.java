// Stand-in for the Huawei Map Kit (com.huawei.hms.maps), which no registry here serves:
// converts a WGS84 coordinate (as a GPS fix gives it) to GCJ02, the datum maps of China are drawn in;
// points outside China are returned unchanged.
package com.huawei.hms.maps.common.util;

import com.huawei.hms.maps.model.LatLng;

public class CoordinateConverter {
    private static final double A = 6378245.0d;
    private static final double EE = 0.00669342162296594323d;

    public LatLng convert(LatLng source) {
        double lat = source.latitude;
        double lng = source.longitude;
        if (lng < 72.004d || lng > 137.8347d || lat < 0.8293d || lat > 55.8271d) {
            return source;
        }
        double dLat = transformLat(lng - 105d, lat - 35d);
        double dLng = transformLng(lng - 105d, lat - 35d);
        double radLat = Math.toRadians(lat);
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180d) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180d) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new LatLng(lat + dLat, lng + dLng);
    }

    private static double transformLat(double x, double y) {
        double ret = -100d + 2d * x + 3d * y + 0.2d * y * y + 0.1d * x * y + 0.2d * Math.sqrt(Math.abs(x));
        ret += (20d * Math.sin(6d * x * Math.PI) + 20d * Math.sin(2d * x * Math.PI)) * 2d / 3d;
        ret += (20d * Math.sin(y * Math.PI) + 40d * Math.sin(y / 3d * Math.PI)) * 2d / 3d;
        ret += (160d * Math.sin(y / 12d * Math.PI) + 320d * Math.sin(y * Math.PI / 30d)) * 2d / 3d;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300d + x + 2d * y + 0.1d * x * x + 0.1d * x * y + 0.1d * Math.sqrt(Math.abs(x));
        ret += (20d * Math.sin(6d * x * Math.PI) + 20d * Math.sin(2d * x * Math.PI)) * 2d / 3d;
        ret += (20d * Math.sin(x * Math.PI) + 40d * Math.sin(x / 3d * Math.PI)) * 2d / 3d;
        ret += (150d * Math.sin(x / 12d * Math.PI) + 300d * Math.sin(x / 30d * Math.PI)) * 2d / 3d;
        return ret;
    }
}
