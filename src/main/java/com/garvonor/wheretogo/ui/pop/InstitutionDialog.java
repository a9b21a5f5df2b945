/*
 * Three-level cascading picker, with left, centre and right columns over the same AreList tree,
 * that reports a joined path plus the deepest chosen name and id to an OnSelectListener. setData
 * must run before onCreate, since it preselects the first top-level entry and stages its children
 * as the centre list that initView hands to the adapter. Picking a left item refills the centre
 * column and clears the right; picking a centre item refills the right; picking a right item
 * reports at once and dismisses. The confirm button lets the user stop at the centre level
 * instead.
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
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class InstitutionDialog extends Dialog  {
    private final Context activity;
    private final OnSelectListener<Object> clickListener;
    private List<AreList> leftData;
    private AddressDialogAdapter leftAdapter;
    private AddressDialogAdapter centreAdapter;
    private AddressDialogAdapter rightAdapter;
    /**
     * Names and ids of the current pick at each level; a change at a higher level blanks every
     * level below it, which the confirm button relies on to decide how deep to report.
     */
    private String leftName;
    private String leftId;
    private String cenName;
    private String cenId;
    private String rightName;
    private String rightId;
    /**
     * Staged by setData from the first left entry and given to centreAdapter in initView.
     */
    private List<AreList> cenList;
    private List<AreList> rightList;

    public InstitutionDialog(Context activity, OnSelectListener<Object> clickListener) {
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
        layoutParams.height= (int) (ScreenUtil.getScreenHeight(activity)*0.7);

        ll.setLayoutParams(layoutParams);
        RecyclerView recycleLeft = findViewById(R.id.recycle_left);
        RecyclerView recycleCentre = findViewById(R.id.recycle_centre);
        RecyclerView recycleRight = findViewById(R.id.recycle_right);
        recycleLeft.setLayoutManager(new LinearLayoutManager(activity));
        recycleCentre.setLayoutManager(new LinearLayoutManager(activity));
        recycleRight.setLayoutManager(new LinearLayoutManager(activity));
        // The listeners below use centreAdapter and rightAdapter, which are assigned later in
        // initView; taps only arrive after all three adapters exist.
        leftAdapter = new AddressDialogAdapter(activity,1, new OnAdapterClickListenerImpl() {

            @Override
            public void onChoseListener(int postion) {
                AreList areList = leftAdapter.getChoseData(postion);
                leftName = areList.getName();
                leftId=areList.getId();
                // Lower levels are cleared so a centre or right pick from the old left item cannot
                // be reported under the new one.
                cenName = "";
                cenId="";
                rightName = "";
                rightId="";
                List<AreList> childList = leftAdapter.getChoseData(postion).getChildList();
                centreAdapter.setNorData( childList);
                rightAdapter.setData(null);
            }

        });


        centreAdapter = new AddressDialogAdapter(activity,2, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int postion) {
                // The right column is refilled from the tapped item's children before the centre
                // pick is recorded; both read the same item.
                rightAdapter.setNorData( centreAdapter.getChoseData(postion).getChildList());
                AreList areList = centreAdapter.getChoseData(postion);
                cenName = areList.getName();
                cenId=areList.getId();
                rightName = "";
                rightId="";
            }

        });


        rightAdapter = new AddressDialogAdapter(activity,3, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int postion) {
                AreList areList = rightAdapter.getChoseData(postion);
                rightName= areList.getName();
                rightId= areList.getId();
                // Reports e.g. "A - B - C" as the display text with C's name and id, the same
                // shape the confirm button sends.
                clickListener.onChoseData(leftName+" - "+cenName +" - "+rightName, rightName,rightId);
                dismiss();

            }

        });

        recycleLeft.setAdapter(leftAdapter);
        recycleCentre.setAdapter(centreAdapter);
        recycleRight.setAdapter(rightAdapter);
        leftAdapter.setData(leftData);
        centreAdapter.setData(cenList);
        rightAdapter.setData( rightList);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deepest pick wins: with a right pick the three-part path is sent; with only
                // a centre pick, e.g. "A - B" with B's name and id; with neither, a toast is shown
                // and the dialog stays open.
                if (!TextUtils.isEmpty(rightName)){
                    clickListener.onChoseData(leftName+" - "+cenName +" - "+rightName, rightName,rightId);
                    dismiss();
                    return;
                }
                if (!TextUtils.isEmpty(cenName)){
                    clickListener.onChoseData(leftName+" - "+cenName , cenName,cenId);
                    dismiss();
                    return;
                }
                ToastUtils.showLong(activity,"请选择省或州地市");

            }
        });
    }
    /**
     * Call before the first show: when ToolUtils.isList accepts the list, the first entry is
     * marked selected and becomes the left pick, and its children become the centre list.
     * Otherwise the earlier left pick and centre list are left as they were.
     */
    public void setData(List<AreList> leftData) {
        this.leftData = leftData;
        if (ToolUtils.isList(leftData)) {
            this.leftData.get(0).setSelect(true);
            leftName =  this.leftData.get(0).getName();
            leftId=this.leftData.get(0).getId();
            cenList = leftData.get(0).getChildList();

        }
    }
}
