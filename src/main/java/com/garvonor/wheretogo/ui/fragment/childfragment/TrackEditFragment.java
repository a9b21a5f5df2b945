/*
 * Lists track records stored on the device and lets the user view, edit or delete them. Records
 * are queried from the local database through DaoUtlis, using the search text and a sort code.
 * getList runs the query and ToolUtils.myNameSort on GlobalValue's executor, then switches to the
 * UI thread. There it updates the host TrackTrackingActivity, the empty state and the adapter.
 * Reloads come from search, the sort headers, a returning edit screen, a local delete and two
 * event-bus codes. After a TRACK_SAVE_MERGE_LOC_ID event, each later reload scrolls to the record
 * whose id came with that event.
 */
package com.garvonor.wheretogo.ui.fragment.childfragment;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.garvonor.wheretogo.ui.activity.GuiJiLookNewActivity;
import com.garvonor.wheretogo.ui.activity.GuiJiSaveActivity;
import com.garvonor.wheretogo.ui.activity.TrackTrackingActivity;
import com.garvonor.wheretogo.ui.adapter.TrackingMysAdapter;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseListFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class TrackEditFragment extends BaseListFragment {
    private EditText ed_search;
    /**
     * Written on the executor thread and read in the block posted to the UI thread; each load
     * replaces it entirely.
     */
    private List<SaveLocationBean> list;
    /**
     * Sort code passed to the query and the sort: the name header toggles it between 1 and 2, the
     * time header between 3 and 4, starting at 4.
     */
    private int orderBy = 4;
    private TrackingMysAdapter adapter;
    private TextView tv_track_name, tv_track_time;
    /**
     * 0 means there is no record to scroll to; once an event sets it, nothing here clears it, so
     * every later load scrolls to that record when it is present.
     */
    private int mergeId;

    public static TrackEditFragment newInstance(Bundle args) {
        TrackEditFragment fragment = new TrackEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_track_yi_gou;
    }

    @Override
    public void initViews() {
        findRefresh();
        tv_track_name = (TextView) findView(R.id.tv_track_name);
        tv_track_time = (TextView) findView(R.id.tv_track_time);
        tv_track_name.setOnClickListener(this);
        tv_track_time.setOnClickListener(this);
        ed_search = (EditText) findView(R.id.ed_search);
        ImageView iv_close = (ImageView) findView(R.id.iv_close);
        EditUtils.showEditNoEmoji(ed_search, iv_close);
        iv_close.setOnClickListener(v -> {
            ed_search.setText("");
            PAGE = 0;
            getList();
        });
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                PAGE = 0;
                getList();
            }
            return false;
        });
        findView(R.id.tv_search).setOnClickListener(v -> {
            PAGE = 0;
            getList();
            // Unlike the Enter key path, the search button also closes the soft keyboard.
            ToolUtils.closeSoft(activity);
        });
        onrefresh();
    }

    @Override
    public void initData() {

    }

    /**
     * The database query runs off the UI thread; the adapter, recycle and the host view are
     * touched only inside runOnUiThread.
     */
    @Override
    protected void getList() {
        GlobalValue.getInstance().getExecutorService().execute(() -> {
            list = DaoUtlis.queryLocalServer(2, orderBy, ed_search.getText().toString());
            // myNameSort gets the same orderBy, and its return value is not used, so any ordering
            // it applies is made to list itself.
            ToolUtils.myNameSort(list, orderBy);
            // The host is cast to TrackTrackingActivity and told through setDelView(0, ...)
            // whether more than three tracks matched, e.g. 4 gives true.
            activity.runOnUiThread(() -> {
                ((TrackTrackingActivity) activity).setDelView(0, list.size() > 3);
                setGone(!ToolUtils.isList(list));
                adapter.setData(list);
                closeRefresh();
                // Scrolls to the first record whose id equals mergeId; the return ends only this
                // UI block, after the adapter has already been given the new data.
                if (mergeId != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (mergeId == list.get(i).getId()) {
                            recycle.scrollToPosition(i);
                            return;
                        }
                    }
                }
            });
        });
    }


    public void getNumSize() {
        if (recycle != null) {
            getList();
        }
    }

    /**
     * Only request 1002, the edit screen, causes a reload, whatever its resultCode or data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            getList();
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new TrackingMysAdapter(activity, 1, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Opened with plain startActivity, using the record id and TYPE 1, so coming back
                // from it does not reload the list.
                Intent intent = new Intent(activity, GuiJiLookNewActivity.class);
                SaveLocationBean saveLocationBean = adapter.getChoseData(position);
                intent.putExtra(ContantParmer.DATA, saveLocationBean.getId());
                intent.putExtra(ContantParmer.TYPE, 1);
                startActivity(intent);
            }

            @Override
            public void onChoseListener(int position) {
                // Edit screen gets TYPE 2 and the record id; request code 1002 makes
                // onActivityResult reload when it closes.
                Intent intent = new Intent(activity, GuiJiSaveActivity.class);
                intent.putExtra(ContantParmer.TYPE, 2);
                SaveLocationBean saveLocationBean = adapter.getChoseData(position);
                intent.putExtra(ContantParmer.ID, saveLocationBean.getId());
                startActivityForResult(intent, 1002);
            }

            @Override
            public void onDelItemListener(int pos) {
                // After confirmation the local record is deleted and the list is reloaded. getList
                // is asynchronous, so TRACK_SAVE with data 1 is posted before the new list reaches
                // the screen.
                PopUtils.newIntence().showMsgTwoDialog(activity, "确认要删除吗？", "【仅删除手机本地、而未删除已上传的轨迹记录】", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        SaveLocationBean saveLocationBean = adapter.getChoseData(pos);
                        DaoUtlis.deleteFile(saveLocationBean);
                        getList();
                        EventBusUtils.sendEvent(new Event<>(EventCode.TRACK_SAVE, 1));
                    }
                });
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    /**
     * e.g. from the default 4, a time tap gives 3 and another gives 4; a name tap gives 1, then 2.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_track_name) {
            if (orderBy == 1) orderBy = 2;
            else orderBy = 1;
            selectView(tv_track_name);
        } else if (id == R.id.tv_track_time) {
            if (orderBy == 4) orderBy = 3;
            else orderBy = 4;
            selectView(tv_track_time);
        }
    }

    /**
     * No page value is reset here because the local query takes only the sort code and the search
     * text.
     */
    private void selectView(TextView selectView) {
        int color666666 = ToolUtils.showColor(activity, R.color.color666666);
        int color333333 = ToolUtils.showColor(activity, R.color.color_333333);
        tv_track_name.setTextColor(selectView == tv_track_name ? color333333 : color666666);
        tv_track_time.setTextColor(selectView == tv_track_time ? color333333 : color666666);
        tv_track_name.getPaint().setFakeBoldText(selectView == tv_track_name);
        tv_track_time.getPaint().setFakeBoldText(selectView == tv_track_time);
        getList();
    }

    /**
     * Both checks are independent. TRACK_SAVE_MERGE_LOC_ID stores the event's Integer data as
     * mergeId before reloading, so the new list scrolls to that record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        int type = event.getCode();
        if (type == EventCode.DEL_TRACK_1) {
            getList();
        }
        if (type == EventCode.TRACK_SAVE_MERGE_LOC_ID) {
            mergeId = event.getData();
            getList();
        }
    }
}
