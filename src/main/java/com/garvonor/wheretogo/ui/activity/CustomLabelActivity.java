/*
 * Manages the user's custom picture labels: the presenter loads the list into the adapter, and
 * picking a row copies its name and order into two edit fields. Those fields are then saved back
 * or deleted by id. Adds, updates and deletes each reload the list through getData when they
 * succeed. The label row picked last is kept in choseData, and save and delete do nothing until
 * one has been picked. Every add, update or delete reply sets update, and when the screen closes
 * that flag decides whether other screens are told to refresh their labels.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.CustomLabelListAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomLabelActivity extends BaseMVPActivity {

    private CustomLabelListAdapter adapter;
    private EditText ed_name;
    private EditText ed_number;
    /**
     * Row picked last; it is not cleared when the list reloads, so it can still point at a label
     * that was just deleted.
     */
    private PicTypesBean choseData;
    /**
     * Set by any add, delete or update reply, even a failed one, and read only in onDestroy.
     */
    private boolean update;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("自定义标签");
        RecyclerView recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        recycle.setAdapter(adapter = new CustomLabelListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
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
                // The new label's name and number come from the adapter's add row, not from the
                // position passed in.
                add();
            }
        }));

        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_number = (EditText) findViewById(R.id.ed_number);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_line;
    }

    @Override
    protected void getData() {
        // Locks both fields on every reload; they stay locked until a row is picked again.
        ToolUtils.setNoFocusable(ed_name);
        ToolUtils.setNoFocusable(ed_number);

        mPresenter.listPicLabel();
    }

    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> data) {
        List<PicTypesBean> labels = data.getData();
        if(labels == null)labels = new ArrayList<>();
        // trailing empty item is the row for adding a new label
        labels.add(new PicTypesBean());
        adapter.setData(labels);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()){
            case R.id.tv_del:
                del();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    private void add(){
        String name = adapter.getName();
        // "0" is passed as the fallback number to ToolUtils.getString.
        String number = ToolUtils.getString(adapter.getNumber(),"0");
        if(TextUtils.isEmpty(name)){
            ToastUtils.show("请输入名称");
            return;
        }
        showLoading(true);
        mPresenter.addPicLabel(name,number);
    }

    @Override
    public void addPicLabel(BaseModel data){
        // Set before the success check, so a failed add still triggers the refresh event on close.
        update = true;
        showLoading(false);
        ToastUtils.show(data.getMessage());
        if(data.isSuccess()){
            adapter.setName("");
            adapter.setNumber("");
            getData();
        }
    }

    private void del(){
        // With no row picked, tapping delete does nothing.
        if(choseData == null)return;
        showLoading(true);
        // Asks how many pictures use the label first; the reply in picLabelCount decides which
        // confirmation text is shown.
        mPresenter.picLabelCount(choseData.getId());
    }

    @Override
    public void picLabelCount(BaseModel<NearbyImageBean> data){
        showLoading(false);
        // A failed reply or one without a body shows its message and opens no prompt.
        // A picture count above zero switches the prompt to a stronger warning.
        if(!data.isSuccess() || data.getData() == null){
            ToastUtils.show(data.getMessage());
            return;
        }
        boolean flag = data.getData().picCount > 0;
        String msg = flag?"该自定义标签已有图片使用，确认删除？":"确认删除？";
        PopUtils.newIntence().showNormalDialog(activity,false,msg,new OnSelectListenerImpl(){
            @Override
            public void onConfig() {
                showLoading(true);
                // The id is read when the dialog is confirmed, not when it opened.
                mPresenter.deletePicLabel(choseData.getId());
            }
        });
    }

    @Override
    public void deletePicLabel(BaseModel data){
        update = true;
        showLoading(false);
        ToastUtils.show(data.getMessage());
        if(data.isSuccess()){
            // Clears the edit fields, but choseData still holds the deleted label.
            ed_name.setText("");
            ed_number.setText("");
            getData();
        }

    }

    private void save(){
        if(choseData == null){
            return;
        }
        String name = ed_name.getText().toString();
        String number = ed_number.getText().toString();
        // Both fields are required; an order value cleared to empty is rejected here rather than
        // sent.
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(number)){
            ToastUtils.show("请输入名称或编号");
            return;
        }
        showLoading(true);
        mPresenter.updatePicLabel(choseData.getId(),name,number);
    }

    @Override
    public void updatePicLabel(BaseModel data){
        update = true;
        showLoading(false);
        ToastUtils.show(data.getMessage());
        if(data.isSuccess()){
            ed_name.setText("");
            ed_number.setText("");
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the event once per screen, however many changes were made.
        if(update){
            EventBusUtils.sendEvent(new Event<>(EventCode.CUSTOMIZATION_LABELS));
        }
    }
}
