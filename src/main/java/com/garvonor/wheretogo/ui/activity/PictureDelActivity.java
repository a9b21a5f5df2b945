/*
 * Shows track pictures from the Intent in a three-column grid and deletes one chosen picture on
 * the server. After the user confirms, the id of the first chosen picture goes to the presenter.
 * deleteTracePic removes that picture from the grid and the held list only when the server reports
 * success, and sets RESULT_OK with an empty Intent. The server message is shown as a toast in both
 * outcomes.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.PictureDelAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureDelActivity extends BaseMVPActivity {
    private RecyclerView recycle;
    private PictureDelAdapter adapter;
    /**
     * Index into pictureBeanList used by deleteTracePic; the confirm step recomputes it with
     * indexOf just before the request.
     */
    private int delPicPos;
    private List<LocalMedia> pictureBeanList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("轨迹照片");
        setRightTitle("删除");

        this.pictureBeanList = (List<LocalMedia>) getIntent().getSerializableExtra(ContantParmer.PIC_DATA);

        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new PictureDelAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                // The row to remove is taken from the chosen picture when the delete is confirmed.
                delPicPos = position;
            }
        });
        recycle.setAdapter(adapter);

        adapter.setData(pictureBeanList);

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void clickRight() {
        if (!ToolUtils.isList(adapter.isChoose())) {
            ToastUtils.showLong(activity, "请选择照片");
            return;
        }

        PopUtils.newIntence().showNormalDialog(activity, false, "确定删除吗？", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {

                List<LocalMedia> choose = adapter.isChoose();
                //服务器删除
                if (ToolUtils.isList(choose)) {
                    showLoading(true);
                    // indexOf finds the picture by equality in the list from the Intent; each
                    // confirmation deletes only the first chosen picture.
                    delPicPos = pictureBeanList.indexOf(choose.get(0));
                    mPresenter.deleteTracePic(choose.get(0).getPicId());
                }

            }
        });
    }

    @Override
    public void deleteTracePic(BaseModel response) {
        showLoading(false);
        if (response.isSuccess()) {
            //告诉上一页返回
            setResult(RESULT_OK, new Intent());
            //删除数据
            LocalMedia deleted = pictureBeanList.get(delPicPos);
            adapter.remorve(delPicPos);
            pictureBeanList.remove(deleted);

        }
        ToastUtils.showShort(activity, response.getMessage());
    }


}
