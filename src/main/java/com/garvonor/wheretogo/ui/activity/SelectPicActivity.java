/*
 * Shows the photos passed in the launch intent as a three-column grid, opens a preview of the
 * whole list at the tapped photo, and returns the user's selection to the caller. The right title
 * button checks that at least one and at most MAX_GUIJI_PIC_NUM photos are chosen before returning
 * them under the same PIC_SELECT_DATA key they arrived with. The left title button closes the
 * screen without setting a result.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.PictureAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

/**
 * 选择照片
 */
public class SelectPicActivity extends BaseMVPActivity {
    private RecyclerView recycle;
    private PictureAdapter adapter;

    private List<LocalMedia> pictureBeanList;

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture;
    }

    @Override
    protected void initView() {
        findTopBar();
        setLeftTitle("放弃上传");
        setTopTitle("记忆照片");
        setRightTitle("上传");

        // The serialized extra is cast to List<LocalMedia>; the same key carries the selection
        // back in clickRight.
        pictureBeanList = (List<LocalMedia>) getIntent().getSerializableExtra(ContantParmer.PIC_SELECT_DATA);

        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new PictureAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                // The preview opens at the tapped position over the adapter's current list.
                PhotoUtils.showPic(activity, position, adapter.getData());
            }
        });
        recycle.setAdapter(adapter);

        adapter.setData(pictureBeanList);
    }

    @Override
    protected void clickBack() {
        finish();
    }

    @Override
    protected void clickRight() {
        List<LocalMedia> selectList = adapter.isChoose();
        // When ToolUtils.isList rejects the selection, a toast asks for photos and no result is
        // set.
        if (!ToolUtils.isList(selectList)) {
            ToastUtils.showLong(activity, "请选择照片");
            return;
        }

        // With a limit of N, selecting N photos passes, while N + 1 shows the limit message and
        // returns nothing.
        if (selectList.size() > ContantParmer.MAX_GUIJI_PIC_NUM) {
            ToastUtils.showLong(activity, "每条轨迹最多可上传" + ContantParmer.MAX_GUIJI_PIC_NUM + "张照片");
            return;//限制每条轨迹可上传的照片数量

        }
        // The list is cast to Serializable so that putExtra accepts it.
        setResult(RESULT_OK, new Intent().putExtra( ContantParmer.PIC_SELECT_DATA, (Serializable) selectList));
        finish();
    }
}
