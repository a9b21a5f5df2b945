// Stand-in for the Huawei Map Kit (com.huawei.hms.maps), which no registry here serves:
// a marker on a HuaweiMap; it keeps what it was given and is taken off its map by remove().
package com.huawei.hms.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final String id;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private Object tag;
    private boolean infoWindowShown;

    /** Made by HuaweiMap.addMarker; owner is the map's marker list. */
    public Marker(MarkerOptions options, List<Marker> owner, String id) {
        this.owner = owner;
        this.id = id;
        position = options.position;
        title = options.title;
        icon = options.icon;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * This only sets a flag here; Map Kit also shows the info window on the map.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void remove() {
        infoWindowShown = false;
        owner.remove(this);
    }
}
