/*
 * Shows one shared picture album, passed in the intent as a NearbyImageBean, and lets its owner
 * edit it. Pictures appear either as a grid or as map markers, with an optional GPS track and an
 * altitude chart. getData reads the intent extras and takes one of two paths. If pictures came
 * with the intent, it adds them first with addSharePic; otherwise it loads the list with getList.
 * Presenter replies (sharePicList, addSharePic, getTraceDetailApp, updateShareTrace and the rest)
 * update picList, the filter arrays and the map, and every add ends in a delayed getList reload.
 * EventBus events from the child screens set update, so onResume reloads. The map is built only on
 * the first switch to map mode; mapReady then draws the markers and fetches the track, whose days
 * drive setTrackTime, the date dialog and drawLine.
 */
package com.garvonor.wheretogo.uinew.pics.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.image.HomeBigPicIdActivity;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.uinew.commonality.TrackUploadSelectActivity;
import com.garvonor.wheretogo.uinew.pics.adapter.PicShowListZAdapter;
import com.garvonor.wheretogo.uinew.pics.adapter.PicsShowListAdapter;
import com.garvonor.wheretogo.uinew.pop.PopStringListAdapter;
import com.garvonor.wheretogo.uinew.yj.PopYJ;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.GpsUtil;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.garvonor.wheretogo.view.MaxHeightRecyclerView;
import com.garvonor.wheretogo.view.line.ILineChartData;
import com.garvonor.wheretogo.view.line.LineChartHelper;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PolylineOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.xkzhangsan.time.formatter.DateTimeFormatterUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class PicsShareDetailsActivity extends BaseMVPActivity {

    private EditText ed_title;
    private LinearLayout lin_empty;
    private TextView tv_number;
    private TextView tv_proportion;
    private TextView tv_save;
    private TextView tv_pic_setting;
    private TextView tv_pic_member;
    private TextView tv_user_name;
    private LinearLayout bottom1;
    private LinearLayout bottom2;
    private RecyclerView recycle;
    /**
     * Original-ratio grid adapter; adapterZ below is the square one. Both always get the same
     * data, and only the one chosen under tv_proportion is attached.
     */
    private PicsShowListAdapter adapter;
    private PicShowListZAdapter adapterZ;
    private TextView tv_label;
    private TextView tv_label_custom;
    private TextView tv_are;
    private TextView tv_time;

    /**
     * Popup entries for the column count; position 0 sets number to 3 and position 1 sets it to 5.
     */
    private String[] number_arr = {"3 图", "5 图"};
    /**
     * Grid column count, 5 at start, given to the GridLayoutManager and to both adapters.
     */
    private int number = 5;
    /**
     * Popup entries for the picture ratio; position 0 attaches adapterZ and position 1 attaches
     * adapter.
     */
    private String[] proportion_arr = {"正方形", "原始比例"};

    /**
     * Filter options built once, from the first list that sharePicList receives. Index 0 of each
     * is an "all" entry with an empty id.
     */
    private List<CommonType> locList = new ArrayList<>();
    private List<CommonType> labelList = new ArrayList<>();
    private List<RegionBean> labelCustomList = new ArrayList<>();
    /**
     * Name arrays parallel by index to locList, labelList and labelCustomList, for the attach-list
     * popups. They stay null until the first reply, so a filter click before then only shows a
     * toast.
     */
    private String[] loc;
    private String[] labels;
    private String[] labelCustom;
    /**
     * The album from the intent; its id and type go into every request, and its photographer id
     * decides owner or visitor in hideView and share.
     */
    private NearbyImageBean bean;

    /**
     * Pictures passed under LIST_ADD; sharePicList compares them with the album's current pictures
     * and adds only the missing ones.
     */
    private List<NearbyImageBean> addList = new ArrayList<>();

    /**
     * Set by the EventBus events from child screens; onResume reloads while it is true, and
     * getList clears it.
     */
    private boolean update = false;
    /**
     * Asks the next sharePicList reply to scroll the grid to the last picture; that reply clears
     * it.
     */
    private boolean toLast = false;
    /**
     * Comma-separated picture ids returned by one upload batch, sent in a single addSharePic once
     * every reply has come; uploadHomePic replaces it.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Files in the current upload batch.
     */
    private int picSum;
    /**
     * 0 for images, 1 for video; sent as "type" with every upload of the batch.
     */
    private int picType;
    /**
     * 1-based count of upload replies; shown in the progress text and compared with picSum.
     */
    private int picIndex;

    /**
     * Filter values sent by getList; an empty string means no filter. handoverDefault clears all
     * four before one is set, so only one filter applies at a time.
     */
    private String locId = "";
    private String picTypeId = "";
    private String picLabel = "";
    private String year = "";
    /**
     * Last list from the server; null until the first reply. The share size check, the marker
     * drawing and the sum count on the bean all read it.
     */
    private List<MatchingImageBean> picList;
    //地图
    private RelativeLayout layout_map;
    /**
     * True while the map tab is selected; sharePicList redraws the map only then.
     */
    private boolean isMap;
    /**
     * Null until mapReady runs, so drawMapPic and drawLine do nothing before the map exists.
     */
    private HuaweiMap aMap;
    /**
     * Bounds for the camera. drawMapPic replaces it and adds each located picture; drawLine adds
     * the track points, so the camera covers both.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    /**
     * Set when LIST_ADD pictures came; the next sharePicList reply adds the missing ones instead
     * of showing the list.
     */
    private boolean refreshPic;
    /**
     * When true, an addSharePic reply also shows the follow-up dialog. getData sets it false for
     * its first add, and every addSharePic reply sets it back to true.
     */
    private boolean normalRefresh = true;
    private LineChartHelper lineChartHelper;
    private LinearLayout lin_altitude_figure;
    private LinearLayout lin_track_time;
    private TextView tv_track_time;
    //软件轨交互
    private Dialog trackTimeDialog;
    /**
     * Distinct days of the loaded track as "yyyy-MM-dd", in track order. Each entry's year field
     * holds the day number that setTrackTime works out.
     */
    private final List<CommonType> newTimeList = new ArrayList<>();
    private TextView tv_date_specify, tv_date_interval;
    /**
     * Adapters of the date dialog: 1 lists single days, 2 the interval start, 3 the interval end.
     */
    private PopStringListAdapter stringListAdapter1;
    private PopStringListAdapter stringListAdapter2;
    private PopStringListAdapter stringListAdapter3;
    /**
     * Date dialog mode: 0 for a single day, 1 for a day interval.
     */
    private int strType = 0;
    /**
     * Copies of newTimeList for the three dialog lists; list 1 also has an "all dates" entry
     * first. They are filled only while empty and cleared when a new track is accepted.
     */
    private final List<CommonType> newTimeList1 = new ArrayList<>();
    private final List<CommonType> newTimeList2 = new ArrayList<>();
    private final List<CommonType> newTimeList3 = new ArrayList<>();
    /**
     * Track now shown on the map and chart; null when the album has none.
     */
    private TrackingDetailsNewBean traceDetails;
    // The track being attached; it becomes traceDetails once the server accepts it.
    private TrackingDetailsNewBean newTraceDetails;
    /**
     * Day range in "yyyy-MM-dd" chosen for the track. drawLine keeps only points inside it, and
     * btn_track_time saves it.
     */
    private String startTime_nyr;
    private String endTime_nyr;
    /**
     * Highest point of the last charted range, set by setChat and read by drawLine to decide if
     * the altitude chart shows.
     */
    private TrackBean highDate;
    /**
     * Set when a track comes back from the picker, so the next getTraceDetailApp reply submits it
     * instead of showing it.
     */
    private boolean addTrack;
    /**
     * Marks that the pending updateShareTrace only saves a new date range, so its reply just shows
     * the message.
     */
    private boolean updateTime;
    private MapControl mapControl;


    /**
     * Opens the album on its own; getData then does a plain list load.
     */
    public static void startActivity(Activity activity, NearbyImageBean data) {
        activity.startActivity(new Intent(activity, PicsShareDetailsActivity.class).putExtra(ContantParmer.DATA, data));
    }

    /**
     * Opens the album with pictures to add to it; at most the first 108 are passed, e.g. 150 given
     * gives 108. The album is marked type 105 and given the current user's name and id, so
     * hideView treats it as the user's own.
     */
    public static void startActivity(Activity activity, NearbyImageBean data, List<NearbyImageBean> list) {
        List<NearbyImageBean> list_1 = new ArrayList<>();
        if (list.size() > 108) {
            for (int i = 0; i < 108; i++) {
                list_1.add(list.get(i));
            }
        } else {
            list_1.addAll(list);
        }
        data.setType(105);
        data.setUserName(Constant.getmUserBean().getUserName());
        data.setPhotographerId(ContantParmer.getUserId());
        activity.startActivity(new Intent(activity, PicsShareDetailsActivity.class).putExtra(ContantParmer.DATA, data).putExtra(ContantParmer.LIST, (Serializable) list_1));
    }

    /**
     * Passes the pictures under LIST_ADD, so getData takes the refresh path that adds only the
     * pictures the album lacks.
     */
    public static void startActivityAddPic(Activity activity, NearbyImageBean data, List<NearbyImageBean> list) {
        activity.startActivity(new Intent(activity, PicsShareDetailsActivity.class).putExtra(ContantParmer.DATA, data).putExtra(ContantParmer.LIST_ADD, (Serializable) list));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pics_share_details;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("图集编辑与分享");
        ed_title = findViewById(R.id.ed_title);
        EditUtils.showEditNoEmoji(ed_title);
        lin_empty = findViewById(R.id.lin_empty);
        tv_number = findViewById(R.id.tv_number);
        tv_proportion = findViewById(R.id.tv_proportion);
        tv_save = findViewById(R.id.tv_save);
        tv_pic_setting = findViewById(R.id.tv_pic_setting);
        tv_pic_member = findViewById(R.id.tv_pic_member);
        tv_user_name = findViewById(R.id.tv_user_name);
        bottom1 = findViewById(R.id.bottom1);
        bottom2 = findViewById(R.id.bottom2);
        //获取Recycler对象
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, number));

        adapter = new PicsShowListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int index) {
                List<MatchingImageBean> data = adapter.getData();
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList3(data), index);
            }
        });
        adapterZ = new PicShowListZAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int index) {
                List<MatchingImageBean> data = adapterZ.getData();
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList3(data), index);
            }
        });
        recycle.setAdapter(adapterZ);

        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        // The first map selection creates the map through initMap, and mapReady then swaps the
        // views; later selections only toggle which of the map and the grid is visible.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_list://列表
                    isMap = false;
                    layout_map.setVisibility(View.GONE);
                    recycle.setVisibility(View.VISIBLE);
                    break;
                case R.id.radio_map://地图
                    isMap = true;
                    if (mMapView == null) {
                        initMap();
                    } else {
                        layout_map.setVisibility(View.VISIBLE);
                        recycle.setVisibility(View.GONE);
                    }
                    break;
            }
        });

        tv_label = findViewById(R.id.tv_label);
        tv_label_custom = findViewById(R.id.tv_label_custom);
        tv_are = findViewById(R.id.tv_are);
        tv_time = findViewById(R.id.tv_time);

        tv_number.setOnClickListener(this);
        tv_proportion.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_pic_setting.setOnClickListener(this);
        tv_pic_member.setOnClickListener(this);

        findViewById(R.id.tv_pic_introduce).setOnClickListener(this);
        findViewById(R.id.tv_pic_introduce2).setOnClickListener(this);
        findViewById(R.id.tv_pic_add).setOnClickListener(this);
        findViewById(R.id.tv_phone_pic_add).setOnClickListener(this);
        findViewById(R.id.tv_pic_remove).setOnClickListener(this);
        findViewById(R.id.tv_pic_sort).setOnClickListener(this);
        findViewById(R.id.tv_pic_del).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_share2).setOnClickListener(this);
        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.ll_label).setOnClickListener(this);
        findViewById(R.id.ll_label_custom).setOnClickListener(this);


        findViewById(R.id.btn_track_add).setOnClickListener(this);
        findViewById(R.id.btn_track_del).setOnClickListener(this);
        findViewById(R.id.btn_track_time).setOnClickListener(this);
        //高程图表
        lineChartHelper = new LineChartHelper(findViewById(R.id.line_chart));
        lin_altitude_figure = findViewById(R.id.lin_altitude_figure);
        lin_track_time = findViewById(R.id.lin_track_time);
        tv_track_time = findViewById(R.id.tv_track_time);

        lin_track_time.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        showLoading(true);
        bean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        List<NearbyImageBean> list = (List<NearbyImageBean>) getIntent().getSerializableExtra(ContantParmer.LIST);
        addList = (List<NearbyImageBean>) getIntent().getSerializableExtra(ContantParmer.LIST_ADD);

        if (bean != null) {
            ed_title.setText(bean.shareMsg);
            hideView();
        }
        if (ToolUtils.isList(list)) {
            StringBuilder s = new StringBuilder();
            int size = 0;
            for (NearbyImageBean bean : list) {
                Log.e("===", bean.getPicId() + "  " + ToolUtils.getString(bean.picDate));
                // Only the first 108 ids are appended; at the 109th the toast shows and the loop
                // stops. For example, 110 pictures give 108 ids.
                if (++size <= 108) {
                    s.append(bean.getPicId()).append(",");
                } else {
                    ToastUtils.show("已经按照上传时间倒序添加了108张图片。\n达到图集图片数上限，其他图片未添加…");
                    break;
                }
            }

            normalRefresh = false;
            // Uses this.bean because the loop variable above shadows the field.
            mPresenter.addSharePic(this.bean.getId(), this.bean.getType(), s.toString());
        } else {
            if (ToolUtils.isList(addList)) {
                refreshPic = true;
                normalRefresh = false;
                getList();
            } else {
                getList();
            }
        }
    }

    /**
     * Sends the album id and the current filters; the reply arrives in sharePicList. Clearing
     * update here keeps onResume from reloading again until a new event.
     */
    private void getList() {
        update = false;
        Map<String, Object> map = new HashMap<>();
        map.put("shareId", bean.getId());
        map.put("locId", locId);
        map.put("picTypeId", picTypeId);
        map.put("picLabel", picLabel);
        map.put("year", year);
        mPresenter.sharePicList(map);
    }

    /**
     * A visitor gets a read-only title, the visitor bottom bar, no save button and the owner's
     * name. Type 107 also swaps the second share button for tv_msg. The owner gets the owner bar,
     * and for type 107 the settings and member buttons too.
     */
    private void hideView() {
        if (!bean.getPhotographerId().equals(ContantParmer.getUserId())) {//不是我的
            ToolUtils.setNoFocusable(ed_title);
            bottom2.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.GONE);
            tv_user_name.setText(bean.getUserName());

            if (bean.getType() == 107) {
                findViewById(R.id.tv_share2).setVisibility(View.GONE);
                findViewById(R.id.tv_msg).setVisibility(View.VISIBLE);
            }
        } else {
            bottom1.setVisibility(View.VISIBLE);

            if (bean.getType() == 107) {
                tv_pic_setting.setVisibility(View.VISIBLE);
                tv_pic_member.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (bean == null) return;
        // Once the album's pictures have come, every click first records the current picture count
        // on the album bean, so screens opened from here get the up-to-date count.
        if (picList != null) bean.setSumCount(picList.size());
        switch (v.getId()) {
            case R.id.btn_track_add://添加/替换轨迹
                // With no track yet the picker opens at once; otherwise the user confirms the
                // replacement first. The picked track comes back through handleEventsList.
                if (TextUtils.isEmpty(bean.getTraceId())) {
                    TrackUploadSelectActivity.startActivity(activity, 2, 1);
                } else {
                    PopUtils.newIntence().showNormalDialog(activity, false, "确认替换已有轨迹？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            TrackUploadSelectActivity.startActivity(activity, 2, 1);
                        }
                    });
                }
                break;
            case R.id.btn_track_del://删除轨迹
                if (TextUtils.isEmpty(bean.getTraceId())) {
                    ToastUtils.show("本图集尚未添加轨迹…");
                } else {
                    // After confirmation the trace link is removed on the server;
                    // deleteShareTraceId handles the reply.
                    PopUtils.newIntence().showNormalDialog(activity, false, "确认撤销轨迹？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            showLoading(true);
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", bean.getId());
                            mPresenter.deleteShareTraceId(map);
                        }
                    });
                }
                break;
            case R.id.btn_track_time://调整轨迹
                if (TextUtils.isEmpty(bean.getTraceId())) {
                    ToastUtils.show("本图集尚未添加轨迹…");
                    return;
                }

                // Set before the request so that updateShareTrace only shows the reply and does
                // not treat it as a new track.
                updateTime = true;
                Map<String, Object> map = new HashMap<>();
                map.put("id", bean.getId());
                // The chosen days are widened to whole days, from 00:00:00 of the first day to
                // 23:59:59 of the last.
                map.put("traceStartTime", startTime_nyr + " 00:00:00");
                map.put("traceStopTime", endTime_nyr + " 23:59:59");
                mPresenter.updateShareTrace(map);

                break;
            case R.id.lin_track_time://调整行进日期

                // The choice is applied after a 200 ms delay. The bar shows "MM-dd" for one day or
                // "start 至 end" for a range. drawMapPic clears the map, including the old
                // polyline, so drawLine must run after it.
                showTrackTimeDialogs(activity, newTimeList, new OnSelectListenerImpl() {
                    @Override
                    public void onChoseData(String time1, String time2) {
                        new Handler().postDelayed(() -> {
                            startTime_nyr = time1;
                            endTime_nyr = time2;
                            if (startTime_nyr.equals(endTime_nyr)) {
                                tv_track_time.setText(TimeUtil.getTimes(startTime_nyr, "yyyy-MM-dd", "MM-dd"));
                            } else {
                                tv_track_time.setText(TimeUtil.getTimes(startTime_nyr, "yyyy-MM-dd", "MM-dd") + " 至 " + TimeUtil.getTimes(endTime_nyr, "yyyy-MM-dd", "MM-dd"));
                            }
                            drawMapPic();
                            drawLine();
                        }, 200L);
                    }
                });
                break;
            case R.id.ll_are:
                if (loc != null) {
                    new XPopup.Builder(activity)
                            .maxHeight(1200)
                            .hasShadowBg(false)
                            .isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .atView(tv_are)
                            .popupPosition(PopupPosition.Bottom)
                            .asAttachList(loc, null, (position, text) -> {
                                // All filters are reset before the picked one is set. The position
                                // indexes locList directly because loc was built from it in the
                                // same order.
                                handoverDefault();
                                tv_are.setText(text);
                                locId = locList.get(position).getId();
                                getList();
                            }, 0, R.layout.item_xpop).show();
                } else {
                    com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "暂无筛选！");
                }
                break;
            case R.id.ll_label:
                if (labels != null) {
                    new XPopup.Builder(activity)
                            .maxHeight(1200)
                            .hasShadowBg(false)
                            .isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .atView(tv_label)
                            .popupPosition(PopupPosition.Bottom)
                            .asAttachList(labels, null, (position, text) -> {
                                handoverDefault();
                                tv_label.setText(text);
                                picTypeId = labelList.get(position).getId();
                                getList();
                            }, 0, R.layout.item_xpop).show();
                } else {
                    com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "暂无筛选！");
                }
                break;
            case R.id.ll_label_custom:
                if (labelCustom != null) {
                    new XPopup.Builder(activity)
                            .maxHeight(1200)
                            .hasShadowBg(false)
                            .isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .atView(tv_label_custom)
                            .popupPosition(PopupPosition.Bottom)
                            .asAttachList(labelCustom, null, (position, text) -> {
                                handoverDefault();
                                tv_label_custom.setText(text);
                                picLabel = labelCustomList.get(position).getId();
                                getList();
                            }, 0, R.layout.item_xpop).show();
                } else {
                    com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "暂无筛选！");
                }
                break;
            case R.id.tv_number:
                new XPopup.Builder(activity)
                        .maxHeight(1200)
                        .hasShadowBg(false)
                        .isDestroyOnDismiss(true)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .atView(tv_number)
                        .popupPosition(PopupPosition.Bottom)
                        .asAttachList(number_arr, null, (position, text) -> {
                            if (position == 0) {
                                number = 3;
                                tv_number.setText("3 图");
                            }
                            if (position == 1) {
                                number = 5;
                                tv_number.setText("5 图");
                            }
                            // A new GridLayoutManager is needed to change the span count, and both
                            // adapters get the number so their items fit either grid.
                            recycle.setLayoutManager(new GridLayoutManager(activity, number));
                            adapter.setNumber(number);
                            adapterZ.setNumber(number);
                        }, 0, R.layout.item_xpop).show();
                break;
            case R.id.tv_proportion:
                new XPopup.Builder(activity)
                        .maxHeight(1200)
                        .hasShadowBg(false)
                        .isDestroyOnDismiss(true)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .atView(tv_proportion)
                        .popupPosition(PopupPosition.Bottom)
                        .asAttachList(proportion_arr, null, (position, text) -> {
                            if (position == 0) {
                                // Swapping adapters switches between square and original ratio;
                                // both already hold picList.
                                recycle.setAdapter(adapterZ);
                                tv_proportion.setText("正方形");
                            }
                            if (position == 1) {
                                recycle.setAdapter(adapter);
                                tv_proportion.setText("原始比例");
                            }
                        }, 0, R.layout.item_xpop).show();
                break;
            case R.id.tv_pic_setting:
                createPop();
                break;
            case R.id.tv_pic_member:
                startActivity(new Intent(activity, PicsShareDelActivity.class).putExtra(ContantParmer.ID, bean.getId()));
                break;
            case R.id.tv_save:
                ToolUtils.vibration(activity);
                showLoading(true);
                // Saves the title as typed; the reply only shows the server message.
                mPresenter.updateShareTitle(bean.getId(), ed_title.getText().toString());
                break;
            case R.id.tv_pic_introduce:
                PopYJ.newInstance().chapterHintPop(activity, bean.introduceStyle, bean.introduce, new OnSelectListenerImpl<Object>() {
                    @Override
                    public void onChoseData(String info, String style) {
                        // The new text and style wait in fields until updateShareIntroduce
                        // succeeds, and only then go onto the album bean.
                        introduce = info;
                        introduceStyle = ToolUtils.getIntValue(style);
                        mPresenter.updateShareIntroduce(bean.getId(), style, info);
                    }
                });
                break;
            case R.id.tv_pic_introduce2:
                PopYJ.newInstance().showTextDialogs(activity, bean.introduce);
                break;
            case R.id.tv_pic_add:
                PicsShareAddActivity.startActivity(activity, bean);
                break;
            case R.id.tv_phone_pic_add:
                PopUtils.newIntence().showPicAndVideo(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onIndex(int index) {
                        // Index 0 picks images and sets picType 0; any other index picks video
                        // with picType 1. loadPicList and loadVideos receive the chosen files.
                        if (index == 0) {
                            picType = 0;
                            openImage();
                        } else {
                            openVideoList();
                            picType = 1;
                        }
                    }
                });
                break;
            case R.id.tv_pic_remove:
                PicsShareRemoveActivity.startActivity(activity, bean);
                break;
            case R.id.tv_pic_sort:
                PicsShareSortActivity.startActivity(activity, bean);
                break;
            case R.id.tv_pic_del:
                // After confirmation the album is deleted; deleteShare closes the screen on
                // success.
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除图集？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        mPresenter.deleteShare(bean.getId());
                    }
                });
                break;
            case R.id.tv_share:
            case R.id.tv_share2:
                // Sharing needs at least 6 pictures; with 5 or fewer (or none come yet) only a toast
                // is shown.
                if (picList == null || picList.size() < 6) {
                    ToastUtils.show("图集分享要求图片数不得少于6张…");
                    return;
                }
                share();
                break;
        }
    }

    /**
     * Puts all four filter labels back to their default text and clears the ids, so the next
     * getList is unfiltered apart from the one filter the caller sets.
     */
    private void handoverDefault() {
        tv_are.setText("行政区划");
        tv_label.setText("统一标签");
        tv_label_custom.setText("自定义标签");
        tv_time.setText("年份");

        locId = "";
        picTypeId = "";
        picLabel = "";
        year = "";
    }

    /**
     * Asks for a remark first, then builds the role line by album type: 105 for sharer, 106 for
     * editor, anything else for initiator, which also gets the public-album note. The name is the
     * album's user name for a visitor, or the current user's name for the owner.
     */
    private void share() {
        PopUtils.newIntence().showLeaveWordHintDialog(activity, "您分享图集-微信识别二维码浏览时，\n图集与图片的公开与否均可欣赏。", new OnSelectListenerImpl<String>() {
            @Override
            public void onConfig(String remark) {
                String infoStr = "";
                String introduceStr = "";
                if (bean.getType() == 105) {
                    if (!bean.getPhotographerId().equals(ContantParmer.getUserId())) {
                        infoStr = "分享者：" + bean.getUserName();
                    } else {
                        infoStr = "分享者：" + Constant.getmUserBean().getUserName();
                    }
                } else if (bean.getType() == 106) {
                    if (!bean.getPhotographerId().equals(ContantParmer.getUserId())) {
                        infoStr = "编辑者：" + bean.getUserName();
                    } else {
                        infoStr = "编辑者：" + Constant.getmUserBean().getUserName();
                    }
                } else {
                    //图集分享发起人
                    if (!bean.getPhotographerId().equals(ContantParmer.getUserId())) {
                        infoStr = "发起人：" + bean.getUserName();
                    } else {
                        infoStr = "发起人：" + Constant.getmUserBean().getUserName();
                    }
                    introduceStr = "【本图集系发起人设置的公开图集，长按识别二维码，截止时间内公开浏览并可添加图片！】";
                }

                shareImageMoreMessage(bean.getId(), bean.getType(), picList, ed_title.getText().toString(), infoStr, remark, introduceStr);
            }
        });
    }

    @Override
    public void sharePicList(BaseModel<List<MatchingImageBean>> bean) {
        showLoading(false);
        // A refused reply (e.g. the album was deleted elsewhere) has no data: the album shows empty.
        picList = bean.getData() != null ? bean.getData() : new ArrayList<>();
        if (refreshPic) {
            refreshPic = false;
            // The string starts with a comma so that every id, the first included, has a comma on
            // both sides. For example, ",12,34," contains ",34," but not ",3,".
            StringBuilder s = new StringBuilder(",");
            List<NearbyImageBean> list_add = new ArrayList<>();
            for (MatchingImageBean old : picList) {
                s.append(old.getPicId()).append(",");
            }

            for (NearbyImageBean addPic : addList) {
                // Each id in the string has a comma on both sides, so only a whole id counts as
                // present.
                if (!s.toString().contains("," + addPic.getPicId() + ",")) {//新添加的不包含历史的
                    list_add.add(addPic);
                }
            }

            StringBuilder sb = new StringBuilder();
            // Free slots left in the album. With picCount 100, addCount is 8 and only the first 8
            // missing pictures are sent; with picCount 108 or more no id is appended.
            int addCount = 108 - this.bean.picCount;

            int size = 0;
            for (NearbyImageBean h : list_add) {
                if (++size <= addCount) {
                    sb.append(h.getPicId()).append(",");
                }
            }

            // The addSharePic reply reloads the list, so the return below skips showing this list.
            mPresenter.addSharePic(this.bean.getId(), this.bean.getType(), sb.toString());

            if (this.bean.picCount + list_add.size() > 108) {
                ToastUtils.show("已经按照上传时间倒序添加图片，达到图集108张图片数上限，其他图片未添加…");
            } else {
                ToastUtils.show("刷新添加成功！");
            }

            return;
        }

        // Runs only while locList is empty, so the options come from the first, unfiltered list;
        // later filtered loads keep them.
        if (!ToolUtils.isList(locList)) {
            locList.add(new CommonType("全部", ""));
            labelList.add(new CommonType("全部标签", ""));

            StringBuilder label = new StringBuilder();
            for (MatchingImageBean picInfo : picList) {
                if (!TextUtils.isEmpty(picInfo.provinceName)) {
                    locList.add(new CommonType(picInfo.provinceName, picInfo.provinceId));
                }
                if (!TextUtils.isEmpty(picInfo.picTypeName)) {
                    labelList.add(new CommonType(picInfo.picTypeName, picInfo.picTypeId));
                }
                if (!TextUtils.isEmpty(picInfo.picLabel)) {
                    label.append(picInfo.picLabel).append(",");
                }
            }
            // distinct drops repeats as judged by each element's equals, and keeps the first
            // occurrence in order.
            locList = locList.stream().distinct().collect(Collectors.toList());
            labelList = labelList.stream().distinct().collect(Collectors.toList());
            labelCustomList = labelCustomList.stream().distinct().collect(Collectors.toList());


            loc = new String[locList.size()];
            for (int i = 0; i < locList.size(); i++) {
                loc[i] = locList.get(i).getName();
            }

            labels = new String[labelList.size()];
            for (int i = 0; i < labelList.size(); i++) {
                labels[i] = labelList.get(i).getName();
            }

            // Sends every picture's custom labels as one comma-joined string;
            // picLabelListByLabelId builds labelCustom from the reply.
            mPresenter.picLabelListByLabelId(label.toString());
        }

        adapter.setData(picList);
        adapterZ.setData(picList);
        if (ToolUtils.isList(picList)) {
            lin_empty.setVisibility(View.GONE);
        } else {
            lin_empty.setVisibility(View.VISIBLE);
        }
        if (toLast) {
            toLast = false;
            // Scrolls to the last picture after pictures were added.
            recycle.smoothScrollToPosition(picList.size() - 1);
        }
        if (isMap) {
            // Markers first, because drawMapPic clears the map and drawLine then draws the track
            // over them.
            drawMapPic();
            drawLine();
        }
    }

    @Override
    public void picLabelListByLabelId(BaseModel<List<RegionBean>> bean) {
        labelCustomList = bean.getData();
        if (!ToolUtils.isList(labelCustomList))
            labelCustomList = new ArrayList<>();
        labelCustomList.add(0, new RegionBean("全部标签", ""));

        labelCustom = new String[labelCustomList.size()];
        for (int i = 0; i < labelCustomList.size(); i++) {
            labelCustom[i] = labelCustomList.get(i).getName();
        }
    }

    @Override
    public void updateShareTitle(BaseModel bean) {
        showLoading(false);
        ToastUtils.show(bean.getMessage());
    }

    @Override
    public void deleteShare(BaseModel bean) {
        showLoading(false);
        if (bean.isSuccess()) {
            finish();
        }
        ToastUtils.show(bean.getMessage());
    }

    /**
     * Pending introduce text and style from the dialog, copied onto the album bean only when the
     * server accepts them.
     */
    private String introduce;
    private int introduceStyle;

    @Override
    public void updateShareIntroduce(BaseModel bean) {
        showLoading(false);

        if (bean.isSuccess()) {
            this.bean.introduce = introduce;
            this.bean.introduceStyle = introduceStyle;
        }

        ToastUtils.show(bean.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        switch (event.getCode()) {
            case EventCode.PICS_ADD_PIC:
                update = true;
                toLast = true;
                break;
            case EventCode.PICS_REMOVE_PIC:
                update = true;
                break;
            case EventCode.PICS_SORT_PIC:
                update = true;
                break;
            case EventCode.PICS_SORT_DEL_MEMBER:
                update = true;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsList(Event<List<NearbyImageBean>> event) {
        if (event.getCode() == EventCode.HOME_FOOTPRINT_TRACK_ADD_FOOTPRINT) {
            List<NearbyImageBean> data = event.getData();
            if (ToolUtils.isList(data)) {
                addTrack = true;
                showLoading(true);
                mPresenter.getTraceDetailAppNoPsw(data.get(0).getTraceId());
            }
        }
    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> traceDetail) {
        showLoading(false);
        if (!addTrack) traceDetails = traceDetail.getData();

        if (addTrack) {
            newTraceDetails = traceDetail.getData();
            Map<String, Object> map = new HashMap<>();
            map.put("traceId", newTraceDetails.getTraceDetails().getTraceId());
            map.put("id", bean.getId());
            List<TrackBean> list = traceDetail.getData().getTraceList();
            map.put("traceStartTime", list.get(0).getTime());
            map.put("traceStopTime", list.get(list.size() - 1).getTime());
            mPresenter.updateShareTrace(map);
            addTrack = false;
        } else {
            setTrackTime();
        }
    }

    @Override
    public void deleteShareTraceId(BaseModel bean) {
        showLoading(false);
        ToastUtils.show(bean.getMessage());
        if (!bean.isSuccess()) return;
        // Clears the trace id and the loaded track locally and hides the chart and date bar;
        // drawMapPic clears the map, which removes the polyline.
        this.bean.setTraceId("");
        traceDetails = null;
        lin_altitude_figure.setVisibility(View.GONE);
        lin_track_time.setVisibility(View.GONE);
        drawMapPic();
    }

    @Override
    public void updateShareTrace(BaseModel bean) {
        showLoading(false);
        ToastUtils.show(bean.getMessage());

        if (updateTime) {
            updateTime = false;
            return;
        }
        if (!bean.isSuccess()) return;

        traceDetails = newTraceDetails;
        this.bean.setTraceId(traceDetails.getTraceDetails().getTraceId());
        ToastUtils.show(bean.getMessage());
        trackTimeDialog = null;

        newTimeList1.clear();
        newTimeList2.clear();
        newTimeList3.clear();

        this.bean.traceStartTime = "";
        this.bean.traceStopTime = "";

        drawMapPic();
        setTrackTime();
    }

    /**
     * Collects the day part of each point's time and keeps each day once, in track order, as
     * judged by contains. The date bar appears only with more than one day. The range comes from
     * the album's saved trace times when set, else from the first and last day. Then the line is
     * drawn.
     */
    private void setTrackTime() {
        List<CommonType> list = new ArrayList<>();
        if (traceDetails == null) return;

        newTimeList.clear();
        List<TrackBean> traceList = traceDetails.getTraceList();
        LatLng startPoint = null;
        for (TrackBean trackBean : traceList) {
            startPoint = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
            list.add(new CommonType(trackBean.getTime().substring(0, 10), ""));
        }
        list.forEach(e -> {
            if (!newTimeList.contains(e)) {
                newTimeList.add(e);
            }
        });

        lin_track_time.setVisibility(newTimeList.size() > 1 ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(bean.traceStartTime)) {
            startTime_nyr = TimeUtil.getTime(bean.traceStartTime, "yyyy-MM-dd");
            endTime_nyr = TimeUtil.getTime(bean.traceStopTime, "yyyy-MM-dd");
        } else {
            startTime_nyr = "";
            endTime_nyr = "";
        }

        if (ToolUtils.isList(newTimeList)) {
            if (TextUtils.isEmpty(startTime_nyr)) {
                startTime_nyr = newTimeList.get(0).getName();
                endTime_nyr = newTimeList.get(newTimeList.size() - 1).getName();
            }

            if (startTime_nyr.equals(endTime_nyr)) {
                tv_track_time.setText(TimeUtil.getTimes(startTime_nyr, "yyyy-MM-dd", "MM-dd"));
            } else {
                tv_track_time.setText(TimeUtil.getTimes(startTime_nyr, "yyyy-MM-dd", "MM-dd") + " 至 " + TimeUtil.getTimes(endTime_nyr, "yyyy-MM-dd", "MM-dd"));
            }
        }

        // Each day's number is its distance from the first day, converted by getTimeShortDay, plus
        // one; it is stored in the year field the dialog lists copy.
        for (CommonType time : newTimeList) {
            long dateToStamps = TimeUtil.dateToStamps(newTimeList.get(0).getName());
            long startTime = TimeUtil.dateToStamps(time.getName());
            long day = TimeUtil.getTimeShortDay(startTime - dateToStamps) + 1;
            time.setYear(String.valueOf(day));
        }

        drawLine();
    }

    /**
     * Draws only points whose time falls between the start day at 00:00:00 and the end day at
     * 23:59:59, both inclusive. The camera then covers the markers from drawMapPic and those
     * points. Only in-range points go to the chart.
     */
    private void drawLine() {
        // 图集尚未加载轨迹时无线可画; in list mode the map is not made yet (mapReady draws the line once it opens)
        if (traceDetails == null || aMap == null) return;
        List<TrackBean> traceList = traceDetails.getTraceList();
        List<TrackBean> finalDataList = new ArrayList<>();
        List<LatLng> list = new ArrayList<>();

        Date date1 = DateTimeFormatterUtil.parseToDate(startTime_nyr + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        Date date2 = DateTimeFormatterUtil.parseToDate(endTime_nyr + " 23:59:59", "yyyy-MM-dd HH:mm:ss");

        for (TrackBean trackBean : traceList) {
            Date date = DateTimeFormatterUtil.parseToDate(trackBean.getTime(), "yyyy-MM-dd HH:mm:ss");
            LatLng startPoint;
            if (date.getTime() - date1.getTime() >= 0 && date.getTime() - date2.getTime() <= 0) {
                startPoint = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
                list.add(startPoint);
                finalDataList.add(trackBean);
                builder.include(startPoint);
            }
        }

        aMap.addPolyline(new PolylineOptions().addAll(list)
                .width(GlobalValue.hwTrackWidth)
                .geodesic(true)
                .color(ToolUtils.showColor(activity, R.color.map_track))
                .zIndex(1));

        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));

        setChat(finalDataList);

        // The altitude chart shows only when the length getHuaWeiMi gives for the drawn points
        // passes showAltitude and the highest point from setChat passes showAltitudeHigh.
        lin_altitude_figure.setVisibility(ToolUtils.getHuaWeiMi(list) > GlobalValue.showAltitude
                && highDate.getAltitude() > GlobalValue.showAltitudeHigh ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> result) {
        uploadHomePic(result);
    }

    @Override
    protected void loadVideos(LocalMedia videoFile) {
        // A single video goes up through the same path as images, as a one-item list.
        super.loadVideos(videoFile);
        List<LocalMedia> list = new ArrayList<>();
        list.add(videoFile);
        uploadHomePic(list);
    }

    /**
     * Starts a batch: resets the id string and the counters, then sends one upload per file. Each
     * upload carries picType, isOpen 1, the location and shooting time that GpsUtil reads, and the
     * device brand and model. Replies are counted in upLoadFiles.
     */
    public void uploadHomePic(List<LocalMedia> result) {
        sb = new StringBuilder();
        picSum = result.size();
        picIndex = 1;
        showLocationProgress(true, "正上传" + picIndex + "/" + picSum + "张…");

        for (LocalMedia media : result) {
            LocalMedia picInfo = GpsUtil.getPicInfo(activity, media);
            Map<String, Object> map = new HashMap<>();//图片文件
            map.put("type", picType);
            map.put("isOpen", 1);
            map.put("longitude", picInfo.getLon());
            map.put("latitude", picInfo.getLat());
            map.put("altitude", picInfo.getAltitude());
            map.put("phoneBrand", Build.BRAND);
            map.put("phoneBrandType", Build.MODEL);
            map.put("shootingTime", ToolUtils.getString(picInfo.getCreateTime()));

            File file = new File(media.getPath());
            UploadInfo uploadInfo = new UploadInfo();
            uploadInfo.setLocalityId(media.getId());
            uploadInfo.setFilePath(file.getPath());
            uploadInfo.setFileName(file.getName());
            uploadInfo.setTotal(file.length());
            uploadInfo.setMap(map);
            mPresenter.upLoadFiles(uploadInfo);
        }
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> bean) {
        showLoading(false);

        if (bean.getData() != null) {
            int picId = bean.getData().getPicId();
            sb.append(picId).append(",");
        } else {
            ToastUtils.show(bean.getMessage());
        }

        // Counts replies, not order: the batch is sent after picSum replies. A failed reply shows a
        // toast and counts too, so the pictures that did go up are still added.
        if (picSum == picIndex) {
            if (sb.length() > 0) {
                showLoading(true);
                mPresenter.addSharePic(this.bean.getId(), this.bean.getType(), sb.toString());
            }
        } else {
            picIndex = picIndex + 1;
            showLocationProgress(true, "正上传" + picIndex + "/" + picSum + "张…");
        }
    }

    @Override
    public void addSharePic(BaseModel bean) {
        toLast = true;
        new Handler().postDelayed(() -> {

            getList();

            if (normalRefresh) {
                PopUtils.newIntence().showHomePicHandlerDialog(activity, "", new OnSelectListenerImpl<Object>() {
                    @Override
                    public void onConfig() {
                        getList();
                    }
                });
            }
            normalRefresh = true;
        }, 1500L);
    }


    /**
     * layout_map and the map view are found here, on the first map selection. Map state saved
     * under "MapViewBundleKey" is restored, and mapReady runs when the map is ready.
     */
    private void initMap() {
        layout_map = findViewById(R.id.layout_map);
        mapControl = new MapControl(activity);

        mMapView = findViewById(R.id.mMap);
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        mMapView.onCreate(mapViewBundle);
        mMapView.getMapAsync(this::mapReady);
    }

    /**
     * A marker click opens the viewer on that one picture, read from the tag set in addPicMarker;
     * returning true consumes the click. The map is then shown, the markers drawn, and the album's
     * track requested if it has one; its reply reaches drawLine through setTrackTime.
     */
    private void mapReady(HuaweiMap map) {//初始化地图
        aMap = map;
        aMap.setOnMarkerClickListener(marker -> {
            MatchingImageBean picInfo = (MatchingImageBean) marker.getTag();
            HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList2(picInfo.getPicId(), picInfo.getPicPath()), 0);

            return true;
        });

        layout_map.setVisibility(View.VISIBLE);
        recycle.setVisibility(View.GONE);
        drawMapPic();

        if (!TextUtils.isEmpty(bean.getTraceId())) {
            showLoading(true);
            mPresenter.getTraceDetailAppNoPsw(bean.getTraceId());
        }
    }

    /**
     * Clears the whole map, polyline included, and starts new bounds. Pictures with latitude or
     * longitude 0 are skipped. With no located picture a dialog shows; otherwise the camera fits
     * the located pictures, with zoom capped at 16.
     */
    private void drawMapPic() {
        if (aMap == null) return;
        aMap.clear();
        builder = new LatLngBounds.Builder();

        boolean show = false;
        LatLng startPoint;
        if (ToolUtils.isList(picList)) {
            for (MatchingImageBean picInfo : picList) {
                if (picInfo.getLatitude() == 0 || picInfo.getLongitude() == 0)
                    continue;

                show = true;
                startPoint = new LatLng(picInfo.getLatitude(), picInfo.getLongitude());
                builder.include(startPoint);

                View picLayoutView;

                // The marker layout depends on the album size: more than 50 pictures, more than
                // 20, or 20 or fewer; for example, 30 pictures use the middle layout.
                if (picList.size() > 50) {
                    picLayoutView = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
                } else if (picList.size() > 20) {
                    picLayoutView = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
                } else {
                    picLayoutView = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
                }

                CustomRoundAngleImageView iv_icon = picLayoutView.findViewById(R.id.iv_icon);
                LatLng finalStartPoint = startPoint;
                // Each marker is added only after its image loads or fails, so markers appear one
                // by one after the camera move.
                Glide.with(activity).load("http://cdn.pics.example/imageUploadPath3" + picInfo.getPicPath()).error(R.mipmap.morentu).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        addPicMarker(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        addPicMarker(errorDrawable);
                    }

                    // The image goes into the marker view, which is then turned into the icon
                    // bitmap, so each marker shows its picture or the error image.
                    private void addPicMarker(Drawable resource) {
                        iv_icon.setImageDrawable(resource);
                        Marker addMarker = aMap.addMarker(new MarkerOptions()
                                .position(finalStartPoint)
                                .draggable(false)
                                .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(picLayoutView)))
                        );
                        addMarker.setTag(picInfo);
                    }
                });

            }
            if (show) {
                aMap.setMaxZoomPreference(16);
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
            }
        }

        if (!show) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无机位图片", null);
        }
    }

    /**
     * Lifecycle calls reach the map view only once initMap has created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null)
            mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        // Reloads after a child screen changed the album, as reported by handleEvents.
        if (update) {
            getList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Presets the radio from the album's show type, 0 or 1. Changes go to the showType field and
     * the picked time to showTime, and confirming sends both. updateShareShowTime copies them onto
     * the album only on success.
     */
    private void createPop() {

        Dialog dialogPop = new Dialog(activity, R.style.dialog);
        final View view = LayoutInflater.from(activity).inflate(R.layout.pop_create_pics3, null);

        TextView dia_con = view.findViewById(R.id.dia_con);
        dia_con.setText("保存设置");

        RadioGroup radioGroup = view.findViewById(R.id.radio);
        RadioButton rb_one = view.findViewById(R.id.rb_one);
        RadioButton rb_two = view.findViewById(R.id.rb_two);

        if (bean.showType == 0) rb_one.setChecked(true);
        if (bean.showType == 1) rb_two.setChecked(true);

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_one:
                    showType = 0;
                    break;
                case R.id.rb_two:
                    showType = 1;
                    break;
            }
        });

        TextView tv_time = view.findViewById(R.id.tv_time);
        tv_time.setText(ToolUtils.getString(bean.showTime));
        tv_time.setOnClickListener(v -> {
            PopUtils.newIntence().showPickTime30Day(activity, tv_time.getText().toString(), new OnSelectListenerImpl() {
                @Override
                public void onTimeSelect(String date) {
                    tv_time.setText(date);
                }
            });
        });
        dia_con.setOnClickListener(v -> {
            showTime = tv_time.getText().toString();
            dialogPop.dismiss();
            showLoading(true);
            mPresenter.updateShareShowTime(bean.getId(), showTime, showType);
        });

        ToolUtils.setDialogBottomSetting(dialogPop, view, Gravity.CENTER);
        dialogPop.show();
    }

    /**
     * Pending display settings from the dialog, copied onto the album bean on a successful reply.
     */
    private int showType;
    private String showTime;

    @Override
    public void updateShareShowTime(BaseModel bean) {
        showLoading(false);
        com.garvonor.wheretogo.utils.ToastUtils.showToast(bean.getMessage());

        if (bean.isSuccess()) {
            this.bean.showTime = showTime;
            this.bean.showType = showType;
        }
    }

    /**
     * Points with altitude 0 are left out of the chart, but highDate is worked out from all the
     * given points.
     */
    private void setChat(List<TrackBean> dates) {
        List<ILineChartData> dateList = new ArrayList<>();
        for (TrackBean trackBean : dates) {
            if (trackBean.getAltitude() == 0) continue;
            dateList.add(new ILineChartData(trackBean.getAltitude()));
        }

        highDate = ToolUtils.getAltitudeHigh(dates);
        lineChartHelper.showSingleLineChart(dateList, true);
    }

    /**
     * The dialog is built once and reused, so the last selections stay between openings until
     * updateShareTrace discards it. The two tabs set strType and show either the single-day list
     * or the two interval lists.
     */
    public void showTrackTimeDialogs(Activity context, final List<CommonType> newTimeList, OnSelectListenerImpl listener) {
        if (trackTimeDialog == null) {
            trackTimeDialog = new Dialog(context, R.style.dialog);
            final View view = LayoutInflater.from(context).inflate(R.layout.pop_track_time, null);

            LinearLayout layout1 = view.findViewById(R.id.layout1);
            LinearLayout layout2 = view.findViewById(R.id.layout2);

            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                trackTimeDialog.dismiss();
            });

            tv_date_specify = view.findViewById(R.id.tv_date_specify);
            tv_date_interval = view.findViewById(R.id.tv_date_interval);
            tv_date_specify.setOnClickListener(v -> {
                strType = 0;
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);

                tv_date_specify.setTextColor(ToolUtils.showColor(context, R.color.read));
                tv_date_interval.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
            });
            tv_date_interval.setOnClickListener(v -> {
                strType = 1;
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);

                tv_date_specify.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
                tv_date_interval.setTextColor(ToolUtils.showColor(context, R.color.read));
            });

            oneTime(view, context, newTimeList);
            twoTime(view, context, newTimeList);

            view.findViewById(R.id.dia_con).setOnClickListener(v -> {
                ToolUtils.vibration(context);
                // Single-day mode sends the same day as start and end; the "all dates" entry (the
                // first) sends the track's first and last day.
                if (strType == 0) {//具体日期
                    String name = stringListAdapter1.getSelect().getName();
                    // Compares with the first entry by identity; that "all dates" entry sends the
                    // whole track from its first to its last day.
                    if (stringListAdapter1.getSelect() == newTimeList1.get(0)) {
                        listener.onChoseData(newTimeList.get(0).getName(), newTimeList.get(newTimeList.size() - 1).getName());
                    } else {
                        listener.onChoseData(name, name);
                    }
                    trackTimeDialog.dismiss();
                }

                if (strType == 1) {//日期区间
                    if (stringListAdapter2.getSelect() == null) {
                        com.garvonor.wheretogo.utils.ToastUtils.showShort(context, "请选择起始日期");
                        return;
                    }
                    if (stringListAdapter3.getSelect() == null) {
                        com.garvonor.wheretogo.utils.ToastUtils.showShort(context, "请选择截止日期");
                        return;
                    }
                    String time_int_sta = stringListAdapter2.getSelect().getName();
                    String time_int_end = stringListAdapter3.getSelect().getName();
                    // A negative difference means the end day is before the start; an equal start
                    // and end is allowed.
                    long timeCha = TimeUtil.getTimeCha(time_int_sta, time_int_end, "yyyy-MM-dd");
                    if (timeCha < 0) {//开始时间 > 结束时间
                        com.garvonor.wheretogo.utils.ToastUtils.showShort(context, "需满足“截止日期≥起始日期”，请重选…");
                        return;
                    }
                    listener.onChoseData(time_int_sta, time_int_end);
                    trackTimeDialog.dismiss();
                }
            });

            ToolUtils.setDialogBottomSetting(trackTimeDialog, view, Gravity.CENTER);
        }
        trackTimeDialog.show();
    }

    /**
     * Fills newTimeList1 only while it is empty: the "all dates" entry, then a new copy of each
     * track day with its day number. A fresh adapter is bound on each dialog build.
     */
    private void oneTime(View view, Context context, List<CommonType> timeList) {
        if (!ToolUtils.isList(newTimeList1)) {
            newTimeList1.add(new CommonType("全部日期", "", true));
            for (CommonType l : timeList) {
                CommonType c = new CommonType(l.getName(), "");
                c.setYear(l.getYear());
                newTimeList1.add(c);
            }
        }

        MaxHeightRecyclerView rv_list = view.findViewById(R.id.recycle1);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        stringListAdapter1 = new PopStringListAdapter(context, new OnAdapterClickListenerImpl());
        rv_list.setAdapter(stringListAdapter1);
        stringListAdapter1.setData(newTimeList1);
        rv_list.setMaxHeight(ScreenUtil.dip2px(context, 300));
    }

    /**
     * Makes separate copies of each day for the start and end lists, so each list keeps its own
     * selection; both lists are capped at 300 dp high.
     */
    private void twoTime(View view, Context context, List<CommonType> timeList) {
        if (!ToolUtils.isList(newTimeList2)) {
            for (CommonType l : timeList) {
                CommonType c = new CommonType(l.getName(), "");
                c.setYear(l.getYear());
                newTimeList2.add(c);

                CommonType c2 = new CommonType(l.getName(), "");
                c2.setYear(l.getYear());
                newTimeList3.add(c2);
            }
        }

        MaxHeightRecyclerView rv_list = view.findViewById(R.id.recycle2);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        stringListAdapter2 = new PopStringListAdapter(context, new OnAdapterClickListenerImpl());
        rv_list.setAdapter(stringListAdapter2);
        stringListAdapter2.setData(newTimeList2);
        rv_list.setMaxHeight(ScreenUtil.dip2px(context, 300));

        MaxHeightRecyclerView rv_list2 = view.findViewById(R.id.recycle3);
        rv_list2.setLayoutManager(new LinearLayoutManager(context));

        stringListAdapter3 = new PopStringListAdapter(context, new OnAdapterClickListenerImpl());
        rv_list2.setAdapter(stringListAdapter3);
        stringListAdapter3.setData(newTimeList3);
        rv_list2.setMaxHeight(ScreenUtil.dip2px(context, 300));
    }
}
