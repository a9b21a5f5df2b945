/*
 * Shows a bottom dialog for picking a region one level at a time: province, city, zone and, in
 * four-level mode, area. showDialog loads the region tree from a cached JSON setting or from the
 * server, and setProvinceData fills the province list. Each item click takes the clicked entry's
 * getDicPubs() children into the next list, reports the entry to the registered
 * OnRegionDataSetListener2, and opens the next tab. The click handlers share proince, cityList,
 * zoneList, areaList and selectIndex, which records how deep the pick has gone. An
 * OnRegionDataSetListener2 must be registered before showDialog; without one showDialog returns
 * null and item clicks do nothing.
 */
package com.garvonor.wheretogo.ui.pop.four;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.wheretogo.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.LogUtil;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Owns one Dialog and all of its views. The tabs, lists and listeners are built once in the
 * constructor and kept until the dialog is discarded, so showing it again keeps the last lists and
 * selection.
 */
public class TravelAreaDialog {
    /**
     * Created in the constructor with the regionsDialog style; showDialog, the item handlers and
     * dismiss all show or close this same instance.
     */
    private final Dialog dialog;
    private final TextView tv_province, tv_config;
    private final TextView tv_clear;
    private final TextView tv_city, tv_zone_dialog, tv_area;
    /**
     * Thin underline views under each tab; the handlers make exactly one of them VISIBLE to mark
     * the active tab and set the other three to INVISIBLE.
     */
    private final TextView tv_province_lin, tv_city_lin, tv_zone_lin, tv_area_lin;
    private final ListView lv_province, lv_city, lv_zone, lv_area;
    /**
     * Kept for reference; the constructor copies the only decision that matters into isFour.
     */
    private final RegionLevel regionLevel;
    /**
     * True only for LEVEL_FOUR. It decides whether picking a zone with children opens the area tab
     * or ends the selection.
     */
    private final boolean isFour;

    /**
     * baseData holds the last tree that was loaded or parsed. proince is the list the province
     * ListView shows and that selectProvince indexes; it starts as an empty list and is replaced
     * only by setProvinceData.
     */
    private List<RegionBean> baseData, proince = new ArrayList<>();
    private final QuickAdapter<RegionBean> provinceAdapter;
    private final QuickAdapter cityAdapter, zoneAdapter, areaAdapter;
    /**
     * Children of the selected province. selectProvince writes it on a worker thread, and city
     * item clicks read it by position.
     */
    private List<RegionBean> cityList;
    /**
     * Children of the selected city, indexed by zone item clicks.
     */
    private List<RegionBean> zoneList;
    /**
     * Children of the selected zone, or the list given to setData; indexed by area item clicks.
     */
    private List<RegionBean> areaList;
    private final Activity mContext;

    /**
     * context must be an Activity because its runOnUiThread and getFragmentManager are used later.
     */
    public TravelAreaDialog(Activity context, RegionLevel regionLevel) {
        this.mContext = context;
        dialog = new Dialog(context, R.style.regionsDialog);
        dialog.setContentView(R.layout.dialog_travel_area2);
        // Touching outside closes the dialog without calling config, so the listener then holds
        // only the per-level callbacks that already fired.
        dialog.setCanceledOnTouchOutside(true);

        tv_province = dialog.findViewById(R.id.tv_province);
        tv_config = dialog.findViewById(R.id.tv_config);
        tv_clear = dialog.findViewById(R.id.tv_clear);
        tv_city = dialog.findViewById(R.id.tv_city);
        tv_zone_dialog = dialog.findViewById(R.id.tv_zone_dialog);
        tv_area = dialog.findViewById(R.id.tv_area_dialog);

        tv_province_lin = dialog.findViewById(R.id.tv_province_lin);
        tv_city_lin = dialog.findViewById(R.id.tv_city_lin);
        tv_zone_lin = dialog.findViewById(R.id.tv_zone_lin);
        tv_area_lin = dialog.findViewById(R.id.tv_area_lin);

        lv_province = dialog.findViewById(R.id.lv_address);
        lv_city = dialog.findViewById(R.id.lv_city);
        lv_zone = dialog.findViewById(R.id.lv_zone);
        lv_area = dialog.findViewById(R.id.lv_area);
        this.regionLevel = regionLevel;
        // In four-level mode the area tab and list start INVISIBLE, so they keep their layout
        // space. In three-level mode they are GONE, so the row of tabs shows no area slot.
        if (regionLevel.equals(RegionLevel.LEVEL_FOUR)) {
            isFour = true;
            tv_area.setVisibility(View.INVISIBLE);
            lv_area.setVisibility(View.INVISIBLE);
        } else {
            isFour = false;
            tv_area.setVisibility(View.GONE);
            lv_area.setVisibility(View.GONE);
        }
        // The four adapters bind alike: each row's tv_item shows the entry's name. They differ
        // only in which ListView they feed.
        provinceAdapter = new QuickAdapter<RegionBean>(context, R.layout.item_address_dialog) {
            @Override
            protected void convert(BaseAdapterHelper helper, RegionBean region) {
                helper.setText(R.id.tv_item, region.getName());
            }
        };
        cityAdapter = new QuickAdapter<RegionBean>(context, R.layout.item_address_dialog) {
            @Override
            protected void convert(BaseAdapterHelper helper, RegionBean region) {
                helper.setText(R.id.tv_item, region.getName());
            }
        };
        zoneAdapter = new QuickAdapter<RegionBean>(context, R.layout.item_address_dialog) {
            @Override
            protected void convert(BaseAdapterHelper helper, RegionBean region) {
                helper.setText(R.id.tv_item, region.getName());
            }
        };

        areaAdapter = new QuickAdapter<RegionBean>(context, R.layout.item_address_dialog) {
            @Override
            protected void convert(BaseAdapterHelper helper, RegionBean region) {
                helper.setText(R.id.tv_item, region.getName());
            }
        };

        lv_province.setAdapter(provinceAdapter);
        lv_city.setAdapter(cityAdapter);
        lv_zone.setAdapter(zoneAdapter);
        lv_area.setAdapter(areaAdapter);

        // The four tab handlers below only switch which list is visible, colour the chosen tab
        // with the read colour and the others with map_track, and move the underline. They change
        // no data and leave selectIndex alone.
        tv_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv_province.setVisibility(View.VISIBLE);
                lv_zone.setVisibility(View.GONE);
                lv_city.setVisibility(View.GONE);
                lv_area.setVisibility(View.GONE);

                tv_province.setTextColor(context.getResources().getColor(R.color.read));
                tv_province_lin.setVisibility(View.VISIBLE);
                tv_city_lin.setVisibility(View.INVISIBLE);
                tv_zone_lin.setVisibility(View.INVISIBLE);
                tv_area_lin.setVisibility(View.INVISIBLE);

                tv_city.setTextColor(context.getResources().getColor(R.color.map_track));
                tv_zone_dialog.setTextColor(context.getResources().getColor(R.color.map_track));
                tv_area.setTextColor(context.getResources().getColor(R.color.map_track));
            }
        });
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv_province.setVisibility(View.GONE);
                lv_zone.setVisibility(View.GONE);
                lv_city.setVisibility(View.VISIBLE);
                lv_area.setVisibility(View.GONE);

                tv_province.setTextColor(context.getResources().getColor(R.color.map_track));
                tv_city.setTextColor(context.getResources().getColor(R.color.read));
                tv_zone_dialog.setTextColor(context.getResources().getColor(R.color.map_track));
                tv_area.setTextColor(context.getResources().getColor(R.color.map_track));

                tv_province_lin.setVisibility(View.INVISIBLE);
                tv_city_lin.setVisibility(View.VISIBLE);
                tv_zone_lin.setVisibility(View.INVISIBLE);
                tv_area_lin.setVisibility(View.INVISIBLE);
            }
        });
        tv_zone_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv_city.setVisibility(View.GONE);
                lv_zone.setVisibility(View.VISIBLE);
                lv_province.setVisibility(View.GONE);
                lv_area.setVisibility(View.GONE);

                tv_province.setTextColor(context.getResources().getColor(R.color.map_track));
                tv_city.setTextColor(context.getResources().getColor(R.color.map_track));
                tv_zone_dialog.setTextColor(context.getResources().getColor(R.color.read));
                tv_area.setTextColor(context.getResources().getColor(R.color.map_track));

                tv_province_lin.setVisibility(View.INVISIBLE);
                tv_city_lin.setVisibility(View.INVISIBLE);
                tv_zone_lin.setVisibility(View.VISIBLE);
                tv_area_lin.setVisibility(View.INVISIBLE);
            }
        });
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv_city.setVisibility(View.GONE);
                lv_zone.setVisibility(View.GONE);
                lv_province.setVisibility(View.GONE);
                lv_area.setVisibility(View.VISIBLE);

                tv_province.setTextColor(context.getResources().getColor(R.color.map_track));
                tv_city.setTextColor(context.getResources().getColor(R.color.map_track));
                tv_area.setTextColor(context.getResources().getColor(R.color.read));
                tv_zone_dialog.setTextColor(context.getResources().getColor(R.color.map_track));

                tv_province_lin.setVisibility(View.INVISIBLE);
                tv_city_lin.setVisibility(View.INVISIBLE);
                tv_zone_lin.setVisibility(View.INVISIBLE);
                tv_area_lin.setVisibility(View.VISIBLE);
            }
        });
        // Province clicks share selectProvince with setProvinceData, which calls it with position
        // 0 to auto-select the first province.
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectProvince(position);
            }
        });

        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The child list is read and the listener called on a new worker thread, so the
                // listener's setOn...Selected callback runs off the main thread. Every view change
                // is posted back through runOnUiThread because Android views may only be touched
                // on the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // With no listener registered the click has no effect at all, neither on
                        // data nor on the UI.
                        if (mProvinDataListenr != null) {
                            // Depth 1 means a city has been picked; the confirm button later
                            // passes this to config.
                            selectIndex = 1;
                            // zoneList is replaced and the listener told about the city before the
                            // emptiness check below. A city without children is therefore still
                            // reported even though the UI stays on the city list.
                            zoneList = cityList.get(position).getDicPubs();
                            mProvinDataListenr.setOnCitySelected(cityList.get(position));
                            mContext.runOnUiThread(() -> {
                                // Null or empty children keep the city list on screen and only
                                // show a long toast.
                                if (zoneList != null && zoneList.size() != 0) {
                                    zoneAdapter.replaceAll(zoneList);
                                    // 刷新地级地址
                                    tv_city.setText(cityList.get(position).getName());
                                    tv_city.setTextColor(context.getResources().getColor(R.color.map_track));
                                    // 隐藏省和区级背景
                                    tv_province.setTextColor(context.getResources().getColor(R.color.map_track));
                                    tv_area.setTextColor(context.getResources().getColor(R.color.map_track));
                                    tv_zone_dialog.setTextColor(context.getResources().getColor(R.color.read));

                                    // 设置县级可见
                                    tv_zone_dialog.setVisibility(View.VISIBLE);
                                    // 设置地级地址可点击
                                    tv_city.setEnabled(true);
                                    // 设置县级地址显示
                                    lv_province.setVisibility(View.GONE);
                                    lv_zone.setVisibility(View.VISIBLE);
                                    lv_city.setVisibility(View.GONE);
                                    lv_area.setVisibility(View.GONE);
                                    // 设置底部短线
                                    tv_province_lin.setVisibility(View.INVISIBLE);
                                    tv_city_lin.setVisibility(View.INVISIBLE);
                                    tv_zone_lin.setVisibility(View.VISIBLE);
                                    tv_area_lin.setVisibility(View.INVISIBLE);
                                    // 选择显示
                                    tv_zone_dialog.setText("请选择");
                                    tv_area.setText("请选择");
                                } else {
                                    Toast.makeText(context,"没有获取到该城市的区域数据",Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }.start();
            }
        });

        lv_zone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (mProvinDataListenr != null) {
                            // Depth 2 means a zone has been picked.
                            selectIndex = 2;
                            areaList = zoneList.get(position).getDicPubs();
                            mProvinDataListenr.setOnZoneSelected(zoneList.get(position));
                            mContext.runOnUiThread(() -> {
                                // Three outcomes: children in four-level mode open the area tab;
                                // children in three-level mode end the pick; no children end the
                                // pick in either mode.
                                if (areaList != null && areaList.size() != 0) {
                                    if (isFour) {
                                        // 四级联动
                                        tv_zone_dialog.setText(zoneList.get(position).getName());
                                        tv_zone_dialog.setTextColor(context.getResources().getColor(R.color.map_track));

                                        tv_province.setTextColor(context.getResources().getColor(R.color.map_track));
                                        tv_area.setTextColor(context.getResources().getColor(R.color.map_track));
                                        tv_area.setTextColor(context.getResources().getColor(R.color.read));
                                        if (isFour) {
                                            tv_area.setVisibility(View.VISIBLE);
                                        }
                                        tv_zone_dialog.setEnabled(true);
                                        // 设置区级地址显示
                                        lv_province.setVisibility(View.GONE);
                                        lv_zone.setVisibility(View.GONE);
                                        lv_city.setVisibility(View.GONE);
                                        lv_area.setVisibility(View.VISIBLE);
                                        // The area list is filled only in four-level mode, after
                                        // it has been made visible.
                                        areaAdapter.replaceAll(areaList);

                                        // 设置底部短线
                                        tv_province_lin.setVisibility(View.INVISIBLE);
                                        tv_city_lin.setVisibility(View.INVISIBLE);
                                        tv_zone_lin.setVisibility(View.INVISIBLE);
                                        tv_area_lin.setVisibility(View.VISIBLE);
                                        tv_area.setText("请选择");
                                    } else {
                                        // 不是四级联动，这是的弹窗消失
                                        mProvinDataListenr.config(selectIndex);
                                        dialog.dismiss();
                                    }
                                } else {
                                    // 没有下一级数据，弹窗消失
                                    mProvinDataListenr.config(selectIndex);
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }.start();
            }
        });

        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Depth 3 is set before the listener check, so it takes effect even with no
                // listener. This path reports the area through setOnAreaSelected and closes the
                // dialog without calling config.
                selectIndex = 3;
                if (mProvinDataListenr != null) {
                    mProvinDataListenr.setOnAreaSelected(areaList.get(position));
                }
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }
        });
        // 选择确定按钮
        tv_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes whatever depth was reached last. For example, after picking a
                // province and a city but no zone, the listener receives config(1).
                mProvinDataListenr.config(selectIndex);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.tv_upload).setOnClickListener(v -> {
            // The stored save time is read back from the settings string and turned into epoch
            // milliseconds for the throttle below.
            long city_json_time = ToolUtils.getLongValue(StorageUtil.getSetting(dialog.getContext(), "city-json-time"));
            // 距离上次刷新缓存未超过24小时，不得刷新！
            boolean isrefreshCache = System.currentTimeMillis() - city_json_time < 86400000L;
            if(isrefreshCache) {
                ToastUtils.showToast("距离上次刷新缓存未超过24小时，不得刷新！");
                return;
            }
            // The loading dialog is shown before the request and hidden in onResponse and
            // onFailure.
            showLocationProgress(mContext, true, "加载中...");
            // The request runs asynchronously through enqueue, and the callbacks below are where
            // the loading dialog is taken down again.
            HttpUtil.getIntence().create().listLocPubs(ContantParmer.getSessionId()).enqueue(new Callback<BaseModel<List<RegionBean>>>() {
                @Override
                public void onResponse(Call<BaseModel<List<RegionBean>>> call, Response<BaseModel<List<RegionBean>>> response) {
                    // A non-2xx status or a missing body counts as failure: the cache is left as
                    // it was and only a toast is shown.
                    if (!response.isSuccessful() || response.body() == null) {
                        showLocationProgress(mContext, false, "加载中...");
                        ToastUtils.showShort(context, "刷新失败");
                        return;
                    }
                    // A successful response body is read, so the cache and the province list are
                    // rebuilt from the server's data field.
                    baseData = response.body().getData();
                    StorageUtil.saveSetting(dialog.getContext(), "city-json", new Gson().toJson(baseData));
                    // The time is saved as a decimal string. It later restarts both the 24-hour
                    // refresh throttle and the 90-day staleness check in showDialog.
                    StorageUtil.saveSetting(dialog.getContext(), "city-json-time", System.currentTimeMillis() + "");
                    // Reloading the provinces also auto-selects the first one, so the dialog jumps
                    // to that province's city list.
                    setProvinceData(baseData);
                    showLocationProgress(mContext, false, "加载中...");
                    ToastUtils.showShort(context, "刷新成功");
                }

                @Override
                public void onFailure(Call<BaseModel<List<RegionBean>>> call, Throwable t) {
                    showLocationProgress(mContext, false, "加载中...");
                    ToastUtils.showShort(context, "刷新失败");
                }
            });
        });

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear returns the depth to 0 and the view to the province list. It keeps the
                // loaded lists and adapters, but hides the city, zone and area tabs so they
                // reappear only as new picks are made.
                selectIndex = 0;
                // 设置省级地址显示
                lv_province.setVisibility(View.VISIBLE);
                lv_zone.setVisibility(View.GONE);
                lv_city.setVisibility(View.GONE);
                lv_area.setVisibility(View.GONE);
                tv_province.setText("请选择");

                tv_province.setTextColor(context.getResources().getColor(R.color.read));
                tv_province_lin.setVisibility(View.VISIBLE);
                tv_city_lin.setVisibility(View.INVISIBLE);
                tv_zone_lin.setVisibility(View.INVISIBLE);
                tv_area_lin.setVisibility(View.INVISIBLE);

                tv_city.setTextColor(context.getResources().getColor(R.color.map_track));
                tv_zone_dialog.setTextColor(context.getResources().getColor(R.color.map_track));
                tv_area.setTextColor(context.getResources().getColor(R.color.map_track));

                // 隐藏地级按钮
                tv_city.setVisibility(View.GONE);
                // 隐藏县级地址显示
                tv_zone_dialog.setVisibility(View.GONE);
                // 隐藏区级地址显示
                tv_area.setVisibility(View.GONE);

                // This call has no null check, so clear depends on a registered listener just as
                // confirm does.
                mProvinDataListenr.clear();
            }
        });
    }


    /**
     * Selects a province by index into proince. It reads its children and notifies the listener on
     * a worker thread, then on the main thread either opens the city tab or shows a toast when
     * there are no cities. Setting selectIndex to 0 marks a province-level pick.
     */
    private void selectProvince(int position) {
        // 获取省份下的城市列表
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (mProvinDataListenr != null) {
                    selectIndex = 0;
                    // proince.get(position) is evaluated again inside the posted block below, so
                    // proince must not be replaced between the two reads for both to refer to the
                    // same entry.
                    cityList = proince.get(position).getDicPubs();
                    mProvinDataListenr.setOnProvinceSelected(proince.get(position));
                    mContext.runOnUiThread(() -> {
                        if (cityList != null && cityList.size() != 0) {
                            // 刷新省级地址
                            tv_province.setText(proince.get(position).getName());
                            // 设置省级地址可点击
                            tv_province.setEnabled(true);
                            // 设置地级地址显示
                            tv_city.setVisibility(View.VISIBLE);
                            tv_province.setTextColor(mContext.getResources().getColor(R.color.map_track));
                            tv_city.setTextColor(mContext.getResources().getColor(R.color.read));
                            tv_zone_dialog.setTextColor(mContext.getResources().getColor(R.color.map_track));
                            tv_area.setTextColor(mContext.getResources().getColor(R.color.map_track));

                            // The city list is filled before it is made visible, and the adapter
                            // is bound to lv_city again below.
                            cityAdapter.replaceAll(cityList);

                            lv_province.setVisibility(View.GONE);
                            lv_zone.setVisibility(View.GONE);
                            lv_area.setVisibility(View.GONE);
                            lv_city.setVisibility(View.VISIBLE);
                            lv_city.setAdapter(cityAdapter);

                            tv_province_lin.setVisibility(View.INVISIBLE);
                            tv_city_lin.setVisibility(View.VISIBLE);
                            tv_zone_lin.setVisibility(View.INVISIBLE);
                            tv_area_lin.setVisibility(View.INVISIBLE);
                            tv_city.setText("请选择");
                            tv_zone_dialog.setText("请选择");
                            tv_area.setText("请选择");
                            // Zone and area tabs stay hidden until a city is chosen; the
                            // city-click handler makes the zone tab visible.
                            tv_zone_dialog.setVisibility(View.GONE);
                            tv_area.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(mContext, "没有获取到该省份的城市数据", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Passing a non-empty list auto-selects the first province via selectProvince(0). That fills the
     * city list and fires setOnProvinceSelected; an empty or null list changes nothing.
     */
    public void setProvinceData(List<RegionBean> mProvince) {
        // A null or empty list is ignored, so the previous provinces and selection stay. Otherwise
        // the list replaces proince and the first province is auto-selected.
        if (mProvince != null && mProvince.size() > 0) {
            this.proince = mProvince;
            provinceAdapter.replaceAll(proince);
            selectProvince(0);
        }
    }

    /**
     * Loads the region data, sizes the window and shows the dialog, then returns it. A network
     * load fills the lists later, after the dialog is already on screen.
     */
    public Dialog showDialog() {
        // Without a registered OnRegionDataSetListener2 nothing is loaded or shown and the caller
        // gets null.
        if (mProvinDataListenr == null) return null;
        // 缓存超过90天则重新获取
        String cityjson = StorageUtil.getSetting(dialog.getContext(), "city-json");
        long city_json_time = ToolUtils.getLongValue(StorageUtil.getSetting(dialog.getContext(), "city-json-time"));
        // 大于90天则刷新
        boolean isrefreshCache = System.currentTimeMillis() - city_json_time > 7776000000L;
        LogUtil.i("" + city_json_time);
        // The data is fetched when there is no cached JSON or it is stale. Otherwise the cached
        // string is parsed synchronously, so the lists are filled before the dialog shows.
        if (TextUtils.isEmpty(cityjson) || isrefreshCache) {
            LogUtil.i("city json null...");
            showLocationProgress(mContext, true, "加载中...");
            HttpUtil.getIntence().create().listLocPubs(ContantParmer.getSessionId()).enqueue(new Callback<BaseModel<List<RegionBean>>>() {
                @Override
                public void onResponse(Call<BaseModel<List<RegionBean>>> call, Response<BaseModel<List<RegionBean>>> response) {
                    // On failure the cache is not touched. Unlike the refresh button's success
                    // path, a successful load shows no toast.
                    if (!response.isSuccessful() || response.body() == null) {
                        showLocationProgress(mContext, false, "加载中...");
                        ToastUtils.showShort(mContext, "加载失败");
                        return;
                    }
                    baseData = response.body().getData();
                    StorageUtil.saveSetting(dialog.getContext(), "city-json", new Gson().toJson(baseData));
                    StorageUtil.saveSetting(dialog.getContext(), "city-json-time", System.currentTimeMillis() + "");
                    setProvinceData(baseData);
                    showLocationProgress(mContext, false, "加载中...");
                }

                @Override
                public void onFailure(Call<BaseModel<List<RegionBean>>> call, Throwable t) {
                    showLocationProgress(mContext, false, "加载中...");
                    ToastUtils.showShort(mContext, "加载失败");
                }
            });
        } else {
            LogUtil.i(cityjson);
            // The anonymous TypeToken keeps the List<RegionBean> element type, so Gson builds
            // RegionBean objects rather than generic maps.
            baseData = new Gson().fromJson(cityjson, new TypeToken<List<RegionBean>>() {
            }.getType());
            setProvinceData(baseData);
        }

        Window window = dialog.getWindow();
        // Anchors the dialog to the bottom at full screen width, with the dialogAnim window
        // animation.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();
        int heightPixels = outMetrics.heightPixels;
        // The height is 70% of the screen height, truncated to int. For example, 2,400 px gives
        // 1,680 px and 2,337 px gives 1,635 px.
        params.height = (int) (heightPixels * 0.7);
        window.setWindowAnimations(R.style.dialogAnim);
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }

    /**
     * Closes the dialog and leaves every list and selection field as it is, so a later showDialog
     * reuses them.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * This overload has an empty body. A listener registered only through it leaves
     * mProvinDataListenr null, so showDialog returns null.
     */
    public void setOnRegionDataSetListenr(OnRegionDataSetListener event) {
    }

    /**
     * Depth of the last pick: 0 province, 1 city, 2 zone, 3 area. The confirm button and the
     * zone-end paths hand it to config.
     */
    private int selectIndex = 0;

    /**
     * Receives every per-level selection, config and clear. It is read from worker threads as well
     * as the main thread.
     */
    private OnRegionDataSetListener2 mProvinDataListenr;

    public void setOnRegionDataSetListenr(OnRegionDataSetListener2 event) {
        mProvinDataListenr = event;
    }

    /**
     * @param data 要设置的地址集合，对应最后一集的地址集合。
     */
    public void setData(List<RegionBean> data) {
        // Replaces the area list both in the field and in the adapter, so later area clicks index
        // the list given here.
        if (areaAdapter != null) {
            areaList = data;
            areaAdapter.replaceAll(areaList);
        }
    }

    private LoadingDialog loadingDialog;

    /**
     * 显示 进度
     */
    public void showLocationProgress(Activity activity, boolean show, String msg) {
        if (show) {
            // The loading dialog is created lazily. A second show while it still exists only
            // updates the hint text and does not add another fragment.
            if(loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(msg);
                loadingDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
                // commitAllowingStateLoss lets the fragment be added even after the activity has
                // saved its state, where a plain commit would throw.
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "LoadingDialog").commitAllowingStateLoss();
                // onConfig drops the reference, so the next show builds and adds a fresh
                // LoadingDialog.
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
            // Hiding when nothing is shown does nothing. Otherwise the dialog is dismissed with
            // state loss allowed and the field is cleared for the next show.
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }
}
