/*
 * Shows a bottom-sheet filter with two tabs. The first tab holds four filter groups, each switched
 * on or off by its own image toggle: shooting place types in a two-column grid, and picture, track
 * and note types in tag layouts. The second tab holds a three-column grid of shop types fetched
 * from the server when the view is built. index records the active tab, and confirm sends either
 * the first tab's choices through onChose or the chosen shop type through onShopConfig, then
 * dismisses. setData fills the first tab once and needs the adapters created in initView, so it
 * must follow onCreate. clear resets the toggles, returns each list to its first item and switches
 * back to the first tab.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.bean.TripSearchTypeAllBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.ui.pop.adapter.ShopTypeAdapter;
import com.garvonor.wheretogo.ui.pop.adapter.TripTypeAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.taglayout.FlowTagLayout;
import com.garvonor.wheretogo.view.taglayout.TripTypeLabelAdapter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripTypeDialog extends Dialog implements View.OnClickListener {
    private final Context activity;
    private final OnSelectListener clickListener;

    private ImageView iv_shooting, iv_pic, iv_track, iv_note;
    private TripTypeAdapter shootingAdapter;
    private TripTypeLabelAdapter picAdapter, trackAdapter, noteAdapter;
    private ShopTypeAdapter typeAdapter;

    private TextView tv_shooting, tv_shop;
    private ScrollView scrollView;
    private RecyclerView recycle_shop_type;

    /**
     * 1 for the type tab, 2 for the shop tab; written by selectTabView and read when confirm is
     * pressed.
     */
    private int index = 1;
    /**
     * The first TripSearchTypeAllBean passed to setData; while it is set, later calls are ignored.
     */
    private TripSearchTypeAllBean bean;

    public TripTypeDialog(Context context, OnSelectListener clickListener) {
        super(context, R.style.addressDialog);
        this.activity = context;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trip_type);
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
        // The panel takes 75% of the screen height; on a 2000 px screen that is 1500 px.
        params.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.75);
        ll_pop_lay.setLayoutParams(params);


        findViewById(R.id.lin_shooting).setOnClickListener(this);
        findViewById(R.id.lin_pic).setOnClickListener(this);
        findViewById(R.id.lin_track).setOnClickListener(this);
        findViewById(R.id.lin_note).setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);

        scrollView = findViewById(R.id.scrollView);
        recycle_shop_type = findViewById(R.id.recycle_shop_type);


        iv_shooting = findViewById(R.id.iv_shooting);
        // The shooting group starts switched on, matching clear; the other three groups start off.
        iv_shooting.setSelected(true);
        iv_pic = findViewById(R.id.iv_pic);
        iv_track = findViewById(R.id.iv_track);
        iv_note = findViewById(R.id.iv_note);

        tv_shooting = findViewById(R.id.tv_shooting);
        tv_shop = findViewById(R.id.tv_shop);

        tv_shooting.setOnClickListener(this);
        tv_shop.setOnClickListener(this);

        RecyclerView recycle_shooting = findViewById(R.id.recycle_shooting);
        FlowTagLayout recycle_pic = findViewById(R.id.recycle_pic);
        FlowTagLayout recycle_track = findViewById(R.id.recycle_track);
        FlowTagLayout recycle_note = findViewById(R.id.recycle_note);
        recycle_shooting.setLayoutManager(new GridLayoutManager(activity, 2));
        // Tapping a grid item makes it the chosen one through setChose, which configPic later
        // reads with getSelect.
        shootingAdapter = new TripTypeAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                shootingAdapter.setChose(position);
            }
        });
        // The three tag adapters get a listener with no overrides.
        picAdapter = new TripTypeLabelAdapter(activity, new OnAdapterClickListenerImpl());
        trackAdapter = new TripTypeLabelAdapter(activity, new OnAdapterClickListenerImpl());
        noteAdapter = new TripTypeLabelAdapter(activity, new OnAdapterClickListenerImpl());
        recycle_shooting.setAdapter(shootingAdapter);
        recycle_pic.setAdapter(picAdapter);
        recycle_track.setAdapter(trackAdapter);
        recycle_note.setAdapter(noteAdapter);

        // This local shadows the field of the same name, which was already set from the same id,
        // so both refer to the view that selectTabView shows and hides.
        RecyclerView recycle_shop_type = findViewById(R.id.recycle_shop_type);
        recycle_shop_type.setLayoutManager(new GridLayoutManager(activity, 3));
        typeAdapter = new ShopTypeAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                typeAdapter.setChose(position);
            }
        });
        recycle_shop_type.setAdapter(typeAdapter);

        // Requests shop types with type "3" and the session id; the result arrives later on the
        // callback, so the grid stays empty until then.
        HashMap<String, Object> param = new HashMap<>();
        param.put("type", "3");
        HttpUtil.getIntence().create().listShopkeeperType(ContantParmer.getSessionId(), param)
                .enqueue(new Callback<BaseModel<List<PicTypesBean>>>() {
                    @Override
                    public void onResponse(Call<BaseModel<List<PicTypesBean>>> call, Response<BaseModel<List<PicTypesBean>>> response) {
                        // A missing body or list, like onFailure, leaves the shop grid
                        // empty.
                        if (response.body() == null || response.body().getData() == null) return;
                        List<PicTypesBean> data = response.body().getData();
                        // Inserts a synthetic first entry with an empty id, marked selected, so
                        // the grid opens with that entry chosen ahead of the server's types.
                        PicTypesBean allType = new PicTypesBean();
                        allType.setSelect(true);
                        allType.setName("全部");
                        allType.setId("");
                        data.add(0, allType);
                        typeAdapter.setData(data);
                    }

                    @Override
                    public void onFailure(Call<BaseModel<List<PicTypesBean>>> call, Throwable t) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_shooting:
                // Each group header flips its toggle and swaps the icon; xuan6 shows the on state
                // and xuan5 the off state, as clear also uses them.
                iv_shooting.setSelected(!iv_shooting.isSelected());
                iv_shooting.setImageResource(iv_shooting.isSelected() ? R.mipmap.xuan6 : R.mipmap.xuan5);
                break;
            case R.id.lin_note:
                iv_note.setSelected(!iv_note.isSelected());
                iv_note.setImageResource(iv_note.isSelected() ? R.mipmap.xuan6 : R.mipmap.xuan5);
                break;
            case R.id.lin_pic:
                iv_pic.setSelected(!iv_pic.isSelected());
                iv_pic.setImageResource(iv_pic.isSelected() ? R.mipmap.xuan6 : R.mipmap.xuan5);
                break;
            case R.id.lin_track:
                iv_track.setSelected(!iv_track.isSelected());
                iv_track.setImageResource(iv_track.isSelected() ? R.mipmap.xuan6 : R.mipmap.xuan5);
                break;

            case R.id.tv_config:
                // Confirm acts on whichever tab is active.
                if (index == 1) {
                    configPic();
                } else {
                    configShop();
                }
                break;
            case R.id.tv_shooting:
                selectTabView(tv_shooting, 1);
                break;
            case R.id.tv_shop:
                selectTabView(tv_shop, 2);
                break;
        }
    }

    private void configShop() {
        // The first argument is always 1; the second is the id of the shop type chosen in the
        // grid, which is empty for the synthetic first entry.
        clickListener.onShopConfig(1, typeAdapter.getChoseId());
        dismiss();
    }

    private void selectTabView(TextView tv, int index) {
        this.index = index;
        int redColor = ToolUtils.showColor(activity, R.color.read);
        int gray = ToolUtils.showColor(activity, R.color.color_333333);
        tv_shooting.setTextColor(tv == tv_shooting ? redColor : gray);
        tv_shop.setTextColor(tv == tv_shop ? redColor : gray);

        // Index 1 shows the scroll view holding the four groups, and index 2 shows the shop grid;
        // any other value changes only the tab colours.
        if (index == 1) {
            scrollView.setVisibility(View.VISIBLE);
            recycle_shop_type.setVisibility(View.GONE);
        } else if (index == 2) {
            scrollView.setVisibility(View.GONE);
            recycle_shop_type.setVisibility(View.VISIBLE);
        }
    }

    private void configPic() {

        // A group that is switched off reports null. A group that is on reports the id of its
        // chosen item: the selected shooting item, or the first chosen tag of each label adapter.
        // This needs setData to have filled the lists.
        String typeId = iv_shooting.isSelected() ? shootingAdapter.getSelect().getId() : null;
        String picId = iv_pic.isSelected() ? picAdapter.getChoseData().get(0).getId() : null;
        String trackId = iv_track.isSelected() ? trackAdapter.getChoseData().get(0).getId() : null;
        String noteId = iv_note.isSelected() ? noteAdapter.getChoseData().get(0).getId() : null;
        clickListener.onChose(typeId, picId, trackId, noteId);
        dismiss();
    }

    public void setData(TripSearchTypeAllBean data) {
        // Only the first call takes effect. Each of the four lists needs at least one item,
        // because its first item is marked selected.
        if (this.bean != null) return;
        this.bean = data;
        List<PicTypesBean> locType = data.getLocType();
        locType.get(0).setSelect(true);
        shootingAdapter.setData(locType);

        List<PicTypesBean> picType = data.getPicType();
        picType.get(0).setSelect(true);
        // Appends trailing spaces to the label of the first picture type named "平台推荐"; only the
        // first match is changed.
        for (PicTypesBean bean : picType) {
            if (bean.getName().equals("平台推荐")) {
                bean.setName("平台推荐        ");
                break;
            }
        }
        picAdapter.setData(picType);

        List<PicTypesBean> traceType = data.getTraceType();
        traceType.get(0).setSelect(true);
        trackAdapter.setData(traceType);

        List<PicTypesBean> noteType = data.getNoteType();
        noteType.get(0).setSelect(true);
        noteAdapter.setData(noteType);
    }

    public void clear() {
        // Does nothing before onCreate, since the views are assigned only in initView.
        if (iv_shooting == null) return;
        iv_shooting.setSelected(true);
        iv_shooting.setImageResource(iv_shooting.isSelected() ? R.mipmap.xuan6 : R.mipmap.xuan5);
        iv_pic.setSelected(false);
        iv_pic.setImageResource(iv_pic.isSelected() ? R.mipmap.xuan6 : R.mipmap.xuan5);
        iv_track.setSelected(false);
        iv_track.setImageResource(iv_track.isSelected() ? R.mipmap.xuan6 : R.mipmap.xuan5);
        iv_note.setSelected(false);
        iv_note.setImageResource(iv_note.isSelected() ? R.mipmap.xuan6 : R.mipmap.xuan5);

        // Returns each list to its first item and switches back to the type tab.
        shootingAdapter.setChose(0);
        picAdapter.setChose(0);
        trackAdapter.setChose(0);
        noteAdapter.setChose(0);
        selectTabView(tv_shooting, 1);
    }
}
