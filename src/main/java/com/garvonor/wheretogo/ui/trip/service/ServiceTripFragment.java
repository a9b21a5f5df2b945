/*
 * Lets the user edit the service items of one location. A horizontal list shows the services of
 * the location passed in the arguments, and an AMap view shows the selected service's photos,
 * tracks and shops. Selecting a service, or the automatic selection of the first one, sets
 * serviceId. getData then clears the map and makes three presenter requests; each reply adds its
 * points to a shared bounds builder and fits the camera to everything drawn so far. Three toggle
 * buttons switch between the photo, track and shop action panels. Most actions need serviceId and
 * open other screens, whose results trigger a reload. Camera photos take their position from the
 * latest location broadcast, while picked photos use their own embedded coordinates.
 */
package com.garvonor.wheretogo.ui.trip.service;

import com.garvonor.wheretogo.event.EventCode;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.InfoWinAdapter;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.shopkeeper.ShopAddActivity;
import com.garvonor.wheretogo.ui.trip.adapter.ShootingTopServiceAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GpsUtil;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.garvonor.wheretogo.view.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游览线路服务项目
 */
@BaseFragment.BindEventBus
public class ServiceTripFragment extends BaseMVPFragment {
    private TextureMapView mMapView;
    private AMap aMap;
    private ImageView iv_image;
    private ImageView iv_track;
    private ImageView iv_shop;

    private LinearLayout lin_image;
    private LinearLayout lin_track;
    private LinearLayout lin_shop;
    private RecyclerView shooting_service_recycle;
    private ShootingTopServiceAdapter topServiceAdapter;
    /**
     * Id of the selected service; it is empty until the service list arrives, and config() refuses
     * actions while it is empty.
     */
    private String serviceId;
    /**
     * Bounds of everything drawn for the current service. getData replaces it on each load, and
     * its identity tells which load a late thumbnail belongs to.
     */
    private LatLngBounds.Builder builder;
    private MapControl mapControl;
    private ManageOrganizationBean bean;
    private LoadingDialog loadingDialog;
    /**
     * Latest position from the "map_location" broadcast; while it is still null, loadPics has to
     * wait for it.
     */
    private MapLocationBean locationBean;
    /**
     * Detail replies received since the last trace list arrived, failed replies included.
     */
    private int traceIndex;
    /**
     * Detail replies expected before the progress dialog closes; shootingLocServiceTraceService
     * recomputes it for each load.
     */
    private int traceSum;
    // Trace ids of the service on the map; a reply for any other trace is from an earlier load.
    private final List<String> traceIds = new ArrayList<>();
    /**
     * Shops linked to the current service, offered in the delete dialog; each shop reply replaces
     * this list.
     */
    private List<ShopBean> shopList;
    /**
     * Shops of the location's area offered for adding, held as name and id pairs for the bottom
     * dialog.
     */
    private List<CommonType> shopSelectList;

    /**
     * initViews reads a ManageOrganizationBean from this bundle under ContantParmer.DATA and uses
     * it to request the service list.
     */
    public static ServiceTripFragment newInstance(Bundle bundle) {
        ServiceTripFragment fragment = new ServiceTripFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_trip;
    }

    @Override
    public void initData() {

    }

    /**
     * Wires up the views and the map, then requests the location's services. Without arguments no
     * request is made and bean stays null.
     */
    @Override
    public void initViews() {
        iv_image = findView(R.id.iv_image);
        iv_track = findView(R.id.iv_track);
        iv_shop = findView(R.id.iv_shop);
        lin_image = findView(R.id.lin_image);
        lin_track = findView(R.id.lin_track);
        lin_shop = findView(R.id.lin_shop);
        findView(R.id.tv_custom).setOnClickListener(this);
        /*serviceId*/
        shooting_service_recycle = findView(R.id.shooting_service_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        shooting_service_recycle.setLayoutManager(linearLayoutManager);
        // Choosing a service scrolls it into view, switches serviceId and reloads the map for that
        // service.
        topServiceAdapter = new ShootingTopServiceAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                ToolUtils.smoothScrollBy(linearLayoutManager, shooting_service_recycle, position);
                serviceId = topServiceAdapter.getChoseData(position).getId();
                getData();
            }
        });
        shooting_service_recycle.setAdapter(topServiceAdapter);
        /*base*/
        findView(R.id.tv_pic_upload).setOnClickListener(this);
        findView(R.id.tv_pic_add).setOnClickListener(this);
        findView(R.id.tv_pic_select).setOnClickListener(this);
        findView(R.id.tv_pic_out).setOnClickListener(this);
        findView(R.id.tv_track_upload).setOnClickListener(this);
        findView(R.id.tv_track_del).setOnClickListener(this);
        findView(R.id.tv_hint).setOnClickListener(this);
        findView(R.id.tv_add_shop).setOnClickListener(this);
        findView(R.id.tv_del_shop).setOnClickListener(this);
        findView(R.id.tv_new_shop).setOnClickListener(this);
        findView(R.id.btn_image).setOnClickListener(this);
        findView(R.id.btn_track).setOnClickListener(this);
        findView(R.id.btn_shop).setOnClickListener(this);
        initMap();
        Bundle arguments = getArguments();
        if (arguments != null) {
            bean = (ManageOrganizationBean) arguments.getSerializable(ContantParmer.DATA);
            mPresenter.listShootingLocService(bean.getLocId());
        }
    }

    /**
     * Marks the first service as selected and loads it. When ToolUtils.isList rejects the list,
     * the adapter and serviceId are left as they were.
     */
    @Override
    public void listShootingLocService(BaseModel<List<NearbyImageBean>> baseModel) {
        List<NearbyImageBean> list = baseModel.getData();
        if (ToolUtils.isList(list)) {
            list.get(0).setSelect(true);
            topServiceAdapter.setData(list);
            serviceId = list.get(0).getId();
            getData();
        }
    }

    /**
     * Starts a fresh load for serviceId. The map and bounds are reset first, so the three replies,
     * arriving in any order, only add to the new builder. traceIds is emptied, so detail replies
     * from an earlier load are counted but not drawn.
     */
    private void getData() {
        aMap.clear(true);
        builder = new LatLngBounds.Builder();
        traceIds.clear();
        /*照片*/
        mPresenter.listShootingLocServiceNavigation(serviceId);
        /*轨迹*/
        mPresenter.shootingLocServiceTraceService(serviceId);
        mPresenter.listShootingLocServiceShopkeeper(serviceId);
    }

    /* 服务相关的院馆店家*/
    @Override
    public void listShootingLocServiceShopkeeper(BaseModel<List<ShopBean>> listBaseModel) {
        shopList = listBaseModel.getData();
        if (!ToolUtils.isList(shopList)) return;
        for (ShopBean shopBean : shopList) {
            // A null entry ends the whole method, so later shops are not drawn and the camera is
            // not moved.
            if (shopBean == null) return;
            MarkerOptions markerOptions = new MarkerOptions();
            // Anchors at the bottom centre so the tip of the pin sits on the shop position.
            markerOptions.anchor(0.5f, 1f);
            LatLng latLng = new LatLng(shopBean.getLatitude(), shopBean.getLongitude());
            builder.include(latLng);
            markerOptions.position(latLng);
            View marker = LayoutInflater.from(activity).inflate(R.layout.map_marke_shop, null);
            TextView tv_name = marker.findViewById(R.id.tv_name);
            tv_name.setText(shopBean.getShopName());
            markerOptions.icon(BitmapDescriptorFactory.fromView(marker));
            aMap.addMarker(markerOptions);
        }
        // Fits the camera to every point included so far in this load, with a LINE_BACK_GAUGE dp
        // margin; photo and trace points count too, not just the shops.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }

    /*景点 服务相关图片*/
    @Override
    public void listShootingLocServiceNavigation(BaseModel<List<NearbyImageBean>> listBaseModel) {
        // Photo markers are built asynchronously in showPicData.
        showPicData(listBaseModel.getData());
    }

    /* 服务相关轨迹 */
    @Override
    public void shootingLocServiceTraceService(BaseModel<List<NearbyImageBean>> listBaseModel) {
        List<NearbyImageBean> list = listBaseModel.getData();
        // An empty reply leaves traceSum and traceIndex untouched, so replies from an earlier load
        // keep counting toward the old total.
        if (!ToolUtils.isList(list)) return;
        // traceSum is the number of detail replies still to come: one per listed trace fired below,
        // plus those of an earlier load not yet in, which are counted too; an empty list returns
        // before the dialog opens.
        traceSum = traceSum - traceIndex + list.size();
        // Example: an old total of 3 with 1 reply received leaves 2 pending. A new list of 4 gives
        // traceSum 3 - 1 + 4 = 6, and the count restarts at 0. The dialog then shows 0/6 and
        // closes after six more replies.
        traceIndex = 0;
        showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
        for (NearbyImageBean imageBean : list) {
            String traceId = imageBean.getTraceId();
            // Recorded before the request is sent, so getTraceDetailApp can match the reply and
            // remove the id.
            traceIds.add(traceId);
            mPresenter.getTraceDetailApp(traceId, false);
        }
    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> baseModel) {
        // The counter rises once per reply, a failed one too (showErro), and the dialog closes
        // only when it reaches traceSum exactly; a new service load restarts the count at zero and
        // carries the replies still pending into traceSum. Only a trace of the service now on the
        // map is drawn, once.
        traceIndex++;
        showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
        TrackingDetailsNewBean trace = baseModel.getData();
        // remove both checks that the id belongs to the current load and consumes it, so a
        // repeated reply for the same trace draws nothing.
        if (trace != null && trace.getTraceDetails() != null && traceIds.remove(trace.getTraceDetails().getTraceId())) showPicLine(trace);
        if (traceIndex == traceSum) showTrackProgress(false, "");
    }

    @Override
    public void showErro(String Tag, String msg) {
        super.showErro(Tag, msg);
        // Failed detail requests, recognised by this tag, still advance the counter so the dialog
        // can close. Other errors only get the base handling.
        if ("footprint/getTraceDetailApp".equals(Tag)) {
            traceIndex++;
            if (traceIndex == traceSum) showTrackProgress(false, "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_image:
                setChose(iv_image);
                break;
            case R.id.btn_shop:
                setChose(iv_shop);
                break;
            case R.id.btn_track:
                setChose(iv_track);
                break;
            case R.id.tv_add_shop:
                if (config()) addShop();
                break;
            case R.id.tv_custom:
                // The result of this screen reloads the service list rather than the current
                // service.
                startActivityForResult(new Intent(activity, CustomLineActivity.class).putExtra(ContantParmer.DATA, bean), INDEX_TWO);
                break;
            case R.id.tv_del_shop:
                if (config()) {
                    if (ToolUtils.isList(shopList)) {
                        // The dialog lists the service's current shops; the chosen shop id is sent
                        // for deletion, and the reply reloads the map.
                        PopUtils.newIntence().showDelShopBottomDialog(activity, shopList, new OnSelectListenerImpl<String>() {
                            @Override
                            public void onConfig(String s) {
                                showLoading(true);
                                mPresenter.deleteShootingLocServiceShopkeeper(serviceId, s);
                            }
                        });
                    } else ToastUtils.showLong(activity, "无对应选项…");
                }
                break;
            case R.id.tv_hint:
                PopUtils.newIntence().showTripNotificationDialog(activity, "提示", "1.游览线路与服务分类可自定义，但限5个字；\n" +
                        "2.请勿室内、地库等场景打点坐标，即使能打点，误差也可能比较大；\n" +
                        "3.同样室内拍摄的照片，即使有位置坐标，误差也可能比较大；\n" +
                        "4.手机拍照，只有将相机为位置设置打开后，照片才有位置。", null);
                break;
            case R.id.tv_new_shop:
                startActivity(new Intent(activity, ShopAddActivity.class));
                break;
            case R.id.tv_pic_add:
                if (config()) openCamera();
                break;
            case R.id.tv_pic_out:
                if (config()) ToastUtils.showLong(activity, "先点击待下架图片，再下架。");
                break;
            case R.id.tv_pic_select:
                if (config()) openImage(1);
                break;
            case R.id.tv_pic_upload:
                if (config()) {
                    // The selected service is written into the shared bean before the bean is
                    // passed on.
                    bean.setServiceId(serviceId);
                    startActivityForResult(new Intent(activity, PicAllSelectActivity.class).putExtra(ContantParmer.DATA, bean), INDEX_THR);
                }
                break;
            case R.id.tv_track_del:
                // Opens the same screen as track upload, but with TYPE 2 instead of 1.
                if (config())
                    startActivityForResult(new Intent(activity, AddLineUploadActivity.class).putExtra(ContantParmer.ID, bean.getId()).putExtra(ContantParmer.SERVICE_ID, serviceId).putExtra(ContantParmer.TYPE, 2), INDEX_FOR);
                break;
            case R.id.tv_track_upload:
                if (config())
                    startActivityForResult(new Intent(activity, AddLineUploadActivity.class).putExtra(ContantParmer.ID, bean.getId()).putExtra(ContantParmer.SERVICE_ID, serviceId).putExtra(ContantParmer.TYPE, 1), INDEX_FOR);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the given icon as selected and shows only its panel; passing any view other than the
     * three icons hides all three panels.
     */
    private void setChose(ImageView imageView) {
        iv_image.setImageResource(R.mipmap.xuan1);
        iv_track.setImageResource(R.mipmap.xuan1);
        iv_shop.setImageResource(R.mipmap.xuan1);
        imageView.setImageResource(R.mipmap.xuan2);
        lin_image.setVisibility(imageView == iv_image ? View.VISIBLE : View.GONE);
        lin_track.setVisibility(imageView == iv_track ? View.VISIBLE : View.GONE);
        lin_shop.setVisibility(imageView == iv_shop ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false and shows a toast when serviceId is null or empty, that is, before a service
     * has been chosen.
     */
    private boolean config() {
        if (TextUtils.isEmpty(serviceId)) {
            ToastUtils.showShort(activity, "先选择推荐服务项目…");
            return false;
        } else return true;
    }

    /**
     * mMapView.onCreate receives the fragment's saved state; onResume, onPause and onDestroy are
     * forwarded to the map further below.
     */
    private void initMap() {
        mMapView = findView(R.id.mMap);
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 3, null);
        // Centres the map on the last known position held by AliMapLocation.
        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13f));

        InfoWinAdapter infoWin = new InfoWinAdapter(activity, 2);
        aMap.setInfoWindowAdapter(infoWin);
        // Only photo markers carry a NearbyImageBean object; shop markers have none and are
        // skipped. Returning false leaves the map's default marker-click handling in place.
        aMap.setOnMarkerClickListener(marker -> {
            NearbyImageBean imageBean = (NearbyImageBean) marker.getObject();
            if (imageBean != null) {
                showLoading(true);
                mPresenter.getPicInfo(imageBean.getId());
            }
            return false;
        });
    }

    @Override
    public void getPicInfo(BaseModel<NearbyImageBean> baseModel) {
        // On success, opens PicOutActivity with the current serviceId attached; its result reloads
        // the map through request code 101.
        showLoading(false);
        if (baseModel.isSuccess()) {
            NearbyImageBean bean = baseModel.getData();
            bean.setServiceId(serviceId);
            startActivityForResult(new Intent(activity, PicOutActivity.class).putExtra(ContantParmer.DATA, bean), INDEX_ONE);
        } else ToastUtils.showShort(activity, baseModel.getMessage());
    }

    /**
     * Request codes for the screens started here. onActivityResult turns 101, 103 and 104 into a
     * map reload and 102 into a service list reload.
     */
    private final int INDEX_ONE = 101;
    private final int INDEX_TWO = 102;
    private final int INDEX_THR = 103;
    private final int INDEX_FOR = 104;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored whatever its code, so screens that finish without
        // data trigger no reload.
        if (data == null) return;
        if (requestCode == INDEX_ONE || requestCode == INDEX_THR || requestCode == INDEX_FOR) {
            getData();
        }
        if (requestCode == INDEX_TWO) {
            mPresenter.listShootingLocService(bean.getLocId());
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> list) {
        // Uses only the first picked picture and reads its position from embedded metadata through
        // GpsUtil; a latitude or longitude of exactly 0 counts as missing.
        LocalMedia picInfo = GpsUtil.getPicInfo(activity, list.get(0));
        if (picInfo.getLat() == 0 || picInfo.getLon() == 0) {
            ToastUtils.showShort(activity, "图片无坐标信息，请重新挑选");
            return;
        }
        // The shared bean, which is also handed to other screens, is filled with this photo's
        // service, position and device before ServicePicMyAddActivity opens.
        bean.setServiceId(serviceId);
        bean.setLat(picInfo.getLat());
        bean.setLon(picInfo.getLon());
        bean.setAltitude(picInfo.getAltitude());
        bean.setPicPath(picInfo.getPath());
        bean.setPhoneBrand(Build.BRAND);//手机品牌
        bean.setPhoneBrandType(Build.MODEL);//手机型号
        startActivityForResult(new Intent(activity, ServicePicMyAddActivity.class).putExtra(ContantParmer.DATA, bean), INDEX_THR);
    }

    @Override
    protected void loadPics(LocalMedia picInfo) {
        // With no location broadcast received yet, a single check runs after two seconds; if
        // nothing has arrived by then, the photo is dropped with a failure toast, and if the user
        // has left the screen by then, it is dropped silently.
        if (locationBean == null) {
            showLocationProgress(true, "等待定位...");
            // new Handler() binds to the calling thread's looper, so the delayed check runs on
            // that thread.
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                if (!isAdded()) return;
                if (locationBean == null) {
                    ToastUtils.showShort(activity, "定位失败");
                } else save(picInfo);
            }, 2000);
        } else save(picInfo);
    }

    /**
     * Needs locationBean to be non-null, and both callers check this. The position comes from the
     * device location, not from the photo.
     */
    private void save(LocalMedia picInfo) {
        bean.setServiceId(serviceId);
        bean.setLat(locationBean.getLat());
        bean.setLon(locationBean.getLon());
        bean.setAltitude(locationBean.getAltitude());
        bean.setPicPath(picInfo.getPath());
        bean.setPhoneBrand(Build.BRAND);//手机品牌
        bean.setPhoneBrandType(Build.MODEL);//手机型号
        startActivityForResult(new Intent(activity, ServicePicMyAddActivity.class).putExtra(ContantParmer.DATA, bean), INDEX_THR);
    }

    /**
     * Adds one thumbnail marker per photo and moves the camera at once. As in the shop reply, a
     * null entry ends the method before the camera move.
     */
    public void showPicData(List<NearbyImageBean> list) {
        if (!ToolUtils.isList(list)) return;
        // A thumbnail that comes in after a reload belongs to the cleared map, so its marker is
        // dropped.
        LatLngBounds.Builder load = builder;
        for (NearbyImageBean bean : list) {
            if (bean == null) return;
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            // The bounds include every photo right away, even though its marker only appears
            // later.
            builder.include(latLng);
            View view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
            // The marker is added only once the thumbnail is ready or failed, so markers appear
            // asynchronously, after the camera has already moved to the bounds.
            Glide.with(activity).load("http://cdn.images.example/imageUploadPath3" + bean.getPicPath()).error(R.mipmap.morentu).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // getData replaces builder, so a different reference means a reload began
                    // after this request was made.
                    if (load != builder) return;
                    iv_icon.setImageDrawable(resource);
                    // Anchor (0, 0.5) puts the position at the middle of the view's left edge. The
                    // bean is stored on the marker so a click can fetch its details.
                    aMap.addMarker(new MarkerOptions().anchor(0, 0.5f).position(latLng).draggable(false).icon(BitmapDescriptorFactory.fromView(view))).setObject(bean);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (load != builder) return;
                    // Falls back to the error drawable so the photo still gets a marker.
                    iv_icon.setImageDrawable(errorDrawable);
                    aMap.addMarker(new MarkerOptions().anchor(0, 0.5f).position(latLng).draggable(false).icon(BitmapDescriptorFactory.fromView(view))).setObject(bean);
                }
            });
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }

    /**
     * Draws one polyline through the trace's points in order and widens the bounds to fit it; each
     * coordinate is passed through ToolUtils.encrypt first.
     */
    public void showPicLine(TrackingDetailsNewBean bean) {
        List<LatLng> list = new ArrayList<>();
        for (TrackBean trackBean : bean.getTraceList()) {
            LatLng latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
            list.add(latLng);
            builder.include(latLng);
        }
        aMap.addPolyline((new PolylineOptions()).addAll(list).width(GlobalValue.trackWidth).color(ToolUtils.showColor(activity, R.color.read)));
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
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
     * Creates the dialog on the first show and afterwards only updates its hint; hiding dismisses
     * it and drops the reference. On cancel the reference is also cleared, so the next show
     * creates a new dialog, while the trace counters keep running. Both the add and the dismiss
     * allow state loss, so they still run after the state has been saved.
     */
    public void showTrackProgress(boolean flag, String hint) {
        if (flag) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(hint);
                loadingDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        loadingDialog = null;
                    }
                });
            } else loadingDialog.setHintMsg(hint);
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        // Only events with code EventCode.C are handled; their integer payload goes to
        // mapControl.setSelectMapType.
        if (event.getCode() == EventCode.C) {//地图切换
            mapControl.setSelectMapType(event.getData());
        }
    }

    @Override
    protected void registerMyReceiver(String[] actions) {
        // Ignores the actions passed in and registers only for the "map_location" broadcast.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        // Keeps the MapLocationBean from the broadcast's "extra_bundle"; a broadcast without that
        // bundle leaves the previous value in place.
        super.onReceiverData(intent);
        if (intent != null) {
            String action = ToolUtils.getString(intent.getAction());
            if (action.equals("map_location")) {
                Bundle bundle = intent.getBundleExtra("extra_bundle");
                if (bundle != null) {
                    locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                }
            }
        }
    }

    //添加商家
    private void addShop() {
        // Searches shops by the first seven characters of the location id, so locId needs at least
        // seven characters; an empty id does nothing.
        String locId = bean.getLocId();
        if (TextUtils.isEmpty(locId)) return;
        String locationId = locId.substring(0, 7);
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("locationId", locationId);
        mPresenter.listShopInfo(map);
    }

    @Override
    public void listShopInfo(BaseModel<List<ShopBean>> listBaseModel) {
        // Replaces shopSelectList with the returned shops and offers them in a dialog; an empty
        // result only shows a toast.
        showLoading(false);
        List<ShopBean> shopList = listBaseModel.getData();
        if (ToolUtils.isList(shopList)) {
            shopSelectList = new ArrayList<>();
            for (ShopBean bean : shopList) {
                shopSelectList.add(new CommonType(bean.getShopName(), bean.getId()));
            }
            showShopLists();
        } else ToastUtils.showShort(activity, "当前区域暂无院馆店家");
    }

    private void showShopLists() {
        // The picked entry's id is added to the current service, and the reply reloads the map.
        PopUtils.newIntence().showBottomDialog(activity, shopSelectList, "添加院馆店家", 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType commonType) {
                showLoading(true);
                mPresenter.addShootingLocServiceShopkeeper(serviceId, commonType.getId());
            }
        });
    }

    @Override
    public void addShootingLocServiceShopkeeper(BaseModel baseModel) {
        // The loading indicator closes in either case. Success reloads the photo, track and shop
        // layers; failure shows the server message.
        showLoading(false);
        if (baseModel.isSuccess()) {
            getData();
        } else ToastUtils.showShort(activity, baseModel.getMessage());
    }

    @Override
    public void deleteShootingLocServiceShopkeeper(BaseModel baseModel) {
        // As with adding, success reloads all three layers for the same serviceId, and failure
        // shows the server message.
        showLoading(false);
        if (baseModel.isSuccess()) {
            getData();
        } else ToastUtils.showShort(activity, baseModel.getMessage());
    }
}
