/*
 * Shows track records saved on the device in a refreshable list, read through
 * DaoUtlis.queryLocalServer and sorted by the orderBy field, which the name and time headers
 * toggle. Every reload goes through getList to initData, which queries, sorts and hands the result
 * to the adapter. Header taps, coming back from the upload screen and a confirmed delete all
 * trigger that reload. Tapping an item opens it in GuiJiLookActivity, and the floating button
 * opens MeUploadGJActivity when limit() allows.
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
import com.garvonor.wheretogo.ui.activity.GuiJiLookActivity;
import com.garvonor.wheretogo.ui.activity.MeUploadGJActivity;
import com.garvonor.wheretogo.ui.adapter.TrackingMyAdapter;
import com.garvonor.wheretogo.ui.base.BaseListFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.MessFloatActionButton;
import com.hjq.toast.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class TrackMyFragment extends BaseListFragment {

    public static TrackMyFragment newInstance(Bundle bundle) {
        TrackMyFragment fragment = new TrackMyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private TrackingMyAdapter adapter;
    /**
     * Sort key passed to both the query and myNameSort: 1 and 2 come from the name header, 3 and 4
     * from the time header, and 4 is the starting value.
     */
    private int orderBy = 4;
    private TextView tv_track_name,tv_track_time;
    /**
     * Holds the last loaded records; timeSort reorders this same list in place before handing it
     * to the adapter again.
     */
    private List<SaveLocationBean> list;

    @Override
    public void initViews() {
        findRefresh();
        onrefresh();

        MessFloatActionButton button = (MessFloatActionButton) findView(R.id.mb_mess);
        button.setMessage("同步上传的轨迹记录");
        button.setOnClickListener(view -> {
          if (limit()){
            // Request code 1002 is the one onActivityResult checks, so the list reloads once the
            // upload screen closes.
            startActivityForResult(new Intent(activity, MeUploadGJActivity.class),1002);
          }
        });

        tv_track_name = (TextView) findView(R.id.tv_track_name);
        tv_track_time = (TextView) findView(R.id.tv_track_time);

        tv_track_name.setOnClickListener(this);
        tv_track_time.setOnClickListener(this);
    }

    /**
     * 根据时间排序
     */
    public void timeSort() {
        // Sorts only when ToolUtils.isList accepts the list, so a list that has not been loaded
        // yet is left alone.
        if (ToolUtils.isList(list)){
            ToolUtils.timeSort(list);
            adapter.setData(list);
        }
    }

    @Override
    protected void getList() {
        initData();
    }

    @Override
    public void initData() {
        // The adapter is only created in getAdapter; until then there is nothing to fill, so the
        // query is skipped.
        if (adapter == null) return;

        list = DaoUtlis.queryLocalServer(2, 4, orderBy);

        setGone(!ToolUtils.isList(list));

        // The list is sorted again here with the same orderBy that the query already received.
        ToolUtils.myNameSort(list,orderBy);

        adapter.setData(list);

        // Ends the pull-to-refresh state after the data is set, whether or not any records came
        // back.
        closeRefresh();

        if (!ToolUtils.isList(list)) ToastUtils.show("尚没有同步到本地的打点坐标…");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request 1002 whatever the result code is, so backing out of the upload
        // screen also refreshes the list.
        if (requestCode == 1002){
            getList();
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter = new TrackingMyAdapter(activity,2, new OnAdapterClickListenerImpl(){
            @Override
            public void onItemClickListener(View v, int pos) {

            }

            @Override
            public void onChoseListener(int pos) { //查看
                Intent intent = new Intent(activity, GuiJiLookActivity.class);
                // Passes the whole chosen record as a Serializable extra, and TYPE 1 is the value
                // this list sends to the viewer.
                intent.putExtra(ContantParmer.DATA, (Serializable) adapter.getChoseData(pos));
                

                intent.putExtra(ContantParmer.TYPE, 1);
                startActivity(intent);
            }

            @Override
            public void onDelItemListener(int pos) {
                // The record is deleted only from the dialog's confirm callback, which then
                // reloads so the removed row disappears.
                PopUtils.newIntence().showNormalDialog(activity, false, "确认要删除吗？", new OnSelectListenerImpl(){
                    @Override
                    public void onConfig() {
                        DaoUtlis.deleteFile(adapter.getChoseData(pos));
                        getList();
                    }
                });
            }

        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_track_my;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_track_name: //轨迹名称排序
                // The name header toggles between 1 and 2: from a time order (3 or 4) the first
                // tap gives 1, a second tap 2, and a third tap 1 again.
                if (orderBy == 1) orderBy = 2;
                else orderBy = 1;
                selectView(tv_track_name);
                break;

            case R.id.tv_track_time: //轨迹时间排序
                // The time header toggles between 4 and 3: from the default 4 the first tap gives
                // 3, and from a name order (1 or 2) it goes to 4.
                if (orderBy == 4) orderBy = 3;
                else orderBy = 4;

                selectView(tv_track_time);
                break;
        }
    }

    /**
     * Gives the tapped header the darker colour and fake bold, resets the other header, then
     * reloads with the orderBy that onClick has just set.
     */
    private void selectView(TextView view) {
        int unSelectColor = ToolUtils.showColor(activity, R.color.color666666);
        int selectColor = ToolUtils.showColor(activity, R.color.color_333333);

        tv_track_name.setTextColor(view == tv_track_name ? selectColor : unSelectColor);
        tv_track_time.setTextColor(view == tv_track_time ? selectColor : unSelectColor);

        tv_track_name.getPaint().setFakeBoldText(view == tv_track_name);
        tv_track_time.getPaint().setFakeBoldText(view == tv_track_time);

        getList();
    }

}
