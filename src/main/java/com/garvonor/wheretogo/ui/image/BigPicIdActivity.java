/*
 * Shows a swipeable pager of pictures and videos, plus details for the current one: like, collect
 * and follow state, comment and like counts, the shooting location on a map, and navigation, track
 * and download buttons. Callers fill the GlobalValue singleton through startMyPicActivity, and
 * onCreate reads the list, start index and download flag back from it. Each page selection calls
 * initData, which requests that picture's detail; setData then fills the shared fields and views
 * and checks whether the photographer is followed. The like, collect and follow buttons post a
 * request and flip the matching flag only on a successful reply. The map view's lifecycle is
 * forwarded from the activity.
 */
package com.garvonor.wheretogo.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicBigBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.ShareImageActivity;
import com.garvonor.wheretogo.ui.activity.CommentListActivity;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.activity.GuiJiLookActivity;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.activity.VideoActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.photoview.PreviewViewPager;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.utils.DoubleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 图片预览
 */
public class BigPicIdActivity extends BasePicActivity implements View.OnClickListener {

    private LayoutInflater inflater;
    private PreviewViewPager viewPager;
    /**
     * Current pager position. It is kept equal to GlobalValue.index and chooses which picList
     * entry initData requests.
     */
    private int index;
    private LinearLayout lin_downloadOrder, lin_picStory;
    private TextureMapView mMapView;
    private AMap aMap;
    private Activity activity;
    private TextView tv_attention, tv_collect, tv_like, tv_like_count, tv_comment_count;
    /**
     * Detail reply for the page shown last. It is null until the first reply arrives, and the
     * follow, navigation and map click handlers read it.
     */
    private NearbyImageBean data;
    /**
     * Taken from the detail reply (data.getId()), not from picList. The comment, like, collect,
     * share and download actions all send this value.
     */
    private String picId;
    private List<PicBigBean> picList;
    /**
     * Path from the latest detail reply. The download button checks it for a video and appends it
     * to the host prefix.
     */
    private String picPath;

    private TextView tv_userName,tv_navigation,tv_tracking;
    /**
     * isCollect and isLike mirror what the buttons show. The toggle requests flip them only when
     * the server reports success.
     */
    private boolean isCollect;
    private boolean isLike;

    /**
     * Prices are kept as strings, and the string "0" (compared through ToolUtils.getString) marks
     * a free location or track.
     */
    private String locPrice,trackPrice;
    /**
     * Changed only through selectAttention. It decides whether the follow request sends status 1
     * or 2.
     */
    private boolean isAttention;

    /**
     * Maps each bean to a PicBigBean holding only its id and path, in the same order. An empty
     * input gives an empty list.
     */
    public static List<PicBigBean> toList(List<NearbyImageBean> data) {
        List<PicBigBean> list = new ArrayList<>();
        for (NearbyImageBean imageBean : data) {
            list.add(new PicBigBean(imageBean.getPicId(), imageBean.getPicPath()));
        }
        return list;
    }
    /**
     * Wraps a single picture into a one-element list for startMyPicActivity.
     */
    public static List<PicBigBean> toList2(String picId, String picPath) {
        List<PicBigBean> list = new ArrayList<>();
      list.add(new PicBigBean(picId, picPath));
        return list;
    }

    /**
     * 显示图片
     */
    public static void startMyPicActivity(Activity activity, List<PicBigBean> list, int index) {
        // A fast repeated tap is ignored, so the viewer is not opened twice.
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent(activity, BigPicIdActivity.class);
            // The list and index travel through the singleton, not the Intent, so they must be set
            // before startActivity; onCreate reads them back. The download flag is reset to 0
            // here, so the download button stays hidden.
            GlobalValue.getInstance().picList = list;
            GlobalValue.getInstance().index = index;
            GlobalValue.getInstance().download = 0;
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.a5, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, true, R.color.white);
        setContentView(R.layout.picture_activity_new_ids);
        activity = this;
        inflater = LayoutInflater.from(this);
        viewPager = (PreviewViewPager) findViewById(R.id.preview_pager);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        lin_picStory = (LinearLayout) findViewById(R.id.lin_picStory);
        tv_navigation = (TextView) findViewById(R.id.tv_navigation);
        tv_tracking = (TextView) findViewById(R.id.tv_tracking);
        lin_downloadOrder = (LinearLayout) findViewById(R.id.lin_downloadOrder);
        findViewById(R.id.left_back).setOnClickListener(this);
        mMapView = (TextureMapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);// 必须调用，用于保存地图绘制的当前状态
        aMap = mMapView.getMap();
        // Sets the starting zoom of 7. setLatLngData later moves only the camera centre, so this
        // zoom level stays.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(7));

        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setScaleControlsEnabled(true);//设置比例尺是否显示默认为false
        mUiSettings.setZoomControlsEnabled(false);//设置缩放按钮是否显示默认为true
        mUiSettings.setZoomPosition(1);//设置缩放按钮的位置

        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_like = (TextView) findViewById(R.id.tv_like);
        tv_like_count = (TextView) findViewById(R.id.tv_like_count);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        tv_attention = (TextView) findViewById(R.id.tv_attention);
        tv_collect.setOnClickListener(this);
        tv_like.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        findViewById(R.id.lin_like_count).setOnClickListener(this);
        findViewById(R.id.lin_comment).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        // Must hold a valid position for picList, because initData calls picList.get(index)
        // straight away.
        picList = GlobalValue.getInstance().picList;
        index = GlobalValue.getInstance().index;
        // The download button appears only when the flag equals 1. Its click uses picPath from the
        // latest detail reply, not the list entry.
        if (GlobalValue.getInstance().download == 1) {
            TextView down = findViewById(R.id.download);
            down.setVisibility(View.VISIBLE);
            down.setOnClickListener(v -> {
                if (!ToolUtils.isVideo(picPath)){
                    showDownLoadDialog(("http://cdn.picture-host.example/imageUploadPath0" + picPath));
                }else {
                    ToastUtils.show("暂不支持下载视频");
                }
            });
        }
        // setCurrentItem runs before the page listener is added, so the start page does not fire
        // onPageSelected. The initData call below fetches its detail instead.
        initViewPageAdapterData();
        initData();
    }

    private void initData() {
        showPleaseDialog();
            Map<String, Object> map = new HashMap<>();
            // The request id is read from the list at call time. A reply for a page no longer
            // shown is dropped, so the failure toast names the page that was asked for.
            final int requestIndex = index;
            map.put("id", (picList.get(requestIndex).getPicId()));
            HttpUtil.getIntence().create().getNearPicNewThree(ContantParmer.getSessionId(), map)
                    .enqueue(new Callback<BaseModel<NearbyImageBean>>() {
                        @Override
                        public void onResponse(Call<BaseModel<NearbyImageBean>> call, Response<BaseModel<NearbyImageBean>> response) {
                            if (requestIndex != index) {
                                return;
                            }
                            if (response.body() == null || response.body().getData() == null){
                                dismissDialog();
                                ToastUtils.show("图片详情获取失败+图片id："+ picList.get(index).getPicId());
                                return;
                            }
                            // Stored in the field so click handlers set up later in setData, and
                            // the follow request, read the same bean.
                            data = response.body().getData();

                            setData(data);
                            dismissDialog();
                        }

                        @Override
                        public void onFailure(Call<BaseModel<NearbyImageBean>> call, Throwable t) {
                            dismissDialog();
                        }
                    });

    }

    /**
     * Copies the detail into the fields, then works out which buttons and views are visible from
     * the prices, order ids, trace id and coordinates. It also starts a request for the follow
     * state.
     */
    private void setData(NearbyImageBean data) {
        picPath = data.getPicPath();
        picId = data.getId();
        locPrice = data.getLocPrice();
        trackPrice = data.getTrackPrice();

        // The label changes only for a non-empty name, so an empty name leaves the previous page's
        // text.
        if (!TextUtils.isEmpty(data.getUserName())){
            tv_userName.setText(data.getUserName()+"·作品");
        }
        if (!TextUtils.isEmpty(data.getPicStory())){
            lin_picStory.setVisibility(View.VISIBLE);
            lin_picStory.setOnClickListener(v -> PopUtils.newIntence().showPicStoryDialog(activity, data.getPicStory()));
        }else {
            lin_picStory.setVisibility(View.GONE);
        }
        // The server sends 1 for true and any other value for false.
        isLike = data.getIsThumbsUp() == 1;
        isCollect = data.getIsFocus() == 1;
        selectLike(isLike);//点赞
        selectCollect(isCollect);//收藏

        // This runs after selectLike, so the ±1 that selectLike applies to the old text is
        // replaced by the server count.
        tv_like_count.setText(String.valueOf(data.getThumbsUpCount()));//点赞的数量
        tv_comment_count.setText("【" + data.getPicCommentCount() + "】");//评论的数量
        // Hidden first, then shown if the track is bought, free, or has a trace id. The check
        // below hides it whenever the trace id is empty, so it ends up visible exactly when
        // getTraceId() is non-empty. For example, trackPrice "0" with an empty traceId stays
        // hidden.
        tv_tracking.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(data.getOrderIdTrack())){//已购买轨迹，显示轨迹按钮
            tv_tracking.setVisibility(View.VISIBLE);
        }else if (ToolUtils.getString(data.getTrackPrice()).equals("0")|| !TextUtils.isEmpty(data.getTraceId())){//免费轨迹显示轨迹按钮
            tv_tracking.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(data.getTraceId())){
            tv_tracking.setVisibility(View.GONE);
        }
        tv_tracking.setOnClickListener(v -> {
            Intent intent = new Intent(activity, GuiJiLookActivity.class);
            intent.putExtra(ContantParmer.ID,data.getTraceId());
            intent.putExtra(ContantParmer.TYPE,4);
            startActivity(intent);
        });

        // Shown when locPrice is empty or "0", or when an orderId shows the location was bought.
        // For example, locPrice "5" with no orderId stays hidden. The zero-coordinate check below
        // can still hide it.
        tv_navigation.setVisibility(View.GONE);

        if (TextUtils.isEmpty(locPrice)||ToolUtils.getString(locPrice).equals("0")){
            tv_navigation.setVisibility(View.VISIBLE);
        }else {
            if (!TextUtils.isEmpty(data.getOrderId())) {//已购买定位，显示导航按钮
                tv_navigation.setVisibility(View.VISIBLE);
            }
        }
        tv_navigation.setOnClickListener(v -> startActivity(new Intent(activity, DaDianLookActivity.class).putExtra(ContantParmer.DATA, data).putExtra(ContantParmer.TYPE,4)));

        // The map and the download row are hidden by default. They are shown when the location is
        // free, or when the track is free and a trace id exists. For example, locPrice "5",
        // trackPrice "0" and traceId "abc" shows them.
        lin_downloadOrder.setVisibility(View.GONE);
        mMapView.setVisibility(View.GONE);
        if (ToolUtils.getString(locPrice).equals("0")||(ToolUtils.getString(trackPrice).equals("0") && !TextUtils.isEmpty(data.getTraceId()))){//免费位置以及轨迹显示
            lin_downloadOrder.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.VISIBLE);
            // Latitude and longitude each pass through ToolUtils.encrypt before the LatLng is
            // built.
            setLatLngData(new LatLng(ToolUtils.encrypt(data.getLatitude()), ToolUtils.encrypt(data.getLongitude())));//设置经纬度，获得位置
            TextView download = findViewById(R.id.tv_downloadOrder);
            TextView downloadSy = findViewById(R.id.tv_downloadOrderSynchronization);
            // Both download buttons send the current picId once login is confirmed. They differ
            // only in the first argument, 1 or 2.
            download.setOnClickListener(v -> {
                if (isLogin()){
                    downloadOrder(1,picId);
                }
            });
            downloadSy.setOnClickListener(v -> {
                if (isLogin()){
                    downloadOrder(2,picId);
                }
            });
        }
        // An exact zero in either coordinate counts as no location. It hides the map, the
        // navigation button and the download row whatever the prices are.
        if (data.getLatitude() == 0 || data.getLongitude() == 0) {
            // 未获得位置
            lin_downloadOrder.setVisibility(View.GONE);
            tv_navigation.setVisibility(View.GONE);
            mMapView.setVisibility(View.GONE);
        }
        // Asks whether the user already follows this photographer. The type 0 value matches the
        // one sent by the follow toggle.
        Map<String, Object> map = new HashMap<>();
        map.put("shootLocId", data.getPhotographerId());
        map.put("type", 0);
        HttpUtil.getIntence().create().existFocus(ContantParmer.getSessionId(), map)
                .enqueue(new Callback<BaseModel<IdBean>>() {
                    @Override
                    public void onResponse(Call<BaseModel<IdBean>> call, Response<BaseModel<IdBean>> response) {
                        if (response.body().isSuccess()) {
                            int id = response.body().getData().getId();
                            // A returned id greater than 0 means the user already follows the
                            // photographer.
                            selectAttention(id>0);
                        } else {
                           com.garvonor.wheretogo.utils.ToastUtils.showShort(activity,response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel<IdBean>> call, Throwable t) {

                    }
                });
    }

    /**
     * Attaches the adapter, jumps to the start index and re-fetches details each time another page
     * becomes selected.
     */
    private void initViewPageAdapterData() {
        SimpleFragmentAdapter adapter = new SimpleFragmentAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the field and the singleton in step. initData then requests the new page,
                // and replies for pages the user has left are dropped.
                index = position;
                GlobalValue.getInstance().index = index;
                initData();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * One page per picList entry. Each page view is inflated when it is needed and removed again
     * in destroyItem. The inflated view itself is the page key, which is why isViewFromObject
     * compares by identity.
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


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = inflater.inflate(R.layout.pic_image_preview, container, false);
            PhotoView photoView = (PhotoView) inflate.findViewById(R.id.preview_image);
            ImageView iv_play = (ImageView)inflate.findViewById(R.id.iv_play);
            PicBigBean picBigBean = picList.get(position);
            // The preview address is built by ToolUtils.videoPath from a host prefix and the
            // entry's path.
            String junHeng = ToolUtils.videoPath("http://cdn.picture-host.example/imageUploadPath1", picBigBean.getPicPath());
            Glide.with(activity).load(junHeng).into(photoView);
            // The play icon is shown only on entries whose path ToolUtils.isVideo accepts.
            iv_play.setVisibility(ToolUtils.isVideo(picBigBean.getPicPath())?View.VISIBLE:View.GONE);
            photoView.setOnClickListener(v -> {
                // Whether the page is a video is decided from that page's path. The video URL
                // itself is built from that page's path too.
                if (ToolUtils.isVideo(picBigBean.getPicPath())){
                //跳到视频页面
                    startActivity(new Intent(activity, VideoActivity.class).putExtra(ContantParmer.DATA, ("http://cdn.picture-host.example/imageUploadPath" + picBigBean.getPicPath())));
                }else {
                    // A tap on a still image opens it alone in a full-screen viewer.
                    ShowBIgPicOneActivity.startMyPicActivity(activity, picBigBean.getPicPath());
                }
            });
            // ViewPager places pages by the position it tracks, so inserting at child index 0 does
            // not change the layout order.
            container.addView(inflate, 0);
            return inflate;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Dispatches on view id. Every action except back is gated by isLogin() and does nothing when
     * that returns false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                // Plays the exit animation that matches the entry animation used in
                // startMyPicActivity.
                overridePendingTransition(0, R.anim.a3);
                break;
            case R.id.lin_comment://评论跳转评论列表
                if (isLogin()) {
                    // Request code 1002; onActivityResult reads the "num" extra from the result to
                    // refresh the comment count.
                    startActivityForResult(new Intent(activity, CommentListActivity.class).putExtra(ContantParmer.ID, picId).putExtra(ContantParmer.TYPE,1), 1002);
                }
                break;
            case R.id.tv_comment_count://评论
                if (isLogin()) {
                    commentList(picId);
                }
                break;
            case R.id.lin_like_count://点赞列表
                if (isLogin()) {
                    likeList(picId,1);
                }
                break;
            case R.id.tv_like:
                if (isLogin()) {
                    like();
                }
                break;
            case R.id.tv_attention://关注
                if (isLogin()) {
                    showPleaseDialog();
                    Map<String, Object> map = new HashMap<>();
                    map.put("shootLocId", data.getPhotographerId());
                    map.put("type", 0);
                    // Sends 2 when the user already follows and 1 otherwise. On success
                    // selectAttention flips the local state to match.
                    map.put("status", (isAttention ? 2 : 1));
                    HttpUtil.getIntence().create().focus(ContantParmer.getSessionId(), map)
                            .enqueue(new Callback<BaseModel<IdBean>>() {
                                @Override
                                public void onResponse(Call<BaseModel<IdBean>> call, Response<BaseModel<IdBean>> response) {
                                    dismissDialog();
                                    if (response.body().isSuccess()) {
                                        selectAttention(!isAttention);
                                    } else {
                                        com.garvonor.wheretogo.utils.ToastUtils.showShort(activity,response.body().getMessage());
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseModel<IdBean>> call, Throwable t) {
                                    dismissDialog();
                                }
                            });
                }
                break;
            case R.id.tv_collect://收藏
                if (isLogin()) {
                    collect();
                }
                break;
            case R.id.tv_share://分享
                if (isLogin()) {
                    // Stores the picture id with share type 7 in the singleton before
                    // ShareImageActivity opens.
                    GlobalValue.getInstance().setShareValue(String.valueOf(picId), 7);
                    startActivity(new Intent(activity, ShareImageActivity.class));
                }
                break;
        }

    }

    /**
     * Updates the flag, the label and the colour together, so the next follow request sends the
     * right status.
     */
    public void selectAttention(boolean isSelect) {
        isAttention = isSelect;
        tv_attention.setText(isSelect ? "已关注" : "+关注");
        if (isSelect) {
            tv_attention.setTextColor(ToolUtils.showColor(activity, R.color.read));
        } else {
            tv_attention.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        }
    }

    /**
     * Sends the same request whichever state is shown. On success the local collect state flips;
     * on failure the server's message is shown.
     */
    private void collect() {
        showPleaseDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("picId", (picId));
        HttpUtil.getIntence().create().addThemePicThree(ContantParmer.getSessionId(), map)
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        dismissDialog();
                        // The wait dialog is already closed, so an empty body just ends without
                        // changing state.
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
     * Works like collect: one request for both directions, and isLike flips only on success.
     */
    private void like() {
        showPleaseDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        HttpUtil.getIntence().create().picInfoThumbsUp(ContantParmer.getSessionId(), map)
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

    public void selectCollect(boolean isSelect) {
        isCollect = isSelect;
        tv_collect.setText(isSelect ? "已收藏" : "收藏");
        tv_collect.setTextColor(ToolUtils.showColor(this, isSelect ? R.color.read : R.color.color_333333));

    }

    /**
     * Works the count out from the text on screen, not from the server. For example, "12" becomes
     * "13" on like and "11" on unlike.
     */
    public void selectLike(boolean isSelect) {
        isLike = isSelect;
        int count = ToolUtils.getIntValue(tv_like_count.getText().toString());
        tv_like_count.setText(String.valueOf(isSelect ? (count + 1) : (count - 1)));

        tv_like.setText(isSelect ? "已点赞" : "点赞");
        tv_like.setTextColor(ToolUtils.showColor(this, isSelect ? R.color.read : R.color.color_333333));

    }

    /**
     * 在地图上标记拍摄位置
     */
    public void setLatLngData(LatLng latLng) {
        // Clears earlier markers so only this picture's location is shown. The click listeners are
        // set again on every call.
        aMap.clear();
        // A null position skips the marker and the camera move, but the click listeners below are
        // still set.
        if (latLng != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            // 图标底部中心对准位置
            markerOptions.anchor(0.5f, 1.0f);
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweimap));
            aMap.addMarker(markerOptions);

            // Moves only the centre, keeping whatever zoom level the user or onCreate set.
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }

        // A map tap and a marker tap both open the same location page as the navigation button,
        // passing the whole detail bean with type 4.
        aMap.setOnMapClickListener(latLng1 -> startActivity(new Intent(activity, DaDianLookActivity.class).putExtra(ContantParmer.DATA, data).putExtra(ContantParmer.TYPE,4)));
        aMap.setOnMarkerClickListener(marker -> {
            startActivity(new Intent(activity, DaDianLookActivity.class).putExtra(ContantParmer.DATA, data).putExtra(ContantParmer.TYPE,4));

            // Returning true consumes the marker click, so the map does not run its own default
            // marker handling.
            return true;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Here data is the result Intent, which hides the field of the same name. A child that
        // finishes without result data leaves the count unchanged.
        if (data == null) {
            return;
        }
        String num = data.getStringExtra("num");
        tv_comment_count.setText("【" + num + "】");
    }


    @Override
    public void onResume() {
        super.onResume();
        // TextureMapView needs the activity's lifecycle forwarded to it, along with the onCreate
        // call made earlier.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

}
