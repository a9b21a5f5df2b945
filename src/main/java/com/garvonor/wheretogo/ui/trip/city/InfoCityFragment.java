/*
 * Edits a management organization: its name, its representative and up to two maintenance
 * assistants. initViews reads the ManageOrganizationBean from the arguments, and setData renders
 * it and sets isPhotographerId, which gates representative and assistant changes. Each action
 * calls the presenter behind a loading indicator. Its callback hides the indicator, shows the
 * server message and, on success, posts an EventCode.G event. The fragment refreshes its own views
 * only when an EventCode.H event brings a new bean, which runs setData again.
 */
package com.garvonor.wheretogo.ui.trip.city;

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
public class InfoCityFragment extends BaseMVPFragment {
    private EditText ed_name, ed_representative, ed_operation_and_maintenance;
    /**
     * The organization being edited; it is replaced whenever an EventCode.H event arrives.
     */
    private ManageOrganizationBean bean;
    private LinearLayout lin_operation_and_maintenance_add, lin_operation_and_maintenance_one, lin_operation_and_maintenance_two, lin_representative;
    private TextView tv_operation_and_maintenance_one, tv_operation_and_maintenance_two, tv_representative,
            tv_operation_and_maintenance_add1, tv_representative_add1;

    public static InfoCityFragment newInstance(Bundle bundle) {
        InfoCityFragment infoFragment = new InfoCityFragment();
        infoFragment.setArguments(bundle);
        return infoFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info_city;
    }

    @Override
    public void initData() {

    }

    /**
     * True when the current user is the bean's photographer. setData recomputes it, and a
     * successful representative replacement clears it, so further changes are refused until
     * setData runs again.
     */
    private boolean isPhotographerId;
    // index of the assistant whose delete icon was tapped
    private int delPos;

    @Override
    public void initViews() {
        // The fragment requires a DATA argument holding a ManageOrganizationBean; newInstance only
        // attaches the given bundle.
        bean = (ManageOrganizationBean) getArguments().getSerializable(ContantParmer.DATA);
        ed_name = (EditText) findView(R.id.ed_name);
        findView(R.id.tv_Administrator).setOnClickListener(this);
        tv_representative = (TextView) findView(R.id.tv_representative);
        ed_representative = (EditText) findView(R.id.ed_representative);
        tv_representative_add1 = (TextView) findView(R.id.tv_representative_add1);
        lin_representative = (LinearLayout) findView(R.id.lin_representative);
        findView(R.id.tv_representative_add).setOnClickListener(this);
        tv_representative_add1.setOnClickListener(this);
        lin_operation_and_maintenance_one = (LinearLayout) findView(R.id.lin_operation_and_maintenance_one);
        lin_operation_and_maintenance_two = (LinearLayout) findView(R.id.lin_operation_and_maintenance_two);
        tv_operation_and_maintenance_one = (TextView) findView(R.id.tv_operation_and_maintenance_one);
        tv_operation_and_maintenance_two = (TextView) findView(R.id.tv_operation_and_maintenance_two);
        ed_operation_and_maintenance = (EditText) findView(R.id.ed_operation_and_maintenance);
        lin_operation_and_maintenance_add = (LinearLayout) findView(R.id.lin_operation_and_maintenance_add);
        tv_operation_and_maintenance_add1 = (TextView) findView(R.id.tv_operation_and_maintenance_add1);
        tv_operation_and_maintenance_add1.setOnClickListener(this);
        findView(R.id.iv_operation_and_maintenance_one).setOnClickListener(this);
        findView(R.id.iv_operation_and_maintenance_two).setOnClickListener(this);
        findView(R.id.tv_operation_and_maintenance_add).setOnClickListener(this);

        // setData runs last because it writes to every view looked up above.
        setData();

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_representative_add:
                representative();
                break;
            case R.id.tv_operation_and_maintenance_add:
                operationAndMaintenanceAdd();
                break;
            case R.id.tv_Administrator:
                // Renaming is refused only for an empty name; it is not gated by isPhotographerId.
                if (TextUtils.isEmpty(ed_name.getText().toString())) {
                    ToastUtils.show("请输入管理机构名称");
                    return;
                }
                showLoading(true);
                mPresenter.updateShootingLocManageName(bean.getId(), ed_name.getText().toString());
                break;
            case R.id.iv_operation_and_maintenance_one:
                // The index matches setData, where row one shows assistant 0 and row two shows
                // assistant 1.
                delPos = 0;
                delOperationAndMaintenance();
                break;
            case R.id.iv_operation_and_maintenance_two:
                delPos = 1;
                delOperationAndMaintenance();
                break;
            case R.id.tv_operation_and_maintenance_add1:
                if (!isPhotographerId) {
                    ToastUtils.show("仅限全权代表添加与删除运维助理。");
                    return;
                }
                // This only swaps the link for the input row; the actual add is sent by
                // tv_operation_and_maintenance_add.
                tv_operation_and_maintenance_add1.setVisibility(View.GONE);
                lin_operation_and_maintenance_add.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_representative_add1:
                if (!isPhotographerId) {
                    ToastUtils.show("仅限全权代表设置…");
                    return;
                }
                // As with assistants, this only reveals the input row; representative() sends the
                // replacement.
                tv_representative_add1.setVisibility(View.GONE);
                lin_representative.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks permission and non-empty input, asks for confirmation, and only then sends the
     * entered user name or phone number as the new representative.
     */
    private void representative() {
        if (!isPhotographerId) {
            ToastUtils.show("仅限全权代表设置…");
            return;
        }
        String assistantId = ed_representative.getText().toString();
        if (TextUtils.isEmpty(assistantId)) {
            ToastUtils.show("请输入注册用户名称或手机号");
            return;
        }
        PopUtils.newIntence().showNormalDialog(activity, false, "确认要替换？", new OnSelectListenerImpl() {

            @Override
            public void onConfig() {
                showLoading(true);
                // assistantId is captured when the dialog opens, so later edits to the field do
                // not change what is sent.
                mPresenter.updateShootingLocManagePhotographer(bean.getId(), assistantId, null, 1);

            }
        });
    }

    @Override
    public void updateShootingLocManagePhotographer(BaseModel t) {
        showLoading(false);
        if (t.isSuccess()) {
            isPhotographerId = false;
            ed_representative.setText("");
            EventBusUtils.sendEvent(new Event(EventCode.G, ""));
        }
        ToastUtils.show(t.getMessage());
    }

    /**
     * The confirmation reads delPos and looks up that assistant's user id, so the list in bean
     * must still have the order that setData rendered.
     */
    private void delOperationAndMaintenance() {
        if (!isPhotographerId) {
            ToastUtils.show("仅限全权代表添加与删除运维助理。");
            return;
        }
        PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                showLoading(true);
                AssistantNameBean assistantName = bean.getAssistantName().get(delPos);
                String userId = assistantName.getUserId();
                mPresenter.deleteShootingLocManageAssistant(bean.getId(), userId, null, 1);
            }
        });
    }

    @Override
    public void deleteShootingLocManageAssistant(BaseModel t) {
        // Deletion updates no view here; the list changes only when a later H event re-renders it.
        showLoading(false);
        if (t.isSuccess()) {
            EventBusUtils.sendEvent(new Event(EventCode.G, ""));
        }
        ToastUtils.show(t.getMessage());
    }

    /**
     * Same permission and empty-input checks as representative(), but the add is sent without a
     * confirmation dialog.
     */
    private void operationAndMaintenanceAdd() {
        if (!isPhotographerId) {
            ToastUtils.show("仅限全权代表添加与删除运维助理。");
            return;
        }
        String assistantId = ed_operation_and_maintenance.getText().toString();
        if (TextUtils.isEmpty(assistantId)) {
            ToastUtils.show("请输入注册用户名称或手机号");
            return;
        }
        showLoading(true);
        mPresenter.updateShootingLocManageAssistant(bean.getId(), assistantId, null, 1);
    }

    @Override
    public void updateShootingLocManageAssistant(BaseModel t) {
        showLoading(false);
        if (t.isSuccess()) {
            // The input is cleared only on success, so a failed add keeps the typed text for a
            // retry.
            ed_operation_and_maintenance.setText("");
            EventBusUtils.sendEvent(new Event(EventCode.G, ""));
        }
        ToastUtils.show(t.getMessage());

    }

    @Override
    public void updateShootingLocManageName(BaseModel t) {
        showLoading(false);
        ToastUtils.show(t.getMessage());
        if (t.isSuccess()) {
            EventBusUtils.sendEvent(new Event(EventCode.G, ""));
        }
    }

    /**
     * Because of generic erasure, events with every code reach this method; only the data of an H
     * event is read as a ManageOrganizationBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<ManageOrganizationBean> events) {
        switch (events.getCode()) {
            case EventCode.H:
                bean = events.getData();
                setData();
                break;
        }
    }

    /**
     * Redraws the whole form from bean, so it must reset every view it might have shown before.
     */
    private void setData() {
        // bean.getPhotographerId() is dereferenced directly, so it must be non-null.
        isPhotographerId = bean.getPhotographerId().equals(ContantParmer.getUserId());
        if (!isPhotographerId) {
            // Non-representatives cannot type into either input; the add and replace actions also
            // refuse them by the flag.
            ToolUtils.setNoFocusable(ed_representative);
        }
        if (!isPhotographerId) {
            ToolUtils.setNoFocusable(ed_operation_and_maintenance);
        }
        ed_name.setText(bean.getName());
        // With a representative, the name and the "add" link are shown and the input row is
        // hidden; without one, the input row is shown at once.
        if (!TextUtils.isEmpty(bean.getUserName())) {
            tv_representative.setText(bean.getUserName());
            tv_representative_add1.setVisibility(View.VISIBLE);
            lin_representative.setVisibility(View.GONE);
        } else {
            tv_representative_add1.setVisibility(View.GONE);
            lin_representative.setVisibility(View.VISIBLE);
        }


        // Both rows are hidden first so a re-render with fewer assistants leaves no stale row. For
        // example, one assistant shows only row one with its name, the input row is hidden and the
        // link is shown. A list of any size other than 1 or 2 that passes isList shows neither
        // row.
        lin_operation_and_maintenance_one.setVisibility(View.GONE);
        lin_operation_and_maintenance_two.setVisibility(View.GONE);
        List<AssistantNameBean> assistantName = bean.getAssistantName();
        if (ToolUtils.isList(assistantName)) {
            lin_operation_and_maintenance_add.setVisibility(View.GONE);
            tv_operation_and_maintenance_add1.setVisibility(View.VISIBLE);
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
            // When ToolUtils.isList rejects the list, the input row is shown directly and the link
            // is hidden.
            lin_operation_and_maintenance_add.setVisibility(View.VISIBLE);
            tv_operation_and_maintenance_add1.setVisibility(View.GONE);
        }

    }
}
