// Stand-in for the Huawei Map Kit (com.huawei.hms.maps), which no registry here serves:
// a circle (center, radius in metres) on a HuaweiMap.
package com.huawei.hms.maps.model;

public class Circle {
    private LatLng center;
    private double radius;

    /** Made by HuaweiMap.addCircle. */
    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    /**
     * This is only stored; Map Kit also redraws the circle.
     */
    public void setRadius(double radius) {
        this.radius = radius;
    }
}
