/*
 * Lets the caller pick one shooting location from a passed-in list and returns it as an activity
 * result. The launcher starts this screen for a result with request code 1004. getData orders the
 * list with ToolUtils.distanceSort before handing it to the adapter. A tap on a row packs that
 * row's chosen data into the result intent and closes the screen.
 */
package com.garvonor.wheretogo.uicom.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.NearbyShootingAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.io.Serializable;
import java.util.List;

public class ShootingThreeColumnsActivity extends BaseMVPActivity {

    private static final String KEY_DATA = "key_data";

    public static void startActivity(Activity activity, List<NearbyImageBean> list) {
        // The caller must match request code 1004 in its own onActivityResult to receive the
        // picked item.
        activity.startActivityForResult(new Intent(activity, ShootingThreeColumnsActivity.class).putExtra(KEY_DATA, (Serializable) list), 1004);
    }

    private NearbyShootingAdapter shootingAdapter;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("拍摄地列表");
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        shootingAdapter = new NearbyShootingAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent data = new Intent();
                // The chosen item is stored under ContantParmer.DATA; as with the launcher, it
                // must actually be Serializable for this cast to succeed.
                data.putExtra(ContantParmer.DATA, (Serializable) shootingAdapter.getChoseData(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        recycle.setAdapter(shootingAdapter);
    }

    @Override
    protected void getData() {
        List<NearbyImageBean> list = (List<NearbyImageBean>) getIntent().getSerializableExtra(KEY_DATA);
        // Sorting runs only when ToolUtils.isList accepts the list. Otherwise the list, which is
        // null if the extra was missing, reaches the adapter unsorted.
        if(ToolUtils.isList(list)) {
            ToolUtils.distanceSort(list);
        }
        shootingAdapter.setData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_three;
    }
}
