/*
 * Shared base for the app's screens, built on AppCompatActivity: each subclass supplies a layout
 * id and fills in initView and getData, which onCreate calls in that order after fixing
 * orientation and inflating the layout. The class forces text scale to 1.0, tracks each non-main
 * screen in ActivityControl, and registers EventBus and an optional broadcast receiver, undoing
 * all three in onDestroy. It forwards lifecycle calls to mMapView when a subclass sets it. It also
 * offers top-bar wiring, progress dialogs, login and network gates, photo and video picking, note
 * popups with voice playback, and share launchers that pass their data through the GlobalValue
 * singleton, not intent extras.
 */
package com.garvonor.wheretogo.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.NoteServiceBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnPicResultCallbackListener;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.receiver.MyBroadcastReceiver;
import com.garvonor.wheretogo.receiver.OnReceiverListener;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.ShareActivity;
import com.garvonor.wheretogo.ui.ShareImageMoreActivity;
import com.garvonor.wheretogo.ui.activity.Main2Activity;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.activity.NewVideoIdActivity;
import com.garvonor.wheretogo.ui.adapter.PopImageNoteAdapter;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.uicom.activity.MapShareImageActivity;
import com.garvonor.wheretogo.utils.ActivityControl;
import com.garvonor.wheretogo.utils.ClickTime;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GpsUtil;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.VoiceManager;
import com.garvonor.wheretogo.view.LoadingDialog;
import com.huawei.hms.maps.MapView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, OnReceiverListener {
    protected static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
    public int new_pages = 1000;
    protected boolean isShowMsg = true;

    protected int pages = 0;
    private MyBroadcastReceiver myBroadcastReceiver;
    protected TextView leftText;
    protected TextView topTitle;
    protected ImageView topBack;
    protected LinearLayout topBar;
    protected TextView rightText;
    protected TextView topCarNum;
    protected ImageView topCarIcon;
    protected MapView mMapView;
    protected Activity activity;
    protected Bundle savedInstanceState;
    private ProgressDialog dialog;
    protected View inflate;
    /**
     * Holds the runtime subclass's simple name rather than this class's name, so onCreate and
     * isHideEditText can pick behaviour per concrete screen by matching it.
     */
    protected String TAG = getClass().getSimpleName();
    protected int PAGE = 0;
    protected int NEW_PAGE = 1;
    protected int pic_size = 360;
    protected int SIZE = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Every screen except the two named ones is locked to portrait. The names are compared
        // case-insensitively against TAG, the subclass's simple name.
        if (!TAG.toUpperCase().equals("ShowPicActivity".toUpperCase()) && !TAG.toUpperCase().equals("ShowBIgPicActivity".toUpperCase())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // On devices that SysUtil reports as HarmonyOS, the orientation is set to NOSENSOR
            // first and then switched to PORTRAIT on a later pass of the main thread's message
            // queue.
            if (SysUtil.isHarmonyOSa()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                Handler handler = new Handler();
                handler.post(() -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
            }

        }
        // The requested orientation is set before super.onCreate so the first layout already uses
        // it.
        super.onCreate(savedInstanceState);
        Log.e(TAG, "当前页面:----" + getLocalClassName());
        Log.i(TAG, "当前页面:----" + getLocalClassName());

        isShowMsg = true;
        // Saved so subclasses can read the restored state from initView or getData, which take no
        // arguments.
        this.savedInstanceState = savedInstanceState;
        activity = this;
        // The root view is inflated without a parent and kept in inflate, which onDestroy clears.
        // getLayoutId must return a valid layout before initView looks up views.
        inflate = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(inflate);
        // initView runs before getData, so getData may use views the subclass found in initView.
        // Both run before EventBus registration, so they receive no events.
        initView();
        getData();
        // With null this registers nothing. A subclass that needs broadcasts calls
        // registerMyReceiver again with its action ids.
        registerMyReceiver(null);
        // The screen whose local class name is exactly MainActivity is left out of
        // ActivityControl's stack. onDestroy uses the same test to pop, so pushes and pops stay
        // paired.
        if (!activity.getLocalClassName().equals("MainActivity")) {
            ActivityControl.getScreenManager();
            ActivityControl.pushActivity(this);
            double lat = AliMapLocation.latitude;
        }

        // Only classes that carry the BindEventBus annotation are registered, and the isRegistered
        // check prevents double registration if onCreate runs again on the same instance.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBusUtils.register(this);
            }
        }
        SysUtil.setAppBar(this);
    }


    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        Configuration configuration = newBase.getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        applyOverrideConfiguration(configuration);
    }

    protected abstract int getLayoutId();

    protected abstract void  initView();

    protected abstract void getData();

    /**
     * Pads the view with the given id at the top by the status bar height. Nothing happens if the
     * id is not in the current layout.
     */
    protected void setPaddingTop(int id) {
        View view = this.findViewById(id);
        if (view != null) {
            view.setPadding(0, StatusBarUtil.getStausHight(activity), 0, 0);
        }
    }


    /**
     * Creates at most one receiver per activity: a second call with ids is ignored once
     * myBroadcastReceiver exists. Each id becomes an action in the filter, and the receiver
     * reports back through this activity's onReceiverData.
     */
    protected void registerMyReceiver(String[] Ids) {
        if (Ids != null && Ids.length > 0 && myBroadcastReceiver == null) {
            myBroadcastReceiver = new MyBroadcastReceiver(this);
            IntentFilter filter = new IntentFilter();
            for (int i = 0; i < Ids.length; i++) {
                filter.addAction(Ids[i]);
            }
            this.registerReceiver(myBroadcastReceiver, filter);
        }
    }


    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white);
    }

    /**
     * Reads the session id from ContantParmer. When it is empty, shows a login prompt whose
     * confirm button starts Main2Activity with request code 1, and returns false at once without
     * waiting for the user.
     */
    protected boolean isLogin() {
        if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
            PopUtils.newIntence().showNormalDialog(activity, "提示", "您还未登录,是否登录?", false, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    startActivityForResult(new Intent(activity, Main2Activity.class), 1);
                }
            });
            return false;
        } else {
            return true;
        }
    }

    /**
     * Unlike the no-argument form, reads the session from Constant and starts the given intent
     * with request code 1 when logged in. When not logged in, the prompt's confirm button does
     * nothing.
     */
    protected void isLogin(Intent intent) {
        if (!TextUtils.isEmpty(Constant.getSessionId())) {
            startActivityForResult(intent, 1);
        } else {
            PopUtils.newIntence().showNormalDialog(activity, "提示", "您还未登录,是否登录?", false, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                }
            });
        }
    }

    /**
     * 加载
     */
    private ProgressDialog mLoadDialog;

    /**
     * The upload dialog is created once and reused for later shows, so its message and settings
     * stay fixed. Any exception during show or dismiss is caught and only printed.
     */
    public void showLoadProgress(boolean isShow) {
        try {
            if (isShow) {
                if (mLoadDialog == null) {
                    mLoadDialog = new ProgressDialog(this);
                    mLoadDialog.setCanceledOnTouchOutside(false);
                    mLoadDialog.setMessage("正在上传，请稍等！");
                }
                mLoadDialog.show();
            } else {
                if (mLoadDialog != null && mLoadDialog.isShowing()) {
                    mLoadDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook for subclasses. It receives the views that use this activity as their click listener,
     * through onClick.
     */
    protected void onViewClick(View v) {
    }


    protected void clickCarIcon() {
    }

    protected void clickRight() {
    }

    protected void clickLeft() {
    }

    protected void clickTitle() {
    }

    /**
     * The layout must contain topTitle, topBack, leftText, rightText and topCarIcon, because
     * listeners are set on them without null checks. topBar and topCarNum are only looked up.
     * Until this runs, the top-bar fields stay null and the setters below do nothing.
     */
    public void findTopBar() {
        topBar = (LinearLayout) this.findViewById(R.id.topBar);
        topTitle = (TextView) this.findViewById(R.id.topTitle);
        topTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTitle();
            }
        });
        topBack = (ImageView) this.findViewById(R.id.topBack);
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });

        leftText = (TextView) this.findViewById(R.id.leftText);
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLeft();
            }
        });
        rightText = (TextView) this.findViewById(R.id.rightText);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRight();
            }
        });
        topCarNum = (TextView) this.findViewById(R.id.topCarNum);
        topCarIcon = (ImageView) this.findViewById(R.id.topCarIcon);
        topCarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCarIcon();
            }
        });
    }

    protected void setBack(int id) {
        if (topBack != null) {
            topBack.setVisibility(View.VISIBLE);
            topBack.setImageResource(id);
        }
    }

    /**
     * The default back action just finishes the screen. Subclasses override it to intercept the
     * top-bar back button.
     */
    protected void clickBack() {
        finish();
    }

    /**
     * color is a color resource id. Passing -1 keeps the view's current text color, which is what
     * the one-argument overload does.
     */
    protected void setTopTitle(String title, int color) {
        if (topTitle != null) {
            topTitle.setVisibility(View.VISIBLE);
            topTitle.setText(title);
            if (color != -1) {
                topTitle.setTextColor(getResources().getColor(color));
            }
        }
    }

    protected void setTopTitle(String title) {
        setTopTitle(title, -1);
    }

    protected void setLeftTitle(String title, int color) {
        if (leftText != null) {
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(title);
            if (color != -1) {
                leftText.setTextColor(getResources().getColor(color));
            }
        }
    }

    protected void setLeftTitle(String title) {
        setLeftTitle(title, -1);
    }


    protected void setRightTitle(String title, int color) {
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(title);
            if (color != -1) {
                rightText.setTextColor(getResources().getColor(color));
            }

        }
    }


    protected void setRightTitle(String title) {
        setRightTitle(title, -1);
    }

    protected void setCarIcon(int id) {
        if (topCarIcon != null) {
            topCarIcon.setVisibility(View.VISIBLE);
            topCarIcon.setImageResource(id);
        }
    }

    /**
     * An empty or null number hides the view instead of showing blank text.
     */
    protected void setCarNum(String num) {
        if (topCarNum != null) {
            if (!TextUtils.isEmpty(num)) {
                topCarNum.setVisibility(View.VISIBLE);
                topCarNum.setText(num);
            } else {
                topCarNum.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Each show builds a new dialog and stores it in dialog. A hide dismisses only the dialog
     * stored there, if it is showing.
     */
    public void showProgress(boolean isShow) {
        try {
            if (isShow) {
                dialog = new ProgressDialog(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("正在加载 ...");
                dialog.show();
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // A ClickTime is built with the view and two 1000 values and started before the subclass
        // handler runs.
        ClickTime clickTime = new ClickTime(v, 1000, 1000);
        clickTime.start();
        onViewClick(v);

    }


    /**
     * Compares the user id of the first record returned by DaoUtlis.queryTongBuAll with the
     * logged-in user. With no records it returns true. For example, stored id "12" against a
     * current id "12" gives true, and against "15" gives false.
     */
    protected boolean isSameAccount() {
        List<SaveLocationBean> list = DaoUtlis.queryTongBuAll();
        if (ToolUtils.isList(list)) {
            String userId = list.get(0).getUserId();
            String currentUserId = Constant.getmUserBean().getUserId();
            if (userId.equals(currentUserId)) {
                return true;
            }
            return false;
        }
        return true;
    }

    public void startPreview(List<LocalMedia> imageList, int index) {
    }

    public void startPreviewService(List<LocalMedia> imageList, int index) {
    }

    /**
     * The index must be within the note's media list. picType 0 opens the picture detail screen,
     * and any other value opens the video detail screen, both by the item's picId as a string.
     */
    public void startHomePreviewService(NearbyImageBean nearbyImageBean, int index) {
        List<LocalMedia> imageList = nearbyImageBean.getFootprintNoteInfos();
        int picType = imageList.get(index).getPicType();
        LocalMedia localMedia = imageList.get(index);
        if (picType == 0) {
            NewPicIdActivity.startMyPicActivity(activity, String.valueOf(localMedia.getPicId()));
        } else {
            NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(localMedia.getPicId()));
        }
    }

    /**
     * The call is dropped when DoubleUtils reports a fast repeat click. The bundle is copied into
     * the intent's extras, and the result arrives in onActivityResult under req.
     */
    protected void startActivity(Class clx, Bundle bundle, int req) {
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, clx);
            intent.putExtras(bundle);
            startActivityForResult(intent, req);
        }
    }

    protected void startActivity(Class clx, Bundle bundle) {
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, clx);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Reads the GPS data for each item. An item whose data cannot be read is dropped, and when
     * type is true so are items with latitude 0; a toast is shown for each one dropped.
     */
    public List<LocalMedia> picIsLocation(List<LocalMedia> LocalMediaList, boolean type) {
        List<LocalMedia> newPicList = new ArrayList<>();
        for (int i = 0; i < LocalMediaList.size(); i++) {
            LocalMedia localMedia = GpsUtil.getPicInfo(activity, LocalMediaList.get(i));
            // Example: with type true and three items, one unreadable and one at latitude 0, one
            // item is returned and two toasts are shown. With type false, the latitude-0 item
            // would be kept.
            if (localMedia == null || (localMedia.getLat() == 0 && type)) {
                ToastUtils.showLong(activity, "手机没有照片" + "或者" + "获取不到照片的拍摄坐标（笔记照片必须有拍摄机位坐标）");
            } else {
                newPicList.add(localMedia);
            }
        }
        return newPicList;
    }

    /**
     * Only the first element is examined, so the list must not be empty. Returns null after a
     * toast when the info cannot be read or its latitude is 0.
     */
    public LocalMedia travelPicIsLocation(ArrayList<LocalMedia> LocalMediaList) {
        LocalMedia localMedia = GpsUtil.getPicInfo(activity, LocalMediaList.get(0));
        if (localMedia != null) {
            if (localMedia.getLat() != 0) {
                return localMedia;
            } else {
                ToastUtils.showLong(activity, "当前照片获取不到的拍摄坐标，请换一张再试");
            }
        } else {
            ToastUtils.showLong(activity, "获取照片失败");
        }

        return null;
    }


    /**
     * The lookup is asynchronous, so the address is set on localMedia later, inside the callback,
     * and only when rCode is 1000. Callers cannot rely on the address being set when this method
     * returns.
     */
    public void setLocalMediaAddress(final LocalMedia localMedia) {
        try {
            GeocodeSearch geocoderSearch = new GeocodeSearch(activity);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    if (rCode == 1000) { // 解析result获取地址描述信息
                        String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        Log.e("====位置信息", address + "0");
                        localMedia.setAddress(address);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
            // Builds the query from the media's latitude and longitude, with a range of 10 and the
            // "autonavi" coordinate type.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(localMedia.getLat(), localMedia.getLon()), 10, "autonavi");
            geocoderSearch.getFromLocationAsyn(query);
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }

    private LoadingDialog loadingDialog;

    public void showLoading(boolean isShow) {
        showLocationProgress(isShow, "加载中...");
    }

    /**
     * At most one LoadingDialog exists. If it is already shown, only its hint text is updated. It
     * is added with commitAllowingStateLoss so the call does not throw after the activity has
     * saved its state.
     */
    public void showLocationProgress(boolean isShow, String content) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(content);
                loadingDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
                getFragmentManager().beginTransaction().add(loadingDialog, "iosLoadingDialog").commitAllowingStateLoss();
                // The dialog's own callback clears the field, so the next show builds a new
                // dialog.
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        if (loadingDialog != null) {
                            loadingDialog = null;
                        }
                    }
                });
            } else {
                loadingDialog.setHintMsg(content);
            }
        } else {
            // Dismissing also uses the allowing-state-loss form. Clearing the field lets the next
            // show create a new fragment.
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }

    /**
     * Shows a local note in a centered, full-width popup. Title, content and the image row are
     * hidden when empty. The author is taken from the logged-in user, not from the note.
     */
    public void showNote(NoteBean allBean) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_note, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        LinearLayout ll_play = (LinearLayout) view.findViewById(R.id.ll_play);
        LinearLayout lin_play = (LinearLayout) view.findViewById(R.id.lin_play);
        // These two views are stored in fields rather than locals so the voice callbacks set up in
        // voiceListeners animate the popup opened most recently.
        iv_voice_img = (ImageView) view.findViewById(R.id.voice_img);
        tv_isState = (TextView) view.findViewById(R.id.isState);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView tv_userName = (TextView) view.findViewById(R.id.tv_userName);
        tv_title.setText(ToolUtils.getString(allBean.getTitle()));
        if (TextUtils.isEmpty(allBean.getTitle())){
            tv_title.setVisibility(View.GONE);
        }
        UserInfoBean mUserBean = Constant.getmUserBean();
        if (mUserBean!=null){
            tv_userName.setText("作者："+mUserBean.getUserName());
        }else {
            tv_userName.setVisibility(View.GONE);
        }

        RecyclerView recyclerViewVertical_footprint = (RecyclerView) view.findViewById(R.id.recycle);
        if (ToolUtils.isList(allBean.getPicturesList())){
            // The span count equals the number of pictures, so all of them sit in one row, and
            // vertical scrolling is turned off. For example, three pictures give three columns.
            recyclerViewVertical_footprint.setLayoutManager(new GridLayoutManager(activity, allBean.getPicturesList().size()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            PopImageNoteAdapter exploreAdapter = new PopImageNoteAdapter(activity, new OnAdapterClickListenerImpl() {
                @Override
                public void onChoseListener(int position) {
                }
            });
            recyclerViewVertical_footprint.setAdapter(exploreAdapter);
            exploreAdapter.setData(allBean.getPicturesList());
        }else {
            recyclerViewVertical_footprint.setVisibility(View.GONE);
        }

        tv_content.setText(ToolUtils.getString(allBean.getContext()));
        if (TextUtils.isEmpty(allBean.getContext())){
            tv_content.setVisibility(View.GONE);
        }
        time.setText(ToolUtils.getString(" (" + allBean.getVoiceTime() + "s)"));
        // A voice time of 0 hides the play row entirely, even though the duration text was already
        // set.
        if (allBean.getVoiceTime() == 0) {
            lin_play.setVisibility(View.GONE);
        } else {
            lin_play.setVisibility(View.VISIBLE);
        }

        // voiceManager is created only by voiceListeners, so a subclass must call that method
        // before the user taps play.
        ll_play.setOnClickListener((View v) -> {
            if (!TextUtils.isEmpty(allBean.getVoicePath())) {
                voiceManager.startPlay(allBean.getVoicePath());
            }
        });


        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 设置窗口的大小
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        window.setAttributes(lp);
        dialog.show();
    }


    /**
     * Same popup as the local-note overload, but fed from a service note. The author comes from
     * the note itself, and tapping an image passes its position to startPreviewService.
     */
    public void showNote(NoteServiceBean allBean) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_note, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        LinearLayout ll_play = (LinearLayout) view.findViewById(R.id.ll_play);
        LinearLayout lin_play = (LinearLayout) view.findViewById(R.id.lin_play);
        iv_voice_img = (ImageView) view.findViewById(R.id.voice_img);
        tv_isState = (TextView) view.findViewById(R.id.isState);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView tv_userName = (TextView) view.findViewById(R.id.tv_userName);
        tv_title.setText(ToolUtils.getString(allBean.getNoteTitle()));

        if (TextUtils.isEmpty(allBean.getNoteTitle())){
            tv_title.setVisibility(View.GONE);
        }

        tv_userName.setText("作者："+ToolUtils.getString(allBean.getUserName()));
        if (TextUtils.isEmpty(allBean.getUserName())){
            tv_userName.setVisibility(View.GONE);
        }


        RecyclerView recyclerViewVertical_footprint = (RecyclerView) view.findViewById(R.id.recycle);
        if (ToolUtils.isList(allBean.getFootprintNoteInfos())){
            recyclerViewVertical_footprint.setLayoutManager(new GridLayoutManager(activity, allBean.getFootprintNoteInfos().size()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            PopImageNoteAdapter exploreAdapter = new PopImageNoteAdapter(activity, new OnAdapterClickListenerImpl() {
                @Override
                public void onChoseListener(int position) {
                    startPreviewService(allBean.getFootprintNoteInfos(), position);
                }
            });
            exploreAdapter.setData(allBean.getFootprintNoteInfos());
            recyclerViewVertical_footprint.setAdapter(exploreAdapter);
        }else {
            recyclerViewVertical_footprint.setVisibility(View.GONE);
        }
        tv_content.setText(allBean.getTextNote());
        if (TextUtils.isEmpty(allBean.getTextNote())){
            tv_content.setVisibility(View.GONE);
        }
        time.setText(ToolUtils.getString(" (" + allBean.getVoiceTime() + "s)"));
        if (allBean.getVoiceTime() == 0) {
            lin_play.setVisibility(View.GONE);
        } else {
            lin_play.setVisibility(View.VISIBLE);
        }

        ll_play.setOnClickListener((View v) -> {
            if (!TextUtils.isEmpty(allBean.getVoicePath())) {
                // The stored voice path is treated as relative and appended to a fixed media base
                // URL before playback.
                voiceManager.startPlay("http://cdn.media-host.example/imageUploadPath" + allBean.getVoicePath());
            }
        });


        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 设置窗口的大小
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        window.setAttributes(lp);
        dialog.show();
    }


    private TextView tv_isState;
    private VoiceManager voiceManager;
    private ImageView iv_voice_img;

    /**
     * Obtains the VoiceManager with the argument 15 and connects its playback events to the voice
     * icon and state text from the last note popup. That popup must have been shown first so those
     * fields are set.
     */
    protected void voiceListeners() {
        voiceManager = VoiceManager.getInstance(activity, 15);
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void voiceTotalLength(long totalTime, String path) {
                // The voice_img background must be an AnimationDrawable for this cast to work. It
                // starts when the total length is reported.
                AnimationDrawable a = (AnimationDrawable) iv_voice_img.getBackground();
                a.start(); // 开始动画
                tv_isState.setText("正在播放");
            }

            @Override
            public void playFinish() {
                Log.e("播放结束", "播放结束");
                AnimationDrawable a = (AnimationDrawable) iv_voice_img.getBackground();
                // Resets the animation to its first frame before stopping, so the icon returns to
                // its idle image.
                a.selectDrawable(0);
                a.stop(); // 停止动画
                tv_isState.setText("点击播放");
            }

            @Override
            public void playDoing(long playProgress, String path) {

            }

            @Override
            public void playPause() {
            }

            @Override
            public void playStart() {

            }
        });
    }


    /*******************************分享*********************************/

    /**
     * 分享
     */
    protected void shareApp(Object id, int type, String name, String url) {
        // Share data is stored in the GlobalValue singleton, and ShareActivity is started with an
        // empty intent. The id is converted with String.valueOf, so any object type can be passed.
        GlobalValue.getInstance().setShareValue(String.valueOf(id), type, name, url);
        startActivity(new Intent(activity, ShareActivity.class));
    }

    protected void shareAppMessage(Object id, int type, String name, String url, String message) {
        GlobalValue.getInstance().setShareValueMessage(String.valueOf(id), type, name, url, message);
        startActivity(new Intent(activity, ShareActivity.class));
    }

    /**
     * 分享单张图片
     */
    protected void shareAppImageMessage(String id, int type, String image, String name, String url, String start) {
        GlobalValue.getInstance().setShareValue(String.valueOf(id), type, image, name, url, start);
        startActivity(new Intent(activity, ShareActivity.class));
    }

    /**
     * 分享多张图片
     */
    protected void shareImageMoreMessage(int type, List<MatchingImageBean> list, String name, String url) {

        // Joins every picture id with a trailing comma. For example, ids 5 and 7 give "5,7,".
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            id.append(list.get(i).getPicId()).append(",");
        }
        GlobalValue.getInstance().setShareImageMoreValue(id.toString(), type, list, name, url);
        startActivity(new Intent(activity, ShareImageMoreActivity.class));
    }


    /**
     * 分享多张图片
     */
    protected void shareImageMoreMessage(String id, int type, List<MatchingImageBean> list, String name, String url, String start) {
        GlobalValue.getInstance().setShareImageMoreValue(String.valueOf(id), type, list, name, url, start);
        activity.startActivity(new Intent(activity, ShareImageMoreActivity.class));
    }

    /**
     * 分享多张图片
     */
    protected void shareImageMoreMessage(String id, int type, List<MatchingImageBean> list, String name, String url, String start, String config) {
        GlobalValue.getInstance().setShareImageMoreValue(String.valueOf(id), type, list, name, url, start, config);
        activity.startActivity(new Intent(activity, ShareImageMoreActivity.class));
    }


    /**
     * 分享地图图片
     */
    protected void shareMapImageMessage(String id, int type, Bitmap bitmap, String name, String url, String start) {
        // The bitmap is handed over through GlobalValue rather than the intent, so it is not
        // limited by intent transaction size.
        GlobalValue.getInstance().setShareImageMoreValue(String.valueOf(id), type, bitmap, name, url, start);
        activity.startActivity(new Intent(activity, MapShareImageActivity.class));
    }


    /**
     * Default handler for broadcasts matched by the filter from registerMyReceiver. It does
     * nothing unless a subclass overrides it.
     */
    @Override
    public void onReceiverData(Intent intent) {

    }


    @Override
    protected void onStart() {
        super.onStart();
        if (mMapView != null) {
            mMapView.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        // Closes the soft keyboard whenever the screen leaves the foreground.
        ToolUtils.closeSoft(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解注册
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBusUtils.unregister(this);
            }
        }

        if (inflate != null) {
            inflate = null;
        }
        // The receiver is unregistered only if registerMyReceiver actually created one, and the
        // field is cleared afterwards.
        if (myBroadcastReceiver != null) {
            this.unregisterReceiver(myBroadcastReceiver);
        }

        myBroadcastReceiver = null;
        // Pops only the screens that onCreate pushed, using the same MainActivity name test.
        if (!activity.getLocalClassName().equals("MainActivity")) {
            ActivityControl.getScreenManager();
            ActivityControl.popActivity(this);
        }
        ToolUtils.closeSoft(activity);
        if (mMapView != null) {
            mMapView.onDestroy();
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * EventBus 注解
     */
    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface BindEventBus {
    }


    /**
     * 按下时隐藏软键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and only for screens that isHideEditText allows. The event
        // always continues to super, so the touch is still delivered.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isHideEditText()) {
                ToolUtils.hideKeyboard(ev, getCurrentFocus(), this);
            }


        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * The listed screens, matched case-insensitively against TAG, keep the keyboard open on touch.
     * Every other screen returns true.
     */
    private boolean isHideEditText() {
        if (TAG.equalsIgnoreCase("ZgEditActivity")) {
            return false;
        }
        if (TAG.equalsIgnoreCase("YJChapterAddActivity")) {
            return false;
        }
        if (TAG.equalsIgnoreCase("YJAddFootprintUploadActivity")) {
            return false;
        }
        if (TAG.equalsIgnoreCase("YJAddLineUploadActivity")) {
            return false;
        }
        if (TAG.equalsIgnoreCase("GuiJiSaveActivity")) {
            return false;
        }
        if (TAG.equalsIgnoreCase("TrackTrackingActivity")) {
            return false;
        }
        if (TAG.equalsIgnoreCase("MeUploadGJActivity")) {
            return false;
        }
        if (TAG.equalsIgnoreCase("NewLocNavigationActivity")) {
            return false;
        }
        if (TAG.equalsIgnoreCase("PicsShareActivity")) {
            return false;
        }
        if (TAG.equalsIgnoreCase("TrackUploadSelectActivity")) {
            return false;
        }

        return true;
    }

    /**
     * 检查网络与登录
     *
     * @return
     */
    protected boolean limit() {
        // Network is checked before login, so a user with no connection sees only the network
        // dialog and no login prompt. Both failures return false.
        if (!NetworkUtils.is5G(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        }
        if (!isLogin()) {
            return false;
        }
        return true;
    }

    protected void openImage() {
        // Defaults to a maximum of 12 items in the picker.
        openImage(12);
    }

    /**
     * Returns after a dialog when there is no network. If the user is not logged in, isLogin shows
     * its own prompt and the picker is not opened. Picked items go to loadPicList.
     */
    protected void openImage(int num) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl());
            return;
        }
        if (isLogin()) {
            PhotoUtils.openImage(activity, num, new OnPicResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    loadPicList(result);
                }
            });
        }
    }

    protected void openCamera() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl());
            return;
        }
        if (isLogin()) {
            // Starts a location request with the argument 15 before the camera opens. The callback
            // passes only the first result to loadPics, so the result list must not be empty.
            AliMapLocation.getSingleton().startLocationTime(15);
            PhotoUtils.openCamera(activity, new OnPicResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    loadPics(result.get(0));
                }
            });
        }
    }

    protected void openCameraVideo() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl());
            return;
        }
        if (isLogin()) {
            AliMapLocation.getSingleton().startLocationTime(15);
            // Same flow as openCamera, but it records video. The first result goes to loadPics,
            // not loadVideos.
            PhotoUtils.openCameraVideo(activity, new OnPicResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    loadPics(result.get(0));
                }
            });
        }
    }

    protected void openVideoList() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl());
            return;
        }
        if (isLogin()) {
            AliMapLocation.getSingleton().startLocationTime(15);
            // Picks a video from storage after the same location start, and passes the first
            // result to loadVideos.
            PhotoUtils.openVideo(activity, new OnPicResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    loadVideos(result.get(0));
                }
            });
        }
    }

    /**
     * 返回当前图片
     */
    protected void loadPics(LocalMedia localMedia) {

    }

    /**
     * 返回当前图片
     */
    protected void loadPicList(ArrayList<LocalMedia> list) {

    }

    /**
     * 返回当前视频
     */
    protected void loadVideos(LocalMedia localMedia) {

    }

    /**
     * Uses the same network check and dialog as limit but skips the login check. It returns false
     * when the check fails.
     */
    protected boolean isNet() {
        //判断是否有网络信号
        if (!NetworkUtils.is5G(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        }
        return true;
    }
}
