/*
 * Shows the pictures of a saved location in a three-column grid and hands the resulting list back
 * to the caller. The list, the location bean, its id and a type all come from the Intent. Types 3
 * and 4 mark server pictures: a base address is prefixed to their paths, and they cannot be
 * deleted here. Deleting removes checked pictures only from the adapter, tapping a picture opens
 * track editing at that position, and leaving by the top bar or the back key returns the adapter's
 * current list as PIC_DATA.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.PictureAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureActivity extends BaseMVPActivity {
    private RecyclerView recycle;
    private PictureAdapter adapter;
    /**
     * Key into the local database; the ID extra must hold a Long because it is cast and then
     * unboxed.
     */
    private long id;
    private int type;//3、4 为服务器上的图片
    private SaveLocationBean saveLocationBean;
    private List<LocalMedia> pictureBeanList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("记忆照片");
        setRightTitle("删除");

        this.id = (long) getIntent().getSerializableExtra(ContantParmer.ID);
        this.type = getIntent().getIntExtra(ContantParmer.TYPE, -1);
        this.pictureBeanList = (List<LocalMedia>) getIntent().getSerializableExtra(ContantParmer.PIC_DATA);
        this.saveLocationBean = (SaveLocationBean) getIntent().getSerializableExtra(ContantParmer.DATA);

        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new PictureAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                PhotoUtils.startPicTrackEditing(activity, saveLocationBean, position);
            }
        });
        recycle.setAdapter(adapter);

        // Paths are rewritten in place on the received list before it reaches the adapter, so each
        // one becomes the base address followed by the stored path.
        if (type == 3 || type == 4) {
            //服务器上的图片
            for (int i = 0; i < pictureBeanList.size(); i++) {
                pictureBeanList.get(i).setPath("http://cdn.picstore.example/imageUploadPath3" + pictureBeanList.get(i).getPath());
            }

        }

        adapter.setData(pictureBeanList);


    }

    @Override
    protected void getData() {

    }

    @Override
    protected void clickRight() {
        if (type == 3 || type == 4) {//服务器上的照片 不能删除
            ToastUtils.showLong(activity, "服务器图片不可删除");
        } else {
            // The confirm dialog opens only when at least one picture is checked.
            if (!ToolUtils.isList(adapter.isChoose())) {
                ToastUtils.showLong(activity, "请选择照片");
                return;
            }
            PopUtils.newIntence().showNormalDialog(activity, false, "确定删除吗？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // Builds a new list from the unchecked pictures. Nothing is written to the
                    // database; the change reaches the caller only through the list returned on
                    // exit.
                    List<LocalMedia> data = new ArrayList<>();
                    List<LocalMedia> oldData = adapter.getData();
                    for (int i = 0; i < oldData.size(); i++) {
                        if (!oldData.get(i).isChecked()) {
                            data.add(oldData.get(i));
                        }
                    }

                    adapter.setData(data);


                }
            });
        }
    }


    @Override
    protected void clickBack() {
        //更新选中的图片
        List<LocalMedia> data = adapter.getData();

        // The adapter list is returned even when nothing was deleted, so this path always gives
        // RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra(ContantParmer.PIC_DATA, (Serializable) data));
        finish();
    }

    //监听返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //更新选中的图片
            List<LocalMedia> data = adapter.getData();

            setResult(RESULT_OK, new Intent().putExtra(ContantParmer.PIC_DATA, (Serializable) data));
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Takes the first record matching id and shows its stored picture list, replacing the list
        // the Intent supplied.
        saveLocationBean = DaoUtlis.queryId(id).get(0);

        pictureBeanList = saveLocationBean.getPicturesList();

        adapter.setData(pictureBeanList);

    }
}
