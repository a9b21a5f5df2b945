/*
 * Manages the photographers linked to a shop. It shows them in a grid, finds a registered user by
 * name or phone, adds that user, and removes a selected photographer. The id to remove can come
 * from tapping a grid card or from a bottom picker fed by delList. The id to add is set only after
 * a successful lookup and a confirmation. Each add or delete response clears its pending id and
 * calls getData again. The list response rebuilds both the adapter and delList, so the picker and
 * the grid show the same entries.
 */
package com.garvonor.wheretogo.ui.shopkeeper.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.SearchUserBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.uinew.institution.adapter.PhotographerAdapter;
import com.garvonor.wheretogo.uinew.institution.bean.OrganizationPhotographerListBean;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class ShopPhotographerFragment extends BaseMVPFragment {
    private EditText ed_photographerName;
    private PhotographerAdapter adapter;
    private TextView btn_del_name;
    /**
     * Id chosen for removal, set by a grid tap or the picker. It is reset to empty after each
     * delete response.
     */
    private String delPhotographerId;
    //新增摄影师id
    private String photographerId;
    /**
     * Name and id pairs for the removal picker, mirrored from the last successful list response.
     */
    private List<CommonType> delList = new ArrayList<>();


    public static ShopPhotographerFragment newInstance() {
        ShopPhotographerFragment fragment = new ShopPhotographerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_photographer;
    }

    @Override
    public void initViews() {

        RecyclerView recycle = findView(R.id.recycle);
        // Two-column grid of photographer cards.
        recycle.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new PhotographerAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                OrganizationPhotographerListBean choseData = adapter.getChoseData(position);

                btn_del_name.setText(choseData.userName);
                delPhotographerId = choseData.photographerId;

            }
        });
        recycle.setAdapter(adapter);

        ed_photographerName = findView(R.id.ed_photographerName);
        // The keyboard search action runs the same empty check and lookup as the search button. It
        // returns true only when a lookup is sent, so empty input and other actions are not
        // consumed.
        ed_photographerName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String str = v.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.show("请输入注册用户名称或手机号");
                    return false;
                }

                mPresenter.existWebPhotographer(str);
                return true;
            }
            return false;
        });
        // The grid listener reads this field only when a card is tapped, so assigning it after the
        // adapter is created still works.
        btn_del_name = findView(R.id.btn_del_name);

        findView(R.id.btn_search).setOnClickListener(this);
        findView(R.id.btn_invitation).setOnClickListener(this);
        btn_del_name.setOnClickListener(this);
        findView(R.id.btn_del).setOnClickListener(this);


        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsData(Event<String> event) {
        switch (event.getCode()) {
            // An INSTITUTION_LEADER event reloads the list.
            case EventCode.INSTITUTION_LEADER://邀请
                getData();
                break;
        }
    }

    private void getData() {
        mPresenter.shopkeeperPhotographerList();
    }

    @Override
    public void shopkeeperPhotographerList(BaseModel<List<OrganizationPhotographerListBean>> baseModel) {
        if (baseModel.isSuccess()) {
            List<OrganizationPhotographerListBean> data = baseModel.getData();
            adapter.setData(data);
            // Cleared before refilling so that repeated reloads do not add duplicate picker
            // entries.
            delList.clear();
            if (ToolUtils.isList(data)) {
                for (OrganizationPhotographerListBean bean : data) {
                    delList.add(new CommonType(bean.userName, bean.photographerId));
                }
            }
        }
    }


    @Override
    public void initData() {

    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.btn_del:
                // Asks for confirmation first. The loading indicator shown here is hidden in
                // deleteOrganizationPhotographerShop.
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        mPresenter.deleteOrganizationPhotographerShop(delPhotographerId);
                    }
                });
                break;
            case R.id.btn_del_name:
                PopUtils.newIntence().showBottomDialog(activity, delList, "特邀摄影师",
                        0, new OnSelectListenerImpl<CommonType>() {
                            @Override
                            public void onConfig(CommonType bean) {
                                btn_del_name.setText(bean.getName());
                                delPhotographerId = bean.getId();
                            }
                        });
                break;
            case R.id.btn_invitation:
                // Does nothing until a successful lookup has stored an id. After an add response
                // the id is empty again, so a second tap cannot re-send the same invite.
                if (!TextUtils.isEmpty(photographerId)) {
                    showLoading(true);
                    mPresenter.addOrganizationPhotographerShop(photographerId);
                }
                break;
            case R.id.btn_search:
                searchUser();
                break;
        }
    }

    private void searchUser() {

        String str = ed_photographerName.getText().toString();
        if (TextUtils.isEmpty(str)) {
            ToastUtils.show("请输入注册用户名称或手机号");
            return;
        }

        mPresenter.existWebPhotographer(str);
    }

    @Override
    public void existWebPhotographer(BaseModel<SearchUserBean> baseModel) {
        if (baseModel.isSuccess()) {
            SearchUserBean data = baseModel.getData();
            PopUtils.newIntence().showSearchNameNoHintDialog(activity,
                    data.getUserName(), new OnSelectListenerImpl<Void>() {
                        @Override
                        public void onConfig() {
                            ed_photographerName.setText(data.getUserName());
                            photographerId = data.getUserId();

                            showLoading(true);
                            mPresenter.addOrganizationPhotographerShop(photographerId);
                        }
                    });
        } else {
            com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    @Override
    public void addOrganizationPhotographerShop(BaseModel baseModel) {
        showLoading(false);
        com.garvonor.wheretogo.utils.ToastUtils.showLong(activity, baseModel.getMessage());
        ed_photographerName.setText("");
        photographerId = "";

        getData();
    }

    @Override
    public void deleteOrganizationPhotographerShop(BaseModel baseModel) {
        showLoading(false);
        com.garvonor.wheretogo.utils.ToastUtils.showLong(activity, baseModel.getMessage());
        btn_del_name.setText("");
        delPhotographerId = "";

        getData();
    }
}
