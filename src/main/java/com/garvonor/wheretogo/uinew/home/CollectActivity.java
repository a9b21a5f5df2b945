/*
 * Hosts FootprintBuyFragment in the navigation frame and wraps the inflated layout in a
 * CollectView that shows a scroll strip. setScrollData counts the items that have a location and
 * passes them to that view.
 */
package com.garvonor.wheretogo.uinew.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uinew.home.fragment.FootprintBuyFragment;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseMVPActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("我的收藏");

        // The anonymous listener overrides nothing, so it keeps OnTravelListenerImpl's default
        // behaviour.
        this.view = new CollectView(activity, inflate, new OnTravelListenerImpl<Object>() {
        }) ;

        Bundle args = new Bundle();
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager has restored the fragment; it is reused.
        Fragment mFragment = fm.findFragmentById(R.id.navigation_frame);
        if (mFragment == null) {
            mFragment = FootprintBuyFragment.newInstance(args);
        }
        FragmentTransaction ft = fm.beginTransaction();
        // After a recreation the restored fragment is already added, so it is only shown. A fresh
        // one is added first and then shown.
        if (!mFragment.isAdded()) {/** 避免出现java.lang.IllegalStateException: Fragment already added 异常*/
            ft.add(R.id.navigation_frame, mFragment);//将Fragment添加到Activity中
        }
        ft.show(mFragment);
        ft.commit();

        view.setScrollLayout(true);
    }

    /**
     * This field is assigned only in initView, so setScrollData must not be called before initView
     * has run.
     */
    private CollectView view;


    @Override
    protected void getData() {

    }

    public void setScrollData(List<NearbyImageBean> mMineListBeans) {
        // A null list becomes empty, so the loop below is skipped and the strip is hidden.
        if (mMineListBeans==null){
            mMineListBeans=new ArrayList<>();
        }
        int size=0;
        for (NearbyImageBean bean:mMineListBeans){
            // Only items with a nonzero latitude are counted. For three items with latitudes 0,
            // 31.2 and 22.5, size is 2, while the whole list is still passed on.
            if (bean.getLatitude()!=0){
                size++;
            }
        }
        if (ToolUtils.isList(mMineListBeans)) {
            view.setScrollData(mMineListBeans, size, 5);
        } else {
            view.hideScrollView();
        }
    }
}
