/*
 * Shows track records fetched from the server through mPresenter.getPhotographerTraceNew and
 * deletes the ticked ones on the server only, leaving local copies alone. Each request shows the
 * loading indicator, and its callback, getPhotographerTraceNew or deletePhotographerTrace, hides
 * it again. The delete callback reloads from the first page and posts DEL_TRACK_2 before it looks
 * at the result.
 */
package com.garvonor.wheretogo.uinew.del;

import com.garvonor.wheretogo.event.EventCode;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.uinew.home.adapter.DelNetLocusAdapter;
import com.garvonor.wheretogo.utils.PopUtils;
import com.hjq.toast.ToastUtils;

/**
 * 拍照师轨迹
 */
public class DelNetLocusActivity extends BaseListActivity {
    private DelNetLocusAdapter adapter;

    /**
     * Sent with every page request; nothing here changes it.
     */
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
        setTopTitle("轨迹记录多选删除");
        findViewById(R.id.tv_del).setOnClickListener(view -> {
            // Comma-joined ids of the ticked rows, sent whole in one deletePhotographerTrace
            // request; null or empty stops with a toast.
            String choseIds = adapter.getChoseIds();
            if (TextUtils.isEmpty(choseIds)) {
                ToastUtils.show("请选择轨迹");
                return;
            }
            PopUtils.newIntence().showMsgTwoDialog(activity, "确认要删除吗？",
                    "【仅删除已上传、而未删除手机本地的轨迹记录】", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            showLoading(true);
                            mPresenter.deletePhotographerTrace(choseIds);
                        }
                    });
        });
    }

    @Override
    protected void getList() {
        showLoading(true);
        // Requests the page held in the inherited PAGE counter with the fixed orderBy value.
        mPresenter.getPhotographerTraceNew(PAGE, orderBy);
    }

    @Override
    public void getPhotographerTraceNew(BaseModel<BasePageModel<NavigationBean>> listBaseModel) {
        showLoading(false);
        showListData(listBaseModel);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter = new DelNetLocusAdapter(activity, new OnAdapterClickListenerImpl() {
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
    public void deletePhotographerTrace(BaseModel baseModel) {
        showLoading(false);
        // The reset, reload and event run whether or not the delete succeeded; only the message
        // toast depends on the result.
        PAGE = 0;
        getList();
        EventBusUtils.sendEvent(new Event<>(EventCode.DEL_TRACK_2, 1));
        if (!baseModel.isSuccess()) {
            // On failure the server message is shown after the reload has already been requested.
            com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }
}
