/*
 * Hosts three child fragments (map, purchased coordinates and local coordinates) in one container
 * and switches between them with tab text views, hiding the inactive ones instead of replacing
 * them. initViews reuses any children the child fragment manager already holds under their
 * class-name tag, or creates new ones. It registers all three in the fragments list and picks a
 * starting tab. The map and purchased tabs must first pass limit(), which checks the network and
 * login, while the local tab can always be opened. Each tab switch also pushes a list into the
 * host CollectActivity through setScrollData.
 */
package com.garvonor.wheretogo.uinew.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.fragment.FootprintBuyMapFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.LocalLocationFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.LocationYiGouFragment;
import com.garvonor.wheretogo.uinew.home.CollectActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class FootprintBuyFragment extends BaseMVPFragment {
    private TextView tv_map, tv_buy_loc, tv_buy_local_loc;
    private FootprintBuyMapFragment buyMapFragment;
    private LocationYiGouFragment buyLocFragment;
    private LocalLocationFragment localLocFragment;
    /**
     * Holds the three child fragments in the order showFragment walks them, once initViews has
     * run.
     */
    private final List<Fragment> fragments = new ArrayList<>();


    public static FootprintBuyFragment newInstance(Bundle args) {
        FootprintBuyFragment fragment = new FootprintBuyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        tv_map = findView(R.id.tv_map);
        tv_buy_loc = findView(R.id.tv_buy_loc);
        tv_buy_local_loc = findView(R.id.tv_buy_local_loc);

        tv_map.setOnClickListener(this);
        tv_buy_loc.setOnClickListener(this);
        tv_buy_local_loc.setOnClickListener(this);

        Bundle bundle = new Bundle();
        FragmentManager fm = getChildFragmentManager();
        // These tags match the ones showFragment passes to add. After the fragment manager
        // restores its children, these lookups return the existing instances, so no duplicates are
        // stacked in the container.
        Fragment restoredMap = fm.findFragmentByTag(FootprintBuyMapFragment.class.getName());
        Fragment restoredBuy = fm.findFragmentByTag(LocationYiGouFragment.class.getName());
        Fragment restoredLocal = fm.findFragmentByTag(LocalLocationFragment.class.getName());
        // The cast relies on each tag only ever being used for its own class, which showFragment
        // ensures by tagging with getClass().getName().
        buyMapFragment = restoredMap != null ? (FootprintBuyMapFragment) restoredMap : FootprintBuyMapFragment.newInstance(bundle);
        buyLocFragment = restoredBuy != null ? (LocationYiGouFragment) restoredBuy : LocationYiGouFragment.newInstance(bundle);
        localLocFragment = restoredLocal != null ? (LocalLocationFragment) restoredLocal : LocalLocationFragment.newInstance(bundle);

        fragments.add(buyMapFragment);
        fragments.add(buyLocFragment);
        fragments.add(localLocFragment);

        // The map tab is chosen only when the network check passes and a session id is present.
        // For example, being online but logged out gives an empty session id, which opens the
        // local tab without the dialog that limit() would show.
        if (!NetworkUtils.is5G(activity)||TextUtils.isEmpty(ContantParmer.getSessionId())) {
            selectTabView(tv_buy_local_loc);
            showFragment(localLocFragment);
        } else {//地图
            selectTabView(tv_map);
            showFragment(buyMapFragment);
        }
    }

    @Override
    public void onClick(View view) {
        // The branches that switch tabs cast activity to CollectActivity, so this fragment must be
        // hosted there. The purchased and local tabs reset the scroll data to an empty list, while
        // the map tab supplies GlobalValue.buyImageList.
        switch (view.getId()) {
            case R.id.tv_buy_loc://已购坐标
                // When limit() returns false nothing changes, so the previous tab stays selected
                // and visible.
                if (limit()) {
                    selectTabView(tv_buy_loc);
                    showFragment(buyLocFragment);
                    ((CollectActivity) activity).setScrollData(new ArrayList<>());
                }
                break;
            case R.id.tv_buy_local_loc://本地坐标
                // The local tab skips limit(), so it works offline and when logged out.
                selectTabView(tv_buy_local_loc);
                showFragment(localLocFragment);
                ((CollectActivity) activity).setScrollData(new ArrayList<>());
                break;
            case R.id.tv_map: //地图
                if (limit()) {
                    selectTabView(tv_map);
                    showFragment(buyMapFragment);
                    ((CollectActivity) activity).setScrollData(GlobalValue.buyImageList);
                }
                break;
        }
    }

    /**
     * true可用
     */
    @Override
    public boolean limit() {
        // Returns true only when the network check passes and isLogin() does. A failed network
        // check shows a dialog and returns before isLogin is ever called.
        if (!NetworkUtils.is5G(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        }
        return isLogin();
    }

    //选从view
    private void selectTabView(TextView tv) {
        // The selected tab gets R.color.read and the other two get color_333333. Tabs are compared
        // by reference, so passing any view other than the three tabs gives all of them the second
        // colour.
        int read = ToolUtils.showColor(activity, R.color.read);
        int color = ToolUtils.showColor(activity, R.color.color_333333);

        tv_map.setTextColor(tv == tv_map ? read : color);

        tv_buy_loc.setTextColor(tv == tv_buy_loc ? read : color);
        tv_buy_local_loc.setTextColor(tv == tv_buy_local_loc ? read : color);

    }

    /**
     * Builds one transaction over all registered children. The target is added on first use with
     * its class name as tag, the same tag initViews looks up, and is then shown. Every other child
     * is hidden, so views and state survive between switches. Example: first opening the local tab
     * adds only localLocFragment, and the map fragment is added later, the first time its tab is
     * shown.
     */
    private void showFragment(Fragment targetFragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment.equals(targetFragment)) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.navigation_frame, fragment, fragment.getClass().getName());
                }
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // commit() queues the transaction on the child fragment manager rather than running it at
        // once.
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_footprint_buy;
    }

    @Override
    public void initData() {

    }
}
