/*
 * Manages the items linked to the current organization: it lists them, links a new one picked from
 * a fetched list, and removes a link. The list, add and delete calls all take the same argument 1,
 * and none of them pass an institution id. Each answer returns through the presenter callback of
 * the same name. Picks are kept in addId and delId until the buttons send them, and a successful
 * change reloads the list. Unlike the shooting fragment, the add candidates are fetched again on
 * every tap.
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

public class ShopInstitutionFragment extends BaseMVPFragment {

    /**
     * The ids picked for the next add and remove requests. Each is cleared when its request
     * returns.
     */
    private String addId, delId;
    private TextView tv_add_name, tv_del_name;
    /**
     * Candidate items for linking, filled by shopInfoListThree. List loads never clear it.
     */
    private List<CommonType> shootingLists;
    private BookInstitutionAdapter adapter;
    /**
     * Name/id pairs matching the listed items, used by the removal dialog. It is rebuilt on each
     * load.
     */
    private List<CommonType> delList = new ArrayList<>();

    public static ShopInstitutionFragment newInstance() {
        ShopInstitutionFragment fragment = new ShopInstitutionFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_institutio_shop;
    }

    @Override
    public void initViews() {
        RecyclerView mRecyclerView = findView(R.id.recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Tapping a row selects it for removal, the same as a pick in the dialog.
        adapter = new BookInstitutionAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                NearbyImageBean choseData = adapter.getChoseData(position);
                tv_del_name.setText(choseData.getName());
                delId = choseData.getId();
            }
        });
        mRecyclerView.setAdapter(adapter);
        tv_add_name = findView(R.id.tv_add_name);
        tv_del_name = findView(R.id.tv_del_name);

        findView(R.id.btn_add).setOnClickListener(this);
        findView(R.id.tv_add_name).setOnClickListener(this);
        findView(R.id.tv_del_name).setOnClickListener(this);
        findView(R.id.btn_del).setOnClickListener(this);
        // The first load runs here because initData is empty.
        getData();
    }

    @Override
    public void initData() {

    }

    private void getData() {
        // The answer comes back in organizationBookOrShopList.
        mPresenter.organizationBookOrShopList(1);
    }

    @Override
    public void organizationBookOrShopList(BaseModel<List<NearbyImageBean>> model) {
        List<NearbyImageBean> data = model.getData();
        adapter.setData(data);
        // Cleared before the refill so that reloads don't stack duplicate pairs.
        delList.clear();
        // When isList rejects the data, the empty-state text is shown and delList stays empty.
        if (ToolUtils.isList(data)) {
            for (NearbyImageBean imageBean : data) {
                delList.add(new CommonType(imageBean.getName(), imageBean.getId()));
            }
            findView(R.id.tv_empty).setVisibility(View.GONE);
        } else {
            findView(R.id.tv_empty).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                showLoading(true);
                mPresenter.addOrganizationBookOrShop(addId, 1);
                break;
            case R.id.tv_add_name:
                //添加关联
                showLoading(true);
                // No cache is used here: every tap fetches the list, and shopInfoListThree opens
                // the dialog.
                mPresenter.shopInfoListThree();
                break;
            case R.id.tv_del_name:
                //选择要取消的关联
                PopUtils.newIntence().showBottomDialog(activity, delList, "取消关联", 0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        tv_del_name.setText(bean.getName());
                        delId = bean.getId();
                    }
                });
                break;
            case R.id.btn_del:
                //删除关联
                if (TextUtils.isEmpty(delId)) {
                    ToastUtils.showShort(activity, "先选择要移除导航书");
                    return;
                }
                showLoading(true);
                mPresenter.deleteOrganizationBookOrShop(delId, 1);
                break;
        }
    }

    @Override
    public void deleteOrganizationBookOrShop(BaseModel model) {
        // The pick is cleared on both outcomes, the list reloads only on success, and the message
        // is shown either way.
        showLoading(false);
        tv_del_name.setText("");
        delId = "";
        if (model.isSuccess()) {
            getData();
        }
        ToastUtils.showShort(activity, model.getMessage());
    }

    @Override
    public void shopInfoListThree(BaseModel<List<IntroduceBean>> model) {
        showLoading(false);
        List<IntroduceBean> data = model.getData();
        // shootingLists is replaced only when isList accepts the data.
        if (ToolUtils.isList(data)) {
            shootingLists = new ArrayList<>();
            for (IntroduceBean imageBean : data) {
                shootingLists.add(new CommonType(imageBean.getName(), imageBean.getId()));
            }
        }
        // The dialog opens in both cases. When the new data was rejected, it holds the previous
        // contents of shootingLists.
        showShootingLists();
    }

    private void showShootingLists() {
        // The chosen entry fills tv_add_name and addId for the btn_add request.
        PopUtils.newIntence().showBottomDialog(activity, shootingLists, "检索与关联", 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType bean) {
                tv_add_name.setText(bean.getName());
                addId = bean.getId();
            }
        });
    }

    @Override
    public void addOrganizationBookOrShop(BaseModel model) {
        // The pick is reset every time, and the list reloads only after a success.
        showLoading(false);
        tv_add_name.setText("");
        addId = "";
        if (model.isSuccess()) {
            getData();
        }
        ToastUtils.showShort(activity, model.getMessage());
    }
}
