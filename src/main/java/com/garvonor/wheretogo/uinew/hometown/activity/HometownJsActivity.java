/*
 * Activity with introduce, leader and photographer tabs over one frame, titled with the
 * institution name held in the ValueInstitutionTools singleton, which
 * HometownShowActivity.saveData sets. initView wires up the tabs. getData builds the fragments,
 * reusing any the support fragment manager already holds, and shows the introduce list. Each click
 * recolours the tabs and shows the matching fragment, hiding the others so their state is kept.
 */
package com.garvonor.wheretogo.uinew.hometown.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.hometown.fragment.HometownIntroduceListFragment;
import com.garvonor.wheretogo.uinew.hometown.fragment.HometownLeadListFragment;
import com.garvonor.wheretogo.uinew.hometown.fragment.HometownPhotographerFragment;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class HometownJsActivity extends BaseMVPActivity {
    private HometownIntroduceListFragment introduceListFragment;
    private HometownLeadListFragment leadListFragment;
    private HometownPhotographerFragment photographerFragment;
    private TextView tab_introduce, tab_leader, tab_photographer;
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hometown_js;
    }

    @Override
    protected void initView() {
        // The title is read from the singleton once, here, so a later change to its name does not
        // update this screen while it is open.
        findTopBar();
        ((TextView) findViewById(R.id.tv_title)).setText(ValueInstitutionTools.getInstance().name);
        tab_introduce = findViewById(R.id.tab_introduce);
        tab_leader = findViewById(R.id.tab_leader);
        tab_photographer = findViewById(R.id.tab_photographer);
        tab_introduce.setOnClickListener(this);
        tab_leader.setOnClickListener(this);
        tab_photographer.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // onViewClick relies on the fragment fields assigned in initFragment, so getData must have
        // run before any tab click is handled.
        initFragment();
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tab_introduce://机构介绍
                selectTabView(tab_introduce, introduceListFragment);
                break;
            case R.id.tab_leader://线路
                selectTabView(tab_leader, leadListFragment);
                break;
            case R.id.tab_photographer://摄影
                selectTabView(tab_photographer, photographerFragment);
                break;
        }
    }

    //选从view
    private void selectTabView(TextView tv, Fragment fragment) {
        // The tabs are recoloured before the fragment is shown, so the selected colour follows the
        // click even when that fragment is already visible.
        int read = ToolUtils.showColor(activity, R.color.read);
        int color = ToolUtils.showColor(activity, R.color.color_333333);

        tab_introduce.setTextColor(tv == tab_introduce ? read : color);
        tab_leader.setTextColor(tv == tab_leader ? read : color);
        tab_photographer.setTextColor(tv == tab_photographer ? read : color);
        showFragment(fragment);
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // Restored fragments are matched by type, because showFragment adds them without tags.
        // Each type is expected at most once; if two were found, the later one would overwrite the
        // earlier.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof HometownIntroduceListFragment) {
                introduceListFragment = (HometownIntroduceListFragment) restored;
            } else if (restored instanceof HometownLeadListFragment) {
                leadListFragment = (HometownLeadListFragment) restored;
            } else if (restored instanceof HometownPhotographerFragment) {
                photographerFragment = (HometownPhotographerFragment) restored;
            }
        }
        // New instances are created only for types not found among the restored fragments, so
        // recreation never adds a second copy of any of them.
        if (introduceListFragment == null) {
            introduceListFragment = HometownIntroduceListFragment.newInstance();
        }
        if (leadListFragment == null) {
            leadListFragment = HometownLeadListFragment.newInstance();
        }
        if (photographerFragment == null) {
            photographerFragment = HometownPhotographerFragment.newInstance();
        }

        fragments.add(introduceListFragment);
        fragments.add(leadListFragment);
        fragments.add(photographerFragment);

        // The introduce list is shown first without calling selectTabView, so the tab colours
        // start out as the layout sets them.
        showFragment(introduceListFragment);
    }

    /**
     * Runs one transaction that adds the target to R.id.frame on first use, shows it and hides the
     * other two.
     */
    private void showFragment(Fragment targetFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment.equals(targetFragment)) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.frame, fragment);
                }
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }
}
