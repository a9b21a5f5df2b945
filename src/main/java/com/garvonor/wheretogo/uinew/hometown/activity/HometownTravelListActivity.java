/*
 * Shows the same kind of list as the shop list screen, titled as a list of navigation books. It
 * displays NearbyImageBean items taken from the intent extra ContantParmer.DATA. A tap opens
 * TravelDetailsMainActivity and passes on the whole tapped bean under the same key.
 */
package com.garvonor.wheretogo.uinew.hometown.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.travel.adapter.TravelListAdapter;
import com.garvonor.wheretogo.ui.travel.child.TravelDetailsMainActivity;
import com.garvonor.wheretogo.utils.ContantParmer;

import java.util.List;

public class HometownTravelListActivity extends BaseMVPActivity {
    private TravelListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hometown_travel_list;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("导航书列表");
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TravelListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                // getChoseData turns the tapped position into its bean. The adapter field is only
                // read when a click arrives, after this constructor call has assigned it.
                NearbyImageBean bean = adapter.getChoseData(position);
                startActivity(new Intent(activity, TravelDetailsMainActivity.class)
                        .putExtra(ContantParmer.DATA, bean));
            }
        });
        recycle.setAdapter(adapter);
    }

    @Override
    protected void getData() {
        // The serializable extra is cast to a list without a type check. It is handed to the
        // adapter built in initView, so initView has to run first.
        List<NearbyImageBean> baseList= (List<NearbyImageBean>) getIntent().getSerializableExtra(ContantParmer.DATA);
        adapter.setData(baseList);
    }

}
