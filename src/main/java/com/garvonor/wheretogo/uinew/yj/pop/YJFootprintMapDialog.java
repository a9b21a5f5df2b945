/*
 * Shows one travel-note footprint as a single marker on an AMap map in a full-width dialog, with
 * its title and explanation. onCreate sets up the window and calls initView, which binds the views
 * and creates the map view. setData then draws the footprint, so it must run after the dialog has
 * been created. Detaching from the window destroys the map view and sets mapDestroyed; the next
 * onStart rebuilds the layout and the map, which drops what setData drew. Tapping the map opens a
 * separate screen with the point, and the back button only hides the dialog.
 */
package com.garvonor.wheretogo.uinew.yj.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.amap.api.maps.model.MarkerOptions;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ContantParmer;

public class YJFootprintMapDialog extends Dialog implements View.OnClickListener{
    private final Activity activity;
    public YJFootprintMapDialog(Activity activity) {
        // Uses the app's dialog style and records the activity as owner. The activity is also used
        // to inflate the marker view and to start the map screen.
        super(activity, R.style.dialog);
        setOwnerActivity(activity);
        this.activity = activity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_map_footprint);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // On API 21 and above, clears the decor padding and outline clipping so the content spans
        // the full width set above.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().getDecorView().setClipToOutline(false);
        }
        initView(savedInstanceState);
    }

    private AMap aMap;
    private TextureMapView mMapView;
    private boolean mapDestroyed;
    private ImageView topBack;
    private TextView topTitle, tv_title, tv_explainText;
    /**
     * Binds the views and the map. The map view's onCreate gets the saved state before getMap is
     * used. This method also runs from onStart after the map was destroyed.
     */
    private void initView(Bundle savedInstanceState) {
        topBack = findViewById(R.id.topBack);
        topTitle = findViewById(R.id.topTitle);
        topTitle.setText("足迹打点");
        tv_title = findViewById(R.id.tv_title);
        tv_explainText = findViewById(R.id.tv_explainText);

        mMapView = findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        // Starts at zoom level 15. showFootprint later only moves the centre, so this zoom is
        // kept.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);//为true表示显示比例尺控件
        uiSettings.setZoomControlsEnabled(false);//控制缩放按钮是否显示
        uiSettings.setZoomPosition(1);
        aMap.showIndoorMap(false); //不显示室内地图

        topBack.setOnClickListener(this);
    }

    public void setData(YJListBean yjTrackBean) {
        showFootprint(yjTrackBean);
    }

    private void showFootprint(YJListBean yjTrackBean) {
        // Clears earlier markers first, so each call starts from an empty map.
        aMap.clear();
        // A null bean returns after the clear, leaving the text views as they were. Any mapType
        // other than 112 also ends with only the cleared map.
        if(yjTrackBean == null) return;
        // 112: footprint map type
        if(yjTrackBean.mapType == 112) {
            View markerView = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprint, null);
            MarkerOptions markerOptions = new MarkerOptions();
            // Anchors the bottom centre of the inflated view on the point, so the marker's lower
            // edge sits at the coordinates.
            markerOptions.anchor(0.5f, 1.0f);
            markerOptions.position(new LatLng(yjTrackBean.latitude, yjTrackBean.longitude));
            markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
            aMap.addMarker(markerOptions);
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(yjTrackBean.latitude, yjTrackBean.longitude)));

            //字段赋值
            tv_title.setText(yjTrackBean.title);
            tv_explainText.setText(yjTrackBean.explainText);
            tv_title.setVisibility(TextUtils.isEmpty(yjTrackBean.title) ? View.GONE : View.VISIBLE);
            tv_explainText.setVisibility(TextUtils.isEmpty(yjTrackBean.explainText) ? View.GONE : View.VISIBLE);
            // An explainStyle of 0 centres the explanation; any other value aligns it left.
            tv_explainText.setGravity(yjTrackBean.explainStyle == 0 ? Gravity.CENTER : Gravity.LEFT);

            // The listener captures this bean, so a map tap opens the viewer with type 8 and this
            // footprint's coordinates. A later setData with type 112 replaces the listener.
            aMap.setOnMapClickListener(latLng -> activity.startActivity(new Intent(activity, DaDianLookActivity.class)
                    .putExtra(ContantParmer.TYPE, 8)
                    .putExtra(ContantParmer.DATA, new LatLngBean(yjTrackBean.latitude, yjTrackBean.longitude)))
            );
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After onDetachedFromWindow has destroyed the map, the layout is inflated again and the
        // map is recreated without saved state.
        if (mapDestroyed) {
            mapDestroyed = false;
            setContentView(R.layout.show_map_footprint);
            initView(null);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag makes onDestroy run once per map view, even if the dialog is detached again
        // before it restarts.
        if (mMapView != null && !mapDestroyed) {
            mMapView.onDestroy();
            mapDestroyed = true;
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.topBack){
            // hide only makes the window invisible, so the map view stays attached and is not
            // destroyed.
            hide();
        }
    }
}
