/*
 * Shows a trip map where a user picks an area, a tour location, a guide line or a filter and sees
 * matching locations, pictures, traces, notes, books and shops as markers. Panel actions arrive
 * through the listener given to ShootingTools and become presenter requests. The presenter answers
 * through the overridden callbacks, which store results in fields and hand them to MapTools for
 * drawing and to ShootingTools for the panel. Several fields are shared across these paths:
 * searchId and searchName hold the current area, shootingId the selected location,
 * manageOrganization the latest organization, and traceSum and traceIndex count trace downloads. A
 * location broadcast fills locationBean, which tags photos taken from the sector menu before they
 * are handed on for upload.
 */
package com.garvonor.wheretogo.ui.trip;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.FocusBean;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.bean.HotBean;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NavigationBookBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.bean.TripImageBean;
import com.garvonor.wheretogo.bean.TripSearchTypeAllBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.activity.HomePictureActivity;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.OnLocatonListener;
import com.garvonor.wheretogo.ui.pop.LineTwoDialog;
import com.garvonor.wheretogo.ui.pop.OrganizationListDialog;
import com.garvonor.wheretogo.ui.pop.ShootingListDialog;
import com.garvonor.wheretogo.ui.pop.TripAddressDialog;
import com.garvonor.wheretogo.ui.pop.TripTypeDialog;
import com.garvonor.wheretogo.ui.pop.TypeListDialog;
import com.garvonor.wheretogo.ui.shopkeeper.ShopAddActivity;
import com.garvonor.wheretogo.ui.shopkeeper.ShopListActivity;
import com.garvonor.wheretogo.ui.trip.city.CityDataEditionActivity;
import com.garvonor.wheretogo.ui.trip.service.DataEditionActivity;
import com.garvonor.wheretogo.ui.trip.service.IntroduceDialog;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.LoadingDialog;
import com.garvonor.wheretogo.view.btn.ButtonData;
import com.garvonor.wheretogo.view.btn.ButtonEventListener;
import com.garvonor.wheretogo.view.btn.SectorMenuButton;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * handleEvents further down is this fragment's EventBus subscriber; it receives map-type changes
 * and refresh requests keyed by EventCode values.
 */
@BaseFragment.BindEventBus
public class TripFragment extends BaseMVPFragment {

    private TextureMapView mMapView;
    private MapControl mapControl;
    /**
     * Static, so one value is shared by every instance; holds the last integer zoom passed to
     * MapTools from onCameraChange.
     */
    public static int zoom;
    private AMap aMap;

    /**
     * mapTools draws every marker and line on aMap and keeps the lists of what is shown;
     * shootingTools drives the panel views and reports user actions back through the listener
     * built in loadShooting.
     */
    private MapTools mapTools;
    private ShootingTools shootingTools;

    //拍摄地名称
    private String shootingName;
    //拍摄地主键
    private String shootingId;
    /**
     * Set by initData so that the next 101 top-tab callback loads the default area once and then
     * clears the flag.
     */
    private boolean isDefault;
    /**
     * Default area from getRecommend, restored when tab 101 is chosen again after another top tab
     * was active.
     */
    private String searchDefaultName;
    private String searchDefaultId;
    //搜索的城市名称
    private String searchName;
    //所有的拍摄地
    private List<NearbyImageBean> shootingList;
    //搜索的城市主键
    private String searchId;
    //选区搜索
    private TripTypeDialog searchType;
    /**
     * Filter options from searchTypeAll; showFiltrate refuses to open its dialog while this is
     * still null.
     */
    private TripSearchTypeAllBean tripSearchTypeAllBean;
    //请求关注状态用索引
    private int attentionIndex;
    //热门推荐数据
    private FocusBean hotData;
    /**
     * True after showShooting picks one location, false again on any top-tab change; focus
     * requests then target shootingId instead of searchId, and getShootingLocManage leaves the
     * panel name alone.
     */
    private boolean isShooting;
    private TripAddressDialog areSearchDialog;
    /**
     * Bean last passed to showShooting; shootingNavigation sends it to the next activity.
     */
    private NearbyImageBean shootingBean;
    /**
     * Latest fix from the map_location broadcast; set back to null when the camera button is
     * pressed so a photo is only tagged with a fix that arrives afterwards.
     */
    private MapLocationBean locationBean;
    /**
     * List from the travelNavigation response, offered by showTypeList.
     */
    private List<NearbyImageBean> travelNavigation;
    /**
     * Id picked under type 106 in the more dialog; reused by the area dialog when tabIndex is 106.
     */
    private String moreTypeId;
    /**
     * The line dialog is created once; lineSearchList caches its entries so later opens skip the
     * request.
     */
    private LineTwoDialog lineSearchDialog;
    private List<AreList> lineSearchList;
    private TypeListDialog typeListDialog;
    /**
     * Pictures of the chosen scenic-area recommendation; showPicNavigationList only opens its list
     * when this holds entries.
     */
    private List<NearbyImageBean> serviceNavigationPicList;
    /**
     * Last organization received, replaced by getShootingLocManage, searchNavigationPicByLocId and
     * the organization dialog; scenicAreaService returns early while it is null.
     */
    private ManageOrganizationBean manageOrganization;
    private List<ManageOrganizationBean> organizationList;
    /**
     * Locations of the selected guide line; code 302 in organizationBot needs it to be non-empty.
     */
    private List<NearbyImageBean> organizationLocList;
    private OrganizationListDialog organizationListDialog;
    /**
     * Last shop list, written by listShopInfo and both shopkeeper callbacks; it is drawn on the
     * map and passed on with the list activities.
     */
    private List<ShopBean> shopList;
    /**
     * True while the filter shows shops: the sector menu is hidden, the add-shop button shown, and
     * showListActivity opens the shop list instead of the mixed lists.
     */
    private boolean isShop;
    /**
     * Guide line chosen in showOrganizationList(bean); code 303 reads its introduce id.
     */
    private NearbyImageBean lineBean;
    private boolean isGetBook;
    /**
     * Both come from nearbyType and are reused by nearShootLoc to ask for books and shops inside
     * the same radius.
     */
    private Map<String, Object> nearbyMap;
    private int nearbyDistance;
    private MoreDialog moreDialog;
    private ShootingListDialog shootingListDialog;
    private IntroduceDialog introduceDialog;
    private SectorMenuButton sectorMenuButton;
    private TextView tv_state;
    private ImageView iv_location;
    /**
     * True in stay mode, where location updates are stopped; walk() sets it false and stay() sets
     * it back.
     */
    private boolean isStatic = true;

    /**
     * Factory that only attaches the given arguments; the views are built later in initViews.
     */
    public static TripFragment newInstance(Bundle args) {
        TripFragment fragment = new TripFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trip;
    }

    /**
     * Order matters: initMap creates aMap and mapTools, loadShooting creates shootingTools, and
     * initQrCode finds the add-shop button and sector menu that clearSearchType touches. The three
     * requests are sent only after all of these exist, since their callbacks use them.
     */
    @Override
    public void initViews() {
        findView(R.id.tv_home).setOnClickListener(this);
        initMap();
        initQrCode();
        loadShooting();
        mPresenter.getRecommend("02");
        mPresenter.searchTypeAll();
        //获取院馆类型
        mPresenter.listShopkeeperType("3");
    }

    /**
     * Returns while shootingTools is null, which is the case until initViews has run loadShooting.
     */
    @Override
    public void initData() {
        if (shootingTools == null) {
            return;
        }
        isDefault = true;
        shootingTools.initData();
    }

    /**
     * The recommended location becomes both the current and the default search area; its locations
     * are then loaded and its focus state is checked with type 9.
     */
    @Override
    public void getRecommend(BaseModel<HotBean> data) {
        HotBean hotBean = data.getData();
        shootingTools.setSearchName(hotBean.getLocName());
        searchId = hotBean.getLocId();
        searchName = hotBean.getLocName();
        searchDefaultId = hotBean.getLocId();
        searchDefaultName = hotBean.getLocName();
        mPresenter.shootingLocCityList(searchId);
        //判断当前城市是否收藏
        mPresenter.existFocusType(searchId, 9);
    }

    /**
     * The list is copied so later changes to shootingList stay apart from the list given to
     * MapTools; a null payload becomes an empty list. MapTools is reset with initBuilder and
     * clearList before the new markers are drawn.
     */
    @Override
    public void shootingLocList(BaseModel<List<NearbyImageBean>> data) {
        showLoading(false);
        //保存所有的拍摄点
        shootingList = data.getData() == null ? new ArrayList<>() : new ArrayList<>(data.getData());
        mapTools.initBuilder();
        mapTools.clearList();
        mapTools.showShootingLocData(data.getData());
    }

    @Override
    public void shootingLocOrganizationList(BaseModel<List<ManageOrganizationBean>> data) {

    }

    /**
     * A null payload leaves the books already on the map untouched.
     */
    @Override
    public void listNavigationBook(BaseModel<NavigationBookBean> data) {
        if (data.getData() != null) {
            mapTools.showBookData(data.getData().getNavigationBooks());
        }
    }

    /**
     * Cached here for showFiltrate and passed to shootingTools for the area filter.
     */
    @Override
    public void searchTypeAll(BaseModel<TripSearchTypeAllBean> data) {
        tripSearchTypeAllBean = data.getData();
        //缓存数据
        shootingTools.setAreaSearchType(data.getData());
    }

    @Override
    public void listShopkeeperType(BaseModel<List<PicTypesBean>> data) {
        shootingTools.setShopTypeData(data.getData());
    }

    /**
     * Handled the same way as shootingLocList: copy, reset MapTools, draw.
     */
    @Override
    public void shootingLocByAttribute(BaseModel<List<NearbyImageBean>> data) {
        showLoading(false);
        shootingList = data.getData() == null ? new ArrayList<>() : new ArrayList<>(data.getData());
        mapTools.initBuilder();
        mapTools.clearList();
        mapTools.showShootingLocData(data.getData());
    }

    /**
     * The map was cleared in nearbyType before the request, so markers are added without another
     * reset. A null payload keeps the earlier shootingList. Books and shops are then requested
     * with the same location and radius, so three results share one nearby search.
     */
    @Override
    public void nearShootLoc(BaseModel<List<NearbyImageBean>> data) {
        showLoading(false);
        List<NearbyImageBean> nearbyImageBeans = data.getData();
        if (nearbyImageBeans != null) {
            shootingList = new ArrayList<>(nearbyImageBeans);
            // 周边查询
            mapTools.showShootingLocData(nearbyImageBeans);
        }
        mPresenter.listNavigationBook_home(AliMapLocation.getLatitude(), AliMapLocation.getLongitude(), nearbyDistance);
        mPresenter.listShopInfo(nearbyMap);
        if (!ToolUtils.isList(shootingList)) {
            ToastUtils.showShort(activity, "尚没有相应内容…");
        }
    }

    /**
     * Starts a trace batch. Answers still pending from an earlier batch stay in the total: with
     * traceSum 3 and traceIndex 1, a new list of 4 gives traceSum 3 - 1 + 4 = 6 and traceIndex 0,
     * so the dialog counts to 6.
     */
    @Override
    public void searchNavigationTraceById(BaseModel<List<NearbyImageBean>> data) {
        List<NearbyImageBean> nearbyImageBeans = data.getData();
        if (!ToolUtils.isList(nearbyImageBeans)) {
            return;
        }
        traceSum = traceSum - traceIndex + nearbyImageBeans.size();
        traceIndex = 0;
        //数据展示
        showTrackProgress(true, "读取轨迹：0/" + traceSum);
        // One detail request per trace; each answer arrives in getTraceDetailApp or, on failure,
        // in showErro.
        for (NearbyImageBean nearbyImageBean : nearbyImageBeans) {
            String id = nearbyImageBean.getTraceId();
            //获取详细信息
            mPresenter.getTraceDetailApp(id, false);
        }
    }

    /**
     * The pictures are drawn with the flag true, unlike the service pictures in
     * listShootingLocServiceNavigation, which pass false.
     */
    @Override
    public void searchNavigationPicById(BaseModel<List<NearbyImageBean>> data) {
        mapTools.showPicData(data.getData(), true);
    }

    /**
     * Fills the panel only while no single location is selected; the event with EventCode.H is
     * posted in both cases so subscribers get the new organization.
     */
    @Override
    public void getShootingLocManage(BaseModel<ManageOrganizationBean> data) {
        manageOrganization = data.getData();
        //设置标签名称
        if (!isShooting) {
            // Editing is enabled when the current user is the photographer or is one of the ids in
            // the assistant id text. getAssistantId must not be null.
            shootingTools.showDataEditOrganization(ContantParmer.getUserId().equals(manageOrganization.getPhotographerId())
                    || Arrays.asList(manageOrganization.getAssistantId().split(",")).contains(ContantParmer.getUserId()));
            shootingTools.setOrganizationName(manageOrganization.getName());
            // Attaches the current area id so the organization object carries it on to receivers
            // of the event.
            manageOrganization.setSearchId(searchId);
        }
        //通知推介数据显示界面
        EventBusUtils.sendEvent(new Event<>(EventCode.H, manageOrganization));
    }

    /**
     * Called after showShooting or a type change. An organization turns on the walk button and
     * service panel, sets edit rights and loads services; without one those parts are hidden. If
     * no pictures come back, the picture list activity opens and notes and books are not loaded.
     */
    @Override
    public void searchNavigationPicByLocId(BaseModel<TripImageBean> data) {
        TripImageBean tripImageBean = data.getData();
        if (tripImageBean == null) {
            return;
        }
        manageOrganization = tripImageBean.getManageOrganization();
        if (manageOrganization != null) {
            showWalk(true);
            shootingTools.setShootingServiceTop(true);
            //基础信息权限
            shootingTools.showDataEdit(ContantParmer.getUserId().equals(manageOrganization.getPhotographerId())
                    || Arrays.asList(manageOrganization.getAssistantId().split(",")).contains(ContantParmer.getUserId()));
            mPresenter.listShootingLocService(shootingId);
        } else {
            showWalk(false);
            shootingTools.setShootingServiceTop(false);
            shootingTools.setShootingServiceBot(false);
        }
        if (!ToolUtils.isList(data.getData().getNearPic())) {
            showPicList();
            return;
        }
        mapTools.showPicData(tripImageBean.getNearPic(), true);
        //修改搜索类型
        shootingTools.setSearchType(tripImageBean.getPicType());

        //延迟加载当前可视区域的笔记和书籍
        new Handler().postDelayed(() -> {
            // The names stand as written: the value called northeast comes from the top-left point
            // at the map's top edge, and southwest from the screen width at the map's bottom edge,
            // so together they span the visible map.
            LatLng northeast = aMap.getProjection().fromScreenLocation(new Point(0, mMapView.getTop()));
            LatLng southwest = aMap.getProjection().fromScreenLocation(new Point(ScreenUtil.getScreenWidth(activity), mMapView.getBottom()));
            //获取游览笔记
            mPresenter.searchNavigationNote(northeast, southwest, ShootingTools.SEARCH_TYPE_ID);
            //获取游览书籍
            mPresenter.listNavigationBook_areaSearch(shootingId);
        }, 500);
    }

    /**
     * Same batch bookkeeping as searchNavigationTraceById, here for the traces found for a
     * location.
     */
    @Override
    public void searchNavigationTrace(BaseModel<List<NearbyImageBean>> data) {
        List<NearbyImageBean> nearbyImageBeans = data.getData();
        if (!ToolUtils.isList(nearbyImageBeans)) {
            return;
        }
        traceSum = traceSum - traceIndex + nearbyImageBeans.size();
        traceIndex = 0;
        //数据展示
        showTrackProgress(true, "读取轨迹：0/" + traceSum);
        for (NearbyImageBean nearbyImageBean : data.getData()) {
            String id = nearbyImageBean.getTraceId();
            //获取详细信息
            mPresenter.getTraceDetailApp(id, false);
        }
    }

    /**
     * Counters shared by every trace batch. searchNavigationTrace, searchNavigationTraceById,
     * shootingLocServiceTraceService and shootingLocManageRecLineTraceList all restart them before
     * they request details, keeping the answers still pending in traceSum.
     */
    private int traceSum;
    private int traceIndex;

    /**
     * Runs once per trace requested in a batch. traceIndex counts the answers against traceSum, so
     * the dialog text moves from "0/3" to "1/3", "2/3" and "3/3". It closes only when every answer
     * of the batch has come in; a failed answer counts too (showErro). If an answer never arrives,
     * the dialog stays open until the user cancels it.
     */
    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> data) {
        // isServiceLine, set by the two service-trace callbacks, picks showServiceLine over
        // showLine; it is cleared once the batch is complete, so later ordinary traces draw as
        // plain lines.
        traceIndex++;
        showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
        //显示真实轨迹数据
        if (data.getData() != null && isServiceLine) {
            mapTools.showServiceLine(data.getData(), true);
        } else if (data.getData() != null) {
            mapTools.showLine(data.getData(), true);
        }
        //判断加载轨迹完成后，隐藏对话框
        if (traceIndex == traceSum) {
            showTrackProgress(false, "");
            isServiceLine = false;
        }
    }

    /**
     * The tag is the request path of the trace detail call; a failed detail still advances
     * traceIndex so the progress dialog can close when the last answer of the batch is in.
     */
    @Override
    public void showErro(String Tag, String msg) {
        super.showErro(Tag, msg);
        if ("footprint/getTraceDetailApp".equals(Tag)) {
            traceIndex++;
            if (traceIndex == traceSum) {
                showTrackProgress(false, "");
                isServiceLine = false;
            }
        }
    }

    @Override
    public void searchNavigationNote(BaseModel<List<NearbyImageBean>> data) {
        //显示游览笔记
        mapTools.showNoteData(data.getData());
    }

    /**
     * attentionIndex, stored by onTwoTabPos, picks which focus list is used: 111 cities and 112
     * lines go to the panel, 113 locations replace the map markers. Other values change nothing.
     */
    @Override
    public void getFocusList(BaseModel<FocusBean> data) {
        showLoading(false);
        if (data.getData() == null) {
            return;
        }
        switch (attentionIndex) {
            case 111:
                shootingTools.setSearchAttentionAndHot(data.getData().getPhotographerFocusCity());
                break;
            case 112:
                shootingTools.setSearchAttentionAndHot(data.getData().getPhotographerFocusLine());
                break;
            case 113:
                List<NearbyImageBean> photographerFocusLoc = data.getData().getPhotographerFocusLoc();
                shootingList = new ArrayList<>(photographerFocusLoc);
                mapTools.initBuilder();
                mapTools.clearList();
                mapTools.showShootingLocData(photographerFocusLoc);
                break;
        }
    }

    /**
     * Keeps the whole result in hotData so later taps on 111, 112 and 113 in the hot tab need no
     * new request.
     */
    @Override
    public void getRecommendLocList(BaseModel<FocusBean> data) {
        showLoading(false);
        //保存数据
        hotData = data.getData();
        if (hotData == null) {
            return;
        }
        //显示热门推荐
        setHotData();
    }

    /**
     * hotData must be non-null here; both callers check it first. The list is copied twice, once
     * for shootingList and once for MapTools.
     */
    private void setHotData() {
        List<NearbyImageBean> recommendLoc = hotData.getRecommendLoc();
        shootingList = new ArrayList<>(recommendLoc);
        mapTools.initBuilder();
        mapTools.clearList();
        mapTools.showShootingLocData(new ArrayList<>(recommendLoc));
    }

    /**
     * Passed straight to the panel, which shows the focus state of the area or location.
     */
    @Override
    public void existFocus(BaseModel<IdBean> data) {
        shootingTools.existFocus(data.getData());
    }

    /**
     * After a focus change the state is read back, using the type from the answer and the same id
     * choice as attention(): shootingId when a location is selected, otherwise searchId.
     */
    @Override
    public void focus(BaseModel<IdBean> data) {
        showLoading(false);
        if (data.getData() == null) {
            return;
        }
        mPresenter.existFocusType(isShooting ? shootingId : searchId, data.getData().getType());
    }

    /**
     * Requested once, when the more dialog is first created; the same answer feeds the dialog and
     * the list used by showTypeList.
     */
    @Override
    public void travelNavigation(BaseModel<TripImageBean> data) {
        travelNavigation = data.getData().getTravelNavigation();
        moreDialog.setList(data.getData());
    }

    /**
     * On the first open the dialog is shown here, after the list arrives; later opens show the
     * cached list directly.
     */
    @Override
    public void listLinePub(BaseModel<List<AreList>> data) {
        lineSearchList = data.getData();
        lineSearchDialog.setData(lineSearchList);
        lineSearchDialog.show();
    }

    @Override
    public void listShootingLocService(BaseModel<List<NearbyImageBean>> data) {
        shootingTools.setShootingServiceData(data.getData());
    }

    /**
     * Stored for showPicNavigationList and drawn with the flag false.
     */
    @Override
    public void listShootingLocServiceNavigation(BaseModel<List<NearbyImageBean>> data) {
        serviceNavigationPicList = data.getData();
        mapTools.showPicData(data.getData(), false);
    }

    /**
     * Marks the batch as service lines before counting, so each detail is drawn with
     * showServiceLine; the counters follow the same rule as the other trace batches.
     */
    @Override
    public void shootingLocServiceTraceService(BaseModel<List<NearbyImageBean>> data) {
        List<NearbyImageBean> nearbyImageBeans = data.getData();
        if (!ToolUtils.isList(nearbyImageBeans)) {
            return;
        }
        isServiceLine = true;
        traceSum = traceSum - traceIndex + nearbyImageBeans.size();
        traceIndex = 0;
        //数据展示
        showTrackProgress(true, "读取轨迹：0/" + traceSum);
        for (NearbyImageBean nearbyImageBean : data.getData()) {
            String id = nearbyImageBean.getTraceId();
            //获取服务轨迹路线
            mPresenter.getTraceDetailApp(id, false);
        }
    }

    /**
     * Read and cleared by getTraceDetailApp and showErro when a batch ends.
     */
    private boolean isServiceLine;

    /**
     * Replaces shopList, so the list activities opened later carry the shops of this scenic area.
     */
    @Override
    public void listShootingLocServiceShopkeeper(BaseModel<List<ShopBean>> data) {
        //景区服务对应的院馆信息
        shopList = data.getData();
        mapTools.showShopData(shopList);
    }

    /**
     * Guide lines for the chosen organization and city, handed to the panel.
     */
    @Override
    public void shootingLocManageRecLineList(BaseModel<List<NearbyImageBean>> data) {
        shootingTools.setOrganizationData(data.getData());
    }

    /**
     * Traces of one guide line, also drawn as service lines.
     */
    @Override
    public void shootingLocManageRecLineTraceList(BaseModel<List<NearbyImageBean>> data) {
        List<NearbyImageBean> nearbyImageBeans = data.getData();
        if (!ToolUtils.isList(nearbyImageBeans)) {
            return;
        }
        isServiceLine = true;
        traceSum = traceSum - traceIndex + nearbyImageBeans.size();
        traceIndex = 0;
        //数据展示
        showTrackProgress(true, "读取轨迹：0/" + traceSum);
        for (NearbyImageBean nearbyImageBean : data.getData()) {
            String id = nearbyImageBean.getTraceId();
            //获取服务轨迹路线
            mPresenter.getTraceDetailApp(id, false);
        }
    }

    /**
     * Replaces shopList with the shops tied to the chosen guide line.
     */
    @Override
    public void listShootingLocManageRecShopkeeper(BaseModel<List<ShopBean>> data) {
        //导览线路对应的院馆信息
        shopList = data.getData();
        mapTools.showShopData(shopList);
    }

    /**
     * The introduce dialog is built on first use and reused; it is shown before its data is set.
     */
    @Override
    public void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> data) {
        showLoading(false);
        if (introduceDialog == null) {
            introduceDialog = new IntroduceDialog(activity, new OnSelectListenerImpl<>());
        }
        introduceDialog.show();
        introduceDialog.setData(data.getData());
    }

    /**
     * A null payload keeps the earlier list; otherwise it becomes both the guide-line locations
     * and shootingList.
     */
    @Override
    public void shootingLocManageRecLineLocList(BaseModel<List<NearbyImageBean>> data) {
        //导览线路对应的景区信息
        organizationLocList = data.getData();
        if (organizationLocList == null) {
            return;
        }
        shootingList = new ArrayList<>(organizationLocList);
        //展示所有景区
        mapTools.showShootingLocData(organizationLocList);
    }

    /**
     * An empty result only shows a toast; the list is still passed to MapTools.
     */
    @Override
    public void listShopInfo(BaseModel<List<ShopBean>> data) {
        shopList = data.getData();
        if (!ToolUtils.isList(shopList)) {
            ToastUtils.showShort(activity, "当前筛选项暂无院馆");
        }
        mapTools.showShopData(shopList);
    }

    /**
     * Builds the panel controller. Each callback in the listener below is one panel action, and
     * most of them clear the map, reset MapTools and send one or more requests whose answers
     * arrive in the callbacks above.
     */
    private void loadShooting() {
        shootingList = new ArrayList<>();
        shootingTools = new ShootingTools(activity, contView, new OnSelectListenerImpl<Object>() {
            @Override
            public void onOneTabPos(int index) {
                // A top-tab change resets the shop filter, clears the map, drops the selected
                // location and hides the walk controls; stay() is run only when walk mode was on.
                clearSearchType();
                aMap.clear(true);
                isShooting = false;
                tv_state.setVisibility(View.GONE);
                iv_location.setVisibility(View.GONE);
                if (!isStatic) {
                    showWalk(false);
                }
                switch (index) {
                    // Three paths. Right after initData the default area is used and the flag
                    // cleared. Otherwise, if ShootingTools.topIndex is not 101, the default area
                    // is restored and loaded. Only when 101 was already the top tab is the current
                    // search reloaded.
                    case 101:
                        //获取数据
                        if (isDefault) {
                            isDefault = false;
                            shootingTools.setSearchName(searchDefaultName);
                            searchId = searchDefaultId;
                            mPresenter.shootingLocCityList(searchId);
                        } else {
                            if (ShootingTools.topIndex != 101) {
                                shootingTools.setSearchName(searchDefaultName);
                                searchId = searchDefaultId;
                                mPresenter.shootingLocCityList(searchDefaultId);
                                return;
                            }
                            shootingTools.setSearchName(searchName);
                            mPresenter.shootingLocCityList(searchId);
                        }
                        break;
                    case 102:
                        mPresenter.searchNavigationPic(2, 10101, 10);
                        break;
                    case 105://更多
                        showMoveDialog();
                        break;
                    case 107://搜路线
                        showLineSearchDialog();
                        break;
                }
            }

            @Override
            public void nearbyType(int nearbyType) {
                nearbyDistance = nearbyType;
                showLoading(true);
                //摧毁地图上的marker点
                aMap.clear();
                mapTools.initBuilder();
                mapTools.clearList();

                nearbyMap = new HashMap<>();
                nearbyMap.put("longitude", AliMapLocation.getLongitude());
                nearbyMap.put("latitude", AliMapLocation.getLatitude());
                nearbyMap.put("distance", nearbyType);
                mPresenter.nearShootLoc(nearbyMap);
            }

            @Override
            public void onTwoTabPos(int index) {
                aMap.clear(true);
                if (ShootingTools.tabIndex == 103) {
                    attentionIndex = index;
                    showLoading(true);
                    //获取各种关注数据
                    mPresenter.getFocusList();
                    return;
                }
                int tabIndex = ShootingTools.tabIndex;
                if (tabIndex == 104) {
                    if (!isStatic) {
                        showWalk(false);
                    }
                    switch (index) {
                        case 111://热门城市
                            if (hotData == null) {
                                return;
                            }
                            shootingTools.setSearchAttentionAndHot(hotData.getRecommendCity());
                            return;
                        case 112://热门路线
                            if (hotData == null) {
                                return;
                            }
                            shootingTools.setSearchAttentionAndHot(hotData.getRecommendLine());
                            return;
                        case 113://热门景区
                            if (hotData == null) {
                                showLoading(true);
                                //获取热门推荐
                                mPresenter.getRecommendLocList();
                            } else {
                                setHotData();
                            }
                            break;
                    }
                }
            }

            @Override
            public void scenicAreaService(int index) {
                if (manageOrganization == null) {
                    return;
                }
                switch (index) {
                    case 200://通告
                        if (TextUtils.isEmpty(manageOrganization.getNotice())) {
                            ToastUtils.showShort(activity, "尚没有通告…");
                            break;
                        }
                        PopUtils.newIntence().showTripNotificationDialog(activity, "通告", manageOrganization.getNotice(), null);
                        break;
                    case 201://数据编辑
                        activity.startActivity(new Intent(activity, DataEditionActivity.class).putExtra(ContantParmer.DATA, manageOrganization));
                        break;
                }
            }

            @Override
            public void organizationBot(int code) {
                switch (code) {
                    case 301://推介
                        if (TextUtils.isEmpty(manageOrganization.getIntroduceId())) {
                            ToastUtils.showShort(activity, "尚没有宣传介绍资料…");
                            break;
                        }
                        showLoading(true);
                        mPresenter.getShootingLocManageIntroduce(manageOrganization.getIntroduceId());
                        break;
                    case 302://导览线路
                        if (ToolUtils.isList(organizationLocList)) {
                            //跳转景区列表
                            HomeNearbyImageBean nearbyImageBean = new HomeNearbyImageBean();
                            nearbyImageBean.setNearShootingLoc(organizationLocList);
                            nearbyImageBean.setShopBeans(shopList);
                            startActivityForResult(new Intent(activity, TripList4Activity.class).putExtra(ContantParmer.DATA, nearbyImageBean), 1004);
                        } else {
                            ToastUtils.showShort(activity, "需先选择游览线路…");
                        }
                        break;
                    case 303://宣传介绍
                        if (lineBean != null && !TextUtils.isEmpty(lineBean.getIntroduceId())) {
                            showLoading(true);
                            mPresenter.getShootingLocManageIntroduce(lineBean.getIntroduceId());
                            break;
                        }
                        ToastUtils.showShort(activity, "尚没有宣传介绍资料…");
                        break;
                    case 304://数据编辑
                        manageOrganization.setSearchId(searchId);
                        activity.startActivity(new Intent(activity, CityDataEditionActivity.class).putExtra(ContantParmer.DATA, manageOrganization));
                        break;

                }
            }

            @Override
            public void showOrganizationList(NearbyImageBean bean) {
                shootingTools.setCityServiceBot(true);
                shootingTools.hidePrimarySecondary();
                aMap.clear();
                mapTools.initBuilder();
                mapTools.clearList();

                lineBean = bean;
                //请求系列信息
                //请求某一导览线路对应的景区信息
                mPresenter.shootingLocManageRecLineLocList(bean.getId());
                //请求某一导览线路对应的轨迹
                mPresenter.shootingLocManageRecLineTraceList(bean.getId());
                //请求某一导览线路对应的院馆信息
                mPresenter.listShootingLocManageRecShopkeeper(bean.getId());
            }

            @Override
            public void showOrganizationList() {
                if (organizationListDialog == null) {
                    organizationListDialog = new OrganizationListDialog(activity, new OnSelectListenerImpl<ManageOrganizationBean>() {
                        @Override
                        public void onConfig(ManageOrganizationBean bean) {
                            manageOrganization = bean;
                            //设置是否可编辑
                            shootingTools.showDataEditOrganization(ContantParmer.getUserId().equals(manageOrganization.getPhotographerId())
                                    || Arrays.asList(manageOrganization.getAssistantId().split(",")).contains(ContantParmer.getUserId()));

                            shootingTools.setOrganizationName(bean.getName());

                            //请求某一机构服务城市对应的推荐导览线路
                            mPresenter.shootingLocManageRecLineList(manageOrganization.getId(), searchId);
                        }
                    });
                }
                organizationListDialog.show();
                organizationListDialog.setData(organizationList);
            }

            @Override
            public void showListActivity() {
                //跳转列表显示
                if (!isShop) {
                    HomeNearbyImageBean nearbyImageBean = new HomeNearbyImageBean();
                    nearbyImageBean.setNearPic(mapTools.getPicList());
                    nearbyImageBean.setFootprintNotes(mapTools.getNoteList());
                    nearbyImageBean.setNearShootingLoc(mapTools.getShootingList());
                    nearbyImageBean.setTravelList(mapTools.getBookList());
                    //保存院馆
                    if (ShootingTools.tabIndex == 109) {
                        nearbyImageBean.setShopBeans(shopList);
                        startActivityForResult(new Intent(activity, TripNearbyListActivity.class).putExtra(ContantParmer.DATA, nearbyImageBean), 1004);
                    } else if (ShootingTools.tabIndex == 102
                            || ShootingTools.tabIndex == 104
                            || ShootingTools.tabIndex == 105
                            || ShootingTools.tabIndex == 106) {
                        startActivityForResult(new Intent(activity, TripRebListActivity.class).putExtra(ContantParmer.DATA, nearbyImageBean), 1004);
                    } else {
                        startActivityForResult(new Intent(activity, TripListsActivity.class).putExtra(ContantParmer.DATA, nearbyImageBean), 1004);
                    }
                } else {
                    //跳转院馆列表
                    if (shopList == null) {
                        return;
                    }
                    startActivity(new Intent(activity, ShopListActivity.class).putExtra(ContantParmer.DATA, (Serializable) shopList));
                }
            }

            @Override
            public void showPicNavigationList() {
                if (ToolUtils.isList(serviceNavigationPicList)) {
                    HomeNearbyImageBean nearbyImageBean = new HomeNearbyImageBean();
                    nearbyImageBean.setNearPic(serviceNavigationPicList);
                    nearbyImageBean.setShopBeans(shopList);
                    startActivityForResult(new Intent(activity, TripList3Activity.class).putExtra(ContantParmer.DATA, nearbyImageBean), 1004);
                } else {
                    ToastUtils.showShort(activity, "需先点选“景区推荐”具体选项…");
                }
            }

            @Override
            public void scenicAreaRecommend(String s) {
                shootingTools.setShootingServiceBot(true);
                shootingTools.hidePrimarySecondary();
                aMap.clear();
                mapTools.initBuilder();
                mapTools.clearList();
                //根据景区ID获取服务导览导览
                mPresenter.listShootingLocServiceNavigation(s);
                //根据景区ID获取服务线路
                mPresenter.shootingLocServiceTraceService(s);
                //根据景区ID获取服务院馆
                mPresenter.listShootingLocServiceShopkeeper(s);
            }

            @Override
            public void showIntroduce() {
                if (TextUtils.isEmpty(manageOrganization.getIntroduceId())) {
                    ToastUtils.showShort(activity, "暂无推介介绍");
                    return;
                }
                showLoading(true);
                mPresenter.getShootingLocManageIntroduce(manageOrganization.getIntroduceId());
            }

            @Override
            public void share() {
                shareApp(shootingId, 1, shootingName + "游览导航", "");
            }

            @Override
            public void searchType(String type) {
                aMap.clear();
                mapTools.initBuilder();
                mapTools.clearList();
                mPresenter.searchNavigationPicByLocId(shootingId, ShootingTools.SEARCH_TYPE_ID);
            }

            @Override
            public void shootingPicType(List<NearbyImageBean> list) {
                mapTools.showTypePicData(list);
            }

            @Override
            public void showShootingPicList() {
                showPicList();
            }

            @Override
            public void shootingNavigation() {
                Intent intent = new Intent(activity, DaDianLookActivity.class);
                shootingBean.setPicNoDecode(true);
                intent.putExtra(ContantParmer.DATA, shootingBean);
                intent.putExtra(ContantParmer.TYPE, 4);
                startActivity(intent);
            }

            @Override
            public void showShootingList() {
                if (shootingListDialog == null) {
                    shootingListDialog = new ShootingListDialog(activity, new OnSelectListenerImpl<NearbyImageBean>() {
                        @Override
                        public void onConfig(NearbyImageBean bean) {
                            showShooting(bean);
                        }
                    });
                }
                shootingListDialog.show();
                shootingListDialog.setData(shootingList);
            }

            @Override
            public void showTypeList() {
                if (typeListDialog == null) {
                    typeListDialog = new TypeListDialog(activity, new OnSelectListenerImpl<NearbyImageBean>() {
                        @Override
                        public void onConfig(NearbyImageBean bean) {
                            aMap.clear();
                            mapTools.initBuilder();
                            mapTools.clearList();
                            searchName = bean.getName();
                            searchId = bean.getId();
                            shootingTools.setSearchName(searchName);
                            mPresenter.searchNavigationPic(4, "", searchId);
                        }
                    });
                }
                typeListDialog.show();
                typeListDialog.setData(travelNavigation);
            }

            @Override
            public void showAreDialog() {
                showAreSearchDialog();
            }

            @Override
            public void attention(boolean isAttention, int type) {
                showLoading(true);
                mPresenter.focus(isShooting ? shootingId : searchId, type, isAttention ? 1 : 2);
            }

            @Override
            public void showHotAttentionLine(NearbyImageBean hotAttention) {
                //显示的是路线
                shootingTools.setAttentionOrHotType(112);
                showSearchingLine(hotAttention);
            }

            @Override
            public void showHotAttentionCity(NearbyImageBean hotAttention) {
                //显示的是城市
                shootingTools.setAttentionOrHotType(111);
                showSearching(hotAttention);
            }

            @Override
            public void showFiltrate() {
                if (tripSearchTypeAllBean == null) {
                    ToastUtils.showShort(activity, "筛选项加载失败，请重启app");
                    return;
                }
                if (searchType == null) {
                    searchType = new TripTypeDialog(activity, new OnSelectListenerImpl() {
                        @Override
                        public void onChose(String cityId, String picId, String traceId, String noteId) {
                            isShop = false;
                            sectorMenuButton.setVisibility(View.VISIBLE);
                            iv_addShop.setVisibility(View.GONE);
                            if (cityId != null)
                                mPresenter.shootingLocCityList(searchId, cityId);
                            if (picId != null)
                                mPresenter.searchNavigationPicById(searchId, picId);
                            //按搜索名称的最后一级查询轨迹
                            if (traceId != null)
                                mPresenter.searchNavigationTraceById(searchName.split(" - ")[searchName.split(" - ").length - 1], traceId);
                            if (noteId != null)
                                mPresenter.searchNavigationNoteId(searchId, noteId);

                            mapTools.setShowAndHide(cityId != null, picId != null, traceId != null, noteId != null);
                        }

                        @Override
                        public void onShopConfig(int type, String id) {
                            aMap.clear(true);
                            mapTools.initBuilder();
                            isShop = true;
                            sectorMenuButton.setVisibility(View.GONE);
                            iv_addShop.setVisibility(View.VISIBLE);
                            Map<String, Object> stringStringMap = new HashMap<>();
                            stringStringMap.put("locationId", searchId);
                            stringStringMap.put("shopkeeperTypeId", id);
                            mPresenter.listShopInfo(stringStringMap);
                        }
                    });
                }
                searchType.show();
                searchType.setData(tripSearchTypeAllBean);
            }

            @Override
            public void areaFiltrate(int tabIndex, String id) {
                aMap.clear(true);
                mapTools.initBuilder();
                isShop = false;
                sectorMenuButton.setVisibility(View.VISIBLE);
                iv_addShop.setVisibility(View.GONE);
                switch (tabIndex) {
                    case 401://游览图片
                        mPresenter.searchNavigationPicById(searchId, id);
                        break;
                    case 402://游览地点
                        mPresenter.shootingLocCityList(searchId, id);
                        break;
                    case 403://游览笔记
                        mPresenter.searchNavigationNoteId(searchId, id);
                        break;
                    case 404://游览书籍
                        mPresenter.listNavigationBook_areaSearch(searchId);
                        break;
                    case 405://院馆
                        isShop = true;
                        sectorMenuButton.setVisibility(View.GONE);
                        iv_addShop.setVisibility(View.VISIBLE);
                        Map<String, Object> stringStringMap = new HashMap<>();
                        stringStringMap.put("locationId", searchId);
                        stringStringMap.put("shopkeeperTypeId", id);
                        mPresenter.listShopInfo(stringStringMap);
                        break;
                }
            }
        });
    }

    /**
     * Opens the picture list for the selected location with the notes and books now held by
     * MapTools.
     */
    private void showPicList() {
        HomeNearbyImageBean nearbyImageBean = new HomeNearbyImageBean();
        nearbyImageBean.setFootprintNotes(mapTools.getNoteList());
        nearbyImageBean.setTravelList(mapTools.getBookList());

        nearbyImageBean.setName(shootingName);
        nearbyImageBean.setId(shootingId);

        //跳转图片列表
        startActivity(new Intent(activity, TripShootingPicListActivity.class).putExtra(ContantParmer.DATA, nearbyImageBean));
    }

    /**
     * Returns the panel to its default area type and the buttons to non-shop mode.
     */
    private void clearSearchType() {
        isShop = false;
        shootingTools.setDefaultAreaType();
        sectorMenuButton.setVisibility(View.VISIBLE);
        iv_addShop.setVisibility(View.GONE);
    }

    /**
     * The dialog and its travelNavigation request are created only on the first call; type 106
     * loads items for the chosen id, type 107 opens the line search.
     */
    private void showMoveDialog() {
        if (moreDialog == null) {
            moreDialog = new MoreDialog(activity, new OnSelectListenerImpl<Object>() {
                @Override
                public void moreType(int type, String id) {
                    switch (type) {
                        case 106://博物馆
                            aMap.clear(true);
                            shootingTools.setMoreMuseumTab();
                            moreTypeId = id;
                            mPresenter.searchNavigationPic(2, 10101, moreTypeId);
                            break;
                        case 107://搜路线
                            showLineSearchDialog();
                            break;
                    }
                }

                @Override
                public void onChoseData(String name, String id) {
                    shootingTools.setSearchName(name);
                    shootingTools.setClassify();
                    aMap.clear(true);
                    mPresenter.searchNavigationPic(4, "", id);
                }
            });
            mPresenter.travelNavigation();
        }
        moreDialog.show();
    }

    /**
     * With no cached lines the dialog is not shown here; listLinePub shows it when the list
     * arrives.
     */
    private void showLineSearchDialog() {
        if (lineSearchDialog == null) {
            lineSearchDialog = new LineTwoDialog(activity, new OnSelectListenerImpl<Object>() {
                @Override
                public void onChoseData(String name, String id) {
                    shootingTools.setMoreLineTab();
                    NearbyImageBean nearbyImageBean = new NearbyImageBean();
                    nearbyImageBean.setName(name);
                    nearbyImageBean.setId(id);
                    showSearchingLine(nearbyImageBean);
                }
            });
        }
        if (ToolUtils.isList(lineSearchList)) {
            lineSearchDialog.show();
        } else {
            mPresenter.listLinePub();
        }
    }

    /**
     * The name is split on "-" and the focus control is shown only when it has exactly three
     * parts, such as "a-b-c". The new area is loaded for tab 101, 102 or 106; other tabs only
     * update the name and focus state.
     */
    private void showAreSearchDialog() {
        if (areSearchDialog == null) {
            areSearchDialog = new TripAddressDialog(activity, new OnSelectListenerImpl<Object>() {
                @Override
                public void onChoseData(String areName, String code, String areaId) {
                    showLoading(true);
                    shootingTools.setSearchName(areName);
                    aMap.clear(true);
                    String[] split = areName.split("-");
                    shootingTools.showAttentionState(split.length == 3);
                    searchId = areaId;
                    searchName = areName;
                    clearSearchType();
                    mPresenter.existFocusType(searchId, 9);
                    if (ShootingTools.tabIndex == 101) {
                        mPresenter.shootingLocCityList(searchId);
                    } else if (ShootingTools.tabIndex == 102) {
                        mPresenter.searchNavigationPic(areaId, 10);
                    } else if (ShootingTools.tabIndex == 106) {
                        mPresenter.searchNavigationPic(areaId, moreTypeId);
                    }
                }
            });
        }
        areSearchDialog.show();
    }

    /**
     * Request 1004 is used by every list activity opened above; the returned bean opens that
     * location. A null result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 1004) {
            showShooting((NearbyImageBean) data.getSerializableExtra(ContantParmer.DATA));
        }
    }

    private ImageView iv_addShop;

    /**
     * The map view gets onCreate before its map is read, and mapControl is initialised before the
     * first location is set.
     */
    private void initMap() {
        tv_state = findView(R.id.tv_state);
        iv_location = findView(R.id.iv_location);
        tv_state.setOnClickListener(this);
        iv_location.setOnClickListener(this);

        mMapView = findView(R.id.mMap);
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 9, new OnLocatonListener() {
            @Override
            public void onListener(MapLocationBean locationBean) {

            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Raises the maximum zoom to 25 whenever the map reports a different limit.
                if (aMap.getMaxZoomLevel() != 25) {
                    // 放开地图最大级别限制
                    aMap.setMaxZoomLevel(25);
                }
                // zoom is an int and the camera zoom a float, so the early return is taken only
                // when the camera sits exactly on the stored integer; at 12.4 with zoom 12 the
                // value is stored again as 12 and passed to MapTools.
                if (zoom == cameraPosition.zoom) {
                    return;
                }
                //获取缩放比
                zoom = (int) cameraPosition.zoom;
                mapTools.setZoom(zoom);
                // In walk mode every zoom change sets location style 0; the location button sets
                // style 1 a second later.
                if (!isStatic) {
                    mapControl.setMyLocationStyle(0);
                }
            }
        });

        //设置坐标点
        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());

        // MapTools reports a tapped location through shootingPattern, which opens it with
        // showShooting.
        mapTools = new MapTools(activity, contView, aMap, new OnSelectListenerImpl<Object>() {
            @Override
            public void shootingPattern(NearbyImageBean bean) {
                showShooting(bean);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home:
                showWalk(false);
                ((MainActivity) activity).goHome();
                break;
            case R.id.tv_state://状态更换
                // The label toggles between walk and stay; leaving walk mode also calls
                // mapTools.toBuilder.
                if (isStatic) {
                    walk();
                } else {
                    stay();
                    mapTools.toBuilder();
                }
                break;
            case R.id.iv_location:
                //显示地图中心
                if (AliMapLocation.getLatitude() != 0) {
                    mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
                } else {
                    ToastUtils.showLong(activity, "正在获取定位...");
                }

                //设置定位样式
                new Handler().postDelayed(() -> {
                    mapControl.setMyLocationStyle(1);
                }, 1000);
                break;
        }
    }

    //走着
    private void walk() {
        tv_state.setText("呆着");
        isStatic = false;
        mapControl.startHomeLocationAdvance();

        ContantParmer.isTripService = true;
        AliMapLocation.getSingleton().startLocation();
    }

    //呆着
    public void stay() {
        tv_state.setText("走着");
        isStatic = true;

        ContantParmer.isTripService = false;
        AliMapLocation.getSingleton().stopLocation();
    }

    /**
     * Always calls stay() first, so showing or hiding the controls also leaves walk mode.
     */
    public void showWalk(boolean isShow) {
        stay();
        if (isShow) {
            tv_state.setVisibility(View.VISIBLE);
            iv_location.setVisibility(View.VISIBLE);
        } else {
            tv_state.setVisibility(View.GONE);
            iv_location.setVisibility(View.GONE);
        }
    }

    /**
     * The panel type is reset and the map cleared before the new location's focus state (type 1)
     * and pictures are requested; searchNavigationPicByLocId then loads the rest.
     */
    private void showShooting(NearbyImageBean bean) {
        shootingTools.defaultSearchType();

        shootingBean = bean;

        aMap.clear();
        mapTools.initBuilder();
        mapTools.clearList();

        isShooting = true;
        shootingName = bean.getName();
        shootingId = bean.getId();
        shootingTools.setShootingPattern(shootingName);

        //设置拍摄点关注状态
        mPresenter.existFocusType(shootingId, 1);
        //根据拍摄点主键找数据
        mPresenter.searchNavigationPicByLocId(shootingId, ShootingTools.SEARCH_TYPE_ID);
    }

    /**
     * Opens an area with focus type 9 and loads its locations.
     */
    private void showSearching(NearbyImageBean bean) {
        shootingTools.setSearchName(bean.getName());
        aMap.clear(true);
        shootingTools.showAttentionState(true);
        searchId = bean.getId();
        searchName = bean.getName();
        //查询关注状态
        mPresenter.existFocusType(searchId, 9);
        //搜索城市点数据
        mPresenter.shootingLocCityList(searchId);
    }

    /**
     * Opens a line with focus type 2 and loads its locations.
     */
    private void showSearchingLine(NearbyImageBean bean) {
        shootingTools.setSearchName(bean.getName());
        aMap.clear(true);
        shootingTools.showAttentionState(true);
        searchId = bean.getId();
        searchName = bean.getName();
        //查询关注状态
        mPresenter.existFocusType(searchId, 2);
        //搜索线路点数据
        mPresenter.shootingLocLineList(searchId);
    }

    /**
     * Runs on the main thread. C changes the map type using the event data; G and L reload
     * organization data and need manageOrganization to be set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        int code = event.getCode();
        Integer data = event.getData();
        //切换地图样式
        if (code == EventCode.C) {
            mapControl.setSelectMapType(data);
        }

        if (code == EventCode.G) {
            mPresenter.getShootingLocManage(manageOrganization.getId(), shootingId);
        }

        //修改导览后，刷新城市数据
        if (code == EventCode.L) {
            //请求某一机构服务城市对应的推荐导览线路
            mPresenter.shootingLocManageRecLineList(manageOrganization.getId(), searchId);
        }
    }

    /**
     * Location updates restart only in walk mode, matching what onPause stops.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        if (!isStatic) {
            mapControl.startHomeLocationAdvance();

            ContantParmer.isTripService = true;
            AliMapLocation.getSingleton().startLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        if (!isStatic) {
            ContantParmer.isTripService = false;
            AliMapLocation.getSingleton().stopLocation();
        }
    }

    /**
     * The map view is forwarded the destroy call as well, alongside onResume and onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    private LoadingDialog loadingDialog;

    /**
     * One dialog serves a whole trace batch: the first call adds it, later calls only change the
     * text, and hiding dismisses it. Cancelling drops the reference, so the next show builds a new
     * one.
     */
    public void showTrackProgress(boolean show, String text) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog();
                loadingDialog.setOnTouchOutside(false);
                loadingDialog.setHintMsg(text);
                loadingDialog.setStyle(LoadingDialog.STYLE_NORMAL, R.style.DialogFragment);
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        loadingDialog = null;
                    }
                });

            } else {
                loadingDialog.setHintMsg(text);
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }

    /**
     * Sets up the add-shop button, the share button and the sector menu.
     */
    private void initQrCode() {
        //添加院馆
        iv_addShop = findView(R.id.iv_addShop);
        iv_addShop.setOnClickListener(view -> {
            startActivity(new Intent(activity, ShopAddActivity.class));
        });

        //分享游览推荐信息
        findView(R.id.tv_organization_share).setOnClickListener(view -> {
            String bookName = "";
            // The share title depends on the length of searchId: 3 uses the whole area name; 5
            // uses the second "-" part, so "P - Q" gives "Q"; 7 joins the second and third parts.
            // Spaces are removed, and any other length leaves the title empty.
            if (searchId.length() == 3) {
                bookName = searchName + "游览推荐";
            } else if (searchId.length() == 5) {
                bookName = (searchName.split("-")[1] + "游览推荐").replaceAll(" ", "");
            } else if (searchId.length() == 7) {
                String[] split = searchName.split("-");
                bookName = (split[1] + "-" + split[2] + "游览推荐").replaceAll(" ", "");
            }
            shareApp(searchId, 2, bookName, manageOrganization.getName());
        });

        sectorMenuButton = findView(R.id.bottom_sector_menu);
        final List<ButtonData> buttonDatas = new ArrayList<>();
        // Four icons are built; the listener acts only on index 1 (camera) and 2 (album).
        int[] drawable = {R.mipmap.home_add, R.mipmap.btn_paizhao, R.mipmap.btn_xiangcezhaopian, R.mipmap.btn_biji};
        for (int i = 0; i < 4; i++) {
            ButtonData buttonData = ButtonData.buildIconButton(activity, drawable[i], 0);
            buttonDatas.add(buttonData);
        }
        sectorMenuButton.setButtonDatas(buttonDatas);
        sectorMenuButton.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                if (index == 1) {//拍照片
                    // Clearing the old fix before a timed location request makes loadPic wait for
                    // a fresh one.
                    locationBean = null;
                    AliMapLocation.getSingleton().startLocationTime(15);
                } else if (index == 2) {//相册照片
                    if (!NetworkUtils.isNetworkConnected(activity)) {
                        PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n相册照片上传功能不能使用", new OnSelectListenerImpl());
                        return;
                    }
                    //是否登陆
                    isLogin();
                }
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
     * With no fix yet, waits 2000 ms for the broadcast. If locationBean is still null after that,
     * the photo is dropped with a toast and nothing is uploaded; if the user has left the screen
     * by then, it is dropped silently.
     */
    public void loadPic(LocalMedia localMedia) {
        if (locationBean == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                // Skips the toast and upload if the fragment has been removed from its activity
                // during the wait.
                if (!isAdded()) return;
                if (locationBean == null) {
                    ToastUtils.showShort(activity, "定位失败，照片未上传。");
                    return;
                }
                upload(localMedia);
            }, 2000);
        } else {
            upload(localMedia);
        }
    }

    /**
     * Fills the media item with address, coordinates, altitude and time from the current fix, then
     * opens the upload screen with it.
     */
    private void upload(LocalMedia localMedia) {
        if (locationBean == null) {
            return;
        }
        localMedia.setType(1);//照片
        localMedia.setAddress(ToolUtils.getString(locationBean.getAddress()));
        localMedia.setLat(locationBean.getLat());//纬度
        localMedia.setLon(locationBean.getLon());//经度
        localMedia.setAltitude(locationBean.getAltitude());//海拔
        localMedia.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        startActivity(new Intent(activity, HomePictureActivity.class).putExtra(ContantParmer.DATA, (Serializable) localMedia));
    }

    /**
     * Ignores the actions passed in and registers only the map_location broadcast.
     */
    @Override
    protected void registerMyReceiver(String[] broadcastAction) {
        super.registerMyReceiver(new String[]{"map_location"});
    }

    /**
     * The fix arrives as a serialized MapLocationBean inside the extra_bundle bundle; other
     * actions or a missing bundle leave locationBean as it was.
     */
    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null) return;
        String action = ToolUtils.getString(intent.getAction());
        if (action.equals("map_location")) {
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
            }
        }
    }
}
