/*
 * Shows the user's photo statistics card and wires entry buttons that open the user's other photo,
 * label, footprint and track screens. initView binds the count views and hands entry wiring to the
 * static getView, which works on any activity and view passed in. getData and the query button ask
 * the presenter for the card, and its reply arrives in getPhotographerCard. Guarded actions first
 * pass limits, which requires NetworkUtils.is5G and then a session id, showing a dialog and
 * returning false otherwise.
 */
package com.garvonor.wheretogo.uinew.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.PhotographerCardBean;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.CustomLabelActivity;
import com.garvonor.wheretogo.ui.activity.Main2Activity;
import com.garvonor.wheretogo.ui.activity.MinePicEditSelectActivity;
import com.garvonor.wheretogo.ui.activity.TrackTrackingActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class MinePicActivity extends BaseMVPActivity {
    private TextView picCount;
    private TextView sharePicCount;
    private TextView picLabelCount;
    private TextView navigationCount;
    private TextView traceCount;
    private TextView newTime;

    public static void startMinePicActivity(Context context) {
        context.startActivity(new Intent(context, MinePicActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_pic;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white);
    }

    @Override
    protected void initView() {
        setUserInfo();
        picCount = findViewById(R.id.picCount);
        sharePicCount = findViewById(R.id.sharePicCount);
        picLabelCount = findViewById(R.id.picLabelCount);
        navigationCount = findViewById(R.id.navigationCount);
        traceCount = findViewById(R.id.traceCount);
        newTime = findViewById(R.id.newTime);
        // inflate and activity come from the base class. Passing true keeps the collect entry
        // active instead of hiding it.
        getView(activity, inflate, true);
        // The loading state shown here is hidden again in listTeamInfoActiveApp.
        inflate.findViewById(R.id.lin_group).setOnClickListener(v -> {
            if (limits(activity)) {
                showLoading(true);
                mPresenter.listTeamInfoActiveApp();
            }
        });
        inflate.findViewById(R.id.query).setOnClickListener(v -> {
            if (limits(activity)) {
                showLocationProgress(true, "统计中…");
                // The query button passes 1 as the first argument, while the automatic load in
                // getData passes 0. Both replies arrive in getPhotographerCard, which hides the
                // loading state.
                mPresenter.getPhotographerCard(1, ContantParmer.getUserId());
            }
        });
    }

    @Override
    protected void getData() {
        // The card loads on open only with network and a stored session. Otherwise the views keep
        // their layout text, and unlike limits, no dialog appears.
        if (NetworkUtils.is5G(activity)) {
            if (!TextUtils.isEmpty(ContantParmer.getSessionId())) {
                showLoading(true);
                mPresenter.getPhotographerCard(0, ContantParmer.getUserId());
            }
        }
    }

    @Override
    public void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> bean) {
        showLoading(false);
        // An empty team list shows a toast, and a failed call shows the server message. Only a
        // non-empty list opens the joined-team screen.
        if (bean.isSuccess()) {
            List<GroupListBean> beans = bean.getData();
            if (!ToolUtils.isList(beans)) {
                ToastUtils.showToast("尚没有您参加的团队…");
            } else {
                MineJoinGroupListActivity.startActivity(activity);
            }
        } else {
            ToastUtils.showShort(activity, bean.getMessage());
        }
    }

    @Override
    public void getPhotographerCard(BaseModel<PhotographerCardBean> bean) {
        // Null data shows the server message. Otherwise each count is written as a decimal string,
        // and newTime is shown as received.
        PhotographerCardBean model = bean.getData();
        showLoading(false);
        if (model != null) {
            picCount.setText(String.valueOf(model.getPicCount()));
            sharePicCount.setText(String.valueOf(model.getSharePicCount()));
            picLabelCount.setText(String.valueOf(model.getPicLabelCount()));
            navigationCount.setText(String.valueOf(model.getNavigationCount()));
            traceCount.setText(String.valueOf(model.getTraceCount()));
            newTime.setText(model.getNewTime());
        } else {
            ToastUtils.showToast(bean.getMessage());
        }
    }

    /**
     * When b is false the collect entry is hidden rather than wired. Every other entry is gated by
     * limits.
     */
    public static void getView(Activity activity, View view, boolean b) {
        view.findViewById(R.id.lin_mine_pic).setOnClickListener(v -> {
            if (limits(activity)) {
                // Opening the user's own list resets the static lookPage flag, which MineMapView
                // reads to decide whether to show its create-atlas entry.
                MineListActivity.lookPage = false;
                MineListActivity.startMineListActivity(activity, ContantParmer.getUserId());
            }
        });
        view.findViewById(R.id.lin_mine_pics).setOnClickListener(v -> {
            if (limits(activity)) {
                activity.startActivity(new Intent(activity, PicsShareActivity.class));
            }
        });

        if (b) {
            view.findViewById(R.id.lin_collect).setOnClickListener(v -> activity.startActivity(new Intent(activity, CollectActivity.class)));
        } else {
            view.findViewById(R.id.lin_collect).setVisibility(View.GONE);
        }
        view.findViewById(R.id.lin_pic_setting).setOnClickListener(v -> {
            if (limits(activity)) {
                activity.startActivity(new Intent(activity, MinePicEditSelectActivity.class));
            }
        });

        view.findViewById(R.id.lin_label_custom).setOnClickListener(v -> {
            if (limits(activity)) {
                activity.startActivity(new Intent(activity, CustomLabelActivity.class));
            }
        });
        view.findViewById(R.id.lin_footprint).setOnClickListener(v -> {
            if (limits(activity)) {
                activity.startActivity(new Intent(activity, NewLocNavigationActivity.class));
            }
        });

        view.findViewById(R.id.lin_track).setOnClickListener(v -> {
            if (limits(activity)) {
                activity.startActivity(new Intent(activity, TrackTrackingActivity.class));
            }
        });
    }


    /**
     * The network is checked before login, so an offline user without a session sees only the
     * network dialog.
     */
    public static boolean limits(Activity activity) {
        if (!NetworkUtils.is5G(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        } else {
            return goLogin(activity);
        }
    }

    /**
     * Without a session id the user is asked to log in, and confirming starts Main2Activity with
     * request code 1. The method returns false either way, so the calling action does not proceed.
     */
    public static boolean goLogin(Activity activity) {
        if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
            PopUtils.newIntence().showNormalDialog(activity, "提示", "您还未登录,是否登录?", false, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    activity.startActivityForResult(new Intent(activity, Main2Activity.class), 1);
                }
            });
            return false;
        } else {
            return true;
        }
    }
}
