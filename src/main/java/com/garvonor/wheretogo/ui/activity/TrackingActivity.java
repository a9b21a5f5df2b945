/*
 * Draws a finished track on a Huawei map, with the source picked by the integer type extra. Cases
 * 1, 2, 4 and 5 read a point list from a serialized bean, case 3 queries stored group points by
 * group id and start time, and case 6 reads a serialized list of group points; case 5 also places
 * photo markers. The map arrives asynchronously, so all drawing happens in readyMap. The MapView
 * gets the activity's lifecycle calls, a broadcast keeps the latest location, an event changes the
 * map type, and marker and map clicks together decide when an info window closes.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ImageBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NoteServiceBean;
import com.garvonor.wheretogo.bean.NoteTrackListBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.gen.bean.GroupPersonnelTrackBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.InfoWinPicHuaWeiAdapter;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hms.maps.CameraUpdate;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PolylineOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class TrackingActivity extends BaseMVPActivity implements HuaweiMap.OnMapClickListener,
        HuaweiMap.OnMarkerClickListener {
    /**
     * onMarkerClick opens a note, casting the marker's tag to NoteServiceBean, only for a marker
     * whose id is listed here.
     */
    private final List<String> noteMakerIdList = new ArrayList<>();
    private HuaweiMap mAMap;
    private Intent intent;
    /**
     * Selects the data source in readyMap. Values outside 1 to 6, including the default 0, draw
     * nothing, and 5 also changes how drawTrackOnMapLook converts coordinates.
     */
    private int type;
    private MapControl mapControl;
    /**
     * The last clicked marker, whose info window onMapClick may hide; it stays null until a marker
     * is clicked.
     */
    private Marker oldMarker;
    /**
     * False right after a marker click; the first map click sets it, and the next one hides the
     * window.
     */
    private boolean infoWindowShown = false;
    /**
     * The latest location taken from the map_location broadcast in onReceiverData.
     */
    private MapLocationBean locationBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tracking;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("轨迹循迹");
        // The MapView needs onCreate with its saved sub-bundle, which is null on a fresh start,
        // before the map can be requested.
        mMapView = (MapView) findViewById(R.id.map);
        Bundle bundle = null;
        if (savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        mMapView.onCreate(bundle);
        // Drawing waits for readyMap because every overlay call needs the HuaweiMap instance.
        mMapView.getMapAsync(this::readyMap);

        intent = getIntent();
        type = intent.getIntExtra(ContantParmer.TYPE, 0);

        findViewById(R.id.iv_location).setOnClickListener(this);
        findViewById(R.id.iv_hint).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
    }

    private void readyMap(HuaweiMap map) {
        mAMap = map;
        mapControl = new MapControl(activity);
        mapControl.moveChina(mAMap);
        mapControl.setMapStyle(mAMap);

        InfoWinPicHuaWeiAdapter infoWinPicHuaWeiAdapter = new InfoWinPicHuaWeiAdapter(activity);
        mAMap.setInfoWindowAdapter(infoWinPicHuaWeiAdapter);
        mAMap.setOnMapClickListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setMyLocationEnabled(true);
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);

        switch (type) {
            //本地巡航表
            case 1:
                // The caller must send the bean that matches the type, since the next line reads
                // from it without a null check.
                SaveLocationBean saveLocationBean = (SaveLocationBean) intent.getSerializableExtra(ContantParmer.DATA);
                List<TrackBean> trackList = saveLocationBean.getTrackPoints();
                drawTrackOnMapLook(trackList);
                break;
            //网络循迹Detail图
            case 2:
                TrackingDetailsBean trackingDetailsBean = (TrackingDetailsBean) intent.getSerializableExtra(ContantParmer.DATA);
                List<TrackBean> traceList = trackingDetailsBean.getTraceList();
                drawTrackOnMapLook(traceList);
                break;
            //群组历史轨迹
            case 3:
                String groupId = intent.getStringExtra(ContantParmer.ID);
                // A missing time arrives as -1 and is still passed to the query.
                long time = intent.getLongExtra(ContantParmer.TIME, -1L);
                setGroupTrack(groupId, time);
                break;
            //我的足迹线路 新
            case 4:
                TrackingDetailsNewBean trackingDetailsBean1 = (TrackingDetailsNewBean) intent.getSerializableExtra(ContantParmer.DATA);
                List<TrackBean> traceList1 = trackingDetailsBean1.getTraceList();
                drawTrackOnMapLook(traceList1);
                break;
            //笔记页面点进详情后的展示数据
            case 5:
                NoteTrackListBean noteTrackListBean = (NoteTrackListBean) intent.getSerializableExtra(ContantParmer.DATA);
                List<TrackBean> trackLists = noteTrackListBean.getTraceList();
                drawTrackOnMapLook(trackLists);
                List<ImageBean> imgList = noteTrackListBean.getImageAll();
                drawImage(imgList);
                break;
            //分享轨迹的查看
            case 6:
                // The extra is cast unchecked to a list of GroupListBean.
                List<GroupListBean> leaderNetBeans = (List<GroupListBean>) intent.getSerializableExtra(ContantParmer.DATA);
                drawTrackGroupLook(leaderNetBeans);
                break;
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_location:
                // Centres on the last position held by AliMapLocation, not on locationBean.
                mapControl.setLocation(mAMap, AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
                break;
            case R.id.iv_hint:
                PopUtils.newIntence().showNormalDialog(activity, true,
                        "若需要记录循迹的轨迹，请在\n三只眼app首页开启轨迹记录即可。", null);
                break;
            case R.id.tv_finish:
                finish();
                break;
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void registerMyReceiver(String[] split) {
        // The passed actions are ignored; only map_location is registered.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent data) {
        super.onReceiverData(data);
        // A null intent is ignored. Otherwise locationBean changes only for the map_location
        // action with a bundle under extra_bundle.
        if (data == null) return;
        String action = ToolUtils.getString(data.getAction());
        if (action.equals("map_location")) {
            Bundle bundle = data.getBundleExtra("extra_bundle");
            if (bundle != null) {
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
            }
        }
    }

    /**
     * Needs at least two points: a null or empty list, or a single point, returns without drawing.
     * One pass builds the vertex list and the bounds. A geodesic polyline, a start marker on the
     * first point and an end marker on the last are then added, and the camera fits the bounds
     * with a padding converted from dp. For example, with three points the line has three
     * vertices, the start marker sits on index 0 and the end marker on index 2.
     */
    public void drawTrackOnMapLook(List<TrackBean> listLines) {
        if (!ToolUtils.isList(listLines)) return;
        if (listLines.size() == 1) return;
        LatLngBounds.Builder builders = new LatLngBounds.Builder();
        List<LatLng> latLngList = new ArrayList<>();
        for (int i = 0; i < listLines.size(); i++) {
            TrackBean trackBean = listLines.get(i);
            LatLng latLng;
            // For note details, each latitude and longitude goes through ToolUtils.encrypt before
            // plotting; every other type uses the stored values as they are.
            if (type == 5) {
                latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
            } else {
                latLng = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
            }
            latLngList.add(latLng);
            builders.include(latLng);
        }
        PolylineOptions line = new PolylineOptions()
                .addAll(latLngList)
                .width(GlobalValue.hwTrackWidth)
                .geodesic(true)
                .color(ToolUtils.showColor(activity, R.color.map_track_look))
                .zIndex(1.0F);
        mAMap.addPolyline(line);
        MarkerOptions mOverlaysStart = new MarkerOptions();
        mOverlaysStart.position(latLngList.get(0));
        mOverlaysStart.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qi)));
        mAMap.addMarker(mOverlaysStart);

        MarkerOptions mOverlaysEnd = new MarkerOptions();
        mOverlaysEnd.position(latLngList.get(latLngList.size() - 1));
        mOverlaysEnd.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.zhong)));

        mAMap.addMarker(mOverlaysEnd);
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngBounds(builders.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE));
        mAMap.animateCamera(mCameraUpdate);
    }

    /**
     * Unlike the two list drawers, this method draws a single stored point, with both markers
     * placed on it. An empty result draws nothing. The line is not geodesic, and both markers are
     * anchored at the bottom centre of their icons.
     */
    public void setGroupTrack(String groupId, long startTime) {
        LatLngBounds.Builder builds = new LatLngBounds.Builder();
        List<GroupPersonnelTrackBean> saveLocationBeanList = DaoUtlis.queryGroupIdNew(groupId, startTime);
        if (ToolUtils.isList(saveLocationBeanList)) {
            List<LatLng> latLngList = new ArrayList<>();
            for (int i = 0; i < saveLocationBeanList.size(); i++) {
                GroupPersonnelTrackBean trackBean = saveLocationBeanList.get(i);
                LatLng latLng = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
                latLngList.add(latLng);
                builds.include(latLng);
            }
            MarkerOptions mAnchorStart = new MarkerOptions();
            mAnchorStart.anchor(0.5F, 1.0F);
            mAnchorStart.position(latLngList.get(0));
            mAnchorStart.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qi)));
            mAMap.addMarker(mAnchorStart);
            MarkerOptions mAnchorEnd = new MarkerOptions();
            mAnchorEnd.anchor(0.5F, 1.0F);
            mAnchorEnd.position(latLngList.get(latLngList.size() - 1));
            mAnchorEnd.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.zhong)));
            mAMap.addMarker(mAnchorEnd);
            PolylineOptions mPolylineOptions = new PolylineOptions()
                    .addAll(latLngList)
                    .width(GlobalValue.hwTrackWidth)
                    .zIndex(1.0F)
                    .color(ToolUtils.showColor(activity, R.color.map_track_look));
            mAMap.addPolyline(mPolylineOptions);
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngBounds(builds.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE));
            mAMap.animateCamera(mCameraUpdate);
        }
    }

    /**
     * Takes the same steps as drawTrackOnMapLook for GroupListBean points, but without the
     * coordinate conversion. Both markers are anchored at the icon's bottom centre, so the pin tip
     * sits on the point.
     */
    public void drawTrackGroupLook(List<GroupListBean> listLines) {
        if (!ToolUtils.isList(listLines)) return;
        if (listLines.size() == 1) return;
        LatLngBounds.Builder builders = new LatLngBounds.Builder();
        List<LatLng> latLngList = new ArrayList<>();
        for (int i = 0; i < listLines.size(); i++) {
            GroupListBean trackBean = listLines.get(i);
            LatLng latLng = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
            latLngList.add(latLng);
            builders.include(latLng);
        }
        PolylineOptions line = new PolylineOptions()
                .addAll(latLngList)
                .width(GlobalValue.hwTrackWidth)
                .geodesic(true)
                .color(ToolUtils.showColor(activity, R.color.map_track_look))
                .zIndex(1.0F);
        mAMap.addPolyline(line);
        MarkerOptions mOverlaysStart = new MarkerOptions();
        mOverlaysStart.anchor(0.5F, 1.0F);
        mOverlaysStart.position(latLngList.get(0));
        mOverlaysStart.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qi)));
        mAMap.addMarker(mOverlaysStart);

        MarkerOptions mOverlaysEnd = new MarkerOptions();
        mOverlaysEnd.anchor(0.5F, 1.0F);
        mOverlaysEnd.position(latLngList.get(latLngList.size() - 1));
        mOverlaysEnd.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.zhong)));

        mAMap.addMarker(mOverlaysEnd);
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngBounds(builders.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE));
        mAMap.animateCamera(mCameraUpdate);
    }

    /**
     * Places one photo marker per image at its stored position and tags it with a LocalMedia whose
     * path is the fixed prefix followed by the picture id. A null or empty list adds nothing.
     */
    private void drawImage(List<ImageBean> imageList) {
        if (ToolUtils.isList(imageList)) {
            for (int i = 0; i < imageList.size(); i++) {
                ImageBean imageBean = imageList.get(i);
                MarkerOptions mNoteOptions = new MarkerOptions();
                mNoteOptions.anchor(0.5F, 1.0F);
                mNoteOptions.position(new LatLng(imageBean.getLatitude(), imageBean.getLongitude()));
                mNoteOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.paizhaodian));
                Marker marker = mAMap.addMarker(mNoteOptions);
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath("http://cdn.app.example/imageUploadPath1" + imageBean.getPicId());
                // These markers are never added to noteMakerIdList, so onMarkerClick treats them
                // as plain markers and the path travels only in the tag.
                marker.setTag(localMedia);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        switch (event.getCode()) {
            case EventCode.C:
                // This local variable shadows the field, so the field that chose the drawing
                // source is unchanged; the event's integer goes to setSelectMapType.
                Integer type = event.getData();
                mapControl.setSelectMapType(type);
                break;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The first map click after a marker click only sets infoWindowShown and returns, leaving
        // the window open; the next click reaches hideInfoWindow. For example, tapping a marker
        // sets the flag false, a map tap sets it true, and a second map tap hides the window. If
        // no marker has been clicked yet, nothing happens.
        if (!(oldMarker == null || infoWindowShown)) {
            infoWindowShown = true;
            return;
        }
        if (oldMarker != null) {
            oldMarker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean isNoteMaker = false;
        // Every id is compared, with no early exit. A match makes the tag be read as a
        // NoteServiceBean and shown through showNote.
        for (int i = 0; i < noteMakerIdList.size(); i++) {
            if (noteMakerIdList.get(i).equals(marker.getId())) {
                isNoteMaker = true;
            }
        }
        if (isNoteMaker) {
            Object obj = marker.getTag();
            NoteServiceBean noteServiceBean = (NoteServiceBean) obj;
            showNote(noteServiceBean);
        }
        this.oldMarker = marker;
        infoWindowShown = false;
        // Returning false keeps the map's default marker handling, which opens the info window and
        // moves the camera to the marker.
        return false;
    }

    /**
     * Each lifecycle call from here down is forwarded to the MapView, so the map resumes, pauses,
     * saves state and releases resources together with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
