/*
 * Lists the user's own albums for single selection and shares the chosen album's images in two
 * steps. A tap stores the album's title and id; the share button asks the presenter for that
 * album's pictures with code 4, and the sharePic callback sends them as a multi-image message
 * headed by the album title. Nothing is shared until an album is chosen and the returned image
 * list passes ToolUtils.isList.
 */
package com.garvonor.wheretogo.ui.share;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.SharesBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.share.adapter.ShareGroupListAdapter;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

/**
 * @功能：我的相册分享列表
 */
public class GroupShareListActivity extends BaseMVPActivity {
    private String title, itemId;
    private TextView tv_empty;
    private EditText ed_message;
    private ShareGroupListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_share_list;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("我的相册列表");
        tv_empty = findViewById(R.id.tv_empty);
        ed_message = findViewById(R.id.ed_message);
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        recycle.setAdapter(adapter = new ShareGroupListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Selection state lives in the adapter; title and itemId keep the last tapped
                // album and are read again later by sharePic.
                adapter.setSelect(position);
                title = adapter.getChoseData(position).getAlbumTitle();
                itemId = adapter.getChoseData(position).getId();
            }
        }));
        findViewById(com.garvonor.wheretogo.R.id.tv_share).setOnClickListener(v -> {
            if (TextUtils.isEmpty(itemId)) {
                ToastUtils.showLong(activity, "请先选择分享的相册…");
            } else {
                // Loading is shown here and cleared at the start of sharePic, which reuses the
                // same itemId for the outgoing message.
                showLoading(true);
                mPresenter.sharePic(itemId, 4);
            }
        });
    }

    @Override
    protected void getData() {
        showLoading(true);
        mPresenter.myAlbumList();
    }

    @Override
    public void myAlbumList(BaseModel<List<SharesBean>> baseModel) {
        showLoading(false);
        List<SharesBean> myAlbumList = baseModel.getData();
        adapter.setData(myAlbumList);
        // Empty state follows ToolUtils.isList on the album list.
        tv_empty.setVisibility(ToolUtils.isList(myAlbumList) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void sharePic(BaseModel<List<MatchingImageBean>> baseModel) {
        showLoading(false);
        List<MatchingImageBean> matchingImageBeans = baseModel.getData();
        // An image list that ToolUtils.isList rejects ends in a toast instead of a share.
        if (ToolUtils.isList(matchingImageBeans)) {
            String string = ToolUtils.getString(ed_message.getText().toString());
            // Type code 11 and a heading made of the album prefix plus title; the subtitle
            // argument is left empty and the typed note is the message body.
            shareImageMoreMessage(itemId, 11, matchingImageBeans, "相册·" + title, "", string);
        } else {
            ToastUtils.showLong(activity, "没有可分享的图片");
        }
    }
}
