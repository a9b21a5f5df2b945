/*
 * Lets the user create a group by entering a name, an optional description, gather and dissolve
 * times and a bookkeeping currency, then sends these to the presenter's addGroup. The picker
 * dialogs write their results into three text views, and config reads those views back, so the
 * views themselves hold the form state. When the presenter reports the group created, a broadcast
 * goes out and a password dialog follows; confirming the password or cancelling closes the screen
 * with RESULT_OK. Two other entries open FaNewGroupActivity or LuoNewGroupActivity with request
 * code 1, and an OK result with an Intent from either also closes this screen with RESULT_OK.
 */
package com.garvonor.wheretogo.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.receiver.MyBroadcastReceiver;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.Map;

//新建团队
public class NewGroupActivity extends BaseMVPActivity {

    /**
     * These views hold the picked gather time, dissolve time and currency. config reads them back
     * as submitted values, and empty text means nothing has been picked yet.
     */
    private TextView tv_gather_date, tv_dissolve_date,tv_money;
    private EditText ed_name,ed_group_explain ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_group;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("组新团");
        ed_name=findViewById(R.id.ed_name);
        ed_group_explain=findViewById(R.id.ed_group_explain);
        tv_gather_date = findViewById(R.id.tv_gather_date);
        tv_dissolve_date = findViewById(R.id.tv_dissolve_date);
        tv_money=findViewById(R.id.tv_money);

        // Both entries open an alternative creation screen through onViewClick, and their results
        // come back through onActivityResult.
        findViewById(R.id.ll_newGroup).setOnClickListener(this);
        findViewById(R.id.ll_newGrouptwo).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.ll_one).setOnClickListener(this);
        findViewById(R.id.ll_two).setOnClickListener(this);
        findViewById(R.id.ll_thr).setOnClickListener(this);
    }
 
    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.tv_save:
                config();
                break;
            case R.id.tv_finish:
                finish();
                break;
            case R.id.ll_one:
                // Closes the soft keyboard so it does not cover the gather-time picker.
                ToolUtils.closeSoft(activity);
                PopUtils.newIntence().showPickTimes(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onTimeSelect(String time) {
                        tv_gather_date.setText(time);
                    }
                });
                break;
            case R.id.ll_two:
                PopUtils.newIntence().showPickTimes(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onTimeSelect(String time) {
                        tv_dissolve_date.setText(time);
                    }
                });
                break;
            case R.id.ll_thr:
                PopUtils.newIntence().showMoneyList(activity, new OnSelectListenerImpl<String>() {
                    @Override
                    public void onConfig(String money) {
                        tv_money.setText(money);
                    }
                });
                break;
            case R.id.ll_newGroup:
                // Request code 1 is the only code onActivityResult acts on, and the
                // LuoNewGroupActivity branch below reuses it.
                startActivityForResult(new Intent(activity, FaNewGroupActivity.class), 1);
                break;
            case R.id.ll_newGrouptwo:
                startActivityForResult(new Intent(activity, LuoNewGroupActivity.class), 1);
                break;
        }

    }

    /**
     * Checks the required fields in a fixed order: name, gather time, dissolve time, currency. It
     * stops at the first empty one and shows its toast; for example, a name with no gather time
     * shows "请选择集合时间" and sends nothing. The description is not checked, so an empty string can be
     * sent. The map keys are the field names handed to the presenter's addGroup request.
     */
    private void config() {
        if (TextUtils.isEmpty(ed_name.getText().toString())) {
            ToastUtils.showLong(activity, "请输入团队名称");
            return;
        }
        if (TextUtils.isEmpty(tv_gather_date.getText().toString())) {
            ToastUtils.showLong(activity, "请选择集合时间");
            return;
        }
        if (TextUtils.isEmpty(tv_dissolve_date.getText().toString())) {
            ToastUtils.showLong(activity, "请选择散团时间");
            return;
        }
        if (TextUtils.isEmpty(tv_money.getText().toString())) {
            ToastUtils.showLong(activity, "请选择记账币种");
            return;
        }
        Map<String, Object> hm = new ArrayMap<>();
        hm.put("name", ed_name.getText().toString());
        hm.put("groupExplain", ed_group_explain.getText().toString());
        hm.put("aggregateTime", tv_gather_date.getText().toString());
        hm.put("dissolutionTime", tv_dissolve_date.getText().toString());
        hm.put("currency", tv_money.getText().toString());
        mPresenter.addGroup(hm);
    }

    @Override
    public void addGroup(BaseModel<IDBean> baseModel) {
        // The broadcast is sent before isSuccess is checked, so listeners are notified on a failed
        // creation as well.
        MyBroadcastReceiver.sendActionUpData(activity, "create_group", new Bundle());

        if (baseModel.isSuccess()) {
            // On confirm, the CommonType returned by the dialog supplies the name and id passed to
            // updateTeamInfoPassword, along with the new group's id taken from the response.
            // Cancel skips the password and still returns RESULT_OK.
            PopUtils.newIntence().showGroupPswDialog(activity, new OnSelectListenerImpl<CommonType>() {
                @Override
                public void onConfig(CommonType commonType) {
                    IDBean idBean=baseModel.getData();
                    mPresenter.updateTeamInfoPassword(idBean.getId(),commonType.getName(),commonType.getId());
                }

                @Override
                public void onCancle() {
                    setResult(RESULT_OK,new Intent());
                    finish();
                }
            });
        }else {
            ToastUtils.showShort(activity,baseModel.getMessage());
        }
    }

    @Override
    public void updateTeamInfoPassword(BaseModel baseModel) {
        super.updateTeamInfoPassword(baseModel);
        // Only a successful password update closes the screen, but the server message is shown as
        // a toast in both cases.
        if (baseModel.isSuccess()){
            setResult(RESULT_OK,new Intent());
            finish();

        }
        ToastUtils.showLong(activity,baseModel.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that finishes without an Intent is ignored here, even if it returned RESULT_OK.
        if (data==null){
            return;
        }
        if (requestCode==1&&resultCode==RESULT_OK){
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }
}
