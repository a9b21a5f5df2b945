/*
 * Edits the named, numbered entries of one navigation book, whose id comes from the serializable
 * DATA extra. It lists the entries, adds new ones from the list's trailing input row, and renames,
 * renumbers or deletes the tapped entry. getData reloads the list and locks the two edit fields.
 * Tapping an entry fills and unlocks the fields and stores it in choseData, which save and del
 * require. A successful add, update or delete reloads through getData and posts a TRAVEL_5 event.
 */
package com.garvonor.wheretogo.ui.travel.child;

import com.garvonor.wheretogo.event.EventCode;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddLineAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游览/活动/项目名称编辑
 */
public class TravelCustomLineActivity extends BaseMVPActivity {
    private NavigationBookDetails bean;
    private EditText ed_name, ed_number;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_line;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("游览/活动/项目名称编辑");
        RecyclerView rv_list = findViewById(R.id.recycle);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TravelAddLineAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                // Tapping copies the entry's name and orderBy into the edit fields, with orderBy
                // as decimal text (3 becomes "3"). It then unlocks both fields and closes the soft
                // keyboard.
                adapter.setChose(position);
                choseData = adapter.getChoseData(position);
                ed_name.setText(choseData.getName());
                ed_number.setText(String.valueOf(choseData.getOrderBy()));
                ToolUtils.setTrueFocusable(ed_name);
                ToolUtils.setTrueFocusable(ed_number);
                ToolUtils.closeSoft(activity);
            }

            @Override
            public void onAddItemListener(int position) {
                add();
            }
        });
        rv_list.setAdapter(adapter);
        ed_name = findViewById(R.id.ed_name);
        ed_number = findViewById(R.id.ed_number);

        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        // getData calls bean.getId(), so the DATA extra must be present.
        bean = (NavigationBookDetails) getIntent().getSerializableExtra(ContantParmer.DATA);
    }

    @Override
    protected void getData() {
        // The fields are locked on every load, so nothing can be edited until an entry is tapped
        // again.
        ToolUtils.setNoFocusable(ed_name);
        ToolUtils.setNoFocusable(ed_number);
        mPresenter.navigationBookLine(bean.getId());
    }

    @Override
    public void navigationBookLine(BaseModel<List<NearbyImageBean>> bean) {
        List<NearbyImageBean> listData = bean.getData();
        // Null data is treated as an empty list so that the add row still appears.
        if (listData == null) {
            listData = new ArrayList<>();
        }
        // empty trailing item serves as the "add" row
        listData.add(new NearbyImageBean());
        adapter.setData(listData);
    }


    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_del:
                del();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * New entries come from the adapter's add-row inputs, not the edit fields. Both name and
     * number must be non-empty, and the number is sent as text without further checks.
     */
    private void add() {
        String name = adapter.getName();
        String number = adapter.getNumber();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            ToastUtils.show("请输入名称或编号");
            return;
        }
        showLoading(true);
        mPresenter.addNavigationBookLine(bean.getId(), name, number);
    }

    @Override
    public void addNavigationBookLine(BaseModel model) {
        showLoading(false);
        ToastUtils.show(model.getMessage());
        if (model.isSuccess()) {
            // The add-row inputs are cleared before the reload, so they come back empty.
            adapter.setName("");
            adapter.setNumber("");
            getData();
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_5, ""));
        }
    }

    private TravelAddLineAdapter adapter;
    private NearbyImageBean choseData;

    private void del() {
        // Returns silently when no entry has been tapped. After confirmation, the delete goes by
        // the entry's lineId.
        if (choseData == null) return;
        PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                showLoading(true);
                mPresenter.deleteNavigationBookLine(choseData.getLineId());
            }
        });
    }

    @Override
    public void deleteNavigationBookLine(BaseModel model) {
        showLoading(false);
        ToastUtils.show(model.getMessage());
        if (model.isSuccess()) {
            // The fields are cleared here, and the reload in getData locks them again.
            ed_name.setText("");
            ed_number.setText("");
            getData();
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_5, ""));
        }
    }

    private void save() {
        // Save also needs a tapped entry. It sends the edited name and number under choseData's
        // lineId, with the same non-empty check as add.
        if (choseData == null) return;
        String name = ed_name.getText().toString();
        String number = ed_number.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            ToastUtils.show("请输入名称或编号");
            return;
        }
        showLoading(true);
        mPresenter.updateNavigationBookLine(choseData.getLineId(), name, number);
    }

    @Override
    public void updateNavigationBookLine(BaseModel model) {
        showLoading(false);
        ToastUtils.show(model.getMessage());
        if (model.isSuccess()) {
            ed_name.setText("");
            ed_number.setText("");
            getData();
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_5, ""));
        }
    }


}
