/*
 * Shows the recommended shooting locations of one organization as labelled markers on a map and
 * lets the user add or remove them. initViews reads the organization bean from the arguments and
 * requests the current list, whose callback places one marker per location and fits the camera
 * around all of them. Adding takes one of two routes, chosen by the length of the organization's
 * search id: a direct request for the area's candidates, or a region picker that must first load
 * its areas. A successful add or delete clears the markers, drops the cached candidates, reloads
 * the list and posts an event with code L. Map lifecycle calls are forwarded to the map view, an
 * event with code C switches the map type, and a "map_location" broadcast carrying a bundle stops
 * location updates.
 */
package com.garvonor.wheretogo.ui.trip.city;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.InfoWinAdapter;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.pop.TripSetBelongsToDialog;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 推荐拍摄点
 */
@BaseFragment.BindEventBus
public class RecommendedAttractionsFragment extends BaseMVPFragment {

    /**
     * Created in initMap, so initMap must run before any lifecycle method that forwards to it.
     */
    private TextureMapView mMapView;
    private AMap aMap;
    private MapControl mapControl;

    private ManageOrganizationBean bean;
    private TripSetBelongsToDialog areSearchDialog;
    /**
     * Locations currently shown as markers; the delete dialog is built from this same list.
     */
    private List<NearbyImageBean> list;
    /**
     * Cached candidates for the add dialog; null or empty forces a new request on the next add
     * tap.
     */
    private List<CommonType> shootingLists;
    /**
     * Once this holds data, later add taps only reshow areSearchDialog instead of rebuilding it.
     */
    private List<AreList> areSearchList;

    public static RecommendedAttractionsFragment newInstance(Bundle arguments) {
        RecommendedAttractionsFragment fragment = new RecommendedAttractionsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommended_attractions;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        findView(R.id.tv_add).setOnClickListener(this);
        findView(R.id.tv_del).setOnClickListener(this);
        initMap();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Every later request uses this bean's id, so the arguments are expected to carry it;
            // without arguments no list is requested and the map stays at the initial location.
            bean = (ManageOrganizationBean) bundle.getSerializable(ContantParmer.DATA);
            mPresenter.shootingLocManageRecLocList(bean.getId());
        }
    }

    @Override
    public void shootingLocManageRecLocList(BaseModel<List<NearbyImageBean>> data) {
        // Also closes the spinner opened by the add and delete flows, which reload through this
        // method.
        showLoading(false);
        list = data.getData();
        if (ToolUtils.isList(list)) {
            // The bounds are built in a separate first pass so the camera move after the loop
            // covers every location.
            LatLngBounds.Builder latlngBounds = new LatLngBounds.Builder();
            for (NearbyImageBean entity : list) {
                latlngBounds.include(new LatLng(entity.getLatitude(), entity.getLongitude()));
            }
            for (NearbyImageBean entity : list) {
                View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(entity.getName());
                // The inflated view, name included, becomes the marker's bitmap icon, so the label
                // is drawn into the icon.
                BitmapDescriptor bd = BitmapDescriptorFactory.fromView(view);
                // Anchor (0.2, 1.0) puts the point at the icon's bottom edge, a fifth of the way
                // in from the left; the entity is attached to the marker as its object.
                aMap.addMarker(new MarkerOptions().anchor(0.2f, 1.0f)
                        .position(new LatLng(entity.getLatitude(), entity.getLongitude()))
                        .icon(bd)).setObject(entity);
            }
            // The 50 dp padding is converted to pixels so edge markers are not drawn at the screen
            // border.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds.build(),
                    ScreenUtil.dip2px(activity, 50)));
        } else {
            ToastUtils.showShort(activity, "尚没有相应内容…");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                add();
                break;
            case R.id.tv_del:
                // The delete dialog opens only when locations exist; it returns the chosen
                // location's id.
                if (ToolUtils.isList(list)) {
                    PopUtils.newIntence().showDelScenicBottomDialog(activity, list, new OnSelectListenerImpl<String>(){
                        @Override
                        public void onConfig(String id) {
                            showLoading(true);
                            mPresenter.deleteShootingLocManageRecLoc(bean.getId(),id);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void deleteShootingLocManageRecLoc(BaseModel data) {
        if (data.isSuccess()) {
            // Existing markers must be removed before the reload adds them again, or each location
            // would appear twice.
            aMap.clear(true);
            // The set of candidates not yet recommended has changed, so the cache is dropped and
            // the next add tap fetches it again.
            shootingLists = null;
            mPresenter.shootingLocManageRecLocList(bean.getId());
            EventBusUtils.sendEvent(new Event<String>(EventCode.L,""));
        } else {
            showLoading(false);
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    /**
     * 添加
     */
    private void add() {
        // A 7-character search id is used directly as the area for candidates; any other length
        // goes through the region picker.
        String areaID = bean.getSearchId();
        if (areaID.length() == 7) {
            // The candidate list is cached after the first fetch, so later taps reopen it without
            // a request until an add or delete succeeds.
            if (ToolUtils.isList(shootingLists)){
                showShootingLists();
            } else {
                showLoading(true);
                mPresenter.listShootLocNoRec(areaID,bean.getId());
            }
        } else {
            // On the first tap the dialog is built and the areas requested; the dialog is shown
            // from selectOrganizationAddress once they arrive.
            if (!ToolUtils.isList(areSearchList)) {
                showLoading(true);
                areSearchDialog = new TripSetBelongsToDialog(activity, new OnSelectListenerImpl<Object>() {
                    @Override
                    public void onChoseData(String province, String city, String country) {
                        showLoading(true);
                        // The third value chosen in the picker is passed as the area for the
                        // candidate request.
                        mPresenter.listShootLocNoRec(country,bean.getId());
                    }
                });
                mPresenter.selectOrganizationAddress(bean.getId(),bean.getSearchId());
            } else {
                areSearchDialog.show();
            }
        }
    }

    @Override
    public void selectOrganizationAddress(BaseModel<List<AreList>> data) {
        showLoading(false);
        areSearchList = data.getData();
        areSearchDialog.setHomeLocationData(areSearchList,bean.getSearchId());
        areSearchDialog.show();
    }

    @Override
    public void listShootLocNoRec(BaseModel<List<NearbyImageBean>> data) {
        showLoading(false);
        // This local list shadows the field, so the markers' list is untouched; an empty result
        // hides the spinner and leaves the previous cache in place.
        List<NearbyImageBean> list = data.getData();
        if (ToolUtils.isList(list)) {
            shootingLists = new ArrayList<>();
            for (NearbyImageBean bean:list) {
                shootingLists.add(new CommonType(bean.getName(),bean.getId()));
            }
            showShootingLists();
        }
    }

    private void showShootingLists() {
        PopUtils.newIntence().showBottomDialog(activity, shootingLists, "添加景点", 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType type) {
                showLoading(true);
                // Sends the picked candidate's id; the result arrives in
                // addShootingLocManageRecLoc.
                mPresenter.addShootingLocManageRecLoc(bean.getId(),type.getId());
            }
        });
    }

    @Override
    public void addShootingLocManageRecLoc(BaseModel data) {
        if (data.isSuccess()) {
            aMap.clear(true);
            shootingLists = null;
            mPresenter.shootingLocManageRecLocList(bean.getId());
            EventBusUtils.sendEvent(new Event<String>(EventCode.L,""));
        } else {
            showLoading(false);
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    private void initMap() {
        //获取地图控件引用
        mMapView = (TextureMapView) findView(R.id.mMap);
        // The map view needs the saved state at creation, and it must be created before getMap is
        // used.
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 9, null);
        // Centres on the last coordinates held by AliMapLocation, then the next line sets a fixed
        // zoom of 13.
        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        InfoWinAdapter adapter = new InfoWinAdapter(activity,2);
        aMap.setInfoWindowAdapter(adapter);
        // Returning false leaves the map's default marker-click handling in place.
        aMap.setOnMarkerClickListener(marker -> false);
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

    /**
     * Delivered on the main thread, since it changes the map; only code C is handled, and its
     * Integer data is the map type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        switch (event.getCode()){
            case EventCode.C:
                mapControl.setSelectMapType(event.getData());
                break;
        }
    }

    @Override
    protected void registerMyReceiver(String[] filter) {
        // The passed filter is ignored, and only "map_location" is registered.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null){
            return;
        }
        switch (ToolUtils.getString(intent.getAction())){
            case "map_location":
                // A location broadcast carrying a bundle stops further location updates.
                if (intent.getBundleExtra("extra_bundle") != null) {
                    AliMapLocation.getSingleton().stopLocation();
                }
                break;
        }
    }
}
