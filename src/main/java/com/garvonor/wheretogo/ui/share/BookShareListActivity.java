/*
 * Shows the signed-in user's navigation books in a single-select list and shares the chosen one as
 * an app message with an optional note. getData requests the books, listNavigationBook fills the
 * adapter, item taps record the choice in title and itemId, and the share button reads those two
 * fields.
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
import com.garvonor.wheretogo.bean.NavigationBookBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.share.adapter.ShareBookListAdapter;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

/**
 * @功能：导航书分享列表
 */
public class BookShareListActivity extends BaseMVPActivity {
    /**
     * Set only by an item tap; while itemId is empty the share button refuses to share.
     */
    private String title, itemId;
    private TextView tv_empty;
    private EditText ed_message;
    private ShareBookListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_share_list;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("导航书列表");
        tv_empty = findViewById(R.id.tv_empty);
        ed_message = findViewById(R.id.ed_message);
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        recycle.setAdapter(adapter = new ShareBookListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Marks the row selected in the adapter, then caches its title and id so the share
                // handler need not look up the position again.
                adapter.setSelect(position);
                title = adapter.getChoseData(position).getTitle();
                itemId = adapter.getChoseData(position).getId();
            }
        }));
        findViewById(com.garvonor.wheretogo.R.id.tv_share).setOnClickListener(v -> {
            if (TextUtils.isEmpty(itemId)) {
                ToastUtils.showLong(activity, "请先选择分享的导航书…");
            } else {
                String string = ToolUtils.getString(ed_message.getText().toString());
                // The share goes out immediately here, with type code 4 and a heading built from
                // the current user's name plus the navigation-book suffix; no server request is
                // made first.
                shareAppMessage(itemId, 4, Constant.getmUserBean().getUserName() + "·导航书", title, string);
            }
        });
    }

    @Override
    protected void getData() {
        // The loading indicator stays up until listNavigationBook turns it off.
        showLoading(true);
        mPresenter.listNavigationBookMy();
    }

    @Override
    public void listNavigationBook(BaseModel<NavigationBookBean> baseModel) {
        showLoading(false);
        List<NearbyImageBean> navigationBooksMy = baseModel.getData().getNavigationBooks();
        adapter.setData(navigationBooksMy);
        // The empty-state label is shown whenever ToolUtils.isList rejects the returned list, and
        // hidden otherwise.
        tv_empty.setVisibility(ToolUtils.isList(navigationBooksMy) ? View.GONE : View.VISIBLE);
    }
}
