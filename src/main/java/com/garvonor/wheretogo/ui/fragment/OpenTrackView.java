/*
 * Drives the track-browsing panel that sits over an AMap view: four tabs (collect, download,
 * nearby, searching), paging buttons, a nearby-distance stepper and the actions for a single
 * opened track. Clicks do not load data here. They update `tabIndex`, `page` or the distance and
 * then call `onSelectListener.onIndex(code)`. The caller answers by passing tracks to
 * `drawServiceLine` and page sizes to `setViewClickable`. `init` must run first to bind the views,
 * and `setMap` must run before any drawing, because drawing and camera moves use `aMap`. The class
 * also acts as the map's info-window adapter and map-click listener for the photo markers it
 * places.
 */
package com.garvonor.wheretogo.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ImageBean;
import com.garvonor.wheretogo.bean.LoginBean;
import com.garvonor.wheretogo.bean.NoteTrackListBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.DownloadBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.Main2Activity;
import com.garvonor.wheretogo.ui.activity.TrackingActivity;
import com.garvonor.wheretogo.ui.map.InfoWinPicAdapter;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds view references and track state for one panel; `init` and `setMap` complete the setup that
 * the empty constructor leaves out.
 */
public class OpenTrackView implements View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener {

    private View view;
    private Activity activity;
    /**
     * Receives every request for data as an int code: one of the `TYPE_*` tabs or one of the
     * action codes below.
     */
    private OnTravelListenerImpl<Object> onSelectListener;
    private InfoWinPicAdapter picAdapter;

    /**
     * Action codes sent through `onIndex`; they sit in a separate range from the 101–104 tab
     * types, so the listener can tell them apart.
     */
    public static final int ONE_TRACK = 201;
    public static final int COLLECT = 202;
    /**
     * Sent instead of `TYPE_SEARCHING` when paging inside the search tab, so the listener can tell
     * a page turn from a fresh search.
     */
    public static final int SEARCHING_TOP_NEXT = 203;
    public static final int TYPE_COLLECT = 101;
    public static final int TYPE_DOWNLOAD = 102;
    public static final int TYPE_NEARBY = 103;
    public static final int TYPE_SEARCHING = 104;
    // 如果没选中则默认展示收藏夹的数据
    public static int tabIndex = TYPE_COLLECT;

    /**
     * Starts at 1 and is reset to 1 on every tab switch; the up and next buttons change it by one
     * before asking the listener to reload.
     */
    private int page = 1;        //当前页
    private TextView tv_type_collect;       //我的收藏
    private TextView tv_type_download;   //我的下载
    private TextView tv_type_nearby;     //我的附近
    private TextView tv_type_searching;     //我的搜索
    private TextView tv_upGroup;   //上一组
    private TextView tv_nextGroup;   //下一组
    private TextView tv_oneTrack;   //一键轨迹
    private LinearLayout lin_distance;   //附近的
    private LinearLayout ll_subtract;   //减
    private LinearLayout ll_add;   //加
    private LinearLayout lin_oneTrack_type;   //轨迹选中时显示
    private TextView tv_number;   //距离
    private TextView tv_area;   //搜索区域
    private TextView tv_collect;   //收藏
    private TextView tv_download;   //下载
    private TextView tv_tracking;   //重走

    /**
     * Download record for the currently opened single track; set when `drawServiceLine` finds a
     * match or `download()` creates one, and used when deleting.
     */
    private DownloadBean downloadBean;

    /**
     * True while the opened single track exists in local storage; decides whether the download
     * button deletes or saves.
     */
    private boolean download;

    private AMap aMap;

    /**
     * Collects every plotted track point so the camera can fit them all; recreated by
     * `initBuilder` on each redraw.
     */
    private LatLngBounds.Builder builder;

    /**
     * Rotating index into `lineColors` for multi-track drawing; it is not reset between
     * `drawServiceLine` calls, so the next batch continues the colour cycle.
     */
    private int colorId;

    /**
     * Nearby radius in km, changed by `changeDefaultNumber` within `[minDefaultNumber,
     * maxDefaultNumber]`; all four values come from `setMi` and stay 0 if no login data is stored.
     */
    private int defaultNumber;    //距离
    private int minDefaultNumber;
    private int maxDefaultNumber;
    private int changeDefaultNumber;

    /**
     * 颜色组
     */
    private final int[] lineColors = {R.color.read, R.color.map_track, R.color.map_track_look, R.color.color_97A2E2,
            R.color.yellow, R.color.purple_500, R.color.color_00BA71, R.color.color_download, R.color.color_00BA71
            , R.color.appColor};

    /**
     * Tracks from the last `drawServiceLine` call; in single-track mode the download and re-walk
     * actions read element 0.
     */
    private List<NoteTrackListBean> lineList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public OpenTrackView() {

    }

    /**
     * Stores the collaborators and binds the views; the listener may be called before this
     * returns, because `initView` selects the collect tab.
     */
    @SuppressLint("InflateParams")
    public void init(Activity activity, View view, OnTravelListenerImpl<Object> onSelectListener) {
        this.activity = activity;
        this.view = view;
        this.onSelectListener = onSelectListener;
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        tv_type_collect = view.findViewById(R.id.tv_type_collect);
        tv_type_download = view.findViewById(R.id.tv_type_download);
        tv_type_nearby = view.findViewById(R.id.tv_type_nearby);
        tv_type_searching = view.findViewById(R.id.tv_type_searching);
        tv_upGroup = view.findViewById(R.id.tv_upGroup);
        tv_nextGroup = view.findViewById(R.id.tv_nextGroup);
        tv_oneTrack = view.findViewById(R.id.tv_oneTrack);
        lin_distance = view.findViewById(R.id.lin_distance);
        ll_subtract = view.findViewById(R.id.ll_subtract);
        ll_add = view.findViewById(R.id.ll_add);
        tv_number = view.findViewById(R.id.tv_number);
        tv_area = view.findViewById(R.id.tv_area);
        lin_oneTrack_type = view.findViewById(R.id.lin_oneTrack_type);
        tv_collect = view.findViewById(R.id.tv_collect);
        tv_download = view.findViewById(R.id.tv_download);
        tv_tracking = view.findViewById(R.id.tv_tracking);

        tv_type_collect.setOnClickListener(this);
        tv_type_download.setOnClickListener(this);
        tv_type_nearby.setOnClickListener(this);
        tv_type_searching.setOnClickListener(this);
        tv_upGroup.setOnClickListener(this);
        tv_nextGroup.setOnClickListener(this);
        tv_oneTrack.setOnClickListener(this);
        lin_distance.setOnClickListener(this);
        ll_subtract.setOnClickListener(this);
        ll_add.setOnClickListener(this);
        tv_number.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        tv_download.setOnClickListener(this);
        tv_tracking.setOnClickListener(this);

        picAdapter = new InfoWinPicAdapter(activity);

        // Loads the distance limits before the first tab request, so a listener that reads
        // `getDefaultNumber` gets the stored value.
        setMi();  //默认距离

        // Selecting the collect tab here also fires the first data request, unless the network or
        // login check in `limit()` blocks it.
        selectTabView(tv_type_collect, TYPE_COLLECT);    //设置选中的颜色
    }

    /**
     * Maps each control to a state change plus one `onIndex` call; opening a track for re-walking
     * is the only branch that leaves this class directly.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type_collect:
                selectTabView(tv_type_collect, TYPE_COLLECT);
                break;
            case R.id.tv_type_download:
                selectTabView(tv_type_download, TYPE_DOWNLOAD);
                break;
            case R.id.tv_type_nearby:
                selectTabView(tv_type_nearby, TYPE_NEARBY);
                break;
            case R.id.tv_type_searching:
                selectTabView(tv_type_searching, TYPE_SEARCHING);
                break;
            case R.id.tv_upGroup:
                // Page changes are not bounded here; `setViewClickable` disables the buttons at
                // the edges instead.
                page--;
                onSelectListener.onIndex(tabIndex == TYPE_SEARCHING ? SEARCHING_TOP_NEXT : tabIndex);
                break;
            case R.id.tv_nextGroup:
                page++;
                onSelectListener.onIndex(tabIndex == TYPE_SEARCHING ? SEARCHING_TOP_NEXT : tabIndex);
                break;
            case R.id.tv_oneTrack:
                onSelectListener.onIndex(ONE_TRACK);
                break;
            case R.id.ll_subtract:
                // Example with min 5, step 5: at 10 a subtract gives 5; at 5 the check fails (0 <
                // 5) and a toast is shown, so no reload happens.
                if (defaultNumber - changeDefaultNumber >= minDefaultNumber) {
                    defaultNumber = defaultNumber - changeDefaultNumber;
                    tv_number.setText(defaultNumber + "km");
                    onSelectListener.onIndex(tabIndex);
                } else {
                    ToastUtils.showLong(activity, "已经是系统设置的最近距离");
                }
                break;
            case R.id.ll_add:
                // Example with max 20, step 5: at 15 an add gives 20; at 20 the check fails (25 >
                // 20) and only the toast is shown.
                if (defaultNumber + changeDefaultNumber <= maxDefaultNumber) {
                    defaultNumber = defaultNumber + changeDefaultNumber;
                    tv_number.setText(defaultNumber + "km");
                    onSelectListener.onIndex(tabIndex);
                } else {
                    ToastUtils.showLong(activity, "已经是系统设置的最远距离，不能再远");
                }
                break;
            case R.id.tv_area:
                onSelectListener.onIndex(tabIndex);
                break;
            case R.id.tv_collect:
                onSelectListener.onIndex(COLLECT);
                break;
            case R.id.tv_download:
                download();
                break;
            case R.id.tv_tracking:
                // Opens the re-walk screen with type 5 and the first track from the last draw, so
                // this relies on a single-track draw having happened.
                Intent intent = new Intent(activity, TrackingActivity.class);
                intent.putExtra(ContantParmer.TYPE, 5);
                intent.putExtra(ContantParmer.DATA, lineList.get(0));
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 更新Tab信息
     */
    private void selectTabView(View select, int position) {
        // The download tab skips the network and login check because it reads local data; a failed
        // check leaves the old tab, colours and page unchanged.
        if (position != TYPE_DOWNLOAD)
            if (!limit()) return;
        tabIndex = position;
        int color_read = ToolUtils.showColor(activity, R.color.read);
        int color_333 = ToolUtils.showColor(activity, R.color.color_333333);
        tv_type_collect.setTextColor(select == tv_type_collect ? color_read : color_333);
        tv_type_download.setTextColor(select == tv_type_download ? color_read : color_333);
        tv_type_nearby.setTextColor(select == tv_type_nearby ? color_read : color_333);
        tv_type_searching.setTextColor(select == tv_type_searching ? color_read : color_333);
        // The distance stepper is shown only for nearby, and the area label only for searching.
        lin_distance.setVisibility(select == tv_type_nearby ? View.VISIBLE : View.GONE);  //附近的默认距离框显示
        tv_area.setVisibility(select == tv_type_searching ? View.VISIBLE : View.GONE);  //搜索区域显示
        // Paging restarts whenever the tab changes, including a tap on the tab that is already
        // selected.
        page = 1;
        onSelectListener.onIndex(position);
    }

    /**
     * Re-requests data for the current tab without touching page or tab state.
     */
    public void onIndex() {
        onSelectListener.onIndex(tabIndex);
    }

    /**
     * Registers this object for map clicks and info windows; it must be called before
     * `initBuilder`, `toBuilder` or `drawServiceLine`.
     */
    public void setMap(AMap aMap) {
        this.aMap = aMap;
        this.aMap.setOnMapClickListener(this);
        this.aMap.setInfoWindowAdapter(this);
    }

    /**
     * 初始化builder
     */
    public void initBuilder() {
        // Clears all markers and polylines on the map, so each draw replaces the previous one
        // instead of adding to it.
        aMap.clear();
        builder = new LatLngBounds.Builder();
    }

    public void toBuilder() {
        // Fits the camera to every point included so far, with a 70dp margin converted to pixels.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 70)));
    }

    @SuppressLint("SetTextI18n")
    public void drawServiceLine(List<NoteTrackListBean> lineList, boolean singleTrack) {
        lin_oneTrack_type.setVisibility(singleTrack ? View.VISIBLE : View.GONE);
        this.lineList = lineList;
        initBuilder();
        List<LatLng> list = new ArrayList<>();
        for (NoteTrackListBean bean : lineList) {
            // One point list is reused for every track, so it is cleared here; otherwise each
            // polyline would include the previous tracks' points.
            list.clear();
            if (singleTrack) {
                List<ImageBean> imageAll = bean.getImageAll();
                if (ToolUtils.isList(imageAll)) {
                    for (ImageBean imageBean : imageAll) {
                        MarkerOptions markerOption = new MarkerOptions();//最外层是marker
                        markerOption.position(new LatLng(imageBean.getLatitude(), imageBean.getLongitude()));//显示的位置
                        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.paizhaodian)); //图片
                        markerOption.title("");//图标标题
                        // Each marker carries a `LocalMedia` whose path is built from the picture
                        // id; `getInfoWindow` later reads it back through `getObject`.
                        Marker marker = aMap.addMarker(markerOption);
                        LocalMedia data = new LocalMedia();
                        data.setPath("http://cdn.example/imageUploadPath3" + imageBean.getPicId());
                        marker.setObject(data);
                    }
                }
                // Reset before the scan so that a track with no matching record shows "download";
                // if several records share the trace id, the last one is kept.
                download = false;
                int traceId = bean.getTraceDetails().getTraceId();
                List<DownloadBean> downloadList = DaoUtlis.queryNoteTrackListId();
                if (ToolUtils.isList(downloadList))
                    for (DownloadBean item : downloadList) {
                        if (traceId == item.getTrackId()) {
                            downloadBean = item;
                            download = true;
                        }
                    }
                tv_download.setText(download ? "删除下载" : "下载");
            }
            List<TrackBean> traceList =
                    bean.getTraceList();
            for (int i = 0; i < traceList.size(); i++) {
                TrackBean loginDaoUtlis = traceList.get(i);
                // Track points go through `ToolUtils.encrypt` before plotting, while the photo
                // markers above use the raw latitude and longitude.
                LatLng latLng = new LatLng(ToolUtils.encrypt(loginDaoUtlis.getLatitude()), ToolUtils.encrypt(loginDaoUtlis.getLongitude()));
                list.add(latLng);
                builder.include(latLng);
            }
            aMap.addPolyline(new PolylineOptions().addAll(list).width(GlobalValue.trackWidth)
                    .color(ToolUtils.showColor(activity, lineColors[singleTrack ? 0 : colorId])));
            if (++colorId == 10) colorId = 0;
            // Runs after every track, so the camera animates repeatedly and ends on bounds that
            // cover all tracks drawn.
            toBuilder();
        }
    }

    /**
     * 设置page如果是1则点不动
     */
    public void setViewClickable(int size) {
        // Up is disabled on page 1; next is enabled only when the caller reports exactly 10
        // results.
        ToolUtils.setViewClickable(page != 1, activity, tv_upGroup);
        boolean enable = size == 10;
        ToolUtils.setViewClickable(enable, activity, tv_nextGroup);
    }

    /**
     * A positive count means the track is already collected, so the button offers "cancel collect"
     * in grey.
     */
    public void setFocus(int cross) {
        if (cross > 0) {
            tv_collect.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
            tv_collect.setText("取消收藏");
        } else {
            tv_collect.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
            tv_collect.setText("收藏");
        }
    }

    /**
     * Reads the collected state back from the button label, so it reflects the last `setFocus`
     * call.
     */
    public boolean isFocus() {
        return tv_collect.getText().toString().equals("取消收藏");
    }

    /**
     * 下载或删除下载
     */
    private void download() {
        // Acts on the first track from the last draw. When it is already downloaded, it removes
        // both the track data and its id record.
        NoteTrackListBean noteTrackListBean = lineList.get(0);
        if (download) {
            DaoUtlis.delNoteTrackListId(downloadBean);
            DaoUtlis.delNoteTrackList(noteTrackListBean);
            tv_download.setText("下载");
            download = false;
        } else {
            // Tracks whose photographer id equals the logged-in user's id are refused. Otherwise a
            // connection is required before both the track and a new id record are stored.
            if (noteTrackListBean.getTraceDetails().getPhotographerId().equals(Constant.getmUserBean().getUserId())) {
                ToastUtils.showLong(activity, "本人轨迹线，无需下载（同步即可）");
            } else {
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", new OnSelectListenerImpl());
                } else {
                    DaoUtlis.insertNoteTrackList(noteTrackListBean);
                    downloadBean = new DownloadBean();
                    downloadBean.setTrackId(noteTrackListBean.getTraceDetails().getTraceId());
                    DaoUtlis.insertNoteTrackListId(downloadBean);
                    tv_download.setText("删除下载");
                    download = true;
                }
            }
        }
    }

    public int getDefaultNumber() {
        return defaultNumber;
    }

    /**
     * 设置默认距离
     */
    private void setMi() {
        // Reads the stored login JSON. If it is empty, the distance fields stay 0 and the label
        // keeps its layout text.
        String loginData = StorageUtil.getSetting(activity, ContantParmer.LOGIN_DATA);
        if (!TextUtils.isEmpty(loginData)) {
            LoginBean bean = new Gson().fromJson(loginData, LoginBean.class);
            defaultNumber = ToolUtils.getIntValue(bean.getSearchingImplicitDistance());
            // Minimum and starting distance both come from the implicit distance, so the stepper
            // can only grow above the initial radius and shrink back to it.
            minDefaultNumber = ToolUtils.getIntValue(bean.getSearchingImplicitDistance());
            maxDefaultNumber = ToolUtils.getIntValue(bean.getSearchingMaxDistance());
            changeDefaultNumber = ToolUtils.getIntValue(bean.getSearchingDistance());
            tv_number.setText(defaultNumber + "km");
        }
    }

    @SuppressLint("SetTextI18n")
    public void setArea(String parm) {
        tv_area.setText(parm);
    }

    /**
     * 判断网络及登录状态
     */
    private boolean limit() {
        // Two gates: the `is5G` network check, then a non-empty session id; either failure shows a
        // dialog and returns false.
        if (!NetworkUtils.is5G(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        } else if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
            PopUtils.newIntence().showNormalDialog(activity, "提示", "您还未登录,是否登录?", false, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // Starts login with request code 1; the result is handled by the host
                    // activity.
                    activity.startActivityForResult(new Intent(activity, Main2Activity.class), 1);
                }
            });
            return false;
        }
        return true;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Remembers the marker that opened the window so that `onMapClick` can hide it.
        this.marker = marker;
        LocalMedia data = (LocalMedia) marker.getObject();
        // Builds the whole window from `map_marker_layout` and loads the marker's image into it
        // with Glide.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.map_marker_layout, null);
        ImageView iv_icon = inflate.findViewById(R.id.iv_icon);
        GlideUtils.loadImage(activity, data.getPath(), iv_icon);
        //查看大图
        iv_icon.setOnClickListener(v -> {
            // Rewrites the path prefix before building the list, so the full-size viewer loads
            // from a different path than the thumbnail.
            List<LocalMedia> mList = ToolUtils.getPicData(data.getPath().replace("http://cdn.example/imageUploadPath3", "http://cdn.example/imageUploadPath0"));
            PhotoUtils.showPic(activity, 0, mList);
        });
        return inflate;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Content-only customization is not used; the full window view comes from `getInfoWindow`.
        return null;
    }

    /**
     * Only the most recently opened marker is tracked; earlier windows are not hidden through this
     * field.
     */
    private Marker marker;

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map closes the last opened photo window, if there is one.
        if (marker != null) marker.hideInfoWindow();
    }
}
