/*
 * Map screen that loads travel records for one of the tab codes 101 to 105 and draws them as map
 * markers. initView builds the tab and toolbar view, wires the map and click listeners, then
 * requests records for the default area. Each tab switch, area choice, bottom-dialog pick or
 * TRAVEL_9 event does the same three things: it shows loading, clears the markers and calls a
 * presenter list method. listNavigationBook takes the NavigationBookBean reply and draws it.
 * areaId, photographerList and the static TravelView.tabIndex are shared by these paths; tabIndex
 * decides which reload runs and what the details screen receives.
 */
package com.garvonor.wheretogo.uinew.mine.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NavigationBookBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.map.OnLocatonListener;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.ui.travel.TravelMap;
import com.garvonor.wheretogo.ui.travel.TravelView;
import com.garvonor.wheretogo.ui.travel.child.TravelAddActivity;
import com.garvonor.wheretogo.ui.travel.child.TravelDetailsMainActivity;
import com.garvonor.wheretogo.ui.travel.child.TravelListActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class TravelActivity extends BaseMVPActivity {

    private TextureMapView mMapView;
    private AMap aMap;
    private MapControl mapLocationControl;
    private TravelView travelViewTools;
    private TravelMap travelMapTools;

    /**
     * Area used for the first load, for tab 101 reloads and for the list screen; onSelectArea
     * replaces it.
     */
    private String areaId="10101";
    /**
     * Region list cached after the first listLocPubs reply, so later area taps reuse it without a
     * new request.
     */
    private List<RegionBean> provinceBeans;
    private List<NearbyImageBean> navigationBooks;
    /**
     * Photographers offered by the bottom dialog. It is replaced only by a reply that follows a
     * tab 102 or 103 switch, so a reply after picking a photographer keeps the existing choices.
     */
    private List<NearbyImageBean> photographerList;
    /**
     * Set just before the tab 102 and 103 requests, and cleared after every NavigationBookBean
     * reply.
     */
    private boolean isReplacePhotographerList;

    @Override
    protected void initView() {

        loadView();
        initMap();

        // Both helpers must exist before this request, because its reply uses travelMapTools and
        // travelViewTools.
        showLoading(true);
        mPresenter.listNavigationBook(areaId);
    }

    /**事件回调*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event){
        int code = event.getCode();
        // A map-type event carries the chosen type as its data and hands it to the map controller.
        if(code==EventCode.C){//地图类型
            mapLocationControl.setSelectMapType(event.getData());
        }

        // TRAVEL_9 reloads the user's own records only while tab 105 is showing; on other tabs the
        // event is ignored.
        if(code==EventCode.TRAVEL_9
                &&TravelView.tabIndex==105){
            showLoading(true);
            travelMapTools.clearMap();
            mPresenter.listNavigationBook_mine(1);
        }
    }

    private void loadView() {
        travelViewTools=new TravelView(activity, inflate, new OnTravelListenerImpl<Object>() {
            @Override
            public void onTabIndex(int index) {
                // Every case clears the old markers before requesting, so markers from the
                // previous tab never mix with the new result.
                switch (index){
                    case 101://地区
                        showLoading(true);
                        travelMapTools.clearMap();
                        mPresenter.listNavigationBook(areaId);
                        break;
                    case 102://智能
                        showLoading(true);
                        isReplacePhotographerList=true;
                        travelMapTools.clearMap();
                        mPresenter.listNavigationBook_intelligent("");
                        break;
                    case 103://关注
                        showLoading(true);
                        isReplacePhotographerList=true;
                        travelMapTools.clearMap();
                        mPresenter.listNavigationBook_attention("");
                        break;
                    case 104://收藏
                        showLoading(true);
                        travelMapTools.clearMap();
                        mPresenter.listNavigationBook_collect(1);
                        break;
                    case 105://我的
                        showLoading(true);
                        travelMapTools.clearMap();
                        mPresenter.listNavigationBook_mine(1);
                        break;
                }
            }

            @Override
            public void onSelectArea(String areaName, String id) {
                // Stored so that later tab 101 reloads and the list screen use the chosen area,
                // not the default.
                areaId=id;
                showLoading(true);
                travelMapTools.clearMap();
                mPresenter.listNavigationBook(id);
            }

            @Override
            public void onViewClick(int index) {
                switch (index) {
                    case 151://选择地区
                        showAreaDialog();
                        break;
                    // Codes 152 and 153 open the same photographer dialog. The chosen
                    // photographer's id reloads the intelligent list on tab 102 or the attention
                    // list on tab 103.
                    case 152:
                    case 153:
                        travelViewTools.showBottomDialog( photographerList,new OnTravelListenerImpl<NearbyImageBean>(){
                            @Override
                            public void onConfig(NearbyImageBean model) {
                                showLoading(true);
                                travelMapTools.clearMap();
                                if (TravelView.tabIndex == 102) {
                                    mPresenter.listNavigationBook_intelligent(model.getId());
                                } else if (TravelView.tabIndex == 103) {
                                    mPresenter.listNavigationBook_attention(model.getId());
                                }

                            }
                        } );
                        break;
                }
            }


            /**列表*/
            @Override
            public void shootingPicList(){
                startActivity(new Intent(activity, TravelListActivity.class)
                        .putExtra(ContantParmer.TYPE,TravelView.tabIndex)
                        .putExtra(ContantParmer.ID,areaId));

            }
        });
    }


    private void showAreaDialog() {
        // With a cached non-empty list the dialog opens at once. Otherwise the list is fetched
        // first, and listLocPubs passes it to the view through setAreaData.
        if (ToolUtils.isList(provinceBeans)) {
            travelViewTools.showAreaDialog();
        } else {
            showLoading(true);
            mPresenter.listLocPubs();
        }
    }

    @Override
    public void listLocPubs(BaseModel<List<RegionBean>> model) {
        showLoading(false);
        provinceBeans=model.getData();
        travelViewTools.setAreaData(provinceBeans);
    }


    @Override
    public void listNavigationBook(BaseModel<NavigationBookBean> model) {
        showLoading(false);
        // On a null payload only the loading indicator is hidden; the map stays cleared and the
        // earlier lists are kept.
        if(model.getData()==null) return;

        navigationBooks=model.getData().getNavigationBooks();
        if(isReplacePhotographerList) photographerList =model.getData().getPhotographerList();
        // Reset after every reply, so only the request that set the flag replaces
        // photographerList.
        isReplacePhotographerList=false;

        travelMapTools.showTravelData(navigationBooks);

        // On the collect tab the flag passed is true only when exactly 50 records came back: 50
        // gives true and 12 gives false. An empty list skips the call.
        if(TravelView.tabIndex==104&& ToolUtils.isList(navigationBooks)){
            travelViewTools.tabCollectOptions(navigationBooks.size() == 50);
        }

        // Same rule for the user's own records on tab 105.
        if(TravelView.tabIndex==105&& ToolUtils.isList(navigationBooks)){
            travelViewTools.tabMineOptions(navigationBooks.size() == 50);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home:
                finish();
                break;
            case R.id.tab_newly_publish:
                startActivity(new Intent(activity, TravelAddActivity.class));
                break;
            // The three list icons open the same list screen, carrying the current tab code and
            // area.
            case R.id.iv_list:
            case R.id.iv_list1:
            case R.id.iv_list2:
                startActivity(new Intent(activity, TravelListActivity.class)
                        .putExtra(ContantParmer.TYPE,TravelView.tabIndex)
                        .putExtra(ContantParmer.ID,areaId));
                break;
            case R.id.iv_setting:
                MapUtlis.getSelectMap(activity);
                break;
            case R.id.iv_addMap:
                mapLocationControl.mapPlus();
                break;
            case R.id.iv_subtractMap:
                mapLocationControl.mapSubtract();
                break;
        }
    }



    private void initMap() {
        findViewById(R.id.tab_newly_publish).setOnClickListener(this);
        findViewById(R.id.tv_home).setOnClickListener(this);
        findViewById(R.id.iv_list).setOnClickListener(this);
        findViewById(R.id.iv_list1).setOnClickListener(this);
        findViewById(R.id.iv_list2).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.iv_addMap).setOnClickListener(this);
        findViewById(R.id.iv_subtractMap).setOnClickListener(this);
        mMapView = (TextureMapView) findViewById(R.id.mMap);
        // The map view needs the activity's saved state at creation and must then receive each
        // lifecycle call below.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        mapLocationControl = new MapControl(activity);
        mapLocationControl.init(aMap, 9, new OnLocatonListener() {
            @Override
            public void onListener(MapLocationBean mapLocationBean) {

            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Every camera change puts the maximum zoom back to 25 if anything else has
                // changed it.
                if(aMap.getMaxZoomLevel()!=25) aMap.setMaxZoomLevel(25);
            }
        });

        travelMapTools=new TravelMap(activity, aMap, new OnTravelListenerImpl<Object>(){
            @Override
            public void onMarkerClicks(NearbyImageBean bean) {
                // On tab 105 the details screen also gets TYPE 1; other tabs pass only the record.
                if(TravelView.tabIndex==105){
                    startActivity(new Intent(activity, TravelDetailsMainActivity.class)
                            .putExtra(ContantParmer.DATA,bean)
                            .putExtra(ContantParmer.TYPE,1));

                }else{
                    startActivity(new Intent(activity, TravelDetailsMainActivity.class)
                            .putExtra(ContantParmer.DATA,bean));
                }

            }



        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is driven by the activity lifecycle, so resume, pause and destroy are
        // forwarded after the base class runs.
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
    protected int getLayoutId() {
        return R.layout.activity_travel;
    }

    @Override
    protected void getData() {

    }
}
