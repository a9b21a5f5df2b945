/*
 * Manages the photographers invited by an organization. The current list is shown in a two-column
 * grid and mirrored into delList for a bottom picker. Inviting needs a confirmed search:
 * existWebPhotographer stores the found user ID, and the invite button sends it. A photographer to
 * remove is picked by tapping a grid item or through the picker, then deleted after a confirmation
 * dialog. The list reloads after each invite or delete response and on an INSTITUTION_LEADER
 * event, which SettingLeaderFragment posts after saving.
 */
package com.garvonor.wheretogo.uinew.institution.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 宣传机构-邀请摄影师
 */
@BaseFragment.BindEventBus
public class SettingPhotographerFragment extends BaseMVPFragment{
    private PhotographerAdapter adapter;
    private EditText ed_photographerName;
    private TextView btn_del_name;

    /**
     * Photographer chosen for deletion, set by a grid tap or the picker and sent as it stands once
     * deletion is confirmed. It is reset to "" after the delete response.
     */
    private String delPhotographerId;

    /**
     * User ID from the last confirmed search. The invite button does nothing while it is null or
     * empty.
     */
    private String photographerId;
    //可供选择删除的摄影师名单
    private List<CommonType> delList = new ArrayList<>();

    public static SettingPhotographerFragment newInstance() {
        SettingPhotographerFragment contentFragment = new SettingPhotographerFragment();
        Bundle args = new Bundle();
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @Override
    public void initViews() {
        RecyclerView recycle = (RecyclerView) findView(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 2));
        recycle.setAdapter(adapter = new PhotographerAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // A grid tap shows the tapped user's name on the delete-name button and makes that
                // photographer the delete target, the same result as choosing it in the picker.
                OrganizationPhotographerListBean data = adapter.getChoseData(position);
                btn_del_name.setText(data.userName);
                delPhotographerId = data.photographer;
            }
        }));

        ed_photographerName = (EditText) findView(R.id.ed_photographerName);
        btn_del_name = (TextView) findView(R.id.btn_del_name);
        findView(R.id.btn_search).setOnClickListener(this);
        findView(R.id.btn_invitation).setOnClickListener(this);

        btn_del_name.setOnClickListener(this);
        findView(R.id.btn_del).setOnClickListener(this);

        getData();
    }

    @Override
    public void initData() {

    }

    /**
     * Delivery relies on the class's BindEventBus annotation and runs on the main thread. Event
     * codes other than INSTITUTION_LEADER are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsData(Event<String> msg) {
        if(msg.getCode() == EventCode.INSTITUTION_LEADER) {
            getData();
        }
    }

    private void getData() {
        mPresenter.organizationPhotographerList(0);
    }

    /**
     * On failure the grid and delList are left as they were. On success the adapter gets the data
     * as returned. delList is cleared and refilled only when ToolUtils.isList accepts the data,
     * and each entry pairs a user name with that photographer's ID.
     */
    @Override
    public void organizationPhotographerList(BaseModel<List<OrganizationPhotographerListBean>> model) {
        if(model.isSuccess()) {
            List<OrganizationPhotographerListBean> data = model.getData();
            adapter.setData(data);
            delList.clear();
            if(ToolUtils.isList(data)) {
                for (OrganizationPhotographerListBean bean : data)
                    delList.add(new CommonType(bean.userName, bean.photographer));
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_search: {// 搜索
                searchUser();
            } break;
            case R.id.btn_invitation: {// 邀请
                if(TextUtils.isEmpty(photographerId)) return;
                showLoading(true);
                mPresenter.addOrganizationPhotographer(photographerId);
            } break;
            case R.id.btn_del_name: {
                // Choosing an entry in the picker sets the same name and delete target as a grid
                // tap.
                PopUtils.newIntence().showBottomDialog(activity, delList, "特邀摄影师", 0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType commonType) {
                        btn_del_name.setText(commonType.getName());
                        delPhotographerId = commonType.getId();
                    }
                });
            } break;
            case R.id.btn_del: {
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        mPresenter.deleteOrganizationPhotographer(delPhotographerId);
                    }
                });
            } break;
        }
    }

    /**
     * Empty input shows a prompt and sends no request; otherwise the presenter looks the name up.
     */
    private void searchUser() {
        String name = ed_photographerName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入注册用户名称或手机号");
            return;
        }
        mPresenter.existWebPhotographer(name);
    }

    /**
     * Confirming the dialog replaces the typed text with the registered name and keeps the user ID
     * for the invite. Leaving it unconfirmed keeps the previous ID. The imported ToastUtils here
     * is the com.hjq one, so the project's own class is written out in full.
     */
    @Override
    public void existWebPhotographer(BaseModel<SearchUserBean> model) {
        if(model.isSuccess()) {
            SearchUserBean data = model.getData();
            PopUtils.newIntence().showSearchNameDialog(activity, data.getUserName(), new OnSelectListenerImpl<Void>() {
                @Override
                public void onConfig() {
                    ed_photographerName.setText(data.getUserName());
                    photographerId = data.getUserId();
                }
            });
        }else {
            com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, model.getMessage());
        }
    }

    /**
     * Runs whatever the outcome. It hides the loading indicator and shows the message. It then
     * clears the search field and stored ID, so the next invite needs a new search, and reloads
     * the list.
     */
    @Override
    public void addOrganizationPhotographer(BaseModel model) {
        showLoading(false);
        com.garvonor.wheretogo.utils.ToastUtils.showLong(activity, model.getMessage());
        ed_photographerName.setText("");
        photographerId = "";
        getData();
    }

    /**
     * Runs whatever the outcome, like the invite response. It clears the target name and ID and
     * reloads, so both the grid and delList reflect the server after the delete.
     */
    @Override
    public void deleteOrganizationPhotographer(BaseModel model) {
        showLoading(false);
        com.garvonor.wheretogo.utils.ToastUtils.showLong(activity, model.getMessage());
        btn_del_name.setText("");
        delPhotographerId = "";
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_introduce_setting_photographer;
    }
}
