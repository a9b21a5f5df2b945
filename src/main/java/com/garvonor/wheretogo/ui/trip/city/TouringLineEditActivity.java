/*
 * Lists the lines of one organization passed in through the intent and lets the user add, rename,
 * renumber, delete or open a line for further editing. Every write goes through the presenter, and
 * its callback hides the loading indicator, reports the outcome and on success calls getData to
 * reload the list. Tapping a row stores it in choseData and fills the lower pair of fields, which
 * save, delete and the edit screen all act on. Successful saves and deletes set RESULT_OK so the
 * caller can refresh.
 */
package com.garvonor.wheretogo.ui.trip.city;

import com.garvonor.wheretogo.event.EventCode;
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
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.trip.adapter.TouringLineAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouringLineEditActivity extends BaseMVPActivity {

    /**
     * Organization read from the intent extra; its id keys both the list request and the add
     * request, and its searchId decides the line type.
     */
    private ManageOrganizationBean bean;
    private TouringLineAdapter adapter;
    private EditText ed_number_add, ed_name_add, ed_number_edit, ed_name_edit;
    /**
     * Row last tapped; null until the user picks one, and every action except add refuses to run
     * without it.
     */
    private NearbyImageBean choseData;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("游览/活动/项目名称编辑");
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        recycle.setAdapter(adapter = new TouringLineAdapter(activity, new OnAdapterClickListenerImpl() {

            @Override
            public void onItemClickListener(View v, int position) {
                // Marks the row in the adapter, then copies its name and order number into the
                // edit fields and makes them focusable again, since getData turns that off.
                adapter.setChose(position);
                choseData = adapter.getChoseData(position);
                ed_name_edit.setText(choseData.getLineName());
                ed_number_edit.setText(String.valueOf(choseData.getOrderBy()));
                ToolUtils.setTrueFocusable(ed_name_edit);
                ToolUtils.setTrueFocusable(ed_number_edit);
                ToolUtils.closeSoft(activity);
            }
        }));
        ed_number_add = findViewById(R.id.ed_number_add);
        ed_name_add = findViewById(R.id.ed_name_add);
        ed_number_edit = findViewById(R.id.ed_number_edit);
        ed_name_edit = findViewById(R.id.ed_name_edit);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        // getData dereferences bean, so it has to run after this assignment.
        bean = (ManageOrganizationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_touring_line_edit;
    }

    @Override
    protected void getData() {
        // Each reload empties and locks the edit fields, so after any refresh the user must pick a
        // row again before typing.
        ed_name_edit.setText("");
        ed_number_edit.setText("");
        ToolUtils.setNoFocusable(ed_number_edit);
        ToolUtils.setNoFocusable(ed_name_edit);
        showLoading(true);

        mPresenter.shootingLocManageRecLineAndLocList(bean.getId());
    }

    @Override
    public void shootingLocManageRecLineAndLocList(BaseModel<List<NearbyImageBean>> result) {
        showLoading(false);
        List<NearbyImageBean> data = result.getData();
        // The server list is handed to the adapter unchanged, replacing the previous rows.
        adapter.setData(data);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.tv_add:
                add();
                break;

            case R.id.tv_del:
                // del and save repeat this null check internally, so they stay guarded even if
                // called from elsewhere.
                if (choseData == null) {
                    ToastUtils.show("请选择线路...");
                    return;
                }
                del();
                break;

            case R.id.tv_edit:
                if (choseData == null) {
                    ToastUtils.show("请选择线路...");
                    return;
                }
                // Opens the sub-screen with request code 1; whatever it returns is handled in
                // onActivityResult.
                Intent intent = new Intent(activity, SubjectionEditActivity.class);
                intent.putExtra(ContantParmer.DATA, choseData);
                startActivityForResult(intent, 1);
                break;

            case R.id.tv_save:
                if (choseData == null) {
                    ToastUtils.show("请选择线路...");
                    return;
                }
                save();
                break;
        }
    }

    private void add() {
        String name = ed_name_add.getText().toString();
        String number = ed_number_add.getText().toString();
        // Both fields are required; the order number is sent as the typed string, not parsed to a
        // number.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            ToastUtils.show("请输入序号和线路名称");
            return;
        }
        showLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", bean.getId());
        params.put("lineName", name);
        params.put("orderBy", number);
        String searchId = bean.getSearchId();
        // the type follows the length of the location id
        if (searchId.length() == 3) {
            params.put("type", 1);
        } else if (searchId.length() == 5) {
            params.put("type", 2);
        } else if (searchId.length() == 7) {
            params.put("type", 3);
        }
        params.put("locId", searchId);

        mPresenter.addShootingLocManageRecLine(params);
    }

    @Override
    public void addShootingLocManageRecLine(BaseModel result) {
        showLoading(false);
        // On success the list reloads and an event with code O and an empty payload is posted; the
        // add fields keep their text.
        if (result.isSuccess()) {
            getData();
            EventBusUtils.sendEvent(new Event<>(EventCode.O, ""));
        } else {
            ToastUtils.show(result.getMessage());
        }
    }

    private void del() {
        if (choseData == null) {
            return;
        }
        // The delete request is sent only from onConfig, that is, after the user confirms the
        // dialog.
        PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                showLoading(true);
                // choseData is read when the dialog is confirmed, not when it was opened.
                mPresenter.deleteShootingLocManageRecLine(choseData.getId());
            }
        });
    }

    @Override
    public void deleteShootingLocManageRecLine(BaseModel result) {
        showLoading(false);
        ToastUtils.show(result.getMessage());
        if (result.isSuccess()) {
            ed_name_edit.setText("");
            ed_number_edit.setText("");
            getData();

            // An empty intent with RESULT_OK tells the launching screen that the lines changed.
            setResult(RESULT_OK, new Intent());
        }
    }

    private void save() {
        if (choseData == null) {
            return;
        }
        String name = ed_name_edit.getText().toString();
        String number = ed_number_edit.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            ToastUtils.show("请输入名称或编号");
            return;
        }
        showLoading(true);
        // Only emptiness is checked; the edited name and number go to the server as typed.
        mPresenter.updateShootingLocManageRecLine(choseData.getId(), name, number);
    }

    @Override
    public void updateShootingLocManageRecLine(BaseModel result) {
        showLoading(false);
        ToastUtils.show(result.getMessage());
        if (result.isSuccess()) {
            getData();
            // Same contract as delete: the caller sees RESULT_OK after a successful update.
            setResult(RESULT_OK, new Intent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads whenever the child returns an intent, whatever the request or result
        // code; if the child sets no result intent, nothing is refreshed.
        if (data == null) {
            return;
        }
        getData();
    }
}
