/*
 * Gives fragments a common base that inflates the subclass layout, caches looked-up views, and
 * loads subclass data only once the view exists and the page is visible. onCreateView inflates
 * getLayoutId(), runs initViews(), marks the view ready and tries lazyLoad(); setUserVisibleHint
 * tries lazyLoad() again, and initData() runs on the first call where both flags hold. onStart and
 * onStop register and unregister EventBus only for subclasses annotated with BindEventBus, and
 * onDestroy unregisters any broadcast receiver added through registerMyReceiver. The other members
 * are helpers for subclasses: login and network gates, progress dialogs, a note popup for three
 * note types, voice callbacks that drive the popup's play indicator, share launchers that pass
 * data through GlobalValue, and media pickers that hand results to overridable load hooks.
 */
package com.garvonor.wheretogo.ui.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.NoteServiceBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.bean.NoteBean;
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
import com.garvonor.wheretogo.utils.ClickTime;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GpsUtil;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.VoiceManager;
import com.garvonor.wheretogo.view.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 普通的Fragment
 */

public abstract class BaseFragment extends Fragment implements OnReceiverListener, View.OnClickListener {
    //BaseFragment的View
    protected View contView;
    /**
     * Set to true only in onCreateView, after initViews() has run. It is one of the three
     * conditions lazyLoad() checks, so initData() never runs before the views exist.
     */
    protected boolean isInitView = false;
    /**
     * 是否第一次加载
     */
    protected boolean isFiastLoad = true;
    /**
     * Holds the last value passed to setUserVisibleHint. It starts false, so a fragment that is
     * never told it is visible never loads its data.
     */
    protected boolean isVisible = false;
    /**
     * 当前的VIew如果曾经被加载过,则就不需要多次被加载
     */
    private SparseArray<View> mView;
    /**
     * 接收广播
     */
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Holds the simple name of the runtime subclass, not "BaseFragment", so log tags differ per
     * screen.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Captured in onCreateView and null before that. Almost every helper below passes it to
     * dialogs or intents, so those helpers must be called after the view is created.
     */
    public FragmentActivity activity;
    /**
     * 返回到的第一页
     */
    public int PAGE = 0;
    public int pages;
    /**
     * 操作每页变化得第一页
     */
    public int NEW_PAGE = 1;
    protected int pic_size = 360;
    public int SIZE = 10;
    public int new_pages = 1000;
    /**
     * The state bundle from the latest onCreateView, kept so initViews() and later code can read
     * it without it being passed in.
     */
    protected Bundle savedInstanceState;
    /**
     * Reassigned by each showNote call, so the voice callbacks always update the status text of
     * the most recently built popup.
     */
    protected TextView tv_isState;
    /**
     * Also reassigned by each showNote. voiceListeners casts its background to AnimationDrawable,
     * so the pop_note voice image needs an animation-list background.
     */
    protected ImageView iv_voice_img;
    /**
     * Assigned only in voiceListeners(). The play buttons in the showNote popups call it directly,
     * so a subclass has to call voiceListeners() before a user can tap play.
     */
    protected VoiceManager voiceManager;
    // 加载对话框
    private LoadingDialog loadingDialog;
    /**
     * Replaced by a new dialog on every showProgress(true), so showProgress(false) only ever
     * reaches the latest one.
     */
    private ProgressDialog dialog;
    /**
     * Created on first use and reused afterwards, unlike the showProgress dialog.
     */
    private ProgressDialog mLoadDialog;

    /**
     * Bundle key string offered to subclasses for their own saved-state entries.
     */
    protected static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";

    /**
     * 子类需要实现的方法
     */
    public abstract void initViews();

    /**
     * Layout resource that onCreateView inflates before it calls initViews().
     */
    public abstract int getLayoutId();

    /**
     * Called at most once per fragment instance, from lazyLoad(), after the views exist and the
     * page is visible.
     */
    public abstract void initData();

    /**
     * 切换至当前fragment时触发，未切换前返回false，切换后返回true
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The superclass records the hint first, and then the local flag is updated for
        // lazyLoad().
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible is the only case that can start a load. Hiding just clears the flag.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * 懒加载
     */
    private void lazyLoad() {
        //这里进行双重标记判断,是因为setUserVisibleHint会多次回调,并且会在onCreateView执行前回调,必须确保onCreateView加载完毕且页面可见,才加载数据
        if (isFiastLoad && isInitView && isVisible) {
            // Example: a pager calls setUserVisibleHint(true) before onCreateView. isInitView is
            // still false, so nothing loads. onCreateView then sets isInitView and calls
            // lazyLoad(), which runs initData().
            initData();
            // Cleared after the load so that later visibility changes do not call initData()
            // again.
            isFiastLoad = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh cache for each new view hierarchy, so findView never returns views from an
        // earlier, destroyed layout.
        mView = new SparseArray<>();
        // Stored before initViews() so subclasses can use activity while setting up views.
        activity = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contView = inflater.inflate(getLayoutId(), container, false);
        this.savedInstanceState = savedInstanceState;
        // 初始化控件
        initViews();
        // Set only after initViews(), so a load started by lazyLoad() can rely on the views being
        // set up.
        isInitView = true;
        //初始化的时候去加载数据
        lazyLoad();
        // Passing null does nothing because registerMyReceiver needs a non-empty action array.
        // Subclasses register by calling it again with their actions.
        registerMyReceiver(null);
        return contView;
    }

    /**
     * 设置paddingTop值
     *
     * @param viewTop 沉浸式状态栏上边距
     */
    protected void setPaddingTop(int viewTop) {
        // Both lookups go through findView, so the second one is served from the view cache. The
        // top padding equals the status bar height reported by StatusBarUtil.
        if ((findView(viewTop)) != null) {
            findView(viewTop).setPadding(0, StatusBarUtil.getStausHight(activity), 0, 0);
        }
    }

    protected void registerMyReceiver(String[] strings) {
        // Null or empty arrays are ignored, so no receiver is created.
        if (strings != null && strings.length > 0) {
            // Only one receiver per fragment. Later calls with other actions are ignored while one
            // is registered, and nothing registers while activity is still null.
            if (myBroadcastReceiver == null && activity != null) {
                myBroadcastReceiver = new MyBroadcastReceiver(this);
                IntentFilter filter = new IntentFilter();
                for (int i = 0; i < strings.length; i++) {
                    filter.addAction(strings[i]);
                }
                // Registered on the hosting activity with one filter that covers every given
                // action. onDestroy unregisters it.
                activity.registerReceiver(myBroadcastReceiver, filter);
            }
        }
    }

    /**
     * Default no-op for OnReceiverListener. Subclasses that register actions override it to react
     * to received intents.
     */
    @Override
    public void onReceiverData(Intent intent) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // isAnnotationPresent checks the runtime subclass, which works only because BindEventBus
        // has RUNTIME retention.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            // The isRegistered check stops a second registration when onStart runs again without a
            // matching onStop.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBusUtils.register(this);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same annotation check as onStart, so only annotated subclasses are unregistered.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            // Unregisters only when currently registered, which keeps repeated stops harmless.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBusUtils.unregister(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A receiver exists only if registerMyReceiver succeeded, and it was registered on the
        // same activity.
        if (myBroadcastReceiver != null) {
            activity.unregisterReceiver(myBroadcastReceiver);
        }
        // Cleared so a receiver that was already unregistered is never unregistered a second time.
        myBroadcastReceiver = null;
    }

    /**
     * 用于Fragment的findViewById
     */
    public <T extends View> T findView(int resId) {
        // Returns null whenever no layout has been inflated yet.
        if (contView != null) {
            // SparseArray.get returns null both for missing keys and for stored nulls, so an id
            // not found in the layout is searched again on every call.
            View mViews = mView.get(resId);
            if (mViews == null) {
                mViews = contView.findViewById(resId);
                // Caches the result so repeated lookups of the same id skip findViewById.
                mView.put(resId, mViews);
            }
            // The cast is unchecked. Asking for the wrong view type fails with ClassCastException
            // at the caller's assignment, not here.
            return (T) mViews;
        }
        return null;
    }

    /**
     * Pass-through left for subclasses to extend.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pass-through left for subclasses to extend.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 已登录则跳转到指定界面，未登录则弹出提示
     *
     * @param intent 跳转到的界面
     */
    protected void isLogin(final Intent intent) {
        // Reads the session id from Constant. The no-argument isLogin reads it from ContantParmer
        // instead.
        if (TextUtils.isEmpty(Constant.getSessionId())) {
            // Shown when the session id is null or empty. The confirm callback here has an empty
            // body.
            PopUtils.newIntence().showNormalDialog(activity, "提示", "您还未登录,是否登录?", false, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {

                }
            });
        } else {
            // Request code 1, so the result arrives in this fragment's onActivityResult.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Returns whether a session exists. When none exists it also shows a prompt whose confirm
     * button opens Main2Activity.
     */
    protected boolean isLogin() {
        if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
            PopUtils.newIntence().showNormalDialog(activity, "提示", "您还未登录,是否登录?", false, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // Launched for a result with request code 1, the same code that
                    // isLogin(Intent) uses.
                    startActivityForResult(new Intent(activity, Main2Activity.class), 1);
                }
            });
            // Returns false right away. The dialog works asynchronously, so callers have to stop
            // their action instead of waiting.
            return false;
        }
        return true;
    }

    /**
     * Checks the network first and login second. With no network, only the network dialog appears
     * and isLogin() is never called, so no login prompt is shown.
     */
    protected boolean limit() {
        // Passes only when NetworkUtils.is5G reports a usable connection for activity.
        if (!NetworkUtils.is5G(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        }
        // Network is available, so the result now depends only on the login check and its prompt.
        return isLogin();
    }

    /**
     * The same network gate as limit() but without the login check.
     */
    protected boolean isNet() {
        if (!NetworkUtils.is5G(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        }
        return true;
    }

    /**
     * Shows or hides an upload progress dialog that cannot be dismissed by touching outside it.
     */
    public void showLoadProgress(boolean isShow) {
        if (isShow) {
            // The dialog is created and configured only once and reused by later calls.
            if (mLoadDialog == null) {
                mLoadDialog = new ProgressDialog(activity);
                mLoadDialog.setCanceledOnTouchOutside(false);
                mLoadDialog.setMessage("正在上传，请稍等！");
            }
            // show() is called even when the dialog is already showing.
            mLoadDialog.show();
        } else {
            // Hiding before the first show, or hiding twice, does nothing.
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                mLoadDialog.dismiss();

            }
        }
    }

    /**
     * Each show builds a new loading dialog and keeps only the newest one in the field.
     */
    public void showProgress(boolean isshow) {
        if (isshow) {
            // Replacing the field means an earlier dialog still on screen can no longer be reached
            // by showProgress(false).
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("正在加载 ...");
            dialog.show();
        } else {
            // Dismisses only the latest dialog, and only while it is showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 点击的控件
     */
    @Override
    public void onClick(View v) {
        // 点击事件的处理
        new ClickTime(v, 1000, 1000).start();
        // Subclasses override onViewClick rather than onClick, so the ClickTime step above always
        // runs before their handling.
        onViewClick(v);
    }

    /**
     * 点击的事件,子类可以去重写
     */

    protected void onViewClick(View v) {

    }

    /**
     * RUNTIME retention is what lets onStart and onStop find the annotation by reflection. The
     * TYPE target means it goes on a fragment class.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface BindEventBus {
    }

    /**
     * Shortcut for showLocationProgress with the default loading hint.
     */
    public void showLoading(boolean show) {
        showLocationProgress(show, "加载中...");
    }

    /**
     * One LoadingDialog at a time. The first show creates and adds it, later shows only change its
     * text, and hide dismisses it and clears the field.
     */
    public void showLocationProgress(boolean show, String tip) {
        if (show) {
            // With a dialog already present, only the hint text changes and no second dialog is
            // added.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(true);
                loadingDialog.setHintMsg(tip);
                loadingDialog.setStyle(0, R.style.DialogFragment);
                // Added through the activity's framework fragment manager. commitAllowingStateLoss
                // lets this run even after state has been saved.
                activity.getFragmentManager().beginTransaction()
                        .add(loadingDialog, "tag")
                        .commitAllowingStateLoss();
            } else {
                loadingDialog.setHintMsg(tip);
            }
        } else {
            // Clearing the field after dismissal means the next show creates a fresh dialog.
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }

    /**
     * Builds a centered popup from pop_note for a nearby-image note. Empty title, author, text or
     * a zero voice length hide the matching section.
     */
    public void showNote(final NearbyImageBean noteServiceBean) {
        // A new Dialog is built on every call, and nothing keeps a reference once it is shown.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_note, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        LinearLayout ll_play = view.findViewById(R.id.ll_play);
        LinearLayout lin_play = view.findViewById(R.id.lin_play);
        // Stored in fields rather than locals so the voiceListeners callbacks can animate this
        // popup's voice icon and status text.
        iv_voice_img = view.findViewById(R.id.voice_img);
        tv_isState = view.findViewById(R.id.isState);
        TextView time = view.findViewById(R.id.time);
        TextView tv_userName = view.findViewById(R.id.tv_userName);
        tv_title.setText(ToolUtils.getString(noteServiceBean.getNoteTitle()));
        // The text is set first and the view is hidden afterwards when the title is null or empty.
        if (TextUtils.isEmpty(noteServiceBean.getNoteTitle())) {
            tv_title.setVisibility(View.GONE);
        }
        tv_userName.setText("作者：" + ToolUtils.getString(noteServiceBean.getUserName()));
        // The "作者：" prefix is always set, so the view is hidden by checking the raw user name.
        if (TextUtils.isEmpty(noteServiceBean.getUserName())) {
            tv_userName.setVisibility(View.GONE);
        }
        RecyclerView recycle = view.findViewById(R.id.recycle);
        // The media grid is shown only when ToolUtils.isList accepts the list. Otherwise the
        // RecyclerView is hidden.
        if (ToolUtils.isList(noteServiceBean.getFootprintNoteInfos())) {
            // The span count equals the number of items, so everything fits in one row. For
            // example, 3 items give 3 columns.
            GridLayoutManager manager = new GridLayoutManager(activity, noteServiceBean.getFootprintNoteInfos().size()) {
                // Vertical scrolling is turned off so the grid wraps its content inside the
                // dialog.
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recycle.setLayoutManager(manager);
            PopImageNoteAdapter adapter = new PopImageNoteAdapter(activity, new OnAdapterClickListenerImpl() {
                @Override
                public void onChoseListener(int pos) {
                    List<LocalMedia> list = noteServiceBean.getFootprintNoteInfos();
                    // A picture type of 0 opens the picture detail screen. Any other value opens
                    // the video detail screen. Both receive the item's picId as a string.
                    int pictureType = list.get(pos).getPicType();
                    LocalMedia media = list.get(pos);
                    if (pictureType == 0) {
                        //图片
                        NewPicIdActivity.startMyPicActivity(activity, String.valueOf(media.getPicId()));
                    } else {
                        NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(media.getPicId()));
                    }
                }
            });
            adapter.setData(noteServiceBean.getFootprintNoteInfos());
            recycle.setAdapter(adapter);
        } else {
            recycle.setVisibility(View.GONE);
        }
        // Text is set directly and hidden when it is empty.
        tv_content.setText(noteServiceBean.getTextNote());
        if (TextUtils.isEmpty(noteServiceBean.getTextNote())) {
            tv_content.setVisibility(View.GONE);
        }
        // Example: a voice time of 12 produces " (12s)".
        time.setText(ToolUtils.getString(" (" + noteServiceBean.getVoiceTime() + "s)"));
        // A voice time of 0 hides the whole play row. Any other value shows it.
        if (noteServiceBean.getVoiceTime() == 0) {
            lin_play.setVisibility(View.GONE);
        } else {
            lin_play.setVisibility(View.VISIBLE);
        }

        ll_play.setOnClickListener(v -> {
            // Nothing plays for an empty path. Otherwise the play address is the stored voice path
            // with a fixed base prefix in front.
            if (!TextUtils.isEmpty(noteServiceBean.getVoicePath())) {
                voiceManager.startPlay("http://cdn.example/imageUploadPath" + noteServiceBean.getVoicePath());
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Centered, with the width filling the screen and the height wrapping the content.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Same popup and rules as the NearbyImageBean version, filled from a NoteServiceBean.
     */
    public void showNote(final NoteServiceBean noteServiceBean) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_note, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        LinearLayout ll_play = view.findViewById(R.id.ll_play);
        LinearLayout lin_play = view.findViewById(R.id.lin_play);
        // Reassigned again here, so voice callbacks follow whichever popup was built last.
        iv_voice_img = view.findViewById(R.id.voice_img);
        tv_isState = view.findViewById(R.id.isState);
        TextView time = view.findViewById(R.id.time);
        TextView tv_userName = view.findViewById(R.id.tv_userName);
        tv_title.setText(ToolUtils.getString(noteServiceBean.getNoteTitle()));
        if (TextUtils.isEmpty(noteServiceBean.getNoteTitle())) {
            tv_title.setVisibility(View.GONE);
        }
        tv_userName.setText("作者：" + ToolUtils.getString(noteServiceBean.getUserName()));
        if (TextUtils.isEmpty(noteServiceBean.getUserName())) {
            tv_userName.setVisibility(View.GONE);
        }
        RecyclerView recycle = view.findViewById(R.id.recycle);
        // Same one-row, non-scrolling grid rule, with a span count equal to the number of items.
        if (ToolUtils.isList(noteServiceBean.getFootprintNoteInfos())) {
            GridLayoutManager manager = new GridLayoutManager(activity, noteServiceBean.getFootprintNoteInfos().size()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recycle.setLayoutManager(manager);
            PopImageNoteAdapter adapter = new PopImageNoteAdapter(activity, new OnAdapterClickListenerImpl() {
                @Override
                public void onChoseListener(int pos) {
                    List<LocalMedia> list = noteServiceBean.getFootprintNoteInfos();
                    // Type 0 goes to the picture screen and any other type to the video screen,
                    // both keyed by picId.
                    int pictureType = list.get(pos).getPicType();
                    LocalMedia media = list.get(pos);
                    if (pictureType == 0) {
                        //图片
                        NewPicIdActivity.startMyPicActivity(activity, String.valueOf(media.getPicId()));
                    } else {
                        NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(media.getPicId()));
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
        // Formats the voice length the same way, for example " (5s)" for 5.
        time.setText(ToolUtils.getString(" (" + noteServiceBean.getVoiceTime() + "s)"));
        if (noteServiceBean.getVoiceTime() == 0) {
            lin_play.setVisibility(View.GONE);
        } else {
            lin_play.setVisibility(View.VISIBLE);
        }

        ll_play.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(noteServiceBean.getVoicePath())) {
                // Prefixes the same fixed base onto the service note's voice path.
                voiceManager.startPlay("http://cdn.example/imageUploadPath" + noteServiceBean.getVoicePath());
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Popup for a NoteBean. Unlike the other two versions, the author comes from the current user
     * and the voice path is played exactly as stored.
     */
    public void showNote(final NoteBean noteBean) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_note, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        LinearLayout ll_play = view.findViewById(R.id.ll_play);
        LinearLayout lin_play = view.findViewById(R.id.lin_play);
        iv_voice_img = view.findViewById(R.id.voice_img);
        tv_isState = view.findViewById(R.id.isState);
        TextView time = view.findViewById(R.id.time);
        TextView tv_userName = view.findViewById(R.id.tv_userName);
        tv_title.setText(ToolUtils.getString(noteBean.getTitle()));
        if (TextUtils.isEmpty(noteBean.getTitle())) {
            tv_title.setVisibility(View.GONE);
        }
        // The author line shows the signed-in user from Constant, not a name stored on the note.
        // It is hidden when no user is present.
        UserInfoBean userBean = Constant.getmUserBean();
        if (userBean != null) {
            tv_userName.setText("作者：" + userBean.getUserName());
        } else {
            tv_userName.setVisibility(View.GONE);
        }
        RecyclerView recycle = view.findViewById(R.id.recycle);
        // The one-row grid is built from getPicturesList(), with one column per picture.
        if (ToolUtils.isList(noteBean.getPicturesList())) {
            GridLayoutManager manager = new GridLayoutManager(activity, noteBean.getPicturesList().size()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recycle.setLayoutManager(manager);
            PopImageNoteAdapter adapter = new PopImageNoteAdapter(activity, new OnAdapterClickListenerImpl() {
                @Override
                public void onChoseListener(int pos) {
                    // Item clicks here go to startPreview with the clicked position, not straight
                    // to a detail activity.
                    startPreview(noteBean, pos);
                }
            });
            // The adapter is attached before its data is set, the reverse of the other two
            // versions.
            recycle.setAdapter(adapter);
            adapter.setData(noteBean.getPicturesList());
        } else {
            recycle.setVisibility(View.GONE);
        }
        // The content comes from getContext() and is hidden when it is empty.
        tv_content.setText(ToolUtils.getString(noteBean.getContext()));
        if (TextUtils.isEmpty(noteBean.getContext())) {
            tv_content.setVisibility(View.GONE);
        }
        time.setText(ToolUtils.getString(" (" + noteBean.getVoiceTime() + "s)"));
        // Same rule as above: a zero voice length hides the play row.
        if (noteBean.getVoiceTime() == 0) {
            lin_play.setVisibility(View.GONE);
        } else {
            lin_play.setVisibility(View.VISIBLE);
        }
        ll_play.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(noteBean.getVoicePath())) {
                // The path is passed without a prefix, unlike the two server-backed versions.
                voiceManager.startPlay(noteBean.getVoicePath());
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    public void startPreview(NoteBean noteBean, int position) {
        noteBean.getPicturesList().get(position).getPictureType();
        new Bundle();
    }

    /**
     * 声音播放完成的监听
     */
    protected void voiceListeners() {
        // Uses the shared VoiceManager instance for activity and installs one callback. Calling
        // this again replaces the callback.
        voiceManager = VoiceManager.getInstance(activity);
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void voiceTotalLength(long duration, String path) {
                // 播放开始
                AnimationDrawable drawable = (AnimationDrawable) iv_voice_img.getBackground();
                drawable.start();
                tv_isState.setText("正在播放");
            }

            @Override
            public void playStart() {

            }

            @Override
            public void playPause() {

            }

            @Override
            public void playDoing(long millis, String path) {

            }

            @Override
            public void playFinish() {
                Log.e("播放结束", "播放结束");
                // Selecting frame 0 before stopping leaves the icon on its first frame, not
                // wherever the animation was when it finished.
                AnimationDrawable drawable = (AnimationDrawable) iv_voice_img.getBackground();
                drawable.selectDrawable(0);
                drawable.stop();
                // Puts the status text back to its idle prompt, ready for another tap.
                tv_isState.setText("点击播放");
            }
        });
    }

    /**
     * 跳到明细页成
     */
    public void startHomePreviewService(NearbyImageBean noteBean, int position) {
        // Opens the detail screen for the item at position, using the same rule as the popup
        // clicks: picture type 0 opens picture details, anything else video details.
        List<LocalMedia> list = noteBean.getFootprintNoteInfos();
        int pictureType = list.get(position).getPicType();
        LocalMedia media = list.get(position);
        if (pictureType == 0) {
            //图片
            NewPicIdActivity.startMyPicActivity(activity, String.valueOf(media.getPicId()));
        } else {
            NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(media.getPicId()));
        }
    }

    protected void shareApp(String shareMessage, int flag, String picUrl, String shareUrl) {
        // The share data is stored in the GlobalValue singleton before ShareActivity starts, not
        // passed as intent extras, so the order of these two lines matters.
        GlobalValue.getInstance().setShareValue(shareMessage, flag, picUrl, shareUrl);
        startActivity(new Intent(activity, ShareActivity.class));
    }

    protected void shareAppImageMessage(String id, int type, String image, String name, String url, String start) {
        // Uses the six-argument GlobalValue overload, then opens the same ShareActivity.
        GlobalValue.getInstance().setShareValue(String.valueOf(id), type, image, name, url, start);
        startActivity(new Intent(activity, ShareActivity.class));
    }

    protected void shareImageMoreMessage(int type, List<MatchingImageBean> list, String name, String url) {
        // Joins picIds with a trailing comma. For example, ids 5 and 7 give "5,7,", and an empty
        // list gives an empty string.
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            id.append(list.get(i).getPicId()).append(",");
        }
        // Hands over the joined ids and the full list before ShareImageMoreActivity starts.
        GlobalValue.getInstance().setShareImageMoreValue(id.toString(), type, list, name, url);
        startActivity(new Intent(activity, ShareImageMoreActivity.class));
    }

    protected void shareImageMoreMessage(String id, int type, List<MatchingImageBean> list, String name, String url, String start) {
        GlobalValue.getInstance().setShareImageMoreValue(String.valueOf(id), type, list, name, url, start);
        // Starts the activity through activity, not the fragment, so results would not come back
        // to this fragment.
        activity.startActivity(new Intent(activity, ShareImageMoreActivity.class));
    }

    protected void shareMapImageMessage(String nearType, int searchType, Bitmap bitmap, String shareMessage, String descStr, String shareUrl) {
        // Stores the map bitmap and texts in GlobalValue, then opens MapShareImageActivity.
        GlobalValue.getInstance().setShareImageMoreValue(String.valueOf(nearType), searchType, bitmap, shareMessage, descStr, shareUrl);
        activity.startActivity(new Intent(activity, MapShareImageActivity.class));
    }

    public LocalMedia travelPicIsLocation(List<LocalMedia> list) {
        // Only the first item is checked. An empty list throws IndexOutOfBoundsException here.
        LocalMedia media = list.get(0);
        LocalMedia mPic = GpsUtil.getPicInfo(activity, media);
        if (mPic != null) {
            // A latitude of exactly 0 counts as missing coordinates, so the user is told to pick
            // another photo and null is returned.
            if (mPic.getLat() != 0) {
                media = mPic;
            } else {
                ToastUtils.showLong(activity, "当前照片获取不到的拍摄坐标，请换一张再试");
                media = null;
            }
        } else {
            // GpsUtil returned nothing. A toast is shown and the method returns null.
            ToastUtils.showLong(activity, "获取照片失败");
            media = null;
        }
        return media;
    }

    /**
     * 选择图片
     */
    protected void openImage() {
        // Defaults the picker limit to 12 items.
        openImage(12);
    }

    /**
     * 选择图片
     */
    protected void openImage(int number) {
        // Uses NetworkUtils.isNetworkConnected here, a different check from the is5G used by isNet
        // and limit.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl());
        } else {
            // Login is checked only after the network check passes. The isLogin() prompt handles
            // the not-logged-in case.
            if (isLogin()) {
                // The whole picked list goes to loadPicList, which does nothing unless a subclass
                // overrides it.
                PhotoUtils.openImage(getActivity(), number, new OnPicResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> mList) {
                        loadPicList(mList);
                    }
                });
            }
        }
    }

    /**
     * 开启相机
     */
    protected void openCamera() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl());
        } else {
            if (isLogin()) {
                // Starts AliMapLocation location work before the camera opens.
                AliMapLocation.getSingleton().startLocationTime(15);
                PhotoUtils.openCamera(activity, new OnPicResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> mList) {
                        // Only the first captured item is handed to loadPics.
                        loadPics(mList.get(0));
                    }
                });
            }
        }
    }

    /**
     * 开启相机录像
     */
    protected void openCameraVideo() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl());
        } else {
            if (isLogin()) {
                // Same network, login and location steps as openCamera, but for video capture.
                AliMapLocation.getSingleton().startLocationTime(15);
                PhotoUtils.openCameraVideo(activity, new OnPicResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> mList) {
                        // The recorded video goes to loadPics, not loadVideos.
                        loadPics(mList.get(0));
                    }
                });
            }
        }
    }

    /**
     * 打开视频列表
     */
    protected void openVideoList() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl());
        } else {
            if (isLogin()) {
                // Location work starts here too before the video picker opens.
                AliMapLocation.getSingleton().startLocationTime(15);
                PhotoUtils.openVideo(activity, new OnPicResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> mList) {
                        // Only the first picked video goes to loadVideos, which is empty unless
                        // overridden.
                        loadVideos(mList.get(0));
                    }
                });
            }
        }
    }

    /**
     * 加载视频
     */
    protected void loadVideos(LocalMedia mPicture) {
    }

    /**
     * 加载图片
     */
    protected void loadPics(LocalMedia mPicture) {
    }

    /**
     * 加载图片
     * 多张
     */
    protected void loadPicList(ArrayList<LocalMedia> mList) {
    }

}
