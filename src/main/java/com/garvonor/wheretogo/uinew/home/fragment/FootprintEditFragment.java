/*
 * Applies the same switching scheme to a three-tab coordinate editor, where the local,
 * synchronization and server tabs each show one child fragment in a shared container and hide the
 * rest. initViews restores the children by class-name tag or creates them, rebuilds the fragments
 * list and shows the local fragment first. Only the server tab has to pass limit(). Switching to
 * the local or server tab also calls getNumSize on that fragment, and the synchronization tab
 * notifies the host NewLocNavigationActivity.
 */
package com.garvonor.wheretogo.uinew.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.LocationFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.LocationMyFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.LocationUploadLocFragment;
import com.garvonor.wheretogo.uinew.home.NewLocNavigationActivity;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class FootprintEditFragment extends BaseMVPFragment {
    private TextView tv_local_loc, tv_synchronization_loc, tv_server_loc;
    private final List<Fragment> fragments = new ArrayList<>();
    private LocationFragment locationFragment;
    private LocationUploadLocFragment locationUploadLocFragment;
    private LocationMyFragment uploadCoordinateFragment;

    public static FootprintEditFragment newInstance(Bundle args) {
        FootprintEditFragment fragment = new FootprintEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        tv_local_loc = findView(R.id.tv_local_loc);//本地
        tv_synchronization_loc = findView(R.id.tv_synchronization_loc);//同步
        tv_server_loc = findView(R.id.tv_server_loc);//服务器

        tv_local_loc.setOnClickListener(this);
        tv_synchronization_loc.setOnClickListener(this);
        tv_server_loc.setOnClickListener(this);

        Bundle bundle = new Bundle();
        FragmentManager fm = getChildFragmentManager();
        Fragment existLocal = fm.findFragmentByTag(LocationFragment.class.getName());
        Fragment existUpload = fm.findFragmentByTag(LocationUploadLocFragment.class.getName());
        Fragment existMy = fm.findFragmentByTag(LocationMyFragment.class.getName());
        // instanceof is false for null, so a missing tag falls through to a fresh instance, and a
        // tag held by a fragment of another class is ignored as well.
        locationFragment = existLocal instanceof LocationFragment ? (LocationFragment) existLocal : LocationFragment.newInstance(bundle);
        locationUploadLocFragment = existUpload instanceof LocationUploadLocFragment ? (LocationUploadLocFragment) existUpload : LocationUploadLocFragment.newInstance(bundle);
        uploadCoordinateFragment = existMy instanceof LocationMyFragment ? (LocationMyFragment) existMy : LocationMyFragment.newInstance(bundle);

        // Clearing first keeps the list at exactly three entries even if initViews runs more than
        // once on this instance.
        fragments.clear();
        fragments.add(locationFragment);
        fragments.add(locationUploadLocFragment);
        fragments.add(uploadCoordinateFragment);

        // selectTabView is not called here, so the tab text colours stay as the layout defines
        // them until the first click.
        showFragment(locationFragment);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_local_loc) {
            selectTabView(tv_local_loc);
            showFragment(locationFragment);
            // This runs on every click of the tab, including repeated clicks on a tab that is
            // already selected.
            locationFragment.getNumSize();
        } else if (id == R.id.tv_server_loc) {//服务器
            // If limit() fails, the tab stays unselected and getNumSize is not called.
            if (limit()){
                selectTabView(tv_server_loc);
                showFragment(locationUploadLocFragment);
                locationUploadLocFragment.getNumSize();
            }

        } else if (id == R.id.tv_synchronization_loc) {//手机
            // This tab shows uploadCoordinateFragment, a LocationMyFragment. The cast that follows
            // requires the host activity to be NewLocNavigationActivity.
            selectTabView(tv_synchronization_loc);
            showFragment(uploadCoordinateFragment);
            ((NewLocNavigationActivity) activity).setDelView(2, false);
        }
    }

    /**
     * true可用
     */
    @Override
    public boolean limit() {
        // Returns true only when the network check passes and isLogin() does. A failed network
        // check shows the dialog and skips the login check.
        if (!NetworkUtils.is5G(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        }
        return isLogin();
    }

    //选从view
    private void selectTabView(TextView tv) {
        // The clicked tab gets R.color.read and the other two get color_333333, with tabs compared
        // by reference.
        int read = ToolUtils.showColor(activity, R.color.read);
        int color = ToolUtils.showColor(activity, R.color.color_333333);

        tv_local_loc.setTextColor(tv == tv_local_loc ? read : color);

        tv_synchronization_loc.setTextColor(tv == tv_synchronization_loc ? read : color);
        tv_server_loc.setTextColor(tv == tv_server_loc ? read : color);

    }

    /**
     * Runs one transaction that adds the target on first use, shows it and hides the others. The
     * tags are the class names that initViews searches for, which is what lets restored children
     * be found again.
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
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_footprint_edit;
    }

    @Override
    public void initData() {

    }

}
