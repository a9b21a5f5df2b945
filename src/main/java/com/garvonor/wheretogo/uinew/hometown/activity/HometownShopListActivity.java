/*
 * Lists NearbyImageBean items passed in through the intent under ContantParmer.DATA, and a tap on
 * an item opens ShopActivity for it. Only the item's id is copied into a new ShopBean before it is
 * sent, so every other ShopBean field keeps its default value.
 */
package com.garvonor.wheretogo.uinew.hometown.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.shopkeeper.ShopActivity;
import com.garvonor.wheretogo.ui.travel.adapter.TravelListAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;

import java.util.List;

public class HometownShopListActivity extends BaseMVPActivity {
    private TravelListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hometown_travel_list;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("院馆店家");
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        // The listener reads adapter, which this same statement assigns. That works because the
        // callback only runs later, when a click arrives.
        adapter = new TravelListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                NearbyImageBean bean = adapter.getChoseData(position);
                ShopBean shopBean = new ShopBean();
                shopBean.setId(bean.getId());
                startActivity(new Intent(activity, ShopActivity.class)
                        .putExtra(ContantParmer.DATA,shopBean));
            }
        });
        recycle.setAdapter(adapter);
    }

    @Override
    protected void getData() {
        // The serializable extra is cast to a list without a type check. getData uses the adapter
        // created in initView, so initView must run first.
        List<NearbyImageBean> baseList= (List<NearbyImageBean>) getIntent().getSerializableExtra(ContantParmer.DATA);
        adapter.setData(baseList);
    }

}
