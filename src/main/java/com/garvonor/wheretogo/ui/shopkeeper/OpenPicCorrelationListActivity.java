/*
 * Lists the existing open albums for the id passed in the launching Intent and links one of them
 * to it. getData requests the list, listMyOpenAlbumThree fills the adapter and toggles the empty
 * view, a row tap records the chosen album's id and name, and the add button sends the link
 * request. On success the chosen name is stored in GlobalValue and RESULT_OK is returned.
 */
package com.garvonor.wheretogo.ui.shopkeeper;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.shopkeeper.adapter.OpenPicListAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

/**
 * 已有的公开相册
 */
public class OpenPicCorrelationListActivity extends BaseMVPActivity {

    private OpenPicListAdapter adapter;
    private TextView tv_empty;
    /**
     * Read from the Intent in initView and sent with both the list request and the link request.
     */
    private String id;
    /**
     * Filled by a row tap. albumId stays null until then, which blocks the link request.
     */
    private String albumId,albumName;


    @Override
    protected void getData() {
        showLoading(true);
        mPresenter.listMyOpenAlbumThree(id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_correlation_open_pic_list;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("关联已有公开相册");
        id = getIntent().getStringExtra(ContantParmer.ID);
        tv_empty = findViewById(R.id.tv_empty);

        RecyclerView recycle = findViewById(R.id.recycle);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recycle.setLayoutManager(manager);
        recycle.setAdapter(adapter = new OpenPicListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                adapter.setSelect(position);
                // Both values come from the same row the icon now marks, so the name stored later
                // matches the linked id.
                albumId = adapter.getChoseData(position).getId();
                albumName = adapter.getChoseData(position).getAlbumName();
            }
        }));

        findViewById(R.id.tv_add_shop).setOnClickListener(v -> {
            if(TextUtils.isEmpty(albumId)){
                ToastUtils.showLong(activity,"请选择相册");
                return;
            }
            showLoading(true);
            mPresenter.updateMyOpenAlbumThree(id,albumId);
        });
    }

    @Override
    public void updateMyOpenAlbumThree(BaseModel result) {
        showProgress(false);

        if(result.isSuccess()){
            // The activity closes one second later, so the message shown below stays visible
            // before it finishes. On failure the activity stays open.
            new Handler().postDelayed(() -> {
                GlobalValue.getInstance().openAlbumName = albumName;
                setResult(RESULT_OK,new Intent());
                finish();
            },1000);
        }
        ToastUtils.showLong(activity,result.getMessage());
    }

    @Override
    public void listMyOpenAlbumThree(BaseModel<List<ShopBean>> result) {
        showLoading(false);
        List<ShopBean> list = result.getData();
        adapter.setData(list);
        // tv_empty is shown when ToolUtils.isList is false for the returned data and hidden when
        // it is true.
        tv_empty.setVisibility(ToolUtils.isList(list) ? View.GONE : View.VISIBLE);
    }
}
