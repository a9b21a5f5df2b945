/*
 * Shows a full-width sheet at the bottom of the screen with two two-column grids: a tab grid made
 * of one fixed first entry followed by the bean's attribute list, and a classify grid filled from
 * its travel navigation list. Picking an item in either grid clears the highlight in the other,
 * stores the choice in the static fields, reports it to the listener and dismisses. The adapters
 * are created only in onCreate, so setList can run only after the dialog has first been shown.
 */
package com.garvonor.wheretogo.ui.trip;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.TripImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.ui.pop.adapter.TripMoreClassifyAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreDialog extends Dialog {

    public static final int TAB_CLASSIFY = 108;
    public static final int TAB_MUSEUM = 106;
    public static final int TAB_LINE = 107;
    /**
     * Static, so the last choice is shared by every instance and outlives the dialog. A classify
     * pick leaves moreTypeId at its previous value.
     */
    public static String moreTypeId = "";
    public static int tabIndex;//TAB_LINE 拍摄线路, TAB_MUSEUM 博物馆, TAB_CLASSIFY 分类

    private final Context activity;
    private TripMoreClassifyAdapter classifyAdapter;
    private TripMoreClassifyAdapter tabAdapter;
    private final OnSelectListener<Object> clickListener;

    public MoreDialog(Context context, OnSelectListener<Object> listener) {
        super(context, R.style.addressDialog);
        this.activity = context;
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trip_more);
        Window window = this.getWindow();
        // Bottom gravity combined with MATCH_PARENT width makes the window span the screen edge to
        // edge along the bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        initView();
    }

    private void initView() {
        LinearLayout linearLayout = findViewById(R.id.ll_pop_lay);
        ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
        // Fixes the sheet at 70% of the screen height; for example, a screen 2000 px tall gives
        // 1400 px.
        lp.height = (int) (0.7 * ScreenUtil.getScreenHeight(activity));
        linearLayout.setLayoutParams(lp);

        // Closing here reports nothing to the listener.
        findViewById(R.id.tv_config).setOnClickListener(v -> dismiss());
        RecyclerView recycleTab = findViewById(R.id.recycle_tab);
        recycleTab.setLayoutManager(new GridLayoutManager(activity, 2));
        tabAdapter = new TripMoreClassifyAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Clearing the other grid first keeps at most one item highlighted across both
                // grids.
                classifyAdapter.setChose(-1);
                tabAdapter.setChose(position);
                // Position 0 is the fixed entry that setList puts first, so it maps to TAB_LINE;
                // every other position maps to TAB_MUSEUM.
                tabIndex = (position == 0 ? TAB_LINE : TAB_MUSEUM);
                // For position 0, the id comes from the bean that setList built with only its name
                // set.
                moreTypeId = tabAdapter.getChoseData(position).getId();
                clickListener.moreType(tabIndex, moreTypeId);
                dismiss();
            }
        });
        recycleTab.setAdapter(tabAdapter);
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 2));
        classifyAdapter = new TripMoreClassifyAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                tabAdapter.setChose(-1);
                classifyAdapter.setChose(position);
                // A classify pick reports its name and id through onChoseData rather than
                // moreType.
                tabIndex = TAB_CLASSIFY;
                NearbyImageBean bean = classifyAdapter.getChoseData(position);
                clickListener.onChoseData(bean.getName(), bean.getId());
                dismiss();
            }
        });
        recycle.setAdapter(classifyAdapter);
    }

    /**
     * Replaces the data in both grids. The tab list is rebuilt on each call, so the fixed entry
     * stays at position 0, ahead of the attributes.
     */
    public void setList(TripImageBean bean) {
        classifyAdapter.setData(bean.getTravelNavigation());
        List<NearbyImageBean> alList = new ArrayList<>();
        NearbyImageBean imageBean = new NearbyImageBean();
        imageBean.setName("拍摄线路");
        alList.add(imageBean);
        alList.addAll(bean.getAttribute());
        tabAdapter.setData(alList);
    }
}
