/*
 * Shows a user's visited places, footprints and tracks on an AMap map next to a graphic fragment,
 * and uploads locally stored footprint and track records. Choosing a tab in ZgDetailsView sets the
 * static tabType, qg_type and provinceName, then fires presenter requests. Their replies arrive in
 * the matching override methods, which fill the map, counts and year list. Adding content goes
 * through popup choices that either wait for a location fix from the map_location broadcast or
 * work through the local upload queue one record at a time before calling addTravelNotesPic. After
 * an add, an EventBus event reloads pictures, counts, addresses and years for the selected year.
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
public class QGDDFActivity extends BaseMVPActivity {
    private MapView mMapView;
    private AMap aMap;
    private MapControl mapControl;
    /**
     * Public static, so they can be read without an instance. tabType mirrors the chosen tab's
     * isFixed value (0 plain, 1 fixed, 2 custom date, 3). qg_type is set only on fixed tabs and
     * holds the subtype 1 to 6 that the count click handlers switch on.
     */
    public static int tabType = 0, qg_type = 0;
    /**
     * Province of the last fixed tab with subtype 1 to 3. It is passed again on every address-list
     * reload triggered by an event.
     */
    public static String provinceName;
    private String showCountName;
    /**
     * addCurrentPositionLoc and showMap each mark a pending location request, and whichever comes
     * first clears them: the next map_location broadcast or the 15-second timeout. isUploadTrack
     * chooses loadLine for the next picture list reply and is set back to true after that reply.
     * isEmpty records whether that reply had no items and is handed to the share popup.
     */
    private boolean addCurrentPositionLoc, showMap, isUploadTrack = true, isEmpty = false;
    private MapLocationBean locationBean;
    /**
     * type chooses what footprintUpload and uploadTrack do once the local queue is empty: 1 day
     * footprint, 3 footprint upload page, 2 day track, 4 track upload page, 0 (the initial value)
     * new chapter. butIsShow is the server flag from existPhotographerButton.
     */
    private int type, butIsShow;
    private List<ZgUploadZjBean> newPicList;
    private List<MatchingImageBean> picList;
    private List<LocalMedia> picturesList;
    /**
     * trackPicIndex counts image replies and trackPicNum counts the current record's images, and
     * the record is finished when the two agree. toLast is passed to every
     * graphicFragment.loadData call: 0 at start, 1 after a new-chapter event, -1 after a track
     * event.
     */
    private int trackPicIndex, trackPicNum, toLast = 0;
    private SaveLocationBean saveLocationBean;
    /**
     * Local record ids whose upload failed during this activity's life. Both queue walkers drop
     * them, so a failing record is tried only once per screen.
     */
    private final Set<Long> failedIds = new HashSet<>();
    /**
     * Header and detail view built in initView. It owns the year selector whose value nearly every
     * request uses.
     */
    private ZgDetailsView view;
    private YJListBean tabBean;
    private YjZgMap mapTools;
    public static boolean graphic = true;
    private ZgGraphicFragment graphicFragment;
    /**
     * Last picture list from the server. The fragment is refilled from it when shown, on the
     * mapTools callback, and on map and content events.
     */
    private List<YJListBean> baseData;
    private TextView btn_time, btn_distance;
    private RelativeLayout screenshot_layout;
    private LinearLayout lin_h_count, lin_china_map;
    /**
     * Note details from getTravelNotesShow. Sharing reads their id and userName.
     */
    private YJListBean detailsBean;
    private ImageView iv_share;

    public static void startActivity(Activity activity, int qg_type) {
        Intent intent = new Intent(activity, QGDDFActivity.class);
        intent.putExtra("type", qg_type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qgddf;
    }

    @Override
    protected void initView() {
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

        // After a configuration change, the fragment manager may still hold the fragment in
        // R.id.frame. Reusing it keeps showFragment from adding a second copy, since it adds only
        // when isAdded is false.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.frame);
        graphicFragment = restored instanceof ZgGraphicFragment
                ? (ZgGraphicFragment) restored : ZgGraphicFragment.newInstance();
        // initMap must run before ZgDetailsView is built, because the view receives aMap and the
        // tab callback below uses mapTools.
        initMap();

        // Runs when the user picks a tab. It clears the saved track drawing, stores the chapter id
        // globally, then fires the requests that fit the tab, all using the year currently chosen
        // in the view.
        view = new ZgDetailsView(activity, inflate, aMap, 2, new OnTravelListenerImpl() {
            @Override
            public void onConfig(Object object) {

                mapTools.clearTrackSave();

                tabBean = (YJListBean) object;

                ValueYJTools.getInstance().chapterId = tabBean.chapterId;
                // isFixed picks the tab kind. Example: a fixed tab with qg_type 2 sets tabType 1
                // and qg_type 2, then requests the province addresses, counts and year list. The
                // year-list reply may then switch the view to the current year.
                switch (tabBean.isFixed) {
                    case 1:
                        //固定标签
                        tabType = 1;
                        qg_type = tabBean.qg_type;
                        switch (tabBean.qg_type) {
                            case 1:
                            case 2:
                            case 3:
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
                            // Subtypes 5 and 6 request the footprint card with card type 2 or 3,
                            // and plot either picture locations or shooting spots.
                            case 5:
                                mPresenter.getNaPicList(ContantParmer.getUserId(), view.getYear());
                                mPresenter.getFootprintCard(ContantParmer.getUserId(), 2, view.getYear());
                                break;
                            case 6:
                                mPresenter.getPicLocListFootprint(ContantParmer.getUserId(), view.getYear());
                                mPresenter.getFootprintCard(ContantParmer.getUserId(), 3, view.getYear());
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        //自定义 年月日
                        tabType = 2;
                        mPresenter.getTravelNotesAddressCount(view.getYear());
                        mPresenter.getTravelNotesChapter(ValueYJTools.getInstance().chapterId);
                        break;
                    case 3:
                        tabType = 3;
                        showMap(true);
                        mPresenter.getTravelNotesChapter(ValueYJTools.getInstance().chapterId);
                        break;
                    case 0:
                    default:
                        //标签
                        tabType = 0;
                        showMap(true);
                        // Plain tabs show the fragment at once with no data. The chapter reply
                        // then requests the picture list, which fills it.
                        graphicFragment.loadData(null, toLast);
                        mPresenter.getTravelNotesChapter(ValueYJTools.getInstance().chapterId);
                        break;
                }
            }
        });

        // The three count rows follow one rule. Subtypes 1 to 4 ask the server for level 1
        // country, 2 province or 3 city names, which are shown when getTravelNotesAddressName
        // replies. Subtypes 5 and 6 let the view show its footprint count directly. Any other
        // qg_type does nothing.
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

        // The shooting-place row reacts only on subtype 6.
        findViewById(R.id.lin_public).setOnClickListener(view -> {
            if (qg_type == 6) {
                this.view.showCount("我的足迹-拍摄地");
            }
        });
    }

    @Override
    protected void getData() {

        mPresenter.addTravelNotesFootprint();
        mPresenter.getFootprintCardDate(ContantParmer.getUserId());
    }

    @Override
    public void onClick(View view) {
        clickView(view);

        clickMapView(view);
    }

    private void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                adds();
                break;
            case R.id.btn_add:
                add(tabType);
                break;
            case R.id.btn_edit:
                startActivityForResult(new Intent(activity, QGDDFEditActivity.class), 1003);
                break;
            case R.id.tv_home:
                // tabBean is null until a tab is chosen, so this check is skipped before that. On a
                // fixed province tab (qg_type 3), home goes back to the province map instead of
                // leaving.
                if (tabBean != null && tabBean.isFixed == 1 && tabBean.qg_type == 3) {
                    this.view.showProvinceMap();
                    return;
                }
                // graphic is true while the fragment is shown, so home leaves the screen from
                // there. From the plain map it returns to the fragment instead.
                if (graphic) {
                    finish();
                } else {
                    showMap(true);
                }
                break;
            case R.id.btn_share:
                // detailsBean is set only by a successful getTravelNotesShow reply, so sharing
                // does nothing before that.
                if (detailsBean == null) {
                    return;
                }
                shareYj();
                break;
        }
    }

    @Override
    public void existPhotographerButton(BaseModel<IDBean> result) {

        // Read only in addFootprints, where it is passed to the popup together with tabType == 1.
        butIsShow = result.getData().getIsShow();
    }

    @Override
    public void addTravelNotesFootprint(BaseModel<IDBean> model) {
        // The note id is stored globally before the details request that follows.
        ValueYJTools.getInstance().id = String.valueOf(model.getData().getId());

        mPresenter.getTravelNotesShow();
    }

    @Override
    public void getTravelNotesShow(BaseModel<YJListBean> result) {
        if (result.isSuccess()) {
            detailsBean = result.getData();
            view.setLoadDetails(result.getData());
        }
    }

    @Override
    public void getTravelNotesAddressList(BaseModel<List<AreList>> result) {
        // Draws the province list on the China map, then checks whether the currently located
        // province is one of the entries.
        view.setChineMap(result.getData());
        boolean isCountryAdd = false;
        for (AreList areList : result.getData()) {
            //当前定位的省份已在列表中
            if (areList.name.equals(AliMapLocation.getSingleton().getProvince())) {
                isCountryAdd = true;
            }
        }

        // The offer to add the current position appears only when that province is missing and the
        // selected year is the current year. Confirming starts a 15-second location request, whose
        // fix is handled in onReceiverData.
        if (!isCountryAdd && view.getYear().equals(String.valueOf(TimeUtil.getCurrentYear()))) {

            PopYJ.newInstance().addQgFootprints(activity, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    addCurrentPositionLoc = true;
                    showLocationProgress(true, "定位中...");
                    AliMapLocation.getSingleton().startLocationTime(15);
                    // The timeout matches the 15 seconds passed to startLocationTime.
                    new Handler().postDelayed(() -> {
                        // The flag is still set only if no fix has used it since this request.
                        if (addCurrentPositionLoc) {
                            addCurrentPositionLoc = false;
                            showLocationProgress(false, "定位中...");
                            PopUtils.newIntence().showNormalDialog(activity, true, "无GPS信号或信号弱，未能获得定位坐标。待可获取GPS信号后再打点坐标…", new OnSelectListenerImpl());
                        }
                    }, 15 * 1000);

                }
            });
        }
    }

    @Override
    public void getTravelNotesChapter(BaseModel<YJListBean> model) {
        // When the reply has no data, chapterName and chapterBean are cleared, which makes
        // handleEventsBean ignore content updates. The picture list is requested even when this
        // reply failed.
        if (model.isSuccess()) {
            YJListBean yjListBean = model.getData();
            if (yjListBean != null) {
                ValueYJTools.getInstance().chapterName = yjListBean.title;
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
        // The map is cleared first so each reply redraws everything. Items are split by type: 0
        // picture, 1 footprint, 2 line; other types are dropped.
        mapTools.clearMap();
        if (model.isSuccess()) {
            baseData = model.getData();
            List<YJListBean> pics = new ArrayList<>();
            List<YJListBean> footprints = new ArrayList<>();
            List<YJListBean> lines = new ArrayList<>();
            for (YJListBean bean : baseData) {
                if (bean.type == 0) {
                    pics.add(bean);
                }
                if (bean.type == 1) {
                    footprints.add(bean);
                }
                if (bean.type == 2) {
                    lines.add(bean);
                }
            }

            // isEmpty is true only when all three groups are empty.
            isEmpty = !ToolUtils.isList(pics) && !ToolUtils.isList(footprints) && !ToolUtils.isList(lines);

            // On tabs 0 and 3 the fragment gets the full list here only when there are no lines.
            // When all groups are empty, a toast is shown, the fragment is cleared, and the early
            // return skips drawing and the isUploadTrack reset.
            if (tabType == 0 || tabType == 3) {
                if (graphicFragment != null && !ToolUtils.isList(lines)) {
                    graphicFragment.loadData(baseData, toLast);
                }

                if (!ToolUtils.isList(pics) && !ToolUtils.isList(footprints) && !ToolUtils.isList(lines)) {
                    ToastUtils.showShort(activity, "尚无图片、足迹、轨迹…");
                    graphicFragment.loadData(null, toLast);
                    return;
                }
            }

            mapTools.showPicData(pics);
            mapTools.showFootprintData(footprints);
            // After an add event isUploadTrack is false, so loadSaveLine is used instead of
            // loadLine, the call that also receives the time and distance buttons. The flag is
            // then set back to true for later replies.
            if (isUploadTrack) {
                mapTools.loadLine(lines, btn_time, btn_distance);
            } else {
                mapTools.loadSaveLine(lines);
            }

            isUploadTrack = true;
        }
    }

    @Override
    public void getTravelNotesAddressCount(BaseModel<NearbyImageBean> model) {
        view.setAddressCount(model.getData());
    }

    @Override
    public void travelNotesPicYearList(BaseModel<List<AreList>> model) {
        List<AreList> areaList = model.getData();
        // Runs only on a fixed subtype-2 tab while the view's switchYear flag is set. If the year
        // list holds the current year, the view switches to it and the province addresses and
        // counts reload for that year. The list is handed to the view in every case.
        if (tabType == 1 && qg_type == 2 && ZgDetailsView.switchYear) {
            boolean checkYear = false;
            for (AreList area : areaList) {
                if (area.name.equals(String.valueOf(TimeUtil.getCurrentYear()))) {
                    checkYear = true;
                }
            }
            //列表含当前年份时，切换到当前年份并重新加载省份数据
            if (checkYear) {
                view.setYears(String.valueOf(TimeUtil.getCurrentYear()));
                provinceName = tabBean.provinceName;

                mPresenter.getTravelNotesAddressList(tabBean.qg_type, provinceName, view.getYear());
                mPresenter.getTravelNotesAddressCount(view.getYear());
            }
        }

        view.setYear(areaList);
    }

    /**
     * Stores the title so that the name reply, which carries no title, can be shown under it.
     */
    private void showCountName(int listType, String name) {
        this.showCountName = name;
        mPresenter.getTravelNotesAddressName(listType, view.getYear());
    }

    @Override
    public void getTravelNotesAddressName(BaseModel<NearbyImageBean> model) {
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

        // Whether names are shown follows the view's checkbox at the moment the reply arrives.
        mapTools.showShooting(model.getData(), view.getCheck_showName().isChecked());
    }

    private void initMap() {
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.iv_addMap).setOnClickListener(this);
        findViewById(R.id.iv_subtractMap).setOnClickListener(this);
        findViewById(R.id.iv_location).setOnClickListener(this);

        //获取地图控件引用
        mMapView = findViewById(R.id.mMap);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();

        // Starts at zoom level 9. Fixes that reach this listener are ignored; this screen reacts
        // to fixes in onReceiverData.
        mapControl.init(aMap, 9, new OnLocatonListener() {
            @Override
            public void onListener(MapLocationBean mapLocationBean) {

            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                //25是最高可放大的级别
                if (aMap.getMaxZoomLevel() != 25) {
                    aMap.setMaxZoomLevel(25.0f);
                }
            }
        });

        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());

        // mapTools draws pictures, footprints and lines on the same map. Its callback refills the
        // fragment with the last picture list.
        mapTools = new YjZgMap(activity, aMap, new OnTravelListenerImpl() {
            @Override
            public void showShootingList() {

                if (graphicFragment != null) {
                    graphicFragment.loadData(baseData, toLast);
                }
            }
        });
    }

    private void clickMapView(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                // A latitude of exactly 0 is treated as no fix yet. In both cases the my-location
                // style is applied one second later.
                if (AliMapLocation.getLatitude() != 0) {

                    mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
                } else {
                    ToastUtils.showLong(activity, "正在获取定位...");
                }

                new Handler().postDelayed(() -> mapControl.setMyLocationStyle(1), 1000);

                break;
            case R.id.iv_setting:
                MapUtlis.getSelectMap(activity, mapControl);
                break;
            case R.id.iv_addMap:
                mapControl.mapPlus();
                break;
            case R.id.iv_subtractMap:
                mapControl.mapSubtract();
                break;
        }
    }

    /**
     * true shows the graphic fragment and false shows the plain map.
     */
    public void showMap(boolean isMap) {
        showFragment(isMap);
    }

    /**
     * The static graphic flag is updated first because the home button reads it. The fragment is
     * refilled with the last list before being shown and is added to R.id.frame only on first use.
     * Hiding keeps it attached.
     */
    private void showFragment(boolean flag) {
        graphic = flag;

        view.showFragment(graphic);

        if (graphic) {
            graphicFragment.loadData(baseData, toLast);
        }

        //开启事物
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (graphic) {
            if (!graphicFragment.isAdded()) {
                fragmentTransaction.add(R.id.frame, graphicFragment);
            }
            fragmentTransaction.show(graphicFragment);
        } else {

            fragmentTransaction.hide(graphicFragment);
        }
        // commit is asynchronous, so the change takes effect when the fragment manager runs the
        // transaction.
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        //方法必须重写
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //方法必须重写
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //方法必须重写
        mMapView.onDestroy();
    }

    /**
     * The popup index goes straight to add, so it follows the same numbering: 1 footprint, 2
     * track, 3 photo.
     */
    private void adds() {
        PopYJ.newInstance().showAddZg(activity, new OnSelectListenerImpl<Integer>() {
            @Override
            public void onIndex(int pos) {

                add(pos);
            }
        });
    }

    /**
     * pos is either a popup index or tabType, and other values do nothing. From btn_add, tabType
     * 1, 2 or 3 opens footprint, track or photo adding, and tabType 0 does nothing.
     */
    private void add(int pos) {
        if (pos == 1) {
            addFootprints();
        }
        if (pos == 2) {
            addTrack();
        }
        if (pos == 3) {
            //上传照片
            ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
            startActivity(new Intent(activity, YJAddPicActivity.class));
        }
    }

    private void addFootprints() {
        // Popup index meaning: 0 pins the next location fix; 1 empties the upload queue, then adds
        // the day footprint; 2 calls openImage(9); 3 empties the queue, then opens the footprint
        // page; 4 picks located pictures; 5 to 7 send an add request with that index as addType.
        PopYJ.newInstance().showZgLgChapterFootprint(activity, tabType == 1 && butIsShow == 1, new OnSelectListenerImpl<Integer>() {
            @Override
            public void onIndex(int pos) {
                if (pos == 0) {
                    // The flag tells the location receiver to open the pin map with the next fix.
                    // Like addCurrentPositionLoc, the timeout check reads this flag, so it fires
                    // whenever no new fix arrives in time.
                    showMap = true;

                    //定位足迹
                    showLocationProgress(true, "定位中...");
                    AliMapLocation.getSingleton().startLocationTime(15);
                    new Handler().postDelayed(() -> {
                        if (showMap) {
                            showMap = false;
                            showLocationProgress(false, "定位中...");
                            PopUtils.newIntence().showNormalDialog(activity, true, "无GPS信号或信号弱，未能获得定位坐标。待可获取GPS信号后再打点坐标…", new OnSelectListenerImpl());
                        }
                    }, 15 * 1000);
                }
                if (pos == 1) {
                    type = 1;

                    footprintUpload();
                }
                if (pos == 2) {

                    openImage(9);
                }
                if (pos == 3) {
                    type = 3;

                    footprintUpload();
                }
                if (pos == 4) {

                    ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                    // Request code 1216 sends the result to addUploadPic through onActivityResult.
                    startActivityForResult(new Intent(activity, YJPicLocEditSelectActivity.class).putExtra(ContantParmer.TYPE, 0), 1216);
                }

                if (pos == 5 || pos == 6 || pos == 7) {
                    showLoading(true);
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", 1);
                    map.put("addType", pos);
                    map.put("chapterId", ValueYJTools.getInstance().chapterId);
                    // The static addType is set before the request so that the success event in
                    // addTravelNotesPic carries 1.
                    addType = 1;
                    mPresenter.addTravelNotesPic(map);
                }
            }
        });
    }

    private void addTrack() {
        // Any index first works through the local track queue. Index 1 then uploads the day track
        // and index 2 opens the track upload page; any other index leaves type unchanged.
        PopYJ.newInstance().showChapterTrack(activity, new OnSelectListenerImpl<Integer>() {
            @Override
            public void onIndex(int pos) {
                if (pos == 1) {
                    type = 2;
                }
                if (pos == 2) {
                    type = 4;
                }

                uploadTrack();
            }
        });
    }

    /**
     * Uploads locally saved footprints one at a time as a chain of calls. Each server reply marks
     * the record done (2) or failed (3), saves it, and calls this method again. A record that
     * failed here stays pending (status 3) but is skipped, so it is not sent again. Once the query
     * returns nothing else, the follow-up picked by type runs.
     */
    private void footprintUpload() {
        trackPicIndex = 0;
        trackPicNum = 0;
        // Without a network nothing is read and the upload flag is cleared, so a later tap starts
        // over.
        if (NetworkUtils.isNetworkConnected(activity)) {
            // Status filter 1 selects footprint records. The list is walked backwards so that
            // removing entries does not shift the indexes still to be checked.
            List<SaveLocationBean> saveFootOnes = DaoUtlis.queryNoUploaded(1);
            for (int i = saveFootOnes.size() - 1; i >= 0; i--) {
                if (failedIds.contains(saveFootOnes.get(i).getId())) saveFootOnes.remove(i);
            }
            if (ToolUtils.isList(saveFootOnes)) {
                // This global flag stays true until the queue is empty or the network is lost.
                // Other code can read it to know an upload is running.
                GlobalValue.getInstance().isUploadFile = true;
                showLocationProgress(true, "正自动上传本地未上传的打点足迹…");
                // Only the first remaining record is sent. Its reply calls this method again,
                // which queries the store anew and so picks up the next record.
                saveLocationBean = saveFootOnes.get(0);

                uploadingNavigation();
            } else {
                trackPicIndex = 0;
                trackPicNum = 0;
                showLocationProgress(false, "");
                GlobalValue.getInstance().isUploadFile = false;

                // type picks the follow-up, and any value other than 1 or 3 moves on to the track
                // queue.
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
     * Maps the stored record onto the server's coordinate fields. The reply arrives in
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
    public void saveCoordinate(BaseModel<IDBean> result) {
        if (result.isSuccess()) {
            // The server id is kept on the record so each picture upload can reference it as
            // fieldStr.
            saveLocationBean.setServiceId(result.getData().getId());
            picturesList = saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)) {
                trackPicIndex = 0;
                trackPicNum = 0;
                // Every picture request is fired in this loop, so trackPicNum ends equal to the
                // list size. Example: with 3 pictures trackPicNum is 3, and the record is saved as
                // done when the third reply arrives.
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
            // A failed record is marked 3 and the chain goes on. queryNoUploaded(1) still returns
            // records with status 3, so footprintUpload skips the ids kept in failedIds.
            saveLocationBean.setUploadStatus(3);
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);

            footprintUpload();
        }
    }

    private void uploadNavigationPic(LocalMedia localMedia) {
        Map<String, Object> map = new HashMap<>();
        // picStatus carries the local path so that the reply can be matched back to its picture.
        map.put("fieldStr", saveLocationBean.getServiceId());
        //转化图片base64 字符串
        String picBase64 = BitmapUtils.imageToBase64(localMedia.getPath());
        map.put("imgFileOne", picBase64);
        //保存本地图片路径，用于对应返回结果中的图片
        map.put("picStatus", localMedia.getPath());
        mPresenter.uploadMemoryImgOne(map);
    }

    @Override
    public void uploadMemoryImgOne(BaseModel<ImageUploadBean> model) {

        // The count goes up before the success check, so a failed picture still counts. The record
        // is marked done once every picture has replied, whether or not each one succeeded.
        trackPicIndex++;

        if (model.isSuccess()) {
            ImageUploadBean imageBean = model.getData();
            for (int i = 0; i < picturesList.size(); i++) {
                // Matches by local path and writes the server picId into the current record's
                // picture list, which is saved with the record below.
                if (picturesList.get(i).getPath().equals(imageBean.getPicStatus())) {
                    picturesList.get(i).setPicId(imageBean.getPicId());
                }
            }
        }

        if (trackPicIndex == trackPicNum) {
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);

            footprintUpload();
        }

    }

    /**
     * Works through the queue the same way as footprintUpload, for status-2 track records, without
     * the network check.
     */
    private void uploadTrack() {
        List<SaveLocationBean> saveLocationBeans = DaoUtlis.queryNoUploaded(2);
        for (int i = saveLocationBeans.size() - 1; i >= 0; i--) {
            if (failedIds.contains(saveLocationBeans.get(i).getId())) saveLocationBeans.remove(i);
        }
        if (ToolUtils.isList(saveLocationBeans)) {
            GlobalValue.getInstance().isUploadFile = true;
            showLocationProgress(true, "正自动上传本地未上传的轨迹记录…");
            saveLocationBean = saveLocationBeans.get(0);

            uploadingTrack();
        } else {
            GlobalValue.getInstance().isUploadFile = false;
            showLocationProgress(false, "");
            // With type 0, an emptied queue asks the server to generate a new chapter.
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
        // ToolUtils builds the trace fields from the stored record, and the reply arrives in
        // savePhotographerTrace.
        Map<String, Object> map = ToolUtils.getTrackMap(saveLocationBean);
        mPresenter.savePhotographerTrace(map);
    }

    @Override
    public void savePhotographerTrace(BaseModel<IDBean> result) {
        if (result.isSuccess()) {
            saveLocationBean.setServiceId(result.getData().getId());
            picturesList = saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)) {
                trackPicIndex = 0;
                trackPicNum = 0;
                // At most MAX_GUIJI_PIC_NUM pictures are sent per track, but trackPicNum still
                // counts the whole list. Example: with three pictures more than the limit, only
                // the limit is sent while trackPicNum counts all of them, so uploadMemoryImageOne
                // also finishes when trackPicIndex reaches the limit.
                if (picturesList.size() > ContantParmer.MAX_GUIJI_PIC_NUM) {
                    for (int i = 0; i < picturesList.size(); i++) {
                        trackPicNum++;
                        if (trackPicNum > ContantParmer.MAX_GUIJI_PIC_NUM) {
                            continue;
                        }
                        uploadTrackPic(picturesList.get(i));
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
            saveLocationBean.setUploadStatus(3);
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);

            uploadTrack();
        }
    }

    /**
     * Each picture carries its own time, position, altitude and story. Its coordinates pass
     * through MapUtlis.getLocation and are sent as strings.
     */
    private void uploadTrackPic(LocalMedia localMedia) {
        Map<String, Object> map = new HashMap<>();
        map.put("traceId", saveLocationBean.getServiceId());
        map.put("recordDate", localMedia.getCreateTime());
        String longitude = String.valueOf(MapUtlis.getLocation(localMedia.getLon()));
        map.put("startLongitude", longitude);
        String latitude = String.valueOf(MapUtlis.getLocation(localMedia.getLat()));
        map.put("startLatitude", latitude);
        String altitude = String.valueOf(localMedia.getAltitude());
        map.put("trackStartingAltitude", altitude);
        map.put("type", "0");
        String picBase64 = BitmapUtils.imageToBase64(localMedia.getPath());
        map.put("imgFileOne", picBase64);
        //保存本地图片路径，用于对应返回结果中的图片
        map.put("picStatus", localMedia.getPath());
        String remarks = localMedia.getPicStory();
        map.put("remarks", remarks);
        mPresenter.uploadMemoryImageOne(map);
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

        // The second condition ends records that were capped by the picture limit, where
        // trackPicNum is larger than the number actually sent.
        if (trackPicIndex == trackPicNum || trackPicIndex == ContantParmer.MAX_GUIJI_PIC_NUM) {
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);

            uploadTrack();
        }
    }

    /**
     * Requests a type 1 add with addType 2 and the current year for the current chapter. The
     * static addType is set to 1 for the update event.
     */
    private void uploadDayFootprint() {
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("addType", 2);
        map.put("chapterId", ValueYJTools.getInstance().chapterId);
        map.put("uploadYear", TimeUtil.getCurrentYear());
        addType = 1;
        mPresenter.addTravelNotesPic(map);
    }

    /**
     * Requests a type 2 add with addType 1 for the current chapter, and sets the static addType to
     * 2 for the update event.
     */
    private void uploadDayTrack() {
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("addType", 1);
        map.put("chapterId", ValueYJTools.getInstance().chapterId);
        addType = 2;
        mPresenter.addTravelNotesPic(map);
    }

    /**
     * Static value carried by YJ_CHAPTER_UPDATE_CHILD after an add. handleEvents resets it to 0 on
     * every Integer event and may then set it from the event data.
     */
    public static int addType;

    @Override
    public void addTravelNotesPic(BaseModel result) {
        // The success event is posted 1.5 seconds later and reads addType when it runs, not when
        // it is posted.
        showLoading(false);
        ToastUtils.showShort(activity, result.getMessage());
        if (result.isSuccess()) {

            new Handler().postDelayed(() -> EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CHILD, addType)), 1500);
        }
    }

    private void addUploadPic(Intent data) {
        // Each picked picture needs its details first. newPicList collects one entry per reply,
        // and the add request is sent when its size reaches picList's size.
        picList = (List<MatchingImageBean>) data.getSerializableExtra(ContantParmer.DATA);
        if (ToolUtils.isList(picList)) {
            showLoading(true);
            //上传照片
            newPicList = new ArrayList<>();
            for (MatchingImageBean matchingImageBean : picList) {
                Map<String, Object> map = new HashMap<>();
                map.put("picId", matchingImageBean.getPicId());
                mPresenter.getPicInfoDetailThree(map);
            }
        }
    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> model) {
        PicDetailsBean detailsBean = model.getData();

        // If any detail reply fails or lacks data, loading is hidden, the counts never match and
        // nothing is sent.
        if (detailsBean == null) {
            showLoading(false);
            return;
        }
        // Only the year of the picture date is kept, converting a yyyy-MM-dd value to yyyy.
        String addYear = TimeUtil.getZgYear(ToolUtils.getString(detailsBean.getPicDate()), "yyyy-MM-dd", "yyyy");
        newPicList.add(new ZgUploadZjBean(detailsBean.getLongitude(), detailsBean.getLatitude(), addYear));
        if (picList.size() == newPicList.size()) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", 1);
            map.put("addType", 4);
            map.put("chapterId", ValueYJTools.getInstance().chapterId);
            map.put("navigations", newPicList);
            addType = 1;
            mPresenter.addTravelNotesPic(map);
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> selectList) {
        //单张坐标
        if (selectList.size() == 1) {
            LocalMedia localMedia = selectList.get(0);
            // A latitude or longitude of exactly 0 is taken as no location. A single located
            // picture opens the pin map at its position, with the year of its creation time, or an
            // empty year when the time is missing.
            if (localMedia.getLat() == 0 || localMedia.getLon() == 0) {
                ToastUtils.showShort(activity, "选择的图片无位置信息，未同步。");
            } else {
                String addYear = localMedia.getCreateTime();
                if (!TextUtils.isEmpty(addYear)) {
                    addYear = TimeUtil.getZgYear(addYear, "yyyy-MM-dd HH:mm:ss", "yyyy");
                } else {
                    addYear = "";
                }
                ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                YJDaDianMapActivity.startActivity(activity, new LatLng(localMedia.getLat(), localMedia.getLon()), addYear, 0);
            }
        } else {//九宫格坐标
            // With several pictures, unlocated ones are skipped and the rest go out in one add
            // request. The progress text reports both counts; for example, 7 picked with 5 located
            // reads 5 syncing and 2 not synced.
            List<ZgUploadZjBean> zjBeans = new ArrayList<>();
            for (LocalMedia localMedia : selectList) {
                if (localMedia.getLat() == 0 || localMedia.getLon() == 0) {
                    continue;
                }

                String addYear = TimeUtil.getZgYear(localMedia.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy");
                ZgUploadZjBean bean = new ZgUploadZjBean(localMedia.getLon(), localMedia.getLat(), addYear);
                zjBeans.add(bean);
            }

            if (ToolUtils.isList(zjBeans)) {
                int size = selectList.size() - zjBeans.size();
                showLocationProgress(true, zjBeans.size() + "张图片正在同步、" + size + "张无位置信息未同步。");

                Map<String, Object> map = new HashMap<>();
                map.put("type", 1);
                map.put("addType", 4);
                map.put("chapterId", ValueYJTools.getInstance().chapterId);
                map.put("navigations", zjBeans);
                addType = 1;
                mPresenter.addTravelNotesPic(map);
            } else {
                ToastUtils.showShort(activity, "选择的图片无位置信息，未同步。");
            }
        }
    }

    @Override
    protected void registerMyReceiver(String[] actions) {
        // The passed actions are replaced, so this screen listens only for map_location
        // broadcasts.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);

        if (intent != null && ToolUtils.getString(intent.getAction()).equals("map_location")) {
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                if (locationBean != null) {
                    // A fix answers whichever request is pending. showMap opens the pin map at the
                    // fix with the current year, and addCurrentPositionLoc sends the position as a
                    // footprint. Clearing each flag here keeps its 15-second timeout from showing
                    // the no-signal dialog.
                    if (showMap) {
                        showMap = false;
                        showLocationProgress(false, "定位中...");
                        String addYear = String.valueOf(TimeUtil.getCurrentYear());

                        ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                        YJDaDianMapActivity.startActivity(activity, new LatLng(locationBean.getLat(), locationBean.getLon()), addYear, 0);
                    }

                    if (addCurrentPositionLoc) {
                        addCurrentPositionLoc = false;
                        showLocationProgress(false, "定位中...");

                        showLoading(true);
                        Map<String, Object> map = new HashMap<>();
                        map.put("longitude", locationBean.getLon());
                        map.put("latitude", locationBean.getLat());
                        mPresenter.addFootprint(map);
                    }
                }
            }
        }
    }

    @Override
    public void addFootprint(BaseModel result) {

        // Loading stays visible for another 0.5 seconds, then the update event with data 1
        // triggers the reloads in handleEvents. The event is sent whether or not the add
        // succeeded.
        ToastUtils.showShort(activity, result.getMessage());

        new Handler().postDelayed(() -> {
            showLoading(false);
            EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CHILD, 1));
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored even when it is RESULT_OK, so tabs reload only if the
        // edit screen returns an Intent.
        if (data == null) {
            return;
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 1216) {

                //添加章节点打点的多张图片信息
                addUploadPic(data);
            }
            if (requestCode == 1003) {
                view.showLoadTab();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void handleEvents(Event<Integer> event) {
        // addType is cleared and view.setYears() runs on every Integer event, whatever its code.
        addType = 0;

        view.setYears();

        int code = event.getCode();
        if (code == EventCode.C) {
            mapControl.setSelectMapType(event.getData());
        }
        if (code == EventCode.YJ_CHAPTER_UPDATE) {
            mPresenter.getTravelNotesShow();
        }

        if (code == EventCode.YJ_CHAPTER_UPDATE_CHILD) {
            //1 足迹 2 简单轨迹 3 照片 4 轨迹gpx
            if (tabType == 0) {
                addType = event.getData();
            }
            // A false isUploadTrack makes the next list reply draw lines with loadSaveLine. The
            // list, counts, address list and years all reload for the selected year.
            isUploadTrack = false;
            mPresenter.listTravelNotesPic("", view.getYear(), ValueYJTools.getInstance().chapterId);
            mPresenter.getTravelNotesAddressCount(view.getYear());
            mPresenter.getTravelNotesAddressList(qg_type, provinceName, view.getYear());
            mPresenter.travelNotesPicYearList(1);
            view.isProvinceMap();
        }
        if (code == EventCode.YJ_CHAPTER_UPDATE_EDIT_CHILD) {
            //新章节
            toLast = 1;
            isUploadTrack = false;

            mPresenter.listTravelNotesPic("", view.getYear(), ValueYJTools.getInstance().chapterId);
            mPresenter.getTravelNotesAddressCount(view.getYear());
            mPresenter.getTravelNotesAddressList(qg_type, provinceName, view.getYear());
            mPresenter.travelNotesPicYearList(1);
            view.isProvinceMap();
        }
        if (code == EventCode.YJ_CHAPTER_UPDATE_CHILD_TRACK) {
            //轨迹
            if (tabType == 0) {
                addType = event.getData();
            }
            // addType ends as the event data on every tab here. Only the picture list reloads, and
            // isUploadTrack is left as it is.
            addType = event.getData();
            toLast = -1;
            mPresenter.listTravelNotesPic("", view.getYear(), ValueYJTools.getInstance().chapterId);
        }
        if (code == EventCode.YJ_CHAPTER_UPDATE_CHILD_MAP) {
            // Refills the fragment from the last list without a server request.
            graphicFragment.loadData(baseData, toLast);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void handleEventsBean(Event<YJListBean> event) {
        int code = event.getCode();
        if (code == EventCode.YJ_CHAPTER_UPDATE_CONTENT) {
            YJListBean yjListBean = event.getData();
            // The event is ignored while chapterBean is null, which happens after a chapter reply
            // with no data. Only the current chapter's explain fields are changed locally.
            if (ValueYJTools.getInstance().chapterBean != null && yjListBean.chapterId.equals(ValueYJTools.getInstance().chapterBean.chapterId)) {

                ValueYJTools.getInstance().chapterBean.explainStyle = yjListBean.explainStyle;
                ValueYJTools.getInstance().chapterBean.chapterExplain = yjListBean.chapterExplain;
                graphicFragment.loadData(baseData, toLast);
            }
        }
    }

    private void shareYj() {
        // The popup's tab index picks the share: 1 sends a screenshot of the map and views, 2
        // sends an app message, and 3 fetches an image from the server and saves a screenshot that
        // includes it.
        PopYJ.newInstance().showShareZglg(activity, isEmpty, new OnSelectListenerImpl<Object>() {
            @Override
            public void onTwoTabPos(int pos, String content) {
                if (pos == 1) {
                    // The screenshot is taken 0.5 seconds after the choice, and only after the
                    // read/write permission is granted. The tab decides what is combined: fixed
                    // subtype 4 adds the count row to the map, fixed subtype 2 uses the layout,
                    // count row and China map without the map bitmap, and other tabs take the map
                    // with the layout.
                    new Handler().postDelayed(() -> {

                        PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermission() {
                            @Override
                            public void success(int code) {

                                //申请读写权限在截图并保存
                                aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                                    @Override
                                    public void onMapScreenShot(Bitmap bitmap) {
                                        Bitmap bit;
                                        if (tabBean.isFixed == 1 && tabBean.qg_type == 4) {
                                            bit = ScreenShotHelper.getMapAndViewScreenShot(bitmap, screenshot_layout, mMapView, lin_h_count);
                                        } else if (tabBean.isFixed == 1 && tabBean.qg_type == 2) {
                                            bit = ScreenShotHelper.getViewScreenShot(screenshot_layout, lin_h_count, lin_china_map);
                                        } else {
                                            bit = ScreenShotHelper.getMapAndViewScreenShot(bitmap, screenshot_layout, mMapView);
                                        }

                                        shareMapImageMessage(detailsBean.id, 18, bit, "走过路过", detailsBean.userName, content);
                                    }

                                    @Override
                                    public void onMapScreenShot(Bitmap bitmap, int index) {
                                        //暂不实现
                                    }
                                });
                            }
                        });
                    }, 500);
                } else if (pos == 2) {
                    shareAppMessage(detailsBean.id, 18, "去过的地方", detailsBean.userName, content);
                } else if (pos == 3) {
                    showLoading(true);
                    mPresenter.appletPic(detailsBean.id, 18);
                }
            }
        });
    }

    @Override
    public void appletPic(BaseModel<PicPathBean> model) {
        if (model.isSuccess()) {
            // The fetched image is placed in iv_share and made visible so the screenshot includes
            // it, then hidden again after saving. A failed load only hides the loading indicator.
            iv_share.setVisibility(View.VISIBLE);
            Glide.with(activity).load(model.getData().getPicPath()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_share.setImageDrawable(resource);

                    showLoading(false);
                    // As in shareYj, the capture waits 0.5 seconds and needs the read/write
                    // permission. The bitmap is saved locally rather than shared.
                    new Handler().postDelayed(() -> PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermission() {
                        @Override
                        public void success(int code) {
                            //申请读写权限在截图并保存
                            aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                                @Override
                                public void onMapScreenShot(Bitmap bitmap) {
                                    Bitmap bit;
                                    if (tabBean.isFixed == 1 && tabBean.qg_type == 4) {
                                        bit = ScreenShotHelper.getMapAndViewScreenShot(bitmap, screenshot_layout, mMapView, iv_share, lin_h_count);
                                    } else if (tabBean.isFixed == 1 && tabBean.qg_type == 2) {
                                        bit = ScreenShotHelper.getViewScreenShot(screenshot_layout, lin_h_count, lin_china_map, iv_share);
                                    } else {
                                        bit = ScreenShotHelper.getMapAndViewScreenShot(bitmap, screenshot_layout, mMapView, iv_share);
                                    }
                                    //保存截图
                                    BitmapUtils.saveBitmap(bit, activity);
                                    iv_share.setVisibility(View.GONE);
                                }

                                @Override
                                public void onMapScreenShot(Bitmap bitmap, int index) {
                                    //暂不实现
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
