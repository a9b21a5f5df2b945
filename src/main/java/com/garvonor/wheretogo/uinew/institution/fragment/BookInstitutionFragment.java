/*
 * Manages the book entries linked to an organization: it lists the linked ones, offers a picker to
 * choose one to unlink and a picker to choose one to link. Every presenter call passes 0 as its
 * type argument, and each add or delete reply re-runs getData on success, so the list and delList
 * follow the server. The pending choice sits in the picker labels and in addId/delId between the
 * pick and the button press, and it is cleared after every add or delete reply, whether it
 * succeeded or not. Link candidates are fetched afresh on each tap of the add label.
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

public class BookInstitutionFragment extends BaseMVPFragment {


    private BookInstitutionAdapter adapter;
    private TextView tv_add_name;
    private TextView tv_del_name;
    private String addId;
    private String delId;
    /**
     * Name/id pairs for the remove picker, cleared and rebuilt from every list reply so they match
     * the rows shown.
     */
    private List<CommonType> delList = new ArrayList<>();
    /**
     * Candidates for the add picker; null until the first non-empty candidate reply, and replaced
     * rather than cleared, so an empty reply leaves the earlier candidates in place.
     */
    private List<CommonType> shootingLists;

    public static BookInstitutionFragment newInstance() {
        Bundle args = new Bundle();
        BookInstitutionFragment fragment = new BookInstitutionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        RecyclerView recycle2 = findView(R.id.recycle);
        recycle2.setLayoutManager(new LinearLayoutManager(activity));
        recycle2.setAdapter(adapter = new BookInstitutionAdapter(activity, new OnAdapterClickListenerImpl() {

            @Override
            public void onItemClickListener(View view, int position) {
                // Tapping a row does the same as the remove picker: it fills the same label and
                // the delId that btn_del sends.
                NearbyImageBean data = adapter.getChoseData(position);
                tv_del_name.setText(data.getName());
                delId = data.getId();
            }
        }));

        tv_add_name = findView(R.id.tv_add_name);
        tv_del_name = findView(R.id.tv_del_name);


        findView(R.id.btn_add).setOnClickListener(this);
        findView(R.id.tv_add_name).setOnClickListener(this);
        findView(R.id.tv_del_name).setOnClickListener(this);
        findView(R.id.btn_del).setOnClickListener(this);

        // Loads the linked list once the views are bound; the reply arrives in
        // organizationBookOrShopList.
        getData();
    }

    private void getData() {
        mPresenter.organizationBookOrShopList(0);
    }

    @Override
    public void organizationBookOrShopList(BaseModel<List<NearbyImageBean>> result) {
        // The adapter gets the raw reply list whatever it holds; the empty notice depends only on
        // ToolUtils.isList.
        List<NearbyImageBean> list = result.getData();
        adapter.setData(list);
        delList.clear();
        if (ToolUtils.isList(list)) {
            for (NearbyImageBean bean : list) {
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
            case R.id.btn_add: {
                showLoading(true);
                // addId comes from the add picker; it is null before the first pick and empty
                // after any add reply.
                mPresenter.addOrganizationBookOrShop(addId, 0);
                break;
            }
            case R.id.btn_del: {
                // Also catches the empty string that a previous delete reply leaves behind.
                if (TextUtils.isEmpty(delId)) {
                    ToastUtils.showShort(activity, "先选择要移除导航书");
                    return;
                }
                showLoading(true);
                mPresenter.deleteOrganizationBookOrShop(delId, 0);
                break;
            }
            case R.id.tv_add_name: {
                showLoading(true);
                // The picker is not opened here but from navigationBookLisThree, once the
                // candidate reply arrives.
                mPresenter.navigationBookLisThree();
                break;
            }
            case R.id.tv_del_name: {
                PopUtils.newIntence().showBottomDialog(activity, delList, "取消关联", 0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType answer) {
                        tv_del_name.setText(answer.getName());
                        delId = answer.getId();
                    }
                });
                break;
            }

        }
    }

    @Override
    public void deleteOrganizationBookOrShop(BaseModel result) {
        showLoading(false);
        tv_del_name.setText("");
        delId = "";
        if (result.isSuccess()) {
            getData();
        }
        ToastUtils.showShort(activity, result.getMessage());
    }

    @Override
    public void navigationBookLisThree(BaseModel<List<IntroduceBean>> result) {
        showLoading(false);
        List<IntroduceBean> list = result.getData();
        if (ToolUtils.isList(list)) {
            shootingLists = new ArrayList<>();
            for (IntroduceBean bean : list) {
                shootingLists.add(new CommonType(bean.getName(), bean.getId()));
            }
        }
        // Opens the picker even after an empty reply, passing the earlier candidates, or null if
        // none have arrived yet.
        showShootingLists();
    }

    private void showShootingLists() {
        PopUtils.newIntence().showBottomDialog(activity, shootingLists, "检索与关联", 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType answer) {
                tv_add_name.setText(answer.getName());
                addId = answer.getId();
            }
        });
    }

    @Override
    public void addOrganizationBookOrShop(BaseModel result) {
        showLoading(false);
        tv_add_name.setText("");
        addId = "";
        if (result.isSuccess()) {
            getData();
        }
        ToastUtils.showShort(activity, result.getMessage());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_institutio_book;
    }

}
