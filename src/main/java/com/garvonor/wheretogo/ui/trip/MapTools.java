/*
 * Draws trip content on an AMap map: shooting spots, pictures with their traces, notes, travel
 * books and shops, each as a marker that carries a MarkerBean saying what a tap should open. The
 * show methods keep the caller's list and add each point to a shared LatLngBounds.Builder, then
 * animate the camera to fit everything added since the last initBuilder call. initBuilder must run
 * before any show method, because every one of them calls builder.include. setShowAndHide clears
 * the map and redraws the kept shooting, picture, note and line data from those lists. Picture
 * traces are fetched over the network, with a loading dialog counting finished requests.
 */
package com.garvonor.wheretogo.ui.trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.activity.NewVideoIdActivity;
import com.garvonor.wheretogo.ui.adapter.PopImageNoteAdapter;
import com.garvonor.wheretogo.ui.map.InfoWinAdapter;
import com.garvonor.wheretogo.ui.shopkeeper.ShopActivity;
import com.garvonor.wheretogo.ui.travel.child.TravelDetailsMainActivity;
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

/**
 * Holds one map, its host activity and a selection callback, plus the last data shown in each
 * layer so the map can be rebuilt without reloading.
 */
public class MapTools {

    

    /**
     * These lists are the caller's own references, assigned rather than copied, so clearList
     * empties the caller's lists too.
     */
    private List<NearbyImageBean> picList;
    private List<NearbyImageBean> shootingList;
    /**
     * Filled only from Glide callbacks, so it holds just the picture markers whose image has
     * already loaded or failed.
     */
    private List<Marker> picMarkerList;
    private List<NearbyImageBean> noteList;
    private List<NearbyImageBean> bookList;
    private List<ShopBean> shopList;

    private LoadingDialog loadingDialog;

    /**
     * Lines drawn by showLine and showServiceLine; setShowAndHide redraws all of them through
     * showLine.
     */
    private List<TrackingDetailsNewBean> linList;
    /**
     * Traces fetched for pictures, kept so they can be redrawn without a new request.
     */
    private List<TrackingDetailsNewBean> picLinList;
    /**
     * Collects every point added since initBuilder; each show method zooms the camera to fit all
     * of them, not only its own points.
     */
    private LatLngBounds.Builder builder;
    private final Activity activity;
    private final View view;
    private final AMap aMap;
    /**
     * traceIndex counts finished trace requests (success or failure) and traceSum is how many are
     * expected; the progress dialog closes when they are equal.
     */
    private int traceIndex;
    private int traceSum;
    private final OnSelectListener<Object> onSelectListener;

    /**
     * voiceManager is set before initView, and showNote uses it for note audio.
     */
    public MapTools(Activity activity, View view, AMap aMap, OnSelectListener<Object> onSelectListener) {
        this.activity = activity;
        this.view = view;
        this.aMap = aMap;
        this.onSelectListener = onSelectListener;
        this.voiceManager = VoiceManager.getInstance(activity);
        initView();
    }

    /**
     * Starts at zoom 12 with a zoom ceiling of 16; the show methods set 16 again before each
     * camera fit. The click listener returns false, which leaves the map's default marker-click
     * handling in place after onMarkerClicks runs.
     */
    public void initView() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12f));
        aMap.setMaxZoomLevel(16f);
        InfoWinAdapter infoWindowAdapter;
        infoWindowAdapter = new InfoWinAdapter(activity,2);
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        aMap.setOnMarkerClickListener(marker -> {
            onMarkerClicks(marker);
            return false;
        });
    }

    /**
     * Every marker added in this class carries a MarkerBean, and its type picks the action:
     * shooting spots go back through onSelectListener, pictures open the picture page, notes open
     * the note dialog, shops and books start their activities.
     */
    private void onMarkerClicks(Marker marker) {
        MarkerBean markerBean = (MarkerBean) marker.getObject();
        if (markerBean.getType() == MAKER_TYPE_SHOOTING) {
            onSelectListener.shootingPattern(markerBean.getNearbyImageBean());
        } else if (markerBean.getType() == MAKER_TYPE_IMAGE) {
            NearbyImageBean imageBean = markerBean.getNearbyImageBean();
            NewPicIdActivity.startMyPicActivity(activity,imageBean.getPicId());
        } else if (markerBean.getType() == MAKER_TYPE_NOTE) {
            showNote(markerBean.getNearbyImageBean());
        } else if (markerBean.getType() == MAKER_TYPE_SHOP) {
            ShopBean shopBean = markerBean.getShopBean();
            // Copies shopkeeperId into id on the bean stored in shopList before passing it on, so
            // the cached bean is changed as well.
            shopBean.setId(shopBean.getShopkeeperId());
            activity.startActivity(new Intent(activity, ShopActivity.class).putExtra(ContantParmer.DATA, shopBean));
        } else if (markerBean.getType() == MAKER_TYPE_BOOK) {
            NearbyImageBean imageBean = markerBean.getNearbyImageBean();
            activity.startActivity(new Intent(activity, TravelDetailsMainActivity.class).putExtra(ContantParmer.DATA, imageBean));
        }

    }

    /**
     * Must be called before any show method and before a redraw; a new builder drops the earlier
     * points so the next camera fit covers only what comes after.
     */
    public void initBuilder(){
        builder = new LatLngBounds.Builder();
    }
    public void toBuilder(){
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }

    /**
     * Empties the cached lists but leaves markers and lines on the map and does not touch
     * bookList.
     */
    public void clearList() {
        if (shootingList != null) {
            shootingList.clear();
        }
        if (picList != null) {
            picList.clear();
        }
        if (picMarkerList != null) {
            picMarkerList.clear();
        }
        if (picLinList != null) {
            picLinList.clear();
        }
        if (noteList != null) {
            noteList.clear();
        }
        if (linList != null) {
            linList.clear();
        }
        if (shopList != null) {
            shopList.clear();
        }
    }

    /**
     * Marker kinds stored in MarkerBean and NearbyImageBean; onMarkerClicks checks a bean against
     * each of them.
     */
    private static final int MAKER_TYPE_SHOOTING = 110;
    private static final int MAKER_TYPE_IMAGE = 111;
    private static final int MAKER_TYPE_NOTE = 112;
    private static final int MAKER_TYPE_SHOP = 113;
    private static final int MAKER_TYPE_BOOK = 115;

    public List<NearbyImageBean> getShootingList() {
        return shootingList;
    }

    /**
     * The list is stored even when it is empty, so a later setShowAndHide sees the empty state;
     * the empty case shows a toast and adds nothing to the builder.
     */
    public void showShootingLocData(List<NearbyImageBean> shootingList) {
        this.shootingList = shootingList;
        if (!ToolUtils.isList(shootingList)) {
            ToastUtils.showShort(activity, "尚没有相应内容…");
            return;
        }

       // Points go into the builder right away, so the camera fit on the next lines runs before
       // any of these markers exist.
       for (NearbyImageBean imageBean : shootingList) {
            builder.include(new LatLng(imageBean.getLatitude(), imageBean.getLongitude()));
        }


        // Uses a fixed 50 dp padding here, unlike the other fits, which use
        // ContantParmer.LINE_BACK_GAUGE.
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 50)));

        // Markers are built 500 ms later, so getShootingView reads TripFragment.zoom as it stands
        // then, after the camera animation has started, and the loop reads the list captured by
        // this call.
        new Handler().postDelayed(() -> {
            Log.e("zoom - ", TripFragment.zoom + "");
            for (NearbyImageBean imageBean : shootingList) {
                imageBean.setType(MAKER_TYPE_SHOOTING);
                View markertip_layout = getShootingView(1, shootingList.size());
                TextView tv_name = markertip_layout.findViewById(R.id.tv_name);
                tv_name.setText(imageBean.getName());
                MarkerBean markerBean = new MarkerBean();
                markerBean.setType(MAKER_TYPE_SHOOTING);
                markerBean.setNearbyImageBean(imageBean);
                // An anchor of (0.12, 1) puts the point near the bottom-left of the label view
                // instead of its centre.
                Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.12f,1f)
                                                       .position(new LatLng(imageBean.getLatitude(),imageBean.getLongitude()))
                                                       .icon(BitmapDescriptorFactory.fromView(markertip_layout)));
                marker.setObject(markerBean);

            }

            // Joins the spots in list order with one polyline, only for these two tab and
            // selection combinations; zIndex -1 sets it at a lower z-level than overlays at the
            // default level.
            if (ShootingTools.tabIndex == 104 && ShootingTools.selectIndex == 112 || ShootingTools.tabIndex == 105 && MoreDialog.tabIndex == 107) {
               List<LatLng> list = new ArrayList<>();
                for (NearbyImageBean imageBean : shootingList) {
                    list.add(new LatLng(imageBean.getLatitude(),imageBean.getLongitude()));
                }
                aMap.addPolyline(new PolylineOptions().addAll(list)
                                         .width(GlobalValue.trackWidth).color(ToolUtils.showColor(activity, R.color.map_track)).zIndex(-1));
            }
        }, 500);
    }
    /**
     * Picks the marker layout from the marker type (1 shooting, 2 book, 3 shop), the list size and
     * TripFragment.zoom. At 20 or fewer items the default layout is used at any zoom; above 20,
     * zoom 4 or less, exactly 5, or 6 and up each pick their own variant. Example: 25 shooting
     * spots with tabIndex 102 at zoom 5 get map_marke_hsjd5. Any other type returns null.
     */
    private View getShootingView(int type, int size) {
        View markertip_layout = null;
        if (type == 1) {
            if (ShootingTools.tabIndex == 102) {
                if (size > 20 && TripFragment.zoom <= 4) {
                    markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_hsjd4, null);
                } else if (size > 20 && TripFragment.zoom == 5) {
                    markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_hsjd5, null);
                } else if (size > 20 && TripFragment.zoom >= 6) {
                    markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_hsjd6, null);
                } else {
                    markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_hsjd, null);
                }
            } else {
                if (size > 20 && TripFragment.zoom <= 4) {
                    markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian4, null);
                } else if (size > 20 && TripFragment.zoom == 5) {
                    markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian5, null);
                } else if (size > 20 && TripFragment.zoom >= 6) {
                    markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian6, null);
                } else {
                    markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian, null);
                }
            }
        } else if (type == 2) {
            if (size > 20 && TripFragment.zoom <= 4) {
                markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_lushu4, null);
            } else if (size > 20 && TripFragment.zoom == 5) {
                markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_lushu5, null);

            } else if (size > 20 && TripFragment.zoom >= 6) {
                markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_lushu6, null);

            } else {
                markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_travel, null);
            }
        } else if (type == 3) {
            if (size > 20 && TripFragment.zoom <= 4) {
                markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_dianjia4, null);
            } else if (size > 20 && TripFragment.zoom == 5) {
                markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_dianjia5, null);

            } else if (size > 20 && TripFragment.zoom >= 6) {
                markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_dianjia6, null);

            } else {
                markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_shop, null);
            }
        }
        return markertip_layout;
    }

    /**
     * Returns the last list passed to showPicData.
     */
    public List<NearbyImageBean> getPicList() {
        return picList;
    }
    /**
     * Does nothing when picMarkerList is null, that is, before any picture marker has been added.
     * Otherwise it removes only the picture markers already placed, then draws the new list and
     * fetches its traces.
     */
    public void showTypePicData(List<NearbyImageBean> picList) {
        if (picMarkerList == null) {
            return;
        }
        for (Marker marker : picMarkerList) {
            marker.remove();
        }
        picMarkerList.clear();
        showPicData(picList, true);
    }

    /**
     * For each picture it adds the point to the builder at once but adds the marker only after
     * Glide loads the image, so the camera fit here runs before the markers appear. Pictures whose
     * trackPrice reads "0" and that have a traceId get their trace fetched when isAddTrace is
     * true; setShowAndHide passes false to reuse picLinList.
     */
    public void showPicData(List<NearbyImageBean> picList, boolean isAddTrace) {
        this.picList = picList;
        if (!ToolUtils.isList(picList)) {
            ToastUtils.showShort(activity, "对应检索选项没有相应信息…");
            return;
        }
        // Gathers trace ids during the loop so the requests can start once, after the camera fit.
        List<String> trackIdList = new ArrayList<>();
        for (NearbyImageBean imageBean : picList) {
            if (imageBean == null) {
                return;
            }
            imageBean.setType(MAKER_TYPE_IMAGE);
            LatLng latLng = new LatLng(imageBean.getLatitude(), imageBean.getLongitude());
            builder.include(latLng);
            View markertip_layout = null;
            // The marker layout depends on list size: more than 50 items, 21 to 50, or 20 and
            // fewer. Example: 60 pictures use map_home_marker_layout_2_1.
            if (this.picList.size() > 50) {
                markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
            } else if (this.picList.size() > 20) {
                markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
            } else {
                markertip_layout = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            }

            final CustomRoundAngleImageView iv_icon = markertip_layout.findViewById(R.id.iv_icon);

            // The lambda-free callback needs an effectively final copy of the inflated view to
            // draw into.
            final View markertip_layout2 = markertip_layout;
            // Glide delivers the result later, so each marker is added in the order images finish,
            // not in list order.
            Glide.with(activity)
                    .load("http://cdn.tripmedia.example/imageUploadPath3" + imageBean.getPicPath())
                    .error(R.mipmap.morentu)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            addPicMarker(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // A failed load still adds a marker, drawn with the error drawable, so
                            // every picture gets a marker as long as Glide reports success or
                            // failure.
                            addPicMarker(errorDrawable);
                        }

                        // Sets the image into the already inflated view before turning it into a
                        // bitmap icon, so the icon shows the loaded picture.
                        private void addPicMarker(Drawable resource) {
                            iv_icon.setImageDrawable(resource);
                            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng)
                                                                   .draggable(false).icon(BitmapDescriptorFactory.fromView(markertip_layout2)));
                            MarkerBean markerBean = new MarkerBean();
                            markerBean.setType(MAKER_TYPE_IMAGE);
                            markerBean.setNearbyImageBean(imageBean);
                            marker.setObject(markerBean);
                            if (picMarkerList == null) {
                                picMarkerList = new ArrayList<>();
                            }
                            picMarkerList.add(marker);
                        }
                    });

            if (ToolUtils.getString(imageBean.getTrackPrice()).equals("0") && !TextUtils.isEmpty(imageBean.getTraceId())) {
                trackIdList.add(imageBean.getTraceId());
            }
        }

        // Fits the camera to the points collected so far; traces arriving later fit it again in
        // showPicLine.
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
        if (!isAddTrace) {
            return;
        }
        if (!ToolUtils.isList(trackIdList)) {
            return;
        }
        // Keeps requests still pending from an earlier batch in the expected total. Example: an
        // earlier batch of 5 with 3 finished and a new batch of 4 gives 5 - 3 + 4 = 6, and the
        // count restarts from 0.
        traceSum = traceSum - traceIndex + trackIdList.size();
        traceIndex = 0;
        showTrackProgress(true, "读取轨迹：0/" + traceSum);
        for (String trackId : trackIdList) {
            Map<String, Object> map = new HashMap<>();
            map.put("traceId", trackId);
            // One request per trace id, all in flight at once; callbacks run in whatever order the
            // responses come back.
            HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel<TrackingDetailsNewBean>>() {
                @Override
                public void onResponse(Call<BaseModel<TrackingDetailsNewBean>> call, Response<BaseModel<TrackingDetailsNewBean>> response) {
                    // Counted before the body is checked, so an empty body still moves the
                    // progress on.
                    traceIndex++;
                    showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
                    if (response.body() != null && response.body().getData() != null) {
                        showPicLine(response.body().getData(), true);
                    }
                    // Only the callback that brings the count up to traceSum closes the dialog.
                    if (traceIndex == traceSum) {
                        showTrackProgress(false, "");
                    }
                }
                @Override
                public void onFailure(Call<BaseModel<TrackingDetailsNewBean>> call, Throwable t) {
                    // A failure also counts toward traceSum, so the dialog still closes when the
                    // last request fails.
                    traceIndex++;
                    ToastUtils.showShort(activity, "轨迹读取失败");
                    showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
                    if (traceIndex == traceSum) {
                        showTrackProgress(false, "");
                    }
                }

            });

        }
    }

    /**
     * Draws one picture trace and fits the camera to it plus everything already in the builder.
     * isPut is true for a freshly fetched trace and false when redrawing from picLinList, which
     * keeps the cache free of duplicates.
     */
    public void showPicLine(TrackingDetailsNewBean lineBean, boolean isPut) {
        if (picLinList == null) {
            picLinList = new ArrayList<>();
        }
        if (isPut) {
            picLinList.add(lineBean);
        }

        List<LatLng> list = new ArrayList<>();
        List<TrackBean> traceBeanList = lineBean.getTraceList();
        for (TrackBean trackBean : traceBeanList) {
            // Each stored coordinate goes through ToolUtils.encrypt before it becomes a map point.
            LatLng latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
            list.add(latLng);
            builder.include(latLng);
        }
        aMap.addPolyline(new PolylineOptions().addAll(list).width(GlobalValue.trackWidth).color(ToolUtils.showColor(activity, R.color.map_track)));
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }

    public List<TrackingDetailsNewBean> getLinList() {
        return linList;
    }

    /**
     * Same steps as showLine, but drawn in R.color.read; the bean goes into linList, and
     * setShowAndHide redraws every linList entry through showLine with the map_track color.
     */
    public void showServiceLine(TrackingDetailsNewBean lineBean, boolean isPut) {
        if (linList == null) {
            linList = new ArrayList<>();
        }
        if (isPut) {
            linList.add(lineBean);
        }

        List<LatLng> list = new ArrayList<>();
        List<TrackBean> traceBeanList = lineBean.getTraceList();
        for (TrackBean trackBean : traceBeanList) {
            LatLng latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
            list.add(latLng);
            builder.include(latLng);
        }
        aMap.addPolyline(new PolylineOptions().addAll(list).width(GlobalValue.trackWidth).color(ToolUtils.showColor(activity, R.color.read)));
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }

    /**
     * Draws one line and caches it in linList when isPut is true; pass false when redrawing from
     * linList.
     */
    public void showLine(TrackingDetailsNewBean lineBean, boolean isPut) {
        if (linList == null) {
            linList = new ArrayList<>();
        }
        if (isPut) {
            linList.add(lineBean);
        }

        List<LatLng> list = new ArrayList<>();
        List<TrackBean> traceBeanList = lineBean.getTraceList();
        for (TrackBean trackBean : traceBeanList) {
            LatLng latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
            list.add(latLng);
            builder.include(latLng);
        }
        aMap.addPolyline(new PolylineOptions().addAll(list).width(GlobalValue.trackWidth).color(ToolUtils.showColor(activity, R.color.map_track)));
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }


    public List<NearbyImageBean> getNoteList() {
        return noteList;

    }

    /**
     * Stores the list even when it is empty; unlike shooting spots and pictures, an empty list
     * shows no toast.
     */
    public void showNoteData(List<NearbyImageBean> noteList) {
        this.noteList = noteList;
        if (!ToolUtils.isList(noteList)) {
            return;
        }
        for (NearbyImageBean noteBean : noteList) {
            noteBean.setType(MAKER_TYPE_NOTE);
            MarkerOptions markerOptions = new MarkerOptions();
            // An anchor of (0.5, 1) puts the point at the bottom centre of the note icon.
            markerOptions.anchor(0.5f,1f);
            LatLng latLngTwo = new LatLng(noteBean.getLatitude(), noteBean.getLongitude());
            builder.include(latLngTwo);
            markerOptions.position(latLngTwo);
            markerOptions.icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(activity).inflate(R.layout.map_marke_biji, null)));
            Marker marker = aMap.addMarker(markerOptions);
            MarkerBean markerBean = new MarkerBean();
            markerBean.setType(MAKER_TYPE_NOTE);
            markerBean.setNearbyImageBean(noteBean);
            marker.setObject(markerBean);
        }
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }

    public void setZoom(int zoom) {
    }

    /**
     * Clears every marker and line, starts a new builder and redraws the chosen cached layers,
     * ending with one camera fit over all of them. Shooting markers return after their 500 ms
     * delay. Pictures are redrawn without fetching traces, their cached traces are redrawn from
     * picLinList, and books and shops are not redrawn here.
     */
    public void setShowAndHide(boolean isShooting, boolean isPic, boolean isLin, boolean isNote) {
        aMap.clear();
        initBuilder();
        if (isShooting && ToolUtils.isList(shootingList)) {
            showShootingLocData(shootingList);
        }
        if (isPic && ToolUtils.isList(picList)) {
            showPicData(picList, false);
            // isPut is false so the traces are drawn again without being added to picLinList
            // twice.
            if (picLinList != null) {
                for (TrackingDetailsNewBean trackingDetailsNewBean : picLinList) {
                    showPicLine(trackingDetailsNewBean, false);
                }
            }
        }
        if (isNote && ToolUtils.isList(noteList)) {
            showNoteData(noteList);
        }
        // Passing false keeps linList from growing on every toggle.
        if (isLin && ToolUtils.isList(linList)) {
            for (TrackingDetailsNewBean lineBean : linList) {
                showLine(lineBean, false);
            }
        }

        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));

    }

    public List<NearbyImageBean> getBookList() {
        return bookList;
    }

    /**
     * Books are added to the builder inside the delayed task, so the camera fit that takes them in
     * also runs there, 500 ms later.
     */
    public void showBookData(List<NearbyImageBean> bookList) {
        this.bookList = bookList;
        if (!ToolUtils.isList(bookList)) {
            return;
        }
        new Handler().postDelayed(() -> {
            // Reads the field when the task runs, so a second call within 500 ms makes both tasks
            // draw the newer list.
            for (NearbyImageBean imageBean : this.bookList) {
                View markertip_layout = getShootingView(2, this.bookList.size());
                TextView tv_name = markertip_layout.findViewById(R.id.tv_name);
                tv_name.setText(imageBean.getTitle());
                MarkerBean markerBean = new MarkerBean();
                markerBean.setType(MAKER_TYPE_BOOK);
                markerBean.setNearbyImageBean(imageBean);
                LatLng latLng = new LatLng(imageBean.getLatitude(), imageBean.getLongitude());
                Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.12f,1f).position(latLng).icon(BitmapDescriptorFactory.fromView(markertip_layout)));
                marker.setObject(markerBean);
                builder.include(latLng);
            }
            aMap.setMaxZoomLevel(16);
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
        }, 500);
    }

    public List<ShopBean> getShopList() {
        return shopList;
    }

    /**
     * Draws shop markers with a name label and fits the camera with its own padding,
     * ContantParmer.LINE_BACK_GAUGE_TWO.
     */
    public void showShopData(List<ShopBean> shopList) {
        this.shopList = shopList;
        if (!ToolUtils.isList(shopList)) {
            return;
        }
        for (ShopBean shopBean : shopList) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.anchor(0.12f, 1);
            LatLng latLngThree = new LatLng(shopBean.getLatitude(), shopBean.getLongitude());
            builder.include(latLngThree);
            markerOptions.position(latLngThree);

            View markertip_layout = getShootingView(3,shopList.size());
            TextView textView = markertip_layout.findViewById(R.id.tv_name);
            textView.setText(shopBean.getShopName());
            markerOptions.icon(BitmapDescriptorFactory.fromView(markertip_layout));
            final Marker marker = aMap.addMarker(markerOptions);
            MarkerBean markerBean = new MarkerBean();
            markerBean.setType(MAKER_TYPE_SHOP);
            markerBean.setShopBean(shopBean);
            marker.setObject(markerBean);
        }
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
    }


    /**
     * Set on each showNote call, so they refer to the views of the most recent note dialog.
     */
    protected TextView tv_isState;
    protected ImageView iv_voice_img;
    protected VoiceManager voiceManager;

    /**
     * Builds a centred, full-width note dialog, showing only the parts the note has: title,
     * author, media grid, text and voice row.
     */
    public void showNote(NearbyImageBean noteServiceBean) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        final View content = LayoutInflater.from(activity).inflate(R.layout.pop_note, null);
        TextView tv_title = content.findViewById(R.id.tv_title);
        TextView tv_content = content.findViewById(R.id.tv_content);
        LinearLayout ll_play = content.findViewById(R.id.ll_play);
        LinearLayout lin_play = content.findViewById(R.id.lin_play);
        iv_voice_img = content.findViewById(R.id.voice_img);
        tv_isState = content.findViewById(R.id.isState);
        TextView time = content.findViewById(R.id.time);
        TextView tv_userName = content.findViewById(R.id.tv_userName);

        tv_title.setText(ToolUtils.getString(noteServiceBean.getNoteTitle()));
        if (TextUtils.isEmpty(noteServiceBean.getNoteTitle())) {
            tv_title.setVisibility(View.GONE);
        }

        tv_userName.setText("作者：" + ToolUtils.getString(noteServiceBean.getUserName()));
        if (TextUtils.isEmpty(noteServiceBean.getUserName())) {
            tv_userName.setVisibility(View.GONE);
        }
        RecyclerView recycle = content.findViewById(R.id.recycle);
        if (ToolUtils.isList(noteServiceBean.getFootprintNoteInfos())) {
            // Uses one span per media item so all items sit in a single row; vertical scrolling is
            // turned off.
            recycle.setLayoutManager(new GridLayoutManager(activity, noteServiceBean.getFootprintNoteInfos().size()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                ;
            });
            PopImageNoteAdapter adapter = new PopImageNoteAdapter(activity, new OnAdapterClickListenerImpl() {
                @Override
                public void onChoseListener(int pos) {
                    List<LocalMedia> localList = noteServiceBean.getFootprintNoteInfos();
                    int picType = localList.get(pos).getPicType();
                    LocalMedia localMedia = localList.get(pos);
                    // A picType of 0 opens the picture page; any other value opens the video page,
                    // both with the item's picId as a string.
                    if (picType == 0) {
                        NewPicIdActivity.startMyPicActivity(activity, String.valueOf(localMedia.getPicId()));
                    } else {
                        NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(localMedia.getPicId()));
                    }
                }
            });
            adapter.setData(noteServiceBean.getFootprintNoteInfos());
            recycle.setAdapter(adapter);
        } else {
            recycle.setVisibility(View.GONE);
        }
        tv_content.setText(noteServiceBean.getTextNote());
        if (TextUtils.isEmpty(noteServiceBean.getTextNote())) {
            tv_content.setVisibility(View.GONE);
        }

        // The voice row is hidden when voiceTime is 0, so the duration label only shows for notes
        // that have one.
        time.setText(ToolUtils.getString(" (" + noteServiceBean.getVoiceTime() + "s)"));
        if (noteServiceBean.getVoiceTime() == 0) {
            lin_play.setVisibility(View.GONE);
        } else {
            lin_play.setVisibility(View.VISIBLE);
        }

        // A tap with an empty voicePath does nothing; otherwise the voice manager plays the file
        // from the server path.
        ll_play.setOnClickListener(v -> {
            if (TextUtils.isEmpty(noteServiceBean.getVoicePath())) {
                return;
            }
            voiceManager.startPlay("http://cdn.tripmedia.example/imageUploadPath" + noteServiceBean.getVoicePath());
        });

        // Window attributes are set after setContentView and before show, so the centred
        // full-width layout applies when the dialog opens.
        dialog.setContentView(content);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        dialog.show();
    }

    //轨迹读取进度
    public void showTrackProgress(boolean isShow, String tip) {
        // The first show call creates and adds the dialog; later calls only change its text, so
        // concurrent trace requests share one dialog.
        if (isShow) {
            //实例化diolog
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(tip);
                //显示
                loadingDialog.setStyle(0, R.style.DialogFragment);
                // commitAllowingStateLoss lets the dialog be added even after the activity's state
                // has been saved.
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();
                // Cancelling drops the reference, so the next progress update creates a new
                // dialog.
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        loadingDialog = null;
                    }
                });
            } else {
                loadingDialog.setHintMsg(tip);
            }
        } else {
            // Hiding when no dialog exists does nothing, so it is harmless to call more than once.
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }
}
