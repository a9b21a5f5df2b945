// Stand-in for the Huawei Map Kit (com.huawei.hms.maps), which no registry here serves:
// a line on a HuaweiMap; it keeps its points and is taken off its map by remove().
package com.huawei.hms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<Polyline> owner;
    private List<LatLng> points;

    /** Made by HuaweiMap.addPolyline; owner is the map's polyline list. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        owner.remove(this);
    }
}
