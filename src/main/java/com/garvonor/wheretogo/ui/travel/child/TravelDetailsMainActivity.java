/*
 * Shows one navigation book on a map and lets the user act on it: like, follow, collect, comment,
 * share, edit, and browse shooting locations. initView builds the detail view and the map, and
 * getData asks the presenter for the book by the id of the bean in the intent; presenter callbacks
 * then fill the fields and redraw the map. Picking a line fires three requests whose answers draw
 * pictures, notes, the trace, shops and shooting locations. Picking a shooting location clears the
 * map and searches that location's pictures. selectType and status remember which toggle is
 * pending so the shared focus callback knows what to flip, and isStatic decides whether location
 * tracking runs and whether it is restarted on resume.
 */
package com.garvonor.wheretogo.ui.travel.child;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.bean.NavigationBookLineBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.bean.TripImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.CommentListActivity;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.OnLocatonListener;
import com.garvonor.wheretogo.ui.pop.ShootingListDialog;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.ui.travel.TravelMap;
import com.garvonor.wheretogo.ui.travel.ValueTravelTools;
import com.garvonor.wheretogo.ui.trip.ShootingTools;
import com.garvonor.wheretogo.uicom.activity.PicThreeColumnsActivity;
import com.garvonor.wheretogo.uinew.hometown.viewmodel.InstitutionsPrivateViewModel;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 导览详情
 */
@BaseActivity.BindEventBus
public class TravelDetailsMainActivity extends BaseMVPActivity {

    /**
     * Created in loadView; user actions on the detail layout come back through the
     * OnTravelListenerImpl callbacks defined there.
     */
    private TravelDetailsView view;

    /**
     * Walk/stay toggle; its text is swapped by walk and stay.
     */
    private TextView tv_state;
    //地图部分---------------------------------------------
    private AMap aMap;
    /**
     * Its lifecycle is forwarded by hand in initMap, onResume, onPause and onDestroy.
     */
    private TextureMapView mMapView;

    /**
     * 是否静止状态
     */
    private boolean isStatic = true;
    private MapControl mapControl;
    private TravelMap mapTools;
    /**
     * Null until getNavigationBookInfo arrives, and clickView ignores every click while it is
     * null.
     */
    private NavigationBookDetails bookDetailsBean;
    //用来创建时判断进入
    private int type;
    /**
     * Pictures from the latest location search, opened by shootingPicList in the three-column
     * picture page.
     */
    private List<NearbyImageBean> nearPic;
    /**
     * Set before a follow, collect or location-focus request; focus reads it to choose which view
     * update to make (1 follow, 2 collect, 3 re-query focus state).
     */
    private int selectType;
    /**
     * The state the user had before the request; on success the view is switched to its opposite.
     */
    private boolean status;
    /**
     * Set on each line selection; when empty, showNavigationExplain shows a toast instead of
     * making a request.
     */
    private String introduceId;
    private NavigationBookLineBean lineBean;
    /**
     * shopList and shootingList belong to the current line and are bundled into the picture-note
     * page.
     */
    private List<ShopBean> shopList;
    private List<NearbyImageBean> shootingList;
    private NearbyImageBean shootingBean;
    /**
     * Location id of the shooting location last shown by showShooting; it is used by searchType
     * and attention.
     */
    private String shootingId;
    /**
     * Both dialogs are built on first use and then reused.
     */
    private ShootingListDialog shootingListDialog;
    private TravelShowIntroduceDialog navigationExplainDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel_details_main;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("导航书");

        // loadView runs before initMap, but its callbacks only fire after user input, by which
        // time mapTools and aMap exist.
        loadView();
        initMap();
        // Only type 1 shows the edit button; a missing extra reads as 0 and leaves it hidden.
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        if (type == 1) {
            TextView tv_edit = findViewById(R.id.tv_edit);
            tv_edit.setVisibility(View.VISIBLE);
            tv_edit.setOnClickListener(this);
        }
        // Every listener here and in initMap points at onClick.
        findViewById(R.id.lin_like_count).setOnClickListener(this);
        findViewById(R.id.btn_navigation_explain).setOnClickListener(this);
        findViewById(R.id.btn_pictures).setOnClickListener(this);
        findViewById(R.id.btn_comment).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.iv_home).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        NearbyImageBean bean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        // With no bean in the intent, no request is made and the page stays without book data.
        if (bean != null) mPresenter.getNavigationBookInfo(bean.getId());
    }

    @Override
    public void getNavigationBookInfo(BaseModel<NavigationBookDetails> model) {
        bookDetailsBean = model.getData();
        view.setLoadDetails(bookDetailsBean);
    }

    @Override
    public void onClick(View v) {
        // Both dispatchers get every click and ignore ids they do not handle. clickView returns
        // early without a book, but clickMapView still runs, so the walk and locate buttons work
        // before loading ends.
        clickView(v);
        clickMapView(v);
    }

    private void clickView(View v) {
        if (bookDetailsBean == null) return;
        switch (v.getId()) {
            case R.id.btn_navigation_explain:
                showNavigationExplain();
                break;
            case R.id.lin_like_count://点赞
                showLoading(true);
                // Tapping the like count fetches the list of likers, which navigationBookThumbsUp
                // shows in a popup; adding a like goes through selectUserAlternately type 3.
                mPresenter.navigationBookThumbsUp(bookDetailsBean.getId());
                break;
            case R.id.btn_pictures://图文
                // Needs a selected line, because the pictures and notes come from lineBean.
                if (lineBean == null) return;
                HomeNearbyImageBean bean = new HomeNearbyImageBean();
                bean.setNearPic(lineBean.getPics());
                bean.setFootprintNotes(lineBean.getNotes());
                bean.setShopBeans(shopList);
                bean.setNearShootingLoc(shootingList);
                // Request 1004: a returned NearbyImageBean is shown on the map through
                // showShooting.
                startActivityForResult(new Intent(activity, TravelPicNoteListActivity.class).putExtra(ContantParmer.DATA, bean), 1004);
                break;
            case R.id.iv_home:
                MainActivity.startActivity(activity);
                break;
            case R.id.btn_comment:
                // Comments open only for a logged-in user; type 2 goes with the book id.
                if (isLogin()) {
                    startActivity(new Intent(activity, CommentListActivity.class).putExtra(ContantParmer.ID, bookDetailsBean.getId()).putExtra(ContantParmer.TYPE, 2));
                }
                break;
            case R.id.btn_share: //分享
                shareApp(bookDetailsBean.getId(), 4, bookDetailsBean.getUserName() + "·导航书", bookDetailsBean.getTitle());
                break;
            case R.id.tv_edit: //编辑
                // Request 1003: when the edit page returns with data, this page closes.
                startActivityForResult(new Intent(activity, TravelEditActivity.class).putExtra(ContantParmer.ID, bookDetailsBean.getId()), 1003);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored for both request codes, so backing out of edit
        // leaves this page open.
        if (data == null) return;
        if (requestCode == 1003) {
            finish();
        }
        if (requestCode == 1004) {//拍地详情
            showShooting((NearbyImageBean) data.getSerializableExtra(ContantParmer.DATA));
        }
    }

    private void showNavigationExplain() {
        if (lineBean == null) return;
        if (TextUtils.isEmpty(introduceId)) {
            ToastUtils.showShort(activity, "暂无导航说明");
            return;
        }
        showLoading(true);
        // Loading stays visible until getShootingLocManageIntroduce hides it.
        mPresenter.getShootingLocManageIntroduce(introduceId);
    }

    @Override
    public void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> model) {
        showLoading(false);
        if (navigationExplainDialog == null) {
            navigationExplainDialog = new TravelShowIntroduceDialog(activity, new OnSelectListenerImpl<>());
        }
        IntroduceDetailsBean introduceBean = model.getData();
        // The introduction is shown under the book title, which replaces its organization name.
        introduceBean.setOrganizationName(bookDetailsBean.getTitle());
        navigationExplainDialog.show();
        navigationExplainDialog.setData(introduceBean);
    }

    private void loadView() {
        view = new TravelDetailsView(activity, inflate, new OnTravelListenerImpl<Object>() {
            //点赞、关注、收藏
            @Override
            public void selectUserAlternately(int type, boolean status) {
                // Type 1 follows the photographer, 2 collects the book, 3 likes it. Type 3 is
                // answered by addNavigationBookThumbsUp, the others by focus. Example: status true
                // and a successful follow leads to view.selectAttention(false).
                showLoading(true);
                TravelDetailsMainActivity.this.status = status;
                selectType = type;
                switch (type) {
                    case 1:
                        mPresenter.focus_attention(bookDetailsBean.getPhotographerId(), status);
                        break;
                    case 2:
                        mPresenter.focus_collect(bookDetailsBean.getId(), status);
                        break;
                    case 3:
                        mPresenter.addNavigationBookThumbsUp(bookDetailsBean.getId());
                        break;
                }
            }

            @Override
            public void onSelectLine(String lineId, String introduceId) {
                // The line id goes into a static field that lives beyond this activity. It is
                // written before the requests, and listNavigationBookLineLoc is sent no argument.
                ValueTravelTools.lineId = lineId;
                TravelDetailsMainActivity.this.introduceId = introduceId;
                // Old line drawings are wiped first. The three responses each draw their own layer
                // and may arrive in any order.
                mapTools.clearMap();
                mPresenter.getNavigationBookLineInfo(lineId);
                mPresenter.listNavigationBookLineShopkeeper(lineId);
                mPresenter.listNavigationBookLineLoc();
            }

            @Override
            public void showShootingList() {
                if (shootingListDialog == null)
                    shootingListDialog = new ShootingListDialog(activity, new OnSelectListenerImpl<NearbyImageBean>() {
                        @Override
                        public void onConfig(NearbyImageBean data) {
                            // Choosing an entry in the list shows it in the same way as tapping
                            // its marker.
                            showShooting(data);
                        }
                    });
                shootingListDialog.show();
                // Data is passed after show on every open, so the latest shootingList is used; it
                // is null until listNavigationBookLineLoc has answered.
                shootingListDialog.setData(shootingList);
            }

            @Override
            public void shootingNavigation() {
                Intent intent = new Intent(activity, DaDianLookActivity.class);
                // shootingBean is set by showShooting, so this needs a shooting location to be
                // chosen first.
                shootingBean.setPicNoDecode(true);
                intent.putExtra(ContantParmer.DATA, shootingBean);
                intent.putExtra(ContantParmer.TYPE, 4);
                startActivity(intent);
            }

            //搜索出拍地中的图文、语音讲解、音频
            @Override
            public void searchType(String type) {
                // Clears the whole map and marker builder, then searches the current location
                // again; searchNavigationPicByLocId draws the results.
                aMap.clear();
                mapTools.initBuilder();
                mPresenter.searchNavigationPicByLocId(shootingId, InstitutionsPrivateViewModel.SEARCH_TYPE_ID);
            }

            @Override
            public void attention(boolean status, int type) {
                //用来收藏、点赞等等的操作
                selectType = 3;
                showLoading(true);
                mPresenter.focus(shootingId, type, status ? 1 : 2);
            }

            @Override
            public void shootingPicList() {
                PicThreeColumnsActivity.startActivity(activity, nearPic);
            }
        });
    }

    /**
     * 展示拍地中的数据
     */
    private void showShooting(NearbyImageBean bean) {
        // Called from a map marker, the shooting-list dialog and the 1004 result. It resets the
        // search type, clears everything including line drawings, then asks for focus state and
        // pictures of the new location.
        view.defaultSearchType();
        shootingBean = bean;
        aMap.clear();
        mapTools.initBuilder();
        shootingId = bean.getLocId();
        view.setShootingPattern(bean.getName());
        mPresenter.existFocus(shootingId, 1);
        mPresenter.searchNavigationPicByLocId(shootingId, ShootingTools.SEARCH_TYPE_ID);
    }

    @Override
    public void searchNavigationPicByLocId(BaseModel<TripImageBean> model) {
        TripImageBean data = model.getData();
        if (data == null) return;
        // nearPic is stored and drawn even when empty. In that case a toast is shown and the
        // search type in the view is left unchanged.
        nearPic = data.getNearPic();
        mapTools.showPicData(data.getNearPic(), true);
        if (!ToolUtils.isList(model.getData().getNearPic())) {
            ToastUtils.showShort(activity, "尚没有相应内容…");
            return;
        }
        view.setSearchType(data.getPicType());
    }

    //用来关注 收藏之类的
    @Override
    public void focus(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            // Uses the selectType recorded when the request was sent; an unknown value does
            // nothing.
            switch (selectType) {
                case 1:
                    view.selectAttention(!status);
                    break;
                case 2:
                    view.selectCollect(!status);
                    break;
                case 3:
                    // The server is asked for the new focus state instead of assuming it.
                    mPresenter.existFocus(shootingId, 1);
                    break;
            }
        } else ToastUtils.showShort(activity, model.getMessage());
    }

    //用来查询是否已经关注之类的
    @Override
    public void existFocus(BaseModel<IdBean> model) {
        view.existFocus(model.getData());
    }

    @Override
    public void addNavigationBookThumbsUp(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            // status comes from the last selectUserAlternately call.
            view.selectLike(!status);
        } else ToastUtils.showShort(activity, model.getMessage());
    }

    @Override
    public void navigationBookThumbsUp(BaseModel<List<NavigationBookDetails>> model) {
        showLoading(false);
        PopUtils.newIntence().showLikeList(activity, "点赞列表", model.getData(), new OnSelectListenerImpl<>());
    }

    @Override
    public void getNavigationBookLineInfo(BaseModel<NavigationBookLineBean> model) {
        // On failure nothing is drawn and lineBean keeps its previous value, though the map was
        // already cleared in onSelectLine.
        if (model.isSuccess()) {
            lineBean = model.getData();
            List<NearbyImageBean> pics = lineBean.getPics();
            List<NearbyImageBean> notes = lineBean.getNotes();
            List<NearbyImageBean> traces = lineBean.getTraces();
            // Draws the pictures, then the notes, then the route line from the traces.
            mapTools.showPicData(pics, false);
            mapTools.showNoteData(notes);
            mapTools.loadLine(traces);
        }
    }

    @Override
    public void listNavigationBookLineShopkeeper(BaseModel<List<ShopBean>> model) {
        // Stored as given, even if null, and then drawn.
        shopList = model.getData();
        mapTools.showShopData(shopList);
    }

    @Override
    public void listNavigationBookLineLoc(BaseModel<List<NearbyImageBean>> model) {
        shootingList = model.getData();
        mapTools.showShootingLocData(shootingList);
    }

    //初始化地图部分------------------------------------------------------------------------
    private void initMap() {
        tv_state = findViewById(R.id.tv_state);
        ImageView iv_location = findViewById(R.id.iv_location);
        tv_state.setOnClickListener(this);
        iv_location.setOnClickListener(this);

        mMapView = findViewById(R.id.mMap);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 9, new OnLocatonListener() {

            // 缩放地图
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Every camera change forces the maximum zoom back to 25 if it differs.
                if (aMap.getMaxZoomLevel() != 25) aMap.setMaxZoomLevel(25);
                // While walking, each camera move calls setMyLocationStyle(0); the locate button
                // sets 1 again one second later.
                if (!isStatic) mapControl.setMyLocationStyle(0);
            }

            @Override
            public void onListener(MapLocationBean aMapLocation) {
            }
        });
        // The first view is centred on the last coordinates held by AliMapLocation.
        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());

        // Tapping a shooting-location marker leads into showShooting.
        mapTools = new TravelMap(activity, aMap, new OnTravelListenerImpl<Object>() {
            @Override
            public void shootingPattern(NearbyImageBean bean) {
                showShooting(bean);
            }
        });
    }

    private void clickMapView(View v) {
        Handler handler;
        switch (v.getId()) {
            case R.id.tv_state:
                if (isStatic) walk();
                else stay();
                break;
            case R.id.iv_location:
                // Latitude 0 is treated as having no fix yet, so a toast is shown instead of
                // moving.
                if (AliMapLocation.getLatitude() != 0)
                    mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
                else ToastUtils.showLong(activity, "正在获取定位...");

                handler = new Handler();
                // Runs one second later whether or not a fix existed. The Handler is made on the
                // main thread, so the lambda runs there too.
                handler.postDelayed(() -> mapControl.setMyLocationStyle(1), 1000);

                break;
        }
    }

    private void walk() {
        // The label shows the opposite action, so walking switches it to the stay text.
        tv_state.setText("呆着");
        isStatic = false;
        mapControl.startHomeLocationAdvance();
        // isTripService is a global flag that stays true for as long as walking lasts, and onPause
        // clears it.
        ContantParmer.isTripService = true;
        AliMapLocation.getSingleton().startLocation();
    }

    public void stay() {
        tv_state.setText("走着");
        isStatic = true;
        ContantParmer.isTripService = false;
        AliMapLocation.getSingleton().stopLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        switch (event.getCode()) {
            case EventCode.C:
                // Only EventCode.C is handled; its Integer payload is passed on as the map type.
                mapControl.setSelectMapType(event.getData());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Tracking restarts only in walking mode. onPause stops it without changing isStatic, so
        // the mode comes back after the pause.
        if (!isStatic) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the base class. Location is stopped only by onPause or
        // stay, not here.
        mMapView.onDestroy();
    }
}
