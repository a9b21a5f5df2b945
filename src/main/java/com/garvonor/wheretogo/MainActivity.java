/*
 * Hosts the main screen and runs a background upload of locally saved records. Two fragments, a
 * home fragment and a group fragment, share one container and are switched by hiding and showing
 * them. Bus events and the permission dialogs drive UI changes and a step-by-step location and
 * whitelist permission flow. Each resume with a session id schedules a delayed upload chain on a
 * shared thread pool. The chain sends one pending track, navigation point, home picture or note at
 * a time, and each presenter callback starts the next lookup. The fields under the upload comment
 * are shared by those callbacks and describe only the record currently in flight.
 */
package com.garvonor.wheretogo;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.ImageUploadBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.receiver.MyBroadcastReceiver;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.fragment.NewGroupFragment;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.uinew.home.HomeNew3Fragment;
import com.garvonor.wheretogo.uinew.home.TravelActivity;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GpsUtil;
import com.garvonor.wheretogo.utils.LogUtil;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PermissionUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.maps.MapsInitializer;
import com.luck.picture.lib.entity.LocalMedia;
import com.shihoo.daemon.IntentWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class MainActivity extends BaseMVPActivity {
    /**
     * Selectors passed to showLay. The group value is -1, so it cannot collide with the home value
     * 0.
     */
    private final int BASE_HOME = 0;
    private final int BASE_GROUP = -1;
    /**
     * Holds the home and group fragments in that order. showFragment walks this list to decide
     * which one to show and which to hide.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private HomeNew3Fragment baseHomeFragment;
    private NewGroupFragment groupFragment;
    /**
     * Set by showGroup. A value of 1 makes groupGoHome also open the travel screen after returning
     * home.
     */
    private int groupType;

    /**
     * Set when the permission request should run on the next onResume. onResume clears it, so the
     * request runs once per arming.
     */
    private boolean isShowPermission;
    /**
     * Queue of whitelist settings screens. startPop removes its head each time the user confirms,
     * and the next dialog is taken from the new head.
     */
    private List<IntentWrapper> intentWrappers;

    public static boolean isCanStartWorkService;
    /**
     * Read from settings in applyForPermission. It is empty only before the first prompt, and the
     * Android Q branch in onResume checks it again.
     */
    private String isFirst;
    /**
     * True while an upload chain is running. The handler skips upload() while it is set, so two
     * chains do not run over the same shared fields.
     */
    private boolean backgroundUpload;


    //上传使用数据
    private List<LocalMedia> picturesList;
    private SaveLocationBean saveLocationBean;
    /**
     * Local ids whose upload was refused during this activity's life. Every query result in
     * upload() is filtered against this set, so the chain does not keep picking the same refused
     * record.
     */
    private final Set<Long> failedIds = new HashSet<>();
    /**
     * Counts picture responses received for the current track or navigation record. It is compared
     * with trackPicNum to detect that the last response has arrived.
     */
    private int trackPicIndex;
    /**
     * Number of pictures counted when the current record's pictures were sent. For tracks this
     * counts every picture, even those beyond the upload limit.
     */
    private int trackPicNum;
    /**
     * Pending note file uploads, in order. The head is always the file in flight, and it is
     * removed once its response succeeds.
     */
    private List<UploadInfo> mUploadData;
    /**
     * Path of the note file in flight. It is used to find the matching LocalMedia when the
     * response returns.
     */
    private String uploadPicPath;
    private NoteBean noteBean;
    /**
     * Collects uploaded note picture ids, each followed by a comma. addNote trims the final comma
     * before sending.
     */
    private StringBuilder noteStringBuilder;


    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, false, R.color.black);
    }

    @Override
    protected void getData() {

    }

    /**
     * Starts this activity with the TYPE extra set to 0.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class)
                .putExtra(ContantParmer.TYPE, 0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forces portrait again on any configuration change, so a rotation cannot leave the
        // activity in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @Override
    protected void initView() {
        // Sets the coordinate mode to 2 before the map setup that follows.
        ContantParmer.setCoordinateEncryption(2);

        initMap();
        // Creates the cached pool that every upload callback below runs on. It must be set before
        // the first upload() call, which onResume delays by 30 seconds.
        GlobalValue.getInstance().setExecutorService(Executors.newCachedThreadPool());
        initFragment();


        //打印签名
        LogUtil.d("app info ", "" + SysUtil.getSignature(activity));
        //打印签名
        SysUtil.printSignature(activity);
        MapsInitializer.initialize(this);
    }

    private void initFragment() {
        Bundle bundle = new Bundle();
        // Reuses fragments the fragment manager restored after recreation. Without this, a second
        // copy of each would be created, and showFragment would add it over the restored one.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof HomeNew3Fragment) {
                baseHomeFragment = (HomeNew3Fragment) restored;
            } else if (restored instanceof NewGroupFragment) {
                groupFragment = (NewGroupFragment) restored;
            }
        }
        if (baseHomeFragment == null) {
            baseHomeFragment = HomeNew3Fragment.newInstance();
        }
        if (groupFragment == null) {
            groupFragment = NewGroupFragment.newInstance(bundle);
        }
        fragments.add(baseHomeFragment);
        fragments.add(groupFragment);
        // Home is the first page shown. The group fragment is only added to the container the
        // first time it is shown.
        showFragment(baseHomeFragment);
    }

    /**
     * Switches the visible page. Showing the group page also calls initData, so the group content
     * is reloaded each time it is opened.
     */
    private void showLay(int type) {
        switch (type) {
            case BASE_HOME:
                showFragment(baseHomeFragment);
                break;
            case BASE_GROUP:
                showFragment(groupFragment);
                if (groupFragment != null) {
                    groupFragment.initData();
                }
                break;
        }
    }

    /**
     * Records the type even when the page is not shown, so groupGoHome sees it later. Nothing is
     * shown when the user is not logged in.
     */
    public void showGroup(int groupType) {
        this.groupType = groupType;
        if (groupFragment == null) {
            return;
        }

        if (isLogin()) {
            showLay(BASE_GROUP);
        }

    }

    /**
     * 显示群组页面并设置为展开
     */
    public void showGroupOpen() {
        // Needs both the fragment and a logged-in user. setOpen runs only after the page has been
        // shown.
        if (groupFragment == null || !isLogin()) {
            return;
        }
        showLay(BASE_GROUP);
        groupFragment.setOpen();
    }

    public void goHome() {
        showLay(BASE_HOME);
    }

    /**
     * Returns home and, when the group page was opened with type 1 (the HOME_GROUP_S event path),
     * continues to the travel screen.
     */
    public void groupGoHome() {
        showLay(BASE_HOME);
        if (groupType == 1) {
            startActivity(new Intent(activity, TravelActivity.class));
        }
    }

    public void showGroupRecord(boolean isShow) {
        baseHomeFragment.showGroupRecord(isShow);
    }

    /**
     * Runs on the main thread for each bus event. Each code is checked on its own, so every
     * matching branch runs for that code. Most branches forward to the home fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        int code = event.getCode();
        if (code == EventCode.A1) {
            applyForPermission();
        }
        if (code == EventCode.HOME_GROUP_S) {
            // Opens the group page half a second after the event with type 1, so a later
            // groupGoHome also starts the travel screen.
            new Handler().postDelayed(() -> showGroup(1), 500);
        }
        if (code == EventCode.C) {
            // Passes the event's integer data through to the home fragment unchanged.
            baseHomeFragment.onStatusChanged(event.getData());
        }
        if (code == EventCode.TRACK_START_NEW) {
            baseHomeFragment.startTrackGo(event.getData());
        }

        if (code == EventCode.TRACK_END) {
            baseHomeFragment.endTrack();
        }

        if (code == EventCode.TRACK_SAVE_END) {
            baseHomeFragment.track_save_end();
        }

        if (code == EventCode.TRACK_SAVE || code == EventCode.TRACK_SAVE_MERGE) {
            baseHomeFragment.refreshData();
        }

        if (code == EventCode.FOOTPRINT_CHAPTER_UPDATE_CHILD) {
            baseHomeFragment.getFootprintDate(true);
        }

        if (code == EventCode.PIC_DIALOG_DEL) {
            baseHomeFragment.myPic();
        }
    }


    @Override
    public void onReceiverData(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                }
            }
        }
    }

    /**
     * 申请权限
     */
    private void applyForPermission() {
        //获取是否申请过权限提示的shareprefer
        isFirst = StorageUtil.getSetting(activity, ContantParmer.ISFIRST);

        // The first call (no stored flag) walks the whitelist dialogs and stores "1". Any later
        // call only arms isShowPermission, so the location request runs on the next resume without
        // the dialogs.
        if (TextUtils.isEmpty(isFirst)) {
            //获取所有的需要对应权限设置的intent
            intentWrappers = IntentWrapper.whiteListMatters(MainActivity.this, "轨迹记录服务的持续运行");
            //pop提示即将申请定位权限
            if (ToolUtils.isList(intentWrappers)) {
                startPop("三只眼申请访问“位置权限“用于轨迹记录服务。\n" +
                        "轨迹记录服务的持续运行需要“三只眼”加入到电池优化的忽略名单。\n" +
                        "在弹出的『忽略电池优化』对话框中，选择『是』。", intentWrappers.get(0));
            }
            //记录已申请过权限提示
            StorageUtil.saveSetting(activity, ContantParmer.ISFIRST, "1");

        } else {
            //打开当前页面权限申请提示开关
            isShowPermission = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skips the first resume, which follows creation, and reloads the home fragment on every
        // later resume.
        if (index != 0) {
            baseHomeFragment.load();
        }
        index++;

        // An upload is only scheduled while a session id exists. Removing any queued message 1
        // first keeps repeated resumes from stacking several 30-second triggers.
        if (!TextUtils.isEmpty(ContantParmer.getSessionId())) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 30 * 1000);
        }

        if (!isShowPermission) return;
        //关闭当前页面权限申请提示开关
        isShowPermission = false;
        //0.5秒后继续申请权限 未成功不在继续申请
        new Handler(getMainLooper())
                .postDelayed(() -> {
                    PermissionUtils.newIntence();
                    PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_LOCATION, 1, new PermissionUtils.IPermission() {
                        @Override
                        public void success(int requestCode) {
                            // On Android Q and later, during the first-run flow (isFirst still
                            // empty), the user is asked for the wider location permission set.
                            // Other cases go straight to the GPS check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                if (TextUtils.isEmpty(isFirst)) {
                                    SysUtil.showPermissionsDialog(activity, "为实现轨迹记录的后台定位，需要您将三只眼的定位权限更改为“始终允许”。", new OnSelectListenerImpl() {
                                        @Override
                                        public void onConfig() {
                                            PermissionUtils.newIntence();
                                            PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_LOCATION2, 1, new PermissionUtils.IPermission() {
                                                @Override
                                                public void success(int requestCode) {
                                                    havePers();
                                                    ToastUtils.show("权限设置成功！再次点击功能进行使用。");
                                                }

                                                @Override
                                                public void onFailed(int requestCode) {
                                                    // Failing the second request shows an explanatory
                                                    // dialog that cannot be dismissed by tapping
                                                    // outside. Its confirm button only shows a toast.
                                                    PopUtils.newIntence().showNormalDialog(activity, true,
                                                            "始终允许设置失败，轨迹记录服务的持续运行需要将“三只眼”的定位权限更改为“始终允许”，如需要后台运行请前往设置进行修改！", new OnSelectListenerImpl() {
                                                                @Override
                                                                public void onConfig() {
                                                                    ToastUtils.show("权限设置成功！再次点击功能进行使用。");
                                                                }
                                                            });
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    havePers();
                                }
                            } else {
                                havePers();
                            }
                        }
                    });

                }, 500);
    }

    /**
     * After location permission is granted, checks whether GPS is on and offers to open it if it
     * is off.
     */
    private void havePers() {
        if (!GpsUtil.gpsIsOPen(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, false, "GPS未开启，是否打开", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    GpsUtil.openGPS(activity);
                }
            });
        }
    }

    //提示弹出框
    private void startPop(String str, IntentWrapper intentWrapper) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_qunaxian_msg, null);
        TextView dia_mes = (TextView) view.findViewById(R.id.dia_mes);
        TextView dia_con = (TextView) view.findViewById(R.id.dia_con);
        dia_mes.setText(str);
        dia_con.setOnClickListener(v -> {
            dialog.dismiss();
            intentWrapper.startActivitySafely(activity);
            // The confirmed wrapper is always the head of intentWrappers, so removing index 0
            // leaves the next screen to prompt for at the head.
            intentWrappers.remove(0);

            //0.5秒后继续检测是否开启系统对应功能设置
            new Handler(getMainLooper())
                    .postDelayed(() -> {
                        if (!ToolUtils.isList(intentWrappers)) {
                            // All screens have been visited. Arming the flag makes onResume, which
                            // runs when the user comes back from settings, start the location
                            // request.
                            isShowPermission = true;
                            return;
                        }
                        IntentWrapper wrapper = intentWrappers.get(0);
                        //跳转设置界面后，继续弹出下一步提示界面
                        switch (wrapper.type) {
                            // Wrapper types 99, 101 and 104 share one message. Any type without a
                            // case hits the default branch, which shows nothing and ends the chain
                            // without arming isShowPermission.
                            case 99:
                            case 101:
                            case 104:
                                startPop("轨迹记录服务的持续运行需要 三只眼 加入到自启动白名单。\n\n" +
                                        "在弹出的『自启动管理』中，将 三只眼 对应的开关打开。", wrapper);
                                break;
                            case 100:
                                startPop("轨迹记录服务的持续运行需要 三只眼 加入到锁屏清理白名单。\n\n" +
                                        "在弹出的『锁屏清理』列表中，将 三只眼 对应的开关打开。", wrapper);
                                break;
                            case 105:
                                startPop("轨迹记录服务的持续运行需要 三只眼 在待机时保持运行。\n\n" +
                                        "在弹出的『待机耗电管理』中，将 三只眼 对应的开关打开。", wrapper);
                                break;
                            case 107:
                                startPop("轨迹记录服务的持续运行需要 三只眼 在屏幕关闭时继续运行。\n\n" +
                                        "在弹出的『电池』页面中，点击『未监视的应用程序』->『添加应用程序』，勾选 三只眼，然后点击『完成』。", wrapper);
                                break;
                            case 109:
                                startPop("轨迹记录服务的持续运行需要允许 三只眼 在后台高耗电时运行。\n\n" +
                                        "在弹出的『后台高耗电』中，将 三只眼 对应的开关打开。", wrapper);
                                break;
                            case 102:
                                startPop("轨迹记录服务的持续运行需要关闭 三只眼 的神隐模式。\n\n" +
                                        "在弹出的 三只眼 神隐模式设置中，选择『无限制』，然后选择『允许定位』。", wrapper);
                                break;
                            default:
                                break;
                        }
                    }, 500);

        });
        dialog.setCanceledOnTouchOutside(false);//使dialog在外部点击取消失效
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Number of resumes so far. onResume uses it to skip the reload on the first one.
     */
    private int index = 0;
    /**
     * Selects which flow upLoadFiles serves. It is true only while a note's pictures are being
     * sent, and false for home pictures.
     */
    private boolean isUploadNote = false;
    /**
     * Message 1 is the delayed upload trigger posted by onResume. The backgroundUpload check keeps
     * it from starting a second chain while one is running.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!backgroundUpload) {
                        upload();
                    }
                    break;
            }
        }
    };

    /**
     * Drains the offline queue one record at a time on the shared pool, in a fixed priority:
     * tracks (query 2), then navigation points (query 1), then home pictures (3), then notes. Each
     * server callback calls upload() again, so the chain only ends when all four queries come back
     * empty, the network check fails or a note step fails, and then backgroundUpload goes back to
     * false.
     */
    private void upload() {
        GlobalValue.getInstance().getExecutorService().execute(() -> {
            // Runs only when the network type check returns 1 and no other file upload is flagged
            // in GlobalValue. Otherwise the chain stops and the flag is cleared.
            if (NetworkUtils.getAPNType(activity) == 1 && !GlobalValue.getInstance().isUploadFile) {
                // Set before any query so the handler's message 1 does not start a second chain
                // while this one is still calling back into upload(). A record that failed while
                // this activity lives stays pending (status 3) but is skipped, so it is not sent again.
                backgroundUpload = true;
                Log.e("=====", "开始查找未上传");
                List<SaveLocationBean> trackList = DaoUtlis.queryNoUploaded(2);
                // Removal runs from the end of the list, so deleting an entry does not shift the
                // indexes still to be visited.
                for (int i = trackList.size() - 1; i >= 0; i--) {
                    if (failedIds.contains(trackList.get(i).getId())) trackList.remove(i);
                }

                if (ToolUtils.isList(trackList)) {
                    saveLocationBean = trackList.get(0);
                    uploadingTrack();
                } else {
                    List<SaveLocationBean> navigationList = DaoUtlis.queryNoUploaded(1);
                    for (int i = navigationList.size() - 1; i >= 0; i--) {
                        if (failedIds.contains(navigationList.get(i).getId())) navigationList.remove(i);
                    }
                    if (ToolUtils.isList(navigationList)) {
                        saveLocationBean = navigationList.get(0);
                        uploadingNavigation();
                    } else {
                        List<SaveLocationBean> homeList = DaoUtlis.queryPicAll(3);
                        for (int i = homeList.size() - 1; i >= 0; i--) {
                            if (failedIds.contains(homeList.get(i).getId())) homeList.remove(i);
                        }
                        if (ToolUtils.isList(homeList)) {
                            saveLocationBean = homeList.get(0);
                            uploadingHomePic();
                        } else {
                            // Notes are not filtered against failedIds. A note failure ends the
                            // chain instead, as its callbacks show.
                            List<NoteBean> noteBeans = DaoUtlis.queryNoteNoUploadAll();
                            if (ToolUtils.isList(noteBeans)) {
                                noteBean = noteBeans.get(0);
                                noteUpload();
                            } else {
                                // Nothing is pending, so every shared field is reset. The next run
                                // then starts from a clean state, and the handler may start new
                                // chains again.
                                if (ToolUtils.isList(mUploadData)) {
                                    mUploadData.clear();
                                }
                                uploadPicPath = "";
                                noteStringBuilder = null;
                                isUploadNote = false;
                                backgroundUpload = false;

                                saveLocationBean = null;
                                noteBean = null;
                                if (ToolUtils.isList(picturesList)) {
                                    picturesList.clear();
                                }

                                trackPicIndex = 0;
                                trackPicNum = 0;
                                Log.e("=====", "完成查找");
                            }
                        }
                    }
                }
            } else {
                Log.e("=====", "非wifi环境,或以有任务在上传中");
                backgroundUpload = false;
            }

        });
    }

    /**
     * Sends the current track record, built by ToolUtils, and savePhotographerTrace handles the
     * reply.
     */
    private void uploadingTrack() {
        Map<String, Object> map = ToolUtils.getTrackMap(saveLocationBean);
        mPresenter.savePhotographerTrace(map);
    }


    @Override
    public void savePhotographerTrace(BaseModel<IDBean> baseModel) {
        // On success the server id is stored, because every picture request carries it as traceId.
        // A record without pictures is marked status 2 and the chain moves straight on.
        GlobalValue.getInstance().getExecutorService().execute(() -> {
            if (baseModel.isSuccess()) {
                saveLocationBean.setServiceId(baseModel.getData().getId());
                picturesList = saveLocationBean.getPicturesList();
                if (!ToolUtils.isList(picturesList)) {
                    saveLocationBean.setUploadStatus(2);
                    DaoUtlis.insertFile(saveLocationBean);
                    upload();
                    return;
                }
                trackPicIndex = 0;
                trackPicNum = 0;
                // trackPicNum counts every picture, but only the first MAX_GUIJI_PIC_NUM are sent.
                // For example, with 12 pictures and a limit of 9, trackPicNum ends at 12 and 9
                // requests go out, so completion relies on the index reaching the limit.
                if (picturesList.size() > ContantParmer.MAX_GUIJI_PIC_NUM) {
                    for (int i = 0; i < picturesList.size(); i++) {
                        trackPicNum++;
                        if (trackPicNum <= ContantParmer.MAX_GUIJI_PIC_NUM) {
                            uploadTrackPic(picturesList.get(i));
                        }
                    }
                } else {
                    for (LocalMedia media : picturesList) {
                        trackPicNum++;
                        uploadTrackPic(media);
                    }
                }
            } else {
                // On failure the record is stored with status 3, which the queries still return as
                // pending, so it is also kept in failedIds and skipped; the chain moves on instead of
                // retrying.
                saveLocationBean.setUploadStatus(3);
                failedIds.add(saveLocationBean.getId());
                DaoUtlis.insertFile(saveLocationBean);
                upload();
            }
        });
    }

    /**
     * Builds one picture request for the current track. The picture is sent as Base64 along with
     * its location, time and story. picStatus carries the local path so the reply can be matched
     * back to its LocalMedia.
     */
    private void uploadTrackPic(LocalMedia media) {
        Map<String, Object> map = new HashMap<>();
        map.put("traceId", saveLocationBean.getServiceId());
        map.put("recordDate", media.getCreateTime());
        map.put("startLongitude", MapUtlis.getLocation(media.getLon()));
        map.put("startLatitude", MapUtlis.getLocation(media.getLat()));

        map.put("trackStartingAltitude", media.getAltitude());
        map.put("type", "0");
        //图片资料
        map.put("imgFileOne", BitmapUtils.imageToBase64(media.getPath()));
        map.put("picStatus", media.getPath());
        map.put("remarks", media.getPicStory());
        mPresenter.uploadMemoryImageOne(map);
    }

    @Override
    public void uploadMemoryImageOne(BaseModel<ImageUploadBean> baseModel) {
        // Replies can arrive on several pool threads at once, so the counter and the list update
        // are done under the activity's lock.
        GlobalValue.getInstance().getExecutorService().execute(() -> {
            synchronized (MainActivity.this) {
                // Failed replies are counted too, so the record is completed once every picture
                // sent has answered. A failed picture keeps no picId.
                trackPicIndex++;
                if (baseModel.isSuccess()) {
                    ImageUploadBean data = baseModel.getData();
                    for (int i = 0; i < picturesList.size(); i++) {
                        if (picturesList.get(i).getPath().equals(data.getPicStatus())) {
                            picturesList.get(i).setPicId(data.getPicId());
                        }
                    }
                }
                // The first test covers records within the limit and the second covers capped
                // ones, as in the 12-picture, limit-9 example: the 9th reply equals the limit and
                // closes the record.
                if (trackPicIndex == trackPicNum || trackPicIndex == ContantParmer.MAX_GUIJI_PIC_NUM) {
                    saveLocationBean.setUploadStatus(2);
                    DaoUtlis.insertFile(saveLocationBean);
                    upload();
                }
            }
        });
    }

    /**
     * Sends the current navigation point's coordinates, name, description, altitude and collection
     * mode. saveCoordinate handles the reply.
     */
    private void uploadingNavigation() {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", saveLocationBean.getLon());
        map.put("latitude", saveLocationBean.getLat());
        map.put("collectionDate", saveLocationBean.getCreateTime());
        map.put("coordinateName", saveLocationBean.getLocationName());
        map.put("coordinateDesc", saveLocationBean.getLocationExplain());
        map.put("altitude", saveLocationBean.getAltitude());
        map.put("collectionMode", saveLocationBean.getLocationType());
        mPresenter.saveCoordinate(map);
    }

    @Override
    public void saveCoordinate(BaseModel<IDBean> baseModel) {
        // Works like the track callback, with no picture limit. Every picture is sent, and the
        // record is completed when the reply count equals the number sent.
        GlobalValue.getInstance().getExecutorService().execute(() -> {
            if (baseModel.isSuccess()) {
                saveLocationBean.setServiceId(baseModel.getData().getId());
                picturesList = saveLocationBean.getPicturesList();
                if (!ToolUtils.isList(picturesList)) {
                    saveLocationBean.setUploadStatus(2);
                    DaoUtlis.insertFile(saveLocationBean);
                    upload();
                    return;
                }
                trackPicIndex = 0;
                trackPicNum = 0;
                for (LocalMedia media : picturesList) {
                    trackPicNum++;
                    uploadNavigationPic(media);
                }
            } else {
                saveLocationBean.setUploadStatus(3);
                failedIds.add(saveLocationBean.getId());
                DaoUtlis.insertFile(saveLocationBean);
                upload();
            }
        });
    }

    /**
     * Sends one navigation picture as Base64, tied to the server id through fieldStr. The path
     * goes in picStatus for matching the reply.
     */
    private void uploadNavigationPic(LocalMedia media) {
        Map<String, Object> map = new HashMap<>();
        map.put("fieldStr", saveLocationBean.getServiceId());
        map.put("imgFileOne", BitmapUtils.imageToBase64(media.getPath()));
        map.put("picStatus", media.getPath());
        mPresenter.uploadMemoryImgOne(map);
    }

    @Override
    public void uploadMemoryImgOne(BaseModel<ImageUploadBean> baseModel) {
        // Locked for the same reason as uploadMemoryImageOne. Every reply counts toward completion
        // whether or not it succeeded.
        GlobalValue.getInstance().getExecutorService().execute(() -> {
            synchronized (MainActivity.this) {
                trackPicIndex++;
                if (baseModel.isSuccess()) {
                    ImageUploadBean data = baseModel.getData();
                    for (int i = 0; i < picturesList.size(); i++) {
                        if (picturesList.get(i).getPath().equals(data.getPicStatus())) {
                            picturesList.get(i).setPicId(data.getPicId());
                        }
                    }
                }
                if (trackPicIndex == trackPicNum) {
                    saveLocationBean.setUploadStatus(2);
                    DaoUtlis.insertFile(saveLocationBean);
                    upload();
                }
            }
        });
    }

    /**
     * Sends only the first picture of a home record as a multipart file, with its metadata. The
     * device brand and model and the current time are taken at upload time.
     */
    private void uploadingHomePic() {
        picturesList = saveLocationBean.getPicturesList();
        if (ToolUtils.isList(picturesList)) {
            LocalMedia media = picturesList.get(0);

            Map<String, Object> map = new HashMap<>();
            map.put("type", 0);
            map.put("isOpen", media.isOpen() ? 1 : 0);
            map.put("longitude", media.getLon());
            map.put("latitude", media.getLat());
            map.put("altitude", media.getAltitude());
            map.put("phoneBrand", android.os.Build.BRAND);
            map.put("phoneBrandType", Build.MODEL);
            map.put("shootingTime", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));

            if (!TextUtils.isEmpty(media.getPicStory())) {
                map.put("picStory", media.getPicStory());
            }
            map.put("price", media.getPrice());
            if (!TextUtils.isEmpty(media.getPicLabel())) {
                map.put("picLabel", media.getPicLabel());
            }

            File file = new File(media.getPath());

            UploadInfo uploadInfo = new UploadInfo();
            // The local media id travels with the upload info, and the file length is recorded as
            // its total size.
            uploadInfo.setLocalityId(media.getId());
            uploadInfo.setFilePath(file.getPath());
            uploadInfo.setFileName(file.getName());
            uploadInfo.setTotal(file.length());
            uploadInfo.setMap(map);

            mPresenter.upLoadFiles(uploadInfo);
        }
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> baseModel) {
        GlobalValue.getInstance().getExecutorService().execute(() -> {
            // Both the home-picture flow and the note flow use the same presenter call, so this
            // flag routes each reply to the flow that sent the request.
            if (!isUploadNote) {
                // A home picture record is removed by its local id once the server has taken it; a
                // refused one is kept and skipped for the rest of this run. Then the next record is
                // looked up.
                if (baseModel.isSuccess()) {
                    DaoUtlis.queryDelId(saveLocationBean.getId());
                } else {
                    failedIds.add(saveLocationBean.getId());
                }
                upload();
            } else {
                uploadFilesNote(baseModel);
            }
        });
    }


    /**
     * Builds an upload for every note picture in advance and sends only the first one.
     * uploadFilesNote then sends the rest one at a time before the note itself. A note without
     * pictures is posted at once.
     */
    private void noteUpload() {
        picturesList = noteBean.getPicturesList();
        noteStringBuilder = new StringBuilder();
        if (ToolUtils.isList(picturesList)) {
            isUploadNote = true;
            mUploadData = new ArrayList<>();
            for (int i = 0; i < picturesList.size(); i++) {
                LocalMedia media = picturesList.get(i);
                Map<String, Object> map = new HashMap<>();
                // Media type 2 is sent as type 1, and every other type as 0. Each note picture is
                // sent with isOpen 3.
                map.put("type", media.getType() == 2 ? 1 : 0);
                map.put("longitude", media.getLon());
                map.put("latitude", media.getLat());
                map.put("isOpen", 3);
                // Altitude, device and shooting time are added only when the media records a
                // device model.
                if (!TextUtils.isEmpty(media.getPhoneBrandType())) {
                    map.put("altitude", media.getAltitude());
                    map.put("phoneBrand", media.getPhoneBrand());
                    map.put("phoneBrandType", media.getPhoneBrandType());
                    map.put("shootingTime", media.getCreateTime());
                }

                File file = new File(media.getPath());
                UploadInfo uploadInfo = new UploadInfo();
                uploadInfo.setFilePath(file.getPath());
                uploadInfo.setFileName(file.getName());
                uploadInfo.setTotal(file.length());
                uploadInfo.setMap(map);

                mUploadData.add(uploadInfo);
            }
            uploadPicPath = mUploadData.get(0).getFilePath();
            mPresenter.upLoadFiles(mUploadData.get(0));
        } else {
            addNote();
        }
    }

    /**
     * On success, the picture id is added to the id list and to the matching media, the finished
     * head is removed, and the next file is sent. Once the queue is empty, the note is posted.
     */
    private void uploadFilesNote(BaseModel<UploadInfo> baseModel) {
        if (baseModel.isSuccess()) {
            UploadInfo data = baseModel.getData();
            // With picture ids 5 then 8, the builder holds "5,8,", and addNote sends "5,8".
            noteStringBuilder.append(data.getPicId()).append(",");
            for (LocalMedia media : picturesList) {
                if (media.getPath().equals(uploadPicPath)) {
                    media.setPicId(data.getPicId());
                }
            }
            if (ToolUtils.isList(mUploadData)) {
                mUploadData.remove(0);
            }
            if (mUploadData.size() > 0) {
                uploadPicPath = mUploadData.get(0).getFilePath();
                mPresenter.upLoadFiles(mUploadData.get(0));
            } else {
                addNote();
            }
        } else {
            // A failed picture stops the note and the whole chain. The note stays pending for a
            // later run.
            isUploadNote = false;
            backgroundUpload = false;
        }
    }

    /**
     * Posts the note with its text, location, upload flag and time. When no time is stored, the
     * current time is sent. picId is included only when at least one picture id was collected.
     */
    private void addNote() {
        Map<String, Object> map = new HashMap<>();
        map.put("noteTitle", ToolUtils.getString(noteBean.getTitle()));
        map.put("textNote", ToolUtils.getString(noteBean.getContext()));
        map.put("longitude", noteBean.getLon());
        map.put("latitude", noteBean.getLat());
        map.put("altitude", noteBean.getAltitude());
        map.put("identification", noteBean.getIsUpload() ? 1 : 0);
        map.put("openNote", 0);
        if (!TextUtils.isEmpty(noteBean.getDataTime())) {
            map.put("composeNoteTime", noteBean.getDataTime());
        } else {
            map.put("composeNoteTime", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        }

        //去掉末尾的逗号
        String _id = noteStringBuilder.toString();
        if (!TextUtils.isEmpty(_id)) {
            // Drops the trailing comma added after each id in uploadFilesNote.
            map.put("picId", _id.substring(0, _id.length() - 1));
        }

        mPresenter.addFootprintNote(map);
    }


    @Override
    public void addFootprintNote(BaseModel<IDBean> baseModel) {
        // On success the server id is kept on the note. A note with a voice path still needs
        // addFootprintNoteVoice before it is marked uploaded and the chain continues.
        GlobalValue.getInstance().getExecutorService().execute(() -> {
            if (baseModel.isSuccess()) {
                IDBean data = baseModel.getData();
                noteBean.setServiceId(data.getId());

                if (!TextUtils.isEmpty(noteBean.getVoicePath())) {
                    mPresenter.addFootprintNoteVoice(noteBean.getVoiceTime(), noteBean.getVoicePath(), data.getId());
                } else {
                    // Without voice, the note is marked uploaded, its picture list is replaced
                    // with a copy, the note is saved, and the chain looks up the next record.
                    noteBean.setIsUpload(true);
                    List<LocalMedia> picturesList = noteBean.getPicturesList();
                    if (ToolUtils.isList(picturesList)) {
                        ArrayList<LocalMedia> dataList = new ArrayList<>(picturesList);
                        noteBean.setPicturesList(dataList);
                    }
                    DaoUtlis.insertNote(noteBean);
                    upload();
                }
            } else {
                // A failed note request leaves the note unmarked and ends the chain until a later
                // run.
                isUploadNote = false;
                backgroundUpload = false;
            }
        });
    }

    @Override
    public void addFootprintNoteVoice(BaseModel baseModel) {
        if (baseModel.isSuccess()) {
            noteBean.setIsUpload(true);
            DaoUtlis.insertNote(noteBean);
            upload();
        } else {
            isUploadNote = false;
            backgroundUpload = false;
        }
    }


    /**
     * Adds the target fragment to main_frame the first time it is shown, shows it, and hides every
     * other fragment in the list. All of it goes in one committed transaction.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment ff = null;
        for (int i = 0; i < fragments.size(); i++) {
            ff = fragments.get(i);
            if (ff.equals(fragment)) {
                if (!ff.isAdded()) {
                    transaction.add(R.id.main_frame, ff);
                }
                transaction.show(ff);
            } else {
                transaction.hide(ff);
            }
        }
        transaction.commit();
    }


    private void initMap() {
        // Track width is 3.5 dp converted to pixels for one map, and the raw 3.5 value for the
        // other.
        GlobalValue.trackWidth = ScreenUtil.dip2px(activity, 3.5f);
        GlobalValue.hwTrackWidth = 3.5f;
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // This receiver forwards connectivity broadcasts to onReceiverData.
        registerReceiver(new MyBroadcastReceiver(this), mFilter);

        // The AMap SDK requires its privacy display and consent flags to be set before its map
        // components are used.
        com.amap.api.maps.MapsInitializer.updatePrivacyShow(activity, true, true);
        com.amap.api.maps.MapsInitializer.updatePrivacyAgree(activity, true);
    }

    @Override
    public void onBackPressed() {
        // While the group page is visible, back returns to home. Otherwise the launcher is brought
        // to the front, and the activity is not finished.
        if (!groupFragment.isHidden()) {
            goHome();
        } else {
            //返回桌面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }
}
