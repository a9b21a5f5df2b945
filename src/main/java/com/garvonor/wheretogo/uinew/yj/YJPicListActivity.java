/*
 * Shows the picture entries carried in the launching intent in a three-column grid and opens a
 * viewer for the tapped entry. Nothing is loaded from the network here.
 */
package com.garvonor.wheretogo.uinew.yj;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.image.BigPicIdActivity;
import com.garvonor.wheretogo.uinew.yj.adaprer.YJPicListAdapter;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ContantParmer;

import java.util.List;

/**
 * @Title:图片列表
 */
public class YJPicListActivity extends BaseMVPActivity {

    private HomeNearbyImageBean bean;
    private RecyclerView recycle;
    private YJPicListAdapter imageAdapter;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("图片列表");
        // The intent must carry a HomeNearbyImageBean under ContantParmer.DATA. Its list is shown
        // as given and never reloaded, since getData is empty.
        bean = (HomeNearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        imageAdapter = new YJPicListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                YJListBean mBean = imageAdapter.getData().get(position);
                // picType 0 opens the photo screen by id. Any other value opens the big-picture
                // viewer with a one-item list built from id and path, starting at index 0.
                if (mBean.picType == 0)
                    NewPicIdActivity.startMyPicActivity(activity, String.valueOf(mBean.picId));
                else
                    BigPicIdActivity.startMyPicActivity(activity, BigPicIdActivity.toList2(mBean.picId, mBean.picPath), 0);
            }
        });
        recycle.setAdapter(imageAdapter);
        List<YJListBean> list = bean.getYjPicList();
        imageAdapter.setData(list);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yj_pic_list;
    }
}
