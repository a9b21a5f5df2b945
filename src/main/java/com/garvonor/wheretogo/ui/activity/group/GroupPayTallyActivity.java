/*
 * Shows a group's fee ledger. It shows the group header from getTeamInfo and lists entries from
 * listTeamCostEarningApp. Tapping an entry opens the details screen in edit mode. The add button
 * opens it in add mode (TYPE "1"), but only for the leader or the finance user. Whenever the
 * details screen returns a result Intent, the list is reloaded.
 */
package com.garvonor.wheretogo.ui.activity.group;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AASummaryBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.groupadapter.GroupPayTallyAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class GroupPayTallyActivity extends BaseMVPActivity {


    /**
     * groupId comes from the launching Intent. leaderId and financeId stay null until getTeamInfo
     * succeeds.
     */
    private String groupId, leaderId, financeId;
    private TextView tv_groupName, tv_groupCount, tv_userName, tv_currency;
    private GroupPayTallyAdapter adapter;
    private RecyclerView recycle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_pay_tally;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("缴纳团费记账");
        rightText.setBackgroundResource(R.drawable.shape_btn_read);
        groupId = getIntent().getStringExtra(ContantParmer.ID);
        tv_groupName = findViewById(R.id.tv_groupName);
        tv_groupCount = findViewById(R.id.tv_groupCount);
        tv_userName = findViewById(R.id.tv_userName);
        tv_currency = findViewById(R.id.tv_currency);
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GroupPayTallyAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int v) {
                // The position from the adapter picks the entry. Its own id and team id are passed
                // so the details screen can load it in edit mode.
                AASummaryBean data = adapter.getChoseData(v);
                startActivityForResult(new Intent(activity, GroupPayTallyDetailsActivity.class).putExtra(ContantParmer.ID, data.getId()).putExtra(ContantParmer.GROUPID, data.getTeamId()), 1002);
            }
        });
        recycle.setAdapter(adapter);
        mPresenter.getTeamInfo(groupId);
        findViewById(R.id.tv_add).setOnClickListener(v -> {
            String uId = ContantParmer.getUserId();
            // equals against a null id is false, so until team info arrives every user gets the
            // refusal toast.
            if (!uId.equals(financeId) && !uId.equals(leaderId)) {
                ToastUtils.showLong(activity,"仅团长与账房先生可添加…");
                return;
            }
            // No ID extra is passed, so the details screen's id stays null in add mode.
            startActivityForResult(new Intent(activity, GroupPayTallyDetailsActivity.class).putExtra(ContantParmer.TYPE, "1").putExtra(ContantParmer.GROUPID, groupId), 1002);
        });
    }

    @Override
    protected void getData() {
        mPresenter.listTeamCostEarningApp(groupId);
    }

    @Override
    public void listTeamCostEarningApp(BaseModel<List<AASummaryBean>> model) {
        if (model.isSuccess()) {
            List<AASummaryBean> data = model.getData();
            adapter.setData(data);
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void getTeamInfo(BaseModel<GroupListBean> model) {
        if (model.isSuccess()) {
            GroupListBean data = model.getData();
            // With no group data the header stays blank and both ids stay null, which keeps the
            // add button refused.
            if (data == null) return;
            tv_groupName.setText(ToolUtils.getString(data.getName()));
            tv_groupCount.setText(data.getGroupCount() + "");
            tv_userName.setText(ToolUtils.getString(data.getUserName()));
            tv_currency.setText(ToolUtils.getString(data.getCurrency()));
            // These two ids are the only input to the add permission check.
            financeId = data.getFinanceId();
            leaderId = data.getLeaderId();
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The details screen only sets a result Intent after a successful add, update or delete. A
        // plain back press gives null data and skips the reload, whatever the request or result
        // code.
        if (data == null) return;
        getData();
    }
}
