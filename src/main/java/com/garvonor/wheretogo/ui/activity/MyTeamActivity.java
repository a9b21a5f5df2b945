/*
 * Hosts two tabs, one for GroupMyCreateFragment and one for GroupParticipateFragment, and lets the
 * user join a team by number and password. Joining chains three presenter calls:
 * addTeamInfoPeoplePass, then addPhotographerActiveTeam with the returned id, then
 * getPhotographerActiveTeamApp. The last reply replaces the locally stored group through DaoUtlis
 * and posts EventBus events. The loading indicator goes on before the first call and goes off on
 * any failed step or when the last reply arrives.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.gen.bean.MyGroupBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.fragment.GroupMyCreateFragment;
import com.garvonor.wheretogo.ui.fragment.GroupParticipateFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTeamActivity extends BaseMVPActivity {

    /**
     * Starts at 0, so the first showLay call with 1 or 2 always goes through; showLay compares
     * against it to skip re-showing the current tab.
     */
    private int mType;
    /**
     * Holds the two fragments in the order create, then participate; showFragment walks this list
     * to show one and hide the other.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    private GroupMyCreateFragment createFragment;
    private GroupParticipateFragment participateFragment;
    private TextView tv_search_left;
    private TextView tv_search_right;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("发起与参加团队");
        tv_search_left = findViewById(R.id.tv_search_left);
        tv_search_right = findViewById(R.id.tv_search_right);
        // After the activity is recreated, the FragmentManager may still hold earlier fragment
        // instances. Reusing them keeps fresh newInstance objects, which would report isAdded
        // false, from being added a second time to navigation_frame.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof GroupMyCreateFragment) {
                createFragment = (GroupMyCreateFragment) restored;
            } else if (restored instanceof GroupParticipateFragment) {
                participateFragment = (GroupParticipateFragment) restored;
            }
        }
        if (createFragment == null) {
            createFragment = GroupMyCreateFragment.newInstance();
        }
        if (participateFragment == null) {
            participateFragment = GroupParticipateFragment.newInstance();
        }
        fragments.add(createFragment);
        fragments.add(participateFragment);
        tv_search_left.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);
        // The starting tab comes from the TYPE extra and defaults to 1, the create tab. Any value
        // other than 1 or 2 is stored in mType but shows no fragment.
        showLay(getIntent().getIntExtra(ContantParmer.TYPE, 1));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search_left:
                showLay(1);
                break;
            case R.id.tv_search_right:
                showLay(2);
                break;
        }
    }

    /**
     * Type 1 selects the left text view and the create fragment; type 2 selects the right one and
     * the participate fragment.
     */
    private void showLay(int type) {
        if (mType == type) {
            return;
        }
        mType = type;
        if (type == 1) {
            tv_search_left.setSelected(true);
            tv_search_right.setSelected(false);
            showFragment(createFragment);
        } else if (type == 2) {
            tv_search_left.setSelected(false);
            tv_search_right.setSelected(true);
            showFragment(participateFragment);
        }
    }

    private void showFragment(Fragment selectFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment.equals(selectFragment)) {
                // Each fragment is added to the container the first time it is selected, so the
                // second tab is attached only when first opened.
                if (!fragment.isAdded()) {
                    transaction.add(R.id.navigation_frame, fragment);
                }
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // commit schedules the transaction to run on the main thread; it does not run immediately.
        transaction.commit();
    }

    @Override
    protected void getData() {

    }

    /**
     * Opens a bottom dialog for a team number and password. Both must be at least 3 characters
     * long: "12" shows a toast and keeps the dialog open, while "123" with "abc" closes it and
     * starts the join chain.
     */
    public void addGroup() {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_group_add_num, null);
        EditText etNumber = view.findViewById(R.id.ed_number);
        EditText etPsw = view.findViewById(R.id.ed_psw);
        view.findViewById(R.id.tv_add).setOnClickListener(view1 -> {
            String number = etNumber.getText().toString();
            String password = etPsw.getText().toString();
            if (TextUtils.isEmpty(number) || TextUtils.isEmpty(password) || number.length() < 3 || password.length() < 3) {
                ToastUtils.showLong(activity, "最少三位数的编号或密码");
            } else {
                dialog.dismiss();
                showLoading(true);
                mPresenter.addTeamInfoPeoplePass(number, password);
            }
        });
        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * First step of the join. On success the returned id is passed on and loading stays on; on
     * failure loading stops and the server message is shown.
     */
    @Override
    public void addTeamInfoPeoplePass(BaseModel<IDBean> result) {
        if (result.isSuccess()) {
            IDBean data = result.getData();
            mPresenter.addPhotographerActiveTeam(data.getId());
        } else {
            showLoading(false);
            ToastUtils.showLong(activity, result.getMessage());
        }
    }

    /**
     * Second step: on success it fetches the team that is now active for the user.
     */
    @Override
    public void addPhotographerActiveTeam(BaseModel result) {
        if (result.isSuccess()) {
            mPresenter.getPhotographerActiveTeamApp();
        } else {
            showLoading(false);
            ToastUtils.showLong(activity, result.getMessage());
        }
    }

    /**
     * Last step, so loading is turned off before either branch runs.
     */
    @Override
    public void getPhotographerActiveTeamApp(BaseModel<GroupListBean> result) {
        showLoading(false);
        if (result.isSuccess()) {
            GroupListBean data = result.getData();
            //如果本地有团队信息，就删除本地团队信息
            MyGroupBean myGroupBean = DaoUtlis.queryMyGroup();
            // Track, uploading and group-list data are cleared only when a group is already
            // stored. DelMyGroup runs in both cases, before the new MyGroupBean is inserted.
            if (myGroupBean != null) {
                DaoUtlis.deleteGroupTrack();//删除本地所有团队轨迹
                DaoUtlis.deleteGroupUploading();//删除本地上传中数据
                DaoUtlis.DelMyGroupList();//删除已经存储的团队信息
            }
            DaoUtlis.DelMyGroup();//删除团队
            //保存我现在的团队
            MyGroupBean myGroup = new MyGroupBean();
            myGroup.setName(ToolUtils.getString(data.getName()));
            myGroup.setTeamId(data.getTeamId());
            // The join time is the current time, formatted by TimeUtil.
            String stampToDates = TimeUtil.stampToDate(System.currentTimeMillis());
            myGroup.setTime(stampToDates);
            DaoUtlis.insertMyGroup(myGroup);
            // GROUP_UPDATE is sent right away. The switchover and add events, and closing this
            // screen, wait until the user confirms the dialog.
            EventBusUtils.sendEvent(new Event(EventCode.GROUP_UPDATE, 1));
            PopUtils.newIntence().showNormalDialog(activity, true, "成功加入新团队！\n且该团队将自动切换为活跃团。", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    EventBusUtils.sendEvent(new Event(EventCode.GROUP_SWITCHOVER, 0));
                    EventBusUtils.sendEvent(new Event(EventCode.GROUP_UPDATE_ADD, 1));
                    finish();
                }
            });
        } else {
            ToastUtils.showShort(activity, result.getMessage());
        }
    }

}
