/*
 * Shows a three-column grid of pictures fetched page by page through the presenter, filtered by
 * the location id of the bean passed in DATA when there is one. Tapping a picture copies its id
 * into that bean and opens ServicePicAddActivity for a result. When that screen returns data, this
 * one records RESULT_OK for its own caller but stays open.
 */
package com.garvonor.wheretogo.ui.trip.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.PicEditSelectAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.StatusBarUtil;

public class PicAllSelectActivity extends BaseListActivity  {

    private PicEditSelectAdapter adapter;
    private ManageOrganizationBean bean;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white10000000);
    }

    @Override
    protected void initView() {
        // Zero animations on entry; finish does the same on exit, so the screen appears and leaves
        // without a transition.
        overridePendingTransition(0,0);
        findRefresh();
        // May be null when started without DATA; getList then falls back to the unfiltered
        // request, and a tap on an item starts from an empty bean.
        bean = (ManageOrganizationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        getList();

        findViewById(R.id.iv_back).setOnClickListener(v -> {finish();});

    }


    @Override
    protected void getList() {
        showLoading(true);
        // With a bean, the request is scoped to its location id; without one, the overload taking
        // only the page is used.
        if (bean != null)
        {
            mPresenter.footprintAllPic(bean.getLocId(),PAGE);
        }else
        {
            mPresenter.footprintAllPic(PAGE);
        }
    }

    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> data) {
        // Clears the spinner shown by getList before the page is handed to the base list handling.
        showLoading(false);
        showListData(data);
    }

    /**
     * Left empty because loading is started from initView through getList.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_pic;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity,3);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new PicEditSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // Created lazily so a tap works without DATA; the same bean is reused, so each tap
                // overwrites the picId set by the previous one.
                if (bean == null) {
                    bean = new ManageOrganizationBean();
                }
                bean.setPicId(adapter.getChoseData(pos).getPicId());
                startActivityForResult(new Intent(activity, ServicePicAddActivity.class).putExtra(ContantParmer.DATA, bean), 1);
            }
        });
        return adapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result data marks this screen's result OK, whatever the request or result
        // code; ServicePicAddActivity sets an empty Intent when its add succeeds.
        if (data == null){
            return;
        }
        setResult(Activity.RESULT_OK,new Intent());
    }
}
