/*
 * Shows a cost summary for one group: a header filled from team info and three lists, one tab of
 * which is visible at a time. initView reads the group id and the starting tab from the launching
 * Intent, binds each RecyclerView to its own adapter, shows that tab and requests team info.
 * getData asks the presenter for the three lists by the same group id. Each presenter callback
 * either hands its list to the matching adapter or toasts the server message on failure. The tab
 * bar only toggles visibility, so switching tabs sends no requests.
 */
package com.garvonor.wheretogo.ui.activity.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.MemberBean;
import com.garvonor.wheretogo.bean.PayBean;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.groupadapter.AggregateAAAdapter;
import com.garvonor.wheretogo.ui.adapter.groupadapter.AggregateAdapter;
import com.garvonor.wheretogo.ui.adapter.groupadapter.MemberAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class CostCollectActivity extends BaseMVPActivity {

    /**
     * The tab currently shown, 1 to 3. It starts at 0, so the first showLay call always passes its
     * same-tab check.
     */
    public int mType;
    private RecyclerView recycle1;
    private TextView tv_groupName, tv_groupCount, tv_userName, tv_currency;
    private TextView tv_search_left, tv_search_right, tv_search_mid;
    private RecyclerView recycle2;
    private RecyclerView recycle3;
    private String groupId;
    /**
     * The starting tab from the Intent, 1 when the extra is absent.
     */
    private int type;
    private AggregateAdapter aggregateAdapter;
    private AggregateAAAdapter aggregateAAAdapter;
    private MemberAdapter memberAdapter;
    private LinearLayout ll_one;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_collect;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("费用汇总");
        groupId = getIntent().getStringExtra(ContantParmer.ID);
        type = getIntent().getIntExtra(ContantParmer.TYPE, 1);
        tv_groupName = findViewById(R.id.tv_groupName);
        tv_groupCount = findViewById(R.id.tv_groupCount);
        tv_userName = findViewById(R.id.tv_userName);
        tv_currency = findViewById(R.id.tv_currency);
        tv_search_left = findViewById(R.id.tv_search_left);
        tv_search_right = findViewById(R.id.tv_search_right);
        tv_search_mid = findViewById(R.id.tv_search_mid);
        ll_one = findViewById(R.id.ll_one);
        recycle1 = findViewById(R.id.recycle1);
        recycle2 = findViewById(R.id.recycle2);
        recycle3 = findViewById(R.id.recycle3);

        // Each list has its own adapter instance, and tab switches only hide views, so all three
        // lists keep their data while hidden.
        recycle1.setLayoutManager(new LinearLayoutManager(activity));
        aggregateAdapter = new AggregateAdapter(activity, new OnAdapterClickListenerImpl());
        recycle1.setAdapter(aggregateAdapter);

        recycle2.setLayoutManager(new LinearLayoutManager(activity));
        aggregateAAAdapter = new AggregateAAAdapter(activity, new OnAdapterClickListenerImpl());
        recycle2.setAdapter(aggregateAAAdapter);

        recycle3.setLayoutManager(new LinearLayoutManager(activity));
        memberAdapter = new MemberAdapter(activity, new OnAdapterClickListenerImpl());
        recycle3.setAdapter(memberAdapter);

        tv_search_left.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);
        tv_search_mid.setOnClickListener(this);
        // Applies the Intent's tab. A value of 0 returns early and leaves the layout as inflated;
        // any other value outside 1 to 3 only sets mType.
        showLay(type);

        // Only the header comes from here; the three lists are requested in getData.
        mPresenter.getTeamInfo(groupId);
    }

    @Override
    public void getTeamInfo(BaseModel<GroupListBean> model) {
        if (model.isSuccess()) {
            GroupListBean data = model.getData();
            tv_groupName.setText(ToolUtils.getString(data.getName()));
            // Appending "" turns the count into text; passing an int to setText would look it up
            // as a string resource id.
            tv_groupCount.setText(data.getGroupCount() + "");
            tv_userName.setText(ToolUtils.getString(data.getUserName()));
            tv_currency.setText(ToolUtils.getString(data.getCurrency()));
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Tabs map left to 1, mid to 2 and right to 3. Other ids have no effect beyond the base
        // handler.
        switch (v.getId()) {
            case R.id.tv_search_left:
                showLay(1);
                break;
            case R.id.tv_search_mid:
                showLay(2);
                break;
            case R.id.tv_search_right:
                showLay(3);
                break;
        }
    }

    private void showLay(int type) {
        // Tapping the tab already shown returns early and leaves the views untouched.
        if (mType == type) return;
        mType = type;
        // Each branch selects exactly one tab and shows only its container: ll_one for 1, recycle2
        // for 2 and recycle3 for 3.
        if (type == 1) {
            tv_search_left.setSelected(true);
            tv_search_mid.setSelected(false);
            tv_search_right.setSelected(false);
            ll_one.setVisibility(View.VISIBLE);
            recycle2.setVisibility(View.GONE);
            recycle3.setVisibility(View.GONE);
        } else if (type == 2) {
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(true);
            tv_search_right.setSelected(false);
            ll_one.setVisibility(View.GONE);
            recycle3.setVisibility(View.GONE);
            recycle2.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_right.setSelected(true);
            ll_one.setVisibility(View.GONE);
            recycle2.setVisibility(View.GONE);
            recycle3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getData() {
        // Each of the three requests answers through its own callback below, which fills a
        // different adapter.
        mPresenter.listPayStatistics(groupId);
        mPresenter.listCompensationApp(groupId);
        mPresenter.memberAASummary(groupId);
    }


    @Override
    public void memberAASummary(BaseModel<List<MemberBean>> model) {
        if (model.isSuccess()) {
            List<MemberBean> data = model.getData();
            memberAdapter.setData(data);
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void listPayStatistics(BaseModel<List<PayBean>> model) {
        if (model.isSuccess()) {
            List<PayBean> data = model.getData();
            List<PayBean> list = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                PayBean bean = data.get(i);
                // Skips rows whose pay, compensation and actual-cost amounts all read exactly
                // "0.00" after ToolUtils.getString. For example, 0.00/0.00/12.50 is kept. The test
                // is a string match, so only the exact text "0.00" counts.
                if (ToolUtils.getString(bean.getPayAmount()).equals("0.00")
                        && ToolUtils.getString(bean.getCompensationAmount()).equals("0.00")
                        && ToolUtils.getString(bean.getActualCostAmount()).equals("0.00")) {
                    continue;
                }
                // The filtered copy is what the adapter receives, so skipped rows never reach the
                // list.
                list.add(data.get(i));
            }
            aggregateAdapter.setData(list);
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void listCompensationApp(BaseModel<List<PayBean>> model) {
        if (model.isSuccess()) {
            // Passed through unfiltered, unlike listPayStatistics.
            aggregateAAAdapter.setData(model.getData());
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

}
