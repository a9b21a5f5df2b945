/*
 * Shows and edits which group members are exempt from shared AA costs, either by expense category
 * (left tab, type 1) or by date (right tab, type 2). initView reads the group id from the intent,
 * builds one adapter per tab and asks the presenter for team info, the member list, the cost
 * categories and the chargeable dates. Those callbacks fill three CommonType lists that serve as
 * dialog choices and record the leader and current user ids. Only the leader can open the settings
 * dialog. After a dialog submit, or when an edited row comes back from ChangeFeiYongActivity,
 * getData reloads both exemption lists into their adapters.
 */
package com.garvonor.wheretogo.ui.activity.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.MoneyBean;
import com.garvonor.wheretogo.bean.NoExpenseTimeBean;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.groupadapter.PaySettingAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：费用设置
 */
public class PaySettingActivity extends BaseMVPActivity {
    /**
     * leaderId and userId stay null until getTeamInfo succeeds, so until then the leader check
     * fails and the settings dialog stays closed.
     */
    private String groupId,leaderId,userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_setting;
    }
    private TextView tv_groupName,tv_groupCount,tv_userName,tv_currency,tv_search_left, tv_search_right;
    private RecyclerView recycle;
    private PaySettingAdapter adapter_one, adapter_two;
    /**
     * mType starts at 0, so the first showLay(1) in initView passes the equality guard and
     * attaches adapter_one.
     */
    public int mType; //1-左列表，2-右列表


    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("费用设置");
        groupId = getIntent().getStringExtra(ContantParmer.ID);
        tv_groupName=findViewById(R.id.tv_groupName);
        tv_groupCount=findViewById(R.id.tv_groupCount);
        tv_userName=findViewById(R.id.tv_userName);
        tv_currency=findViewById(R.id.tv_currency);
        recycle = findViewById(R.id.recycle);
        tv_search_left = findViewById(R.id.tv_search_left);
        tv_search_right = findViewById(R.id.tv_search_right);
        recycle.setLayoutManager(new LinearLayoutManager(activity));

        // Tapping a row opens ChangeFeiYongActivity with that row's data, the tab type and a STATE
        // flag that is true only for the leader. For example, userId "5" with leaderId "5" gives
        // true, and a null userId gives false. Request code 1 brings the result back to
        // onActivityResult.
        adapter_one = new PaySettingAdapter(activity, 1, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                NoExpenseTimeBean data=adapter_one.getChoseData(position);
                startActivityForResult(new Intent(activity, ChangeFeiYongActivity.class).
                        putExtra(ContantParmer.STATE,!TextUtils.isEmpty(userId)&&userId.equals(leaderId))
                        .putExtra(ContantParmer.DATA,data)
                        .putExtra(ContantParmer.TYPE,1), 1);
            }
        });
        adapter_two = new PaySettingAdapter(activity, 2, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                NoExpenseTimeBean data=adapter_two.getChoseData(position);
                startActivityForResult(new Intent(activity, ChangeFeiYongActivity.class).
                                putExtra(ContantParmer.STATE,!TextUtils.isEmpty(userId)&&userId.equals(leaderId))
                                .putExtra(ContantParmer.DATA,data)
                                .putExtra(ContantParmer.TYPE,2),
                        1);
            }
        });
        tv_search_left.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);
        findViewById(R.id.tv_setting).setOnClickListener(this);
        findViewById(R.id.tv_msg).setOnClickListener(this);

        // The tab is selected before any data arrives, and the adapters are filled later through
        // getData's callbacks.
        showLay(1);
        // These four requests are independent; each answer arrives through its matching callback
        // below, in no guaranteed order.
        mPresenter.getTeamInfo(groupId);//团队名称
        mPresenter.listTeamInfoPeople(groupId);//名单
        mPresenter.getDicTeamCostInfos();//费用类型
        mPresenter.noExpenseTime(groupId);//不承担几天
    }

    /**
     * groupListBeans holds member choices (user name and photographer id), infoBeans holds cost
     * categories (name and id), and timeBeans holds dates (date text as the name). Each callback
     * appends to its list, and the selection flags are cleared before every dialog.
     */
    private List<CommonType> groupListBeans=new ArrayList<>();
    private List<CommonType> infoBeans=new ArrayList<>();
    private List<CommonType> timeBeans=new ArrayList<>();
    @Override
    public void noExpenseTime(BaseModel<List<MoneyBean>> body) {
        if (body.isSuccess()){
            List<MoneyBean> data=body.getData();
            for (int i=0;i<data.size();i++){
                // The date text is stored as the name with the placeholder id "0", because the
                // date-tab submit joins names rather than ids.
                timeBeans.add(new CommonType(data.get(i).getTime(),"0"));
            }
        }else{
            ToastUtils.showShort(activity,body.getMessage());
        }
    }

    @Override
    public void getDicTeamCostInfos(BaseModel<List<MoneyBean>> body) {
        if (body.isSuccess()){
            List<MoneyBean> data=body.getData();
            for (int i=0;i<data.size();i++){
                infoBeans.add(new CommonType(data.get(i).getName(),data.get(i).getId()));
            }
        }else{
            ToastUtils.showShort(activity,body.getMessage());
        }
    }

    @Override
    public void listTeamInfoPeople(BaseModel<List<GroupListBean>> body) {
        if (body.isSuccess()){
            List<GroupListBean> data=body.getData();
            for (int i=0;i<data.size();i++){
                // A failed member-list request shows no toast and leaves the member choices empty.
                groupListBeans.add(new CommonType(data.get(i).getUserName(),data.get(i).getTeamPhotographerId()));
            }
        }
    }

    @Override
    public void getTeamInfo(BaseModel<GroupListBean> body) {
        if (body.isSuccess()){
            GroupListBean data=body.getData();
            tv_groupName.setText(ToolUtils.getString(data.getName()));
            tv_groupCount.setText(data.getGroupCount()+"");
            tv_userName.setText(ToolUtils.getString(data.getUserName()));
            tv_currency.setText(ToolUtils.getString(data.getCurrency()));
            leaderId=data.getLeaderId();
            // This is the only place userId is read, so the leader check depends on team info
            // having loaded successfully.
            userId=ContantParmer.getUserId();
        }else{
            ToastUtils.showShort(activity,body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_search_left:
                showLay(1);
                break;
            case R.id.tv_search_right:
                showLay(2);
                break;
            case R.id.tv_setting:
                if (TextUtils.isEmpty(userId)||!userId.equals(leaderId)){
                    ToastUtils.showLong(activity,"只有团长才可以进行设置");
                    return;
                }
                // Clears earlier selections on all three lists so the dialog opens with nothing
                // checked.
                for (int i=0;i<groupListBeans.size();i++){
                    groupListBeans.get(i).setSelect(false);
                }
                for (int i=0;i<infoBeans.size();i++){
                    infoBeans.get(i).setSelect(false);
                }
                for (int i=0;i<timeBeans.size();i++){
                    timeBeans.get(i).setSelect(false);
                }
                if (mType==1){

                    PopUtils.newIntence().showPaySettingDialog(activity, mType,
                            groupListBeans, infoBeans, new OnSelectListenerImpl<List<CommonType>>() {
                                @Override
                                public void onChosesData(String name,List<CommonType> commonTypes) {
                                    // Joins the chosen category ids with commas and drops the
                                    // trailing comma; ids 3 and 7 give "3,7". The name comes from
                                    // the dialog along with the chosen list.
                                    StringBuilder sb=new StringBuilder();
                                    for (int i=0;i<commonTypes.size();i++){
                                        sb.append(commonTypes.get(i).getId()).append(",");
                                    }
                                    mPresenter.addNoExpenseApp(groupId,name,
                                            sb.toString().substring(0,sb.length()-1));
                                }
                            });
                }
                else {
                    PopUtils.newIntence().showPaySettingDialog(activity, mType,groupListBeans, timeBeans, new OnSelectListenerImpl<List<CommonType>>() {
                        @Override
                        public void onChosesData(String name,List<CommonType> commonTypes) {
                            // Same joining as the category tab, but over names, which for
                            // timeBeans are the date strings themselves.
                            StringBuilder sb=new StringBuilder();
                            for (int i=0;i<commonTypes.size();i++){
                                sb.append(commonTypes.get(i).getName()).append(",");
                            }
                            mPresenter.addNoExpenseTimeApp(groupId,name,
                                    sb.toString().substring(0,sb.length()-1));
                        }
                    });
                }
                break;
            case R.id.tv_msg:
                PopUtils.newIntence().showMessageDialogs(activity, "不承担费用设置说明：\n" +
                        "1.可设置团员不承担费用的类别，比如门票。设置后该类别的全部费用该团员均不参与AA分摊；\n" +
                        "2.不承担费用日期：团员晚来早走，可设置对应日期；中间几天团员不参与集体活动可设置…。设置后对应日期的全部费用该团员均不参与AA分摊；\n" +
                        "3.注意设置成功返回费用页面时，需要些许时间才能刷新显示最新的AA分摊（人数越多、集合与散团时间间隔越长，需要的重新计算时间也就越久）", null);

                break;

        }

    }

    @Override
    public void addNoExpenseApp(BaseModel baseModel) {
        super.addNoExpenseApp(baseModel);
        // After either kind of exemption is added, getData refreshes both tabs, not just the one
        // that changed.
        getData();
    }

    @Override
    public void addNoExpenseTimeApp(BaseModel baseModel) {
        super.addNoExpenseTimeApp(baseModel);
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both tabs reload only when the child returns an Intent, whatever the request or result
        // code.
        if (data == null) {
            return;
        }
        getData();

    }

    @Override
    protected void getData() {
        // The first request fills adapter_one (category exemptions) and the second fills
        // adapter_two (date exemptions).
        mPresenter.getNoExpenseTimeApp(groupId);
        mPresenter.listNoExpenseTimeDateApp(groupId);
    }

    @Override
    public void listNoExpenseTimeDateApp(BaseModel<List<NoExpenseTimeBean>> baseModel) {
        super.listNoExpenseTimeDateApp(baseModel);
        if (baseModel.isSuccess()){
            List<NoExpenseTimeBean> noExpenseTimeBeans =baseModel.getData();
            adapter_two.setData(noExpenseTimeBeans);
        }else{
            ToastUtils.showShort(activity,baseModel.getMessage());
        }
    }

    @Override
    public void getNoExpenseTimeApp(BaseModel<List<NoExpenseTimeBean>> body) {
        if (body.isSuccess()){
            List<NoExpenseTimeBean> infoBeans=body.getData();
            adapter_one.setData(infoBeans);
        }else{
            ToastUtils.showShort(activity,body.getMessage());
        }
    }

    private void showLay(int position) {
        // Tapping the current tab again does nothing. Switching tabs swaps the RecyclerView
        // adapter and moves the selected state between the two tab labels.
        if (mType == position)
            return;
        mType = position;
        if (mType == 1) {
            tv_search_left.setSelected(true);
            tv_search_right.setSelected(false);
            recycle.setAdapter(adapter_one);

        }else if (mType==2){
            tv_search_left.setSelected(false);
            tv_search_right.setSelected(true);
            recycle.setAdapter(adapter_two);

        }
    }
}
