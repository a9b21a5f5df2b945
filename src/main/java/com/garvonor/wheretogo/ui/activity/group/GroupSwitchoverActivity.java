/*
 * Lists the active groups, opens a group's details, and joins a group by its number and password.
 * A join runs three presenter calls in order: addTeamInfoPeoplePass, then
 * addPhotographerActiveTeam with the returned id, then getPhotographerActiveTeamApp, which
 * replaces the locally stored group. Results from child screens come back through onActivityResult
 * and are read from the TYPE extra. The TYPE extra this screen was launched with decides whether a
 * finished join keeps it open or closes it with a result.
 */
package com.garvonor.wheretogo.ui.activity.group;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.gen.bean.MyGroupBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.groupadapter.GroupSwitchoverAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

/**
 * 参加团/切换活跃团
 * */
public class GroupSwitchoverActivity extends BaseMVPActivity{

    private RecyclerView recycle;
    private GroupSwitchoverAdapter adapter;
    /**
     * TYPE extra from the launching Intent, 0 when absent; only the value 1 changes behaviour, in
     * getPhotographerActiveTeamApp.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_switchover;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("参加团/切换活跃团");
        setRightTitle("组新团");
        rightText.setBackgroundResource(R.drawable.shape_btn_read);
        type = getIntent().getIntExtra(ContantParmer.TYPE,0);
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GroupSwitchoverAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int choseInt) {
                // choseInt is the tapped position; the id is sent as a String through ""+ because
                // the details screen reads it with getStringExtra.
                GroupListBean bean = adapter.getChoseData(choseInt);
                startActivityForResult(new Intent(activity, GroupSwitchoverDetailsActivity.class)
                        .putExtra(ContantParmer.ID,""+bean.getId()), 1);

            }
        });
        recycle.setAdapter(adapter);
        EditText ed_number = findViewById(R.id.ed_number);
        EditText ed_psw = findViewById(R.id.ed_psw);

        findViewById(R.id.tv_add).setOnClickListener(view -> {
            String number = ed_number.getText().toString();
            String psw = ed_psw.getText().toString();
            // Both fields need at least three characters, so "12" shows the toast and "123" starts
            // the join; the loading indicator stays up through the chained calls until one fails
            // or the last one returns.
            if (!TextUtils.isEmpty(number)&&!TextUtils.isEmpty(psw)&&number.length() >= 3 && psw.length() >= 3){
                showLoading(true);
                mPresenter.addTeamInfoPeoplePass(number, psw);
            }else {
                ToastUtils.showLong(activity,"最少三位数的编号或密码");
            }
        });
    }

    @Override
    protected void clickRight() {
        startActivityForResult(new  Intent(activity,NewGroupActivity.class),1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that closes without a result Intent triggers nothing here, not even a list
        // reload after creating a group.
        if (data == null){
            return;
        }
        //创建新团
        if (requestCode == 1002){
            showLoading(true);
            mPresenter.listTeamInfoActiveApp();
            return;
        }
        // The values come from the details screen: 1 or 9 after a switch, 2 after the active group
        // is left or cleared, 3 after another group is left; -1 when absent matches no branch.
        int result = data.getIntExtra(ContantParmer.TYPE,-1);
        // A switch that replaced an existing local group: listeners are told and this screen
        // closes as well.
        if (result == 1){
            EventBusUtils.sendEvent(new Event<>(EventCode.GROUP_UPDATE, 1));
            setResult(RESULT_OK,new Intent());
            finish();
        }else if (result == 2){
            // The active group is gone, so the list is reloaded and the caller is told of a
            // change, but this screen stays open.
            mPresenter.listTeamInfoActiveApp();
            setResult(RESULT_OK,new Intent());
        }else if (result == 3){
            mPresenter.listTeamInfoActiveApp();
        }else if (result == 9){
            // A switch with no group stored before: TYPE 9 is passed on to this screen's caller.
            EventBusUtils.sendEvent(new Event<>(EventCode.GROUP_UPDATE, 9));
            setResult(RESULT_OK,new Intent().putExtra(ContantParmer.TYPE,9));
            finish();
        }
    }

    @Override
    protected void getData() {
        showLoading(true);
        mPresenter.listTeamInfoActiveApp();
    }

    @Override
    public void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> data) {
        showLoading(false);
        // On success the adapter's data is replaced by the returned list; on failure the old list
        // stays on screen.
        if (data.isSuccess()){
            List<GroupListBean> list = data.getData();
            adapter.setData(list);
        }else {
            ToastUtils.showShort(activity,data.getMessage());
        }
    }

    @Override
    public void addTeamInfoPeoplePass(BaseModel<IDBean> data) {
        // First step of a join; the id of the joined team feeds the second step, and on failure
        // the loading indicator is hidden here.
        if (data.isSuccess()){
            IDBean bean = data.getData();
            mPresenter.addPhotographerActiveTeam(bean.getId());
        }else {
            showLoading(false);
            ToastUtils.showLong(activity,data.getMessage());
        }
    }

    @Override
    public void addPhotographerActiveTeam(BaseModel data) {
        // Second step; on success the active team is fetched so it can be stored locally.
        if (data.isSuccess()){
            mPresenter.getPhotographerActiveTeamApp();
        }else {
            showLoading(false);
            ToastUtils.showLong(activity,data.getMessage());
        }
    }

    @Override
    public void getPhotographerActiveTeamApp(BaseModel<GroupListBean> data) {
        showLoading(false);
        if (data.isSuccess()){
            // 9 means no group was stored before; 1 means one was, and its tracks, uploads and
            // group list are deleted first. DelMyGroup runs in both cases, before the new record
            // is saved with the current time.
            int state = 9;
            GroupListBean bean = data.getData();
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
            // Launched with type 1, the screen stays open and only broadcasts; otherwise it
            // finishes with a plain result for state 1, or with TYPE 9 for state 9.
            if (type == 1) {
                EventBusUtils.sendEvent(new Event<>(EventCode.GROUP_UPDATE, state));
            }else {
                if (state == 1) {
                    setResult(RESULT_OK, new Intent());
                }else {
                    setResult(RESULT_OK, new Intent().putExtra(ContantParmer.TYPE,9));
                }
                finish();
            }
        }
        // The server message is shown on success and on failure alike.
        ToastUtils.showShort(activity,data.getMessage());
    }
}
