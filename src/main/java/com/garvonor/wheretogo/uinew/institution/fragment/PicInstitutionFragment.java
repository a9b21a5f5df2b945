/*
 * Shows an institution's picture collections as a horizontal tab row and the pictures of the
 * selected collection as a three-column grid. picId and index hold the selected collection: a tab
 * click sets both and loads that collection's pictures, and each reload of the collection list
 * selects the tab at index again and loads its pictures. Pictures are added through a picker
 * screen whose result string is uploaded, removed after a confirm dialog, and reordered by
 * dragging between two presses of tv_sort. Adds, removals and a return from the name-edit screen
 * reload the collections, while a sort confirmation only shows the server message.
 */
package com.garvonor.wheretogo.uinew.institution.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.uinew.institution.activity.InstitutionPicSelectActivity;
import com.garvonor.wheretogo.uinew.institution.activity.PicNameEditActivity;
import com.garvonor.wheretogo.uinew.institution.adapter.ItemDragCallback;
import com.garvonor.wheretogo.uinew.institution.adapter.PicInstitutionListAdapter;
import com.garvonor.wheretogo.uinew.institution.adapter.PicInstitutionTopTabAdapter;
import com.garvonor.wheretogo.uinew.institution.bean.PicCollectionListBean;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class PicInstitutionFragment extends BaseMVPFragment {

    private PicInstitutionListAdapter adapter;
    private PicInstitutionTopTabAdapter tabAdapter;
    private TextView tv_sort;
    /**
     * Id of the selected collection, null until a collection is first selected; add, delete and
     * sort all act on it.
     */
    private String picId;
    /**
     * Kept across reloads so the same tab is selected again, and reset to 0 on return from the
     * name-edit screen.
     */
    private int index;//记住当前第几个

    public static PicInstitutionFragment newInstance() {
        PicInstitutionFragment fragment = new PicInstitutionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic_institution;
    }

    @Override
    public void initViews() {
        findView(R.id.tv_addPic).setOnClickListener(this);
        findView(R.id.tv_delPic).setOnClickListener(this);
        findView(R.id.btn_pic_edit).setOnClickListener(this);
        tv_sort = (TextView) findView(R.id.tv_sort);
        tv_sort.setOnClickListener(this);

        RecyclerView recycle_tab = (RecyclerView) findView(R.id.recycle_tab);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recycle_tab.setLayoutManager(linearLayoutManager);
        recycle_tab.setAdapter(tabAdapter = new PicInstitutionTopTabAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                // Scrolls the tapped tab into view, then records its position and id before
                // requesting its pictures.
                ToolUtils.smoothScrollBy(linearLayoutManager, recycle_tab, position);
                index = position;
                picId = tabAdapter.getChoseData(position).id;
                mPresenter.picCollectionInfoListThree(tabAdapter.getChoseData(position).id);
            }
        }));

        adapter = new PicInstitutionListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                NearbyImageBean bean = adapter.getChoseData(position);
                PhotoUtils.showNetPic(activity, bean.getPicPath());
            }
        });
        RecyclerView recycle = (RecyclerView) findView(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        // Drag support comes from an ItemTouchHelper attached to the grid, with ItemDragCallback
        // built on the grid's own adapter.
        ItemDragCallback callback = new ItemDragCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recycle);
        recycle.setAdapter(adapter);
        getData();
    }

    private void getData() {
        mPresenter.picCollectionList();
    }

    @Override
    public void picCollectionList(BaseModel<List<PicCollectionListBean>> baseModel) {
        // The tab adapter gets the new list before one of its beans is marked selected below.
        tabAdapter.setData(baseModel.getData());

        if (ToolUtils.isList(baseModel.getData())) {
            // index goes back to 0 if the new list is shorter than index + 1.
            if (index >= baseModel.getData().size()) index = 0;
            // Example: index 3 with a reload of 2 collections falls back to 0, so the first
            // collection's id becomes picId and its pictures are requested.
            picId = baseModel.getData().get(index).id;
            baseModel.getData().get(index).setSelect(true);
            mPresenter.picCollectionInfoListThree(picId);
        }

        // picCollectionInfoListThree sets lin_empty again when pictures arrive; with an empty
        // collection list that request is never made, so lin_empty stays visible.
        findView(R.id.lin_empty).setVisibility(ToolUtils.isList(baseModel.getData()) ? View.GONE : View.VISIBLE);
        findView(R.id.tv_top_empty).setVisibility(ToolUtils.isList(baseModel.getData()) ? View.GONE : View.VISIBLE);

    }

    @Override
    public void picCollectionInfoListThree(BaseModel<List<NearbyImageBean>> baseModel) {
        showLoading(false);
        // Handles both tab clicks and reloads, replacing the grid's data with the returned list
        // each time.
        adapter.setData(baseModel.getData());
        findView(R.id.lin_empty).setVisibility(ToolUtils.isList(baseModel.getData()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.btn_pic_edit:
                // Request code 1002 marks the return from the name editor in onActivityResult.
                startActivityForResult(new Intent(activity, PicNameEditActivity.class), 1002);
                break;
            case R.id.tv_addPic:
                // Does nothing until a collection is selected, since uploads are sent for picId.
                if (TextUtils.isEmpty(picId)) return;
                startActivityForResult(new Intent(activity, InstitutionPicSelectActivity.class), 1215);
                break;
            case R.id.tv_delPic://删除
                // getPicIds gives the chosen pictures' ids as one string, and an empty string
                // means none are chosen.
                String ids = adapter.getPicIds();
                if (TextUtils.isEmpty(ids)) {
                    ToastUtils.showShort(activity, "先选择图片再下架");
                    return;
                }
                PopUtils.newIntence().showNormalDialog(activity, false, "确定要下架吗？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        // ids is a local value fixed when the dialog opens, so selection changes
                        // made after that are not sent.
                        mPresenter.deletePicCollectionInfo(picId, ids);
                    }
                });
                break;
            case R.id.tv_sort:
                if (TextUtils.isEmpty(picId)) return;
                // The button label holds the sort state: the first label turns on edit mode for
                // dragging, and the other turns it off and sends the order from getPicIdsSort for
                // picId.
                if (tv_sort.getText().equals("开始排序")) {
                    adapter.setEdit(true);
                    tv_sort.setText("确认排序");
                    ToastUtils.showShort(activity, "请拖动排序");
                } else {
                    adapter.setEdit(false);
                    tv_sort.setText("开始排序");
                    showLoading(true);
                    mPresenter.updatePicCollectionInfoOrderBy(picId, adapter.getPicIdsSort());
                }
                break;
        }
    }

    /**
     * Called only from onActivityResult here, after the loading view has been shown;
     * addPicCollectionInfo hides it again.
     */
    public void upload(String pics) {
        mPresenter.addPicCollectionInfo(picId, pics);
    }

    @Override
    public void addPicCollectionInfo(BaseModel baseModel) {
        showLoading(false);
        // Success reloads the collections, which selects the tab at index again and refreshes its
        // pictures; a failure only shows the message.
        if (baseModel.isSuccess()) {
            getData();
        } else {
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    @Override
    public void deletePicCollectionInfo(BaseModel baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            getData();
        } else {
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    @Override
    public void updatePicCollectionInfoOrderBy(BaseModel baseModel) {
        showLoading(false);
        // Written fully qualified because the imported ToastUtils has the same simple name; no
        // reload follows a sort.
        com.hjq.toast.ToastUtils.show(baseModel.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored for both request codes, including a return from
        // the name editor.
        if (data == null) return;
        if (requestCode == 1215) {
            showLoading(true);
            // The picker's result string stored under ContantParmer.DATA is passed unchanged to
            // the add request.
            upload(data.getStringExtra(ContantParmer.DATA));
        }
        if (requestCode == 1002) {
            // Resetting index makes the reload select the first collection.
            index = 0;
            getData();
        }
    }
}
