/*
 * Hosts a three-tab editor for a travel-note record, with name, title and settings fragments
 * swapped by show and hide inside R.id.frame, starting on settings. initView wires the tabs and
 * the two scroll buttons, then creates or recovers the fragments before selecting the first tab.
 * getData requests the record from the presenter, and the callback gives the same bean to every
 * fragment and copies its locId into the shared ValueYJTools instance. Posting YJ_GET_DATA on the
 * event bus repeats the request, letting other screens trigger a reload.
 */
package com.garvonor.wheretogo.uinew.zglg;

import com.garvonor.wheretogo.event.EventCode;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.yj.ValueYJTools;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.uinew.zglg.fragment.ZgEditNameFragment;
import com.garvonor.wheretogo.uinew.zglg.fragment.ZgEditTitleFragment;
import com.garvonor.wheretogo.uinew.zglg.fragment.ZgSettingHomeFragment;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class ZgEditActivity extends BaseMVPActivity {

    /**
     * Name, title and settings fragments in that fixed order, iterated by showFragment.
     */
    private List<Fragment> fragments;
    /**
     * Filled by initFragment, recovered from the FragmentManager or newly created; null before
     * that call.
     */
    private ZgEditNameFragment zgEditNameFragment;
    private ZgEditTitleFragment yjEditTitleFragment;
    private ZgSettingHomeFragment yjSettingFragment;
    private TextView tab_name_edit;
    private TextView tab_setting;
    private TextView tab_title_edit;
    /**
     * Container of the top and bottom scroll buttons, shown only while the settings tab is
     * selected.
     */
    private LinearLayout lin_go;
    
    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("走过去过编辑");
        tab_name_edit = findViewById(R.id.tab_name_edit);
        tab_title_edit = findViewById(R.id.tab_title_edit);
        tab_setting = findViewById(R.id.tab_setting);
        lin_go = findViewById(R.id.lin_go);

        tab_name_edit.setOnClickListener(this);
        tab_title_edit.setOnClickListener(this);
        tab_setting.setOnClickListener(this);
        // The fragment field is read when the button is clicked, after initFragment has set it;
        // top passes 0 to setRolling and bottom passes 1.
        findViewById(R.id.iv_go_top).setOnClickListener(v-> yjSettingFragment.setRolling(0));
        findViewById(R.id.iv_go_bot).setOnClickListener(v-> yjSettingFragment.setRolling(1));
        // Has to precede selectTabView, whose showFragment call loops over the list built here.
        initFragment();
        selectTabView(tab_setting, yjSettingFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getTravelNotesShow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        switch (event.getCode()) {
            case EventCode.YJ_GET_DATA:
                getData();
                break;
        }
    }

    @Override
    public void getTravelNotesShow(BaseModel<YJListBean> data) {
        YJListBean yjListBean = data.getData();
        zgEditNameFragment.setTravelNotesData(yjListBean);
        yjEditTitleFragment.setTravelNotesData(yjListBean);
        yjSettingFragment.setTravelNotesData(yjListBean);
        if (yjListBean == null) {
            return;
        }
        ValueYJTools.getInstance().locId = yjListBean.locId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zg_edit;
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home:
                MainActivity.startActivity(activity);
                break;
            case R.id.tab_name_edit:
                selectTabView(tab_name_edit, zgEditNameFragment);
                lin_go.setVisibility(View.GONE);
                break;
            case R.id.tab_title_edit:
                selectTabView(tab_title_edit, yjEditTitleFragment);
                lin_go.setVisibility(View.GONE);
                break;
            case R.id.tab_setting:
                selectTabView(tab_setting, yjSettingFragment);
                lin_go.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Gives the selected tab the R.color.read color and the others color_333333, then shows its
     * fragment.
     */
    private void selectTabView(TextView selectTab, Fragment fragment) {
        int selected = ToolUtils.showColor(activity, R.color.read);
        int noSelect = ToolUtils.showColor(activity, R.color.color_333333);

        tab_title_edit.setTextColor(selectTab == tab_title_edit ? selected : noSelect);
        tab_setting.setTextColor(selectTab == tab_setting ? selected : noSelect);
        tab_name_edit.setTextColor(selectTab == tab_name_edit ? selected : noSelect);
        showFragment(fragment);
    }

    /**
     * Picks up fragments the FragmentManager restored after recreation, so the frame never gets a
     * duplicate copy, and creates only those still missing.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof ZgEditNameFragment) {
                zgEditNameFragment = (ZgEditNameFragment) restored;
            } else if (restored instanceof ZgEditTitleFragment) {
                yjEditTitleFragment = (ZgEditTitleFragment) restored;
            } else if (restored instanceof ZgSettingHomeFragment) {
                yjSettingFragment = (ZgSettingHomeFragment) restored;
            }
        }
        if (zgEditNameFragment == null) {
            zgEditNameFragment = ZgEditNameFragment.newInstance();
        }
        if (yjEditTitleFragment == null) {
            yjEditTitleFragment = ZgEditTitleFragment.newInstance();
        }
        if (yjSettingFragment == null) {
            yjSettingFragment = ZgSettingHomeFragment.newInstance();
        }

        fragments.add(zgEditNameFragment);
        fragments.add(yjEditTitleFragment);
        fragments.add(yjSettingFragment);
    }

    /**
     * The chosen fragment is added on its first use and shown while the rest are hidden, keeping
     * their state; the commit takes effect asynchronously on the main thread.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        for (int i = 0; i < fragments.size(); i++) {
            Fragment mFragment = fragments.get(i);
            if (mFragment.equals(fragment)) {
                if (!mFragment.isAdded()) {
                    transaction.add(R.id.frame, mFragment);
                }
                transaction.show(mFragment);
            } else {
                transaction.hide(mFragment);
            }
        }
        transaction.commit();
    }
}
