/*
 * Shows a map in a dialog, either centred on one marked point or drawing a track with start and
 * end markers fitted into view. onCreate sizes the window and calls initView, which binds the map
 * view and places the optional point given to the constructor. setListData and setLatLngData then
 * redraw the map. The map is destroyed when the window detaches, so onStart rebuilds the layout
 * and map the next time the dialog is shown.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class LookMapDialog extends Dialog implements View.OnClickListener {



    /**
     * Its lifecycle is driven by hand: onCreate is called in initView and onDestroy in
     * onDetachedFromWindow.
     */
    private TextureMapView mMapView;
    /**
     * Set once the map view has been destroyed on detach. onStart checks it to rebuild the
     * content, and it keeps onDestroy from running twice.
     */
    private boolean mapDestroyed;
    private AMap aMap;
    /**
     * Optional point from the first constructor; when it is null, initView places no marker.
     */
    private LatLng latLng;
    private MapControl mapControl;
    private ImageView topBack;
    private TextView topTitle ;
    private Activity activity;
    public LookMapDialog(Activity activity, LatLng latLng) {
        super(activity, R.style.dialog);

        setOwnerActivity(activity);
        this.activity = activity;
        this.latLng = latLng;
    }

    public LookMapDialog(Activity activity) {
        super(activity, R.style.dialog);

        setOwnerActivity(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_map);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is half of the value ScreenUtil.getContextRect returns for the owner
        // activity, and the width fills the screen.
        lp.height = ScreenUtil.getContextRect(activity)/2;
        window.setAttributes(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Dropping the decor padding lets the content span the full width set above.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setClipToOutline(false);
        }
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {

        topBack = (ImageView)findViewById(R.id.topBack);
        topTitle = (TextView)findViewById(R.id.topTitle);
        topTitle.setText("位置预览");
        mMapView = (TextureMapView)findViewById(R.id.map);
        // The map view must receive onCreate with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomPosition(1);
        aMap.showIndoorMap(false);
        if (latLng != null) {
            MarkerOptions markerOption = new MarkerOptions();
            // Anchor (0.5, 1) puts the bottom centre of the icon on the point, so the icon's lower
            // tip marks the location.
            markerOption.anchor(0.5f, 1);
            markerOption.position(latLng);
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.bijimap));
            aMap.addMarker(markerOption);
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        topBack.setOnClickListener(this);
    }

    /**
     * Clears the map and draws listData as a polyline, with a start icon on the first point and an
     * end icon on the last. It then animates the camera to the bounds of all points. aMap is set
     * in initView, so onCreate must have run (the dialog shown first). listData must hold at least
     * one point, because get(0) throws on an empty list. With a single point, both markers sit at
     * the same place.
     */
    public void setListData(List<LatLng> listData) {

        aMap.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        aMap.addPolyline(new PolylineOptions().addAll(listData)
                .width(GlobalValue.trackWidth).zIndex(1).color(ToolUtils.showColor(activity,R.color.map_track)));
        LatLng startPos = listData.get(0);
        aMap.addMarker(new MarkerOptions().position(startPos).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qi))));
        LatLng endPos = listData.get(listData.size() - 1);
        aMap.addMarker(new MarkerOptions().position(endPos).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.zhong))));

        for (LatLng latLng : listData) {
            builder.include(latLng);
        }
        // The padding is ContantParmer.LINE_BACK_GAUGE converted from dip to pixels.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }

    /**
     * Clears any track or marker and shows only the given point with the end icon. A null point
     * leaves the map empty and the camera where it was.
     */
    public void setLatLngData(LatLng latLng) {

        aMap.clear();
        if (latLng != null) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.anchor(0.5f, 1);
            markerOption.position(latLng);
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.zhong));
            aMap.addMarker(markerOption);
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After a detach has destroyed the map, the layout is inflated again and initView gets no
        // saved state. A reshown dialog therefore gets a fresh map with only the constructor's
        // point, and any track or point set later is not redrawn.
        if (mapDestroyed) {
            mapDestroyed = false;
            setContentView(R.layout.show_map);
            initView(null);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The mapDestroyed guard keeps repeated detaches from destroying the map view twice.
        if (mMapView != null && !mapDestroyed) {
            mMapView.onDestroy();
            mapDestroyed = true;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.topBack:
                // hide() leaves the window attached, so the map is not destroyed and reappears as
                // it was on the next show().
                hide();
                break;
            default:
                break;
        }
    }
}
