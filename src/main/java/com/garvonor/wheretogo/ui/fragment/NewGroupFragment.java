/*
 * Drives the group screen: a map of the active team's members, plus a switch that turns recording
 * of the user's own position on and off. Turning it on (open) starts location updates, a
 * background service and three repeating handler messages. Message 1 takes the latest accurate
 * position, stores it locally and, when there is signal, uploads it along with any stored backlog;
 * message 3 checks whether positions still arrive; message 4 refreshes the status line every
 * second. Each successful upload response carries the members' positions, which loadView draws as
 * avatar markers and caches for later redraws. Team state comes from existTeamInfoApp followed by
 * getPhotographerActiveTeamApp, and is refreshed by activity results, EventBus events and
 * broadcasts; close stops all of this and clears the map.
 */
package com.garvonor.wheretogo.ui.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.gen.bean.GroupLocationBean;
import com.garvonor.wheretogo.gen.bean.GroupUploadingBean;
import com.garvonor.wheretogo.gen.bean.MyGroupBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.activity.GroupShoot1Activity;
import com.garvonor.wheretogo.ui.activity.GuiJiLookActivity;
import com.garvonor.wheretogo.ui.activity.MyTeamActivity;
import com.garvonor.wheretogo.ui.activity.RoomActivity;
import com.garvonor.wheretogo.ui.activity.group.AAGroupActivity;
import com.garvonor.wheretogo.ui.activity.group.GroupSwitchoverActivity;
import com.garvonor.wheretogo.ui.activity.group.MyGroupActivity;
import com.garvonor.wheretogo.ui.activity.group.NewGroupActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.GaodeEntity;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.map.keepalive.MainWorkService;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GlideCircleTransform;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.shihoo.daemon.DaemonEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also listens for marker clicks, so that tapping a member's avatar opens the same two choices as
 * picking that member from the member list.
 */
public class NewGroupFragment extends BaseMVPFragment implements HuaweiMap.OnMarkerClickListener {


    /**
     * Whether position recording is on. The field is static, so its value is shared by every
     * instance of this fragment and outlives a single instance for as long as the process runs.
     * onClick saves it under "group_location", and initViews reads that setting back.
     */
    private static boolean isLocation;

    private LinearLayout lin_weizhi;
    private ImageView iv_weizhi;
    private TextView tv_name, tv_view, iv_cost, iv_room, iv_groupPic, tv_number, tv_close;
    private UserInfoBean userBean;
    private HuaweiMap aMap;
    private int bColor, radColor;

    /**
     * Clock time (HH:mm:ss) shown in the status line as the last refresh. It is reset when
     * recording opens and again after each successful upload.
     */
    private String serverUploadTime = TimeUtil.getTime("HH:mm:ss");

    //小队相关
    private MyGroupBean myGroupBean;
    /**
     * The active team returned by getPhotographerActiveTeamApp. While it is null, the member list
     * cannot be opened, initData shows a prompt, and a network reconnect triggers a new team
     * lookup.
     */
    private GroupListBean data;
    /**
     * The most recent location received from the map_location broadcast, kept even when its
     * accuracy is poor. Message 3 reads it and then clears it, so it only shows whether at least
     * one reading arrived since the last check.
     */
    private MapLocationBean locationBeanTimes;
    /**
     * Team id taken from the server's active team. It is passed to the cost, room, album and track
     * screens and to the member-coordinate request.
     */
    private String groupId;
    private TextView tv_state;
    /**
     * Set to true by every map_location reading and to false by message 3 when a whole check
     * interval passes without one. Message 4 uses it to choose the status text.
     */
    private boolean isHaveGps = true;
    /**
     * Milliseconds without GPS, counted up by message 4 in steps of 1000. It is reset by open and
     * whenever GPS is present.
     */
    private int noGPSTime;

    /**
     * True between onResume and onPause. addStartMarks only inflates and adds avatar markers while
     * it is true, but it still adds positions to the bounds when it is false.
     */
    private boolean lockScreen = true;

    //全部平移
    private LatLngBounds.Builder builderHead;
    /**
     * Tells whether builderHead holds at least one point. Building bounds only happens when it is
     * true, so an empty builder is never built.
     */
    private boolean hasHeadPoint;
    /**
     * Set when an upload carried more than one point. While it is set, later cycles store their
     * point locally instead of uploading. A response, an error, or about 70 seconds of blocked
     * cycles clears it.
     */
    private boolean isMoreUploading = false;//是否积压

    //是否一直移动到当前位置 0开关锁定 1关闭锁定 2用户滑动锁定 3预览模式
    private int moveMap = 3;
    /**
     * updateTime is the upload and GPS-check interval in seconds (default 10). noNetTime adds
     * updateTime for each offline cycle and is shown in seconds in the status line. uploadTimes
     * counts the seconds spent blocked by isMoreUploading.
     */
    private long updateTime = 10, noNetTime = 0, uploadTimes = 0;
    //轨迹保留时间
    private long trackTime = 7200 * 1000;

    /**
     * Reused buffer of points for one upload. It is filled on the executor thread in sendGuiJi and
     * cleared right after the request is handed to the presenter.
     */
    private final List<GroupUploadingBean> uploadList = new ArrayList<>();

    /**
     * Comma-separated local row ids sent with an upload. sendGuiJi builds it fresh for each
     * upload, and getThisLoc appends the current point's id last, with no trailing comma. For
     * example, stored rows 4 and 7 plus a new row 9 give "4,7,9".
     */
    private StringBuffer uploadId;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * the three messages run there. Each message type reschedules itself, and open and close
     * remove all of them at once.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //保存并上传
            if (msg.what == 1) {
                sendGuiJi();
            }
            //判断GPS信号
            if (msg.what == 3) {
                // A whole updateTime interval with no reading marks GPS as missing. Clearing the
                // field afterwards starts the next interval from empty.
                if (locationBeanTimes == null) {
                    isHaveGps = false;
                }
                locationBeanTimes = null;
                handler.sendEmptyMessageDelayed(3, updateTime * 1000);
            }
            //GPS状态
            if (msg.what == 4) {
                // Counts milliseconds since open. Together with noGPSTime it limits the automatic
                // shut-off to the first ten seconds of a recording session.
                startTime += 1000;
                if (!isHaveGps) {//没有GPS
                    noGPSTime += 1000;
                    tv_state.setText("无法定位！已持续" + TimeUtil.getTimeString(noGPSTime));
                    // Example: message 3 first runs 5 s after open. If nothing has arrived by
                    // then, noGPSTime reaches 3000 around 8 s, while startTime is still at most
                    // 10000, so the switch is clicked off (close) and a dialog is shown. The
                    // return skips rescheduling, and close has already removed pending messages
                    // anyway.
                    if (noGPSTime >= 3 * 1000 && startTime <= 10 * 1000 && isLocation) {
                        iv_weizhi.performClick();
                        PopUtils.newIntence().showMessageCenDialog(activity, "无GPS或信号弱\n待信号好转再进行尝试", null);
                        return;
                    }
                } else {
                    // While GPS is present, the text shows the last upload time and member count
                    // when there is a network, or else the seconds without signal.
                    noGPSTime = 0;
                    if (NetworkUtils.isNetworkConnected(activity)) {
                        tv_state.setText("最新刷新时间 " + serverUploadTime);
                        tv_number.setText("【位置团员" + groupMember + "人】");
                    } else {
                        tv_state.setText("无法获取团员位置。无信号时间已超" + noNetTime + "秒");
                    }
                }
                handler.sendEmptyMessageDelayed(4, 1000);
            }
        }
    };
    /**
     * Milliseconds since open, advanced only by message 4.
     */
    private int startTime;
    /**
     * Member list from the last successful upload. It is redrawn in onResume and after a settings
     * change, and open, close and reload clear it.
     */
    private List<GroupListBean> cacheData;

    //自己的所有点
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    /**
     * The previous accepted position in sendGuiJi. It is used to skip repeats and to add distance
     * between consecutive points.
     */
    private MapLocationBean topLocationBean;
    /**
     * Running distance between accepted positions, added with ToolUtils.getHuaWeiMi. open resets
     * it to zero.
     */
    private double newDistance;
    /**
     * Only true until the first reading arrives while recording is on, which zooms the map to 16.
     * It is not set back to true anywhere in this class.
     */
    private boolean isFirst = true;
    public GaodeEntity gaodeEntity;
    private MapControl mapControl;
    /**
     * Latest reading whose accuracy is at most 200. It is the position that sendGuiJi saves and
     * uploads, and open clears it so that a session never sends a position from before it started.
     */
    private MapLocationBean locationBean;
    /**
     * 1 marks the active team as past its dissolution time. In that state, recording cannot be
     * switched on and the member list cannot be opened unless recording is already on.
     */
    private int isDissolution;
    /**
     * Size of the last drawn member list, shown in the status line. It counts members without a
     * position too.
     */
    private int groupMember;
    /**
     * Set by the OUT_LOGIN broadcast. The next initData clears it and reloads the team; onResume
     * skips redrawing while it is set.
     */
    private boolean outLogin = false;
    /**
     * Number of teams the user has, from existTeamInfoApp. Zero blocks the team switch screen with
     * a dialog.
     */
    private int groupNum;

    /**
     * Creates the fragment with the given arguments attached, so the system can recreate it with
     * the same Bundle.
     */
    public static NewGroupFragment newInstance(Bundle args) {
        NewGroupFragment fragment = new NewGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Remembers a setOpen request made before the views exist, so that initViews can turn
     * recording on later.
     */
    private boolean isFirstOpen = false;

    /**
     * Turns recording on at once when the views exist. Otherwise it defers through isFirstOpen.
     * Because it clicks iv_weizhi, it toggles the switch, so it closes recording if recording is
     * already on.
     */
    public void setOpen() {
        if (iv_weizhi != null) {
            iv_weizhi.performClick();
        } else {
            isFirstOpen = true;
        }
    }


    /**
     * Binds views and click listeners, loads the locally stored active team, and restores the
     * recording switch from the saved setting. It then registers for EventBus events and starts
     * map creation.
     */
    @Override
    public void initViews() {
        lin_weizhi = (LinearLayout) findView(R.id.lin_weizhi);
        LinearLayout ll_weizhi = (LinearLayout) findView(R.id.ll_weizhi);
        iv_weizhi = findView(R.id.iv_weizhi);

        tv_name = findView(R.id.tv_name);
        tv_view = findView(R.id.tv_view);

        iv_cost = findView(R.id.iv_cost);
        iv_room = findView(R.id.iv_room);
        iv_groupPic = findView(R.id.iv_groupPic);
        tv_state = findView(R.id.tv_state);
        tv_number = findView(R.id.tv_number);
        tv_close = findView(R.id.tv_close);
        iv_cost.setOnClickListener(this);
        iv_room.setOnClickListener(this);
        iv_groupPic.setOnClickListener(this);

        findView(R.id.iv_formGroup).setOnClickListener(this);
        findView(R.id.iv_showGroup).setOnClickListener(this);

        ll_weizhi.setOnClickListener(this);

        findView(R.id.tv_weizhi).setOnClickListener(this);
        findView(R.id.iv_location).setOnClickListener(this);
        findView(R.id.tv_all_group).setOnClickListener(this);
        findView(R.id.rightText).setOnClickListener(this);
        findView(R.id.tv_home).setOnClickListener(this);
        findView(R.id.tv_setting).setOnClickListener(this);
        findView(R.id.tv_list).setOnClickListener(this);
        findView(R.id.tv_newGroup).setOnClickListener(this);
        findView(R.id.mb_mess).setOnClickListener(this);

        tv_number.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        iv_weizhi.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        tv_view.setOnClickListener(this);

        // Text colours for member timestamps: bColor for recent uploads and radColor for older
        // ones, as chosen in addStartMarks.
        bColor = ToolUtils.showColor(activity, R.color.color_333333);
        radColor = ToolUtils.showColor(activity, R.color.read);


        userBean = Constant.getmUserBean();
        gaodeEntity = new GaodeEntity(activity);

        // The stored team fills the name before the server answers, so the header is not blank
        // while the requests run.
        myGroupBean = DaoUtlis.queryMyGroup();
        if (null != myGroupBean) {
            tv_name.setText(ToolUtils.getString(myGroupBean.getName()));
            tv_view.setVisibility(View.VISIBLE);
            tv_close.setVisibility(View.VISIBLE);

        }

        // Both conditions reopen recording. isLocation is forced to false first, because the click
        // toggles and would otherwise close a session that the static flag still reports as open.
        if (StorageUtil.getBooleanSetting(activity, "group_location") || isFirstOpen) {
            isLocation = false;
            iv_weizhi.performClick();
            PopUtils.newIntence().showGroupInterruptDialogs(activity);
        }

        // Registration is needed for handleEvent to receive the map type, group update, switchover
        // and clear events.
        EventBusUtils.register(this);

        loadView();


    }

    /**
     * Handles the screen's buttons. Most team actions go through limit() first, and those that
     * change the active team return through onActivityResult with request code 1002.
     */
    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_setting: {//高级设置
                // The dialog returns a CommonType. resId 1 carries a new track retention time; any
                // other value carries a new upload interval in seconds, which restarts message 1
                // with that delay.
                PopUtils.newIntence().showGroupSettingDialog(activity, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType value) {
                        if (value.getResId() == 1) {
                            trackTime = Long.parseLong(value.getId());
                            if (cacheData != null) {
                                loadView(cacheData);
                            }
                        } else {
                            updateTime = Long.parseLong(value.getId());
                            handler.removeMessages(1);
                            handler.sendEmptyMessageDelayed(1, updateTime * 1000);
                        }
                    }
                });
            }
            break;
            case R.id.tv_close://清空活跃团
            {
                // Clearing the active team needs the server, so without signal the action stops
                // with a toast and no dialog.
                if (!NetworkUtils.is5G(activity)) {
                    ToastUtils.showLong(activity, "只能在有信号时才能清空活跃团…");
                    return;
                }
                PopUtils.newIntence().showNormalDialog(activity, false, "确认清空活跃团？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        if (Constant.getmUserBean() != null) {
                            showLoading(true);
                            // The result arrives in returnActiveTeam, which wipes local team data
                            // on success.
                            mPresenter.returnActiveTeam(ContantParmer.getUserId());
                        }
                    }
                });
            }
            break;
            case R.id.tv_home://回到首页
            {
                ((MainActivity) activity).groupGoHome();
            }
            break;
            case R.id.tv_newGroup://创建团队
            {
                if (limit()) {
                    startActivity(new Intent(activity, NewGroupActivity.class));
                }
            }
            break;
            case R.id.tv_all_group://平移
            {
                // Going back to preview mode lets later member redraws in loadView fit the camera
                // to all members again.
                moveMap = 3;
                // Null until a member list has been drawn once; empty when it held no position.
                if (builderHead != null && hasHeadPoint) {
                    LatLngBounds build = builderHead.build();
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(build, ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
                }
            }
            break;
            case R.id.iv_location://地位定位
                // Centres on the last position held by AliMapLocation, whether or not recording is
                // on.
                mapControl.setLocation(aMap, AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
                break;
            case R.id.tv_name:
            case R.id.rightText:
            case R.id.tv_view: {
                if (limit()) {
                    // With no teams, there is nothing to switch to.
                    if (groupNum == 0) {
                        PopUtils.newIntence().showNormalDialog(activity, true, "您还没有参加团队…", new OnSelectListenerImpl() {
                        });
                        return;
                    }
                    // While recording is on, the user has to confirm before leaving for the switch
                    // screen. Its result comes back through onActivityResult with 1002.
                    if (isLocation) {
                        PopUtils.newIntence().showNormalDialog(activity, false, "当前活跃团已打开位置记录，确认中断记录并切换活跃团？", new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                startActivityForResult(new Intent(activity, GroupSwitchoverActivity.class), 1002);
                            }
                        });
                    } else {
                        startActivityForResult(new Intent(activity, GroupSwitchoverActivity.class), 1002);
                    }
                }
            }
            break;
            case R.id.tv_list:
            case R.id.tv_number://查看团员列表位置
            {
                // A dissolved team's member list is only available while recording is still
                // running.
                if (isDissolution == 1 && !isLocation) {
                    ToastUtils.showShort(activity, "已过散团时间…");
                    return;
                }
                if (limit()) {
                    // The request needs the active team's id. Its answer is handled in
                    // photographerRealCoordinate.
                    if (data != null) {
                        mPresenter.photographerRealCoordinate(groupId);
                    }
                }
            }
            break;
            case R.id.iv_cost://团队费用
            {
                if (limit()) {
                    startActivity(new Intent(activity, AAGroupActivity.class).putExtra(ContantParmer.ID, groupId));
                }
            }
            break;
            case R.id.iv_groupPic://团队相册
            {
                if (limit()) {
                    GroupShoot1Activity.startActivity(activity, groupId);
                }
            }
            break;
            case R.id.iv_room://团队房间
            {
                if (limit()) {
                    startActivity(new Intent(activity, RoomActivity.class).putExtra(ContantParmer.ID, groupId));
                }
            }
            break;
            case R.id.iv_formGroup: {//创建团队
                if (limit()) {
                    startActivityForResult(new Intent(activity, MyGroupActivity.class), 1002);
                }
            }
            break;
            case R.id.iv_showGroup://显示团队列表
            {
                if (limit()) {
                    startActivity(new Intent(activity, MyTeamActivity.class).putExtra(ContantParmer.TYPE, 1));
                }
            }
            break;
            case R.id.mb_mess: {
                PopUtils.newIntence().showMessageDialogs(activity, "1.若要查看其他团员位置或轨迹，需先打开您的“位置”！并且仅能获得2小时内的位置。关闭组团位置后将不再定位与上传；\n" +
                        "2.团员位置需要手机信号才能按照10秒间隔刷新。没有手机信号时，您的位置将本地保存，有信号时自动上传；\n" +
                        "3.点击头像（或者找团员点击团员名称）可导航或循迹找团员，此时注意其最后位置的采集时间！\n" +
                        "4.位置精度受可能的手机信号、GPS信号、以及遮挡物的影响。尤其是室内、地库等环境，可能难以定位、或者偏差很大，甚至即使静止不动时位置点也有可能跳来跳去。", null);
            }
            break;
        }
    }

    /**
     * Shows the member list from the coordinate response, marking the leader and politician ids of
     * the active team. Picking a member offers the same two choices as tapping its marker: choice
     * 1 opens DaDianLookActivity with the member, and choice 2 opens GuiJiLookActivity with the
     * member's id, name, trackTime and team id, but only when there is signal.
     */
    @Override
    public void photographerRealCoordinate(BaseModel<GroupLocationBean> model) {
        // A response without data shows nothing.
        if (model.getData() == null) {
            return;
        }
        List<GroupListBean> photographerList = model.getData().getPhotographerList();
        PopUtils.newIntence().showGroupListDialogNet(activity, photographerList, data.getLeaderId(), data.getPoliticianId(), new OnSelectListenerImpl<GroupListBean>() {
            @Override
            public void onConfig(GroupListBean bean) {
                PopUtils.newIntence().showGroupDialog(activity, bean.getUserName(), new OnSelectListenerImpl() {
                    @Override
                    public void onIndex(int index) {
                        if (index == 1) {
                            Intent intent = new Intent(activity, DaDianLookActivity.class);
                            intent.putExtra(ContantParmer.DATA, bean);
                            intent.putExtra(ContantParmer.TYPE, 6);
                            startActivity(intent);
                        } else if (index == 2) {
                            if (!NetworkUtils.is5G(activity)) {
                                ToastUtils.showShort(activity, "无信号，当前功能不可用");
                                return;
                            }
                            Intent intent = new Intent(activity, GuiJiLookActivity.class);
                            intent.putExtra(ContantParmer.ID, bean.getPhotographerId());
                            intent.putExtra(ContantParmer.NAME, bean.getUserName());
                            intent.putExtra(ContantParmer.TYPE, 6);
                            intent.putExtra(ContantParmer.DATA, trackTime);
                            intent.putExtra(ContantParmer.GROUPID, groupId);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    /**
     * Response to clearing the active team. It always hides the loading view; only on success does
     * it delete the stored team, tracks, pending uploads and team list.
     */
    @Override
    public void returnActiveTeam(BaseModel model) {
        super.returnActiveTeam(model);
        showLoading(false);
        if (model.isSuccess()) {
            DaoUtlis.DelMyGroup();
            DaoUtlis.deleteGroupTrack();
            DaoUtlis.deleteGroupUploading();
            DaoUtlis.DelMyGroupList();
            // Posts GROUP_UPDATE_CLEAR, which this fragment receives in handleEvent and handles
            // with outGroup.
            EventBusUtils.sendEvent(new Event<>(EventCode.GROUP_UPDATE_CLEAR, 1));
        }
    }

    /**
     * Toggles recording from the switch icon or its label. Closing is always allowed; opening
     * needs a team that is not dissolved and needs limit() to pass.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_weizhi || id == R.id.tv_weizhi) {//打开关闭位置
            if (isDissolution == 1 && !isLocation) {
                ToastUtils.showShort(activity, "已过散团时间…");
                return;
            }
            if (isLocation) {
                close();
            } else {
                if (limit()) {
                    open();
                }
            }
        }
        // Runs for every click this method receives, so the stored "group_location" flag always
        // matches isLocation after a click, and initViews restores it.
        StorageUtil.saveSetting(activity, "group_location", isLocation);
    }

    /**
     * Starts a recording session. Without an active team it stops with a toast. Without signal it
     * only warns and carries on, because positions are then stored locally and uploaded later.
     */
    private void open() {
        if (myGroupBean == null) {
            ToastUtils.showLong(activity, "请先选择活跃团！");
            return;
        }
        if (!NetworkUtils.is5G(activity)) {
            ToastUtils.showLong(activity, "暂无信号，不能上传本人位置也不能读取其他团员位置…");
        }
        locationBean = null;
        isLocation = true;
        // Draws the user's own marker. It needs both the stored team and the logged-in user.
        showMy();
        ((MainActivity) activity).showGroupRecord(true);
        lin_weizhi.setVisibility(View.VISIBLE);
        tv_number.setVisibility(View.VISIBLE);
        iv_weizhi.setImageResource(R.mipmap.groupkai);
        startTime = 0;
        noGPSTime = 0;
        noNetTime = 0;
        newDistance = 0;
        groupMember = 0;
        serverUploadTime = TimeUtil.getTime("HH:mm:ss");
        cacheData = null;
        topLocationBean = null;
        // Cancels any leftover messages before scheduling. Message 1 runs after 100 ms to start
        // uploading, message 3 after 5 s to start GPS checking, and message 4 after 1 s to start
        // the status ticker.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1, 100);
        handler.sendEmptyMessageDelayed(3, 5 * 1000);
        handler.sendEmptyMessageDelayed(4, 1000);
        AliMapLocation.getSingleton().startLocation();
        ContantParmer.isGroupService = true;
        //屏幕常亮
        if (ToolUtils.getString(StorageUtil.getSetting(activity, "screen"), "1").equals("1")) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // If the background service is already marked as open, the trace, broadcast and service
        // start are skipped, so they are not started a second time.
        if (ContantParmer.isOpenService) {
            return;
        }
        if (null != gaodeEntity) {
            gaodeEntity.startTrace();
        }
        DaemonEnv.sendStartWorkBroadcast(activity);
        ContantParmer.isOpenService = true;
        MainActivity.isCanStartWorkService = true;
        DaemonEnv.startServiceSafely(activity, MainWorkService.class);
    }

    /**
     * Ends a recording session: it hides the status views, stops location updates and cancels all
     * handler messages.
     */
    private void close() {
        isLocation = false;
        lin_weizhi.setVisibility(View.GONE);
        tv_number.setVisibility(View.GONE);
        ContantParmer.isGroupService = false;
        cacheData = null;
        iv_weizhi.setImageResource(R.mipmap.groupguan);
        // Uses a separate Handler, so the removeCallbacksAndMessages on the next line does not
        // cancel this delayed map clear. Markers added by image loads still in progress are
        // cleared too.
        new Handler().postDelayed(() -> aMap.clear(), 500);
        handler.removeCallbacksAndMessages(null);
        ((MainActivity) activity).showGroupRecord(false);
        AliMapLocation.getSingleton().stopLocation();
        // While ContantParmer.isTrackService is set, the shared service, work broadcast and trace
        // are left running; only the group flags are reset.
        if (!ContantParmer.isTrackService) {
            DaemonEnv.sendStopWorkBroadcast(activity);
            ContantParmer.isOpenService = false;
            MainActivity.isCanStartWorkService = false;
            if (null != gaodeEntity) {
                gaodeEntity.stopTrace();
            }
        }
        //取消屏幕常亮
        if (ToolUtils.getString(StorageUtil.getSetting(activity, "screen"), "1").equals("1")) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Handles returns from the team switch and team screens (request code 1002). An Intent with no
     * data is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1002) {
                // Reloads the team from local storage, since the other screen may have changed it.
                myGroupBean = DaoUtlis.queryMyGroup();
                if (null != myGroupBean) {
                    tv_name.setText(ToolUtils.getString(myGroupBean.getName()));
                    tv_view.setVisibility(View.VISIBLE);
                    tv_close.setVisibility(View.VISIBLE);
                }
                // A missing TYPE extra reads as -1, so it takes the outGroup path just like any
                // value other than 9.
                upDateGroup(data.getIntExtra(ContantParmer.TYPE, -1));
            }
        }
    }

    /**
     * State 9 only refetches the team. Any other state first stops recording and resets the map
     * through outGroup.
     */
    private void upDateGroup(int state) {
        if (state == 9) {
            initDatas();
        } else {
            outGroup();
        }
    }

    /**
     * Stops recording, zooms fully out to level 1, and fetches the team again from the server.
     */
    private void outGroup() {
        close();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(1));
        initDatas();
    }

    /**
     * Called when the screen is shown. lin_weizhi being non-null means initViews has already run,
     * so the prompts can be shown.
     */
    @Override
    public void initData() {
        if (lin_weizhi != null) {
            if (data == null) {
                PopUtils.newIntence().showNormalDialog(activity, true, "需要先设置活跃团，才能参加团队活动…", null);
            } else {
                if (!isLocation && !isHidden()) {
                    PopUtils.newIntence().showGroupMsgDialog(activity);
                }
            }
        }
        // After a logout, the team is loaded again once, the next time this runs.
        if (outLogin) {
            outLogin = false;
            initDatas();
        }
    }

    /**
     * Starts the team lookup chain: existTeamInfoApp, then getPhotographerActiveTeamApp when the
     * user has at least one team.
     */
    private void initDatas() {
        mPresenter.existTeamInfoApp();
    }

    /**
     * Reads how many teams the user has. Zero resets the header and disables the cost, room and
     * album buttons.
     */
    @Override
    public void existTeamInfoApp(BaseModel model) {
        if (model.isSuccess()) {
            // The count is read through its string form, so a number that arrives as a decimal
            // such as "2.0" still becomes 2.
            groupNum = (int) Double.parseDouble(String.valueOf(model.getData()));
            if (groupNum > 0) {//有团队
                mPresenter.getPhotographerActiveTeamApp();
            } else {//新用户
                if (!isHidden()) {
                    ToastUtils.showLong(activity, "你还没有团队");
                }
                ToolUtils.setNoClickable(false, activity, iv_cost, iv_room, iv_groupPic);
                tv_name.setText("【点击此处选择活跃团】");
                tv_view.setVisibility(View.GONE);
                tv_close.setVisibility(View.GONE);
                myGroupBean = null;
            }
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    /**
     * Applies the active team from the server. A null team resets the header and disables the team
     * buttons; a failed call only shows the message.
     */
    @Override
    public void getPhotographerActiveTeamApp(BaseModel<GroupListBean> model) {
        if (model.isSuccess()) {
            data = model.getData();
            if (data != null) {
                if (!isHidden()) {//如果在组团页面
                    if (!isLocation) {//且没有开启组团
                        PopUtils.newIntence().showGroupMsgDialog(activity);
                    }
                }
                // Stored before the user check, so the dissolution rule applies even if this call
                // returns early below.
                isDissolution = data.getIsDissolution();
                GlobalValue.getInstance().groupPicId = data.getAlbumId();
                if (userBean == null) {
                    userBean = Constant.getmUserBean();
                }
                // Without a user, the team fields are not applied. If a session id is stored,
                // getUserInfo is requested, and on success it calls existTeamInfoApp again, which
                // comes back here.
                if (userBean == null) {
                    if (!TextUtils.isEmpty(StorageUtil.getSetting(activity, ContantParmer.SESSIONID))) {
                        mPresenter.getUserInfo();
                    }
                    return;
                }
                ToolUtils.setNoClickable(true, activity, iv_cost, iv_room, iv_groupPic);
                groupId = data.getTeamId();
                tv_name.setText(data.getName());
                tv_view.setVisibility(View.VISIBLE);
                tv_close.setVisibility(View.VISIBLE);
                // Only when no team is stored locally, the server's team is saved as the local
                // active team, replacing any earlier row.
                if (myGroupBean == null) {
                    DaoUtlis.DelMyGroup();
                    myGroupBean = new MyGroupBean();
                    myGroupBean.setName(ToolUtils.getString(data.getName()));
                    myGroupBean.setTeamId(data.getTeamId());
                    myGroupBean.setTime(TimeUtil.stampToDate(System.currentTimeMillis()));
                    DaoUtlis.insertMyGroup(myGroupBean);
                }

                // A dissolved team stops any running recording and disables the room button.
                if (data.getIsDissolution() == 1) {
                    if (isLocation) {
                        iv_weizhi.performClick();
                    }
                    ToolUtils.setNoClickable(false, activity, iv_room);
                }
            } else {
                ToolUtils.setNoClickable(false, activity, iv_cost, iv_room, iv_groupPic);
                tv_name.setText("【点击此处选择活跃团】");
                tv_view.setVisibility(View.GONE);
                tv_close.setVisibility(View.GONE);
                myGroupBean = null;
            }
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }


    /**
     * Stores the fetched user globally and locally, then restarts the team lookup that needed it.
     * A failure or a null user does nothing.
     */
    @Override
    public void getUserInfo(BaseModel<UserInfoBean> model) {
        if (model.isSuccess()) {
            UserInfoBean userInfoBean = model.getData();
            if (userInfoBean != null) {
                Constant.setmUserBean(userInfoBean);
                userBean = userInfoBean;
                mPresenter.existTeamInfoApp();
            }
        }
    }


    /**
     * Allows marker drawing again and redraws the cached members, but only while recording is on,
     * a network is connected, and no logout is pending.
     */
    @Override
    public void onResume() {
        super.onResume();
        lockScreen = true;
        if (cacheData != null && !outLogin) {
            if (isLocation) {
                if (NetworkUtils.isNetworkConnected(activity)) {
                    loadView(cacheData);
                }
            }
        }
    }

    /**
     * Stops addStartMarks from drawing markers while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        lockScreen = false;
    }

    //绘制团员标记
    private void loadView(List<GroupListBean> groupList) {
        // Every redraw resets both bounds builders and clears the whole map, which also removes
        // the user's own marker drawn by showMy. Markers come back only through addStartMarks.
        this.cacheData = groupList;
        builder = new LatLngBounds.Builder();
        builderHead = new LatLngBounds.Builder();
        hasHeadPoint = false;
        aMap.clear();
        groupMember = groupList.size();
        for (GroupListBean groupListBean : groupList) {
            addStartMarks(groupListBean);
        }
        // The camera is only fitted when at least one member position was added to the builder.
        if (moveMap == 3) {
            if (hasHeadPoint) {
                LatLngBounds build = builderHead.build();
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(build, ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
            }
        } else {
            if (moveMap == 0) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
            }
        }
    }

    /**
     * Adds one member to the member bounds and, while the fragment is resumed, draws an avatar
     * marker tagged with the member bean. Members whose latitude or longitude is exactly 0 are
     * skipped, and nothing is added while recording is off.
     */
    public void addStartMarks(GroupListBean groupListBean) {
        if (groupListBean.getLatitude() != 0 && groupListBean.getLongitude() != 0) {
            if (!isLocation) {
                return;
            }
            LatLng latLng = new LatLng(groupListBean.getLatitude(), groupListBean.getLongitude());
            builderHead.include(latLng);
            hasHeadPoint = true;
            if (lockScreen) {
                View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_map_group_new, null);
                ImageView iv_pic = inflate.findViewById(R.id.iv_pic);
                TextView tv_userName = inflate.findViewById(R.id.tv_name);
                TextView tv_dian = inflate.findViewById(R.id.tv_dian);
                String userName = ToolUtils.getString(groupListBean.getUserName());
                tv_userName.setText(userName);
                // Names longer than 8 characters show the extra tv_dian view.
                if (userName.length() > 8) {
                    tv_dian.setVisibility(View.VISIBLE);
                } else {
                    tv_dian.setVisibility(View.GONE);
                }

                TextView tv_time = inflate.findViewById(R.id.tv_time_map);
                // Age of the member's last upload against the current time. Up to 100*60*60 =
                // 360000, in the units getTimeCha returns, gets the normal colour; anything larger
                // gets the red one. The label shows the upload clock time plus the short age.
                long timeCha = TimeUtil.getTimeCha(groupListBean.getUploadTime(), TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                if (timeCha <= 100 * 60 * 60) {
                    tv_time.setTextColor(bColor);
                } else {
                    tv_time.setTextColor(radColor);
                }
                tv_time.setText(TimeUtil.getTime(groupListBean.getUploadTime(), "HH:mm:ss") + "(" + TimeUtil.getTimeShortM(timeCha) + ")");
                // The marker is added once the avatar has loaded or failed (then with the error
                // image), so markers can show up after loadView has already moved the camera.
                Glide.with(activity).load("http://cdn.media-host.example/imageUploadPath3" + groupListBean.getAvatar()).error(R.mipmap.morentouxiang).placeholder(R.mipmap.morentouxiang).transform(new CenterCrop(activity), new GlideCircleTransform(activity)).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        iv_pic.setImageDrawable(resource);
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        markerOptions.anchor(0.5f, 0.5f);
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(inflate)));
                        aMap.addMarker(markerOptions).setTag(groupListBean);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        iv_pic.setImageDrawable(errorDrawable);
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        markerOptions.anchor(0.5f, 0.5f);
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(inflate)));
                        aMap.addMarker(markerOptions).setTag(groupListBean);
                    }
                });

            }
        }
    }

    /**
     * Ignores the actions passed in and always registers the same four: map_location,
     * create_group, OUT_LOGIN and LOGIN.
     */
    @Override
    protected void registerMyReceiver(String... actions) {
        super.registerMyReceiver(new String[]{"map_location", "create_group", "OUT_LOGIN", "LOGIN"});
    }

    /**
     * Handles broadcasts. Location readings feed the GPS check and the upload position, a new team
     * triggers a reload, and logout or login reset or fetch the user.
     */
    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            String action = intent.getAction();
            if (ToolUtils.getString(action).equals("map_location")) {
                Bundle bundleExtra = intent.getBundleExtra("extra_bundle");
                if (bundleExtra != null) {
                    MapLocationBean locationBean = (MapLocationBean) bundleExtra.getSerializable(ContantParmer.DATA);
                    if (locationBean != null) {
                        // Every reading counts as GPS being present, even ones that are dropped
                        // below for poor accuracy.
                        locationBeanTimes = locationBean;
                        isHaveGps = true;
                        if (isFirst && isLocation) {
                            isFirst = false;
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                        }
                        float accuracy = locationBean.getAccuracy();//精确度
                        float speed = locationBean.getSpeed();//速度
                        Log.e("----精度:", "" + accuracy);
                        // Readings less accurate than 200 are not used for upload; the previous
                        // locationBean stays in place.
                        if (accuracy > 200) {
                            return;
                        }
                        this.locationBean = locationBean;
                    }
                }
            }
            if (ToolUtils.getString(action).equals("create_group")) {
                initDatas();
            }

            if (ToolUtils.getString(action).equals("OUT_LOGIN")) {
                // Stops recording through the switch, so the saved setting is updated as well.
                if (isLocation) {
                    iv_weizhi.performClick();
                }
                userBean = null;
                myGroupBean = null;
                outLogin = true;
                tv_name.setText("【点击此处选择活跃团】");
                tv_view.setVisibility(View.GONE);
                tv_close.setVisibility(View.GONE);
            }

            if (ToolUtils.getString(action).equals("LOGIN")) {
                mPresenter.getUserInfo();
            }
        }
    }

    //保存到本地数据库(不联网时，让他处于不走任何逻辑的地方，定时保存)
    private void save() {
        if (locationBean != null) {
            if (locationBean.getLat() != 0 && locationBean.getLon() != 0) {
                GroupUploadingBean groupUploadingBean = new GroupUploadingBean();
                groupUploadingBean.setAltitude(locationBean.getAltitude());
                groupUploadingBean.setTime(locationBean.getTimes());
                groupUploadingBean.setUploadTime(TimeUtil.stampToDate(locationBean.getTimes()));
                groupUploadingBean.setLatitude(MapUtlis.getLocation(locationBean.getLat()));
                groupUploadingBean.setLongitude(MapUtlis.getLocation(locationBean.getLon()));
                DaoUtlis.insertGroupUploading(groupUploadingBean);

                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, updateTime * 1000);
                return;
            }
        }
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, updateTime * 1000);
    }


    //发送轨迹（判断是否有手机信号，进行信号强度不同的执行）
    private void sendGuiJi() {
        if (isLocation) {
            GlobalValue.getInstance().getExecutorService().execute(() -> {
                if (locationBean == null) {
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 3000);
                    return;
                }
                if (topLocationBean != null) {//判断本点是否之前重复（当静止不动的时候）
                    if (topLocationBean.getLat() == locationBean.getLat()) {
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 3000);
                        return;
                    }
                }
                LatLng date = new LatLng(locationBean.getLat(), locationBean.getLon());
                SysUtil.isHuaWeiNova();
                // Adds the distance from the previous accepted point before moving on to the
                // current one.
                if (topLocationBean != null) {
                    LatLng topDate = new LatLng(topLocationBean.getLat(), topLocationBean.getLon());
                    double huaWeiMi = ToolUtils.getHuaWeiMi(topDate, date);
                    newDistance += huaWeiMi;
                }
                topLocationBean = locationBean;
                int apnType = NetworkUtils.getAPNType(activity);
                // APN types 1, 4 and 5 count as having signal. Every other type takes the offline
                // branch.
                if (apnType == 1 || apnType == 4 || apnType == 5) {//有信号：上传本地暂存点和当前点
                    if (myGroupBean == null) {
                        save();
                        Log.e(TAG, "未设置活跃团暂存 -- ");
                        return;
                    }
                    // Example with the default updateTime of 10: each blocked cycle adds 10, so
                    // the seventh one reaches 70 and clears the flag, while still saving its own
                    // point locally. The next cycle can upload again.
                    if (isMoreUploading) {//是否存在积压点上传状态
                        uploadTimes += updateTime;
                        if (uploadTimes >= 70) {
                            uploadTimes = 0;
                            isMoreUploading = false;
                        }
                        save();
                        Log.e(TAG, "上传中暂时存储 -- ");
                        return;
                    }

                    if (userBean == null) {
                        save();
                        Log.e(TAG, "未登录暂时存储 -- ");
                        return;
                    }
                    // Collects every stored row and its id, then adds the current position, which
                    // getThisLoc also stores and appends to uploadId.
                    uploadId = new StringBuffer();
                    for (GroupUploadingBean bean : DaoUtlis.queryGroupTrack()) {
                        uploadId.append(bean.getId()).append(",");
                        uploadList.add(bean);
                    }
                    GroupUploadingBean thisLoc = getThisLoc();
                    if (thisLoc != null) {
                        uploadList.add(thisLoc);
                    }
                    if (uploadList.size() != 0) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", uploadId);
                        map.put("photographerRealTrajectoryList", uploadList);

                        map.put("teamId", myGroupBean.getTeamId());
                        map.put("photographerId", userBean.getUserId());
                        mPresenter.addPhotographerRealTrajectory(map);
                        // A single point means no backlog. Two or more block the following cycles
                        // until the response arrives.
                        if (uploadList.size() > 1) {//多于一个点才算积压
                            isMoreUploading = true;
                        }
                        uploadList.clear();
                    }
                    noNetTime = 0;
                } else {//无信号：保存到本地数据库
                    // Offline, the point is stored for a later upload, and the camera fits all of
                    // the user's own offline points gathered since the last member redraw.
                    noNetTime += updateTime;
                    if (locationBean.getLat() != 0 && locationBean.getLon() != 0) {
                        GroupUploadingBean groupUploadingBean = new GroupUploadingBean();
                        groupUploadingBean.setAltitude(locationBean.getAltitude());
                        groupUploadingBean.setLatitude(MapUtlis.getLocation(locationBean.getLat()));
                        groupUploadingBean.setLongitude(MapUtlis.getLocation(locationBean.getLon()));
                        groupUploadingBean.setUploadTime(TimeUtil.stampToDate(locationBean.getTimes()));
                        groupUploadingBean.setTime(locationBean.getTimes());
                        DaoUtlis.insertGroupUploading(groupUploadingBean);
                        // Map calls go back to the UI thread, because this code runs on an
                        // executor thread.
                        activity.runOnUiThread(() -> {
                            mapControl.setLocation(aMap, locationBean.getLat(), locationBean.getLon());
                            builder.include(new LatLng(locationBean.getLat(), locationBean.getLon()));
                            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
                        });
                    }
                    Log.e(TAG, "离线记录1 -- ");
                }
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, updateTime * 1000);
            });
        }
    }

    //用当前位置生成并保存本地点
    private GroupUploadingBean getThisLoc() {
        if (locationBean != null) {
            if (locationBean.getLat() != 0 && locationBean.getLon() != 0) {
                GroupUploadingBean groupUploadingBean = new GroupUploadingBean();
                groupUploadingBean.setAltitude(locationBean.getAltitude());
                groupUploadingBean.setTime(locationBean.getTimes());
                groupUploadingBean.setUploadTime(TimeUtil.stampToDate(locationBean.getTimes()));
                groupUploadingBean.setLatitude(MapUtlis.getLocation(locationBean.getLat()));
                groupUploadingBean.setLongitude(MapUtlis.getLocation(locationBean.getLon()));
                long insertGroupUploading = DaoUtlis.insertGroupUploading(groupUploadingBean);
                uploadId.append(insertGroupUploading);
                return groupUploadingBean;
            }
        }
        return null;
    }


    /**
     * An upload failure clears the backlog block, so the next cycle can try again; the stored rows
     * stay for that retry.
     */
    @Override
    public void addPhotographerRealTrajectoryError(String error) {
        isMoreUploading = false;
        uploadTimes = 0;
    }

    /**
     * On success, deletes the local rows whose ids the response lists, splitting on commas on the
     * executor thread, then records the refresh time and redraws the members from the response.
     * The backlog block is cleared in every case.
     */
    @Override
    public void addPhotographerRealTrajectory(BaseModel<GroupLocationBean> model) {
        if (model.isSuccess()) {
            GlobalValue.getInstance().getExecutorService().execute(() -> {
                String id = model.getData().getId();
                if (!TextUtils.isEmpty(id)) {
                    String[] split = id.split(",");
                    for (String s : split) {
                        DaoUtlis.deleteGroupUploading(s);
                    }
                }
            });
            serverUploadTime = TimeUtil.getTime("HH:mm:ss");
            loadView(model.getData().getPhotographerList());
        }
        isMoreUploading = false;
        uploadTimes = 0;
    }

    /**
     * Tapping a member marker shows its two choices: choice 1 opens DaDianLookActivity, and choice
     * 2 opens GuiJiLookActivity, which needs signal. Returning false leaves the map's own marker
     * click handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //生成选择对话框
        GroupListBean bean = (GroupListBean) marker.getTag();
        //自己的标记没有团员数据
        if (bean == null) {
            return false;
        }
        PopUtils.newIntence().showGroupDialog(activity, bean.getUserName(), new OnSelectListenerImpl() {
            @Override
            public void onIndex(int index) {
                GroupListBean bean = (GroupListBean) marker.getTag();
                if (index == 1) {
                    Intent intent = new Intent(activity, DaDianLookActivity.class);
                    intent.putExtra(ContantParmer.DATA, bean);
                    intent.putExtra(ContantParmer.TYPE, 6);
                    startActivity(intent);
                } else if (index == 2) {
                    if (!NetworkUtils.is5G(activity)) {
                        ToastUtils.showShort(activity, "无信号，当前功能不可用");
                        return;
                    }
                    Intent intent = new Intent(activity, GuiJiLookActivity.class);
                    intent.putExtra(ContantParmer.ID, bean.getPhotographerId());
                    intent.putExtra(ContantParmer.NAME, bean.getUserName());
                    intent.putExtra(ContantParmer.TYPE, 6);
                    intent.putExtra(ContantParmer.DATA, trackTime);
                    intent.putExtra(ContantParmer.GROUPID, groupId);
                    startActivity(intent);
                }
            }
        });
        return false;
    }

    /**
     * Receives EventBus events on the main thread. EventCode.C passes its data to
     * mapControl.setSelectMapType; group update and switchover go to upDateGroup with the event
     * data; a clear runs outGroup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        int code = event.getCode();
        if (code == EventCode.C) {
            mapControl.setSelectMapType(event.getData());
        }
        if (code == EventCode.GROUP_UPDATE) {
            upDateGroup(event.getData());
        }
        if (code == EventCode.GROUP_SWITCHOVER) {
            upDateGroup(event.getData());
        }
        if (code == EventCode.GROUP_UPDATE_CLEAR) {
            outGroup();
        }
    }

    /**
     * Draws the user's own marker at the last AliMapLocation position and centres the camera on
     * it, once the avatar has loaded or failed. The marker carries no tag, which is how
     * onMarkerClick tells it apart from member markers.
     */
    private void showMy() {
        if (myGroupBean != null) {
            if (userBean != null) {
                View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_map_group, null);
                ImageView iv_pic = inflate.findViewById(R.id.iv_pic);
                TextView tv_userName = inflate.findViewById(R.id.tv_name);
                tv_userName.setText(ToolUtils.getString(userBean.getUserName()));
                Glide.with(activity).load("http://cdn.media-host.example/imageUploadPath3" + userBean.getAvatar()).error(R.mipmap.morentouxiang).placeholder(R.mipmap.morentouxiang).transform(new CenterCrop(activity), new GlideCircleTransform(activity)).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        iv_pic.setImageDrawable(resource);
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.anchor(0.5f, 0.5f);
                        markerOptions.position(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()));
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(inflate)));
                        aMap.addMarker(markerOptions);
                        mapControl.setLocation(aMap, AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        iv_pic.setImageDrawable(errorDrawable);
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.anchor(0.5f, 0.5f);
                        markerOptions.position(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()));
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(inflate)));
                        aMap.addMarker(markerOptions);
                        mapControl.setLocation(aMap, AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
                    }
                });
            }
        }
    }


    /**
     * Finds the map fragment in the child fragment manager or creates it, then waits for the map
     * asynchronously; mapReady runs when it is available.
     */
    private void loadView() {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // Only builds the map fragment the first time; one restored by the system is reused and
        // wired up here as well.
        if (mapFragment == null) {
            //地图初始化
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        }
        mapFragment.getMapAsync(this::mapReady);
    }

    /**
     * Sets up the map once it is ready: the starting camera, marker clicks, zoom limits, pan
     * detection and the connectivity receiver. aMap is null until this runs.
     */
    private void mapReady(HuaweiMap huaweiMap) {
        mapControl = new MapControl(activity);
        aMap = huaweiMap;
        if (AliMapLocation.getLatitude() == 0) {//看下是否拥有最新的定位坐标
            mapControl.moveChina(aMap);//没有,就移动到全国视图
        } else {//有，就移动到最新的坐标
            mapControl.setLocation(aMap, AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
        }
        aMap.setOnMarkerClickListener(this);

        // Zooms out to level 1 after the initial positioning above, with zoom capped at 18.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(1));
        aMap.setMaxZoomPreference(18);

        aMap.setOnCameraMoveListener(() -> {
            // While recording is on, any camera move switches to mode 2, which stops loadView from
            // moving the camera until a fit-all click sets mode 3 again.
            if (moveMap != 2) {
                if (isLocation) {
                    moveMap = 2;
                }
            }
        });
        IntentFilter netFilter = new IntentFilter();
        // A connectivity receiver is registered with the activity each time the map becomes ready.
        Broad netBroadcast = new Broad();
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(netBroadcast, netFilter);
    }

    /**
     * Reacts to connectivity changes. When a network becomes available it loads the team if none
     * is known yet and moves the next upload cycle to one second from now.
     */
    class Broad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取连接管理器对象
            ConnectivityManager connectionManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取NetworkInfo对象
            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
            //判断NetworkInfo对象是否为空,判断该网络是否可用
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (data == null) {
                    initDatas();
                }
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_group;
    }

    /**
     * Marks the media as type 0 before passing it to uploadConfig; loadVideo does the same with
     * type 1.
     */
    public void loadPic(LocalMedia localMedia) {
        localMedia.setType(0);
        uploadConfig(localMedia);
    }

    public void loadVideo(LocalMedia localMedia) {
        localMedia.setType(1);
        uploadConfig(localMedia);
    }

    private void uploadConfig(LocalMedia localMedia) {
        upload(localMedia);
    }

    private void upload(LocalMedia localMedia) {
    }


}
