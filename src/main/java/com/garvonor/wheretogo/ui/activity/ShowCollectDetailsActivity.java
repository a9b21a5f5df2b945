/*
 * Shows on a Huawei map where a picture was taken and, if one is linked, its recorded track, and
 * offers navigation to those points in an external map app. The map fragment is loaded
 * asynchronously; mapReady styles the map and only then calls initDate, so markers are added only
 * after aMap is set. initDate reads either a saved location or a nearby-image record from
 * GlobalValue, depending on localDate. It draws the camera marker, then either asks the presenter
 * for the track (the reply comes to getTraceDetailApp) or frames the camera at once. drawIcon,
 * getTraceDetailApp and toMap share builder and builderHasPoint, so the final camera view covers
 * every drawn point.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class ShowCollectDetailsActivity extends BaseMVPActivity {


    private HuaweiMap aMap;
    private LatLngBounds.Builder builder;
    /**
     * Set to true only by drawIcon and reset by initBuilder. The track loop adds points without
     * setting it, but the start and end markers drawn after the loop do set it.
     */
    private boolean builderHasPoint;
    private MapControl mapControl;

    private NearbyImageBean nearbyImageBean;
    private String trackId;
    private String desc;
    private SaveLocationBean saveLocationBean;
    private TextView tv_trace;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("图片机位导航");
        //设置上传信息
        ((TextView) findViewById(R.id.tv_name)).setText(GlobalValue.getInstance().name);
        // Shows the uploader's name from GlobalValue and loads the avatar from a fixed prefix plus
        // picPath, with a corner radius of 5.
        GlideUtils.loadImageRound(activity, "http://cdn.example/imageUploadPath3" + GlobalValue.getInstance().picPath, (ImageView) findViewById(R.id.iv_icon), 5);

        findViewById(R.id.tv_navigation).setOnClickListener(this);
        tv_trace = (TextView) findViewById(R.id.tv_trace);
        tv_trace.setOnClickListener(this);
        findViewById(R.id.tv_msg).setOnClickListener(this);

        // The rest of the setup waits for the map; initMap's callback leads to mapReady and then
        // to initDate.
        initMap();
    }

    /**
     * Gives a fresh bounds builder and clears the flag. initDate calls this first, so points from
     * an earlier load never affect framing.
     */
    public void initBuilder() {
        builder = new LatLngBounds.Builder();
        builderHasPoint = false;
    }

    /**
     * Frames every point added to builder with a 70dp padding; with no included point the camera
     * is left where it is, as build() needs at least one.
     */
    private void toMap() {
        if (!builderHasPoint) return;
        aMap.animateCamera(CameraUpdateFactory
                .newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 70)));
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_seat_navigation;
    }

    private void initDate() {
        initBuilder();
        // localDate picks the data source. The saved location keeps its lat and lon in a form
        // passed through ToolUtils.encrypt, while the nearby-image record holds plain doubles.
        if (GlobalValue.getInstance().localDate) {
            saveLocationBean = GlobalValue.getInstance().saveLocationBean;
            trackId = saveLocationBean.getTraceId();
            desc = saveLocationBean.getLocationExplain();
            // A result of 0 counts as no location, so no camera marker is drawn. The track lookup
            // still runs.
            if (ToolUtils.encrypt(saveLocationBean.getLat()) != 0) {
                //设置图片机位
                drawIcon(ToolUtils.encrypt(saveLocationBean.getLat()),
                        ToolUtils.encrypt(saveLocationBean.getLon()), R.mipmap.yg_paishe);
            }
            getTrackId();
        } else {
            nearbyImageBean = GlobalValue.getInstance().saveNearbyImageBean;
            trackId = nearbyImageBean.getTraceId();
            desc = nearbyImageBean.getPicStory();
            //设置图片机位
            if (nearbyImageBean.getLatitude() != 0) {
                // The picture's spot gets the camera icon. Its position also goes into the bounds
                // and becomes the marker tag.
                drawIcon(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude(),
                        R.mipmap.yg_paishe);
            }
            getTrackId();

        }
    }

    private void getTrackId() {
        // A non-empty track id shows the trace button and requests the track details. An empty id
        // hides the button and frames only what is already drawn.
        if (!TextUtils.isEmpty(trackId)) {
            tv_trace.setVisibility(View.VISIBLE);
            showLoading(true);
            mPresenter.getTraceDetailAppNoPsw(trackId);
        } else {
            tv_trace.setVisibility(View.GONE);
            toMap();
        }
    }

    /**
     * Kept for navigationDialog's start and end options. It is null until a successful reply
     * arrives.
     */
    private List<TrackBean> traceList;

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> bean) {
        showLoading(false);
        if (bean.isSuccess()) {
            TrackingDetailsNewBean data = bean.getData();
            // Each track point goes into both the polyline and the bounds builder, so the later
            // framing covers the whole track.
            traceList = data.getTraceList();
            if (ToolUtils.isList(traceList)) {
                List<LatLng> listPoints = new ArrayList<>();
                for (TrackBean trackBean : traceList) {
                    LatLng point = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
                    listPoints.add(point);
                    builder.include(point);//添加线路
                }
                aMap.addPolyline(new PolylineOptions().addAll(listPoints)
                        .width(GlobalValue.trackWidth)
                        .color(ToolUtils.showColor(activity, R.color.map_track)));
                //设置起点和终点
                LatLng start = listPoints.get(0);
                // The first point gets the start icon and the last point the end icon. A one-point
                // track puts both icons on the same spot.
                drawIcon(start.latitude, start.longitude, R.mipmap.yg_shi);
                LatLng end = listPoints.get(listPoints.size() - 1);
                drawIcon(end.latitude, end.longitude, R.mipmap.yg_zhong);

            }
        }
        // Framing runs even on failure so the camera marker is still shown; if nothing was
        // included, toMap leaves the camera as it is.
        toMap();
    }

    /**
     * Every marker stores its own LatLng as the tag. The marker click listener in mapReady reads
     * this tag back to start navigation.
     */
    private void drawIcon(double latitude, double longitude, int mipmap) {
        //标记方案地图相机机位点
        LatLng cameraLocation = new LatLng(latitude, longitude);
        builder.include(cameraLocation);
        builderHasPoint = true;
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(cameraLocation);
        markerOption.icon(BitmapDescriptorFactory.fromResource(mipmap));
        aMap.addMarker(markerOption).setTag(cameraLocation);
    }

    private void startNavigation(double latitude, double longitude) {
        // The chooser items come from ToolUtils.getPaiList. Ids "1", "4" and "2" each open a
        // different external map app at the given point, and any other id does nothing.
        PopUtils.newIntence().showSetDialog(activity, ToolUtils.getPaiList(),
                new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType entity) {
                        switch (entity.getId()) {
                            case "1":
                                ToolUtils.goToBaiDuMap(activity, "",
                                        latitude, longitude);
                                break;
                            case "4":
                                ToolUtils.goToTencentMap(activity, latitude, longitude);
                                break;
                            case "2":
                                // Of the three launchers, only this one also receives the uploader
                                // name from GlobalValue.
                                ToolUtils.openGaoDeNavi(activity, latitude, longitude,
                                        GlobalValue.getInstance().name);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_msg:
                //导航说明
                if (TextUtils.isEmpty(desc)) {
                    ToastUtils.showLong(activity, "抱歉！图片摄影师未提供导航说明…");
                    return;
                }
                PopUtils.newIntence().showMessageDialogs(activity, "导航说明", desc, null);
                break;
            case R.id.tv_navigation:
                navigationDialog();
                break;
            case R.id.tv_trace:
                if (TextUtils.isEmpty(trackId)) {
                    ToastUtils.showLong(activity, "当前图片没有轨迹");
                    return;
                }
                // Without a connection a notice dialog is shown and the track viewer is not
                // opened.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", new OnSelectListenerImpl());
                    return;
                }
                Intent intent = new Intent(activity, GuiJiLookActivity.class);
                intent.putExtra(ContantParmer.ID, trackId);
                // The track viewer gets the track id and type 4.
                intent.putExtra(ContantParmer.TYPE, 4);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void registerMyReceiver(String[] myAction) {
        // Always registers "map_location", whatever array the caller passes in.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    /**
     * Events with code EventCode.C carry a map type, which is passed to MapControl on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        switch (event.getCode()) {
            case EventCode.C:
                mapControl.setSelectMapType(event.getData());
                break;
        }
    }

    private void initMap() {
        mapControl = new MapControl(activity);
        SupportMapFragment mSupportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map fragment is only created when none exists; getMapAsync is called on the new or
        // the present one.
        if (mSupportMapFragment == null) {
            mSupportMapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.map, mSupportMapFragment).commit();
        }
        mSupportMapFragment.getMapAsync(map -> mapReady(map));
    }

    private void mapReady(HuaweiMap map) {
        aMap = map;
        //地图类型
        mapControl.moveChina(aMap);
        mapControl.setMapStyle(aMap);
        // Limits zoom to 14, so framing a lone camera marker does not zoom in past that level.
        aMap.setMaxZoomPreference(14);
        // Reads back the LatLng that drawIcon stored as the tag. Returning true marks the click as
        // handled, and the navigation chooser opens instead.
        aMap.setOnMarkerClickListener(marker -> {
            LatLng locationTemp = (LatLng) marker.getTag();
            startNavigation(locationTemp.latitude, locationTemp.longitude);
            return true;
        });
        initDate();
    }

    /**
     * Builds a dialog with three options: navigate to the camera spot (tv_one), to the track start
     * (tv_thr) or to the track end (tv_for). With no track the last two are hidden, the dialog is
     * never shown, and the camera-spot chooser opens straight away.
     */
    public void navigationDialog() {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_navigation, null);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_one).setOnClickListener(v -> {
            if (nearbyImageBean != null) {
                startNavigation(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude());
            }
            if (saveLocationBean != null) {
                startNavigation(ToolUtils.encrypt(saveLocationBean.getLat()),
                        ToolUtils.encrypt(saveLocationBean.getLon()));
            }
            dialog.dismiss();
        });
        // The start and end options are hidden when traceList is null or empty, so their click
        // handlers can only run when there is a first and a last point.
        if (!ToolUtils.isList(traceList)) {
            view.findViewById(R.id.tv_thr).setVisibility(View.GONE);
            view.findViewById(R.id.tv_for).setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_thr).setOnClickListener(v -> {
            startNavigation(traceList.get(0).getLatitude(), traceList.get(0).getLongitude());
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_for).setOnClickListener(v -> {
            startNavigation(traceList.get(traceList.size() - 1).getLatitude(),
                    traceList.get(traceList.size() - 1).getLongitude());
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.CENTER);
        // If both track options are hidden, the only option left is the camera spot, so its
        // chooser opens directly.
        if (view.findViewById(R.id.tv_thr).getVisibility() == View.GONE
                && view.findViewById(R.id.tv_for).getVisibility() == View.GONE) {
            if (nearbyImageBean != null) {
                startNavigation(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude());
            }
            if (saveLocationBean != null) {
                startNavigation(ToolUtils.encrypt(saveLocationBean.getLat()),
                        ToolUtils.encrypt(saveLocationBean.getLon()));
            }
        } else {
            dialog.show();
        }
    }
}
