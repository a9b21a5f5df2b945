/*
 * Lists the user's uploaded location records, fetched page by page through the presenter, with a
 * search box and two sort headers. Most reload paths set PAGE to 0 and then call getList. These
 * are clearing or submitting the search, tapping a header, a LOGIN broadcast, a returning edit
 * screen and a successful delete. getList sends PAGE, orderBy and the current search text to the
 * presenter's photographerNavigation. The matching photographerNavigation callback hides the
 * loading indicator, passes the page to the base list and reports the item count to the host
 * activity. Deleting needs a confirmation first, then goes through deletePhotographerNavigation,
 * and on success posts DEL_NET_FOOTPRINT on the event bus.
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
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.DaDianEditActivity;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.adapter.LocationUploadLocAdapter;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseListFragment;
import com.garvonor.wheretogo.uinew.home.NewLocNavigationActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class LocationUploadLocFragment extends BaseListFragment {

    private EditText ed_search;
    /**
     * Sort code sent with every request: the name header toggles it between 1 and 2, the time
     * header between 3 and 4, and it starts at 4, so the first tap on the time header changes it
     * to 3.
     */
    private int orderBy = 4;
    private TextView tv_track_name, tv_track_time;
    /**
     * Assigned in getAdapter; every click callback resolves its row from it by position at the
     * moment of the click.
     */
    private LocationUploadLocAdapter adapter;

    public static LocationUploadLocFragment newInstance(Bundle args) {
        LocationUploadLocFragment fragment = new LocationUploadLocFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_upload_loc;
    }

    /**
     * ed_search has to be found before anything calls getList, because getList reads its text with
     * no null check.
     */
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
        // Clearing the text also reloads from PAGE 0, so the rows shown match the now-empty search
        // text.
        iv_close.setOnClickListener(v -> {
            ed_search.setText("");
            PAGE = 0;
            getList();
        });
        // Only the ENTER key-down starts a search, so the matching key-up does not send a second
        // request; returning false leaves the key to the EditText's own handling.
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
        });
        onrefresh();
    }


    @Override
    public void initData() {

    }

    /**
     * Refresh hook for other callers; it does nothing while recycle is still null.
     */
    public void getNumSize() {
        if (recycle != null) {
            getList();
        }
    }


    /**
     * PAGE is left as it is here; callers that want the first page set PAGE to 0 before calling.
     */
    @Override
    protected void getList() {
        showLoading(true);
        mPresenter.photographerNavigation(PAGE, orderBy, ed_search.getText().toString());
    }


    @Override
    public void photographerNavigation(BaseModel<BasePageModel<MyUplaodNavigationBean>> data) {
        showLoading(false);
        // After the base list shows the page, setDelView(1, ...) tells the host, cast to
        // NewLocNavigationActivity, whether more than three items came back, e.g. 4 items pass
        // true and 3 pass false.
        showListData(data);
        ((NewLocNavigationActivity) activity).setDelView(1, data.getData().getList().size() > 3);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new LocationUploadLocAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                MyUplaodNavigationBean bean = adapter.getChoseData(position);
                // Opened with request code 1002, but onActivityResult ignores the code and reloads
                // for any result that carries data.
                startActivityForResult(new Intent(activity, DaDianEditActivity.class)
                        .putExtra(ContantParmer.DATA, bean), 1002);
            }

            @Override
            public void onChoseListener(int position) {
                MyUplaodNavigationBean bean = adapter.getChoseData(position);
                // The preview screen gets only a LatLngBean built from latitude, longitude and
                // coordinate name, plus TYPE 7.
                LatLngBean mapBean = new LatLngBean(bean.getLatitude(), bean.getLongitude(), bean.getCoordinateName());
                startActivity(new Intent(activity, DaDianLookActivity.class).putExtra(ContantParmer.DATA, mapBean)
                        .putExtra(ContantParmer.TYPE, 7));
            }

            @Override
            public void onConfigListener(int pos) {

                // The delete request is sent only after the user confirms, and the row is read by
                // pos inside onConfig, so the id comes from the adapter's contents at confirmation
                // time.
                PopUtils.newIntence().showMsgTwoDialog(activity, "确认删除？", "【仅删除已上传、而未删除手机本地的轨迹记录】", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        MyUplaodNavigationBean mData = adapter.getChoseData(pos);
                        mPresenter.deletePhotographerNavigation(mData.getId());
                    }
                });
            }

        });
        return adapter;
    }

    /**
     * On success the list reloads from PAGE 0 and DEL_NET_FOOTPRINT is posted for other
     * subscribers; on failure only the server message is toasted and the list stays as it is.
     */
    @Override
    public void deletePhotographerNavigation(BaseModel data) {
        showLoading(false);
        if (data.isSuccess()) {
            PAGE = 0;
            getList();
            EventBusUtils.sendEvent(new Event<>(EventCode.DEL_NET_FOOTPRINT));
        } else {
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    /**
     * The passed-in actions are ignored; LOGIN is the only action registered.
     */
    @Override
    protected void registerMyReceiver(String[] action) {
        super.registerMyReceiver(new String[]{"LOGIN"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null) return;
        if (ToolUtils.getString(intent.getAction()).equals("LOGIN")) {
            PAGE = 0;
            getList();
        }
    }

    /**
     * requestCode and resultCode are ignored: any screen that returns a data Intent causes a
     * reload from PAGE 0, while a null Intent, for example from a screen that finished without
     * setting result data, leaves the list untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        PAGE = 0;
        getList();
    }

    /**
     * Tapping the active header flips between its two codes, and tapping the other header switches
     * to that header's codes, e.g. from the default 4: time gives 3, time again gives 4, then name
     * gives 1 and name again gives 2.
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
     * Marks the chosen header with the darker colour and fake bold, dims the other one, then
     * reloads from PAGE 0 so the new orderBy is applied from the first page.
     */
    private void selectView(TextView selectView) {
        int color666666 = ToolUtils.showColor(activity, R.color.color666666);
        int color333333 = ToolUtils.showColor(activity, R.color.color_333333);
        tv_track_name.setTextColor(selectView == tv_track_name ? color333333 : color666666);
        tv_track_time.setTextColor(selectView == tv_track_time ? color333333 : color666666);
        tv_track_name.getPaint().setFakeBoldText(selectView == tv_track_name);
        tv_track_time.getPaint().setFakeBoldText(selectView == tv_track_time);
        PAGE = 0;
        getList();
    }

    /**
     * Delivered on the main thread; DEL_FOOTMARK_4 reloads without resetting PAGE, so the request
     * uses whatever page the list is currently on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        int type = event.getCode();
        if (type == EventCode.DEL_FOOTMARK_4) {
            getList();
        }
    }
}
