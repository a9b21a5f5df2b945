/*
 * Shows one user's footprint chapter on a map and lets the user add footprints, tracks and
 * pictures to it. initView builds the map, a HomeZgDetailsView whose tab callback picks the data
 * to load, and a sector menu, while getData requests the chapter and card dates; every presenter
 * callback then hands its result to the view or to mapTools (YjZgMap). Adding footprints or tracks
 * first drains records stored on the device through a callback chain (footprintUpload or
 * uploadTrack, then saveCoordinate or savePhotographerTrace, then per-picture uploads, then back)
 * and only then runs the action held in type. Location-dependent actions set a flag and clear
 * locationBean before asking for a fix, and the "map_location" broadcast handler acts on that
 * flag; EventBus events refresh map and counts through the static tabType, qg_type and addType
 * fields.
 */
package com.garvonor.wheretogo.uinew.home;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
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
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.activity.MapNewDialogTools;
import com.garvonor.wheretogo.ui.activity.MinePicEditSelectActivity;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.map.OnLocatonListener;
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
import com.garvonor.wheretogo.uinew.zglg.HomeZgDetailsView;
import com.garvonor.wheretogo.uinew.zglg.QGDDFEditHomeActivity;
import com.garvonor.wheretogo.uinew.zglg.YjZgMap;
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

@BaseActivity.BindEventBus
public class FootprintActivity extends BaseMVPActivity {


    /**
     * Chooses what runs once the local upload queue is empty: in footprintUpload 1 sends the day
     * footprint and 3 opens YJAddFootprintUploadActivity, and any other value falls through to
     * uploadTrack, where 0 generates a new chapter, 2 sends the day track and 4 opens
     * YJAddLineUploadActivity.
     */
    private int type;
    private RelativeLayout map_layout,screenshot_layout;
    private LinearLayout lin_year2,lin_year3,lin_loc;
    private MapView mMapView;
    private AMap aMap;
    private MapControl mapControl;
    private YjZgMap mapTools;
    /**
     * Latest fix delivered by the "map_location" broadcast; it is set to null before each location
     * request so the 15-second timers and loadPics can tell whether a fresh fix has arrived since.
     */
    private MapLocationBean locationBean;
    /**
     * detailsBean comes from getTravelNotesShow and must be non-null before sharing; tabBean is
     * the tab last chosen in the details view and is read by the edit button and by shareYj.
     */
    private YJListBean detailsBean,tabBean;
    /**
     * Static and public, so the values outlive this instance and are readable from other classes:
     * tabType becomes 1 once a tab is chosen, qg_type selects the data source for loads and count
     * clicks, and addType is the payload of the chapter-update event posted after an add.
     */
    public static int tabType,qg_type,addType=0;
    /**
     * Copied from the server's isShow flag; the value 1 combined with tabType 1 is passed to the
     * footprint popup as true.
     */
    private int butIsShow;
    private HomeZgDetailsView view;
    private RelativeLayout lin_china_map;
    /**
     * Remembers which picker was opened so loadPicList can route its result: only 10141 sends the
     * picked list to addTravelNotesPics, every other value takes the direct upload path.
     */
    private int requestCode;
    /**
     * Record currently in the upload chain; the save and picture callbacks all read this one
     * field, so only one record is in flight at a time.
     */
    private SaveLocationBean saveLocationBean;
    /**
     * Ids of records whose save failed while this activity lives; both queues drop them, so a
     * record that keeps failing cannot keep the chain looping on itself, and a new activity starts
     * with an empty set.
     */
    private final Set<Long> failedIds = new HashSet<>();
    /**
     * Pictures of the record being uploaded; picture responses find their entry by comparing its
     * path with the returned picStatus.
     */
    private List<LocalMedia> picturesList;
    /**
     * trackPicNum counts picture requests sent for the current record and trackPicIndex counts
     * responses received; picIndex and picSum drive the progress text of the multi-file upload in
     * loadPicList.
     */
    private int trackPicIndex,picIndex,picSum,trackPicNum;
    /**
     * Pictures returned by YJPicLocEditSelectActivity; its size tells getPicInfoDetailThree when
     * every detail response has been collected.
     */
    private List<MatchingImageBean> picList;
    private List<YJListBean> baseData;
    public static String provinceName;
    private String showCountName;
    /**
     * When true, the next fix is sent to the server as a footprint (addFootprint); cleared when a
     * fix arrives or when the 15-second timer finds none.
     */
    private boolean addCurrentPositionLoc;
    /**
     * When true, the next fix opens YJDaDianMapActivity at that point; cleared the same way as
     * addCurrentPositionLoc.
     */
    private boolean showMap;
    /**
     * Coordinates and year gathered from each picture-detail response, sent together once it
     * matches picList in size.
     */
    private List<ZgUploadZjBean> newPicList;
    /**
     * While true, an empty result for the current year makes the view switch to all years instead
     * of drawing nothing.
     */
    public static boolean allPic=true;
    /**
     * Picture whose position is checked after the picture list reloads; getNaPicList clears it
     * once used.
     */
    private LocalMedia uploadPic;
    /**
     * Intent extra read first in initView; the value 1 preselects the footprint tab, and the value
     * is also passed on with the chapter details.
     */
    private int toType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_footprint;
    }

    @Override
    protected void initView() {
        toType=getIntent().getIntExtra(ContantParmer.TYPE,0);
        findTopBar();
        setTopTitle("足迹脚印");
        initCenBtn();
        screenshot_layout = findViewById(R.id.screenshot_layout);
        lin_year2 = findViewById(R.id.lin_year2);
        lin_year3 = findViewById(R.id.lin_year3);
        lin_loc = findViewById(R.id.lin_loc);
        map_layout = findViewById(R.id.map_layout);
        lin_china_map = findViewById(R.id.lin_china_map);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        // initMap must run before the details view is built, because aMap and mapTools are handed
        // to or used by its callbacks.
        initMap();
        // The callback runs when a tab is chosen: it clears the saved track, records the tab and
        // its chapter id, then loads by qg_type — 1 to 3 region data plus the year list, 4
        // footprints, 5 pictures, 6 shooting places, 7 region data only; any other value loads
        // nothing.
        view=new HomeZgDetailsView(activity, inflate,aMap, 2, new OnTravelListenerImpl<Object>() {
            @Override
            public void onConfig(Object obj) {
                mapTools.clearTrackSave();
                tabBean = (YJListBean) obj;
                ValueYJTools.getInstance().chapterId = tabBean.chapterId;
                tabType = 1;
                qg_type = tabBean.qg_type;
                if (tabBean.qg_type==1||tabBean.qg_type==2||tabBean.qg_type==3){
                    provinceName= tabBean.provinceName;
                    getProvinceData();
                    mPresenter.travelNotesPicYearList(1);
                }else if (tabBean.qg_type==4){
                    getFootprintData();
                }else if (tabBean.qg_type==5){
                    mPresenter.getNaPicList(ContantParmer.getUserId(),view.getYear());
                }else if (tabBean.qg_type==6){
                    mPresenter.getPicLocListFootprint(ContantParmer.getUserId(),view.getYear());
                }else if (tabBean.qg_type==7){
                    getProvinceData();
                }
            }
            // Keyword search is forwarded to provinceList, whose response fills the view's list.
            @Override
            public void searchType(String key) {
                mPresenter.provinceList(key);
            }
        });
        // Count rows: for qg_type 1 to 4 the server is asked for names at level 1, 2 or 3 (state,
        // province, city rows) and the title is kept for the response; for 5 and 6 the view shows
        // counts from its own data; other types ignore the click.
        findViewById(R.id.lin_state).setOnClickListener(v->{
            if (qg_type==1||qg_type==2||qg_type==3||qg_type==4){
                showCountName(1,"走过的地方-国家");
            }else if (qg_type==5||qg_type==6){
                view.showCount("我的足迹-国家");
            }
        });
        findViewById(R.id.lin_province).setOnClickListener(v->{
            if (qg_type==1||qg_type==2||qg_type==3||qg_type==4){
                showCountName(2,"走过的地方-省");
            }else if (qg_type==5||qg_type==6){
                view.showCount("我的足迹-省");
            }
        });
        findViewById(R.id.lin_city).setOnClickListener(v->{
            if (qg_type==1||qg_type==2||qg_type==3||qg_type==4){
                showCountName(3,"走过的地方-州地市");
            }else if (qg_type==5||qg_type==6){
                view.showCount("我的足迹-州地市");
            }
        });
        // The public row reacts only for qg_type 6.
        findViewById(R.id.lin_public).setOnClickListener(v->{
            if (qg_type==6){
                view.showCount("我的足迹-拍摄地");
            }
        });
        if (toType==1){
            view.setSelectFootprint();
        }
    }

    @Override
    protected void getData() {
        // The footprint-chapter response stores the chapter id and then requests the chapter
        // details, so details always follow the id.
        mPresenter.addTravelNotesFootprint();
        mPresenter.getFootprintCardDate(ContantParmer.getUserId());
    }

    private void getFootprintData() {
        // Wi-Fi, 4G or 5G (NetworkUtils.is5G) loads footprints from the server; otherwise only
        // dots stored on this device are shown.
        if (NetworkUtils.is5G(activity)){
            mPresenter.travelNotesPicYearList(1);
            Map<String, Object> param = new HashMap<>();
            param.put("photographerId",ContantParmer.getUserId());
            if (!TextUtils.isEmpty(view.getStartTime())){
                param.put("startTime",view.getStartTime());
                param.put("stopTime",view.getStopTime());
            }else {
                param.put("date", view.getYear());
            }
            mPresenter.getPhotographerNavigation(param);
            if (view.isShowHint()&&qg_type==4){
                ToastUtils.showLong(activity,"本地与已上传的打点足迹");
            }
        }else {
            if (view.isShowHint()){
                ToastUtils.showLong(activity,"仅本地存储的打点足迹");
            }
            loadFootprint();
        }
        // The hint flag is set to true after every load, so hints appear on later loads whatever
        // the view set before.
        view.setShowHint(true);
    }

    /**
     * Builds region parameters by qg_type: 1 sends an empty uploadYear, 3 sends the province name
     * with the view's year, 2 and 7 send the view's date range or else its year; any other type
     * sends only type.
     */
    private void getProvinceData() {
        Map<String, Object> param = new HashMap<>();
        param.put("type", qg_type);
        if (qg_type==1){
            param.put("uploadYear","");
        }
        if (qg_type==3){
            param.put("provinceName",provinceName);
            param.put("uploadYear",view.getYear());
        }
        if (qg_type==2||qg_type==7){
            if (!TextUtils.isEmpty(view.getStartTime())) {
                param.put("startTime", view.getStartTime());
                param.put("stopTime", view.getStopTime());
            }else {
                param.put("uploadYear",view.getYear());
            }
        }
        mPresenter.getTravelNotesAddressList(param);
    }

    /**
     * Every click goes to both switches; each ignores ids it does not list.
     */
    @Override
    public void onClick(View v) {
        clickView(v);
        clickMapView(v);
    }
    private void clickView(View v) {
        switch (v.getId()){
            // While tabType is still 0 (no tab chosen), add matches none of its branches and
            // nothing opens.
            case R.id.btn_add:
                add(tabType);
                break;
            case R.id.btn_edit:{
                // Footprint tabs (qg_type 4) open the location list; other tabs open the edit
                // screen for a result.
                if (tabBean.qg_type==4){
                    startActivity(new Intent(activity, NewLocNavigationActivity.class));
                }else {
                    startActivityForResult(new Intent(activity, QGDDFEditHomeActivity.class), 1003);
                }
                break;
            }
            case R.id.tv_edit:
                adds();
                break;
            case R.id.btn_share:{
                // Sharing needs the chapter details, which arrive only after getTravelNotesShow
                // succeeds.
                if (detailsBean==null){
                    return;
                }
                shareYj();
                break;
            }
        }
    }
    @Override
    public void existPhotographerButton(BaseModel<IDBean> mData) {
        // Stored both globally and here; addFootprints reads the field.
        GlobalValue.butIsShow = butIsShow=mData.getData().getIsShow();
    }
    @Override
    public void existTravelNotesCity(BaseModel<IdBean> mData) {
        // Only when the server reports existCity 0 is the current-position prompt shown.
        if (mData.getData()!=null&&mData.getData().getExistCity()==0) {
            PopYJ.newInstance().addQgFootprints(activity, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // The flag is set and the old fix cleared before location starts, so only a
                    // fix that arrives afterwards triggers addFootprint; after 15000 ms, matching
                    // the 15 passed to startLocationTime, a still-null fix resets the flag and
                    // shows the no-signal dialog.
                    addCurrentPositionLoc = true;
                    locationBean=null;
                    showLocationProgress(true,"定位中...");
                    AliMapLocation.getSingleton().startLocationTime(15);
                    new Handler().postDelayed(() -> {
                        if (locationBean==null) {
                            addCurrentPositionLoc = false;
                            showLocationProgress(false,"定位中...");
                            PopUtils.newIntence().showNormalDialog(activity,true,"无GPS信号或信号弱，未能获得定位坐标。待可获取GPS信号后再打点坐标…",new OnSelectListenerImpl());
                        }
                    },15000);
                }
            });
        }
    }
    @Override
    public void addTravelNotesFootprint(BaseModel<IDBean> mData) {
        // The id is stored before the details request is made.
        ValueYJTools.getInstance().id=String.valueOf(mData.getData().getId());
        mPresenter.getTravelNotesShow();
    }

    @Override
    public void getTravelNotesShow(BaseModel<YJListBean> mData) {
        // A failed response leaves the previous details in place.
        if (mData.isSuccess()){
            detailsBean=mData.getData();
            view.setLoadDetailsNew(mData.getData(),toType);
        }
    }

    @Override
    public void getTravelNotesAddressList(BaseModel<List<AreList>> mData) {
        view.setChineMap(mData.getData());
    }

    @Override
    public void getPhotographerNavigation(BaseModel<List<NearbyImageBean>> mData) {
        showLocationProgress(false,"加载中…");
        // The map is cleared before drawing so markers from an earlier year or range do not
        // remain; the first argument is true when no year is selected.
        mapTools.clearMap();
        mapTools.showFootprintNetData(view.getYear().isEmpty(),mData.getData());
    }

    /**
     * Offline path: draws records read from the local store instead of server data.
     */
    private void loadFootprint() {
        mapTools.clearMap();
        List<SaveLocationBean> onLoadList = DaoUtlis.queryLocalServer(1,4);
        mapTools.showLocFootprintData(onLoadList);
    }

    @Override
    public void travelNotesPicYearList(BaseModel<List<AreList>> mData) {
        view.setYear(mData.getData());
    }

    /**
     * The title is kept in a field because the name arrives later in getTravelNotesAddressName.
     */
    private void showCountName(int i, String s) {
        showCountName=s;
        mPresenter.getTravelNotesAddressName(i,view.getYear());
    }
    @Override
    public void getTravelNotesAddressName(BaseModel<NearbyImageBean> mData) {
        view.showCount(showCountName, ToolUtils.getString(mData.getData().getName()));
    }
    @Override
    public void getFootprintCardDate(BaseModel<FootprintYearBean> mData) {
        view.setFootprintCardDate(mData.getData());
    }
    @Override
    public void getFootprintCard(BaseModel<NearbyImageBean> mData) {
        view.showCount(mData.getData());
    }
    @Override
    public void getNaPicList(BaseModel<List<NearbyImageBean>> mData) {
        showLocationProgress(false,"");
        // With allPic set, the current year selected and an empty result, the view switches to all
        // years instead of drawing; otherwise pictures are drawn and, if a located picture was
        // just uploaded, a dialog offers to reload the list.
        if (allPic&&view.getYear().equals(TimeUtil.getCurrentYear()+"")&&!ToolUtils.isList(mData.getData())){
            view.setAllYears();
        }else {
            mapTools.showPicLocData(mData.getData());
            if (uploadPic!=null){
                if (uploadPic.getLat()!=0&&uploadPic.getLon()!=0){
                    PopUtils.newIntence().showHomePicHandlerDialog(activity, "", new OnSelectListenerImpl<Object>() {
                        @Override
                        public void onConfig() {
                           mPresenter.getNaPicList(ContantParmer.getUserId(), view.getYear());
                        }
                    });
                }
                // Cleared whether or not the dialog showed, so the dialog appears at most once per
                // upload.
                uploadPic=null;
            }
        }
    }
    @Override
    public void getPicLocListFootprint(BaseModel<List<NearbyImageBean>> mData) {
        // Same empty-current-year rule as getNaPicList; shooting places are drawn with name labels
        // only when the view's checkbox is checked.
        if (allPic&&view.getYear().equals(TimeUtil.getCurrentYear()+"")&&!ToolUtils.isList(mData.getData())){
            view.setAllYears();
        }else {
            mapTools.showShooting(mData.getData(),view.getCheck_showName().isChecked());
        }
    }
    @Override
    public void provinceList(BaseModel<List<AreList>> mData) {
        view.showList(mData.getData());
    }
    /**
     * Sets up the map buttons and the MapView, whose onCreate receives the saved state as MapView
     * requires; the map starts centred on AliMapLocation's last coordinates, and mapTools draws
     * all chapter data onto aMap.
     */
    private void initMap(){
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.iv_addMap).setOnClickListener(this);
        findViewById(R.id.iv_subtractMap).setOnClickListener(this);
        findViewById(R.id.iv_location).setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.mMap);
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 9, new OnLocatonListener() {
            @Override
            public void onCameraChange(CameraPosition arg0) {
            }
            @Override
            public void onListener(MapLocationBean locationBean) {

            }
        });
        mapControl.setLocation(AliMapLocation.getLatitude(),AliMapLocation.getLongitude());
        mapTools=new YjZgMap(activity, aMap, new OnTravelListenerImpl<Object>() {
        });
    }
    private void clickMapView(View v) {
        switch (v.getId()) {
            case R.id.iv_setting:
                MapUtlis.getSelectMap(activity, mapControl);
                break;
            case R.id.iv_addMap:
                mapControl.mapPlus();
                break;
            case R.id.iv_subtractMap:
                mapControl.mapSubtract();
                break;
            case R.id.iv_location:{
                // A latitude of 0 is taken as no fix yet, so the camera stays and a waiting toast
                // appears.
                if (AliMapLocation.getLatitude()!=0) {
                    mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
                }else {
                    ToastUtils.showLong(activity,"正在获取定位...");
                }
                // The location style is applied 1000 ms later in both cases.
                new Handler().postDelayed(()->{
                    mapControl.setMyLocationStyle(1);
                },1000);
                break;
            }
        }
    }
    /**
     * MapView must receive the activity lifecycle calls to render and release correctly.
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

    /**
     * The popup's index is used as the add type, the same values btn_add passes from tabType.
     */
    private void adds() {
        PopYJ.newInstance().showAddZg(activity,new OnSelectListenerImpl<Integer>() {
            @Override
            public void onIndex(int index) {
                add(index);
            }
        });
    }
    /**
     * 1 opens the footprint options, 2 the track options, 3 the picture screen with the edit
     * chapter id copied from the current chapter; other values do nothing.
     */
    private void add(int type) {
        if (type==1){
            addFootprints();
        }
        if (type==2){
            addTrack();
        }
        if (type==3){
            ValueYJTools.getInstance().chapterIdEdit=ValueYJTools.getInstance().chapterId;
            startActivity(new Intent(activity, YJAddPicActivity.class));
        }
    }

    private void addFootprints() {
        // The boolean is true only for a chosen tab when the server showed the button (butIsShow
        // 1).
        PopYJ.newInstance().showZgLgChapterFootprint2(activity,tabType==1&&butIsShow==1, new OnSelectListenerImpl<Integer>() {
            @Override
            public void onIndex(int index) {
                // Index 0: locate now and open the dot map; the flag is set before location starts
                // so the broadcast handler opens the map, and the 15000 ms timer reports no signal
                // if no fix came.
                if (index==0){
                    showMap=true;
                    locationBean=null;
                    showLocationProgress(true,"定位中...");
                    AliMapLocation.getSingleton().startLocationTime(15);
                    new Handler().postDelayed(() -> {
                        if (locationBean==null) {
                            showMap=false;
                            showLocationProgress(false,"定位中...");
                            PopUtils.newIntence().showNormalDialog(activity,true,"无GPS信号或信号弱，未能获得定位坐标。待可获取GPS信号后再打点坐标…",new OnSelectListenerImpl());
                        }
                    },15000);
                }
                // Indexes 1 and 3 first drain the local footprint queue; type decides what follows
                // it.
                if (index==1){
                    type=1;
                    footprintUpload();
                }
                // Index 2 picks one image; request code 10141 routes it to addTravelNotesPics.
                if (index==2){
                    requestCode=10141;
                    openImage(1);
                }
                if (index==3){
                    type=3;
                    footprintUpload();
                }
                // Index 4 picks located pictures; result code 1216 leads to addUploadPic.
                if (index==4){
                    ValueYJTools.getInstance().chapterIdEdit=ValueYJTools.getInstance().chapterId;
                    startActivityForResult(new Intent(activity, YJPicLocEditSelectActivity.class).putExtra(ContantParmer.TYPE,0).putExtra("single",1),1216);
                }
                // Indexes 5 to 7 are sent straight to the server as addType, and the field addType
                // 1 becomes the payload of the update event on success.
                if (index==5||index==6||index==7){
                    showLoading(true);
                    Map<String, Object> param = new HashMap<>();
                    param.put("type", 1);
                    param.put("addType", index);
                    param.put("chapterId", ValueYJTools.getInstance().chapterId);
                    addType=1;
                    mPresenter.addTravelNotesPic(param);
                }
                if (index==8){
                    TrackUploadSelectActivity.startActivity(activity,1,1);
                }
            }
        });
    }
    /**
     * Index 1 sets type 2 and index 2 sets type 4; any other index keeps the current type, and
     * uploadTrack runs in every case.
     */
    private void addTrack() {
        PopYJ.newInstance().showChapterTrack(activity, new OnSelectListenerImpl<Integer>() {
            @Override
            public void onIndex(int index) {
                if (index==1){
                    type=2;
                }
                if (index==2){
                    type=4;
                }
                uploadTrack();
            }
        });
    }

    /**
     * Uploads stored footprints one at a time before the chosen action. Each finished record calls
     * this again, so the list is read anew until it is empty; then type 1, type 3 or the track
     * path runs. A record that failed here stays pending (status 3) but is skipped, so it is not
     * sent again.
     */
    private void footprintUpload() {
        // Counters are reset on every pass so picture counts from the previous record do not carry
        // over.
        trackPicIndex=0;
        trackPicNum=0;
        if (NetworkUtils.isNetworkConnected(activity)) {
            List<SaveLocationBean> list = DaoUtlis.queryNoUploaded(1);
            // Walks backwards so removing an element does not shift the ones not yet checked.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (failedIds.contains(list.get(i).getId())) list.remove(i);
            }
            if (ToolUtils.isList(list)) {
                // isUploadFile stays true while a queued upload chain runs and is cleared when the
                // queue is empty or the network is lost.
                GlobalValue.getInstance().isUploadFile=true;
                showLocationProgress(true,"正自动上传本地未上传的打点足迹…");
                // Only the first pending record is sent; its callback calls this method again for
                // the next one.
                saveLocationBean=list.get(0);
                uploadingNavigation();
            } else {
                trackPicIndex=0;
                trackPicNum=0;
                showLocationProgress(false,"");
                GlobalValue.getInstance().isUploadFile=false;
                // Any type other than 1 or 3 continues into the track queue, so both queues drain
                // before the final action.
                if (type==1){
                    uploadDayFootprint();
                }else if (type==3){
                    ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                    startActivity(new Intent(activity, YJAddFootprintUploadActivity.class).putExtra(ContantParmer.TYPE,0));
                }else {
                    uploadTrack();
                }
            }
        } else {
            // Without a network the chain stops here and the upload flag is cleared.
            showLocationProgress(false,"");
            GlobalValue.getInstance().isUploadFile=false;
            ToastUtils.showShort(activity,"无手机信号或Wifi，请稍后再试");
        }
    }

    /**
     * Maps the stored record's fields to the server's coordinate parameters; the reply arrives in
     * saveCoordinate.
     */
    private void uploadingNavigation() {
        Map<String, Object> params = new HashMap<>();
        params.put("longitude", saveLocationBean.getLon());
        params.put("latitude", saveLocationBean.getLat());
        params.put("collectionDate", saveLocationBean.getCreateTime());
        params.put("coordinateName", saveLocationBean.getLocationName());
        params.put("coordinateDesc", saveLocationBean.getLocationExplain());
        params.put("altitude", saveLocationBean.getAltitude());
        params.put("collectionMode", saveLocationBean.getLocationType());
        mPresenter.saveCoordinate(params);
    }

    /**
     * On success stores the server id and either uploads each picture or, with no pictures, marks
     * the record uploaded (status 2) and continues; on failure marks it 3, adds its id to
     * failedIds and continues. Example: a record with 3 pictures sends 3 requests, and the third
     * response resumes the chain.
     */
    @Override
    public void saveCoordinate(BaseModel<IDBean> mData) {
        if (mData.isSuccess()){
            saveLocationBean.setServiceId(mData.getData().getId());
            picturesList=saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)){
                trackPicIndex=0;
                trackPicNum=0;
                for (LocalMedia media : picturesList) {
                    trackPicNum++;
                    uploadNavigationPic(media);
                }
            }else {
                saveLocationBean.setUploadStatus(2);
                DaoUtlis.insertFile(saveLocationBean);
                footprintUpload();
            }
        }else {
            saveLocationBean.setUploadStatus(3);
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);
            footprintUpload();
        }
    }

    /**
     * Sends one picture as Base64 tied to the record's server id; picStatus carries the local path
     * so the response can be matched back.
     */
    private void uploadNavigationPic(LocalMedia media) {
        Map<String, Object> param = new HashMap<>();
        param.put("fieldStr", saveLocationBean.getServiceId());
        param.put("imgFileOne", BitmapUtils.imageToBase64(media.getPath()));
        param.put("picStatus", media.getPath());
        mPresenter.uploadMemoryImgOne(param);
    }

    @Override
    public void uploadMemoryImgOne(BaseModel<ImageUploadBean> mData) {
        // Every response counts, success or not, so one failed picture does not stall the chain.
        trackPicIndex++;
        if (mData.isSuccess()){
            ImageUploadBean map=mData.getData();
            // Each picture whose path equals the returned picStatus gets the server picId.
            for (int i = 0; i < picturesList.size(); i++) {
                LocalMedia media= picturesList.get(i);
                if (media.getPath().equals(map.getPicStatus())){
                    picturesList.get(i).setPicId(map.getPicId());
                }
            }
        }
        // When all sent pictures have answered, the record is marked uploaded (status 2) even if
        // some pictures failed.
        if (trackPicIndex==trackPicNum){
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);
            footprintUpload();
        }
    }

    /**
     * Track counterpart of footprintUpload for records of kind 2, without its network check; with
     * the queue empty type 0 generates a new chapter, 2 sends the day track and 4 opens the line
     * upload screen, while 1 and 3 only hide the progress.
     */
    private void uploadTrack() {
        List<SaveLocationBean> list = DaoUtlis.queryNoUploaded(2);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (failedIds.contains(list.get(i).getId())) list.remove(i);
        }
        if (ToolUtils.isList(list)) {
            GlobalValue.getInstance().isUploadFile=true;
            showLocationProgress(true,"正自动上传本地未上传的轨迹记录…");
            saveLocationBean=list.get(0);
            uploadingTrack();
        } else {
            GlobalValue.getInstance().isUploadFile=false;
            showLocationProgress(false,"");
            if (type==0){
                showLocationProgress(true,"正生成新章节…");
                mPresenter.autoAddTravelNotesChapter();
            }
            if (type==2){
                uploadDayTrack();
            }
            if (type==4){
                ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                startActivity(new Intent(activity, YJAddLineUploadActivity.class).putExtra(ContantParmer.TYPE,0));
            }
        }
    }

    /**
     * ToolUtils.getTrackMap builds the track parameters; the reply arrives in
     * savePhotographerTrace.
     */
    private void uploadingTrack() {
        mPresenter.savePhotographerTrace(ToolUtils.getTrackMap(saveLocationBean));
    }

    @Override
    public void savePhotographerTrace(BaseModel<IDBean> mData) {
        if (mData.isSuccess()){
            saveLocationBean.setServiceId(mData.getData().getId());
            picturesList=saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)){
                trackPicIndex=0;
                trackPicNum=0;
                // Above the limit, trackPicNum still counts every picture but only the first
                // MAX_GUIJI_PIC_NUM are sent, so completion in uploadMemoryImageOne relies on its
                // limit check. Example: with a limit of L and L+3 pictures, trackPicNum becomes
                // L+3, L are sent, and the L-th response finishes the record.
                if (picturesList.size()>ContantParmer.MAX_GUIJI_PIC_NUM){
                    for (int i = 0; i < picturesList.size(); i++) {
                        trackPicNum++;
                        if (trackPicNum<=ContantParmer.MAX_GUIJI_PIC_NUM){
                            uploadTrackPic(picturesList.get(i));
                        }
                    }
                }else {
                    for (LocalMedia media : picturesList) {
                        trackPicNum++;
                        uploadTrackPic(media);
                    }
                }
            }else {
                saveLocationBean.setUploadStatus(2);
                DaoUtlis.insertFile(saveLocationBean);
                uploadTrack();
            }
        }else {
            // A failed trace is kept as status 3 and skipped for the rest of this activity's life.
            saveLocationBean.setUploadStatus(3);
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);
            uploadTrack();
        }
    }

    /**
     * Sends one track picture with the trace's server id, its time, its coordinates formatted by
     * MapUtlis.getLocation, its altitude and its story as remarks.
     */
    private void uploadTrackPic(LocalMedia media) {
        Map<String, Object> param = new HashMap<>();
        param.put("traceId", saveLocationBean.getServiceId());
        param.put("recordDate", media.getCreateTime());
        param.put("startLongitude", MapUtlis.getLocation(media.getLon()));
        param.put("startLatitude", MapUtlis.getLocation(media.getLat()));
        param.put("trackStartingAltitude", media.getAltitude());
        param.put("type", "0");
        param.put("imgFileOne", BitmapUtils.imageToBase64(media.getPath()));
        param.put("picStatus", media.getPath());
        param.put("remarks", media.getPicStory());
        mPresenter.uploadMemoryImageOne(param);
    }
    @Override
    public void uploadMemoryImageOne(BaseModel<ImageUploadBean> mData) {
        // Counts every response, matches successes back by path, and ends the record when the
        // count reaches either the sent total or the limit.
        trackPicIndex++;
        if (mData.isSuccess()){
            ImageUploadBean map=mData.getData();
            for (int i = 0; i < picturesList.size(); i++) {
                LocalMedia media= picturesList.get(i);
                if (media.getPath().equals(map.getPicStatus())){
                    picturesList.get(i).setPicId(map.getPicId());
                }
            }
        }
        if (trackPicIndex==trackPicNum||trackPicIndex==ContantParmer.MAX_GUIJI_PIC_NUM){
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);
            uploadTrack();
        }
    }

    /**
     * Adds the day's footprint for the current year; the event payload addType is 1.
     */
    private void uploadDayFootprint() {
        showLoading(true);
        Map<String, Object> param = new HashMap<>();
        param.put("type", 1);
        param.put("addType", 2);
        param.put("chapterId", ValueYJTools.getInstance().chapterId);
        param.put("uploadYear", TimeUtil.getCurrentYear());
        addType=1;
        mPresenter.addTravelNotesPic(param);
    }

    /**
     * Adds the day's track; the event payload addType is 2.
     */
    private void uploadDayTrack() {
        showLoading(true);
        Map<String, Object> param = new HashMap<>();
        param.put("type", 2);
        param.put("addType", 1);
        param.put("chapterId", ValueYJTools.getInstance().chapterId);
        addType=2;
        mPresenter.addTravelNotesPic(param);
    }

    /**
     * Shows the server message; on success the update event carrying addType is posted 1500 ms
     * later, and handleEvents reloads map and counts.
     */
    @Override
    public void addTravelNotesPic(BaseModel mData) {
        showLoading(false);
        ToastUtils.showShort(activity,mData.getMessage());
        if (mData.isSuccess()){
            new Handler().postDelayed(() -> EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CHILD,addType)),1500);
        }
    }

    /**
     * Requests details for each chosen picture; newPicList is reset first so responses from an
     * earlier selection are not mixed in.
     */
    private void addUploadPic(Intent data) {
        picList = (List<MatchingImageBean>) data.getSerializableExtra(ContantParmer.DATA);
        if (ToolUtils.isList(picList)){
            showLoading(true);
            newPicList =new ArrayList<>();
            for (MatchingImageBean bean : picList) {
                Map<String, Object> param = new HashMap<>();
                param.put("picId", bean.getPicId());
                mPresenter.getPicInfoDetailThree(param);
            }
        }
    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> mData) {
        // A failed detail hides loading and returns, leaving newPicList one short, so the combined
        // request is never sent for this selection.
        if (!mData.isSuccess() || mData.getData() == null) {
            showLoading(false);
            ToastUtils.showShort(activity, mData.getMessage());
            return;
        }
        PicDetailsBean picData=mData.getData();
        // The year is cut from the picture date, read as yyyy-MM-dd and rewritten as yyyy.
        String uploadYear= TimeUtil.getZgYear(ToolUtils.getString(picData.getPicDate()),"yyyy-MM-dd","yyyy");
        newPicList.add(new ZgUploadZjBean(picData.getLongitude(),picData.getLatitude(),uploadYear));
        // The request goes out when the last detail arrives; picTime is the date from that last
        // response.
        if (picList.size()==newPicList.size()){
            Map<String, Object> param = new HashMap<>();
            param.put("type", 1);
            param.put("addType", 4);
            param.put("chapterId", ValueYJTools.getInstance().chapterId);
            param.put("navigations", newPicList);
            param.put("picTime", picData.getPicDate());
            addType=1;
            mPresenter.addTravelNotesPic(param);
        }
    }
    /**
     * GpsUtil.getPicInfo runs on every picture before coordinates are read from the same objects.
     */
    public void addTravelNotesPics(ArrayList<LocalMedia> list) {
        for (LocalMedia localMedia : list) {
            GpsUtil.getPicInfo(activity,localMedia);
        }
        if (list.size()==1){
            LocalMedia localMedia=list.get(0);
            // A single picture needs both latitude and longitude non-zero; it then opens the dot
            // map at that point with the year from its create time, or an empty year if it has
            // none.
            if (localMedia.getLat()==0||localMedia.getLon()==0){
                ToastUtils.showShort(activity,"选择的图片无位置信息，未同步。");
                return;
            }
            String picTime=localMedia.getCreateTime();
            String backYear="";
            if (!TextUtils.isEmpty(picTime)) {
                backYear=TimeUtil.getZgYear(picTime,"yyyy-MM-dd HH:mm:ss","yyyy");
            }
            ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
            YJDaDianMapActivity.startActivity(activity,new LatLng(localMedia.getLat(),localMedia.getLon()),backYear,0,picTime);
            return;
        }
        // Local list that hides the picList field; only pictures with both coordinates non-zero
        // are kept.
        List<ZgUploadZjBean> picList=new ArrayList<>();
        for (LocalMedia localMedia : list) {
            if (localMedia.getLat()!=0&&localMedia.getLon()!=0) {
                String picTime = localMedia.getCreateTime();
                String backYear = TimeUtil.getZgYear(picTime, "yyyy-MM-dd HH:mm:ss", "yyyy");
                picList.add(new ZgUploadZjBean(localMedia.getLon(), localMedia.getLat(), backYear));
            }
        }
        if (!ToolUtils.isList(picList)){
            ToastUtils.showShort(activity,"选择的图片无位置信息，未同步。");
            return;
        }
        // Pictures dropped for lacking a position; e.g. 5 chosen with 3 located gives a progress
        // text with 3 and 2.
        int picNum=list.size()-picList.size();
        showLocationProgress(true,picList.size()+"张图片正在同步、"+picNum+"张无位置信息未同步。");
        Map<String, Object> param = new HashMap<>();
        param.put("type", 1);
        param.put("addType", 4);
        param.put("chapterId", ValueYJTools.getInstance().chapterId);
        param.put("navigations", picList);
        addType=1;
        mPresenter.addTravelNotesPic(param);
    }

    @Override
    protected void registerMyReceiver(String[] actions) {
        // Whatever actions are passed in, only "map_location" is registered.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent!=null){
            if (ToolUtils.getString(intent.getAction()).equals("map_location")){
                Bundle bundle = intent.getBundleExtra("extra_bundle");
                if (bundle!=null) {
                    // The fix is stored on every broadcast, flagged or not, so loadPics and upload
                    // can use it later.
                    locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                    if (locationBean != null) {
                        // Each flag is consumed once, so a later fix does not repeat the action.
                        if (showMap){
                            showMap=false;
                            showLocationProgress(false,"定位中...");
                            ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                            // Opens the dot map for the current year with the time taken from the
                            // fix's timestamp.
                            YJDaDianMapActivity.startActivity(activity, new LatLng(locationBean.getLat(), locationBean.getLon()), String.valueOf(TimeUtil.getCurrentYear()),0, TimeUtil.stampToDate(locationBean.getTime()));
                        }
                        if (addCurrentPositionLoc){
                            addCurrentPositionLoc = false;
                            showLocationProgress(false,"定位中...");
                            showLoading(true);
                            Map<String, Object> param = new HashMap<>();
                            param.put("longitude", locationBean.getLon());
                            param.put("latitude", locationBean.getLat());
                            mPresenter.addFootprint(param);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void addFootprint(BaseModel mData) {
        // The server message is shown and, 500 ms later, loading is hidden and a chapter update
        // with payload 1 is posted, whether or not the add succeeded.
        ToastUtils.showShort(activity,mData.getMessage());
        new Handler().postDelayed(()->{
            showLoading(false);
        EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CHILD,1));
        },500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored even when it reports success.
        if (data==null){
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode==1216){
                addUploadPic(data);
            }
            // Request 1 is the picture screen; the returned picture is kept for getNaPicList,
            // which on the picture tab (qg_type 5) is reloaded after 2000 ms; elsewhere a picture
            // with a non-zero longitude opens the picture selection screen.
            if (requestCode==1){
                LocalMedia localMedia = (LocalMedia) data.getSerializableExtra(ContantParmer.DATA);
                uploadPic = localMedia;
                if (qg_type==5&&localMedia!=null) {
                    showLocationProgress(true, "正在刷新图片...");
                    new Handler().postDelayed(() -> mPresenter.getNaPicList(ContantParmer.getUserId(), view.getYear()), 2000);
                }else {
                    if (localMedia!=null&&localMedia.getLon()!=0){
                        MinePicEditSelectActivity.startActivity(activity, 1);
                    }
                }
            }
        }
    }

    @Override
    public void addTraceNavigation(BaseModel mData) {
        showLoading(false);
        ToastUtils.showShort(activity,mData.getMessage());
        // On success the footprints, region data and province map state are reloaded.
        if (mData.isSuccess()){
            getFootprintData();
            getProvinceData();
            view.isProvinceMap();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents2(Event<SaveTimeBean> event) {
        switch (event.getCode()){
            case EventCode.MAP_CITY_UPDATE:
                view.setUpdateYears(event.getData());
                break;
        }
    }
    /**
     * Button indexes arrive as strings and go to the same handler as the sector menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsStr(Event<String> event) {
        switch (event.getCode()){
            case EventCode.MAP_CITY_UPDATE_BTN:
                btnSetIndex(ToolUtils.getIntValue(event.getData()));
                break;
        }
    }

    /**
     * EventBus matches subscribers by the raw Event class, so every Event posted reaches all four
     * Event subscribers here; this one therefore resets addType and calls setYears for any Event
     * before its switch picks the codes it handles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        addType=0;
        view.setYears();
        switch (event.getCode()){
            case EventCode.C:
                mapControl.setSelectMapType(event.getData());//设置地图类型
                break;
            case EventCode.YJ_CHAPTER_UPDATE:
                mPresenter.getTravelNotesShow();
                break;
            case EventCode.FOOTPRINT_CHAPTER_UPDATE_CHILD_NO_NET:
                loadFootprint();
                break;
            case EventCode.YJ_CHAPTER_UPDATE_CHILD:
                // The payload is kept only while no tab is chosen; otherwise addType stays 0 from
                // the reset above.
                if (tabType==0){
                    addType=event.getData();
                }
                view.set7Day();
                getFootprintData();
                getProvinceData();
                view.isProvinceMap();
                break;
            case EventCode.YJ_CHAPTER_UPDATE_EDIT_CHILD:
                mPresenter.getPhotographerNavigation(ContantParmer.getUserId(),view.getYear());
                getProvinceData();
                mPresenter.travelNotesPicYearList(1);
                view.isProvinceMap();
                break;
            case EventCode.DEL_NET_FOOTPRINT:
                mPresenter.getPhotographerNavigation(ContantParmer.getUserId(),view.getYear());
                mPresenter.travelNotesPicYearList(1);
                break;
            case EventCode.YJ_CHAPTER_UPDATE_CHILD_TRACK:
                if (tabType==0){
                    addType=event.getData();
                }
                // For track updates the payload is taken in every case.
                addType=event.getData();
                mPresenter.getPhotographerNavigation(ContantParmer.getUserId(),view.getYear());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsList(Event<List<NearbyImageBean>> event) {
        switch (event.getCode()){
            case EventCode.HOME_FOOTPRINT_TRACK_ADD_FOOTPRINT:
               // Only the first entry's traceId is used; addTraceNavigation handles the reply.
               List<NearbyImageBean> list= event.getData();
               if (ToolUtils.isList(list)){
                   showLoading(true);
                   String traceId=list.get(0).getTraceId();
                   mPresenter.addTraceNavigation(traceId);
               }
                break;
        }
    }

    /**
     * Asks for a message, requests storage permission 500 ms later, then screenshots the map and
     * shares the composed image with the chapter id and author name.
     */
    private void shareYj() {
        PopUtils.newIntence().showImageLeaveWordsDialog(activity, new OnSelectListenerImpl<String>() {
            @Override
            public void onConfig(String msg) {
                new Handler().postDelayed(() -> PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermission() {
                    @Override
                    public void success(int requestCode) {
                        //对地图进行截屏
                        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                            @Override
                            public void onMapScreenShot(Bitmap bitmap) {
                                // The year overlays are shown only for the capture and hidden
                                // again afterwards.
                                lin_year2.setVisibility(View.VISIBLE);
                                lin_year3.setVisibility(View.VISIBLE);
                                // post waits for the overlays to be laid out before they are drawn
                                // into the bitmap.
                                lin_year2.post(() -> {
                                    Bitmap bitmap2;
                                    // Fixed footprint tabs add the year overlay to the map shot;
                                    // fixed region tabs (qg_type 2) capture the country map layout
                                    // with the location row hidden; all others capture the map
                                    // alone.
                                    if (tabBean.isFixed == 1&&tabBean.qg_type==4) {
                                        bitmap2 = ScreenShotHelper.getMapAndViewScreenShot(bitmap, map_layout,mMapView, lin_year2);
                                    }else if (tabBean.isFixed == 1&&tabBean.qg_type==2) {
                                        lin_loc.setVisibility(View.GONE);
                                        bitmap2  = ScreenShotHelper.getViewScreenShot(screenshot_layout, lin_china_map);
                                    }else {
                                        bitmap2 = ScreenShotHelper.getMapAndViewScreenShot(bitmap, map_layout,mMapView);
                                    }
                                    shareMapImageMessage(detailsBean.id, 181, bitmap2, "走过路过", detailsBean.userName, msg);
                                    lin_year2.setVisibility(View.GONE);
                                    lin_year3.setVisibility(View.GONE);
                                    if (tabBean.qg_type==2) {
                                        lin_loc.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                            @Override
                            public void onMapScreenShot(Bitmap bitmap, int i) {
                            }
                        });
                    }
                }), 500);
            }
        });
    }

    /**
     * Builds five icon buttons whose clicks go to btnSetIndex by position; index 0 matches no
     * branch there.
     */
    private void initCenBtn(){
        SectorMenuButton mSectorMenuButton = (SectorMenuButton)findViewById(R.id.bottom_sector_menu);
        List<ButtonData> buttonDatas = new ArrayList<>();
        int[] drawable = {R.mipmap.home_add,R.mipmap.btn_xiangcezhaopian,R.mipmap.btn_paizhao,R.mipmap.btn_track,R.mipmap.btn_footprint};
        for (int i = 0; i < 5; i++){
            ButtonData buttonData;
            buttonData = ButtonData.buildIconButton(activity, drawable[i], 0);
            buttonDatas.add(buttonData);
        }
        mSectorMenuButton.setButtonDatas(buttonDatas);
        mSectorMenuButton.setButtonEventListener(new ButtonEventListener() {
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

    private void btnSetIndex(int index) {
        // Album (1) and camera (2) need a network and login; the camera clears the old fix so
        // loadPics waits for a new one, track (3) opens track selection, and dot (4) opens the dot
        // activity.
        if (index == 1) {
            if (!NetworkUtils.isNetworkConnected(activity)) {
                PopUtils.newIntence().showNormalDialog(activity,true,"无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl());
                return;
            }
            if (isLogin()){
                requestCode = 10212;
                openImage();
            }
        } else if (index == 2) {
            if (!NetworkUtils.isNetworkConnected(activity)) {
                PopUtils.newIntence().showNormalDialog(activity,true,"无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl());
                return;
            }
            if (isLogin()){
                locationBean=null;
                requestCode = 10122;
                openCamera();
            }
        } else if (index == 3) {
            MapNewDialogTools.getInstance().trackSelect(activity,-1);
        }else if (index == 4) {
            view.set7DayStandby();
            HomeDaDianActivity.startActivity(activity);
        }
    }
    @Override
    protected void loadPics(LocalMedia localMedia) {
        // Without a fix it waits 2000 ms once and uploads only if a fix arrived whose accuracy is
        // within GlobalValue.accuracy; a fix already present is used without that accuracy check.
        if (locationBean ==null){
            showLocationProgress(true,"等待定位...");
            new Handler().postDelayed(()->{
                showLocationProgress(false,"等待定位...");
                if (locationBean!=null&&locationBean.getAccuracy()<=GlobalValue.accuracy){
                    upload(localMedia);
                }else {
                    ToastUtils.showShort(activity,"定位失败，照片未上传。");
                }
            },2000);
        }else {
            upload(localMedia);
        }
    }
    /**
     * Copies the fix into the photo as address, position, altitude and time, then opens the
     * picture screen with request code 1.
     */
    private void upload(LocalMedia localMedia) {
        if (locationBean ==null){
            return;
        }
        localMedia.setType(1);
        localMedia.setAddress(ToolUtils.getString(locationBean.getAddress()));//地址
        localMedia.setLat(locationBean.getLat());//纬度
        localMedia.setLon(locationBean.getLon());//经度
        localMedia.setAltitude(locationBean.getAltitude());//海拔
        localMedia.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        startActivityForResult(new Intent(activity, HomePictureActivity.class).putExtra(ContantParmer.DATA, (Serializable) localMedia),1);
    }


    @Override
    protected void loadPicList(ArrayList<LocalMedia> list) {
        // Pictures picked with request 10141 are added to the chapter; otherwise one picture opens
        // the picture screen with its GPS data and several are uploaded directly.
        if (requestCode==10141){
            addTravelNotesPics(list);
        }else {
            if (list.size() == 1) {
                LocalMedia localMedia = list.get(0);
                LocalMedia media = GpsUtil.getPicInfo(activity, localMedia);
                localMedia.setLat(media.getLat());
                localMedia.setLon(media.getLon());
                localMedia.setAltitude(media.getAltitude());
                localMedia.setCreateTime(media.getCreateTime());
                startActivityForResult(new Intent(activity, HomePictureActivity.class).putExtra(ContantParmer.DATA, (Serializable) localMedia), 1);
            } else {
                // All files are sent in one loop; uploadPic ends up as the last picture that has
                // both coordinates.
                picSum=list.size();
                picIndex=1;
                showLocationProgress(true,"正上传"+picIndex+"/"+picSum+"张…");
                for (LocalMedia localMedia : list) {
                    LocalMedia media = GpsUtil.getPicInfo(activity, localMedia);
                    Map<String, Object> params = new HashMap<>();
                    params.put("type", 0);
                    params.put("isOpen", 1);
                    params.put("longitude", media.getLon());//经度
                    params.put("latitude", media.getLat());//纬度
                    params.put("altitude", media.getAltitude());//海拔
                    if (media.getLat()!=0&&media.getLon()!=0){
                        uploadPic=localMedia;
                    }
                    params.put("phoneBrand", Build.BRAND);
                    params.put("phoneBrandType", Build.MODEL);
                    params.put("shootingTime",media.getCreateTime());
                    File file = new File(localMedia.getPath());//创建文件
                    UploadInfo info = new UploadInfo();
                    info.setLocalityId(localMedia.getId());
                    info.setFilePath(file.getPath());
                    info.setFileName(file.getName());
                    info.setTotal(file.length());
                    info.setMap(params);
                    mPresenter.upLoadFiles(info);
                }
            }
        }
    }

    /**
     * Each response advances the progress whether or not it succeeded; e.g. with 3 files picIndex
     * starts at 1, the first two responses raise it to 3, and the third sees 3 == 3 and opens the
     * picture selection screen.
     */
    @Override
    public void upLoadFiles(BaseModel<UploadInfo> mData) {
        showLoading(false);
        if (picSum == picIndex) {
            MinePicEditSelectActivity.startActivity(activity,1);
        } else {
            picIndex += 1;
            showLocationProgress(true,"正上传"+picIndex+"/"+picSum+"张…");
        }
    }
}
