/*
 * Lets the user add, rename, renumber and delete custom chapters. getData asks the presenter for
 * the chapter list, and each add, update or delete request reports back through the overridden
 * callback of the same name. Picking a row copies that chapter into the two edit fields and
 * unlocks them; save and delete then act on the picked chapter, while add reads its values from
 * the list adapter. After any successful change the list is fetched again, which locks the fields
 * once more, and a YJ_CHAPTER_UPDATE event is posted for other screens.
 */
package com.garvonor.wheretogo.uinew.yj;

import com.garvonor.wheretogo.event.EventCode;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.yj.adaprer.YJAddChapterAdapter;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义章节编辑
 */
public class YJChapterAddActivity extends BaseMVPActivity {
    private YJAddChapterAdapter adapter;
    private EditText ed_name;
    private EditText ed_number;
    /**
     * Chapter last picked in the list. It is null until a row is chosen, and save and delete
     * return at once while it is null. A reload does not reset it.
     */
    private NearbyImageBean choseData;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("自定义/编辑章节");

        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is assigned inside the setAdapter call, and the listener reads that field
        // only later, when a row is clicked.
        recycle.setAdapter(adapter = new YJAddChapterAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                // Marks the row, then copies its title and orderBy into the fields, with orderBy
                // turned to text (3 becomes "3"). It makes both fields editable again and closes
                // the soft keyboard.
                adapter.setChose(pos);
                choseData = adapter.getChoseData(pos);
                ed_name.setText(choseData.getTitle());
                ed_number.setText(String.valueOf(choseData.getOrderBy()));
                ToolUtils.setTrueFocusable(ed_name);
                ToolUtils.setTrueFocusable(ed_number);
                ToolUtils.closeSoft(activity);
            }

            @Override
            public void onAddItemListener(int pos) {
                add();
            }
        }));

        ed_name = findViewById(R.id.ed_name);
        ed_number = findViewById(R.id.ed_number);

        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Both fields stay locked until a row is picked. Every successful change calls this method
        // again, so the fields are locked after each reload too.
        ToolUtils.setNoFocusable(ed_name);
        ToolUtils.setNoFocusable(ed_number);
        mPresenter.listTravelNotesChapter();
    }

    @Override
    public void listTravelNotesChapter(BaseModel<List<NearbyImageBean>> data) {
        List<NearbyImageBean> list = data.getData();
        // A null list is replaced by an empty one. One blank NearbyImageBean is then always
        // appended as the last item, so two chapters from the server give the adapter three items
        // and an empty reply gives it one.
        if (list == null) list = new ArrayList<NearbyImageBean>();
        list.add(new NearbyImageBean());
        adapter.setData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yj_chapter_add;
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_del:
                del();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * Takes the new chapter's name and number from the adapter, not from the edit fields. Both
     * must be non-empty, or a toast is shown and no request is sent; the number is passed on as a
     * string without any numeric check.
     */
    private void add() {
        String name = adapter.getName();
        String number = adapter.getNumber();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            ToastUtils.show("请输入名称或编号");
            return;
        }
        showLoading(true);
        mPresenter.addTravelNotesChapter(name, number);
    }

    @Override
    public void addTravelNotesChapter(BaseModel ignored) {
        showLoading(false);
        ToastUtils.show(ignored.getMessage());
        if (ignored.isSuccess()) {
            adapter.setName("");
            adapter.setNumber("");
            getData();
            EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE, 1));
        }
    }

    /**
     * Does nothing without a picked chapter. The delete request is sent only after the user
     * confirms the dialog, and it uses the chapter id that choseData holds at that moment.
     */
    private void del() {
        if (choseData == null) return;
        PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                showLoading(true);
                mPresenter.deleteTravelNotesChapter(choseData.getChapterId());
            }
        });
    }

    @Override
    public void deleteTravelNotesChapter(BaseModel ignored) {
        // On success the edit fields are emptied, because the chapter they showed has been
        // removed, and the list is fetched again.
        showLoading(false);
        ToastUtils.show(ignored.getMessage());
        if (ignored.isSuccess()) {
            ed_name.setText("");
            ed_number.setText("");
            getData();
            EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE, 1));
        }
    }

    /**
     * Sends the picked chapter's id with the edited name and number. Both fields must be non-empty
     * or a toast is shown instead.
     */
    private void save() {
        if (choseData == null) return;
        String name = ed_name.getText().toString();
        String number = ed_number.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            ToastUtils.show("请输入名称或编号");
            return;
        }
        showLoading(true);
        mPresenter.updateTravelNotesChapter(choseData.getChapterId(), name, number);
    }

    @Override
    public void updateTravelNotesChapter(BaseModel ignored) {
        showLoading(false);
        ToastUtils.show(ignored.getMessage());
        if (ignored.isSuccess()) {
            ed_name.setText("");
            ed_number.setText("");
            getData();
            EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE, 1));
        }
    }
}
