// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose served jar needs Android native libraries that cannot load here:
// a latitude/longitude rectangle (southwest and northeast corners) and its Builder.
package com.amap.api.maps.model;

public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            double lng = point.longitude;
            if (Double.isNaN(west)) {
                west = lng;
                east = lng;
            } else if (!inLngRange(lng)) {
                // widen towards the side that needs the smaller extension
                if (((west - lng + 360d) % 360d) < ((lng - east + 360d) % 360d)) west = lng;
                else east = lng;
            }
            return this;
        }

        private boolean inLngRange(double lng) {
            return west <= east ? west <= lng && lng <= east : west <= lng || lng <= east;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) {
                // with no point included there are no bounds: the camera update made from them keeps the camera
                android.util.Log.w("LatLngBounds", "no included points");
                return null;
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
