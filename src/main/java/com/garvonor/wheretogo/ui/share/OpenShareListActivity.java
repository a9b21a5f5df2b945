/*
 * Lists public albums for single selection and shares the chosen album's images. The listing joins
 * two lists from one response, focus-open albums and my-open albums, so adapter positions count
 * across both. Sharing takes two steps: the button requests the album's pictures with code 3, and
 * the sharePic callback sends them as a multi-image message with the typed note.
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
import com.garvonor.wheretogo.ui.share.adapter.ShareOpenPicListAdapter;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class OpenShareListActivity extends BaseMVPActivity {
    private String title, itemId;
    private TextView tv_empty;
    private EditText ed_message;
    private ShareOpenPicListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_pic_share_list;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("公开相册列表");
        tv_empty = findViewById(R.id.tv_empty);
        ed_message = findViewById(R.id.ed_message);
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        recycle.setAdapter(adapter = new ShareOpenPicListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                adapter.setSelect(position);
                // Public albums expose their name through getAlbumName, which becomes the title in
                // the share heading.
                title = adapter.getChoseData(position).getAlbumName();
                itemId = adapter.getChoseData(position).getId();
            }
        }));
        findViewById(com.garvonor.wheretogo.R.id.tv_share).setOnClickListener(v -> {
            // Guards against sharing before any album is tapped; itemId starts null, which
            // TextUtils.isEmpty treats as empty.
            if (TextUtils.isEmpty(itemId)) {
                ToastUtils.showLong(activity, "请先选择分享的相册…");
            } else {
                showLoading(true);
                // The requested pictures come back through sharePic, which hides the loading
                // indicator.
                mPresenter.sharePic(itemId, 3);
            }
        });
    }

    @Override
    protected void getData() {
        showLoading(true);
        mPresenter.listMyOpenAlbum();
    }

    @Override
    public void listMyOpenAlbum(BaseModel<SharesBean> baseModel) {
        showLoading(false);
        SharesBean data = baseModel.getData();
        List<SharesBean> focusOpenAlbums = data.getFocusOpenAlbums();
        List<SharesBean> myOpenAlbums = data.getMyOpenAlbums();
        // Focus albums are added first and own albums after, e.g. 2 focus and 3 own albums occupy
        // positions 0–1 and 2–4; the empty label checks the combined list, which is empty only
        // when both parts are.
        List<SharesBean> sharesBean = new ArrayList<>();
        sharesBean.addAll(focusOpenAlbums);
        sharesBean.addAll(myOpenAlbums);
        adapter.setData(sharesBean);
        tv_empty.setVisibility(ToolUtils.isList(sharesBean) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void sharePic(BaseModel<List<MatchingImageBean>> baseModel) {
        showLoading(false);
        List<MatchingImageBean> matchingImageBeans = baseModel.getData();
        // Without usable images the user gets a toast and nothing is shared.
        if (ToolUtils.isList(matchingImageBeans)) {
            String string = ToolUtils.getString(ed_message.getText().toString());
            // Type code 10, with the public-album prefix before the album name; the subtitle is
            // empty and the note is the message body.
            shareImageMoreMessage(itemId, 10, matchingImageBeans, "公开相册·" + title, "", string);
        } else {
            ToastUtils.showLong(activity, "没有可分享的图片");
        }
    }
}
