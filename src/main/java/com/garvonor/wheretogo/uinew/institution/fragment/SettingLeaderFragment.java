/*
 * Edits an organization's leader setup: three leader names and photographer user IDs in six slots,
 * with one slot for level one, two for level two and three for level three. On start it asks the
 * presenter for the saved setup, and getOrganizationLeader fills the fields and rebuilds idList
 * from the non-empty IDs. A search button records its slot in searchType and looks up the typed
 * name. Confirming the result dialog writes that user into the slot unless idList already holds
 * the ID, and a clear button empties the slot. Saving sends every field, then reloads the setup
 * and posts an INSTITUTION_LEADER event.
 */
package com.garvonor.wheretogo.uinew.institution.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.SearchUserBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.uinew.institution.bean.OrganizationLeaderBean;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机构宣传-设置-领队列表
 */
public class SettingLeaderFragment extends BaseMVPFragment{
    private EditText ed_leaderNameOne;
    private EditText ed_photographerIdOne1Name;
    private TextView tv_photographerIdOne_search;

    private EditText ed_leaderNameTow;
    private EditText ed_photographerIdTow1Name;
    private TextView tv_photographerIdTwo1_search;
    private EditText ed_photographerIdTow2Name;
    private TextView tv_photographerIdTwo2_search;

    private EditText ed_leaderNameThree;
    private EditText ed_photographerIdThree1Name;
    private TextView tv_photographerIdThree1_search;
    private EditText ed_photographerIdThree2Name;
    private TextView tv_photographerIdThree2_search;
    private EditText ed_photographerIdThree3Name;
    private TextView tv_photographerIdThree3_search;

    /**
     * Slot the pending user search will fill, read when its result dialog is confirmed: 1 is the
     * level-one slot, 2 and 3 are the two level-two slots, and 4 to 6 are the three level-three
     * slots.
     */
    private int searchType;

    //一级领队摄影师
    private String photographerIdOne1;
    //二级领队摄影师
    private String photographerIdTow1;
    private String photographerIdTow2;
    //三级领队摄影师
    private String photographerIdThree1;
    private String photographerIdThree2;
    private String photographerIdThree3;

    /**
     * Builds the fragment with an empty arguments bundle; nothing is read from it here.
     */
    public static SettingLeaderFragment newInstance() {
        SettingLeaderFragment contentFragment = new SettingLeaderFragment();
        Bundle args = new Bundle();
        contentFragment.setArguments(args);
        return contentFragment;
    }

    /**
     * Views are looked up before the load request is sent, since the load callback writes into
     * them.
     */
    @Override
    public void initViews() {
        initView();
        getData();
    }

    @Override
    public void initData() {

    }

    private void getData() {
        mPresenter.getOrganizationLeader();
    }

    //机构领队显示
    @Override
    public void getOrganizationLeader(BaseModel<OrganizationLeaderBean> model) {
        if(model.isSuccess()) {
            OrganizationLeaderBean data = model.getData();
            if(data == null) return;
            idList.clear();
            ed_leaderNameOne.setText(data.leaderNameOne);

            ed_leaderNameTow.setText(data.leaderNameTow);

            ed_leaderNameThree.setText(data.leaderNameThree);

            ed_photographerIdOne1Name.setText(data.photographerIdOne1Name);
            photographerIdOne1 = data.photographerIdOne1;
            addId(photographerIdOne1);

            ed_photographerIdTow1Name.setText(data.photographerIdTow1Name);
            ed_photographerIdTow2Name.setText(data.photographerIdTow2Name);
            photographerIdTow1 = data.photographerIdTow1;
            photographerIdTow2 = data.photographerIdTow2;
            addId(photographerIdTow1);
            addId(photographerIdTow2);

            ed_photographerIdThree1Name.setText(data.photographerIdThree1Name);
            ed_photographerIdThree2Name.setText(data.photographerIdThree2Name);
            ed_photographerIdThree3Name.setText(data.photographerIdThree3Name);
            photographerIdThree1 = data.photographerIdThree1;
            photographerIdThree2 = data.photographerIdThree2;
            photographerIdThree3 = data.photographerIdThree3;
            addId(photographerIdThree1);
            addId(photographerIdThree2);
            addId(photographerIdThree3);
        }
    }

    /**
     * Keeps null and empty IDs out of idList, so an unfilled slot never counts as a taken user.
     */
    private void addId(String id) {
        if(!TextUtils.isEmpty(id)) idList.add(id);
    }

    /**
     * Each search button passes its own name field and slot number to searchUser. Each clear
     * button empties its field, removes that slot's ID from idList by value and sets the ID to "",
     * which save then sends for that slot.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                save();
                break;
            case R.id.tv_photographerIdOne_search:
                searchUser(ed_photographerIdOne1Name.getText().toString(), 1);
                break;
            case R.id.tv_photographerIdOne_clear:
                ed_photographerIdOne1Name.setText("");
                idList.remove(photographerIdOne1);
                photographerIdOne1 = "";
                break;
            case R.id.tv_photographerIdTwo1_search:
                searchUser(ed_photographerIdTow1Name.getText().toString(), 2);
                break;
            case R.id.tv_photographerIdTwo1_clear:
                ed_photographerIdTow1Name.setText("");
                idList.remove(photographerIdTow1);
                photographerIdTow1 = "";
                break;
            case R.id.tv_photographerIdTwo2_search:
                searchUser(ed_photographerIdTow2Name.getText().toString(), 3);
                break;
            case R.id.tv_photographerIdTwo2_clear:
                ed_photographerIdTow2Name.setText("");
                idList.remove(photographerIdTow2);
                photographerIdTow2 = "";
                break;
            case R.id.tv_photographerIdThree1_search:
                searchUser(ed_photographerIdThree1Name.getText().toString(), 4);
                break;
            case R.id.tv_photographerIdThree1_clear:
                ed_photographerIdThree1Name.setText("");
                idList.remove(photographerIdThree1);
                photographerIdThree1 = "";
                break;
            case R.id.tv_photographerIdThree2_search:
                searchUser(ed_photographerIdThree2Name.getText().toString(), 5);
                break;
            case R.id.tv_photographerIdThree2_clear:
                ed_photographerIdThree2Name.setText("");
                idList.remove(photographerIdThree2);
                photographerIdThree2 = "";
                break;
            case R.id.tv_photographerIdThree3_search:
                searchUser(ed_photographerIdThree3Name.getText().toString(), 6);
                break;
            case R.id.tv_photographerIdThree3_clear:
                ed_photographerIdThree3Name.setText("");
                idList.remove(photographerIdThree3);
                photographerIdThree3 = "";
                break;
        }
    }

    /**
     * Leader names are read from their fields at save time, but photographer IDs come from the
     * slot fields. A photographer name typed by hand without a confirmed search therefore changes
     * nothing that is sent. Each slot holds whatever the last load, search or clear left in it,
     * which may be null or "". The loading indicator stays on until addOrganizationLeader runs.
     */
    private void save() {
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        // The organization ID comes from the shared ValueInstitutionTools instance, not from this
        // fragment's arguments.
        map.put("organizationId", ValueInstitutionTools.getInstance().id);
        map.put("leaderNameOne", ed_leaderNameOne.getText().toString());
        map.put("leaderNameTow", ed_leaderNameTow.getText().toString());
        map.put("leaderNameThree", ed_leaderNameThree.getText().toString());
        map.put("photographerIdOne1", photographerIdOne1);

        map.put("photographerIdTow1", photographerIdTow1);
        map.put("photographerIdTow2", photographerIdTow2);

        map.put("photographerIdThree1", photographerIdThree1);
        map.put("photographerIdThree2", photographerIdThree2);
        map.put("photographerIdThree3", photographerIdThree3);

        mPresenter.addOrganizationLeader(map);
    }

    /**
     * Runs whatever the outcome. It hides the loading indicator and reloads the setup so the
     * fields and idList match the server. It then shows the server message and posts
     * INSTITUTION_LEADER, on which SettingPhotographerFragment reloads its photographer list.
     */
    @Override
    public void addOrganizationLeader(BaseModel model) {
        showLoading(false);
        getData();
        ToastUtils.showLong(activity, model.getMessage());
        EventBusUtils.sendEvent(new Event<>(EventCode.INSTITUTION_LEADER, ""));
    }

    /**
     * searchType is set before the empty check, so it always names the slot clicked last. An empty
     * name shows a prompt and sends no request.
     */
    private void searchUser(String name, int type) {
        searchType = type;
        if (TextUtils.isEmpty(name)) {
            // The project's own ToastUtils is the imported one here, so the toast class from
            // com.hjq is written out in full.
            com.hjq.toast.ToastUtils.show("请输入注册用户名称或手机号");
            return;
        }
        mPresenter.existWebPhotographer(name);
    }


    /**
     * IDs currently placed in any slot, used to reject a user who already fills a slot. Entries
     * are removed by value, one occurrence at a time, as slots are cleared or overwritten.
     */
    private final List<String> idList = new ArrayList<>();

    @Override
    public void existWebPhotographer(BaseModel<SearchUserBean> model) {
        if(model.isSuccess()) {
            SearchUserBean data = model.getData();
            PopUtils.newIntence().showSearchNameDialog(activity, data.getUserName(), new OnSelectListenerImpl<Void>() {
                @Override
                public void onConfig() {
                    // The duplicate check covers all six slots, including the one being written,
                    // so searching again for the user already in that same slot is refused too.
                    for (String id : idList) {
                        if(data.getUserId().equals(id)) {
                            ToastUtils.showLong(activity, "不允许重复添加");
                            return;
                        }
                    }
                    // Added before the slot is written; the old ID of a slot overwritten by a new
                    // search is removed from idList as the slot is written.
                    idList.add(data.getUserId());

                    // Example: with searchType 3 and the second level-two slot holding user A,
                    // confirming user B first adds B to idList and then removes A. That leaves B
                    // in both idList and the slot.
                    if(searchType == 1) {//一级领队
                        ed_photographerIdOne1Name.setText(data.getUserName());
                        idList.remove(photographerIdOne1);
                        photographerIdOne1 = data.getUserId();
                    }else if(searchType == 2) {//二级领队
                        ed_photographerIdTow1Name.setText(data.getUserName());
                        idList.remove(photographerIdTow1);
                        photographerIdTow1 = data.getUserId();
                    }else if(searchType == 3) {
                        ed_photographerIdTow2Name.setText(data.getUserName());
                        idList.remove(photographerIdTow2);
                        photographerIdTow2 = data.getUserId();
                    }else if(searchType == 4) {//三级领队
                        ed_photographerIdThree1Name.setText(data.getUserName());
                        idList.remove(photographerIdThree1);
                        photographerIdThree1 = data.getUserId();
                    }else if(searchType == 5) {
                        ed_photographerIdThree2Name.setText(data.getUserName());
                        idList.remove(photographerIdThree2);
                        photographerIdThree2 = data.getUserId();
                    }else if(searchType == 6) {
                        ed_photographerIdThree3Name.setText(data.getUserName());
                        idList.remove(photographerIdThree3);
                        photographerIdThree3 = data.getUserId();
                    }
                }
            });
        }else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    /**
     * Clear buttons are bound without being kept in fields. Every search, clear and save button
     * sends its clicks to onViewClick through this fragment.
     */
    private void initView() {
        ed_leaderNameOne = (EditText) findView(R.id.ed_leaderNameOne);
        ed_photographerIdOne1Name = (EditText) findView(R.id.ed_photographerIdOne1Name);
        tv_photographerIdOne_search = (TextView) findView(R.id.tv_photographerIdOne_search);

        ed_leaderNameTow = (EditText) findView(R.id.ed_leaderNameTow);
        ed_photographerIdTow1Name = (EditText) findView(R.id.ed_photographerIdTow1Name);
        tv_photographerIdTwo1_search = (TextView) findView(R.id.tv_photographerIdTwo1_search);

        ed_photographerIdTow2Name = (EditText) findView(R.id.ed_photographerIdTow2Name);
        tv_photographerIdTwo2_search = (TextView) findView(R.id.tv_photographerIdTwo2_search);

        ed_leaderNameThree = (EditText) findView(R.id.ed_leaderNameThree);
        ed_photographerIdThree1Name = (EditText) findView(R.id.ed_photographerIdThree1Name);
        tv_photographerIdThree1_search = (TextView) findView(R.id.tv_photographerIdThree1_search);

        ed_photographerIdThree2Name = (EditText) findView(R.id.ed_photographerIdThree2Name);
        tv_photographerIdThree2_search = (TextView) findView(R.id.tv_photographerIdThree2_search);

        ed_photographerIdThree3Name = (EditText) findView(R.id.ed_photographerIdThree3Name);
        tv_photographerIdThree3_search = (TextView) findView(R.id.tv_photographerIdThree3_search);

        tv_photographerIdOne_search.setOnClickListener(this);
        findView(R.id.tv_photographerIdOne_clear).setOnClickListener(this);
        tv_photographerIdTwo1_search.setOnClickListener(this);
        findView(R.id.tv_photographerIdTwo1_clear).setOnClickListener(this);
        tv_photographerIdTwo2_search.setOnClickListener(this);
        findView(R.id.tv_photographerIdTwo2_clear).setOnClickListener(this);
        tv_photographerIdThree1_search.setOnClickListener(this);
        findView(R.id.tv_photographerIdThree1_clear).setOnClickListener(this);
        tv_photographerIdThree2_search.setOnClickListener(this);
        findView(R.id.tv_photographerIdThree2_clear).setOnClickListener(this);
        tv_photographerIdThree3_search.setOnClickListener(this);
        findView(R.id.tv_photographerIdThree3_clear).setOnClickListener(this);

        findView(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_introduce_leader;
    }
}
