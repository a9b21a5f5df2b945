/*
 * Shows an institution's public map page: the institution's recommended routes drawn on an AMap
 * map, and, once a shooting location is chosen, that location's pictures, notes, books, services
 * and traces. The host calls upDate, which asks the presenter for the route list; each presenter
 * reply arrives in an overriding callback of the same name, which passes the data to
 * InstitutionsPublicViewModel. User actions raised by the view model come back through
 * onSelectListener and start new requests. Trace requests from several sources share traceSum and
 * traceIndex, which drive one progress dialog until each expected reply or error is counted.
 * initViews must run first, since it creates the map and view model that the other methods use.
 */
package com.garvonor.wheretogo.uinew.hometown.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NavigationBookBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.bean.TripImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.OnLocatonListener;
import com.garvonor.wheretogo.ui.pop.ShootingListDialog;
import com.garvonor.wheretogo.ui.trip.ShootingTools;
import com.garvonor.wheretogo.ui.trip.TripList3Activity;
import com.garvonor.wheretogo.ui.trip.TripList4Activity;
import com.garvonor.wheretogo.ui.trip.TripShootingPicListActivity;
import com.garvonor.wheretogo.ui.trip.city.CityDataEditionActivity;
import com.garvonor.wheretogo.ui.trip.service.DataEditionActivity;
import com.garvonor.wheretogo.ui.trip.service.IntroduceDialog;
import com.garvonor.wheretogo.uinew.hometown.activity.HometownShowActivity;
import com.garvonor.wheretogo.uinew.hometown.viewmodel.InstitutionsPublicViewModel;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class InstitutionsPublicFragment extends BaseMVPFragment {
    private TextureMapView mMapView;
    private AMap aMap;
    private MapControl mapControl;
    private InstitutionsPublicViewModel viewModel;
    /**
     * Number of trace-detail replies expected in the current progress run. It grows when a new
     * trace list arrives while earlier replies are still pending.
     */
    private int traceSum;
    /**
     * Trace-detail replies and errors counted since the last reset. The progress run ends when it
     * equals traceSum.
     */
    private int traceIndex;
    private NearbyImageBean lineBean;
    private LoadingDialog loadingDialog;
    /**
     * Chooses showServiceLine over showLine in getTraceDetailApp. It is set by the route and
     * service trace lists and cleared when a progress run completes.
     */
    private boolean isServiceLine;
    /**
     * Location last passed to showShooting. The share, focus, navigation and picture-list actions
     * read it, together with shootingName and shootingId.
     */
    private NearbyImageBean shootingBean;
    private ShootingListDialog shootingListDialog;
    private IntroduceDialog introduceDialog;
    private String shootingName, shootingId;
    /**
     * shootingOrganization comes from the location search reply and is null when the location has
     * none. manageOrganization is set by upDate and read by the ORGANIZATION_EDIT action and by
     * handleEvents.
     */
    private ManageOrganizationBean shootingOrganization, manageOrganization;
    private List<NearbyImageBean> serviceNavigationPicList, shootingList;
    private List<NearbyImageBean> organizationLocList;
    private List<ShopBean> shopList;
    /**
     * Static, so every instance shares it. It holds the last camera zoom, truncated to an int.
     */
    public static int zoom;

    public static InstitutionsPublicFragment newInstance() {
        return new InstitutionsPublicFragment();
    }

    @Override
    public void initViews() {
        // The map is created before the view model because the view model is given aMap.
        initMap();
        viewModel = new InstitutionsPublicViewModel(activity, contView, aMap, onSelectListener);
    }

    public void upDate(ManageOrganizationBean mo) {
        manageOrganization = mo;
        // The reply arrives in shootingLocManageRecLineList, which selects and loads the first
        // route.
        mPresenter.shootingLocManageRecLineList(ValueInstitutionTools.getInstance().id, ValueInstitutionTools.getInstance().locId);
        // Editing is offered when the user is the photographer or appears in the assistant id
        // string. getAssistantId must not be null, because containsId calls indexOf on it.
        viewModel.showDataEditOrganization(ContantParmer.getUserId().equals(manageOrganization.getPhotographerId()) ||
                containsId(manageOrganization.getAssistantId(), ContantParmer.getUserId()));
    }

    /**
     * Matches whole ids only: each occurrence must start at index 0 or after a separator, and end
     * at the string end or before one. Example: ids "12,123", id "123" finds index 3, where char 2
     * is ',' and end 6 is the length, so it returns true. With ids "1234", index 0 ends before
     * '4', and the next search from 1 fails, so it returns false.
     */
    private static boolean containsId(String ids, String id) {
        for (int i = ids.indexOf(id); i >= 0 && i < ids.length(); i = ids.indexOf(id, i + 1)) {
            int end = i + id.length();
            if ((i == 0 || isIdSeparator(ids.charAt(i - 1))) && (end == ids.length() || isIdSeparator(ids.charAt(end))))
                return true;
        }
        return false;
    }

    private static boolean isIdSeparator(char c) {
        // Any character other than a letter, digit, hyphen or underscore separates ids, so "a-1"
        // and "a_1" each stay one id.
        return !Character.isLetterOrDigit(c) && c != '-' && c != '_';
    }

    @Override
    public void shootingLocManageRecLineList(BaseModel<List<NearbyImageBean>> t) {
        List<NearbyImageBean> list = t.getData();
        // The first route is marked selected and its locations, traces and shops are requested.
        // The view model gets the list even when ToolUtils.isList rejects it.
        if (ToolUtils.isList(list)) {
            list.get(0).setSelect(true);
            getOrganizationList(list.get(0));
        }
        viewModel.setOrganizationData(list);
    }

    /**
     * Resets the search type and clears the map and view-model lists before the new requests, so
     * markers from the previous location or route do not mix with the new ones.
     */
    private void showShooting(NearbyImageBean shootingBean) {
        viewModel.defaultSearchType();
        this.shootingBean = shootingBean;
        aMap.clear();
        viewModel.initBuilder();
        viewModel.clearList();
        shootingName = shootingBean.getName();
        shootingId = shootingBean.getId();
        viewModel.setShootingPattern(shootingName);
        // Asks whether the user follows this location. The reply goes to existFocus.
        mPresenter.existFocusType(shootingId, 1);
        mPresenter.searchNavigationPicByLocId(shootingId, ShootingTools.SEARCH_TYPE_ID);
    }

    @Override
    public void listShootingLocServiceNavigation(BaseModel<List<NearbyImageBean>> t) {
        // Kept for showPicNavigationList, which opens the list only when this is non-empty.
        serviceNavigationPicList = t.getData();
        viewModel.showPicData(t.getData(), false);
    }

    @Override
    public void shootingLocServiceTraceService(BaseModel<List<NearbyImageBean>> t) {
        List<NearbyImageBean> list = t.getData();
        if (!ToolUtils.isList(list)) return;
        isServiceLine = true;
        // Carries pending replies into the new run. Example: sum 5 with 3 counted leaves 2
        // pending; a list of 4 gives sum 6 and index 0, shown as "0/6".
        traceSum = traceSum - traceIndex + list.size();
        traceIndex = 0;
        showTrackProgress(true, "读取轨迹：0/" + traceSum);
        for (NearbyImageBean data : list) {
            String traceId = data.getTraceId();
            mPresenter.getTraceDetailApp(traceId, false);
        }
    }

    @Override
    public void listShootingLocServiceShopkeeper(BaseModel<List<ShopBean>> t) {
        shopList = t.getData();
        viewModel.showShopData(shopList);
    }

    /**
     * Handles the picture search for the chosen location. An organization result enables the
     * service panel and requests its services; then pictures are shown, and area searches follow
     * when there are any.
     */
    @Override
    public void searchNavigationPicByLocId(BaseModel<TripImageBean> t) {
        TripImageBean bean = t.getData();
        if (bean == null) return;
        shootingOrganization = bean.getManageOrganization();
        if (shootingOrganization != null) {
            viewModel.setShootingServiceTop(true);
            // Editing is allowed when the current user is the photographer or is one of the ids in
            // the assistant id string. The same rule is used for the managing organization in upDate.
            viewModel.showDataEdit(ContantParmer.getUserId().equals(shootingOrganization.getPhotographerId()) ||
                    containsId(shootingOrganization.getAssistantId(), ContantParmer.getUserId()));
            mPresenter.listShootingLocService(shootingId);
        } else {
            viewModel.setShootingServiceTop(false);
            viewModel.setShootingServiceBot(false);
        }
        viewModel.showPicData(bean.getNearPic(), true);
        // Without pictures the type and area searches are skipped, and only a toast is shown.
        if (!ToolUtils.isList(t.getData().getNearPic())) {
            ToastUtils.showShort(activity, "尚没有相应内容…");
            return;
        }
        viewModel.setSearchType(bean.getPicType());
        // The map bounds are read 500 ms later, when the task runs, not when the reply arrives.
        new Handler().postDelayed(() -> {
            // Converts the map view's top-left and bottom-right screen points to coordinates. The
            // search box for traces and notes is the visible map area.
            LatLng leftTop = aMap.getProjection().fromScreenLocation(new Point(0, mMapView.getTop()));
            LatLng bottomRignt = aMap.getProjection().fromScreenLocation(new Point(ScreenUtil.getScreenWidth(activity), mMapView.getBottom()));
            mPresenter.searchNavigationTrace(leftTop, bottomRignt, ShootingTools.SEARCH_TYPE_ID);
            mPresenter.searchNavigationNote(leftTop, bottomRignt, ShootingTools.SEARCH_TYPE_ID);
            // Books are searched by location id, not by the screen box.
            mPresenter.listNavigationBook_areaSearch(shootingId);
        }, 500);
    }

    @Override
    public void listShootingLocService(BaseModel<List<NearbyImageBean>> t) {
        viewModel.setShootingServiceData(t.getData());
    }

    @Override
    public void searchNavigationTrace(BaseModel<List<NearbyImageBean>> t) {
        List<NearbyImageBean> list = t.getData();
        if (!ToolUtils.isList(list)) return;
        // Same counting as the service trace list, but isServiceLine is left unchanged here.
        traceSum = traceSum - traceIndex + list.size();
        traceIndex = 0;
        showTrackProgress(true, "读取轨迹：0/" + traceSum);
        for (NearbyImageBean data : t.getData()) {
            String traceId = data.getTraceId();
            mPresenter.getTraceDetailApp(traceId, false);
        }
    }

    @Override
    public void searchNavigationNote(BaseModel<List<NearbyImageBean>> t) {
        viewModel.showNoteData(t.getData());
    }

    @Override
    public void listNavigationBook(BaseModel<NavigationBookBean> t) {
        if (t.getData() != null)
            viewModel.showBookData(t.getData().getNavigationBooks());
    }

    @Override
    public void existFocus(BaseModel<IdBean> t) {
        viewModel.existFocus(t.getData());
    }

    /**
     * Loads one route: clears the map, remembers the route for the line-introduce action and fires
     * three requests. Their replies come back to the location, trace and shopkeeper callbacks.
     */
    private void getOrganizationList(NearbyImageBean lineBean) {
        aMap.clear();
        viewModel.initBuilder();
        viewModel.setCityServiceBot(true);
        this.lineBean = lineBean;
        mPresenter.shootingLocManageRecLineLocList(lineBean.getId());
        mPresenter.shootingLocManageRecLineTraceList(lineBean.getId());
        mPresenter.listShootingLocManageRecShopkeeper(lineBean.getId());
    }

    @Override
    public void focus(BaseModel<IdBean> t) {
        // Closes the loading shown by attention, then refreshes the follow state with the type the
        // reply returns.
        showLoading(false);
        if (t.getData() != null)
            mPresenter.existFocusType(shootingId, t.getData().getType());
    }

    @Override
    public void shootingLocManageRecLineLocList(BaseModel<List<NearbyImageBean>> t) {
        organizationLocList = t.getData();
        // A null reply leaves the previous location lists in place.
        if (organizationLocList == null) return;
        // Copied so the list shown in the shooting dialog is a separate list object from
        // organizationLocList.
        shootingList = new ArrayList<>(organizationLocList);
        viewModel.showShootingLocData(organizationLocList);
    }

    @Override
    public void shootingLocManageRecLineTraceList(BaseModel<List<NearbyImageBean>> t) {
        List<NearbyImageBean> list = t.getData();
        if (!ToolUtils.isList(list)) return;
        isServiceLine = true;
        traceSum = traceSum - traceIndex + list.size();
        traceIndex = 0;
        showTrackProgress(true, "读取轨迹：0/" + traceSum);
        for (NearbyImageBean data : list) {
            String traceId = data.getTraceId();
            mPresenter.getTraceDetailApp(traceId, false);
        }
    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> t) {
        // Each reply is counted before drawing, so the hint shows, for example, "3/6" while the
        // third line is drawn.
        traceIndex++;
        showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
        if (isServiceLine) {
            viewModel.showServiceLine(t.getData(), true);
        } else {
            viewModel.showLine(t.getData(), true);
        }
        // A failed request counts in showErro. If one of the requests never answers, traceIndex
        // stays below traceSum and neither the dialog nor isServiceLine is reset here. A new trace
        // list restarts the count at zero and carries the replies still pending into traceSum.
        if (traceIndex == traceSum) {
            showTrackProgress(false, "");
            isServiceLine = false;
        }
    }

    @Override
    public void showErro(String Tag, String msg) {
        super.showErro(Tag, msg);
        // Only trace-detail errors advance the count; for any other tag the && stops traceIndex
        // from being incremented. Without this, a failed trace would leave the dialog open.
        if ("footprint/getTraceDetailApp".equals(Tag) && ++traceIndex == traceSum) {
            showTrackProgress(false, "");
            isServiceLine = false;
        }
    }

    @Override
    public void listShootingLocManageRecShopkeeper(BaseModel<List<ShopBean>> t) {
        shopList = t.getData();
        viewModel.showShopData(shopList);
    }

    @Override
    public void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> t) {
        showLoading(false);
        // The introduce dialog is created once and reused, and each reply replaces its data.
        if (introduceDialog == null)
            introduceDialog = new IntroduceDialog(activity, new OnSelectListenerImpl<>());
        introduceDialog.show();
        introduceDialog.setData(t.getData());
    }

    @Override
    public void initData() {

    }

    private void initMap() {
        mMapView = (TextureMapView) findView(R.id.mMap);
        // TextureMapView needs onCreate with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 9, new OnLocatonListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                // Reapplies a maximum zoom of 25 on camera changes while the map reports a
                // different maximum.
                if (aMap.getMaxZoomLevel() != 25f)
                    aMap.setMaxZoomLevel(25f);
                // Compares the stored int with the float zoom. Example: stored 12 with zoom 12.0
                // returns early; with 12.5 it stores 12 again.
                if (zoom == position.zoom) return;
                zoom = (int) position.zoom;
            }

            @Override
            public void onListener(MapLocationBean mapLocation) {
            }
        });
        // Centers the map on the location held by AliMapLocation.
        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
    }

    /**
     * Receives actions raised by the view model and dialogs. Each one either starts presenter
     * requests or opens another screen.
     */
    private final OnSelectListener<Object> onSelectListener = new OnSelectListenerImpl<Object>() {

        @Override
        public void showOrganizationList(NearbyImageBean app) {
            getOrganizationList(app);
        }

        @Override
        public void organizationBot(int type) {
            switch (type) {
                case InstitutionsPublicViewModel.ORGANIZATION_INTRODUCE://基地引导
                    // Uses the institution's introduce id from ValueInstitutionTools; the reply
                    // opens the dialog in getShootingLocManageIntroduce.
                    if (TextUtils.isEmpty(ValueInstitutionTools.getInstance().introduceId)) {
                        ToastUtils.showShort(activity, "尚没有宣传介绍资料…");
                        return;
                    }
                    showLoading(true);
                    mPresenter.getShootingLocManageIntroduce(ValueInstitutionTools.getInstance().introduceId);
                    break;
                case InstitutionsPublicViewModel.ORGANIZATION_SHOOTING://景点推荐
                    // organizationLocList is filled only after a route's locations have loaded, so
                    // otherwise a toast asks for a route first.
                    if (ToolUtils.isList(organizationLocList)) {
                        HomeNearbyImageBean nearbyImageBean = new HomeNearbyImageBean();
                        nearbyImageBean.setNearShootingLoc(organizationLocList);
                        nearbyImageBean.setShopBeans(shopList);
                        // Request code 1004 comes back to onActivityResult, which shows the picked
                        // location.
                        startActivityForResult(new Intent(activity, TripList4Activity.class).putExtra(ContantParmer.DATA, nearbyImageBean), 1004);
                    } else {
                        ToastUtils.showShort(activity, "需先选择游览线路…");
                    }
                    break;
                case InstitutionsPublicViewModel.ORGANIZATION_SHARE://分享
                    String locId = ValueInstitutionTools.getInstance().locId;
                    String name = ValueInstitutionTools.getInstance().locName;
                    // Shares the institution location with type 2; share for a single location
                    // uses type 1.
                    shareApp(locId, 2, name, ValueInstitutionTools.getInstance().name);
                    break;
                case InstitutionsPublicViewModel.ORGANIZATION_LINE://线路介绍
                    if (lineBean == null || TextUtils.isEmpty(lineBean.getIntroduceId())) {
                        ToastUtils.showShort(activity, "尚没有宣传介绍资料…");
                        return;
                    }
                    showLoading(true);
                    mPresenter.getShootingLocManageIntroduce(lineBean.getIntroduceId());
                    break;
                case InstitutionsPublicViewModel.ORGANIZATION_EDIT://资料管理进入
                    // Sets the static refresh flag on HometownShowActivity before opening the
                    // editor. manageOrganization must already be set by upDate.
                    HometownShowActivity.isRefresh = true;
                    manageOrganization.setSearchId(ValueInstitutionTools.getInstance().locId);
                    activity.startActivity(new Intent(activity, CityDataEditionActivity.class).putExtra(ContantParmer.DATA, manageOrganization));
                    break;
            }
        }

        @Override
        public void shootingPattern(NearbyImageBean shootingBean) {
            showShooting(shootingBean);
        }

        @Override
        public void showShootingList() {
            // The dialog is created on first use; later calls reuse it and reset its data to the
            // current shootingList.
            if (shootingListDialog == null) {
                shootingListDialog = new ShootingListDialog(activity, new OnSelectListenerImpl<NearbyImageBean>() {

                    @Override
                    public void onConfig(NearbyImageBean obj) {
                        showShooting(obj);
                    }
                });
            }
            shootingListDialog.show();
            shootingListDialog.setData(shootingList);
        }

        @Override
        public void showShootingPicList() {
            HomeNearbyImageBean bean = new HomeNearbyImageBean();
            // Passes the notes and books already held by the view model, so the list screen shows
            // what the last area search found.
            bean.setFootprintNotes(viewModel.getNoteList());
            bean.setTravelList(viewModel.getBookList());
            bean.setName(shootingName);
            bean.setId(shootingId);
            startActivity(new Intent(activity, TripShootingPicListActivity.class).putExtra(ContantParmer.DATA, bean));
        }

        @Override
        public void shootingNavigation() {
            Intent intent = new Intent(activity, DaDianLookActivity.class);
            // Flag set on the shared bean before it is put in the intent.
            shootingBean.setPicNoDecode(true);
            intent.putExtra(ContantParmer.DATA, shootingBean);
            intent.putExtra(ContantParmer.TYPE, 4);
            startActivity(intent);
        }

        @Override
        public void attention(boolean follow, int index) {
            showLoading(true);
            // follow true sends 1 and false sends 2. The reply goes to focus.
            mPresenter.focus(shootingId, index, follow ? 1 : 2);
        }

        @Override
        public void searchType(String type) {
            // Clears the map and lists, then reruns the picture search for the current shootingId.
            aMap.clear();
            viewModel.initBuilder();
            viewModel.clearList();
            mPresenter.searchNavigationPicByLocId(shootingId, InstitutionsPublicViewModel.SEARCH_TYPE_ID);
        }

        @Override
        public void scenicAreaRecommend(String type) {
            // Shows the bottom service panel, clears the map and starts three requests keyed by
            // type. Their replies go to the navigation-picture, trace-service and shopkeeper
            // callbacks.
            viewModel.setShootingServiceBot(true);
            viewModel.hidePrimarySecondary();
            aMap.clear();
            viewModel.initBuilder();
            viewModel.clearList();
            mPresenter.listShootingLocServiceNavigation(type);
            mPresenter.shootingLocServiceTraceService(type);
            mPresenter.listShootingLocServiceShopkeeper(type);
        }

        @Override
        public void scenicAreaService(int type) {
            // Does nothing until a location search has returned an organization.
            if (shootingOrganization == null) return;
            switch (type) {
                case InstitutionsPublicViewModel.SERVICE_NOTICE:
                    if (TextUtils.isEmpty(shootingOrganization.getNotice())) {
                        ToastUtils.showShort(activity, "尚没有通告…");
                        return;
                    }
                    PopUtils.newIntence().showTripNotificationDialog(activity, "通告", shootingOrganization.getNotice(), null);
                    break;
                case InstitutionsPublicViewModel.SERVICE_EDIT://资料管理进入
                    activity.startActivity(new Intent(activity, DataEditionActivity.class).putExtra(ContantParmer.DATA, shootingOrganization));
                    break;
            }

        }

        @Override
        public void showPicNavigationList() {
            // The list is filled by the navigation-picture reply that scenicAreaRecommend starts.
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
        public void share() {
            shareApp(shootingId, 1, shootingName + "游览导航", "");
        }

        @Override
        public void showIntroduce() {//基地介绍
            if (TextUtils.isEmpty(shootingOrganization.getIntroduceId())) {
                ToastUtils.showShort(activity, "暂无推介介绍");
                return;
            }
            showLoading(true);
            mPresenter.getShootingLocManageIntroduce(shootingOrganization.getIntroduceId());
        }
    };

    /**
     * Creates the progress dialog once and only updates its hint after that. Hiding dismisses it
     * and drops the reference, so the next show builds a new one.
     */
    public void showTrackProgress(boolean show, String Msg) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(Msg);
                loadingDialog.setStyle(0, R.style.DialogFragment);
                // commitAllowingStateLoss lets the dialog be added even after the activity state
                // has been saved.
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        // A cancelled dialog is forgotten, so later progress updates create a
                        // fresh one.
                        loadingDialog = null;
                    }
                });
            } else {
                loadingDialog.setHintMsg(Msg);
            }
        } else if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        // The Integer payload goes to setSelectMapType for code C. Code L reloads the route list,
        // which needs manageOrganization to be set; it uses that organization's id, where upDate
        // uses the id from ValueInstitutionTools.
        switch (event.getCode()) {
            case EventCode.C:
                mapControl.setSelectMapType(event.getData());
                break;
            case EventCode.L:
                mPresenter.shootingLocManageRecLineList(manageOrganization.getId(), ValueInstitutionTools.getInstance().locId);
                break;
        }
    }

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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, whatever resultCode is.
        if (data == null) return;
        switch (requestCode) {
            case 1004://拍摄点列表点选一个
                // The list screens return the chosen location as a Serializable DATA extra, which
                // replaces the shown location.
                showShooting((NearbyImageBean) data.getSerializableExtra(ContantParmer.DATA));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_institutions_public;
    }
}
