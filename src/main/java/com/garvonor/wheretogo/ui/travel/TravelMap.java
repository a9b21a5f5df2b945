/*
 * Draws points of interest and GPS-track polylines onto an AMap and handles taps on the markers.
 * Each show method adds markers tagged with a MarkerBean type code and adds their positions to a
 * shared LatLngBounds.Builder. It then fits the camera to everything drawn since the last reset,
 * and clearMap or initBuilder starts a fresh builder. onMarkerClicks reads each marker's type code
 * back to open an activity, call the listener or show a note dialog. Trace downloads share two
 * counters that drive one loading dialog, and the note dialog shares its voice views with the
 * VoiceManager callbacks registered at construction.
 */
package com.garvonor.wheretogo.ui.travel;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.MarkerBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.activity.NewVideoIdActivity;
import com.garvonor.wheretogo.ui.adapter.PopImageNoteAdapter;
import com.garvonor.wheretogo.ui.map.InfoWinAdapter;
import com.garvonor.wheretogo.ui.shopkeeper.ShopActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.VoiceManager;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.garvonor.wheretogo.view.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelMap {


    /**
     * Type codes written into each marker's MarkerBean, and for travel, image, note and shooting
     * points into the NearbyImageBean as well; onMarkerClicks compares only the MarkerBean copy
     * against them, so the five values must stay distinct.
     */
    private static final int MAKER_TYPE_TRAVEL = 110;
    private static final int MAKER_TYPE_IMAGE = 111;
    private static final int MAKER_TYPE_NOTE = 112;
    private static final int MAKER_TYPE_SHOP = 113;
    private static final int MAKER_TYPE_SHOOTING = 114;


    private final Activity activity;
    private final AMap aMap;
    /**
     * Receives taps on travel and shooting markers; image, note and shop taps are handled inside
     * this class.
     */
    private final OnTravelListenerImpl<Object> onSelectListener;
    /**
     * Collects every point drawn since the last reset, so layers drawn one after another widen the
     * camera view rather than replace it. showPicData and loadLine keep the reference they started
     * with and compare it to this field to tell whether the map was reset meanwhile.
     */
    private LatLngBounds.Builder builder;

    /**
     * Set by showNote to the views of the most recently opened note dialog; the voice callbacks
     * from initVideo update whichever views these fields hold at that moment.
     */
    protected ImageView iv_voice_img ;//录音后播放按钮
    protected TextView tv_isState;//录音后播放的状态
    protected VoiceManager voiceManager;


    /**
     * Order matters: zoom and the marker listener come first, then the empty bounds builder that
     * every show method includes points into, then the voice callbacks that note dialogs rely on.
     */
    public TravelMap(Activity activity, AMap aMap, OnTravelListenerImpl<Object> onSelectListener) {
        this.activity = activity;
        this.aMap = aMap;
        this.onSelectListener = onSelectListener;
        initView();
        initBuilder();
        initVideo();

    }


    private void initView() {

        // Start at zoom 12 and cap zoom at 16; each show method sets the same cap again before
        // fitting the camera, so a single point or a tight cluster stops at 16 instead of zooming
        // fully in.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12f));
        aMap.setMaxZoomLevel(16f);
        InfoWinAdapter adapter = new InfoWinAdapter(activity, 2);
        aMap.setInfoWindowAdapter(adapter);

        // Returning true marks the tap as handled, so the map's own marker reaction is skipped and
        // only onMarkerClicks runs.
        aMap.setOnMarkerClickListener(marker -> {
            onMarkerClicks(marker);
            return true;
        });
    }


    private void onMarkerClicks(Marker marker) {
        // Every marker this class adds carries a MarkerBean, and the cast reads it back; the type
        // code then picks exactly one branch below.
        MarkerBean object = (MarkerBean) marker.getObject();
        if (object.getType() == MAKER_TYPE_TRAVEL) {
            onSelectListener.onMarkerClicks(object.getNearbyImageBean());
        } else if (object.getType() == MAKER_TYPE_IMAGE) {
            NearbyImageBean nearbyImageBean = object.getNearbyImageBean();
            NewPicIdActivity.startMyPicActivity(activity, nearbyImageBean.getPicId());
        } else if (object.getType() == MAKER_TYPE_NOTE) {
            showNote(object.getNearbyImageBean());
        } else if (object.getType() == MAKER_TYPE_SHOP) {
            ShopBean shopBean = object.getShopBean();
            if (shopBean != null) {
                // The shop screen receives the shopkeeper id as its id, and the change stays on
                // the ShopBean held by the marker, so a second tap sends the same id.
                shopBean.setId(shopBean.getShopkeeperId());
                activity.startActivity(new Intent(activity, ShopActivity.class).putExtra(ContantParmer.DATA, shopBean));
            }
        } else if (object.getType()==MAKER_TYPE_SHOOTING){
            onSelectListener.shootingPattern(object.getNearbyImageBean());
        }
    }


    /**
     * 初始化地图范围
     */
    public void initBuilder() {
        // Also called by the constructor; a new builder makes pending thumbnail and trace
        // callbacks from showPicData and loadLine drop their results, the same as clearMap does.
        builder = new LatLngBounds.Builder();
    }

    /**
     * 全部清除后，重置地图范围
     */
    public void clearMap() {
        // Replacing builder restarts the bounds, so the next camera fit covers only points drawn
        // after this call.
        aMap.clear(true);
        builder = new LatLngBounds.Builder();
    }


    /**
     * 显示旅游导航书
     *
     * @param nearbyImageBeans
     */
    public void showTravelData(List<NearbyImageBean> nearbyImageBeans) {

        // When ToolUtils.isList rejects the list, only a toast is shown and the map and camera
        // stay as they are.
        if (!ToolUtils.isList(nearbyImageBeans)) {
            ToastUtils.showShort(activity, "对应检索条件，尚没有导航书…");
            return;
        }

        for (NearbyImageBean item : nearbyImageBeans) {
            builder.include(new LatLng(item.getLatitude(), item.getLongitude()));
        }

        aMap.setMaxZoomLevel(16f);
        // The camera fits the new points together with everything already in builder, padded by 50
        // passed through ScreenUtil.dip2px.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 50f)));
        // Markers are added 500 ms later on the calling thread's looper, after the camera move has
        // started.
        new Handler().postDelayed(() -> {

            for (NearbyImageBean item : nearbyImageBeans) {
                item.setType(MAKER_TYPE_TRAVEL);
                View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_travel, null);
                ((TextView) view.findViewById(R.id.tv_name)).setText(item.getTitle());

                MarkerBean markerBean = new MarkerBean();
                markerBean.setType(MAKER_TYPE_TRAVEL);
                markerBean.setNearbyImageBean(item);

                // Each icon is a snapshot of an inflated view showing the title, anchored 20% from
                // its left edge and at its bottom.
                Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.2f, 1f).position(new LatLng(item.getLatitude(), item.getLongitude())).icon(BitmapDescriptorFactory.fromView(view)));
                marker.setObject(markerBean);
            }
        }, 500);


    }

    /**
     * 显示图片点
     *
     * @param nearbyImageBeans
     */
    public void showPicData(List<NearbyImageBean> nearbyImageBeans, boolean isShowTrace) {

        // An empty list does nothing here; unlike showTravelData there is no toast.
        if (!ToolUtils.isList(nearbyImageBeans)) return;

        List<String> traceIds = new ArrayList<>();
        // A thumbnail or trace that comes in after clearMap belongs to the cleared map and is
        // dropped.
        LatLngBounds.Builder load = builder;

        for (NearbyImageBean item : nearbyImageBeans) {
            // A null entry ends the whole call: entries before it keep their pending image loads,
            // but the camera fit and trace loading below are skipped.
            if (item == null) return;
            item.setType(MAKER_TYPE_IMAGE);
            LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
            // Bounds grow now, before any image arrives, so the camera fit below already covers
            // markers that only appear when their loads finish.
            builder.include(latLng);
            // Each item gets its own inflated view and image view, captured by its own target, so
            // concurrent loads never draw into each other's icon.
            View view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);

            // The marker is created when the image loads. If the load fails, it is created with
            // the error drawable instead.
            Glide.with(activity).load("http://cdn.example/imageUploadPath3" + item.getPicPath()).error(R.mipmap.morentu).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    if (load != builder) return;
                    // fromView snapshots the view at addMarker, so the drawable must be set first
                    // or the marker would show the empty layout.
                    iv_icon.setImageDrawable(glideDrawable);
                    Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).draggable(false).icon(BitmapDescriptorFactory.fromView(view)));

                    MarkerBean markerBean = new MarkerBean();
                    markerBean.setType(MAKER_TYPE_IMAGE);
                    markerBean.setNearbyImageBean(item);

                    marker.setObject(markerBean);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (load != builder) return;
                    iv_icon.setImageDrawable(errorDrawable);
                    Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).draggable(false).icon(BitmapDescriptorFactory.fromView(view)));

                    MarkerBean markerBean = new MarkerBean();
                    markerBean.setType(MAKER_TYPE_IMAGE);
                    markerBean.setNearbyImageBean(item);

                    marker.setObject(markerBean);
                }
            });


            // Only items whose track price reads "0" and that have a trace id are queued for a
            // trace request.
            if (ToolUtils.getString(item.getTrackPrice()).equals("0") && !TextUtils.isEmpty(item.getTraceId())){
                traceIds.add(item.getTraceId());
            }

        }

        aMap.setMaxZoomLevel(16f);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));

        // Markers and camera are done; traces load only when asked for and when at least one item
        // qualified.
        if (!isShowTrace)return;

        if (!ToolUtils.isList(traceIds)) return;

        // traceSum and traceIndex are fields, so this run and loadLine share one counter. A second
        // load started before the first ends restarts the count and keeps the first's pending
        // answers in traceSum, so the dialog closes after the last answer of either.
        traceSum = traceSum - traceIndex + traceIds.size();
        traceIndex = 0;
        // Opens the dialog, or updates its text if one is already open, with the combined total.
        showTrackProgress(true,"读取轨迹：0/"+traceSum);
        for (String traceId:traceIds){
            Map<String, Object> params = new HashMap<>();
            params.put("traceId", traceId);
            HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel<TrackingDetailsNewBean>>() {
                @Override
                public void onResponse(Call<BaseModel<TrackingDetailsNewBean>> call, Response<BaseModel<TrackingDetailsNewBean>> response) {
                    // The count advances on every response and on every failure, so traceIndex
                    // reaches traceSum once all requests have ended.
                    traceIndex++;
                    showTrackProgress(true,"读取轨迹："+traceIndex+"/"+traceSum);
                    // A non-success response has a null body; it still counts toward the total,
                    // but nothing is drawn.
                    BaseModel<TrackingDetailsNewBean> data = response.body();
                    if (load == builder && data != null && data.getData() != null) {
                        showPicLine(data.getData());
                    }
                    if (traceIndex==traceSum){
                        showTrackProgress(false,"");
                    }
                }
                @Override
                public void onFailure(Call<BaseModel<TrackingDetailsNewBean>> call, Throwable t) {
                    traceIndex++;
                    showTrackProgress(true,"读取轨迹："+traceIndex+"/"+traceSum);
                    // Each failure shows its own toast, so several failed traces show several
                    // toasts in a row.
                    ToastUtils.showShort(activity, "轨迹读取失败");
                    if (traceIndex==traceSum){
                        showTrackProgress(false,"");
                    }
                }
            });
        }
    }
    /**
     * Shared by showPicData and loadLine: traceIndex counts answers since the last run began, and
     * traceSum minus traceIndex equals the number of requests not yet answered.
     */
    private int traceIndex,traceSum;
    /**
     * Draws one trace in the map_track colour, passing each point through ToolUtils.encrypt, then
     * widens builder and refits the camera so the whole line stays in view.
     */
    public void showPicLine(TrackingDetailsNewBean trackingDetailsNewBean){
        List<LatLng> latLngs = new ArrayList<>();
        for (TrackBean trackBean : trackingDetailsNewBean.getTraceList()){
            LatLng latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
            latLngs.add(latLng);
            builder.include(latLng);
        }
        // 标记路线
        aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(GlobalValue.trackWidth).color(ToolUtils.showColor(activity,R.color.map_track)));
        aMap.setMaxZoomLevel(16f);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));

    }

    /**
     * Requests the trace of every given item, with no price filter and no markers, and draws each
     * answer through showPicLine.
     */
    public void loadLine(List<NearbyImageBean> mapBeans){
        if (!ToolUtils.isList(mapBeans))return;
        // A trace that comes in after clearMap belongs to the cleared map and is dropped.
        LatLngBounds.Builder load = builder;

        // For example, a first run of 3 with 1 answered leaves index 1 and sum 3; a second run of
        // 2 sets sum to 3 - 1 + 2 = 4 and index to 0, so the dialog closes after all four
        // outstanding answers arrive.
        traceSum = traceSum - traceIndex + mapBeans.size();
        traceIndex = 0;
        showTrackProgress(true,"读取轨迹：0/"+traceSum);
        for (NearbyImageBean nearbyImageBean:mapBeans) {
            Map<String, Object> params = new HashMap<>();
            // An item without a trace id is still requested, and its answer or failure counts
            // toward the total either way.
            params.put("traceId", nearbyImageBean.getTraceId());
            HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel<TrackingDetailsNewBean>>() {
                @Override
                public void onResponse(Call<BaseModel<TrackingDetailsNewBean>> call, Response<BaseModel<TrackingDetailsNewBean>> response) {
                    traceIndex++;
                    showTrackProgress(true,"读取轨迹："+traceIndex+"/"+traceSum);
                    BaseModel<TrackingDetailsNewBean> data = response.body();
                    if (load == builder && data != null && data.getData() != null) {
                        showPicLine(data.getData());
                    }
                    if (traceIndex==traceSum){
                        showTrackProgress(false,"");
                    }
                }
                @Override
                public void onFailure(Call<BaseModel<TrackingDetailsNewBean>> call, Throwable t) {
                    traceIndex++;
                    showTrackProgress(true,"读取轨迹："+traceIndex+"/"+traceSum);
                    ToastUtils.showShort(activity, "轨迹读取失败");
                    if (traceIndex==traceSum){
                        showTrackProgress(false,"");
                    }
                }
            });
        }
    }



    /**
     * 显示服务轨迹路线
     */
    public void showServiceLine(TrackingDetailsNewBean trackBeans) {
        // Differs from showLine only in drawing with the R.color.read colour; points, bounds and
        // camera fit work the same way.
        List<LatLng> latLngs = new ArrayList<>();
        for (TrackBean trackBean : trackBeans.getTraceList()){
            LatLng latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
            latLngs.add(latLng);
            builder.include(latLng);
        }
        // 标记路线
        aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(GlobalValue.trackWidth).color(ToolUtils.showColor(activity,R.color.read)));
        aMap.setMaxZoomLevel(16f);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));

    }

    /**
     * Draws a trace the caller already holds, without a request or the progress dialog; it matches
     * showPicLine step for step.
     */
    public void showLine(TrackingDetailsNewBean trackBeans){
        List<LatLng> latLngs = new ArrayList<>();
        for (TrackBean trackBean : trackBeans.getTraceList()){
            LatLng latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
            latLngs.add(latLng);
            builder.include(latLng);
        }
        // 标记路线
        aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(GlobalValue.trackWidth).color(ToolUtils.showColor(activity,R.color.map_track)));
        aMap.setMaxZoomLevel(16f);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));

    }


    /**
     * 显示脚标
     *
     * @param note
     */
    public void showNoteData(List<NearbyImageBean> note) {

        if (!ToolUtils.isList(note)) {
            return;
        }


        for (NearbyImageBean item : note) {
            item.setType(MAKER_TYPE_NOTE);
            MarkerOptions markerOption = new MarkerOptions();
            // Anchored at the bottom centre so the icon's lower tip marks the point.
            markerOption.anchor(0.5f, 1f);
            LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
            builder.include(latLng);
            markerOption.position(latLng);
            // Note markers carry no text, so every note uses the same icon; the note content only
            // appears in showNote's dialog.
            View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_biji, null);
            markerOption.icon(BitmapDescriptorFactory.fromView(view));
            Marker marker = aMap.addMarker(markerOption);
            MarkerBean markerBean = new MarkerBean();
            markerBean.setType(MAKER_TYPE_NOTE);
            markerBean.setNearbyImageBean(item);
            marker.setObject(markerBean);
        }

        aMap.setMaxZoomLevel(16f);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));

    }

    /**
     * 显示店铺点
     *
     * @param shopBeans
     */
    public void showShopData(List<ShopBean> shopBeans) {
        // No type is set on ShopBean; the click handler reads the shop type and bean from
        // MarkerBean only.
        if (!ToolUtils.isList(shopBeans)) return;

        for (ShopBean shopBean : shopBeans) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.anchor(0.5f, 1f);
            LatLng latLng = new LatLng(shopBean.getLatitude(), shopBean.getLongitude());
            builder.include(latLng);
            markerOption.position(latLng);
            View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_shop, null);
            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(shopBean.getShopName());
            markerOption.icon(BitmapDescriptorFactory.fromView(view));
            Marker marker = aMap.addMarker(markerOption);
            MarkerBean markerBean = new MarkerBean();
            markerBean.setType(MAKER_TYPE_SHOP);
            markerBean.setShopBean(shopBean);
            marker.setObject(markerBean);
        }

        aMap.setMaxZoomLevel(16f);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));

    }

    //显示服务拍摄点
    public void showShootingLocData(List<NearbyImageBean> shopBeans) {
        // Bounds are built in a first pass and markers in a second; the camera fit comes last and
        // uses the LINE_BACK_GAUGE_TWO padding instead of LINE_BACK_GAUGE.
        if (!ToolUtils.isList(shopBeans)) return;

        for (NearbyImageBean item : shopBeans) {
            LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
            builder.include(latLng);
        }

        for (NearbyImageBean item : shopBeans) {
            item.setType(MAKER_TYPE_SHOOTING);
            View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian, null);
            ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());

            MarkerBean markerBean = new MarkerBean();
            markerBean.setType(MAKER_TYPE_SHOOTING);
            markerBean.setNearbyImageBean(item);

            // Anchored 12% from the icon's left edge and at its bottom, so the named label extends
            // to the right of the point.
            Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.12f, 1f).position(new LatLng(item.getLatitude(), item.getLongitude())).icon(BitmapDescriptorFactory.fromView(view)));
            marker.setObject(markerBean);
        }

        aMap.setMaxZoomLevel(16f);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
    }



    /**
     * 弹出脚标
     */
    public void showNote(NearbyImageBean service_type) {
        //创建dialog
        Dialog mDialog = new Dialog(activity, R.style.dialog);
        //加载布局
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_note, null);

        // Each call builds a new centred dialog for one note marker, hiding every section whose
        // data is empty.
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        LinearLayout ll_play = view.findViewById(R.id.ll_play);
        LinearLayout lin_play = view.findViewById(R.id.lin_play);
        // Overwriting these fields makes the shared voice callbacks animate this dialog; an
        // earlier dialog's icon stops being updated.
        iv_voice_img = view.findViewById(R.id.voice_img);
        tv_isState = view.findViewById(R.id.isState);
        TextView time = view.findViewById(R.id.time);
        TextView tv_userName = view.findViewById(R.id.tv_userName);

        tv_title.setText(ToolUtils.getString(service_type.getNoteTitle()));
        if (TextUtils.isEmpty(service_type.getNoteTitle())) {
            tv_title.setVisibility(View.GONE);
        }

        tv_userName.setText("作者：" + ToolUtils.getString(service_type.getUserName()));
        if (TextUtils.isEmpty(service_type.getUserName())) {
            tv_userName.setVisibility(View.GONE);
        }

        RecyclerView recycle = view.findViewById(R.id.recycle);

        if (ToolUtils.isList(service_type.getFootprintNoteInfos())) {

            // One span per media item puts them all in a single row, and vertical scrolling is
            // turned off so the grid does not scroll inside the dialog.
            GridLayoutManager manager = new GridLayoutManager(activity, service_type.getFootprintNoteInfos().size()) {
                @Override
                public boolean canScrollVertically() {
                    //禁止滑动
                    return false;
                }
            };
            recycle.setLayoutManager(manager);
            PopImageNoteAdapter mAdapter = new PopImageNoteAdapter(activity, new OnAdapterClickListenerImpl() {
                @Override
                public void onChoseListener(int position) {
                    List<LocalMedia> footprintNoteInfos = service_type.getFootprintNoteInfos();
                    // picType 0 opens the picture screen; any other value opens the video screen,
                    // both keyed by the item's picId as a string.
                    int picType = footprintNoteInfos.get(position).getPicType();
                    LocalMedia localMedia = footprintNoteInfos.get(position);
                    if (picType == 0) {
                        //图片
                        NewPicIdActivity.startMyPicActivity(activity, String.valueOf(localMedia.getPicId()));
                    } else {
                        //视频
                        NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(localMedia.getPicId()));
                    }
                }
            });
            mAdapter.setData(service_type.getFootprintNoteInfos());
            recycle.setAdapter(mAdapter);
        } else {
            recycle.setVisibility(View.GONE);
        }

        tv_content.setText(service_type.getTextNote());
        if (TextUtils.isEmpty(service_type.getTextNote())) {
            tv_content.setVisibility(View.GONE);
        }

        // A voice time of 12 reads " (12s)" and keeps the play row visible; a time of 0 hides the
        // row below.
        time.setText(ToolUtils.getString(" (" + service_type.getVoiceTime() + "s)"));

        if (service_type.getVoiceTime() == 0) {
            lin_play.setVisibility(View.GONE);
        } else {
            lin_play.setVisibility(View.VISIBLE);
        }

        ll_play.setOnClickListener(v -> {
            // Playback goes through the shared VoiceManager; a note with an empty voice path
            // ignores the tap.
            if (!TextUtils.isEmpty(service_type.getVoicePath())) {
                String voicePath = "http://cdn.example/imageUploadPath" + service_type.getVoicePath();
                voiceManager.startPlay(voicePath);
            }
        });


        mDialog.setContentView(view);
        Window mWindow = mDialog.getWindow();
        // The window is centred and as wide as its parent, with its height taken from the content.
        mWindow.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(attributes);
        mDialog.show();
    }

    private LoadingDialog loadingDialog;

    /**
     * 显示进度条
     * @param isShow
     * @param hintMsg
     */
    public void showTrackProgress(boolean isShow,String hintMsg){
        // Only one progress dialog exists at a time: the first show call creates and adds it,
        // later ones only change its text, and a hide call dismisses it and clears the field.
        if (isShow){
            if (loadingDialog==null){
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(hintMsg);
                loadingDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
                // commitAllowingStateLoss lets the dialog be added after the activity has saved
                // its state without throwing.
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        // Cancelling clears the field, so the next show call builds a new dialog;
                        // an answer still pending after a cancel reopens it with the updated
                        // count.
                        loadingDialog = null;
                    }
                });
            }else {
                loadingDialog.setHintMsg(hintMsg);
            }
        }else {
            if (loadingDialog!=null){
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }
    private void initVideo() {

        // The listener set here handles every playback started from a note dialog; play only
        // begins from that dialog's button, after showNote has filled the voice view fields.
        voiceManager = VoiceManager.getInstance(activity);
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void voiceTotalLength(long position, String totalLength) {
                Log.e("播放开始1", position + " - " + totalLength);
                // The voice icon's background must be an AnimationDrawable, and the cast reads the
                // view set by the most recent showNote.
                AnimationDrawable background = (AnimationDrawable) iv_voice_img.getBackground();
                background.start();
                tv_isState.setText("正在播放");
            }

            @Override
            public void playDoing(long position, String totalLength) {
                Log.e("播放开始2", position + " - " + totalLength);
            }

            @Override
            public void playStart() {
            }

            @Override
            public void playPause() {
            }

            @Override
            public void playFinish() {
                Log.e("播放结束", "播放结束");
                AnimationDrawable background = (AnimationDrawable) iv_voice_img.getBackground();
                // Selecting frame 0 before stopping leaves the icon on its idle frame instead of
                // wherever the animation was.
                background.selectDrawable(0);
                background.stop();
                tv_isState.setText("点击播放");
            }
        });
    }


}
