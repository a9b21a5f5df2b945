/*
 * Hosts the editing screen for one navigation book, with a title-edit tab and a settings tab shown
 * as two fragments in R.id.frame. The book id comes from the intent and the presenter loads its
 * details; the first result builds the fragments, and later results only hand the new details to
 * the existing fragments. A TRAVEL_10 event reloads the details, so changes made elsewhere reach
 * both tabs. Tabs switch by showing and hiding fragments, so each keeps its state.
 */
package com.garvonor.wheretogo.ui.travel.child;

import com.garvonor.wheretogo.event.EventCode;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class TravelEditActivity extends BaseMVPActivity {

	private TextView tab_title_edit, tab_setting;
	private TravelTitleEditFragment travelTitleEditFragment;
	private TravelSettingFragment travelSettingFragment;
	private List<Fragment> fragments;
	private String id;
	private NavigationBookDetails detailsBean;

	@Override
	protected void initView() {
		findTopBar();
		setTopTitle("导航书编辑");
		// The id is read once here and reused by every reload in getData.
		id = getIntent().getStringExtra(ContantParmer.ID);
		tab_title_edit = findViewById(R.id.tab_title_edit);
		tab_setting = findViewById(R.id.tab_setting);
		tab_title_edit.setOnClickListener(this);
		tab_setting.setOnClickListener(this);
		findViewById(R.id.iv_home).setOnClickListener(this);
	}

	@Override
	protected void getData() {
		showLoading(true);
		mPresenter.getNavigationBookInfo(id);
	}

	@Override
	public void getNavigationBookInfo(BaseModel<NavigationBookDetails> data) {
		showLoading(false);
		detailsBean = data.getData();
		// A null list means this is the first load; later loads must not create fragments again.
		if (fragments == null) initFragment();
		else {
			travelTitleEditFragment.setDetailsBean(detailsBean);
			travelSettingFragment.setDetailsBean(detailsBean);
		}
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.tab_title_edit:
				selectTabView(tab_title_edit, travelTitleEditFragment);
				break;
			case R.id.tab_setting:
				selectTabView(tab_setting, travelSettingFragment);
				break;
			case R.id.iv_home:
				MainActivity.startActivity(activity);
				break;
		}
	}

	private void selectTabView(TextView v, Fragment fragment) {
		int select = ToolUtils.showColor(activity, R.color.read);
		int unSelect = ToolUtils.showColor(activity, R.color.color_333333);
		tab_title_edit.setTextColor(v == tab_title_edit ? select : unSelect);
		tab_setting.setTextColor(v == tab_setting ? select : unSelect);
		showFragment(fragment);
	}

	/**
	 * Fragments the manager already holds, as after the activity is recreated, are reused rather
	 * than added a second time; new ones receive the details in a bundle under ContantParmer.DATA.
	 */
	private void initFragment() {
		fragments = new ArrayList<>();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ContantParmer.DATA, detailsBean);
		for (Fragment restored : getSupportFragmentManager().getFragments()) {
			if (restored instanceof TravelTitleEditFragment) travelTitleEditFragment = (TravelTitleEditFragment) restored;
			else if (restored instanceof TravelSettingFragment) travelSettingFragment = (TravelSettingFragment) restored;
		}
		if (travelTitleEditFragment == null) travelTitleEditFragment = TravelTitleEditFragment.newInstance(bundle);
		if (travelSettingFragment == null) travelSettingFragment = TravelSettingFragment.newInstance(bundle);
		fragments.add(travelTitleEditFragment);
		fragments.add(travelSettingFragment);

		// A book that already has lines opens on the settings tab with its label highlighted;
		// otherwise the title tab is shown with the tab colours left unchanged.
		if (ToolUtils.isList(detailsBean.getNavigationBookLines())) selectTabView(tab_setting, travelSettingFragment);
		else showFragment(travelTitleEditFragment);
	}

	/**
	 * The target fragment is added on first use and shown; every other fragment in the list is
	 * hidden.
	 */
	private void showFragment(Fragment fragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment2 = fragments.get(i);
			if (fragment2.equals(fragment)) {
				if (!fragment2.isAdded()) fragmentTransaction.add(R.id.frame, fragment2);
				fragmentTransaction.show(fragment2);
			} else fragmentTransaction.hide(fragment2);
		}
		// commit runs the transaction later on the main thread, not at once.
		fragmentTransaction.commit();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_travel_edit;
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEvent(Event<String> event) {
		// Reloads only for TRAVEL_10; any other code is ignored.
		if (event.getCode() == EventCode.TRAVEL_10) {
			getData();
		}
	}
}
