/*
 * Lists the user's uploaded tracks page by page from the server, with a search box and name and
 * time sort headers that shape the request sent by getList. getList starts the presenter call, and
 * the answer comes back through getPhotographerTraceNew. That callback fills the list and tells
 * the host TrackTrackingActivity whether to show its delete view. Searching, re-sorting, a
 * confirmed delete, a LOGIN broadcast and any returning screen that carries data all reload from
 * page 0. Items open a viewer, which needs a network connection, or an editor, and a DEL_TRACK_2
 * event refetches the current page.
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
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.GuiJiEditActivity;
import com.garvonor.wheretogo.ui.activity.GuiJiLookNewActivity;
import com.garvonor.wheretogo.ui.activity.TrackTrackingActivity;
import com.garvonor.wheretogo.ui.adapter.MyUploadGJAdapter;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseListFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class TrackUploadFragment extends BaseListFragment {

    public static TrackUploadFragment newInstance(Bundle bundle) {
        TrackUploadFragment fragment = new TrackUploadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private MyUploadGJAdapter adapter;
    /**
     * Sent to the server as the sort key; the headers toggle it between 1 and 2 for name and
     * between 3 and 4 for time, starting at 4.
     */
    private int orderBy = 4;
    private TextView tv_track_name, tv_track_time;
    /**
     * Its text is read on every getList call, so it must be assigned before the first load is
     * requested.
     */
    private EditText ed_search;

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
            // Clearing the search sets PAGE back to 0, so the unfiltered list is fetched from its
            // first page.
            PAGE = 0;
            getList();
        });
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down of Enter searches, so one press does not fetch twice; returning
            // false leaves the key event to the field's default handling.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                PAGE = 0;
                getList();
            }
            return false;
        });

        findView(R.id.tv_search).setOnClickListener(v -> {
            PAGE = 0;
            getList();
            // Hides the keyboard after a search from the button, which the Enter path does not do.
            ToolUtils.closeSoft(
                  activity);
        });
        onrefresh();
    }

    @Override
    protected void getList() {
        showLoading(true);
        // PAGE, orderBy and the current search text make up the request, and the answer arrives in
        // getPhotographerTraceNew.
        mPresenter.getPhotographerTraceNew(PAGE, orderBy, ed_search.getText().toString());
    }

    public void getNumSize() {
        // recycle is only non-null once the list view exists, so a call made before that does
        // nothing.
        if (recycle != null) {
            getList();
        }
    }

    @Override
    public void getPhotographerTraceNew(BaseModel<BasePageModel<NavigationBean>> model) {
        showLoading(false);

        showListData(model);

        // Counts only the items in this response, so with 4 items the host's delete view gets true
        // and with 3 or fewer it gets false; the host must be a TrackTrackingActivity for the cast
        // to work.
        int size = model.getData().getList().size();

        ((TrackTrackingActivity) activity).setDelView(1, size > 3);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter = new MyUploadGJAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                // Without a connection a dialog says the feature can't be used and the viewer is
                // not opened.
                if (!NetworkUtils.isNetworkConnected(
                        activity)) {
                    PopUtils.newIntence().showNormalDialog(
                            activity,
                            true,
                            "无手机信号或Wifi，当前功能不能使用。",
                            new OnSelectListenerImpl());
                    return;
                }
                NavigationBean bean = adapter.getChoseData(pos);

                Intent intent = new Intent(activity, GuiJiLookNewActivity.class);
                intent.putExtra(ContantParmer.ID, bean.getTraceId());
                // The viewer gets only the trace id and TYPE 4, not the whole record.
                intent.putExtra(ContantParmer.TYPE, 4);
                startActivity(intent);
            }

            @Override
            public void onChoseListener(int pos) {
                NavigationBean bean = adapter.getChoseData(pos);
                Intent intent = new Intent(activity, GuiJiEditActivity.class);
                intent.putExtra(ContantParmer.ID, bean.getTraceId());
                // 1002 is not checked on return, because onActivityResult reloads for any request
                // that comes back with data.
                startActivityForResult(intent,1002);
            }

            @Override
            public void onConfigListener(int pos) {
              // Unless limit() returns true nothing happens, not even the dialog, and the delete
              // request goes out only from the confirm callback.
              if (limit()) {
                PopUtils.newIntence().showMsgTwoDialog(
                      activity,
                      "确定要删除吗？",
                      "【仅删除已上传、而未删除手机本地的轨迹记录】",
                      new OnSelectListenerImpl() {
                          @Override
                          public void onConfig() {
                              // The loading state stays on until deletePhotographerTrace receives
                              // the server's answer.
                              showLoading(true);
                              NavigationBean choseData =
                                          adapter.getChoseData(pos);
                              mPresenter
                                      .deletePhotographerTrace(
                                              choseData
                                                      .getTraceId());
                          }
                      });
              }
            }
        });
    }

    @Override
    public void deletePhotographerTrace(BaseModel model) {
        showLoading(false);
        // On success the list reloads from page 0; on failure the list stays as it is and the
        // server's message is shown as a toast.
        if (model.isSuccess()) {
            PAGE = 0;
            getList();
        } else ToastUtils.showShort(activity, model.getMessage());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_track_upload;
    }


    @Override
    protected void registerMyReceiver(String[] ACTIONS) {
        // Ignores the actions passed in and registers for LOGIN only, which is the one action
        // onReceiverData handles.
        super.registerMyReceiver(new String[]{"LOGIN"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null) return;

        // The action goes through ToolUtils.getString before the comparison, and a LOGIN action
        // reloads the list from page 0.
        if (ToolUtils.getString(intent.getAction()).equals("LOGIN")) {
            PAGE = 0;
            getList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code triggers a reload, but only when the returning screen has set result
        // data.
        if (data == null) return;
        PAGE = 0;
        getList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_track_name: // 轨迹名称排序
                // From a time order (3 or 4) the first tap on the name header gives 1, a second
                // tap 2, and a third tap 1 again.
                if (orderBy == 1) orderBy = 2;
                else orderBy = 1;
                selectView(tv_track_name);
                break;

            case R.id.tv_track_time: // 轨迹时间排序
                // From the default 4 the first tap on the time header gives 3, and from a name
                // order (1 or 2) it goes to 4.
                if (orderBy == 4) orderBy = 3;
                else orderBy = 4;

                selectView(tv_track_time);
                break;
        }
    }

    private void selectView(TextView view) {
        int unSelectColor =
                ToolUtils.showColor(
                        activity,
                        R.color.color666666);
        int selectColor =
                ToolUtils.showColor(
                        activity,
                        R.color.color_333333);

        tv_track_name.setTextColor(view == tv_track_name ? selectColor : unSelectColor);
        tv_track_time.setTextColor(view == tv_track_time ? selectColor : unSelectColor);

        tv_track_name.getPaint().setFakeBoldText(view == tv_track_name);
        tv_track_time.getPaint().setFakeBoldText(view == tv_track_time);
        // A new sort order starts again from page 0, so pages fetched under the old order are not
        // continued.
        PAGE = 0;
        getList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        // DEL_TRACK_2 refetches without resetting PAGE, so the page currently in PAGE is requested
        // again.
        if (event.getCode() == EventCode.DEL_TRACK_2) {
            getList();
        }
    }

    @Override
    public void initData() {}
}
