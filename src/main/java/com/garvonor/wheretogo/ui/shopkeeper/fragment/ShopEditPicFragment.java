/*
 * Manages a shop's display pictures in a three-column grid. It loads them, adds new ones through a
 * picker activity, removes the selected ones and saves a drag-sorted order. The type field picks
 * between two parallel sets of presenter calls, and nothing in the shown code changes it from "1".
 * Every request first shows the loading indicator, and each callback hides it. Successful adds and
 * deletes reload through getData; failures toast the server message.
 */
package com.garvonor.wheretogo.ui.shopkeeper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.shopkeeper.ShopPicSelectActivity;
import com.garvonor.wheretogo.ui.shopkeeper.adapter.ShopPicListAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ItemDragCallback;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class ShopEditPicFragment extends BaseMVPFragment {

    private ShopPicListAdapter adapter;

    private ShopBean shopBean;
    /**
     * The button's text also stores the sort state: "开始排序" means idle and "确认排序" means drag
     * sorting is on.
     */
    private TextView tv_sort;
    //"1"为宣传图片，否则为周年庆图片
    private String type = "1";

    public static ShopEditPicFragment newInstance(Bundle bundle) {
        ShopEditPicFragment fragment = new ShopEditPicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_edit_pic;
    }

    @Override
    public void initViews() {
        showLoading(true);
        shopBean = (ShopBean) getArguments().getSerializable(ContantParmer.DATA);

        findView(R.id.tv_addPic).setOnClickListener(this);
        findView(R.id.tv_delPic).setOnClickListener(this);
        tv_sort = findView(R.id.tv_sort);
        tv_sort.setOnClickListener(this);

        adapter = new ShopPicListAdapter(activity, new OnAdapterClickListenerImpl() {

            @Override
            public void onItemClickListener(View view, int key) {
                NearbyImageBean bean = adapter.getChoseData(key);
                PhotoUtils.showNetPic(activity, bean.getPicPath());
            }

        });
        RecyclerView recyclerView2 = findView(R.id.recycle);
        recyclerView2.setLayoutManager(new GridLayoutManager(activity, 3));
        // ItemDragCallback is built on the same adapter, so drags reorder that adapter's items.
        ItemDragCallback mTouchCallback = new ItemDragCallback(adapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mTouchCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView2);
        recyclerView2.setAdapter(adapter);

        getData();
    }

    @Override
    public void initData() {
    }

    private void getData() {
        if (type.equals("1")) {
            mPresenter.listPropagandaPic(shopBean.getId());
        } else {
            mPresenter.listAnniversaryPic(shopBean.getId());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_addPic: //添加展示图片
                // Request code 1215 is matched in onActivityResult, which uploads the picture path
                // sent back.
                startActivityForResult(new Intent(activity, ShopPicSelectActivity.class).putExtra(ContantParmer.DATA, shopBean), 1215);
                break;
            case R.id.tv_sort://排序
                // The first tap turns on drag mode and changes the label. The next tap turns drag
                // mode off, restores the label and sends the adapter's current id order to the
                // server.
                if (tv_sort.getText().equals("开始排序")) {
                    adapter.setEdit(true);
                    tv_sort.setText("确认排序");
                    ToastUtils.showShort(activity, "请拖动排序");
                } else {
                    adapter.setEdit(false);
                    tv_sort.setText("开始排序");
                    showLoading(true);
                    if (type.equals("1")) {
                        mPresenter.updatePropagandaPicOrderBy(adapter.getPicIdsSort(), shopBean.getId());
                    } else {
                        mPresenter.updateAnniversaryPicOrderBy(adapter.getPicIdsSort(), shopBean.getId());
                    }
                }
                break;
            case R.id.tv_delPic://删除展示图片
                // getPicIds returns the selected ids as one string. When it is empty, a toast is
                // shown and no dialog opens.
                String ids = adapter.getPicIds();
                if (TextUtils.isEmpty(ids)) {
                    ToastUtils.showShort(activity, "先选择图片再下架");
                    return;
                }
                PopUtils.newIntence().showNormalDialog(activity, false, "确定要下架吗？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        if (type.equals("1")) {
                            mPresenter.deletePropagandaPic(ids, shopBean.getId());
                        } else {
                            mPresenter.deleteAnniversaryPic(ids, shopBean.getId());
                        }
                    }
                });
                break;
        }
    }

    //获取展示图片
    @Override
    public void listPropagandaPic(BaseModel<List<NearbyImageBean>> model) {
        showLoading(false);
        adapter.setData(model.getData());
        // The empty-state view shows whenever ToolUtils.isList rejects the returned data.
        findView(R.id.lin_empty).setVisibility(ToolUtils.isList(model.getData()) ? View.GONE : View.VISIBLE);
    }

    //周年庆图片
    @Override
    public void listAnniversaryPic(BaseModel<List<NearbyImageBean>> model) {
        showLoading(false);
        adapter.setData(model.getData());
        findView(R.id.lin_empty).setVisibility(ToolUtils.isList(model.getData()) ? View.GONE : View.VISIBLE);
    }

    //添加图片
    public void upload(String path) {
        // The upload does not show the loading indicator itself; onActivityResult shows it before
        // calling this method.
        if (type.equals("1")) {
            mPresenter.addPropagandaPic(path, shopBean.getId());
        } else {
            mPresenter.addAnniversaryPic(path, shopBean.getId());
        }
    }

    //商家上传展示图片
    @Override
    public void addPropagandaPic(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            getData();
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    //商家上传周年庆图片
    @Override
    public void addAnniversaryPic(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            getData();
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void deletePropagandaPic(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            getData();
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void deleteAnniversaryPic(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            getData();
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void updatePropagandaPicOrderBy(BaseModel model) {
        showLoading(false);
        // A save of the order only toasts the result and does not reload, because the grid already
        // shows the dragged order.
        com.hjq.toast.ToastUtils.show(model.getMessage());
    }

    @Override
    public void updateAnniversaryPicOrderBy(BaseModel model) {
        showLoading(false);
        com.hjq.toast.ToastUtils.show(model.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent stops here. Only a result for request 1215 uploads the path read
        // from PIC_DATA.
        if (data == null) return;
        if (requestCode == 1215) {
            showLoading(true);
            upload(data.getStringExtra(ContantParmer.PIC_DATA));
        }
    }


}
