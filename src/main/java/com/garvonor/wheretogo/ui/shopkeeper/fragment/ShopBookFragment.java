/*
 * Lets a shopkeeper link navigation books to the shop and remove those links, passing type 0 to
 * every presenter call. getData loads the current links into the adapter, and they are copied into
 * delList as name/id pairs for the removal picker. A row tap or a pick from that dialog sets
 * delId. Tapping the add field fetches candidate books into shootingLists and opens a picker that
 * sets addId. The confirm buttons send addId or delId to the presenter, whose callbacks clear the
 * chosen id and its text, reload the list on success and toast the returned message.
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

public class ShopBookFragment extends BaseMVPFragment {

    private BookInstitutionAdapter adapter;

    private TextView tv_add_name, tv_del_name;
    //检索和名 id 删除名 id
    private String addId, delId;

    /**
     * Stays null until a fetch returns a non-empty list; after that, an empty fetch leaves the
     * earlier entries in place.
     */
    private List<CommonType> shootingLists; //检索列表
    private List<CommonType> delList = new ArrayList<>();

    public static ShopBookFragment newInstance() {

        Bundle args = new Bundle();
        ShopBookFragment fragment = new ShopBookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {

        RecyclerView recyclerView = findView(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Tapping a row in the linked list preselects it for removal, with the same effect as
        // choosing it in the removal picker.
        recyclerView.setAdapter(adapter = new BookInstitutionAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                NearbyImageBean bean = adapter.getChoseData(position);
                tv_del_name.setText(bean.getName());
                delId = bean.getId();
            }
        }));

        tv_add_name = findView(R.id.tv_add_name);
        tv_del_name = findView(R.id.tv_del_name);

        findView(R.id.btn_add).setOnClickListener(this);
        findView(R.id.tv_add_name).setOnClickListener(this);
        findView(R.id.tv_del_name).setOnClickListener(this);
        findView(R.id.btn_del).setOnClickListener(this);

        // The current links load as soon as the views and click handlers are wired.
        getData();
    }

    private void getData() {
        mPresenter.shopkeeperBookOrGroupList(0);
    }

    @Override
    public void shopkeeperBookOrGroupList(BaseModel<List<NearbyImageBean>> basemodel) {
        List<NearbyImageBean> list = basemodel.getData();
        adapter.setData(list);
        // delList is rebuilt from each response, so the removal picker offers the same books the
        // adapter was just given.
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
    public int getLayoutId() {
        return R.layout.fragment_shop_book;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onViewClick(View v) {

        switch (v.getId()) {
            //确认关联
            case R.id.btn_add:
                // The loading indicator is turned off again in addShopkeeperBookOrGroup.
                showLoading(true);
                mPresenter.addShopkeeperBookOrGroup(addId, 0);
                break;
            //确认删除
            case R.id.btn_del:
                // Removal needs an id set by a row tap or the picker; the toast asks the user to
                // choose a navigation book first.
                if (TextUtils.isEmpty(delId)) {
                    ToastUtils.showShort(activity, "先选择要移除导航书");
                    return;
                }

                // The delete request is sent only after the user confirms in the dialog;
                // dismissing it leaves delId as it was.
                PopUtils.newIntence().showNormalDialog(activity, false, "确认取消？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {

                        showLoading(true);
                        mPresenter.deleteShopkeeperBookOrGroup(delId, 0);
                    }
                });
                break;
            //获取列表
            case R.id.tv_add_name:
                // The candidate picker is opened by navigationBookLisThreeShop once the response
                // arrives, not here.
                showLoading(true);
                mPresenter.navigationBookListThreeShop();
                break;
            case R.id.tv_del_name:
                PopUtils.newIntence().showBottomDialog(activity, delList, "取消关联", 0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType s) {

                        tv_del_name.setText(s.getName());
                        delId = s.getId();
                    }
                });
                break;
        }
    }

    @Override
    public void deleteShopkeeperBookOrGroup(BaseModel model) {

        // The selection is cleared whether or not the delete succeeded, so after a failure the
        // book must be chosen again.
        showLoading(false);
        tv_del_name.setText("");
        delId = "";

        if (model.isSuccess())
            getData();

        ToastUtils.showShort(activity, model.getMessage());

    }

    @Override
    public void navigationBookLisThreeShop(BaseModel<List<IntroduceBean>> basemodel) {

        showLoading(false);
        List<IntroduceBean> list = basemodel.getData();
        if (ToolUtils.isList(list)) {
            // The old candidate list is replaced only when the response holds entries.
            shootingLists = new ArrayList<>();
            for (IntroduceBean bean : list) {
                shootingLists.add(new CommonType(bean.getName(), bean.getId()));
            }

        }
        // The picker opens even after an empty response, showing whatever shootingLists last held.
        showShootingLists();
    }

    //选择检索列表
    private void showShootingLists() {

        PopUtils.newIntence().showBottomDialog(activity, shootingLists, "检索与关联", 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType s) {
                tv_add_name.setText(s.getName());
                addId = s.getId();
            }
        });
    }

    @Override
    public void addShopkeeperBookOrGroup(BaseModel model) {
        showLoading(false);
        // As with deletion, the chosen book and its label are cleared on any result; only a
        // success reloads the linked list.
        tv_add_name.setText("");
        addId = "";

        if (model.isSuccess())
            getData();

        ToastUtils.showShort(activity, model.getMessage());
    }
}
