/*
 * Shows the user's collected photo locations, paged by NEW_PAGE and sorted by orderBy. They are
 * requested through the presenter's collectPicList, and only while the user is logged in. getList
 * only delegates to initData, and the collectPicList callback clears the progress message and
 * hands the result to the base list. Tapping a row that has a location stores its picture details
 * in the GlobalValue singleton, then starts ShowCollectDetailsActivity with no extras. Removing an
 * entry asks for confirmation, calls addThemePicThree directly through Retrofit, and reloads from
 * page 1 on success.
 */
package com.garvonor.wheretogo.ui.fragment.childfragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.ShowCollectDetailsActivity;
import com.garvonor.wheretogo.ui.adapter.NavigationAdapter;
import com.garvonor.wheretogo.ui.base.BaseListNewFragment;
import com.garvonor.wheretogo.ui.image.HomeBigPicIdActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationYiGouFragment extends BaseListNewFragment {

    private NavigationAdapter adapter;
    /**
     * Starts at 2; the time header toggles it between 2 and 1, the name header between 3 and 4.
     */
    private int orderBy = 2;
    private TextView tv_track_name, tv_track_time;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yi_gou_location;
    }

    public static LocationYiGouFragment newInstance(Bundle args) {
        LocationYiGouFragment fragment = new LocationYiGouFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onrefresh runs before the sort headers are looked up, which works because initData reads
     * only orderBy and the page fields, not the header views.
     */
    @Override
    public void initViews() {
        findRefresh();
        onrefresh();
        tv_track_name = (TextView) findView(R.id.tv_track_name);
        tv_track_time = (TextView) findView(R.id.tv_track_time);
        tv_track_name.setOnClickListener(this);
        tv_track_time.setOnClickListener(this);
    }


    /**
     * When not logged in, nothing is requested and no progress is shown; otherwise the progress
     * text shows NEW_PAGE, and page, pageSize (pic_size) and orderBy make up the request map.
     */
    @Override
    public void initData() {
        if (isLogin()) {
            showLocationProgress(true, "正读取第 " + NEW_PAGE + " 组…");
            Map<String, Object> map = new HashMap<>();
            map.put("page", NEW_PAGE);
            map.put("pageSize", pic_size);
            map.put("orderBy", orderBy);
            mPresenter.collectPicList(map);
        }
    }

    @Override
    protected void getList() {
        initData();
    }


    @Override
    public void collectPicList(BaseModel<List<NearbyImageBean>> data) {
        showLocationProgress(false, "");
        showDataList(data);
    }

    @Override
    public void updateMyOrderInfo(BaseModel data) {
    }


    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new NavigationAdapter(activity, listener);
        return adapter;
    }

    /**
     * Created during field initialization, so it already exists when getAdapter passes it to
     * NavigationAdapter; its callbacks read the adapter field only when a row is tapped.
     */
    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {

        @Override
        public void onChoseListener(int position) {
            NearbyImageBean mData = adapter.getChoseData(position);
            // A latitude of exactly 0 counts as having no location: the toast is shown and nothing
            // is written to GlobalValue.
            if (mData.getLatitude() == 0) {
                ToastUtils.showToast("该图片未提供机位位置信息，无法导航…");
                return;
            }
            GlobalValue.getInstance().picId = mData.getPicId();
            // Display name is the user name, with '·' and the picture name added when that name is
            // non-empty, e.g. user A and picture B give A·B.
            String userName = mData.getUserName();
            if (!TextUtils.isEmpty(mData.getName())) {
                userName = userName + "·" + mData.getName();
            }
            GlobalValue.getInstance().name = userName;
            GlobalValue.getInstance().picPath = mData.getPicPath();
            GlobalValue.getInstance().localDate = false;
            GlobalValue.getInstance().saveNearbyImageBean = mData;
            startActivity(new Intent(activity, ShowCollectDetailsActivity.class));
        }

        @Override
        public void onEditItemListener(int position) {
            // The big-picture viewer is given the list toList2 builds from this row's picId and
            // picPath, starting at index 0.
            NearbyImageBean mData = adapter.getChoseData(position);
            HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList2(mData.getPicId(), mData.getPicPath()),
                    0);
        }

        @Override
        public void onDelItemListener(int pos) {
            // The removal request is made only after confirmation, and the row is resolved by pos
            // inside onConfig.
            PopUtils.newIntence().showNormalDialog(activity, false, "取消收藏机位信息？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    showLocationProgress(true, "处理中...");
                    NearbyImageBean nearbyImageBean = adapter.getChoseData(pos);
                    Map<String, Object> map = new HashMap<>();
                    map.put("picId", nearbyImageBean.getPicId());
                    // This call goes around the presenter: it passes the session id and picId, and
                    // the enqueued Retrofit callbacks arrive on the Android main thread, so they
                    // can update the UI.
                    HttpUtil.getIntence().create().addThemePicThree(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel>() {
                        @Override
                        public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                            showLoading(false);
                            BaseModel body = response.body();
                            // A null body, as Retrofit returns for a non-2xx response, ends the
                            // callback with no toast and no reload.
                            if (body == null) return;
                            // Success resets NEW_PAGE to 1 and reloads; the server message is
                            // toasted whether or not the removal succeeded.
                            if (body.isSuccess()) {
                                NEW_PAGE = 1;
                                initData();
                            }
                            ToastUtils.showShort(activity, body.getMessage());
                        }

                        @Override
                        public void onFailure(Call<BaseModel> call, Throwable t) {
                            showLoading(false);
                        }
                    });
                }
            });
        }
    };

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected void registerMyReceiver(String[] action) {
        // The passed-in actions are ignored; LOGIN is the only action registered.
        super.registerMyReceiver(new String[]{"LOGIN"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null) return;
        // A LOGIN broadcast restarts from page 1, which initData now loads because the login check
        // passes.
        if (ToolUtils.getString(intent.getAction()).equals("LOGIN")) {
            NEW_PAGE = 1;
            initData();
        }
    }

    /**
     * e.g. from the default 2, a time tap gives 1 and another gives 2; a name tap then gives 3,
     * and a second name tap gives 4.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_track_name) {
            if (orderBy == 3) orderBy = 4;
            else orderBy = 3;
            selectView(tv_track_name);
        } else if (id == R.id.tv_track_time) {
            if (orderBy == 2) orderBy = 1;
            else orderBy = 2;
            selectView(tv_track_time);
        }
    }

    /**
     * Highlights the chosen header, dims the other, and resets NEW_PAGE to 1 so the new sort order
     * starts from the first group.
     */
    private void selectView(TextView selectView) {
        int color666666 = ToolUtils.showColor(activity, R.color.color666666);
        int color333333 = ToolUtils.showColor(activity, R.color.color_333333);
        tv_track_name.setTextColor(selectView == tv_track_name ? color333333 : color666666);
        tv_track_time.setTextColor(selectView == tv_track_time ? color333333 : color666666);
        tv_track_name.getPaint().setFakeBoldText(selectView == tv_track_name);
        tv_track_time.getPaint().setFakeBoldText(selectView == tv_track_time);
        NEW_PAGE = 1;
        getList();
    }
}
