/*
 * Shows an editing screen whose row of tab labels switches between three fragments in one
 * container, all created with the same ManageOrganizationBean taken from the launching intent.
 * initView reads the bean and wires the tabs, and initFragment then builds or reuses the fragments
 * and shows the touring-line one first. A tab click runs selectTabView, which recolours the labels
 * and calls showFragment. showFragment adds the chosen fragment on first use and hides the others,
 * so each fragment keeps its state while hidden.
 */
package com.garvonor.wheretogo.ui.trip.city;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class CityDataEditionActivity extends BaseMVPActivity {

    private ManageOrganizationBean bean;
    private InfoCityFragment cityInfoFragment;//信息
    private IntroduceCityFragment introduceFragment;//文字介绍
    private TouringLineFragment touringLineFragment;//旅游线路

    private List<Fragment> fragments;
    private TextView tab_notification, tab_info, tab_introduce, tab_service;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_edition_organization;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("管理机构与服务信息编辑");
        // Must be read before initFragment, because the fragments' bundle carries this bean.
        bean = (ManageOrganizationBean) getIntent().getSerializableExtra(ContantParmer.DATA);

        tab_notification = findViewById(R.id.tab_notification);
        tab_info = findViewById(R.id.tab_info);
        tab_introduce = findViewById(R.id.tab_introduce);
        tab_service = findViewById(R.id.tab_service);
        tab_notification.setOnClickListener(this);
        tab_introduce.setOnClickListener(this);
        tab_info.setOnClickListener(this);
        tab_service.setOnClickListener(this);

        initFragment();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tab_info:
                selectTabView(tab_info, cityInfoFragment);
                break;
            case R.id.tab_introduce:
                selectTabView(tab_introduce, introduceFragment);
                break;
            case R.id.tab_service:
                selectTabView(tab_service, touringLineFragment);
                break;
        }
    }

    /**
     * 切换视图
     */
    private void selectTabView(TextView selectedTab, Fragment fragment) {
        ToolUtils.closeSoft(activity);
        int red = ToolUtils.showColor(activity, R.color.read);
        int grey = ToolUtils.showColor(activity, R.color.color_333333);
        tab_notification.setTextColor(selectedTab == tab_notification ? red : grey);
        tab_info.setTextColor(selectedTab == tab_info ? red : grey);
        tab_introduce.setTextColor(selectedTab == tab_introduce ? red : grey);
        tab_service.setTextColor(selectedTab == tab_service ? red : grey);
        showFragment(fragment);
    }

    /***
     *  初始化fragment
     */
    private void initFragment() {
        fragments = new ArrayList<>();

        Bundle bundle = new Bundle();
        bundle.putSerializable(ContantParmer.DATA, bean);

        // After the activity is recreated, the FragmentManager still holds the fragments added
        // earlier. Reusing them stops a second copy of each from being added to the same
        // container.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof InfoCityFragment) {
                cityInfoFragment = (InfoCityFragment) restored;
            } else if (restored instanceof IntroduceCityFragment) {
                introduceFragment = (IntroduceCityFragment) restored;
            } else if (restored instanceof TouringLineFragment) {
                touringLineFragment = (TouringLineFragment) restored;
            }
        }
        // New fragments are created only for types not found above. Each one gets a bundle with
        // the bean under ContantParmer.DATA.
        if (cityInfoFragment == null) {
            cityInfoFragment = InfoCityFragment.newInstance(bundle);
        }
        if (introduceFragment == null) {
            introduceFragment = IntroduceCityFragment.newInstance(bundle);
        }
        if (touringLineFragment == null) {
            touringLineFragment = TouringLineFragment.newInstance(bundle);
        }

        // The order of this list sets the order in which showFragment walks them, but only the
        // fragment passed in is shown.
        fragments.add(cityInfoFragment);
        fragments.add(introduceFragment);
        fragments.add(touringLineFragment);
        showFragment(touringLineFragment);
    }

    /***
     *  切换fragment
     * @param currenFragment 要显示的fragment
     */
    private void showFragment(Fragment currenFragment) {
        // All show and hide steps go into one transaction, so the switch is committed as a single
        // change.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment.equals(currenFragment)) {
                // A fragment is added to R.id.frame only the first time it is chosen. Later
                // choices just show it again.
                if (!fragment.isAdded()) {
                    fragmentTransaction.add(R.id.frame, fragment);
                }
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        fragmentTransaction.commit();
    }
}
