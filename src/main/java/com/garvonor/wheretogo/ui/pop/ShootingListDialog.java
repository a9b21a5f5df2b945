/*
 * Shows a bottom-sheet dialog listing NearbyImageBean rows in a single column and hands the tapped
 * row to an OnSelectListener. onCreate applies the layout and window settings, then initView hides
 * the centre and right lists and attaches the adapter. setData writes into leftAdapter, which
 * exists only after onCreate, so the dialog has to be shown before data is set.
 */
package com.garvonor.wheretogo.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.ui.pop.adapter.ShootingDialogAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;

import java.util.List;

public class ShootingListDialog extends Dialog {

    private final Context activity;
    private final OnSelectListener<NearbyImageBean> clickListener;
    private ShootingDialogAdapter leftAdapter;

    public ShootingListDialog(Context activity, OnSelectListener<NearbyImageBean> listener) {
        super(activity, R.style.addressDialog);
        this.activity = activity;
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_thr_list);

        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

        initView();
    }

    private void initView() {
        LinearLayout llPop = findViewById(R.id.ll_pop_lay);
        ViewGroup.LayoutParams llParams = llPop.getLayoutParams();
        // The panel height is 70% of the screen, cut to an int; for a 1600 px screen that is 1120
        // px.
        llParams.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.7);
        llPop.setLayoutParams(llParams);

        RecyclerView leftRecycle = findViewById(R.id.recycle_left);
        RecyclerView centreRecycle = findViewById(R.id.recycle_centre);
        RecyclerView rightRecycle = findViewById(R.id.recycle_right);
        // Only the left list of the shared layout is used; GONE removes the other two from the
        // layout entirely.
        centreRecycle.setVisibility(View.GONE);
        rightRecycle.setVisibility(View.GONE);
        leftRecycle.setLayoutManager(new LinearLayoutManager(activity));
        leftAdapter = new ShootingDialogAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                // Looks up the tapped row, reports it via onConfig, then dismisses, so the
                // listener fires at most once per tap.
                NearbyImageBean listBean = leftAdapter.getChoseData(position);
                clickListener.onConfig(listBean);
                dismiss();
            }
        });
        leftRecycle.setAdapter(leftAdapter);

        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // The confirm button closes without reporting anything; only tapping a row reports a
        // choice.
        findViewById(R.id.tv_config).setOnClickListener(v -> dismiss());
    }

    public void setData(List<NearbyImageBean> leftData) {
        leftAdapter.setData(leftData);
    }
}
