/*
 * Shows the shops passed in the launching Intent, sorted nearest first from the device's current
 * location, and opens ShopActivity for a tapped shop. Location updates start in initView and stop
 * in onDestroy.
 */
package com.garvonor.wheretogo.ui.shopkeeper;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.ShopListAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.Collections;
import java.util.List;

public class ShopListActivity extends BaseMVPActivity {
    private RecyclerView recycle;
    private ShopListAdapter shopListAdapter;
    private List<ShopBean> shopList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected void initView() {
        // Location is started before the list is sorted, because distanceSort reads the current
        // latitude and longitude from AliMapLocation.
        AliMapLocation.getSingleton().startLocation();

        findTopBar();
        setTopTitle("院馆店家列表");

        // The list arrives as a serializable extra under ContantParmer.DATA and is cast without a
        // check. It may be null.
        shopList = (List<ShopBean>) getIntent().getSerializableExtra(ContantParmer.DATA);
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        shopListAdapter = new ShopListAdapter(activity,new OnAdapterClickListenerImpl(){
            @Override
            public void onItemClickListener(View view, int position) {
                // Sends the tapped item to ShopActivity under ContantParmer.DATA.
                ShopBean shopBean = shopListAdapter.getChoseData(position);
                startActivity(new Intent(activity, ShopActivity.class).putExtra(ContantParmer.DATA,shopBean));
            }
        });
        recycle.setAdapter(shopListAdapter);
    }

    @Override
    protected void getData() {
        // Only a non-empty list is sorted. The adapter receives the list as it is in either case.
        if (ToolUtils.isList(shopList)) {
            distanceSort(shopList);
        }
        shopListAdapter.setData(shopList);
    }

    /**
     * 计算当前位置到每个店家的直线距离，并按距离由近到远排序
     */
    public static void distanceSort(List<ShopBean> list) {
        // Sorts the caller's list in place and writes each shop's distance field. Straight-line
        // metres are cut to an int, so 1234.9 becomes 1234. The sort is ascending, and because
        // Collections.sort is stable, shops at equal distance keep their input order.
        if (ToolUtils.isList(list)) {
            for (ShopBean model : list) {
                int distance = (int) AMapUtils.calculateLineDistance(new LatLng(AliMapLocation.getLatitude(),
                        AliMapLocation.getLongitude()), new LatLng(model.getLatitude(), model.getLongitude()));
                model.setDistance(distance);
            }
            //按距离升序排序
            Collections.sort(list, (o1, o2) -> Double.compare(o1.getDistance(), o2.getDistance()));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭定位
        AliMapLocation.getSingleton().stopLocation();

    }
}
