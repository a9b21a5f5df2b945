/*
 * Shows a bottom-sheet dialog with a single list of NearbyImageBean items, reusing the three-list
 * address layout with the centre and right lists hidden. Tapping an item passes it to onConfig and
 * closes the dialog, while the cancel and confirm buttons only close it. setData forwards to the
 * adapter created in initView, so it can only be called after onCreate.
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

public class TypeListDialog extends Dialog {
    private final Context activity;
    private final OnSelectListener<NearbyImageBean> clickListener;

    private ShootingDialogAdapter leftAdapter;

    public TypeListDialog(Context context, OnSelectListener<NearbyImageBean> clickListener) {
        super(context, R.style.addressDialog);
        this.activity = context;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_thr_list);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 动画
        window.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        initView();
    }

    private void initView() {
        LinearLayout ll_pop_lay = findViewById(R.id.ll_pop_lay);
        ViewGroup.LayoutParams params = ll_pop_lay.getLayoutParams();
        // The panel takes 70% of the screen height, the same as the address picker that shares
        // this layout.
        params.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.7);
        ll_pop_lay.setLayoutParams(params);

        RecyclerView recycle_left = findViewById(R.id.recycle_left);
        RecyclerView recycle_centre = findViewById(R.id.recycle_centre);
        RecyclerView recycle_right = findViewById(R.id.recycle_right);

        // The layout holds three lists, but only the left one is used here.
        recycle_centre.setVisibility(View.GONE);
        recycle_right.setVisibility(View.GONE);

        recycle_left.setLayoutManager(new LinearLayoutManager(activity));
        leftAdapter = new ShootingDialogAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                NearbyImageBean data = leftAdapter.getChoseData(position);
                clickListener.onConfig(data);
                dismiss();
            }
        });
        recycle_left.setAdapter(leftAdapter);


        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Confirm reports nothing; only tapping an item sends a choice to the listener.
        findViewById(R.id.tv_config).setOnClickListener(v -> dismiss());
    }

    public void setData(List<NearbyImageBean> typeBeans) {
        leftAdapter.setData(typeBeans);
    }
}
