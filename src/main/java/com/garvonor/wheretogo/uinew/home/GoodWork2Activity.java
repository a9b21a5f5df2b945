/*
 * Shows public, private and grouped pictures on a Huawei map and reloads them according to the
 * filter state held by a GoodWorkView2 instance. The view's listener calls back into this
 * activity, which builds request parameters from the view's tab, oneTab, locId, distance and
 * photographerId fields and passes them to the presenter. Presenter results come back through the
 * overridden callbacks and are handed to the view to draw. The map arrives asynchronously in
 * mapReady, the device location arrives through a "map_location" broadcast, and picked or shot
 * pictures pass through activity results before the view uploads them.
 */
package com.garvonor.wheretogo.uinew.home;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.HomeDaDianActivity;
import com.garvonor.wheretogo.ui.activity.HomePictureActivity;
import com.garvonor.wheretogo.ui.activity.HomePictureMoreActivity;
import com.garvonor.wheretogo.ui.activity.MapNewDialogTools;
import com.garvonor.wheretogo.ui.activity.MineActivity;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.image.HomeBigPicIdActivity;
import com.garvonor.wheretogo.ui.image.PicDialogActivity;
import com.garvonor.wheretogo.ui.image.PicDialogMoreActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uinew.institution.bean.HometownBean;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareDetailsActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GpsUtil;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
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

/***
 * 同城的、区域的、附近的 都是用户界面处理 刷新页
 *
 */
@BaseActivity.BindEventBus
public class GoodWork2Activity extends BaseMVPActivity {
    /**
     * Set only in mapReady, once the map fragment reports ready; refreshData checks it for null
     * before clearing.
     */
    private HuaweiMap aMap;
    private MapControl mapControl;
    private GoodWorkView2 view;

    /**
     * Both are filled from the same location broadcast: locationBean tags uploaded pictures,
     * locationBeanMine feeds the hometown lookup.
     */
    private MapLocationBean locationBean, locationBeanMine;
    /**
     * setMineLoc marks that the next location broadcast should trigger the hometown lookup;
     * uploadPic is passed to showPic and loadPicDone and reset to false in picAccomplish.
     */
    private boolean setMineLoc, uploadPic;
    /**
     * Point chosen by long-pressing the map in tab 1; used instead of the device position as the
     * search centre and cleared once a load finishes.
     */
    private LatLng mapLatLng;
    /**
     * picTitle keeps the style from searchType so addShare can attach it; the trace times are
     * copied from the chosen atlas entry and formatted when track details arrive.
     */
    private String picTitle, startTime, stopTime;//轨迹开始时间》轨迹结束时间
    private TextView tv_mine_loc;
    private LinearLayout lin_mine_loc_name;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_work2;
    }

    @Override
    protected void initView() {
        initMap();

        tv_mine_loc = findViewById(R.id.tv_mine_loc);
        lin_mine_loc_name = findViewById(R.id.lin_mine_loc_name);
        findViewById(R.id.topBack).setOnClickListener(this);
        findViewById(R.id.lin_user).setOnClickListener(this);
        findViewById(R.id.lin_mine_loc).setOnClickListener(this);
        // The listener maps each view action to a request: onConfig reloads, onIndex opens the
        // camera, gallery or other screens or sends an invitation request, and the rest fetch
        // labels, shooting areas, atlases or track data.
        view = new GoodWorkView2(activity, inflate, new OnTravelListenerImpl<Object>() {
            @Override
            public void onConfig() {
                refreshData();
            }

            @Override
            public void onIndex(int index) {
                if (index == 1) {
                    // Clearing the location makes loadPics wait two seconds for a new broadcast
                    // before uploading the camera shot.
                    locationBean = null;
                    openCamera();
                } else if (index == 2) {
                    openImage();
                } else if (index == 3) {
                    HomeDaDianActivity.startActivity(activity);
                } else if (index == 4) {
                    MapNewDialogTools.getInstance().trackSelect(activity, -1);
                } else if (index == 9) {
                    // Counts loaded pictures whose photographer id equals the current user id; for
                    // example 3 own pictures among 10 loaded sends 3 with the invitation request.
                    int num = 0;
                    for (NearbyImageBean bean : view.getPicList()) {
                        if (bean.getPhotographerId().equals(ContantParmer.getUserId())) {
                            num++;
                        }
                    }
                    mPresenter.addApplySpecialInvitation(num);
                }
            }

            @Override
            public void searchType(String style) {
                picTitle = style;
                showLoading(true);
                mPresenter.addShare(style, 105);
            }

            @Override
            public void onStrList(List<String> ids) {
                if (ToolUtils.isList(ids)) {
                    // Each id is followed by a comma, so ["a","b"] becomes "a,b,"; when
                    // ToolUtils.isList rejects the list, no request is sent and the view gets an
                    // empty label list.
                    StringBuilder sb = new StringBuilder();
                    for (String item : ids) {
                        sb.append(item).append(",");
                    }
                    mPresenter.picLabelListByLabelId(sb.toString());
                } else {
                    view.picLabelListByLabelId(new ArrayList<>());
                }
            }

            @Override
            public void onTimeSelect(String locIdShooting) {
                getShootingPic(locIdShooting);
            }

            @Override
            public void setId(String photographerId) {
                // Clearing the map and resetting the view's map builder before the query keeps
                // markers of the previous result off the map.
                aMap.clear();
                view.initMapBuilder();
                mPresenter.atlasList(photographerId, view.locId);
            }

            @Override
            public void shootingPattern(NearbyImageBean resultsDTO) {
                aMap.clear();
                view.initMapBuilder();
                //轨迹 // 半屏显示轨迹
                startTime = resultsDTO.traceStartTime;
                stopTime = resultsDTO.traceStopTime;
                mPresenter.sharePicLists(resultsDTO.getId());

                if (!TextUtils.isEmpty(resultsDTO.getTraceId())) {
                    showLoading(true);
                    mPresenter.getTraceDetailAppNoPsw(resultsDTO.getTraceId());
                }
            }
        });
        view.selectIndex(0);
        view.setScrollLayout(true);
        findViewById(R.id.tab_attention).setOnClickListener(view -> {
            // The attention screen opens only when limit() returns true.
            if (limit()) {
                Attention2Activity.startActivity(activity);
            }
        });
    }

    /***
     * 摄影区域
     *
     * @param item
     */
    private void getShootingPic(String item) {
        // Loads the pictures of one location id; used both by the view's time selection and by
        // tapping a type-2 marker.
        showLoading(true);
        aMap.clear();
        view.initMapBuilder();

        Map<String, Object> params = new HashMap<>();
        params.put("locId", item);
        mPresenter.getPicInfoList(params, true);

    }

    @Override
    protected void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.topBack) {
            finish();
        } else if (id == R.id.lin_user) {
            //用户个人信息
            MineActivity.starActivity(activity);
        } else if (id == R.id.lin_mine_loc) {
            //开启我的定位
            locationBeanMine = null;
            view.locIdMine = "";
            setMineLoc = true;
            // locIdMine was emptied above so an earlier result does not count; if the hometown
            // lookup has not filled it 10 seconds later, a toast asks the user to move to an open
            // place.
            AliMapLocation.getSingleton().startLocationTime(10);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(view.locIdMine)) {
                        ToastUtils.showToast("定位不成功，移至空旷位置再尝试…");
                    }
                }
            }, 10 * 1000);
        }
    }

    /***
     * 数据初始化后可重载
     */
    private void refreshData() {

        if (aMap != null)
            aMap.clear();
        // Resets paging so getListPic starts again at page 1; provinces are redrawn unless twoTab
        // is 9.
        NEW_PAGE = 1;  //从第一页重新读取
        view.initMapBuilder();
        if (view.twoTab != 9) {
            view.drawProvinces();
        }

        getListPic();
    }

    private void getListPic() {

        // One parameter map is built from view state: tab 0 needs locId and returns silently when
        // it is empty, tab 1 adds distance and a centre point, tab 2 picks a page or a days window
        // from getNewDay.
        Map<String, Object> params = new HashMap<>();
        // isOpen 是否公开(1=公开,0=私密)

        params.put("isOpen", 1);
        if (view.tab == 0) {
            if (TextUtils.isEmpty(view.locId)) {
                return;
            }
            params.put("locId", view.locId);
        }
        if (view.tab == 1) {
            params.put("distance", view.distance);
            if (mapLatLng != null) {
                params.put("longitude", mapLatLng.longitude);
                params.put("latitude", mapLatLng.latitude);
            } else {
                params.put("longitude", AliMapLocation.getLongitude());
                params.put("latitude", AliMapLocation.getLatitude());
            }
        }

        if (view.tab == 2) {

            CommonType item = view.getNewDay();
            // Id "1" asks for page 1 with 108 results, "2" for 60 days and "3" for 180 days.
            if (item.getId().equals("1")) {
                params.put("page", 1);
                params.put("pageSize", 108);
            }
            if (item.getId().equals("2")) {
                params.put("days", 60);
            }
            if (item.getId().equals("3")) {
                params.put("days", 180);
            }
        }
        // oneTab 8 and 9 send their own requests below; every other value goes through the paged
        // picture list request.
        if (view.oneTab != 8 && view.oneTab != 9) {
            if (view.oneTab == 0) {
                params.put("isSpecialPhotographer", 1);  //isSpecialPhotographer 是否是签约摄影师(0=否,1=是)
            }
            if (view.oneTab == 1) {
                params.put("isSpecialPhotographer", 0);  //isSpecialPhotographer 是否是签约摄影师(0=否,1=是)
            }
            if (view.oneTab == 2) {   //我的图片
                params.put("userId", ContantParmer.getUserId());
                params.put("isOpen", 0);//是否公开;1=公开,0=私密

            }
            // For every oneTab except 2, userId is the chosen photographerId, which may be empty,
            // replacing nothing since only oneTab 2 set it above.
            if (view.oneTab != 2) {
                params.put("userId", view.photographerId);
            }
            params.put("picTypeId", "");
            // Tab 2 already set its own page size or days window, so NEW_PAGE and pic_size apply
            // to the other tabs only.
            if (view.tab != 2) {
                params.put("page", NEW_PAGE);
                params.put("pageSize", pic_size);
            }
            // With no photographer chosen, oneTab 0 and 1 reuse the view's all_1 or all_2 lists
            // instead of querying; the HOME_PIC_CHILD event empties those lists to force a fresh
            // query.
            if (view.oneTab == 0 && TextUtils.isEmpty(view.photographerId) && ToolUtils.isList(view.all_1)) {
                //直接显示已缓存的图片
                view.showPic(view.all_1, false);
                picAccomplish();
                return;
            } else if (view.oneTab == 1 && TextUtils.isEmpty(view.photographerId) && ToolUtils.isList(view.all_2)) {
                view.showPic(view.all_2, false);
                picAccomplish();
                return;
            } else {
                mPresenter.getPicInfoList(params, true);
            }
            // Reached only after a request was sent, because both cached branches return; the
            // message shows which page is being read.
            showLocationProgress(true, "正读取第 " + NEW_PAGE + " 组…");

        }

        //加载签约摄影师列表
        if (view.oneTab == 8) {
            Map<String, Object> param = new HashMap<>();
            param.put("locId", view.locId);
            mPresenter.signPhotographerList(param);

        }
        //分组点位
        if (view.oneTab == 9) {
            // params still holds isOpen and the tab-specific keys added above, so these puts write
            // the same values again before the grouped-point request.
            if (view.tab == 0) {
                params.put("locId", view.locId);
            } else if (view.tab == 1) {
                params.put("distance", view.distance);
                if (mapLatLng != null) {
                    params.put("longitude", mapLatLng.longitude);
                    params.put("latitude", mapLatLng.latitude);
                } else {
                    params.put("longitude", AliMapLocation.getLongitude());
                    params.put("latitude", AliMapLocation.getLatitude());
                }
            }

            mPresenter.nearPicLoc(params);
        }

    }

    @Override
    public void getPicInfoList(BaseModel<List<NearbyImageBean>> model) {
        // Null data becomes an empty list, so showPic and setPicList never receive null.
        List<NearbyImageBean> list = model.getData();
        if (list == null) {
            list = new ArrayList<>();
        }

        showLoading(false);
        // Grouped-point mode shows results at once without the paging prompt.
        if (view.oneTab == 9) {
            view.showPic(list, false);
            picAccomplish();
        } else {
            setPicList(list);
        }
    }

    /***
     * 加载图片 配置
     * @param list
     */
    private void setPicList(List<NearbyImageBean> list) {

        view.showPic(list, uploadPic);
        // A page with exactly pic_size items suggests more exist, so the user is asked to
        // continue; confirming on page 2 raises NEW_PAGE to 3 and reruns getListPic with the same
        // filters, while a short page or cancel finishes.
        if (ToolUtils.isList(list) && list.size() == pic_size) {
            String msg = "已读取第 " + NEW_PAGE + " 批共 " + view.getPicList().size() + " 张图片，继续读取下一批？";
            PopUtils.newIntence().showPopSizeDialog(activity, msg, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    NEW_PAGE++;
                    getListPic();
                }

                @Override
                public void onCancle() {
                    picAccomplish();
                }
            });
        } else {
            picAccomplish();
        }
    }

    /**
     * Draws the current-location marker only when distance is nonzero, centred on the long-press
     * point if set, then clears that point so the next refresh uses the device position.
     */
    private void picAccomplish() {
        view.loadPicDone(uploadPic);
        uploadPic = false;
        if (view.distance != 0) {
            LatLng current = new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
            MapUtlis.drawCurrentLocation(aMap, mapLatLng != null ? mapLatLng : current);
        }

        // 重置长按选点
        mapLatLng = null;
    }

    @Override
    public void nearPicLoc(BaseModel<List<NearbyImageBean>> model) {
        view.showShooting(model.getData());
    }

    @Override
    public void signPhotographerList(BaseModel<List<RegionBean>> model) {
        view.setPhotographerList(model.getData());
        // Atlases are requested for locId with an empty photographer id only when the photographer
        // list is non-empty; otherwise a toast reports nothing to show.
        if (ToolUtils.isList(model.getData())) {   //加载图集
            mPresenter.atlasList("", view.locId);
        } else {
            ToastUtils.showToast("对应检索，尚无达人展示的图片集…");
        }
    }

    @Override
    public void atlasList(BaseModel<List<NearbyImageBean>> model) {
        List<NearbyImageBean> list = model.getData();
        if (list == null) {
            list = new ArrayList<>();
        }
        view.setAtlasList(list);
        // The first atlas entry is shown automatically, with the same steps shootingPattern uses
        // for a chosen entry.
        if (ToolUtils.isList(list)) {
            NearbyImageBean resultsDTO = list.get(0);
            //轨迹 // 半屏显示轨迹
            startTime = resultsDTO.traceStartTime;
            stopTime = resultsDTO.traceStopTime;
            mPresenter.sharePicLists(resultsDTO.getId());

            if (!TextUtils.isEmpty(resultsDTO.getTraceId())) {
                showLoading(true);
                mPresenter.getTraceDetailAppNoPsw(resultsDTO.getTraceId());
            }
        } else {
            ToastUtils.showToast("对应检索，尚无达人展示的图片集…");
        }
    }

    @Override
    public void sharePicLists(BaseModel<List<NearbyImageBean>> model) {
        view.showPic(model.getData(), false);
    }

    @Override
    public void picLabelListByLabelId(BaseModel<List<RegionBean>> model) {
        view.picLabelListByLabelId(model.getData());
    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> model) {
        // Both stored trace times are formatted as yyyy-MM-dd and passed with the track before the
        // loading indicator is hidden.
        view.setTrack(model.getData(), TimeUtil.getTime(startTime, "yyyy-MM-dd"), TimeUtil.getTime(stopTime, "yyyy-MM-dd"));
        showLoading(false);
    }

    @Override
    public void addShare(BaseModel<IDBean> model) {
        showLoading(false);
        //跳转分享页面
        if (model.isSuccess()) {
            // On success a share item is built from picTitle and the returned id and passed with
            // the currently loaded pictures.
            NearbyImageBean resultsDTO = new NearbyImageBean();  //图集时分享图集
            resultsDTO.shareMsg = picTitle;
            resultsDTO.setId(String.valueOf(model.getData().getId()));
            PicsShareDetailsActivity.startActivity(activity, resultsDTO, view.getPicList());
        }
    }

    @Override
    public void addApplySpecialInvitation(BaseModel model) {
        ToastUtils.showToast(model.getMessage());
    }

    /***
     * 初始化地图
     */
    private void initMap() {

        mapControl = new MapControl(activity);
        // A fragment restored by the FragmentManager is reused and one is created only when
        // missing, so a recreated activity does not add a second map.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        }

        // The ready callback is registered whether the fragment is created here or restored.
        mapFragment.getMapAsync(this::mapReady);
    }

    private void mapReady(HuaweiMap aMap) {
        this.aMap = aMap;

        view.setMap(aMap);
        //地图移至全国范围
        mapControl.moveChina(this.aMap);
        // Marker tags hold NearbyImageBean: type 1 opens the large picture viewer at the index of
        // the matching picId, 0 if none matches; type 2 loads that shooting area; returning true
        // consumes the click, also when offline.
        this.aMap.setOnMarkerClickListener(marker -> {
            if (!NetworkUtils.isNetworkConnected(activity)) {
                PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用。", new OnSelectListenerImpl());
                return true;
            }
            NearbyImageBean resultsDTO = (NearbyImageBean) marker.getTag();
            if (resultsDTO.getType() == 1) {
                List<NearbyImageBean> listS = view.getPicList();
                int p = 0;
                for (int i = 0; i < listS.size(); i++) {
                    NearbyImageBean item = listS.get(i);
                    if (resultsDTO.getPicId().equals(item.getPicId())) {
                        p = i;
                        break;
                    }
                }
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(listS), p);
            } else if (resultsDTO.getType() == 2) {
                getShootingPic(resultsDTO.getId());
            }
            return true;
        });
        // Long press acts only in tab 1: it clears the view, stores and centres the point, draws
        // the nearby range for view.distance and reloads around it.
        this.aMap.setOnMapLongClickListener(latLng -> {
            if (view.tab == 1) {
                view.clear12ALl();

                mapLatLng = latLng;
                this.aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                MapUtlis.nearbyMap(aMap, view.distance);
                refreshData();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        int code = event.getCode();
        // For code C the integer payload is handed to mapControl.setSelectMapType.
        if (code == EventCode.C) {
            mapControl.setSelectMapType(event.getData());
        }
        if (code == EventCode.HOME_PIC_CHILD) {
            Log.e("handleEvent", "删除图片");
            // Both cached lists are emptied before reloading so getListPic's cache shortcut cannot
            // show removed pictures.
            view.all_1.clear();
            view.all_2.clear();
            refreshData();
        }

    }

    /**
     * 要继承这个方法并放在这里，具体动态注册
     *
     * @param actions
     */
    @Override
    protected void registerMyReceiver(String[] actions) {
        // The passed actions are ignored; only "map_location" is registered.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    /**
     * 接收到广播数据
     *
     * @param intent
     */
    @Override
    public void onReceiverData(Intent intent) {
        if (intent == null)
            return;
        if (ToolUtils.getString(intent.getAction()).equals("map_location")) {
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                // Both fields get the same deserialized location; setMineLoc makes only the first
                // broadcast after tapping lin_mine_loc swap the label views and request the
                // hometown.
                locationBeanMine = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                if (setMineLoc) {
                    setMineLoc = false;
                    tv_mine_loc.setVisibility(View.GONE);
                    lin_mine_loc_name.setVisibility(View.VISIBLE);
                    mPresenter.myHometown(locationBeanMine.getLon(), locationBeanMine.getLat());
                }
            }
        }
    }

    //我的位置定位成功
    @Override
    public void myHometown(BaseModel<HometownBean> model) {
        view.setMineLoc(model.getData(), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent returns here, before any request code check, so no toast or
        // dialog appears.
        if (data == null) {
            return;
        }
        if (requestCode == 100222) {
            //上传成功
            ToastUtils.showToast("上传成功！ \n需选择上传图片相对应的区划、附近等，\n才能看到新上传的图片… ");

        } else if (requestCode == 1 && resultCode == RESULT_OK) {

            showLocationProgress(true, "正在刷新图片...");
            // Waits GlobalValue.imageRefresh1 before opening the picture dialog for the returned
            // LocalMedia, if present.
            new Handler().postDelayed(() -> {
                showLoading(false);
                LocalMedia pic = (LocalMedia) data.getSerializableExtra(ContantParmer.DATA);
                if (pic != null) {
                    PicDialogActivity.startMyPicActivity(activity, PicDialogActivity.toList3(pic), 0);
                }
            }, GlobalValue.imageRefresh1);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            //选择图片并编辑
            showLocationProgress(true, "正在刷新图片...");
            new Handler().postDelayed(() -> {
                showLoading(false);
                List<LocalMedia> listS = (List<LocalMedia>) data.getSerializableExtra(ContantParmer.DATA);
                if (ToolUtils.isList(listS)) {
                    //弹窗多张
                    if (listS.size() == 1) {
                        PicDialogActivity.startMyPicActivity(activity, PicDialogActivity.toList3(listS.get(0)), 0);
                    } else {
                        PicDialogMoreActivity.startMyPicActivity(activity, PicDialogMoreActivity.toList3(listS));
                    }
                }
            }, GlobalValue.imageRefresh2);

        }
    }

    @Override
    protected void loadPics(LocalMedia pic) {
        // Without a location yet, waits 2 seconds for a broadcast, then uploads with whatever
        // locationBean holds at that moment.
        if (locationBean == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                view.uploadPsPic(activity, pic, locationBean, true);
            }, 2000);
        } else {
            view.uploadPsPic(activity, pic, locationBean, true);
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> pics) {
        // One picture gets its GPS and time data from GpsUtil, is marked open and goes to
        // HomePictureActivity with request code 1; several go to HomePictureMoreActivity with code
        // 2, only the first marked open, matching onActivityResult.
        if (pics.size() == 1) {
            LocalMedia item = pics.get(0);
            LocalMedia info = GpsUtil.getPicInfo(activity, item);
            item.setLat(info.getLat());
            item.setLon(info.getLon());
            item.setAltitude(info.getAltitude());
            item.setCreateTime(info.getCreateTime());
            item.setOpen(true);
            startActivityForResult(new Intent(activity, HomePictureActivity.class).putExtra(ContantParmer.DATA, (Serializable) item), 1);
        } else {
            pics.get(0).setOpen(true);
            startActivityForResult(new Intent(activity, HomePictureMoreActivity.class).putExtra(ContantParmer.DATA, pics), 2);
        }
    }

    /**
     * Left empty; loading starts from the view's onConfig callback instead.
     */
    @Override
    protected void getData() {

    }
}
