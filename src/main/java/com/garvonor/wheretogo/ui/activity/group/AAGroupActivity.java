/*
 * Shows the AA cost-sharing summary for the user's active group and leads to its bookkeeping
 * screens. The active group id comes from the launching Intent in initView, and each navigation
 * button passes it on once haveGroup confirms it is not empty. Team info and the AA summary are
 * requested from mPresenter in getData, onResume, on refresh and after the group switcher returns;
 * the getTeamInfo and getAASummaryApp callbacks fill the text views. Clearing the active group
 * goes through returnActiveTeam, which deletes the local group tables, posts an event and resets
 * every label to blank or zero.
 */
package com.garvonor.wheretogo.ui.activity.group;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AADetailsBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.gen.bean.MyGroupBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.GroupShoot1Activity;
import com.garvonor.wheretogo.ui.adapter.groupadapter.ExpenseAuditActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

/**
 * 三只眼aa分摊
 */
public class AAGroupActivity extends BaseMVPActivity {

    /**
     * Header and fee labels: getAASummaryApp fills the team-wide totals from TeamFeeSumBean and
     * the per-member figures from MemberFeeSumBean, and returnActiveTeam resets them all.
     */
    private TextView tv_groupName, tv_groupCount, tv_userName, tv_currency, tv_paidGroupFeeSum,
            tv_sumAmount, tv_groupFeeSum, tv_memberFeeSum, tv_compensationSum, tv_actualCostSum,
            tv_paidGroupFee, tv_directPayment, tv_assessedAmount, tv_compensationAmount, tv_againPayAmount, tv_teamBalance;
    /**
     * Active group id sent with every request and to every child screen. An empty value means no
     * active group. It is emptied in returnActiveTeam and replaced from the local database after a
     * group switch.
     */
    private String groupId;
    private TextView tv_name;
    /**
     * Number of teams the user belongs to, set by existTeamInfoApp on each resume. Zero makes the
     * switch button show a notice instead of opening the switcher.
     */
    private int groupNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aagroup;
    }

    @Override
    protected void initView() {
        // Read before anything else because haveGroup, getData and onResume all depend on it.
        groupId = getIntent().getStringExtra(ContantParmer.ID);
        tv_groupName = findViewById(R.id.tv_groupName);
        tv_groupCount = findViewById(R.id.tv_groupCount);
        tv_userName = findViewById(R.id.tv_userName);
        tv_currency = findViewById(R.id.tv_currency);
        tv_paidGroupFeeSum = findViewById(R.id.tv_paidGroupFeeSum);
        tv_sumAmount = findViewById(R.id.tv_sumAmount);
        tv_groupFeeSum = findViewById(R.id.tv_groupFeeSum);
        tv_memberFeeSum = findViewById(R.id.tv_memberFeeSum);
        tv_compensationSum = findViewById(R.id.tv_compensationSum);
        tv_actualCostSum = findViewById(R.id.tv_actualCostSum);
        tv_paidGroupFee = findViewById(R.id.tv_paidGroupFee);
        tv_directPayment = findViewById(R.id.tv_directPayment);
        tv_assessedAmount = findViewById(R.id.tv_assessedAmount);
        tv_compensationAmount = findViewById(R.id.tv_compensationAmount);
        tv_againPayAmount = findViewById(R.id.tv_againPayAmount);
        tv_teamBalance = findViewById(R.id.tv_teamBalance);

        // The activity itself is the listener, so these taps reach onViewClick, where each id
        // registered here has its own case.
        findViewById(R.id.iv_one).setOnClickListener(this);
        findViewById(R.id.iv_two).setOnClickListener(this);
        findViewById(R.id.iv_three).setOnClickListener(this);
        findViewById(R.id.iv_for).setOnClickListener(this);
        findViewById(R.id.iv_five).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
        findViewById(R.id.tv_member).setOnClickListener(this);
        findViewById(R.id.tv_newGroup).setOnClickListener(this);
        findViewById(R.id.rightText).setOnClickListener(this);
        findViewById(R.id.tv_view).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.topBack).setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    protected void clickRight() {

    }

    /**
     * Each navigation case is gated by haveGroup. With no active group a toast appears and nothing
     * opens; otherwise the child screen gets the group id under ContantParmer.ID.
     */
    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            //费用记账
            case R.id.iv_one:
                if (haveGroup())
                    startActivity(new Intent(activity, CostCollectActivity.class)
                            .putExtra(ContantParmer.ID, groupId));
                break;
            //团费记账
            case R.id.iv_two:
                if (haveGroup())
                    startActivity(new Intent(activity, GroupPayTallyActivity.class)
                            .putExtra(ContantParmer.ID, groupId));
                break;
            //费用归集
            case R.id.iv_three:
                if (haveGroup())
                    startActivity(new Intent(activity, CostTallyActivity.class)
                            .putExtra(ContantParmer.ID, groupId));
                break;
            //费用审核
            case R.id.iv_for:
                if (haveGroup())
                    startActivity(new Intent(activity, ExpenseAuditActivity.class)
                            .putExtra(ContantParmer.ID, groupId));
                break;
            //设置
            case R.id.iv_five:
                if (haveGroup())
                    startActivity(new Intent(activity, PaySettingActivity.class)
                            .putExtra(ContantParmer.ID, groupId));
                break;
            //团员记账
            case R.id.tv_member:
                // Opens the same screen as iv_one, told apart only by the extra TYPE value 3.
                if (haveGroup())
                    startActivity(new Intent(activity, CostCollectActivity.class)
                            .putExtra(ContantParmer.ID, groupId).putExtra(ContantParmer.TYPE, 3));
                break;
            //刷新
            case R.id.rightText:
                // Refresh needs a signal. Both requests go out together, but only the summary
                // callback hides the loading indicator again.
                if (NetworkUtils.is5G(activity)) {
                    if (haveGroup()) {
                        showLoading(true);
                        mPresenter.getTeamInfo(groupId);
                        mPresenter.getAASummaryApp(groupId);
                    }
                } else
                    ToastUtils.showShort(activity, "无信号，当前功能不可用");
                break;
            case R.id.tv_more:
                PopUtils.newIntence().showMessageDialogs(activity, "1.三只眼AA团费适合于分别手机支付的AA分摊，每个团员均可记账！\n" +
                        "2.可满足仅缴纳团费的账目公开，也满足既缴纳团费、又有团员直接支付的自动计算；\n" +
                        "3.补差记账仅限团长任命的账房先生，且审核后的记账不能修改；\n" +
                        "4.可设置不承担费用类别（如张三不承担门票的分摊），以及设置不承担费用的日期（满足晚来早走的费用分摊）；\n" +
                        "5.成团时间长、团员人数较多时，记账保存后需要一些时间进行分摊计算，可以稍等几秒点击“刷新”按钮查看…", null);
                break;
            case R.id.tv_newGroup:
                // The group-shoot flow starts only when limit() passes and an active group exists.
                if (limit() && haveGroup())
                    GroupShoot1Activity.startActivity(activity, groupId);
                break;
            case R.id.tv_view:
                if (limit()) {
                    // groupNum comes from the latest existTeamInfoApp reply. Until that reply
                    // arrives it is still 0, so the notice is shown.
                    if (groupNum == 0) {
                        PopUtils.newIntence().showNormalDialog(activity, true, "您还没有参加团队…",
                                new OnSelectListenerImpl());
                        return;
                    }
                    // While the group service flag is set, switching is confirmed first because it
                    // interrupts location recording. Both paths start the switcher with request
                    // code 1002, which onActivityResult checks for.
                    if (ContantParmer.isGroupService) {
                        PopUtils.newIntence().showNormalDialog(activity, false, "当前活跃团已打开位置记录，确认中断记录并切换活跃团？", new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                startActivityForResult(new Intent(activity, GroupSwitchoverActivity.class), 1002);
                            }
                        });
                    } else
                        startActivityForResult(new Intent(activity, GroupSwitchoverActivity.class), 1002);
                }
                break;
            case R.id.tv_close:
                if (haveGroup()) {
                    // Clearing is a server call, so it is refused with a toast before any dialog
                    // appears when there is no signal.
                    if (!NetworkUtils.is5G(activity)) {
                        ToastUtils.showLong(activity, "只能在有信号时才能清空活跃团…");
                        return;
                    }
                    PopUtils.newIntence().showNormalDialog(activity, false, "确认清空活跃团？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            // The request is sent only when a user bean is loaded, and it is keyed
                            // by the current user's id.
                            if (Constant.getmUserBean() != null) {
                                showLoading(true);
                                mPresenter.returnActiveTeam(ContantParmer.getUserId());
                            }
                        }
                    });
                    break;
                }
                // without an active group this falls through and closes the page
            case R.id.topBack:
                finish();
                break;
        }
    }

    /**
     * Shows a toast and returns false when groupId is empty. Every group-dependent action uses it
     * as its gate.
     */
    private boolean haveGroup() {
        if (groupId.isEmpty()) {
            ToastUtils.showToast("请先设置活跃团…");
            return false;
        }
        return true;
    }

    @Override
    protected void getData() {
        // With no active group only a notice is shown. Otherwise only the header info is requested
        // here, because onResume requests the summary.
        if (groupId.isEmpty())
            PopUtils.newIntence().showAppMsg(activity, "需要先设置活跃团，才能参加团队活动…");
        else
            mPresenter.getTeamInfo(groupId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the foreground, including when a child screen
        // closes, so the summary is requested again. existTeamInfoApp also refreshes groupNum for
        // the switch button.
        mPresenter.getAASummaryApp(groupId);
        mPresenter.existTeamInfoApp();
    }

    @Override
    public void existTeamInfoApp(BaseModel model) {
        if (model.isSuccess()) {
            // The data is turned into text and parsed as a double before the int cast. A numeric
            // reply such as 2.0 becomes 2, and any fraction is dropped.
            groupNum = (int) Double.parseDouble(String.valueOf(model.getData()));
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void getAASummaryApp(BaseModel<AADetailsBean> model) {
        // Hides the loader whether or not the request succeeded.
        showLoading(false);
        if (model.isSuccess()) {
            AADetailsBean bean = model.getData();
            AADetailsBean.TeamFeeSumBean teamFeeSum = bean.getTeamFeeSum();
            // Each block is checked on its own. A null team or member block leaves that block's
            // earlier values on screen.
            if (teamFeeSum != null) {
                tv_paidGroupFeeSum.setText(ToolUtils.getDoubleValues(teamFeeSum.getPaidGroupFeeSum()));
                // The total carries a suffix saying it includes amounts that still need
                // compensation.
                tv_sumAmount.setText(ToolUtils.getString(teamFeeSum.getSumAmount()) + "（包括需补差费用）");
                tv_groupFeeSum.setText(ToolUtils.getDoubleValues(teamFeeSum.getGroupFeeSum()));
                tv_memberFeeSum.setText(ToolUtils.getDoubleValues(teamFeeSum.getMemberFeeSum()));
                tv_compensationSum.setText(ToolUtils.getDoubleValues(teamFeeSum.getCompensationSum()));
                tv_actualCostSum.setText(ToolUtils.getDoubleValues(teamFeeSum.getActualCostSum()));
                tv_teamBalance.setText(ToolUtils.getDoubleValues(teamFeeSum.getTeamBalance()));
            }
            AADetailsBean.MemberFeeSumBean memberFeeSum = bean.getMemberFeeSum();
            if (memberFeeSum != null) {
                tv_paidGroupFee.setText(ToolUtils.getDoubleValues(memberFeeSum.getPaidGroupFee()));
                tv_directPayment.setText(ToolUtils.getDoubleValues(memberFeeSum.getDirectPayment()));
                tv_assessedAmount.setText(ToolUtils.getDoubleValues(memberFeeSum.getAssessedAmount()));
                tv_compensationAmount.setText(ToolUtils.getDoubleValues(memberFeeSum.getCompensationAmount()));
                tv_againPayAmount.setText(ToolUtils.getDoubleValues(memberFeeSum.getAgainPayAmount()));
            }

        } else
            ToastUtils.showShort(activity, model.getMessage());
    }

    @Override
    public void getTeamInfo(BaseModel<GroupListBean> model) {
        if (model.isSuccess()) {
            GroupListBean bean = model.getData();
            tv_groupName.setText(ToolUtils.getString(bean.getName()));
            tv_name.setText(ToolUtils.getString(bean.getName()));
            tv_groupCount.setText(bean.getGroupCount() + "");
            tv_userName.setText(ToolUtils.getString(bean.getUserName()));
            tv_currency.setText(ToolUtils.getString(bean.getCurrency()));
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void returnActiveTeam(BaseModel model) {
        // The loader is hidden first. On failure nothing else changes and the page keeps its data.
        showLoading(false);
        if (model.isSuccess()) {
            // The local group, track, pending-upload and group-list records are deleted before
            // GROUP_UPDATE_CLEAR is posted on the event bus.
            DaoUtlis.DelMyGroup();
            DaoUtlis.deleteGroupTrack();
            DaoUtlis.deleteGroupUploading();
            DaoUtlis.DelMyGroupList();
            ToastUtils.showShort(activity, model.getMessage());
            EventBusUtils.sendEvent(new Event<>(EventCode.GROUP_UPDATE_CLEAR, 1));
            ToastUtils.showLong(activity, "活跃团清除成功！");
            // Emptying groupId makes haveGroup block further group actions until a new active
            // group is chosen.
            groupId = "";
            tv_name.setText("");
            tv_groupName.setText("");
            tv_groupCount.setText("0");
            tv_userName.setText("");
            tv_currency.setText("");
            tv_paidGroupFeeSum.setText("0");
            tv_teamBalance.setText("0");
            tv_sumAmount.setText("0（包括需补差费用）");
            tv_groupFeeSum.setText("0");
            tv_memberFeeSum.setText("0");
            tv_compensationSum.setText("0");
            tv_actualCostSum.setText("0");
            tv_paidGroupFee.setText("0");
            tv_directPayment.setText("0");
            tv_assessedAmount.setText("0");
            tv_compensationAmount.setText("0");
            tv_againPayAmount.setText("0");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a data Intent, such as a cancelled switch, leaves everything unchanged.
        if (data != null) {
            if (requestCode == 1002) {
                showLoading(true);
                // The new active group is read from the local database, not from the result
                // Intent. If the query returns null, the previous groupId is reused for both
                // requests.
                MyGroupBean group = DaoUtlis.queryMyGroup();
                if (group != null)
                    groupId = group.getTeamId();
                mPresenter.getTeamInfo(groupId);
                mPresenter.getAASummaryApp(groupId);
            }
        }
    }
}
