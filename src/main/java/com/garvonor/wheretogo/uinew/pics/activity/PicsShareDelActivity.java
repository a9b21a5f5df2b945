/*
 * Lists the members of a shared atlas, grouped by upload source, and lets the user remove one
 * after confirmation. The atlas id comes from the ID extra; getMyData asks the presenter for the
 * members, and removePhotographerList flattens the answer into one adapter list. A confirmed
 * removal calls deletePhotographerSharePic, whose callback reloads the list and broadcasts
 * PICS_SORT_DEL_MEMBER on success.
 */
package com.garvonor.wheretogo.uinew.pics.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.SearchShareBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.pics.adapter.PicsShareMemberListAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 图集成员清退
 * @function 图集成员清退
 */
public class PicsShareDelActivity extends BaseMVPActivity {

    private LinearLayout lin_empty;
    private RecyclerView recyclerView;

    private PicsShareMemberListAdapter adapter;
    private String shareId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pics_member;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("图集成员");
        // shareId is read before the first load here in initView; getData is empty, so the list is
        // fetched from this method.
        shareId = getIntent().getStringExtra(ContantParmer.ID);
        lin_empty = (LinearLayout) findViewById(R.id.lin_empty);

        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PicsShareMemberListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onDelItemListener(int position) {
                // The confirm dialog names the member and, on confirm, sends the atlas id with
                // that member's id.
                NearbyImageBean nearbyImageBean = adapter.getChoseData(position);
                PopUtils.newIntence().showNormalDialog(activity, false,
                        "确认清退 " + nearbyImageBean.getName() + " ？",
                        new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                mPresenter.deletePhotographerSharePic(shareId, nearbyImageBean.getId());
                            }
                        });
            }
        });
        recyclerView.setAdapter(adapter);
        getMyData();
    }

    @Override
    protected void getData() {

    }

    @Override
    public void deletePhotographerSharePic(BaseModel baseModel) {
        // The server message is shown whether or not the removal succeeded; only success triggers
        // the reload and the event.
        ToastUtils.show(baseModel.getMessage());
        if (baseModel.isSuccess()) {
            getMyData();
            EventBusUtils.sendEvent(new Event<>(EventCode.PICS_SORT_DEL_MEMBER));
        }
    }


    private void getMyData() {
        mPresenter.removePhotographerList(shareId);
    }

    @Override
    public void removePhotographerList(BaseModel<SearchShareBean> baseModel) {
        SearchShareBean searchShareBean = baseModel.getData();
        // On failure or missing data the previous list and empty view stay as they were.
        if (!baseModel.isSuccess() || searchShareBean == null) {
            return;
        }
        List<NearbyImageBean> list = new ArrayList<>();
        if (ToolUtils.isList(searchShareBean.wecharPhotographerList)) {
            // Each non-empty group is preceded by a header row, a bean holding only a name. With 2
            // WeChat uploaders and no others, the list holds 3 rows: the header, then the 2
            // members.
            NearbyImageBean header = new NearbyImageBean();
            header.setName("微信上传图片摄影师列表");
            list.add(header);
            list.addAll(searchShareBean.wecharPhotographerList);
        }
        if (ToolUtils.isList(searchShareBean.photographerList)) {
            NearbyImageBean header = new NearbyImageBean();
            header.setName("三只眼用户上传图片摄影师列表");
            list.add(header);
            list.addAll(searchShareBean.photographerList);
        }
        adapter.setData(list);
        // Headers are only added together with their groups, so the list is empty only when both
        // groups are empty, and then the empty view shows.
        if (ToolUtils.isList(list)) {
            lin_empty.setVisibility(View.GONE);
        } else {
            lin_empty.setVisibility(View.VISIBLE);
        }
    }
}
