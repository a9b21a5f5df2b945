/*
 * Hosts the activity page: an ActView built over the fragment's content view, plus a
 * TextureMapView with home, zoom, locate and map-type buttons. initViews builds the ActView, then
 * the map, then the page's own buttons. One onClick serves every listener: it handles the toast
 * and home ids first and then always hands the view to mapClick for the map controls. EventBus
 * events arriving on the main thread switch the map type. The map view's create, resume, pause and
 * destroy calls are forwarded from the fragment's lifecycle.
 */
package com.garvonor.wheretogo.ui.huodong;

import com.garvonor.wheretogo.event.EventCode;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.map.OnLocatonListener;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class ActivityFragment extends BaseMVPFragment {
    private TextureMapView mMapView;
    private MapControl mapLocationControl;
    private AMap aMap;
    private ActMapTools mapTools;


    public static ActivityFragment newInstance(Bundle args) {
        ActivityFragment fragment = new ActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    public void initViews() {
        // The ActView is not stored; it stays reachable through the click listeners it registers
        // on the content view's children.
        new ActView(activity, contView, new OnTravelListenerImpl<>());
        // initMap must run before any click or event reaches mapLocationControl, because that
        // field is only set there.
        initMap();

        findView(R.id.tab_newly_publish).setOnClickListener(this);
        findView(R.id.tv_pic_list).setOnClickListener(this);
        findView(R.id.iv_map).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    /**
     * Runs on the main thread because it changes the map directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        switch (event.getCode()) {
            // 地图类型切换
            case EventCode.C:
                // The event's Integer data is passed on unchanged as the map type to select.
                mapLocationControl.setSelectMapType(event.getData());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click falls through to mapClick after this switch, so map-control ids such as
        // iv_addMap are handled there, and ids matched by neither switch do nothing.
        switch (v.getId()) {
            case R.id.tv_pic_list:
            case R.id.tab_newly_publish:
            case R.id.iv_map:
                ToastUtils.showShort(activity, "敬请期待…");
                break;
            case R.id.tv_home:
                ((MainActivity) activity).goHome();
                break;
        }
        mapClick(v);

    }

    /**
     * 初始化地图
     */
    private void initMap() {
        findView(R.id.tv_home).setOnClickListener(this);
        findView(R.id.iv_setting).setOnClickListener(this);
        findView(R.id.iv_location).setOnClickListener(this);
        findView(R.id.iv_addMap).setOnClickListener(this);
        findView(R.id.iv_subtractMap).setOnClickListener(this);

        mMapView = (TextureMapView) findView(R.id.mMap);
        // The map view's onCreate must come before getMap and before the lifecycle calls forwarded
        // below.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        mapLocationControl = new MapControl(activity);
        // Only onCameraChange has a body; location results passed to onListener are ignored.
        mapLocationControl.init(aMap, 9, new OnLocatonListener() {
            @Override
            public void onListener(MapLocationBean mapLocationBean) {
            }

            @Override
            public void onCameraChange(CameraPosition position) {
                // On each camera change, the maximum zoom is set back to 25 whenever it differs
                // from 25.
                if (aMap.getMaxZoomLevel() != 25.0F)
                    aMap.setMaxZoomLevel(25.0F);
            }
        });
        // ActMapTools is given the same map and content view as the rest of the page.
        mapTools = new ActMapTools(activity, contView, aMap, new OnSelectListenerImpl<Object>() {
        });
    }

    private void mapClick(View v) {
        switch (v.getId()) {
            case R.id.iv_addMap:
                mapLocationControl.mapPlus();
                break;
            case R.id.iv_subtractMap:
                mapLocationControl.mapSubtract();
                break;
            case R.id.iv_location:
                // A latitude of exactly 0 is read as "no fix yet", so the toast shows instead of
                // moving the camera.
                if (AliMapLocation.getLatitude() != 0) {
                    mapLocationControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
                } else {
                    ToastUtils.showLong(activity, "正在获取定位...");
                }
                break;
            case R.id.iv_setting:
                // mapLocationControl is passed along so that the type picked in the chooser is
                // applied to this map.
                MapUtlis.getSelectMap(activity, mapLocationControl);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each map view lifecycle call follows the fragment's own super call.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

}
