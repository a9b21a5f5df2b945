/*
 * Builds a shareable map image of a recorded route from the ShareBean passed in the launching
 * Intent. The map arrives asynchronously, and mapReady stores aMap and mapControl before calling
 * dataMap, which draws the route, fills the time, distance and date labels, and fits the camera. A
 * second later dataMap sends the visible corners to the presenter. Its answers come back through
 * appletPic (the QR image) and shareTrajectory (nearby pictures and notes, drawn as markers). The
 * share and save buttons take a map snapshot, merge it with the overlay views and pass the bitmap
 * on.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.ImageBean;
import com.garvonor.wheretogo.bean.PicPathBean;
import com.garvonor.wheretogo.bean.ServiceNoteBean;
import com.garvonor.wheretogo.bean.ShareBean;
import com.garvonor.wheretogo.bean.ShareTrajectoryBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.third.ShareUtil;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.InfoWinPicHuaWeiAdapter;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GlideCircleTransform;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.PermissionUtils;
import com.garvonor.wheretogo.utils.ScreenShotHelper;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides the views, it holds the shared picture state: imageAll gathers every picture drawn
 * through drawPicService, and picNumber is the running count shown on btn_picNumber, which also
 * picks the marker size.
 */
public class ShareActivity extends BaseMVPActivity implements HuaweiMap.OnMapClickListener, HuaweiMap.OnMarkerClickListener {
    private MapView mMapView;
    private HuaweiMap aMap;
    private RelativeLayout screenshot_layout;
    private ImageView iv_qrCode;
    private ImageView iv_photo;
    private LinearLayout lin_top_msg;
    private RelativeLayout rl_bottom_msg;
    private TextView tv_trackTime;
    private TextView btn_time;
    private TextView btn_distance;
    private TextView btn_picNumber;
    private TextView btn_noteNumber;
    private LinearLayout lin_share;
    private LinearLayout layout_no_msg;
    private TextView tv_msg;
    private List<ImageBean> imageAll;
    private int picNumber;
    private MapControl mapControl;

    /**
     * The bean travels as an Intent extra and is read back with getSerializableExtra in dataMap,
     * so ShareBean must stay Serializable for the round trip to work.
     */
    public static void startShareActivity(Activity activity, ShareBean bean) {
        activity.startActivity(new Intent(activity, ShareActivity.class)
                .putExtra(ContantParmer.DATA, bean));
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    /**
     * Views are looked up before initMap runs, because dataMap, reached from the map callback,
     * writes to these fields. The avatar and user name are filled only when a user bean is
     * present; otherwise those views keep their layout defaults.
     */
    @Override
    protected void initView() {
        screenshot_layout = findViewById(R.id.screenshot_layout);
        lin_top_msg = findViewById(R.id.lin_top_msg);
        rl_bottom_msg = findViewById(R.id.rl_bottom_msg);
        iv_qrCode = findViewById(R.id.iv_qrCode);
        iv_photo = findViewById(R.id.iv_photo);
        tv_trackTime = findViewById(R.id.tv_trackTime);
        btn_time = findViewById(R.id.btn_time);
        btn_distance = findViewById(R.id.btn_distance);
        btn_picNumber = findViewById(R.id.btn_picNumber);
        btn_noteNumber = findViewById(R.id.btn_noteNumber);
        lin_share = findViewById(R.id.lin_share);
        layout_no_msg = findViewById(R.id.layout_no_msg);
        tv_msg = findViewById(R.id.tv_msg);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.lin_wx_share).setOnClickListener(this);
        findViewById(R.id.lin_pyq_share).setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);
        UserInfoBean bean = Constant.getmUserBean();
        if (bean != null) {
            GlideUtils.loadImage(activity, "http://cdn.example/imageUploadPath3" + bean.getAvatar(), iv_photo);
            TextView tv_name = findViewById(R.id.tv_name);
            tv_name.setText(bean.getUserName());
        }
        initMap();
    }

    /**
     * Left empty because loading is driven by the map becoming ready, through mapReady and
     * dataMap, rather than by this hook.
     */
    @Override
    protected void getData() {
    }

    @Override
    public void onClick(View v) {
        // 0: WeChat friend, 1: WeChat moments, 2: save to device
        switch (v.getId()) {
            case R.id.lin_wx_share:
                share(0);
                break;
            case R.id.lin_pyq_share:
                share(1);
                break;
            case R.id.download:
                share(2);
                break;
        }
    }

    /**
     * Needs aMap and mapControl, so it is called only from mapReady. The bean's type string picks
     * the source: "FootprintFragment" takes polylines already held in ContantParmer, while the two
     * other accepted types convert raw track points here.
     */
    private void dataMap() {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        ShareBean bean = (ShareBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (bean != null) {
            String type = bean.getType();
            if (type.equals("FootprintFragment")) {
                // The progress indicator is shown only in this branch, and appletPic, requested
                // just below, is what clears it.
                showLocationProgress(true, "正在生成分享轨迹...");
                List<Polyline> polylines = ContantParmer.getPolylineList();
                List<PolylineOptions> polylineOptions = ContantParmer.getPolylineList2();
                // polylines and polylineOptions are paired by index, so the options list must have
                // at least as many entries as the polylines list. The existing lines supply the
                // bounds points, and the matching options redraw each line on this map.
                for (int i = 0; i < polylines.size(); i++) {
                    Polyline polyline = polylines.get(i);
                    List<LatLng> points = polyline.getPoints();
                    for (LatLng latLng : points) {
                        boundsBuilder.include(latLng);
                    }
                    aMap.addPolyline(polylineOptions.get(i));
                }
                // A precomputed total time is preferred. Otherwise the duration is end minus start
                // in milliseconds, formatted by TimeUtil.getTimeStrings.
                if (!TextUtils.isEmpty(bean.getSumTime())) {
                    btn_time.setText(bean.getSumTime());
                } else {
                    long startTimeMill = TimeUtil.dateToMillisecond(bean.getTrackStartTime());
                    long endTimeMill = TimeUtil.dateToMillisecond(bean.getTrackEndTime());
                    btn_time.setText(TimeUtil.getTimeStrings(endTimeMill - startTimeMill));
                }
                btn_distance.setText(bean.getDistance());
                final String star = TimeUtil.getTime(bean.getTrackStartTime(), "MM月dd日");
                final String end = TimeUtil.getTime(bean.getTrackEndTime(), "MM月dd日");
                // Start and end are compared as month-day strings, so a route within one day gets
                // a single date and one spanning days gets a start-to-end range.
                if (star.equals(end)) {
                    tv_trackTime.setText(star + "足迹");
                } else {
                    tv_trackTime.setText(star + "至" + end + "足迹");
                }
                btn_noteNumber.setVisibility(View.GONE);
                mPresenter.appletPic(bean.getTrackIds(), 21);
                // The pictures are only stored here, not drawn yet. shareTrajectory appends nearby
                // pictures to this same list and draws them all together.
                imageAll = bean.getImageAll();
                String msg = bean.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    tv_msg.setVisibility(View.GONE);
                } else {
                    tv_msg.setText(msg);
                    layout_no_msg.setVisibility(View.GONE);
                }

            } else if (type.equals("GuiJiLookActivity") || type.equals("MapDialog")) {
                List<TrackBean> trackBeans = bean.getTrackPoints();
                // Converting the track points also feeds each point into boundsBuilder, which the
                // camera fit below relies on.
                List<LatLng> list = mapControl.toLatLngListHW(trackBeans, boundsBuilder);
                drawLines(list);
                // Only the end time forms the date label in this branch, so a route crossing
                // midnight shows the end day.
                final String start = TimeUtil.getTime(bean.getTrackEndTime(), "MM月dd日");
                tv_trackTime.setText(start + "足迹");
                long startTimeMill = TimeUtil.dateToMillisecond(bean.getTrackStartTime());
                long endTimeMill = TimeUtil.dateToMillisecond(bean.getTrackEndTime());
                btn_time.setText(TimeUtil.getTimeStrings(endTimeMill - startTimeMill));
                // getMeter() is divided by 1000 before formatting; for example, 2500 becomes 2.5.
                btn_distance.setText(ToolUtils.getDouble(mapControl.getMeter() / 1000.0));
                List<LocalMedia> pictures = bean.getPicturesList();
                // Local pictures set the starting count. shareTrajectory later adds the server
                // pictures to it.
                picNumber = pictures.size();
                btn_picNumber.setText("照片" + picNumber + "张");
                drawPic(pictures);
            }
        }
        // Bounds come from whichever branch ran. If the type matches neither branch, or there is
        // no bean, no point was included and the camera is left where it is.
        try {
            // The bounds are padded by 60 dp, converted to pixels, so the route is not drawn
            // against the screen edges.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), ScreenUtil.dip2px(activity, 60)));
        } catch (IllegalStateException ignored) {
        }
        // Once the camera has settled, request nearby pictures and notes for the visible area
        new Handler().postDelayed(() -> {
            // The query box runs from the left edge at the top of the top info panel to the right
            // screen edge at the top of the share bar. Projecting those screen points gives the
            // map area the route occupies in the shared image.
            LatLng latLng = aMap.getProjection().fromScreenLocation(new Point(0, lin_top_msg.getTop()));
            LatLng latLng1 = aMap.getProjection().fromScreenLocation(new Point(ScreenUtil.getScreenWidth(activity), lin_share.getTop()));
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("longitude", MapUtlis.getLocation(latLng.longitude));
            map.put("latitude", MapUtlis.getLocation(latLng.latitude));
            map.put("longitude1", MapUtlis.getLocation(latLng1.longitude));
            map.put("latitude1", MapUtlis.getLocation(latLng1.latitude));
            // Start and stop times are sent only when a bean exists. The coordinates pass through
            // MapUtlis.getLocation first.
            map.put("isEncryption", 1);
            if (bean != null) {
                map.put("startTime", bean.getTrackStartTime());
                map.put("stopTime", bean.getTrackEndTime());
            }
            mPresenter.shareTrajectory(map);
        }, 1000);
    }

    @Override
    public void appletPic(BaseModel<PicPathBean> model) {
        // The loading indicator is cleared on failure and, on success, once the QR image is ready
        // or has failed to load.
        if (model.isSuccess()) {
            // The QR picture is center-cropped and then made circular before it is set on
            // iv_qrCode.
            Glide.with(activity).load(model.getData().getPicPath())
                    .transform(new CenterCrop(activity), new GlideCircleTransform(activity))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            iv_qrCode.setImageDrawable(resource);
                            showLoading(false);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            showLoading(false);
                        }
                    });
        } else {
            showLoading(false);
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    /**
     * Nearby pictures are appended to imageAll, which in the footprint branch already holds the
     * bean's pictures, and then every entry is drawn. picNumber grows by the full list size; for
     * example, 3 local pictures plus 5 nearby ones gives 8. Nothing changes when the response
     * carries no data.
     */
    @Override
    public void shareTrajectory(BaseModel<ShareTrajectoryBean> model) {
        ShareTrajectoryBean bean = model.getData();
        if (bean != null) {
            if (imageAll == null) {
                imageAll = new ArrayList<>();
            }
            imageAll.addAll(bean.getNearPics());
            picNumber = picNumber + imageAll.size();
            btn_picNumber.setText("照片" + picNumber + "张");
            for (ImageBean imageBean : imageAll)
                drawPicService(imageBean);
            List<ServiceNoteBean> list = bean.getFootprintNotes();
            // The note count is updated only when ToolUtils.isList accepts the list, so an empty
            // answer leaves the label as the layout set it.
            if (ToolUtils.isList(list)) {
                for (ServiceNoteBean data : list) {
                    showNoteData(data);
                }
                btn_noteNumber.setText("笔记" + list.size() + "篇");
            }
        }
    }

    /**
     * The polyline is drawn at zIndex 1, with the global track width and the map_track color.
     */
    private void drawLines(final List<LatLng> list) {
        aMap.addPolyline(new PolylineOptions()
                .addAll(list)
                .width(GlobalValue.trackWidth)
                .zIndex(1)
                .color(ToolUtils.showColor(activity, R.color.map_track)));
    }

    private void drawPic(final List<LocalMedia> list) {
        for (final LocalMedia beanTrack : list) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            final ImageView iv_icon = view.findViewById(R.id.iv_icon);
            // The marker is added only once the picture loads or fails, so the bitmap taken from
            // the view includes the image or the error image. Each marker inflates its own view,
            // because the view is captured when its load completes.
            Glide.with(activity).load(beanTrack.getPath())
                    .error(R.mipmap.morentouxiang)
                    .placeholder(R.mipmap.morentouxiang)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            addPicMarker(iv_icon, resource, view, new LatLng(beanTrack.getLat(), beanTrack.getLon()));
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            addPicMarker(iv_icon, errorDrawable, view, new LatLng(beanTrack.getLat(), beanTrack.getLon()));
                        }
                    });

        }
    }

    /**
     * The layout is picked from picNumber at call time. shareTrajectory updates the count before
     * drawing, so every marker in one batch gets the same size: over 50 pictures uses the smallest
     * layout, 21 to 50 the middle one, and 20 or fewer the full one.
     */
    private void drawPicService(final ImageBean beanPic) {
        final LatLng latLng = new LatLng(beanPic.getLatitude(), beanPic.getLongitude());
        View view;
        // Smaller marker layouts as the number of pictures grows
        if (picNumber > 50) {
            view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
        } else if (picNumber > 20) {
            view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
        }
        final CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
        // When the picture path is empty, the picture id takes its place as the path suffix on the
        // base URL.
        String picPath = TextUtils.isEmpty(beanPic.getPicPath()) ? beanPic.getPicId() : beanPic.getPicPath();
        Glide.with(activity).load("http://cdn.example/imageUploadPath3" + picPath)
                .error(R.mipmap.morentu)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        addPicMarker(iv_icon, resource, view, latLng);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        addPicMarker(iv_icon, errorDrawable, view, latLng);
                    }
                });
    }

    /**
     * The drawable must be set before viewToBitmap runs, since the marker icon is a bitmap
     * captured from the view at that moment. Later changes to the view do not reach the marker.
     */
    private void addPicMarker(ImageView iv_icon, Drawable drawable, View view, LatLng latLng) {
        iv_icon.setImageDrawable(drawable);
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view))));
    }

    private void showNoteData(final ServiceNoteBean data) {
        final LatLng latLng = new LatLng(data.getLatitude(), data.getLongitude());
        View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_biji, null);
        MarkerOptions options = new MarkerOptions();
        // Anchoring at the bottom center puts the tip of the note icon on the note's coordinate
        // rather than centering the icon over it.
        options.anchor(0.5f, 1.0f);
        options.position(latLng);
        options.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view)));
        aMap.addMarker(options);
    }

    /**
     * The snapshot is taken only after the permission callback succeeds. It is asynchronous, and a
     * null bitmap ends the action silently. Type 2 saves to the device; 0 and 1 are passed
     * unchanged to ShareUtil.WeChatShare.
     */
    private void share(final int type) {
        PermissionUtils.newIntence();
        PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermission() {

            @Override
            public void success(int requestCode) {
                HuaweiMap.SnapshotReadyCallback callback=bitmap -> {
                    if (bitmap != null) {
                        // The map is captured by the map's own snapshot call and then combined
                        // with the layout and the top and bottom panels by ScreenShotHelper,
                        // giving one image of the map with its overlays.
                        Bitmap screenShot = ScreenShotHelper.getMapAndViewScreenShot
                                (bitmap, screenshot_layout, mMapView, lin_top_msg, rl_bottom_msg);
                        if (type == 2) {
                            BitmapUtils.saveBitmap(screenShot, activity);
                        } else {
                            ShareUtil.WeChatShare(screenShot, type);
                        }
                    }
                };
                aMap.snapshot(callback);
            }
        });

    }

    /**
     * Any MapView state saved under "MapViewBundleKey" is restored into MapView.onCreate. That
     * call must come before getMapAsync.
     */
    private void initMap() {
        mMapView = findViewById(R.id.map);
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }

        mMapView.onCreate(mapViewBundle);
        mMapView.getMapAsync(this::mapReady);
    }

    /**
     * The map is first moved to the default China view and styled with UI controls off. It is then
     * stored in the field before dataMap runs, since dataMap and the markers it triggers all use
     * this.aMap.
     */
    private void mapReady(HuaweiMap aMap) {
        this.aMap = aMap;
        mapControl = new MapControl(activity);
        mapControl.moveChina(this.aMap);
        mapControl.setMapStyle(this.aMap);
        mapControl.setUiSettings(this.aMap, false);
        InfoWinPicHuaWeiAdapter adapter = new InfoWinPicHuaWeiAdapter(activity);
        this.aMap.setInfoWindowAdapter(adapter);
        dataMap();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    /**
     * Each lifecycle callback is forwarded to the MapView, which requires these calls to render
     * and release its resources.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mMapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The first map click after a marker click is swallowed; later ones hide its info window
        if (oldMarker != null && !infoWindowShown) {
            infoWindowShown = true;
            return;
        }
        if (oldMarker != null) {
            oldMarker.hideInfoWindow();
        }
    }

    /**
     * oldMarker is the last clicked marker, and infoWindowShown records whether a map click has
     * come since that marker click.
     */
    private Marker oldMarker;
    private boolean infoWindowShown = false;

    @Override
    public boolean onMarkerClick(Marker marker) {
        oldMarker = marker;
        infoWindowShown = false;
        return false;
    }
}
