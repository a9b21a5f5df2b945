/*
 * Lists the current user's exclusive picture-style labels and shares the images under a chosen
 * label. getData requests the labels for ContantParmer.getUserId(), a tap stores the label name
 * and id, the share button requests matching pictures with code 5, and the sharePic callback sends
 * them as a multi-image message.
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
import com.garvonor.wheretogo.ui.share.adapter.SharePicTypeListAdapter;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

/**
 * @功能：图片风格标签列表
 */
public class PicTypeShareListActivity extends BaseMVPActivity {
    private String title, itemId;
    private TextView tv_empty;
    private EditText ed_message;
    private SharePicTypeListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pictype_share_list;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("图片风格标签列表");
        tv_empty = findViewById(R.id.tv_empty);
        ed_message = findViewById(R.id.ed_message);
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        recycle.setAdapter(adapter = new SharePicTypeListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                adapter.setSelect(position);
                // Labels carry their text in getName; it is later sent as the subtitle rather than
                // folded into the heading.
                title = adapter.getChoseData(position).getName();
                itemId = adapter.getChoseData(position).getId();
            }
        }));
        findViewById(com.garvonor.wheretogo.R.id.tv_share).setOnClickListener(v -> {
            // itemId stays empty until a label is tapped, so pressing share before any selection
            // only shows a toast.
            if (TextUtils.isEmpty(itemId)) {
                ToastUtils.showLong(activity, "请先选择分享标签…");
            } else {
                // Loading stays visible until sharePic returns.
                showLoading(true);
                mPresenter.sharePic(itemId, 5);
            }
        });
    }

    @Override
    protected void getData() {
        showLoading(true);
        mPresenter.getExclusiveLabel(ContantParmer.getUserId());
    }

    @Override
    public void getExclusiveLabel(BaseModel<List<SharesBean>> baseModel) {
        showLoading(false);
        List<SharesBean> exclusiveLabel = baseModel.getData();
        adapter.setData(exclusiveLabel);
        // Empty state follows ToolUtils.isList on the label list.
        tv_empty.setVisibility(ToolUtils.isList(exclusiveLabel) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void sharePic(BaseModel<List<MatchingImageBean>> baseModel) {
        showLoading(false);
        List<MatchingImageBean> matchingImageBeans = baseModel.getData();
        // No usable images means a toast instead of a share.
        if (ToolUtils.isList(matchingImageBeans)) {
            String string = ToolUtils.getString(ed_message.getText().toString());
            // Unlike the album lists, the heading is the user's name with the picture-label
            // suffix, and the label name goes in the next argument.
            String nickName = Constant.getmUserBean().getUserName() + "·图片标签";
            // Type code 102, with the typed note as the message body.
            shareImageMoreMessage(itemId, 102, matchingImageBeans, nickName, title, string);
        } else {
            ToastUtils.showLong(activity, "没有可分享的图片");
        }
    }
}
