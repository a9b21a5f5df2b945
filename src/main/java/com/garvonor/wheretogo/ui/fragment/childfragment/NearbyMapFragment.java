/*
 * Shows nearby photo spots as markers on an AMap map, keeping only those within a user-adjustable
 * radius and, optionally, only those that offer navigation. initViews wires the map and controls,
 * loads radius limits from the stored login data through setMi, and requests the spot list when a
 * session exists. The presenter answers through getListNearShootLoc, which stores the list and
 * calls setData to redraw the markers. The radius buttons and the filter radio group change state
 * and call setData again. Broadcasts supply the device location and reload settings after login,
 * an EventBus event switches the map type, and the lifecycle callbacks are forwarded to the map
 * view.
 */
package com.garvonor.wheretogo.ui.fragment.childfragment;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LoginBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.ui.activity.NearbyDetailsActivity;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class NearbyMapFragment extends BaseMVPFragment implements AMap
        .OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener, RadioGroup.OnCheckedChangeListener {


    private LinearLayout ll_subtract, ll_add;    //减少   增加
    private TextureMapView mMapView;
    private AMap aMap;
    private MapControl mapControl;
    private MapLocationBean locationBean;
    private LoginBean loginBean;
    private TextView tv_number;
    /**
     * Radius settings in whole kilometres: defaultNumber is the current radius,
     * changeDefaultNumber the step, and the other two the bounds. All stay 0 until setMi finds
     * stored login data.
     */
    private int defaultNumber, minDefaultNumber, changeDefaultNumber, maxDefaultNumber;
    private RadioGroup radioGroup_map;
    /**
     * Last list received from the presenter; setData filters it again on every redraw without a
     * new request.
     */
    private List<NearbyImageBean> list = new ArrayList<>();
    /**
     * Markers created by addData, kept so setData can take them off the map; the list itself is
     * emptied only when a new response arrives.
     */
    List<Marker> markerList = new ArrayList<>();    //地图上的点
    private LatLngBounds.Builder builder;
    private boolean isShownavigation;

    public static NearbyMapFragment newInstance(Bundle bundle) {
        NearbyMapFragment fragment = new NearbyMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby_map;
    }

    /**
     * The map view gets onCreate before getMap is used, and tv_number is looked up before setMi
     * writes the radius into it.
     */
    @Override
    public void initViews() {
        mMapView = (TextureMapView) findView(R.id.map);
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 4);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
        ll_subtract = (LinearLayout) findView(R.id.ll_subtract);
        ll_add = (LinearLayout) findView(R.id.ll_add);
        tv_number = (TextView) findView(R.id.tv_number);
        findView(R.id.tv_refresh).setVisibility(View.GONE);
        radioGroup_map = (RadioGroup) findView(R.id.radioGroup_map);
        radioGroup_map.setOnCheckedChangeListener(this);
        setMi();
        ll_subtract.setOnClickListener(this);
        ll_add.setOnClickListener(this);
        findView(R.id.iv_location).setOnClickListener(this);
        findView(R.id.iv_goState).setOnClickListener(this);
        findView(R.id.iv_jia).setOnClickListener(this);
        findView(R.id.iv_jian).setOnClickListener(this);
        aMap.setOnMarkerClickListener(this);
        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
        // Spots are only requested when a session id exists; otherwise the map stays empty until
        // some other path calls initData.
        if (!TextUtils.isEmpty(Constant.getSessionId())) {
            initData();
        }
    }

    /**
     * The minimum is read from the same field as the starting radius, so the subtract button can
     * never go below the initial value. Without stored data the fields and the label are left
     * unchanged.
     */
    private void setMi() {
        String string = StorageUtil.getSetting(activity, ContantParmer.LOGIN_DATA);
        if (!TextUtils.isEmpty(string)) {
            loginBean = new Gson().fromJson(string, LoginBean.class);
            defaultNumber = ToolUtils.getIntValue(loginBean.getSearchingImplicitDistance());
            minDefaultNumber = ToolUtils.getIntValue(loginBean.getSearchingImplicitDistance());
            maxDefaultNumber = ToolUtils.getIntValue(loginBean.getSearchingMaxDistance());
            changeDefaultNumber = ToolUtils.getIntValue(loginBean.getSearchingDistance());
            tv_number.setText(defaultNumber + "km");
        }
    }

    @Override
    public void initData() {
        mPresenter.getListNearShootLoc(AliMapLocation.getLongitude(), AliMapLocation.getLatitude());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_subtract:
                // Example with radius 5, step 5, min 5 and max 20: subtract gives 0, which is
                // below 5, so the toast is shown. Add gives 10, which is within 20, so the radius
                // becomes 10 and the markers are redrawn.
                if (defaultNumber - changeDefaultNumber >= minDefaultNumber) {
                    defaultNumber = defaultNumber - changeDefaultNumber;
                    tv_number.setText(defaultNumber + "km");
                    setData();
                } else {
                    ToastUtils.showLong(activity, "已经是系统设置的最近距离");
                }
                break;
            case R.id.ll_add:
                if (defaultNumber + changeDefaultNumber <= maxDefaultNumber) {
                    defaultNumber = defaultNumber + changeDefaultNumber;
                    tv_number.setText(defaultNumber + "km");
                    setData();
                } else {
                    ToastUtils.showLong(activity, "已经是系统设置的最远距离，不能再远");
                }
                break;
            // Recenters on the location last received by broadcast, not on the AliMapLocation
            // values used for the distance filter.
            case R.id.iv_location:
                if (locationBean != null) {
                    mapControl.setLocation(locationBean.getLat(), locationBean.getLon());
                } else {
                    ToastUtils.showLong(activity, "正在获取定位...");
                }
                break;
            case R.id.iv_goState:
                MapUtlis.getSelectMap(activity, mapControl);
                break;
            case R.id.iv_jia:
                mapControl.mapPlus();
                break;
            case R.id.iv_jian:
                mapControl.mapSubtract();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.radio_all:
                isShownavigation = false;
                setData();
                break;
            case R.id.radio_navigation:
                isShownavigation = true;
                setData();
                break;
        }
    }

    @Override
    public void getListNearShootLoc(BaseModel<List<NearbyImageBean>> data) {
        super.getListNearShootLoc(data);
        // A fresh list replaces the old one and the marker list is reset before the redraw.
        if (data.isSuccess()) {
            list = data.getData();
            markerList.clear();
            setData();
        } else {
            ToastUtils.showLong(activity, data.getMessage());
        }
    }

    /**
     * Removes every tracked marker from the map and rebuilds the bounds. Each spot then goes
     * through addStartMark, which adds a marker and extends the bounds only for spots that pass
     * the filter.
     */
    private void setData() {
        for (int i = 0; i < markerList.size(); i++) {
            markerList.get(i).remove();
        }
        builder = new LatLngBounds.Builder();
        // Size is taken before adding because removed markers remain in the list. The camera test
        // below compares against this count.
        int markerCountBefore = markerList.size();
        for (int j = 0; j < list.size(); j++) {
            addStartMark(list.get(j));
        }
        // If no point passed the filter, the camera is left where it is.
        // The padding is converted from dp to pixels for the current screen.
        if (markerList.size() > markerCountBefore) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
        }
    }

    /**
     * 添加定位点
     */
    public void addStartMark(NearbyImageBean data) {
        // calculateLineDistance gives metres; dividing by 1000 and casting truncates. For example,
        // 2,900 m becomes 2 km, so the spot is shown when the radius is 2.
        int distanceKm = (int) (AMapUtils.calculateLineDistance(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude
                ()), new LatLng(data.getLatitude(), data.getLongitude())) / 1000.0);
        if (distanceKm <= defaultNumber) {
            if (isShownavigation) {
                // Here "0" marks a spot without navigation, so only other values pass when the
                // navigation filter is on.
                if (!data.getExistNavigation().equals("0")) {
                    addData(data);
                }
            } else {
                addData(data);
            }
        }
    }

    private void addData(NearbyImageBean data) {
        MarkerOptions option_start = new MarkerOptions();
        option_start.anchor(0.5f, 1f);
        LatLng startLatLng = new LatLng(data.getLatitude(), data.getLongitude());
        option_start.position(startLatLng);
        // Only points that get a marker go into the bounds, which keeps the camera fit limited to
        // visible spots.
        builder.include(startLatLng);
        BitmapDescriptor bd_start = BitmapDescriptorFactory.fromResource(R.mipmap.paizhaodian);
        option_start.icon(bd_start);
        Marker marker = aMap.addMarker(option_start);
        // The spot is attached to the marker so getInfoWindow can read its name, navigation flag
        // and id.
        marker.setObject(data);
        markerList.add(marker);
    }

    /**
     * TextureMapView needs each of these lifecycle calls forwarded to keep its rendering and state
     * in step with the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void registerMyReceiver(String[] params) {
        // The passed actions are ignored and this fixed set is registered instead.
        super.registerMyReceiver(new String[]{"map_location", "LOGIN", "OUT_LOGIN"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            String action = ToolUtils.getString(intent.getAction());
            // The location bundle is read under ContantParmer.DATA and is used only by the
            // recenter button.
            if (action.equals("map_location")) {
                Bundle bundle = intent.getBundleExtra("extra_bundle");
                if (bundle != null) {
                    locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                }
            } else if (action.equals("LOGIN")) {
                setMi();
            }
        }
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        View infoWindow = LayoutInflater.from(activity).inflate(R.layout.map_marke, null);
        TextView tv_name = infoWindow.findViewById(R.id.tv_name);
        final TextView tv_navigation = infoWindow.findViewById(R.id.tv_navigation);
        final NearbyImageBean data = (NearbyImageBean) marker.getObject();
        tv_name.setText(data.getName());
        if (data.getExistNavigation().equals("0")) {
            tv_navigation.setText("无导航");
        } else {
            tv_navigation.setText("导航");
        }
        tv_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text decides the action: only spots showing "导航" open
                // NearbyDetailsActivity with the spot id, and "无导航" taps do nothing.
                if (tv_navigation.getText().toString().equals("导航")) {
                    startActivity(new Intent(activity, NearbyDetailsActivity.class).putExtra(ContantParmer.ID,
                            data.getId()));
                }
            }
        });
        return infoWindow;
    }

    /**
     * Returns null because getInfoWindow supplies the whole window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Remembers the marker and re-arms the guard used by onMapClick. Returning false lets the map
     * run its default marker handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        oldMarker = marker;
        infoWindowShown = false;
        return false;
    }

    /**
     * State shared between onMarkerClick and onMapClick to decide when a map tap should hide the
     * open info window.
     */
    private Marker oldMarker;
    private boolean infoWindowShown = false;

    @Override
    public void onMapClick(LatLng latLng) {
        // 点击标记后的第一次地图点击不隐藏信息窗口
        if (oldMarker != null && !infoWindowShown) {
            // The first map tap after a marker click only clears the guard. Later taps hide that
            // marker's window.
            infoWindowShown = true;
            return;
        }
        if (oldMarker != null) {
            oldMarker.hideInfoWindow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        // Events with code C carry a map type, which is passed to MapControl unchanged. Other
        // codes are ignored here.
        if (event.getCode() == EventCode.C) {
            mapControl.setSelectMapType(event.getData());
        }
    }
}
