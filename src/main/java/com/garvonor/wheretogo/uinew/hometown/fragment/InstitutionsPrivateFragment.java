/*
 * Shows one institution's page on an AMap map and routes each user action through the presenter,
 * whose replies are drawn on the map by InstitutionsPrivateViewModel. The listener field receives
 * the view model's tab, attention, hometown and shooting-location actions and turns each into a
 * presenter request. Each reply arrives in the matching override below, which usually clears the
 * map, resets the view model's builder and hands the data over. Choosing a shooting location
 * starts a chain: focus status and pictures first, then, 500 ms later, traces, notes and books for
 * the visible area. The trace replies are counted across getTraceDetailApp and showErro to drive
 * one progress dialog. initViews must run before upDate or any reply, because viewModel and aMap
 * are created there.
 */
package com.garvonor.wheretogo.uinew.hometown.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NavigationBookBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.bean.TripImageBean;
import com.garvonor.wheretogo.event.Event;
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
import com.garvonor.wheretogo.uicom.activity.PicThreeColumnsActivity;
import com.garvonor.wheretogo.uicom.activity.ShootingThreeColumnsActivity;
import com.garvonor.wheretogo.uinew.hometown.activity.HometownJsActivity;
import com.garvonor.wheretogo.uinew.hometown.activity.HometownShopListActivity;
import com.garvonor.wheretogo.uinew.hometown.activity.HometownTravelListActivity;
import com.garvonor.wheretogo.uinew.hometown.viewmodel.InstitutionsPrivateViewModel;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.uinew.institution.activity.EditInstitutionActivity;
import com.garvonor.wheretogo.uinew.institution.bean.HometownBean;
import com.garvonor.wheretogo.uinew.institution.bean.OrganizationPhotographerListBean;
import com.garvonor.wheretogo.uinew.institution.bean.PicCollectionListBean;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.LoadingDialog;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The map objects and the view model are built in initViews, so every callback below that touches
 * aMap or viewModel depends on it having run first.
 */
@BaseFragment.BindEventBus
public class InstitutionsPrivateFragment extends BaseMVPFragment {

    private TextureMapView mMapView;
    private MapControl mapControl;

    private InstitutionsPrivateViewModel viewModel;
    /**
     * Static and public, so it is shared by every instance; it holds the camera zoom truncated to
     * an int and is written only from onCameraChange.
     */
    public static int zoom;
    private ManageOrganizationBean manageOrganization;

    /**
     * Callbacks from the view model; each action becomes one presenter request, and its reply is
     * handled by the override of the same name further down.
     */
    private final OnSelectListenerImpl<Object> listener = new OnSelectListenerImpl<Object>() {

        @Override
        public void onOneTabPos(int pos) {
            // The book, shop and photography tabs share one request with type 0, 1 or 2, and
            // organizationBookOrShopList reads SELECT_TAB to decide which tab the reply fills.
            switch (pos) {
                case InstitutionsPrivateViewModel.TAB_PHOTOGRAPHER:
                    mPresenter.organizationPhotographerList(1);
                    break;
                case InstitutionsPrivateViewModel.TAB_PIC:
                    mPresenter.picCollectionList();
                    break;
                case InstitutionsPrivateViewModel.TAB_SHOOTING:
                    mPresenter.shootingLocManageRecLocList(ValueInstitutionTools.getInstance().id);
                    break;
                case InstitutionsPrivateViewModel.TAB_BOOK:
                    mPresenter.organizationBookOrShopList(0);
                    break;
                case InstitutionsPrivateViewModel.TAB_SHOP:
                    mPresenter.organizationBookOrShopList(1);
                    break;
                case InstitutionsPrivateViewModel.TAB_PHOTOGRAPHY:
                    mPresenter.organizationBookOrShopList(2);
                    break;
            }
        }

        @Override
        public void onTwoTabPos(int pos, String id) {
            // Only the picture tab reacts to a second-level tab; there the id names a picture
            // collection whose contents are loaded.
            if (pos == InstitutionsPrivateViewModel.TAB_PIC) {
                mPresenter.picCollectionInfoListThree(id);
            }
        }

        @Override
        public void showTypeList() {
            // Reads the static SELECT_TAB instead of taking the tab as a parameter, so it acts on
            // whichever tab was selected last.
            switch (InstitutionsPrivateViewModel.SELECT_TAB) {
                case InstitutionsPrivateViewModel.TAB_PIC:
                    PicThreeColumnsActivity.startActivity(activity, viewModel.getPicList());
                    break;
                case InstitutionsPrivateViewModel.TAB_SHOOTING:
                    // While the shooting search row is visible, a single location's pictures are
                    // on screen, so the picture list is opened instead of the location list.
                    if (findView(R.id.lin_search_shooting).getVisibility() == View.VISIBLE) {
                        PicThreeColumnsActivity.startActivity(activity, viewModel.getPicList());
                        break;
                    }
                    // Request code 1004 is matched in onActivityResult, which reopens the location
                    // the user picks there through showShooting.
                    startActivityForResult(new Intent(activity, ShootingThreeColumnsActivity.class)
                            .putExtra("key_data", (Serializable) viewModel.getShootingList()), 1004);
                    break;
                case InstitutionsPrivateViewModel.TAB_BOOK:
                    // With an empty list the toast is shown and the method returns without
                    // starting the list screen.
                    if (!ToolUtils.isList(viewModel.getBookList())) {
                        ToastUtils.showShort(activity, "该机构尚未推荐导航书…");
                        return;
                    }
                    startActivity(new Intent(activity, HometownTravelListActivity.class)
                            .putExtra(ContantParmer.DATA, (Serializable) viewModel.getBookList()));
                    break;
                case InstitutionsPrivateViewModel.TAB_SHOP:
                    if (!ToolUtils.isList(viewModel.getShopList())) {
                        ToastUtils.showShort(activity, "该机构尚未推荐院馆店家…");
                        return;
                    }
                    startActivity(new Intent(activity, HometownShopListActivity.class)
                            .putExtra(ContantParmer.DATA, (Serializable) viewModel.getShopList()));
                    break;
            }
        }


        @Override
        public void attention(boolean attention, int id) {
            showLoading(true);
            // Type 9 targets the institution's locId; any other type uses shootingId, which
            // showShooting sets. attention true is sent as 1 and false as 2, and the loading shown
            // here is hidden in focus().
            mPresenter.focus(id == 9 ? ValueInstitutionTools.getInstance().locId : shootingId, id, attention ? 1 : 2);
        }

        @Override
        public void share() {
            super.share();
        }

        @Override
        public void setMyHometown() {
            mPresenter.myHometown(1);
        }

        @Override
        public void showIntroduce() {
            startActivity(new Intent(activity, HometownJsActivity.class));
        }

        @Override
        public void edit() {
            EditInstitutionActivity.startActivity(getActivity(), ValueInstitutionTools.getInstance().id,
                    ValueInstitutionTools.getInstance().locId);
        }

        @Override
        public void shootingPattern(NearbyImageBean data) {
            showShooting(data);
        }

        @Override
        public void showShootingList() {
            // The dialog is built once and reused; its data is set again on every show, so it
            // always lists the current shooting locations.
            if (shootingListDialog == null) {
                shootingListDialog = new ShootingListDialog(activity, new OnSelectListenerImpl<NearbyImageBean>() {
                    @Override
                    public void onConfig(NearbyImageBean data) {
                        showShooting(data);
                    }
                });
            }
            shootingListDialog.show();
            shootingListDialog.setData(viewModel.getShootingList());
        }

        @Override
        public void shootingNavigation() {
            Intent intent = new Intent(activity, DaDianLookActivity.class);
            // shootingBean is set by showShooting, so this needs a location to have been chosen
            // first.
            shootingBean.setPicNoDecode(true);
            intent.putExtra(ContantParmer.DATA, shootingBean);
            intent.putExtra(ContantParmer.TYPE, 4);
            startActivity(intent);
        }

        @Override
        public void searchType(String tag) {
            // Clearing the map and resetting the builder first keeps markers from the previous
            // search off the redrawn map.
            aMap.clear();
            viewModel.initBuilder();
            mPresenter.searchNavigationPicByLocId(shootingId, InstitutionsPrivateViewModel.SEARCH_TYPE_ID);
        }
    };

    public static InstitutionsPrivateFragment newInstance() {
        return new InstitutionsPrivateFragment();
    }

    @Override
    public void initViews() {
        // initMap must come first because the view model is built with the aMap it creates.
        initMap();
        viewModel = new InstitutionsPrivateViewModel(activity, contView, aMap, listener);
    }

    @Override
    public void initData() {

    }

    /**
     * Stores the institution, loads its lines and its focus state as type 9, and opens the picture
     * tab.
     */
    public void upDate(ManageOrganizationBean data) {
        manageOrganization = data;
        mPresenter.shootingLocManageRecLineList(ValueInstitutionTools.getInstance().id,
                ValueInstitutionTools.getInstance().locId);
        mPresenter.existFocusType(ValueInstitutionTools.getInstance().locId, 9);
        viewModel.selectTabView((TextView) findView(R.id.tab_pic), InstitutionsPrivateViewModel.TAB_PIC);

        // Editing is shown when the current user is the institution's photographer or is one of
        // the ids in its assistant id string.
        viewModel.showDataEditOrganization(ContantParmer.getUserId().equals(manageOrganization.getPhotographerId()) ||
                Arrays.asList(manageOrganization.getAssistantId().split(",")).contains(ContantParmer.getUserId()));

        // Focus is offered only when locId is longer than five characters, e.g. a six-character id
        // enables it and a five-character one does not.
        viewModel.showFocus(manageOrganization.getLocId().length() > 5);
    }

    /**
     * 获取机构下的电子导航书、院馆店家或摄影团
     */
    @Override
    public void organizationBookOrShopList(BaseModel<List<NearbyImageBean>> data) {
        // The reply carries no type, so the SELECT_TAB current at arrival decides which tab shows
        // it; on an empty list the toast is shown and the list is still passed on.
        List<NearbyImageBean> list = data.getData();
        if (InstitutionsPrivateViewModel.SELECT_TAB == InstitutionsPrivateViewModel.TAB_BOOK) {
            if (!ToolUtils.isList(list)) {
                ToastUtils.showShort(activity, "该机构尚未推荐导航书…");
            }
            viewModel.showBookData(list, 1);
        }
        if (InstitutionsPrivateViewModel.SELECT_TAB == InstitutionsPrivateViewModel.TAB_SHOP) {
            if (!ToolUtils.isList(list)) {
                ToastUtils.showShort(activity, "该机构尚未推荐院馆店家…");
            }
            viewModel.showShopData(list, 1);
        }
        if (InstitutionsPrivateViewModel.SELECT_TAB == InstitutionsPrivateViewModel.TAB_PHOTOGRAPHY) {
            if (!ToolUtils.isList(list)) {
                ToastUtils.showShort(activity, "该机构尚未推荐摄影团…");
            }
            viewModel.showGroup(list);
        }

    }

    /**
     * 获取机构下的摄影师列表
     */
    @Override
    public void organizationPhotographerList(BaseModel<List<OrganizationPhotographerListBean>> data) {
        List<OrganizationPhotographerListBean> list = data.getData();
        // The list is passed to the view model before the empty check, so an empty reply still
        // reaches the view.
        viewModel.showPhotographerList(list);
        if (!ToolUtils.isList(list)) {
            ToastUtils.showShort(activity, "该机构尚未推荐摄影师…");
        }
    }

    /**
     * 获取机构下的点位列表
     */
    @Override
    public void shootingLocManageRecLocList(BaseModel<List<NearbyImageBean>> data) {
        // All overlays are removed and the builder reset before the locations are drawn, so only
        // this reply's markers remain.
        aMap.clear();
        viewModel.initBuilder();

        viewModel.showShootingLocData(data.getData());
    }

    /**
     * 获取机构下的照片合集
     */
    @Override
    public void picCollectionList(BaseModel<List<PicCollectionListBean>> data) {
        viewModel.showPicList(data.getData());
        // After the collections are listed, the first one's contents are loaded at once; an empty
        // list loads nothing.
        if (ToolUtils.isList(data.getData())) {
            mPresenter.picCollectionInfoListThree(data.getData().get(0).id);
        }
    }

    /**
     * 获取图片合集内信息列表
     */
    @Override
    public void picCollectionInfoListThree(BaseModel<List<NearbyImageBean>> data) {
        aMap.clear();
        viewModel.initBuilder();
        viewModel.showPicData(data.getData(), false);
    }

    /**
     * 判断是否设置家乡
     */
    @Override
    public void myHometown(BaseModel<HometownBean> data) {
        // A non-empty current hometown asks for confirmation first and only onConfig goes on to
        // update; otherwise the update starts directly. Either path shows loading, which
        // updateMyHometown hides.
        if (!TextUtils.isEmpty(data.getData().myHometown)) {
            PopUtils.newIntence().showNormalDialog(activity, false, "您已设您的家乡。确认替换？",
                    new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            showLoading(true);
                            mPresenter.updateMyHometown();
                        }
                    });
        } else {
            showLoading(true);
            mPresenter.updateMyHometown();
        }
    }


    /**
     * 更新我的家乡信息
     */
    @Override
    public void updateMyHometown(BaseModel data) {
        // Loading is hidden before either toast, so it closes on success and failure alike.
        showLoading(false);
        if (data.isSuccess())
            ToastUtils.showShort(activity, "您已将" + ValueInstitutionTools.getInstance().locName + "设置为您的家乡！");
        else
            ToastUtils.showShort(activity, data.getMessage());
    }


    /**
     * 将id类型的数据参与或取消参与，9: 机构locId
     */
    @Override
    public void focus(BaseModel<IdBean> data) {
        // After the change the focus state is queried again with the same id choice as
        // attention(), so the view reflects the server; with no data nothing is re-queried.
        showLoading(false);

        if (data.getData() != null)
            mPresenter.existFocusType(data.getData().getType() == 9 ? ValueInstitutionTools.getInstance().locId : shootingId, data.getData().getType());
    }

    /**
     * 判断是否已经参与过
     */
    @Override
    public void existFocus(BaseModel<IdBean> data) {
        viewModel.existFocus(data.getData());
    }


//=============================   摄影基地   ========================================

    private ShootingListDialog shootingListDialog;
    private NearbyImageBean shootingBean;
    private String shootingName;
    private String shootingId;

    /**
     * Order matters: shootingId must be stored before the two requests at the end, and attention,
     * searchType and shootingNavigation read shootingId or shootingBean later.
     */
    private void showShooting(NearbyImageBean data) {
        viewModel.defaultSearchType();
        shootingBean = data;

        aMap.clear();
        viewModel.initBuilder();

        shootingName = data.getName();
        shootingId = data.getId();
        viewModel.setShootingPattern(shootingName);

        mPresenter.existFocusType(shootingId, 1);
        mPresenter.searchNavigationPicByLocId(shootingId, ShootingTools.SEARCH_TYPE_ID);
    }

    /**
     * 图片
     */
    @Override
    public void searchNavigationPicByLocId(BaseModel<TripImageBean> data) {
        TripImageBean trip = data.getData();
        // A null result draws nothing; an empty picture list is still drawn, then the toast ends
        // the chain, so no traces, notes or books are requested.
        if (trip == null) return;
        viewModel.showPicData(trip.getNearPic(), true);

        if (!ToolUtils.isList(trip.getNearPic())) {
            ToastUtils.showShort(activity, "尚没有相应内容…");
            return;
        }
        viewModel.setSearchType(trip.getPicType());

        // The visible bounds are read 500 ms after the pictures are drawn, on a Handler of the
        // calling thread.
        new Handler().postDelayed(() -> {
            // Corners of the visible rectangle: (0, map view top) and (screen width, map view
            // bottom) converted to LatLng give the top-left and bottom-right of the area searched.
            LatLng leftLocation = aMap.getProjection().fromScreenLocation(new Point(0, mMapView.getTop()));
            LatLng rightLocation = aMap.getProjection().fromScreenLocation(new Point(ScreenUtil.getScreenWidth(activity), mMapView.getBottom()));

            mPresenter.searchNavigationTrace(leftLocation, rightLocation, ShootingTools.SEARCH_TYPE_ID);
            mPresenter.searchNavigationNote(leftLocation, rightLocation, ShootingTools.SEARCH_TYPE_ID);

            mPresenter.listNavigationBook_areaSearch(shootingId);
        }, 500);
    }

    /**
     * 轨迹
     */
    private int traceSum;
    /**
     * Counts replies and failures of the current trace batch against traceSum; each new batch
     * resets it to 0.
     */
    private int traceIndex;

    @Override
    public void searchNavigationTrace(BaseModel<List<NearbyImageBean>> data) {
        List<NearbyImageBean> list = data.getData();
        // An empty reply leaves both counters and the dialog unchanged.
        if (!ToolUtils.isList(list)) return;

        // Responses arrive one per trace request; traceSum and traceIndex count them so the
        // progress dialog closes only after the last one, e.g. 3 traces show 0/3, 1/3, 2/3, 3/3
        // then dismiss. Replies of a previous batch still pending are carried into traceSum, as
        // they are counted too.
        traceSum = traceSum - traceIndex + list.size();
        // Example: with traceSum 3 and traceIndex 1 a new batch of 4 gives 3 - 1 + 4 = 6, covering
        // the two old replies still due.
        traceIndex = 0;
        showTrackProgress(true, "读取轨迹：0/" + traceSum);

        for (NearbyImageBean bean : data.getData()) {
            String traceId = bean.getTraceId();
            mPresenter.getTraceDetailApp(traceId, false);
        }
    }

    /**
     * Chooses showServiceLine over showLine for each trace reply, and is set back to false when a
     * batch completes.
     */
    private boolean isServiceLine;

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> data) {
        // Incremented before the text is built, so the first of three replies shows 1/3.
        traceIndex++;
        showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
        if (isServiceLine)
            viewModel.showServiceLine(data.getData(), true);
        else
            viewModel.showLine(data.getData(), true);

        // Only equality closes the dialog; responses from an older batch are counted in traceSum,
        // so they cannot push traceIndex past it.
        if (traceIndex == traceSum) {
            showTrackProgress(false, "");
            isServiceLine = false;
        }
    }

    @Override
    public void showErro(String Tag, String msg) {
        // The base handling runs first; the tag string identifies a failed trace-detail request.
        super.showErro(Tag, msg);
        // A failed trace request counts like a reply, so the last one still closes the dialog.
        if ("footprint/getTraceDetailApp".equals(Tag) && ++traceIndex == traceSum) {
            showTrackProgress(false, "");
            isServiceLine = false;
        }
    }

    /**
     * 查询范围内记事本
     */
    @Override
    public void searchNavigationNote(BaseModel<List<NearbyImageBean>> data) {
        viewModel.showNoteData(data.getData());
    }

    /**
     * 导航书列表
     */
    @Override
    public void listNavigationBook(BaseModel<NavigationBookBean> data) {
        // Books found near the chosen location are passed with type 0, where the book tab's reply
        // passes 1.
        if (data.getData() != null)
            viewModel.showBookData(data.getData().getNavigationBooks(), 0);
    }

    private AMap aMap;

    private void initMap() {
        mMapView = (TextureMapView) findView(R.id.mMap);
        // The map view needs onCreate with the saved state before getMap; onResume, onPause and
        // onDestroy below forward the rest of its lifecycle.
        mMapView.onCreate(savedInstanceState);

        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 9, new OnLocatonListener() {
            @Override
            public void onListener(MapLocationBean mapLocationBean) {
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // The maximum zoom is forced to 25 on every camera change. The early return
                // compares the float zoom with the stored int, e.g. 12.0 against 12 returns, while
                // 12.6 stores 12.
                if (aMap.getMaxZoomLevel() != 25) aMap.setMaxZoomLevel(25);
                if (zoom == cameraPosition.zoom) return;
                zoom = (int) cameraPosition.zoom;
            }
        });
        // Centers the map on the latitude and longitude held by AliMapLocation.
        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
    }


    private LoadingDialog loadingDialog;
    /**
     * The first show creates and adds the dialog; later shows only change its text, and hiding
     * dismisses it and drops the reference. State-loss variants avoid an exception once the
     * activity's state is saved.
     */
    public void showTrackProgress(boolean show, String hintMsg) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(hintMsg);
                loadingDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        // A user cancel drops the reference too, so the next show builds a new
                        // dialog.
                        loadingDialog = null;
                    }
                });
            } else
                loadingDialog.setHintMsg(hintMsg);
        } else if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }


    /**
     * Runs on the main thread; only EventCode.C is handled, and its data is passed to
     * mapControl.setSelectMapType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        int code = event.getCode();
        switch (code) {
            case EventCode.C:
                mapControl.setSelectMapType(event.getData());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle call is forwarded to the map view after the base class handles it.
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
        // A result without data is ignored; for 1004 the chosen location comes back under
        // ContantParmer.DATA and is opened like a selection from the list dialog.
        if (data == null) return;

        switch (requestCode) {
            case 1004://点位三列列表
                NearbyImageBean nearbyImageBean = (NearbyImageBean) data.getSerializableExtra(ContantParmer.DATA);
                showShooting(nearbyImageBean);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must hold R.id.mMap, R.id.lin_search_shooting and R.id.tab_pic, which
        // findView looks up.
        return R.layout.fragment_institutions_private;
    }

}
