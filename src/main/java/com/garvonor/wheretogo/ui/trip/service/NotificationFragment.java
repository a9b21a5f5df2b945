/*
 * Edits an organization's notice text, its name, its legal representative and up to two
 * assistants. The bean comes from the arguments or from event H, and setData fills the fields from
 * it. setData also decides whether the current user is the bean's photographer, and that flag
 * gates the representative and assistant actions. Each action sends a presenter request with the
 * bean id, and the success callbacks post code G. handleEvents here only reacts to H, which
 * refreshes the notice text and calls setData.
 */
package com.garvonor.wheretogo.ui.trip.service;

import com.garvonor.wheretogo.event.EventCode;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AssistantNameBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class NotificationFragment extends BaseMVPFragment {
    private TextView tv_config;
    private EditText ed_content;
    /**
     * Source of the ids used in every request. It is replaced whole on event H.
     */
    private ManageOrganizationBean bean;
    private EditText ed_name;
    private TextView tv_representative;
    private EditText ed_representative;
    private TextView tv_representative_add1;
    private LinearLayout lin_representative;
    private LinearLayout lin_operation_and_maintenance_one;
    private LinearLayout lin_operation_and_maintenance_two;
    private TextView tv_operation_and_maintenance_one;
    private TextView tv_operation_and_maintenance_two;
    private EditText ed_operation_and_maintenance;
    private LinearLayout lin_operation_and_maintenance_add;
    private TextView tv_operation_and_maintenance_add1;
    /**
     * Set by the delete icon click before the dialog opens, and read only once the user confirms.
     * A value of 0 means the first assistant and 1 the second.
     */
    private int delPos;
    /**
     * Computed in setData. It is cleared after a successful representative replacement, so
     * owner-only actions are refused until setData runs again.
     */
    private boolean isPhotographerId;

    public static NotificationFragment newInstance(Bundle bundle) {
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        ed_content = findView(R.id.ed_content);
        tv_config = findView(R.id.tv_config);
        // The notice text is sent exactly as typed, with no empty check, unlike the name field.
        tv_config.setOnClickListener(v -> {
            showLoading(true);
            mPresenter.updateShootingLocManageNotice(bean.getId(), ed_content.getText().toString());
        });
        Bundle arguments = getArguments();
        if (arguments != null) {
            bean = (ManageOrganizationBean) arguments.getSerializable(ContantParmer.DATA);
            ed_content.setText(bean.getNotice());
        }

        ed_name = findView(R.id.ed_name);
        findView(R.id.tv_Administrator).setOnClickListener(this);

        tv_representative = findView(R.id.tv_representative);
        ed_representative = findView(R.id.ed_representative);
        tv_representative_add1 = findView(R.id.tv_representative_add1);
        lin_representative = findView(R.id.lin_representative);
        findView(R.id.tv_representative_add).setOnClickListener(this);
        tv_representative_add1.setOnClickListener(this);


        lin_operation_and_maintenance_one = findView(R.id.lin_operation_and_maintenance_one);
        lin_operation_and_maintenance_two = findView(R.id.lin_operation_and_maintenance_two);
        tv_operation_and_maintenance_one = findView(R.id.tv_operation_and_maintenance_one);
        tv_operation_and_maintenance_two = findView(R.id.tv_operation_and_maintenance_two);
        ed_operation_and_maintenance = findView(R.id.ed_operation_and_maintenance);
        lin_operation_and_maintenance_add = findView(R.id.lin_operation_and_maintenance_add);
        tv_operation_and_maintenance_add1 = findView(R.id.tv_operation_and_maintenance_add1);
        tv_operation_and_maintenance_add1.setOnClickListener(this);
        findView(R.id.iv_operation_and_maintenance_one).setOnClickListener(this);
        findView(R.id.iv_operation_and_maintenance_two).setOnClickListener(this);
        findView(R.id.tv_operation_and_maintenance_add).setOnClickListener(this);
        setData();
    }

    @Override
    public void updateShootingLocManageNotice(BaseModel t) {
        showLoading(false);
        ToastUtils.show(t.getMessage());
        // Code G is posted whatever the outcome, unlike the other callbacks, which post it only on
        // success.
        EventBusUtils.sendEvent(new Event<>(EventCode.G, ""));
    }

    //    获取通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<ManageOrganizationBean> event) {
        if (event.getCode() == EventCode.H) { //切换基地
            this.bean = event.getData();
            ed_content.setText(bean.getNotice());
            setData();
        }
    }

    private void setData() {
        // Only the user whose id matches the bean's photographerId may edit the representative and
        // assistant fields; other users get those inputs made non-focusable, and the owner gets
        // them made editable again after a switch of base.
        isPhotographerId = bean.getPhotographerId().equals(ContantParmer.getUserId());
        if (!isPhotographerId) {
            ToolUtils.setNoFocusable(ed_representative);
        } else {
            ToolUtils.setTrueFocusable(ed_representative);
        }
        if (!isPhotographerId) {
            ToolUtils.setNoFocusable(ed_operation_and_maintenance);
        } else {
            ToolUtils.setTrueFocusable(ed_operation_and_maintenance);
        }
        ed_name.setText(bean.getName());


        // A non-empty user name shows the current representative with the button that reveals the
        // input. Otherwise the input row is shown directly.
        if (!TextUtils.isEmpty(bean.getUserName())) {
            tv_representative.setText(bean.getUserName());
            tv_representative_add1.setVisibility(View.VISIBLE);
            lin_representative.setVisibility(View.GONE);
        } else {
            tv_representative_add1.setVisibility(View.GONE);
            lin_representative.setVisibility(View.VISIBLE);
        }

        // Both assistant rows are hidden first, so switching from two assistants to one or none
        // leaves no stale row visible.
        lin_operation_and_maintenance_one.setVisibility(View.GONE);
        lin_operation_and_maintenance_two.setVisibility(View.GONE);
        List<AssistantNameBean> assistantName = bean.getAssistantName();
        if (ToolUtils.isList(assistantName)) {
            lin_operation_and_maintenance_add.setVisibility(View.GONE);
            tv_operation_and_maintenance_add1.setVisibility(View.VISIBLE);
            // Only sizes 1 and 2 fill rows. For example, a list of three shows neither row but
            // still shows the reveal button.
            if (assistantName.size() == 2) {
                lin_operation_and_maintenance_one.setVisibility(View.VISIBLE);
                lin_operation_and_maintenance_two.setVisibility(View.VISIBLE);
                tv_operation_and_maintenance_one.setText(assistantName.get(0).getUserName());
                tv_operation_and_maintenance_two.setText(assistantName.get(1).getUserName());
            } else if (assistantName.size() == 1) {
                lin_operation_and_maintenance_one.setVisibility(View.VISIBLE);
                tv_operation_and_maintenance_one.setText(assistantName.get(0).getUserName());
            }
        } else {
            lin_operation_and_maintenance_add.setVisibility(View.VISIBLE);
            tv_operation_and_maintenance_add1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_Administrator: {//机构名修改
                if (TextUtils.isEmpty(ed_name.getText().toString())) {
                    ToastUtils.show("请输入管理机构名称");
                    return;
                }
                showLoading(true);
                mPresenter.updateShootingLocManageName(bean.getId(), ed_name.getText().toString());
                break;
            }
            case R.id.tv_representative_add://法定代表人添加
                representative();
                break;
            case R.id.tv_representative_add1://显示法定代表人添加
                if (!isPhotographerId) {
                    ToastUtils.show("仅限全权代表设置…");
                    return;
                }
                // Hides the reveal button and shows the input row. Only the photographer gets this
                // far.
                tv_representative_add1.setVisibility(View.GONE);
                lin_representative.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_operation_and_maintenance_one://删除运维助理一
                delPos = 0;
                delOperationAndMaintenance();
                break;
            case R.id.iv_operation_and_maintenance_two://删除运维助理二
                delPos = 1;
                delOperationAndMaintenance();
                break;
            case R.id.tv_operation_and_maintenance_add://添加运维助理
                operationAndMaintenanceAdd();
                break;
            case R.id.tv_operation_and_maintenance_add1://显示添加运维助理
                if (!isPhotographerId) {
                    ToastUtils.show("仅限全权代表添加与删除运维助理。");
                    return;
                }
                lin_operation_and_maintenance_add.setVisibility(View.VISIBLE);
                tv_operation_and_maintenance_add1.setVisibility(View.GONE);
                break;
        }
    }

    private void representative() {
        if (!isPhotographerId) {
            ToastUtils.show("仅限全权代表设置…");
            return;
        }
        String representative = ed_representative.getText().toString();
        if (TextUtils.isEmpty(representative)) {
            ToastUtils.show("请输入注册用户名称或手机号");
            return;
        }
        // Replacing the representative needs an explicit confirmation in the dialog.
        PopUtils.newIntence().showNormalDialog(activity, false, "确认要替换？", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                showLoading(true);
                mPresenter.updateShootingLocManagePhotographer(bean.getId(), representative, bean.getLocId(), 0);
            }
        });
    }

    @Override
    public void updateShootingLocManagePhotographer(BaseModel t) {
        showLoading(false);
        if (t.isSuccess()) {
            // The user has handed the role to someone else, so the flag is dropped locally without
            // waiting for the reload. The input is cleared as well.
            isPhotographerId = false;
            ed_representative.setText("");
            EventBusUtils.sendEvent(new Event<>(EventCode.G, ""));
        }
        ToastUtils.show(t.getMessage());
    }

    private void delOperationAndMaintenance() {
        if (!isPhotographerId) {
            ToastUtils.show("仅限全权代表添加与删除运维助理。");
            return;
        }
        PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                showLoading(true);
                // delPos indexes the bean's assistant list at confirm time. Row one is visible
                // whenever the list holds at least one entry, and row two only when it holds two.
                AssistantNameBean assistantNameBean = bean.getAssistantName().get(delPos);
                String userId = assistantNameBean.getUserId();
                mPresenter.deleteShootingLocManageAssistant(bean.getId(), userId, bean.getLocId(), 0);
            }
        });

    }

    @Override
    public void deleteShootingLocManageAssistant(BaseModel t) {
        showLoading(false);
        if (t.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.G, ""));
        }
        ToastUtils.show(t.getMessage());
    }

    private void operationAndMaintenanceAdd() {
        if (!isPhotographerId) {
            ToastUtils.show("仅限全权代表添加与删除运维助理。");
            return;
        }
        // The typed text, a registered user name or phone number, is sent as is.
        String phone = ed_operation_and_maintenance.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入注册用户名称或手机号");
            return;
        }
        // Adding an assistant sends the request at once, with no confirmation dialog.
        showLoading(true);
        mPresenter.updateShootingLocManageAssistant(bean.getId(), phone, bean.getLocId(), 0);
    }

    @Override
    public void updateShootingLocManageAssistant(BaseModel t) {
        showLoading(false);
        if (t.isSuccess()) {
            // The input is cleared only on success, so a rejected entry stays editable.
            ed_operation_and_maintenance.setText("");
            EventBusUtils.sendEvent(new Event<>(EventCode.G, ""));
        }
        ToastUtils.show(t.getMessage());
    }

    @Override
    public void updateShootingLocManageName(BaseModel t) {
        showLoading(false);
        ToastUtils.show(t.getMessage());
        // After a rename, code G is posted only on success. The toast shows the server message
        // either way.
        if (t.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.G, ""));
        }
    }

}
