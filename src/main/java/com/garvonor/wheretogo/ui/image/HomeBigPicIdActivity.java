/*
 * Shows a swipeable pager of pictures or videos handed over through the GlobalValue singleton and
 * fills the screen with the current page's details from the server: author, story, altitude,
 * like/collect/comment counts, tracking and navigation buttons, a map marker and a strip of nearby
 * pictures. Callers go through startMyPicActivity, which stores the list and start index in
 * GlobalValue. Nothing is read until the map is ready; then initMap builds the pager and the
 * nearby strip and calls getPicDetails. Each page swipe updates index and refetches, and setData
 * resets and redraws the views from the reply, then runs existFocus and possibly getNearbyPic. The
 * like, collect and follow flags live in fields, so each toggle button can flip them after a
 * successful request.
 */
package com.garvonor.wheretogo.ui.image;

import com.garvonor.wheretogo.event.EventCode;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicBean;
import com.garvonor.wheretogo.bean.PicBigBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.ShareImageActivity;
import com.garvonor.wheretogo.ui.activity.CommentListActivity;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.activity.GuiJiLookActivity;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.activity.NewHomeListActivity;
import com.garvonor.wheretogo.ui.activity.PicEditActivity;
import com.garvonor.wheretogo.ui.activity.VideoActivity;
import com.garvonor.wheretogo.uinew.yj.PopYJ;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.StrokeTextView;
import com.garvonor.wheretogo.view.photoview.PreviewViewPager;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MarkerOptions;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on BasePicActivity for isLogin, showPleaseDialog, dismissDialog, likeList, commentList
 * and downloadOrder. Each detail view exists once and serves every page, so only the current
 * page's details are on screen at any time.
 */
public class HomeBigPicIdActivity extends BasePicActivity implements View.OnClickListener {
    private Activity activity;
    private PicShowNearbyLineAdapter nearbyLineAdapter;
    private PreviewViewPager viewPager;
    private LayoutInflater inflater;
    private List<PicBigBean> picList;
    /**
     * Position of the page whose details are shown; page swipes change it, and getPicDetails
     * compares against it to drop late replies.
     */
    private int index;

    //刷新用数据
    private String locPrice, trackPrice;
    /**
     * Mirror the server state of the current picture; the toggle requests flip these, and the
     * select methods keep the button text and colour in step with them.
     */
    private boolean isLike, isCollect, isAttention;
    /**
     * Taken from the last details reply (data.getId()), not from the pager's PicBigBean; like,
     * collect, delete, edit, share, comment and download requests all send this value.
     */
    private String picId;
    private LinearLayout lin_mine_pic, lin_nearby_pic;
    private TextView tv_userName, btn_switch_pic, tv_napaiwang;
    private TextView tv_navigation, tv_tracking, tv_picStory, tv_altitude, tv_altitude2, tv_more, tv_distance, tv_downloadOrder;
    private LinearLayout lin_like_count, lin_collect_count, lin_comment;
    private TextView tv_collect, tv_like, tv_attention;
    private TextView tv_like_count, tv_collect_count, tv_comment_count;
    private ImageView iv_photo;
    private StrokeTextView frame_map;
    /**
     * Details of the current page; null until the first reply arrives, and the tv_more click
     * checks for that before reading it.
     */
    private NearbyImageBean data;

    /**
     * Whole list from the last nearby reply, current picture included; btn_switch_pic hands it to
     * NewHomeListActivity and refuses when it is empty.
     */
    private List<NearbyImageBean> nearbyList = new ArrayList<>();

    /**
     * Copies id and path of each bean into the PicBigBean form the pager needs, keeping order so a
     * position in the source list is the same position here.
     */
    public static List<PicBigBean> toList(List<NearbyImageBean> nearbyList) {
        List<PicBigBean> list = new ArrayList<>();
        for (NearbyImageBean nearbyImageBean : nearbyList) {
            list.add(new PicBigBean(nearbyImageBean.getPicId(), nearbyImageBean.getPicPath()));
        }
        return list;
    }

    /**
     * Same conversion as toList for matching-image beans, keeping positions unchanged.
     */
    public static List<PicBigBean> toList3(List<MatchingImageBean> nearbyList) {
        List<PicBigBean> list = new ArrayList<>();
        for (MatchingImageBean nearbyImageBean : nearbyList) {
            list.add(new PicBigBean(nearbyImageBean.getPicId(), nearbyImageBean.getPicPath()));
        }
        return list;
    }

    /**
     * Wraps one picture as a one-page list, to be opened with index 0.
     */
    public static List<PicBigBean> toList2(String picId, String picPath) {
        List<PicBigBean> list = new ArrayList<>();
        list.add(new PicBigBean(picId, picPath));
        return list;
    }

    /**
     * Passes list and start index through the GlobalValue singleton instead of Intent extras, so
     * they must be set before the activity starts; initMap reads them back later, once the map is
     * ready.
     */
    public static void startMyPicActivity(Activity activity, List<PicBigBean> picList, int index) {
        Intent intent = new Intent(activity, HomeBigPicIdActivity.class);
        GlobalValue.getInstance().picList = picList;
        GlobalValue.getInstance().index = index;
        GlobalValue.getInstance().download = 0;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.a5, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,true, R.color.white);
        setContentView(R.layout.picture_activity_new_ids_home);
        Log.e("---", "当前页面:----HomeBigPicIdActivity");
        activity = this;
        inflater = LayoutInflater.from(this);
        viewPager = findViewById(R.id.preview_pager);
        tv_userName = findViewById(R.id.tv_userName);
        iv_photo = findViewById(R.id.iv_photo);
        lin_mine_pic = findViewById(R.id.lin_mine_pic);//自己发布的图片时显示
        tv_navigation = findViewById(R.id.tv_navigation);//导航
        tv_tracking = findViewById(R.id.tv_tracking);//轨迹
        tv_picStory = findViewById(R.id.tv_picStory);//说明
        tv_altitude = findViewById(R.id.tv_altitude);//海拔
        tv_altitude2 = findViewById(R.id.tv_altitude2);//附近图片旁的海拔

        tv_distance = findViewById(R.id.tv_distance);//附近
        btn_switch_pic = findViewById(R.id.btn_switch_pic);//图集切换
        findViewById(R.id.left_back).setOnClickListener(this);
        btn_switch_pic.setOnClickListener(this);
        tv_more = findViewById(R.id.tv_more);
        tv_napaiwang = findViewById(R.id.tv_napaiwang);

        tv_collect = findViewById(R.id.tv_collect);
        tv_like = findViewById(R.id.tv_like);
        tv_like_count = findViewById(R.id.tv_like_count);
        tv_collect_count = findViewById(R.id.tv_collect_count);
        tv_comment_count = findViewById(R.id.tv_comment_count);
        tv_attention = findViewById(R.id.tv_attention);
        frame_map = findViewById(R.id.frame_map);

        tv_collect.setOnClickListener(this);
        tv_like.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        tv_picStory.setOnClickListener(this);
        tv_more.setOnClickListener(this);

        lin_like_count = findViewById(R.id.lin_like_count);
        lin_collect_count = findViewById(R.id.lin_collect_count);
        lin_comment = findViewById(R.id.lin_comment);
        tv_downloadOrder = findViewById(R.id.tv_downloadOrder);//下载
        lin_like_count.setOnClickListener(this);
        lin_collect_count.setOnClickListener(this);
        lin_comment.setOnClickListener(this);

        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.tv_comment).setOnClickListener(this);

        lin_nearby_pic = findViewById(R.id.lin_nearby_pic);
        // The MapView must get onCreate with any saved map state before use; the rest of setup
        // waits in initMap until getMapAsync delivers the map, so aMap is assigned before anything
        // reads it.
        mMapView = (MapView) findViewById(R.id.map);
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }
        mMapView.onCreate(mapViewBundle);
        mMapView.getMapAsync(this::initMap);
    }

    /**
     * An empty or missing list closes the screen at once, before any view is bound.
     */
    private void initMap(HuaweiMap aMap) {
        this.aMap = aMap;
        picList = GlobalValue.getInstance().picList;
        index = GlobalValue.getInstance().index;
        if (!ToolUtils.isList(picList)) {
            finish();
            return;
        }
        RecyclerView recycle_pic = findViewById(R.id.recycle_pic);//附近图片
        recycle_pic.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Tapping a nearby thumbnail opens a new viewer on top of this one, with the strip's
        // current data as its list and the tapped position as its start index.
        nearbyLineAdapter = new PicShowNearbyLineAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int pos) {
                startMyPicActivity(activity, toList(nearbyLineAdapter.getData()), pos);
            }
        });
        recycle_pic.setAdapter(nearbyLineAdapter);

        initViewPageAdapterData();
        // The page listener is added after setCurrentItem, so the starting page triggers no
        // onPageSelected and its details have to be requested here.
        getPicDetails();
    }

    /**
     * Shows the progress dialog and asks for the details of the picture at index. An empty body or
     * empty data for the current page shows a toast with the id and closes the whole viewer, not
     * just that page. When a stale reply is dropped, the dialog is left for the newer request's
     * reply to close.
     */
    private void getPicDetails() {
        showPleaseDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", picList.get(index).getPicId());
        final int requestIndex = index;
        HttpUtil.getIntence().create().getNearPicNewThree(ContantParmer.getSessionId(), params)
                .enqueue(new Callback<BaseModel<NearbyImageBean>>() {
                    @Override
                    public void onResponse(Call<BaseModel<NearbyImageBean>> call, Response<BaseModel<NearbyImageBean>> response) {
                        // A reply for a page no longer shown is dropped.
                        if (requestIndex != index) return;
                        if (response.body() == null || response.body().getData() == null) {
                            ToastUtils.show("图片获取失败，或已删除!图片id：" + picList.get(index).getPicId());
                            finish();
                            return;
                        }
                        data = response.body().getData();
                        setData(data);
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(Call<BaseModel<NearbyImageBean>> call, Throwable t) {
                        ToastUtils.show(t.getMessage());
                        dismissDialog();
                        Log.e("===", t.getMessage());
                    }
                });
    }

    /**
     * Each block below first hides its views and then shows them only when the data calls for it,
     * because the same views serve every page in turn and would otherwise keep the previous
     * picture's state.
     */
    private void setData(NearbyImageBean data) {
        picId = data.getId();
        locPrice = data.getLocPrice();
        trackPrice = data.getTrackPrice();
        if (!TextUtils.isEmpty(data.getUserName())) {
            tv_userName.setText(data.getUserName());
            GlideUtils.loadImageCircle(activity, "http://cdn.picshare.example/imageUploadPath3" + data.getAvatar(), iv_photo);
        }
        //是否是自己拍的和用户信息
        findViewById(R.id.lin_user).setVisibility(View.GONE);
        lin_mine_pic.setVisibility(View.GONE);
        // With an empty photographer id both the author row and the own-picture panel stay hidden;
        // a match with the logged-in user id shows lin_mine_pic, and any other id shows the author
        // row.
        if (!TextUtils.isEmpty(data.getPhotographerId())) {
            if (data.getPhotographerId().equals(ContantParmer.getUserId())) {//如果是自己发布的图片
                lin_mine_pic.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.lin_user).setVisibility(View.VISIBLE);
                if (ToolUtils.getString(locPrice).equals("0")) {//对应价格
                }
                if (ToolUtils.getString(trackPrice).equals("0")) {//对应轨迹

                }
                if (data.getPhotographerId().equals("9998")) {//隐藏头像和关注
                    iv_photo.setVisibility(View.GONE);
                    tv_attention.setVisibility(View.GONE);
                }
            }
        }
        //简介
        tv_picStory.setVisibility(View.GONE);
        tv_more.setVisibility(View.INVISIBLE);
        // tv_more stays invisible whether or not a story exists; only a tap on tv_picStory toggles
        // it, and a tap on tv_more opens the full story dialog.
        if (!TextUtils.isEmpty(data.getPicStory())) {
            tv_picStory.setVisibility(View.VISIBLE);
            tv_picStory.setText(data.getPicStory());
            tv_more.setVisibility(View.INVISIBLE);
        }

        //海拔
        tv_altitude.setVisibility(data.getAltitude() >= 500 ? View.VISIBLE : View.GONE);
        tv_altitude.setText("【海拔：" + data.getAltitude() + "m】");
        tv_altitude2.setText("【海拔：" + data.getAltitude() + "m】");
        //收藏等
        isLike = data.getIsThumbsUp() == 1;
        isCollect = data.getIsFocus() == 1;
        // selectLike and selectCollect shift the count text by one as they set the flags, but the
        // setText calls just below replace those counts with the server values, so this render
        // shows the reply's numbers.
        selectLike(isLike);
        selectCollect(isCollect);
        lin_like_count.setVisibility(data.getThumbsUpCount() > 0 ? View.VISIBLE : View.GONE);
        lin_collect_count.setVisibility(data.getCollectionCount() > 0 ? View.VISIBLE : View.GONE);
        lin_comment.setVisibility(data.getPicCommentCount() > 0 ? View.VISIBLE : View.GONE);
        tv_like_count.setText(String.valueOf(data.getThumbsUpCount()));
        tv_collect_count.setText(String.valueOf(data.getCollectionCount()));
        tv_comment_count.setText("" + data.getPicCommentCount());
        //轨迹
        tv_tracking.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.getOrderIdTrack())) {
            tv_tracking.setVisibility(View.VISIBLE);
        } else {
            if (ToolUtils.getString(data.getTrackPrice()).equals("0")) {
                tv_tracking.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(data.getTraceId())) {
                tv_tracking.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.isEmpty(data.getTraceId())) {
            tv_tracking.setVisibility(View.GONE);
        }
        // The listener captures this reply's data, so it opens the trace of the page that was last
        // loaded, with type 4.
        tv_tracking.setOnClickListener(v -> {
            Intent intent = new Intent(activity, GuiJiLookActivity.class);
            intent.putExtra(ContantParmer.ID, data.getTraceId());
            intent.putExtra(ContantParmer.TYPE, 4);
            startActivity(intent);
        });

        //导航
        tv_navigation.setVisibility(View.GONE);
        // Navigation shows when the location price is empty or "0", or when an order id exists;
        // the zero-coordinate check further down can still hide it.
        if (TextUtils.isEmpty(locPrice) || ToolUtils.getString(locPrice).equals("0")) {
            tv_navigation.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(data.getOrderId())) {
            tv_navigation.setVisibility(View.VISIBLE);
        }
        // Opens DaDianLookActivity with the whole bean and type 9, the same target as a tap on the
        // map frame in setLatLngData.
        tv_navigation.setOnClickListener(v ->
                startActivity(new Intent(activity, DaDianLookActivity.class)
                        .putExtra(ContantParmer.DATA, data)
                        .putExtra(ContantParmer.TYPE, 9)));
        //地图可视化地址

        mMapView.setVisibility(View.GONE);
        tv_napaiwang.setVisibility(View.GONE);//我也拍摄同框


        // && binds tighter than ||, so the map and nearby strip load when locPrice is "0", or when
        // trackPrice is "0" and a trace id exists. For example, locPrice "5", trackPrice "0" and
        // an empty trace id take the else branch.
        if (ToolUtils.getString(locPrice).equals("0") ||
                ToolUtils.getString(trackPrice).equals("0") && !TextUtils.isEmpty(data.getTraceId())) {
            mMapView.setVisibility(View.VISIBLE);
            // The stored latitude and longitude pass through ToolUtils.encrypt before they become
            // map coordinates, and the nearby request runs only in this branch.
            setLatLngData(new LatLng(ToolUtils.encrypt(data.getLatitude()), ToolUtils.encrypt(data.getLongitude())));
            getNearbyPic();
        } else {
            tv_napaiwang.setVisibility(View.GONE);
            lin_nearby_pic.setVisibility(View.GONE);
        }
        //经度或纬度为0时隐藏
        if (data.getLatitude() == 0 || data.getLongitude() == 0) {
            tv_navigation.setVisibility(View.GONE);
            mMapView.setVisibility(View.GONE);
            tv_downloadOrder.setVisibility(View.GONE);
        }
        // existFocus reads the photographer id from the data field, so it has to run after data is
        // assigned.
        existFocus();
        // The download request uses the picId from this reply and goes ahead only after the
        // inherited login check.
        tv_downloadOrder.setOnClickListener(v -> {
            if (isLogin()) {
                downloadOrder(1, picId);
            }
        });

    }


    private void initViewPageAdapterData() {
        SimpleFragmentAdapter adapter = new SimpleFragmentAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe updates both the field and GlobalValue's index, then fetches the new
                // page; the requestIndex check ignores any reply still due for the old page.
                index = position;
                GlobalValue.getInstance().index = index;
                getPicDetails();
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds one page view per entry of picList. getCount reads picList directly, so the list must
     * keep its size while the pager shows it, since a PagerAdapter learns of changes only through
     * notifyDataSetChanged.
     */
    public class SimpleFragmentAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Each page starts two Glide loads from two different upload base paths: one goes straight
         * into iv_image, the other into the zoomable PhotoView. When the second is ready, iv_image
         * is hidden so the PhotoView shows through; if it never loads, iv_image simply stays
         * visible.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.pic_image_preview,
                    container, false);

            ImageView iv_image = view.findViewById(R.id.iv_image);
            PhotoView imageView = view.findViewById(R.id.preview_image);

            ImageView iv_play = view.findViewById(R.id.iv_play);
            PicBigBean bean = picList.get(position);

            iv_image.setVisibility(View.VISIBLE);
            Glide.with(activity).load(ToolUtils.videoPath("http://cdn.picshare.example/imageUploadPath3", bean.getPicPath())).into(iv_image);

            String pic = ToolUtils.videoPath("http://cdn.picshare.example/imageUploadPath1", bean.getPicPath());
            Log.e("path", pic);
            Glide.with(activity).load(pic).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    imageView.setImageDrawable(glideDrawable);
                    iv_image.setVisibility(View.GONE);
                }
            });

            // A play icon marks video paths, and both image views send taps to clickPic with this
            // page's bean.
            iv_play.setVisibility(ToolUtils.isVideo(bean.getPicPath()) ? View.VISIBLE : View.GONE);
            iv_image.setOnClickListener(v -> {
                clickPic(bean);
            });
            imageView.setOnClickListener(v -> {
                clickPic(bean);
            });
            // The view is added to the container and also returned as the page key;
            // isViewFromObject compares it by identity, and destroyItem removes it.
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * For a video the URL is built from bean, the tapped page, so it does not wait for the
     * details; for a picture ShowBIgPicActivity gets no extras.
     */
    private void clickPic(PicBigBean bean) {
        if (ToolUtils.isVideo(bean.getPicPath())) {
            startActivity(new Intent(activity, VideoActivity.class)
                    .putExtra(ContantParmer.DATA, "http://cdn.picshare.example/imageUploadPath" + bean.getPicPath()));
        } else {
            activity.startActivity(new Intent(activity, ShowBIgPicActivity.class));
            activity.overridePendingTransition(R.anim.a5, 0);
        }
    }

    /**
     * One handler for every view registered in onCreate, switched on the view id; the social
     * actions first pass the inherited isLogin check, while back, delete and edit do not check
     * login here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                overridePendingTransition(0, R.anim.a3);
                break;
            //图集切换
            case R.id.btn_switch_pic:
                // The nearby album needs a connection, so without one an explanatory dialog is
                // shown and nothing opens.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n图集功能不可用。", new OnSelectListenerImpl());
                    return;
                }
                if (!ToolUtils.isList(nearbyList)) {
                    com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "抱歉！对应选择尚无图片…");
                    return;
                }
                // The full nearby list, current picture included, reaches NewHomeListActivity
                // through GlobalValue rather than Intent extras.
                GlobalValue.getInstance().setSaveImageList(nearbyList);
                activity.startActivity(new Intent(activity, NewHomeListActivity.class));
                break;
            //关注
            case R.id.tv_attention:
                // Follow sends status 2 when the user already follows and 1 otherwise; only a
                // successful reply flips the state through selectAttention, so a refused request
                // leaves the button unchanged.
                if (isLogin()) {
                    showPleaseDialog();

                    Map<String, Object> params2 = new HashMap<>();
                    // Reads the photographer id from data, so it relies on a details reply having
                    // arrived.
                    params2.put("shootLocId", data.getPhotographerId());
                    params2.put("type", 0);//关注类型
                    params2.put("status", isAttention ? 2 : 1);//1 关注，2 取消
                    HttpUtil.getIntence().create().focus(ContantParmer.getSessionId(), params2)
                            .enqueue(new Callback<BaseModel<IdBean>>() {
                                @Override
                                public void onResponse(Call<BaseModel<IdBean>> call, Response<BaseModel<IdBean>> response) {
                                    dismissDialog();
                                    if (response.body().isSuccess()) {
                                        selectAttention(!isAttention);
                                    } else {
                                        com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, response.body().getMessage());
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseModel<IdBean>> call, Throwable t) {
                                    dismissDialog();
                                    ToastUtils.show(t.getMessage());
                                }
                            });
                }
                break;
            // Toggles tv_more between INVISIBLE and VISIBLE; INVISIBLE keeps its space, so the
            // layout does not shift when it appears.
            case R.id.tv_picStory:
                if (tv_more.getVisibility() == View.INVISIBLE) {
                    tv_more.setVisibility(View.VISIBLE);
                } else {
                    tv_more.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tv_more:
                if (data == null) {
                    return;
                }
                String picStory = data.getPicStory();
                PopYJ.newInstance().showTextDialogs(activity, picStory);
                break;
            // The inherited likeList gets 1 for the like list and 2 for the collection list below.
            case R.id.lin_like_count://点赞 列表
                if (isLogin()) {
                    likeList(picId, 1);
                }
                break;
            case R.id.tv_like:
                if (isLogin()) {
                    like();
                }
                break;
            case R.id.lin_collect_count://收藏 列表
                if (isLogin()) {
                    likeList(picId, 2);
                }
                break;
            case R.id.tv_collect://收藏
                if (isLogin()) {
                    collect();
                }
                break;
            case R.id.tv_comment_count://评论 列表
                if (isLogin()) {
                    commentList(picId);
                }
                break;
            case R.id.lin_comment://评论 列表
            case R.id.tv_comment://评论 列表
                // Started with request code 1; onActivityResult reads the returned "num" extra to
                // update the comment count without a refetch.
                if (isLogin()) {
                    startActivityForResult(new Intent(activity, CommentListActivity.class)
                            .putExtra(ContantParmer.ID, picId)
                            .putExtra(ContantParmer.TYPE, 1), 1);
                }
                break;

            case R.id.tv_share://分享

                if (isLogin()) {
                    // The share target travels through GlobalValue with kind 7 instead of as
                    // Intent extras.
                    GlobalValue.getInstance().setShareValue(String.valueOf(picId), 7);
                    startActivity(new Intent(activity, ShareImageActivity.class));
                }
                break;
            case R.id.tv_del://删除
                // Deletion asks for confirmation first. On success, a HOME_PIC_CHILD event
                // carrying picId as an int is posted through EventBusUtils, and then the viewer
                // closes.
                PopUtils.newIntence().showNormalDialog(activity, false, "确定要删除图片?", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showPleaseDialog();
                        Map<String, Object> param = new HashMap<>();
                        param.put("picId", picId);
                        HttpUtil.getIntence().create().deletePic(ContantParmer.getSessionId(), param)
                                .enqueue(new Callback<BaseModel>() {
                                    @Override
                                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                                        dismissDialog();
                                        if (response.body().isSuccess()) {
                                            EventBusUtils.sendEvent(new Event<Integer>(EventCode.HOME_PIC_CHILD,
                                                    ToolUtils.getIntValue(picId)));
                                            finish();
                                        } else {
                                            ToastUtils.show(response.body().getMessage());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BaseModel> call, Throwable t) {
                                        dismissDialog();
                                        ToastUtils.show(t.getMessage());
                                    }
                                });
                    }
                });
                break;
            case R.id.tv_edit://修改
                // Returns through request code 1002, where the TYPE extra decides between
                // refreshing this page and closing the viewer.
                startActivityForResult(new Intent(activity, PicEditActivity.class)
                        .putExtra(ContantParmer.ID, picId)
                        .putExtra(ContantParmer.PAGE, "pic"), 1002);
                break;
        }

    }

    /**
     * Sets the follow flag together with its label and colour; existFocus calls it with the server
     * state, and the follow request calls it with the flipped state.
     */
    public void selectAttention(boolean isAttention) {
        this.isAttention = isAttention;
        tv_attention.setText(isAttention ? "已关注" : "+关注");
        if (isAttention) {
            tv_attention.setTextColor(ToolUtils.showColor(activity, R.color.read));
        } else {
            tv_attention.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        }
    }

    /**
     * Moves the shown count one step in the direction of the new state and hides the row at zero
     * or below. For example, text "3" with true gives "4", and text "1" with false gives "0" and
     * hides lin_collect_count. The count is read back from the view text, so that text must hold a
     * number.
     */
    public void selectCollect(boolean isCollect) {
        this.isCollect = isCollect;
        int i = ToolUtils.getIntValue(tv_collect_count.getText().toString());
        if (isCollect) i = i + 1;
        else i = i - 1;
        String num = String.valueOf(i);
        tv_collect_count.setText(num);
        lin_collect_count.setVisibility(ToolUtils.getIntValue(num) > 0 ? View.VISIBLE : View.GONE);
        tv_collect.setText(isCollect ? "已收藏" : "收藏");
        tv_collect.setTextColor(ToolUtils.showColor(this, isCollect ? R.color.read : R.color.color_333333));
    }

    /**
     * Same counting rule as selectCollect, applied to likes: "0" with true gives "1" and shows
     * lin_like_count.
     */
    public void selectLike(boolean isLike) {
        this.isLike = isLike;
        int i = ToolUtils.getIntValue(tv_like_count.getText().toString());
        if (isLike) i = i + 1;
        else i = i - 1;
        String num = String.valueOf(i);
        tv_like_count.setText(num);
        lin_like_count.setVisibility(ToolUtils.getIntValue(num) > 0 ? View.VISIBLE : View.GONE);
        tv_like.setText(isLike ? "已点赞" : "点赞");
        tv_like.setTextColor(ToolUtils.showColor(this, isLike ? R.color.read : R.color.color_333333));
    }

    /**
     * 地图
     */
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
    private MapView mMapView;
    /**
     * Assigned in initMap; setLatLngData uses it, and details are only requested from initMap
     * onward, so it is set by then.
     */
    private HuaweiMap aMap;

    /**
     * Clears earlier markers so a swipe leaves only the current picture's marker, then places one
     * marker drawn from an inflated layout and moves the camera there. A null position only clears
     * the map. The frame click is bound again on each call.
     */
    public void setLatLngData(LatLng latLng) {
        aMap.clear();
        if (latLng != null) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.icon(BitmapDescriptorFactory
                    .fromBitmap(ToolUtils.viewToBitmap(LayoutInflater.from(activity)
                            .inflate(R.layout.map_marke_jiwei, null))));
            aMap.addMarker(markerOption);
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        frame_map.setOnClickListener(v -> startActivity(new Intent(activity, DaDianLookActivity.class)
                .putExtra(ContantParmer.DATA, data)
                .putExtra(ContantParmer.TYPE, 9)));
    }

    /**
     * Inside this method, data is the returned Intent and hides the field of the same name; a
     * missing result Intent skips both cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (requestCode == 1) {
            String num = data.getStringExtra("num");
            lin_comment.setVisibility(ToolUtils.getIntValue(num) > 0 ? View.VISIBLE : View.GONE);
            // An empty "num" shows "0", while the row's visibility follows the parsed value.
            if (TextUtils.isEmpty(num)) {
                tv_comment_count.setText("0");
            } else {
                tv_comment_count.setText("" + num);
            }
        }
        if (requestCode == 1002) {
            // A missing TYPE defaults to 1, which refetches the current page's details.
            int type = data.getIntExtra(ContantParmer.TYPE, 1);
            if (type == 1) {//刷新图片详情页
                getPicDetails();
            } else if (type == 2) {//退出 并刷新前个页面
                EventBusUtils.sendEvent(new Event<Integer>(EventCode.HOME_PIC_CHILD,
                        ToolUtils.getIntValue(picId)));
                finish();
            }
        }
    }

    /**
     * Asks whether the user follows this photographer, where a returned id above 0 means yes;
     * failures are ignored and leave the button as it was.
     */
    private void existFocus() {
        Map<String, Object> params2 = new HashMap<>();
        params2.put("shootLocId", data.getPhotographerId());
        params2.put("type", 0);//关注类型
        HttpUtil.getIntence().create().existFocus(ContantParmer.getSessionId(), params2)
                .enqueue(new Callback<BaseModel<IdBean>>() {
                    @Override
                    public void onResponse(Call<BaseModel<IdBean>> call, Response<BaseModel<IdBean>> response) {
                        if (response.body().isSuccess()) {
                            int id = response.body().getData().getId();
                            selectAttention(id > 0);
                        } else {
                            com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel<IdBean>> call, Throwable t) {

                    }
                });
    }

    /**
     * Only a successful reply flips isCollect and shifts its count, so a refused request leaves
     * the screen as it was. An empty body is ignored once the dialog has closed.
     */
    private void collect() {
        showPleaseDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("picId", picId);
        HttpUtil.getIntence().create().addThemePicThree(ContantParmer.getSessionId(), params)
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        dismissDialog();
                        if (response.body() == null) return;
                        if (response.body().isSuccess()) {
                            selectCollect(!isCollect);
                        } else {
                            ToastUtils.show(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        dismissDialog();
                    }
                });
    }

    /**
     * Same pattern as collect for likes: the dialog closes, and only a success flips isLike and
     * shifts the shown count by one.
     */
    private void like() {
        showPleaseDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("picId", picId);
        HttpUtil.getIntence().create().picInfoThumbsUp(ContantParmer.getSessionId(), params)
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        dismissDialog();
                        if (response.body().isSuccess()) {
                            selectLike(!isLike);
                        } else {
                            ToastUtils.show(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        dismissDialog();
                    }
                });
    }

    /**
     * Keeps the whole reply in nearbyList but shows the strip without the current picture. For
     * example, a reply of six that includes the current one gives five thumbnails and hides the
     * switch button, which is hidden whenever five or fewer remain.
     */
    private void getNearbyPic() {
        Map<String, Object> params2 = new HashMap<>();
        params2.put("id", picId);
        HttpUtil.getIntence().create().nearPicByPicId(ContantParmer.getSessionId(), params2)
                .enqueue(new Callback<BaseModel<PicBean>>() {
                    @Override
                    public void onResponse(Call<BaseModel<PicBean>> call, Response<BaseModel<PicBean>> response) {
                        if (response.body() == null) return;
                        PicBean picBean = response.body().getData();
                        List<NearbyImageBean> saveImageList = picBean != null ? picBean.picList : null;
                        if (saveImageList != null && ToolUtils.isList(saveImageList)) {
                            nearbyList = saveImageList;
                            List<NearbyImageBean> list = new ArrayList<>();
                            for (NearbyImageBean bean : saveImageList) {
                                // Filtering compares each bean's picId with the current picId, so
                                // every returned bean needs a non-null picId.
                                if (!(bean.getPicId().equals(picId))) {
                                    list.add(bean);
                                }
                            }
                            // If only the current picture came back, the strip and the second
                            // altitude label are hidden and the adapter is emptied.
                            if (!ToolUtils.isList(list)) {
                                lin_nearby_pic.setVisibility(View.GONE);
                                nearbyLineAdapter.setData(null);
                                tv_altitude2.setVisibility(View.GONE);
                                return;
                            }
                            if (list.size() <= 5) {
                                btn_switch_pic.setVisibility(View.GONE);
                            }
                            lin_nearby_pic.setVisibility(View.VISIBLE);
                            nearbyLineAdapter.setData(list);
                            tv_distance.setText("附近:" + picBean.distance + "m");
                            // While the strip is shown, the altitude moves from tv_altitude to
                            // tv_altitude2 beside it, still under the 500 m rule.
                            tv_altitude.setVisibility(View.GONE);
                            tv_altitude2.setVisibility(data.getAltitude() >= 500 ? View.VISIBLE : View.GONE);
                        } else {
                            // With no list, the stored list is cleared so btn_switch_pic reports
                            // that there are no pictures.
                            nearbyList.clear();
                            lin_nearby_pic.setVisibility(View.GONE);
                            nearbyLineAdapter.setData(null);
                            tv_altitude2.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseModel<PicBean>> call, Throwable t) {
                    }
                });
    }

    /**
     * The MapView needs the activity lifecycle forwarded to it; this override and the two that
     * follow each pass the matching call on after super.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


}
