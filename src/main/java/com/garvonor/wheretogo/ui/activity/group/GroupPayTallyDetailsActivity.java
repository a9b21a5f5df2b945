/*
 * Edits, adds or deletes one ledger entry of a group. The TYPE extra chooses the mode: "1" shows
 * only the add button, and anything else (default "0") loads the entry by ID and the team info. In
 * edit mode the team info check makes the form read-only and hides delete and save for anyone
 * other than the leader or finance user. A date picker and a member list popup fill the time, name
 * and photographerId. Every successful server call sets RESULT_OK with an empty Intent and
 * finishes, which makes the ledger list reload.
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
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupPayTallyDetailsActivity extends BaseMVPActivity {


    private LinearLayout ll_time;
    private LinearLayout ll_number;
    private TextView tv_time;
    private TextView tv_name;
    private EditText tv_price;
    private EditText ed_explain;
    private TextView tv_save;
    private TextView tv_del;
    private TextView tv_add;
    /**
     * photographerId is filled either from the loaded entry or from the member popup, and it is
     * the value sent to the server. id is null in add mode because no ID extra is given.
     */
    private String groupId, id, photographerId, type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_pay_tally_details;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("编辑记账");
        // A missing TYPE extra falls back to "0", so any caller that passes only ID and GROUPID
        // opens edit mode.
        type = ToolUtils.getString(getIntent().getStringExtra(ContantParmer.TYPE), "0");
        groupId = getIntent().getStringExtra(ContantParmer.GROUPID);
        id = getIntent().getStringExtra(ContantParmer.ID);

        tv_time = findViewById(R.id.tv_time);
        tv_name = findViewById(R.id.tv_name);
        tv_price = findViewById(R.id.tv_price);
        ed_explain = findViewById(R.id.ed_explain);
        tv_del = findViewById(R.id.tv_del);
        tv_save = findViewById(R.id.tv_save);
        tv_add = findViewById(R.id.tv_add);
        tv_del.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        ll_time = findViewById(R.id.ll_time);
        ll_time.setOnClickListener(this);
        ll_number = findViewById(R.id.ll_number);
        ll_number.setOnClickListener(this);
        EditUtils.showTwoDouBle(tv_price);
        if (type.equals("1")) {//添加
            tv_del.setVisibility(View.GONE);
            tv_save.setVisibility(View.GONE);
            tv_add.setVisibility(View.VISIBLE);
            setTopTitle("添加记账");
        } else {
            // Add mode skips the permission fetch, so its fields stay editable; the list screen
            // already blocks other users from reaching it.
            mPresenter.getTeamInfo(groupId);
        }
    }

    @Override
    protected void getData() {
        // Add mode has no existing entry to load.
        if (type.equals("1")) return;
        mPresenter.getTeamCostEarningApp(id);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_number:
                Map<String, Object> params = new HashMap<>();
                // The member list is requested for the group fresh on each tap, and the popup
                // opens only when that request succeeds.
                params.put("id", groupId);
                mPresenter.listTeamInfoPeople(params);
                break;
            case R.id.tv_del:
                del();
                break;
            case R.id.tv_save:
                upde();
                break;
            case R.id.tv_add:
                add();
                break;
            case R.id.ll_time:
                PopUtils.newIntence().showQianTruePickTime(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onTimeSelect(String s) {
                        tv_time.setText(s);
                    }
                });
                break;
        }
    }

    @Override
    public void listTeamInfoPeople(BaseModel<List<GroupListBean>> model) {
        if (model.isSuccess()) {
            PopUtils.newIntence().showTuanYuanList(activity, model.getData(), new OnSelectListenerImpl<GroupListBean>() {
                @Override
                public void onConfig(GroupListBean bean) {
                    tv_name.setText(bean.getUserName());
                    // The shown name and the id sent on save are updated together from the same
                    // chosen member.
                    photographerId = ToolUtils.getString(bean.getTeamPhotographerId());
                }
            });
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    private void del() {
        PopUtils.newIntence().showNormalDialog(activity, false, "确定要删除吗？", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                // Deletion is sent only after the confirm dialog, using both the entry id and the
                // group id.
                mPresenter.deleteTeamCostEarningApp(id, groupId);
            }
        });
    }

    @Override
    public void deleteTeamCostEarningApp(BaseModel model) {
        if (model.isSuccess()) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, model.getMessage());
    }

    private void upde() {
        // The update carries whatever the fields hold, with no empty checks, unlike add.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("teamId", groupId);
        params.put("content", ed_explain.getText().toString());
        params.put("photographerId", photographerId);
        params.put("time", tv_time.getText().toString());
        params.put("amount", tv_price.getText().toString());
        mPresenter.updateTeamCostEarningApp(params);
    }


    @Override
    public void updateTeamCostEarningApp(BaseModel model) {
        if (model.isSuccess()) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, model.getMessage());
    }

    private void add() {
        // The checks run in order (date, then member, then amount), so only the first missing
        // field is reported.
        if (TextUtils.isEmpty(tv_time.getText().toString())) {
            ToastUtils.showLong(activity, "请选择日期");
            return;
        }
        if (TextUtils.isEmpty(photographerId)) {
            ToastUtils.showLong(activity, "请选择团员");
            return;
        }
        if (TextUtils.isEmpty(tv_price.getText().toString())) {
            ToastUtils.showLong(activity, "请输入金额");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The same six keys as the update are sent, with id null here because add mode receives no
        // ID extra.
        params.put("id", id);
        params.put("teamId", groupId);
        params.put("content", ed_explain.getText().toString());
        params.put("photographerId", photographerId);
        params.put("time", tv_time.getText().toString());
        params.put("amount", tv_price.getText().toString());
        mPresenter.addTeamCostEarningApp(params);
    }

    @Override
    public void addTeamCostEarningApp(BaseModel model) {
        if (model.isSuccess()) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, model.getMessage());
    }

    @Override
    public void getTeamInfo(BaseModel<GroupListBean> model) {
        if (model.isSuccess()) {
            GroupListBean data = model.getData();
            if (data == null) return;
            // getString keeps the comparison from running on null ids, so a user id that matches
            // neither leaves the form locked.
            String financeId = ToolUtils.getString(data.getFinanceId());
            String leaderId = ToolUtils.getString(data.getLeaderId());
            String uId = ToolUtils.getString(ContantParmer.getUserId());
            if (!uId.equals(financeId) && !uId.equals(leaderId)) {
                // Locking leaves tv_add in place but unfocusable; it was already hidden outside
                // add mode.
                ToolUtils.setNoFocusable(ed_explain, ll_time, ll_number, ed_explain, tv_price, tv_del, tv_save, tv_add);
                tv_del.setVisibility(View.GONE);
                tv_save.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void getTeamCostEarningApp(BaseModel<AASummaryBean> model) {
        if (model.isSuccess()) {
            AASummaryBean data = model.getData();
            if (data != null) {
                tv_time.setText(ToolUtils.getString(data.getTime()));
                // Loading an entry sets photographerId, so saving without reopening the member
                // popup keeps the original member.
                photographerId = ToolUtils.getString(data.getPhotographerId());
                tv_name.setText(ToolUtils.getString(data.getUserName()));
                // The amount is set as given, without the getString wrapper used for the other
                // fields.
                tv_price.setText(data.getAmount());
                ed_explain.setText(ToolUtils.getString(data.getContent()));
            }
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }
}
