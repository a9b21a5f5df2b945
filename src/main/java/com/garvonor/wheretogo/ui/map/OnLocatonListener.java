/*
 * Callback for map location updates, delivered as MapLocationBean, and for AMap camera position
 * changes; MapControl.init accepts one or null.
 */
package com.garvonor.wheretogo.ui.map;

import com.amap.api.maps.model.CameraPosition;
import com.garvonor.wheretogo.bean.MapLocationBean;

public interface OnLocatonListener {

    void onListener(MapLocationBean aMapLocation);

    void onCameraChange(CameraPosition cameraPosition);
}
