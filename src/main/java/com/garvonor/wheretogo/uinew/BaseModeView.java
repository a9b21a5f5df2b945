/*
 * Drives the bottom sliding panel and shared helpers of a photo map screen: it binds views found
 * in a host view, switches the panel's list between one column and three- or five-column grids,
 * and fills it with photo results or suggested shooting spots. setScrollLayout must run first,
 * since it finds the views and creates the four adapters that setShowName, setShooting and
 * setScrollData use; those three return early while mScrollLayout is still null. The fields
 * shooting, nearPic and num are shared by the data setters, the radio listeners and the scroll
 * listener, which picks a column count from the result size when the panel closes. Other methods
 * check network and login with dialogs, keep a single loading dialog, show a bottom date-range
 * dialog, draw a district boundary from an AMap district search on a HuaweiMap, build share
 * parameters and start the photo upload screen.
 */
package com.garvonor.wheretogo.uinew;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.HomePictureActivity;
import com.garvonor.wheretogo.ui.activity.Main2Activity;
import com.garvonor.wheretogo.ui.activity.NearbyShootActivity;
import com.garvonor.wheretogo.ui.activity.NewHomeListActivity;
import com.garvonor.wheretogo.ui.adapter.NearbyShootingAdapter;
import com.garvonor.wheretogo.ui.adapter.NewHomeNearbyAdapter;
import com.garvonor.wheretogo.ui.adapter.NewNearbyShootAdapter;
import com.garvonor.wheretogo.ui.adapter.NewNearbyShootZAdapter;
import com.garvonor.wheretogo.ui.image.HomeBigPicIdActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.LoadingDialog;
import com.garvonor.wheretogo.view.scrollLayout.ContentRecyclerView;
import com.garvonor.wheretogo.view.scrollLayout.ScrollLayout;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.common.util.DistanceCalculator;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.PolylineOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the Activity and root View it was built with and uses them for every view lookup, dialog
 * and activity start; it is not itself a View.
 */
public class BaseModeView {

    /**
     * Root view searched by findViewById in setScrollLayout and setScrollData; it must contain the
     * panel, both radio groups and both recycler views.
     */
    private final View view;

    /**
     * Null until setScrollLayout runs; the public panel methods test it and return early when the
     * panel was never set up.
     */
    protected ScrollLayout mScrollLayout;


    private TextView scroll_tv_pic_num;
    private LinearLayout scroll_tab;
    private FrameLayout bag_withe;

    private ContentRecyclerView recycle;
    private ContentRecyclerView recycle_two;
    private RadioButton rb_one;
    private RadioButton rb_the;
    private RadioButton rb_five;
    private RadioButton rb_pic_ys;
    private RadioButton rb_pic_zf;


    /**
     * Bound to recycle with a linear layout while shooting is true; a click opens
     * NearbyShootActivity with the clicked item.
     */
    private NearbyShootingAdapter shootingAdapter; //建议拍摄
    /**
     * Fed with the real results only, without blank padding, and bound when rb_one is chosen.
     */
    private NewHomeNearbyAdapter imageAdapter;//单列列表
    /**
     * Grid adapters for recycle and recycle_two; they share the padded list and the column count,
     * and radio_pic_bl decides which of the two grids is visible.
     */
    private NewNearbyShootAdapter picAdapter;
    private NewNearbyShootZAdapter picZAdapter;

    /**
     * Holds 1, 3 or 5; written by the column listener, setViewBot, the scroll listener and both
     * data setters.
     */
    private int num;//控制单多列
    /**
     * True after setShooting and false after setScrollData; while true the scroll listener ignores
     * panel changes.
     */
    private boolean shooting = false;
    /**
     * Last result list from setScrollData; item clicks, the one-column distance refresh and the
     * close handler read it, so it is null until setScrollData has run once.
     */
    private List<NearbyImageBean> nearPic;

    /**
     * Built on the first showTimeScreen call and reused afterwards.
     */
    private Dialog showTimeDialog;
    /**
     * Non-null only while a loading dialog is showing.
     */
    private LoadingDialog loadingDialog;

    private final Activity activity;
    /**
     * Posts the delayed panel updates onto the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stores the host activity and root view; nothing is looked up until setScrollLayout runs.
     */
    public BaseModeView(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * The network check runs first, so an offline user sees only the network dialog and never the
     * login prompt; true only when both checks pass.
     */
    protected boolean limit() {
        if (!NetworkUtils.is5G(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        }
        return isLogin();
    }

    /**
     * An empty session id counts as logged out: a yes/no dialog is shown and confirming opens
     * Main2Activity, while the method returns false at once without waiting for the answer.
     */
    protected boolean isLogin() {
        if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
            PopUtils.newIntence().showNormalDialog(activity, "提示", "您还未登录,是否登录?", false,
                    new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            activity.startActivity(new Intent(activity, Main2Activity.class));

                        }
                    });
            return false;
        }
        return true;
    }

    /**
     * Same network check and dialog as limit, without the login step.
     */
    protected boolean isNet() {
        if (!NetworkUtils.is5G(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        }
        return true;
    }

    /**
     * Reads the shared user bean and searches the passed view, not the field, so any layout
     * holding lin_user, tv_userName and iv_user_icon works; with no user the row is hidden.
     */
    protected void setUserInfo(View view) {
        UserInfoBean bean = Constant.getmUserBean();
        if (bean != null) {
            view.findViewById(R.id.lin_user).setVisibility(View.VISIBLE);
            TextView tvUserName = view.findViewById(R.id.tv_userName);
            ImageView ivUserIcon = view.findViewById(R.id.iv_user_icon);
            tvUserName.setText(bean.getUserName());
            // The avatar value is appended to a fixed image base path and loaded cropped to a
            // circle.
            GlideUtils.loadImageCircle(activity, "http://cdn.app.example/imageUploadPath3" + bean.getAvatar(), ivUserIcon);
        } else {
            view.findViewById(R.id.lin_user).setVisibility(View.GONE);
        }
    }


    /**
     * Removes every overlay from the HuaweiMap; when show is true it zooms to level 3.5 and then
     * animates to a fixed point.
     */
    protected void emptyCoordinatesPic(HuaweiMap aMap, List<NearbyImageBean> pic, boolean show) {
        aMap.clear();
        if (show) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(3.5f));
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(33.856753, 105.919199)));
        }
    }

    /**
     * AMap twin of the method above, with the same zoom level and point through the AMap camera
     * classes.
     */
    protected void emptyCoordinatesPic(AMap aMap, List<NearbyImageBean> pic, boolean show) {
        aMap.clear();
        if (show) {
            aMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.zoomTo(3.5f));
            aMap.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLng(new com.amap.api.maps.model.LatLng(33.856753, 105.919199)));
        }
    }

    /**
     * The list travels through the GlobalValue singleton and is stored before the activity starts,
     * while the intent carries only a new, empty HomeNearbyImageBean.
     */
    protected void toList(List<NearbyImageBean> pic) {
        HomeNearbyImageBean bean = new HomeNearbyImageBean();
        GlobalValue.getInstance().setSaveImageList(pic);
        activity.startActivity(new Intent(activity, NewHomeListActivity.class).putExtra(ContantParmer.DATA, bean));
    }

    /**
     * Maps the four municipality names to their urban-district form by substring match, checked in
     * order; a name containing 北京 returns 北京城区, and any other name comes back unchanged. A null
     * name throws.
     */
    protected String getCityName(String name) {
        if (name.contains("北京")) {
            return "北京城区";
        }
        if (name.contains("天津")) {
            return "天津城区";
        }
        if (name.contains("上海")) {
            return "上海城区";
        }
        if (name.contains("重庆")) {
            return "重庆城区";
        }
        return name;
    }

    /**
     * Uses the shared loading dialog with a fixed loading text.
     */
    public void showLoading(boolean isShow) {
        showLocationProgress(isShow, "加载中...");
    }

    /**
     * Only one dialog exists at a time: a second show call just swaps the hint text, and hiding
     * dismisses with state loss allowed and drops the reference so the next show builds a fresh
     * dialog.
     */
    public void showLocationProgress(boolean isShow, String string) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(string);
                loadingDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
                loadingDialog.show(activity.getFragmentManager(), "iosLoadingDialog");
            } else {
                loadingDialog.setHintMsg(string);
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }

    //地址底部弹窗
    public void setScrollLayout(boolean isShow) {
        //底部拉伸布局
        mScrollLayout = (ScrollLayout) view.findViewById(R.id.scroll_down_layout);
        scroll_tv_pic_num = view.findViewById(R.id.scroll_tv_pic_num);
        scroll_tab = view.findViewById(R.id.scroll_tab);
        bag_withe = view.findViewById(R.id.bag_withe);
        //底部展示单双分列
        RadioGroup rg = view.findViewById(R.id.radio_pic);
        RadioGroup radio_pic_bl = view.findViewById(R.id.radio_pic_bl);
        rb_one = view.findViewById(R.id.rb_one);
        rb_the = view.findViewById(R.id.rb_the);
        rb_five = view.findViewById(R.id.rb_five);
        rb_pic_ys = view.findViewById(R.id.rb_pic_ys);
        rb_pic_zf = view.findViewById(R.id.rb_pic_zf);
        // Each branch rebinds the recycler views, since a new span count needs a new LayoutManager
        // on every switch.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            // One column: recycle gets a linear layout and the unpadded imageAdapter, the grid
            // toggle row is hidden, and recycle_two is hidden whatever the toggle says.
            if (checkedId == R.id.rb_one) {
                num = 1;
                recycle.setLayoutManager(new LinearLayoutManager(activity));
                recycle.setAdapter(imageAdapter);
                radio_pic_bl.setVisibility(View.GONE);
                // Resets the toggle so a later grid choice starts on recycle; this also fires the
                // radio_pic_bl listener.
                rb_pic_ys.setChecked(true);
                recycle_two.setVisibility(View.GONE);
                recycle.setVisibility(View.VISIBLE);
                // When location can be used, a two-second location run starts and the distances
                // are refreshed after the same delay.
                if (SysUtil.isLoc(activity)) {
                    showLocationProgress(true, "定位中...");
                    AliMapLocation.getSingleton().startLocationTime(2);
                    // The delayed check reads whatever position AliMapLocation holds after 2000
                    // ms; a latitude of 0 counts as no fix, so the distances stay as they were.
                    new Handler().postDelayed(() -> {
                        if (AliMapLocation.getLatitude() != 0) {
                            for (NearbyImageBean nearbyImageBean : nearPic) {
                                // Items with latitude 0 have no position and keep their old
                                // distance.
                                if (nearbyImageBean.getLatitude() != 0) {
                                    nearbyImageBean.setDistances(DistanceCalculator.computeDistanceBetween(new LatLng(AliMapLocation.getLatitude(),
                                            AliMapLocation.getLongitude()), new LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude())));
                                }
                            }
                            imageAdapter.notifyDataSetChanged();
                        }
                        // The progress dialog is hidden whether or not a fix was found.
                        showLocationProgress(false, "定位中...");
                    }, 2000);
                }
            }
            // Three or five columns: both grids get a GridLayoutManager with span num, and both
            // adapters receive the same number through setNumber.
            if (checkedId == R.id.rb_the) {
                num = 3;
                radio_pic_bl.setVisibility(View.VISIBLE);
                recycle.setLayoutManager(new GridLayoutManager(activity, num));
                recycle.setAdapter(picAdapter);
                picAdapter.setNumber(num);

                recycle_two.setLayoutManager(new GridLayoutManager(activity, num));
                recycle_two.setAdapter(picZAdapter);
                picZAdapter.setNumber(num);

            }
            if (checkedId == R.id.rb_five) {
                num = 5;
                radio_pic_bl.setVisibility(View.VISIBLE);

                recycle.setLayoutManager(new GridLayoutManager(activity, num));
                recycle.setAdapter(picAdapter);
                picAdapter.setNumber(num);

                recycle_two.setLayoutManager(new GridLayoutManager(activity, num));
                recycle_two.setAdapter(picZAdapter);
                picZAdapter.setNumber(num);
            }
        });

        // rb_pic_ys shows recycle together with the bag_withe layer; rb_pic_zf shows recycle_two
        // and hides that layer.
        radio_pic_bl.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_pic_ys) {
                recycle_two.setVisibility(View.GONE);
                recycle.setVisibility(View.VISIBLE);
                bag_withe.setVisibility(View.VISIBLE);
            }
            if (checkedId == R.id.rb_pic_zf) {
                recycle.setVisibility(View.GONE);
                recycle_two.setVisibility(View.VISIBLE);
                bag_withe.setVisibility(View.GONE);
            }
        });

        // The listeners above read recycle and recycle_two only when they fire, so assigning the
        // views here works as long as no check changes before this point.
        recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        // isShow is handed to the three photo adapters; every photo click opens
        // HomeBigPicIdActivity with nearPic converted and the clicked position.
        imageAdapter = new NewHomeNearbyAdapter(activity, isShow, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(nearPic), position);
            }
        });
        picAdapter = new NewNearbyShootAdapter(activity, isShow, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(nearPic), position);
            }
        });

        recycle_two = view.findViewById(R.id.recycle_two);
        recycle_two.setLayoutManager(new GridLayoutManager(activity, 3));
        picZAdapter = new NewNearbyShootZAdapter(activity, isShow, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(nearPic), position);
            }
        });
        // recycle_two starts with its grid adapter bound, while recycle gets an adapter only when
        // a column choice or a data setter binds one.
        recycle_two.setAdapter(picZAdapter);

        //建议拍摄
        shootingAdapter = new NearbyShootingAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                activity.startActivity(new Intent(activity, NearbyShootActivity.class).
                        putExtra(ContantParmer.DATA, (Serializable) shootingAdapter.getChoseData(position)));
            }
        });

        //底部滑动展开=======================================================
        //设置最小滑动位置
        mScrollLayout.setMinOffset(0);
        // Must come after the adapters are created, because setShowName calls into picAdapter and
        // picZAdapter; it also sets the panel's max and exit offsets.
        setShowName(isShow);
        //设置是否隐藏滑动到底部
        mScrollLayout.setIsSupportExit(true);
        //可否横向滑动
        mScrollLayout.setAllowHorizontalScroll(true);
        //滑动监听
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        //将状态改为EXIT
        mScrollLayout.setToExit();
    }

    /**
     * Switches name display on both grid adapters and picks the offset pair: with names 344 and
     * 212 dp, without 294 and 187 dp, each turned into pixels.
     */
    public void setShowName(boolean showName) {
        if (mScrollLayout == null) return;
        picAdapter.setShowName(showName);
        picZAdapter.setShowName(showName);
        //根据是否显示名称设置滑动偏移
        if (showName) {
            mScrollLayout.setMaxOffset(ScreenUtil.dip2px(activity, maxOffsetShowName));
            mScrollLayout.setExitOffset(ScreenUtil.dip2px(activity, exitOffsetShowName));
        } else {
            mScrollLayout.setMaxOffset(ScreenUtil.dip2px(activity, maxOffset));
            mScrollLayout.setExitOffset(ScreenUtil.dip2px(activity, exitOffset));
        }
    }

    /**
     * After 150 ms shows the count text instead of the tab row; if the layout is not already three
     * columns it checks rb_pic_zf and then rb_the, so the listeners show recycle_two and rebind
     * both grids with span 3.
     */
    private void setViewBot() {
        handler.postDelayed(() -> {
            scroll_tv_pic_num.setVisibility(View.VISIBLE);
            scroll_tab.setVisibility(View.GONE);
            // Returns when the radio buttons were never found, that is when setScrollLayout has
            // not run.
            if (num != 3) {
                if (rb_the == null) {
                    return;
                }
                num = 3;
                rb_pic_zf.setChecked(true);
                rb_the.setChecked(true);
            }
        }, 150);
    }

    /**
     * 搜索拍摄点
     */
    public void setShooting(List<NearbyImageBean> pic, String content) {
        if (mScrollLayout == null) return;
        shooting = true;
        // The text is the raw list size followed by content, so 5 results with content X show 5X.
        scroll_tv_pic_num.setText(pic.size() + content);
        // An empty list hides the whole panel; a non-empty one shows it and moves it to the exit
        // position.
        if (ToolUtils.isList(pic)) {
            mScrollLayout.setVisibility(View.VISIBLE);
            mScrollLayout.setToExit();
        } else {
            mScrollLayout.setVisibility(View.GONE);
        }
        // Sorting happens only for a non-empty list and before the copy below, so the adapter
        // receives the sorted order.
        if (ToolUtils.isList(pic)) {
            ToolUtils.distanceSort(pic);
        }
        //填充假的数据
        List<NearbyImageBean> list = new ArrayList<>(pic);
        // Four blank beans follow the real items, so 3 results give the shooting adapter 7 rows.
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        shootingAdapter.setData(list);

        // Shooting mode always uses recycle with a linear layout and hides recycle_two, whatever
        // column mode was active; num becomes 1 to match.
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        recycle.setAdapter(shootingAdapter);
        recycle.setVisibility(View.VISIBLE);
        recycle_two.setVisibility(View.GONE);
        num = 1;
    }

    //隐藏底部弹窗
    public void hideScrollView() {
        // Only hides the panel; adapters and data stay as they are.
        if (mScrollLayout == null) return;
        mScrollLayout.setVisibility(View.GONE);
    }

    /**
     * 设置底部图片数据
     */
    public void setScrollData(List<NearbyImageBean> pic, int count, int searchType) {
        // Entry point for a new photo result; returns early before setScrollLayout has run.
        if (mScrollLayout == null) return;
        // Leaving shooting mode swaps from the linear list in recycle back to recycle_two, and
        // clearing the flag lets the scroll listener react again.
        if (shooting) {
            recycle.setVisibility(View.GONE);
            recycle_two.setVisibility(View.VISIBLE);
        }
        shooting = false;
        // The same list object is kept in nearPic, so the distance updates here and in the
        // one-column listener change the caller's beans.
        nearPic = pic;
        if (ToolUtils.isList(pic)) {
            mScrollLayout.setVisibility(View.VISIBLE);
            mScrollLayout.setToExit();
        } else {
            mScrollLayout.setVisibility(View.GONE);
        }
        if (ToolUtils.isList(pic)) {
            // Distances from the current AliMapLocation fix are written into each bean with a
            // nonzero latitude; a fix latitude of 0 sets no distances.
            if (AliMapLocation.getLatitude() != 0) {
                for (NearbyImageBean nearbyImageBean : pic) {
                    if (nearbyImageBean.getLatitude() != 0) {
                        nearbyImageBean.setDistances(DistanceCalculator.computeDistanceBetween(new LatLng(AliMapLocation.getLatitude(),
                                AliMapLocation.getLongitude()), new LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude())));
                    }
                }
            }
        }
        // Counts images with and without a camera position; for example 10 images with count 4
        // show 4 and 6.
        scroll_tv_pic_num.setText("机位图片" + count + "张，无机位图片" + (pic.size() - count) + "张");
        // For an empty result a help popup is chosen by searchType: 10, 11, 12 and 2 have their
        // own texts, any other value gets the general one.
        if (pic.isEmpty()) {
            switch (searchType) {
                case 10:
                    PopUtils.newIntence().showAppMsg(activity, "您还没有上传图片…\n让三只眼APP协助您记录美好、分享方便！",
                            "点击“+”上传…\n可查看附近或行政区划图片\n点击图片分享，\n微信朋友长按识别二维码，直接导航\n也可分享地图区域全部图片，\n或者生成图片集…", 80);
                    break;
                case 11:
                    PopUtils.newIntence().showAppMsg(activity, "对应检索的附近距离、区划与时间，\n没有对应标签的图片…", "设置图片标签，方便对图片分类检索与分享", 80);
                    break;
                case 12:
                    PopUtils.newIntence().showAppMsg(activity, "对应检索的自定义标签，尚无图片…", "一张图片可以设定多个自定义标签。\n自定义标签，可以是特定人物、特定事件、特定时间等…", 80);
                    break;
                case 2:
                    PopUtils.newIntence().showAppMsg(activity, "图片白区！您来作第一位推荐者？",
                            "点击“+”上传…\n注意，没有位置信息的手机图片\n上传后需设置其隶属行政区划才能相应浏览", 80);
                    break;
                default:
                    PopUtils.newIntence().showAppMsg(activity, "对应检索的标签、附近距离、区划、\n时间等，尚无图片！\n\n点击“+”拍照或上传相册照片…", 80);
                    break;
            }
        } else {
            // Results exist but count is 0: only a short toast, no popup.
            if (count == 0) {
                ToastUtils.showToast("对应检索，尚无有机位图片…");
            }
        }

        //填充假的数据
        List<NearbyImageBean> list = new ArrayList<>(pic);
        // Ten blank beans follow the real items for the two grids, so 4 results become 14 grid
        // cells; imageAdapter below gets the unpadded list.
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());

        imageAdapter.setData(pic);
        picAdapter.setData(list);
        picZAdapter.setData(list);

        // Forces the three-column grid. A RadioGroup does not report checking an already checked
        // button, so the group is cleared first and the check then rebinds both grids with the new
        // data.
        num = 3;
        if (rb_the.isChecked()) {
            ((RadioGroup) view.findViewById(R.id.radio_pic)).clearCheck();
        }
        rb_the.setChecked(true);
    }

    /**
     * Panel heights in dp used when names are shown; setShowName turns them into pixels.
     */
    public int maxOffsetShowName = 344, exitOffsetShowName = 212;

    /**
     * Panel heights in dp used when names are hidden.
     */
    public int maxOffset = 294, exitOffset = 187;

    /**
     * Builds the bottom date dialog only on the first call; later calls show the same dialog, with
     * the context, hint, start date and listener taken from that first call.
     */
    public void showTimeScreen(Activity context, int startTime, String info, OnSelectListenerImpl listener) {
        if (showTimeDialog == null) {
            showTimeDialog = new Dialog(context, R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.pop_time_screen, null);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
            TextView tv_stop_time = (TextView) view.findViewById(R.id.tv_stop_time);
            TextView tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
            LinearLayout lin_start_time = (LinearLayout) view.findViewById(R.id.lin_start_time);
            LinearLayout lin_stop_time = (LinearLayout) view.findViewById(R.id.lin_stop_time);
            TextView tv_hint = view.findViewById(R.id.tv_hint);
            // An empty info hides the hint row.
            tv_hint.setText(info);
            if (TextUtils.isEmpty(info)) {
                tv_hint.setVisibility(View.GONE);
            }
            // The start date comes from startTime through TimeUtil and the end date defaults to
            // the current day, both in yyyy-MM-dd form.
            tv_start_time.setText(TimeUtil.getTime("yyyy-MM-dd", startTime));
            tv_stop_time.setText(TimeUtil.getTime("yyyy-MM-dd"));
            lin_start_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each row opens a picker seeded with the shown date and writes the picked
                    // time back in yyyy-MM-dd form.
                    PopUtils.newIntence().showFootprintPickTime(context, tv_start_time.getText().toString(), new OnSelectListenerImpl() {
                        @Override
                        public void onTimeSelect(String time) {
                            tv_start_time.setText(TimeUtil.getTime(time, "yyyy-MM-dd"));
                        }
                    });
                }
            });
            lin_stop_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopUtils.newIntence().showFootprintPickTime(context, tv_stop_time.getText().toString(), new OnSelectListenerImpl() {
                        @Override
                        public void onTimeSelect(String time) {
                            tv_stop_time.setText(TimeUtil.getTime(time, "yyyy-MM-dd"));
                        }
                    });
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the confirm button does nothing and the dialog stays
                    // open.
                    if (listener == null) return;
                    if (TextUtils.isEmpty(tv_start_time.getText().toString()) || TextUtils.isEmpty(tv_stop_time.getText().toString())) {
                        ToastUtils.showShort(context, "请选择开始或结束时间");
                        return;
                    }
                    // Both dates become timestamps only for the comparison; equal dates pass,
                    // since only an end before the start is rejected.
                    long s = TimeUtil.dateToStamps(tv_start_time.getText().toString());
                    long e = TimeUtil.dateToStamps(tv_stop_time.getText().toString());
                    if (e < s) {
                        ToastUtils.showShort(context, "设置的结束时间＜开始时间，请重设…");
                        return;
                    }
                    // The listener gets the two yyyy-MM-dd strings, not the timestamps, and the
                    // dialog closes only after a valid pick.
                    listener.onChoseData(tv_start_time.getText().toString(), tv_stop_time.getText().toString());
                    showTimeDialog.dismiss();
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCancle();
                    showTimeDialog.dismiss();
                }
            });

            // The window fills the width and height, sits at the bottom and uses the dialogAnim
            // animations.
            showTimeDialog.setContentView(view);
            Window window = showTimeDialog.getWindow();
            window.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;

            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            // 设置显示位置
            window.setAttributes(wl);
        }
        showTimeDialog.show();
    }

    public void searchProvinces(AMap aMap, String name) {
    }

    //搜索省
    public void searchProvinces(HuaweiMap aMap, String name) {
        // The name becomes the search keyword: 眉山市 is swapped for a fixed keyword and every other
        // name goes through getCityName.
        String cityName;
        if (name.equals("眉山市")) {
            cityName = "511400";
        } else {
            cityName = getCityName(name);
        }
        // One bounds builder is shared by all boundary rings, so the final camera move fits every
        // ring of the district.
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        try {
            DistrictSearch districtSearch = new DistrictSearch(activity);
            DistrictSearchQuery query = new DistrictSearchQuery();
            query.setKeywords(cityName);
            query.setShowBoundary(true);//是否返回边界值
            districtSearch.setQuery(query);
            // Runs when the asynchronous AMap district search returns; only the first district
            // item is drawn.
            districtSearch.setOnDistrictSearchListener(districtResult -> {
                if (districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                    // An empty result, or an item without boundary strings, ends the callback with
                    // nothing drawn.
                    if (districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty()) { return; }
                    DistrictItem districtItem = districtResult.getDistrict().get(0);
                    String[] polyStr = districtItem.districtBoundary();
                    if (polyStr.length == 0) { return; }
                    for (String nowStr : polyStr) {
                        List<LatLng> latlonList = new ArrayList<>();
                        // Each boundary string is a ring of lon,lat pairs joined by semicolons; a
                        // pair 104.1,30.5 becomes LatLng(30.5, 104.1), longitude first in the text
                        // and latitude first in LatLng.
                        String[] split = nowStr.split(";");
                        PolylineOptions polylineOption = new PolylineOptions();
                        for (String s : split) {
                            String[] lat = s.split(",");
                            LatLng latLng = new LatLng(Double.parseDouble(lat[1]), Double.parseDouble(lat[0]));
                            latlonList.add(latLng);
                            builder.include(latLng);
                            polylineOption.add(latLng);
                        }
                        // Each ring becomes its own polyline of width 3 in the color_lv color.
                        polylineOption.color(ToolUtils.showColor(activity, R.color.color_lv));
                        polylineOption.width(3);
                        aMap.addPolyline(polylineOption);
                    }
                    //移动到屏幕中间
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 50)));
                } else {
                    Log.e("map===", "获取数据失败");
                }
            });
            // The search is asynchronous, so the method returns before anything is drawn; an
            // AMapException from creating the search is only printed.
            districtSearch.searchDistrictAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts only to finished scrolls, and not at all in shooting mode.
     */
    private final ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float currentProgress) {
        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            if (shooting) return;
            // Closed panel: after 150 ms the tab row replaces the count text and the column count
            // follows nearPic's size, 25 or more giving 5, 6 or fewer giving 1, anything between
            // giving 3; 10 results pick three columns.
            if (currentStatus.equals(ScrollLayout.Status.CLOSED)) {
                handler.postDelayed(() -> {
                    scroll_tv_pic_num.setVisibility(View.GONE);
                    scroll_tab.setVisibility(View.VISIBLE);
                    if (nearPic.size() >= 25) {
                        num = 5;
                        rb_five.setChecked(true);
                    } else if (nearPic.size() <= 6) {
                        num = 1;
                        rb_one.setChecked(true);
                    } else {
                        num = 3;
                        rb_the.setChecked(true);
                    }
                }, 150);
            }

            // Opened panel hands over to setViewBot, which brings back the count text and three
            // columns.
            if (currentStatus.equals(ScrollLayout.Status.OPENED)) {
                setViewBot();
            }
            if (currentStatus.equals(ScrollLayout.Status.EXIT)) {
            }
            Log.e("===onScrollFinished ", currentStatus + "");
        }

        @Override
        public void onChildScroll(int top) {
        }
    };

    /**
     * Builds the parameter map of a share request: user id from ContantParmer, type 26, the title
     * as shareMsg, the text as shareName and the picture ids joined by commas.
     */
    public Map<String, Object> getShareDataMap(String title, String text, List<NearbyImageBean> nearPic) {
        Map<String, Object> params = new HashMap<>();
        params.put("shareName", text);
        params.put("id", ContantParmer.getUserId());
        params.put("type", 26);

        params.put("shareMsg", title);

        StringBuilder showPicId = new StringBuilder();

        int sunCount = 0;
        for (NearbyImageBean bean : nearPic) {
            // The counter is raised before the test, so at most 360 ids are added; 400 beans give
            // the first 360 ids.
            if (++sunCount > 360) {
                break;
            }
            showPicId.append(bean.getPicId()).append(",");
        }
        // Every id is followed by a comma, so a non-empty list ends with one and an empty list
        // gives an empty string.
        params.put("showPicId", showPicId.toString());
        return params;
    }

    //上传个人图片
    public void uploadPsPic(Activity activity, LocalMedia localMedia, MapLocationBean data, boolean isShow) {
        // Marks the media as type 1 and, when location data exists, copies address, coordinates,
        // altitude and time from it.
        localMedia.setType(1);
        if (data != null) {
            localMedia.setAddress(ToolUtils.getString(data.getAddress()));
            localMedia.setLat(data.getLat());
            localMedia.setLon(data.getLon());
            localMedia.setAltitude(data.getAltitude());
            localMedia.setCreateTime(TimeUtil.stampToDate(data.getTimes()));
        } else {
            // Without location data the creation time is the current time and SysUtil.noLoc is
            // called with the activity.
            localMedia.setCreateTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
            SysUtil.noLoc(activity);
        }
        // isShow is stored as the media's open flag.
        localMedia.setOpen(isShow);
        // Started for a result with request code 1, so the passed activity receives the outcome in
        // its onActivityResult.
        activity.startActivityForResult(new Intent(activity, HomePictureActivity.class).
                putExtra(ContantParmer.DATA, (Serializable) localMedia), 1);
    }

    /**
     * 判断边界值是在中国
     *
     * @param latitude  维度
     * @param longitude 经度
     * @return true在中国
     */
    public boolean isInChina(double latitude, double longitude) {
        //维度范围
        if (latitude >= 5 && latitude <= 50) {
            //经度范围
            if (longitude >= 73 && longitude <= 135) {
                return true;
            }
        }
        // Any point outside latitude 5 to 50 or longitude 73 to 135, bounds included, ends here;
        // (30, 140) returns false while (30, 104) returns true.
        return false;

    }

    /**
     * Accepts latitude from -90 to 90 and longitude from -180 to 180, bounds included; (91, 0) is
     * false and (90, 180) is true.
     */
    public boolean isValidLatLong(double latitude, double longitude) {
        if (latitude < -90d || latitude > 90d || longitude < -180d || longitude > 180d) {
            return false;
        }
        return true;
    }
}
