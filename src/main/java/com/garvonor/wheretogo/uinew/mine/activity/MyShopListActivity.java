/*
 * Shows one of three fragments in R.id.navigation_frame, switched by three tab labels for
 * institutions, participations and the shop. initView reuses any fragment the FragmentManager
 * restored under its class-name tag and creates the others. showFragment adds a fragment the first
 * time it is shown, under that same tag, and hides the other two in one transaction. The shop tab
 * is selected on start.
 */
package com.garvonor.wheretogo.uinew.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.mine.fragment.MyInstitutionFragment;
import com.garvonor.wheretogo.uinew.mine.fragment.MyParticipationFragment;
import com.garvonor.wheretogo.uinew.mine.fragment.MyShopFragment;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class MyShopListActivity extends BaseMVPActivity {
    /**
     * Tab labels: the selected one is drawn in R.color.read and the others in color_333333.
     */
    private TextView tv_my_institution, tv_participation_institution, tv_my_shop;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("机构与院馆店家");
        tv_my_institution = findViewById(R.id.tv_my_institution);
        tv_participation_institution = findViewById(R.id.tv_participation_institution);
        tv_my_shop = findViewById(R.id.tv_my_shop);

        tv_my_institution.setOnClickListener(this);
        tv_participation_institution.setOnClickListener(this);
        tv_my_shop.setOnClickListener(this);

        // All three fragments are built from the same empty Bundle.
        // Fragments restored by the system after recreation are reused instead of being added again.
        final Bundle bundle = new Bundle();
        FragmentManager fm = getSupportFragmentManager();
        // The lookup tag must match the tag used when adding in showFragment. If it did not, a
        // restored fragment would be missed and a second copy added.
        Fragment restored = fm.findFragmentByTag(MyInstitutionFragment.class.getName());
        myInstitutionFragment = restored instanceof MyInstitutionFragment
                ? (MyInstitutionFragment) restored : MyInstitutionFragment.newInstance(bundle);
        restored = fm.findFragmentByTag(MyParticipationFragment.class.getName());
        myParticipationFragment = restored instanceof MyParticipationFragment
                ? (MyParticipationFragment) restored : MyParticipationFragment.newInstance(bundle);
        restored = fm.findFragmentByTag(MyShopFragment.class.getName());
        myShopFragment = restored instanceof MyShopFragment
                ? (MyShopFragment) restored : MyShopFragment.newInstance(bundle);

        // showFragment walks this list, so a fragment left out of it would never be shown or
        // hidden.
        fragments.add(myInstitutionFragment);
        fragments.add(myParticipationFragment);
        fragments.add(myShopFragment);

        // The label and the fragment are set as a pair here, and onClick keeps them paired in the
        // same way.
        selectTabView(tv_my_shop);
        showFragment(myShopFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_shop_list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_institution:
                selectTabView(tv_my_institution);
                showFragment(myInstitutionFragment);
                break;
            case R.id.tv_participation_institution:
                selectTabView(tv_participation_institution);
                showFragment(myParticipationFragment);
                break;
            case R.id.tv_my_shop:
                selectTabView(tv_my_shop);
                showFragment(myShopFragment);
                break;
        }
    }

    private void selectTabView(TextView selectTv) {
        int read = ToolUtils.showColor(activity, R.color.read);
        int color = ToolUtils.showColor(activity, R.color.color_333333);

        // Labels are compared by reference, so passing a TextView that is not one of the three
        // leaves all of them in the unselected colour.
        tv_my_institution.setTextColor(selectTv == tv_my_institution ? read : color);
        tv_participation_institution.setTextColor(selectTv == tv_participation_institution ? read : color);
        tv_my_shop.setTextColor(selectTv == tv_my_shop ? read : color);
    }

    @Override
    protected void getData() {

    }

    private MyInstitutionFragment myInstitutionFragment;
    private MyParticipationFragment myParticipationFragment;
    private MyShopFragment myShopFragment;

    private final List<Fragment> fragments = new ArrayList<>();

    private void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragmentObj = fragments.get(i);

            if (fragmentObj.equals(fragment)) {
                // Fragments are added lazily. The first show of a tab adds it with its class name
                // as tag, and later shows only toggle visibility, so each fragment keeps its
                // state.
                if (!fragmentObj.isAdded()) {
                    transaction.add(R.id.navigation_frame, fragmentObj, fragmentObj.getClass().getName());
                }
                transaction.show(fragmentObj);
            } else {
                transaction.hide(fragmentObj);
            }
        }

        // A single commit applies the add, show and hide steps together.
        transaction.commit();
    }
}
