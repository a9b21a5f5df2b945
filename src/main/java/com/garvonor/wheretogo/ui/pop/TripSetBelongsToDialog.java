/*
 * Shows a bottom-sheet picker for a three-level area tree of AreList nodes in three side-by-side
 * lists, where choosing an entry in one list loads its children into the next list.
 * setHomeLocationData has to run before the dialog is first shown for its preselection to appear,
 * because initView passes leftData, cenList and rightList to the adapters only once, during
 * onCreate. The name and id chosen at each level are kept in fields shared by the click handlers.
 * Picking a third-level entry reports it at once, while the confirm button reports the deepest
 * level that has a name. When a location id of five or more characters was given, clicks on the
 * first list are ignored, so the preselected top and second levels stay fixed.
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
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class TripSetBelongsToDialog extends Dialog {
    private final Context activity;
    /**
     * Filled only by setHomeLocationData and read only in initView, so changing them after
     * onCreate does not reach the adapters.
     */
    private List<AreList> leftData, cenList, rightList;
    private final OnSelectListener<Object> clickListener;

    private AddressDialogAdapter leftAdapter, centreAdapter, rightAdapter;

    /**
     * The current choice at each level; a null or empty name means that level is not chosen, and
     * the confirm handler relies on this to decide what to report.
     */
    private String leftId, cenId, rightId;
    private String leftName, cenName, rightName;
    /**
     * Prefixes of the location id given to setHomeLocationData: the first three characters select
     * the top level and the first five select the second level. For example, "12345678" gives
     * countryId "123" and provinceId "12345".
     */
    private String countryId = "", provinceId = "";

    public TripSetBelongsToDialog(Context context, OnSelectListener<Object> clickListener) {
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
        // The panel takes 70% of the screen height; on a 2000 px screen that is 1400 px.
        params.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.7);
        ll_pop_lay.setLayoutParams(params);

        RecyclerView recycle_left = findViewById(R.id.recycle_left);
        RecyclerView recycle_centre = findViewById(R.id.recycle_centre);
        RecyclerView recycle_right = findViewById(R.id.recycle_right);
        recycle_left.setLayoutManager(new LinearLayoutManager(activity));
        recycle_centre.setLayoutManager(new LinearLayoutManager(activity));
        recycle_right.setLayoutManager(new LinearLayoutManager(activity));
        leftAdapter = new AddressDialogAdapter(activity, 1, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                // The top-level choice is locked once a province prefix has been set.
                if (TextUtils.isEmpty(provinceId)) {
                    AreList choseData = leftAdapter.getChoseData(position);
                    leftName = choseData.getName();
                    leftId = choseData.getId();
                    // Lower levels are cleared so that confirm cannot report a centre or right
                    // entry belonging to a different top-level item.
                    cenName = "";
                    cenId = "";
                    rightName = "";
                    rightId = "";
                    List<AreList> cenList = leftAdapter.getChoseData(position).getChildList();
                    centreAdapter.setNorData(cenList);
                    // The right list is reset because its contents belonged to the previous centre
                    // choice.
                    rightAdapter.setData(null);
                }
            }
        });
        centreAdapter = new AddressDialogAdapter(activity, 2, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                // Loads the tapped centre item's children into the right list, records the centre
                // choice and clears any right choice.
                List<AreList> rightList = centreAdapter.getChoseData(position).getChildList();
                rightAdapter.setNorData(rightList);
                AreList choseData = centreAdapter.getChoseData(position);
                cenName = choseData.getName();
                cenId = choseData.getId();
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
                // The label joins the three names with " - ", such as "A - B - C"; the other two
                // arguments are the third-level name and id.
                clickListener.onChoseData(leftName + " - " + cenName + " - " + rightName, rightName, rightId);
                dismiss();
            }
        });
        recycle_left.setAdapter(leftAdapter);
        recycle_centre.setAdapter(centreAdapter);
        recycle_right.setAdapter(rightAdapter);
        // These are the lists prepared by setHomeLocationData; they are null if it was not called
        // before onCreate.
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
                // Closes the dialog first, then reports the deepest level with a non-empty name. A
                // top level alone is reported only when no province prefix was set.
                dismiss();
                if (!TextUtils.isEmpty(rightName)) {
                    clickListener.onChoseData(leftName + " - " + cenName + " - " + rightName, rightName, rightId);
                    return;
                }
                if (!TextUtils.isEmpty(cenName)) {
                    clickListener.onChoseData(leftName + " - " + cenName, cenName, cenId);
                    return;
                }
                if (TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(leftName)) {
                    clickListener.onChoseData(leftName, leftName, leftId);
                }
            }
        });

    }

    //设置地址信息
    public void setHomeLocationData(List<AreList> listData, String locationIdNow) {
        // Leaves all state unchanged when ToolUtils.isList rejects the list.
        if (!ToolUtils.isList(listData)) return;
        // locationIdNow must not be null; an id shorter than three or five characters leaves the
        // matching prefix at its earlier value.
        if (locationIdNow.length() >= 3)
            countryId = locationIdNow.substring(0, 3);
        if (locationIdNow.length() >= 5)
            provinceId = locationIdNow.substring(0, 5);
        leftData = listData;
        // Finds the top-level item whose id equals countryId, marks it selected, records its name
        // and id, and takes its children as the centre list. The first match wins.
        for (int i = 0; i < listData.size(); i++) {
            AreList bean = listData.get(i);
            if (bean.getId().equals(countryId)) {
                bean.setSelect(true);
                leftName = bean.getName();
                leftId = bean.getId();
                cenList = bean.getChildList();
                break;
            }
        }
        // When no top-level item matched, cenList keeps its earlier value (null on the first
        // call), and the second search may be skipped.
        if (!ToolUtils.isList(cenList)) return;
        // Repeats the search one level down, marking the item whose id equals provinceId and
        // taking its children as the right list.
        for (int i = 0; i < cenList.size(); i++) {
            AreList bean = cenList.get(i);
            if (bean.getId().equals(provinceId)) {
                bean.setSelect(true);
                rightList = bean.getChildList();
                cenName = bean.getName();
                cenId = bean.getId();
                break;
            }
        }
    }
}
