/*
 * Displays a merged track on a Huawei map and lets the user confirm or cancel before it is saved.
 * The points come from the track bean held in GlobalValue, not from the intent. The map fragment's
 * async callback styles the map and then draws the line, so drawLine runs only once aMap is set.
 * The type from the intent (default 1) is passed on to GuiJiSaveMergeActivity on confirm, and this
 * screen closes on confirm and on cancel.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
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
public class TrackMergeActivity extends BaseMVPActivity {


    private HuaweiMap aMap;
    private MapControl mapControl;
    private int type;

    /**
     * Starts this screen with the type that is later passed on to the save screen.
     */
    public static void startActivity(Activity activity, int type) {
        activity.startActivity(new Intent(activity, TrackMergeActivity.class).putExtra(ContantParmer.TYPE, type));
    }


    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("串接轨迹");
        // Read here so the confirm listener has the type. getDataMine reads it again with the same
        // default of 1.
        type = getIntent().getIntExtra(ContantParmer.TYPE, 1);
        initMap();
        findViewById(R.id.tv_config).setOnClickListener(v -> {
            // Finishes after opening the save screen, so going back from there does not return
            // here.
            startActivity(new Intent(activity, GuiJiSaveMergeActivity.class).putExtra(ContantParmer.TYPE, type));
            finish();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
    }

    @Override
    protected void getData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_merge;
    }

    private void getDataMine() {
        Intent intent = getIntent();
        type = intent.getIntExtra(ContantParmer.TYPE, 1);
        // The caller must fill GlobalValue's saved track bean before this screen opens.
        List<TrackBean> trackList = GlobalValue.getInstance().getSaveTrackBean().getTrackPoints();
        drawLine(trackList);
    }

    /**
     * 画线
     */
    private void drawLine(List<TrackBean> mapList) {
        // Builds the polyline points and the bounds in one pass. mapList must hold at least one
        // point, because build() and get(0) are both used on it.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<LatLng> listPoints = new ArrayList<>();
        for (int i = 0; i < mapList.size(); i++) {
            LatLng point = new LatLng(mapList.get(i).getLatitude(), mapList.get(i).getLongitude());
            listPoints.add(point);
            builder.include(point);//添加轨迹
        }
        // Drawn as a geodesic line with zIndex 1, so it sits above overlays with a lower z.
        aMap.addPolyline(new PolylineOptions()
                .addAll(listPoints)
                .width(GlobalValue.hwTrackWidth)
                .geodesic(true)
                .color(ToolUtils.showColor(activity, R.color.map_track)).zIndex(1.0F));
        // Frames the whole track with a padding of ContantParmer.LINE_BACK_GAUGE dp, converted to
        // pixels.
        aMap.animateCamera(CameraUpdateFactory
                .newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
        //添加起点和终点
        MarkerOptions startMarkerOptions = new MarkerOptions();
        startMarkerOptions.position(listPoints.get(0));
        // The icon resources are decoded to bitmaps. The first point gets the start icon and the
        // last point the end icon.
        startMarkerOptions.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi)));
        aMap.addMarker(startMarkerOptions);
        MarkerOptions endMarkerOptions = new MarkerOptions();
        endMarkerOptions.position(listPoints.get(listPoints.size() - 1));
        endMarkerOptions.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong)));
        aMap.addMarker(endMarkerOptions);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        switch (event.getCode()) {
            // EventCode.C events carry a map type, which is passed to MapControl on the main
            // thread.
            case EventCode.C:
                mapControl.setSelectMapType(event.getData());
                break;
        }
    }

    private void initMap() {
        mapControl = new MapControl(activity);
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // A map fragment is created only if the layout has none; getMapAsync is then called on
        // whichever fragment exists.
        if (supportMapFragment == null) {
            supportMapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.map, supportMapFragment)
                    .commit();
        }
        supportMapFragment.getMapAsync(map -> mapReady(map));
    }

    private void mapReady(HuaweiMap huaweiMap) {
        aMap = huaweiMap;
        //地图类型
        mapControl.moveChina(aMap);
        mapControl.setMapStyle(aMap);
        // The line is drawn only here, after aMap has been set and styled.
        getDataMine();
    }
}
