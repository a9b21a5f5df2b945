/*
 * Lists local marked points that match a search box and lets the user view, edit or delete each
 * one. getList is the single reload path: it reads the search text and orderBy, queries
 * DaoUtlis.queryLocalServer, and updates the adapter and empty state. It also tells the host
 * NewLocNavigationActivity whether to show its delete control. Search, clear, header taps, the
 * edit screen's return and the DEL_FOOTMARK_3 event all call it, and because it touches ed_search
 * and adapter directly, initViews and getAdapter must have run before any reload.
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
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.activity.DaDianSaveActivity;
import com.garvonor.wheretogo.ui.adapter.MyLocationShareAdapter;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseListFragment;
import com.garvonor.wheretogo.uinew.home.NewLocNavigationActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class LocationFragment extends BaseListFragment {
    private MyLocationShareAdapter adapter;
    private List<SaveLocationBean> list;

    public static LocationFragment newInstance(Bundle bundle) {
        LocationFragment fragment = new LocationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    private EditText ed_search;
    private TextView tv_track_name,tv_track_time;
    // 1/2: name asc/desc, 3/4: time asc/desc
    private int orderBy = 4;

    @Override
    public void initViews() {
        findRefresh();
        tv_track_name = findView(R.id.tv_track_name);
        tv_track_time = findView(R.id.tv_track_time);
        tv_track_name.setOnClickListener(this);
        tv_track_time.setOnClickListener(this);
        ed_search = findView(R.id.ed_search);
        ImageView iv_close = findView(R.id.iv_close);
        // EditUtils links the close icon to the search field.
        EditUtils.showEditNoEmoji(ed_search, iv_close);
        iv_close.setOnClickListener(v->{
            // Clearing the text and resetting PAGE to 0 reloads the unfiltered list from the
            // start.
            ed_search.setText("");
            PAGE = 0;
            getList();
        });
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down half of Enter starts a search, so one press loads once; returning
            // false lets the field still handle the key itself.
            if(KeyEvent.KEYCODE_ENTER == keyCode &&event.getAction()==KeyEvent.ACTION_DOWN){
                PAGE = 0;
                getList();
            }
            return false;
        });
        findView(R.id.tv_search).setOnClickListener(v->{
            PAGE = 0;
            getList();
        });
        onrefresh();
    }
    @Override
    public void initData() {
    }
    /**
     * Lets outside code force a reload; the recycle check skips it while the list view has not
     * been set up.
     */
    public void  getNumSize() {
        if(recycle!=null){
            getList();
        }
    }

    /**
     * The host activity is cast to NewLocNavigationActivity, so this fragment must live inside it.
     * The flag passed to setDelView is true only for more than three rows: 4 rows give true and 3
     * give false.
     */
    @Override
    protected void getList() {
        // Type 1 entries are filtered by the current search text and returned in orderBy order.
        list = DaoUtlis.queryLocalServer(1, orderBy, ed_search.getText().toString());
        setGone(!ToolUtils.isList(list));
        ToolUtils.myNameSort(list, orderBy);
        adapter.setData(list);
        closeRefresh();
        ((NewLocNavigationActivity)activity).setDelView(0,list.size()>3);
    }


    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new MyLocationShareAdapter(activity, 1, new OnAdapterClickListenerImpl() {

            @Override
            public void onChoseListener(int p) {
                // The bean is sent as a Serializable extra, so SaveLocationBean must implement
                // Serializable; the TYPE extra is 1.
                startActivity(new Intent(activity, DaDianLookActivity.class)
                .putExtra(ContantParmer.DATA, (Serializable) adapter.getChoseData(p))
                .putExtra(ContantParmer.TYPE,1));
            }

            @Override
            public void onItemClickListener(View m, int p) {
                // Opens the edit screen with TYPE 2 and only the row's id; request code 1002 makes
                // onActivityResult reload after it closes.
                Intent intent = new Intent(activity,DaDianSaveActivity.class).putExtra(ContantParmer.TYPE,2);
                SaveLocationBean data = adapter.getChoseData(p);
                intent.putExtra(ContantParmer.ID, data.getId());
                startActivityForResult(intent, 1002);
            }

            @Override
            public void onDelItemListener(int p) {
                PopUtils.newIntence().showMsgTwoDialog(activity,"确认要删除吗？","【仅删除手机本地、而未删除已上传的打点足迹】",new OnSelectListenerImpl() {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Reloads on 1002 regardless of resultCode, so even a cancelled edit refreshes the list.
        switch (requestCode) {
            case 1002:
                getList();
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // A name tap moves to 1, then to 2 on a repeat tap; a time tap moves to 4, then to 3 on a
        // repeat tap.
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
        // Highlights the tapped header, dims the other, then reloads with the new orderBy.
        int noSelectColor = ToolUtils.showColor(activity, R.color.color666666);
        int selectColor = ToolUtils.showColor(activity, R.color.color_333333);
        tv_track_name.setTextColor((textView == tv_track_name ? selectColor : noSelectColor));
        tv_track_time.setTextColor((textView == tv_track_time ? selectColor : noSelectColor));
        tv_track_name.getPaint().setFakeBoldText(textView == tv_track_name);
        tv_track_time.getPaint().setFakeBoldText(textView == tv_track_time);
        getList();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        // Delivered on the main thread; only DEL_FOOTMARK_3 reloads, and other codes are ignored.
        if (event.getCode() == EventCode.DEL_FOOTMARK_3) {
            getList();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_editor_coordinate;
    }
}
