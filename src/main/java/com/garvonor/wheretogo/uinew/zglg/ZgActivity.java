/*
 * Shows one travel-notes chapter on an AMap map, with a graphic fragment layered over it, and lets
 * the user add footprints, tracks and pictures to that chapter. A tab chosen in ZgDetailsView sets
 * tabType and qg_type from the tab's isFixed and qg_type, then fires presenter requests whose
 * callbacks redraw mapTools, update the view and reload graphicFragment. Adding a footprint or
 * track first drains the local DaoUtlis queue one record at a time (record, then its pictures,
 * then the next record), and only then runs the follow-up chosen by the type field. The
 * ValueYJTools singleton carries the chapter id, the graphic flag and the chapter bean between
 * this screen and the pages it opens. Those pages signal back through EventBus events, which
 * trigger another fetch of the chapter lists.
 */
package com.garvonor.wheretogo.uinew.zglg;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
import com.garvonor.wheretogo.bean.PicPathBean;
import com.garvonor.wheretogo.bean.ZgUploadZjBean;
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
import com.garvonor.wheretogo.ui.map.OnLocatonListener;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uinew.yj.PopYJ;
import com.garvonor.wheretogo.uinew.yj.ValueYJTools;
import com.garvonor.wheretogo.uinew.yj.YJAddFootprintUploadActivity;
import com.garvonor.wheretogo.uinew.yj.YJAddLineUploadActivity;
import com.garvonor.wheretogo.uinew.yj.YJAddPicActivity;
import com.garvonor.wheretogo.uinew.yj.YJDaDianMapActivity;
import com.garvonor.wheretogo.uinew.yj.YJPicLocEditSelectActivity;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.uinew.zglg.fragment.ZgGraphicFragment;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PermissionUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenShotHelper;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class ZgActivity extends BaseMVPActivity {

    private TextView btn_time, btn_distance;
    /**
     * screenshot_layout, lin_h_count, lin_china_map and iv_share are the views that shareYj and
     * appletPic merge into the shared screenshot, picked according to the selected tab.
     */
    private RelativeLayout screenshot_layout;
    private LinearLayout lin_h_count, lin_china_map;
    private ImageView iv_share;

    /**
     * 最后一个item是否显示图形
     */
    private int toLast = 0;
    /**
     * Built in initView with aMap and a tab listener; it supplies the selected year to almost
     * every request and shows the count dialogs.
     */
    private ZgDetailsView view;
    /**
     * Reused when the fragment manager already holds one at R.id.frame, so a recreated activity
     * does not add a second copy.
     */
    private ZgGraphicFragment graphicFragment;
    private AMap aMap;
    private MapView mMapView;
    /**
     * Last full list from listTravelNotesPic, fed to graphicFragment whenever it is shown or
     * refreshed; it stays null until the first successful reply.
     */
    private List<YJListBean> baseData;
    /**
     * 点位参数（百米内限制）
     */
    private SaveLocationBean saveLocationBean;
    /**
     * Holds the local ids of records whose upload failed in this activity instance. Entries are
     * only ever added. Both queue loops filter these ids out, which lets each loop end even while
     * the rows stay pending.
     */
    private final Set<Long> failedIds = new HashSet<>();
    /**
     * Cloud pictures returned by YJPicLocEditSelectActivity; its size is compared with newPicList
     * to tell when every detail reply has arrived.
     */
    private List<MatchingImageBean> picList;
    /**
     * 添加足迹图片
     */
    private List<ZgUploadZjBean> newPicList;
    /**
     * Pictures of the record now being uploaded; each upload reply is matched back into this list
     * by file path.
     */
    private List<LocalMedia> picturesList;
    /**
     * Counts upload replies for the current record, successes and failures alike, against
     * trackPicNum, the number of pictures counted when sending.
     */
    private int trackPicIndex;
    private int trackPicNum;
    /**
     * Chooses what runs once a local queue is empty. 1 adds a day footprint and 3 opens
     * YJAddFootprintUploadActivity. 2 adds a day track, 4 opens YJAddLineUploadActivity and 0
     * creates a chapter automatically.
     */
    private int type;
    /**
     * 定位bean
     */
    private MapLocationBean locationBean;
    /**
     * True when the last list held no picture, footprint or track; it is passed to the share
     * popup.
     */
    private boolean isEmpty = false;
    /**
     * showMap arms a single map opening for the next location fix. isUploadTrack picks loadLine
     * (true) or loadSaveLine (false) for drawing tracks; refresh events clear it, and each
     * successful list reply that draws sets it back to true.
     */
    private boolean showMap, isUploadTrack=true;
    /**
     * detailsBean comes from getTravelNotesShow and must be set before sharing. tabBean is the
     * last tab passed to onConfig and decides how screenshots are composed.
     */
    private YJListBean detailsBean, tabBean;
    /**
     * Flag from existPhotographerButton; when it equals 1 and tabType is 1, the footprint popup
     * gets true as its second argument.
     */
    private int butIsShow;

    /**
     * These are static, so the values stay shared across instances of this activity. addType is
     * the value carried by the YJ_CHAPTER_UPDATE_CHILD event sent after an add succeeds.
     */
    public static int tabType, addType, qg_type;
    public static String provinceName;

    /**
     * Starts this screen with an int extra under the key type.
     */
    public static void startActivity(Activity activity, int type) {
        activity.startActivity(new Intent(activity, ZgActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zg;
    }

    @Override
    protected void initView() {
        // Handles are kept for the two track text views passed to mapTools.loadLine, and for the
        // views used in screenshots.
        btn_time = findViewById(R.id.btn_time);
        btn_distance = findViewById(R.id.btn_distance);
        screenshot_layout = findViewById(R.id.screenshot_layout);
        lin_h_count = findViewById(R.id.lin_h_count);
        iv_share = findViewById(R.id.iv_share);
        lin_china_map = findViewById(R.id.lin_china_map);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        findViewById(R.id.tv_home).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        // After recreation, the fragment manager may already hold the fragment added earlier by
        // showFragment.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.frame);
        graphicFragment = restored instanceof ZgGraphicFragment
                ? (ZgGraphicFragment) restored : ZgGraphicFragment.newInstance();
        // initMap must run before ZgDetailsView is created, because the view's constructor
        // receives aMap and aMap is only assigned inside initMap.
        initMap();
        // The listener's onConfig runs for each tab selection and turns the tab bean into a set of
        // presenter requests.
        view = new ZgDetailsView(activity, inflate, aMap, 1, new OnTravelListenerImpl<Object>() {
            @Override
            public void onConfig(Object o) {
                //清空轨迹数据
                mapTools.clearTrackSave();
                // The chapter id is written to the singleton first, because getTravelNotesChapter
                // and the listTravelNotesPic request that follows both read it from there.
                tabBean = (YJListBean) o;
                ValueYJTools.getInstance().chapterId = tabBean.chapterId;
                // isFixed maps straight to tabType: 3, 2 and 1 keep their value, and any other
                // value becomes 0. In tab 1, qg_type then picks the requests.
                switch (tabBean.isFixed) {
                    // Shows the graphic fragment. The chapter request's callback then asks for the
                    // chapter's picture list.
                    case 3:
                        tabType = 3;
                        showMap(true);
                        mPresenter.getTravelNotesChapter(ValueYJTools.getInstance().chapterId);
                        break;
                    case 2:
                        // Loads the address counts, the chapter and year list 2; the graphic
                        // fragment is not shown for this tab.
                        tabType = 2;
                        mPresenter.getTravelNotesAddressCount(view.getYear());
                        mPresenter.getTravelNotesChapter(ValueYJTools.getInstance().chapterId);
                        mPresenter.travelNotesPicYearList(2);
                        break;
                    case 1:
                        tabType = 1;
                        qg_type = tabBean.qg_type;
                        switch (tabBean.qg_type) {
                            case 1:
                            case 2:
                            case 3:
                                // For qg_type 1 to 3, provinceName is kept in the static field so
                                // that later refresh events can ask for the same address list
                                // again.
                                provinceName = tabBean.provinceName;
                                mPresenter.getTravelNotesAddressList(tabBean.qg_type, provinceName, view.getYear());
                                mPresenter.getTravelNotesAddressCount(view.getYear());
                                mPresenter.travelNotesPicYearList(1);
                                break;
                            case 4:
                                mPresenter.getTravelNotesChapter(ValueYJTools.getInstance().chapterId);
                                mPresenter.getTravelNotesAddressCount(view.getYear());
                                mPresenter.travelNotesPicYearList(1);
                                break;
                            case 5:
                                // qg_type 5 draws picture locations from getNaPicList and asks for
                                // footprint card 2. qg_type 6 below uses shooting locations and
                                // card 3.
                                mPresenter.getNaPicList(ContantParmer.getUserId(), view.getYear());
                                mPresenter.getFootprintCard(ContantParmer.getUserId(), 2, view.getYear());
                                break;
                            case 6:
                                mPresenter.getPicLocListFootprint(ContantParmer.getUserId(), view.getYear());
                                mPresenter.getFootprintCard(ContantParmer.getUserId(), 3, view.getYear());
                                break;
                        }
                        break;
                    default:
                        // The fragment first gets null so it is cleared while the chapter list is
                        // loading; listTravelNotesPic fills it again later.
                        tabType = 0;
                        showMap(true);
                        graphicFragment.loadData(null, toLast);
                        mPresenter.getTravelNotesChapter(ValueYJTools.getInstance().chapterId);
                        break;
                }
            }
        });
        // The lambda parameter named view hides the field, which is why this.view is used. For
        // qg_type 1 to 4 the country names come from the server (status 1). For 5 and 6 the view
        // shows its own count. Other qg_type values do nothing.
        findViewById(R.id.lin_state).setOnClickListener(view -> {
            switch (qg_type) {
                case 1:
                case 2:
                case 3:
                case 4:
                    showCountName(1, "走过的地方-国家");
                    break;
                case 5:
                case 6:
                    this.view.showCount("我的足迹-国家");
                    break;
            }
        });
        // Same dispatch as the country row, with status 2 for provinces.
        findViewById(R.id.lin_province).setOnClickListener(view -> {
            switch (qg_type) {
                case 1:
                case 2:
                case 3:
                case 4:
                    showCountName(2, "走过的地方-省");
                    break;
                case 5:
                case 6:
                    this.view.showCount("我的足迹-省");
                    break;
            }
        });
        // Same dispatch, with status 3 for cities.
        findViewById(R.id.lin_city).setOnClickListener(view -> {
            switch (qg_type) {
                case 1:
                case 2:
                case 3:
                case 4:
                    showCountName(3, "走过的地方-州地市");
                    break;
                case 5:
                case 6:
                    this.view.showCount("我的足迹-州地市");
                    break;
            }
        });
        // Only qg_type 6 has a shooting-location count; taps on this row do nothing for every
        // other tab.
        findViewById(R.id.lin_public).setOnClickListener(view -> {
            if (qg_type == 6) {
                this.view.showCount("我的足迹-拍摄地");
            }
        });
    }

    /**
     * Starts the load chain. The addTravelNotesFootprint callback stores the returned id and then
     * requests getTravelNotesShow, whose callback fills detailsBean and the header.
     */
    @Override
    protected void getData() {
        mPresenter.addTravelNotesFootprint();
        mPresenter.getFootprintCardDate(ContantParmer.getUserId());
    }

    /**
     * Both dispatchers see every click; their id sets do not overlap, so at most one of them acts.
     */
    @Override
    public void onClick(View v) {
        clickView(v);
        clickMapView(v);
    }

    private void clickView(View view) {
        switch (view.getId()) {
            // Passes the current tabType to add, which acts only on 1, 2 and 3. For example,
            // tabType 2 leads to addTrack, while tabType 0 does nothing here.
            case R.id.btn_add:
                add(tabType);
                break;
            case R.id.tv_edit:
                adds();
                break;
            case R.id.btn_edit:
                startActivityForResult(new Intent(activity, ZgEditActivity.class), 1003);
                break;
            case R.id.btn_share:
                // Sharing needs the notes id and user name from detailsBean, which is only filled
                // once getTravelNotesShow has succeeded.
                if (detailsBean == null) {
                    return;
                }
                shareYj();
                break;
            case R.id.tv_home:
                // While the graphic view is showing, the button leaves the screen; otherwise it
                // brings the graphic view back first.
                if (ValueYJTools.getInstance().graphic) {
                    finish();
                } else {
                    showMap(true);
                }
                break;
        }
    }

    @Override
    public void existPhotographerButton(BaseModel<IDBean> model) {
        butIsShow = model.getData().getIsShow();
    }

    @Override
    public void addTravelNotesFootprint(BaseModel<IDBean> model) {
        // The new id is kept as a string in the singleton before getTravelNotesShow is called.
        ValueYJTools.getInstance().id = String.valueOf(model.getData().getId());
        mPresenter.getTravelNotesShow();
    }

    @Override
    public void getTravelNotesShow(BaseModel<YJListBean> model) {
        // detailsBean is kept only on success, so a failed reply leaves the share button doing
        // nothing.
        if (model.isSuccess()) {
            detailsBean = model.getData();
            view.setLoadDetails(model.getData());
        }
    }

    @Override
    public void getTravelNotesAddressList(BaseModel<List<AreList>> model) {
        view.setChineMap(model.getData());
    }

    @Override
    public void getTravelNotesChapter(BaseModel<YJListBean> model) {
        if (model.isSuccess()) {
            YJListBean data = model.getData();
            if (data != null) {
                ValueYJTools.getInstance().chapterName = data.title;
                ValueYJTools.getInstance().chapterBean = model.getData();
            } else {
                ValueYJTools.getInstance().chapterName = "";
                ValueYJTools.getInstance().chapterBean = null;
            }
        }
        mPresenter.listTravelNotesPic("", view.getYear(), ValueYJTools.getInstance().chapterId);
    }

    @Override
    public void listTravelNotesPic(BaseModel<List<YJListBean>> model) {
        mapTools.clearMap();
        if (model.isSuccess()) {
            baseData = model.getData();
            List<YJListBean> picList = new ArrayList<>();
            List<YJListBean> footprintList = new ArrayList<>();
            List<YJListBean> trackSaveList = new ArrayList<>();
            for (YJListBean item : baseData) {
                if (item.type == 0) {
                    picList.add(item);
                }
                if (item.type == 1) {
                    footprintList.add(item);
                }
                if (item.type == 2) {
                    trackSaveList.add(item);
                }
            }
            // For example, a list holding only type-2 items leaves isEmpty false.
            isEmpty = !(ToolUtils.isList(picList) || ToolUtils.isList(footprintList) || ToolUtils.isList(trackSaveList));
            switch (tabType) {
                case 0:
                case 3:
                    // For tabs 0 and 3, the fragment is given baseData only when there are no
                    // track items. If all three lists are empty, a toast is shown, the fragment is
                    // cleared and the method returns before drawing anything. On that return,
                    // isUploadTrack is not set back to true.
                    if (graphicFragment != null && !ToolUtils.isList(trackSaveList)) {
                        graphicFragment.loadData(baseData, toLast);
                    }
                    if (!ToolUtils.isList(picList) && !ToolUtils.isList(footprintList) && !ToolUtils.isList(trackSaveList)) {
                        ToastUtils.showShort(activity, "尚无图片、足迹、轨迹…");
                        graphicFragment.loadData(null, toLast);
                        return;
                    }
                    break;
            }
            mapTools.showPicData(picList);
            mapTools.showFootprintData(footprintList);
            // isUploadTrack is true for tab loads, so loadLine runs and fills the time and
            // distance views. After a refresh event it is false and loadSaveLine runs instead; it
            // is set back to true for the next reply.
            if (isUploadTrack) {
                mapTools.loadLine(trackSaveList, btn_time, btn_distance);
            } else {
                mapTools.loadSaveLine(trackSaveList);
            }
            isUploadTrack = true;
        }
    }

    @Override
    public void getTravelNotesAddressCount(BaseModel<NearbyImageBean> model) {
        view.setAddressCount(model.getData());
    }

    /**
     * Holds the dialog title between the name request and its reply in getTravelNotesAddressName.
     */
    private String showCountName;

    private void showCountName(int status, String name) {
        showCountName = name;
        mPresenter.getTravelNotesAddressName(status, view.getYear());
    }

    @Override
    public void getTravelNotesAddressName(BaseModel<NearbyImageBean> model) {
        // The name is passed through ToolUtils.getString before it is shown with the stored title.
        view.showCount(showCountName, ToolUtils.getString(model.getData().getName()));
    }

    @Override
    public void getFootprintCardDate(BaseModel<FootprintYearBean> model) {
        view.setFootprintCardDate(model.getData());
    }

    @Override
    public void getFootprintCard(BaseModel<NearbyImageBean> model) {
        view.showCount(model.getData());
    }

    @Override
    public void getNaPicList(BaseModel<List<NearbyImageBean>> model) {
        mapTools.showPicLocData(model.getData());
    }

    @Override
    public void getPicLocListFootprint(BaseModel<List<NearbyImageBean>> model) {
        // The current state of the show-name checkbox decides whether the shooting markers are
        // drawn with labels.
        mapTools.showShooting(model.getData(), view.getCheck_showName().isChecked());
    }

    @Override
    public void travelNotesPicYearList(BaseModel<List<AreList>> model) {
        view.setYear(model.getData());
    }

    private MapControl mapControl;
    /**
     * Draws the pictures, footprints, tracks and location markers for every list callback; it is
     * created in initMap with aMap.
     */
    private YjZgMap mapTools;

    /**
     * 初始化地图
     */
    private void initMap() {
        // The four map buttons go through onClick, and from there to clickMapView.
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.iv_addMap).setOnClickListener(this);
        findViewById(R.id.iv_subtractMap).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_location)).setOnClickListener(this);
        mMapView = findViewById(R.id.mMap);
        // MapView.onCreate gets the saved state before getMap is called, as the AMap lifecycle
        // requires; resume, pause and destroy are forwarded below.
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 9, new OnLocatonListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // On every camera change, the maximum zoom is set back to 25 if anything has
                // changed it.
                if (aMap.getMaxZoomLevel() != 25.0f) {
                    aMap.setMaxZoomLevel(25.0f);
                }
            }

            @Override
            public void onListener(MapLocationBean location) {
            }
        });
        // Centres the map on the last coordinates AliMapLocation holds.
        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
        mapTools = new YjZgMap(activity, aMap, new OnTravelListenerImpl<Object>() {
            @Override
            public void showShootingList() {
                // Called from the map helper; it hands the current baseData to the graphic
                // fragment again.
                if (graphicFragment != null) {
                    graphicFragment.loadData(baseData, toLast);
                }
            }
        });
    }

    private void clickMapView(View view) {
        switch (view.getId()) {
            case R.id.iv_addMap:
                mapControl.mapPlus();
                break;
            case R.id.iv_subtractMap:
                mapControl.mapSubtract();
                break;
            case R.id.iv_setting:
                //切换地图类型
                MapUtlis.getSelectMap(activity, mapControl);
                break;
            case R.id.iv_location:
                // A latitude of 0 is taken to mean no fix yet. The location style is set after one
                // second whether or not the map was moved.
                if (AliMapLocation.getLatitude() != 0) {
                    mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
                } else {
                    ToastUtils.showLong(activity, "正在获取定位...");
                }
                new Handler().postDelayed(() -> mapControl.setMyLocationStyle(1), 1000);
                break;
        }
    }

    public void showMap(boolean is) {
        showFragment(is);
    }

    /**
     * 是否显示长图,控制下方位置样式
     */
    private void showFragment(boolean is) {
        ValueYJTools.getInstance().graphic = is;
        view.showFragment(is);
        if (is) {
            graphicFragment.loadData(baseData, toLast);
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        if (is) {
            if (!graphicFragment.isAdded()) {
                beginTransaction.add(R.id.frame, graphicFragment);
            }
            beginTransaction.show(graphicFragment);
        } else {
            beginTransaction.hide(graphicFragment);
        }
        beginTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded after super.onDestroy so the map releases its resources along with the
        // activity.
        mMapView.onDestroy();
    }


    /*--------------------图片-足迹-轨迹 start----------------*/
    private void adds() {
        // The popup's index uses the same 1 footprint, 2 track, 3 picture scheme as add.
        PopYJ.newInstance().showAddZg(activity, new OnSelectListenerImpl<Integer>() {
            @Override
            public void onIndex(int index) {
                add(index);
            }
        });
    }

    /**
     * 足迹1、轨迹2、图片3
     */
    private void add(int index) {
        // Index values other than 1, 2 and 3 do nothing.
        if (index == 1) {
            addFootprint();
        }
        if (index == 2) {
            addTrack();
        }
        //添加照片
        if (index == 3) {
            // Pages that add to the chapter read chapterIdEdit, so it is copied from chapterId
            // before each of them is opened.
            ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
            startActivity(new Intent(activity, YJAddPicActivity.class));
        }
    }

    /**
     * 添加足迹
     */
    private void addFootprint() {
        // Each popup index starts a different way to create a footprint. The second argument is
        // true only in tab 1 when butIsShow equals 1.
        PopYJ.newInstance().showZgLgChapterFootprint(activity, tabType == 1 && butIsShow == 1, new OnSelectListenerImpl<Integer>() {
            @Override
            public void onIndex(int index) {
                //打点地址生成直接进入地图【智能定位当前位置】
                if (index == 0) {//定位获取时,弹出定位框
                    // showMap arms onReceiverData to open the dot map once, and locationBean is
                    // cleared so that the check 15 seconds later only sees a fix that arrived
                    // after this request. The 15000 ms delay matches the 15 passed to
                    // startLocationTime.
                    showMap = true;
                    locationBean = null;
                    showLocationProgress(true, "定位中...");
                    AliMapLocation.getSingleton().startLocationTime(15);
                    new Handler().postDelayed(() -> {
                        // locationBean is reset before each request, so this check only sees a fix
                        // received since then.
                        if (locationBean == null) {
                            showLocationProgress(false, "定位中...");
                            PopUtils.newIntence().showNormalDialog(activity, true, "无GPS信号或信号弱，未能获得定位坐标。待可获取GPS信号后再打点坐标…", new OnSelectListenerImpl());
                        }
                    }, 15000);
                }
                //从本地点位记录生成
                if (index == 1) {
                    // type 1 makes footprintUpload end in uploadDayFootprint; type 3 below makes
                    // it open the footprint upload page instead.
                    type = 1;
                    footprintUpload();
                }
                //本地图片拍摄点生成、直接所在点生成、根据图册生产图片拍摄点
                if (index == 2) {
                    // Opens the local picture picker with 9 as its argument.
                    openImage(9);
                }
                //从已上传的云端数据点位记录生成
                if (index == 3) {
                    type = 3;
                    footprintUpload();
                }
                //从已上传的云端图片拍摄点
                if (index == 4) {
                    ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                    // Request code 1216 is the one onActivityResult routes to addUploadPic.
                    startActivityForResult(new Intent(activity, YJPicLocEditSelectActivity.class).putExtra(ContantParmer.TYPE, 0), 1216);
                }
                if (index == 5 || index == 6 || index == 7) {
                    // For indexes 5 to 7 the popup index is sent as addType, and the addType field
                    // is set to 1 for the event sent after success.
                    showLoading(true);
                    Map<String, Object> req = new HashMap<>();
                    req.put("type", 1);
                    req.put("addType", index);
                    req.put("chapterId", ValueYJTools.getInstance().chapterId);
                    addType = 1;
                    mPresenter.addTravelNotesPic(req);
                }
            }
        });
    }

    /**
     * 添加轨迹
     */
    private void addTrack() {
        // Index 1 sets type 2 (day track) and index 2 sets type 4 (custom page). Any other index
        // leaves type as it was, and uploadTrack runs in every case.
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

    /**
     * 足迹上传
     */
    private void footprintUpload() {
        // Both counters are reset on every pass because this method is re-entered after each
        // record finishes, and the loop ends only when queryNoUploaded(1) comes back empty. A
        // record that failed here stays pending (status 3) but is skipped, so it is not sent again.
        trackPicNum = trackPicIndex = 0;
        // Every pass needs a network connection; without one the progress is hidden and the upload
        // flag cleared, and no follow-up runs.
        if (NetworkUtils.isNetworkConnected(activity)) {
            List<SaveLocationBean> trackNoUploaded = DaoUtlis.queryNoUploaded(1);
            // The list is walked backwards so that removing an entry does not shift the ones still
            // to be checked.
            for (int i = trackNoUploaded.size() - 1; i >= 0; i--) {
                if (failedIds.contains(trackNoUploaded.get(i).getId())) trackNoUploaded.remove(i);
            }
            if (ToolUtils.isList(trackNoUploaded)) {
                GlobalValue.getInstance().isUploadFile = true;
                showLocationProgress(true, "正自动上传本地未上传的打点足迹…");
                // Only the first pending record is sent; the reply handlers call this method
                // again, so records go one at a time. For example, with pending A and B: A is
                // sent, then saveCoordinate runs, then its pictures, then B, and then the
                // empty-queue branch.
                saveLocationBean = trackNoUploaded.get(0);
                uploadingNavigation();
            } else {
                trackPicNum = trackPicIndex = 0;
                showLocationProgress(false, "");
                GlobalValue.getInstance().isUploadFile = false;
                // Any type other than 1 or 3, such as 2 or 4 set by addTrack, goes on to
                // uploadTrack. So pending footprints are drained before pending tracks.
                if (type == 1) {
                    uploadDayFootprint();
                } else if (type == 3) {
                    ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                    startActivity(new Intent(activity, YJAddFootprintUploadActivity.class).putExtra(ContantParmer.TYPE, 0));
                } else {
                    uploadTrack();
                }
            }
        } else {
            showLocationProgress(false, "");
            GlobalValue.getInstance().isUploadFile = false;
            ToastUtils.showShort(activity, "无手机信号或Wifi，请稍后再试");
        }
    }

    /**
     * 上传导航打点参数
     */
    private void uploadingNavigation() {
        // Copies the local record's fields into the coordinate request one to one; saveCoordinate
        // uses the same saveLocationBean field, so it must not change until the reply arrives.
        Map<String, Object> req = new HashMap<>();
        req.put("longitude", saveLocationBean.getLon());
        req.put("latitude", saveLocationBean.getLat());
        req.put("collectionDate", saveLocationBean.getCreateTime());
        req.put("coordinateName", saveLocationBean.getLocationName());
        req.put("coordinateDesc", saveLocationBean.getLocationExplain());
        req.put("altitude", saveLocationBean.getAltitude());
        req.put("collectionMode", saveLocationBean.getLocationType());
        mPresenter.saveCoordinate(req);
    }

    @Override
    public void saveCoordinate(BaseModel<IDBean> model) {
        if (model.isSuccess()) {
            //足迹上传成功
            saveLocationBean.setServiceId(model.getData().getId());
            picturesList = saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)) {
                // All picture requests go out in one loop, each counted first; uploadMemoryImgOne
                // closes the record when the reply count reaches this number.
                trackPicNum = trackPicIndex = 0;
                //开始足迹图片上传
                for (LocalMedia localMedia : picturesList) {
                    trackPicNum++;
                    uploadNavigationPic(localMedia);
                }
            } else {
                saveLocationBean.setUploadStatus(2);
                DaoUtlis.insertFile(saveLocationBean);
                footprintUpload();
            }
        } else {
            //足迹上传失败
            saveLocationBean.setUploadStatus(3);
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);
            footprintUpload();
        }
    }

    /**
     * 上传打点图片参数
     */
    private void uploadNavigationPic(LocalMedia localMedia) {
        Map<String, Object> req = new HashMap<>();
        // picStatus carries the local path so that the reply can be matched back to the right
        // picture entry.
        req.put("fieldStr", saveLocationBean.getServiceId());
        req.put("imgFileOne", BitmapUtils.imageToBase64(localMedia.getPath()));
        req.put("picStatus", localMedia.getPath());
        mPresenter.uploadMemoryImgOne(req);
    }

    @Override
    public void uploadMemoryImgOne(BaseModel<ImageUploadBean> model) {
        trackPicIndex++;
        if (model.isSuccess()) {
            ImageUploadBean imageBean = model.getData();
            for (int i = 0; i < picturesList.size(); i++) {
                if (picturesList.get(i).getPath().equals(imageBean.getPicStatus())) {
                    picturesList.get(i).setPicId(imageBean.getPicId());
                }
            }
        }
        if ((trackPicIndex == trackPicNum)) {
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);
            footprintUpload();
        }
    }

    /**
     * 本地已生成轨迹，开始上传轨迹数据
     */
    private void uploadTrack() {
        // Same queue pattern as footprintUpload, for records of kind 2. This path has no network
        // check of its own.
        List<SaveLocationBean> noUploaded = DaoUtlis.queryNoUploaded(2);
        for (int i = noUploaded.size() - 1; i >= 0; i--) {
            if (failedIds.contains(noUploaded.get(i).getId())) noUploaded.remove(i);
        }
        if (ToolUtils.isList(noUploaded)) {
            GlobalValue.getInstance().isUploadFile = true;
            showLocationProgress(true, "正自动上传本地未上传的轨迹记录…");
            saveLocationBean = noUploaded.get(0);
            uploadingTrack();
        } else {
            GlobalValue.getInstance().isUploadFile = false;
            showLocationProgress(false, "");
            //自动生成
            if (type == 0) {
                showLocationProgress(true, "正生成新章节…");
                mPresenter.autoAddTravelNotesChapter();
            }
            //本地按天生成
            if (type == 2) {
                uploadDayTrack();
            }
            //自定义选择生成
            if (type == 4) {
                ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                startActivity(new Intent(activity, YJAddLineUploadActivity.class).putExtra(ContantParmer.TYPE, 0));
            }
        }
    }

    /**
     * 上传轨迹参数
     */
    private void uploadingTrack() {
        // The track request is built by ToolUtils.getTrackMap from the record now being uploaded.
        Map<String, Object> req = ToolUtils.getTrackMap(saveLocationBean);
        mPresenter.savePhotographerTrace(req);
    }

    @Override
    public void savePhotographerTrace(BaseModel<IDBean> model) {
        if (model.isSuccess()) {
            //轨迹生成成功
            saveLocationBean.setServiceId(model.getData().getId());
            picturesList = saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)) {
                trackPicNum = trackPicIndex = 0;
                if (picturesList.size() > ContantParmer.MAX_GUIJI_PIC_NUM) {
                    for (int i = 0; i < picturesList.size(); i++) {
                        trackPicNum++;
                        if (trackPicNum <= ContantParmer.MAX_GUIJI_PIC_NUM) {
                            uploadTrackPic(picturesList.get(i));
                        }
                    }
                } else {
                    for (LocalMedia localMedia : picturesList) {
                        trackPicNum++;
                        uploadTrackPic(localMedia);
                    }
                }
            } else {
                saveLocationBean.setUploadStatus(2);
                DaoUtlis.insertFile(saveLocationBean);
                uploadTrack();
            }
        } else {
            //轨迹生成失败
            saveLocationBean.setUploadStatus(3);
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);
            uploadTrack();
        }
    }

    /**
     * 上传轨迹图片参数
     */
    private void uploadTrackPic(LocalMedia localMedia) {
        Map<String, Object> req = new HashMap<>();
        // Each picture's coordinates go through MapUtlis.getLocation before being sent. type is
        // sent as the string 0 and picStatus as the local path used to match the reply.
        req.put("traceId", saveLocationBean.getServiceId());
        req.put("recordDate", localMedia.getCreateTime());
        req.put("startLongitude", MapUtlis.getLocation(localMedia.getLon()));
        req.put("startLatitude", MapUtlis.getLocation(localMedia.getLat()));
        req.put("trackStartingAltitude", localMedia.getAltitude());
        req.put("type", "0");
        req.put("imgFileOne", BitmapUtils.imageToBase64(localMedia.getPath()));
        req.put("picStatus", localMedia.getPath());
        req.put("remarks", localMedia.getPicStory());
        mPresenter.uploadMemoryImageOne(req);
    }

    @Override
    public void uploadMemoryImageOne(BaseModel<ImageUploadBean> model) {
        trackPicIndex++;
        if (model.isSuccess()) {
            ImageUploadBean imageBean = model.getData();
            for (int i = 0; i < picturesList.size(); i++) {
                if (picturesList.get(i).getPath().equals(imageBean.getPicStatus())) {
                    picturesList.get(i).setPicId(imageBean.getPicId());
                }
            }
        }
        if ((trackPicIndex == trackPicNum) || trackPicIndex == ContantParmer.MAX_GUIJI_PIC_NUM) {
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);
            uploadTrack();
        }
    }

    private void uploadDayFootprint() {
        // Asks the server to add a footprint for the current year to the chapter (type 1, addType
        // 2); the event sent afterwards carries addType 1.
        showLoading(true);
        Map<String, Object> req = new HashMap<>();
        req.put("type", 1);
        req.put("addType", 2);
        req.put("chapterId", ValueYJTools.getInstance().chapterId);
        req.put("uploadYear", TimeUtil.getCurrentYear());
        addType = 1;
        mPresenter.addTravelNotesPic(req);
    }

    private void uploadDayTrack() {
        // Asks for a day track (type 2, addType 1); the event sent afterwards carries addType 2.
        showLoading(true);
        Map<String, Object> req = new HashMap<>();
        req.put("type", 2);
        req.put("addType", 1);
        req.put("chapterId", ValueYJTools.getInstance().chapterId);
        addType = 2;
        mPresenter.addTravelNotesPic(req);
    }

    @Override
    public void addTravelNotesPic(BaseModel model) {
        // The server message is shown whether the add succeeds or fails.
        showLoading(false);
        ToastUtils.showShort(activity, model.getMessage());
        if (model.isSuccess()) {
            // addType is a field, so the event carries the value it has when the runnable runs
            // 1500 ms later, not when it was posted.
            new Handler().postDelayed(() -> EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CHILD, addType)), 1500);
        }
    }

    /**
     * 获取新添加的图片
     */
    private void addUploadPic(Intent data) {
        // The extra is cast without a check to a list of MatchingImageBean. One detail request is
        // sent per picture, and newPicList starts empty to collect the replies.
        picList = (List<MatchingImageBean>) data.getSerializableExtra(ContantParmer.DATA);
        if (ToolUtils.isList(picList)) {
            showLoading(true);
            newPicList = new ArrayList<>();
            for (MatchingImageBean item : picList) {
                Map<String, Object> req = new HashMap<>();
                req.put("picId", item.getPicId());
                mPresenter.getPicInfoDetailThree(req);
            }
        }
    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> model) {
        PicDetailsBean data = model.getData();
        // With no data the method stops. That batch's newPicList then never reaches picList's
        // size, so no add request is sent for it.
        if (data == null) {
            showLoading(false);
            ToastUtils.showShort(activity, model.getMessage());
            return;
        }
        // The picture date is read as yyyy-MM-dd and cut down to a yyyy year. The coordinates go
        // into ZgUploadZjBean longitude first.
        String year = TimeUtil.getZgYear(ToolUtils.getString(data.getPicDate()), "yyyy-MM-dd", "yyyy");
        newPicList.add(new ZgUploadZjBean(data.getLongitude(), data.getLatitude(), year));
        // The batch request goes out when the last detail reply makes the two sizes equal.
        if (picList.size() == newPicList.size()) {
            Map<String, Object> req = new HashMap<>();
            req.put("type", 1);
            req.put("addType", 4);
            req.put("chapterId", ValueYJTools.getInstance().chapterId);
            req.put("navigations", newPicList);
            addType = 1;
            mPresenter.addTravelNotesPic(req);
        }
    }

    /**
     * 本地选择图片
     */
    @Override
    protected void loadPicList(ArrayList<LocalMedia> images) {
        // A single image with both coordinates set opens the dot map at that point, with the year
        // from its creation time, or an empty year when that time is missing. An empty selection
        // takes the multi-image path and ends at the no-location toast.
        String addYear;
        //判断只选择一张图片
        if (images.size() == 1) {
            LocalMedia localMedia = images.get(0);
            if (localMedia.getLat() == 0.0 || localMedia.getLon() == 0.0) {
                ToastUtils.showShort(activity, "选择的图片无位置信息，未同步。");
                return;
            }
            String createTime = localMedia.getCreateTime();
            if (!TextUtils.isEmpty(createTime)) {
                addYear = TimeUtil.getZgYear(createTime, "yyyy-MM-dd HH:mm:ss", "yyyy");
            } else {
                addYear = "";
            }
            ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
            YJDaDianMapActivity.startActivity(activity, new LatLng(localMedia.getLat(), localMedia.getLon()), addYear, 0);
            return;
        }
        List<ZgUploadZjBean> picList = new ArrayList<>();
        for (LocalMedia localMedia : images) {
            // A coordinate equal to 0.0 counts as missing. For example, if 5 images are chosen and
            // 2 have no location, the message reports 3 syncing and 2 not synced.
            if (localMedia.getLat() == 0.0 || localMedia.getLon() == 0.0) {
                continue;
            }
            String year = TimeUtil.getZgYear(localMedia.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy");
            picList.add(new ZgUploadZjBean(localMedia.getLon(), localMedia.getLat(), year));
        }
        if (!ToolUtils.isList(picList)) {
            ToastUtils.showShort(activity, "选择的图片无位置信息，未同步。");
            return;
        }
        int noPic = images.size() - picList.size();
        showLocationProgress(true, picList.size() + "张图片正在同步、" + noPic + "张无位置信息未同步。");
        Map<String, Object> req = new HashMap<>();
        req.put("type", 1);
        req.put("addType", 4);
        req.put("chapterId", ValueYJTools.getInstance().chapterId);
        req.put("navigations", picList);
        addType = 1;
        mPresenter.addTravelNotesPic(req);
    }

    @Override
    protected void registerMyReceiver(String[] strings) {
        // The passed array is ignored; only the map_location action is registered.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        // The fix comes in a bundle under extra_bundle. Storing it in locationBean is what the
        // 15-second check in addFootprint looks for.
        if (intent == null) {
            return;
        }
        String action = ToolUtils.getString(intent.getAction());
        if (action.equals("map_location")) {
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle == null) {
                return;
            }
            showLocationProgress(false, "定位中...");
            locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
            // showMap is cleared before the map opens, so later fixes do not open it again.
            if (locationBean != null && showMap) {
                showMap = false;
                ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                YJDaDianMapActivity.startActivity(activity, new LatLng(locationBean.getLat(), locationBean.getLon()), String.valueOf(TimeUtil.getCurrentYear()), 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent returns before the result code is looked at; only request 1216 with
        // RESULT_OK is acted on.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1216:
                    addUploadPic(data);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        // addType is reset and the years refreshed for every event code before the switch runs.
        addType = 0;
        view.setYears();
        switch (event.getCode()) {
            case EventCode.C://地图切换
                mapControl.setSelectMapType(event.getData());
                break;
            case EventCode.YJ_CHAPTER_UPDATE:
                mPresenter.getTravelNotesShow();
                break;
            case EventCode.YJ_CHAPTER_UPDATE_CHILD://添加拍摄点或足迹
                // Reloads the chapter list, counts, address list and year list 1. isUploadTrack is
                // set to false so the reply draws tracks with loadSaveLine. The static qg_type and
                // provinceName stored by the last tab are reused.
                if (tabType == 0) {
                    addType = event.getData();
                }
                isUploadTrack=false;
                mPresenter.listTravelNotesPic("", view.getYear(), ValueYJTools.getInstance().chapterId);
                mPresenter.getTravelNotesAddressCount(view.getYear());
                mPresenter.getTravelNotesAddressList(qg_type, provinceName, view.getYear());
                mPresenter.travelNotesPicYearList(1);
                view.isProvinceMap();
                break;
            case EventCode.YJ_CHAPTER_UPDATE_EDIT_CHILD:
                // Same refresh as the child event, but toLast becomes 1 for the fragment reloads
                // that follow.
                toLast = 1;
                isUploadTrack=false;
                mPresenter.listTravelNotesPic("", view.getYear(), ValueYJTools.getInstance().chapterId);
                mPresenter.getTravelNotesAddressCount(view.getYear());
                mPresenter.getTravelNotesAddressList(qg_type, provinceName, view.getYear());
                mPresenter.travelNotesPicYearList(1);
                view.isProvinceMap();
                break;
            case EventCode.YJ_CHAPTER_UPDATE_CHILD_TRACK:
                if (tabType == 0) {
                    addType = event.getData();
                }
                addType = event.getData();
                // toLast becomes -1, and only the list and year list 2 are reloaded. isUploadTrack
                // is left as it is.
                toLast = -1;
                mPresenter.listTravelNotesPic("", view.getYear(), ValueYJTools.getInstance().chapterId);
                mPresenter.travelNotesPicYearList(2);
                break;
            case EventCode.YJ_CHAPTER_UPDATE_CHILD_MAP:
                // Reloads the fragment from the cached baseData without a new request.
                graphicFragment.loadData(baseData, toLast);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsBean(Event<YJListBean> event) {
        if (event.getCode() == EventCode.YJ_CHAPTER_UPDATE_CONTENT) {
            YJListBean dataBean = event.getData();
            // chapterBean is set to null by getTravelNotesChapter when the chapter has no data,
            // so it is checked before the comparison.
            if (ValueYJTools.getInstance().chapterBean != null && dataBean.chapterId.equals(ValueYJTools.getInstance().chapterBean.chapterId)) {
                YJListBean yjListBean = ValueYJTools.getInstance().chapterBean;
                yjListBean.explainStyle = dataBean.explainStyle;
                yjListBean.chapterExplain = dataBean.chapterExplain;
                graphicFragment.loadData(baseData, toLast);
            }
        }
    }

    /**
     * 分享
     */
    private void shareYj() {
        // Position 1 takes a map screenshot after 500 ms and once storage permission is granted.
        // Position 2 shares an app message. Position 3 asks for an applet picture, which appletPic
        // handles. The index string goes to the share call unchanged.
        PopYJ.newInstance().showShareZglg(activity, isEmpty, new OnSelectListenerImpl<Object>() {
            @Override
            public void onTwoTabPos(int position, String index) {
                if (position == 1) {
                    new Handler().postDelayed(() -> PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermission() {
                        @Override
                        public void success(int requestCode) {
                            aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                                @Override
                                public void onMapScreenShot(Bitmap bitmap) {
                                    Bitmap share;
                                    // For tab 1, qg_type 4 adds the count strip to the map and
                                    // layout. qg_type 2 builds the image from views only,
                                    // including the China map view. Every other tab merges the map
                                    // and layout.
                                    if (tabBean.isFixed == 1 && tabBean.qg_type == 4) {
                                        share = ScreenShotHelper.getMapAndViewScreenShot(bitmap, screenshot_layout, mMapView, lin_h_count);
                                    } else if (tabBean.isFixed == 1 && tabBean.qg_type == 2) {
                                        share = ScreenShotHelper.getViewScreenShot(screenshot_layout, lin_h_count, lin_china_map);
                                    } else {
                                        share = ScreenShotHelper.getMapAndViewScreenShot(bitmap, screenshot_layout, mMapView);
                                    }
                                    shareMapImageMessage(detailsBean.id, 17, share, "走过去过", detailsBean.userName, index);
                                }

                                @Override
                                public void onMapScreenShot(Bitmap bitmap, int i) {
                                }
                            });
                        }
                    }), 500);
                } else if (position == 2) {
                    shareAppMessage(detailsBean.id, 17, "走过去过", detailsBean.userName, index);
                } else if (position == 3) {
                    showLoading(true);
                    mPresenter.appletPic(detailsBean.id, 17);
                }
            }
        });
    }

    @Override
    public void appletPic(BaseModel<PicPathBean> model) {
        if (model.isSuccess()) {
            iv_share.setVisibility(View.VISIBLE);
            Glide.with(activity).load(model.getData().getPicPath()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_share.setImageDrawable(resource);
                    showLoading(false);
                    new Handler().postDelayed(() -> PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermission() {
                        @Override
                        public void success(int requestCode) {
                            aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                                @Override
                                public void onMapScreenShot(Bitmap bitmap) {
                                    Bitmap share;
                                    if (tabBean.isFixed == 1 && tabBean.qg_type == 4) {
                                        share = ScreenShotHelper.getMapAndViewScreenShot(bitmap, screenshot_layout, mMapView, iv_share, lin_h_count);
                                    } else if (tabBean.isFixed == 1 && tabBean.qg_type == 2) {
                                        share = ScreenShotHelper.getViewScreenShot(screenshot_layout, lin_h_count, lin_china_map, iv_share);
                                    } else {
                                        share = ScreenShotHelper.getMapAndViewScreenShot(bitmap, screenshot_layout, mMapView, iv_share);
                                    }
                                    BitmapUtils.saveBitmap(share, activity);
                                    iv_share.setVisibility(View.GONE);
                                }

                                @Override
                                public void onMapScreenShot(Bitmap bitmap, int i) {
                                }
                            });
                        }
                    }), 500);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    showLoading(false);
                }
            });
        } else {
            showLoading(false);
            ToastUtils.showShort(activity, model.getMessage());
        }
    }
}
