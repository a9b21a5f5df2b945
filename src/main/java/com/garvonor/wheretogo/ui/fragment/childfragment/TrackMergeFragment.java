/*
 * Switches between a local merge list and an uploaded merge list behind two tab labels in
 * navigation_frame. index records the visible tab, so initData reloads only that child. initViews
 * first picks up child fragments the manager restored and creates only those that are missing, and
 * showFragment adds a child on first show and hides the other one. The uploaded tab opens only
 * when limit() returns true.
 */
package com.garvonor.wheretogo.ui.fragment.childfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackMergeFragment extends BaseMVPFragment{

    private TrackUploadMergeFragment trackUploadFragment;
    private TrackEditMergeFragment trackEditFragment;

    private TextView tv_local_loc, tv_server_loc;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * 0 means the local tab is shown and 1 the uploaded tab; it starts at 0 and is not saved, so
     * after recreation it is 0 again.
     */
    private int index;
    public static TrackMergeFragment newInstance(Bundle bundle) {
        TrackMergeFragment bean = new TrackMergeFragment();
        bean.setArguments(bundle);
        return bean;
    }

    @Override
    public void initData() {
        // A child is reloaded only after initViews has set it, so an early call does nothing.
        if(index == 0 && trackEditFragment != null) {
            trackEditFragment.initData();
        }
        if(index == 1 && trackUploadFragment != null) {
            trackUploadFragment.initData();
        }
    }

    @Override
    public void initViews() {
        tv_local_loc = findView(R.id.tv_local_loc);
        tv_server_loc = findView(R.id.tv_server_loc);
        tv_local_loc.setOnClickListener(this);
        tv_server_loc.setOnClickListener(this);
        Bundle bundle= new Bundle();
        // Restored children are reused rather than replaced, which keeps a second copy from being
        // added into navigation_frame after recreation.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            if (restored instanceof TrackEditMergeFragment) {
                trackEditFragment = (TrackEditMergeFragment) restored;
            } else if (restored instanceof TrackUploadMergeFragment) {
                trackUploadFragment = (TrackUploadMergeFragment) restored;
            }
        }
        if (trackEditFragment == null) {
            trackEditFragment = TrackEditMergeFragment.newInstance(bundle);
        }
        if (trackUploadFragment == null) {
            trackUploadFragment = TrackUploadMergeFragment.newInstance(bundle);
        }
        fragments.add(trackEditFragment);
        fragments.add(trackUploadFragment);
        showFragment(trackEditFragment);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_local_loc: // 本地轨迹
                // index changes only when the tab is actually switched; on the server tab it stays
                // unchanged when limit() fails.
                index = 0;
                selectTabView(tv_local_loc);
                showFragment(trackEditFragment);
                // Each tab switch reloads the newly shown child, so its list is fresh even though
                // the fragment is only shown again and not rebuilt.
                trackEditFragment.initData();
                break;
            case R.id.tv_server_loc:
                if(limit()){
                    index = 1;
                    selectTabView(tv_server_loc);
                    showFragment(trackUploadFragment);
                    trackUploadFragment.initData();
                }
                break;
        }
    }



    private void selectTabView(TextView view) {
        int colorHead = ToolUtils.showColor(activity, R.color.read);
        int colorAnchor = ToolUtils.showColor(activity, R.color.color_333333);
        tv_local_loc.setTextColor(view == tv_local_loc ? colorHead : colorAnchor);
        tv_server_loc.setTextColor(view == tv_server_loc ? colorHead : colorAnchor);

    }


    //显示指定的fragment，隐藏其余的
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Unlike the sibling tab host, fragments outside this list are not removed here; restored
        // ones were already taken into the list by initViews.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment1 = fragments.get(i);
            if (fragment1.equals(fragment)) {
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


    @Override
    public int getLayoutId() {
        return R.layout.fragment_track_merge;
    }

}
