/*
 * Shows the navigation points of one shooting location in two vertical lists: one filled from
 * getShootingLocNavigation, the other from getShootingLocPicNavigation. getData requests them with
 * the id from the intent, and the reply fills both adapters. Tapping a row in either list opens
 * DaDianLookActivity with a NearbyImageBean holding that row's coordinates and TYPE 4.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.NearbyListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.NearbyDetailsAdapter;
import com.garvonor.wheretogo.ui.adapter.NearbyDetailsTwoAdapter;
import com.garvonor.wheretogo.ui.base.BaseRefreshActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

public class NearbyDetailsActivity extends BaseRefreshActivity {

    private RecyclerView recycle_one;
    private RecyclerView recycle_two;
    /**
     * Location id read from the ID extra at the end of initView. getData sends it as is, even when
     * it is null.
     */
    private String id;
    private TwinklingRefreshLayout refreshLayout;
    private NearbyDetailsAdapter adapter;
    private NearbyDetailsTwoAdapter twoAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nearby_details;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("拍摄地");
        refreshLayout = findViewById(R.id.refreshLayout);
        // Hands the refresh layout to BaseRefreshActivity.
        setFresfresh(refreshLayout);
        recycle_one = findViewById(R.id.recycle_one);
        recycle_two = findViewById(R.id.recycle_two);
        // These anonymous subclasses override nothing, so they behave as plain vertical
        // LinearLayoutManagers.
        recycle_one.setLayoutManager(new LinearLayoutManager(activity) {
        });
        recycle_two.setLayoutManager(new LinearLayoutManager(activity) {
        });
        adapter = new NearbyDetailsAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                super.onChoseListener(pos);
                // Rows in the first list are sent with an empty picPath; rows in the second list
                // pass their own getPicPath.
                NearbyListBean.ShootingLocNavigationBean choseData = adapter.getChoseData(pos);
                NearbyImageBean bean = new NearbyImageBean();
                bean.setLatitude(choseData.getLatitude());
                bean.setLongitude(choseData.getLongitude());
                bean.setPicPath("");
                startActivity(new Intent(activity, DaDianLookActivity.class)
                        .putExtra(ContantParmer.DATA,bean)
                        .putExtra(ContantParmer.TYPE,4));
            }
        });
        twoAdapter = new NearbyDetailsTwoAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                super.onChoseListener(pos);
                NearbyListBean.ShootingLocPicNavigationBean choseData = twoAdapter.getChoseData(pos);
                NearbyImageBean bean = new NearbyImageBean();
                bean.setLatitude(choseData.getLatitude());
                bean.setLongitude(choseData.getLongitude());
                bean.setPicPath(choseData.getPicPath());
                startActivity(new Intent(activity, DaDianLookActivity.class)
                        .putExtra(ContantParmer.DATA,bean)
                        .putExtra(ContantParmer.TYPE,4));
            }
        });
        recycle_one.setAdapter(adapter);
        recycle_two.setAdapter(twoAdapter);
        id = getIntent().getStringExtra(ContantParmer.ID);
    }

    /**
     * super runs first, then both adapters are replaced wholesale on success. On failure only a
     * toast is shown, and the lists keep their earlier data.
     */
    @Override
    public void getListShootingLocnavigation(BaseModel<NearbyListBean> result) {
        super.getListShootingLocnavigation(result);
        if(result.isSuccess()){
            NearbyListBean data = result.getData();
            List<NearbyListBean.ShootingLocNavigationBean> shootingLocNavigation = data.getShootingLocNavigation();
            adapter.setData(shootingLocNavigation);
            List<NearbyListBean.ShootingLocPicNavigationBean> shootingLocPicNavigation = data.getShootingLocPicNavigation();
            twoAdapter.setData(shootingLocPicNavigation);
        }else{
            ToastUtils.showLong(activity,result.getMessage());
        }
    }

    @Override
    protected void getData() {
        mPresenter.getListShootingLocnavigation(id);
    }

}
