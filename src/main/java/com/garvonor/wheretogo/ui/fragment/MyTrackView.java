/*
 * Drives the track screen's filter panel and draws the chosen tracks on a HuaweiMap as coloured
 * polylines with photo markers. init wires the panel views and must run first; setMap must run
 * before any drawing. The host is told to reload through onSelectListener.onIndex whenever the
 * tab, the all/upload radio or the time filter changes. It then calls showBaseInfoTrack or
 * initBuilder, and then drawServiceLine once per track, which grows a shared bounds builder and a
 * running distance. share hands the drawn polylines and totals to ShareActivity.
 */
package com.garvonor.wheretogo.ui.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ImageBean;
import com.garvonor.wheretogo.bean.NoteTrackListBean;
import com.garvonor.wheretogo.bean.ShareBean;
import com.garvonor.wheretogo.bean.TraceDetailsBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.ShareActivity;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click handler for the panel, map-click listener and info-window adapter, so one instance
 * holds both the filter state and the map overlays.
 */
public class MyTrackView implements View.OnClickListener, HuaweiMap.OnMapClickListener, HuaweiMap.InfoWindowAdapter {

    /**
     * Running track length in metres across every line drawn since the last initBuilder. Each
     * segment is truncated to an int when it is added.
     */
    private int distance;
    private View view;
    private Activity activity;
    private TextView tv_trackTime;
    private TextView tv_all_track;
    private ImageView iv_all_track;
    private TextView tv_uploading_track;
    private ImageView iv_uploading_track;
    private ImageView iv_radio_all_track;
    private ImageView iv_radio_upload_track;
    private TextView tv_track_info;

    /**
     * Labels for the time-filter popup. onClick picks the query window by matching these exact
     * strings, so renaming an entry changes which branch runs.
     */
    private final String[] TRACK_TIME = {"最新10条", "挑选轨迹","当天", "7天", "30天", "180天","360天","区间"};
    public static final int ALL_TRACK = 101;
    public static final int UPLOAD_TRACK = 102;
    /**
     * Static, so the selected tab is shared by every instance and outlives a single view.
     * selectTabView writes it, and each onIndex call passes it to the host.
     */
    public static int tabIndex = ALL_TRACK;

    private OnTravelListenerImpl<Object> onSelectListener;

    private LinearLayout ll_color;
    /**
     * The four palette entries. drawServiceLine cycles myColorId through indexes 0 to 3, and the
     * colour radios pass indexes 0 to 3 to setLineColors.
     */
    private final int[] lineColors = {R.color.read, R.color.appColor, R.color.map_track, R.color.map_track_look}; //线段颜色
    /**
     * Drawn lines and the options used to build them, kept in parallel. setLineColors and share
     * rely on both lists staying the same length and order.
     */
    private List<Polyline> polylineList = new ArrayList<>();
    private List<PolylineOptions> polylineList2 = new ArrayList<>();
    /**
     * Source beans of the drawn lines, in draw order. share reads trace times and images from
     * them.
     */
    private List<NoteTrackListBean> lineList = new ArrayList<>();

    /**
     * Colour index chosen by the colour radio group. It is used only while the upload radio is
     * selected.
     */
    private int colorId;
    /**
     * Query window handed to the host through the getters. An empty string means no time bound, as
     * set for the "latest 10" and "pick tracks" entries.
     */
    private String parameterStartTime; //开始时间
    private String parameterEndTime;   //结束时间
    /**
     * Display dates for the info label, filled from the first and last records of the shown data.
     */
    private String startTime;
    private String endTime;

    /**
     * True when every track is shown in cycling colours. False means one uploaded track is shown
     * with its photos and the colour bar.
     */
    private boolean isRadioAllTrack = true;      //是否选择全部轨迹
    public boolean isRadioAllTrack() {
        return isRadioAllTrack;
    }
    /**
     * Count shown in the info label when drawServiceLine is called with isCount true; setLines
     * sets it.
     */
    private int trackSum;

    /**
     * Must run before any other method, because every handler reads the activity, the views and
     * the listener stored here.
     */
    public void init(Activity activity,View view, OnTravelListenerImpl<Object> onSelectListener) {
        this.activity = activity;
        this.view = view;
        this.onSelectListener = onSelectListener;
        initView();
    }

    /**
     * Finishes by selecting the all-tracks tab, so the host gets one onIndex call during init.
     */
    private void initView() {
        tv_all_track = view.findViewById(R.id.tv_all_track);
        iv_all_track = view.findViewById(R.id.iv_all_track);
        tv_uploading_track = view.findViewById(R.id.tv_uploading_track);
        iv_uploading_track = view.findViewById(R.id.iv_uploading_track);
        tv_trackTime = view.findViewById(R.id.tv_trackTime);
        tv_track_info = view.findViewById(R.id.tv_track_info);

        iv_all_track.setOnClickListener(this);
        iv_uploading_track.setOnClickListener(this);
        tv_all_track.setOnClickListener(this);
        tv_uploading_track.setOnClickListener(this);
        tv_trackTime.setOnClickListener(this);

        iv_radio_all_track = view.findViewById(R.id.iv_radio_all_track);
        iv_radio_upload_track = view.findViewById(R.id.iv_radio_upload_track);
        ll_color = view.findViewById(R.id.ll_color);
        TextView radio_all_track = view.findViewById(R.id.radio_all_track);
        TextView radio_upload_track = view.findViewById(R.id.radio_upload_track);
        radio_all_track.setOnClickListener(this);
        radio_upload_track.setOnClickListener(this);


        RadioGroup color_group = view.findViewById(R.id.color_group);
        // Maps the four colour radio ids to palette indexes 0 to 3. Any other id is ignored.
        color_group.setOnCheckedChangeListener((radioGroup, id) -> {
            switch (id) {
                case R.id.radio_oneColor:
                    setLineColors(0);
                    break;
                case R.id.radio_twoColor:
                    setLineColors(1);
                    break;
                case R.id.radio_thrColor:
                    setLineColors(2);
                    break;
                case R.id.radio_forColor:
                    setLineColors(3);
                    break;
            }
        });
        selectTabView(tv_all_track, ALL_TRACK);
    }

    /**
     * True while the time filter shows the "pick tracks" entry, meaning the host lists tracks for
     * manual choice instead of querying by date.
     */
    public boolean tv_trackTime(){
     return    tv_trackTime.getText().toString().equals("挑选轨迹");
    }

    @Override
    public void onClick(View view) {
        // The two tab headers and their icons share handlers, so tapping either the text or the
        // image selects the same tab.
        switch (view.getId()) {
            case R.id.iv_all_track:
            case R.id.tv_all_track:
                selectTabView(tv_all_track, ALL_TRACK);
                break;
            case R.id.iv_uploading_track:
            case R.id.tv_uploading_track:
                selectTabView(tv_uploading_track, UPLOAD_TRACK);
                break;

            // The two radios toggle the colour bar and isRadioAllTrack, then ask the host to
            // reload for the current tab so the map is redrawn in the new mode.
            case R.id.radio_all_track:
                ll_color.setVisibility(View.GONE);
                isRadioAllTrack = true;
                iv_radio_all_track.setImageResource(R.drawable.xuanzhong1);
                iv_radio_upload_track.setImageResource(R.drawable.xuanzhong2);
                onSelectListener.onIndex(tabIndex);
                break;
            case R.id.radio_upload_track:
                ll_color.setVisibility(View.VISIBLE);
                isRadioAllTrack = false;
                iv_radio_all_track.setImageResource(R.drawable.xuanzhong2);
                iv_radio_upload_track.setImageResource(R.drawable.xuanzhong1);
                onSelectListener.onIndex(tabIndex);
                break;

            // Opens a dropdown anchored below the time label. The chosen entry sets the query
            // window and then triggers a reload, except in the cases noted below.
            case R.id.tv_trackTime:
                new XPopup.Builder(activity)
                        .hasShadowBg(false)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .atView(tv_trackTime)
                        .popupPosition(PopupPosition.Bottom)
                        .asAttachList(TRACK_TIME, null,
                                (index, str) -> {
                                    // Every filter choice first returns to the all-tracks radio,
                                    // then shows the picked label.
                                    selectAll();
                                    tv_trackTime.setText(str);
                                    // Picking tracks clears the window and asks the host for its
                                    // list instead of calling onIndex.
                                    if (str.equals("挑选轨迹")){
                                        parameterStartTime = "";
                                        parameterEndTime = "";
                                        onSelectListener.showShootingList();
                                    }else if (str.equals("区间")) {
                                        // The range entry reloads only after the date picker
                                        // returns. The chosen days are widened to cover 00:00:00
                                        // on the start day through 23:59:59 on the end day.
                                        PopUtils.newIntence().showTimeScreen(activity, new OnSelectListenerImpl() {
                                            @Override
                                            public void onChoseData(String startTime, String endTime) {
                                                parameterStartTime = startTime + " 00:00:00";
                                                parameterEndTime = endTime + " 23:59:59";
                                                onSelectListener.onIndex(tabIndex);
                                            }
                                        });
                                    } else {
                                        // The day-count entries pass TimeUtil.getEndTimes an
                                        // offset one less than the label, for example -6 for 7
                                        // days, and end the window at 23:59:59 today.
                                        if(str.equals("最新10条")){
                                            parameterStartTime = "";
                                            parameterEndTime = "";
                                        }
                                        if (str.equals("当天")) {
                                            String today = TimeUtil.getTime("yyyy-MM-dd");
                                            parameterStartTime = today + " 00:00:00";
                                            parameterEndTime = today + " 23:59:59";
                                        }
                                        if (str.equals("7天")) {
                                            String sevenDays = TimeUtil.getEndTimes(-6);
                                            String today = TimeUtil.getTime("yyyy-MM-dd");
                                            parameterStartTime = sevenDays + " 00:00:00";
                                            parameterEndTime = today + " 23:59:59";
                                        }
                                        if (str.equals("30天")) {
                                            String ThirtyDays = TimeUtil.getEndTimes(-29);
                                            String today = TimeUtil.getTime("yyyy-MM-dd");
                                            parameterStartTime = ThirtyDays + " 00:00:00";
                                            parameterEndTime = today + " 23:59:59";
                                        }
                                        if (str.equals("180天")) {
                                            String sixMoth = TimeUtil.getEndTimes(-179);
                                            String today = TimeUtil.getTime("yyyy-MM-dd");
                                            parameterStartTime = sixMoth + " 00:00:00";
                                            parameterEndTime = today + " 23:59:59";
                                        }
                                        if (str.equals("360天")) {
                                            String oneYear = TimeUtil.getEndTimes(-359);
                                            String today = TimeUtil.getTime("yyyy-MM-dd");
                                            parameterStartTime = oneYear + " 00:00:00";
                                            parameterEndTime = today + " 23:59:59";
                                        }
                                        if (str.equals("本年")) {       //当前年
                                            String thisYear = TimeUtil.getCurrentYear();        //当前年
                                            String today = TimeUtil.getTime("yyyy-MM-dd");
                                            parameterStartTime = thisYear + "-01-01 00:00:00";
                                            parameterEndTime = today + " 23:59:59";
                                        }
                                        // Reached for each non-range, non-pick entry once the
                                        // window is set.
                                        onSelectListener.onIndex(tabIndex);
                                    }
                                }, 0, R.layout.item_xpop)
                        .show();
                break;
        }
    }

    /**
     * Resets only when the upload radio is active, so an all-tracks view is left untouched.
     */
    private void selectAll() {
        if (!isRadioAllTrack){
            ll_color.setVisibility(View.GONE);
            isRadioAllTrack = true;
            iv_radio_all_track.setImageResource(R.drawable.xuanzhong1);
            iv_radio_upload_track.setImageResource(R.drawable.xuanzhong2);
        }
    }

    //设置选中View
    private void selectTabView(View view, int tabIndex) {
        // Updates the shared static before the highlight and reload, so onIndex reports the new
        // tab.
        MyTrackView.tabIndex = tabIndex;
        int selectColor = ToolUtils.showColor(activity, R.color.read);
        int unSelectColor = ToolUtils.showColor(activity, R.color.color_333333);
        tv_all_track.setTextColor(view == tv_all_track ? selectColor : unSelectColor);
        tv_uploading_track.setTextColor(view == tv_uploading_track ? selectColor : unSelectColor);

        iv_all_track.setImageResource(view == tv_all_track ? R.drawable.xuanzhong1 : R.drawable.xuanzhong2);
        iv_uploading_track.setImageResource(view == tv_uploading_track ? R.drawable.xuanzhong1 : R.drawable.xuanzhong2);

        // Switching tabs always resets to the all-tracks radio and hides the colour bar.
        isRadioAllTrack = true;
        ll_color.setVisibility(View.GONE);
        iv_radio_all_track.setImageResource(R.drawable.xuanzhong1);
        iv_radio_upload_track.setImageResource(R.drawable.xuanzhong2);

        onSelectListener.onIndex(tabIndex);
    }

    /**
     * Lets the host request a reload for the current tab without changing any filter.
     */
    public void onIndex(){
        onSelectListener.onIndex(tabIndex);
    }

    private HuaweiMap aMap;

    /**
     * Registers this object as the map's click listener and info-window adapter. Marker taps
     * therefore show getInfoWindow, and map taps hide it.
     */
    public void setMap(HuaweiMap aMap) {
        this.aMap = aMap;
        aMap.setOnMapClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    private LatLngBounds.Builder builder;

    //重置数据
    public void initBuilder() {
        // Clears all overlays, the drawn-line lists and the distance, and starts a fresh bounds
        // builder. drawServiceLine needs the builder, so call this first.
        aMap.clear();
        lineList.clear();
        polylineList.clear();
        polylineList2.clear();
        distance = 0;
        builder = new LatLngBounds.Builder();
    }

    public void toBuilder() {
        // Fits the camera to every point added since initBuilder, with 70dp padding converted to
        // pixels.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 70)));
    }

    /**
     * Resets the map, then shows the info label only when the list has items. The first record
     * supplies the end date and the last record supplies the start date.
     */
    public void showBaseInfoTrack(List<TraceDetailsBean> list) {
        initBuilder();
        if (ToolUtils.isList(list)) {
            tv_track_info.setVisibility(View.VISIBLE);
            endTime = TimeUtil.getTime(list.get(0).getRecordDate(), "yyyy-MM-dd");
            startTime = TimeUtil.getTime(list.get(list.size() - 1).getRecordDate(), "yyyy-MM-dd");
        } else {
            tv_track_info.setVisibility(View.GONE);
        }
    }


    /**
     * Palette index for the next line in all-tracks mode. It is not reset by initBuilder, so
     * colours keep cycling across reloads.
     */
    private int myColorId;

    //画服务器线
    public void drawServiceLine(boolean isCount, List<NoteTrackListBean> list) {
        // Only the first element of list is drawn, so an empty list throws. Each call adds one
        // line to the map and to lineList.
        List<LatLng> points = new ArrayList<>();
        NoteTrackListBean noteTrackListBean = list.get(0);
        lineList.add(noteTrackListBean);

        List<TrackBean> traceList = noteTrackListBean.getTraceList();

        for (int i = 0; i < traceList.size(); i++) {
            TrackBean line = traceList.get(i);
            // Each point is extended into the bounds and converted with ToolUtils.encrypt before
            // use.
            LatLng latLng = new LatLng(ToolUtils.encrypt(line.getLatitude()), ToolUtils.encrypt(line.getLongitude()));
            points.add(latLng);
            builder.include(latLng);
            // Adds the distance from each point to the next one. For example, 100 m so far plus a
            // 12.7 m segment gives 112, because the fraction is dropped at each step.
            if(i+1<traceList.size()){
                TrackBean lineNext = traceList.get(i + 1);
                LatLng latLngNext = new LatLng(ToolUtils.encrypt(lineNext.getLatitude()), ToolUtils.encrypt(lineNext.getLongitude()));
                double huaWeiMi = ToolUtils.getHuaWeiMi(latLng, latLngNext);//米
                distance = (int) (distance + huaWeiMi);
            }
        }
        // In upload mode the track's photos are drawn and its own dates replace the label dates.
        // In this mode traceList must not be empty.
        if (!isRadioAllTrack) {
            //画照片点
            List<ImageBean> imageAll = noteTrackListBean.getImageAll();
            if (ToolUtils.isList(imageAll)) {
                for (ImageBean bean : imageAll) {
                    //画照片点
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(bean.getLatitude(), bean.getLongitude()));
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.paizhaodian));
                    markerOptions.title("");
                    // Each marker carries a LocalMedia whose path is the photo URL. getInfoWindow
                    // later reads that tag to show the image.
                    Marker marker = aMap.addMarker(markerOptions);
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath("http://cdn.tracks.example/imageUploadPath3" + bean.getPicId());
                    marker.setTag(localMedia);
                }
            }
            //保存起止时间
            endTime = TimeUtil.getTime(traceList.get(0).getTime(), "yyyy-MM-dd");
            // The start date comes from the last trace point and the end date from the first,
            // mirroring showBaseInfoTrack.
            startTime = TimeUtil.getTime(traceList.get(traceList.size() - 1).getTime(), "yyyy-MM-dd");
        }
        //画轨迹线
        PolylineOptions options = new PolylineOptions()
                .addAll(points)
                .width(GlobalValue.hwTrackWidth)
                .color(ToolUtils.showColor(activity, lineColors[isRadioAllTrack() ? myColorId : colorId]));
        // All-tracks mode uses the cycling myColorId; upload mode uses the colour picked in the
        // bar. The index wraps after 3, so a fifth line reuses colour 0.
        Polyline polyline = aMap.addPolyline(options);
        myColorId++;
        if (myColorId == 4) {
            myColorId = 0;
        }
        // isCount chooses between the date-range label and the track-count label; both show the
        // running distance.
        if (!isCount) {
            tv_track_info.setText(startTime + "  至  " + endTime + "   累计距离：" + ToolUtils.getValueDistance(distance));
        } else {
            tv_track_info.setText(trackSum + " 条轨迹   累计距离：" + ToolUtils.getValueDistance(distance));
        }
        polylineList.add(polyline);
        polylineList2.add(options);
        // Re-fits the camera after each line, so the view grows to cover every line drawn so far.
        toBuilder();
    }

    /**
     * Redraws each stored line in the chosen palette colour and rebuilds both lists from the new
     * lines. With no lines drawn, only colorId changes.
     */
    private void setLineColors(int colorId) {
        this.colorId = colorId;
        if (ToolUtils.isList(polylineList)) {
            // A copy is iterated, because the originals are cleared and refilled during the loop.
            List<Polyline> list = new ArrayList<>(polylineList);
            polylineList.clear();
            polylineList2.clear();
            for (Polyline p : list) {
                List<LatLng> points = p.getPoints();
                PolylineOptions options = new PolylineOptions()
                        .addAll(points)
                        .width(GlobalValue.hwTrackWidth)
                        .color(ToolUtils.showColor(activity, lineColors[colorId]));
                Polyline polyline = aMap.addPolyline(options);
                polylineList.add(polyline);
                polylineList2.add(options);
            }
        }
    }

    /**
     * An empty string means no bound; otherwise the format is "yyyy-MM-dd HH:mm:ss" as built in
     * onClick.
     */
    public String getParameterStartTime() {
        return parameterStartTime;
    }

    public String getParameterEndTime() {
        return parameterEndTime;
    }


    //分享足迹数据
    public void share( List<TraceDetailsBean> list, boolean isSingle, String trackName){
        // Builds the share payload from the listed tracks and the state left by the last
        // drawServiceLine calls, then opens ShareActivity.
        ShareBean shareBean = new ShareBean();
        StringBuilder stringBuilder = new StringBuilder();
        for (TraceDetailsBean bean : list){
            stringBuilder.append(bean.getTraceId()).append(",");
        }
        // IDs are joined with a trailing comma, for example ids 3 and 7 give "3,7,".
        shareBean.setTrackIds(stringBuilder.toString());
        shareBean.setType("FootprintFragment");
        // The live polyline lists are stored in ContantParmer statics for the share screen to
        // read.
        ContantParmer.setPolylineList(polylineList);
        ContantParmer.setPolylineList2(polylineList2);

        // Upload mode shares the first drawn line's time span and photos; all-tracks mode shares a
        // span and total duration across lines.
        if (!isRadioAllTrack){          //足迹的时间和足迹照片的分享
            List<TrackBean> traceList = lineList.get(0).getTraceList();
            long timeCha = TimeUtil.getTimeCha(traceList.get(0).getTime(), traceList.get(traceList.size() - 1).getTime());
            // A positive getTimeCha keeps the first point as the start; otherwise the two ends are
            // swapped before they are stored.
            if (timeCha > 0){
                shareBean.setTrackStartTime(traceList.get(0).getTime());
                shareBean.setTrackEndTime(traceList.get(traceList.size() - 1).getTime());
            }else {
                shareBean.setTrackStartTime(traceList.get(traceList.size() - 1).getTime());
                shareBean.setTrackEndTime(traceList.get(0).getTime());
            }
            shareBean.setImageAll(lineList.get(0).getImageAll());
        }else {
            // The last listed track's first point becomes the share start, and the first listed
            // track's last point becomes the share end. Tracks not drawn into lineList are
            // skipped.
            int endId = list.get(list.size()-1).getTraceId();
            int startId = list.get(0).getTraceId();
            long timeStamp = 0;

            for (int j = 0; j < lineList.size(); j++) {
                NoteTrackListBean noteTrackListBean = lineList.get(j);
                if (endId == noteTrackListBean.getTraceDetails().getTraceId()){
                    shareBean.setTrackStartTime(noteTrackListBean.getTraceList().get(0).getTime());
                }
                if (startId == noteTrackListBean.getTraceDetails().getTraceId()){
                    List<TrackBean> traceList = noteTrackListBean.getTraceList();
                    shareBean.setTrackEndTime(traceList.get(traceList.size() - 1).getTime());
                }
                List<TrackBean> traceList = noteTrackListBean.getTraceList();
                // Adds each drawn line's span, last point minus first, in milliseconds. Gaps
                // between tracks are not counted.
                long start = TimeUtil.dateToMillisecond(traceList.get(0).getTime());
                long end = TimeUtil.dateToMillisecond(traceList.get(traceList.size() - 1).getTime());
                timeStamp += (end -start);
            }
            shareBean.setSumTime( TimeUtil.getTimeStrings(timeStamp));
        }
        // Distance is the running total from the drawn lines, so it matches the info label.
        shareBean.setDistance( ToolUtils.getValueDistance(distance));
        shareBean.setMsg(trackName);
        if (isSingle){
            ShareActivity.startShareActivity(activity,shareBean);
        }else {
            ShareActivity.startShareActivity(activity,shareBean);
        }
    }


    /**
     * Any map tap hides the window of the last marker that showed one.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (marker != null) {
            marker.hideInfoWindow();
        }
    }

    /**
     * getInfoWindow supplies the whole window, so no contents view is provided.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Last marker whose info window was built; onMapClick uses it to hide the window.
     */
    private Marker marker;

    @Override
    public View getInfoWindow(Marker marker) {
        // Assumes the tag is a LocalMedia set in drawServiceLine; markers from elsewhere would
        // fail this cast.
        this.marker = marker;
        LocalMedia localMedia = (LocalMedia) marker.getTag();
        View infoWindow = LayoutInflater.from(activity).inflate(R.layout.map_marker_layout, null);
        ImageView iv_icon = infoWindow.findViewById(R.id.iv_icon);

        // Loads the photo URL into the window's image view through Glide.
        GlideUtils.loadImage(activity, localMedia.getPath(), iv_icon);
        iv_icon.setOnClickListener(v -> {
            // A tap opens the photo viewer after the marker's URL prefix is replaced with the
            // second upload prefix.
            List<LocalMedia> picData = ToolUtils.getPicData(localMedia.getPath().replace("http://cdn.tracks.example/imageUploadPath3","http://cdn.tracks.example/imageUploadPath0"));
            PhotoUtils.showPic(activity, 0, picData);
        });
        return infoWindow;
    }

    /**
     * Stores the count shown when drawServiceLine is called with isCount true, so it should be set
     * before those draws.
     */
    public void setLines(int trackSum) {
        this.trackSum = trackSum;
    }
}
