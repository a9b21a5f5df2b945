/*
 * Shows the user's pictures both as a list and as markers on a Huawei map, and lets the user add
 * new ones by camera or album or share the current set. The work starts in getData, which asks the
 * presenter for labels and point counts. The picCountSum callback then triggers refreshData, and
 * the picture-list request it sends is answered through getPicInfoList or nearPicNavigation.
 * EatPlayView2 owns the filters (distance, location id, tab, time, picture type, label), which
 * getListPic reads into request parameters. The fields locationBean and mapLatLng are shared
 * between callbacks. Broadcasts, EventBus events and activity results feed back into refreshes or
 * uploads.
 */
package com.garvonor.wheretogo.uinew.home;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.HomePictureActivity;
import com.garvonor.wheretogo.ui.activity.HomePictureMoreActivity;
import com.garvonor.wheretogo.ui.activity.MineActivity;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.image.HomeBigPicIdActivity;
import com.garvonor.wheretogo.ui.image.PicDialogActivity;
import com.garvonor.wheretogo.ui.image.PicDialogMoreActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareDetailsActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GpsUtil;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.LatLng;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class EatPlayActivity extends BaseMVPActivity {

    /**
     * Built in initView before initMap, so every map and presenter callback can read filters and
     * pictures from it.
     */
    private EatPlayView2 view;
    /**
     * Text given to searchType, kept until the addShare callback uses it as the share message.
     */
    private String picTitle;
    /**
     * Latest location received on the map_location broadcast. It is cleared before each camera
     * shot so that upload can only use a fix that arrives afterwards.
     */
    private MapLocationBean locationBean;
    /**
     * Point picked by a long press. It is used as the search centre for one request and reset to
     * null once results are drawn, so later refreshes fall back to the device location.
     */
    private LatLng mapLatLng;

    /**
     * Null until mapReady runs, so code that draws on the map relies on the map callback having
     * fired first.
     */
    private HuaweiMap aMap;
    private MapControl mapControl;
    /**
     * Gate for automatic paging in nearPicNavigation. The LOADING event sets it to false to skip
     * one follow-up page, and nearPicNavigation sets it back to true after any full page.
     */
    private boolean loadNetPic = true;


    @Override
    protected void initView() {
        findViewById(R.id.topBack).setOnClickListener(this);
        findViewById(R.id.lin_user).setOnClickListener(this);
        findViewById(R.id.iv_hint).setOnClickListener(this);

        // Index 1 opens the camera and every other index opens the album. Clearing locationBean
        // first makes loadPics wait for a fresh location broadcast.
        view = new EatPlayView2(activity, inflate, mPresenter, new OnTravelListenerImpl<Object>() {
            @Override
            public void onIndex(int index) {
                if (index == 1) {
                    locationBean = null;
                    openCamera();
                } else {
                    openImage();
                }
            }

            @Override
            public void onConfig() {
                refreshData();//根据地图的位置刷新数据
            }

            @Override
            public void searchType(String value) {
                picTitle = value;
                showLoading(true);
                // The shown picture list is not sent here. It is attached later in addShare, once
                // the server returns an id.
                mPresenter.addShare(value, 105);
            }
        });
        view.setScrollLayout(false);

        initMap();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eat_paly;
    }

    /*
     * 初始化地图
     * */
    private void initMap() {
        mapControl = new MapControl(activity);

        // A fragment is created only when none is found, so a fragment restored after recreation
        // is reused instead of a second one being stacked in R.id.map.
        SupportMapFragment mSupportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mSupportMapFragment == null) {
            mSupportMapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.map, mSupportMapFragment).commit();
        }
        // The map callback is registered whether the fragment is created here or restored by the
        // fragment manager.
        mSupportMapFragment.getMapAsync(this::mapReady);
    }

    private void mapReady(HuaweiMap map) {
        aMap = map;
        mapControl.moveChina(aMap);
        mapControl.setMapStyle(aMap);
        // Caps zoom at 19 no matter what the map style allows.
        aMap.setMaxZoomPreference(19f);
        // Hands the ready map to the view so it can place picture markers itself.
        view.setHuaWeiMap(aMap);

        // Returning true in both branches consumes the click, so the map's default marker
        // behaviour never runs.
        aMap.setOnMarkerClickListener(marker -> {
            if (!NetworkUtils.isNetworkConnected(activity)) {
                PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用。", new OnSelectListenerImpl());
                return true;
            }
            NearbyImageBean entity = (NearbyImageBean) marker.getTag();
            // Finds where the tapped marker's picture sits in the view's list so the viewer opens
            // at that picture. For example, a marker whose picId matches the third list entry
            // opens at index 2, and an unmatched id falls back to 0.
            int index = 0;
            for (int i = 0; i < view.getPicList().size(); i++) {
                NearbyImageBean b = view.getPicList().get(i);
                if (entity.getPicId().equals(b.getPicId())) {
                    index = i;
                    break;
                }
            }
            HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(view.getPicList()), index);
            return true;
        });

        aMap.setOnMapLongClickListener(latLng -> {
            // Long press re-centres the search only in distance mode without a location id. With a
            // location id set or distance 0, the press is ignored.
            if (TextUtils.isEmpty(view.getLocId()) && view.getDistance() != 0) {
                mapLatLng = latLng;
                aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                MapUtlis.nearbyMap(aMap, view.getDistance());
                refreshData();//根据地图的位置刷新数据
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.lin_user:
                MineActivity.starActivity(activity);
                break;
            case R.id.iv_hint:
                PopUtils.newIntence().showMessageDialogs(activity,
                        "1.导航点选项上传时默认“不公开”、其他选项上传时均默认“公开”，“我的图片-图片编辑设置”可更改；" +
                                "\n2.点击有机位信息图片直接导航，且地图仅能显示有机位位置信息图片、否则仅可在图片列表查看；" +
                                "\n3.可生成新图集，也可将页面图片追加至已有图集；" +
                                "\n4.微信分享图片，识别或扫描二维码导航至拍摄位置；" +
                                "\n5.可页面完整分享。"
                        , null);
                break;
        }
    }

    @Override
    protected void getData() {
        // Labels and point counts are requested together. The picture list itself is loaded only
        // after picCountSum returns.
        mPresenter.listPicLabel();//获取标签
        mPresenter.picCountSum();//获取点位数量
    }

    /*
     * 点位数据
     * */
    @Override
    public void picCountSum(BaseModel<List<NearbyImageBean>> model) {
        view.picCountSum(model.getData());//加载点位数量
        refreshData();
    }

    /*
     * 刷新数据
     * */
    private void refreshData() {
        view.initMapBuilder();
        // Resetting the page to 1 together with initMapBuilder makes each refresh start a new
        // result set instead of appending to the old one.
        NEW_PAGE = 1;
        getListPic();
    }

    private void getListPic() {

        Map<String, Object> params = new HashMap<>();

        // Distance 0 means no radius filter, so no coordinates are sent at all.
        if (view.getDistance() != 0) {
            params.put("distance", view.getDistance());
            if (mapLatLng != null) {//地图选点
                params.put("longitude", mapLatLng.longitude);
                params.put("latitude", mapLatLng.latitude);
            } else {//自身
                params.put("longitude", AliMapLocation.getLongitude());
                params.put("latitude", AliMapLocation.getLatitude());
            }
        }

        if (!TextUtils.isEmpty(view.getLocId())) {
            params.put("locId", view.getLocId());
        }

        // Tab 0 sends only the upload-time range and user id. Other tabs add photographer, year or
        // time range, and type or label filters.
        if (view.tab == 0) {
            if (!TextUtils.isEmpty(view.startTimeUpload)) {
                params.put("startTime", view.startTimeUpload);
                params.put("stopTime", view.stopTimeUpload);
            }
            params.put("userId", ContantParmer.getUserId());
            showLoading(true);
            mPresenter.getPicInfoList(params, true);
        } else {
            params.put("userId", ContantParmer.getUserId());
            params.put("photographerId", ContantParmer.getUserId());
            // The time filter is skipped when the view shows 全部. Otherwise a non-zero year wins
            // over the start and stop times.
            if (!view.getTv_time().equals("全部")) {
                if (view.getYear() != 0) {
                    params.put("year", view.getYear());
                } else {
                    params.put("startTime", view.getStartTime());
                    params.put("stopTime", view.getStopTime());
                }
            }

            // Type 0 is sent as an empty picTypeId. For example, type 5 sends 5, and type 0 sends
            // "".
            params.put("picTypeId", view.getPicType() == 0 ? "" : view.getPicType());//图片类型

            // Type 31 overrides the line above with an empty picTypeId and filters by the view's
            // label instead.
            if (view.getPicType() == 31) {
                params.put("picTypeId", "");
                params.put("picLabel", view.getPicLabel());
            }

            // The progress text shows NEW_PAGE, so it counts up as nearPicNavigation requests
            // further pages.
            showLocationProgress(true, "正读取第 " + NEW_PAGE + " 组…");
            mPresenter.getPicInfoList(params, true);
        }
    }

    /*
     * 附近图片回调
     * */
    @Override
    public void getPicInfoList(BaseModel<List<NearbyImageBean>> model) {
        List<NearbyImageBean> list = model.getData();
        if (list == null) {
            list = new ArrayList<>();
        }
        showLoading(false);
        // A null list is replaced with an empty one first, so showPic always receives a list.
        view.showPic(list);//加载图片数据

        if (view.tab == 0) {
            view.loadPicDone();
        } else {
            view.loadPicDone();
        }

        // In distance mode this marks the search centre: the long-pressed point if there was one,
        // else the device location. mapLatLng is then cleared for the next refresh.
        if (view.getDistance() != 0) {
            LatLng nowPoint = new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());//当前位置的点
            MapUtlis.drawCurrentLocation(aMap, mapLatLng != null ? mapLatLng : nowPoint);//画图
        }
        mapLatLng = null;
    }

    /*
     * 附近图片回调
     * */
    @Override
    public void nearPicNavigation(BaseModel<List<NearbyImageBean>> model) {
        List<NearbyImageBean> list = model.getData();
        if (list == null) {
            list = new ArrayList<>();
        }
        view.showPic(list);//加载图片数据

        // A page exactly pic_size long may have more after it, so the next page is requested. A
        // shorter page ends the sequence and closes the loading state.
        if (ToolUtils.isList(list) && list.size() == pic_size) {//满一页从新加载
            if (loadNetPic) {//才加载分页
                NEW_PAGE++;
                getListPic();
            }
            // Reset after every full page, so a LOADING event suppresses only one follow-up
            // request.
            loadNetPic = true;
        } else {
            showLoading(false);
            view.loadPicDone();

            if (view.getDistance() != 0) {
                LatLng nowPoint = new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());//当前位置的点
                MapUtlis.drawCurrentLocation(aMap, mapLatLng != null ? mapLatLng : nowPoint);//画图
            }
            mapLatLng = null;
        }
    }

    /*
     * 标签回调
     * */
    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> model) {
        view.setLabelsCustom(model.getData());
    }

    /*
     * 分享回调
     * */
    @Override
    public void addShare(BaseModel<IDBean> model) {
        showLoading(false);
        if (model.isSuccess()) {
            NearbyImageBean tour = new NearbyImageBean();
            tour.shareMsg = picTitle;
            // The new share's id comes from the response data and is sent as a string. Failed
            // responses open nothing.
            tour.setId(String.valueOf(model.getData().getId()));
            PicsShareDetailsActivity.startActivity(activity, tour, view.getPicList());
        }
    }

    /*
     * 团队回调
     * */
    @Override
    public void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> model) {
        view.showLoading(false);
        if (model.isSuccess()) {
            // A successful reply with an empty or missing team list only shows a toast and opens
            // nothing.
            if (!ToolUtils.isList(model.getData())) {
                ToastUtils.showToast("尚没有您参加的团队…");
                return;
            }
            MineJoinGroupListActivity.startActivity(activity);
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        // The event codes are checked independently, so one event can match only by its own code.
        // Each branch reads the Integer payload differently: as a map type, or as the picture to
        // remove.
        if (event.getCode() == EventCode.C) {
            mapControl.setSelectMapType(event.getData());
        }

        if (event.getCode() == EventCode.PIC_DIALOG_DEL) {
            // A deletion reported from the picture dialog reloads from page 1, while
            // HOME_PIC_CHILD removes one picture from the view without a request.
            refreshData();
        }

        if (event.getCode() == EventCode.HOME_PIC_CHILD) {//图片删除--刷新
            view.delPic(event.getData());
        }

        if (event.getCode() == EventCode.CUSTOMIZATION_LABELS) {//标签刷新
            mPresenter.listPicLabel();
        }

        if (event.getCode() == EventCode.LOADING) {
            loadNetPic = false;
        }
    }

    @Override
    protected void registerMyReceiver(String[] ACTION_S) {
        // Ignores the passed actions and always registers exactly these three.
        super.registerMyReceiver(new String[]{"map_location", "action_updata_user", "LOGIN"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        // Only map_location is handled here. Its bundle carries the MapLocationBean that upload
        // reads.
        if (intent != null && ToolUtils.getString(intent.getAction()).equals("map_location")) {
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored for every request code, including 100222.
        if (data == null) return;

        /*
         * 上传图片返回
         * */
        if (requestCode == 100222) {
            showLocationProgress(true, "上传成功！读取查看… ");
            new Handler().postDelayed(() -> {
                view.defaultView();
            }, 500);
            return;
        }

        // Codes 1 and 2 match the requests started in upload and loadPicList. Each waits a
        // GlobalValue delay before opening the matching picture dialog.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            showLocationProgress(true, "正在刷新图片...");
            new Handler().postDelayed(() -> {
                showLoading(false);
                LocalMedia media = (LocalMedia) data.getSerializableExtra(ContantParmer.DATA);
                if (media != null) {
                    PicDialogActivity.startMyPicActivity(activity, PicDialogActivity.toList3(media), 0);
                }
            }, GlobalValue.imageRefresh1);
        }

        if (requestCode == 2 && resultCode == RESULT_OK) {
            showLocationProgress(true, "正在刷新图片...");
            new Handler().postDelayed(() -> {
                showLoading(false);
                List<LocalMedia> list = (List<LocalMedia>) data.getSerializableExtra(ContantParmer.DATA);
                if (ToolUtils.isList(list)) {
                    PicDialogMoreActivity.startMyPicActivity(activity, PicDialogMoreActivity.toList3(list));
                }
            }, GlobalValue.imageRefresh2);
        }
    }

    /*
     * 打开普通拍照
     * */
    @Override
    protected void loadPics(LocalMedia media) {
        // Without a location yet, this waits 2000 ms and then uploads anyway. upload reads
        // locationBean again, so a broadcast that arrives during the wait is still used.
        if (locationBean == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                upload(media);
            }, 2000);
        } else {
            upload(media);
        }
    }

    /**
     * Without a location the picture gets the current time as its creation time, and SysUtil.noLoc
     * is called instead of setting coordinates.
     */
    private void upload(LocalMedia media) {
        media.setType(1);
        if (locationBean != null) {
            media.setAddress(ToolUtils.getString(locationBean.getAddress()));
            media.setLat(locationBean.getLat());
            media.setLon(locationBean.getLon());
            media.setAltitude(locationBean.getAltitude());
            media.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        } else {
            media.setCreateTime(TimeUtil.stampToDate(System.currentTimeMillis()));
            SysUtil.noLoc(activity);
        }

        // Pictures start private, and only types 0, 29, 31, 1 and 25 switch them to open. Type 31
        // also carries the view's label.
        media.setOpen(false);
        if (view.getPicType() == 31) {
            media.setPicLabel(view.getPicLabel());
        }

        if (view.getPicType() == 0 || view.getPicType() == 29 || view.getPicType() == 31 || view.getPicType() == 1 || view.getPicType() == 25) {
            media.setOpen(true);
        }

        startActivityForResult(new Intent(activity, HomePictureActivity.class)
                        .putExtra(ContantParmer.DATA, (Serializable) media)
                        .putExtra(ContantParmer.TYPE, view.getPicType())
                , 1);
    }

    /*
     * 打开的相册
     * */
    @Override
    protected void loadPicList(ArrayList<LocalMedia> obtainMultipleResult) {
        // For a single picture, coordinates, altitude and creation time are copied from the object
        // GpsUtil.getPicInfo returns onto the selected media.
        if (obtainMultipleResult.size() == 1) {//1张
            LocalMedia media = obtainMultipleResult.get(0);
            LocalMedia media1 = GpsUtil.getPicInfo(activity, media);
            media.setLat(media1.getLat());
            media.setLon(media1.getLon());
            media.setAltitude(media1.getAltitude());
            media.setCreateTime(media1.getCreateTime());

            media.setOpen(false);
            if (view.getPicType() == 31) {
                media.setPicLabel(view.getPicLabel());
            }

            // The open-by-default types here also include 30, unlike the camera path in upload.
            if (view.getPicType() == 0 || view.getPicType() == 29 || view.getPicType() == 30 || view.getPicType() == 31 || view.getPicType() == 1 || view.getPicType() == 25) {
                media.setOpen(true);
            }

            startActivityForResult(new Intent(activity, HomePictureActivity.class)
                            .putExtra(ContantParmer.DATA, (Serializable) media)
                            .putExtra(ContantParmer.TYPE, view.getPicType())
                    , 1);
        }

        // For several pictures, type 31 keeps the selection as is. Other types first pass each
        // media through GpsUtil.getPicInfo.
        if (obtainMultipleResult.size() != 1) {//多选
            List<LocalMedia> list = new ArrayList<>();//把相册图片转型
            if (view.getPicType() == 31) {
                list.addAll(obtainMultipleResult);
            } else {
                for (LocalMedia media : obtainMultipleResult) {
                    GpsUtil.getPicInfo(activity, media);
                    list.add(media);
                }

                if (!ToolUtils.isList(list)) {
                    ToastUtils.showShort(activity, "选择的相册图片无位置信息，\n此处不允许上传。请重新选择…");
                    return;
                }
            }

            // Only the first item gets the open flag and the label. The whole list goes to
            // HomePictureMoreActivity under request code 2.
            if (view.getPicType() == 0 || view.getPicType() == 29 || view.getPicType() == 30 || view.getPicType() == 31 || view.getPicType() == 1 || view.getPicType() == 25) {
                list.get(0).setOpen(true);
            }
            list.get(0).setPicLabel(view.getPicLabel());
            startActivityForResult(new Intent(activity, HomePictureMoreActivity.class)
                    .putExtra(ContantParmer.TYPE, view.getPicType())
                    .putExtra(ContantParmer.DATA, (Serializable) list), 2);
        }
    }
}
