/*
 * Manages the chapters of a travel note: it shows them in two RecyclerViews, copies a tapped row
 * into the edit fields, and adds, renames or deletes chapters through mPresenter. getData only
 * runs once both the bean has been set and the views are bound, so initViews and
 * setTravelNotesData can happen in either order. listTravelNotesChapter splits the reply between
 * the two adapters and appends a blank bean to the bottom one. The listeners leave the tapped
 * chapter in choseData and type, which save and del read later. Each successful add, update or
 * delete reloads the list and posts a YJ_CHAPTER_UPDATE event.
 */
package com.garvonor.wheretogo.uinew.zglg.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.uinew.zglg.adapter.ZgAddChapter1Adapter;
import com.garvonor.wheretogo.uinew.zglg.adapter.ZgAddChapter2Adapter;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ZgEditNameFragment extends BaseMVPFragment {

    private EditText ed_name;
    private EditText ed_number;
    private RecyclerView recycle_top;
    private RecyclerView recycle_bot;
    private ZgAddChapter1Adapter adapter;
    private ZgAddChapter2Adapter adapter2;
    /**
     * Only checked for null in getData; the chapter request itself does not read it.
     */
    private YJListBean bean;
    private TextView tv_del;
    /**
     * Set by the two list listeners and read by save and del; no response handler resets it, so it
     * keeps pointing at the last tapped chapter.
     */
    private NearbyImageBean choseData;
    private LinearLayout lin_num;
    /**
     * Decides which validation save applies.
     */
    private int type = 1;//1顶部列表选中 2底部列表选中

    @Override
    public int getLayoutId() {
        return R.layout.fragment_z_g_edit_name;
    }

    @Override
    public void initData() {

    }

    public static ZgEditNameFragment newInstance() {
        return new ZgEditNameFragment();
    }

    @Override
    public void initViews() {

        recycle_top = findView(R.id.recycle_top);
        recycle_top.setLayoutManager(new LinearLayoutManager(activity));
        recycle_top.setAdapter(adapter = new ZgAddChapter1Adapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Top rows hide the number row and the delete button, so only the name becomes
                // editable. ed_number is still filled with the chapter's order, which lets the
                // type 1 check in save, which needs a number, pass.
                lin_num.setVisibility(View.GONE);
                tv_del.setVisibility(View.GONE);
                choseData = adapter.getChoseData(position);
                ed_name.setText(choseData.getTitle());
                ed_number.setText(String.valueOf(choseData.getOrderBy()));
                ToolUtils.setTrueFocusable(ed_name);
                ToolUtils.closeSoft(activity);
                type = 1;
            }
        }));
        recycle_bot = findView(R.id.recycle_bot);
        recycle_bot.setLayoutManager(new LinearLayoutManager(activity));
        recycle_bot.setAdapter(adapter2 = new ZgAddChapter2Adapter(activity, new OnAdapterClickListenerImpl() {


            @Override
            public void onChoseListener(int position) {
                lin_num.setVisibility(View.VISIBLE);
                tv_del.setVisibility(View.VISIBLE);
                adapter2.setChose(position);
                choseData = adapter2.getChoseData(position);
                ed_name.setText(choseData.getTitle());
                ed_number.setText(String.valueOf(choseData.getOrderBy()));
                ToolUtils.setTrueFocusable(ed_name);
                // Unlike top rows, bottom rows make both the name and the number editable and show
                // delete.
                ToolUtils.setTrueFocusable(ed_number);
                ToolUtils.closeSoft(activity);
                type = 2;
            }

            @Override
            public void onAddItemListener(int position) {
                // Adding reads the name and number held by adapter2, not the text in ed_name and
                // ed_number.
                add();
            }

        }));

        lin_num = findView(R.id.lin_num);
        ed_name = findView(R.id.ed_name);
        ed_number = findView(R.id.ed_number);
        tv_del = findView(R.id.tv_del);
        tv_del.setOnClickListener(this);
        findView(R.id.tv_save).setOnClickListener(this);
        // Loads at once if setTravelNotesData was already called before the views existed.
        getData();
    }

    /**
     * Whichever of this call and initViews comes second triggers the load, because getData returns
     * early until both the bean and the views exist.
     */
    public void setTravelNotesData(YJListBean yjListBean) {
        this.bean = yjListBean;
        getData();
    }

    private void getData() {
        if (bean == null) {
            return;
        }
        if (ed_name == null) {
            return;
        }
        // Editing stays locked until a row is tapped; the list listeners turn focus back on.
        ToolUtils.setNoFocusable(ed_name);
        ToolUtils.setNoFocusable(ed_number);
        mPresenter.listTravelNotesChapter();
    }

    @Override
    public void listTravelNotesChapter(BaseModel<List<NearbyImageBean>> baseData) {
        List<NearbyImageBean> data = baseData.getData();
        // A null reply is treated as an empty list, so the blank bottom item is still added.
        if (data == null) {
            data = new ArrayList<>();
        }
        // With fewer than three, the top list is emptied and every chapter goes to the bottom
        // list.
        if (data.size() >= 3) {
            // Example: with chapters A, B, C, D, E, the top list gets A and B, the two remove(0)
            // calls leave C, D, E, and the blank bean makes the bottom list C, D, E, blank. This
            // changes the reply's own list in place.
            List<NearbyImageBean> list = new ArrayList<>();
            list.add(data.get(0));
            list.add(data.get(1));
            adapter.setData(list);

            data.remove(0);
            data.remove(0);

        } else {
            adapter.setData(new ArrayList<>());
        }
        // Appended in every case, so the bottom list always has at least one item.
        data.add(new NearbyImageBean());
        adapter2.setData(data);

    }


    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                save();
                break;
            case R.id.tv_del:
                del();
                break;
        }
    }


    private void add() {
        String name = adapter2.getName();
        String number = adapter2.getNumber();
        // Either field being empty stops the request, with no loading shown.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            com.hjq.toast.ToastUtils.show("请输入名称或编号");
            return;
        }
        showLoading(true);
        mPresenter.addTravelNotesChapter(name,number);
    }
    @Override
    public void addTravelNotesChapter(BaseModel baseData){
        showLoading(false);
        com.hjq.toast.ToastUtils.show(baseData.getMessage());
        if(baseData.isSuccess()){
            // Clearing adapter2's fields before the reload empties the add inputs after a
            // successful add.
            adapter2.setName("");
            adapter2.setNumber("");
            getData();
            EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE, 1));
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
                mPresenter.deleteTravelNotesChapter(choseData.getChapterId());
            }
        });

    }

    @Override
    public void deleteTravelNotesChapter(BaseModel baseData) {
        showLoading(false);
        com.hjq.toast.ToastUtils.show(baseData.getMessage());
        if (baseData.isSuccess()) {
            // Only the edit fields are cleared; choseData still holds the deleted chapter.
            ed_name.setText("");
            ed_number.setText("");
            getData();
            EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE, 1));
        }

    }

    //保存编辑名称编号
    private void save() {
        if (choseData == null) {
            return;
        }
        // type 1 requires both name and number, while type 2 requires only the name and may send
        // an empty number. type is only ever set to 1 or 2, so at most one branch runs.
        if (type == 1) {
            String name = ed_name.getText().toString();
            String number = ed_number.getText().toString();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                com.hjq.toast.ToastUtils.show("请输入名称或编号");
                return;
            }
            showLoading(true);
            mPresenter.updateTravelNotesChapter(choseData.getChapterId(), name, number);
        }
        if (type == 2) {
            String name = ed_name.getText().toString();
            String number = ed_number.getText().toString();
            if (TextUtils.isEmpty(name)) {
                com.hjq.toast.ToastUtils.show("请输入名称");
                return;
            }
            showLoading(true);
            mPresenter.updateTravelNotesChapter(choseData.getChapterId(), name, number);
        }


    }

    @Override
    public void updateTravelNotesChapter(BaseModel baseData) {
        showLoading(false);
        com.hjq.toast.ToastUtils.show(baseData.getMessage());
        if (baseData.isSuccess()) {
            // The fields are cleared, but choseData and type keep the last selection until another
            // row is tapped.
            ed_name.setText("");
            ed_number.setText("");
            getData();
            EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE, 1));
        }

    }

}
