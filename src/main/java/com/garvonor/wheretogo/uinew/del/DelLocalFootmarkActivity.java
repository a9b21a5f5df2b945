/*
 * Lists location records loaded from the local database by DaoUtlis.queryLocalServer with type 1,
 * lets the user tick several in a DelLocalLocusAdapter, and deletes the ticked ones from local
 * storage after a confirmation dialog. getAdapter stores the adapter in a field that the delete
 * click handler reads. getList fills the screen at first and refreshes it after a delete, with the
 * query running on the calling thread.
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
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.uinew.home.adapter.DelLocalLocusAdapter;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 * 本地打点足迹
 */
public class DelLocalFootmarkActivity extends BaseListActivity {
    private List<SaveLocationBean> list;
    private DelLocalLocusAdapter adapter;
    /**
     * Passed to both the query and the sort so the two agree on order; nothing here changes it.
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
        setTopTitle("打点足迹多选删除");
        findViewById(R.id.tv_del).setOnClickListener(view -> {
            // Comma-separated ids of the ticked rows; when this is null or empty the toast is
            // shown and the confirmation dialog never opens.
            String choseIds = adapter.getChoseIds();
            if (TextUtils.isEmpty(choseIds)) {
                ToastUtils.show("请选择轨迹");
                return;
            }
            PopUtils.newIntence().showMsgTwoDialog(activity, "确认要删除吗？",
                    "【仅删除手机本地、而未删除已上传的打点足迹】", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            // For "12,15" this deletes ids 12 and 15 one at a time, each string
                            // parsed by ToolUtils.getLongValue.
                            String[] split = choseIds.split(",");
                            for (String s : split) {
                                DaoUtlis.queryDelId(ToolUtils.getLongValue(s));
                            }

                            // Reloads only after every delete has run, so removed rows are gone
                            // from the list, then posts DEL_FOOTMARK_3 with value 1.
                            getList();
                            EventBusUtils.sendEvent(new Event<Integer>(EventCode.DEL_FOOTMARK_3, 1));
                        }
                    });

        });
    }

    @Override
    protected void getList() {
        list = DaoUtlis.queryLocalServer(1, orderBy);
        setGone(!ToolUtils.isList(list));
        ToolUtils.myNameSort(list, orderBy);
        adapter.setData(list);
        closeRefresh();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter = new DelLocalLocusAdapter(activity, new OnAdapterClickListenerImpl() {
        });
    }

    @Override
    protected void getData() {
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

}
