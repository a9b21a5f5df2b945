/*
 * Lists the groups the user created and reloads them through mPresenter.listTeamInfo on every
 * onResume, showing a loading indicator until listTeamInfo receives the result. Tapping a group
 * opens its details for a result with request code 1002. Any returned data sends a group-update
 * event, and type 1 or 9 also finishes the host activity.
 */
package com.garvonor.wheretogo.ui.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.MyTeamActivity;
import com.garvonor.wheretogo.ui.activity.group.MyGroupDetailsActivity;
import com.garvonor.wheretogo.ui.activity.group.NewGroupActivity;
import com.garvonor.wheretogo.ui.adapter.groupadapter.MyGroupAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.List;

public class GroupMyCreateFragment extends BaseMVPFragment {

    private RecyclerView recycle;
    private MyGroupAdapter adapter;


    public static GroupMyCreateFragment newInstance() {
        return new GroupMyCreateFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_craeta_group;
    }

    @Override
    public void initViews() {
        recycle = (RecyclerView) findView(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        // The tapped item is read from the adapter by position and its id is passed to the detail
        // screen.
        adapter = new MyGroupAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                GroupListBean data = adapter.getChoseData(position);
                startActivityForResult(new Intent(activity, MyGroupDetailsActivity.class)
                        .putExtra(ContantParmer.ID, data.getId()), 1002);
            }
        });
        recycle.setAdapter(adapter);
        findView(R.id.tv_new).setOnClickListener(v -> startActivity(new Intent(activity, NewGroupActivity.class)));
        // The cast requires this fragment to be hosted by MyTeamActivity for the add button to
        // work.
        findView(R.id.tv_add).setOnClickListener(v -> ((MyTeamActivity) activity).addGroup());
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        // Reloading on every resume also refreshes the list after returning from NewGroupActivity
        // or the detail screen.
        super.onResume();
        showLocationProgress(true, "加载中...");
        mPresenter.listTeamInfo();
    }

    @Override
    public void listTeamInfo(BaseModel<List<GroupListBean>> model) {
        showLocationProgress(false, "加载中...");
        // On failure the adapter keeps its previous data and only the message is shown.
        if (model.isSuccess()) {
            List<GroupListBean> data = model.getData();
            adapter.setData(data);
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data sends no events, whatever its request or result code.
        if (data == null) {
            return;
        }
        // Neither requestCode nor resultCode is checked: any result with data sends GROUP_UPDATE,
        // and type defaults to 0 when absent.
        int type = data.getIntExtra(ContantParmer.TYPE, 0);
        EventBusUtils.sendEvent(new Event<>(EventCode.GROUP_UPDATE, 1));
        // For type 1 or 9 the host activity is finished before GROUP_UPDATE_ADD is sent.
        if (type == 1 || type == 9) {
            activity.finish();
            EventBusUtils.sendEvent(new Event<>(EventCode.GROUP_UPDATE_ADD, 1));
        }
    }
}
