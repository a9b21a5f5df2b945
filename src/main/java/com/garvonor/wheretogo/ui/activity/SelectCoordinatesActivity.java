/*
 * Shows a single coordinate on a Huawei map and lets the user either hand that point to an
 * external navigation app or save the map's current centre. The launch intent's type decides
 * whether a LatLngBean is read; that point places the marker, seeds the saved coordinates and
 * feeds the navigation apps. A camera listener keeps the saved coordinates tracking the map
 * centre, and tv_save writes them into the shared GlobalValue saveMap before sending it through
 * the presenter. The presenter's updatePicInfoThree callback then closes the screen with RESULT_OK
 * on success, and MapView lifecycle calls are forwarded from the activity.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MarkerOptions;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地图坐标详情页
 */
@BaseActivity.BindEventBus
public class SelectCoordinatesActivity extends BaseMVPActivity {
    private MapControl mapControl;

    /**
     * Assigned only in initMap, so it stays null until getMapAsync delivers the map.
     */
    private HuaweiMap aMap;

    /**
     * Read from the intent only when type is 1; otherwise it stays null, so no marker is drawn and
     * the saved coordinates start at 0.
     */
    private LatLngBean latLngBean;

    private int type;

    /**
     * Camera target at the last camera change. It starts at the passed point, if any, otherwise 0
     * until the map first moves, and this, not the marker, is what tv_save stores.
     */
    private double moveLatitude;
    private double moveLongitude;

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_coordinates;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("坐标地图查看");

        // A missing TYPE extra counts as 1, so the passed point is read by default.
        type = getIntent().getIntExtra(ContantParmer.TYPE, 1);
        if (type == 1) {
            latLngBean = (LatLngBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        }
        if (latLngBean != null) {
            moveLatitude = latLngBean.getLat();
            moveLongitude = latLngBean.getLon();
        }
        findViewById(R.id.tv_navigation).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        mMapView = (MapView) findViewById(R.id.map);
        Bundle mapViewBundle = null;
        // When the activity is recreated, the map view gets back the bundle stored under
        // "MapViewBundleKey"; on a first start it receives null.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        mMapView.onCreate(mapViewBundle);
        // All map setup is deferred to initMap, which runs once the map is ready.
        mMapView.getMapAsync(this::initMap);

    }

    private void initMap(HuaweiMap aMap) {
        this.aMap = aMap;
        mapControl = new MapControl(activity);

        // The China view is set first, so a passed point's setLocation at zoom 10 replaces it.
        mapControl.moveChina(this.aMap);
        mapControl.setMapStyle(this.aMap);
        if (latLngBean != null) {
            mapControl.setLocation(this.aMap, latLngBean.getLat(), latLngBean.getLon(), 10);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(latLngBean.getLat(), latLngBean.getLon()));
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweidaohang));
            this.aMap.addMarker(markerOptions);
        }

        // Each camera change overwrites the stored target; panning to 30.5, 114.3 makes tv_save
        // store exactly those values instead of the original point.
        this.aMap.setOnCameraChangeListener(position -> {
            moveLatitude = position.target.latitude;
            moveLongitude = position.target.longitude;
        });
    }

    private void clickRights() {
        PopUtils.newIntence().showSetDialog(activity, ToolUtils.getPaiList(), new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType o) {
                String weizhidiTuid = ToolUtils.getString(o.getId());
                // When type is not 1, the navigation apps receive 0, 0.
                double latitude = 0;
                double longitude = 0;
                if (type == 1) {
                    latitude = latLngBean.getLat();
                    longitude = latLngBean.getLon();
                }
                // Only ids "1", "2" and "4" launch an app; any other choice does nothing.
                switch (weizhidiTuid) {
                    case "1"://百度地图
                        ToolUtils.goToBaiDuMap(activity, "", latitude, longitude);
                        break;

                    case "2"://高德地图
                        ToolUtils.openGaoDeNavi(activity, latitude, longitude, "");
                        break;

                    case "4"://腾讯地图
                        ToolUtils.goToTencentMap(activity, latitude, longitude);
                        break;

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_navigation://导航
                clickRights();
                break;
            case R.id.tv_save://保存
                showLoading(true);
                // The map is shared global state, so these two keys overwrite whatever earlier
                // screens put there, and all other entries are sent along unchanged.
                Map<String, Object> saveMap = GlobalValue.getInstance().saveMap;
                saveMap.put("shootingLocLongitude", moveLongitude);
                saveMap.put("shootingLocLatitude", moveLatitude);
                mPresenter.updatePicInfoThree(saveMap);
                break;
        }
    }


    @Override
    public void updatePicInfoThree(BaseModel baseModel) {
        // On failure the server message is shown and the activity stays open, so the user can move
        // the map and save again.
        if (baseModel.isSuccess()) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            ToastUtils.show(baseModel.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The MapView needs the activity's lifecycle calls forwarded to it, here and in onResume
        // and onPause.
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Runs on the main thread; an event with code C passes its Integer data to mapControl to
     * change the map type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        switch (event.getCode()) {
            case EventCode.C:
                mapControl.setSelectMapType(event.getData());
                break;
        }
    }
}
