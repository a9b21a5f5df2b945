/*
 * Links a shop to items from a candidate list and unlinks them again. Every list, add and delete
 * request sends the same type code 1. The linked items load into a list on start, and delList
 * mirrors them so the bottom picker can choose one to unlink. Tapping the add label fetches
 * candidates and then opens a picker that sets addId. Each add or delete response clears its
 * selection, reloads only on success and toasts the server message.
 */
package com.garvonor.wheretogo.ui.shopkeeper.fragment;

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

public class ShopPhotographyFragment extends BaseMVPFragment {
    private BookInstitutionAdapter adapter;
    private TextView tv_add_name, tv_del_name;
    /**
     * addId comes from the candidate picker. delId comes from a list tap or the unlink picker.
     * Each is reset to empty after its own response.
     */
    private String addId, delId;
    /**
     * Candidate entries for the add picker. It stays null until a candidate response contains
     * items.
     */
    private List<CommonType> shootingLists;
    private List<CommonType> delList = new ArrayList<>();

    public static ShopPhotographyFragment newInstance() {
        ShopPhotographyFragment fragment = new ShopPhotographyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_photography;
    }

    @Override
    public void initViews() {

        RecyclerView recycle = findView(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BookInstitutionAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Tapping a row selects it for unlinking.
                NearbyImageBean choseData = adapter.getChoseData(position);

                tv_del_name.setText(choseData.getName());
                delId = choseData.getId();
            }
        });
        recycle.setAdapter(adapter);

        tv_add_name = findView(R.id.tv_add_name);
        tv_del_name = findView(R.id.tv_del_name);

        findView(R.id.btn_add).setOnClickListener(this);
        // The name labels themselves open the pickers, so these views act as both display and
        // trigger.
        findView(R.id.tv_add_name).setOnClickListener(this);
        findView(R.id.tv_del_name).setOnClickListener(this);
        findView(R.id.btn_del).setOnClickListener(this);

        getData();
    }

    @Override
    public void initData() {

    }

    private void getData() {
        // Type code 1 scopes the list. The add and delete requests send the same code, so they act
        // on the same set.
        mPresenter.shopkeeperBookOrGroupList(1);

    }

    @Override
    public void shopkeeperBookOrGroupList(BaseModel<List<NearbyImageBean>> baseModel) {

        // The response is used without checking success. When ToolUtils.isList rejects the data,
        // delList stays empty and the empty label is shown.
        List<NearbyImageBean> data = baseModel.getData();
        adapter.setData(data);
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
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Sends whatever addId currently holds. The loading indicator is hidden in
                // addShopkeeperBookOrGroup.
                showLoading(true);
                mPresenter.addShopkeeperBookOrGroup(addId, 1);

                break;
            case R.id.btn_del:
                // Unlinking needs a selection, so without one a toast is shown and no dialog
                // opens.
                if (TextUtils.isEmpty(delId)) {
                    ToastUtils.showShort(activity, "先选择要移除导航书");
                    return;
                }
                PopUtils.newIntence().showNormalDialog(activity, false, "确认取消？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        mPresenter.deleteShopkeeperBookOrGroup(delId, 1);

                    }
                });

                break;
            case R.id.tv_add_name:
                showLoading(true);
                // Candidates are fetched on every tap. The picker opens only once they arrive in
                // photographyGroupListThreeShop.
                mPresenter.photographyGroupListThreeShop();
                break;
            case R.id.tv_del_name:
                PopUtils.newIntence().showBottomDialog(activity, delList, "取消关联",
                        0, new OnSelectListenerImpl<CommonType>() {
                            @Override
                            public void onConfig(CommonType bean) {
                                tv_del_name.setText(bean.getName());
                                delId = bean.getId();
                            }
                        });

                break;
        }
    }

    @Override
    public void deleteShopkeeperBookOrGroup(BaseModel baseModel) {
        // Clears the selection whatever the result, reloads only on success and toasts the server
        // message either way.
        showLoading(false);
        tv_del_name.setText("");
        delId = "";
        if (baseModel.isSuccess()) {
            getData();
        }
        ToastUtils.showShort(activity, baseModel.getMessage());
    }

    @Override
    public void photographyGroupListThreeShop(BaseModel<List<IntroduceBean>> baseModel) {
        showLoading(false);
        List<IntroduceBean> data = baseModel.getData();
        // The list is rebuilt only when the response has items. Otherwise the picker opens with
        // the previous candidates.
        if (ToolUtils.isList(data)) {
            shootingLists = new ArrayList<>();
            for (IntroduceBean bean : data) {
                shootingLists.add(new CommonType(bean.getName(), bean.getId()));
            }
        }

        showShootingLists();
    }

    private void showShootingLists() {
        PopUtils.newIntence().showBottomDialog(activity, shootingLists, "检索与关联",
                0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        tv_add_name.setText(bean.getName());
                        addId = bean.getId();
                    }
                });
    }

    @Override
    public void addShopkeeperBookOrGroup(BaseModel baseModel) {
        showLoading(false);
        // Same steps as the delete response: clear addId and its label, refresh on success, then
        // toast.
        tv_add_name.setText("");
        addId = "";
        if (baseModel.isSuccess()) {
            getData();
        }
        ToastUtils.showShort(activity, baseModel.getMessage());
    }
}
