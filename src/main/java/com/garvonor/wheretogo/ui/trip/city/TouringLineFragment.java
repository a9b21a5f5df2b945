/*
 * Lets an administrator manage an organization's touring lines on an AMap map. The organization
 * comes in the fragment arguments, and its lines fill a horizontal chooser; the line at pos
 * becomes current, which sets serviceId and lineBean and calls getData. getData clears the map and
 * the shared bounds builder, then asks the presenter for the line's points, traces and shops. Each
 * reply adds markers or polylines, widens the builder and refits the camera, so the view covers
 * whatever has arrived, in any order. Button handlers open pick or confirm dialogs whose choices
 * call presenter add or delete methods, and their success callbacks call getData again.
 */
package com.garvonor.wheretogo.ui.trip.city;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.InfoWinAdapter;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.pop.TripSetBelongsToDialog;
import com.garvonor.wheretogo.ui.shopkeeper.ShopAddActivity;
import com.garvonor.wheretogo.ui.trip.adapter.OrganizationTopServiceAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理员-游览线路
 */
@BaseFragment.BindEventBus
public class TouringLineFragment extends BaseMVPFragment {
    //地图
    private AMap aMap;
    /**
     * Wraps aMap; used for the start location and for switching the map type on EventCode.C
     * events.
     */
    private MapControl mapControl;
    private TextureMapView mMapView;//地图控件
    //点递增
    private LatLngBounds.Builder builder;
    //banner
    private RecyclerView shooting_service_recycle;
    private OrganizationTopServiceAdapter organizationTopServiceAdapter;
    /**
     * Index of the chosen line in the chooser; every list reply selects data.get(pos), and an edit
     * result resets it to 0.
     */
    private int pos;
    /**
     * Points of the current line from the last load; the delete-point dialog lists these.
     */
    private List<NearbyImageBean> organizationLocList;//拍摄点列表
    /**
     * Shops of the current line from the last load; the delete-shop dialog lists these.
     */
    private List<ShopBean> shopList;//店家列表
    //轨迹
    private int traceIndex, traceSum;
    // Trace ids of the line on the map; a reply for any other trace is from an earlier line.
    private final List<String> traceIds = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Id of the current line, passed to every line-scoped presenter call; config() treats an empty
     * value as no line chosen.
     */
    private String serviceId;
    /**
     * Organization read from the arguments; its id and searchId drive the line list, the area
     * lookup and the shop lookup, and later handlers use it without a null check.
     */
    private ManageOrganizationBean bean;
    private TripSetBelongsToDialog areSearchDialog;
    /**
     * Request code for the line editor; its result reselects the first line and reloads the list.
     */
    private final int INDEX_TWO =102;//自定义编辑
    private final int INDEX_THR =103;
    /**
     * Shared by add-track and delete-track, so a result from either redraws the current line.
     */
    private final int INDEX_FOR =104;//轨迹编辑
    private List<CommonType> shootingLists;
    /**
     * Area list cached after the first fetch; once filled, add() reopens the same dialog instead
     * of fetching again.
     */
    private List<AreList> areSearchList;
    private NearbyImageBean lineBean;
    private List<CommonType> shopSelectList;
    /**
     * When true, the next line-list reply updates the chooser and posts event N instead of
     * redrawing the map; the reply then clears it.
     */
    private boolean refreshData = false;

    public static TouringLineFragment newInstance(Bundle bundle) {
        TouringLineFragment fragment = new TouringLineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_touring_route;
    }

    @Override
    public void initViews() {
        findView(R.id.tv_custom).setOnClickListener(this);
        shooting_service_recycle = findView(R.id.shooting_service_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        shooting_service_recycle.setLayoutManager(linearLayoutManager);
        // Tapping a line records its index, scrolls it into view, makes it current and redraws the
        // map for it.
        organizationTopServiceAdapter = new OrganizationTopServiceAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                pos = position;
                ToolUtils.smoothScrollBy(linearLayoutManager, shooting_service_recycle, position);
                serviceId = organizationTopServiceAdapter.getChoseData(position).getId();
                lineBean = organizationTopServiceAdapter.getChoseData(position);
                getData();
            }
        });
        shooting_service_recycle.setAdapter(organizationTopServiceAdapter);
        findView(R.id.tv_add_scenicSpot).setOnClickListener(this);
        findView(R.id.tv_del_scenicSpot).setOnClickListener(this);
        findView(R.id.tv_add_track).setOnClickListener(this);
        findView(R.id.tv_del_track).setOnClickListener(this);
        findView(R.id.tv_add_shop).setOnClickListener(this);
        findView(R.id.tv_del_shop).setOnClickListener(this);
        findView(R.id.tv_line_to_promote).setOnClickListener(this);
        findView(R.id.tv_del_lin).setOnClickListener(this);
        findView(R.id.tv_hint).setOnClickListener(this);
        findView(R.id.iv_addShop).setOnClickListener(this);
        // The map must exist before the line-list reply arrives, because that reply ends in
        // getData, which uses aMap.
        initMap();
        Bundle arguments = getArguments();
        if (arguments != null) {
            bean = (ManageOrganizationBean) arguments.getSerializable(ContantParmer.DATA);
            // Without arguments no line list is requested and the chooser stays empty.
            mPresenter.shootingLocManageRecLineList(bean.getId(), bean.getSearchId());
        }
    }


    @Override
    public void initData() {

    }


    @Override
    public void shootingLocManageRecLineList(BaseModel<List<NearbyImageBean>> model) {
        List<NearbyImageBean> data = model.getData();
        if (ToolUtils.isList(data)) {
            // Marks the line at pos as selected and makes it current. An empty list only shows a
            // toast, and the map keeps what it had.
            data.get(pos).setSelect(true);
            organizationTopServiceAdapter.setData(data);
            serviceId = data.get(pos).getId();
            lineBean = data.get(pos);
            // A normal load redraws the map; a reload flagged by refreshData sends the refreshed
            // lineBean out with event N and leaves the map alone.
            if(!refreshData){
                getData();
            }else {
                EventBusUtils.sendEvent(new Event<>(EventCode.N,lineBean));
            }
            refreshData = false;
        } else {
            ToastUtils.showShort(activity, "先自定义游览线路…");
        }
    }

    private void getData() {
        // Clears the overlays; in AMap the true argument keeps the my-location layer. The builder
        // and traceIds are reset before the three requests go out, because their replies write
        // into both.
        aMap.clear(true);
        builder = new LatLngBounds.Builder();
        traceIds.clear();
        mPresenter.shootingLocManageRecLineLocList(serviceId);
        mPresenter.shootingLocManageRecLineTraceList(serviceId);
        mPresenter.listShootingLocManageRecShopkeeper(serviceId);
    }

    @Override
    public void listShootingLocManageRecShopkeeper(BaseModel<List<ShopBean>> model) {
        shopList = model.getData();
        // No shops means no markers and no camera move from this reply.
        if (!ToolUtils.isList(shopList)) return;
        for (ShopBean bean : shopList) {
            // The loop stops at the first null entry, so shops after it get no marker and the
            // camera is not refitted.
            if (bean == null) return;
            MarkerOptions markerOption = new MarkerOptions();
            // Anchors the marker image at its bottom centre, so the pin tip sits on the shop's
            // coordinate.
            markerOption.anchor(0.5F, 1F);
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            builder.include(latLng);
            markerOption.position(latLng);
            // The marker image is the map_marke_shop layout with the shop name filled in, turned
            // into a bitmap by fromView.
            View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_shop, null);
            TextView tivTitle = view.findViewById(R.id.tv_name);
            tivTitle.setText(bean.getShopName());
            markerOption.icon(BitmapDescriptorFactory.fromView(view));
            aMap.addMarker(markerOption);
        }
        // Caps zoom at 16. This also bounds the zoom newLatLngBounds picks, for example when a
        // single shop is the only point in the builder.
        aMap.setMaxZoomLevel(15 + 1);
        // The builder is shared with the point and trace replies, so this fit also covers whatever
        // they added earlier; the padding is given in dp and converted to pixels.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }

    @Override
    public void shootingLocManageRecLineLocList(BaseModel<List<NearbyImageBean>> model) {
        organizationLocList = model.getData();
        if (ToolUtils.isList(organizationLocList)) {
            for (NearbyImageBean bean : organizationLocList) {
                builder.include(new LatLng(bean.getLatitude(), bean.getLongitude()));
                View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian, null);
                TextView tivTitle = view.findViewById(R.id.tv_name);
                tivTitle.setText(bean.getName());
                // Anchor 0.2/1.0 puts the coordinate near the left end of the label's bottom edge.
                // setObject keeps the bean on the marker, so code holding the marker can reach the
                // point.
                Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.2F, 1.0F).
                        position(new LatLng(bean.getLatitude(), bean.getLongitude())).icon(BitmapDescriptorFactory.fromView(view)));
                marker.setObject(bean);
            }
            // Runs only when points were added here, so the builder is never empty.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
        }
    }


    @Override
    public void shootingLocManageRecLineTraceList(BaseModel<List<NearbyImageBean>> model) {
        List<NearbyImageBean> data = model.getData();
        if (!ToolUtils.isList(data)) return;
        // traceIndex restarts on every load and traceSum keeps the replies still pending from an
        // earlier line, so the dialog closes after the last of them.
        traceSum = traceSum - traceIndex + data.size();
        traceIndex = 0;
        showTrackProgress(true, "读取轨迹：0/" + traceSum);
        for (NearbyImageBean bean : data) {
            String traceId = bean.getTraceId();
            traceIds.add(traceId);
            // One detail request per trace. Each reply arrives in getTraceDetailApp, or in
            // showErro on failure, and both count it.
            mPresenter.getTraceDetailApp(traceId, false);
        }
    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> model) {
        // Every reply is counted, a failed one too (showErro), so the progress dialog closes
        // once all have come in; only a trace of the line now on the map is drawn, once.
        traceIndex++;
        showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
        TrackingDetailsNewBean trace = model.getData();
        // remove returns true only for a trace id still listed, so a reply for a previous line is
        // skipped and a repeated reply is not drawn twice.
        if (trace != null && trace.getTraceDetails() != null && traceIds.remove(trace.getTraceDetails().getTraceId())) showPicLine(trace);
        // The dialog closes only when the count meets traceSum exactly.
        if (traceIndex == traceSum) {
            showTrackProgress(false, "");
        }
    }

    @Override
    public void showErro(String Tag, String msg) {
        super.showErro(Tag, msg);
        // Only failed trace-detail requests are counted here; every other error is left to the
        // base class.
        if ("footprint/getTraceDetailApp".equals(Tag)) {
            traceIndex++;
            if (traceIndex == traceSum) showTrackProgress(false, "");
        }
    }

    public void showPicLine(TrackingDetailsNewBean bean) {
        List<LatLng> result = new ArrayList<>();
        for (TrackBean trBean : bean.getTraceList()) {
            // Each stored coordinate goes through ToolUtils.encrypt before it is placed on the
            // map.
            double latitude = ToolUtils.encrypt(trBean.getLatitude());
            double longitude = ToolUtils.encrypt(trBean.getLongitude());
            LatLng latLng = new LatLng(latitude, longitude);
            result.add(latLng);
            //添加并缩放到合适等级
            builder.include(latLng);
        }
        // Draws the whole trace as one polyline in the app's track width and colour.
        aMap.addPolyline(new PolylineOptions().addAll(result).width(GlobalValue.trackWidth).color(ToolUtils.showColor(activity, R.color.read)));
        // Refits to all points gathered so far, so each late trace widens the view without
        // dropping earlier markers.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_addShop:
                startActivity(new Intent(activity, ShopAddActivity.class));
                break;
            case R.id.tv_line_to_promote:
                // Actions on a line first need a current line; config() shows a toast and blocks
                // them otherwise.
                if (config()) {
                    // Copies the organization's searchId into the line before it is handed to the
                    // introduce list screen.
                    lineBean.setLocId(bean.getSearchId());
                    startActivity(new Intent(activity, LineIntroduceListActivity.class).putExtra(ContantParmer.DATA, lineBean));
                }
                break;
            case R.id.tv_del_lin:
                if (config()) {
                    // A line without an introduce id has no document to delete, so only a toast is
                    // shown.
                    if (lineBean.getIntroduceId()==null) {
                        ToastUtils.showShort(activity, "暂无推介文档");
                        return;
                    }
                    // Deletes only after confirmation; the reply reloads the line list in refresh
                    // mode.
                    PopUtils.newIntence().showNormalDialog(activity, false,"确认删除推介文档？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            showLoading(true);
                            mPresenter.deleteShootingLocManageIntroduce(lineBean.getIntroduceId());
                        }
                    });
                }
                break;
            case R.id.tv_del_shop:
                if (config())
                    if (ToolUtils.isList(shopList)) {
                        // The dialog lists the current shops and returns the id of the one picked,
                        // which is removed from this line.
                        PopUtils.newIntence().showDelShopBottomDialog(activity, shopList, new OnSelectListenerImpl<String>() {
                            @Override
                            public void onConfig(String cId) {
                                showLoading(true);
                                mPresenter.deleteShootingLocManageRecShopkeeper(serviceId, cId);
                            }
                        });
                    }
                break;
            case R.id.tv_add_shop:
                addShop();
                break;
            case R.id.tv_hint:
                PopUtils.newIntence().showTripNotificationDialog(activity, "提示", "1.游览线路与服务分类可自定义，但限5个字；\n" +
                        "2.请勿室内、地库等场景打点坐标，即使能打点，误差也可能比较大；\n" +
                        "3.同样室内拍摄的照片，即使有位置坐标，误差也可能比较大；\n" +
                        "4.手机拍照，只有将相机为位置设置打开后，照片才有位置。", null);
                break;
            case R.id.tv_add_scenicSpot:
                if (config())
                    add();
                break;
            case R.id.tv_del_scenicSpot:
                if (config())
                    if (ToolUtils.isList(organizationLocList)) {
                        // The dialog lists the current line's points and returns the id of the one
                        // picked, which is removed from the line.
                        PopUtils.newIntence().showDelScenicBottomDialog(activity, organizationLocList, new OnSelectListenerImpl<String>() {
                            @Override
                            public void onConfig(String cId) {
                                showLoading(true);
                                mPresenter.deleteShootingLocManageRecLineLoc(serviceId, cId);
                            }
                        });
                    }
                break;
            case R.id.tv_add_track:
                // TYPE 1 opens the track screen for adding and TYPE 2 for deleting; both use
                // INDEX_FOR, so either result redraws the line.
                if (config())
                    startActivityForResult(new Intent(activity, LineAddTrackActivity.class).putExtra(ContantParmer.ID, bean.getId()).putExtra(ContantParmer.SERVICE_ID, serviceId).putExtra(ContantParmer.TYPE, 1), INDEX_FOR);
                break;
            case R.id.tv_del_track:
                if (config())
                    startActivityForResult(new Intent(activity, LineAddTrackActivity.class).putExtra(ContantParmer.ID, bean.getId()).putExtra(ContantParmer.SERVICE_ID, serviceId).putExtra(ContantParmer.TYPE, 2), INDEX_FOR);
                break;
            case R.id.tv_custom:
                // Line editing needs no current line, so lines can be created when the list is
                // empty.
                startActivityForResult(new Intent(activity, TouringLineEditActivity.class).putExtra(ContantParmer.DATA, bean), INDEX_TWO);
                break;
        }
    }


    /**
     * Guards every line-scoped action: true only when a line id has been set by a list reply or a
     * tap.
     */
    private boolean config() {
        if (TextUtils.isEmpty(serviceId)) {
            ToastUtils.showShort(activity, "先设置并选中游览线路…");
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void deleteShootingLocManageIntroduce(BaseModel model) {
        showLoading(false);
        com.hjq.toast.ToastUtils.show(model.getMessage());
        // Refresh mode makes the list reply post event N with the updated line instead of
        // redrawing the map.
        refreshData = true;
        mPresenter.shootingLocManageRecLineList(bean.getId(), bean.getSearchId());
    }

    @Override
    public void deleteShootingLocManageRecLineLoc(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            // On success the current line is redrawn from scratch; on failure the server message
            // is shown.
            getData();
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    private void add() {
        // A 7-character searchId is used directly as the area for points; any other length first
        // needs an area chosen from the dialog.
        if (bean.getSearchId().length() == 7) {
            if (ToolUtils.isList(shootingLists)) {
                showShootingLists();
            } else {
                showLoading(true);
                mPresenter.listShootLocRecLineLoc(serviceId, bean.getSearchId());
            }
        } else {
            //地区编码非7位时，先选择地区
            if (!ToolUtils.isList(areSearchList)) {
                showLoading(true);
                areSearchDialog=new TripSetBelongsToDialog(activity, new OnSelectListenerImpl<Object>() {
                    @Override
                    public void onChoseData(String pId, String cId, String aId) {
                        showLoading(true);
                        // Points are looked up for the area id that was picked, not for the
                        // organization's searchId.
                        mPresenter.listShootLocRecLineLoc(serviceId, aId);
                    }
                });
                mPresenter.selectOrganizationAddress(bean.getId(),bean.getSearchId());
            } else {
                areSearchDialog.show();
            }

        }
    }

    @Override
    public void selectOrganizationAddress(BaseModel<List<AreList>> model) {
        // Relies on add() having created areSearchDialog before this request was sent.
        showLoading(false);
        areSearchList = model.getData();
        areSearchDialog.setHomeLocationData(areSearchList,bean.getSearchId());
        areSearchDialog.show();
    }


    /**
     * 拍摄点地区类
     * * 增加拍摄点
     */
    @Override
    public void listShootLocRecLineLoc(BaseModel<List<NearbyImageBean>> model) {
        showLoading(false);
        List<NearbyImageBean> data = model.getData();
        // Maps each point to a name/id entry for the picker; an empty reply shows no dialog and no
        // message.
        if (ToolUtils.isList(data)) {
            List<CommonType> types = new ArrayList<>();
            for (NearbyImageBean bean : data) {
                types.add(new CommonType(bean.getName(), bean.getId()));
            }
            PopUtils.newIntence().showBottomDialog(activity, types, "添加景点", 0, new OnSelectListenerImpl<CommonType>() {
                @Override
                public void onConfig(CommonType cId) {
                    showLoading(true);
                    // Adds the picked point to the current line; the reply redraws the map.
                    mPresenter.addShootingLocManageRecLineLoc(serviceId, cId.getId());
                }
            });
        }
    }

    /**
     * 拍摄点类
     * 增加拍摄点
     */

    private void showShootingLists() {
        PopUtils.newIntence().showBottomDialog(activity, shootingLists, "添加景点", 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType cId) {
                showLoading(true);
                // Adds by organization id through addShootingLocManageRecLoc, unlike the
                // line-scoped add in listShootLocRecLineLoc.
                mPresenter.addShootingLocManageRecLoc(bean.getId(), cId.getId());
            }
        });
    }

    @Override
    public void addShootingLocManageRecLineLoc(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            getData();
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no Intent is ignored, so nothing is reloaded.
        if (data == null) return;

        if (requestCode == INDEX_THR || requestCode == INDEX_FOR) {
            getData();
        }
        if(requestCode == INDEX_TWO){
            // After editing, the first line is selected again before the list reloads.
            pos = 0;
            mPresenter.shootingLocManageRecLineList(bean.getId(), bean.getSearchId());
        }
    }

    private void initMap() {
        mMapView = findView(R.id.mMap);
        // TextureMapView needs onCreate with the saved state before getMap; the onResume, onPause
        // and onDestroy overrides below forward the rest of the lifecycle.
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 3, null);
        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
        // Starting zoom 13 holds until the first bounds fit replaces it.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        aMap.setInfoWindowAdapter(new InfoWinAdapter(activity, 2));
        // Returning false leaves AMap's default marker-click handling in place.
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

    public void showTrackProgress(boolean show, String msg) {
        if (show) {
            // The dialog is created on first use and only has its text updated after that.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(msg);
                loadingDialog.setStyle(0, R.style.DialogFragment);
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state.
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        // A cancelled dialog drops its reference, so the next progress call builds
                        // a new one.
                        loadingDialog = null;
                    }
                });
            } else {
                loadingDialog.setHintMsg(msg);
            }
        } else {
            if (loadingDialog != null) {
                // Dismissing and nulling means the next show creates a new dialog.
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        if (event.getCode() == EventCode.C) {
            mapControl.setSelectMapType(event.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<String> event) {
        int emCode = event.getCode();
        // Codes M and O both reload the line list in refresh mode, so the map is not redrawn.
        if (emCode == EventCode.M) {
            refreshData = true;
            mPresenter.shootingLocManageRecLineList(bean.getId(), bean.getSearchId());
        }
        if (emCode == EventCode.O) {
            refreshData = true;
            mPresenter.shootingLocManageRecLineList(bean.getId(), bean.getSearchId());
        }
    }

    private void addShop() {
        showLoading(true);
        Map<String, Object> codeMap = new HashMap<>();
        // Shops are listed for the organization's searchId used as locationId.
        codeMap.put("locationId", bean.getSearchId());
        mPresenter.listShopInfo(codeMap);
    }

    @Override
    public void listShopInfo(BaseModel<List<ShopBean>> model) {
        showLoading(false);
        List<ShopBean> data = model.getData();
        // Builds name/id entries for the picker; an empty result shows a toast instead.
        if(ToolUtils.isList(data)){
            shopSelectList = new ArrayList<>();
            for (ShopBean bean:data){
                shopSelectList.add(new CommonType(bean.getShopName(),bean.getId()));
            }
            showShopLists();
        }else{
            ToastUtils.showShort(activity, "当前区域暂无店家院馆");
        }
    }

    private void showShopLists() {
        PopUtils.newIntence().showBottomDialog(activity, shopSelectList, "添加店家院馆", 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType cId) {
                showLoading(true);
                // Links the picked shop to the current line; the reply redraws the map.
                mPresenter.addShootingLocManageRecShopkeeper(serviceId, cId.getId());
            }
        });
    }

    @Override
    public void addShootingLocManageRecShopkeeper(BaseModel model) {
        showLoading(false);
        if(model.isSuccess()){
            // Success redraws the map so the new shop marker appears; failure shows the server
            // message.
            getData();
        }else{
            ToastUtils.showShort(activity,model.getMessage());
        }
    }

    @Override
    public void deleteShootingLocManageRecShopkeeper(BaseModel model) {
        showLoading(false);
        if(model.isSuccess()){
            getData();
        }else{
            ToastUtils.showShort(activity,model.getMessage());
        }
    }
}
