/*
 * Lists marked points synced to the device, queried with DaoUtlis.queryLocalServer(1, 4, orderBy),
 * and lets the user open or delete them or launch MeUploadZBActivity to sync more. initData is the
 * reload: it queries in the current orderBy, updates the adapter and empty state, and shows a
 * toast when nothing comes back. getList, the sync screen's return on request 1002 and the sort
 * headers all go through it, and it does nothing until getAdapter has built the adapter.
 */
package com.garvonor.wheretogo.ui.fragment.childfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.activity.MeUploadZBActivity;
import com.garvonor.wheretogo.ui.adapter.MyLocationAdapter;
import com.garvonor.wheretogo.ui.base.BaseListFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.MessFloatActionButton;
import com.hjq.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocationMyFragment extends BaseListFragment {
    private MyLocationAdapter adapter;
    private List<SaveLocationBean> list  =new ArrayList<>();

    public static LocationMyFragment newInstance(Bundle bundle) {
        LocationMyFragment fragment = new LocationMyFragment();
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
        mb_mess.setMessage("同步上传的打点坐标");
        mb_mess.setOnClickListener(v -> {
            // The sync screen opens only when limit() returns true, and request code 1002 makes
            // onActivityResult reload when it closes.
            if(limit()){
                startActivityForResult(new Intent(activity,MeUploadZBActivity.class),1002);
            }
        });
        tv_track_name = findView(R.id.tv_track_name);
        tv_track_time = findView(R.id.tv_track_time);
        tv_track_name.setOnClickListener(this);
        tv_track_time.setOnClickListener(this);
    }
    @Override
    protected void getList() {
        initData();
    }
    @Override
    public void initData() {
        // Returns early until getAdapter has created the adapter, so earlier reload calls are
        // dropped.
        if (adapter == null) {
            return;
        }
        list.clear();
        // The query returns a new list that replaces the field.
        list = DaoUtlis.queryLocalServer(1, 4,orderBy);
        setGone(!ToolUtils.isList(list));
        ToolUtils.myNameSort(list, orderBy);
        adapter.setData(list);
        closeRefresh();
        // The toast appears on every reload that comes back empty, such as after deleting the last
        // row or on a header tap with no rows.
        if(!ToolUtils.isList(list)){
            ToastUtils.show("尚没有同步到本地的打点坐标…");
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Reloads on 1002 regardless of resultCode.
        switch (requestCode) {
            case 1002:
                getList();
                break;
        }
    }
    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new MyLocationAdapter(activity, 2, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int p) {
                // The bean is sent as a Serializable extra with TYPE 1, so SaveLocationBean must
                // implement Serializable.
                startActivity(new Intent(activity, DaDianLookActivity.class)
                        .putExtra(ContantParmer.DATA, (Serializable) adapter.getChoseData(p))
                        .putExtra(ContantParmer.TYPE,1));
            }

            @Override
            public void onDelItemListener(int p) {
                PopUtils.newIntence().showNormalDialog(activity,false,"确认要删除吗？",new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        // The row is resolved by position on confirm, deleted through
                        // DaoUtlis.deleteFile, and the list is reloaded.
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
        return R.layout.fragment_my_location;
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
        // A name tap gives 1, then 2 on a repeat tap; a time tap gives 4, then 3 on a repeat tap.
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
        // The active header gets the darker color and fake bold, and the other reverts before the
        // reload.
        int noSelectColor = ToolUtils.showColor(activity, R.color.color666666);
        int selectColor = ToolUtils.showColor(activity, R.color.color_333333);
        tv_track_name.setTextColor((textView == tv_track_name ? selectColor : noSelectColor));
        tv_track_time.setTextColor((textView == tv_track_time ? selectColor : noSelectColor));
        tv_track_name.getPaint().setFakeBoldText(textView == tv_track_name);
        tv_track_time.getPaint().setFakeBoldText(textView == tv_track_time);
        getList();
    }
}
