/*
 * Shows a team's cost records in three tabs and lets the current user toggle each record's audit
 * state. initView builds one list and adapter per tab, opens tab 1 and requests team info.
 * getTeamInfo fills the header and resolves the user's role into type, fetching user info first
 * when no user is cached. getData requests all three lists at once, while an audit reply reloads
 * only the visible tab's list through getList, which is keyed by mType.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AASummaryBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class ExpenseAuditActivity extends BaseMVPActivity {

    private TextView tv_groupName;
    private TextView tv_groupCount;
    private TextView tv_userName;
    private TextView tv_currency;
    private TextView tv_search_left;
    private TextView tv_search_cen;
    private TextView tv_search_right;
    private LinearLayout ll_one;
    private LinearLayout ll_two;
    private LinearLayout ll_thr;
    private RecyclerView recycle_one;
    private RecyclerView recycle_two;
    private RecyclerView recycle_thr;
    /**
     * Read from the launching intent in initView and passed with every presenter request below.
     */
    private String groupId;
    /**
     * Set only in getTeamInfo, and only when the cached user's id matches the leader or politician
     * id; until then it is null, and it is sent as-is with every audit request.
     */
    private String type;  //团长0  政委1
    /**
     * The first two tabs share the ExpenseAdapter row type, while the earnings tab uses
     * ExpenseThrAdapter.
     */
    private ExpenseAdapter expenseAdapter_one;
    private ExpenseAdapter expenseAdapter_two;
    private ExpenseThrAdapter expenseAdapter_thr;

    /**
     * Starts at 0 so that the first showLay(1) is not skipped; it also decides which list getList
     * reloads.
     */
    public int mType;   //1团队费用  2 职位津贴 3 团队收益

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expense_audit;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("费用审核");
        groupId = getIntent().getStringExtra(ContantParmer.ID);
        tv_groupName = findViewById(R.id.tv_groupName);
        tv_groupCount = findViewById(R.id.tv_groupCount);
        tv_userName = findViewById(R.id.tv_userName);
        tv_currency = findViewById(R.id.tv_currency);
        tv_search_left = findViewById(R.id.tv_search_left);
        tv_search_cen = findViewById(R.id.tv_search_cen);
        tv_search_right = findViewById(R.id.tv_search_right);
        ll_one = findViewById(R.id.ll_one);
        ll_two = findViewById(R.id.ll_two);
        ll_thr = findViewById(R.id.ll_thr);
        recycle_one = findViewById(R.id.recycle_one);
        recycle_two = findViewById(R.id.recycle_two);
        recycle_thr = findViewById(R.id.recycle_thr);
        recycle_one.setLayoutManager(new LinearLayoutManager(activity));
        // Tapping a row opens the audit popup. A record with status "1" gets popup mode 2, and
        // confirming sends "0"; any other status gets mode 1, and confirming sends "1". Each
        // confirmed tap therefore flips the record's audit state.
        expenseAdapter_one = new ExpenseAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The row is looked up at tap time, and the popup callback then uses it.
                AASummaryBean choseData = expenseAdapter_one.getChoseData(position);
                if (ToolUtils.getString(choseData.getAuditStatus()).equals("1")) {  //已审核
                    PopUtils.newIntence().showExpenseAudit(activity, 1, 2, choseData, new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            mPresenter.auditTeamCostExpenseApp(choseData.getId(), groupId, "0", type);  //拒绝
                        }
                    });
                } else {
                    PopUtils.newIntence().showExpenseAudit(activity, 1, 1, choseData, new OnSelectListenerImpl() {  //未审核
                        @Override
                        public void onConfig() {
                            mPresenter.auditTeamCostExpenseApp(choseData.getId(), groupId, "1", type);   //同意
                        }
                    });

                }
            }
        });
        recycle_one.setAdapter(expenseAdapter_one);

        recycle_two.setLayoutManager(new LinearLayoutManager(activity));
        // Same toggle logic as the first list, sent through the same auditTeamCostExpenseApp call;
        // only the row source differs.
        expenseAdapter_two = new ExpenseAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                AASummaryBean choseData = expenseAdapter_two.getChoseData(position);
                if (ToolUtils.getString(choseData.getAuditStatus()).equals("1")) { //已审核
                    PopUtils.newIntence().showExpenseAudit(activity, 1, 2, choseData, new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            mPresenter.auditTeamCostExpenseApp(choseData.getId(), groupId, "0", type);
                        }
                    });
                } else {
                    PopUtils.newIntence().showExpenseAudit(activity, 1, 1, choseData, new OnSelectListenerImpl() {  //未审核
                        @Override
                        public void onConfig() {
                            mPresenter.auditTeamCostExpenseApp(choseData.getId(), groupId, "1", type);
                        }
                    });

                }
            }
        });
        recycle_two.setAdapter(expenseAdapter_two);

        recycle_thr.setLayoutManager(new LinearLayoutManager(activity));
        // Earnings rows follow the same status toggle but go through auditTeamCostEarningApp.
        expenseAdapter_thr = new ExpenseThrAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                AASummaryBean choseData = expenseAdapter_thr.getChoseData(position);
                if (ToolUtils.getString(choseData.getAuditStatus()).equals("1")) {  //已审核
                    PopUtils.newIntence().showExpenseAudit(activity, 1, 2, choseData, new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            mPresenter.auditTeamCostEarningApp(choseData.getId(), groupId, "0", type);
                        }
                    });
                } else {
                    PopUtils.newIntence().showExpenseAudit(activity, 1, 1, choseData, new OnSelectListenerImpl() {  //未审核
                        @Override
                        public void onConfig() {
                            mPresenter.auditTeamCostEarningApp(choseData.getId(), groupId, "1", type);
                        }
                    });

                }
            }
        });
        recycle_thr.setAdapter(expenseAdapter_thr);

        tv_search_left.setOnClickListener(this);
        tv_search_cen.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);
        // Runs after the adapters are set up; because mType is still 0, this call is never skipped
        // and always shows tab 1.
        showLay(1);
        // Starts the header load and role resolution, which may loop once through getUserInfo.
        mPresenter.getTeamInfo(groupId);
    }

    @Override
    public void auditTeamCostExpenseApp(BaseModel model) {
        super.auditTeamCostExpenseApp(model);
        // On success only the visible tab is reloaded; the server message is shown whether or not
        // the audit succeeded.
        if(model.isSuccess()){
            getList();
        }
        ToastUtils.showLong(activity,model.getMessage());
    }

    @Override
    public void auditTeamCostEarningApp(BaseModel model) {
        super.auditTeamCostEarningApp(model);
        // An earnings row can only be tapped while tab 3 is shown, so mType is 3 here and getList
        // reloads the earnings list.
        if(model.isSuccess()){
            getList();
        }
        ToastUtils.showLong(activity,model.getMessage());
    }

    @Override
    public void getUserInfo(BaseModel<UserInfoBean> mModel) {
        super.getUserInfo(mModel);
        if (mModel.isSuccess()) {
            UserInfoBean teamCountBean = mModel.getData();
            if (teamCountBean != null) {
                // Caches the user globally and requests team info again, so getTeamInfo now takes
                // the branch that sets type.
                Constant.setmUserBean(teamCountBean);
                mPresenter.getTeamInfo(groupId);
            }
        } else {
            ToastUtils.showShort(activity, "用户信息获取失败");
        }
    }

    @Override
    public void getTeamInfo(BaseModel<GroupListBean> model) {
        if (model.isSuccess()) {
            GroupListBean data = model.getData();
            tv_groupName.setText(ToolUtils.getString(data.getName()));
            tv_groupCount.setText(data.getGroupCount() + "");
            tv_userName.setText(ToolUtils.getString(data.getUserName()));
            tv_currency.setText(ToolUtils.getString(data.getCurrency()));
            // Without a cached user, user info is fetched only if a session id is stored; with no
            // session, type is never set on this screen.
            if (Constant.getmUserBean() == null) {
                if (!TextUtils.isEmpty(StorageUtil.getSetting(activity, ContantParmer.SESSIONID)))
                    mPresenter.getUserInfo();
            } else {
                String userId = Constant.getmUserBean().getUserId();
                // Both checks run in order, so a user matching both ids ends with type "1", and a
                // user matching neither keeps the previous value.
                if (userId.equals(data.getLeaderId())) //团长
                    type = "0";
                if (userId.equals(data.getPoliticianId())) //政委
                    type = "1";
            }

        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Each tab label maps to one tab number; other views fall through to the base handling
        // already run above.
        switch (v.getId()) {
            case R.id.tv_search_left:
                showLay(1);
                break;
            case R.id.tv_search_cen:
                showLay(2);
                break;
            case R.id.tv_search_right:
                showLay(3);
                break;

        }
    }

    @Override
    protected void getData() {
        // Loads all three lists together, so switching tabs needs no new request; each reply fills
        // its own adapter.
        mPresenter.listTeamCostExpenseApp(groupId);  //团队费用
        mPresenter.listTeamCostExpenseAllowanceApp(groupId);  //职位津贴
        mPresenter.listTeamCostEarningApp(groupId);  //团队收益
    }
    //刷新数据
    private void getList() {
        // Any other mType, such as 0 before the first showLay, requests nothing.
        if (mType == 1) {
            mPresenter.listTeamCostExpenseApp(groupId);  //团队费用
        } else if (mType == 2) {
            mPresenter.listTeamCostExpenseAllowanceApp(groupId);  //职位津贴

        } else if (mType == 3) {
            mPresenter.listTeamCostEarningApp(groupId);  //团队收益
        }
    }

    @Override
    public void listTeamCostExpenseApp(BaseModel<List<AASummaryBean>> model) {
        // A failed reply leaves the adapter's current rows as they were and only shows the
        // message.
        if (model.isSuccess()) {
            List<AASummaryBean> data = model.getData();
            expenseAdapter_one.setData(data);
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void listTeamCostExpenseAllowanceApp(BaseModel<List<AASummaryBean>> model) {
        if (model.isSuccess()) {
            List<AASummaryBean> data = model.getData();
            expenseAdapter_two.setData(data);
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void listTeamCostEarningApp(BaseModel<List<AASummaryBean>> model) {
        if (model.isSuccess()) {
            List<AASummaryBean> data = model.getData();
            expenseAdapter_thr.setData(data);
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    private void showLay(int tab) {
        // Choosing the current tab again returns at once. Otherwise exactly one label is selected
        // and only its container is visible, for example tab 2 shows ll_two and hides ll_one and
        // ll_thr.
        if (mType == tab) return;
        mType = tab;
        if (mType == 1) {
            tv_search_left.setSelected(true);
            tv_search_cen.setSelected(false);
            tv_search_right.setSelected(false);
            ll_one.setVisibility(View.VISIBLE);
            ll_two.setVisibility(View.GONE);
            ll_thr.setVisibility(View.GONE);
        } else if (mType == 2) {
            tv_search_cen.setSelected(true);
            tv_search_left.setSelected(false);
            tv_search_right.setSelected(false);
            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.VISIBLE);
            ll_thr.setVisibility(View.GONE);
        } else if (mType == 3) {
            tv_search_right.setSelected(true);
            tv_search_left.setSelected(false);
            tv_search_cen.setSelected(false);
            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.GONE);
            ll_thr.setVisibility(View.VISIBLE);
        }
    }
}
