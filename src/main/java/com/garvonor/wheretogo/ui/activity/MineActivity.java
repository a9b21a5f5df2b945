/*
 * Builds the personal-center screen, with the avatar, the name, a login/logout button and a column
 * of menu rows. Each tapped row first passes a network check, then opens another screen, shows a
 * dialog or asks the presenter for data. The presenter's replies come back through appEdition,
 * cancellationUser and getUserInfo. Login state depends only on the stored session id:
 * setLoginState reads it on load and again whenever a LOGIN or action_updata_user broadcast
 * arrives. outLogin undoes the session by clearing local group data, stored ids and the shared
 * user bean, then broadcasts OUT_LOGIN and closes the other activities.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.bean.VersionBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.receiver.MyBroadcastReceiver;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ActivityControl;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.DataCleanManager;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class MineActivity extends BaseMVPActivity {

    private ImageView iv_photo;
    private TextView tv_name;
    private TextView tv_finish;

    /**
     * 启动当前界面
     */
    public static void starActivity(Context context) {
        // The screen opens only when NetworkUtils.is5G returns true. Otherwise a no-signal dialog
        // with no listener is shown and nothing starts.
        if (NetworkUtils.is5G(context)) {
            context.startActivity(new Intent(context, MineActivity.class));
        } else {
            PopUtils.newIntence().showNormalDialog(context, true, "无手机信号或Wifi，当前功能不能使用。", null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("个人中心");
        iv_photo = findViewById(R.id.iv_photo);
        tv_name = findViewById(R.id.tv_name);
        tv_finish = findViewById(R.id.tv_finish);
        // The activity itself is the click listener for the button and every menu row below, so
        // their taps all arrive in onViewClick.
        tv_finish.setOnClickListener(this);
        findViewById(R.id.ll_me).setOnClickListener(this);
        findViewById(R.id.ll_zt).setOnClickListener(this);
        findViewById(R.id.ll_qchx).setOnClickListener(this);
        findViewById(R.id.ll_zdts).setOnClickListener(this);
        findViewById(R.id.ll_gywm).setOnClickListener(this);
        findViewById(R.id.ll_ewm).setOnClickListener(this);
        findViewById(R.id.ll_zx).setOnClickListener(this);
        findViewById(R.id.ll_fwxy).setOnClickListener(this);
        findViewById(R.id.ll_yszc).setOnClickListener(this);
        findViewById(R.id.ll_qxgl).setOnClickListener(this);
        findViewById(R.id.ll_bangding).setOnClickListener(this);
        findViewById(R.id.ll_update).setOnClickListener(this);
        findViewById(R.id.ll_pic).setOnClickListener(this);
        findViewById(R.id.ll_comment).setOnClickListener(this);
        findViewById(R.id.ll_map_zizhi).setOnClickListener(this);

        // These two rows use their own lambdas, so they skip onViewClick and its network check.
        // Each passes tab index 0 or 1 to AttentionActivity.
        findViewById(R.id.lin_attention1).setOnClickListener(v ->
                AttentionActivity.startActivity(activity, 0));
        findViewById(R.id.lin_attention2).setOnClickListener(v ->
                AttentionActivity.startActivity(activity, 1));
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Runs before the switch, so with no network every row shows the dialog and returns
        // without running any case.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", new OnSelectListenerImpl());
            return;
        }
        switch (v.getId()) {
            case R.id.ll_comment:
                PopUtils.newIntence().showNormalDialog(activity, true, "请微信联系: example-contact", null);
                break;
            case R.id.ll_pic:
                startActivity(new Intent(activity, MinePicEditSelectActivity.class));
                break;
            case R.id.ll_bangding://设备绑定
                startActivity(new Intent(activity, BindActivity.class));
                break;
            case R.id.ll_qchx://清除缓存
                // Only the exact size text "0K" counts as empty. In that case a toast is shown and
                // the method returns without a dialog; any other text, such as "1.2M", is shown in
                // the confirm dialog.
                String getTotalCacheSize = DataCleanManager.getTotalCacheSize(activity);
                if (ToolUtils.getString(getTotalCacheSize).equals("0K")) {
                    ToastUtils.showShort(activity, "没有可清除的缓存");
                    return;
                }
                PopUtils.newIntence().showNormalDialog(activity, ToolUtils.getString(getTotalCacheSize), "是否清除缓存？", false, new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        // The cache is deleted only when the user confirms the dialog. Cancelling
                        // leaves it untouched.
                        DataCleanManager.clearAllCache(activity);
                        ToastUtils.showShort(activity, "清除成功");
                    }
                });
                break;
            case R.id.ll_gywm://关于我们
                // The three web pages open the same WebActivity and differ only in the TYPE extra:
                // 2, 3 or 4.
                startActivity(new Intent(activity, WebActivity.class).putExtra(ContantParmer.TYPE, 2));
                break;
            case R.id.ll_fwxy://服务协议
                startActivity(new Intent(activity, WebActivity.class).putExtra(ContantParmer.TYPE, 3));
                break;
            case R.id.ll_yszc://隐私政策
                startActivity(new Intent(activity, WebActivity.class).putExtra(ContantParmer.TYPE, 4));
                break;
            case R.id.ll_update://检查更新
                // Sends the installed version name to the presenter; the reply is handled in
                // appEdition.
                mPresenter.appEdition(SysUtil.getVersionName(activity));
                break;
            case R.id.ll_zdts://指点迷津
                startActivity(new Intent(activity, ExplainActivity.class));
                break;
            case R.id.ll_me://我的资料
                startActivity(new Intent(activity, MeActivity.class));
                break;
            case R.id.ll_ewm://我的二维码
                startActivity(new Intent(activity, MyQcCodeActivity.class));
                break;
            case R.id.ll_qxgl:
                SysUtil.goAppInfo(activity);
                break;
            case R.id.ll_zx:
                // Deregistration needs two confirmations in a row. The presenter call runs only
                // from the second dialog, and its result arrives in cancellationUser.
                PopUtils.newIntence().showCancellationDialog(activity, "账户注销不可恢复，确定要注销吗？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        PopUtils.newIntence().showCancellationDialog(activity, "再次确认要注销账户吗？", new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                mPresenter.cancellationUser();
                            }
                        });
                    }
                });

                break;
            case R.id.tv_finish:
                // The button's text doubles as the login flag, set by setLoginState and outLogin.
                // "登录" means no session, so the tap opens Main2Activity; any other text asks to
                // confirm logout.
                if (tv_finish.getText().toString().equals("登录")) {
                    startActivity(new Intent(activity, Main2Activity.class));
                    return;
                }
                PopUtils.newIntence().showNormalDialog(activity, false, "确定要退出登录嘛?", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        outLogin();
                    }
                });
                break;
        }
    }

    @Override
    public void appEdition(BaseModel<VersionBean> model) {
        // A failed reply or null data shows nothing. A whetherUpdate of 1 reports a new version,
        // and any other value reports the latest version.
        if (model.isSuccess()) {//系统版本号比较
            VersionBean data = model.getData();
            if (data == null) return;
            if (data.getWhetherUpdate() == 1) {
                PopUtils.newIntence().showNormalDialog(activity, true, "已有新版本。请前往手机应用市场/应用商店、或腾讯应用宝升级。", null);
            } else {
                PopUtils.newIntence().showNormalDialog(activity, true, "您目前使用的已是最新版本。", null);
            }
        }
    }

    @Override
    public void cancellationUser(BaseModel model) {
        // The server message is toasted in both cases. On success, outLogin runs first and closes
        // this screen.
        if (model.isSuccess()) {//注销成功
            outLogin();
        }
        ToastUtils.showShort(activity, model.getMessage());
    }

    @Override
    protected void getData() {
        setLoginState();
    }

    private void setLoginState() {
        // A missing or empty session id counts as logged out and makes no request. Otherwise user
        // info is requested and fills the header in getUserInfo.
        String setting = StorageUtil.getSetting(activity, ContantParmer.SESSIONID);
        if (TextUtils.isEmpty(setting)) {
            tv_finish.setText("登录");
        } else {
            mPresenter.getMyUserInfo();
            tv_finish.setText("退出登录");
        }
    }

    @Override
    public void getUserInfo(BaseModel<UserInfoBean> model) {
        if (model.isSuccess()) {
            UserInfoBean data = model.getData();
            if (data == null) return;
            // The avatar path is appended to a fixed base URL. The name falls back to a "set
            // nickname" prompt, and the bean is stored in Constant for use elsewhere.
            GlideUtils.loadImageCircle(activity, "http://cdn.example/imageUploadPath3" + data.getAvatar(), iv_photo);
            tv_name.setText(ToolUtils.getString(data.getUserName(), "点击设置昵称"));
            Constant.setmUserBean(data);
        } else {
            ToastUtils.showLong(activity, model.getMessage());
        }
    }

    @Override
    protected void registerMyReceiver(String[] action) {
        // The array passed in is replaced, so this screen always listens for exactly these two
        // actions.
        super.registerMyReceiver(new String[]{"LOGIN", "action_updata_user"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            String action = intent.getAction();
            // Either action reruns getData, which rereads the session id and refreshes the header
            // and button.
            if (ToolUtils.getString(action).equals("LOGIN")
                    || ToolUtils.getString(action).equals("action_updata_user")) {//登录
                getData();
            }
        }
    }

    private void outLogin() {
        // Steps run in order: delete the local group data, turn off the group_location flag, reset
        // the header and button, blank the session and user ids, and drop the shared bean. Only
        // then are OUT_LOGIN broadcast, all but one activity closed and this screen finished.
        DaoUtlis.DelMyGroupList();//清空
        DaoUtlis.deleteGroupUploading();//清空
        DaoUtlis.deleteGroupTrack();//清空
        DaoUtlis.DelMyGroup();
        StorageUtil.saveSetting(activity, "group_location", false);
        tv_finish.setText("登录");
        tv_name.setText("未登录");
        GlideUtils.loadImageCircle(activity, R.mipmap.morentouxiang, iv_photo);
        StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, "");//用户
        StorageUtil.saveSetting(activity, ContantParmer.USERID, "");//用户
        Constant.setmUserBean(null);
        MyBroadcastReceiver.sendActionUpData(activity, "OUT_LOGIN", new Bundle());
        ActivityControl.popAllActivityOne();//保留最后一个Activity，并移除其他的
        finish();
    }
}
