/*
 * Lets the user list, add, rename, renumber and delete picture collections through the presenter.
 * getData makes the two edit fields non-focusable and requests the list, and the picCollectionList
 * callback hands it to the adapter. Tapping a row stores that bean in choseData, copies its name
 * and order into the edit fields and makes them focusable; save and del both act on choseData. The
 * add, update and delete callbacks each set RESULT_OK, hide loading and show the server message,
 * and on success they clear the inputs and call getData, which reloads the list and makes the edit
 * fields non-focusable again.
 */
package com.garvonor.wheretogo.uinew.institution.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.institution.adapter.PicNameEditAdapter;
import com.garvonor.wheretogo.uinew.institution.bean.PicCollectionListBean;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class PicNameEditActivity extends BaseMVPActivity {
    private PicNameEditAdapter adapter;
    private  EditText ed_name;
    private  EditText ed_name_add;
    private  EditText ed_number;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("图片集名称编辑");

        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        // The listener reads the adapter field only when a row is tapped, after this assignment
        // has finished, so it is set by then. A tap selects the row, stores it as choseData for
        // save and del, and fills the edit fields. This is the only place the fields become
        // focusable, because getData turns focus off.
        recycle.setAdapter(adapter = new PicNameEditAdapter(activity, new OnAdapterClickListenerImpl(){
            @Override
            public void onChoseListener(int position) {
                adapter.setChose(position);
                // choseData replaces any earlier choice, so save and del always act on the row
                // tapped last.
                choseData = adapter.getChoseData(position);

                ed_name.setText(choseData.picCollectionName);
                ed_number.setText(String.valueOf(choseData.orderBy));
                ToolUtils.setTrueFocusable(ed_name);
                ToolUtils.setTrueFocusable(ed_number);
                ToolUtils.closeSoft(activity);
            }

            @Override
            public void onAddItemListener(int position) {
                add();
            }
        }));

        // These lookups run after the adapter is built, but the listener uses the fields only on a
        // tap, which cannot happen before initView returns.
        ed_name = findViewById(R.id.ed_name);
        ed_number = findViewById(R.id.ed_number);
        ed_name_add = findViewById(R.id.ed_name_add);


        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Keeping the fields non-focusable until a row is chosen stops typing before choseData
        // exists. Because every successful change calls getData, the fields are also made
        // non-focusable after each update.
        ToolUtils.setNoFocusable(ed_name);
        ToolUtils.setNoFocusable(ed_number);

        mPresenter.picCollectionList();
    }

    @Override
    public void picCollectionList(BaseModel<List<PicCollectionListBean>> baseModel) {
        adapter.setData(baseModel.getData());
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
            case R.id.tv_add:
                add();
                break;
        }
    }


    /**
     * The new collection's order number is the last row's orderBy plus one. For example, a last
     * row with orderBy 4 gives 5. It uses the last row, not the largest value in the list, and an
     * empty list starts at 1.
     */
    private void add() {
        String name = ed_name_add.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtils.show("请输入名称");
            return;
        }
        // Loading is shown only after the empty-name check, so a rejected input never leaves the
        // indicator running.
        showLoading(true);
        List<PicCollectionListBean> mList = adapter.getData();

        if(ToolUtils.isList(mList)){
            PicCollectionListBean bean = mList.get(mList.size()-1);
            mPresenter.addPicCollection(name, ToolUtils.getIntValue(bean.orderBy)+1);
        }else {
            mPresenter.addPicCollection(name,1);
        }


    }

    @Override
    public void addPicCollection(BaseModel bean) {
        // RESULT_OK is set before the success check, so the calling screen gets an OK result after
        // any attempt, even a failed one.
        setResult(RESULT_OK,new Intent());
        showLoading(false);
        ToastUtils.show(bean.getMessage());
        if (bean.isSuccess()) {
            ed_name_add.setText("");
            // On success only the add field is cleared, and getData reloads the list so the new
            // row appears.
            getData();
        }
    }

    /**
     * Holds the row tapped last. It is null until the first tap, and while it is null del and save
     * return without any prompt or toast.
     */
    private PicCollectionListBean choseData;
    private void del() {
        if(choseData==null){
            return;
        }
        // The presenter call runs only when the dialog is confirmed. choseData is read at that
        // moment, not when the dialog opened.
        PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl(){
            @Override
            public void onConfig() {
                showLoading(true);
                mPresenter.deletePicCollection(choseData.id);
            }
        });

    }

    @Override
    public void deletePicCollection(BaseModel baseModel) {
        setResult(RESULT_OK,new Intent());
        showLoading(false);
        ToastUtils.show(baseModel.getMessage());
        if (baseModel.isSuccess()) {
            // The edit fields are cleared on success, and getData then makes them non-focusable
            // again until another row is tapped.
            ed_name.setText("");
            ed_number.setText("");
            getData();
        }
    }


    private void save() {
        if(choseData==null){
            return;
        }
        String name = ed_name.getText().toString();
        String number = ed_number.getText().toString();
        // A single toast covers an empty name, an empty number, or both. The number is sent to the
        // presenter as the raw text.
        if(TextUtils.isEmpty(name)||TextUtils.isEmpty(number)){
            ToastUtils.show("请输入名称或编号");
            return;
        }
        showLoading(true);

        mPresenter.updatePicCollection(choseData.id,name,number);
    }

    @Override
    public void updatePicCollection(BaseModel baseModel) {
        setResult(RESULT_OK,new Intent());
        showLoading(false);
        ToastUtils.show(baseModel.getMessage());
        if (baseModel.isSuccess()) {
            ed_name.setText("");
            ed_number.setText("");
            getData();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_name_edit;
    }


}
