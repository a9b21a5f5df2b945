/*
 * Lists the tracks saved in the local database and lets the user sort them, open one for editing,
 * open one for viewing, or delete one. getList reloads the whole list through DaoUtlis.queryAll(2)
 * and hands it to the adapter. Every change (a returning edit screen or a confirmed delete) goes
 * through getList again rather than patching the adapter. The sort menu reorders the same list
 * object in place and resets it on the adapter.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.TrackingMyAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.github.promeg.pinyinhelper.Pinyin;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName EditorTrackActivity
 * @Description 我的轨迹集合列表
 */
@Deprecated
public class EditorTrackActivity extends BaseListActivity {
    /**
     * Holds the list last loaded by getList; the sort callbacks reorder this exact object, so its
     * order is what the adapter shows after sorting.
     */
    private List<SaveLocationBean> list;
    private TrackingMyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editor_coordinate;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("我的轨迹");
        setRightTitle("排序");
        findRefresh();
        onrefresh();
    }


    @Override
    protected void clickRight() {
        // The popup reports the chosen row as an index: 1 sorts by time and 3 sorts by name; any
        // other index leaves the list as it is.
        PopUtils.newIntence().showSearchList(activity, 1, new OnSelectListenerImpl() {
            @Override
            public void onIndex(int index) {
                if (index == 1) {
                    ToolUtils.timeSort(list);
                    adapter.setData(list);
                } else if (index == 3) {
                    // The name sort runs only when ToolUtils.isList accepts the list; the time
                    // sort has no such guard.
                    if (ToolUtils.isList(list)) {
                        for (int j = 0; j < list.size(); j++) {
                            SaveLocationBean bean = list.get(j);
                            // Each bean gets its letter from the pinyin of the first character of
                            // its location name, so this step assumes every name has at least one
                            // character; nameSort then orders by that letter.
                            bean.setLetter(Pinyin.toPinyin(bean.getLocationName().charAt(0)));
                        }
                        ToolUtils.nameSort(list);
                        adapter.setData(list);
                    }
                }
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getList() {
        // Reads everything fresh from the database on each call, so the list reflects edits and
        // deletions only after this runs.
        list = DaoUtlis.queryAll(2);
        adapter.setData(list);
        closeRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1002 is the request code used when opening GuiJiSaveActivity; any result code from
            // that screen triggers a reload.
            case 1002:
                getList();
                break;
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is stored in the field as well as returned, because the sort callbacks,
        // getList and the item callbacks below all use it, so getAdapter must have run before any
        // of them.
        adapter = new TrackingMyAdapter(activity, 1, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                Intent intent = new Intent(activity, GuiJiSaveActivity.class);
                // An item click opens the save screen with TYPE 2 and only the database id, and
                // waits for a result under 1002 so the list reloads afterwards.
                intent.putExtra(ContantParmer.TYPE, 2);
                SaveLocationBean bean = adapter.getChoseData(pos);
                intent.putExtra(ContantParmer.ID, bean.getId());
                startActivityForResult(intent, 1002);
            }

            @Override
            public void onChoseListener(int pos) {
                Intent intent = new Intent(activity, GuiJiLookActivity.class);
                // Viewing passes the whole bean as a Serializable extra with TYPE 1 and starts the
                // screen without waiting for a result, so nothing reloads when it returns.
                intent.putExtra(ContantParmer.DATA, (Serializable) adapter.getChoseData(pos));
                intent.putExtra(ContantParmer.TYPE, 1);
                startActivity(intent);
            }

            @Override
            public void onDelItemListener(int pos) {
                PopUtils.newIntence().showNormalDialog(activity, false, "确认要删除吗？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        // Deletion happens only after the dialog is confirmed; the list then
                        // reloads from the database instead of the item being removed from the
                        // adapter.
                        DaoUtlis.deleteFile(adapter.getChoseData(pos));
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
}
