/*
 * Lists the user's shops, lets one row be chosen, and shares it with an optional typed message.
 * getData requests the list from the presenter, and listShopInfo hands the result to the adapter.
 * A row tap records the chosen item's fields, which the share button then passes to
 * shareAppMessage.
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
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.share.adapter.ShareShopListAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class ShopShareListActivity extends BaseMVPActivity {
    private EditText ed_message;
    private TextView tv_empty;
    private ShareShopListAdapter adapter;
    /**
     * These three are set together by each row tap and stay null until the first tap; title takes
     * the item's user name, not its shop name.
     */
    private String title;
    private String shopName;
    private String itemId;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("院馆店家列表");
        tv_empty = findViewById(R.id.tv_empty);
        ed_message = findViewById(R.id.ed_message);
        RecyclerView recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ShareShopListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                adapter.setSelect(position);
                title = adapter.getChoseData(position).getUserName();
                shopName = adapter.getChoseData(position).getShopName();
                itemId = adapter.getChoseData(position).getId();
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_share).setOnClickListener(view -> {
            // An empty itemId means no row has been tapped yet, so sharing stops with a toast
            // instead of sending a null id.
            if (TextUtils.isEmpty(itemId)) {
                ToastUtils.showLong(activity, "请先选择分享的院馆店家…");
                return;
            }
            String message = ToolUtils.getString(ed_message.getText().toString());
            // The typed text goes through ToolUtils.getString first; the constant 5 and the
            // selection fields are passed exactly as they were stored.
            shareAppMessage(itemId, 5, title, shopName, message);
        });
    }

    @Override
    protected void getData() {
        showLoading(true);
        mPresenter.listShopInfo(ContantParmer.getUserId());
    }

    @Override
    public void listShopInfo(BaseModel<List<ShopBean>> model) {
        // Loading is cleared and the data is set without checking success, and the empty view is
        // shown whenever ToolUtils.isList rejects the list.
        showLoading(false);
        List<ShopBean> list = model.getData();
        adapter.setData(list);
        tv_empty.setVisibility(ToolUtils.isList(list) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_share_list;
    }
}
