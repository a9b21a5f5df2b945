/*
 * Draws one recorded track on an AMap map in a full-width dialog, with its title, explanation,
 * duration and distance. onCreate lays out the window, and initView binds the views and creates
 * the map. setData then draws the line and the start and end markers and fits the camera to the
 * track, so it must run after the dialog has been created. Detaching destroys the map view, and
 * the next onStart rebuilds the layout and map without the drawn track. Tapping the map opens a
 * track view screen for the trace id with type 4.
 */
package com.garvonor.wheretogo.uinew.yj.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.TrackingDetailsBean;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.GuiJiLookActivity;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class YJTrackMapDialog extends Dialog implements View.OnClickListener{
    private final Activity activity;
    public YJTrackMapDialog(Activity activity) {
        super(activity, R.style.dialog);
        setOwnerActivity(activity);
        this.activity = activity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_map_track);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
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
    private TextView topTitle, tv_title, tv_explainText, tv_time, tv_distance;
    /**
     * Binds the views and the map. The map view's onCreate gets the saved state before getMap is
     * used. This method also runs from onStart after the map was destroyed.
     */
    private void initView(Bundle savedInstanceState) {
        topBack = findViewById(R.id.topBack);
        topTitle = findViewById(R.id.topTitle);
        topTitle.setText("轨迹");
        tv_title = findViewById(R.id.tv_title);
        tv_explainText = findViewById(R.id.tv_explainText);
        tv_time = findViewById(R.id.tv_time);
        tv_distance = findViewById(R.id.tv_distance);

        mMapView = findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);//为true表示显示比例尺控件
        uiSettings.setZoomControlsEnabled(false);//控制缩放按钮是否显示
        uiSettings.setZoomPosition(1);
        aMap.showIndoorMap(false); //不显示室内地图
        topBack.setOnClickListener(this);
    }

    public void setData(YJListBean yjListBean) {
        // Clears the previous track, so only this entry's line and markers remain.
        aMap.clear();
        // lineList must hold at least one point, because the markers read the first and last
        // entries without a check. For a one-point track, both markers sit on the same point.
        List<LatLng> latLngs = yjListBean.lineList;
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // The line uses the shared trackWidth and the map_track colour, resolved through the
        // activity.
        aMap.addPolyline(new PolylineOptions()
                .addAll(latLngs)
                .width(GlobalValue.trackWidth)
                .zIndex(1)
                .color(ToolUtils.showColor(activity, R.color.map_track)));
        // The start marker uses the qi icon and the end marker uses zhong. Both bitmaps are
        // decoded from resources on each call.
        aMap.addMarker(new MarkerOptions().position(latLngs.get(0)).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qi))));
        aMap.addMarker(new MarkerOptions().position(latLngs.get(latLngs.size()- 1)).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.zhong))));
        // Every point is added to the bounds, so the camera fit below covers the whole line.
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng p = latLngs.get(i);
            boundsBuilder.include(p);
            if(i + 1 < latLngs.size()){
                LatLng pNext = latLngs.get(i + 1);
                AMapUtils.calculateLineDistance(p, pNext);
            }
        }
        //第二个参数为四周留空宽度
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));

        tv_title.setText(yjListBean.title);
        tv_explainText.setText(yjListBean.explainText);
        tv_title.setVisibility(TextUtils.isEmpty(yjListBean.title) ? View.GONE : View.VISIBLE);
        tv_explainText.setVisibility(TextUtils.isEmpty(yjListBean.explainText) ? View.GONE : View.VISIBLE);
        tv_explainText.setGravity(yjListBean.explainStyle == 0 ? Gravity.CENTER : Gravity.LEFT);

        // traceDetails is read without a null check. Its duration and distance are formatted by
        // the shared time and distance helpers.
        TrackingDetailsBean traceDetails = yjListBean.traceDetails;
        tv_time.setText(TimeUtil.getYJShowTimeStrings(traceDetails.getDuration()));
        tv_distance.setText(ToolUtils.getValueDistance(traceDetails.getDistance()));

        // The listener reads the trace id from this bean when the map is tapped; a later setData
        // replaces it.
        aMap.setOnMapClickListener(latLng -> {
            Intent intent = new Intent(activity, GuiJiLookActivity.class);
            intent.putExtra(ContantParmer.ID, yjListBean.traceDetails.getTraceId());
            intent.putExtra(ContantParmer.TYPE, 4);
            activity.startActivity(intent);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After onDetachedFromWindow has destroyed the map, the layout is inflated again and the
        // map is recreated without saved state.
        if (mapDestroyed) {
            mapDestroyed = false;
            setContentView(R.layout.show_map_track);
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
