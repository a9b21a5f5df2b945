/*
 * Hosts a travel-notes editor with two tabs: one for the title and one for settings. Each tab
 * shows one fragment in R.id.frame, and the settings tab is shown first. getData fetches the
 * travel notes and hands the result to both fragments. The screen fetches again whenever a
 * YJ_GET_DATA event arrives. Two scroll buttons call setRolling on the settings fragment, and
 * their container is shown only while that tab is selected.
 */
package com.garvonor.wheretogo.uinew.yj;

import com.garvonor.wheretogo.event.EventCode;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.uinew.yj.fragment.YJEditTitleFragment;
import com.garvonor.wheretogo.uinew.yj.fragment.YJSettingFragment;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游记编辑
 */
@BaseActivity.BindEventBus
public class YJEditActivity extends BaseMVPActivity {
    private YJEditTitleFragment yjEditTitleFragment;
    private YJSettingFragment yjSettingFragment;
    private TextView tab_title_edit;
    private TextView tab_setting;
    /**
     * Holds the title fragment first and the settings fragment second. showFragment walks this
     * list to show one fragment and hide the other.
     */
    private List<Fragment> fragments;
    /**
     * Holds the two scroll buttons. It is made visible when the settings tab is selected and
     * hidden for the title tab.
     */
    private LinearLayout lin_go;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("游记编辑");
        tab_title_edit = findViewById(R.id.tab_title_edit);
        tab_setting = findViewById(R.id.tab_setting);
        lin_go = findViewById(R.id.lin_go);
        tab_title_edit.setOnClickListener(this);
        tab_setting.setOnClickListener(this);
        // Must run before selectTabView, because showFragment iterates the list that initFragment
        // fills.
        initFragment();
        selectTabView(tab_setting, yjSettingFragment);

        findViewById(R.id.iv_go_top).setOnClickListener(v -> {
            // The top button passes 0 and the bottom button passes 1.
            yjSettingFragment.setRolling(0);
        });
        findViewById(R.id.iv_go_bot).setOnClickListener(v -> {
            yjSettingFragment.setRolling(1);
        });
    }

    @Override
    protected void getData() {
        mPresenter.getTravelNotesShow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        if (event.getCode() == EventCode.YJ_GET_DATA) getData();
    }

    @Override
    public void getTravelNotesShow(BaseModel<YJListBean> data) {
        YJListBean bean = data.getData();
        yjEditTitleFragment.setTravelNotesData(bean);
        yjSettingFragment.setTravelNotesData(bean);
        if (bean == null) return;
        ValueYJTools.getInstance().locId = bean.locId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yjedit;
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home:
                MainActivity.startActivity(activity);
                break;
            case R.id.tab_title_edit:
                lin_go.setVisibility(View.GONE);
                selectTabView(tab_title_edit, yjEditTitleFragment);
                break;
            case R.id.tab_setting:
                lin_go.setVisibility(View.VISIBLE);
                selectTabView(tab_setting, yjSettingFragment);
                break;
        }
    }

    /**
     * The tab passed in is coloured with R.color.read and the other with color_333333. The match
     * is by reference against the two tab fields.
     */
    private void selectTabView(TextView choseTab, Fragment fragment) {
        int read = ToolUtils.showColor(activity, R.color.read);
        int color333333 = ToolUtils.showColor(activity, R.color.color_333333);
        tab_title_edit.setTextColor(choseTab == tab_title_edit ? read : color333333);
        tab_setting.setTextColor(choseTab == tab_setting ? read : color333333);
        showFragment(fragment);
    }

    /**
     * After the activity is recreated, the fragment manager may already hold these fragments.
     * Reusing them keeps showFragment from adding a second copy to the frame, so only a missing
     * fragment is newly created.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof YJEditTitleFragment) {
                yjEditTitleFragment = (YJEditTitleFragment) restored;
            } else if (restored instanceof YJSettingFragment) {
                yjSettingFragment = (YJSettingFragment) restored;
            }
        }
        if (yjEditTitleFragment == null) {
            yjEditTitleFragment = YJEditTitleFragment.newInstance();
        }
        if (yjSettingFragment == null) {
            yjSettingFragment = YJSettingFragment.newInstance();
        }
        fragments.add(yjEditTitleFragment);
        fragments.add(yjSettingFragment);
    }

    /**
     * Builds a single transaction: the target fragment is added to R.id.frame if it is not yet
     * added, then shown, and every other fragment is hidden. For example, the first tap on the
     * title tab adds and shows the title fragment and hides the settings one. commit() schedules
     * the transaction instead of running it at once.
     */
    private void showFragment(Fragment onShowFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment.equals(onShowFragment)) {
                if (!fragment.isAdded()) ft.add(R.id.frame, fragment);
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commit();
    }
}
