/*
 * Manages the recommended shooting locations of the institution whose ids are held in the
 * ValueInstitutionTools singleton: it lists them, adds one, and removes one. Each request goes
 * through mPresenter, and the answer comes back in the callback of the same name, which hides the
 * loading indicator and updates the views. Picks made in the bottom dialogs or in the list are
 * kept in addId and delId until the add or remove button sends them. After a change succeeds, the
 * list reloads. That reload also rebuilds the removal choices and clears the cached add
 * candidates.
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
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.uinew.institution.adapter.ShootingRecommendedAdapter;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class ShootingInstitutionFragment extends BaseMVPFragment {

    /**
     * The ids picked for the next add and remove requests. Both are reset to empty after each
     * request returns, so a new pick is needed before the next one.
     */
    private String addId, delId;
    private TextView tv_add_name, tv_del_name;
    /**
     * Cached name/id pairs of locations that can still be added. Null means the next tap on the
     * add field fetches them again.
     */
    private List<CommonType> shootingLists;
    private ShootingRecommendedAdapter adapter;
    /**
     * Name/id pairs matching the rows currently listed, offered by the removal dialog. The list is
     * rebuilt in place on every load.
     */
    private List<CommonType> delList = new ArrayList<>();

    public static ShootingInstitutionFragment newInstance() {
        ShootingInstitutionFragment fragment = new ShootingInstitutionFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shooting_institution;
    }

    @Override
    public void initViews() {
        RecyclerView mRecyclerView = findView(R.id.recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Tapping a row selects it for removal, just like picking it in the removal dialog.
        adapter = new ShootingRecommendedAdapter(activity, new OnAdapterClickListenerImpl() {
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
        // The fragment itself is the click listener, and BaseMVPFragment passes clicks on to
        // onViewClick.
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
        // The answer arrives in shootingLocManageRecLocList.
        mPresenter.shootingLocManageRecLocList(ValueInstitutionTools.getInstance().id);
    }

    @Override
    public void shootingLocManageRecLocList(BaseModel<List<NearbyImageBean>> model) {
        List<NearbyImageBean> data = model.getData();
        adapter.setData(data);
        // Clearing before the refill keeps repeated loads from adding duplicate entries.
        delList.clear();
        // Dropping the cache makes the next add tap fetch the candidates again, since they change
        // whenever the recommended list changes.
        shootingLists = null;
        // When isList rejects the data, only the empty-state view is shown and delList stays
        // empty.
        if (ToolUtils.isList(data)) {
            for (NearbyImageBean imageBean : data) {
                delList.add(new CommonType(imageBean.getName(), imageBean.getId()));
            }
            findView(R.id.lin_empty).setVisibility(View.GONE);
        } else {
            findView(R.id.lin_empty).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                showLoading(true);
                // addId is sent without a check here. Its answer arrives in
                // addShootingLocManageRecLoc.
                mPresenter.addShootingLocManageRecLoc(ValueInstitutionTools.getInstance().id, addId);
                break;
            case R.id.tv_add_name:
                //选择要添加的推荐景点
                if (ToolUtils.isList(shootingLists)) {
                    showShootingLists();
                } else {
                    showLoading(true);
                    mPresenter.listShootLocNoRec(ValueInstitutionTools.getInstance().locId, ValueInstitutionTools.getInstance().id);
                }
                break;
            case R.id.tv_del_name:
                //选择要移除的推荐景点
                PopUtils.newIntence().showBottomDialog(activity, delList, "移除景区", 0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        tv_del_name.setText(bean.getName());
                        delId = bean.getId();
                    }
                });
                break;
            case R.id.btn_del:
                //移除推荐景点
                if (TextUtils.isEmpty(delId)) {
                    ToastUtils.showShort(activity, "先选择要移除的景区");
                    return;
                }
                showLoading(true);
                mPresenter.deleteShootingLocManageRecLoc(ValueInstitutionTools.getInstance().id, delId);
                break;
        }
    }

    @Override
    public void deleteShootingLocManageRecLoc(BaseModel model) {
        // The pick is cleared whether or not the removal succeeded. Only a success reloads the
        // list, and the server message is shown in both cases.
        showLoading(false);
        tv_del_name.setText("");
        delId = "";
        if (model.isSuccess()) {
            getData();
        }
        ToastUtils.showShort(activity, model.getMessage());
    }

    @Override
    public void listShootLocNoRec(BaseModel<List<NearbyImageBean>> model) {
        showLoading(false);
        List<NearbyImageBean> data = model.getData();
        // If isList rejects the data, only the loading indicator is hidden. No dialog opens and
        // shootingLists keeps its earlier value.
        if (ToolUtils.isList(data)) {
            shootingLists = new ArrayList<>();
            for (NearbyImageBean imageBean : data) {
                shootingLists.add(new CommonType(imageBean.getName(), imageBean.getId()));
            }
            showShootingLists();
        }
    }

    private void showShootingLists() {
        // The chosen entry fills tv_add_name and addId, and btn_add sends them later.
        PopUtils.newIntence().showBottomDialog(activity, shootingLists, "添加景点", 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType bean) {
                tv_add_name.setText(bean.getName());
                addId = bean.getId();
            }
        });
    }

    @Override
    public void addShootingLocManageRecLoc(BaseModel model) {
        // Like the removal callback: the pick is cleared every time, the list reloads on success,
        // and the message is shown.
        showLoading(false);
        tv_add_name.setText("");
        addId = "";
        if (model.isSuccess()) {
            getData();
        }
        ToastUtils.showShort(activity, model.getMessage());
    }
}
