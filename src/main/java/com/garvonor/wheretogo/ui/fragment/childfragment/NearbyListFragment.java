/*
 * Shows pictures near the user's position both as a list and as map markers, within a search
 * radius the user can widen or narrow. initViews wires the views, reads the radius limits from
 * stored login JSON and sets up the map. initData, the refresh button and the type tabs ask the
 * presenter for pictures at the current coordinates, and getListNearPic stores the reply in list.
 * setData then filters list by straight-line distance into changList, which feeds both the adapter
 * and the markers, so a radius change refilters without a new request. Broadcasts update the
 * radius settings and the last location, and an EventBus event switches the map type.
 */
package com.garvonor.wheretogo.ui.fragment.childfragment;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LoginBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.activity.GuiJiLookActivity;
import com.garvonor.wheretogo.ui.adapter.NearbyAdapter;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseListFragment;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the marker-click listener so that initMap can register the fragment on the map;
 * clicks from every view wired in initViews go to onClick.
 */
@BaseFragment.BindEventBus
public class NearbyListFragment extends BaseListFragment implements AMap.OnMarkerClickListener {
    private NearbyAdapter adapter;
    private TextureMapView mMapView = null;
    private RelativeLayout ll_refresh;
    private TextView tv_number;
    private LinearLayout ll_subtract;
    private LinearLayout ll_add;
    private RelativeLayout relative_map;
    private TextView tv_type_recommend;
    private TextView tv_type_all;
    private TextView tv_type_map;
    private TextView tv_type_img;
    private AMap aMap;
    private MapControl mapControl;
    /**
     * Current search radius in whole kilometres; setData keeps items whose truncated distance is
     * at most this, and tv_number shows it with a km suffix.
     */
    private int defaultNumber;
    private MapLocationBean locationBean;
    private LoginBean loginBean;
    /**
     * Radius bounds and step, all read from login data by setMi; the minimum equals the initial
     * radius, so the user can never go below the starting value. Example: implicit 5, max 20, step
     * 5 allows radii 5, 10, 15 and 20.
     */
    private int minDefaultNumber, maxDefaultNumber, changeDefaultNumber;
    /**
     * Recreated on every setData call, so each camera fit covers only the current filtered items
     * plus the user.
     */
    private LatLngBounds.Builder builder;

    public static NearbyListFragment newInstance(Bundle bundle) {
        NearbyListFragment fragment = new NearbyListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby_list;
    }

    @Override
    public void initViews() {
        findRefresh();
        onrefresh();
        relative_map = findView(R.id.relative_map);
        ll_refresh = findView(R.id.ll_refresh);
        ll_subtract = findView(R.id.ll_subtract);
        ll_add = findView(R.id.ll_add);
        tv_number = findView(R.id.tv_number);
        tv_type_recommend = findView(R.id.tv_type_recommend);
        tv_type_all = findView(R.id.tv_type_all);
        tv_type_map = findView(R.id.tv_type_map);
        tv_type_img = findView(R.id.tv_type_img);
        // Must run after tv_number is found, because it writes the radius label.
        setMi();
        initMap();
        ll_subtract.setOnClickListener(this);
        ll_add.setOnClickListener(this);
        tv_type_recommend.setOnClickListener(this);
        tv_type_all.setOnClickListener(this);
        tv_type_map.setOnClickListener(this);
        tv_type_img.setOnClickListener(this);
        findView(R.id.iv_location).setOnClickListener(this);
        findView(R.id.iv_goState).setOnClickListener(this);
        findView(R.id.iv_jia).setOnClickListener(this);
        findView(R.id.iv_jian).setOnClickListener(this);
        TextView tv_refresh = findView(R.id.tv_refresh);
        // The label is split over two lines.
        tv_refresh.setText("刷新\n数据");
        tv_refresh.setOnClickListener(this);
        // Starts periodic location updates without forcing a one-off map refresh; the refresh
        // button passes true instead.
        startLocation(false);
    }

    /**
     * Always restarts AliMapLocation's timed updates; only when isStart is true does mapControl
     * also do a one-off my-location refresh with the same interval.
     */
    private void startLocation(boolean isStart) {
        AliMapLocation.getSingleton().startLocationTime(ContantParmer.locationTime);
        if (isStart)
            mapControl.startOneMyLocationRefresh(ContantParmer.locationTime);
    }

    private void initMap() {
        mMapView = findView(R.id.map);
        // The map view must receive onCreate with the saved state before getMap is used; the
        // lifecycle overrides below forward the remaining callbacks.
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 4);
        // Centres on the last coordinates AliMapLocation holds, which may be older than any fresh
        // fix.
        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * Parses the stored login JSON; when nothing is stored, the four radius values keep their
     * previous values (0 on first run) and the label is not touched. A LOGIN broadcast runs this
     * again, which resets the radius to the implicit distance but does not refilter the current
     * list.
     */
    private void setMi() {
        String setting = StorageUtil.getSetting(activity, ContantParmer.LOGIN_DATA);
        if (!TextUtils.isEmpty(setting)) {
            loginBean = new Gson().fromJson(setting, LoginBean.class);
            defaultNumber = ToolUtils.getIntValue(loginBean.getPicSearchingImplicitDistance());
            minDefaultNumber = ToolUtils.getIntValue(loginBean.getPicSearchingImplicitDistance());
            maxDefaultNumber = ToolUtils.getIntValue(loginBean.getPicSearchingMaxDistance());
            changeDefaultNumber = ToolUtils.getIntValue(loginBean.getPicSearchingDistance());
            tv_number.setText(defaultNumber + "km");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goState:
                MapUtlis.getSelectMap(activity, mapControl);
                break;
            case R.id.iv_jia:
                mapControl.mapPlus();
                break;
            case R.id.iv_jian:
                mapControl.mapSubtract();
                break;
            case R.id.iv_location:
                // Re-centres on the fix from the last map_location broadcast; until one arrives,
                // only a toast is shown.
                if (locationBean != null)
                    mapControl.setLocation(locationBean.getLat(), locationBean.getLon());
                else
                    ToastUtils.showLong(activity, "正在获取定位...");
                break;
            case R.id.ll_add:
                // Steps up only while the result stays within the maximum: radius 15, step 5, max
                // 20 gives 20, but at 20 the toast appears. setData refilters the list already
                // loaded and sends no request.
                if (defaultNumber + changeDefaultNumber <= maxDefaultNumber) {
                    defaultNumber = defaultNumber + changeDefaultNumber;
                    tv_number.setText(defaultNumber + "km");
                    setData();
                } else {
                    ToastUtils.showLong(activity, "已经是系统设置的最远距离，不能再远");
                }
                break;
            case R.id.ll_subtract:
                // Mirrors the add case: at radius 10, step 5, min 5 this gives 5, and at 5 the
                // toast appears because 0 is below the minimum.
                if (defaultNumber - changeDefaultNumber >= minDefaultNumber) {
                    defaultNumber = defaultNumber - changeDefaultNumber;
                    tv_number.setText(defaultNumber + "km");
                    setData();
                } else {
                    ToastUtils.showLong(activity, "已经是系统设置的最近距离");
                }
                break;
            case R.id.tv_refresh:
                // Forces a location refresh, then requests again with whatever coordinates
                // AliMapLocation holds at this moment.
                startLocation(true);
                getLists();
                break;
            case R.id.tv_type_all:
                // An empty type requests all pictures and "1" requests recommended ones; the text
                // colours mark the chosen tab.
                getListType = "";
                getLists();
                tv_type_all.setTextColor(ToolUtils.showColor(activity, R.color.read));
                tv_type_recommend.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
                break;
            case R.id.tv_type_img:
                tv_type_img.setTextColor(ToolUtils.showColor(activity, R.color.read));
                tv_type_map.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
                // The image and map tabs only swap which container is visible; no request is made.
                relative_map.setVisibility(View.GONE);
                ll_refresh.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_type_map:
                tv_type_map.setTextColor(ToolUtils.showColor(activity, R.color.read));
                tv_type_img.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
                relative_map.setVisibility(View.VISIBLE);
                ll_refresh.setVisibility(View.GONE);
                break;
            case R.id.tv_type_recommend:
                getListType = "1";
                getLists();
                tv_type_all.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
                tv_type_recommend.setTextColor(ToolUtils.showColor(activity, R.color.read));
                break;
        }
    }

    /**
     * Filters list into changList by distance from the current AliMapLocation coordinates, then
     * rebuilds the adapter, the markers and the camera. Distance is truncated to whole kilometres,
     * so an item 2.9 km away counts as 2 and is kept at radius 2. Item coordinates pass through
     * ToolUtils.encrypt before use, here and for the markers.
     */
    private void setData() {
        changList.clear();
        for (int i = 0; i < list.size(); i++) {
            LatLng latLng = new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
            LatLng latLng1 = new LatLng(ToolUtils.encrypt(list.get(i).getLatitude()), ToolUtils.encrypt(list.get(i).getLongitude()));
            double distance = AMapUtils.calculateLineDistance(latLng, latLng1);
            int distanceKm = (int) (distance / 1000);
            if (distanceKm <= defaultNumber) {
                changList.add(list.get(i));
            }
        }
        // clear(true) removes the earlier markers while keeping the my-location layer, so repeated
        // calls don't stack markers.
        aMap.clear(true);
        adapter.setData(changList);
        builder = new LatLngBounds.Builder();
        // The user's position is always included, so build() has at least one point even when no
        // item passes the filter.
        LatLng latLng0 = new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
        builder.include(latLng0);
        for (int i = 0; i < changList.size(); i++) {
            NearbyImageBean latLngBean = changList.get(i);
            LatLng latLng = new LatLng(ToolUtils.encrypt(latLngBean.getLatitude()), ToolUtils.encrypt(latLngBean.getLongitude()));
            builder.include(latLng);
            // markers only for pictures that have an order or cost nothing
            if (TextUtils.isEmpty(latLngBean.getOrderId()) && !latLngBean.getLocPrice().equals("0")) {
                continue;
            }
            // Each item inflates its own marker view, so every async image load draws into a
            // separate icon view captured by its callback.
            View view = LayoutInflater.from(activity).inflate(R.layout.map_marker_layout, null);
            ImageView iv_icon = view.findViewById(R.id.iv_icon);

            Glide.with(activity)
                    .load("http://cdn.photos.example/imageUploadPath3" + latLngBean.getPicPath())
                    .error(R.mipmap.morentouxiang)
                    .placeholder(R.mipmap.morentouxiang)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            addPicMarker(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // A failed load still adds the marker, showing the error placeholder
                            // instead.
                            addPicMarker(errorDrawable);
                        }

                        private void addPicMarker(Drawable resource) {
                            iv_icon.setImageDrawable(resource);
                            // The marker is added only after the image has loaded or failed.
                            // Markers therefore appear asynchronously, after animateCamera has
                            // already run.
                            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng)
                                    .period(1).draggable(false)
                                    .icon(BitmapDescriptorFactory.fromView(view)));
                            // The bean is attached so that onMarkerClick can read it back.
                            marker.setObject(latLngBean);
                        }
                    });
        }
        // Fits the camera to the user and every filtered item, including items that got no marker,
        // with padding of LINE_BACK_GAUGE dp converted to pixels.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Reads the bean attached in addPicMarker and builds a one-picture media list; returning
        // false lets the map carry on with its default marker-click handling.
        NearbyImageBean tag = (NearbyImageBean) marker.getObject();
        List<LocalMedia> localMedias = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath("http://cdn.photos.example/imageUploadPath1" + tag.getPicPath());
        localMedias.add(localMedia);
        DoubleUtils.isFastDoubleClick();

        return false;
    }

    /**
     * Starts as "1", so the first request matches the recommend tab.
     */
    private String getListType = "1";
    /**
     * list holds the last successful server reply; changList is its radius-filtered subset, shown
     * by both the adapter and the map.
     */
    private List<NearbyImageBean> list = new ArrayList<>();
    private List<NearbyImageBean> changList = new ArrayList<>();

    @Override
    protected void getList() {
        getLists();
    }

    private void getLists() {
        // Does nothing until a presenter exists; longitude is passed before latitude.
        if (mPresenter == null)
            return;
        mPresenter.getListNearPic(AliMapLocation.getLongitude(), AliMapLocation.getLatitude(), getListType);
    }

    @Override
    public void getListNearPic(BaseModel<List<NearbyImageBean>> data) {
        // On success, list is replaced whole and refiltered; a failed reply leaves the previous
        // list, rows and markers in place.
        super.getListNearPic(data);
        if (data.isSuccess()) {
            list = data.getData();
            setData();
        }

    }

    @Override
    public void initData() {
        getList();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new NearbyAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                super.onChoseListener(position);
                NearbyImageBean data = adapter.getChoseData(position);
                // Opens the detail screen with the whole bean and a TYPE of 4.
                startActivity(new Intent(activity, DaDianLookActivity.class)
                        .putExtra(ContantParmer.DATA, data).putExtra(ContantParmer.TYPE, 4));

            }

            @Override
            public void onConfigListener(int position) {
                NearbyImageBean data = adapter.getChoseData(position);
                Intent intent = new Intent(activity, GuiJiLookActivity.class);
                // Only the trace id is passed here, not the bean.
                intent.putExtra(ContantParmer.ID, data.getTraceId());
                intent.putExtra(ContantParmer.TYPE, 4);
                startActivity(intent);
            }

            @Override
            public void onItemClickListener(View itemView, int position) {
                super.onItemClickListener(itemView, position);
                // Builds the viewer list from the adapter's current data, which is changList, so
                // the tapped position lines up; the shared localMedias field is cleared first so
                // that repeated taps don't append.
                List<NearbyImageBean> data = adapter.getData();
                localMedias.clear();
                for (int i = 0; i < data.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath("http://cdn.photos.example/imageUploadPath1" + data.get(i).getPicPath());
                    localMedias.add(localMedia);
                }
                PhotoUtils.showPic(activity, position, localMedias);

            }
        });
        return adapter;
    }

    /**
     * Reused by every item tap and rebuilt from scratch each time.
     */
    List<LocalMedia> localMedias = new ArrayList<>();

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected void registerMyReceiver(String[] strings) {
        // Ignores the actions passed in and subscribes to exactly these three; OUT_LOGIN has no
        // branch below, so only the handling in super applies to it.
        super.registerMyReceiver(new String[]{"LOGIN", "OUT_LOGIN", "map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            String action = intent.getAction();
            if (ToolUtils.getString(action).equals("LOGIN")) {
                setMi();

            }
            if (ToolUtils.getString(action).equals("map_location")) {
                // The location arrives as a serializable bean under ContantParmer.DATA inside
                // extra_bundle; without the bundle, locationBean keeps its old value.
                Bundle bundle = intent.getBundleExtra("extra_bundle");
                if (bundle != null)
                    locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
            }
        }
    }

    @Override
    public void onResume() {
        // mMapView is assigned in initMap, so these callbacks rely on initViews having run first.
        super.onResume();
        //在fragment执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在fragment执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在fragment执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在fragment执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        if (event.getCode() == EventCode.C) {
            mapControl.setSelectMapType(event.getData());
        }
    }
}
