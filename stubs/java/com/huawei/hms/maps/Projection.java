// Stand-in for the Huawei Map Kit (com.huawei.hms.maps), which no registry here serves:
// converts between screen pixels of the map view and LatLng (Web Mercator, 256 dp tiles, no tilt/bearing).
package com.huawei.hms.maps;

import android.graphics.Point;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;

public class Projection {
    private final double centerX;
    private final double centerY;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.worldSize = worldSize(camera.zoom, density);
        this.centerX = mercatorX(camera.target.longitude) * worldSize;
        this.centerY = mercatorY(camera.target.latitude) * worldSize;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double x = (centerX + point.x - width / 2d) / worldSize;
        double y = (centerY + point.y - height / 2d) / worldSize;
        return new LatLng(latitudeOf(y), longitudeOf(x));
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = mercatorX(latLng.longitude) * worldSize - centerX + width / 2d;
        double y = mercatorY(latLng.latitude) * worldSize - centerY + height / 2d;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    static double worldSize(float zoom, float density) {
        return 256d * density * Math.pow(2d, zoom);
    }

    /** 0..1 from west to east. */
    static double mercatorX(double longitude) {
        return (longitude + 180d) / 360d;
    }

    /** 0..1 from north to south. */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878d, Math.min(85.05112878d, latitude))));
        return 0.5d - Math.log((1d + sin) / (1d - sin)) / (4d * Math.PI);
    }

    static double longitudeOf(double x) {
        return x * 360d - 180d;
    }

    static double latitudeOf(double y) {
        return 90d - 360d * Math.atan(Math.exp((y - 0.5d) * 2d * Math.PI)) / Math.PI;
    }
}
