/*
 * Bottom-sheet list dialog that shows one column of NearbyImageBean items in
 * AttentionDialogAdapter and reports a tapped item's name, id and type to an OnSelectListener
 * before closing. The layout's centre and right columns are hidden, and the adapter receives the
 * lists field once, during initView. The cancel button closes the dialog without a report.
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

import java.util.List;

public class HotCityDialog extends Dialog {
    private final Context activity;
    private final OnSelectListener<Object> clickListener;
    private List<NearbyImageBean> lists;
    private AttentionDialogAdapter leftAdapter;

    public HotCityDialog(Context activity, OnSelectListener<Object> clickListener) {
        super(activity, R.style.addressDialog);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hot_list);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        initView();
    }

    private void initView() {
        LinearLayout ll = findViewById(R.id.ll_pop_lay);
        ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
        // The sheet takes 70% of the screen height, e.g. a 1920 px screen gives 1344 px.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.7);

        ll.setLayoutParams(layoutParams);
        RecyclerView recycleLeft = findViewById(R.id.recycle_left);
        RecyclerView recycleCentre = findViewById(R.id.recycle_centre);
        RecyclerView recycleRight = findViewById(R.id.recycle_right);
        // The layout has three columns; only the left one is used here.
        recycleCentre.setVisibility(View.GONE);
        recycleRight.setVisibility(View.GONE);

        recycleLeft.setLayoutManager(new LinearLayoutManager(activity));
        leftAdapter = new AttentionDialogAdapter(activity, new OnAdapterClickListenerImpl() {

            @Override
            public void onChoseListener(int postion) {
                NearbyImageBean bean = leftAdapter.getChoseData(postion);
                // Entries with an empty id cannot be picked: the tap is ignored and the dialog
                // stays open.
                if (TextUtils.isEmpty(bean.getId())) {
                    return;
                }

                // The callback runs before dismiss, so the listener sees the dialog still showing.
                clickListener.onChoseData(bean.getName(), bean.getId(), bean.getType());
                dismiss();
            }

        });

        recycleLeft.setAdapter(leftAdapter);

        leftAdapter.setData(lists);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setData(FocusBean bean) {

    }

}
