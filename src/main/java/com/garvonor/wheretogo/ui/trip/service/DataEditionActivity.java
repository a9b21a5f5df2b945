/*
 * Hosts three tabs in R.id.frame, one each for notices, introduction and services, with every
 * fragment given the same ManageOrganizationBean in its arguments. initFragment first reuses
 * fragments the FragmentManager already holds and creates only the missing ones, then shows the
 * service tab. A tab click recolours the tab labels and calls showFragment, which adds the chosen
 * fragment once, shows it and hides the other two in a single transaction.
 */
package com.garvonor.wheretogo.ui.trip.service;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:机构/景区信息编辑界面
 */
public class DataEditionActivity extends BaseMVPActivity {
    /*通告*/
    private NotificationFragment notificationFragment;
    /*介绍*/
    private IntroduceFragment introduceFragment;
    /*服务*/
    private ServiceTripFragment serviceTripFragment;
    /*数据源*/
    private List<Fragment> fragments;
    /*通告*/
    private TextView tab_notification;
    /*介绍*/
    private TextView tab_introduce;
    /*服务*/
    private TextView tab_service;
    /*机构数据*/
    private ManageOrganizationBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_edition;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("管理机构与服务信息编辑");
        bean = (ManageOrganizationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        tab_notification = (TextView) findViewById(R.id.tab_notification);
        tab_introduce = (TextView) findViewById(R.id.tab_introduce);
        tab_service = (TextView) findViewById(R.id.tab_service);

        tab_notification.setOnClickListener(this);
        tab_introduce.setOnClickListener(this);
        tab_service.setOnClickListener(this);
        initFragment();
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.tab_notification:
                selectTabView(tab_notification, notificationFragment);
                break;
            case R.id.tab_introduce:
                selectTabView(tab_introduce, introduceFragment);
                break;
            case R.id.tab_service:
                 selectTabView(tab_service, serviceTripFragment);
                break;
        }
    }

    /**
     * The keyboard is closed first, the clicked label is drawn in R.color.read, the other two
     * labels in R.color.color_333333, and then the matching fragment is shown.
     */
    private void selectTabView(TextView view, Fragment f) {
        ToolUtils.closeSoft(activity);
        int red = ToolUtils.showColor(activity, R.color.read);
        int grey = ToolUtils.showColor(activity, R.color.color_333333);
        tab_notification.setTextColor(view == tab_notification ? red : grey);
        tab_introduce.setTextColor(view == tab_introduce ? red : grey);
        tab_service.setTextColor(view == tab_service ? red : grey);
        showFragment(f);
    }

    /*创建数据源*/
    private void initFragment() {
        fragments = new ArrayList<>();
        Bundle b = new Bundle();
        b.putSerializable(ContantParmer.DATA, bean);
        // Fragments the manager still holds are reused, so the frame does not receive a second
        // copy of the same tab.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationFragment)
                notificationFragment = (NotificationFragment) f;
            else if (f instanceof IntroduceFragment)
                introduceFragment = (IntroduceFragment) f;
            else if (f instanceof ServiceTripFragment)
                serviceTripFragment = (ServiceTripFragment) f;
        }
        if (notificationFragment == null)
            notificationFragment = NotificationFragment.newInstance(b);
        if (introduceFragment == null)
            introduceFragment = IntroduceFragment.newInstance(b);
        if (serviceTripFragment == null)
            serviceTripFragment = ServiceTripFragment.newInstance(b);
        // showFragment walks this list, so it must be filled before the first showFragment call
        // just below.
        fragments.add(notificationFragment);
        fragments.add(introduceFragment);
        fragments.add(serviceTripFragment);
        // The service tab is shown first, and the tab label colours are left as the layout sets
        // them until the first tab click.
        showFragment(serviceTripFragment);
    }

    private void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f.equals(fragment)) {
                // The isAdded check makes each fragment join the container only once, and later
                // switches only toggle show and hide.
                if (!f.isAdded())
                    transaction.add(R.id.frame, f);
                transaction.show(f);
            } else
                transaction.hide(f);
        }
        transaction.commit();
    }

}
