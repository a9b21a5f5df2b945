/*
 * Shows the detail page for one picture fetched by id. initData requests the picture. setData then
 * fills in the author, the story, the like and collect state, the map marker and the tracking,
 * navigation and order buttons, and finally asks whether the current user follows the
 * photographer. The wait dialog opened in initData closes when a failed fetch reaches setData or
 * when the image load ends. The like, collect and follow buttons each post to the server and flip
 * the matching flag and label only on success. The activity forwards its resume, pause and destroy
 * callbacks to the embedded map view.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.ShareImageActivity;
import com.garvonor.wheretogo.ui.image.BasePicActivity;
import com.garvonor.wheretogo.ui.image.ShowBIgPicOneActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPicIdActivity extends BasePicActivity implements View.OnClickListener {

    /**
     * Opens the page for picId with a slide-in animation. An empty id shows a toast instead and
     * starts nothing. This launcher never sets the "download" extra that initData reads, so
     * callers using it never get the download button.
     */
    public static void startMyPicActivity(Activity activity, String picId) {
        if (TextUtils.isEmpty(picId)) {
            ToastUtils.show("图片详情获取失败");
            return;
        }
        Intent intent = new Intent(activity, NewPicIdActivity.class);
        intent.putExtra("picId", picId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.a5, 0);
    }

    private Activity activity;

    private ImageView iv_icon;
    private TextView tv_userName, tv_navigation, tv_tracking;
    private LinearLayout lin_picStory, lin_downloadOrder;

    private TextView tv_collect, tv_like, tv_attention, tv_like_count, tv_comment_count;

    private TextureMapView mMapView;
    private AMap aMap;
    /**
     * Holds the single picture entry built in setData. Its first element feeds both the image view
     * and the download button.
     */
    private List<LocalMedia> images;
    /**
     * picId is replaced by the id the server returns in setData. The like, collect, share and
     * comment actions send that value, not the one from the intent.
     */
    private String picId, picPath;
    /**
     * The like and collect requests carry only picId. The follow request derives its status from
     * isAttention.
     */
    private boolean isLike, isCollect, isAttention;
    /**
     * Response payload kept for the follow requests. It is also passed as an extra to
     * DaDianLookActivity from the navigation button, the map and the marker.
     */
    private NearbyImageBean data;

    /**
     * Price strings compared against "0" in setData to decide which buttons and whether the map
     * are shown.
     */
    private String locPrice, trackPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, true, R.color.white);
        setContentView(R.layout.picture_activity_new_id);

        activity = this;

        iv_icon = findViewById(R.id.iv_icon);
        tv_userName = findViewById(R.id.tv_userName);
        lin_picStory = findViewById(R.id.lin_picStory);
        tv_navigation = findViewById(R.id.tv_navigation);
        tv_tracking = findViewById(R.id.tv_tracking);
        lin_downloadOrder = findViewById(R.id.lin_downloadOrder);

        findViewById(R.id.left_back).setOnClickListener(this);

        mMapView = findViewById(R.id.map);
        // The map view must receive onCreate with the saved state before getMap is used. The
        // lifecycle overrides below forward resume, pause and destroy to it.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(7));

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomPosition(1);

        tv_collect = findViewById(R.id.tv_collect);
        tv_like = findViewById(R.id.tv_like);
        tv_like_count = findViewById(R.id.tv_like_count);
        tv_comment_count = findViewById(R.id.tv_comment_count);
        tv_attention = findViewById(R.id.tv_attention);
        tv_collect.setOnClickListener(this);
        tv_like.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        findViewById(R.id.lin_like_count).setOnClickListener(this);
        findViewById(R.id.lin_comment).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);

        // Runs after every view is bound, because the callbacks started in initData and setData
        // write into those views.
        initData();
    }

    private void initData() {
        // The dialog stays open until setData reports a failure or Glide finishes loading or fails
        // to load the image.
        showPleaseDialog();
        // The download button appears only when the caller passed download=1.
        if (getIntent().getIntExtra("download", 0) == 1) {
            TextView download = findViewById(R.id.download);
            download.setVisibility(View.VISIBLE);
            download.setOnClickListener(v -> {
                if (images.isEmpty()) return;
                showDownLoadDialog(images.get(0).getPath());
            });
        }
        // Created before the request is sent so setData can append to it.
        images = new ArrayList<>();

        // This local id comes from the launching intent. The picId field is set later from the
        // response.
        String picId = getIntent().getStringExtra("picId");
        Map<String, Object> map = new HashMap<>();
        map.put("id", picId);
        HttpUtil.getIntence().create().getNearPicNewThree(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel<NearbyImageBean>>() {
            @Override
            public void onResponse(Call<BaseModel<NearbyImageBean>> call, Response<BaseModel<NearbyImageBean>> response) {
                // A missing body or payload is handled by setData, which closes the wait dialog
                // opened by showPleaseDialog.
                data = response.body() != null ? response.body().getData() : null;
                setData(data);
            }

            @Override
            public void onFailure(Call<BaseModel<NearbyImageBean>> call, Throwable t) {
                // A network failure takes the same path as an empty response: a toast, then the
                // page closes after 1.5 seconds.
                setData(null);
            }
        });
    }

    private void setData(NearbyImageBean data) {
        if (data == null) {
            dismissDialog();
            ToastUtils.show("图片获取失败");
            // The delay leaves time for the toast to be seen before the page closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);
            return;
        }
        picPath = data.getPicPath();
        picId = data.getId();

        locPrice = data.getLocPrice();
        trackPrice = data.getTrackPrice();

        LocalMedia localMedia = new LocalMedia();
        // The server returns a relative picPath. A fixed base URL is prefixed to make the loadable
        // address, while the full-size viewer is given the unprefixed picPath.
        localMedia.setPath("http://cdn.picserver.example/imageUploadPath1" + data.getPicPath());
        images.add(localMedia);
        initViewPageAdapterData();

        if (!TextUtils.isEmpty(data.getUserName())) {
            tv_userName.setText(data.getUserName() + "·作品");
        }

        if (!TextUtils.isEmpty(data.getPicStory())) {
            lin_picStory.setVisibility(View.VISIBLE);
            lin_picStory.setOnClickListener(v -> {
                PopUtils.newIntence().showPicStoryDialog(activity, data.getPicStory());
            });
        }

        // selectLike changes the displayed count by one, but the setText a few lines below
        // overwrites it with the server total, so only the labels and colours from these calls
        // remain.
        isLike = data.getIsThumbsUp() == 1;
        isCollect = data.getIsFocus() == 1;
        selectLike(isLike);
        selectCollect(isCollect);
        tv_like_count.setText(String.valueOf(data.getThumbsUpCount()));
        tv_comment_count.setText("【" + data.getPicCommentCount() + "】");
        // Tracking ends up visible exactly when traceId is non-empty. With a traceId, every branch
        // here makes it visible; without one, the check below hides it.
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
        tv_tracking.setOnClickListener(v -> {
            Intent intent = new Intent(NewPicIdActivity.this, GuiJiLookActivity.class);
            intent.putExtra(ContantParmer.ID, data.getTraceId());
            intent.putExtra(ContantParmer.TYPE, 4);
            startActivity(intent);
        });
        // Navigation is shown when locPrice is empty or "0", or when it is set and an orderId
        // exists. For example, locPrice "5" with no orderId leaves the layout's own visibility.
        if (!TextUtils.isEmpty(locPrice) && !ToolUtils.getString(locPrice).equals("0")) {
            if (!TextUtils.isEmpty(data.getOrderId())) {
                tv_navigation.setVisibility(View.VISIBLE);
            }
        } else {
            tv_navigation.setVisibility(View.VISIBLE);
        }
        tv_navigation.setOnClickListener(v -> {
            startActivity(new Intent(NewPicIdActivity.this, DaDianLookActivity.class).putExtra(ContantParmer.DATA, data).putExtra(ContantParmer.TYPE, 4));
        });
        // && binds tighter than ||, so this reads: locPrice is "0", or trackPrice is "0" together
        // with a non-empty traceId. For example, locPrice "3", trackPrice "0" and traceId "" skip
        // this block.
        if (ToolUtils.getString(locPrice).equals("0") || ToolUtils.getString(trackPrice).equals("0") && !TextUtils.isEmpty(data.getTraceId())) {
            lin_downloadOrder.setVisibility(View.VISIBLE);

            mMapView.setVisibility(View.VISIBLE);
            // Both coordinates go through ToolUtils.encrypt before being used for the marker.
            LatLng latLng = new LatLng(ToolUtils.encrypt(data.getLatitude()), ToolUtils.encrypt(data.getLongitude()));
            setLatLngData(latLng);

            TextView tv_downloadOrder = findViewById(R.id.tv_downloadOrder);
            TextView tv_downloadOrderSynchronization = findViewById(R.id.tv_downloadOrderSynchronization);
            // The two buttons call downloadOrder with modes 1 and 2 for the server picId, each
            // only after the login check passes.
            tv_downloadOrder.setOnClickListener(v -> {
                if (isLogin()) {
                    downloadOrder(1, picId);
                }
            });
            tv_downloadOrderSynchronization.setOnClickListener(v -> {
                if (isLogin()) {
                    downloadOrder(2, picId);
                }
            });
        }
        // A zero latitude or longitude overrides every earlier choice and hides the order row, the
        // navigation button and the map.
        if (data.getLatitude() == 0.0 || data.getLongitude() == 0.0) {
            lin_downloadOrder.setVisibility(View.GONE);
            tv_navigation.setVisibility(View.GONE);
            mMapView.setVisibility(View.GONE);
        }

        // Asks whether the user follows the photographer. The follow toggle in onClick sends the
        // same type 0.
        Map<String, Object> map = new HashMap<>();
        map.put("shootLocId", data.getPhotographerId());
        map.put("type", 0);
        HttpUtil.getIntence().create().existFocus(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel<IdBean>>() {
            @Override
            public void onResponse(Call<BaseModel<IdBean>> call, Response<BaseModel<IdBean>> response) {
                if (response.body() == null) return;
                if (response.body().isSuccess()) {
                    IdBean data = response.body().getData();
                    // A success with no payload, or with an id of 0 or less, counts as not
                    // followed.
                    int id = data == null ? 0 : data.getId();
                    selectAttention(id > 0);
                } else {
                    com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, response.body().getMessage());
                }
            }

            // On failure selectAttention is never called, so isAttention stays false and the label
            // is left unchanged.
            @Override
            public void onFailure(Call<BaseModel<IdBean>> call, Throwable t) {

            }
        });
    }

    private void initViewPageAdapterData() {
        // Only the first entry is shown. The wait dialog opened in initData is closed when
        // Glide delivers the image or fails to load it.
        LocalMedia media = images.get(0);
        Glide.with(activity).load(media.getPath())
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        iv_icon.setImageDrawable(resource);
                        dismissDialog();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        dismissDialog();
                    }
                });
        // Opens the full-size viewer with the relative picPath, not the prefixed URL Glide loads.
        iv_icon.setOnClickListener(v -> {
            ShowBIgPicOneActivity.startMyPicActivity(activity, picPath);
        });
    }

    @Override
    public void onClick(View v) {
        // Every action except back runs only when isLogin passes.
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                // The exit animation is applied right after finish.
                overridePendingTransition(0, R.anim.a3);
                break;
            case R.id.tv_share:
                if (isLogin()) {
                    // Share type 7 and the picture id are stored in GlobalValue rather than passed
                    // as intent extras.
                    GlobalValue.getInstance().setShareValue(String.valueOf(picId), 7);
                    startActivity(new Intent(activity, ShareImageActivity.class));
                }
                break;
            case R.id.tv_collect:
                if (isLogin()) {
                    collect();
                }
                break;
            case R.id.tv_comment_count:
                if (isLogin()) {
                    commentList(picId);
                }
                break;
            case R.id.tv_like:
                if (isLogin()) {
                    like();
                }
                break;
            case R.id.lin_like_count:
                if (isLogin()) {
                    likeList(picId, 1);
                }
                break;
            case R.id.lin_comment:
                if (isLogin()) {
                    // Uses request code 1002. onActivityResult takes the returned "num" extra as
                    // the new comment count.
                    startActivityForResult(new Intent(activity, CommentListActivity.class).putExtra(ContantParmer.ID, picId).putExtra(ContantParmer.TYPE, 1), 1002);
                }
                break;
            case R.id.tv_attention:
                if (isLogin()) {
                    showPleaseDialog();
                    Map<String, Object> map = new HashMap<>();
                    map.put("shootLocId", data.getPhotographerId());
                    map.put("type", 0);
                    // Status 2 is sent when already following and 1 otherwise. The label flips
                    // only after the server reports success.
                    map.put("status", isAttention ? 2 : 1);
                    HttpUtil.getIntence().create().focus(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel<IdBean>>() {
                        @Override
                        public void onResponse(Call<BaseModel<IdBean>> call, Response<BaseModel<IdBean>> response) {
                            dismissDialog();
                            if (response.body() == null) return;
                            if (response.body().isSuccess()) {
                                selectAttention(!isAttention);
                            } else {
                                com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, response.body().getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseModel<IdBean>> call, Throwable t) {
                            dismissDialog();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Stores the follow state and sets the label and colour. It sends no request.
     */
    public void selectAttention(boolean is) {
        isAttention = is;
        tv_attention.setText(is ? "已关注" : "+关注");
        if (is) {
            tv_attention.setTextColor(ToolUtils.showColor(activity, R.color.read));
        } else {
            tv_attention.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        }
    }

    /**
     * Sends only picId and flips isCollect on success. A failed call or a missing body just closes
     * the dialog and leaves the state unchanged.
     */
    private void collect() {
        showPleaseDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        HttpUtil.getIntence().create().addThemePicThree(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel>() {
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
     * Same flow as collect: picId only, and the like state and count change only on a successful
     * response.
     */
    private void like() {
        showPleaseDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        HttpUtil.getIntence().create().picInfoThumbsUp(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                dismissDialog();
                if (response.body() == null) return;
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

    public void selectCollect(boolean is) {
        isCollect = is;
        tv_collect.setText(is ? "已收藏" : "收藏");
        tv_collect.setTextColor(ToolUtils.showColor(this, is ? R.color.read : R.color.color_333333));
    }

    /**
     * Adjusts the displayed count from the current text, not from the server. For example, "12"
     * becomes "13" on like and "11" on unlike.
     */
    public void selectLike(boolean is) {
        isLike = is;
        int likeCount = ToolUtils.getIntValue(tv_like_count.getText().toString());
        tv_like_count.setText(String.valueOf(is ? (likeCount + 1) : (likeCount - 1)));
        tv_like.setText(is ? "已点赞" : "点赞");
        tv_like.setTextColor(ToolUtils.showColor(this, is ? R.color.read : R.color.color_333333));
    }

    /**
     * Clears any earlier marker, drops one at latLng anchored at its bottom centre and pans there.
     * Tapping the map or the marker opens DaDianLookActivity with the detail data. A null latLng
     * still clears the map and installs both listeners.
     */
    public void setLatLngData(LatLng latLng) {
        aMap.clear();
        if (null != latLng) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.anchor(0.5f, 1.0f);
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweimap));
            aMap.addMarker(markerOptions);

            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        aMap.setOnMapClickListener(latLng1 -> {
            startActivity(new Intent(NewPicIdActivity.this, DaDianLookActivity.class).putExtra(ContantParmer.DATA, data).putExtra(ContantParmer.TYPE, 4));
        });
        aMap.addOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                startActivity(new Intent(NewPicIdActivity.this, DaDianLookActivity.class).putExtra(ContantParmer.DATA, data).putExtra(ContantParmer.TYPE, 4));
                // Returning true consumes the tap, so the map's default marker handling does not
                // run.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        String num = data.getStringExtra("num");
        tv_comment_count.setText("【" + num + "】");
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

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super.onDestroy runs.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
