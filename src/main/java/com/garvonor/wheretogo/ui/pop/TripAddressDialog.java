/*
 * Lets the user pick a place from a three-level tree of AreList rows, shown as three columns in a
 * bottom sheet, and reports the chosen path to an OnSelectListener. show() opens the dialog, then
 * loads the tree from a JSON copy kept with StorageUtil or, when that copy is missing or over 90
 * days old, from a network request, and passes it to setData. Tapping a left row fills the centre
 * column with its children, tapping a centre row fills the right column, and tapping a right row
 * or confirm delivers the path. The name and id fields carry the current choice at each level
 * between these callbacks.
 */
package com.garvonor.wheretogo.ui.pop;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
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
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.pop.adapter.AddressDialogAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.LogUtil;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripAddressDialog extends Dialog {

    private final Activity activity;
    private final OnSelectListener<Object> clickListener;
    private LoadingDialog loadingDialog;
    private AddressDialogAdapter leftAdapter;
    private AddressDialogAdapter centreAdapter;
    private AddressDialogAdapter rightAdapter;
    private List<AreList> leftData;
    private List<AreList> rightList;
    private List<AreList> cenList;
    private List<AreList> baseData;
    /**
     * An empty name means that column has no choice yet; the confirm button relies on this to find
     * the deepest chosen level.
     */
    private String leftName, cenName, rightName, leftId, cenId, rightId;

    public TripAddressDialog(Activity activity, OnSelectListener<Object> listener) {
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
        llParams.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.7);
        llPop.setLayoutParams(llParams);

        RecyclerView leftRecycle = findViewById(R.id.recycle_left);
        RecyclerView centreRecycle = findViewById(R.id.recycle_centre);
        RecyclerView rightRecycle = findViewById(R.id.recycle_right);
        leftRecycle.setLayoutManager(new LinearLayoutManager(activity));
        centreRecycle.setLayoutManager(new LinearLayoutManager(activity));
        rightRecycle.setLayoutManager(new LinearLayoutManager(activity));
        leftAdapter = new AddressDialogAdapter(activity,1,new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                AreList listBean = leftAdapter.getChoseData(position);
                leftName = listBean.getName();
                leftId = listBean.getId();
                // A new left choice clears the centre and right choices, so confirm cannot join
                // names from another branch.
                cenName = "";
                cenId = "";
                rightName = "";
                rightId = "";
                List<AreList> norData = leftAdapter.getChoseData(position).getChildList();
                // The centre column gets the chosen row's children, and the right column is
                // emptied until a centre row is picked.
                centreAdapter.setNorData(norData);
                rightAdapter.setData(null);
            }
        });
        centreAdapter = new AddressDialogAdapter(activity,2,new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                List<AreList> norData = centreAdapter.getChoseData(position).getChildList();
                rightAdapter.setNorData(norData);
                AreList chosData = centreAdapter.getChoseData(position);
                cenName = chosData.getName();
                cenId = chosData.getId();
                rightName = "";
                rightId = "";
            }
        });
        rightAdapter = new AddressDialogAdapter(activity,3,new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                AreList chosData = rightAdapter.getChoseData(position);
                rightName = chosData.getName();
                rightId = chosData.getId();
                // Picking a right row completes the path: the listener gets the three names joined
                // by " - ", plus the right name and id, and the dialog closes.
                clickListener.onChoseData(leftName + " - " + cenName + " - " + rightName,rightName,rightId);
                dismiss();
            }
        });
        leftRecycle.setAdapter(leftAdapter);
        centreRecycle.setAdapter(centreAdapter);
        rightRecycle.setAdapter(rightAdapter);


        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes first, then reports the deepest named level: with only left row A
                // and centre row B chosen, the listener gets "A - B", "B" and B's id. If leftName
                // is empty too, nothing is reported.
                dismiss();
                if (!TextUtils.isEmpty(rightName)) {
                    clickListener.onChoseData(leftName + " - " + cenName + " - " + rightName,rightName,rightId);
                } else if (!TextUtils.isEmpty(cenName)) {
                    clickListener.onChoseData(leftName + " - " + cenName,cenName,cenId);
                } else if (!TextUtils.isEmpty(leftName)){
                    clickListener.onChoseData(leftName,leftName,leftId);
                }
            }
        });
    }

    /**
     * Restarts the columns from a new root list: the first left row is marked selected and becomes
     * the left choice, and its children fill the centre column. When ToolUtils.isList rejects the
     * list nothing changes, and the previous choice stays.
     */
    public void setData(List<AreList> leftData) {
        this.leftData = leftData;
        if (ToolUtils.isList(this.leftData)) {
            this.leftData.get(0).setSelect(true);
            this.leftName = leftData.get(0).getName();
            this.leftId = leftData.get(0).getId();
            // The columns start over at the first left row, so no centre or right choice of an
            // earlier opening is kept.
            this.cenName = "";
            this.cenId = "";
            this.rightName = "";
            this.rightId = "";
            this.cenList = leftData.get(0).getChildList();
            this.leftAdapter.setData(this.leftData);
            this.centreAdapter.setData(cenList);
            this.rightAdapter.setData(rightList);
        }
    }


    @Override
    public void show() {
        // super.show() must come first because the first showing runs onCreate, which creates the
        // adapters that setData below writes into.
        super.show();
        String citys = StorageUtil.getSetting(getContext(), "city-json-2");
        long cityTime = ToolUtils.getLongValue(StorageUtil.getSetting(getContext(), "city-json-time-2"));
        // the cached city list is refreshed after 90 days
        boolean cityExpired = System.currentTimeMillis() - cityTime > 1000L * 60 * 60 * 24 * 90;
        LogUtil.i(cityTime + "");

        if (TextUtils.isEmpty(citys) || cityExpired) {
            LogUtil.i("city json null...");
            showLocationProgress(activity,true,"加载中...");
            HttpUtil.getIntence().create().listCountryAndCity(ContantParmer.getSessionId()).enqueue(new Callback<BaseModel<List<AreList>>>() {
                @Override
                public void onResponse(Call<BaseModel<List<AreList>>> call, Response<BaseModel<List<AreList>>> response) {
                    // A null body or one without data leaves the previous cache and the columns
                    // unchanged; only the loading indicator is hidden.
                    if (response.body() == null || response.body().getData() == null) {
                        showLocationProgress(activity,false,"加载中...");
                        return;
                    }
                    // The fresh list is stored as JSON together with the current time, so openings
                    // within the next 90 days skip the request.
                    baseData = response.body().getData();
                    StorageUtil.saveSetting(getContext(), "city-json-2", new Gson().toJson(baseData));
                    StorageUtil.saveSetting(getContext(), "city-json-time-2", System.currentTimeMillis() + "");
                    setData(baseData);
                    showLocationProgress(activity,false,"加载中...");
                }
                @Override
                public void onFailure(Call<BaseModel<List<AreList>>> call, Throwable t) {
                    // On failure only the loading indicator is hidden; the columns keep whatever
                    // they held before.
                    showLocationProgress(activity,false,"加载中...");
                }
            });
        } else {
            LogUtil.i(citys);
            // The TypeToken carries the generic List<AreList> type, so Gson builds AreList
            // elements rather than plain maps.
            baseData = (List<AreList>) new Gson().fromJson(citys,new TypeToken<List<AreList>>(){}.getType());
            setData(baseData);
        }


    }

    /**
     * Shows or hides one loading dialog kept in loadingDialog. Showing while one exists only
     * updates its hint text. A new one is added through the activity's fragment manager with
     * commitAllowingStateLoss, so the commit is not rejected after state was saved. Hiding
     * dismisses it and clears the field.
     */
    public void showLocationProgress(Activity activity, boolean show, String msg) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(msg);
                loadingDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "LoadingDialog")
                        .commitAllowingStateLoss();
                // When the loading dialog reports onConfig the field is cleared, so a later show
                // call builds a new dialog instead of reusing this one.
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        if (loadingDialog != null) {
                            loadingDialog = null;
                        }
                    }
                });
            } else {
                loadingDialog.setHintMsg(msg);
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }


}
