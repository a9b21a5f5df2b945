// Stand-in for the Huawei Map Kit (com.huawei.hms.maps), which no registry here serves:
// called with the map once it is ready (see MapView/SupportMapFragment.getMapAsync).
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
