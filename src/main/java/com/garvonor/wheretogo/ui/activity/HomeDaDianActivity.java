/*
 * Footprint marking screen: shows a Huawei map, takes location fixes from "map_location"
 * broadcasts and saves the current point through DaDianMapTools or straight into the local
 * database. Panning the map replaces the fix with the map centre and stops later fixes from moving
 * it until the user asks to locate again. After a direct save, pending type 1 records are uploaded
 * one by one: uploadLoc picks the next record, uploadingNavigation sends it, saveCoordinate stores
 * the server id and sends its pictures, and uploadMemoryImgOne counts the replies. Each finished
 * record calls uploadLoc again until none remain.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.ImageUploadBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.model.LatLng;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 足迹打点类
 *
 */
@BaseActivity.BindEventBus
public class HomeDaDianActivity extends BaseMVPActivity {

    // 地图实例
    private HuaweiMap aMap;
    private TextView tv_lonLat, tv_altitude;
    private MapControl mapControl;
    //记忆标记数据处理类
    private DaDianMapTools mapTools;
    private SaveLocationBean saveLocationBean;
    /**
     * Every accepted fix is appended while the user has not panned; the whole path goes to
     * mapTools.saveLoc.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    private List<LocalMedia> picturesList;
    /**
     * trackPicNum counts pictures sent for the current record and trackPicIndex counts replies;
     * the record is done when they match.
     */
    private int trackPicNum, trackPicIndex;
    /**
     * Latest accepted fix, or the panned map centre; stays null until a fix passes the accuracy
     * check.
     */
    private MapLocationBean locationBean;
    /**
     * Ensures only the first accepted fix triggers the delayed zoom to level 15.
     */
    private boolean isFirst = true;
    /**
     * True after the user pans; blocks fixes from overwriting locationBean.
     */
    private boolean isMoveLoc = false;

    public static void startActivity(Activity activity) {
        // Opens the screen only with location permission; otherwise it asks for permission and
        // does not start.
        if (SysUtil.isLoc(activity)) {
            activity.startActivity(new Intent(activity, HomeDaDianActivity.class));
        } else {
            SysUtil.locPermission(activity, null);
        }
    }

    @Override
    protected void initView() {
        AliMapLocation.getSingleton().startLocationTime(15);
        findTopBar();
        setTopTitle("足迹");
        tv_lonLat = findViewById(R.id.tv_lonlat);
        tv_altitude = findViewById(R.id.tv_altitude);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_save2).setOnClickListener(this);
        initMap();

        showLocationProgress(true, "定位中...");
        // After 4000 ms hides the progress; if no fix arrived yet, a toast is shown and the screen
        // closes 1700 ms later, unless it is already closing.
        new Handler().postDelayed(() -> {
            if (activity.isFinishing()) {
                return;
            }
            showLocationProgress(false, "定位中...");
            if (locationBean == null) {
                ToastUtils.show("难以定位或定位误差大，\n待移至空旷位置GPS信号良好再尝试…");
                new Handler().postDelayed(() -> {
                    finish();
                }, 1700);
            }
        }, 4000);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_location:
            case R.id.tv_refreshs:
                // Locating again clears the pan flag, so incoming fixes drive the position once
                // more.
                isMoveLoc = false;
                AliMapLocation.getSingleton().startLocationTime(ContantParmer.locationTime);
                break;
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_save2:
                save2();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * 点击上传保存
     */
    private void save2() {
        // Direct save needs a fix; it writes a type 1 record and then tries to upload.
        if (locationBean == null) {
            com.garvonor.wheretogo.utils.ToastUtils.showToast("获取位置信息失败！");
            return;
        }
        SaveLocationBean saveLocationBean = new SaveLocationBean();
        saveLocationBean.setLon(locationBean.getLon());
        saveLocationBean.setLat(locationBean.getLat());
        saveLocationBean.setAltitude(locationBean.getAltitude());
        saveLocationBean.setLocationType(MapUtlis.locationType(locationBean.getLocationType()));
        String time = TimeUtil.getTime("yyyy-MM-dd HH:mm:ss");
        saveLocationBean.setCreateTime(time);
        saveLocationBean.setSaveTime(time);
        // The name is the address, or the current time to the minute when the address is empty.
        saveLocationBean.setLocationName(TextUtils.isEmpty(ToolUtils.getString(locationBean.getAddress())) ?
                ToolUtils.getString(TimeUtil.getTime("yyyy-MM-dd HH:mm")) : ToolUtils.getString(locationBean.getAddress()));
        saveLocationBean.setLocationExplain("");
        // Type 1 is the kind that uploadLoc queries for pending uploads.
        saveLocationBean.setType(1);
        saveLocationBean.setPicturesList(new ArrayList<>());
        DaoUtlis.insertFile(saveLocationBean);
        com.garvonor.wheretogo.utils.ToastUtils.showLong(activity, "保存成功");
        // After 1000 ms, upload when there is network and a non-empty session id; otherwise just
        // close.
        new Handler().postDelayed(() -> {
            //保存完即自动连网上传
            if (NetworkUtils.is5G(activity) && !TextUtils.isEmpty(ContantParmer.getSessionId())) {
                uploadLoc();
            } else {
                finish();
            }
        }, 1000);
    }


    /**
     * Stores the fix and updates the labels; an altitude of exactly 0 shows as "--".
     */
    public void setLocData(MapLocationBean d) {
        locationBean = d;
        tv_lonLat.setText("坐标:" + MapUtlis.getLocation(d.getLon(), d.getLat()));
        if (locationBean.getAltitude() == 0) {
            tv_altitude.setText("海拔:--");
        } else {
            tv_altitude.setText("海拔:" + locationBean.getAltitude() + "m");
        }
    }

    private void initMap() {
        mapControl = new MapControl(activity);
        mMapView = findViewById(R.id.map);
        Bundle mapViewBundle = null;
        // Restores the map view's state from the saved instance bundle when one exists.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        mMapView.onCreate(mapViewBundle);
        // mapTools and the location buttons are set up only in mapReady, once the map is
        // available.
        mMapView.getMapAsync(this::mapReady);
    }

    private void mapReady(HuaweiMap huaweiMap) {
        aMap = huaweiMap;
        mapTools = new DaDianMapTools(activity, aMap, new OnSelectListenerImpl<>());
        findViewById(R.id.iv_location).setOnClickListener(this);
        findViewById(R.id.tv_refreshs).setOnClickListener(this);

        // Once a fix exists, panning the camera replaces the saved coordinates with the map centre
        // and sets isMoveLoc, so later GPS fixes stop overwriting the position. A camera move onto
        // the fix itself is this screen following it, not a pan.
        aMap.setOnCameraChangeListener(cameraPosition -> {
            if (locationBean == null || (cameraPosition.target.latitude == locationBean.getLat()
                    && cameraPosition.target.longitude == locationBean.getLon())) {
                return;
            }
            isMoveLoc = true;
            locationBean.setLat(cameraPosition.target.latitude);
            locationBean.setLon(cameraPosition.target.longitude);
            setLocData(locationBean);
        });
    }

    /**
     * 点击保存
     */
    private void save() {
        // mapTools.saveLoc gets both the collected path and the current point.
        if (limit()) {
            if (locationBean == null) {
                PopUtils.newIntence().showNormalDialog(activity, true,
                        "无GPS信号或信号弱，未能获得定位坐标。待可获取GPS信号后再打点坐标…", new OnSelectListenerImpl());
                return;
            }
            mapTools.saveLoc(latLngs, locationBean);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored; request 1002 with data closes the screen.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1002:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        int code = event.getCode();
        // Code C switches the map type to the event's value; LOADING closes the screen.
        if (code == EventCode.C) {
            mapControl.setSelectMapType(event.getData());
        }
        if (code == EventCode.LOADING) {
            finish();
        }
    }

    // 动态注册的广播接收器。  Dynamic broadcast receiver
    @Override
    protected void registerMyReceiver(String[] agr) {
        // The argument is ignored; this screen always listens for "map_location".
        super.registerMyReceiver(new String[]{"map_location"});
    }

    // 接收广播。 Receive broadcasts.
    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        // Progress is hidden as soon as any bundle arrives, even if the fix is then dropped.
        if (intent != null && ToolUtils.getString(intent.getAction()).equals("map_location")) {
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                showLocationProgress(false, "定位中...");
                MapLocationBean d = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                if (d != null) {
                    // A fix whose accuracy value exceeds GlobalValue.accuracy is discarded and
                    // leaves state untouched.
                    if ((float) d.getAccuracy() > GlobalValue.accuracy) {
                        return;
                    }
                    // The path, labels, camera and saved position follow each fix only while the
                    // user has not panned.
                    if (!isMoveLoc) {
                        locationBean = d;
                        latLngs.add(new LatLng(locationBean.getLat(), locationBean.getLon()));
                        setLocData(locationBean);
                        mapControl.setLocation(aMap, d.getLat(), d.getLon());
                    }
                    if (isFirst) {
                        isFirst = false;
                        // The first accepted fix zooms the camera to level 15 after 500 ms, using
                        // locationBean as it stands then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mapControl.setLocation(aMap, locationBean.getLat(), locationBean.getLon(), 15);
                            }
                        }, 500);
                    }
                }
            }
        }
    }


    /**
     * 保存并上传足迹
     */
    private void uploadLoc() {
        // Records are uploaded one at a time. Each callback stores a status and calls this again,
        // and the loop ends when no record of type 1 remains to be uploaded. A record that failed
        // in this run stays pending (status 3) but is skipped, so it is not sent again.
        List<SaveLocationBean> lists = DaoUtlis.queryNoUploaded(1);
        // Removes from the end so removals do not shift indices still to be visited.
        for (int i = lists.size() - 1; i >= 0; i--) {
            if (failedIds.contains(lists.get(i).getId())) lists.remove(i);
        }
        if (ToolUtils.isList(lists)) {
            // The flag marks an upload in progress; the progress dialog stays shown across the
            // chain.
            GlobalValue.getInstance().isUploadFile = true;
            showLocationProgress(true, "加载中…");
            saveLocationBean = lists.get(0);
            uploadingNavigation();
        } else {
            // With nothing left, listeners are told to refresh and the screen closes.
            EventBusUtils.sendEvent(new Event<>(EventCode.FOOTPRINT_CHAPTER_UPDATE_CHILD, 1));
            finish();
        }
    }

    /**
     * Ids that failed during this screen's lifetime; used to skip them in later passes.
     */
    private final Set<Long> failedIds = new HashSet<>();

    /**
     * 上传足迹
     */
    private void uploadingNavigation() {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", saveLocationBean.getLon());//经度
        map.put("latitude", saveLocationBean.getLat());//纬度
        map.put("collectionDate", saveLocationBean.getCreateTime());//收藏日期	128
        map.put("coordinateName", saveLocationBean.getLocationName());//坐标名称	128
        map.put("coordinateDesc", saveLocationBean.getLocationExplain());//坐标解释	128
        map.put("altitude", saveLocationBean.getAltitude());//海拔
        map.put("collectionMode", saveLocationBean.getLocationType());//收藏方式(1:自动定位 2:手动打点	128
        // The reply comes back through saveCoordinate.
        mPresenter.saveCoordinate(map);
    }

    @Override
    public void saveCoordinate(BaseModel<IDBean> iDBeanBaseModel) {
        if (iDBeanBaseModel.isSuccess()) {
            // The server id is kept so the picture uploads can reference it.
            saveLocationBean.setServiceId(iDBeanBaseModel.getData().getId());
            //足迹上传照片
            picturesList = saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)) {
                trackPicIndex = 0;
                trackPicNum = 0;
                // All pictures are sent at once; with 3 pictures trackPicNum ends at 3 and replies
                // are counted in uploadMemoryImgOne.
                for (LocalMedia localMedia : picturesList) {
                    trackPicNum++;
                    uploadNavigationPic(localMedia);
                }
            } else {
                //2上传成功,3上传失败
                saveLocationBean.setUploadStatus(2);
                // The status is written back through insertFile before moving to the next record.
                DaoUtlis.insertFile(saveLocationBean);
                uploadLoc();
            }
        } else {
            //2上传成功,3上传失败
            saveLocationBean.setUploadStatus(3);
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);
            //标记失败，继续上传下一个
            uploadLoc();
        }
    }

    /**
     * 上传足迹照片
     */
    private void uploadNavigationPic(LocalMedia l) {
        Map<String, Object> map = new HashMap<>();
        // fieldStr links the picture to the server record; picStatus carries the local path so the
        // reply can be matched to its picture.
        map.put("fieldStr", saveLocationBean.getServiceId());
        map.put("imgFileOne", BitmapUtils.imageToBase64(l.getPath()));
        map.put("picStatus", l.getPath());
        mPresenter.uploadMemoryImgOne(map);
    }

    @Override
    public void uploadMemoryImgOne(BaseModel<ImageUploadBean> imageUploadBeanBaseModel) {
        // Every reply counts, successful or not, so the record is marked 2 once all replies are
        // in, even if some pictures failed.
        trackPicIndex += 1;
        if (imageUploadBeanBaseModel.isSuccess()) {
            ImageUploadBean picResultBean = imageUploadBeanBaseModel.getData();
            for (int i = 0; i < picturesList.size(); i++) {
                // The reply is matched to its picture by path, and that picture gets the server
                // picId.
                if (picturesList.get(i).getPath().equals(picResultBean.getPicStatus())) {
                    picturesList.get(i).setPicId(picResultBean.getPicId());
                }
            }
        }
        //全部照片上传完成后更新记录并继续上传下一个
        if (trackPicIndex == trackPicNum) {
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);
            uploadLoc();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_da_dian;
    }

    @Override
    protected void getData() {

    }
}
