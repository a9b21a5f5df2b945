/*
 * Bottom-sheet dialog that lets the user pick a search radius from six fixed values and a
 * shopkeeper type from a grid loaded over the network, then reports the pair to an
 * OnSelectListener. initView wires the six distance rows to onClick, which updates the pending
 * distance and the check icons through setImage. It also fetches the types asynchronously into
 * ShopTypeAdapter with a leading "全部" entry of empty id. config compares the pending choice with
 * the last reported one and calls onShopConfig only when either part differs, then dismisses. The
 * saved values live in the instance, so later confirms on the same dialog compare against the last
 * report.
 */
package com.garvonor.wheretogo.ui.pop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.ui.pop.adapter.ShopTypeAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeShopSettingDialog extends Dialog implements View.OnClickListener {
    private final Context activity;
    private final OnSelectListener clickListener;
    /**
     * Pending radius from the last tapped row; it starts at 5 to match the icon preselected in
     * initView.
     */
    private int distance=5;
    /**
     * Last radius sent through onShopConfig; config compares distance against it to suppress
     * repeat callbacks.
     */
    private int saveDistance=5;
    /**
     * Pending type id, overwritten from the adapter on each confirm; it starts empty, the same id
     * the "全部" entry carries.
     */
    private String shopkeeperTypeId = "";
    /**
     * Last type id sent through onShopConfig, the baseline for the change check in config.
     */
    private String saveShopkeeperTypeId = "";
    private ShopTypeAdapter typeAdapter;
    private ImageView rb_rg_distance1;
    private ImageView rb_rg_distance5;
    private ImageView rb_rg_distance10;
    private ImageView rb_rg_distance30;
    private ImageView rb_rg_distance50;
    private ImageView rb_rg_distance100;

    /**
     * All six check icons in ascending radius order; setImage walks this list to mark one and
     * unmark the rest.
     */
    private List<ImageView> distanceList;

    public HomeShopSettingDialog(Context activity, OnSelectListener clickListener) {
        super(activity, R.style.addressDialog);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_setting_home);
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
        // The sheet takes 65% of the screen height, e.g. a 1280 px screen gives 832 px.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.65);

        ll.setLayoutParams(layoutParams);
        distanceList = new ArrayList<>();
        rb_rg_distance1 = findViewById(R.id.rb_rg_distance1);
        rb_rg_distance5 = findViewById(R.id.rb_rg_distance5);
        // The 5 row starts checked so the icons agree with the initial value of distance.
        rb_rg_distance5.setImageResource(R.mipmap.xuan4);
        rb_rg_distance10 = findViewById(R.id.rb_rg_distance10);
        rb_rg_distance30 = findViewById(R.id.rb_rg_distance30);
        rb_rg_distance50 = findViewById(R.id.rb_rg_distance50);
        rb_rg_distance100 = findViewById(R.id.rb_rg_distance100);
        distanceList.add(rb_rg_distance1);
        distanceList.add(rb_rg_distance5);
        distanceList.add(rb_rg_distance10);
        distanceList.add(rb_rg_distance30);
        distanceList.add(rb_rg_distance50);
        distanceList.add(rb_rg_distance100);
        findViewById(R.id.lin_distance1).setOnClickListener(this);
        findViewById(R.id.lin_distance5).setOnClickListener(this);
        findViewById(R.id.lin_distance10).setOnClickListener(this);
        findViewById(R.id.lin_distance30).setOnClickListener(this);
        findViewById(R.id.lin_distance50).setOnClickListener(this);
        findViewById(R.id.lin_distance100).setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);

        RecyclerView recycle = findViewById(R.id.recycle);
        // Type chips are laid out three per row.
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));

        typeAdapter = new ShopTypeAdapter(activity, new OnAdapterClickListenerImpl() {

            @Override
            public void onItemClickListener(View view, int postion) {

                // A tap only marks the chip inside the adapter; the chosen id is read later, in
                // config.
                typeAdapter.setChose(postion);
            }
        });
        recycle.setAdapter(typeAdapter);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "3");
        // The request is asynchronous, so the grid is filled only when onResponse runs, possibly
        // after the dialog is already showing.
        HttpUtil.getIntence().create().listShopkeeperType(ContantParmer.getSessionId(), hashMap)
                .enqueue(new Callback<BaseModel<List<PicTypesBean>>>() {
                    @Override
                    public void onResponse(Call<BaseModel<List<PicTypesBean>>> call, Response<BaseModel<List<PicTypesBean>>> response) {

                        // A missing body leaves the grid empty. The data list is used without a
                        // null check, and it must allow add, because the "全部" entry goes in at
                        // index 0.
                        if (response.body() == null) {
                            return;
                        }
                        List<PicTypesBean> list = response.body().getData();

                        // Synthetic entry with an empty id, marked selected and placed ahead of
                        // the server's types.
                        PicTypesBean typesBean = new PicTypesBean();
                        typesBean.setSelect(true);
                        typesBean.setName("全部");
                        typesBean.setId("");
                        list.add(0, typesBean);
                        typeAdapter.setData(list);
                    }

                    // A network failure is ignored and the grid stays empty.
                    @Override
                    public void onFailure(Call<BaseModel<List<PicTypesBean>>> call, Throwable t) {

                    }
                });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each distance row sets the pending radius and moves the check icon; nothing is reported
        // until tv_config runs config.
        switch (v.getId()) {
            case R.id.lin_distance1:
                distance = 1;
                setImage(rb_rg_distance1);
                break;
            case R.id.lin_distance5:
                distance = 5;
                setImage(rb_rg_distance5);
                break;
            case R.id.lin_distance10:
                distance = 10;
                setImage(rb_rg_distance10);
                break;
            case R.id.lin_distance30:
                distance = 30;
                setImage(rb_rg_distance30);
                break;
            case R.id.lin_distance50:
                distance = 50;
                setImage(rb_rg_distance50);
                break;
            case R.id.lin_distance100:
                distance = 100;
                setImage(rb_rg_distance100);
                break;
            case R.id.tv_config:
                config();
                break;
        }
    }

    /**
     * Compares by identity and gives xuan4 to the matching view and xuan3 to every other one, so a
     * view not in distanceList would clear all six.
     */
    private void setImage(ImageView imageView) {
        for (ImageView imageView1 : distanceList) {
            if (imageView1 == imageView) {
                imageView1.setImageResource(R.mipmap.xuan4);
            } else {
                imageView1.setImageResource(R.mipmap.xuan3);
            }
        }
    }

    private void config() {
        // The adapter's current pick is read on every confirm, replacing the pending type id.
        shopkeeperTypeId = typeAdapter.getChoseId();
        // Reports only on change: e.g. with 5 and "" last reported, choosing 10 with the same type
        // sends (10, ""), while confirming 10 again sends nothing but still dismisses.
        if (!(distance ==saveDistance)||!shopkeeperTypeId.equals(saveShopkeeperTypeId)){
            saveDistance=distance;
            saveShopkeeperTypeId=shopkeeperTypeId;
            clickListener.onShopConfig(saveDistance,saveShopkeeperTypeId);
        }
        dismiss();
    }

    /**
     * Resets both radii to 5 without touching the icons or the type ids, so a following confirm at
     * 5 is not treated as a radius change even if another row's icon is still checked.
     */
    public void setDefault(){
        distance =5;
        saveDistance=5;
    }


}
