/*
 * Manages the photographers attached to an organization in a two-column grid, with pickers to
 * choose one to add and one to remove. A single presenter call, organizationPhotographerList,
 * serves both the add candidates and the current members; the type field records which request was
 * made last, so the shared reply callback knows where to put the data. Add and remove replies
 * clear the pending choice and, on success, reload the members through getData. Add candidates are
 * fetched once and reused while addList is non-empty.
 */
package com.garvonor.wheretogo.uinew.institution.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.uinew.institution.adapter.PhotographerAdapter;
import com.garvonor.wheretogo.uinew.institution.bean.OrganizationPhotographerListBean;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotographerInstitutionFragment extends BaseMVPFragment {


    private PhotographerAdapter adapter;
    private TextView tv_add_name;
    private TextView tv_del_name;
    private String addId;
    private String delId;
    /**
     * Current members as name/id pairs for the remove picker, cleared and rebuilt with each member
     * reply.
     */
    private final List<CommonType> delList = new ArrayList<>();
    /**
     * Add candidates; fetched on the first tap of the add label and reused after that, because a
     * non-empty list skips the request.
     */
    private final List<CommonType> addList = new ArrayList<>();
    // 0: loading candidates to add, 1: loading the organization's current photographers
    private int type;

    public static PhotographerInstitutionFragment newInstance() {
        Bundle args = new Bundle();
        PhotographerInstitutionFragment fragment = new PhotographerInstitutionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        RecyclerView recycle2 = findView(R.id.recycle);
        recycle2.setLayoutManager(new GridLayoutManager(activity, 2));
        recycle2.setAdapter(adapter = new PhotographerAdapter(activity, new OnAdapterClickListenerImpl() {

            @Override
            public void onItemClickListener(View view, int position) {
                OrganizationPhotographerListBean data = adapter.getChoseData(position);
                tv_del_name.setText(data.userName);
                // The photographer field, not photographerId, is the id sent for removal, the same
                // as in the picker lists.
                delId = data.photographer;
            }
        }));

        tv_add_name = findView(R.id.tv_add_name);
        tv_del_name = findView(R.id.tv_del_name);


        findView(R.id.btn_add).setOnClickListener(this);
        findView(R.id.tv_add_name).setOnClickListener(this);
        findView(R.id.tv_del_name).setOnClickListener(this);
        findView(R.id.btn_del).setOnClickListener(this);

        getData();
    }

    private void getData() {
        // type has to be set before the call because the reply callback reads the field, not the
        // request, to decide where the data goes.
        type = 1;
        mPresenter.organizationPhotographerList(type);
    }

    @Override
    public void organizationPhotographerList(BaseModel<List<OrganizationPhotographerListBean>> result) {
        // Loading is hidden for both kinds of reply, including the member reload after an add or a
        // removal.
        showLoading(false);
        List<OrganizationPhotographerListBean> list = result.getData();
        // type 0 rebuilds addList and opens the add picker at once, even when there are no
        // candidates; type 1 fills the grid and the remove list.
        if (type==0){
            addList.clear();
            if (ToolUtils.isList(list)) {
                for (OrganizationPhotographerListBean bean : list) {
                    addList.add(new CommonType(bean.userName, bean.photographer));
                }
            }
            showShootingLists();
        }
        if (type==1){
            // The grid gets the raw list; whether the empty panel shows depends only on
            // ToolUtils.isList.
            adapter.setData(list);
            delList.clear();
            if (ToolUtils.isList(list)) {
                for (OrganizationPhotographerListBean bean : list) {
                    delList.add(new CommonType(bean.userName, bean.photographer));
                }
                findView(R.id.lin_empty).setVisibility(View.GONE);
            } else {
                findView(R.id.lin_empty).setVisibility(View.VISIBLE);
            }
        }
    }

    private void showShootingLists() {
        PopUtils.newIntence().showBottomDialog(activity, addList, "添加摄影师", 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType answer) {
                tv_add_name.setText(answer.getName());
                addId = answer.getId();
            }
        });
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add: {
                showLoading(true);
                // addId is null before any pick and empty after any add reply.
                mPresenter.addReOrganizationPhotographer(addId);
                break;
            }
            case R.id.btn_del: {
                if (TextUtils.isEmpty(delId)) {
                    ToastUtils.showShort(activity, "先选择要移除的景区");
                    return;
                }
                showLoading(true);
                mPresenter.deleteReOrganizationPhotographer(delId);
                break;
            }
            case R.id.tv_add_name: {
                // Cached candidates reopen without a request; an empty cache starts a type 0
                // fetch, and its reply opens the picker.
                if (ToolUtils.isList(addList)) {
                    showShootingLists();
                } else {
                    showLoading(true);
                    type = 0;
                    mPresenter.organizationPhotographerList(type);
                }
                break;
            }
            case R.id.tv_del_name: {
                PopUtils.newIntence().showBottomDialog(activity, delList, "移除摄影师", 0, new OnSelectListenerImpl<CommonType>() {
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
    public void deleteReOrganizationPhotographer(BaseModel result) {
        // The pending removal is cleared before checking success, so a failure also needs a new
        // pick; success reloads the members with type 1.
        showLoading(false);
        tv_del_name.setText("");
        delId = "";
        if (result.isSuccess()) {
            getData();
        }
        ToastUtils.showShort(activity, result.getMessage());
    }

    @Override
    public void addReOrganizationPhotographer(BaseModel result) {
        // Same flow for adds; addList is not refreshed, so a photographer who was just added still
        // shows among the candidates.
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
        return R.layout.fragment_photographer_institution;
    }

}
