/*
 * Shows a user's footprints, visited regions and photo locations on a Huawei map, and uploads
 * footprint and track records that are stored locally but not yet sent. initViews wires the
 * clicks, builds the details view and starts the async map; the view's onConfig callback picks
 * what to load from qg_type, and each presenter reply arrives in the override of the same name,
 * which passes it to the view or to the map tools. Pending records go up one at a time:
 * footprintUpload or uploadTrack takes the first record not yet failed, and the save and
 * per-picture replies call back into it until the queue is empty, when the `type` field decides
 * the next step. The static fields tabType, qg_type, addType, provinceName and allPic are shared
 * at class level, and locationBean is refreshed by the "map_location" broadcast and read by
 * delayed checks.
 */
package com.garvonor.wheretogo.uinew.home;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.FootprintYearBean;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.ImageUploadBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.bean.SaveTimeBean;
import com.garvonor.wheretogo.bean.ZgUploadZjBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.HomeDaDianActivity;
import com.garvonor.wheretogo.ui.activity.HomePictureActivity;
import com.garvonor.wheretogo.ui.activity.MapNewDialogTools;
import com.garvonor.wheretogo.ui.activity.MinePicEditSelectActivity;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.uinew.commonality.TrackUploadSelectActivity;
import com.garvonor.wheretogo.uinew.yj.PopYJ;
import com.garvonor.wheretogo.uinew.yj.ValueYJTools;
import com.garvonor.wheretogo.uinew.yj.YJAddFootprintUploadActivity;
import com.garvonor.wheretogo.uinew.yj.YJAddLineUploadActivity;
import com.garvonor.wheretogo.uinew.yj.YJAddPicActivity;
import com.garvonor.wheretogo.uinew.yj.YJDaDianMapActivity;
import com.garvonor.wheretogo.uinew.yj.YJPicLocEditSelectActivity;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.uinew.zglg.HomeZgDetailsView2;
import com.garvonor.wheretogo.uinew.zglg.QGDDFEditHomeActivity;
import com.garvonor.wheretogo.uinew.zglg.YjZgHuaWeiMap;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GpsUtil;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PermissionUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenShotHelper;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.btn.ButtonData;
import com.garvonor.wheretogo.view.btn.ButtonEventListener;
import com.garvonor.wheretogo.view.btn.SectorMenuButton;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页轨迹
 */
@BaseFragment.BindEventBus
public class FootprintFragment extends BaseMVPFragment {

    /**
     * Year labels and the location row, shown or hidden around the screenshot in shareYj.
     */
    private LinearLayout lin_year2, lin_year3, lin_loc;
    private RelativeLayout map_layout, lin_china_map,screenshot_layout;
    //MapView
    private MapView mMapView;
    /**
     * Assigned only in readyMap, once getMapAsync hands over the map; shareYj takes its snapshot
     * from it.
     */
    private HuaweiMap aMap;
    /**
     * Created in readyMap; handleEvents uses it to switch the map type.
     */
    private MapControl mapControl;
    /**
     * Details view built in initViews; it supplies the year, start/stop time and hint flag used in
     * requests, and draws most results.
     */
    private HomeZgDetailsView2 view;
    /**
     * Last successful getTravelNotesShow data; btn_share does nothing while it is null, and
     * shareYj reads its id and userName.
     */
    private YJListBean detailsBean;
    /**
     * When true, the next location broadcast sends its coordinates to addFootprint and the flag is
     * cleared.
     */
    private boolean addCurrentPositionLoc;
    /**
     * Set by footprint option 0 so that the next location broadcast opens the dot-map screen once
     * and then clears it.
     */
    private boolean showMap;

    /**
     * 0 until a tab is first picked in onConfig, then 1; btn_add passes it to add, and while it is
     * 0 YJ_CHAPTER_UPDATE_CHILD copies the event data into addType.
     */
    public static int tabType;
    /**
     * Current tab mode, 1 to 7, copied from the picked tab; it drives loading, the count clicks
     * and the refresh paths.
     */
    public static int qg_type;
    /**
     * When true, an empty photo list for the current year makes the view switch to all years
     * instead of drawing.
     */
    public static boolean allPic=true;
    /**
     * Latest fix from the location broadcast; it is nulled before each wait so that the delayed
     * checks only accept a fix that arrives afterwards.
     */
    private MapLocationBean locationBean;
    /**
     * Tab picked in onConfig; read by btn_edit and shareYj.
     */
    private YJListBean tabBean;
    private YjZgHuaWeiMap mapTools;
    /**
     * Sent as the data of YJ_CHAPTER_UPDATE_CHILD after addTravelNotesPic succeeds: 1 for
     * footprint adds, 2 for the day track.
     */
    public static int addType;
    /**
     * Province of the picked tab, sent only by getProvinceData in mode 3.
     */
    public static String provinceName;
    /**
     * Tells loadPicList why the picker was opened: 10141 adds travel-note footprints, any other
     * value uploads the photos.
     */
    private int requestCode;

    public static FootprintFragment newInstance() {
        return new FootprintFragment();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_footprint_2;
    }

    @Override
    public void initViews() {
        initCenBtn();
        screenshot_layout=findView(R.id.screenshot_layout);
        lin_year2 = findView(R.id.lin_year2);
        lin_year3 = findView(R.id.lin_year3);
        lin_loc = findView(R.id.lin_loc);
        map_layout = findView(R.id.map_layout);
        lin_china_map = findView(R.id.lin_china_map);
        findView(R.id.btn_add).setOnClickListener(this);
        findView(R.id.tv_edit).setOnClickListener(this);
        findView(R.id.btn_edit).setOnClickListener(this);
        findView(R.id.btn_share).setOnClickListener(this);
        initMap();
        // Picking a tab stores it, publishes its chapterId through ValueYJTools, marks tabType as
        // 1 and loads that mode's data.
        view = new HomeZgDetailsView2(activity, contView, new OnTravelListenerImpl() {
            @Override
            public void onConfig(Object o) {
                tabBean = (YJListBean) o;
                ((TravelActivity)activity).setIndex(tabBean.qg_type);
                ValueYJTools.getInstance().chapterId = tabBean.chapterId;
                tabType = 1;
                qg_type = tabBean.qg_type;
                // Modes 1 to 3 load the region list and the year list, 4 loads footprints, 5
                // photos by year, 6 shooting locations by year, and 7 only the region list.
                if (tabBean.qg_type == 1 || tabBean.qg_type == 2 || tabBean.qg_type == 3) {//走过的地方
                    provinceName = tabBean.provinceName;
                    getProvinceData();
                    mPresenter.travelNotesPicYearList(1);
                } else if (tabBean.qg_type == 4) {
                    getFootprintData();
                } else if (tabBean.qg_type == 5) {
                    mPresenter.getNaPicList(ContantParmer.getUserId(),view.getYear());
                } else if (tabBean.qg_type == 6) {
                    mPresenter.getPicLocListFootprint(ContantParmer.getUserId(),view.getYear());
                } else if (tabBean.qg_type == 7) {
                    getProvinceData();
                }
            }

            @Override
            public void searchType(String type) {
                // The reply arrives in provinceList, which hands the list to the view.
                mPresenter.provinceList(type);
            }
        });
        // In modes 1 to 4 the count name is fetched from the server at level 1 (country), 2
        // (province) or 3 (city); in modes 5 and 6 the view shows the count from its own data;
        // other modes ignore the click.
        findView(R.id.lin_state).setOnClickListener(view -> {
            if (qg_type == 1 || qg_type == 2 || qg_type == 3 || qg_type == 4) {
                showCountName(1,"走过的地方-国家");
            } else if (qg_type == 5 || qg_type == 6) {
                this.view.showCount("我的足迹-国家");
            }
        });
        findView(R.id.lin_province).setOnClickListener(view -> {
            if (qg_type == 1 || qg_type == 2 || qg_type == 3 || qg_type == 4) {
                showCountName(2,"走过的地方-省");
            } else if (qg_type == 5 || qg_type == 6) {
                this.view.showCount("我的足迹-省");
            }
        });
        findView(R.id.lin_city).setOnClickListener(view -> {
            if (qg_type == 1 || qg_type == 2 || qg_type == 3 || qg_type == 4) {//走过的地方
                showCountName(3,"走过的地方-州地市");
            } else if (qg_type == 5 || qg_type == 6) {
                this.view.showCount("我的足迹-州地市");
            }
        });
        // The shooting-location count exists only in mode 6.
        findView(R.id.lin_public).setOnClickListener(view -> {
            if (qg_type == 6) {
                this.view.showCount("我的足迹-拍摄地");
            }
        });
        // addTravelNotesFootprint's reply stores the notes id and only then asks for
        // getTravelNotesShow, so the summary request follows the id.
        mPresenter.addTravelNotesFootprint();
        mPresenter.getFootprintCardDate(ContantParmer.getUserId());
    }
    /**
     * On Wi-Fi, 4G or 5G (NetworkUtils.is5G) the server footprints for the chosen period are
     * loaded; otherwise only local records are drawn. A start time takes priority over the year
     * filter.
     */
    private void getFootprintData(){
        if(NetworkUtils.is5G(activity)){
            mPresenter.travelNotesPicYearList(1);
            Map map =new HashMap();
            map.put("photographerId", ContantParmer.getUserId());
            if(!TextUtils.isEmpty(view.getStartTime())){
                map.put("startTime", view.getStartTime());
                map.put("stopTime", view.getStopTime());
            }else {
                map.put("date", view.getYear());
            }
            mPresenter.getPhotographerNavigation(map);
            // The hint toast is shown only when the view's hint flag is set, and on the network
            // path only in mode 4.
            if(view.isShowHint()&&qg_type==4){
                ToastUtils.showLong(activity,"本地与已上传的打点足迹");
            }
        }else {
            if(view.isShowHint()){
                ToastUtils.showLong(activity,"仅本地存储的打点足迹");
            }
            loadFootprint();
        }
        // Leaves the hint flag true after every load.
        view.setShowHint(true);
    }
    /**
     * Builds the region-list request from qg_type: mode 1 sends an empty uploadYear, mode 3 sends
     * the province and year, and modes 2 and 7 send the date range if a start time is set, else
     * the year; any other mode, e.g. 4, sends only {type: 4}.
     */
    private void getProvinceData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", qg_type);
        if (qg_type == 1) {
            map.put("uploadYear", "");
        }
        if (qg_type == 3) {
            map.put("provinceName", provinceName);
            map.put("uploadYear", view.getYear());
        }
        if(qg_type == 2||qg_type == 7) {
            if(!TextUtils.isEmpty(view.getStartTime())){
                map.put("startTime", view.getStartTime());
                map.put("stopTime", view.getStopTime());
            }else {
                map.put("uploadYear", view.getYear());
            }
        }
        mPresenter.getTravelNotesAddressList(map);
    }

    @Override
    public void onClick(View view) {
        clickView(view);
    }

    /**
     * btn_add passes tabType as the add type: after a tab is picked it is 1, which opens the
     * footprint menu, while 0 matches no branch in add and nothing happens.
     */
    private void clickView(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                add(tabType);
                break;
            case R.id.btn_edit:
                // Mode 4 edits through the navigation screen; every other mode opens the edit
                // screen with request code 1003.
                if(tabBean.qg_type == 4) {
                    startActivity(new Intent(activity, NewLocNavigationActivity.class));
                } else {
                    startActivityForResult(new Intent(activity,QGDDFEditHomeActivity.class),1003);
                }
                break;
            case R.id.btn_share:
                if(detailsBean==null){
                    return;
                }
                shareYj();
                break;
            case R.id.tv_edit:
                adds();
                break;
        }
    }

    @Override
    public void addTravelNotesFootprint(BaseModel<IDBean> model) {
        // The id is stored as a string in the shared ValueYJTools before the summary is requested.
        ValueYJTools.getInstance().id = String.valueOf(model.getData().getId());
        mPresenter.getTravelNotesShow();
    }

    @Override
    public void getTravelNotesShow(BaseModel<YJListBean> model) {
        if (model.isSuccess()) {
            detailsBean = model.getData();
            // toType is 0 unless selectZj has set it to 1.
            view.setLoadDetailsNew(model.getData(),toType);
        }
    }
    @Override
    public void getTravelNotesAddressList(BaseModel<List<AreList>> model) {
        view.setChineMap(model.getData());
    }

    @Override
    public void getPhotographerNavigation(BaseModel<List<NearbyImageBean>> model) {
        // Hides the progress started elsewhere, clears the map and draws server footprints; the
        // first argument is true when no year is chosen.
        showLocationProgress(false,"加载中…");
        mapTools.clearMap();
        mapTools.showFootprintNetData(view.getYear().isEmpty(),model.getData());
    }
    /**
     * Draws only records from the local database, used when the network check fails or after
     * FOOTPRINT_CHAPTER_UPDATE_CHILD_NO_NET.
     */
    private void loadFootprint() {
        mapTools.clearMap();
        mapTools.showLocFootprintData(DaoUtlis.queryLocalServer(1, 4));
    }

    @Override
    public void travelNotesPicYearList(BaseModel<List<AreList>> model) {
        view.setYear(model.getData());
    }
    /**
     * Title waiting for the reply to getTravelNotesAddressName; a second count click before that
     * reply replaces it.
     */
    private String showCountName;

    /**
     * type is the region level (1 country, 2 province, 3 city), sent with the year chosen in the
     * view.
     */
    private void showCountName(int type,String showCountName) {
        this.showCountName = showCountName;
        mPresenter.getTravelNotesAddressName(type,view.getYear());
    }

    @Override
    public void getTravelNotesAddressName(BaseModel<NearbyImageBean> model) {
        view.showCount(showCountName,ToolUtils.getString( model.getData().getName()));
    }

    @Override
    public void getFootprintCardDate(BaseModel<FootprintYearBean> model) {
        view.setFootprintCardDate(model.getData());
    }

    @Override
    public void getNaPicList(BaseModel<List<NearbyImageBean>> model) {
        showLocationProgress(false, "");
        // The year is compared as a string, so "" + getCurrentYear() must match view.getYear()
        // exactly; an empty list in that case switches the view to all years and nothing is drawn.
        if (allPic && view.getYear().equals("" + TimeUtil.getCurrentYear()) && !ToolUtils.isList(model.getData())) {
            view.setAllYears();
        } else {
            mapTools.showPicLocData(model.getData());
            // uploadPic is the photo just saved from HomePictureActivity; if it has both
            // coordinates a dialog is shown whose confirm reloads the list, and it is cleared
            // either way so that the dialog appears once per upload.
            if (uploadPic != null) {
                if (uploadPic.getLat()!=0&&uploadPic.getLon()!=0) {
                    PopUtils.newIntence().showHomePicHandlerDialog(activity, "", new OnSelectListenerImpl<Object>() {
                        @Override
                        public void onConfig() {
                            mPresenter.getNaPicList(ContantParmer.getUserId(),view.getYear());
                        }
                    });
                }
                uploadPic=null;
            }
        }

    }

    @Override
    public void getPicLocListFootprint(BaseModel<List<NearbyImageBean>> model) {
        // Same all-years fallback as getNaPicList; otherwise the show-name checkbox decides
        // whether shooting points are labelled.
        if (allPic && view.getYear().equals("" + TimeUtil.getCurrentYear()) && !ToolUtils.isList(model.getData())) {
            view.setAllYears();
        } else {
            mapTools.showShooting(model.getData(), view.getCheck_showName().isChecked());
        }
    }

    @Override
    public void provinceList(BaseModel<List<AreList>> model) {
        view.showList(model.getData());
    }

    private void initMap() {
        mMapView = findView(R.id.mMap);
        Bundle mapViewBundle = null;
        // Restores the map view state saved under "MapViewBundleKey", or passes null when there is
        // none.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        mMapView.onCreate(mapViewBundle);
        mMapView.getMapAsync(this::readyMap);
    }

    private void readyMap(HuaweiMap map) {
        mapControl = new MapControl(activity);
        aMap=map;
        view.setMap(aMap);
        // The listener passed in overrides nothing, so the map tools get no callbacks from here.
        mapTools = new YjZgHuaWeiMap(activity,aMap,new OnTravelListenerImpl(){});
    }

    /**
     * 添加
     */
    private void adds() {
        // The popup returns an add type that add handles the same way as btn_add.
        PopYJ.newInstance().showAddZg(activity, new OnSelectListenerImpl<Integer>() {
            @Override
            public void onIndex(int type) {
                add(type);
            }
        });
    }

    /**
     * 1 opens the footprint menu, 2 the track menu, 3 the add-picture screen; the chapterId is
     * copied to chapterIdEdit first, as at every other editor launch here.
     */
    private void add(int type) {
        if (type == 1) {
            addFootprints();
        }
        if (type == 2) {
            addTrack();
        }
        if (type == 3) {
            ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
            startActivity(new Intent(activity, YJAddPicActivity.class));
        }
    }

    private void addFootprints() {
        // Option 0 uses the current location, 1 and 3 first upload pending footprints, 2 picks one
        // photo, 4 picks a located photo (result 1216), 5 to 7 add footprints on the server with
        // addType equal to the option, and 8 opens the track upload picker.
        PopYJ.newInstance().showZgLgChapterFootprint2(activity, false, new OnSelectListenerImpl<Integer>() {
            @Override
            public void onIndex(int index) {
                if (index == 0) {
                    showMap = true;
                    locationBean = null;
                    showLocationProgress(true, "定位中...");
                    // Option 0 waits for the next location broadcast; onReceiverData sees showMap
                    // and opens the dot-map screen.
                    AliMapLocation.getSingleton().startLocationTime(15);
                    // The delay matches the 15 s passed to startLocationTime; the check reads
                    // locationBean, which is cleared above so only a new fix counts.
                    new Handler().postDelayed(() -> {
                        if (locationBean == null) {
                            showLocationProgress(false, "定位中...");
                            PopUtils.newIntence().showNormalDialog(activity, true, "无GPS信号或信号弱，未能获得定位坐标。待可获取GPS信号后再打点坐标…", new OnSelectListenerImpl<>());
                        }
                    }, 15000L);
                }
                if (index == 1) {
                    // Options 1 and 3 both drain pending footprints first; when the queue is
                    // empty, footprintUpload's type check sends the day-footprint request for 1 or
                    // opens the footprint upload screen for 3.
                    type = 1;
                    footprintUpload();
                }
                if (index == 2) {
                    requestCode=10141;
                    // requestCode 10141 sends the picked photo to addTravelNotesPics through
                    // loadPicList.
                    openImage(1);
                }
                if (index == 3) {
                    type = 3;
                    footprintUpload();
                }
                if (index == 4) {
                    ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                    startActivityForResult(new Intent(activity, YJPicLocEditSelectActivity.class).putExtra(ContantParmer.TYPE, 0).putExtra("single", 1), 1216);
                }
                if (index == 5||index == 6||index==7) {
                    showLoading(true);
                    Map<String,Object> map = new HashMap();
                    map.put("type", 1); //1 新增足迹  2 新增轨迹
                    map.put("addType", index);
                    map.put("chapterId", ValueYJTools.getInstance().chapterId);
                    addType=1;
                    mPresenter.addTravelNotesPic(map);
                }
                if (index==8){
                    TrackUploadSelectActivity.startActivity(activity,1,1);
                }
            }
        });
    }

    private void addTrack() {
        // Option 1 ends with the day-track request and option 2 with the line upload screen, both
        // after pending tracks are uploaded; any other option still drains the track queue with
        // whatever type is already set.
        PopYJ.newInstance().showChapterTrack(activity, new OnSelectListenerImpl<Integer>() {
            @Override
            public void onIndex(int index) {
                if (index == 1) {
                    type = 2;
                }
                if (index == 2) {
                    type = 4;
                }
                uploadTrack();
            }
        });
    }
    /*-----------------------------拍摄足迹上传-------------------------------*/
    private SaveLocationBean saveLocationBean;
    /**
     * Ids of records whose coordinate or trace save was rejected; they are filtered out so that
     * the drain loops do not send them again, and entries are only ever added.
     */
    private final Set<Long> failedIds = new HashSet<>();
    /**
     * Pictures of the record being uploaded; the picture replies match their path to set the
     * server picId.
     */
    private List<LocalMedia> picturesList;
    /**
     * trackPicIndex counts picture replies and trackPicNum counts pictures, sent or skipped; the
     * record is marked done when the reply count reaches the limit.
     */
    private int trackPicIndex, trackPicNum;
    /**
     * Next step once a pending queue is empty: in footprintUpload 1 sends the day footprint, 3
     * opens the footprint upload screen and any other value moves on to uploadTrack; there 0 makes
     * a new chapter, 2 sends the day track and 4 opens the line upload screen.
     */
    private int type;

    private void footprintUpload() {
        trackPicIndex = 0;
        trackPicNum = 0;
        // With no connection nothing is sent; the flag and progress are reset and a toast is
        // shown.
        if (NetworkUtils.isNetworkConnected(activity)) {
            // Only the first pending footprint is sent; saveCoordinate and uploadMemoryImgOne call
            // back into this method, which drains the queue until queryNoUploaded(1) returns an
            // empty list. A record that failed here stays pending (status 3) but is skipped, so it
            // is not sent again.
            List<SaveLocationBean> list = DaoUtlis.queryNoUploaded(1);
            // Walks backwards so that removing an entry does not shift the entries still to be
            // checked.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (failedIds.contains(list.get(i).getId())) list.remove(i);
            }
            if (ToolUtils.isList(list)) {
                GlobalValue.getInstance().isUploadFile = true;
                showLocationProgress(true, "正自动上传本地未上传的打点足迹…");
                // Only one record per pass; the save reply marks it 2 (sent) or 3 (failed) and
                // calls back here for the next one.
                saveLocationBean = list.get(0);
                uploadingNavigation();
            } else {
                trackPicIndex = 0;
                trackPicNum = 0;
                showLocationProgress(false, "");
                GlobalValue.getInstance().isUploadFile = false;
                if (type == 1) {
                    uploadDayFootprint();
                    return;
                }
                if (type == 3) {
                    ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                    startActivity(new Intent(activity, YJAddFootprintUploadActivity.class).putExtra(ContantParmer.TYPE, 0));
                    return;
                }
                uploadTrack();
            }
        } else {
            showLocationProgress(false, "");
            GlobalValue.getInstance().isUploadFile = false;
            ToastUtils.showShort(activity, "无手机信号或Wifi，请稍后再试");
        }
    }


    /**
     * Copies the stored point into the coordinate-save request; its reply arrives in
     * saveCoordinate.
     */
    private void uploadingNavigation() {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", saveLocationBean.getLon());
        map.put("latitude", saveLocationBean.getLat());
        map.put("collectionDate", saveLocationBean.getCreateTime());
        map.put("coordinateName", saveLocationBean.getLocationName());
        map.put("coordinateDesc", saveLocationBean.getLocationExplain());
        map.put("altitude", saveLocationBean.getAltitude());
        map.put("collectionMode", saveLocationBean.getLocationType());
        mPresenter.saveCoordinate(map);
    }

    @Override
    public void saveCoordinate(BaseModel<IDBean> model) {
        // On success the server id is kept for the picture requests, and all pictures are sent at
        // once with trackPicNum counting them; e.g. 3 pictures give trackPicNum 3, and the third
        // reply in uploadMemoryImgOne completes the record. With no pictures the record is marked
        // 2 right away.
        if (model.isSuccess()) {
            saveLocationBean.setServiceId(model.getData().getId());
            picturesList = saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)) {
                trackPicIndex = 0;
                trackPicNum = 0;
                for (LocalMedia media : picturesList) {
                    trackPicNum++;
                    uploadNavigationPic(media);
                }
            } else {
                saveLocationBean.setUploadStatus(2);
                DaoUtlis.insertFile(saveLocationBean);//立即上传成功
                footprintUpload();
            }
        } else {
            // A rejected save marks the record 3 and adds its id to failedIds, so the next pass
            // picks another record or finishes.
            saveLocationBean.setUploadStatus(3);
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);//立即上传失败
            footprintUpload();
        }
    }

    private void uploadNavigationPic(LocalMedia media) {
        Map<String, Object> map = new HashMap<>();
        // fieldStr ties the image to the saved coordinate; picStatus carries the local path, which
        // the reply's picStatus is compared against.
        map.put("fieldStr", saveLocationBean.getServiceId());
        map.put("imgFileOne", BitmapUtils.imageToBase64(media.getPath()));
        map.put("picStatus", media.getPath());
        mPresenter.uploadMemoryImgOne(map);
    }

    @Override
    public void uploadMemoryImgOne(BaseModel<ImageUploadBean> model) {
        // Every reply counts, success or not, so a record is marked 2 once all its picture replies
        // are in, even if some images were rejected.
        trackPicIndex++;//每次加1
        if (model.isSuccess()) {
            ImageUploadBean data = model.getData();
            for (int i = 0; i < picturesList.size(); i++) {
                String picStatus = picturesList.get(i).getPath();
                if (picStatus.equals(data.getPicStatus())) {
                    picturesList.get(i).setPicId(data.getPicId());
                }
            }
        }
        if (trackPicIndex == trackPicNum) {
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);//立即上传成功
            footprintUpload();
        }
    }

    /**
     * Same one-at-a-time drain as footprintUpload, but for records of kind 2; it needs no network
     * check of its own.
     */
    private void uploadTrack() {
        List<SaveLocationBean> list = DaoUtlis.queryNoUploaded(2);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (failedIds.contains(list.get(i).getId())) list.remove(i);
        }
        if (ToolUtils.isList(list)) {
            GlobalValue.getInstance().isUploadFile = true;
            showLocationProgress(true, "正自动上传本地未上传的轨迹记录…");
            saveLocationBean = list.get(0);
            uploadingTrack();
        } else {
            GlobalValue.getInstance().isUploadFile = false;
            showLocationProgress(false, "");
            if (type == 0) {
                showLocationProgress(true, "正生成新章节…");
                mPresenter.autoAddTravelNotesChapter();
            }
            if (type == 2) {
                uploadDayTrack();
            }
            if (type == 4) {
                ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                startActivity(new Intent(activity, YJAddLineUploadActivity.class).putExtra(ContantParmer.TYPE, 0));
            }
        }
    }

    private void uploadingTrack() {
        mPresenter.savePhotographerTrace(ToolUtils.getTrackMap(saveLocationBean));
    }

    @Override
    public void savePhotographerTrace(BaseModel<IDBean> model) {
        if (model.isSuccess()) {
            saveLocationBean.setServiceId(model.getData().getId());
            picturesList = saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)) {
                trackPicIndex = 0;
                trackPicNum = 0;
                if (picturesList.size() > ContantParmer.MAX_GUIJI_PIC_NUM) {
                    for (int i = 0; i < picturesList.size(); i++) {
                        trackPicNum++;
                        if (trackPicNum > ContantParmer.MAX_GUIJI_PIC_NUM) {
                            continue;
                        } else {
                            uploadTrackPic(picturesList.get(i));
                        }
                    }
                } else {
                    for (LocalMedia media : picturesList) {
                        trackPicNum++;
                        uploadTrackPic(media);
                    }
                }
            } else {
                saveLocationBean.setUploadStatus(2);
                DaoUtlis.insertFile(saveLocationBean);//立即上传成功
                uploadTrack();
            }
        } else {
            // Failure handling matches saveCoordinate: status 3, id in failedIds, then the next
            // track.
            saveLocationBean.setUploadStatus(3);
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);//立即上传失败
            uploadTrack();
        }
    }

    private void uploadTrackPic(LocalMedia media) {
        Map<String, Object> map = new HashMap<>();
        // Each track picture carries the trace id, its own time, coordinates, altitude and story,
        // with the local path as picStatus for matching the reply.
        map.put("traceId", saveLocationBean.getServiceId());
        map.put("recordDate", media.getCreateTime());

        map.put("startLongitude", MapUtlis.getLocation(media.getLon()));
        map.put("startLatitude", MapUtlis.getLocation(media.getLat()));
        map.put("trackStartingAltitude", media.getAltitude());
        map.put("type", "0");

        map.put("imgFileOne", BitmapUtils.imageToBase64(media.getPath()));
        map.put("picStatus", media.getPath());
        map.put("remarks", media.getPicStory());
        mPresenter.uploadMemoryImageOne(map);
    }

    @Override
    public void uploadMemoryImageOne(BaseModel<ImageUploadBean> model) {
        trackPicIndex++;//每次加1
        if (model.isSuccess()) {
            ImageUploadBean data = model.getData();
            for (int i = 0; i < picturesList.size(); i++) {
                String picStatus = picturesList.get(i).getPath();
                if (picStatus.equals(data.getPicStatus())) {
                    picturesList.get(i).setPicId(data.getPicId());
                }
            }
        }
        // The second test finishes a record whose pictures went over the limit, since only MAX
        // replies ever arrive for it.
        if (trackPicIndex == trackPicNum || trackPicIndex == ContantParmer.MAX_GUIJI_PIC_NUM) {
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);//立即上传成功
            uploadTrack();
        }
    }

    /**
     * Server-side add of the day's footprint (addType 2) for the current year in the current
     * chapter; addType = 1 is the code sent after success.
     */
    private void uploadDayFootprint() {
        showLoading(true);
        Map<String,Object> map = new HashMap();
        map.put("type", 1); //1 新增足迹  2 新增轨迹
        map.put("addType", 2);
        map.put("chapterId", ValueYJTools.getInstance().chapterId);
        map.put("uploadYear",TimeUtil.getCurrentYear());
        addType=1;
        mPresenter.addTravelNotesPic(map);
    }

    /**
     * Same request for the day's track (type 2, addType 1); the event after success carries 2.
     */
    private void uploadDayTrack() {
        showLoading(true);
        Map<String,Object> map = new HashMap();
        map.put("type", 2); //1 新增足迹  2 新增轨迹
        map.put("addType", 1);
        map.put("chapterId", ValueYJTools.getInstance().chapterId);
        addType=2;
        mPresenter.addTravelNotesPic(map);
    }

    @Override
    public void addTravelNotesPic(BaseModel model) {
        showLoading(false);
        ToastUtils.showShort(activity, model.getMessage());
        if (model.isSuccess()) {
            new Handler().postDelayed(() -> EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CHILD,addType)), 1500);
        }
    }

    /**
     * Asks for the details of each picked photo; replies collect in newPicList until there is one
     * per photo, then a single batch is sent.
     */
    private void addUploadPic(Intent intent) {
        picList = (List<MatchingImageBean>) intent.getSerializableExtra(ContantParmer.DATA);
        if (ToolUtils.isList(picList)) {
            showLoading(true);
            newPicList = new ArrayList<>();
            for (MatchingImageBean bean : picList) {
                Map<String, Object> map = new HashMap();
                map.put("picId", bean.getPicId());
                mPresenter.getPicInfoDetailThree(map);
            }
        }
    }

    private List<MatchingImageBean> picList;
    private List<ZgUploadZjBean> newPicList;

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> model) {
        PicDetailsBean data = model.getData();
        if (data == null) {
            showLoading(false);
            ToastUtils.showShort(activity, model.getMessage());
            return;
        }
        // The yyyy-MM-dd photo date becomes a yyyy year for the entry; picTime takes the date of
        // the reply that completes the batch.
        String zgYear = TimeUtil.getZgYear(ToolUtils.getString(data.getPicDate()), "yyyy-MM-dd", "yyyy");
        newPicList.add(new ZgUploadZjBean(data.getLongitude(), data.getLatitude(), zgYear));
        if (picList.size() == newPicList.size()) {
            Map<String,Object> map = new HashMap();
            map.put("type", 1); //1 新增足迹  2 新增轨迹
            map.put("addType", 4);
            map.put("chapterId", ValueYJTools.getInstance().chapterId);
            map.put("navigations", newPicList);
            map.put("picTime", data.getPicDate());
            addType=1;
            mPresenter.addTravelNotesPic(map);
        }
    }


    /**
     * EXIF data is read into each media first; a single photo opens the dot-map screen at its
     * position, while several are sent as one batch of the located photos.
     */
    public void addTravelNotesPics(ArrayList<LocalMedia> pictureList) {
        for (LocalMedia media : pictureList) {
            GpsUtil.getPicInfo(activity, media);
        }
        if (pictureList.size() == 1) {
            LocalMedia media = pictureList.get(0);
            // A photo counts as located only when both latitude and longitude are non-zero.
            if (media.getLat() != 0 && media.getLon() != 0) {
                String stringsYear = media.getCreateTime();
                String year = "";
                if (!TextUtils.isEmpty(stringsYear)) {
                    year = TimeUtil.getZgYear(stringsYear, "yyyy-MM-dd HH:mm:ss", "yyyy");
                }
                ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                YJDaDianMapActivity.startActivity(activity, new LatLng(media.getLat(), media.getLon()), year, 0, stringsYear);
            } else {
                ToastUtils.showShort(activity, "选择的图片无位置信息，未同步。");
            }
        } else {
            List<ZgUploadZjBean> picList = new ArrayList<>();
            for (LocalMedia media : pictureList) {
                if (media.getLat() != 0 && media.getLon() != 0) {
                    String stringsYear = media.getCreateTime();
                    String year = TimeUtil.getZgYear(stringsYear, "yyyy-MM-dd HH:mm:ss", "yyyy");
                    picList.add(new ZgUploadZjBean(media.getLon(), media.getLat(), year));
                }
            }
            if (ToolUtils.isList(picList)) {
                // e.g. 5 photos of which 3 are located show "3张图片正在同步、2张无位置信息未同步。" and the batch
                // holds 3 entries.
                int noNum = pictureList.size() - picList.size();
                showLocationProgress(true, picList.size() + "张图片正在同步、" + noNum + "张无位置信息未同步。");
                Map<String,Object> map = new HashMap();
                map.put("type", 1);
                map.put("addType", 4);
                map.put("chapterId", ValueYJTools.getInstance().chapterId);
                map.put("navigations", picList);
                addType=1;
                mPresenter.addTravelNotesPic(map);
            } else {
                ToastUtils.showShort(activity, "选择的图片无位置信息，未同步。");
            }
        }
    }

    /*----------------------------------------------定位----------------------------------------------*/

    @Override
    protected void registerMyReceiver(String[] action) {
        // Registers only "map_location", whatever actions are passed in.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null && ToolUtils.getString(intent.getAction()).equals("map_location")) {
            Bundle bundleExtra = intent.getBundleExtra("extra_bundle");
            if (bundleExtra == null) {
                return;
            }
            // Every valid broadcast replaces locationBean, even with no flag set; loadPics and the
            // 15 s check in addFootprints depend on this.
            locationBean = (MapLocationBean) bundleExtra.getSerializable(ContantParmer.DATA);
            if (locationBean == null) {
                return;
            }
            if (showMap) {
                showMap = false;
                showLocationProgress(false, "定位中...");
                ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                // The dot-map screen gets the fix position, the current year and the fix time as a
                // date string.
                YJDaDianMapActivity.startActivity(activity, new LatLng(locationBean.getLat(), locationBean.getLon()), String.valueOf(TimeUtil.getCurrentYear()), 0, TimeUtil.stampToDate(locationBean.getTime()));
            }
            if (addCurrentPositionLoc) {
                addCurrentPositionLoc = false;
                showLocationProgress(false, "定位中...");
                showLoading(true);
                Map<String,Object> parm = new HashMap();
                parm.put("longitude", locationBean.getLon());
                parm.put("latitude", locationBean.getLat());
                mPresenter.addFootprint(parm);
            }
        }
    }

    @Override
    public void addFootprint(BaseModel model) {
        ToastUtils.showShort(activity, model.getMessage());
        // The 0.5 s delay keeps the loading state until the update event is posted with data 1.
        new Handler().postDelayed(() -> {
            showLoading(false);
            EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CHILD,1));
        }, 500);
    }


    private LocalMedia uploadPic;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, whatever its result code.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // 1216 is the located-photo pick from footprint option 4; 1 is HomePictureActivity
            // returning the saved photo.
            if (requestCode == 1216) {
                addUploadPic(data);
            }
            if (requestCode == 1) {
                LocalMedia uploadPic = (LocalMedia) data.getSerializableExtra(ContantParmer.DATA);
                this.uploadPic=uploadPic;
                // In mode 5 the photo list is reloaded after 2 s, and getNaPicList then offers the
                // handling dialog for uploadPic; elsewhere a photo with longitude opens the edit
                // picker.
                if (qg_type == 5 && uploadPic != null) {
                    showLocationProgress(true, "正在刷新图片...");
                    new Handler().postDelayed(() -> mPresenter.getNaPicList(ContantParmer.getUserId(),view.getYear()), 2000);
                } else if(uploadPic!=null&&uploadPic.getLon()!=0){
                    MinePicEditSelectActivity.startActivity(activity, 1);
                }
            }
        }
    }

    @Override
    public void addTraceNavigation(BaseModel model) {
        showLoading(false);
        ToastUtils.showShort(activity, model.getMessage());
        if (model.isSuccess()){
            getFootprintData();
            getProvinceData();
            view.isProvinceMap();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents2(Event<SaveTimeBean> event) {
        if (event.getCode() == EventCode.MAP_CITY_UPDATE) {//修改年份
            view.setUpdateYears(event.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsStr(Event<String> event) {
        if (event.getCode() == EventCode.MAP_CITY_UPDATE_BTN) {
            // The string carries a menu index, handled the same way as a sector-menu click.
            btnSetIndex(ToolUtils.getIntValue(event.getData()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        addType=0;
        view.setYears();
        int code = event.getCode();
        if (code == EventCode.C) {//切换地图类型
           mapControl.setSelectMapType(event.getData());
        }
        if (code == EventCode.YJ_CHAPTER_UPDATE) {//刷新我的概要
            mPresenter.getTravelNotesShow();
        }
        if (code == EventCode.FOOTPRINT_CHAPTER_UPDATE_CHILD_NO_NET) {
            loadFootprint();
        }
        // Clears to the last 7 days in the view, then reloads footprints and regions for that
        // range.
        if (code == EventCode.YJ_CHAPTER_UPDATE_CHILD) {
            if(tabType==0){
                addType=event.getData();
            }
            view.set7Day();
            getFootprintData();
            getProvinceData();
            view.isProvinceMap();
        }
        if(code==EventCode.YJ_CHAPTER_UPDATE_EDIT_CHILD){
            // Edits and deletes reload through the overload that takes the user id and year.
            mPresenter.getPhotographerNavigation(ContantParmer.getUserId(), view.getYear());
            getProvinceData();
            mPresenter.travelNotesPicYearList(1);
            view.isProvinceMap();
        }
        if (code == EventCode.DEL_NET_FOOTPRINT) {//刷新足迹数据
            mPresenter.getPhotographerNavigation(ContantParmer.getUserId(),view.getYear());
            mPresenter.travelNotesPicYearList(1);
        }
        if (code == EventCode.YJ_CHAPTER_UPDATE_CHILD_TRACK) {
            if (this.tabType==0) {
                addType=event.getData();
            }
            addType=event.getData();
            mPresenter.getPhotographerNavigation(ContantParmer.getUserId(), view.getYear());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsList(Event<List<NearbyImageBean>> event) {
        // Only the first bean's traceId is used; the reply arrives in addTraceNavigation.
        if (event.getCode() == EventCode.HOME_FOOTPRINT_TRACK_ADD_FOOTPRINT) {
            List data = event.getData();
            if (ToolUtils.isList(data)) {
                showLoading(true);
                NearbyImageBean bean = (NearbyImageBean) data.get(0);
                String traceId = bean.getTraceId();
                mPresenter.addTraceNavigation(traceId);
            }
        }
    }

    /**
     * After the message dialog returns its text, waits 0.5 s, asks for the storage permission and
     * snapshots the map; the year labels are shown before capture and hidden afterwards.
     */
    private void shareYj() {
        PopUtils.newIntence().showImageLeaveWordsDialog(activity, new OnSelectListenerImpl<String>() {
            @Override
            public void onConfig(String s) {
                new Handler().postDelayed(() -> {
                    PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermission() {
                        @Override
                        public void success(int index) {
                            HuaweiMap.SnapshotReadyCallback callback = bitmap -> {
                                if (null != bitmap) {
                                    lin_year2.setVisibility(View.VISIBLE);
                                    lin_year3.setVisibility(View.VISIBLE);
                                    // Posting onto the label lets it lay out as visible before the
                                    // bitmap is taken.
                                    lin_year2.post(() -> {
                                        Bitmap viewBitmap;
                                        // Fixed mode 4 adds the year label to the map shot; fixed
                                        // mode 2 shoots the map layout without the map, with the
                                        // location row hidden; every other case combines the
                                        // snapshot with the map layout.
                                        if(tabBean.isFixed==1&&tabBean.qg_type==4) {
                                            viewBitmap = ScreenShotHelper.getMapAndViewScreenShot(bitmap,map_layout,mMapView,lin_year2);
                                        } else if(tabBean.isFixed==1&&tabBean.qg_type == 2){
                                            lin_loc.setVisibility(View.GONE);
                                            viewBitmap=ScreenShotHelper.getViewScreenShot(screenshot_layout,lin_china_map);
                                        }else {
                                            viewBitmap = ScreenShotHelper.getMapAndViewScreenShot(bitmap,map_layout,mMapView);
                                        }
                                        shareMapImageMessage(detailsBean.id, 181, viewBitmap, "走过路过",detailsBean.userName,s);
                                        lin_year2.setVisibility(View.GONE);
                                        lin_year3.setVisibility(View.GONE);
                                        if(tabBean.qg_type == 2) {
                                            lin_loc.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            };
                            aMap.snapshot(callback);
                        }
                    });
                }, 500);
            }
        });
    }
    /**
     * Five icon buttons are built; index 0 is the add icon, and btnSetIndex only acts on 1 to 4,
     * so a click on it does nothing there.
     */
    private void initCenBtn(){
        SectorMenuButton sectorMenuButton = findView(R.id.bottom_sector_menu);
        List<ButtonData> buttonDatas = new ArrayList<>();
        int[] drawable = {R.mipmap.home_add, R.mipmap.btn_xiangcezhaopian, R.mipmap.btn_paizhao, R.mipmap.btn_track, R.mipmap.btn_footprint};
        for (int i = 0; i < 5; i++) {
            int res = drawable[i];
            ButtonData buttonData = ButtonData.buildIconButton(activity, res, 0);
            buttonDatas.add(buttonData);
        }
        sectorMenuButton.setButtonDatas(buttonDatas);
        sectorMenuButton.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                btnSetIndex(index);
            }

            @Override
            public void onExpand() {
            }

            @Override
            public void onCollapse() {
            }
        });
    }
    /**
     * 1 opens the gallery (requestCode 10212 sends the result to loadPicList's upload path) and 2
     * the camera, both only with a network and a login; the camera path clears locationBean so
     * that loadPics waits for a new fix.
     */
    private void btnSetIndex(int index){
        if (index == 1) {//上传照片
            if (!NetworkUtils.isNetworkConnected(activity)) {
                PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl<>());
                return;
            }
            if (isLogin()) {
                requestCode = 10212;
                openImage();
            }
        } else if (index == 2) {
            if (!NetworkUtils.isNetworkConnected(activity)) {
                PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl<>());
                return;
            }
            if (isLogin()) {
                locationBean = null;
                requestCode = 10122;
                openCamera();
            }
        } else if (index == 3) {//轨迹记录
            MapNewDialogTools.getInstance().trackSelect(activity, -1);
        } else if (index == 4) {//打点足迹
            view.set7DayStandby();
            HomeDaDianActivity.startActivity(activity);
        }
    }

    @Override
    protected void loadPics(LocalMedia media) {
        // If the user has left the screen when the two-second wait for a fix ends, the photo is
        // dropped silently.
        if (locationBean == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                if (!isAdded()) return;
                // In the delayed path the fix must also meet GlobalValue.accuracy; a fix that was
                // already there before the wait is used without that check.
                if (locationBean != null && locationBean.getAccuracy() <= GlobalValue.accuracy) {
                    upload(media);
                } else {
                    ToastUtils.showShort(activity, "定位失败，照片未上传。");
                }
            }, 2000);
        } else {
            upload(media);
        }
    }

    /**
     * Stamps the photo with the fix's address, position, altitude and time, and then lets
     * HomePictureActivity save it; its result returns with request code 1.
     */
    private void upload(LocalMedia media) {
        if (locationBean == null) {
            return;
        }
        media.setType(1);
        media.setAddress(ToolUtils.getString(locationBean.getAddress()));
        media.setLat(locationBean.getLat());
        media.setLon(locationBean.getLon());
        media.setAltitude(locationBean.getAltitude());
        media.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        startActivityForResult(new Intent(activity, HomePictureActivity.class).putExtra(ContantParmer.DATA, (Serializable) media), 1);
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> pictureList) {
        // 10141 comes from footprint option 2; any other value uploads the photos.
        if(requestCode==10141){
            addTravelNotesPics(pictureList);
        }else {
            if (pictureList.size() == 1) {
                LocalMedia media = pictureList.get(0);
                LocalMedia picInfo = GpsUtil.getPicInfo(activity, media);
                media.setLat(picInfo.getLat());
                media.setLon(picInfo.getLon());
                media.setAltitude(picInfo.getAltitude());
                media.setCreateTime(picInfo.getCreateTime());
                startActivityForResult(new Intent(activity, HomePictureActivity.class).putExtra(ContantParmer.DATA, (Serializable) media), 1);
            } else {
                // e.g. 4 photos: picSum 4 and picIndex 1; the first three replies raise picIndex
                // to 2, 3 and 4, and the fourth sees 4 == 4 and opens the edit picker.
                picSum=pictureList.size();
                picIndex=1;
                showLocationProgress(true,"正上传"+picIndex+"/" + picSum + "张…");
                for (LocalMedia media : pictureList) {
                    LocalMedia picInfo=GpsUtil.getPicInfo(activity, media);
                    Map<String,Object> map = new HashMap();
                    map.put("type", 0);
                    map.put("isOpen", 1);
                    map.put("longitude",picInfo.getLon());
                    map.put("latitude", picInfo.getLat());
                    map.put("altitude", picInfo.getAltitude());
                    if (picInfo.getLat()!=0&&picInfo.getLon()!=0){
                        // The last located photo becomes uploadPic, which getNaPicList later
                        // offers to handle.
                        uploadPic=media;
                    }
                    map.put("phoneBrand", Build.BRAND);
                    map.put("phoneBrandType", Build.MODEL);
                    map.put("shootingTime", picInfo.getCreateTime());
                    File file = new File(media.getPath());
                    UploadInfo info = new UploadInfo();
                    info.setLocalityId(media.getId());
                    info.setFilePath(file.getPath());
                    info.setFileName(file.getName());
                    info.setTotal(file.length());
                    info.setMap(map);
                    mPresenter.upLoadFiles(info);
                }
            }
        }
    }

    private int picIndex,picSum;

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> model) {
        showLoading(false);
        if(picSum==picIndex){
            MinePicEditSelectActivity.startActivity(activity, 1);
        }else {
            picIndex=picIndex+1;
            showLocationProgress(true,"正上传"+picIndex+"/" + picSum + "张…");
        }
    }
    /**
     * Passed to setLoadDetailsNew on each summary load; selectZj switches it to 1.
     */
    private int toType=0;
    public void selectZj() {
        toType = 1;
    }

}
