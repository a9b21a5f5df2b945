/*
 * Lets the user pick one of their own photography groups and attach it as a new group. getData
 * loads the list through the presenter into a single-choice adapter. Save sends the chosen group's
 * id back through the presenter, and on success the screen returns RESULT_OK to its caller and
 * closes.
 */
package com.garvonor.wheretogo.ui.activity.group;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.groupadapter.FaNewGroupAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class FaNewGroupActivity extends BaseMVPActivity {


    private FaNewGroupAdapter adapter;
    private RecyclerView recycle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fa_new_group;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("发起的摄影团组新团");
        recycle = findViewById(R.id.recycle);
        // The click listener is left empty, so selection state lives inside the adapter and is
        // read back with getSelect.
        adapter = new FaNewGroupAdapter(activity, new OnAdapterClickListenerImpl() {
        });
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        recycle.setAdapter(adapter);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_save:
                // getSelect gives null when nothing is chosen, and the save request is then never
                // sent.
                GroupListBean bean = adapter.getSelect();
                if (bean == null) {
                    ToastUtils.showShort(activity, "选择团");
                    return;
                }
                // The id is turned into a string by concatenation before being passed to the
                // presenter.
                mPresenter.photographyGroupAddGroup(bean.getId() + "");
                break;
        }
    }

    @Override
    public void photographyGroupAddGroup(BaseModel model) {
        super.photographyGroupAddGroup(model);
        if (model.isSuccess()) {
            // The empty result Intent is enough for a caller that only checks RESULT_OK.
            setResult(RESULT_OK, new Intent());
            finish();
        }
        // The server message is shown on success and on failure alike.
        ToastUtils.showShort(activity, model.getMessage());
    }

    @Override
    public void photographyGroupList(BaseModel<List<GroupListBean>> model) {
        super.listTeamInfo(model);
        if (model.isSuccess()) {
            List<GroupListBean> data = model.getData();
            // An empty or missing list still reaches setData after the toast, so the adapter shows
            // nothing.
            if (!ToolUtils.isList(data)) {
                ToastUtils.showLong(activity, "您还没有发布摄影团信息");
            }
            adapter.setData(data);
        } else {
            ToastUtils.showLong(activity, model.getMessage());
        }
    }

    @Override
    protected void getData() {
        mPresenter.photographyGroupList();
    }

}
