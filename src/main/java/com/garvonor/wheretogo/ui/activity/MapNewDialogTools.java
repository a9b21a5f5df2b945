/*
 * Shows Android dialogs that let the user choose how map track recording starts: a new track, an
 * interrupted one, a locally stored track, or one loaded from the server. The chosen mode is then
 * broadcast as an event. trackSelect is the entry point. Depending on its type it either starts at
 * once or goes through showDialog, which builds the picker with trackPopNew and receives the pick
 * through two listeners. The chosen track is stored in locTrackBean or netTrackBean on the
 * singleton before goStart posts the event, so the receiving screen can read it from
 * getInstance(). A distance above 50 km from the current position to a track's last point needs an
 * extra confirmation, and showTrackMsg warns above 5000 km and 10000 km; getBlurList filters the
 * open picker and showLocationProgress keeps one loading dialog in a field.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.MapDialogContinueTrackAdapter;
import com.garvonor.wheretogo.ui.adapter.MapDialogContinueTrackNetAdapter;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.utils.ActivityControl;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One shared instance holds the picker state across dialogs and async callbacks; each trackPopNew
 * call overwrites the fields, so they always refer to the latest picker.
 */
public class MapNewDialogTools {
    /**
     * These values are the state that goStart sends with the event; START_INTERRUPT_CONTINUE is
     * used when leftover track points are found in the database.
     */
    public static final int START_INTERRUPT_CONTINUE = 1;   //继续上次中断记录
    public static final int START_LOCAL_CONTINUE = 2;       //继续上次记录一次（本地轨迹）
    public static final int START_NET_CONTINUE = 3;         //继续上次记录一次（网上轨迹）
    public static final int START_CONTINUE = 4;             //继续上次记录一次
    /**
     * 开始新点
     */
    public static final int START_NEW = 0;
    /**
     * INSTANCE is built when this holder class first loads, which happens on the first getInstance
     * call.
     */
    private static final class SingletonHolder {
        private static final MapNewDialogTools INSTANCE = new MapNewDialogTools();
    }

    private MapNewDialogTools() {
    }

    public static MapNewDialogTools getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Local track to continue; set just before goStart with START_CONTINUE or
     * START_LOCAL_CONTINUE, so the event receiver can read it from the singleton.
     */
    public SaveLocationBean locTrackBean;
    private MapDialogContinueTrackAdapter continueTrackAdapter;
    private MapDialogContinueTrackNetAdapter continueTrackNetAdapter;
    /**
     * Server track detail; set just before goStart(START_NET_CONTINUE).
     */
    public TrackingDetailsNewBean netTrackBean;
    /**
     * Assigned in trackPopNew after the dialog is shown; the radio and search callbacks swap
     * adapters on it when the user switches lists.
     */
    private RecyclerView maxHeightRecyclerView;
    /**
     * Tells the dismiss listener what to report: 1 means start new (null is passed on), 0 means
     * closed (a fresh bean is passed on), -1 means an item click already delivered the result.
     */
    private int trackType = 0;//-1：表示中间关闭dialig
    /**
     * Chooses which list getBlurList filters; while it is still 0, searching does nothing.
     */
    private int selectType = 0;//当前选中状态 1本地  2网络
    /**
     * Runs only after the permission request passes and location is on; otherwise location
     * permission is requested. Type -1 resumes or opens the picker, type 1 continues the first
     * stored local track, and type 0 starts new. Any other value does nothing.
     */
    public void trackSelect(Activity act, int type) {
        if(SysUtil.applyForPermission(act)){
            if (SysUtil.isLoc(act)) {
                if (type == -1) {
                    // With no TRACK setting stored, leftover points are wiped first, so the check
                    // below finds nothing and the picker opens instead.
                    if (TextUtils.isEmpty(StorageUtil.getSetting(act, ContantParmer.TRACK))) {
                        DaoUtlis.deleteTrack();//清除所有轨迹
                    }
                    // Points still present mean a recording was interrupted, and it resumes
                    // without asking.
                    if (ToolUtils.isList(DaoUtlis.queryTrack())) {
                        goStart(START_INTERRUPT_CONTINUE);
                    } else
                        showDialog(act);
                } else if (type == 1) {
                    // Takes the first result of queryLocalServer(2, 4) and its last point, so this
                    // path needs at least one stored track with at least one point; otherwise get
                    // throws.
                    SaveLocationBean oneBean = DaoUtlis.queryLocalServer(2, 4).get(0);
                    List<TrackBean> trackPoints = oneBean.getTrackPoints();
                    TrackBean trackBean = trackPoints.get(trackPoints.size() - 1);
                    // A zero latitude means no fix yet, so the stored distance is kept. Otherwise
                    // the distance is the straight line in meters from the current position to the
                    // track's end.
                    if (AliMapLocation.getLatitude() != 0)
                        oneBean.setDistance(AMapUtils.calculateLineDistance(new LatLng(AliMapLocation.getLatitude(),
                                        AliMapLocation.getLongitude()),
                                new LatLng(trackBean.getLatitude(), trackBean.getLongitude())));
                    // 50 * 1000 = 50,000 m. For example, an end point 80 km away gives 80,000 >
                    // 50,000, so the user must confirm first.
                    if (oneBean.getDistance() > 50 * 1000) {
                        // The confirmation is posted 1000 ms later on a Handler bound to the
                        // calling thread's looper. Confirming passes getDistances() to
                        // showTrackMsg, which may add a size warning before START_CONTINUE.
                        new Handler().postDelayed(()->PopUtils.newIntence().showGjSelectDialogs(act, new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                showTrackMsg(act, oneBean.getDistances(), new OnSelectListenerImpl() {
                                    @Override
                                    public void onConfig() {
                                        getInstance().locTrackBean = oneBean;
                                        goStart(START_CONTINUE);
                                    }
                                });
                            }
                        }), 1000);
                    } else {
                        getInstance().locTrackBean = oneBean;
                        goStart(START_CONTINUE);
                    }
                } else if (type == 0) {
                    goStart(START_NEW);
                }
            }else
                SysUtil.locPermission(act, null);
        }
    }

    /**
     * The first listener gets local results: null starts new, and a bean with an id continues that
     * local track. A bean whose id is null starts nothing, which is how closing the picker is
     * reported. The second listener gets server picks, whose detail is downloaded before starting.
     */
    private void showDialog(Activity act) {
        trackPopNew(act, new OnSelectListenerImpl<SaveLocationBean>() {
            @Override
            public void onConfig(SaveLocationBean bean) {
                if (bean == null)
                    goStart(START_NEW);
                else if (bean.getId() != null) {
                    //本地轨迹
                    showTrackMsg(act, bean.getDistances(), new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            getInstance().locTrackBean = bean;
                            goStart(START_LOCAL_CONTINUE);
                        }
                    });
                }
            }
        }, new OnSelectListenerImpl<NavigationBean>() {
            @Override
            public void onConfig(NavigationBean bean) {
                //网络轨迹
                showLocationProgress(act, true, "读取中…");
                Map<String, Object> queryMap = new HashMap<>();
                queryMap.put("traceId", bean.getTraceId());
                queryMap.put("type", 1);
                HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), queryMap).enqueue(new Callback<BaseModel<TrackingDetailsNewBean>>() {
                    @Override
                    public void onResponse(Call<BaseModel<TrackingDetailsNewBean>> call, Response<BaseModel<TrackingDetailsNewBean>> response) {
                        showLocationProgress(act, false, "读取中…");
                        // A missing body or data ends quietly: the loader is hidden and nothing
                        // starts.
                        if (response.body() == null || response.body().getData() == null)
                            return;
                        // The size warning uses the list item's getDistance(), not anything from
                        // the downloaded detail.
                        showTrackMsg(act, bean.getDistance(), new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                // The response data is read only once the user confirms, and it is
                                // stored on the singleton before goStart.
                                getInstance().netTrackBean = response.body().getData();
                                goStart(START_NET_CONTINUE);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<BaseModel<TrackingDetailsNewBean>> call, Throwable t) {
                        showLocationProgress(act, false, "读取中…");
                        ToastUtils.showShort(act, "轨迹读取失败");
                    }
                });
            }
        });
    }

    /**
     * Every path that starts recording ends here; any bean a mode needs (locTrackBean or
     * netTrackBean) is set before this call.
     */
    private void goStart(int state){
        //通知地图页按所选方式开始轨迹，并关闭其余页面
        EventBusUtils.sendEvent(new Event(EventCode.TRACK_START_NEW, state));
        ActivityControl.popAllActivityOne();
    }
    /**
     * Both flags are reset so a previous picker's choices do not carry over. The dialog first
     * shows the start-new area; rb_two and rb_thr switch it to a list.
     */
    private void trackPopNew(Activity act, OnSelectListenerImpl<SaveLocationBean> listener,  OnSelectListenerImpl<NavigationBean> listener2) {
        trackType = 0;
        selectType = 0;
        final Dialog dialog = new Dialog(act, R.style.dialog);
        // 加载自定义布局文件
        View dialogView = LayoutInflater.from(act)
                .inflate(R.layout.pop_track_1, null);
        LinearLayout lin_one = dialogView.findViewById(R.id.lin_one);
        LinearLayout lin_two = dialogView.findViewById(R.id.lin_two);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radio_group);
        RadioButton rb_one = dialogView.findViewById(R.id.rb_one);
        RadioButton rb_two = dialogView.findViewById(R.id.rb_two);
        TextView rb_twos = dialogView.findViewById(R.id.rb_twos);
        // Tapping this text checks rb_two, which fires the radio group listener just as tapping
        // the button would.
        rb_twos.setOnClickListener(v -> rb_two.setChecked(true));
        RadioButton rb_thr = dialogView.findViewById(R.id.rb_thr);
        View view1 = dialogView.findViewById(R.id.view1);
        View view2 = dialogView.findViewById(R.id.view2);
        EditText ed_search = dialogView.findViewById(R.id.ed_search);
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        EditUtils.showEditNoEmoji(ed_search, iv_close);
        // Clearing the field reruns the filter with the cleared text for whichever list is
        // selected.
        iv_close.setOnClickListener(v -> {
            ed_search.setText("");
            getBlurList(act, ed_search.getText().toString());
        });
        // Filtering reacts only to ACTION_DOWN, so one Enter press filters once rather than also
        // on release. Returning false lets the EditText still handle the key.
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                getBlurList(act, ed_search.getText().toString());
            }
            return false;
        });
        dialogView.findViewById(R.id.tv_search).setOnClickListener(v -> {
            getBlurList(act, ed_search.getText().toString());
            ToolUtils.hideKeyboard(ed_search);
        });
        //开启新轨迹
        TextView btn_go = dialogView.findViewById(R.id.btn_go);
        // Both btn_go and rb_one mean start a new track. trackType 1 makes the dismiss listener
        // pass null, which showDialog turns into START_NEW.
        btn_go.setOnClickListener(v -> {
            trackType = 1;
            dialog.dismiss();
        });
        rb_one.setOnClickListener(v -> {
            trackType = 1;
            dialog.dismiss();
        });
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                // A real tap on rb_one already dismisses the dialog via its click listener; the
                // programmatic re-check in the rb_thr branch lands here and changes nothing.
                case R.id.rb_one://开始新轨迹
                    break;
                case R.id.rb_two://本地存储
                    // Hides the start-new area, shows the list area, highlights rb_two and shows
                    // the local adapter, which is filled at the end of trackPopNew.
                    selectType = 1;
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    lin_one.setVisibility(View.GONE);
                    btn_go.setVisibility(View.GONE);
                    lin_two.setVisibility(View.VISIBLE);
                    rb_two.setTextColor(ToolUtils.showColor(act, R.color.read));
                    rb_one.setTextColor(ToolUtils.showColor(act, R.color.color_333333));
                    rb_thr.setTextColor(ToolUtils.showColor(act, R.color.color_333333));
                    rb_two.setTextSize(16);
                    rb_one.setTextSize(16);
                    rb_thr.setTextSize(16);
                    rb_two.setText("继续记录：从手机本地存储轨迹挑选");
                    rb_twos.setVisibility(View.GONE);
                    maxHeightRecyclerView.setAdapter(continueTrackAdapter);
                    if (continueTrackAdapter.getItemCount() == 0)
                        ToastUtils.showLong(act, "暂无本地轨迹");
                    break;
                case R.id.rb_thr://网络轨迹
                    selectType = 2;
                    // The server list needs a session id and a network. If either is missing, a
                    // toast shows and rb_one is re-checked; setChecked does not call rb_one's
                    // click listener, so the dialog stays open.
                    if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
                        ToastUtils.showShort(act, "您当前未登录，请登录后使用此功能！");
                        rb_one.setChecked(true);
                    } else if (!NetworkUtils.is5G(act)) {
                        rb_one.setChecked(true);
                        ToastUtils.showShort(act, "无网络链接，该功能不可用！");
                    } else {
                        showLocationProgress(act, true, "加载中...");
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                        lin_one.setVisibility(View.GONE);
                        btn_go.setVisibility(View.GONE);
                        lin_two.setVisibility(View.VISIBLE);
                        rb_thr.setTextColor(ToolUtils.showColor(act, R.color.read));
                        rb_one.setTextColor(ToolUtils.showColor(act, R.color.color_333333));
                        rb_two.setTextColor(ToolUtils.showColor(act, R.color.color_333333));
                        rb_two.setTextSize(16);
                        rb_one.setTextSize(16);
                        rb_thr.setTextSize(16);
                        rb_twos.setVisibility(View.GONE);
                        rb_two.setText("继续记录：从手机本地存储轨迹挑选");
                        //网络挑选
                        Map<String, Object> queryMap = new HashMap<>();
                        // Asks for one page of up to 999 tracks; no further pages are requested.
                        queryMap.put("orderBy", 4);
                        queryMap.put("pageSize", 999);
                        HttpUtil.getIntence().create().getPhotographerTraceNew(ContantParmer.getSessionId(), queryMap).enqueue(new Callback<BaseModel<BasePageModel<NavigationBean>>>() {
                            @Override
                            public void onResponse(Call<BaseModel<BasePageModel<NavigationBean>>> call, Response<BaseModel<BasePageModel<NavigationBean>>> response) {
                                showLocationProgress(act, false, "加载中...");
                                if (response.body() == null || response.body().getData() == null || response.body().getData().getList() == null)
                                    return;
                                List<NavigationBean> navigationList = response.body().getData().getList();
                                maxHeightRecyclerView.setAdapter(continueTrackNetAdapter);
                                for (NavigationBean bean : navigationList) {
                                    // Tracks with a zero last latitude keep their distance. The
                                    // rest get the straight-line meters from the current position
                                    // to their last point, which the item click's 50 km check
                                    // reads.
                                    if (bean.getLastLatitude() != 0)
                                        bean.setDistances(AMapUtils.calculateLineDistance(new LatLng(AliMapLocation.getLatitude(),
                                                        AliMapLocation.getLongitude()),
                                                new LatLng(bean.getLastLatitude(), bean.getLastLongitude())));
                                }
                                continueTrackNetAdapter.setData(navigationList);
                                if (navigationList.size() == 0)
                                    ToastUtils.showLong(act, "暂无上传轨迹");
                            }

                            @Override
                            public void onFailure(Call<BaseModel<BasePageModel<NavigationBean>>> call, Throwable t) {
                                showLocationProgress(act, false, "加载中...");
                                ToastUtils.showShort(act, "轨迹读取失败");
                            }
                        });
                    }
            }
        });
        // The close icon reports a fresh bean right away. Because trackType stays 0, the dismiss
        // listener then reports another fresh bean.
        dialogView.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> {
            trackType = 0;
            listener.onConfig(new SaveLocationBean());
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, dialogView, Gravity.CENTER);
        dialog.show();
        // Maps trackType to the final report. For -1 nothing is sent, because the item click
        // already called a listener.
        dialog.setOnDismissListener(dialogInterface -> {
            if (trackType == 1)
                listener.onConfig(null);
            if (trackType == 0)
                listener.onConfig(new SaveLocationBean());
        });
        //初始化本地使用轨迹
        maxHeightRecyclerView = dialogView.findViewById(R.id.recycle);
        maxHeightRecyclerView.setLayoutManager(new LinearLayoutManager((act)));
        continueTrackAdapter = new MapDialogContinueTrackAdapter((act), new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                // A local track over 50,000 m away needs confirmation. Cancel reports a fresh
                // bean, so the picker closes and nothing starts.
                if (continueTrackAdapter.getChoseData(position).getDistance() > 50 * 1000) {
                    PopUtils.newIntence().showGjSelectDialogs(act, new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            trackType = -1;
                            listener.onConfig(continueTrackAdapter.getChoseData(position));
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancle() {
                            trackType = -1;
                            listener.onConfig(new SaveLocationBean());
                            dialog.dismiss();
                        }
                    });
                } else {
                    trackType = -1;
                    listener.onConfig(continueTrackAdapter.getChoseData(position));
                    dialog.dismiss();
                }
            }
        });
        continueTrackNetAdapter = new MapDialogContinueTrackNetAdapter((act), new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Same check for server tracks. Confirm goes to listener2, but cancel goes through
                // the local listener with a fresh bean, so nothing starts.
                NavigationBean navigationBean = continueTrackNetAdapter.getChoseData(position);
                if (navigationBean.getDistances() > 50 * 1000) {
                    PopUtils.newIntence().showGjSelectDialogs(act, new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            trackType = -1;
                            listener2.onConfig(navigationBean);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancle() {
                            trackType = -1;
                            listener.onConfig(new SaveLocationBean());
                            dialog.dismiss();
                        }
                    });
                } else {
                    trackType = -1;
                    listener2.onConfig(navigationBean);
                    dialog.dismiss();
                }
            }
        });
        maxHeightRecyclerView.setAdapter(continueTrackAdapter);
        // Initial local list: each track gets its distance from the current position to its last
        // point, which assumes every track has at least one point.
        List<SaveLocationBean> beanList = DaoUtlis.queryLocalServer(2, 4);
        if (ToolUtils.isList(beanList)) {
            for (SaveLocationBean bean : beanList) {
                List<TrackBean> trackPoints = bean.getTrackPoints();
                TrackBean trackBean = trackPoints.get(trackPoints.size() - 1);
                bean.setDistance(AMapUtils.calculateLineDistance(new LatLng(AliMapLocation.getLatitude(),
                                AliMapLocation.getLongitude()),
                        new LatLng(trackBean.getLatitude(), trackBean.getLongitude())));
            }
        }
        continueTrackAdapter.setData(beanList);
    }
    /**
     * Refills the list for the current selectType using the search text. The local list uses a
     * filtered database query; the server list adds a name parameter to the same request as in
     * trackPopNew.
     */
    private void getBlurList(Activity act, String blur) {
        if (selectType == 1) {
            List<SaveLocationBean> beanList = DaoUtlis.queryLocalServer(2, 4, blur);
            if (ToolUtils.isList(beanList)) {
                for (SaveLocationBean bean : beanList) {
                    List<TrackBean> trackPoints = bean.getTrackPoints();
                    TrackBean trackBean = trackPoints.get(trackPoints.size() - 1);
                    bean.setDistance(AMapUtils.calculateLineDistance(new LatLng(AliMapLocation.getLatitude(),
                                    AliMapLocation.getLongitude()),
                            new LatLng(trackBean.getLatitude(), trackBean.getLongitude())));
                }
            }
            continueTrackAdapter.setData(beanList);
            if (continueTrackAdapter.getItemCount() == 0)
                ToastUtils.showLong(act, "暂无本地轨迹");
        } else if (selectType == 2) {
            //网络过滤
            Map<String, Object> queryMap = new HashMap<>();
            queryMap.put("orderBy", 4);
            queryMap.put("pageSize", 999);
            queryMap.put("name", blur);
            HttpUtil.getIntence().create().getPhotographerTraceNew(ContantParmer.getSessionId(), queryMap).enqueue(new Callback<BaseModel<BasePageModel<NavigationBean>>>() {
                @Override
                public void onResponse(Call<BaseModel<BasePageModel<NavigationBean>>> call, Response<BaseModel<BasePageModel<NavigationBean>>> response) {
                    // This method opens no loader, so the call only hides one still showing from
                    // the rb_thr request.
                    showLocationProgress(act, false, "加载中...");
                    if (response.body() == null || response.body().getData() == null || response.body().getData().getList() == null)
                        return;
                    List<NavigationBean> navigationList = response.body().getData().getList();
                    maxHeightRecyclerView.setAdapter(continueTrackNetAdapter);
                    for (NavigationBean bean : navigationList) {
                        if (bean.getLastLatitude() != 0)
                            bean.setDistances(AMapUtils.calculateLineDistance(new LatLng(AliMapLocation.getLatitude(),
                                            AliMapLocation.getLongitude()),
                                    new LatLng(bean.getLastLatitude(), bean.getLastLongitude())));
                    }
                    continueTrackNetAdapter.setData(navigationList);
                    if (navigationList.size() == 0)
                        ToastUtils.showLong(act, "暂无上传轨迹");
                }

                @Override
                public void onFailure(Call<BaseModel<BasePageModel<NavigationBean>>> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Distances are in meters. For example, 12,000,000 (12,000 km) gets the long warning,
     * 6,200,000 exceeds 5,000,000 and gets the short one, and 3,000,000 runs iClick at once. After
     * a warning, iClick runs only from the message dialog's onConfig.
     */
    private void showTrackMsg(Activity act, int distance,OnSelectListenerImpl iClick) {
        if (distance > 10000 * 1000) {
            PopUtils.newIntence().showMessageCenDialog(act, "1.原有轨迹已超10000km，\n" +
                    "轨迹刷新与存储等需要更久时间，尤其是从记录过程中从后台查看时尤为明显，\n" +
                    "请稍微等待…\n\n" +
                    "2.不建议您一条轨迹超过1万公路，\n" +
                    "（轨迹查看-轨迹汇显，可自定义查看的多日或多条轨迹）\n" +
                    "数据量大造成刷新与存取时间过长，\n" +
                    "更麻烦的是数据超过编程语言、尤其是手机系统限制，可能造成记录中断，以致于记录的轨迹丢失…", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    iClick.onConfig();
                }
            });
        } else if (distance > 5000 * 1000) {
            PopUtils.newIntence().showMessageCenDialog(act, "原有轨迹已超5000km，\n" +
                    "轨迹刷新与存储等可能需要一些时间，\n" +
                    "尤其是从记录过程中从后台查看时尤为明显，\n" +
                    "请稍微等待…", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    iClick.onConfig();
                }
            });
        } else
            iClick.onConfig();
    }

    /**
     * Holds at most one loading dialog; null means none is showing, and a new one may be created.
     */
    private LoadingDialog loadingDialog;
    public void showLocationProgress(Activity act, boolean show, String msg) {
        if (show) {
            // A show call while one already exists does nothing, so the second call's msg is not
            // applied.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(true);
                loadingDialog.setHintMsg(msg);
                loadingDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
                // commitAllowingStateLoss allows the fragment to be added even after the activity
                // saved its state, where a plain commit would throw IllegalStateException.
                act.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {//当点击空白关闭dialog后，loadingDialog置空，否则再开启dialog无法再显
                        loadingDialog = null;
                    }
                });
            }
        } else {
            if (loadingDialog != null) {
                // Dismissing with state loss allowed likewise avoids an exception after state is
                // saved; clearing the field lets the next show create a new dialog.
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }
}
