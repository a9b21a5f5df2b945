/*
 * Lists the organizations the user has joined and lets the user leave one. Each row's delete
 * action opens a confirmation dialog, and withdrawOrganization is sent with that row's id only on
 * confirm. The reply triggers a reload on success and a toast with the server message either way.
 * myJoinOrganizationList then fills the adapter and toggles the empty text.
 */
package com.garvonor.wheretogo.uinew.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.uinew.institution.adapter.MyParticipateAdapter;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class MyParticipationFragment extends BaseMVPFragment {
    private MyParticipateAdapter adapter;

    public static MyParticipationFragment newInstance(Bundle args) {
        MyParticipationFragment fragment = new MyParticipationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        RecyclerView recyclerView = findView(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter = new MyParticipateAdapter(activity, new OnAdapterClickListenerImpl(){
            @Override
            public void onDelItemListener(int pos) {
                PopUtils.newIntence().showNormalDialog(activity, false, "确认退出？", new OnSelectListenerImpl(){
                    @Override
                    public void onConfig() {
                        // The row is read at confirm time using the pos captured when the dialog
                        // opened, so the bean is whatever sits at that position when the user
                        // confirms.
                        ShopBean bean = adapter.getChoseData(pos);
                        mPresenter.withdrawOrganization(bean.getId());
                    }
                });
            }
        }));


        getData();
    }

    @Override
    public void withdrawOrganization(BaseModel data) {
        super.withdrawOrganization(data);
        if(data.isSuccess()){
            getData();
        }
        ToastUtils.showShort(activity,data.getMessage());
    }

    private void getData() {
        // No loader is shown before this request, but myJoinOrganizationList still hides it when
        // the reply arrives.
        mPresenter.myJoinOrganizationList();
    }

    @Override
    public void myJoinOrganizationList(BaseModel<List<ShopBean>> data) {
        showLoading(false);
        List<ShopBean> list = data.getData();
        adapter.setData(list);
        // The empty view is looked up on each response rather than kept in a field. It is shown
        // when ToolUtils.isList rejects the list.
        TextView tv_empty = findView(R.id.tv_empty);
        tv_empty.setVisibility(ToolUtils.isList(list)?View.GONE:View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_participate_list;
    }

    @Override
    public void initData() {

    }


}
