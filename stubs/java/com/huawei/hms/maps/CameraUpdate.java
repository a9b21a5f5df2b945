// Stand-in for the Huawei Map Kit (com.huawei.hms.maps), which no registry here serves:
// a camera change made by CameraUpdateFactory and applied by HuaweiMap.moveCamera/animateCamera.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    /** target or bounds may be null (keep the target); zoom may be NaN (keep the zoom). */
    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, for a view of width x height pixels. */
    CameraPosition apply(CameraPosition current, int width, int height, float density, float minZoom, float maxZoom) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
        if (bounds != null) {
            double west = Projection.mercatorX(bounds.southwest.longitude);
            double east = Projection.mercatorX(bounds.northeast.longitude);
            if (east < west) east += 1d;
            double north = Projection.mercatorY(bounds.northeast.latitude);
            double south = Projection.mercatorY(bounds.southwest.latitude);
            double x = (west + east) / 2d;
            newTarget = new LatLng(Projection.latitudeOf((north + south) / 2d), Projection.longitudeOf(x > 1d ? x - 1d : x));
            double base = Projection.worldSize(0f, density);
            double fitX = Math.max(1, width - 2 * padding) / ((east - west) * base);
            double fitY = Math.max(1, height - 2 * padding) / ((south - north) * base);
            double fit = Math.min(fitX, fitY);
            newZoom = Double.isInfinite(fit) || Double.isNaN(fit) ? maxZoom : (float) (Math.log(fit) / Math.log(2d));
        }
        newZoom = Math.max(minZoom, Math.min(maxZoom, newZoom));
        return new CameraPosition(newTarget, newZoom, current.tilt, current.bearing);
    }
}
