/*
 * Shows a bottom-anchored, three-column area picker whose columns run left to right by level, and
 * reports the chosen area through an OnSelectListener when confirmed. setData seeds the first
 * column and its first entry's children before the dialog is shown. onCreate sizes the window and
 * builds the three adapters in initView. Each column's click handler stores the picked name and
 * id, hands that item's children to the next column and blanks the deeper levels. The confirm
 * button then reports the deepest level that still has a name.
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
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.ui.pop.adapter.AddressDialogAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;

import java.util.List;

public class AddressDialog extends Dialog {
    private final Context activity;
    private List<AreList> leftData;
    private List<AreList> cenList;
    private List<AreList> rightList;
    private final OnSelectListener<Object> clickListener;
    private AddressDialogAdapter leftAdapter, centreAdapter, rightAdapter;
    /**
     * Selected name for each level. An empty or null value means that level has no pick, which
     * decides what the confirm button reports.
     */
    private String leftName,rightName,cenName;
    private String leftId,rightId,cenId;

    public AddressDialog(Context context, OnSelectListener<Object> listener) {
        super(context, R.style.addressDialog);
        this.activity = context;
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_thr_list);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Stretches the window across the screen, while the gravity set above pins it to the
        // bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        initView();
    }

    private void initView() {
        LinearLayout llTop = findViewById(R.id.ll_pop_lay);
        ViewGroup.LayoutParams cantLp = llTop.getLayoutParams();
        // Fixes the panel at 70% of the screen height, truncated to an int; for example, a 2000 px
        // screen gives 1400 px.
        cantLp.height = (int) ((double) ScreenUtil.getScreenHeight(activity) * 0.7);
        llTop.setLayoutParams(cantLp);
        RecyclerView rvLeft = findViewById(R.id.recycle_left);
        RecyclerView rvCentre = findViewById(R.id.recycle_centre);
        RecyclerView rvRight = findViewById(R.id.recycle_right);
        rvLeft.setLayoutManager(new LinearLayoutManager(activity));
        rvCentre.setLayoutManager(new LinearLayoutManager(activity));
        rvRight.setLayoutManager(new LinearLayoutManager(activity));
        leftAdapter = new AddressDialogAdapter(activity, 1, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                AreList choseData = leftAdapter.getChoseData(position);
                leftName = choseData.getName();
                leftId = choseData.getId();
                // Clearing the deeper levels makes confirm fall back to this level until a centre
                // item is picked, so a left pick of "X" alone reports just "X".
                cenName = "";
                cenId = "";
                rightName = "";
                rightId = "";
                List<AreList> childList = leftAdapter.getChoseData(position).getChildList();
                centreAdapter.setNorData(childList);
                // The right column is handed null here and only receives a list again once a
                // centre item is picked.
                rightAdapter.setData(null);
            }
        });
        centreAdapter = new AddressDialogAdapter(activity, 2, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                List<AreList> childList = centreAdapter.getChoseData(position).getChildList();
                rightAdapter.setNorData(childList);
                AreList choseData = centreAdapter.getChoseData(position);
                cenName = choseData.getName();
                cenId = choseData.getId();
                // Drops any earlier right pick so that confirm reports this centre level.
                rightName = "";
                rightId = "";
            }
        });
        rightAdapter = new AddressDialogAdapter(activity, 3, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                AreList choseData = rightAdapter.getChoseData(position);
                rightName = choseData.getName();
                rightId = choseData.getId();
            }
        });
        rvLeft.setAdapter(leftAdapter);
        rvCentre.setAdapter(centreAdapter);
        rvRight.setAdapter(rightAdapter);
        // These lists come from setData, so setData has to run before the dialog is first shown
        // for the columns to be filled.
        leftAdapter.setData(leftData);
        centreAdapter.setData(cenList);
        rightAdapter.setData(rightList);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only the deepest named level: with left "A", centre "B" and no right
                // pick, the label is "A - B" together with B's name and id. If no level is named,
                // nothing is reported, but the dialog still closes.
                dismiss();
                if (!TextUtils.isEmpty(rightName)) {
                    clickListener.onChoseData(leftName+" - "+cenName+" - "+rightName,rightName,rightId);
                }else if (!TextUtils.isEmpty(cenName)){
                    clickListener.onChoseData(leftName+" - "+cenName,cenName,cenId);
                }else if (!TextUtils.isEmpty(leftName)){
                    clickListener.onChoseData(leftName,leftName,leftId);
                }
            }
        });
    }

    /**
     * Expects a non-empty list, because it marks and records element 0 as the left selection and
     * loads that element's children as the centre list. Confirming without any tap therefore
     * reports the first area.
     */
    public void setData(List<AreList> areaList) {
        this.leftData = areaList;
        this.leftData.get(0).setSelect(true);
        leftName = this.leftData.get(0).getName();
        leftId = this.leftData.get(0).getId();
        this.cenList = areaList.get(0).getChildList();
    }
}
