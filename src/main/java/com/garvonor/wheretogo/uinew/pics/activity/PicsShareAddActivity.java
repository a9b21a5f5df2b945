/*
 * Lets the user browse pictures that can be added to a shared atlas, filter them, tick some and
 * submit them. The atlas arrives as a NearbyImageBean extra; getData reads it, loads the first
 * page and asks the presenter for the year, type and custom-label menus, whose callbacks fill the
 * arrays the popups later show. Each filter popup and the area dialog resets the other filters
 * through defaultValue, then calls getList, which rebuilds the query from the filter fields and
 * the year label. Selections live in the adapter; tv_add sends their ids with addSharePic, whose
 * callback broadcasts PICS_ADD_PIC and closes the screen.
 */
package com.garvonor.wheretogo.uinew.pics.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseListNewActivity;
import com.garvonor.wheretogo.ui.image.HomeBigPicIdActivity;
import com.garvonor.wheretogo.ui.pop.TripAddressDialog;
import com.garvonor.wheretogo.uinew.pics.adapter.PicsAddSelectAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe: 分享图集添加图片
 * @function 分享图集添加图片
 */
public class PicsShareAddActivity extends BaseListNewActivity {
    private TextView tv_are, tv_year, tv_number, tv_msg, tv_pic_number;
    private TextView tv_label_custom, tv_label;
    /**
     * Texts for the system type popup, built in picTypeList; they stay null until that callback
     * runs, which the ll_label click checks before opening a popup.
     */
    private String[] labels;
    private String[] labelCustom;
    private String[] years;
    /**
     * labelList and labelIdList are parallel: entry i of the popup maps to labelIdList.get(i),
     * with an empty id at position 0 for the "全部" entry.
     */
    private List<String> labelList;
    private List<String> labelIdList;
    /**
     * labelCustomList and labelIdCustomList follow the same parallel layout for the custom-label
     * popup and are filled in listPicLabel.
     */
    private List<String> labelCustomList;
    private List<String> labelIdCustomList;
    /**
     * Popup entries for grid width; in the tv_number handler index 0, 1 and 2 become 3, 5 and 7
     * columns.
     */
    private String[] number_arr = {"3 图", "5 图", "7 图"};

    /**
     * Current column count, read by getLayoutManager when the list is first built, so the grid
     * starts at 5 columns.
     */
    private int number = 5;
    /**
     * 0 when radio_pic is checked and 1 for radio_video; sent as picType and handed to the adapter
     * when each page arrives.
     */
    private int picType = 0;
    /**
     * Filter ids sent with every query; an empty string matches the "全部" entry of each menu and is
     * what defaultValue restores.
     */
    private String picTypeId = "";
    private String picLabel = "";

    private List<AreList> areSearchList;
    private TripAddressDialog areSearchDialog;

    /**
     * Area code from the area dialog; null until an area is chosen or defaultValue runs, after
     * which it is an empty string.
     */
    private String locId;
    /**
     * Pictures already in the atlas, taken from the bean; added to the adapter's selection count
     * for the picture-count label.
     */
    private int picSumCount;
    private NearbyImageBean bean;
    private PicsAddSelectAdapter adapter;

    /**
     * Passes the atlas bean as a serializable extra, which getData reads back under the same key.
     */
    public static void startActivity(Activity activity, NearbyImageBean bean) {
        activity.startActivity(new Intent(activity, PicsShareAddActivity.class)
                .putExtra(ContantParmer.DATA, bean)
        );
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pics_share_add;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("分享图集添加图片");
        findRefresh();

        tv_are = (TextView) findViewById(R.id.tv_are);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_pic_number = (TextView) findViewById(R.id.tv_pic_number);
        tv_msg = (TextView) findViewById(R.id.tv_msg);

        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.ll_label).setOnClickListener(this);
        findViewById(R.id.ll_label_custom).setOnClickListener(this);
        tv_label_custom = (TextView) findViewById(R.id.tv_label_custom);
        tv_label = (TextView) findViewById(R.id.tv_label);
        tv_number.setOnClickListener(this);
        RadioGroup radioGroup = findViewById(R.id.radioGroup_distance);
        RadioButton rbPic = findViewById(R.id.radio_pic);
        RadioButton rbVideo = findViewById(R.id.radio_video);
        // Switching between pictures and video keeps the other filters but restarts from page 1.
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {
            switch (i) {
                case R.id.radio_pic:
                    picType = 0;
                    break;
                case R.id.radio_video:
                    picType = 1;
                    break;
            }
            NEW_PAGE = 1;
            getList();
        });
        showLoading(true);
        setHint("暂无图片…");
    }

    @Override
    protected void getData() {
        // Without the bean nothing is loaded: neither the list nor the menus, since getList reads
        // bean.
        bean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (bean == null) {
            return;
        }
        // Types 105 and 106 get the 108-picture limit text and every other type gets the
        // 600-picture one; the text only informs, and nothing here counts against it.
        if (bean.getType() == 105 || bean.getType() == 106) {
            tv_msg.setText("【图集不得少于6张图片、不得多于108张图片】");
        } else {
            tv_msg.setText("【图集不得少于6张图片、不得多于600张图片】");
        }
        picSumCount = bean.getSumCount();
        tv_pic_number.setText("图片数：" + picSumCount + " 张");
        // The list request goes out first, then the three menu lookups; their answers arrive
        // independently, so a popup opened before its answer finds its array still null.
        getList();
        mPresenter.picTypeList();
        mPresenter.listPicLabel();
        mPresenter.searchYearList("");
    }

    @Override
    protected void getList() {
        showLoading(true);
        Map<String, Object> parmer = new HashMap<>();
        parmer.put("shareId", bean.getId());
        // "全部年份" is the placeholder set by searchYearList and defaultValue, so it becomes an empty
        // data value; any other label text, such as a year picked from the popup, is sent as it
        // stands.
        if (tv_year.getText().toString().equals("全部年份")) {
            parmer.put("data", "");
        } else {
            parmer.put("data", tv_year.getText().toString());
        }
        // locId may still be null on the first request, before any area choice or reset.
        parmer.put("locId", locId);
        parmer.put("page", NEW_PAGE);
        parmer.put("pageSize", pic_size);
        parmer.put("picTypeId", picTypeId);
        parmer.put("picLabel", picLabel);

        // Only types 105, 106 and 107 add a type key, as 1, 2 and 3; a bean of type 106 sends type
        // 2, and any other type sends none.
        if (bean.getType() == 105) {
            parmer.put("type", 1);
        }

        if (bean.getType() == 106) {
            parmer.put("type", 2);
        }

        if (bean.getType() == 107) {
            parmer.put("type", 3);
        }
        parmer.put("picType", picType);
        mPresenter.selectSharePicList(parmer);
    }

    @Override
    public void searchYearList(BaseModel<List<CommonType>> baseModel) {
        // Builds the year popup texts: the server years in order with "全部年份" inserted first, so
        // server years [A, B] become ["全部年份", A, B].
        List<CommonType> list = baseModel.getData();
        List<String> listStr = new ArrayList<>();
        for (CommonType data : list) {
            listStr.add(data.getYear());
        }
        listStr.add(0, "全部年份");
        years = new String[listStr.size()];
        for (int i = 0; i < listStr.size(); i++) {
            years[i] = listStr.get(i);
        }

    }

    @Override
    public void picTypeList(BaseModel<List<PicTypesBean>> baseModel) {
        // Prepends "全部" with an empty id so menu index and id index stay aligned; with one type
        // named X and id 7 from the server, picking index 1 sets picTypeId to "7" and index 0
        // clears it.
        List<PicTypesBean> list = baseModel.getData();
        labelList = new ArrayList<>();
        labelIdList = new ArrayList<>();
        labelList.add("全部");
        labelIdList.add("");
        for (PicTypesBean bean : list) {
            labelList.add(bean.getName());
            labelIdList.add(bean.getId());
        }
        labels = new String[labelList.size()];
        for (int i = 0; i < labelList.size(); i++) {
            labels[i] = labelList.get(i);
        }

    }

    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> baseModel) {
        // Same layout as picTypeList, feeding the custom-label popup and picLabel.
        List<PicTypesBean> list = baseModel.getData();
        labelCustomList = new ArrayList<>();
        labelIdCustomList = new ArrayList<>();
        labelCustomList.add("全部");
        labelIdCustomList.add("");
        for (PicTypesBean bean : list) {
            labelCustomList.add(bean.getName());
            labelIdCustomList.add(bean.getId());
        }
        labelCustom = new String[labelCustomList.size()];
        for (int i = 0; i < labelCustomList.size(); i++) {
            labelCustom[i] = labelCustomList.get(i);
        }
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.ll_time:
                showYear();
                break;
            case R.id.ll_are:
                showAreSearchDialog();
                break;
            case R.id.tv_add:
                // Ids come from the adapter's current selection; an empty result means nothing is
                // ticked, so only a toast appears and no request is made.
                String ids = adapter.getPicIds();
                if (TextUtils.isEmpty(ids)) {
                    com.hjq.toast.ToastUtils.show("请选择添加图片");
                    return;
                }
                showLoading(true);
                // Loading stays visible until the addSharePic callback hides it.
                mPresenter.addSharePic(bean.getId(), bean.getType(), ids);
                break;
            case R.id.tv_number:
                new XPopup.Builder(activity)
                        .maxHeight(1200)
                        .hasShadowBg(false)
                        .isDestroyOnDismiss(true)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .atView(tv_number)
                        .popupPosition(PopupPosition.Bottom)
                        .asAttachList(number_arr, null,
                                (i, s) -> {
                                    // Maps the popup index to a column count; the layout manager
                                    // is replaced and the adapter is told the same number, but the
                                    // list is not reloaded.
                                    if (i == 0) {
                                        number = 3;
                                    }
                                    if (i == 1) {
                                        number = 5;
                                    }
                                    if (i == 2) {
                                        number = 7;
                                    }
                                    tv_number.setText(number + " 图");
                                    recycle.setLayoutManager(new GridLayoutManager(activity, number));
                                    adapter.setNumber(number);
                                }, 0, R.layout.item_xpop)
                        .show();
                break;
            case R.id.ll_label:
                if (labels != null) {
                    new XPopup.Builder(activity)
                            .maxHeight(1200)
                            .hasShadowBg(false)
                            .isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .atView(tv_label)
                            .popupPosition(PopupPosition.Bottom)
                            .asAttachList(labels, null,
                                    (i, s) -> {
                                        // defaultValue runs first because it rewrites tv_label and
                                        // picTypeId; setting them afterwards keeps this choice
                                        // while clearing area, year and custom label.
                                        defaultValue();
                                        tv_label.setText(s);
                                        picTypeId = labelIdList.get(i);
                                        getList();
                                    }, 0, R.layout.item_xpop)
                            .show();
                } else {
                    ToastUtils.showShort(activity, "暂无筛选！");
                }
                break;
            case R.id.ll_label_custom:
                if (labelCustom != null) {
                    new XPopup.Builder(activity)
                            .maxHeight(1200)
                            .hasShadowBg(false)
                            .isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .atView(tv_label_custom)
                            .popupPosition(PopupPosition.Bottom)
                            .asAttachList(labelCustom, null,
                                    (i, s) -> {
                                        // Same order as the type menu: reset everything, then
                                        // apply the custom label and reload from page 1.
                                        defaultValue();
                                        tv_label_custom.setText(s);
                                        picLabel = labelIdCustomList.get(i);
                                        getList();
                                    }, 0, R.layout.item_xpop)
                            .show();
                } else {
                    ToastUtils.showShort(activity, "暂无筛选！");
                }
                break;
        }
    }

    @Override
    public void selectSharePicList(BaseModel<List<MatchingImageBean>> baseModel) {
        // The adapter gets the picType current when this page arrives, before the base class shows
        // the data.
        adapter.setPicType(picType);
        showLoading(false);
        showDataList(baseModel);
    }

    @Override
    public void addSharePic(BaseModel baseModel) {
        showLoading(false);
        // Subscribers of PICS_ADD_PIC receive the event before the screen closes.
        EventBusUtils.sendEvent(new Event<>(EventCode.PICS_ADD_PIC));
        finish();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new PicsAddSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Opens the tapped picture full screen as a one-item list starting at index 0.
                MatchingImageBean bean = adapter.getChoseData(position);
                HomeBigPicIdActivity.startMyPicActivity(activity,
                        HomeBigPicIdActivity.toList2(bean.getPicId(), bean.getPicPath()), 0);
            }

            @Override
            public void onChoseListener(int position) {
                // Hands the adapter the running total, pictures already in the atlas plus those
                // selected, and the atlas type, then relabels with the new total; with 10 existing
                // pictures and 2 selected before a tap that adds one, the label reads 13.
                adapter.setChose(position, adapter.getSelectNumber() + picSumCount, bean.getType());
                tv_pic_number.setText("图片数：" + (adapter.getSelectNumber() + picSumCount) + " 张");
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, number);
    }

    /**
     * 恢复默认值
     */
    private void defaultValue() {
        // Resets every filter to its default: page 1, no area, all years, empty type and custom
        // label, plus their placeholder labels. Callers apply their own choice after this call.
        NEW_PAGE = 1;
        locId = "";
        tv_are.setText("行政区划");
        tv_year.setText("全部年份");

        picTypeId = "";
        tv_label.setText("统一标签");
        picLabel = "";
        tv_label_custom.setText("统一标签");
    }

    /**
     * 区域搜索
     */
    private void showAreSearchDialog() {
        // The area dialog is created once and reused; each opening starts again at the first
        // region.
        if (areSearchDialog == null) {
            areSearchDialog = new TripAddressDialog(activity, new OnSelectListenerImpl<Object>() {
                @Override
                public void onChoseData(String prov, String style, String areaCode) {
                    // An area choice clears the other filters, then stores the area name as the
                    // label and its code as locId before reloading.
                    defaultValue();
                    tv_are.setText(style);
                    locId = areaCode;
                    getList();
                }
            });
        }
        areSearchDialog.show();
    }

    /**
     * 年份
     */
    private void showYear() {
        // Before searchYearList has answered, a tap on the year row does nothing.
        if (years != null) {
            new XPopup.Builder(activity)
                    .maxHeight(1200)
                    .hasShadowBg(false)
                    .isDestroyOnDismiss(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .atView(tv_year)
                    .popupPosition(PopupPosition.Bottom)
                    .asAttachList(years, null,
                            (i, s) -> {
                                // The year lives only in tv_year's text, which getList reads;
                                // defaultValue resets it to the placeholder, then the chosen text
                                // replaces it.
                                defaultValue();
                                tv_year.setText(s);
                                getList();
                            }, 0, R.layout.item_xpop)
                    .show();
        }
    }
}
