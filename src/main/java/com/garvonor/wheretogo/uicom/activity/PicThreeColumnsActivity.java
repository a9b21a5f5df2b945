/*
 * Shows a passed-in list of nearby images as a three-column grid and opens a full-size viewer when
 * a cell is tapped. The static launcher puts the list into the intent, and initView builds the
 * grid and its adapter. getData then reads the list back from the intent and hands it to that
 * adapter, so it relies on initView having already created picAdapter.
 */
package com.garvonor.wheretogo.uicom.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.NearbyShootAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.image.BigPicIdActivity;

import java.io.Serializable;
import java.util.List;

public class PicThreeColumnsActivity extends BaseMVPActivity {
    private static final String KEY_DATA = "key_data";

    /**
     * The cast to Serializable only satisfies the compiler; at runtime the list object must itself
     * implement Serializable, or the cast throws ClassCastException.
     */
    public static void startActivity(Context activity, List<NearbyImageBean> list) {
        activity.startActivity(new Intent(activity, PicThreeColumnsActivity.class).putExtra(KEY_DATA, (Serializable) list));
    }

    private NearbyShootAdapter picAdapter;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("图片列表");
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        picAdapter = new NearbyShootAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The adapter's current data is converted for the viewer along with the tapped
                // position, so tapping position 2 opens the viewer on the third image.
                BigPicIdActivity.startMyPicActivity(activity, BigPicIdActivity.toList(picAdapter.getData()), position);
            }
        });
        recycle.setAdapter(picAdapter);
    }

    @Override
    protected void getData() {
        // getSerializableExtra returns null when the extra is absent, and that null goes straight
        // to setData.
        List<NearbyImageBean> list = (List<NearbyImageBean>) getIntent().getSerializableExtra(KEY_DATA);
        picAdapter.setData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_three;
    }
}
