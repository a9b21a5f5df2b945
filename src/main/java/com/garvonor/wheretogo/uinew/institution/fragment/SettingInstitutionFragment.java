/*
 * Hosts three child settings fragments behind three text tabs and shows one at a time. initViews
 * wires the tabs, reuses any child fragments the child manager already holds or creates the
 * missing ones, and opens the info tab. setInfoData forwards data to the info fragment, so it
 * relies on initViews having run first.
 */
package com.garvonor.wheretogo.uinew.institution.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.uinew.institution.bean.IntroduceBean;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingInstitutionFragment extends BaseMVPFragment {

    private TextView tab_info, tab_leader, tab_photographer;

    private List<Fragment> fragments;
    private SettingInfoFragment settingInfoFragment;
    private SettingLeaderFragment settingLeaderFragment;
    private SettingPhotographerFragment settingPhotographerFragment;

    public static SettingInstitutionFragment newInstance() {
        SettingInstitutionFragment fragment = new SettingInstitutionFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_introduce_setting;
    }

    @Override
    public void initData() {

    }

    public void setInfoData(IntroduceBean bean) {
        settingInfoFragment.setInfoData(bean);
    }

    @Override
    public void initViews() {
        findViewByID();
    }

    //1/findViewById区域
    private void findViewByID() {
        tab_info = (TextView) findView(R.id.tab_info);
        tab_leader = (TextView) findView(R.id.tab_leader);
        tab_photographer = (TextView) findView(R.id.tab_photographer);

        // Each tab passes itself and its fragment; selectTabView highlights that tab and shows the
        // fragment.
        tab_info.setOnClickListener(view -> selectTabView(tab_info, settingInfoFragment));
        tab_leader.setOnClickListener(view -> selectTabView(tab_leader, settingLeaderFragment));
        tab_photographer.setOnClickListener(view -> selectTabView(tab_photographer, settingPhotographerFragment));

        initFragment();
    }

    //初始化fragment
    private void initFragment() {
        fragments = new ArrayList<>();
        // Children already held by the child fragment manager, for example after recreation, are
        // reused so that a second copy of the same fragment is not added.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            if (restored instanceof SettingInfoFragment) {
                settingInfoFragment = (SettingInfoFragment) restored;
            } else if (restored instanceof SettingLeaderFragment) {
                settingLeaderFragment = (SettingLeaderFragment) restored;
            } else if (restored instanceof SettingPhotographerFragment) {
                settingPhotographerFragment = (SettingPhotographerFragment) restored;
            }
        }
        if (settingInfoFragment == null) {
            settingInfoFragment = SettingInfoFragment.newInstance();
        }
        if (settingLeaderFragment == null) {
            settingLeaderFragment = SettingLeaderFragment.newInstance();
        }
        if (settingPhotographerFragment == null) {
            settingPhotographerFragment = SettingPhotographerFragment.newInstance();
        }
        fragments.add(settingInfoFragment);
        fragments.add(settingLeaderFragment);
        fragments.add(settingPhotographerFragment);
        selectTabView(tab_info, settingInfoFragment);
    }

    /**
     * Colours the passed tab with R.color.read and the other two with the normal colour, comparing
     * by reference, then shows the fragment.
     */
    private void selectTabView(TextView textView, Fragment fragment) {
        int actionColor = ToolUtils.showColor(activity, R.color.read);
        int normalColor = ToolUtils.showColor(activity, R.color.color_333333);
        tab_info.setTextColor(textView == tab_info ? actionColor : normalColor);
        tab_leader.setTextColor(textView == tab_leader ? actionColor : normalColor);
        tab_photographer.setTextColor(textView == tab_photographer ? actionColor : normalColor);
        showFragment(fragment);
    }

    //展示fragment
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f.equals(fragment)) {
                if (!f.isAdded()) {
                    transaction.add(R.id.frame, f);
                }
                transaction.show(f);
            } else {
                transaction.hide(f);
            }
        }
        transaction.commit();
    }
}
