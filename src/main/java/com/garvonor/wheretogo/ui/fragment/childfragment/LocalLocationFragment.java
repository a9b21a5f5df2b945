/*
 * Shows the device's saved collection entries (rows with Type 1 and UploadStatus 6) as a sortable
 * list. getAdapter builds the adapter. initData queries the greenDAO SaveLocationBeanDao in the
 * current orderBy and pushes the rows to it, and getList, onActivityResult, the EventBus handler
 * and the sort headers all go through that reload. The orderBy field is the shared state: header
 * taps change it and every reload reads it. Tapping a row hands the entry to
 * ShowCollectDetailsActivity through the GlobalValue singleton, and deleting goes through
 * DaoUtlis.deleteFile after a confirmation dialog.
 */
package com.garvonor.wheretogo.ui.fragment.childfragment;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.App;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.SaveLocationBeanDao;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.MeCollectZbActivity;
import com.garvonor.wheretogo.ui.activity.ShowCollectDetailsActivity;
import com.garvonor.wheretogo.ui.adapter.NavigationLocalAdapter;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseListFragment;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.MessFloatActionButton;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
 public class LocalLocationFragment extends BaseListFragment {
    private NavigationLocalAdapter adapter;
    private List<SaveLocationBean> list;

    public static LocalLocationFragment newInstance(Bundle bundle) {
        LocalLocationFragment fragment = new LocalLocationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    private TextView tv_track_name,tv_track_time;
    // 1/2: name asc/desc, 3/4: time asc/desc
    private int orderBy = 4;

    @Override
    public void initViews() {
        findRefresh();
        onrefresh();
        MessFloatActionButton mb_mess = findView(R.id.mb_mess);
        mb_mess.setMessage("同步收藏图片");
        // The sync screen opens only when limit() returns true; request code 1 is never checked on
        // return, because onActivityResult ignores requestCode.
        mb_mess.setOnClickListener(v -> {
            if(limit()){
                startActivityForResult(new Intent(activity, MeCollectZbActivity.class), 1);
            }
        });
        tv_track_name = findView(R.id.tv_track_name);
        tv_track_time = findView(R.id.tv_track_time);
        tv_track_name.setOnClickListener(this);
        tv_track_time.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned result intent triggers a reload, whatever the requestCode or resultCode,
        // but a screen closed without setting a result leaves the list as it is.
        if(data==null){
            return;
        }
        getList();
    }

    @Override
    protected void getList() {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        switch (event.getCode()) {
            case EventCode.F:
                getList();
                break;
        }
    }

    @Override
    public void initData() {
        // The adapter is created in getAdapter, so until then a reload returns here and does
        // nothing.
        if (adapter == null) {
            return;
        }
        list = getData();
        // Shows the empty state when the query returns no rows.
        setGone(!ToolUtils.isList(list));
        // The rows are sorted again in memory with the same orderBy after the database ordering.
        ToolUtils.myNameSort(list, orderBy);
        if(adapter!=null)
        adapter.setData(list);
        closeRefresh();
    }
    /**
     * Picks one of four queries by orderBy: 1 is name ascending, 2 is name descending, 3 is
     * CreateTime ascending, and any other value, including the default 4, is CreateTime
     * descending. All four share the same Type and UploadStatus filter.
     */
    private List<SaveLocationBean> getData() {
        SaveLocationBeanDao saveLocationBeanDao = App.getDaoSession().getSaveLocationBeanDao();
        if (orderBy == 1) {
            return saveLocationBeanDao.queryBuilder()
                    .where(SaveLocationBeanDao.Properties.Type.in(1), SaveLocationBeanDao.Properties.UploadStatus.in(6))
                    .orderAsc(SaveLocationBeanDao.Properties.LocationName)
                    .list();
        } else if (orderBy == 2) {
            return saveLocationBeanDao.queryBuilder()
                    .where(SaveLocationBeanDao.Properties.Type.in(1), SaveLocationBeanDao.Properties.UploadStatus.in(6))
                    .orderDesc(SaveLocationBeanDao.Properties.LocationName)
                    .list();
        } else if (orderBy == 3) {
            return saveLocationBeanDao.queryBuilder()
                    .where(SaveLocationBeanDao.Properties.Type.in(1), SaveLocationBeanDao.Properties.UploadStatus.in(6))
                    .orderAsc(SaveLocationBeanDao.Properties.CreateTime)
                    .list();
        } else {
            return saveLocationBeanDao.queryBuilder()
                    .where(SaveLocationBeanDao.Properties.Type.in(1), SaveLocationBeanDao.Properties.UploadStatus.in(6))
                    .orderDesc(SaveLocationBeanDao.Properties.CreateTime)
                    .list();
        }
    }
    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new NavigationLocalAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int p) {
                // The bean is looked up by adapter position at the moment of the tap.
                SaveLocationBean data = adapter.getChoseData(p);
                // A latitude of exactly 0.0 is treated as having no stored position, so the user
                // gets a toast and no detail screen opens.
                if (data.getLat() == 0.0) {
                    ToastUtils.showToast("该图片未提供机位位置信息，无法导航…");
                    return;
                }
                // The detail screen receives the entry through the shared GlobalValue singleton
                // instead of Intent extras, and localDate is set to true for entries opened from
                // this list; these fields stay set after the screen opens.
                GlobalValue.getInstance().picId = data.getPicId();
                GlobalValue.getInstance().name = data.getLocationName();
                GlobalValue.getInstance().picPath = data.getPicPath();
                GlobalValue.getInstance().saveLocationBean = data;
                GlobalValue.getInstance().localDate = true;
                startActivity(new Intent(activity, ShowCollectDetailsActivity.class));
            }

            @Override
            public void onDelItemListener(int p) {
                PopUtils.newIntence().showNormalDialog(activity, false, "取消收藏机位信息？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        // The position is resolved only when the user confirms, then the row is
                        // deleted and the list reloaded from the database.
                        SaveLocationBean locationBean = adapter.getChoseData(p);
                        DaoUtlis.deleteFile(locationBean);
                        getList();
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

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_location;
    }
     @Override
     public void setUserVisibleHint(boolean isVisibleToUser) {
         super.setUserVisibleHint(isVisibleToUser);
         if (isVisibleToUser) {
             // Each time the page becomes visible, the base class flag isFiastLoad is set back to
             // true.
             isFiastLoad     = true;
         }
     }
    @Override
    public void onClick(View v) {
        // A name tap sets 1 unless it is already 1, so coming from a time sort the first tap gives
        // name ascending and the next flips to 2. A time tap sets 4 unless it is already 4, so
        // switching from a name sort starts newest first and a second tap gives 3.
        switch (v.getId()){
            case R.id.tv_track_name:
                if (orderBy == 1) {
                    orderBy = 2;
                } else {
                    orderBy = 1;
                }
                selectView(tv_track_name);
                break;
            case R.id.tv_track_time:
                if (orderBy == 4) {
                    orderBy = 3;
                } else {
                    orderBy = 4;
                }
                selectView(tv_track_time);
                break;
        }
    }

    /**
     * 选中TextView 更改其字体颜色
     *
     * @param textView 选中的TextView view
     */
    private void selectView(TextView textView) {
        // The active header gets the darker color and fake bold, and the other header reverts; the
        // reload at the end applies the new orderBy.
        int noSelectColor = ToolUtils.showColor(activity, R.color.color666666);
        int selectColor = ToolUtils.showColor(activity, R.color.color_333333);
        tv_track_name.setTextColor((textView == tv_track_name ? selectColor : noSelectColor));
        tv_track_time.setTextColor((textView == tv_track_time ? selectColor : noSelectColor));
        tv_track_name.getPaint().setFakeBoldText(textView == tv_track_name);
        tv_track_time.getPaint().setFakeBoldText(textView == tv_track_time);
        getList();
    }
}
