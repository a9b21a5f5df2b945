/*
 * Lists either the users the current user follows or the users following them, chosen by the TYPE
 * extra: 0 for the first, any other value for the second. A row action sends a follow-status
 * change through the presenter, and status 2 asks for confirmation first. Each successful change
 * reloads the whole list through getData, which calls the request that matches type.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.AttentionAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionActivity extends BaseMVPActivity {

    private int type;

    public static void startActivity(Context context, int type) {
        context.startActivity(new Intent(context, AttentionActivity.class).putExtra(ContantParmer.TYPE, type));
    }

    @Override
    protected void initView() {
        findTopBar();
        // Defaults to 0 when the extra is missing, which gives the followed-users mode.
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        //0 关注 1粉丝
        if (type == 0) {
            setTopTitle("我关注的");
        } else {
            setTopTitle("关注我的");
        }
        RecyclerView recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        recycle.setAdapter(adapter = new AttentionAdapter(this, type, new OnAdapterClickListenerImpl() {
            @Override
            public void onChildListener(int position, int status) {
                // Status 2 is treated as an unfollow and waits for the dialog; any other status is
                // sent at once.
                if (status == 2) {
                    PopUtils.newIntence().showNormalDialog(activity, false, "取消关注该摄影师？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            setAttention(position, status);
                        }
                    });
                } else {
                    setAttention(position, status);
                }
            }
        }));
    }

    private AttentionAdapter adapter;

    private void setAttention(int position, int status) {
        showLoading(true);
        // Sends the row's userId under the key shootLocId, with type fixed at 0 and the row's
        // status passed on unchanged.
        String attentionId = adapter.getChoseData(position).userId;
        Map<String, Object> map = new HashMap<>();
        map.put("shootLocId", attentionId);
        map.put("type", 0);
        map.put("status", status);
        mPresenter.focus(map);
    }

    @Override
    protected void getData() {
        // Also called from focus after a successful change, so the list shows the new state.
        if (type == 0) {
            mPresenter.myFocusUserList();
        } else {
            mPresenter.focusMyUserList();
        }
    }

    @Override
    public void focus(BaseModel<IdBean> baseModel) {
        showLoading(false);
        // On failure the list is not reloaded; only the server message is shown.
        if (baseModel.isSuccess()) {
            getData();
        } else {
            ToastUtils.showToast(baseModel.getMessage());
        }
    }

    @Override
    public void myFocusUserList(BaseModel<List<NearbyImageBean>> response) {
        // Both responses go to the same setData, so the two modes differ only in which request was
        // made.
        setData(response.getData());
    }

    @Override
    public void focusMyUserList(BaseModel<List<NearbyImageBean>> response) {
        setData(response.getData());
    }

    private void setData(List<NearbyImageBean> data) {
        // The adapter gets the data before the check, so the toast is shown in addition to the
        // update, not instead of it.
        adapter.setData(data);
        if (!ToolUtils.isList(data)) {
            ToastUtils.showToast("暂无数据");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention;
    }
}
