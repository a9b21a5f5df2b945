/*
 * Runs a home-screen panel with three map modes: the user's own pictures (1), tracks and
 * footprints (2) and shared pictures (3). It also fills the login header and the count badges. The
 * constructor binds views and calls setUserInfoView. That method either asks the presenter for
 * user info, whose reply arrives in setUserInfo, or reads cached login data; both paths end in
 * userIsLogin choosing mode 1 or 3. pageType holds the current mode, and showMyPic, setBtnLocView
 * and the HuaweiMap showPtPic return at once unless their mode is current, so a mode setter must
 * run before data is drawn. Counts from setMinePicNum and setBtnLocViewLoc are kept in fields that
 * setTrack and the picture tab read and that refreshData resets.
 */
package com.garvonor.wheretogo.uinew.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LoginBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.mvp.presenter.FragmentPresenter;
import com.garvonor.wheretogo.ui.activity.Main2Activity;
import com.garvonor.wheretogo.uinew.BaseModeView;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.google.gson.Gson;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class HomeNew3View extends BaseModeView implements View.OnClickListener {
    /**
     * Host activity, used for inflating markers, resolving colours and dp sizes, showing toasts
     * and starting activities.
     */
    private final Activity activity;
    private final View view;
    /**
     * Receives onPos(1..3) whenever the map mode changes and onIndex(1..4) for the four menu
     * icons.
     */
    private final OnSelectListener<Object> onSelectListener;
    private final com.garvonor.wheretogo.mvp.presenter.FragmentPresenter mPresenter;
    private LinearLayout
            lin_login, lin_zuji_yes_loc, lin_zuji_no_login, lin_track_no_login, lin_track_yes_loc, lin_track_hint_yes_out,
            lin_login_no, lin_zuji_yes, lin_zuji_no_hint, lin_track_hint_yes_login,
            lin_zuji_login, lin_track_login, lin_track_yes, lin_mine_pic_hint, lin_pt_pic_hint, lin_mine_map, tv_mine_yes_pic,
            lin_map_track, lin_track_hint_login, lin_track_hint_out, lin_pic_no_hint;
    private ImageView iv_user_icon;
    private TextView tv_user_name, tv_zuji_count_loc, tv_zuji_count, tv_zuji_no_loc, tv_zuji_no, tv_mine_no_pic, lin_track_hint_no_login, lin_track_hint_no_out,
            tv_mine_pic, tv_mine_pic_2, tv_mine_track1, tv_mine_track2, tv_mine_track3, tv_mine_track_2, tv_pt_pic_2, tv_pt_pic;
    private TextView
            tv_mine_pic_hint_num, tv_pt_pic_hint_num, tv_collectPisCount, tv_myPhotographerFocus, tv_teamInfoCount, tv_track_hint_num_login,
            tv_sharePicCollectionCount, tv_track_hint_num_out, tv_track_no_loc, tv_track_sum, tv_track_no, tv_mine_pic_sum, tv_track_sum_loc, tv_aa_Count;
    /**
     * pageType is 0 until a mode setter runs, then 1, 2 or 3. openHome makes the automatic switch
     * to mode 3 in setMinePicNum happen only once. footprintCount comes from the server,
     * footprintCountLoc from the local track list, and ninetyDayPicCount from setMinePicNum.
     */
    private int openHome = 0, footprintCount, pageType, footprintCountLoc, ninetyDayPicCount;
    /**
     * Last camera zoom seen by the camera listeners that showMyPic and showPtPic install.
     */
    private float wdZoom, ptZoom;

    /**
     * Fields are assigned before initView because initView ends in setUserInfoView, which uses
     * mPresenter and activity straight away.
     */
    public HomeNew3View(Activity activity, View view, FragmentPresenter FragmentPresenter, OnSelectListener<Object> onSelectListener) {
        super(activity, view);
        this.activity = activity;
        this.view = view;
        this.onSelectListener = onSelectListener;
        mPresenter = FragmentPresenter;
        initView();
    }

    /**
     * Binds every widget from the passed root view and attaches the tab and menu listeners. It
     * must finish before any setter below runs, since they all touch these fields.
     */
    private void initView() {
        lin_login = view.findViewById(R.id.lin_login);
        lin_login_no = view.findViewById(R.id.lin_login_no);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        iv_user_icon = view.findViewById(R.id.iv_user_icon);
        tv_mine_pic = view.findViewById(R.id.tv_mine_pic);
        tv_mine_pic_2 = view.findViewById(R.id.tv_mine_pic_2);
        tv_mine_track1 = view.findViewById(R.id.tv_mine_track1);
        tv_mine_track2 = view.findViewById(R.id.tv_mine_track2);
        tv_mine_track3 = view.findViewById(R.id.tv_mine_track3);
        tv_mine_track_2 = view.findViewById(R.id.tv_mine_track_2);
        tv_pt_pic = view.findViewById(R.id.tv_pt_pic);
        tv_pt_pic_2 = view.findViewById(R.id.tv_pt_pic_2);
        lin_mine_pic_hint = view.findViewById(R.id.lin_mine_pic_hint);
        lin_track_hint_login = view.findViewById(R.id.lin_track_hint_login);
        lin_track_hint_out = view.findViewById(R.id.lin_track_hint_out);
        lin_pt_pic_hint = view.findViewById(R.id.lin_pt_pic_hint);
        lin_track_hint_yes_login = view.findViewById(R.id.lin_track_hint_yes_login);
        lin_track_hint_no_login = view.findViewById(R.id.lin_track_hint_no_login);
        lin_track_yes = view.findViewById(R.id.lin_track_yes);
        lin_zuji_yes = view.findViewById(R.id.lin_zuji_yes);
        lin_zuji_yes_loc = view.findViewById(R.id.lin_zuji_yes_loc);
        lin_zuji_login = view.findViewById(R.id.lin_zuji_login);
        lin_zuji_no_login = view.findViewById(R.id.lin_zuji_no_login);
        lin_track_login = view.findViewById(R.id.lin_track_login);
        lin_track_no_login = view.findViewById(R.id.lin_track_no_login);
        tv_track_no = view.findViewById(R.id.tv_track_no);
        tv_zuji_no = view.findViewById(R.id.tv_zuji_no);
        tv_zuji_no_loc = view.findViewById(R.id.tv_zuji_no_loc);
        lin_track_yes_loc = view.findViewById(R.id.lin_track_yes_loc);
        tv_track_no_loc = view.findViewById(R.id.tv_track_no_loc);
        tv_track_sum_loc = view.findViewById(R.id.tv_track_sum_loc);
        view.findViewById(R.id.iv_menu_1).setOnClickListener(this);
        view.findViewById(R.id.iv_menu_2).setOnClickListener(this);
        view.findViewById(R.id.iv_menu_3).setOnClickListener(this);
        view.findViewById(R.id.iv_menu_4).setOnClickListener(this);
        tv_mine_pic_hint_num = view.findViewById(R.id.tv_mine_pic_hint_num);
        lin_pt_pic_hint = view.findViewById(R.id.lin_pt_pic_hint);
        tv_pt_pic_hint_num = view.findViewById(R.id.tv_pt_pic_hint_num);
        tv_track_hint_num_login = view.findViewById(R.id.tv_track_hint_num_login);
        tv_track_hint_num_out = view.findViewById(R.id.tv_track_hint_num_out);
        lin_track_hint_yes_out = view.findViewById(R.id.lin_track_hint_yes_out);
        lin_track_hint_no_out = view.findViewById(R.id.lin_track_hint_no_out);
        lin_mine_map = view.findViewById(R.id.lin_mine_map);
        tv_mine_pic_sum = view.findViewById(R.id.tv_mine_pic_sum);
        tv_sharePicCollectionCount = view.findViewById(R.id.tv_sharePicCollectionCount);
        tv_teamInfoCount = view.findViewById(R.id.tv_teamInfoCount);
        tv_collectPisCount = view.findViewById(R.id.tv_collectPisCount);
        tv_myPhotographerFocus = view.findViewById(R.id.tv_myPhotographerFocus);
        tv_track_sum = view.findViewById(R.id.tv_track_sum);
        tv_zuji_count = view.findViewById(R.id.tv_zuji_count);
        tv_zuji_count_loc = view.findViewById(R.id.tv_zuji_count_loc);
        tv_mine_yes_pic = view.findViewById(R.id.tv_mine_yes_pic);
        tv_mine_no_pic = view.findViewById(R.id.tv_mine_no_pic);
        lin_pic_no_hint = view.findViewById(R.id.lin_pic_no_hint);
        lin_zuji_no_hint = view.findViewById(R.id.lin_zuji_no_hint);
        lin_map_track = view.findViewById(R.id.lin_map_track);
        tv_aa_Count = view.findViewById(R.id.tv_aa_Count);
        // The picture tab reacts only when the isLogin check passes. ninetyDayPicCount stays 0
        // until setMinePicNum has run, so before the first data load every tap also shows the
        // empty hint.
        view.findViewById(R.id.lin_mine_pic).setOnClickListener(v -> {
            if (isLogin()) {
                setMinePic();
                if (ninetyDayPicCount == 0) {
                    lin_pic_no_hint.setVisibility(View.VISIBLE);
                    // The Handler is created on the click thread, the main looper, so hiding the
                    // hint after 3000 ms runs safely on the UI thread.
                    new Handler().postDelayed(() -> lin_pic_no_hint.setVisibility(View.GONE), 3000);
                }
            }
        });
        // The track tab switches mode with no login check; setTrack itself chooses the logged-in
        // or logged-out hint.
        view.findViewById(R.id.lin_mine_track).setOnClickListener(v -> setTrack());
        // With no session id the tap only switches to mode 3 in place. With a session id the mode
        // stays as it is and GoodWork2Activity opens, but only when the isNet check passes.
        view.findViewById(R.id.lin_pt_pic).setOnClickListener(v -> {
            if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
                setPtPic();
            } else {
                if (isNet())
                    activity.startActivity(new Intent(activity, GoodWork2Activity.class));
            }
        });
        // Chooses the first mode; in the branch that waits for the presenter, pageType stays 0
        // until setUserInfo runs.
        setUserInfoView();
    }

    @SuppressLint("SetTextI18n")
    public void setUserInfoView() {
        // The stored session id decides login state. An empty value takes the logged-out path:
        // login views swap and mode 3 is chosen.
        if (!TextUtils.isEmpty(StorageUtil.getSetting(activity, ContantParmer.SESSIONID))) {
            // When is5G reports true, nothing is shown yet; the fresh profile comes back through
            // setUserInfo, which then picks the mode.
            if (NetworkUtils.is5G(activity)) {
                mPresenter.getUserInfo();
            } else {
                // Otherwise the header is built from the login JSON cached in settings, parsed
                // with Gson into LoginBean.
                LoginBean loginBean = new Gson().fromJson(StorageUtil.getSetting(activity, ContantParmer.LOGIN_DATA), LoginBean.class);
                UserInfoBean userInfoBean = loginBean.getUserInfoLoginReturn();
                // A login record without a user section counts as logged out (mode 3), but
                // lin_login visibility is left as it was.
                if (userInfoBean != null) {
                    lin_login.setVisibility(View.VISIBLE);
                    lin_login_no.setVisibility(View.GONE);
                    // The avatar field is appended to a fixed image-host prefix and drawn as a
                    // circle.
                    GlideUtils.loadImageCircle(activity, "http://cdn.photos.example/imageUploadPath3" + userInfoBean.getAvatar(), iv_user_icon);
                    // This cached path reads getLoginUserName, while setUserInfo reads
                    // getUserName; both go through ToolUtils.getString with a default display
                    // name.
                    tv_user_name.setText("欢迎回到三只眼，" + ToolUtils.getString(userInfoBean.getLoginUserName(), "三只眼用户"));
                    userIsLogin(true);
                } else {
                    userIsLogin(false);
                }
            }
        } else {
            lin_login.setVisibility(View.GONE);
            lin_login_no.setVisibility(View.VISIBLE);
            userIsLogin(false);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setUserInfo(BaseModel<UserInfoBean> baseModel) {
        if (baseModel.isSuccess()) {
            UserInfoBean userInfoBean = baseModel.getData();
            // Constant's copy is set only here, on a successful fetch; the cached-login path in
            // setUserInfoView does not set it.
            Constant.setmUserBean(userInfoBean);
            lin_login.setVisibility(View.VISIBLE);
            lin_login_no.setVisibility(View.GONE);
            GlideUtils.loadImageCircle(activity, "http://cdn.photos.example/imageUploadPath3" + userInfoBean.getAvatar(), iv_user_icon);
            tv_user_name.setText("欢迎回到三只眼，" + ToolUtils.getString(userInfoBean.getUserName(), "三只眼用户"));
            userIsLogin(true);
        } else if (baseModel.getCode() == 401) {
            activity.startActivity(new Intent(activity, Main2Activity.class));
            ToastUtils.showLong(activity, baseModel.getMessage());
            userIsLogin(false);
        } else {
            ToastUtils.showLong(activity, baseModel.getMessage());
            userIsLogin(false);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_menu_1:
                onSelectListener.onIndex(1);
                break;
            case R.id.iv_menu_2:
                onSelectListener.onIndex(2);
                break;
            case R.id.iv_menu_3:
                onSelectListener.onIndex(3);
                break;
            case R.id.iv_menu_4:
                onSelectListener.onIndex(4);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public void setMinePicNum(NearbyImageBean nearbyImageBean) {
        tv_mine_pic_hint_num.setText(String.valueOf(nearbyImageBean.ninetyDayPicCount));
        tv_mine_pic_sum.setText(String.valueOf(nearbyImageBean.picCount));
        ninetyDayPicCount = nearbyImageBean.ninetyDayPicCount;
        // picCount drives the yes/no picture labels; ninetyDayPicCount only feeds the hint number.
        if (nearbyImageBean.picCount != 0) {
            tv_mine_yes_pic.setVisibility(View.VISIBLE);
            tv_mine_no_pic.setVisibility(View.GONE);
        } else {
            // The first summary with zero pictures forces mode 3; openHome then becomes 1, so
            // later refreshes with zero pictures keep whatever mode the user picked.
            if (openHome == 0) {
                setPtPic();
                openHome++;
            }
            tv_mine_no_pic.setVisibility(View.VISIBLE);
            tv_mine_yes_pic.setVisibility(View.GONE);
        }
        tv_sharePicCollectionCount.setText(String.valueOf(nearbyImageBean.sharePicCollectionCount));
        tv_teamInfoCount.setText(String.valueOf(nearbyImageBean.teamInfoCount));
        tv_aa_Count.setText(String.valueOf(nearbyImageBean.teamInfoCount));
        tv_collectPisCount.setText(String.valueOf(nearbyImageBean.collectPicCount));
        tv_myPhotographerFocus.setText(String.valueOf(nearbyImageBean.myPhotographerFocus));
        tv_pt_pic_hint_num.setText(String.valueOf(nearbyImageBean.openPicCount));
        tv_zuji_count.setText(String.valueOf(nearbyImageBean.footprintCount));
        tv_track_sum.setText(String.valueOf(nearbyImageBean.trajectoryCount));
        // Logged out, the counts come from local records: queryAll(2) feeds the track views and
        // queryAll(1) the footprint views, and each list size is shown as its count.
        if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
            lin_track_login.setVisibility(View.GONE);
            lin_track_no_login.setVisibility(View.VISIBLE);
            //没有登录轨迹
            List<SaveLocationBean> locationList = DaoUtlis.queryAll(2);
            if (!locationList.isEmpty()) {
                lin_track_yes_loc.setVisibility(View.VISIBLE);
                tv_track_no_loc.setVisibility(View.GONE);
            } else {
                lin_track_yes_loc.setVisibility(View.GONE);
                tv_track_no_loc.setVisibility(View.VISIBLE);
            }
            // The size is written after the visibility switch, so an empty list shows "0" beside
            // the no-track label.
            tv_track_sum_loc.setText(String.valueOf(locationList.size()));
            //没有登录足迹
            lin_zuji_login.setVisibility(View.GONE);
            lin_zuji_no_login.setVisibility(View.VISIBLE);
            List<SaveLocationBean> mListLoc = DaoUtlis.queryAll(1);
            tv_zuji_count_loc.setText(String.valueOf(mListLoc.size()));
            if (!mListLoc.isEmpty()) {
                lin_zuji_yes_loc.setVisibility(View.VISIBLE);
                tv_zuji_no_loc.setVisibility(View.GONE);
            } else {
                lin_zuji_yes_loc.setVisibility(View.GONE);
                tv_zuji_no_loc.setVisibility(View.VISIBLE);
            }
        } else {
            //轨迹
            lin_track_login.setVisibility(View.VISIBLE);
            lin_track_no_login.setVisibility(View.GONE);
            if (nearbyImageBean.trajectoryCount != 0) {
                lin_track_yes.setVisibility(View.VISIBLE);
                tv_track_no.setVisibility(View.GONE);
            } else {
                lin_track_yes.setVisibility(View.GONE);
                tv_track_no.setVisibility(View.VISIBLE);
            }
            //足迹
            lin_zuji_login.setVisibility(View.VISIBLE);
            lin_zuji_no_login.setVisibility(View.GONE);
            // footprintCount is stored only in the logged-in branch. In the logged-out case
            // setTrack instead relies on footprintCountLoc, which setBtnLocViewLoc sets.
            footprintCount = nearbyImageBean.footprintCount;
            if (footprintCount != 0) {
                lin_zuji_yes.setVisibility(View.VISIBLE);
                tv_zuji_no.setVisibility(View.GONE);
            } else {
                lin_zuji_yes.setVisibility(View.GONE);
                tv_zuji_no.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only selects the mode. Login header visibility is handled by the callers.
     */
    public void userIsLogin(boolean islogin) {
        if (islogin) {
            setMinePic();
        } else {
            setPtPic();
        }
    }

    /**
     * pageType is set before onPos so that any drawing started by the listener passes showMyPic's
     * pageType == 1 guard.
     */
    public void setMinePic() {
        pageType = 1;
        onSelectListener.onPos(1);
        lin_mine_map.setVisibility(View.VISIBLE);
        lin_map_track.setVisibility(View.GONE);
        // The three mode setters share one pattern: every other tab label turns color_333333 and
        // the active tab's labels turn R.color.read. A new label must be added to all three
        // setters or it keeps its old colour.
        tv_pt_pic.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_pt_pic_2.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_mine_track1.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_mine_track2.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_mine_track3.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_mine_track_2.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_mine_pic.setTextColor(ToolUtils.showColor(activity, R.color.read));
        tv_mine_pic_2.setTextColor(ToolUtils.showColor(activity, R.color.read));
        // Exactly one hint panel stays visible per mode; the two track hints are hidden here
        // because only setTrack shows them.
        lin_mine_pic_hint.setVisibility(View.VISIBLE);
        lin_pt_pic_hint.setVisibility(View.GONE);
        lin_track_hint_login.setVisibility(View.GONE);
        lin_track_hint_out.setVisibility(View.GONE);
    }

    /**
     * Selects mode 2. The track map shows, and either the logged-out or the logged-in track hint
     * panel appears, chosen by session id.
     */
    public void setTrack() {
        pageType = 2;
        onSelectListener.onPos(2);
        lin_map_track.setVisibility(View.VISIBLE);
        lin_mine_map.setVisibility(View.GONE);
        tv_pt_pic.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_pt_pic_2.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_mine_pic.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_mine_pic_2.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_mine_track1.setTextColor(ToolUtils.showColor(activity, R.color.read));
        tv_mine_track2.setTextColor(ToolUtils.showColor(activity, R.color.read));
        tv_mine_track3.setTextColor(ToolUtils.showColor(activity, R.color.read));
        tv_mine_track_2.setTextColor(ToolUtils.showColor(activity, R.color.read));
        // Only one of the two track hints is shown. The other is not hidden here because
        // setMinePic and setPtPic already hide both when leaving their modes.
        if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
            lin_track_hint_out.setVisibility(View.VISIBLE);
        } else {
            lin_track_hint_login.setVisibility(View.VISIBLE);
        }
        lin_mine_pic_hint.setVisibility(View.GONE);
        lin_pt_pic_hint.setVisibility(View.GONE);
        // The empty-footprint hint needs both counts at zero. Example: logged in with
        // footprintCount 0, but setBtnLocViewLoc earlier loaded 3 local points, so
        // footprintCountLoc is 3 and no hint shows.
        if (footprintCount == 0 && footprintCountLoc == 0) {
            lin_zuji_no_hint.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> lin_zuji_no_hint.setVisibility(View.GONE), 3000);
        }
    }

    /**
     * Selects mode 3: both map containers are hidden and only the shared-picture hint stays
     * visible.
     */
    public void setPtPic() {
        pageType = 3;
        onSelectListener.onPos(3);
        lin_mine_map.setVisibility(View.GONE);
        lin_map_track.setVisibility(View.GONE);
        tv_mine_pic.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_mine_pic_2.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_mine_track1.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_mine_track2.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_mine_track3.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_mine_track_2.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_pt_pic.setTextColor(ToolUtils.showColor(activity, R.color.read));
        tv_pt_pic_2.setTextColor(ToolUtils.showColor(activity, R.color.read));
        lin_mine_pic_hint.setVisibility(View.GONE);
        lin_track_hint_login.setVisibility(View.GONE);
        lin_track_hint_out.setVisibility(View.GONE);
        lin_pt_pic_hint.setVisibility(View.VISIBLE);
    }

    /**
     * 轨迹集合
     */
    public void setBtnLocView(HuaweiMap mMap, List<NearbyImageBean> testBeans) {
        if (pageType != 2) {
            return;
        }
        if (null == mMap) {
            return;
        }
        mMap.clear();
        // The branch depends on ToolUtils.isList; when it rejects the list the count reads "0" and
        // the no-track panel shows.
        if (ToolUtils.isList(testBeans)) {
            tv_track_hint_num_login.setText(String.valueOf(testBeans.size()));
            lin_track_hint_yes_login.setVisibility(View.VISIBLE);
            lin_track_hint_no_login.setVisibility(View.GONE);
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (NearbyImageBean testBean : testBeans) {
                LatLng latLng = new LatLng(testBean.getLatitude(), testBean.getLongitude());
                boundsBuilder.include(latLng);
                View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprint_mini, null);
                // Each point gets its own inflated mini footprint layout rendered to a bitmap.
                // Anchor (0.5, 1.0) pins the icon's bottom centre to the coordinate.
                mMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f).position(latLng).icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view))));
            }
            // The zoom cap is set before the bounds fit, so a single point or tightly grouped
            // points cannot zoom in past 15.
            mMap.setMaxZoomPreference(15.f);
            // Fits all points with 35 dp of padding converted to pixels for this screen.
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), ScreenUtil.dip2px(activity, 35f)));
        } else {
            tv_track_hint_num_login.setText("0");
            lin_track_hint_yes_login.setVisibility(View.GONE);
            lin_track_hint_no_login.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 未登录轨迹集合
     */
    public void setBtnLocViewLoc(HuaweiMap mMap, List<SaveLocationBean> testBeans) {
        if (null == mMap) {
            return;
        }
        mMap.clear();
        // footprintCountLoc is stored before the list check, so an empty list sets it to 0;
        // setTrack reads this value for its empty hint.
        footprintCountLoc = testBeans.size();
        if (ToolUtils.isList(testBeans)) {
            tv_track_hint_num_out.setText(String.valueOf(footprintCountLoc));
            lin_track_hint_yes_out.setVisibility(View.VISIBLE);
            lin_track_hint_no_out.setVisibility(View.GONE);
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (SaveLocationBean testBean : testBeans) {
                // Local records expose getLat/getLon instead of getLatitude/getLongitude, but they
                // are placed the same way as server points.
                LatLng latLng = new LatLng(testBean.getLat(), testBean.getLon());
                boundsBuilder.include(latLng);
                View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprint_mini, null);
                mMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f).position(latLng).icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view))));
            }
            mMap.setMaxZoomPreference(15.f);
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), ScreenUtil.dip2px(activity, 35f)));
        } else {
            tv_track_hint_num_out.setText("0");
            lin_track_hint_yes_out.setVisibility(View.GONE);
            lin_track_hint_no_out.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Outlines a district on an AMap map: a DistrictSearch with boundaries enabled runs
     * asynchronously, its result arrives in the listener, and the camera then fits all drawn
     * outlines. The bounds builder is created outside the callback and filled inside it.
     */
    private void searchCityLine(AMap aMap, String cityCode) {
        com.amap.api.maps.model.LatLngBounds.Builder boundsBuilder = new com.amap.api.maps.model.LatLngBounds.Builder();
        try {
            DistrictSearch search = new DistrictSearch(activity);
            DistrictSearchQuery query = new DistrictSearchQuery();
            query.setKeywords(cityCode);//传入关键字
            query.setShowBoundary(true);//是否返回边界值
            search.setQuery(query);
            search.setOnDistrictSearchListener(districtResult -> {
                // Only a result whose error code is 1000 is drawn; any other code is ignored
                // without any message.
                if (districtResult.getAMapException().getErrorCode() == 1000) {
                    if (districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty()) { return; }
                    // Only the first match is used; a successful result with no district draws
                    // nothing.
                    DistrictItem item = districtResult.getDistrict().get(0);
                    // Each boundary string becomes one separate polygon, so a district made of
                    // several pieces gives several polygons in the same bounds.
                    String[] boundaries = item.districtBoundary();
                    if (boundaries.length != 0) {
                        for (String s : boundaries) {
                            List<com.amap.api.maps.model.LatLng> latLngs = new ArrayList<>();
                            String[] split = s.split(";");
                            for (String latlons : split) {
                                String[] split1 = latlons.split(",");
                                // Points are "lng,lat", so index 1 is latitude and index 0 is
                                // longitude. Example: "116.3,39.9" becomes LatLng(39.9, 116.3). A
                                // point without a comma would throw here.
                                com.amap.api.maps.model.LatLng latLngBean = new com.amap.api.maps.model.LatLng(Double.parseDouble(split1[1]), Double.parseDouble(split1[0]));
                                latLngs.add(latLngBean);
                                boundsBuilder.include(latLngBean);
                            }
                            PolygonOptions polygonOption = new PolygonOptions();
                            polygonOption.addAll(latLngs);
                            polygonOption.strokeWidth(5);//线宽度
                            polygonOption.strokeColor(ToolUtils.showColor(activity, R.color.color_lv));//线颜色
                            // The fill is transparent, so only the green outline 5 px wide is
                            // visible.
                            polygonOption.fillColor(ToolUtils.showColor(activity, R.color.transparent));
                            aMap.addPolygon(polygonOption);
                        }
                    }
                    // Runs after every polygon is added, so the 10 dp fit covers all pieces of the
                    // district.
                    aMap.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), ScreenUtil.dip2px(activity, 10f)));
                }
            });
            search.searchDistrictAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的图片
     */
    public void showMyPic(HuaweiMap aMap, List<NearbyImageBean> lnList) {
        if (pageType != 1) {
            return;
        }
        if (null == aMap) {
            return;
        }
        aMap.clear();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        LatLngBounds.Builder boundsBuilder2 = new LatLngBounds.Builder();
        int showCount = 0;
        int gettCount = 0;
        int chinaCount = 0;
        for (NearbyImageBean nearbyImageBean : lnList) {
            if (nearbyImageBean.getLatitude() != 0 && nearbyImageBean.getLongitude() != 0) {
                // gettCount counts only valid points. The 109th valid point ends the loop, so
                // showCount is never above 108.
                if (gettCount == 108) {
                    break;
                }
                gettCount++;
                LatLng latLng = new LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude());
                boundsBuilder.include(latLng);
                // A second bounds builder collects only the points that pass isInChina, for the
                // later refit.
                if (isInChina(latLng.latitude, latLng.longitude)) {
                    boundsBuilder2.include(latLng);
                    chinaCount++;
                }
                showCount++;
                @SuppressLint("InflateParams")
                View view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
                // A non-empty voicePath is used directly as the image address; otherwise picPath
                // is appended to the fixed image-host prefix.
                String picPath = !TextUtils.isEmpty(nearbyImageBean.getVoicePath()) ? nearbyImageBean.getVoicePath() : ("http://cdn.photos.example/imageUploadPath3" + nearbyImageBean.getPicPath());
                CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
                // When the activity is finishing no image load starts and that point gets no
                // marker, though its position is already in the bounds.
                if (!activity.isFinishing()) {
                    // The marker is added only when Glide finishes. On failure the morentu error
                    // drawable is used, so every started load still adds a marker, possibly after
                    // the camera has moved.
                    Glide.with(activity).load(picPath).error(R.mipmap.morentu).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            addPicMarker(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            addPicMarker(errorDrawable);
                        }

                        // Each callback has its own inflated layout and position, so markers do
                        // not share views; the layout is turned into a bitmap only after the image
                        // is set.
                        private void addPicMarker(Drawable resource) {
                            iv_icon.setImageDrawable(resource);
                            aMap.addMarker(new com.huawei.hms.maps.model.MarkerOptions().position(latLng).draggable(false)
                                    .icon(com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view))));
                        }
                    });
                }
            }
        }
        final boolean hasChina = chinaCount > 0;
        // With no valid point, no listener or camera move is set up and the previous camera stays.
        if (showCount == 0) {
            return;
        }
        HuaweiMap.OnCameraChangeListener listener = new HuaweiMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                wdZoom = cameraPosition.zoom;
            }
        };
        // setOnCameraChangeListener replaces any earlier HuaweiMap camera listener, so wdZoom
        // follows only this latest call.
        aMap.setOnCameraChangeListener(listener);
        //处理完marker显示动画
        new Handler().postDelayed(() -> {
            // The first fit waits 500 ms and covers every shown point with 35 dp of padding.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), ScreenUtil.dip2px(activity, 35)));
            new Handler().postDelayed(() -> {
                // 1000 ms after fitting all points, a zoom of 3 or less means the points are
                // spread very wide. In that case the camera refits to the isInChina points only.
                // If none of the points were in China, no refit happens.
                if (wdZoom <= 3 && hasChina) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder2.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
                }
            }, 1000);
            // This runs at once after the first fit is started, before the refit 1000 ms later, so
            // the refit is also capped at zoom 15.
            aMap.setMaxZoomPreference(15);
        }, 500);
    }

    /**
     * 跳转图片
     */
    public void showPtPic(HuaweiMap aMap, List<NearbyImageBean> lnList) {
        if (pageType != 3) {
            return;
        }
        int showCount = 0;
        int chinaCount = 0;
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        LatLngBounds.Builder boundsBuilder2 = new LatLngBounds.Builder();
        for (NearbyImageBean nearbyImageBean : lnList) {
            if (nearbyImageBean.getLatitude() != 0 && nearbyImageBean.getLongitude() != 0) {
                showCount++;
                LatLng latLng = new LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude());
                boundsBuilder.include(latLng);
                if (isInChina(latLng.latitude, latLng.longitude)) {
                    boundsBuilder2.include(latLng);
                    chinaCount++;
                }
                @SuppressLint("InflateParams")
                View view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
                String picPath = !TextUtils.isEmpty(nearbyImageBean.getVoicePath()) ? nearbyImageBean.getVoicePath() : ("http://cdn.photos.example/imageUploadPath3" + nearbyImageBean.getPicPath());
                CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
                if (!activity.isFinishing()) {
                    Glide.with(activity).load(picPath).error(R.mipmap.morentu).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            addPicMarker(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            addPicMarker(errorDrawable);
                        }

                        private void addPicMarker(Drawable resource) {
                            iv_icon.setImageDrawable(resource);
                            aMap.addMarker(new com.huawei.hms.maps.model.MarkerOptions().position(latLng).draggable(false)
                                    .icon(com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view))));
                        }
                    });
                }
            }
        }
        if (showCount == 0) {
            return;
        }
        HuaweiMap.OnCameraChangeListener listener = new HuaweiMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // ptZoom is written here but never read in this method. The later refit below does
                // not depend on it.
                ptZoom = cameraPosition.zoom;
            }
        };
        final boolean hasChina = chinaCount > 0;
        aMap.setOnCameraChangeListener(listener);
        //处理完marker显示动画
        new Handler().postDelayed(() -> {
            // The first fit uses the LINE_BACK_GAUGE_TWO padding; the refit below uses
            // LINE_BACK_GAUGE.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
            new Handler().postDelayed(() -> {
                // Unlike showMyPic there is no zoom test: whenever any point passed isInChina, the
                // camera refits to those points 1000 ms after the first fit.
                if (hasChina) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder2.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder2.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
                }
                // The zoom cap is applied only after both fits have been issued.
                aMap.setMaxZoomPreference(15);
            }, 1000);
        }, 500);
    }

    /**
     * 跳转图片
     */
    public void showPtPic(AMap aMap, List<NearbyImageBean> lnList) {
        com.amap.api.maps.model.LatLngBounds.Builder boundsBuilder = new com.amap.api.maps.model.LatLngBounds.Builder();
        com.amap.api.maps.model.LatLngBounds.Builder boundsBuilder2 = new com.amap.api.maps.model.LatLngBounds.Builder();
        for (NearbyImageBean nearbyImageBean : lnList) {
            if (nearbyImageBean.getLatitude() != 0 && nearbyImageBean.getLongitude() != 0) {
                com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude());
                boundsBuilder.include(latLng);
                if (isInChina(latLng.latitude, latLng.longitude)) {
                    boundsBuilder2.include(latLng);
                }
                @SuppressLint("InflateParams")
                View view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
                String picPath = !TextUtils.isEmpty(nearbyImageBean.getVoicePath()) ? nearbyImageBean.getVoicePath() : ("http://cdn.photos.example/imageUploadPath3" + nearbyImageBean.getPicPath());
                CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
                if (!activity.isFinishing()) {
                    Glide.with(activity).load(picPath).error(R.mipmap.morentu).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            addPicMarker(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            addPicMarker(errorDrawable);
                        }

                        private void addPicMarker(Drawable resource) {
                            iv_icon.setImageDrawable(resource);
                            aMap.addMarker(new com.amap.api.maps.model.MarkerOptions().position(latLng).period(1).draggable(false)
                                    .icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromView(view)));
                        }
                    });
                }
            }
        }
        // AMap requires both callbacks; only onCameraChange is used, keeping the running zoom in
        // ptZoom for the check below.
        AMap.OnCameraChangeListener listener = new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(com.amap.api.maps.model.CameraPosition cameraPosition) {
                ptZoom = cameraPosition.zoom;
            }

            @Override
            public void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition cameraPosition) {

            }
        };
        // The listener is registered with addOnCameraChangeListener, not with a setter.
        aMap.addOnCameraChangeListener(listener);
        //处理完marker显示动画
        new Handler().postDelayed(() -> {
            aMap.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
            new Handler().postDelayed(() -> {
                // After 1000 ms a zoom of 3.5 or less triggers a refit to the isInChina points.
                // Example: if the first fit ends at zoom 3.0, then 3.0 ≤ 3.5 and the camera
                // refits; at zoom 5.0 it stays.
                if (ptZoom <= 3.5) {
                    aMap.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngBounds(boundsBuilder2.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
                }
                // This AMap path sets a maximum zoom level of 25, not the preference of 15 used on
                // the HuaweiMap paths.
                aMap.setMaxZoomLevel(25);
            }, 1000);
        }, 500);
    }

    /**
     * Resets only the three counts that drive the empty hints. pageType and openHome are kept, so
     * the current mode stays and the one-time switch to mode 3 does not repeat. Until fresh data
     * arrives, setTrack and the picture tab treat the counts as zero and show their empty hints.
     */
    public void refreshData() {
        footprintCount = 0;
        footprintCountLoc = 0;
        ninetyDayPicCount = 0;
    }

    /**
     * Returns 0 before any mode setter has run, for example while waiting for setUserInfo;
     * afterwards it returns 1, 2 or 3.
     */
    public int getType() {
        return pageType;
    }
}
