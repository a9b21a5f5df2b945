/*
 * Application subclass that runs once in each of the app's processes and sets up state shared
 * across the process before other components use it. onCreate stores itself in the static
 * mContext, then either tells the map SDK that its privacy prompt is shown but not yet agreed, or,
 * when the stored consent value equals "1", builds the shared Tencent and WXAPI handles. It then
 * initialises toasts, the greenDAO session and paths, and finally applies extra setup chosen by
 * process name. The static fields are what other classes read, so each is valid only after
 * onCreate has assigned it, and getResources pins font scale to 1 for the whole app.
 */
package com.garvonor.wheretogo;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.amap.api.maps.MapsInitializer;
import com.garvonor.wheretogo.gen.DaoMaster;
import com.garvonor.wheretogo.gen.DaoSession;
import com.garvonor.wheretogo.gen.MySqlLiteOpenHelper;
import com.garvonor.wheretogo.third.ThrParment;
import com.garvonor.wheretogo.ui.map.keepalive.ApkHelper;
import com.garvonor.wheretogo.ui.map.keepalive.MainWorkService;
import com.garvonor.wheretogo.utils.ActivityLifecycle;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;
import com.shihoo.daemon.ForegroundNotificationUtils;
import com.shihoo.daemon.watch.WatchProcessPrefHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import me.jessyan.autosize.AutoSizeConfig;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so that every later step in onCreate, and any class reading App.mContext, has
        // a non-null context; it is the Application itself, so it lives as long as the process.
        mContext = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycle());

        // Only the exact string "1" counts as consent; with any other value mTencent and api are
        // not assigned here, so callers must check them for null.
        String privacyConsent = ToolUtils.getString(StorageUtil.getSetting(mContext, "yingshizhengce"));
        if (!privacyConsent.equals("1")) {
            MapsInitializer.updatePrivacyShow(this, true, false);//隐私权政策是否弹窗展示告知用户
            MapsInitializer.updatePrivacyAgree(this, false);//隐私权政策是否已经取得用户同意
        } else {
            // Skips creation when mTencent is already assigned, so an existing instance is kept
            // rather than replaced.
            if (mTencent == null) {
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            }
            api = WXAPIFactory.createWXAPI(this, ThrParment.mAppId, true);
            // 将该app注册到微信
            api.registerApp(ThrParment.mAppId);
        }
        // Toasts are initialised before the database so that getDaoSession's warning toast can
        // show if the session was never built.
        ToastUtils.init(this);
        // Must complete before any getDaoSession call, which otherwise returns null.
        initGreenDao();
        Constant.initPath(this);

        // Application.onCreate runs separately in every process of the app, so all the work above
        // repeats in each process and only the block below differs.
        String curProcessName = ApkHelper.getProcessName(getApplicationContext());
        // Exact match on the full process name: the main and :work processes only log, and a name
        // matching none of the three gets no extra setup.
        if ("com.garvonor.wheretogo".equals(curProcessName)) {
            Log.d("wsh-daemon", "启动主进程");
        } else if ("com.garvonor.wheretogo:work".equals(curProcessName)) {
            Log.d("wsh-daemon", "启动了工作进程");
        } else if ("com.garvonor.wheretogo:watch".equals(curProcessName)) {
            // Only in the :watch process: tells the daemon library which service class to keep
            // running and what its foreground notification shows.
            WatchProcessPrefHelper.mWorkServiceClass = MainWorkService.class;

            ForegroundNotificationUtils.setNotifyTitle("三只眼");
            ForegroundNotificationUtils.setNotifyContent("后台轨迹采集服务");
            Intent intent = new Intent(mContext, MainActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT means a later PendingIntent for the same
            // MainActivity intent reuses this one and overwrites its extras instead of creating a
            // second.
            ForegroundNotificationUtils.setIntent(PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            Log.d("wsh-daemon", "启动了看门狗进程");
        }

        // setExcludeFontScale(true) stops AutoSize from scaling text by the system font size,
        // matching getResources below, which also forces font scale to 1.
        AutoSizeConfig.getInstance().setExcludeFontScale(true).setPrivateFontScale(0);//字体缩放
    }

    /**
     * Called once from onCreate; opens or creates the "forestry-db" database as writable on the
     * calling thread and keeps a single DaoSession for the process.
     */
    private void initGreenDao() {
        MySqlLiteOpenHelper helper = new MySqlLiteOpenHelper(this, "forestry-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Example: with the system font scale at 1.15, fontScale is reset to 1 and written back,
        // so sp text renders at default size; when it is already 1, nothing is updated.
        if (null != resources && resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1; //设置默认
            // updateConfiguration changes this Resources object in place, and that same object is
            // the one returned.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Static application context; null until onCreate assigns it.
     */
    public static Context mContext;
    /**
     * Private, so other classes reach it only through getDaoSession.
     */
    private static DaoSession daoSession;
    /**
     * 全局Tencent实例
     */
    public static Tencent mTencent;
    /**
     * IWXAPI 是第三方app和微信通信的openapi接口
     */
    public static IWXAPI api;

    /**
     * Never builds the session itself: when daoSession is null it shows a toast asking for a
     * restart and still returns null, so callers must handle a null result.
     */
    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            ToastUtils.show("数据异常，请重启app后重新尝试！");
        }
        return daoSession;
    }
}
