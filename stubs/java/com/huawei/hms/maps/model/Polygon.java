// Stand-in for the Huawei Map Kit (com.huawei.hms.maps), which no registry here serves:
// a filled shape on a HuaweiMap; it keeps its points.
package com.huawei.hms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    private final List<LatLng> points;

    /** Made by HuaweiMap.addPolygon. */
    public Polygon(PolygonOptions options) {
        points = new ArrayList<>(options.points);
    }
}
