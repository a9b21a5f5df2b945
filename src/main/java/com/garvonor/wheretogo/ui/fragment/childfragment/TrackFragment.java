/*
 * Hosts three child track lists behind a row of tab labels and shows one list at a time in
 * navigation_frame. initViews builds the children once, and showFragment adds a child the first
 * time it is shown and otherwise only hides or shows it. Tab taps recolour the labels and then
 * switch the visible child, and setIndex lets the host choose a tab by simulating a tap. The
 * server tab opens only when limit() returns true.
 */
package com.garvonor.wheretogo.ui.fragment.childfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.activity.TrackTrackingActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackFragment extends BaseMVPFragment {
    /**
     * Shown by the synchronisation tab, not by the server tab.
     */
    private TrackMyFragment uploadTrackFragment;
    private TrackUploadFragment trackUploadFragment;
    private TrackEditFragment trackEditFragment;

    /**
     * All five labels get click listeners, but onClick only handles the local, server and
     * synchronisation tabs.
     */
    private TextView tv_local_loc, tv_buy_loc, tv_buy_local_loc, tv_synchronization_loc, tv_server_loc;
    private final List<Fragment> fragments = new ArrayList<>();


    public static TrackFragment newInstance(Bundle bundle) {
        TrackFragment bean = new TrackFragment();
        bean.setArguments(bundle);
        return bean;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_track;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        tv_local_loc = findView(R.id.tv_local_loc);
        tv_buy_loc = findView(R.id.tv_buy_loc);
        tv_buy_local_loc = findView(R.id.tv_buy_local_loc);
        tv_synchronization_loc = findView(R.id.tv_synchronization_loc);
        tv_server_loc = findView(R.id.tv_server_loc);
        tv_local_loc.setOnClickListener(this);
        tv_buy_loc.setOnClickListener(this);
        tv_buy_local_loc.setOnClickListener(this);
        tv_synchronization_loc.setOnClickListener(this);
        tv_server_loc.setOnClickListener(this);
        Bundle bundle= new Bundle();
        // One empty Bundle is shared as the arguments of all three children.
        trackEditFragment = TrackEditFragment.newInstance(bundle);
        trackUploadFragment = TrackUploadFragment.newInstance(bundle);
        uploadTrackFragment = TrackMyFragment.newInstance(bundle);
        fragments.add(trackEditFragment);
        fragments.add(trackUploadFragment);
        fragments.add(uploadTrackFragment);
        // The local tab's child is the first one shown, before any tab tap.
        showFragment(trackEditFragment);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_local_loc: // 本地轨迹
                selectTabView(tv_local_loc);
                showFragment(trackEditFragment);
                // The child's count is refreshed each time this tab is opened, not only when it is
                // created.
                trackEditFragment.getNumSize();
                break;
            case R.id.tv_server_loc:
                if(limit()){
                    selectTabView(tv_server_loc);
                    showFragment(trackUploadFragment);
                    trackUploadFragment.getNumSize();
                }
                break;
            case R.id.tv_synchronization_loc://轨迹同步
                selectTabView(tv_synchronization_loc);
                showFragment(uploadTrackFragment);
                ((TrackTrackingActivity)activity).setDelView(2,false);
                break;
        }
    }




    /**
     * The selected label gets the read colour and every other label gets color_333333, so only one
     * tab is ever highlighted.
     */
    private void selectTabView(TextView view) {
        int colorHead = ToolUtils.showColor(activity, R.color.read);
        int colorAnchor = ToolUtils.showColor(activity, R.color.color_333333);
        tv_local_loc.setTextColor(view == tv_local_loc ? colorHead : colorAnchor);
        tv_buy_loc.setTextColor(view == tv_buy_loc ? colorHead : colorAnchor);
        tv_buy_local_loc.setTextColor(view == tv_buy_local_loc ? colorHead : colorAnchor);
        tv_synchronization_loc.setTextColor(view == tv_synchronization_loc ? colorHead : colorAnchor);
        tv_server_loc.setTextColor(view == tv_server_loc ? colorHead : colorAnchor);

    }


    //显示指定的fragment，隐藏其余的
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments the child manager holds but this instance did not create, such as ones
        // restored after the host was recreated, are removed so they can't overlap the current
        // children.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (!fragments.contains(restored)) {
                transaction.remove(restored);
            }
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment1 = fragments.get(i);
            if (fragment1.equals(fragment)) {
                // A child is added only the first time it is shown; after that it is only shown or
                // hidden, so it keeps its state when the tab changes.
                if(!fragment1.isAdded()){
                    transaction.add(R.id.navigation_frame, fragment1);
                }
                transaction.show(fragment1);
            } else {
                transaction.hide(fragment1);
            }
        }
        transaction.commit();

    }

    /**
     * Selecting a tab by performClick runs the same path as a user tap, including the limit()
     * check for index 1; any other index does nothing.
     */
    public void setIndex(int index) {
        switch (index){
            case 0:
                tv_local_loc.performClick();
                break;
            case 1:
                tv_server_loc.performClick();
                break;
        }
    }


}
