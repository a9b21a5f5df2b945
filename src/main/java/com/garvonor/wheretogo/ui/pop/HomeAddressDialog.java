/*
 * Shows a bottom sheet with three linked columns for choosing an area at three levels. Picking an
 * entry in the first column fills the second column with that entry's children and clears the
 * third. Picking in the second column fills the third, and picking in the third reports its name
 * and id through onChoseData and closes the dialog. setData must run before the dialog is created,
 * because initView reads leftData and cenList only once, in onCreate.
 */
package com.garvonor.wheretogo.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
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

public class HomeAddressDialog extends Dialog {
    private Context activity;
    private OnSelectListener clickListener;
    private AddressDialogAdapter leftAdapter, centreAdapter, rightAdapter;
    private String rightName, id;
    /**
     * Children of the first top-level entry, shown in the centre column when the dialog opens.
     */
    private List<AreList> cenList;
    private List<AreList> leftData;
    private RecyclerView recycle_left, recycle_centre, recycle_right;

    public HomeAddressDialog(Context activity, OnSelectListener clickListener) {
        super(activity, R.style.addressDialog);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_thr_list_home);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        initView();
    }

    private void initView() {
        LinearLayout ll_pop_lay = findViewById(R.id.ll_pop_lay);
        ViewGroup.LayoutParams layoutParams = ll_pop_lay.getLayoutParams();
        // Fixes the content at 70 percent of screen height, e.g. 1000 px for a 1428 px screen.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.7);
        ll_pop_lay.setLayoutParams(layoutParams);
        recycle_left = findViewById(R.id.recycle_left);
        recycle_centre = findViewById(R.id.recycle_centre);
        recycle_right = findViewById(R.id.recycle_right);
        recycle_left.setLayoutManager(new LinearLayoutManager(activity));
        recycle_centre.setLayoutManager(new LinearLayoutManager(activity));
        recycle_right.setLayoutManager(new LinearLayoutManager(activity));
        leftAdapter = new AddressDialogAdapter(activity, 1, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                AreList choseData = leftAdapter.getChoseData(position);
                List<AreList> childList = choseData.getChildList();
                centreAdapter.setNorData(childList);
                // Clears the third column so it never shows children of a middle entry from the
                // previous top-level choice.
                rightAdapter.setData(null);
            }
        });
        centreAdapter = new AddressDialogAdapter(activity, 2, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                AreList choseData = centreAdapter.getChoseData(position);
                List<AreList> childList = choseData.getChildList();
                rightAdapter.setNorData(childList);
            }
        });
        rightAdapter = new AddressDialogAdapter(activity, 3, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                AreList choseData = rightAdapter.getChoseData(position);
                rightName = choseData.getName();
                id = choseData.getId();
                // The last pick is also kept in rightName and id, but the listener receives it
                // straight away.
                clickListener.onChoseData(rightName,id);
                dismiss();
            }
        });
        recycle_left.setAdapter(leftAdapter);
        recycle_centre.setAdapter(centreAdapter);
        recycle_right.setAdapter(rightAdapter);
        leftAdapter.setData(leftData);
        centreAdapter.setData(cenList);
    }


    /**
     * Preselects the first entry and keeps its children for the centre column, so the list needs
     * at least one entry because get(0) throws on an empty list.
     */
    public void setData(List<AreList> list) {
        leftData = list;
        leftData.get(0).setSelect(true);
        cenList = leftData.get(0).getChildList();
    }
}
