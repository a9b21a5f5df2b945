/*
 * Records a group's expenses, allowances and earnings across three tabs, each with its own list
 * and adapter, and opens detail screens to view or add entries. initView binds the lists, shows
 * tab 1, requests team info and wires the add button. getTeamInfo fills the header and stores the
 * finance and leader ids that the add button later checks. getData loads the three lists, and
 * onActivityResult calls it again, so any return from a detail screen reloads them all. mType is
 * shared by tab switching, the add button and the row click handlers, which all read it at click
 * time.
 */
package com.garvonor.wheretogo.ui.activity.group;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AASummaryBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.groupadapter.CostTallyOneAdapter;
import com.garvonor.wheretogo.ui.adapter.groupadapter.CostTallyTwoAdapter;
import com.garvonor.wheretogo.ui.adapter.groupadapter.GroupPayTallyAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class CostTallyActivity extends BaseMVPActivity {

    /**
     * The tab currently shown, 1 to 3. It starts at 0 so that showLay(1) in initView takes effect,
     * and it is forwarded to the cost details screen as TYPE.
     */
    public int mType;
    private RecyclerView recycle_one;
    private TextView tv_groupName, tv_groupCount, tv_userName, tv_currency, tv_hint;
    private TextView tv_search_left, tv_search_right, tv_search_cen;
    private RecyclerView recycle_two;
    private RecyclerView recycle_thr;
    private String groupId;
    private CostTallyOneAdapter costTallyOneAdapter;
    private CostTallyTwoAdapter costTallyTwoAdapter;
    private GroupPayTallyAdapter thrAdapter;
    private LinearLayout ll_one, ll_two, ll_thr;
    /**
     * Set only by a successful getTeamInfo; both are null until then.
     */
    private String financeId, leaderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_tally;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("费用支付/补差/缴纳团费记账");
        rightText.setBackgroundResource(R.drawable.shape_btn_read);
        groupId = getIntent().getStringExtra(ContantParmer.ID);
        tv_groupName = findViewById(R.id.tv_groupName);
        tv_groupCount = findViewById(R.id.tv_groupCount);
        tv_userName = findViewById(R.id.tv_userName);
        tv_currency = findViewById(R.id.tv_currency);
        tv_search_left = findViewById(R.id.tv_search_left);
        tv_search_cen = findViewById(R.id.tv_search_cen);
        tv_search_right = findViewById(R.id.tv_search_right);
        tv_hint = findViewById(R.id.tv_hint);
        ll_one = findViewById(R.id.ll_one);
        ll_two = findViewById(R.id.ll_two);
        ll_thr = findViewById(R.id.ll_thr);
        recycle_one = findViewById(R.id.recycle_one);
        recycle_one.setLayoutManager(new LinearLayoutManager(activity));
        // Tabs 1 and 2 open the same details screen, passing the group id, the row's id and mType
        // as TYPE.
        costTallyOneAdapter = new CostTallyOneAdapter(activity, new OnAdapterClickListenerImpl() {

            @Override
            public void onItemClickListener(View v, int position) {
                AASummaryBean data = costTallyOneAdapter.getChoseData(position);
                // Every launch here uses request code 1002; onActivityResult ignores the code and
                // reloads every list.
                startActivityForResult(new Intent(activity, CostTallyDetailsActivity.class)
                        .putExtra(ContantParmer.GROUPID, groupId)
                        .putExtra(ContantParmer.ID, data.getId())
                        .putExtra(ContantParmer.TYPE, mType), 1002);
            }
        });
        recycle_one.setAdapter(costTallyOneAdapter);

        recycle_two = findViewById(R.id.recycle_two);
        recycle_two.setLayoutManager(new LinearLayoutManager(activity));
        costTallyTwoAdapter = new CostTallyTwoAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                AASummaryBean data = costTallyTwoAdapter.getChoseData(position);
                startActivityForResult(new Intent(activity, CostTallyDetailsActivity.class)
                        .putExtra(ContantParmer.GROUPID, groupId)
                        .putExtra(ContantParmer.ID, data.getId())
                        .putExtra(ContantParmer.TYPE, mType), 1002);
            }
        });
        recycle_two.setAdapter(costTallyTwoAdapter);

        recycle_thr = findViewById(R.id.recycle_thr);
        recycle_thr.setLayoutManager(new LinearLayoutManager(activity));
        thrAdapter = new GroupPayTallyAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Tab 3 opens a different details screen and takes the group id from the row's
                // team id, not from the groupId field.
                AASummaryBean data = thrAdapter.getChoseData(position);
                startActivityForResult(new Intent(activity, GroupPayTallyDetailsActivity.class)
                        .putExtra(ContantParmer.ID, data.getId())
                        .putExtra(ContantParmer.GROUPID, data.getTeamId()), 1002);
            }
        });
        recycle_thr.setAdapter(thrAdapter);

        tv_search_left.setOnClickListener(this);
        tv_search_cen.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);
        tv_hint.setOnClickListener(this);
        // Always starts on tab 1; no tab extra is read here.
        showLay(1);
        mPresenter.getTeamInfo(groupId);
        // On tabs 2 and 3 only the finance or leader user may add. Tab 3 opens the pay details
        // screen; tabs 1 and 2 open the cost details screen.
        findViewById(R.id.tv_add).setOnClickListener(v -> {
            if (mType == 2 || mType == 3) {
                String userId = ContantParmer.getUserId();
                // If team info has not arrived yet, financeId and leaderId are null and equals is
                // false for both, so the add is refused. For example, a tap on tab 2 before the
                // response always shows the toast.
                if (!userId.equals(financeId) && !userId.equals(leaderId)) {
                    ToastUtils.showLong(activity, "仅账团长与账房先生可添加…");
                    return;
                }
            }
            if (mType == 3) {
                // Adding is flagged by TYPE "1" (a String) for the pay screen, but by STATE "1"
                // for the cost screen, where TYPE carries the int tab instead.
                startActivityForResult(new Intent(activity, GroupPayTallyDetailsActivity.class).putExtra(ContantParmer.TYPE, "1").putExtra(ContantParmer.GROUPID, groupId), 1002);
            } else {
                startActivityForResult(new Intent(activity, CostTallyDetailsActivity.class).putExtra(ContantParmer.GROUPID, groupId).putExtra(ContantParmer.STATE, "1").putExtra(ContantParmer.TYPE, mType), 1002);
            }
        });
    }

    @Override
    public void getTeamInfo(BaseModel<GroupListBean> model) {
        if (model.isSuccess()) {
            GroupListBean data = model.getData();
            tv_groupName.setText(ToolUtils.getString(data.getName()));
            // Appending "" avoids setText(int), which would treat the count as a string resource
            // id.
            tv_groupCount.setText(data.getGroupCount() + "");
            tv_userName.setText(ToolUtils.getString(data.getUserName()));
            tv_currency.setText(ToolUtils.getString(data.getCurrency()));
            // Kept for the add button's permission check.
            financeId = data.getFinanceId();
            leaderId = data.getLeaderId();
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Runs the base handler first, then this switch. tv_hint is visible only on tab 2, so its
        // dialog can only be opened there.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_hint:
                // Shows fixed help text in a message dialog, with null passed as the last
                // argument.
                PopUtils.newIntence().showMessageDialogs(activity, "1.住单间补差记账示例:\n" +
                        "①单间与双人间房费价格相同的补差金额:房价的一半；\n" +
                        "②单间与双人间房费价格不同的补差金额：单间房价减去双人间一半房价。\n" +
                        "2.注意：\n" +
                        "统一支付门票，未参观或不需要购票的团员；统一支付就餐费用，未就餐团员等情况，此处的补差计算不适合，可在单笔费用记账时设置不承担此笔费用的具体团员。", null);
                break;
            case R.id.tv_search_cen:
                showLay(2);
                break;
            case R.id.tv_search_left:
                showLay(1);
                break;
            case R.id.tv_search_right:
                showLay(3);
                break;
        }
    }

    private void showLay(int type) {
        // Tapping the tab already shown returns early.
        if (mType == type) return;
        mType = type;
        // Each branch selects one tab and shows only its container (ll_one, ll_two or ll_thr);
        // tv_hint is shown on tab 2 alone.
        if (type == 1) {
            tv_search_left.setSelected(true);
            tv_search_cen.setSelected(false);
            tv_search_right.setSelected(false);
            ll_one.setVisibility(View.VISIBLE);
            ll_two.setVisibility(View.GONE);
            ll_thr.setVisibility(View.GONE);
            tv_hint.setVisibility(View.GONE);
        } else if (type == 2) {
            tv_search_left.setSelected(false);
            tv_search_cen.setSelected(true);
            tv_search_right.setSelected(false);
            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.VISIBLE);
            ll_thr.setVisibility(View.GONE);
            tv_hint.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            tv_search_left.setSelected(false);
            tv_search_cen.setSelected(false);
            tv_search_right.setSelected(true);
            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.GONE);
            ll_thr.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getData() {
        // Expenses fill tab 1, expense allowances tab 2 and earnings tab 3, each through its own
        // callback below.
        mPresenter.listTeamCostExpenseApp(groupId);
        mPresenter.listTeamCostExpenseAllowanceApp(groupId);
        mPresenter.listTeamCostEarningApp(groupId);
    }


    @Override
    public void listTeamCostEarningApp(BaseModel<List<AASummaryBean>> model) {
        if (model.isSuccess()) {
            List<AASummaryBean> data = model.getData();
            thrAdapter.setData(data);
        } else {
            // On failure the adapter keeps its earlier rows; only a toast is shown.
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void listTeamCostExpenseApp(BaseModel<List<AASummaryBean>> model) {
        if (model.isSuccess()) {
            List<AASummaryBean> data = model.getData();
            costTallyOneAdapter.setData(data);
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void listTeamCostExpenseAllowanceApp(BaseModel<List<AASummaryBean>> model) {
        if (model.isSuccess()) {
            List<AASummaryBean> data = model.getData();
            costTallyTwoAdapter.setData(data);
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads all three lists for every result, whatever the request code, the result code or
        // the screen it came from, so a cancelled detail screen also triggers the three requests.
        getData();
    }
}
