/*
 * Lists the user's published community entries and turns the selected one into a new team. The
 * adapter tracks the selection, and save sends that entry's communityId. A successful create
 * closes the screen with RESULT_OK.
 */
package com.garvonor.wheretogo.ui.activity.group;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LuoBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.groupadapter.LuoNewGroupAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

/**
 * 描述：落组新团
 */
public class LuoNewGroupActivity extends BaseMVPActivity {

    private RecyclerView recycle;
    private LuoNewGroupAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_luo_new_group;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("发起的群落组新团");
        recycle = findViewById(R.id.recycle);
        // The listener overrides nothing, so the adapter itself keeps track of the selection that
        // getSelect returns.
        adapter = new LuoNewGroupAdapter(activity, new OnAdapterClickListenerImpl());
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        recycle.setAdapter(adapter);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_save:
                LuoBean bean = adapter.getSelect();
                // Saving with nothing selected only shows a prompt and sends nothing.
                if (bean == null){
                    ToastUtils.showShort(activity,"选择团");
                }else {
                    // The community id goes to the server as a String.
                    mPresenter.addTeamInfoByCommunityInfo(""+bean.getCommunityId());
                }

                break;
        }
    }

    @Override
    public void addTeamInfoByCommunityInfo(BaseModel data) {
        if (data.isSuccess()){
            // A successful create returns an empty result Intent; the server message is shown
            // whether or not it succeeded.
            setResult(RESULT_OK,new Intent());
            finish();
        }
        ToastUtils.showShort(activity,data.getMessage());
    }

    @Override
    public void communityInfoList(BaseModel<List<LuoBean>> data) {
        if (data.isSuccess()){
            List<LuoBean> list = data.getData();
            // When ToolUtils.isList rejects the result, a notice is shown, but the list is still
            // handed to the adapter.
            if (!ToolUtils.isList(list)){
                ToastUtils.showLong(activity,"您还没有发布群落信息");
            }
            adapter.setData(list);
        }else {
            ToastUtils.showLong(activity,data.getMessage());
        }
    }

    @Override
    protected void getData() {
        // No loading indicator is shown for this request.
        mPresenter.communityInfoList();
    }
}
