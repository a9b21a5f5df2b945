/*
 * Lists the groups the user has formed and opens their details or the new-group screen, both with
 * request code 1002. The list is fetched in onResume rather than getData, so it reloads every time
 * the screen comes back into view. A TYPE 2 result from a child is passed on as RESULT_OK to this
 * screen's own caller.
 */
package com.garvonor.wheretogo.ui.activity.group;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.groupadapter.MyGroupAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.List;

/**
 * 我的组建团
 * */
public class MyGroupActivity extends BaseMVPActivity {

    private RecyclerView recycle;
    private MyGroupAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_group;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("我的组建团");
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MyGroupAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int choseInt) {
                GroupListBean bean = adapter.getChoseData(choseInt);
                // Unlike the switchover list, the id is passed as getId() returns it, so the
                // details screen must read it with the getter that matches its type.
                startActivityForResult(new Intent(activity, MyGroupDetailsActivity.class)
                        .putExtra(ContantParmer.ID,bean.getId()), 1002);
            }
        });
        recycle.setAdapter(adapter);
        findViewById(R.id.tv_new).setOnClickListener(view -> startActivityForResult(new Intent(activity, NewGroupActivity.class), 1002));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that closes without a result Intent causes neither a reload call nor a result.
        if (data != null) {
            //创建新团
            if (requestCode == 1002) {
                // Both child screens use 1002, so this runs after either one; getData is empty,
                // and the actual reload comes from onResume.
                getData();
            }
            // TYPE 2 from the details screen also marks this screen's result as RESULT_OK for its
            // caller.
            if (data.getIntExtra(ContantParmer.TYPE, -1)==2){
                getData();
                setResult(RESULT_OK,new Intent());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLocationProgress(true,"加载中...");
        // This runs on every resume, including the return from a child screen, so the list is
        // refreshed even when the child sent no data.
        mPresenter.listTeamInfo();
    }

    @Override
    protected void getData() {
    }

    @Override
    public void listTeamInfo(BaseModel<List<GroupListBean>> data) {
        showLocationProgress(false,"加载中...");
        // On failure the earlier list stays on screen and only the message is shown.
        if (data.isSuccess()){
            List<GroupListBean> list = data.getData();
            adapter.setData(list);
        }else {
            ToastUtils.showShort(activity,data.getMessage());
        }
    }
}
