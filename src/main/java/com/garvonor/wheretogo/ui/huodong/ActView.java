/*
 * Wires up the activity page's tab row, five action labels and a horizontal day list inside a root
 * view that the caller supplies. The constructor does all the wiring through initView. Every click
 * handled here ends in the same "敬请期待…" toast: action labels show only that toast, and tab clicks
 * also go through selectTabView. The day list is filled with four placeholder days, with the first
 * one selected.
 */
package com.garvonor.wheretogo.ui.huodong;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.ui.trip.adapter.OrganizationTopServiceAdapter;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动页视图
 */
public class ActView implements View.OnClickListener {
    /**
     * Tab identifiers passed to selectTabView to tell the search tab from the download tab.
     */
    public final static int TAB_SEARCH = 101;
    public final static int TAB_DOWNLOAD = 102;
    /**
     * Both indexes are static, so their values are shared by every instance and outlive any single
     * view.
     */
    public static int tabIndex = TAB_SEARCH;
    public static int topIndex = TAB_SEARCH;
    private final Activity activity;
    private final View view;
    private final OnTravelListenerImpl<Object> onSelectListener;
    private OrganizationTopServiceAdapter adapter;
    private TextView tab_search, tab_download;

    /**
     * The view must already contain every id looked up in initView; a missing id gives null and
     * the following setOnClickListener throws.
     */
    public ActView(Activity activity, View view, OnTravelListenerImpl<Object> onSelectListener) {
        this.activity = activity;
        this.view = view;
        this.onSelectListener = onSelectListener;
        initView();
    }

    private void initView() {
        tab_search = view.findViewById(R.id.tab_search);
        tab_download = view.findViewById(R.id.tab_download);
        tab_search.setOnClickListener(this);
        tab_download.setOnClickListener(this);

        view.findViewById(R.id.tv_activity_config).setOnClickListener(this);
        view.findViewById(R.id.tv_activity_group).setOnClickListener(this);
        view.findViewById(R.id.tv_activity_pic).setOnClickListener(this);
        view.findViewById(R.id.tv_activity_download).setOnClickListener(this);
        view.findViewById(R.id.tv_activity_details).setOnClickListener(this);

        RecyclerView recycle = view.findViewById(R.id.recycle);
        final LinearLayoutManager linearManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recycle.setLayoutManager(linearManager);
        // The adapter field is assigned inline so it is set before setData is called at the end of
        // initView.
        recycle.setAdapter(adapter = new OrganizationTopServiceAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                // Scrolls the list toward the tapped position before showing the placeholder
                // toast.
                ToolUtils.smoothScrollBy(linearManager, recycle, position);
                ToastUtils.showShort(activity, "敬请期待…");
            }
        }));

        List<NearbyImageBean> list = new ArrayList<>();
        // The loop runs for i = 1 to 4, giving four items named 第1天 to 第4天.
        for (int i = 1; i < 5; i++) {
            NearbyImageBean bean = new NearbyImageBean();
            bean.setName("第" + i + "天");
            list.add(bean);
        }
        // The list always has four items here, so get(0) is safe to call, and the first day starts
        // selected.
        list.get(0).setSelect(true);
        adapter.setData(list);
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showShort(activity, "敬请期待…");
        // Ids other than the two tabs get only the toast above.
        switch (v.getId()) {
            case R.id.tab_search:
                selectTabView(tab_search, TAB_SEARCH);
                break;
            case R.id.tab_download:
                selectTabView(tab_download, TAB_DOWNLOAD);
                break;
        }
    }

    private void selectTabView(TextView searchTab, int tabType) {
        ToastUtils.showShort(activity, "敬请期待…");
    }
}
