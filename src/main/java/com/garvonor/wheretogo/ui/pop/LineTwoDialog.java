/*
 * Two-level cascading picker that shows the left and centre columns of the shared three-column
 * layout and reports "left - centre" text with the centre id to an OnSelectListener. setData has
 * to be called before the dialog is first shown, because initView copies leftData and the staged
 * centre list into the adapters. Tapping a left item refills the centre column and clears the
 * centre pick. Tapping a centre item reports and dismisses at once, while the confirm button
 * reports the current centre pick or shows a toast when there is none.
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
import com.hjq.toast.ToastUtils;

import java.util.List;

//线路两级
public class LineTwoDialog extends Dialog {
    private final Context activity;
    private final OnSelectListener<Object> clickListener;
    private List<AreList> leftData;
    private AddressDialogAdapter leftAdapter;
    private AddressDialogAdapter centreAdapter;
    private String leftName;
    private String cenName;
    private List<AreList> cenList;
    /**
     * Id of the centre pick, reset to empty together with cenName whenever the left pick changes.
     */
    private String cenid;

    public LineTwoDialog(Context activity, OnSelectListener<Object> clickListener) {
        super(activity, R.style.addressDialog);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_thr_list);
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
        layoutParams.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.7);

        ll.setLayoutParams(layoutParams);
        RecyclerView recycleLeft = findViewById(R.id.recycle_left);
        RecyclerView recycleCentre = findViewById(R.id.recycle_centre);
        RecyclerView recycleRight = findViewById(R.id.recycle_right);
        // Only two of the layout's three columns are used.
        recycleRight.setVisibility(View.GONE);

        recycleLeft.setLayoutManager(new LinearLayoutManager(activity));
        recycleCentre.setLayoutManager(new LinearLayoutManager(activity));
        leftAdapter = new AddressDialogAdapter(activity, 1, new OnAdapterClickListenerImpl() {

            @Override
            public void onChoseListener(int postion) {
                AreList areList = leftAdapter.getChoseData(postion);
                leftName = areList.getName();


                // Clearing the centre pick makes the confirm button refuse until a centre item is
                // tapped again.
                cenName = "";
                cenid = "";
                List<AreList> childList = leftAdapter.getChoseData(postion).getChildList();
                centreAdapter.setNorData(childList);

            }

        });


        centreAdapter = new AddressDialogAdapter(activity, 2, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int postion) {
                AreList areList = centreAdapter.getChoseData(postion);
                cenName = areList.getName();
                cenid = areList.getId();
                // Here the callback runs before dismiss; the confirm button below does the reverse
                // and dismisses first.
                clickListener.onChoseData(leftName + " - " + cenName, cenid);
                dismiss();

            }

        });


        recycleLeft.setAdapter(leftAdapter);
        recycleCentre.setAdapter(centreAdapter);
        leftAdapter.setData(leftData);
        centreAdapter.setData(cenList);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_config).setOnClickListener(v -> {
            // cenName stays null until a centre tap, because setData stages only the left pick, so
            // confirming right after opening shows the toast.
            if (TextUtils.isEmpty(cenName)) {
                ToastUtils.show( "请选择线路");
                return;
            }
            dismiss();
            clickListener.onChoseData(leftName + " - " + cenName, cenid);

        });
    }

    /**
     * Precondition: leftData is non-null and has at least one entry, since get(0) is read
     * unconditionally. The first entry is preselected and its children are staged as the centre
     * list.
     */
    public void setData(List<AreList> leftData) {
        this.leftData = leftData;

        this.leftData.get(0).setSelect(true);
        leftName = this.leftData.get(0).getName();
        cenList = leftData.get(0).getChildList();
    }
}
