/*
 * Manages the service items of one location, whose locId comes from the ManageOrganizationBean in
 * the intent. The loaded items are shown with one extra blank entry at the end, and new items are
 * added from name and number text the adapter holds. Choosing an item copies its fields into two
 * edit boxes for update or delete. After every successful add, update or delete, the list is
 * reloaded through getData and RESULT_OK is set, but the screen stays open.
 */
package com.garvonor.wheretogo.ui.trip.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.trip.adapter.CustomLineAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomLineActivity extends BaseMVPActivity {
    /*服务项目集合*/
    private List<NearbyImageBean> list;
    /*适配器*/
    private CustomLineAdapter adapter;
    /*选中项*/
    private NearbyImageBean choseData;
    /*名称输入框*/
    private EditText ed_name;
    /*编号输入框*/
    private EditText ed_number;
    /*机构数据*/
    private ManageOrganizationBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_line;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("自定义游览线路与游览服务项目");
        RecyclerView recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter reports two actions: an add request for the typed new item, and a choice of
        // an existing row for editing.
        recycle.setAdapter(adapter = new CustomLineAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onAddItemListener(int position) {
                /*添加*/
                add();
            }

            @Override
            public void onChoseListener(int position) {
                adapter.setChose(position);
                choseData = adapter.getChoseData(position);
                // The chosen item's serviceName fills the name box and its serviceId fills the
                // number box, and both boxes become editable only now.
                ed_name.setText(choseData.getServiceName());
                ed_number.setText(choseData.getServiceId());
                ToolUtils.setTrueFocusable(ed_name);
                ToolUtils.setTrueFocusable(ed_number);
                ToolUtils.closeSoft(activity);
            }
        }));
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_number = (EditText) findViewById(R.id.ed_number);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        // bean must be set here before getData runs, because getData reads its locId.
        bean = (ManageOrganizationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
    }

    @Override
    protected void getData() {
        // The boxes are locked on every reload, so after any successful change the user must
        // choose an item again before editing.
        ToolUtils.setNoFocusable(ed_name);
        ToolUtils.setNoFocusable(ed_number);
        mPresenter.listShootingLocService(bean.getLocId());
    }


    /* 获取服务项目集合 */
    @Override
    public void listShootingLocService(BaseModel<List<NearbyImageBean>> data) {
        list = data.getData();
        if (list == null)
            list = new ArrayList<>();
        // A blank NearbyImageBean is appended after the loaded items, so the list holds at least
        // this one entry even when the response data is null.
        list.add(new NearbyImageBean());
        adapter.setData(list);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:/*修改保存*/
                save();
                break;
            case R.id.tv_del:/*删除*/
                del();
                break;
        }
    }

    /* 添加 */
    private void add() {
        // Input for a new item is read from the adapter rather than from the edit boxes, which
        // belong to the chosen item.
        String name = adapter.getName();
        String number = adapter.getNumber();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            ToastUtils.show("请输入名称或编号");
            return;
        }
        showLoading(true);
        // Arguments go in the order number, name, locId, which differs from the order that
        // updateShootingLocService uses.
        mPresenter.addShootingLocService(number, name,bean.getLocId());
    }

    /* 添加 */
    @Override
    public void addShootingLocService(BaseModel data) {
        showLoading(false);
        ToastUtils.show(data.getMessage());
        if (data.isSuccess()) {
            // The adapter's input is cleared and the list reloaded, and RESULT_OK is set without
            // finishing so several changes can be made in one visit.
            adapter.setName("");
            adapter.setNumber("");
            getData();
            setResult(Activity.RESULT_OK, new Intent());
        }
    }

    /* 删除 */
    private void del() {
        // With nothing chosen, the tap is ignored without any message.
        if (choseData == null) {
            return;
        }
        PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                showLoading(true);
                // Deletion uses the item's id, not the serviceId shown in the number box.
                mPresenter.deleteShootingLocService(choseData.getId());
            }
        });
    }

    /* 删除 */
    @Override
    public void deleteShootingLocService(BaseModel data) {
        showLoading(false);
        ToastUtils.show(data.getMessage());
        if (data.isSuccess()) {
            ed_name.setText("");
            ed_number.setText("");
            getData();
            setResult(Activity.RESULT_OK, new Intent());
        }
    }

    /* 保存 */
    private void save() {
        if (choseData == null) {
            return;
        }
        String name = ed_name.getText().toString();
        String number = ed_number.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            ToastUtils.show("请输入名称或编号");
            return;
        }
        showLoading(true);
        // Update passes id, name and number in that order, taking the text as edited in the boxes.
        mPresenter.updateShootingLocService(choseData.getId(), name, number);
    }

    /* 保存 */
    @Override
    public void updateShootingLocService(BaseModel data) {
        showLoading(false);
        ToastUtils.show(data.getMessage());
        if (data.isSuccess()) {
            ed_name.setText("");
            ed_number.setText("");
            getData();
            setResult(Activity.RESULT_OK, new Intent());
        }
    }
}
