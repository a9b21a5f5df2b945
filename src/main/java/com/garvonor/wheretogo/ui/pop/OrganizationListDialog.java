/*
 * Shows a bottom-sheet dialog with one list of ManageOrganizationBean rows and passes the tapped
 * row to the caller's OnSelectListener. onCreate inflates the shared three-column layout, sizes
 * the window and calls initView to wire the adapter. setData uses leftAdapter, which is created
 * only when onCreate runs on the first show(), so callers must show the dialog before passing
 * data.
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
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.ui.pop.adapter.OrganizationDialogAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;

import java.util.List;

public class OrganizationListDialog extends Dialog {

    private final Context activity;
    private final OnSelectListener<ManageOrganizationBean> clickListener;
    private OrganizationDialogAdapter leftAdapter;

    public OrganizationListDialog(Context activity, OnSelectListener<ManageOrganizationBean> listener) {
        super(activity, R.style.addressDialog);
        this.activity = activity;
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_thr_list);

        Window win = getWindow();
        // Bottom gravity plus MATCH_PARENT width makes the dialog a full-width sheet, and
        // setAttributes pushes the changed width to the window.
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
        // The panel is 70% of the screen height, truncated to an int; a 2000 px screen gives 1400
        // px.
        llParams.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.7);
        llPop.setLayoutParams(llParams);

        RecyclerView leftRecycle = findViewById(R.id.recycle_left);
        RecyclerView centreRecycle = findViewById(R.id.recycle_centre);
        RecyclerView rightRecycle = findViewById(R.id.recycle_right);
        // The layout is shared with the three-column address picker, so the two unused lists are
        // set to GONE and take no space.
        centreRecycle.setVisibility(View.GONE);
        rightRecycle.setVisibility(View.GONE);
        leftRecycle.setLayoutManager(new LinearLayoutManager(activity));
        leftAdapter = new OrganizationDialogAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                // A tap resolves the row through the adapter, reports it through onConfig and
                // closes the dialog, so one tap is a whole choice.
                ManageOrganizationBean listBean = leftAdapter.getChoseData(position);
                clickListener.onConfig(listBean);
                dismiss();
            }
        });
        leftRecycle.setAdapter(leftAdapter);

        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Confirm only closes the dialog, like cancel; a value reaches the listener only through a
        // row tap.
        findViewById(R.id.tv_config).setOnClickListener(v -> dismiss());
    }

    public void setData(List<ManageOrganizationBean> leftData) {
        leftAdapter.setData(leftData);
    }
}
