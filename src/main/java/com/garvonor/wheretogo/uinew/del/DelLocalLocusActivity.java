/*
 * Multi-select deletion of locally stored track records, following the local footmark screen but
 * querying DaoUtlis.queryLocalServer with type 2 and posting DEL_TRACK_1. getList runs the query
 * and sort on the shared executor from GlobalValue and returns to the UI thread with runOnUiThread
 * before it touches beans, views, the adapter or the refresh control. Deletes run on the UI thread
 * inside the dialog callback, and only then is getList called.
 */
package com.garvonor.wheretogo.uinew.del;

import com.garvonor.wheretogo.event.EventCode;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.uinew.home.adapter.DelLocalLocusAdapter;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 * 本地轨迹多选删除
 */
public class DelLocalLocusActivity extends BaseListActivity {

    private List<SaveLocationBean> list;
    private DelLocalLocusAdapter adapter;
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
            // Null or empty when no row is ticked; the toast then takes the place of the
            // confirmation dialog.
            String choseIds = adapter.getChoseIds();
            if (TextUtils.isEmpty(choseIds)) {
                ToastUtils.show("请选择轨迹");
                return;
            }
            PopUtils.newIntence().showMsgTwoDialog(activity, "确认要删除吗？",
                    "【仅删除手机本地、而未删除已上传的轨迹记录】", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            // Each comma-separated id is deleted separately; a choice of "7" alone
                            // yields a single queryDelId(7).
                            String[] split = choseIds.split(",");
                            for (String s : split) {
                                DaoUtlis.queryDelId(ToolUtils.getLongValue(s));
                            }

                            // getList returns at once because loading is queued on the executor,
                            // so the event below is posted before the reloaded list appears.
                            getList();
                            EventBusUtils.sendEvent(new Event<>(EventCode.DEL_TRACK_1, 1));
                        }
                    });

        });
    }

    @Override
    protected void getList() {

        GlobalValue.getInstance().getExecutorService().execute(() -> {
            list = DaoUtlis.queryLocalServer(2, orderBy);

            // Sorting stays on the worker thread with the query; only the finished list is handed
            // to the UI thread.
            ToolUtils.myNameSort(list, orderBy);
            activity.runOnUiThread(() -> {
                // Every loaded bean gets temp1 set to an empty string before the adapter receives
                // the list.
                for (SaveLocationBean saveLocationBean : list) {
                    saveLocationBean.setTemp1("");
                }
                setGone(!ToolUtils.isList(list));
                adapter.setData(list);
                closeRefresh();

            });

        });
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter = new DelLocalLocusAdapter(activity, new OnAdapterClickListenerImpl() {
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected void getData() {
    }

}
