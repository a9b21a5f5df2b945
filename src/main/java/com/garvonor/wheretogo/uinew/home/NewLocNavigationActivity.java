/*
 * Hosts the footprint editing screen: two tab labels, one FootprintEditFragment in
 * navigation_frame, and a delete-all button. setDelView records which footprint source is active
 * and whether the button shows. Tapping the button opens the local delete screen for type 0 or the
 * network one for type 1. The second tab only changes the highlight and hides the delete and share
 * buttons. It keeps the delete button's visibility in delShow, so returning to the edit tab
 * restores it.
 */
package com.garvonor.wheretogo.uinew.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.del.DelLocalFootmarkActivity;
import com.garvonor.wheretogo.uinew.del.DelNetFootmarkActivity;
import com.garvonor.wheretogo.uinew.home.fragment.FootprintEditFragment;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class NewLocNavigationActivity extends BaseMVPActivity {

    private TextView radio_edit;
    private TextView radio_buy;
    private TextView tv_share;
    private TextView tv_all_del;
    private FootprintEditFragment footprintEditFragment;
    /**
     * Every fragment that showFragment manages; only the edit fragment is ever added.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * 0 or 1 as passed to setDelView; any other value makes the delete button do nothing.
     */
    private int selectType;
    private boolean delShow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loc_navigation_new;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("打点足迹编辑");
        radio_edit = findViewById(R.id.radio_edit);
        radio_buy = findViewById(R.id.radio_buy);
        tv_share=findViewById(R.id.tv_share);
        tv_all_del=findViewById(R.id.tv_all_del);
        radio_edit.setOnClickListener(this);
        radio_buy.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_all_del.setOnClickListener(this);


        Bundle bundle= new Bundle();

        // After recreation the fragment manager may already hold the fragment, so it is reused
        // instead of adding a second copy.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.navigation_frame);
        footprintEditFragment = restored instanceof FootprintEditFragment
                ? (FootprintEditFragment) restored : FootprintEditFragment.newInstance(bundle);
        fragments.add(footprintEditFragment);

        //编辑页默认显示
        selectTabView(radio_edit);
        showFragment(footprintEditFragment);

    }
    @Override
    protected void getData() {

    }

    /**
     * Callers report the active source and whether deleting is possible; the stored flag also lets
     * the edit tab restore the button later.
     */
    public void setDelView(int type,boolean isShow){
        selectType=type;
        tv_all_del.setVisibility(isShow?View.VISIBLE:View.GONE);
        delShow=isShow;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radio_edit:
                tv_all_del.setVisibility(delShow?View.VISIBLE:View.GONE);
                selectTabView(radio_edit);
                showFragment(footprintEditFragment);
                tv_share.setVisibility(View.GONE);
                break;

            case R.id.radio_buy:
                // Captures the button's current visibility only if delShow is false, then hides
                // it; the edit tab case restores it from delShow.
                if(!delShow){
                    delShow=tv_all_del.getVisibility()==View.VISIBLE;
                }
                tv_all_del.setVisibility(View.GONE);
                selectTabView(radio_buy);
                tv_share.setVisibility(View.GONE);

                break;

            case R.id.tv_all_del:
                if(selectType==0){
                    startActivity(new Intent(activity, DelLocalFootmarkActivity.class));
                }else if(selectType==1){
                    startActivity(new Intent(activity, DelNetFootmarkActivity.class));
                }

                break;

        }
    }


    /**
     * 显示选中TabView
     */
    private void selectTabView(TextView selectView) {
        @ColorInt int read = ToolUtils.showColor(activity, R.color.read);
        @ColorInt int color_h= ToolUtils.showColor(activity,R.color.color_333333);
        // The selected tab gets the highlight colour and the other gets the plain text colour.
        radio_edit.setTextColor(selectView == radio_edit ? read : color_h);
        radio_buy.setTextColor(selectView == radio_buy ? read : color_h);
    }


    /**
     * 显示Fragment
     */
    private void showFragment(Fragment showFragment) {

        // In one transaction, adds the requested fragment on first use, shows it and hides every
        // other fragment in the list.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment.equals(showFragment)) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.navigation_frame, fragment);
                }
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no result data came back.
        if (data == null) {
            return;
        }
        int code = Constant.PHOTO_CODE;

    }
}
