/*
 * Shows the current user's own pictures or videos in a grid and lets them filter by region, year,
 * a uniform type label and a custom label, change the column count, and switch between square and
 * original-ratio cells. Filter fields (locId, picTypeId, picLabel, year, picType) are shared
 * state: the pickers set them and getList sends them all to the presenter. The presenter replies
 * through getPicInfoList2 and the other overridden callbacks, which fill both adapters with the
 * same data. A bottom fan menu starts camera or gallery capture; captured media get location and
 * time attached and go to upload screens, whose results come back through onActivityResult and
 * reload the list.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.FootprintYearBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.PicEditSelectAdapter;
import com.garvonor.wheretogo.ui.base.BaseListNewActivity;
import com.garvonor.wheretogo.ui.image.PicDialogActivity;
import com.garvonor.wheretogo.ui.pop.TripAddressDialog;
import com.garvonor.wheretogo.ui.pop.four.OnRegionDataSetListener2;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.pop.four.RegionLevel;
import com.garvonor.wheretogo.ui.pop.four.TravelAreaDialog;
import com.garvonor.wheretogo.uinew.pics.adapter.PicShowListZAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.FileSizeUtil;
import com.garvonor.wheretogo.utils.GpsUtil;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinePicEditSelectActivity extends BaseListNewActivity {

    private TextView tv_are;
    private TextView tv_time;
    private PicEditSelectAdapter adapter;
    private PicShowListZAdapter adapterZ;
    private TextView tv_number;
    private TextView tv_label;
    private TextView tv_label_custom;
    private TextView tv_proportion;
    /**
     * Popup choices for the column count; positions 0, 1 and 2 map to 3, 5 and 7 columns in
     * onClick.
     */
    private final String[] number_arr = {"3 图", "5 图", "7 图"};
    /**
     * Current grid column count; starts at 3 to match the layout manager returned by
     * getLayoutManager.
     */
    private int number = 3;
    private String[] proportion_arr = {"正方形", "原始比例"};
    /**
     * True while the square-cell adapterZ is attached, false while the original-ratio adapter is;
     * the column picker re-attaches whichever this names.
     */
    private boolean isZ = true;
    /**
     * Makes the column decision in getPicInfoList2 run only on the first list response.
     */
    private boolean first = true;
    private TripAddressDialog areSearchDialog;
    /**
     * Filter values sent by getList; handoverDefault resets all four to empty strings.
     */
    private String locId = "";
    private String picTypeId = "";
    private String picLabel = "";
    private String year = "";
    private List<String> labelList;
    private List<String> labelIdList;
    private List<String> labelCustomList;
    private List<String> labelIdCustomList;
    private String[] labels;
    private String[] labelCustom;
    private String[] years;
    /**
     * 0 for pictures, 1 for videos, set by the radio group; handoverDefault leaves it untouched,
     * so it survives filter resets.
     */
    private int picType;
    /**
     * Read from the TYPE extra; a value of 1 makes the first list response show a one-time success
     * toast and dialog, after which it is set to 0.
     */
    private int type;
    /**
     * Records which capture option was picked in the fan menu; upload uses it to choose between
     * the picture and video upload screens.
     */
    private int selectPic;
    /**
     * Last location received through the "map_location" broadcast; camera options clear it so
     * loadPics waits for a fresh one.
     */
    private MapLocationBean locationBean;
    /**
     * The item opened in the editor; removed locally when the editor returns TYPE 2.
     */
    private MatchingImageBean choseData;
    private LinearLayout lin_empty;
    /**
     * Read from the TYPE_S extra; any nonzero value opens the screen on the video tab.
     */
    private int basePicType;
    private RadioButton radio_pic;
    private RadioButton radio_video;
    private TravelAreaDialog areaDialog;
    /**
     * Most recent province, city or zone picked in the area dialog; only applied to locId when the
     * dialog's config callback fires.
     */
    public String locIdRecord = "";
    public String cityNameRecord = "";

    /**
     * Starts without TYPE_S, so basePicType reads as 0 and the picture tab loads.
     */
    public static void startActivity(Activity activity, int type) {
        activity.startActivity(new Intent(activity, MinePicEditSelectActivity.class)
                .putExtra(ContantParmer.TYPE, type));
    }

    /**
     * A nonzero typeS opens the screen with the video tab checked.
     */
    public static void startActivity(Activity activity, int type, int typeS) {
        activity.startActivity(new Intent(activity, MinePicEditSelectActivity.class)
                .putExtra(ContantParmer.TYPE, type).putExtra(ContantParmer.TYPE_S, typeS));
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("图片列表");
        findRefresh();
        tv_are = findViewById(R.id.tv_are);
        tv_time = findViewById(R.id.tv_time);
        tv_number = findViewById(R.id.tv_number);
        tv_label = findViewById(R.id.tv_label);
        tv_label_custom = findViewById(R.id.tv_label_custom);
        tv_proportion = findViewById(R.id.tv_proportion);
        lin_empty = findViewById(R.id.lin_empty);

        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.ll_label).setOnClickListener(this);
        findViewById(R.id.ll_label_custom).setOnClickListener(this);
        tv_number.setOnClickListener(this);
        tv_proportion.setOnClickListener(this);

        // Original-ratio adapter; the square adapterZ is built separately in getAdapter.
        adapter = new PicEditSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int positon) {
                // Opens the editor with request code 1002; the result is handled in
                // onActivityResult.
                choseData = adapter.getChoseData(positon);
                startActivityForResult(new Intent(activity, PicEditActivity.class)
                        .putExtra(ContantParmer.ID, choseData.getPicId())
                        .putExtra(ContantParmer.PAGE,"mine"), 1002);
            }
        });

        buttons();
        RadioGroup group = findViewById(R.id.radioGroup_distance);
        radio_pic = findViewById(R.id.radio_pic);
        radio_video = findViewById(R.id.radio_video);
        // Switching tabs changes picType and calls refreshList, which also clears every other
        // filter.
        group.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.radio_pic:
                    picType = 0;
                    break;
                case R.id.radio_video:
                    picType = 1;
                    break;
            }
            refreshList();
        });

        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        basePicType = getIntent().getIntExtra(ContantParmer.TYPE_S, 0);
        // With basePicType 0 the list loads directly; otherwise checking the video radio fires the
        // listener above, which sets picType to 1 and loads, so the list is requested once either
        // way.
        if (basePicType == 0) {
            getList();
        } else {
            radio_video.setChecked(true);
        }
        // Initial year list, requested with the empty locId.
        mPresenter.searchYearList(locId);
    }

    @Override
    protected void getData() {
        mPresenter.picTypeList();
        mPresenter.listPicLabel();
    }

    @Override
    protected void clickCarIcon() {
        refreshList();
    }

    @Override
    protected void getList() {
        // Every filter field is sent even when empty; the page number comes from NEW_PAGE and the
        // page size from pic_size.
        showLocationProgress(true, "正读取第 " + NEW_PAGE + " 组…");
        Map<String, Object> map = new HashMap<>();
        map.put("locId", locId);
        map.put("picTypeId", picTypeId);
        map.put("picLabel", picLabel);
        map.put("shootingYear", year);
        map.put("picType", picType);
        map.put("page", NEW_PAGE);
        map.put("pageSize", pic_size);
        map.put("userId", ContantParmer.getUserId());
        mPresenter.getPicInfoList2(map);
    }

    /**
     * Clears all filters, loads page 1 and reloads the year list; because handoverDefault empties
     * locId first, the year list is requested without a region.
     */
    private void refreshList() {
        handoverDefault();
        getList();
        mPresenter.searchYearList(locId);
    }

    /**
     * Resets the page and every text filter to its placeholder label; picType, column count and
     * aspect choice are kept. The label and region pickers call this before setting their own
     * value, so only one of them is active at a time.
     */
    private void handoverDefault() {
        NEW_PAGE = 1;
        tv_are.setText("行政区划");
        tv_label.setText("统一标签");
        tv_label_custom.setText("自定义标签");
        tv_time.setText("年份");
        locId = "";
        picTypeId = "";
        picLabel = "";
        year = "";
    }

    @Override
    public void getPicInfoList2(BaseModel<List<MatchingImageBean>> model) {
        showLocationProgress(false, "");
        List<MatchingImageBean> data = model.getData();
        if (!ToolUtils.isList(data)) {
            lin_empty.setVisibility(View.VISIBLE);
        } else {
            lin_empty.setVisibility(View.GONE);
        }
        if (NEW_PAGE == 1) {
            adapter.setData(data);
            adapterZ.setData(data);
        } else {
            adapter.setMoreData(data);
            adapterZ.setMoreData(data);
        }

        // Runs once, because type is reset to 0; the dialog's confirm action reloads the list from
        // scratch.
        if (type == 1) {
            type = 0;
            ToastUtils.show("上传成功！");
            PopUtils.newIntence().showHomePicHandlerDialog(activity, "", new OnSelectListenerImpl<Object>() {
                @Override
                public void onConfig() {
                    refreshList();
                }
            });
        }

        // On the first response, more than 25 loaded items switches the grid to 5 columns; for
        // example 30 items gives 5 columns, while 25 keeps 3 columns and attaches adapterZ.
        if (first) {
            first = false;
            if (adapter.getData().size() > 25) {
                number = 5;
                tv_number.setText("5 图");
                recycle.setLayoutManager(new GridLayoutManager(activity, number));
                adapter.setNumber(number);
                adapterZ.setNumber(number);
            } else {
                recycle.setLayoutManager(new GridLayoutManager(activity, number));
                recycle.setAdapter(adapterZ);
                adapterZ.setNumber(number);
            }
        }
    }

    /**
     * Builds parallel name and id lists with "全部" at index 0 mapped to an empty id, so a popup
     * position indexes labelIdList directly; position 0 sets picTypeId to "".
     */
    @Override
    public void picTypeList(BaseModel<List<PicTypesBean>> model) {
        List<PicTypesBean> picTypeList = model.getData();
        labelList = new ArrayList<>();
        labelIdList = new ArrayList<>();
        labelList.add("全部");
        labelIdList.add("");
        for (PicTypesBean bean : picTypeList) {
            labelList.add(bean.getName());
            labelIdList.add(bean.getId());
        }
        labels = new String[labelList.size()];
        for (int i = 0; i < labelList.size(); i++) {
            labels[i] = labelList.get(i);
        }
    }

    /**
     * Same layout as picTypeList, for the custom labels: index 0 is "全部" with an empty id, so
     * popup positions match labelIdCustomList.
     */
    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> model) {
        List<PicTypesBean> picTypeList = model.getData();
        labelCustomList = new ArrayList<>();
        labelIdCustomList = new ArrayList<>();
        labelCustomList.add("全部");
        labelIdCustomList.add("");
        for (PicTypesBean bean : picTypeList) {
            labelCustomList.add(bean.getName());
            labelIdCustomList.add(bean.getId());
        }
        labelCustom = new String[labelCustomList.size()];
        for (int i = 0; i < labelCustomList.size(); i++) {
            labelCustom[i] = labelCustomList.get(i);
        }
    }

    /**
     * Server years follow two fixed options inserted at the front, so the first server year sits
     * at index 2 of years.
     */
    @Override
    public void searchYearList(BaseModel<List<CommonType>> model) {
        List<CommonType> list = model.getData();
        List<String> stringList = new ArrayList<>();
        for (CommonType type : list) {
            stringList.add(type.getYear());
        }
        stringList.add(0, "无年份");
        stringList.add(0, "全部年份");
        years = new String[stringList.size()];
        for (int i = 0; i < stringList.size(); i++) {
            years[i] = stringList.get(i);
        }
    }

    /**
     * Builds the same year list shape from FootprintYearBean names; a label pick requests this, so
     * its result replaces the years loaded by searchYearList.
     */
    @Override
    public void myselfPicSearch(BaseModel<List<FootprintYearBean>> model) {
        List<String> stringList = new ArrayList<>();
        List<FootprintYearBean> list = model.getData();
        for (FootprintYearBean year : list) {
            stringList.add(year.getName());
        }
        stringList.add(0, "无年份");
        stringList.add(0, "全部年份");
        years = new String[stringList.size()];
        for (int i = 0; i < stringList.size(); i++) {
            years[i] = stringList.get(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_are:
                showArea2Dialog();
                break;
            case R.id.ll_time:
                // The year popup opens only after a year list has arrived; otherwise a toast is
                // shown.
                if (years != null && years.length > 0) {
                    new XPopup.Builder(activity)
                            .maxHeight(1200).hasShadowBg(false)
                            .isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .atView(tv_time)
                            .popupPosition(PopupPosition.Bottom).asAttachList(
                            years, null,
                            (position, data) -> {
                                // Unlike the other pickers, the year choice does not call
                                // handoverDefault, so it combines with the current region or label
                                // and only resets the page. "全部年份" clears the year, "无年份" sends
                                // the fixed value 1777, and any other entry sends its own text.
                                tv_time.setText(data);
                                NEW_PAGE = 1;
                                if (data.equals("全部年份")) {
                                    year = "";
                                } else if (data.equals("无年份")) {
                                    year = "1777";
                                } else {
                                    year = data;
                                }
                                getList();
                            }, 0, R.layout.item_xpop).show();
                } else {
                    com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "当前暂无筛选...");
                }
                break;
            // Rebuilds the layout manager with the new column count and re-attaches the current
            // adapter; both adapters get the count so a later aspect switch keeps it.
            case R.id.tv_number:
                new XPopup.Builder(activity)
                        .maxHeight(1200).hasShadowBg(false)
                        .isDestroyOnDismiss(true)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .atView(tv_number)
                        .popupPosition(PopupPosition.Bottom).asAttachList(
                        number_arr, null,
                        (position, data) -> {
                            if (position == 0) {
                                number = 3;
                                tv_number.setText("3 图");
                            }
                            if (position == 1) {
                                number = 5;
                                tv_number.setText("5 图");
                            }
                            if (position == 2) {
                                number = 7;
                                tv_number.setText("7 图");
                            }
                            recycle.setLayoutManager(new GridLayoutManager(activity, number));
                            if (isZ) {
                                recycle.setAdapter(adapterZ);
                            } else {
                                recycle.setAdapter(adapter);
                            }
                            adapter.setNumber(number);
                            adapterZ.setNumber(number);
                        }, 0, R.layout.item_xpop).show();
                break;
            case R.id.ll_label:
                // labels stays null until picTypeList has arrived.
                if (labels != null) {
                    new XPopup.Builder(activity)
                            .maxHeight(1200).hasShadowBg(false)
                            .isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .atView(tv_label)
                            .popupPosition(PopupPosition.Bottom).asAttachList(
                            labels, null,
                            (position, s1) -> {
                                // Clears the other filters first, then maps the popup position to
                                // its id through labelIdList.
                                handoverDefault();
                                tv_label.setText(s1);
                                picTypeId = labelIdList.get(position);
                                getList();

                                // Requests the year list for this type, which replaces years
                                // through myselfPicSearch.
                                Map<String, Object> map = new HashMap<>();
                                map.put("photographerId", ContantParmer.getUserId());
                                map.put("picTypeId", picTypeId);
                                mPresenter.myselfPicSearch(map);
                            }, 0, R.layout.item_xpop).show();
                } else {
                    com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "暂无筛选！");
                }
                break;
            case R.id.ll_label_custom:
                // labelCustom stays null until listPicLabel has arrived.
                if (labelCustom != null) {
                    new XPopup.Builder(activity)
                            .maxHeight(1200).hasShadowBg(false)
                            .isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .atView(tv_label_custom)
                            .popupPosition(PopupPosition.Bottom).asAttachList(
                            labelCustom, null,
                            (position, s1) -> {
                                // Same order as the uniform label: reset the filters, set picLabel
                                // by position, reload the list, then reload the years for this
                                // label.
                                handoverDefault();
                                tv_label_custom.setText(s1);
                                picLabel = labelIdCustomList.get(position);
                                getList();

                                Map<String, Object> map = new HashMap<>();
                                map.put("photographerId", ContantParmer.getUserId());
                                map.put("picLabel", picLabel);
                                mPresenter.myselfPicSearch(map);
                            }, 0, R.layout.item_xpop).show();
                } else {
                    com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "暂无筛选！");
                }
                break;
            // Only swaps the attached adapter and records the choice in isZ; the layout manager
            // and column count stay as they are.
            case R.id.tv_proportion:
                new XPopup.Builder(activity)
                        .maxHeight(1200).hasShadowBg(false)
                        .isDestroyOnDismiss(true)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .atView(tv_proportion)
                        .popupPosition(PopupPosition.Bottom).asAttachList(
                        proportion_arr, null,
                        (position, data) -> {
                            if (position == 0) {
                                isZ = true;
                                recycle.setAdapter(adapterZ);
                                tv_proportion.setText("正方形");
                            }
                            if (position == 1) {
                                isZ = false;
                                recycle.setAdapter(adapter);
                                tv_proportion.setText("原始比例");
                            }
                        }, 0, R.layout.item_xpop).show();
                break;
        }
    }

    /**
     * Creates the dialog once and reuses it; its selection callback does nothing.
     */
    private void showAreSearchDialog() {
        if (areSearchDialog == null) {
            areSearchDialog = new TripAddressDialog(activity, new OnSelectListenerImpl<Object>() {
                @Override
                public void onChoseData(String are, String areDetails, String id) {
                }
            });
        }
        areSearchDialog.show();
    }

    /**
     * Builds the four-level region dialog once and reuses it. Province, city and zone picks only
     * record a candidate in locIdRecord and cityNameRecord; a fourth-level pick applies at once;
     * config applies the recorded candidate.
     */
    public void showArea2Dialog() {
        if (areaDialog == null) {
            areaDialog = new TravelAreaDialog(activity, RegionLevel.LEVEL_FOUR);
            areaDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener2() {
                @Override
                public void setOnProvinceSelected(RegionBean region) {
                    activity.runOnUiThread(() -> {
                        locIdRecord = region.getId();
                        cityNameRecord = region.getName();
                    });
                }

                @Override
                public void setOnCitySelected(RegionBean city) {
                    activity.runOnUiThread(() -> {
                        locIdRecord = city.getId();
                        cityNameRecord = city.getName();
                    });
                }

                @Override
                public void setOnZoneSelected(RegionBean zone) {
                    activity.runOnUiThread(() -> {
                        locIdRecord = zone.getId();
                        cityNameRecord = zone.getName();
                    });
                }

                @Override
                public void setOnAreaSelected(RegionBean area) {
                    activity.runOnUiThread(() -> {
                        // Picking the region already in use does nothing, so the list is not
                        // reloaded.
                        if (area.getId().equals(locId)) {
                            return;
                        }
                        locId = area.getId();
                        setChoseCity(locId, area.getName());
                    });
                }

                @Override
                public void config(int type) {
                    // Nothing is applied when no name has been recorded or when the recorded id is
                    // already the active locId.
                    if (TextUtils.isEmpty(cityNameRecord)) {
                        return;
                    }
                    if (locIdRecord.equals(locId)) {
                        return;
                    }
                    locId = locIdRecord;
                    setChoseCity(locId, cityNameRecord);
                }

                @Override
                public void clear() {

                }
            });
        }
        areaDialog.showDialog();
    }

    /**
     * handoverDefault empties the locId field, so the parameter has to be written back to
     * this.locId before getList and the year request read it.
     */
    private void setChoseCity(String locId, String name) {
        handoverDefault();
        tv_are.setText(name);
        this.locId = locId;
        getList();
        mPresenter.searchYearList(this.locId);
    }

    /**
     * Three columns, matching the initial value of number.
     */
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

    /**
     * Creates the square-cell adapterZ and returns it as the adapter attached first. The click
     * looks up the item through adapter, which receives the same data through setData and
     * setMoreData.
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapterZ = new PicShowListZAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int positon) {
                choseData = adapter.getChoseData(positon);
                startActivityForResult(new Intent(activity, PicEditActivity.class)
                        .putExtra(ContantParmer.ID, choseData.getPicId()).putExtra(ContantParmer.PAGE,"mine"), 1002);
            }
        });
        return adapterZ;
    }

    /**
     * Ignores the passed actions and registers only "map_location".
     */
    @Override
    protected void registerMyReceiver(String[] actions) {
        super.registerMyReceiver(new String[]{"map_location"});
    }

    /**
     * Stores the MapLocationBean found under DATA in the "extra_bundle" bundle; upload reads it
     * later.
     */
    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null) {
            return;
        }
        String action = ToolUtils.getString(intent.getAction());
        if (action.equals("map_location")) {
            Bundle bundleExtra = intent.getBundleExtra("extra_bundle");
            if (bundleExtra != null) {
                locationBean = (MapLocationBean) bundleExtra.getSerializable(ContantParmer.DATA);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data Intent are ignored for every request code.
        if (data == null) return;
        // After a single-picture upload, checking the picture radio fires its listener, which
        // reloads; if it is already checked the list is reloaded directly, so it loads only once.
        if (102221 == requestCode) {
            if (!radio_pic.isChecked()) {
                radio_pic.setChecked(true);
            } else {
                refreshList();
            }
        }
        // Same tab handling for a video upload, after which the returned media is opened in the
        // preview screen.
        if (102222 == requestCode) {
            if (!radio_video.isChecked()) {
                radio_video.setChecked(true);
            } else {
                refreshList();
            }
            LocalMedia media = (LocalMedia) data.getSerializableExtra(ContantParmer.DATA);
            if (media != null) {
                PicDialogActivity.startMyPicActivity(activity, PicDialogActivity.toList3(media), 0);
            }
        }
        // Result of the multi-picture upload screen; same tab handling as for a single picture.
        if (2 == requestCode) {
            if (radio_pic.isChecked()) {
                refreshList();
            } else {
                radio_pic.setChecked(true);
            }
        }

        // When the editor returns TYPE 2 (default 1), lists of more than 6 items drop choseData
        // locally without a request; for example 10 items become 9. Lists of 6 or fewer are
        // reloaded from the server. The data is copied before removal so the adapter's own list is
        // not edited in place.
        if (1002 == requestCode) {
            if (data.getIntExtra(ContantParmer.TYPE, 1) == 2) {
                List<MatchingImageBean> items = new ArrayList<>(adapter.getData());
                if (items.size() <= 6) {
                    refreshList();
                } else {
                    items.remove(choseData);
                    adapter.setData(items);
                    adapterZ.setData(items);
                }
            }
        }
    }

    @Override
    protected void loadPics(LocalMedia media) {
        // With no location yet, waits 2000 ms on the current thread's looper and then uploads with
        // whatever location has arrived by then.
        if (locationBean == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                upload(media);
            }, 2_000);
        } else {
            upload(media);
        }
    }

    /**
     * With a location, its address, coordinates, altitude and time go onto the media; without one,
     * the current time is used and SysUtil.noLoc is called. PAI_PIC goes to the picture screen
     * with type 1, every other choice to the video screen with type 0.
     */
    private void upload(LocalMedia media) {
        if (locationBean != null) {
            media.setAddress(ToolUtils.getString(locationBean.getAddress()));
            media.setLat(locationBean.getLat());
            media.setLon(locationBean.getLon());
            media.setAltitude(locationBean.getAltitude());
            media.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        } else {
            media.setCreateTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
            SysUtil.noLoc(activity);
        }
        media.setOpen(true);
        if (selectPic == ContantParmer.PAI_PIC) {
            media.setType(1);
            startActivityForResult(new Intent(activity, HomePictureActivity.class)
                    .putExtra(ContantParmer.DATA, (Serializable) media), 102221);
        } else {
            media.setType(0);
            startActivityForResult(new Intent(activity, UploadVideoActivity.class)
                    .putExtra(ContantParmer.DATA, (Serializable) media), 102222);
        }
    }

    /**
     * A single picture gets its location and time from GpsUtil.getPicInfo and goes to the
     * single-picture screen (code 102221); several go to the multi-picture screen (code 2), with
     * only the first item marked open.
     */
    @Override
    protected void loadPicList(ArrayList<LocalMedia> medias) {
        //单选图片
        if (medias.size() == 1) {
            LocalMedia media = medias.get(0);
            LocalMedia picInfo = GpsUtil.getPicInfo(activity, media);
            media.setLat(picInfo.getLat());
            media.setLon(picInfo.getLon());
            media.setAltitude(picInfo.getAltitude());
            media.setCreateTime(picInfo.getCreateTime());
            media.setOpen(true);
            startActivityForResult(new Intent(activity, HomePictureActivity.class)
                    .putExtra(ContantParmer.DATA, (Serializable) media), 102221);
        } else {//多选图片
            medias.get(0).setOpen(true);
            startActivityForResult(new Intent(activity, HomePictureMoreActivity.class)
                    .putExtra(ContantParmer.DATA, medias), 2);
        }
    }

    @Override
    protected void loadVideos(LocalMedia media) {
        // Rejects the video when the size figure for unit code 3 is above 50; otherwise it goes to
        // the video upload screen.
        if (FileSizeUtil.getFileOrFilesSize(media.getPath(), 3) > 50) {
            com.garvonor.wheretogo.utils.ToastUtils.showLong(activity, "您上传的图片规格不符合要求，请调整后再上传。视频上传规格限制为：视频大小不大于30M。");
            return;
        }
        startActivityForResult(new Intent(activity, UploadVideoActivity.class)
                .putExtra(ContantParmer.DATA, (Serializable) media), 102222);
    }

    /**
     * Container of the fan menu; each menu option hides it after starting its capture.
     */
    private LinearLayout bottom_sector_menu_top;

    /**
     * Wires the fan menu toggle and its four capture options. The two camera options clear
     * locationBean so loadPics waits for a new location broadcast; the gallery options leave it as
     * it is.
     */
    private void buttons() {
        bottom_sector_menu_top = findViewById(R.id.bottom_sector_menu_top);
        findViewById(R.id.iv_sector_menu).setOnClickListener(v -> {
            if (bottom_sector_menu_top.getVisibility() == View.VISIBLE) {
                bottom_sector_menu_top.setVisibility(View.GONE);
            } else {
                bottom_sector_menu_top.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.iv_menu_1).setOnClickListener(v -> {
            locationBean = null;
            selectPic = ContantParmer.PAI_PIC;
            openCamera();
            bottom_sector_menu_top.setVisibility(View.GONE);
        });
        findViewById(R.id.iv_menu_2).setOnClickListener(v -> {
            selectPic = ContantParmer.XC_PIC;
            openImage();
            bottom_sector_menu_top.setVisibility(View.GONE);
        });
        findViewById(R.id.iv_menu_3).setOnClickListener(v -> {
            locationBean = null;
            selectPic = ContantParmer.PAI_VIDEO;
            openCameraVideo();
            bottom_sector_menu_top.setVisibility(View.GONE);
        });
        findViewById(R.id.iv_menu_4).setOnClickListener(v -> {
            selectPic = ContantParmer.XC_VIDEO;
            openVideoList();
            bottom_sector_menu_top.setVisibility(View.GONE);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_pic_edits;
    }
}
