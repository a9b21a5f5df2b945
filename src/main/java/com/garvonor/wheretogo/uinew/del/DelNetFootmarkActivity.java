/*
 * Shows footmark records fetched from the server through mPresenter.photographerNavigation and
 * deletes the ticked ones on the server only, leaving local copies alone. Requests and responses
 * come in pairs: each request turns the loading indicator on, and the matching callback,
 * photographerNavigation or deletePhotographerNavigation, turns it off. After a successful delete
 * the page counter goes back to 0 and the list is requested again.
 */
package com.garvonor.wheretogo.uinew.del;

import com.garvonor.wheretogo.event.EventCode;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.uinew.home.adapter.DelNetFootmarkdapter;
import com.garvonor.wheretogo.utils.PopUtils;
import com.hjq.toast.ToastUtils;

/**
 * 打点足迹
 */
public class DelNetFootmarkActivity extends BaseListActivity {
    private DelNetFootmarkdapter adapter;

    private int orderBy = 4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_del_local_locus;
    }

    @Override
    protected void initView() {
        findTopBar();
        findRefresh();
        onrefresh();
        setTopTitle("打点足迹多选删除");
        findViewById(R.id.tv_del).setOnClickListener(view -> {
            // Ids of the ticked rows joined by commas; sent whole in a single delete request
            // rather than split here.
            String choseIds = adapter.getChoseIds();
            if (TextUtils.isEmpty(choseIds)) {
                ToastUtils.show("请选择轨迹");
                return;
            }
            PopUtils.newIntence().showMsgTwoDialog(activity, "确认要删除吗？",
                    "【仅删除已上传、而未删除手机本地的打点足迹】", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            showLoading(true);
                            // Loading stays on until deletePhotographerNavigation is called back.
                            mPresenter.deletePhotographerNavigation(choseIds);
                        }
                    });
        });
    }

    @Override
    protected void getList() {
        showLoading(true);
        // PAGE comes from BaseListActivity; the delete callback sets it to 0 before calling here.
        mPresenter.photographerNavigation(PAGE, orderBy);
    }

    @Override
    public void photographerNavigation(BaseModel<BasePageModel<MyUplaodNavigationBean>> listBaseModel) {
        showLoading(false);
        showListData(listBaseModel);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter = new DelNetFootmarkdapter(activity, new OnAdapterClickListenerImpl() {
        });
    }

    @Override
    protected void getData() {
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public void deletePhotographerNavigation(BaseModel baseModel) {
        showLoading(false);
        // Only a successful delete reloads from page 0 and posts DEL_FOOTMARK_4 with value 1; a
        // failure keeps the current list and shows the server message.
        if (baseModel.isSuccess()) {
            PAGE = 0;
            getList();
            EventBusUtils.sendEvent(new Event<>(EventCode.DEL_FOOTMARK_4, 1));
        } else {
            com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }
}
