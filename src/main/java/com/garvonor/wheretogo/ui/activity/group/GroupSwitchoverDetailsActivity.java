/*
 * Shows one group's details and offers three actions: leave it, clear the user's active group, or
 * make it the active group. getData fires two requests. The details fill the text views, and the
 * active-team response is handled by getPhotographerActiveTeamApp. That method does two jobs,
 * chosen by isSwitch. On the first load it records the active team id and shows the clear button
 * only for that team. After a successful switch it rewrites the locally stored group and finishes.
 * Each action ends with a TYPE result that GroupSwitchoverActivity reads: 1 or 9 after a switch, 2
 * when the active group is gone, and 3 when another group was left.
 */
package com.garvonor.wheretogo.ui.activity.group;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.GroupDetailsBean;
import com.garvonor.wheretogo.bean.GroupInfoBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.gen.bean.MyGroupBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

/**
 *组新团详情
 * */
public class GroupSwitchoverDetailsActivity extends BaseMVPActivity {

    private TextView tv_name;
    private TextView tv_groupExplain;
    private TextView tv_userName;
    private TextView tv_politicianName;
    private TextView tv_financeName;
    private TextView tv_number;
    private TextView tv_aggregateTime;
    private TextView tv_dissolutionTime;
    private TextView tv_finishTuan;
    /**
     * Group id from the ID extra; it is sent with every group call and compared with groupId.
     */
    private String id;
    /**
     * Stays false during the first load; it is set only after a successful
     * addPhotographerActiveTeam, so the next active-team response is handled as the switch result.
     */
    private boolean isSwitch = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_switchover_details;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("团队详情");
        tv_name = findViewById(R.id.tv_name);
        tv_groupExplain = findViewById(R.id.tv_groupExplain);
        tv_userName = findViewById(R.id.tv_userName);
        tv_politicianName = findViewById(R.id.tv_politicianName);
        tv_financeName = findViewById(R.id.tv_financeName);
        tv_number = findViewById(R.id.tv_number);
        tv_aggregateTime = findViewById(R.id.tv_aggregateTime);
        tv_dissolutionTime = findViewById(R.id.tv_dissolutionTime);
        tv_finishTuan = findViewById(R.id.tv_finishTuan);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_finishTuan).setOnClickListener(this);


        id = getIntent().getStringExtra(ContantParmer.ID);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.tv_finish:
                //退团
                PopUtils.newIntence().showNormalDialog(activity, false, "确定退团吗？"
                        , new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        // Leaving is sent only after the user confirms in the dialog.
                        mPresenter.returnTeam(id);
                    }
                });

                break;
            case R.id.tv_finishTuan:
                PopUtils.newIntence().showNormalDialog(activity, false, "确认清空活跃团？"
                        , new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        // Clearing needs the cached user id; without it the user info is
                        // requested, and getUserInfo caches it so that a second tap can go
                        // through.
                        if (Constant.getmUserBean() != null){
                            showLoading(true);
                            mPresenter.returnActiveTeam( Constant.getmUserBean().getUserId());
                        }else {
                            mPresenter.getUserInfo();
                            ToastUtils.showShort(activity, "获取用户信息失败，请重试");
                        }
                    }
                });

                break;
            case R.id.tv_save:
                // Only switching checks the network first; leaving and clearing do not.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", new OnSelectListenerImpl());
                    return;
                }
                //切换团
                showLoading(true);
                mPresenter.addPhotographerActiveTeam(id);
                break;
        }
    }

    @Override
    public void getUserInfo(BaseModel<UserInfoBean> data) {
        super.getUserInfo(data);
        if (data.isSuccess()) {
            UserInfoBean bean = data.getData();
            // A successful response with no data leaves the cached user unchanged.
            if (bean != null) {
                Constant.setmUserBean(bean);
            }
        } else {
            ToastUtils.showShort(activity, "用户信息获取失败");
        }
    }

    @Override
    public void returnActiveTeam(BaseModel data) {
        super.returnActiveTeam(data);
        // On success every local record of the group is wiped and TYPE 2 is returned; the list
        // screen reloads and passes RESULT_OK on to its own caller.
        showLoading(false);
        if (data.isSuccess()
        ) {
            DaoUtlis.DelMyGroup();
            DaoUtlis.deleteGroupTrack();
            DaoUtlis.deleteGroupUploading();
            DaoUtlis.DelMyGroupList();

            ToastUtils.showShort(activity, data.getMessage());
            setResult(RESULT_OK, new Intent().putExtra(ContantParmer.TYPE, 2));
            finish();
        } else {
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    @Override
    public void addPhotographerActiveTeam(BaseModel data) {
        // The indicator is hidden before the follow-up fetch; isSwitch is set first so that fetch
        // takes the switch branch.
        showLoading(false);
        if (data.isSuccess()){
            isSwitch = true;
            mPresenter.getPhotographerActiveTeamApp();
        }else {
            ToastUtils.showShort(activity,data.getMessage());
        }
    }

    /**
     * Active team id captured on the first load; it stays null until that response arrives with
     * data.
     */
    private String groupId;
    @Override
    public void returnTeam(BaseModel data) {
        showLoading(false);
        if (data.isSuccess()){
            // If the group being left is the active one, local data is wiped as well and TYPE 2 is
            // returned; otherwise TYPE 3 only makes the list screen reload.
            if (ToolUtils.getString(groupId).equals(ToolUtils.getString(id))){
                // As in returnActiveTeam, the group, its tracks, uploads and the group list are
                // deleted.
                DaoUtlis.DelMyGroup();
                DaoUtlis.deleteGroupTrack();
                DaoUtlis.deleteGroupUploading();
                DaoUtlis.DelMyGroupList();
                setResult(RESULT_OK,new Intent().putExtra(ContantParmer.TYPE,2));
                ToastUtils.showShort(activity,data.getMessage());
                finish();
            }else {
                setResult(RESULT_OK,new Intent().putExtra(ContantParmer.TYPE,3));
                ToastUtils.showShort(activity,data.getMessage());
                finish();
            }
        }else {
            // A failure to leave is shown in a message dialog rather than a toast.
            PopUtils.newIntence().showMessageDialog(activity,data.getMessage(),new OnSelectListenerImpl<>());
        }
    }

    @Override
    public void listTeamInfoActiveDetails(BaseModel<GroupDetailsBean> data) {
        showLoading(false);
        if (data.isSuccess()){
            GroupDetailsBean bean = data.getData();
            tv_name.setText(ToolUtils.getString(bean.getGroupName()));
            tv_groupExplain.setText(ToolUtils.getString(bean.getGroupExplain()));
            tv_userName.setText(ToolUtils.getString(bean.getUserName()));
            tv_politicianName.setText(ToolUtils.getString(bean.getPoliticianName()));
            tv_financeName.setText(ToolUtils.getString(bean.getFinanceName()));
            tv_aggregateTime.setText(ToolUtils.getString(bean.getAggregateTime()));
            tv_dissolutionTime.setText(ToolUtils.getString(bean.getDissolutionTime()));
            List<GroupInfoBean> groupInfoBeans = bean.getTeamInfoPeople();
            // Member names are joined with commas and the trailing one is cut off, e.g. Li and
            // Wang give "Li,Wang," then "Li,Wang"; an empty list leaves tv_number unchanged.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < groupInfoBeans.size(); i++) {
                builder.append(groupInfoBeans.get(i).getUserName()).append(",");
            }
            if (!TextUtils.isEmpty(builder.toString())){
                tv_number.setText(builder.toString().substring(0,builder.toString().length()-1));
            }
        }else {
            ToastUtils.showShort(activity,data.getMessage());
        }
    }

    @Override
    protected void getData() {
        // Both requests go out together; only listTeamInfoActiveDetails hides the loading
        // indicator, and getPhotographerActiveTeamApp never touches it.
        showLoading(true);
        mPresenter.getPhotographerActiveTeamApp();
        mPresenter.listTeamInfoActiveDetails(""+id);
    }

    @Override
    public void getPhotographerActiveTeamApp(BaseModel<GroupListBean> data) {
        if (data.isSuccess()) {
            GroupListBean bean = data.getData();
            if (bean != null) {
                if (isSwitch) {
                    // Same local replacement as in GroupSwitchoverActivity: 9 for no earlier
                    // group, 1 when one was wiped. The state is returned as TYPE, so the list
                    // screen takes its 1 or 9 branch and closes too.
                    int state = 9;
                    if (DaoUtlis.queryMyGroup() != null) {
                        DaoUtlis.deleteGroupTrack();
                        DaoUtlis.deleteGroupUploading();
                        DaoUtlis.DelMyGroupList();
                        state = 1;
                    }
                    DaoUtlis.DelMyGroup();
                    MyGroupBean groupBean = new MyGroupBean();
                    groupBean.setName(ToolUtils.getString(bean.getName()));
                    groupBean.setTeamId(bean.getTeamId());
                    groupBean.setTime(TimeUtil.stampToDate(System.currentTimeMillis()));
                    DaoUtlis.insertMyGroup(groupBean);
                    EventBusUtils.sendEvent(new Event<>(EventCode.GROUP_SWITCHOVER, state));
                    setResult(RESULT_OK, new Intent().putExtra(ContantParmer.TYPE, state));
                    finish();
                }else {
                    groupId = bean.getTeamId();
                    // The clear button is shown only when this screen's group is the active one;
                    // when the response has no data, the button and groupId stay unchanged.
                    if (groupId.equals(id)){
                        tv_finishTuan.setVisibility(View.VISIBLE);
                    }else {
                        tv_finishTuan.setVisibility(View.GONE);
                    }
                }
            }
        }else {
            ToastUtils.showShort(activity,data.getMessage());
        }
    }
}
