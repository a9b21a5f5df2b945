/*
 * Shows the user's active groups in a list and keeps it current. Each time views are built or the
 * fragment resumes, it asks the presenter for the groups, and listTeamInfoActiveApp fills the
 * adapter or shows the server message. Tapping a row opens the group details screen for a result.
 * When a result comes back, the fragment broadcasts GROUP_UPDATE, and for result types 1 and 9 it
 * also broadcasts GROUP_UPDATE_ADD and closes the host activity.
 */
package com.garvonor.wheretogo.ui.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.MyTeamActivity;
import com.garvonor.wheretogo.ui.activity.group.GroupSwitchoverDetailsActivity;
import com.garvonor.wheretogo.ui.adapter.groupadapter.GroupSwitchoverAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.List;

public class GroupParticipateFragment extends BaseMVPFragment {

    /**
     * Takes no arguments, so the fragment reads nothing from a bundle.
     */
    public static GroupParticipateFragment newInstance() {
        return new GroupParticipateFragment();
    }

    private RecyclerView recycle;
    private GroupSwitchoverAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_participate;
    }

    @Override
    public void initViews() {
        recycle = findView(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GroupSwitchoverAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                // The row is looked up in the adapter's current data, so the id comes from the
                // last list that listTeamInfoActiveApp delivered.
                GroupListBean choseData = adapter.getChoseData(position);
                Intent intent = new Intent(activity, GroupSwitchoverDetailsActivity.class);
                // Appending "" turns the numeric id into a String extra, so the details screen
                // must read it as a string.
                intent.putExtra(ContantParmer.ID, choseData.getId() + "");
                // onActivityResult does not check request code 1; any result that carries data is
                // handled.
                startActivityForResult(intent, 1);
            }
        });
        recycle.setAdapter(adapter);
        // The cast requires the host to be MyTeamActivity; any other host throws
        // ClassCastException when this is tapped.
        findView(R.id.tv_add).setOnClickListener(v -> {
            ((MyTeamActivity) activity).addGroup();
        });
        // onResume also calls getData, so the list reloads each time the fragment returns to the
        // foreground.
        getData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent sends no events and leaves the host open.
        if (data == null)
            return;
        // A missing TYPE defaults to 0, which sends only GROUP_UPDATE.
        int type = data.getIntExtra(ContantParmer.TYPE, 0);
        EventBusUtils.sendEvent(new Event<>(EventCode.GROUP_UPDATE, 1));
        // For example, type 9 sends GROUP_UPDATE, then GROUP_UPDATE_ADD, then finishes the host.
        if (type == 1 || type == 9) {
            EventBusUtils.sendEvent(new Event<>(EventCode.GROUP_UPDATE_ADD, 1));
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        mPresenter.listTeamInfoActiveApp();
    }

    @Override
    public void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> baseModel) {
        // On failure the adapter keeps its previous rows.
        if (baseModel.isSuccess()) {
            List<GroupListBean> data = baseModel.getData();
            adapter.setData(data);
        } else
            ToastUtils.showShort(activity, baseModel.getMessage());
    }

}
