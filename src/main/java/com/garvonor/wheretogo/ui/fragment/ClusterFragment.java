/*
 * Hosts a map child and a list child in R.id.info_frames and switches between them with a
 * two-button radio group. initViews starts location updates, wires the radio group and the home
 * button, then calls initFragment. initFragment reuses child fragments already held by the child
 * FragmentManager or creates new ones, registers both in fragments and shows the map. showFragment
 * adds its target only if it is not yet added and hides every other child in one transaction, so
 * both children keep their state while the user switches.
 */
package com.garvonor.wheretogo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.NearbyListFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.NearbyMapFragment;
import com.garvonor.wheretogo.ui.map.AliMapLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边发现功能
 */
public class ClusterFragment extends BaseMVPFragment implements
        RadioGroup.OnCheckedChangeListener {
    private NearbyListFragment nearbyListFragment;
    private NearbyMapFragment nearbyMapFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private RadioButton radioButton_left, radioButton_right;

    public static ClusterFragment newInstance(Bundle bundle) {
        ClusterFragment fragment = new ClusterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cluster;
    }

    @Override
    public void initViews() {
        // Location updates are started before the map child is created and shown.
        AliMapLocation.getSingleton().startLocationTime(10);
        RadioGroup radioGroup_id = findView(R.id.radioGroup_id);
        radioButton_left = findView(R.id.radioButton_left);
        radioButton_right = findView(R.id.radioButton_right);
        radioGroup_id.setOnCheckedChangeListener(this);
        // The cast assumes the host activity is MainActivity.
        findView(R.id.tv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) activity).goHome();
            }
        });
        initFragment();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch restyles both buttons, so the pair always shows one selected and one
        // unselected shape.
        switch (checkedId) {
            case R.id.radioButton_left:
                radioButton_left.setBackgroundResource(R.drawable.info_shape_left_select);
                radioButton_right.setBackgroundResource(R.drawable.info_shape_right_no);
                showFragment(nearbyMapFragment);
                break;
            case R.id.radioButton_right:
                radioButton_left.setBackgroundResource(R.drawable.info_shape_left_no);
                radioButton_right.setBackgroundResource(R.drawable.info_shape_right_select);
                showFragment(nearbyListFragment);
                // The list is asked to reload its data every time it is switched to, not only on
                // its first show.
                nearbyListFragment.initData();
                break;
            default:
                break;
        }
    }

    //初始化子Fragment
    private void initFragment() {
        Bundle bundle = new Bundle();
        // After re-creation the child manager already holds the restored children; reusing them
        // avoids adding a second copy of each.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            if (restored instanceof NearbyMapFragment) {
                nearbyMapFragment = (NearbyMapFragment) restored;
            } else if (restored instanceof NearbyListFragment) {
                nearbyListFragment = (NearbyListFragment) restored;
            }
        }
        if (nearbyMapFragment == null) {
            nearbyMapFragment = NearbyMapFragment.newInstance(bundle);
        }
        if (nearbyListFragment == null) {
            nearbyListFragment = NearbyListFragment.newInstance(bundle);
        }
        // showFragment loops over this list, so only fragments registered here are ever shown or
        // hidden.
        fragments.add(nearbyMapFragment);
        fragments.add(nearbyListFragment);
        showFragment(nearbyMapFragment);
    }

    //切换子fragment
    private void showFragment(Fragment showFragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // equals on fragments compares identity, so exactly the requested instance is shown.
            if (fragment.equals(showFragment)) {
                // Adding only when not yet added keeps a second switch from re-adding the same
                // fragment, which would fail.
                if (!fragment.isAdded()) {
                    transaction.add(R.id.info_frames, fragment);
                }
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }
}
