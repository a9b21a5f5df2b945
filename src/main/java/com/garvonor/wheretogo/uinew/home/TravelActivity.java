/*
 * Shows the user's local tracks, nearby pictures and a footprint panel on a Huawei map, and starts
 * photo uploads and track uploads from it. initView wires the click handlers and starts map
 * creation, but most setup waits for the async map callback. That callback builds the TravelView,
 * routes its listener callbacks to presenter requests and picks the footprint fragment from the
 * "page" extra. It then loads the first local track on a background executor. Presenter results
 * return through savePhotographerTrace and getPicInfoList, while EventBus events, broadcasts and
 * activity results update the map, the view and the stored location.
 */
package com.garvonor.wheretogo.uinew.home;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.HomeDaDianActivity;
import com.garvonor.wheretogo.ui.activity.HomePictureActivity;
import com.garvonor.wheretogo.ui.activity.HomePictureMoreActivity;
import com.garvonor.wheretogo.ui.activity.MapNewDialogTools;
import com.garvonor.wheretogo.ui.activity.MineActivity;
import com.garvonor.wheretogo.ui.activity.MyTeamActivity;
import com.garvonor.wheretogo.ui.activity.NewHomeListActivity;
import com.garvonor.wheretogo.ui.activity.TrackTrackingActivity;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.image.HomeBigPicIdActivity;
import com.garvonor.wheretogo.ui.image.PicDialogActivity;
import com.garvonor.wheretogo.ui.image.PicDialogMoreActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GpsUtil;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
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
public class TravelActivity extends BaseMVPActivity {

    /**
     * Set only when the map callback runs, so it is null until the map is ready; getDataMine
     * checks for that.
     */
    private HuaweiMap aMap;
    private MapControl mapControl;
    private FootprintFragment footprintFragment;
    /**
     * Last location taken from a "map_location" broadcast. It is cleared before the camera opens
     * so that loadPics waits for a fresh fix instead of reusing an old one.
     */
    private MapLocationBean locationBean;

    /**
     * Created only in initMap(HuaweiMap), so everything that touches it depends on the map having
     * loaded.
     */
    private TravelView view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track;
    }

    @Override
    protected void initView() {
        // Every registered view sends its click to onViewClick, which dispatches on the view id.
        findViewById(R.id.topBack).setOnClickListener(this);
        findViewById(R.id.lin_user).setOnClickListener(this);
        findViewById(R.id.iv_showGroup).setOnClickListener(this);
        findViewById(R.id.iv_footprint).setOnClickListener(this);
        findViewById(R.id.iv_track).setOnClickListener(this);
        findViewById(R.id.iv_hint).setOnClickListener(this);
        findViewById(R.id.tv_list).setOnClickListener(this);

        initMap();
        AliMapLocation.getSingleton().startLocationTime(10);
    }



    @Override
    protected void getData() {

    }

    /**
     * Reads the local tracks on the shared executor, then shows the first one on the UI thread
     * only when the list is non-empty. The have flag is written on the worker thread and read
     * inside the posted runnable.
     */
    private void loadTrack() {
        GlobalValue.getInstance().getExecutorService().execute(() -> {
            List<SaveLocationBean> data = DaoUtlis.queryLocalServer(2, 4);
            have = ToolUtils.isList(data);
            activity.runOnUiThread(() -> {
                if (!have) return;
                view.setTrackBean(data.get(0));
            });
        });
    }

    /**
     * Same query as loadTrack, but on the start page an empty result also resets the map. It shows
     * a toast, clears the overlays and returns to the country-wide zoom and centre that
     * initMap(HuaweiMap) uses.
     */
    private void getDataMine() {
        GlobalValue.getInstance().getExecutorService().execute(() -> {
            List<SaveLocationBean> data = DaoUtlis.queryLocalServer(2, 4);
            have = ToolUtils.isList(data);
            // isStartPage is set only when the "page" extra is 0, so for any other page this load
            // never reaches the UI thread and shows neither the track nor the no-track reset.
            if (!isStartPage) return;
            activity.runOnUiThread(() -> {
                if (!have) {
                    ToastUtils.showLong(activity, "抱歉！您当前还没有本地轨迹数据…");
                    view.setNotTrack();
                    if (aMap != null) {
                        aMap.clear();
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(3.5f));
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(33.856753, 105.919199)));
                    }
                    return;
                }
                view.setTrackBean(data.get(0));
            });
        });
    }

    //右侧圆弧菜单
    private void sectorMenus(Activity activity, int index) {
        if (index == 1) {//p拍照
            locationBean = null;
            openCamera();
        } else if (index == 2) {//图片
            openImage();
        } else if (index == 3) {
            HomeDaDianActivity.startActivity(activity);
        } else if (index == 4) {//轨迹
            MapNewDialogTools.getInstance().trackSelect(activity, -1);
        }
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.iv_hint:
                PopUtils.newIntence().showMessageDialogs(activity, "1.按钮“页面轨迹继续记录”：点选时将在页面轨迹基础上继续记录。此功能非常适合一次出行的连续多天的记录轨迹；\n" +
                        "2.轨迹显示：默认全部轨迹，且可选择指定单个日期或日期区间的轨迹；\n" +
                        "3.图片显示：对应轨迹的日期（全部日期，或者指定的单个日期、再或选择的日期区间），叠加显示公开与非公开图片；\n" +
                        "4.分享：依据页面显示分享。也就是说，一次多天的出行，可以逐日分享轨迹及其图片，也可以分享不同日期区间的轨迹及其图片；\n" +
                        "5.拍照上传，或上传的相册照片有机位信息，则将刷新显示上传的图片，但超出地图范围时将不予显示。", null);
                break;
            case R.id.tv_list:
                //列表页
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n列表功能不可用。", new OnSelectListenerImpl());
                    return;
                }
                if (!ToolUtils.isList(this.view.getNearPic())) {
                    ToastUtils.showShort(activity, "抱歉！对应选择尚无图片…");
                    return;
                }
                // The view's current nearby pictures are wrapped in a HomeNearbyImageBean and
                // passed to the list screen under the DATA extra.
                HomeNearbyImageBean nearbyImage = new HomeNearbyImageBean();
                nearbyImage.setNearPic(this.view.getNearPic());
                activity.startActivity(
                        new Intent(activity, NewHomeListActivity.class).putExtra(ContantParmer.DATA, nearbyImage)
                );
                break;
            case R.id.iv_track:
                activity.startActivity(new Intent(activity, TrackTrackingActivity.class));
                break;
            case R.id.iv_footprint:
                activity.startActivity(new Intent(activity, NewLocNavigationActivity.class));
                break;
            case R.id.iv_showGroup:
                // The team screen opens only when the base class's limit() check passes.
                if (limit()) {
                    startActivity(new Intent(activity, MyTeamActivity.class).putExtra(ContantParmer.TYPE, 1));
                }
                break;
            case R.id.iv_location:
                // Recentres the map on the last coordinates held by AliMapLocation and starts
                // location updates again.
                mapControl.setLocation(aMap, AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
                AliMapLocation.getSingleton().startLocationTime(10);
                break;
            case R.id.lin_user:
                activity.startActivity(new Intent(activity, MineActivity.class));
                break;
        }
    }


    @Override
    public void savePhotographerTrace(BaseModel<IDBean> baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            view.shareTrack(baseModel.getData().getId());
        } else {
            ToastUtils.showLong(activity, baseModel.getMessage());
        }
    }

    @Override
    public void getPicInfoList(BaseModel<List<NearbyImageBean>> baseModel) {
        if (activity.isDestroyed()) return;
        List<NearbyImageBean> nearbyImages = baseModel.getData();

        view.showPicData(nearbyImages);
    }


    /**
     * True when the last local-track query returned rows; tv_track_new uses it to choose selection
     * mode 1 over -1.
     */
    private boolean have;
    /**
     * Set in initMap(HuaweiMap) when the "page" extra is 0, which is also its default.
     */
    private boolean isStartPage;

    /**
     * Restores the map view's state from the saved bundle under "MapViewBundleKey", then asks for
     * the map asynchronously so the rest of the setup runs in the overload below.
     */
    private void initMap() {
        mMapView = findViewById(R.id.map);
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        mMapView.onCreate(mapViewBundle);
        mMapView.getMapAsync(this::initMap);
    }

    /**
     * Runs once the map is ready: it configures the map, attaches marker clicks, builds TravelView
     * with its callbacks and applies the "page" extra. Only after that does it load the local
     * track.
     */
    private void initMap(HuaweiMap hMap) {
        aMap = hMap;
        mapControl = new MapControl(activity);
        mapControl.moveChina(aMap);
        mapControl.setMapStyle(aMap);
        //设置中心点及缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(3.5f));
        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(33.856753, 105.919199)));

        // Each marker's tag is the NearbyImageBean it shows. Its picId is looked up in the view's
        // list to choose the start picture, so a match on the third item opens at position 2 and
        // no match falls back to 0. Returning true consumes the click.
        aMap.setOnMarkerClickListener(marker -> {
            if (!NetworkUtils.isNetworkConnected(activity)) {
                PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用。", new OnSelectListenerImpl());
                return true;
            }
            NearbyImageBean bean = (NearbyImageBean) marker.getTag();
            List<NearbyImageBean> nearPic = view.getNearPic();
            int position = 0;
            for (int i = 0; i < nearPic.size(); i++) {
                NearbyImageBean bean1 = nearPic.get(i);
                if (bean.getPicId().equals(bean1.getPicId())) {
                    position = i;
                    break;
                }
            }
            HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(nearPic), position);
            return true;
        });

        view = new TravelView(activity, mMapView, inflate, new OnTravelListenerImpl<Object>() {

            @Override
            public void onIndex(int index) {
                sectorMenus(activity, index);
            }

            @Override
            public void onSelectArea(String start, String end) {
                // The pictures of the selected date range are asked for only when a session id
                // exists.
                if (!TextUtils.isEmpty(ContantParmer.getSessionId())) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("startTime", start);
                    params.put("stopTime", end);
                    params.put("userId", ContantParmer.getUserId());
                    mPresenter.getPicInfoList(params, true);
                }
            }

            @Override
            public void onConfig(Object object) {
                SaveLocationBean saveLocationBean = (SaveLocationBean) object;
                GlobalValue.getInstance().isUploadFile = true;
                showLocationProgress(true, "轨迹上传中…");
                mPresenter.savePhotographerTrace(ToolUtils.getTrackMap(saveLocationBean));
            }

            @Override
            public void show() {
                showFragment();
            }
        });
        view.setMap(aMap);


        // With no local track data the selection opens in mode -1, otherwise in mode 1.
        findViewById(R.id.tv_track_new).setOnClickListener(view -> {
            if (!have) {
                MapNewDialogTools.getInstance().trackSelect(activity, -1);
            } else {
                MapNewDialogTools.getInstance().trackSelect(activity, 1);
            }
        });

        LinearLayout linearLayout = findViewById(R.id.lin_track_status);
        // The track-status bar is shown only when queryTrack returns rows, but its click handler
        // is attached either way.
        if (ToolUtils.isList(DaoUtlis.queryTrack())) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        linearLayout.setOnClickListener(view -> {
            MapNewDialogTools.getInstance().trackSelect(activity, -1);
        });


        // A fragment restored with the activity is reused; otherwise one is created on every map
        // init, and showFragment adds it only once, through isAdded.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.footprint_frame);
        footprintFragment = restored instanceof FootprintFragment
                ? (FootprintFragment) restored : FootprintFragment.newInstance();
        // With the default 0 the screen is the start page. With 1 it continues the page track,
        // selecting that state in the fragment and the view. Any other value only reaches
        // view.setIndex.
        int index = getIntent().getIntExtra("page", 0);
        view.setIndex(index);
        if (index == 1) {//页面轨迹-继续记录
            footprintFragment.selectZj();
            view.setFootprint();
        } else if (index == 0) {
            isStartPage = true;
        }

        // Runs after isStartPage is set, because getDataMine reads that flag to decide whether to
        // update the UI.
        getDataMine();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        int code = event.getCode();
        if (code == EventCode.C) {
            mapControl.setSelectMapType(event.getData());
        }
        if (code == EventCode.FOOTPRINT_CHAPTER_UPDATE_CHILD) {
            view.selectFootprint();
        }
        if (code == EventCode.TRACK_SAVE || code == EventCode.TRACK_SAVE_MERGE || code == EventCode.DEL_TRACK_1) {
            getData();
        }
        if (code == EventCode.GROUP_UPDATE_ADD) {
            new Handler().postDelayed(() -> view.setBtnGroup(), 1000);
        }
    }

    @Override
    protected void registerMyReceiver(String[] str) {
        super.registerMyReceiver(new String[]{"map_location", "action_updata_user", "LOGIN"});
    }

    @Override
    public void onReceiverData(Intent data) {
        super.onReceiverData(data);
        if (data == null) return;
        String action = ToolUtils.getString(data.getAction());
        if (action.equals("map_location")) {
            Bundle bundle = data.getBundleExtra("extra_bundle");
            if (bundle != null) {
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (requestCode == 100222) {
            ToastUtils.showToast("上传成功！ \n需选择上传图片相对应的区划、附近等，\n才能看到新上传的图片… ");
        }
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            showLocationProgress(true, "加载中...");
            new Handler().postDelayed(() -> {
                showLoading(false);
                LocalMedia localMedia = (LocalMedia) data.getSerializableExtra(ContantParmer.DATA);
                if (localMedia != null) {
                    PicDialogActivity.startMyPicActivity(activity, PicDialogActivity.toList3(localMedia), 0);
                }

            }, 3000);
        }

        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {//相册
            showLocationProgress(true, "加载中...");
            new Handler().postDelayed(() -> {
                showLoading(false);
                List<LocalMedia> localMedia = (List<LocalMedia>) data.getSerializableExtra(ContantParmer.DATA);
                if (ToolUtils.isList(localMedia)) {
                    if (localMedia.size() == 1) {
                        PicDialogActivity.startMyPicActivity(activity, PicDialogActivity.toList3(localMedia.get(0)), 0);
                    } else {
                        PicDialogMoreActivity.startMyPicActivity(activity, PicDialogMoreActivity.toList3(localMedia));
                    }
                }
            }, 5000);
        }
    }

    @Override
    protected void loadPics(LocalMedia path) {
        if (locationBean == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                view.uploadPsPic(activity, path, locationBean, true);
            }, 2000);
        } else {
            view.uploadPsPic(activity, path, locationBean, true);
        }
    }
    //相册
    @Override
    protected void loadPicList(ArrayList<LocalMedia> sImagePaths) {
        // Several images flag the first one as open and go to HomePictureMoreActivity (request 2).
        // A single image first gets latitude, longitude, altitude and creation time from GpsUtil,
        // then goes to HomePictureActivity (request 1).
        if (sImagePaths.size() != 1) {
            sImagePaths.get(0).setOpen(true);
            startActivityForResult(new Intent(activity, HomePictureMoreActivity.class).putExtra(ContantParmer.DATA, sImagePaths), 2);
            return;
        }

        LocalMedia localMedia = sImagePaths.get(0);
        LocalMedia picInfo = GpsUtil.getPicInfo(activity, localMedia);
        localMedia.setLat(picInfo.getLat());
        localMedia.setLon(picInfo.getLon());
        localMedia.setAltitude(picInfo.getAltitude());
        localMedia.setCreateTime(picInfo.getCreateTime());
        localMedia.setOpen(true);
        startActivityForResult(new Intent(activity, HomePictureActivity.class).putExtra(ContantParmer.DATA, (Serializable) localMedia), 1);
    }

    private void showFragment() {
        // The isAdded check keeps repeated show() callbacks from adding the same fragment twice.
        if (footprintFragment != null && !footprintFragment.isAdded()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.footprint_frame, footprintFragment);
            transaction.show(footprintFragment);
            transaction.commit();
        }
    }

    /**
     * Passes the index straight to TravelView's set_qG_Index.
     */
    public void setIndex(int index) {
        view.set_qG_Index(index);
    }
}
