/*
 * Shows the travel map screen: a tab bar run by TravelView, markers drawn by TravelMap, and an
 * AMap map view controlled through MapControl. A tab switch, area choice or photographer choice
 * clears the map and asks mPresenter for a list. The answer comes back through listNavigationBook,
 * which stores it, draws it and sets the paging row for the collect and mine tabs. areaId and
 * isReplacePhotographerList are shared between the request callbacks and the responses, and the
 * region tree is fetched on first use and then cached in provinceBeans. The map view gets its
 * create, resume, pause and destroy calls from this fragment.
 */
package com.garvonor.wheretogo.ui.travel;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NavigationBookBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.map.OnLocatonListener;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.travel.child.TravelAddActivity;
import com.garvonor.wheretogo.ui.travel.child.TravelDetailsMainActivity;
import com.garvonor.wheretogo.ui.travel.child.TravelListActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Carries the BindEventBus marker; handleEvents below takes its input through an EventBus
 * subscription on the main thread.
 */
@BaseFragment.BindEventBus
public class TravelFragment extends BaseMVPFragment {

    /**
     * Region id used by the area tab and passed to TravelListActivity; it starts at the id
     * TravelView falls back to when an area choice has no usable id, and each onSelectArea call
     * replaces it.
     */
    private String areaId = "10101";

    private TextureMapView mMapView;//地图
    private AMap aMap;//地图对象

    //地图与旋转与缩放控制
    private MapControl mapLocationControl;
    private TravelMap travelMapTools; //工具类
    private TravelView travelViewTools; //布局

    /**
     * Offered in the bottom dialog for the intelligent and attention tabs; it stays null until a
     * response arrives while isReplacePhotographerList is set.
     */
    private List<NearbyImageBean> photographerList; //导航的摄影达人
    private List<NearbyImageBean> navigationBooks; //tab的导航书
    /**
     * Set when the intelligent or attention tab is chosen and cleared after the next response with
     * data, so picking a photographer inside a tab re-queries without replacing the list being
     * picked from.
     */
    private boolean isReplacePhotographerList; //是否刷新摄影达人列表
    /**
     * While ToolUtils.isList accepts this cached tree, the area dialog opens without another
     * listLocPubs request.
     */
    private List<RegionBean> provinceBeans; //省市区列表

    public static TravelFragment newInstance(Bundle bundle) {
        TravelFragment fragment = new TravelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_travel;
    }

    @Override
    public void initViews() {
        // TravelView is built before the map, and its tab callbacks call travelMapTools, so no tab
        // may be selected until initMap has assigned it.
        loadView();
        initMap();
        showLoading(true);
        // Initial load for the default areaId; the result arrives in listNavigationBook.
        mPresenter.listNavigationBook(areaId);
    }

    @Override
    public void initData() {
        View viewById = findView(R.id.tab_areaSearch);
        // Returns quietly if the layout has no area tab.
        if (viewById == null) return;
        // The click goes through TravelView.onClick and selectTabView, which styles the tab bar,
        // shows the area row and calls onTabIndex, so the area list is requested again.
        viewById.performClick();
    }

    /**
     * Both checks run on their own; the map-type code forwards the event's Integer to MapControl,
     * and the refresh code reloads page 1 of the user's list only while the mine tab is current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        //基础地图模式改变 (事件码 258)
        if (event.getCode() == EventCode.C) {
            //选择地图类型
            mapLocationControl.setSelectMapType(event.getData());
        }
        //刷新添加导航 (事件码 297)
        if (event.getCode() == EventCode.TRAVEL_9
                && travelViewTools.tabIndex == TravelView.TAB_MINE) {
            showLoading(true);
            travelMapTools.clearMap();
            mPresenter.listNavigationBook_mine(1);
        }

    }

    private void loadView() {
        // Turns TravelView's tab, click and area events into presenter requests; each path shows
        // the loading indicator and clears the map first, so markers from the previous list never
        // mix with the new ones.
        travelViewTools = new TravelView(activity, contView, new OnTravelListenerImpl<Object>() {
            @Override
            public void onTabIndex(int index) {
                switch (index) {
                    case TravelView.TAB_AREA_SEARCH:
                        showLoading(true);
                        travelMapTools.clearMap();
                        mPresenter.listNavigationBook(areaId);
                        break;
                    case TravelView.TAB_INTELLIGENT:
                        showLoading(true);
                        // Arms the replace flag so the response for this tab refreshes
                        // photographerList.
                        isReplacePhotographerList = true;
                        travelMapTools.clearMap();
                        mPresenter.listNavigationBook_intelligent("");
                        break;
                    case TravelView.TAB_ATTENTION:
                        showLoading(true);
                        isReplacePhotographerList = true;
                        travelMapTools.clearMap();
                        mPresenter.listNavigationBook_attention("");
                        break;
                    case TravelView.TAB_COLLECT:
                        showLoading(true);
                        travelMapTools.clearMap();
                        // The collect and mine tabs request page 1 and leave photographerList
                        // untouched.
                        mPresenter.listNavigationBook_collect(1);
                        break;
                    case TravelView.TAB_MINE:
                        showLoading(true);
                        travelMapTools.clearMap();
                        mPresenter.listNavigationBook_mine(1);
                        break;

                }
            }

            @Override
            public void onViewClick(int flag) {
                switch (flag) {
                    //搜索区域
                    case TravelView.ON_CLICK_TV_SEARCH_AREA_NAME:
                        showAreaDialog();
                        break;
                    //智能导航
                    case TravelView.ON_CLICK_TV_INTELLIGENT_NAME:
                        //关注导航
                    case TravelView.ON_CLICK_TV_ATTENTION_NAME:
                        // Both label clicks open the same photographer dialog; the pick is routed
                        // by reading tabIndex at selection time, so one listener serves both tabs.
                        travelViewTools.showBottomDialog(photographerList, new OnTravelListenerImpl<NearbyImageBean>() {
                            @Override
                            public void onConfig(NearbyImageBean nearbyImageBean) {
                                showLoading(true);
                                travelMapTools.clearMap();
                                //智能导航
                                if (travelViewTools.tabIndex == TravelView.TAB_INTELLIGENT) {
                                    mPresenter.listNavigationBook_intelligent(nearbyImageBean.getId());
                                    //关注导航
                                } else if (travelViewTools.tabIndex == TravelView.TAB_ATTENTION) {
                                    mPresenter.listNavigationBook_attention(nearbyImageBean.getId());
                                }
                            }
                        });
                        break;
                }
            }

            @Override
            public void onSelectArea(String name, String id) {
                // Kept so that later area-tab reloads and the list screen use the chosen area.
                areaId = id;
                showLoading(true);
                travelMapTools.clearMap();
                mPresenter.listNavigationBook(id);
            }

            @Override
            public void shootingPicList() {
                // Opens the same list screen as the iv_list buttons in onClick, with the current
                // tab and area id.
                startActivity(new Intent(activity, TravelListActivity.class)
                        .putExtra(ContantParmer.TYPE, travelViewTools.tabIndex)
                        .putExtra(ContantParmer.ID, areaId));
            }

        });
    }


    private void showAreaDialog() {
        // With a cached region tree the dialog opens at once; otherwise the tree is loaded, and
        // listLocPubs opens the dialog through TravelView.setAreaData.
        if (ToolUtils.isList(provinceBeans)) travelViewTools.showAreaDialog();
        else {
            showLoading(true);
            mPresenter.listLocPubs();
        }
    }

    //省市区
    @Override
    public void listLocPubs(BaseModel<List<RegionBean>> model) {
        showLoading(false);
        provinceBeans = model.getData();
        // setAreaData stores the tree in TravelView and also opens the area dialog, completing the
        // request started by showAreaDialog.
        travelViewTools.setAreaData(provinceBeans);
    }

    //导航书
    @Override
    public void listNavigationBook(BaseModel<NavigationBookBean> model) {
        showLoading(false);
        // With no data the loading indicator is hidden but the map stays cleared, and
        // isReplacePhotographerList keeps its value for the next response.
        if (model.getData() == null) return;
        navigationBooks = model.getData().getNavigationBooks();
        //刷新摄影达人列表
        if (isReplacePhotographerList) photographerList = model.getData().getPhotographerList();
        isReplacePhotographerList = false;
        //显示路痕数据
        travelMapTools.showTravelData(navigationBooks);

        //收藏的路痕列表是否有更多
        if (travelViewTools.tabIndex == TravelView.TAB_COLLECT && ToolUtils.isList(navigationBooks)) {
            // A full page of 50 is taken to mean more may follow: 50 items shows the pager and 12
            // hides it; an empty list skips both checks, so the pager keeps its previous
            // visibility.
            travelViewTools.tabCollectOptions(navigationBooks.size() == 50);
        }
        //我的路痕列表是否有更多
        if (travelViewTools.tabIndex == TravelView.TAB_MINE && ToolUtils.isList(navigationBooks)) {
            travelViewTools.tabMineOptions(navigationBooks.size() == 50);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //新建路痕
            case R.id.tab_newly_publish:
                startActivity(new Intent(activity, TravelAddActivity.class));
                break;
            //回到首页
            case R.id.tv_home:
                ((MainActivity) activity).goHome();
                break;
            //添加地图比例
            case R.id.iv_addMap:
                mapLocationControl.mapPlus();
                break;
            //减去地图比例
            case R.id.iv_subtractMap:
                mapLocationControl.mapSubtract();
                break;
            //地图设置
            case R.id.iv_setting:
                MapUtlis.getSelectMap(activity);
                break;
            case R.id.iv_list:
            case R.id.iv_list1:
            case R.id.iv_list2:
                startActivity(new Intent(activity, TravelListActivity.class)
                        .putExtra(ContantParmer.TYPE, travelViewTools.tabIndex)
                        .putExtra(ContantParmer.ID, areaId));
                break;
        }
    }


    private void initMap() {
        findView(R.id.tab_newly_publish).setOnClickListener(this); //新建路痕
        findView(R.id.tv_home).setOnClickListener(this); //回到首页
        findView(R.id.iv_list).setOnClickListener(this); //路痕列表数据
        findView(R.id.iv_list1).setOnClickListener(this); //路痕列表数据
        findView(R.id.iv_list2).setOnClickListener(this); //路痕列表数据
        findView(R.id.iv_setting).setOnClickListener(this);//地图类型设置
        findView(R.id.iv_addMap).setOnClickListener(this); //添加地图比例
        findView(R.id.iv_subtractMap).setOnClickListener(this); //减去地图比例

        mMapView = (TextureMapView) findView(R.id.mMap);
        // The saved state is passed to onCreate before getMap is used; the lifecycle overrides at
        // the end forward the remaining calls.
        mMapView.onCreate(savedInstanceState);//创建地图
        aMap = mMapView.getMap();

        //地图与旋转与缩放控制
        mapLocationControl = new MapControl(activity);
        mapLocationControl.init(aMap, 9, new OnLocatonListener() {
            @Override
            public void onListener(MapLocationBean mapLocationBean) {

            }

            // On each camera change the maximum zoom is set back to 25, but only when the map
            // reports a different limit.
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                //设置最大放大等级
                if (aMap.getMaxZoomLevel() != 25) aMap.setMaxZoomLevel(25);
            }
        });

        //路痕地图
        travelMapTools = new TravelMap(activity, aMap, new OnTravelListenerImpl<Object>() {
            // A marker tap opens the details screen with the tapped item; on the mine tab a TYPE
            // extra of 1 is added, and other tabs send only the item.
            @Override
            public void onMarkerClicks(NearbyImageBean data) {
                //我的路痕
                if (travelViewTools.tabIndex == TravelView.TAB_MINE) {
                    startActivity(new Intent(activity, TravelDetailsMainActivity.class)
                            .putExtra(ContantParmer.DATA, data)
                            .putExtra(ContantParmer.TYPE, 1));
                } else {
                    startActivity(new Intent(activity, TravelDetailsMainActivity.class)
                            .putExtra(ContantParmer.DATA, data));
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The map view needs the host's resume and pause calls forwarded to it.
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
        // Releases the map view together with the fragment.
        mMapView.onDestroy();
    }
}
