/*
 * Drives a bottom-anchored dialog that walks the user through picking a region step by step:
 * province, then city, then zone, and, when built for four levels, area. Each step has a header
 * tab, an underline view and a list. Only one list is visible at a time, and the active tab is
 * drawn red. All data comes from an OnRegionDataSetListener: showDialog pulls the province list,
 * and each item click asks the listener for the next level's items. That result is stored in a
 * field, which the next level's click handler indexes by position. The listener must be set before
 * showDialog, otherwise showDialog returns null and nothing opens.
 */
package com.garvonor.wheretogo.ui.pop.four;

import android.app.Activity;
import android.app.Dialog;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the dialog, its four tab/list/underline sets and the latest list returned for each level;
 * a selection at one level overwrites the stored list for the level below it.
 */
public class RegionSelectShareDialog {

    private Activity mContext;
    private Dialog dialog;
    private ListView lv_province;
    private ListView lv_city;
    private ListView lv_zone;
    private ListView lv_area;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_zone_dialog;
    private TextView tv_area;
    private TextView tv_province_lin;
    private TextView tv_city_lin;
    private TextView tv_zone_lin;
    private TextView tv_area_lin;
    private TextView iv_back;
    private QuickAdapter<RegionBean> provinceAdapter;
    private QuickAdapter cityAdapter;
    private QuickAdapter zoneAdapter;
    private QuickAdapter areaAdapter;
    /**
     * Starts as an empty list so the field is non-null before setProvinceData runs;
     * setProvinceData later stores whatever list it is given, null included.
     */
    private List<RegionBean> proince = new ArrayList<>();
    /**
     * Cities returned for the last clicked province, stored even when null or empty; the city
     * click handler maps a position to an item and a tab name through it.
     */
    private List<RegionBean> cityList;
    /**
     * Zones returned for the last clicked city; the zone click handler indexes into it by
     * position.
     */
    private List<RegionBean> zoneList;
    /**
     * Areas from the last zone click or from setData; lv_area's click handler looks up the chosen
     * item here by position.
     */
    private List<RegionBean> areaList;
    /**
     * Supplies every level's items and receives the final area choice; when null, the province,
     * city and zone clicks do nothing at all.
     */
    private OnRegionDataSetListener mProvinDataListenr;
    /**
     * True only for RegionLevel.LEVEL_FOUR; it decides whether the area tab can ever appear and
     * whether a zone click opens the area step or closes the dialog.
     */
    private final boolean isFour;
    private final RegionLevel regionLevel;


    /**
     * Inflates the dialog, looks up every view and wires all tab and list listeners; nothing is
     * shown until showDialog is called.
     */
    public RegionSelectShareDialog(final Activity mContext, RegionLevel level) {
        this.mContext = mContext;
        dialog = new Dialog(mContext, R.style.regionsDialog);
        dialog.setContentView(R.layout.dialog_address_share);
        dialog.setCanceledOnTouchOutside(true);
        tv_province = (TextView) dialog.findViewById(R.id.tv_province);
        iv_back = (TextView) dialog.findViewById(R.id.iv_back);
        tv_city = (TextView) dialog.findViewById(R.id.tv_city);
        tv_zone_dialog = (TextView) dialog.findViewById(R.id.tv_zone_dialog);
        tv_area = (TextView) dialog.findViewById(R.id.tv_area_dialog);

        tv_province_lin = (TextView) dialog.findViewById(R.id.tv_province_lin);
        tv_city_lin = (TextView) dialog.findViewById(R.id.tv_city_lin);
        tv_zone_lin = (TextView) dialog.findViewById(R.id.tv_zone_lin);
        tv_area_lin = (TextView) dialog.findViewById(R.id.tv_area_lin);

        lv_province = (ListView) dialog.findViewById(R.id.lv_address);
        lv_city = (ListView) dialog.findViewById(R.id.lv_city);
        lv_zone = (ListView) dialog.findViewById(R.id.lv_zone);
        lv_area = (ListView) dialog.findViewById(R.id.lv_area);
        regionLevel = level;
        // For four levels the area tab and list are INVISIBLE, so they keep their layout space and
        // can be revealed later; otherwise GONE removes them from the layout.
        if (level.equals(RegionLevel.LEVEL_FOUR)) {
            isFour = true;
            tv_area.setVisibility(View.INVISIBLE);
            lv_area.setVisibility(View.INVISIBLE);
        } else {
            isFour = false;
            tv_area.setVisibility(View.GONE);
            lv_area.setVisibility(View.GONE);
        }

        // The four adapters are built the same way: each renders the same row layout and writes
        // only the item's name into tv_item. They differ only in which list they feed.
        provinceAdapter = new QuickAdapter<RegionBean>(mContext, R.layout.item_address_dialog) {
            @Override
            protected void convert(BaseAdapterHelper helper, RegionBean item) {
                helper.setText(R.id.tv_item, item.getName());
            }
        };
        cityAdapter = new QuickAdapter<RegionBean>(mContext, R.layout.item_address_dialog) {
            @Override
            protected void convert(BaseAdapterHelper helper, RegionBean item) {
                helper.setText(R.id.tv_item, item.getName());
            }
        };
        zoneAdapter = new QuickAdapter<RegionBean>(mContext, R.layout.item_address_dialog) {
            @Override
            protected void convert(BaseAdapterHelper helper, RegionBean item) {
                helper.setText(R.id.tv_item, item.getName());
            }
        };

        areaAdapter = new QuickAdapter<RegionBean>(mContext, R.layout.item_address_dialog) {
            @Override
            protected void convert(BaseAdapterHelper helper, RegionBean item) {
                helper.setText(R.id.tv_item, item.getName());
            }
        };
        lv_province.setAdapter(provinceAdapter);
        lv_city.setAdapter(cityAdapter);
        lv_zone.setAdapter(zoneAdapter);
        lv_area.setAdapter(areaAdapter);
        // Tab clicks only switch views: they show that tab's list, hide the other three, color
        // this tab red and the others dark, and show only its underline. No data is reloaded, so a
        // tab shows whatever its adapter last received.
        tv_province.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                lv_province.setVisibility(android.view.View.VISIBLE);
                lv_zone.setVisibility(android.view.View.GONE);
                lv_city.setVisibility(android.view.View.GONE);
                lv_area.setVisibility(android.view.View.GONE);

                tv_province.setTextColor(mContext.getResources().getColor(R.color.color_red));

                tv_province_lin.setVisibility(android.view.View.VISIBLE);
                tv_city_lin.setVisibility(android.view.View.INVISIBLE);
                tv_zone_lin.setVisibility(android.view.View.INVISIBLE);
                tv_area_lin.setVisibility(android.view.View.INVISIBLE);

                tv_city.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                tv_zone_dialog.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                tv_area.setTextColor(mContext.getResources().getColor(R.color.color_333333));

            }
        });
        tv_city.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                lv_province.setVisibility(android.view.View.GONE);
                lv_zone.setVisibility(android.view.View.GONE);
                lv_city.setVisibility(android.view.View.VISIBLE);
                lv_area.setVisibility(android.view.View.GONE);

                tv_province.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                tv_city.setTextColor(mContext.getResources().getColor(R.color.color_red));
                tv_zone_dialog.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                tv_area.setTextColor(mContext.getResources().getColor(R.color.color_333333));

                tv_province_lin.setVisibility(android.view.View.INVISIBLE);
                tv_city_lin.setVisibility(android.view.View.VISIBLE);
                tv_zone_lin.setVisibility(android.view.View.INVISIBLE);
                tv_area_lin.setVisibility(android.view.View.INVISIBLE);
            }
        });

        tv_zone_dialog.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {

                lv_city.setVisibility(android.view.View.GONE);
                lv_zone.setVisibility(android.view.View.VISIBLE);
                lv_province.setVisibility(android.view.View.GONE);
                lv_area.setVisibility(android.view.View.GONE);

                tv_province.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                tv_city.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                tv_zone_dialog.setTextColor(mContext.getResources().getColor(R.color.color_red));
                tv_area.setTextColor(mContext.getResources().getColor(R.color.color_333333));

                tv_province_lin.setVisibility(android.view.View.INVISIBLE);
                tv_city_lin.setVisibility(android.view.View.INVISIBLE);
                tv_zone_lin.setVisibility(android.view.View.VISIBLE);
                tv_area_lin.setVisibility(android.view.View.INVISIBLE);
            }
        });

        // Closes the dialog without reporting any selection to the listener.
        iv_back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialog.dismiss();
            }
        });

        // In three-level mode this tab is never made visible in the code shown, so only four-level
        // dialogs reach this handler.
        tv_area.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                lv_city.setVisibility(android.view.View.GONE);
                lv_zone.setVisibility(android.view.View.GONE);
                lv_province.setVisibility(android.view.View.GONE);
                lv_area.setVisibility(android.view.View.VISIBLE);

                tv_province.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                tv_city.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                tv_area.setTextColor(mContext.getResources().getColor(R.color.color_red));
                tv_zone_dialog.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                tv_province_lin.setVisibility(android.view.View.INVISIBLE);
                tv_city_lin.setVisibility(android.view.View.INVISIBLE);
                tv_zone_lin.setVisibility(android.view.View.INVISIBLE);
                tv_area_lin.setVisibility(android.view.View.VISIBLE);
            }
        });
        // Province click: the listener is called on a new background thread so it may do blocking
        // work, and the result is then applied on the UI thread.
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (mProvinDataListenr != null) {
                            // The returned list replaces cityList even when it is null or empty,
                            // so a later city click indexes into this result.
                            cityList = mProvinDataListenr.setOnProvinceSelected(position, proince.get(position));
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a non-empty city list advances the step; otherwise a
                                    // long toast appears and the province list stays visible. On
                                    // success the province tab takes the chosen name, the city tab
                                    // turns red, and the zone tab is reset to INVISIBLE, which
                                    // hides a zone picked during an earlier pass.
                                    if (cityList != null && cityList.size() != 0) {
                                        tv_province.setText(proince.get(position).getName());
                                        tv_province.setEnabled(true);
                                        tv_city.setVisibility(View.VISIBLE);
                                        tv_zone_dialog.setVisibility(View.INVISIBLE);
                                        // The area tab is hidden again, INVISIBLE or GONE to match
                                        // the constructor's choice, so a deeper step from an
                                        // earlier pass disappears.
                                        tv_area.setVisibility(isFour ? View.INVISIBLE : View.GONE);

                                        tv_province.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                                        tv_city.setTextColor(mContext.getResources().getColor(R.color.color_red));
                                        tv_zone_dialog.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                                        tv_area.setTextColor(mContext.getResources().getColor(R.color.color_333333));

                                        cityAdapter.replaceAll(cityList);
                                        lv_province.setVisibility(android.view.View.GONE);
                                        lv_zone.setVisibility(android.view.View.GONE);
                                        lv_area.setVisibility(android.view.View.GONE);
                                        lv_city.setVisibility(android.view.View.VISIBLE);
                                        lv_city.setAdapter(cityAdapter);

                                        tv_province_lin.setVisibility(android.view.View.INVISIBLE);
                                        tv_city_lin.setVisibility(android.view.View.VISIBLE);
                                        tv_zone_lin.setVisibility(android.view.View.INVISIBLE);
                                        tv_area_lin.setVisibility(android.view.View.INVISIBLE);

                                    } else {
                                        Toast.makeText(mContext, "没有获取到该省份的城市数据", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    }
                }.start();
            }
        });
        // City click: follows the same background-then-UI pattern one level down. The position
        // indexes cityList as it was left by the last province click.
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (mProvinDataListenr != null) {
                            zoneList = mProvinDataListenr.setOnCitySelected(position, cityList.get(position));
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-empty zone list moves to the zone step and writes the
                                    // city name into its tab. A null or empty list shows a long
                                    // toast and keeps the city list visible.
                                    if (zoneList != null && zoneList.size() != 0) {
                                        zoneAdapter.replaceAll(zoneList);

                                        tv_city.setText(cityList.get(position).getName());
                                        tv_city.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                                        tv_province.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                                        tv_area.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                                        tv_zone_dialog.setTextColor(mContext.getResources().getColor(R.color.color_red));

                                        tv_zone_dialog.setVisibility(View.VISIBLE);
                                        tv_city.setEnabled(true);
                                        lv_province.setVisibility(android.view.View.GONE);
                                        lv_zone.setVisibility(android.view.View.VISIBLE);
                                        lv_city.setVisibility(android.view.View.GONE);
                                        lv_area.setVisibility(android.view.View.GONE);

                                        tv_province_lin.setVisibility(android.view.View.INVISIBLE);
                                        tv_city_lin.setVisibility(android.view.View.INVISIBLE);
                                        tv_zone_lin.setVisibility(android.view.View.VISIBLE);
                                        tv_area_lin.setVisibility(android.view.View.INVISIBLE);
                                    } else {
                                        Toast.makeText(mContext, "没有获取到该城市的区域数据", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    }
                }.start();
            }
        });

        // Zone click: asks the listener for areas even in three-level mode, so in that mode the
        // same callback is where the final zone choice becomes known.
        lv_zone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (mProvinDataListenr != null) {
                            areaList = mProvinDataListenr.setOnZoneSelected(position, zoneList.get(position));
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Advances to the area step only when the list is non-empty
                                    // and isFour holds; every other case closes the dialog.
                                    // Example: with a level other than LEVEL_FOUR and five
                                    // returned areas, the condition is false and the dialog is
                                    // dismissed. The zone tab's text is set only in this branch.
                                    if (areaList != null && areaList.size() != 0 && isFour) {
                                        tv_zone_dialog.setText(zoneList.get(position).getName());
                                        tv_zone_dialog.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                                        tv_province.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                                        tv_area.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                                        tv_area.setTextColor(mContext.getResources().getColor(R.color.color_red));
                                        if (isFour)
                                            tv_area.setVisibility(android.view.View.VISIBLE);
                                        tv_zone_dialog.setEnabled(true);
                                        lv_province.setVisibility(android.view.View.GONE);
                                        lv_zone.setVisibility(android.view.View.GONE);
                                        lv_city.setVisibility(android.view.View.GONE);
                                        lv_area.setVisibility(android.view.View.VISIBLE);

                                        areaAdapter.replaceAll(areaList);

                                        tv_province_lin.setVisibility(android.view.View.INVISIBLE);
                                        tv_city_lin.setVisibility(android.view.View.INVISIBLE);
                                        tv_zone_lin.setVisibility(android.view.View.INVISIBLE);
                                        tv_area_lin.setVisibility(android.view.View.VISIBLE);
                                    } else {
                                        // Also reached when a four-level zone has no areas, so
                                        // selection ends at the zone and the area step never
                                        // opens.
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                }.start();
            }
        });
        // Area click runs directly on the UI thread with no background hop: the listener gets the
        // chosen item from areaList, and then the dialog closes.
        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mProvinDataListenr != null) {
                    mProvinDataListenr.setOnAreaSelected(areaList.get(i));
                }

                // Because this is already the UI thread, runOnUiThread runs the dismiss
                // immediately, right after the callback returns; it also runs when no listener is
                // set, so the choice is dropped in that case.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });

            }
        });


    }


    /**
     * 初始化省数据
     */
    public void setProvinceData(List<RegionBean> proince) {
        // Stores the list as given, null included. The adapter is refreshed only for a non-empty
        // list, so a null or empty list leaves the previously shown provinces in the adapter,
        // while showDialog, which checks the field, refuses to open.
        this.proince = proince;
        if (proince != null && proince.size() > 0)
            provinceAdapter.replaceAll(this.proince);
    }


    //显示对话框
    public Dialog showDialog() {
        // Returns null when no listener is set, since province data comes only from the listener.
        if (mProvinDataListenr == null) return null;
        // Provinces are fetched again on every call, synchronously on the calling thread, and any
        // earlier list is replaced.
        setProvinceData(mProvinDataListenr.setProvinceList());
        // A null or empty province list shows a long toast and returns null instead of opening the
        // dialog.
        if (this.proince != null && this.proince.size() > 0) {
            // Window placement is set before show(): anchored to the bottom edge, full width, with
            // the dialog animation style.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            double percent = 0.7;
            // Height is 70% of the screen height in pixels, truncated by the int cast: a
            // 1920-pixel display gives 1344, and 1081 pixels give 756.
            params.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * percent);
            window.setWindowAnimations(R.style.dialogAnim);
            window.setAttributes(params);
            dialog.show();
            return dialog;
        } else {
            Toast.makeText(mContext, "请先初始化数据", Toast.LENGTH_LONG).show();
        }
        return null;
    }

    //隐藏对话框
    public void dismiss() {
        // Closes the dialog from outside; no selection callback is made.
        dialog.dismiss();
    }


    /**
     * 为子菜单设置数据
     */
    public void setOnRegionDataSetListenr(OnRegionDataSetListener mProvinDataListenr) {
        // Must be called before showDialog. The province, city and zone click handlers read this
        // field from their background threads.
        this.mProvinDataListenr = mProvinDataListenr;
    }

    /**
     * Replaces the area items from outside. lv_area's click handler indexes into areaList, so
     * positions map onto this same list because both the field and the adapter receive it.
     */
    public void setData(List<RegionBean> data) {
        // areaAdapter is assigned in the constructor, so the guard passes for any call made after
        // construction.
        if (areaAdapter != null) {
            this.areaList = data;
            areaAdapter.replaceAll(this.areaList);
        }
    }


}
