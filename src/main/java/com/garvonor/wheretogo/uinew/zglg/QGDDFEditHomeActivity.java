/*
 * Shows a travel-notes editing screen that hosts one settings fragment in R.id.frame under a
 * header of three tabs, of which only the settings tab has a case in onViewClick. initView wires
 * the views, builds or reuses the fragment, selects it and presets an OK result, and getData then
 * asks the presenter for travel-note data. getTravelNotesShow passes the reply to the fragment and
 * stores its locId in the shared ValueYJTools instance. A YJ_GET_DATA event on the event bus runs
 * the same fetch again.
 */
package com.garvonor.wheretogo.uinew.zglg;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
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
import com.garvonor.wheretogo.uinew.yj.ValueYJTools;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.uinew.zglg.fragment.ZgSettingHomeFragment;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class QGDDFEditHomeActivity extends BaseMVPActivity {

    private TextView tab_name_edit;
    private TextView tab_title_edit;
    private TextView tab_setting;

    private List<Fragment> fragments;
    private ZgSettingHomeFragment yjSettingFragment;

    private LinearLayout lin_go;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qgddf_edit;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("去过的地方编辑");
        tab_name_edit = findViewById(R.id.tab_name_edit);
        tab_title_edit = findViewById(R.id.tab_title_edit);
        tab_setting = findViewById(R.id.tab_setting);
        lin_go = findViewById(R.id.lin_go);
        tab_name_edit.setOnClickListener(this);
        tab_title_edit.setOnClickListener(this);
        tab_setting.setOnClickListener(this);
        // The field is read at tap time, and initFragment assigns it just below before any tap can
        // arrive; 0 and 1 are passed straight through to the fragment's setRolling.
        findViewById(R.id.iv_go_top).setOnClickListener(v -> yjSettingFragment.setRolling(0));
        findViewById(R.id.iv_go_bot).setOnClickListener(v -> yjSettingFragment.setRolling(1));

        // Must run before selectTabView, because showFragment walks the fragments list, which is
        // null until initFragment creates it.
        initFragment();
        selectTabView(tab_setting, yjSettingFragment);

        // Set with an empty Intent before any user action, so the caller receives RESULT_OK when
        // this screen finishes.
        setResult(RESULT_OK, new Intent());
    }


    @Override
    protected void getData() {
        mPresenter.getTravelNotesShow();
    }

    /**
     * Delivered on the main thread; events with any other code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        if (event.getCode() == EventCode.YJ_GET_DATA) {
            getData();
        }
    }

    @Override
    public void getTravelNotesShow(BaseModel<YJListBean> value) {
        YJListBean data = value.getData();
        // The fragment is handed the data even when it is null. The early return only skips the
        // locId update, so a previously stored id stays in place.
        yjSettingFragment.setTravelNotesData(data);
        if (data == null) {
            return;
        }
        ValueYJTools.getInstance().locId = data.locId;
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home:
                MainActivity.startActivity(activity);
                break;
            case R.id.tab_setting:
                selectTabView(tab_setting, yjSettingFragment);
                lin_go.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The passed view gets R.color.read and the other two tabs get color_333333. A view that is
     * none of the three leaves all of them dark.
     */
    private void selectTabView(TextView view, Fragment fragment) {
        //选中的颜色
        int showColor = ToolUtils.showColor(activity, R.color.read);
        //其他的颜色
        int otherColor = ToolUtils.showColor(activity, R.color.color_333333);

        tab_title_edit.setTextColor(view == tab_title_edit ? showColor : otherColor);
        tab_setting.setTextColor(view == tab_setting ? showColor : otherColor);
        tab_name_edit.setTextColor(view == tab_name_edit ? showColor : otherColor);
        showFragment(fragment);
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        // After the activity is recreated, the fragment manager may already hold the settings
        // fragment in R.id.frame. Reusing it keeps showFragment from adding a second instance on
        // top.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.frame);
        yjSettingFragment = restored instanceof ZgSettingHomeFragment
                ? (ZgSettingHomeFragment) restored : ZgSettingHomeFragment.newInstance();
        fragments.add(yjSettingFragment);
    }

    /**
     * 此方法用于fragment的显示和切换
     */
    private void showFragment(Fragment fragment) {
        // Each fragment in the list is added the first time it is shown, then shown, and every
        // other fragment is hidden. With only the settings fragment in the list, the first call
        // adds and shows it and later calls just show it; commit applies the transaction
        // asynchronously.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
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
