/*
 * Shows a list of navigation books whose source depends on the integer type passed in the
 * launching intent, with three sortable header labels. getData picks one presenter request from
 * type and the current orderBy, and the presenter's answer comes back through listNavigationBook,
 * which fills the adapter and toggles the empty-state label. Clicking a header changes orderBy and
 * reloads through selectView. Tapping a row opens TravelDetailsMainActivity with the chosen bean.
 */
package com.garvonor.wheretogo.ui.travel.child;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NavigationBookBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.ui.travel.TravelView;
import com.garvonor.wheretogo.ui.travel.adapter.TravelListAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class TravelListActivity extends BaseListActivity {
    private TextView tv_title,tv_publisher,tv_release_time,tv_empty;
    private TravelListAdapter adapter;
    /**
     * orderBy holds one code from three pairs: 1/2 for title, 3/4 for publisher and 5/6 for
     * release time. It starts at 6, the release-time pair, and is sent unchanged with every
     * request.
     */
    private int type,orderBy = 6;
    private String areaId;
    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("导航书列表");
        // Falls back to 101 when the intent has no TYPE extra, so an unparameterised launch uses
        // the area-based request with areaId.
        type = getIntent().getIntExtra(ContantParmer.TYPE, 101);
        areaId = getIntent().getStringExtra(ContantParmer.ID);
        tv_title = findViewById(R.id.tv_title);
        tv_publisher = findViewById(R.id.tv_publisher);
        tv_release_time = findViewById(R.id.tv_release_time);
        tv_empty = findViewById(R.id.tv_empty);
        tv_title.setOnClickListener(this);
        tv_publisher.setOnClickListener(this);
        tv_release_time.setOnClickListener(this);
        findRefresh();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel_list;
    }

    @Override
    protected void getList() {
        getData();
    }

    @Override
    protected void getData() {
        showLoading(true);
        // Types 101 to 103 send a string plus orderBy, while 104 and 105 send PAGE+1 as the page.
        // Any other type sends no request and leaves the loading indicator shown.
        switch (type) {
            case 101:
                mPresenter.listNavigationBook(areaId, orderBy);
                break;
            case 102:
                mPresenter.listNavigationBook_intelligent("", orderBy);
                break;
            case 103:
                mPresenter.listNavigationBook_attention("", orderBy);
                break;
            case 104:
                mPresenter.listNavigationBook_collect(PAGE+1, orderBy);
                break;
            case 105:
                mPresenter.listNavigationBook_mine(PAGE+1, orderBy);
                break;
            default:
                break;
        }
    }

    @Override
    public void listNavigationBook(BaseModel<NavigationBookBean> data) {
        showLoading(false);
        // A null payload returns early with the adapter untouched; the loading indicator has
        // already been hidden above.
        NavigationBookBean info = data.getData();
        if (info == null) return;
        List<NearbyImageBean> infos = info.getNavigationBooks();
        adapter.setData(infos);
        // The empty label is visible exactly when ToolUtils.isList rejects the returned list.
        tv_empty.setVisibility(ToolUtils.isList(infos) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            // Each header flips between its two codes, and clicking a different header starts at
            // that pair's odd code. Example: from the initial 6, a release-time click gives 5 and
            // a second click gives 6, while a title click from 6 gives 1.
            if (orderBy == 1) orderBy = 2; else orderBy = 1;
            selectView(tv_title);
        } else if (id == R.id.tv_publisher) {
            if (orderBy == 3) orderBy = 4; else orderBy = 3;
            selectView(tv_publisher);
        } else if (id == R.id.tv_release_time) {
            if (orderBy == 5) orderBy = 6; else orderBy = 5;
            selectView(tv_release_time);
        }
    }

    /**
     * Gives the clicked label the darker color and fake bold, resets the other two to the lighter
     * color, then reloads with the new orderBy.
     */
    private void selectView(TextView textView) {
        int themeColor = ToolUtils.showColor(activity, R.color.color666666);
        int selectColor = ToolUtils.showColor(activity, R.color.color_333333);
        tv_title.setTextColor(textView == tv_title ? selectColor : themeColor);
        tv_publisher.setTextColor(textView == tv_publisher ? selectColor : themeColor);
        tv_release_time.setTextColor(textView == tv_release_time ? selectColor : themeColor);
        tv_title.getPaint().setFakeBoldText(textView == tv_title);
        tv_publisher.getPaint().setFakeBoldText(textView == tv_publisher);
        tv_release_time.getPaint().setFakeBoldText(textView == tv_release_time);
        getData();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The returned adapter is also stored in the field that listNavigationBook and the click
        // handler read.
        return adapter = new TravelListAdapter(activity, new OnAdapterClickListenerImpl(){
            @Override
            public void onItemClickListener(View v, int position) {
                NearbyImageBean bean = adapter.getChoseData(position);
                // Only type 105 adds TYPE 1 to the details intent; every other type passes just
                // the bean.
                if (type == 105)
                    startActivity(new Intent(activity, TravelDetailsMainActivity.class)
                            .putExtra(ContantParmer.DATA, bean).putExtra(ContantParmer.TYPE, 1));
                else startActivity(new Intent(activity, TravelDetailsMainActivity.class)
                        .putExtra(ContantParmer.DATA, bean));
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        // The check reads the static TravelView.tabIndex rather than this screen's type, and the
        // reload always asks for page 1.
        if (event.getCode() == EventCode.TRAVEL_9 && TravelView.tabIndex == 105)
            mPresenter.listNavigationBook_mine(1, orderBy);
    }
}
