/*
 * Lists the team albums the user has joined and opens the one tapped. initView attaches the
 * adapter to the RecyclerView. getData asks the presenter for the list, and the presenter hands it
 * back through listTeamInfoActiveApp, which passes it to the adapter.
 */
package com.garvonor.wheretogo.uinew.home;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.GroupShoot1Activity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.home.adapter.MineJoinGroupListAdapter;

import java.util.List;

public class MineJoinGroupListActivity extends BaseMVPActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MineJoinGroupListActivity.class));
    }

    private MineJoinGroupListAdapter adapter;

    @Override
    protected void initView() {
        setUserInfo("团队相册");
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter field is assigned here, so the click callback and listTeamInfoActiveApp use
        // this same instance.
        recycle.setAdapter(adapter = new MineJoinGroupListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                GroupListBean data = adapter.getChoseData(pos);
                // The tapped position is mapped to its bean through the adapter, and the group id
                // is passed on as a string.
                GroupShoot1Activity.startActivity(activity, String.valueOf(data.getId()));
            }
        }));
    }

    @Override
    protected void getData() {
        mPresenter.listTeamInfoActiveApp();
    }

    @Override
    public void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> body) {
        List<GroupListBean> data = body.getData();
        adapter.setData(data);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_join_group_list;
    }
}
