/*
 * Manages the items linked to an institution under the type code 2, which every presenter call
 * here passes. It lists those items, links a new one chosen from a photography group list, and
 * unlinks one. initViews builds the list and calls getData, and the presenter's result arrives in
 * organizationBookOrShopList, which fills both the adapter and delList. Tapping tv_add_name
 * fetches the groups, and the chosen entry's id waits in addId until btn_add sends it. delId is
 * set by tapping a row or by picking from delList in a dialog, and btn_del sends it; both results
 * clear the choice and reload the list on success.
 */
package com.garvonor.wheretogo.uinew.institution.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.uinew.institution.adapter.BookInstitutionAdapter;
import com.garvonor.wheretogo.uinew.institution.bean.IntroduceBean;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotographyInstitutionFragment extends BaseMVPFragment {

    private BookInstitutionAdapter adapter;
    /**
     * Name and id pairs matching the rows last loaded into the adapter; rebuilt on every list
     * result and offered by the unlink dialog.
     */
    private List<CommonType> delList = new ArrayList<>();
    /**
     * Ids chosen for linking and unlinking; each is reset to an empty string when its request's
     * result comes back, so the next press needs a new choice.
     */
    private String addId, delId;
    /**
     * Options for the link dialog, rebuilt only from a non-empty group list result.
     */
    private List<CommonType> shootingLists;
    private TextView tv_add_name, tv_del_name;

    public static PhotographyInstitutionFragment newInstance() {
        PhotographyInstitutionFragment fragment = new PhotographyInstitutionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_institutio_photography;
    }

    @Override
    public void initViews() {
        RecyclerView recycle = (RecyclerView) findView(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        // A row tap is a second way to pick the item to unlink, with the same effect as choosing
        // it in the tv_del_name dialog.
        recycle.setAdapter(adapter = new BookInstitutionAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                NearbyImageBean bean = adapter.getChoseData(position);
                tv_del_name.setText(bean.getName());
                delId = bean.getId();
            }
        }));

        //添加
        tv_add_name = (TextView) findView(R.id.tv_add_name);
        tv_del_name = (TextView) findView(R.id.tv_del_name);

        findView(R.id.btn_add).setOnClickListener(this);
        findView(R.id.tv_add_name).setOnClickListener(this);
        findView(R.id.tv_del_name).setOnClickListener(this);
        findView(R.id.btn_del).setOnClickListener(this);
        // The first load runs only after the adapter and views exist, because the result callback
        // writes into the adapter and tv_empty.
        getData();
    }

    private void getData() {
        mPresenter.organizationBookOrShopList(2);
    }

    @Override
    public void organizationBookOrShopList(BaseModel<List<NearbyImageBean>> baseModel) {
        List<NearbyImageBean> data = baseModel.getData();
        adapter.setData(data);
        // Cleared before refilling, so reloads after an add or delete leave no duplicate or
        // removed entries in the unlink dialog.
        delList.clear();
        if (ToolUtils.isList(data)) {
            for (NearbyImageBean bean : data) {
                delList.add(new CommonType(bean.getName(), bean.getId()));
            }
            findView(R.id.tv_empty).setVisibility(View.GONE);
        } else {
            findView(R.id.tv_empty).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                showLoading(true);
                mPresenter.addOrganizationBookOrShop(addId, 2);
                break;
            case R.id.btn_del:
                // delId is null before any choice and empty after a previous result;
                // TextUtils.isEmpty covers both cases, and the request is skipped with a toast.
                if (TextUtils.isEmpty(delId)) {
                    ToastUtils.showShort(activity, "先选择要移除导航书");
                    return;
                }
                showLoading(true);
                mPresenter.deleteOrganizationBookOrShop(delId, 2);
                break;
            case R.id.tv_add_name://添加摄影工坊
                // Loading stays on until photographyGroupListThree arrives, and that callback is
                // what opens the selection dialog.
                showLoading(true);
                mPresenter.photographyGroupListThree();
                break;
            case R.id.tv_del_name:
                PopUtils.newIntence().showBottomDialog(activity, delList, "取消关联", 0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType type) {
                        tv_del_name.setText(type.getName());
                        delId = type.getId();
                    }
                });
                break;
        }
    }

    @Override
    public void deleteOrganizationBookOrShop(BaseModel baseModel) {
        showLoading(false);
        // The label and id are cleared whether or not the request succeeded, and the server
        // message is shown in both cases.
        tv_del_name.setText("");
        delId = "";
        if (baseModel.isSuccess()) {
            getData();
        }
        ToastUtils.showShort(activity, baseModel.getMessage());
    }

    @Override
    public void photographyGroupListThree(BaseModel<List<IntroduceBean>> baseModel) {
        showLoading(false);
        List<IntroduceBean> data = baseModel.getData();
        // Only a non-empty result replaces shootingLists; otherwise the dialog opens with the list
        // kept from an earlier non-empty result, if there was one.
        if (ToolUtils.isList(data)) {
            shootingLists = new ArrayList<>();
            for (IntroduceBean bean : data) {
                shootingLists.add(new CommonType(bean.getName(), bean.getId()));
            }
        }
        showShootingLists();
    }

    //展示 拍摄 学院列表
    private void showShootingLists() {
        PopUtils.newIntence().showBottomDialog(activity, shootingLists, "检索与关联", 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType type) {
                tv_add_name.setText(type.getName());
                // addId is only stored here; the link request itself waits for btn_add.
                addId = type.getId();
            }
        });
    }

    @Override
    public void addOrganizationBookOrShop(BaseModel baseModel) {
        showLoading(false);
        // Follows the same clear-then-reload-on-success steps as deleteOrganizationBookOrShop.
        tv_add_name.setText("");
        addId = "";
        if (baseModel.isSuccess()) {
            getData();
        }
        ToastUtils.showShort(activity, baseModel.getMessage());
    }
}
