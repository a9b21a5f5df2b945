/*
 * Shows one or two locations as markers on a Huawei map and lets the user pass a chosen point on
 * to an external navigation app. The launching intent carries an integer type (default 1) and a
 * serializable payload. The map-ready callback in initView reads both, stores the payload in the
 * matching bean field and draws markers through the service* helpers, each of which also recentres
 * the map through MapControl. The navigation button later calls clickRights, which reads those
 * same bean fields to work out the coordinates to hand off. Map clicks and marker clicks share
 * oldMarker and infoWindowShown to decide when an open info window is hidden, and the activity
 * lifecycle callbacks are forwarded to the MapView.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.gen.bean.MyGroupListBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.InfoWinHWAdapter;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大点查看
 */
@BaseActivity.BindEventBus
public class DaDianLookActivity extends BaseMVPActivity implements HuaweiMap.OnMapClickListener, HuaweiMap.OnMarkerClickListener {
    /**
     * Stays null until the asynchronous getMapAsync callback runs; every marker helper draws onto
     * it, so none of them can be called before the map is ready.
     */
    private HuaweiMap aMap;
    /**
     * Created in the same map-ready callback as aMap, so it is also null until then; handleEvent
     * calls into it as well.
     */
    private MapControl mapControl;
    /**
     * Last marker the user tapped, set in onMarkerClick and read in onMapClick to hide its info
     * window.
     */
    private Marker oldMarker;

    private LatLngBean latLngBean;
    private SaveLocationBean saveLocationBean;
    private NavigationBean navigationBean;
    /**
     * Launch mode read from the intent; it chooses which bean field gets filled in initView and is
     * read again in clickRights to pick the navigation coordinates.
     */
    private int type;
    private LinearLayout ll_hint;
    private NearbyImageBean nearbyImageBean;
    /**
     * desc is set only for type 2 and is shown by the hint dialog; name is set for types 1, 2, 3
     * and 7 and is passed only to the Gaode navigation call.
     */
    private String desc, name;
    /**
     * Latest location taken from the map_location broadcast in onReceiverData.
     */
    private MapLocationBean locationBean;
    private GroupListBean groupListBean;
    private MyGroupListBean myGroupListBean;
    private TextView tv_title;
    private LinearLayout lin_top;

    //只弹一个布局
    private boolean infoWindowShown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_da_dian_look;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("导航去");
        ll_hint = findViewById(R.id.ll_hint);
        tv_title = findViewById(R.id.tv_title);
        lin_top = findViewById(R.id.lin_top);
        // The MapView gets onCreate with any restored bundle before getMapAsync is called, and
        // later receives the lifecycle calls forwarded below.
        mMapView = (MapView) findViewById(R.id.map);
        Bundle mapViewBundle = null;
        // On a first launch there is no saved state, so mapViewBundle stays null and the map
        // starts fresh.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        mMapView.onCreate(mapViewBundle);
        // All intent handling runs inside this callback because every branch needs aMap and
        // mapControl, which exist only once the map is ready.
        mMapView.getMapAsync(map -> {
            aMap = map;
            mapControl = new MapControl(activity);
            // The camera starts over China at zoom 13; each marker helper below then recentres on
            // its own point, so the last marker drawn decides the final view.
            mapControl.moveChina(aMap);
            mapControl.setMapStyle(aMap);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
            aMap.setOnMapClickListener(this);
            aMap.setOnMarkerClickListener(this);
            // The adapter is installed before any marker is added, so every marker added below
            // uses it for its info window.
            InfoWinHWAdapter adapter = new InfoWinHWAdapter(activity, 2);
            aMap.setInfoWindowAdapter(adapter);
            // A missing extra falls back to type 1, the saved-location case.
            type = getIntent().getIntExtra(ContantParmer.TYPE, 1);
            if (type == 1) {
                saveLocationBean = (SaveLocationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
                if (saveLocationBean != null) {
                    name = saveLocationBean.getLocationName();
                    // Type 1 uses the saved latitude and longitude as they are, with no
                    // ToolUtils.encrypt step, and centres the map on them.
                    mapControl.setLocation(aMap, saveLocationBean.getLat(), saveLocationBean.getLon());

                    // This first marker carries no tag; a second marker at the same spot is added
                    // below only when the location has pictures.
                    MarkerOptions no = new MarkerOptions();
                    no.anchor(0.5f, 1f); //设置锚点
                    no.position(new LatLng(saveLocationBean.getLat(), saveLocationBean.getLon()));
                    no.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweidaohang));
                    aMap.addMarker(no);

                    // Only the first picture is used. With upload status 4 its path is given the
                    // fixed remote prefix before it becomes the tag; any other status keeps the
                    // path as stored. The LocalMedia object from the list is changed in place.
                    List<LocalMedia> picturesList = saveLocationBean.getPicturesList();
                    if (ToolUtils.isList(picturesList)) {
                        LocalMedia localMedia = picturesList.get(0);
                        if (saveLocationBean.getUploadStatus() == 4) {
                            localMedia.setPath("http://cdn.photos.example/imageUploadPath3" + localMedia.getPath());
                        }
                        MarkerOptions marke = new MarkerOptions();
                        marke.anchor(0.5f, 1f); //设置锚点
                        marke.position(new LatLng(saveLocationBean.getLat(), saveLocationBean.getLon()));
                        marke.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweidaohang));
                        aMap.addMarker(marke).setTag(localMedia);
                    }

                }
            } else if (type == 2) {
                // Type 2 may draw two markers: the park point and then the shooting point, both
                // passed through ToolUtils.encrypt. A longitude of exactly 0.0 skips that marker.
                // When both are drawn, the map ends centred on the shooting point because it is
                // drawn last.
                navigationBean = (NavigationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
                if (navigationBean != null) {
                    name = navigationBean.getShootLocName();
                    if (navigationBean.getParkLongitude() != 0.0) {
                        serviceParNavigation(ToolUtils.encrypt(navigationBean.getParkLatitude()), ToolUtils.encrypt(navigationBean.getParkLongitude()), navigationBean.getPicPath());
                    }
                    if (navigationBean.getShootingLocLongitude() != 0.0) {
                        serviceShootingNavigation(ToolUtils.encrypt(navigationBean.getShootingLocLatitude()), ToolUtils.encrypt(navigationBean.getShootingLocLongitude()), navigationBean.getPicPath());
                    }

                    // A non-empty description makes the hint row visible; tapping it opens a
                    // dialog showing desc through onClick.
                    desc = ToolUtils.getString(navigationBean.getShootingLocNavDesc());
                    if (!TextUtils.isEmpty(desc)) {
                        ll_hint.setVisibility(View.VISIBLE);
                    }
                }
            } else if (type == 3) {
                // For type 3, url stays empty unless the upload status is 4 or 5. With an empty
                // url the helpers still tag the marker, using the fixed prefix alone as the path.
                saveLocationBean = (SaveLocationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
                name = saveLocationBean.getLocationName();
                String url = "";
                List<LocalMedia> picturesList = saveLocationBean.getPicturesList();
                if (ToolUtils.isList(picturesList)) {
                    LocalMedia localMedia = picturesList.get(0);
                    if (saveLocationBean.getUploadStatus() == 4 || saveLocationBean.getUploadStatus() == 5) {
                        url = localMedia.getPath();
                    }
                }
                // Same park-then-shooting order as type 2, but the longitudes go through
                // ToolUtils.getDoubleValue before the 0.0 check.
                if (ToolUtils.getDoubleValue(saveLocationBean.getParkLongitude()) != 0.0) {
                    serviceParNavigation(ToolUtils.encrypt(saveLocationBean.getParkLatitude()), ToolUtils.encrypt(saveLocationBean.getParkLongitude()), url);
                }
                if (ToolUtils.getDoubleValue(saveLocationBean.getShootingLocLongitude()) != 0.0) {
                    serviceShootingNavigation(ToolUtils.encrypt(saveLocationBean.getShootingLocLatitude()), ToolUtils.encrypt(saveLocationBean.getShootingLocLongitude()), url);
                }
            } else if (type == 4) {
                // Notes and pictures flagged picNoDecode use their coordinates as stored; all
                // others go through ToolUtils.encrypt. clickRights repeats this same rule, so the
                // navigation target matches the marker.
                nearbyImageBean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
                if (nearbyImageBean != null) {
                    if (nearbyImageBean.isNote() || nearbyImageBean.isPicNoDecode()) {
                        serviceNavigation(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude(), nearbyImageBean.getPicPath());
                    } else {
                        serviceNavigation(ToolUtils.encrypt(nearbyImageBean.getLatitude()),
                                ToolUtils.encrypt(nearbyImageBean.getLongitude()), nearbyImageBean.getPicPath());
                    }
                }
            } else if (type == 5) {
                // Types 5 and 6 show the top bar with the member's name and then a red title that
                // adds the collection time formatted as month-day hour:minute.
                lin_top.setVisibility(View.VISIBLE);
                myGroupListBean = (MyGroupListBean) getIntent().getSerializableExtra(ContantParmer.DATA);
                String userName = myGroupListBean.getUserName();
                tv_title.setText(userName);
                if (myGroupListBean != null) {
                    serviceNavigation(myGroupListBean.getLatitude(), myGroupListBean.getLongitude(), "");
                    String title = "【注意导航点的采集时间：" + TimeUtil.getTime(myGroupListBean.getUploadTime(), "MM-dd HH:mm】");
                    tv_title.setTextColor(getResources().getColor(R.color.read));
                    // The paint size is set directly in pixels from 16dp. On devices whose
                    // manufacturer is PTAC or HUAWEI, setTextSize(10) then replaces it with 10sp.
                    tv_title.getPaint().setTextSize(ScreenUtil.dip2px(activity, 16));
                    tv_title.setText(userName + title);
                    if (Build.MANUFACTURER.equalsIgnoreCase("PTAC") || Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                        tv_title.setTextSize(10);
                    }
                }
            } else if (type == 6) {
                // Same display as type 5, but built from a GroupListBean. Here the closing bracket
                // is added after the formatted time instead of inside the format pattern.
                lin_top.setVisibility(View.VISIBLE);
                groupListBean = (GroupListBean) getIntent().getSerializableExtra(ContantParmer.DATA);
                String userName = ToolUtils.getString(groupListBean.getUserName());
                tv_title.setText(userName);
                if (groupListBean != null) {
                    serviceNavigation(groupListBean.getLatitude(), groupListBean.getLongitude(), "");
                    String title = "【注意导航点的采集时间：" + TimeUtil.getTime(groupListBean.getUploadTime(), "MM-dd HH:mm") + "】";
                    tv_title.setTextColor(getResources().getColor(R.color.read));
                    tv_title.getPaint().setTextSize(ScreenUtil.dip2px(activity, 16));
                    tv_title.setText(userName + title);
                    if (Build.MANUFACTURER.equalsIgnoreCase("PTAC") || Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                        tv_title.setTextSize(10);
                    }
                }

            } else if (type == 7) {
                // Type 7 draws a plain marker with no tag and keeps the name for Gaode navigation.
                latLngBean = (LatLngBean) getIntent().getSerializableExtra(ContantParmer.DATA);
                if (latLngBean != null) {
                    name = latLngBean.getName();
                    serviceNavigation(latLngBean.getLat(), latLngBean.getLon());
                }
            } else if (type == 8) {
                // Type 8 uses serviceNavigation2, whose marker icon is a bitmap made from a layout
                // instead of a drawable resource.
                latLngBean = (LatLngBean) getIntent().getSerializableExtra(ContantParmer.DATA);
                if (latLngBean != null) {
                    serviceNavigation2(latLngBean.getLat(), latLngBean.getLon());
                }
            } else if (type == 9) {
                // Type 9 handles coordinates exactly like type 4. It also shows a story panel when
                // the picture has a non-empty story, and tapping the story opens it in a dialog.
                nearbyImageBean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
                if (nearbyImageBean != null) {
                    if (nearbyImageBean.isNote() || nearbyImageBean.isPicNoDecode()) {
                        serviceNavigation(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude(), nearbyImageBean.getPicPath());
                    } else {
                        serviceNavigation(ToolUtils.encrypt(nearbyImageBean.getLatitude()),
                                ToolUtils.encrypt(nearbyImageBean.getLongitude()), nearbyImageBean.getPicPath());
                    }
                    if (!TextUtils.isEmpty(nearbyImageBean.getPicStory())) {
                        findViewById(R.id.lin_picStory).setVisibility(View.VISIBLE);
                        TextView tv_picStory = findViewById(R.id.tv_picStory);
                        tv_picStory.setText(nearbyImageBean.getPicStory());
                        tv_picStory.setOnClickListener(v -> {
                            PopUtils.newIntence().showPicStoryDialog(activity, nearbyImageBean.getPicStory());
                        });
                    }
                }

            }
        });


        // Location updates start here, outside the map callback, so they begin whether or not the
        // map is ready yet.
        AliMapLocation.getSingleton().startLocationTime(10);
        // Both views send their taps to this activity's onClick.
        findViewById(R.id.ll_hint).setOnClickListener(this);
        findViewById(R.id.tv_navigation).setOnClickListener(this);
    }


    /**
     * Draws the park marker, recentres on it and tags it with a LocalMedia whose path is the fixed
     * remote prefix followed by url; for example, url "a.jpg" gives the prefix plus "a.jpg".
     */
    private void serviceParNavigation(double latitude, double longitude, String url) {
        mapControl.setLocation(aMap, latitude, longitude);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(latitude, longitude));//设置图标的经纬度
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.tingche));//设置图标
        Marker marker = aMap.addMarker(markerOption);
        LocalMedia mediaBean = new LocalMedia();
        mediaBean.setPath("http://cdn.photos.example/imageUploadPath3" + url);
        marker.setTag(mediaBean);
    }

    /**
     * Identical to serviceParNavigation except for the icon, so both points of types 2 and 3 carry
     * picture tags built the same way.
     */
    private void serviceShootingNavigation(double latitude, double longitude, String url) {
        mapControl.setLocation(aMap, latitude, longitude);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(latitude, longitude));//设置图标的经纬度
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweidaohang));//设置图标
        Marker marker = aMap.addMarker(markerOption);
        LocalMedia mediaBean = new LocalMedia();
        mediaBean.setPath("http://cdn.photos.example/imageUploadPath3" + url);
        marker.setTag(mediaBean);
    }

    /**
     * General marker with a picture tag, used by types 4, 5, 6 and 9; types 5 and 6 pass an empty
     * pic, so their path is the prefix alone.
     */
    private void serviceNavigation(double lat, double lon, String pic) {
        mapControl.setLocation(aMap, lat, lon);
        MarkerOptions no = new MarkerOptions();
        no.position(new LatLng(lat, lon));
        no.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweidaohang));
        Marker marker = aMap.addMarker(no);
        LocalMedia mediaBean = new LocalMedia();
        mediaBean.setPath("http://cdn.photos.example/imageUploadPath3" + pic);
        marker.setTag(mediaBean);
    }

    /**
     * Marker with no tag, used only by type 7.
     */
    private void serviceNavigation(double lat, double lon) {
        mapControl.setLocation(aMap, lat, lon);
        MarkerOptions no = new MarkerOptions();
        no.position(new LatLng(lat, lon));
        no.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweidaohang));
        aMap.addMarker(no);
    }

    /**
     * The footprint layout is inflated with no parent and turned into a bitmap for the icon,
     * anchored at its bottom centre on the point.
     */
    private void serviceNavigation2(double lat, double lon) {
        mapControl.setLocation(aMap, lat, lon);

        View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprint, null);
        MarkerOptions marke = new MarkerOptions();
        marke.anchor(0.5f, 1f); //设置锚点
        marke.position(new LatLng(lat, lon));
        marke.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view)));
        aMap.addMarker(marke);

    }

    /**
     * 前往地图
     */
    private void clickRights() {
        // lat and lon start at 0.0, and each matching block below overwrites them in order, so a
        // later block wins. For a NavigationBean, serviceId "02" picks the shooting point and "03"
        // the park point; any other id leaves both at 0.0.
        OnSelectListenerImpl imlp = new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType t) {
                String typeId = ToolUtils.getString(t.getId());
                double lat = 0.0, lon = 0.0;
                if (navigationBean != null) {
                    String typeId1 = navigationBean.getServiceId();
                    if (typeId1.equals("02")) {
                        lat = ToolUtils.encrypt(navigationBean.getShootingLocLatitude());
                        lon = ToolUtils.encrypt(navigationBean.getShootingLocLongitude());
                    } else if (typeId1.equals("03")) {
                        lat = ToolUtils.encrypt(navigationBean.getParkLatitude());
                        lon = ToolUtils.encrypt(navigationBean.getParkLongitude());
                    }

                }
                // Type 1 passes the saved coordinates without ToolUtils.encrypt, matching how its
                // marker was drawn.
                if (type == 1 && saveLocationBean != null) {
                    lat = saveLocationBean.getLat();
                    lon = saveLocationBean.getLon();
                }
                // Type 3 chooses by the location's picId, with the same "02" shooting and "03"
                // park rule used for serviceId above.
                if (type == 3 && saveLocationBean != null) {
                    String picId = saveLocationBean.getPicId();
                    if (picId.equals("02")) {
                        lat = ToolUtils.encrypt(saveLocationBean.getShootingLocLatitude());
                        lon = ToolUtils.encrypt(saveLocationBean.getShootingLocLongitude());
                    } else if (picId.equals("03")) {
                        lat = ToolUtils.encrypt(saveLocationBean.getParkLatitude());
                        lon = ToolUtils.encrypt(saveLocationBean.getParkLongitude());
                    }

                }
                // nearbyImageBean is set only for types 4 and 9. This check runs without a type
                // test, so whenever it is set it decides the coordinates.
                if (nearbyImageBean != null) {
                    if (nearbyImageBean.isNote() || nearbyImageBean.isPicNoDecode()) {
                        lat = nearbyImageBean.getLatitude();
                        lon = nearbyImageBean.getLongitude();
                    } else {
                        lat = ToolUtils.encrypt(nearbyImageBean.getLatitude());
                        lon = ToolUtils.encrypt(nearbyImageBean.getLongitude());
                    }
                }

                // Types 5 to 7 pass their stored coordinates unchanged, as their markers did.
                if (type == 5) {
                    lat = myGroupListBean.getLatitude();
                    lon = myGroupListBean.getLongitude();
                }
                if (type == 6) {
                    lat = groupListBean.getLatitude();
                    lon = groupListBean.getLongitude();
                }
                if (type == 7) {
                    lat = latLngBean.getLat();
                    lon = latLngBean.getLon();
                }
                // The selected option id picks the app: "1" Baidu, "2" Gaode (the only one given
                // the place name), "4" Tencent. Any other id launches nothing.
                switch (typeId) {
                    case "1":
                        ToolUtils.goToBaiDuMap(activity, "", lat, lon);
                        break;
                    case "2":
                        ToolUtils.openGaoDeNavi(activity, lat, lon, name);
                        break;
                    case "4":
                        ToolUtils.goToTencentMap(activity, lat, lon);
                        break;
                }
            }
        };
        // The option list comes from ToolUtils.getPaiList, and onConfig runs with the entry the
        // user confirms.
        PopUtils.newIntence().showSetDialog(activity, ToolUtils.getPaiList(), imlp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_hint:
                // The empty listener means the dialog's result triggers nothing; it only displays
                // desc.
                PopUtils.newIntence().showNormalDialogs(activity, true, desc, new OnSelectListenerImpl());
                break;
            case R.id.tv_navigation:
                clickRights();
                break;
        }
    }


    /**
     * Each lifecycle callback is passed on to the MapView after the superclass call, which the map
     * view needs in order to manage its own resources.
     */
    @Override
    protected void onDestroy() {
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

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mMapView.onSaveInstanceState(bundle);
    }


    /**
     * Left empty because all loading happens in initView from the intent extras.
     */
    @Override
    protected void getData() {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // After a marker tap, the first map click only sets the flag, so the info window that the
        // tap opened stays visible; the next map click hides it. Trace: marker tap sets the flag
        // to false, the first map click sets it to true, the second map click calls
        // hideInfoWindow.
        if (oldMarker != null && !infoWindowShown) {  //oldMarker != null：infowindow存在，!infoWindowShown：执行自定义逻辑
            infoWindowShown = true;
        } else {
            if (oldMarker != null) {
                oldMarker.hideInfoWindow();  //关闭infowindow
            }
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        oldMarker = marker;
        infoWindowShown = false; //点击其他marker,默认未显示infowindow
        // Returning false lets the map keep its default marker-tap behaviour, including showing
        // the info window.
        return false;
    }


    @Override
    protected void registerMyReceiver(String[] arr) {
        // The passed array is ignored; this activity always registers for the map_location action
        // only.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            String action = ToolUtils.getString(intent.getAction());
            // The location arrives inside a bundle stored under "extra_bundle"; a missing bundle
            // leaves locationBean unchanged.
            if (action.equals("map_location")) {
                Bundle bundle = intent.getBundleExtra("extra_bundle");
                if (bundle != null) {
                    locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                }
            }
        }
    }

    /**
     * Runs on the main thread. For an event with code C, the event's data is passed to
     * mapControl.setSelectMapType; this relies on mapControl having been created in the map-ready
     * callback.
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
