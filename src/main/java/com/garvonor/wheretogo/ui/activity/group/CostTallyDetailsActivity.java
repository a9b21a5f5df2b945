/*
 * Screen for viewing, adding, editing or deleting one team cost record, in one of two modes chosen
 * by the TYPE extra: a cost-payment entry using the "one" views, or a balancing entry using the
 * "two" views. initView reads the intent, wires the clicks and fires three presenter requests
 * whose callbacks fill the member list, the cost-type list and the team info. getTeamInfo decides
 * what the current user may edit by comparing their id with the finance and leader ids. Unless
 * state is "1", meaning a new record, it then requests the record detail, which getDicTeamCostInfo
 * copies into the views and id fields. Pickers in onClick store the chosen ids in fields, add and
 * update check those fields and send a map to the presenter, and each successful result sets
 * RESULT_OK and closes the screen.
 */
package com.garvonor.wheretogo.ui.activity.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AASummaryBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.MoneyBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 费用支付详情（记账）
 */
public class CostTallyDetailsActivity extends BaseMVPActivity {

    /**
     * ll_one holds the payment-entry form shown when mType is 1; ll_two holds the balancing form
     * shown for any other mType.
     */
    private LinearLayout ll_one, ll_two;
    private TextView tv_one_time, tv_one_feiyong, tv_one_zhifu, tv_one_tuanyuan;
    private EditText ed_one_price, ed_one_explain;
    private TextView tv_two_time, tv_two_feiyong, tv_two_tuanyuan;
    private EditText ed_two_price, ed_two_explain;
    private TextView tv_del, tv_del2;
    private TextView tv_update, tv_update2;
    private TextView tv_add, tv_add2;
    /**
     * groupId and id come from the launching intent; one_/two_photographerId hold the member
     * chosen in each form; leaderId and financeId are set by getTeamInfo and compared with the
     * current user id to decide which inputs stay editable.
     */
    private String groupId, id, state, one_photographerId, two_photographerId, leaderId,financeId;
    /**
     * 1 selects payment-entry mode and any other value, including the intent default 0, selects
     * balancing mode; every picker callback and both submit methods branch on it.
     */
    private int mType;
    /**
     * Cost types delivered to getDicTeamCostInfos; the cost-type picker does nothing until this is
     * set and accepted by ToolUtils.isList.
     */
    private List<MoneyBean> infoList;
    /**
     * one_payType holds the id of the chosen payment method: getTeamInfo sets "1" for non-finance
     * users, and "0" clears and locks the member row; balancing entries send a fixed "2" instead
     * of this field.
     */
    private String one_feiyongId, two_feiyongId, one_payType;
    /**
     * Team members delivered to listTeamInfoPeople; the member picker opens only once this list is
     * accepted by ToolUtils.isList.
     */
    private List<GroupListBean> tuanYuanList;

    /**
     * Clickable rows that open the pickers; getTeamInfo and getDicTeamCostInfo pass some of them
     * to ToolUtils.setNoFocusable to lock them for users without rights.
     */
    private LinearLayout ll_one_time, ll_one_feiyong, ll_one_zhifu, ll_one_tuanyuan;
    private LinearLayout ll_two_time, ll_two_feiyong, ll_two_tuanyuan;

    /**
     * Record ids sent as "id" by add and update and used by delete; initView copies the intent id
     * into both, and no other code here assigns them.
     */
    private String oneId, twoId;
    /**
     * Opens the balancing help text; shown only when state is "1".
     */
    private TextView tv_msg;

    private List<AASummaryBean> twoData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_tally_details;
    }

    /**
     * The three presenter calls made here are asynchronous, so a picker tapped before its list
     * arrives does nothing.
     */
    @Override
    protected void initView() {
        findTopBar();
        groupId = getIntent().getStringExtra(ContantParmer.GROUPID);
        id = getIntent().getStringExtra(ContantParmer.ID);
        // A missing TYPE extra gives 0, which goes to the balancing branch below just as 2 does.
        mType = getIntent().getIntExtra(ContantParmer.TYPE, 0);//1费用支付记账 2补差记账
        state = ToolUtils.getString(getIntent().getStringExtra(ContantParmer.STATE), "0");
        tv_one_time = findViewById(R.id.tv_one_time);
        tv_one_feiyong = findViewById(R.id.tv_one_feiyong);
        tv_one_zhifu = findViewById(R.id.tv_one_zhifu);
        tv_one_tuanyuan = findViewById(R.id.tv_one_tuanyuan);
        ed_one_price = findViewById(R.id.ed_one_price);
        ed_one_explain = findViewById(R.id.ed_one_explain);
        tv_two_time = findViewById(R.id.tv_two_time);
        tv_two_feiyong = findViewById(R.id.tv_two_feiyong);
        tv_two_tuanyuan = findViewById(R.id.tv_two_tuanyuan);
        ed_two_price = findViewById(R.id.ed_two_price);
        ed_two_explain = findViewById(R.id.ed_two_explain);
        // Both amount inputs get the same EditUtils treatment before add or update sends their raw
        // text as payMoney.
        EditUtils.afterDotTwo(ed_one_price);
        EditUtils.afterDotTwo(ed_two_price);
        ll_one = findViewById(R.id.ll_one);
        ll_two = findViewById(R.id.ll_two);
        ll_one_time = findViewById(R.id.ll_one_time);
        ll_one_feiyong = findViewById(R.id.ll_one_feiyong);
        ll_one_zhifu = findViewById(R.id.ll_one_zhifu);
        ll_one_tuanyuan = findViewById(R.id.ll_one_tuanyuan);
        ll_one_time.setOnClickListener(this);
        ll_one_feiyong.setOnClickListener(this);
        ll_one_zhifu.setOnClickListener(this);
        ll_one_tuanyuan.setOnClickListener(this);
        ll_two_time = findViewById(R.id.ll_two_time);
        ll_two_feiyong = findViewById(R.id.ll_two_feiyong);
        ll_two_tuanyuan = findViewById(R.id.ll_two_tuanyuan);
        ll_two_time.setOnClickListener(this);
        ll_two_feiyong.setOnClickListener(this);
        ll_two_tuanyuan.setOnClickListener(this);
        tv_del = findViewById(R.id.tv_del);
        tv_del2 = findViewById(R.id.tv_del2);
        tv_update = findViewById(R.id.tv_update);
        tv_update2 = findViewById(R.id.tv_update2);
        tv_add = findViewById(R.id.tv_add);
        tv_add2 = findViewById(R.id.tv_add2);
        tv_msg = findViewById(R.id.tv_msg);
        tv_del.setOnClickListener(this);
        tv_del2.setOnClickListener(this);
        tv_update.setOnClickListener(this);
        tv_update2.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_add2.setOnClickListener(this);
        tv_msg.setOnClickListener(this);
        // The responses may arrive in any order; record detail is requested only from getTeamInfo,
        // so financeId is already set when getDicTeamCostInfo reads it.
        mPresenter.listTeamInfoPeople(groupId);
        mPresenter.getDicTeamCostInfos();
        mPresenter.getTeamInfo(groupId);
        // One id serves both forms because only one form is visible in each mode.
        oneId = twoId = id;
        if (mType == 1) {                //1费用支付记账 2补差记账
            setTopTitle("费用支付记账");
            ll_one.setVisibility(View.VISIBLE);
            ll_two.setVisibility(View.GONE);
        } else {
            setTopTitle("补差记账");
            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.VISIBLE);
        }
        // State "1" means a new record: delete and update buttons are hidden, add and the help
        // link are shown; for other states the buttons keep the visibility the layout gives them.
        if (state.equals("1")) {
            tv_del.setVisibility(View.GONE);
            tv_update.setVisibility(View.GONE);
            tv_add.setVisibility(View.VISIBLE);
            tv_del2.setVisibility(View.GONE);
            tv_update2.setVisibility(View.GONE);
            tv_add2.setVisibility(View.VISIBLE);
            tv_msg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when getTeamInfo found no cached user; on success the user is cached in Constant and
     * team info is requested again, so getTeamInfo reruns with a user available.
     */
    @Override
    public void getUserInfo(BaseModel<UserInfoBean> data) {
        super.getUserInfo(data);
        if (data.isSuccess()) {
            UserInfoBean bean = data.getData();
            if (bean != null) {
                Constant.setmUserBean(bean);
                mPresenter.getTeamInfo(groupId);
            }
        } else {
            ToastUtils.showShort(activity, "用户信息获取失败");
        }
    }

    /**
     * Sets the finance and leader ids, applies the permission locks, then loads the record detail
     * for an existing record.
     */
    @Override
    public void getTeamInfo(BaseModel<GroupListBean> data) {
        if (data.isSuccess()) {
            GroupListBean bean = data.getData();
            financeId = ToolUtils.getString(bean.getFinanceId());    //财务id
            leaderId = ToolUtils.getString(bean.getLeaderId());      //负责人id
            // This local id hides the record id field, which is reached below as this.id.
            String id = ToolUtils.getString(ContantParmer.getUserId());
            // Users other than finance have the payer and member rows and the whole balancing form
            // locked, and the payment form becomes a member-paid record for themselves; e.g. user
            // "12" with financeId "7" gets one_photographerId "12" and one_payType "1".
            if (!id.equals(financeId)) {
                ToolUtils.setNoFocusable(ll_one_zhifu, ll_one_tuanyuan, ll_two_time, ll_two_feiyong, ll_two_tuanyuan, ed_two_explain, ed_two_price);
                one_photographerId = id;
                // With no cached user, the user is fetched only if a session id is stored, and
                // this call stops; the record detail then loads on the second getTeamInfo
                // triggered by getUserInfo.
                if (Constant.getmUserBean() == null) {
                    String sessionId = StorageUtil.getSetting(activity, ContantParmer.SESSIONID);
                    if (!TextUtils.isEmpty(sessionId))
                        mPresenter.getUserInfo();
                    return;
                }
                tv_one_tuanyuan.setText(Constant.getmUserBean().getUserName());
                tv_one_zhifu.setText("团员直接支付");
                one_payType = "1";
                // In balancing mode a non-finance user cannot delete or update the record.
                if (mType == 2) {
                    tv_del2.setVisibility(View.GONE);
                    tv_update2.setVisibility(View.GONE);
                }
            }
            // The leader gets the member row unlocked again after the lock above, so a leader who
            // is not finance can still choose another member.
            if (id.equals(leaderId)) {
                ToolUtils.setTrueFocusable(ll_one_tuanyuan);
            }
            //新增时无需获取账单详情
            if (state.equals("1"))
                return;
            // this.id is the record id from the intent, not the user id held by the local
            // variable.
            mPresenter.getDicTeamCostInfo(this.id);
        } else {
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // The time, cost-type and member cases serve both forms; each callback writes into the
        // form that mType selects.
        switch (v.getId()) {
            case R.id.ll_one_time:
            case R.id.ll_two_time:
                PopUtils.newIntence().showQianTruePickTime(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onTimeSelect(String data) {
                        if (mType == 1) {
                            tv_one_time.setText(data);
                        } else
                            tv_two_time.setText(data);
                    }
                });
                break;
            case R.id.ll_one_feiyong:
            case R.id.ll_two_feiyong:
                // Without a loaded cost-type list the tap is ignored.
                if (ToolUtils.isList(infoList)) {
                    PopUtils.newIntence().showMoneyList(activity, infoList, new OnSelectListenerImpl<MoneyBean>() {
                        @Override
                        public void onConfig(MoneyBean bean) {
                            if (mType == 1) {
                                tv_one_feiyong.setText(bean.getName());
                                one_feiyongId = bean.getId();
                            } else {
                                tv_two_feiyong.setText(bean.getName());
                                two_feiyongId = bean.getId();
                            }
                        }
                    });
                }
                break;
            case R.id.ll_one_tuanyuan:
            case R.id.ll_two_tuanyuan:
                if (ToolUtils.isList(tuanYuanList)) {
                    PopUtils.newIntence().showTuanYuanList(activity, tuanYuanList, new OnSelectListenerImpl<GroupListBean>() {
                        @Override
                        public void onConfig(GroupListBean bean) {
                            if (mType == 1) {
                                tv_one_tuanyuan.setText(bean.getUserName());
                                one_photographerId = bean.getTeamPhotographerId();
                            } else {
                                tv_two_tuanyuan.setText(bean.getUserName());
                                two_photographerId = bean.getTeamPhotographerId();
                            }
                        }
                    });
                }
                break;
            case R.id.ll_one_zhifu:
                // Choosing method "0" clears the member name and id and locks the member row; any
                // other id unlocks it so a member can be picked.
                PopUtils.newIntence().showMoneyList(activity, ToolUtils.getZhiFuList(), new OnSelectListenerImpl<MoneyBean>() {
                    @Override
                    public void onConfig(MoneyBean bean) {
                        tv_one_zhifu.setText(bean.getName());
                        one_payType = bean.getId();
                        if (one_payType.equals("0")) {
                            tv_one_tuanyuan.setText("---");
                            one_photographerId = "";
                            ToolUtils.setNoFocusable(ll_one_tuanyuan);
                        } else {
                            ToolUtils.setTrueFocusable(ll_one_tuanyuan);
                        }
                    }
                });
                break;
            case R.id.tv_msg:
                // Static help text on how to compute single-room balancing amounts; no callback is
                // passed.
                PopUtils.newIntence().showMessageDialogs(activity, "1.住单间补差记账示例:\n①单间与双人间房费价格相同的补差金额:房价的一半；\n②单间与双人间房费价格不同的补差金额：单间房价减去双人间一半房价。\n2.注意：\n统一支付门票，未参观或不需要购票的团员；统一支付就餐费用，未就餐团员等情况，此处的补差计算不适合，可在单笔费用记账时设置不承担此笔费用的具体团员。",null);
                break;
            case R.id.tv_del:
                // Deleting needs a record id, and the request is sent only after the user
                // confirms; the result arrives in deleteTeamCostExpenseApp.
                if (TextUtils.isEmpty(oneId)) {
                    ToastUtils.showLong(activity, "请选择要删除的记录");
                    return;
                }
                PopUtils.newIntence().showNormalDialog(activity, false, "确认要删除吗？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        mPresenter.deleteTeamCostExpenseApp(oneId, groupId);
                    }
                });
                break;
            case R.id.tv_del2:
                if (TextUtils.isEmpty(twoId)) {
                    ToastUtils.showLong(activity, "请选择要删除的记录");
                    return;
                }
                PopUtils.newIntence().showNormalDialog(activity, false, "确认要删除吗？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        mPresenter.deleteTeamCostExpenseApp(twoId, groupId);
                    }
                });
                break;
            case R.id.tv_add:
            // Both add buttons share add(), which picks the form from mType rather than from the
            // button.
            case R.id.tv_add2:
                add();
                break;
            case R.id.tv_update:
            case R.id.tv_update2:
                //修改
                PopUtils.newIntence().showNormalDialog(activity, false, "确认要进行修改吗?", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        update();
                    }
                });
                break;
        }
    }

    /**
     * 添加
     */
    private void add() {
        // Each check returns on the first missing value with a toast, so at most one message
        // shows; nothing is sent until all pass.
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", groupId);
        if (mType == 1) {
            if (TextUtils.isEmpty(one_feiyongId)) {
                ToastUtils.showLong(activity, "请选择费用类别");
                return;
            }
            if (TextUtils.isEmpty(tv_one_time.getText().toString())) {
                ToastUtils.showLong(activity, "请选择日期");
                return;
            }
            if (TextUtils.isEmpty(ed_one_price.getText().toString())) {
                ToastUtils.showLong(activity, "请输入支付金额");
                return;
            }
            if (TextUtils.isEmpty(one_payType)) {
                ToastUtils.showLong(activity, "请选择支付方式");
                return;
            }
            // The intent id is sent as "id" even when adding.
            map.put("id", oneId);
            // The member key is left out when empty, as for a team-funded payment with method "0"
            // where the member was cleared.
            if (!TextUtils.isEmpty(one_photographerId))
                map.put("photographerId", one_photographerId);
            map.put("content", ed_one_explain.getText().toString());
            map.put("time", tv_one_time.getText().toString());
            map.put("dicTeamCostTypeId", one_feiyongId);
            map.put("payMoney", ed_one_price.getText().toString());
            map.put("payType", one_payType);
        } else {
            // Balancing entries need a member, then a cost type, date and amount, in that order.
            if (TextUtils.isEmpty(two_photographerId)) {
                ToastUtils.showLong(activity, "请选择团员");
                return;
            }
            if (TextUtils.isEmpty(two_feiyongId)) {
                ToastUtils.showLong(activity, "请选择费用类别");
                return;
            }
            if (TextUtils.isEmpty(tv_two_time.getText().toString())) {
                ToastUtils.showLong(activity, "请选择日期");
                return;
            }
            if (TextUtils.isEmpty(ed_two_price.getText().toString())) {
                ToastUtils.showLong(activity, "请输入支付金额");
                return;
            }
            map.put("id", twoId);
            map.put("photographerId", two_photographerId);
            map.put("content", ed_two_explain.getText().toString());
            map.put("time", tv_two_time.getText().toString());
            map.put("dicTeamCostTypeId", two_feiyongId);
            map.put("payMoney", ed_two_price.getText().toString());
            // Balancing entries are sent with a fixed payType of "2".
            map.put("payType", "2");
        }
        mPresenter.addTeamCostExpenseApp(map);
    }

    @Override
    public void addTeamCostExpenseApp(BaseModel data) {
        super.addTeamCostExpenseApp(data);
        if (data.isSuccess()) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, data.getMessage());
    }

    /**
     * 修改
     */
    private void update() {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", groupId);
        if (mType == 1) {
            // e.g. payType "1" with no member shows "请选择团员"; payType "0" with no member passes
            // this check.
            if (!ToolUtils.getString(one_payType).equals("0") && TextUtils.isEmpty(one_photographerId)) {
                ToastUtils.showLong(activity, "请选择团员");
                return;
            }
            if (TextUtils.isEmpty(one_feiyongId)) {
                ToastUtils.showLong(activity, "请选择费用类别");
                return;
            }
            if (TextUtils.isEmpty(tv_one_time.getText().toString())) {
                ToastUtils.showLong(activity, "请选择日期");
                return;
            }
            if (TextUtils.isEmpty(ed_one_price.getText().toString())) {
                ToastUtils.showLong(activity, "请输入支付金额");
                return;
            }
            if (TextUtils.isEmpty(one_payType)) {
                ToastUtils.showLong(activity, "请选择支付方式");
                return;
            }

            map.put("id", oneId);
            map.put("photographerId", one_photographerId);
            map.put("content", ed_one_explain.getText().toString());
            map.put("time", tv_one_time.getText().toString());
            map.put("dicTeamCostTypeId", one_feiyongId);
            map.put("payMoney", ed_one_price.getText().toString());
            map.put("payType", one_payType);
        } else {
            if (TextUtils.isEmpty(two_photographerId)) {
                ToastUtils.showLong(activity, "请选择团员");
                return;
            }
            if (TextUtils.isEmpty(two_feiyongId)) {
                ToastUtils.showLong(activity, "请选择费用类别");
                return;
            }
            if (TextUtils.isEmpty(tv_two_time.getText().toString())) {
                ToastUtils.showLong(activity, "请选择日期");
                return;
            }
            if (TextUtils.isEmpty(ed_two_price.getText().toString())) {
                ToastUtils.showLong(activity, "请输入支付金额");
                return;
            }

            map.put("id", twoId);
            map.put("photographerId", two_photographerId);
            map.put("content", ed_two_explain.getText().toString());
            map.put("time", tv_two_time.getText().toString());
            map.put("dicTeamCostTypeId", two_feiyongId);
            map.put("payMoney", ed_two_price.getText().toString());
            map.put("payType", "2");
        }
        mPresenter.updateTeamCostExpenseApp(map);
    }

    @Override
    public void updateTeamCostExpenseApp(BaseModel data) {
        super.updateTeamCostExpenseApp(data);
        if (data.isSuccess()) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, data.getMessage());
    }

    @Override
    public void deleteTeamCostExpenseApp(BaseModel data) {
        if (data.isSuccess()) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, data.getMessage());
    }

    @Override
    protected void getData() {

    }

    @Override
    public void getDicTeamCostInfo(BaseModel<AASummaryBean> data) {
        super.getDicTeamCostInfo(data);
        if (data.isSuccess()) {
            AASummaryBean bean = data.getData();
            if (mType == 1) {
                tv_one_time.setText(ToolUtils.getString(bean.getTime()));
                tv_one_feiyong.setText(ToolUtils.getString(bean.getName()));
                // Only payTypes "0" and "1" set a label; any other value leaves the payer text as
                // it was.
                if (ToolUtils.getString(bean.getPayType()).equals("0"))
                    tv_one_zhifu.setText("团费支付");
                else if (ToolUtils.getString(bean.getPayType()).equals("1"))
                    tv_one_zhifu.setText("团员直接支付");
                // A record without a member shows "---", the same text set when method "0" is
                // chosen.
                tv_one_tuanyuan.setText(ToolUtils.getString(bean.getUserName(), "---"));
                ed_one_price.setText(ToolUtils.getString(bean.getPayMoney()));
                ed_one_explain.setText(ToolUtils.getString(bean.getContent()));
                one_photographerId = ToolUtils.getString(bean.getPhotographerId());
                one_feiyongId = ToolUtils.getString(bean.getDicTeamCostTypeId());
                one_payType = ToolUtils.getString(bean.getPayType());
                // When the user is neither the record's member nor finance the whole payment form
                // is locked and update and delete are hidden; e.g. record member "5", user "12",
                // finance "7" gives a read-only view.
                if (!ToolUtils.getString(bean.getPhotographerId()).equals(ToolUtils.getString(ContantParmer.getUserId()))
                        && !financeId.equals(ToolUtils.getString(ContantParmer.getUserId()))) {
                    ToolUtils.setNoFocusable(ll_one_zhifu, ll_one_tuanyuan, ll_one_time, ll_one_feiyong, ed_one_price, ed_one_explain,tv_del,tv_update);
                    tv_update.setVisibility(View.GONE);
                    tv_del.setVisibility(View.GONE);
                }
            } else {
                // Balancing records get no permission check here; the locks set in getTeamInfo
                // apply.
                tv_two_time.setText(ToolUtils.getString(bean.getTime()));
                tv_two_feiyong.setText(ToolUtils.getString(bean.getName()));
                tv_two_tuanyuan.setText(ToolUtils.getString(bean.getUserName()));
                ed_two_price.setText(ToolUtils.getString(bean.getPayMoney()));
                ed_two_explain.setText(ToolUtils.getString(bean.getContent()));
                two_photographerId = ToolUtils.getString(bean.getPhotographerId());
                two_feiyongId = ToolUtils.getString(bean.getDicTeamCostTypeId());
            }
        }
    }

    @Override
    public void getDicTeamCostInfos(BaseModel<List<MoneyBean>> data) {
        if (data.isSuccess()) {
            infoList = data.getData();
        } else {
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    @Override
    public void listTeamInfoPeople(BaseModel<List<GroupListBean>> data) {
        if (data.isSuccess()) {
            tuanYuanList = data.getData();
        } else {
            ToastUtils.showShort(activity, data.getMessage());
        }
    }
}
