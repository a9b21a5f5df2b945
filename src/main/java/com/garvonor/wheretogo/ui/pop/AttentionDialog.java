/*
 * Shows a bottom-anchored, single-column list that merges three followed-item lists, tags each
 * item with a type code, and reports a tapped item through an OnSelectListener. setData builds the
 * merged list and calls show(), so onCreate and initView run afterwards and pick the list up from
 * the lists field. If the adapter already exists, setData hands the list to it directly. Tapping
 * an item that has an id reports its name, id and type and closes the dialog.
 */
package com.garvonor.wheretogo.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.FocusBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.ui.pop.adapter.AttentionDialogAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AttentionDialog extends Dialog {
    private final Context activity;
    private final OnSelectListener<Object> clickListener;
    private AttentionDialogAdapter leftAdapter;
    /**
     * Merged list built by setData; it stays null until setData gets past its empty check.
     */
    private List<NearbyImageBean> lists;

    public AttentionDialog(Context context, OnSelectListener<Object> listener) {
        super(context, R.style.addressDialog);
        this.activity = context;
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hot_list);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        initView();
    }

    private void initView() {
        LinearLayout llTop = findViewById(R.id.ll_pop_lay);
        ViewGroup.LayoutParams cantLp = llTop.getLayoutParams();
        // Sets the panel to 70% of the screen height, truncated to an int; for example, 1000 px
        // gives 700 px.
        cantLp.height = (int) ((double) ScreenUtil.getScreenHeight(activity) * 0.7);
        llTop.setLayoutParams(cantLp);
        RecyclerView rvLeft = findViewById(R.id.recycle_left);
        RecyclerView rvCentre = findViewById(R.id.recycle_centre);
        RecyclerView rvRight = findViewById(R.id.recycle_right);
        // The layout carries three columns, but only the left one is used, so the other two are
        // hidden.
        rvCentre.setVisibility(View.GONE);
        rvRight.setVisibility(View.GONE);
        rvLeft.setLayoutManager(new LinearLayoutManager(activity));
        leftAdapter = new AttentionDialogAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                NearbyImageBean choseData = leftAdapter.getChoseData(position);
                // Items without an id are ignored, and the dialog stays open.
                if (TextUtils.isEmpty(choseData.getId()))
                    return;
                clickListener.onChoseData(choseData.getName(), choseData.getId(), choseData.getType());
                dismiss();
            }
        });
        rvLeft.setAdapter(leftAdapter);
        // On the first show, this is the list that setData built just before calling show().
        leftAdapter.setData(lists);

        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
    }

    public void setData(FocusBean bean) {
        List<NearbyImageBean> area = bean.getPhotographerFocusCity();
        List<NearbyImageBean> line = bean.getPhotographerFocusLine();
        List<NearbyImageBean> attractions = bean.getPhotographerFocusLoc();
        // When none of the three lists passes ToolUtils.isList, a toast is shown and the dialog is
        // never opened, leaving lists and the adapter unchanged.
        if (!ToolUtils.isList(area) && !ToolUtils.isList(line) && !ToolUtils.isList(attractions)) {
            ToastUtils.show("尚没有相应内容…");
            return;
        }
        lists = new ArrayList<>();
        if (ToolUtils.isList(area)) {
            for (NearbyImageBean item : area) {
                // The type code marks each item's source: 111 for city, 112 for line and 113 for
                // location items. It is passed back as the third argument on a tap, and the merged
                // list keeps the three blocks in this order.
                item.setType(111);
                lists.add(item);
            }
        }
        if (ToolUtils.isList(line)) {
            for (NearbyImageBean item : line) {
                item.setType(112);
                lists.add(item);
            }
        }
        if (ToolUtils.isList(attractions)) {
            for (NearbyImageBean item : attractions) {
                item.setType(113);
                lists.add(item);
            }
        }
        // The adapter is null before the first show because it is built in onCreate; in that case
        // initView reads lists instead.
        if (leftAdapter != null)
            leftAdapter.setData(lists);
        show();
    }
}
