/*
 * Shows a shared track's photos as markers on a fixed map, framed by the user's avatar, name,
 * message and a QR code. It then captures the map together with those surrounding layouts as one
 * bitmap, to send to WeChat or save to the device. startShareActivity hands the data over through
 * the GlobalValue singleton, and getData reads it back. getData also asks the presenter for the QR
 * image; the answer arrives in appletPic. share first requests a permission, then takes a map
 * screenshot, merges it with the layouts and either saves or shares the result. The map view's
 * lifecycle and saved state are forwarded from the activity.
 */
package com.garvonor.wheretogo.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicPathBean;
import com.garvonor.wheretogo.bean.ShareTrackLookBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.third.ShareUtil;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.InfoWinPicAdapter;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GlideCircleTransform;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.PermissionUtils;
import com.garvonor.wheretogo.utils.ScreenShotHelper;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 * 分享图片页面
 */

public class SharePicLookActivity extends BaseMVPActivity {
    /**
     * The bean travels through the GlobalValue singleton rather than an Intent extra, so getData
     * finds it only if this method ran first.
     */
    public static void startShareActivity(Activity activity, ShareTrackLookBean shareTrackLookBean) {
        GlobalValue.getInstance().setShareTrackLookBean(shareTrackLookBean);
        activity.startActivity(new Intent(activity, SharePicLookActivity.class));
    }

    private RelativeLayout screenshot_layout;
    private LinearLayout lin_top_msg;
    private AMap aMap;
    private MapControl mapControl;
    private MapView mMapView;

    private ImageView iv_qrCode;
    private TextView tv_msg;
    private LinearLayout rl_bottom_msg, layout_no_msg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_pic_look;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected void initView() {
        screenshot_layout = findViewById(R.id.screenshot_layout);
        lin_top_msg = findViewById(R.id.lin_top_msg);
        layout_no_msg = findViewById(R.id.layout_no_msg);
        tv_msg = findViewById(R.id.tv_msg);
        iv_qrCode = findViewById(R.id.iv_qrCode);
        rl_bottom_msg = findViewById(R.id.rl_bottom_msg);
        ImageView iv_photo = findViewById(R.id.iv_photo);
        // The back button closes the page without any other cleanup.
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.lin_wx_share).setOnClickListener(this);
        findViewById(R.id.lin_pyq_share).setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);
        // With no stored user, the avatar and name keep whatever the layout shows by default.
        UserInfoBean bean = Constant.getmUserBean();
        if (bean != null) {
            // The avatar path from the user bean is appended to a fixed image-host prefix.
            GlideUtils.loadImage(activity, "http://cdn.images.example/imageUploadPath3" + bean.getAvatar(), iv_photo);
            TextView tv_name = findViewById(R.id.tv_name);
            tv_name.setText(bean.getUserName());
        }
        initMap();
    }

    @Override
    public void onClick(View v) {
        // The type codes passed to share are 0 for the WeChat button, 1 for the pyq button and 2
        // for download.
        switch (v.getId()) {
            case R.id.lin_wx_share:
                share(0);
                break;
            case R.id.lin_pyq_share:
                share(1);
                break;
            case R.id.download:
                share(2);
                break;
        }
    }

    @Override
    protected void getData() {
        ShareTrackLookBean shareBean = GlobalValue.getInstance().getShareTrackLookBean();
        if (shareBean != null) {
            // The loading indicator shown here is cleared by appletPic on every branch, including
            // a failed QR image load.
            showLoading(true);
            mPresenter.appletPic(shareBean.shareMap);
            // Markers are added asynchronously, as their images arrive, while the QR request runs.
            showPicData(shareBean.netPicList);
            // An empty message hides tv_msg and leaves layout_no_msg visible; a non-empty message
            // fills tv_msg and hides layout_no_msg instead.
            if (TextUtils.isEmpty(shareBean.msg)) {
                tv_msg.setVisibility(View.GONE);
            } else {
                tv_msg.setText(shareBean.msg);
                layout_no_msg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void appletPic(BaseModel<PicPathBean> model) {
        // A null data object and an empty picture path give the same toast, and both stop before
        // any image load starts.
        if (model.isSuccess()) {
            if (model.getData() == null) {
                showLoading(false);
                ToastUtils.show("二维码生成错误，请联系后台管理员！");
                return;
            }
            if (TextUtils.isEmpty(model.getData().getPicPath())) {
                showLoading(false);
                ToastUtils.show("二维码生成错误，请联系后台管理员！");
                return;
            }
            // The QR image is center-cropped first and then cut to a circle before it is shown.
            Glide.with(activity).load(model.getData().getPicPath())
                    .transform(new CenterCrop(activity), new GlideCircleTransform(activity))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            iv_qrCode.setImageDrawable(resource);
                            showLoading(false);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            showLoading(false);
                        }
                    });
        } else {
            showLoading(false);
            // An unsuccessful response shows the server's message using the app's own ToastUtils,
            // not the imported toast class.
            com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, model.getMessage());
        }
    }

    /**
     * The type is captured by the nested callbacks, so it decides the outcome only after the
     * permission and the screenshot have both completed.
     */
    private void share(int type) {
        PermissionUtils.newIntence();
        // Everything after this call runs only inside success.
        PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermission() {
            @Override
            public void success(int requestCode) {
                // The map screenshot is delivered asynchronously. Only the single-argument
                // callback does any work; the overload that also takes a status is left empty.
                aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                    @Override
                    public void onMapScreenShot(Bitmap mapScreenShot) {
                        // Combines the map bitmap with the top and bottom message layouts, placed
                        // within screenshot_layout, into one image.
                        Bitmap screenShot = ScreenShotHelper.getMapAndViewScreenShot(mapScreenShot, screenshot_layout, mMapView, lin_top_msg, rl_bottom_msg);
                        // 2 为保存到本地，其余为微信分享
                        if (type == 2) {
                            BitmapUtils.saveBitmap(screenShot, activity);
                        } else {
                            // Types 0 and 1 are passed straight to ShareUtil to choose the WeChat
                            // target.
                            ShareUtil.WeChatShare(screenShot, type);
                        }
                    }

                    @Override
                    public void onMapScreenShot(Bitmap bitmap, int status) {
                    }
                });
            }
        });
    }


    private void initMap() {
        mMapView = (MapView) findViewById(R.id.map);
        // Passing savedInstanceState here pairs with the state saved in onSaveInstanceState.
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 9);
        InfoWinPicAdapter infoWinPicAdapter = new InfoWinPicAdapter(activity);
        // Info windows on this map are drawn by InfoWinPicAdapter.
        aMap.setInfoWindowAdapter(infoWinPicAdapter);
        UiSettings uiSettings = aMap.getUiSettings();
        // All four gesture types are turned off, so the map stays where showPicData's camera move
        // leaves it, and screenshots keep that framing.
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Each marker is added only when its image has loaded or failed (then with the error image),
     * so markers appear in no fixed order.
     */
    public void showPicData(List<NearbyImageBean> list) {
        // A null list returns before any marker is added or the camera moves.
        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        if (list == null) return;
        for (final NearbyImageBean bean : list) {
            final LatLng latLng1 = new LatLng(bean.getLatitude(), bean.getLongitude());
            final View markerLayout;
            // 图片越多，标记布局越小
            if (list.size() > 50) {
                markerLayout = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
            } else if (list.size() > 20) {
                markerLayout = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
            } else {
                markerLayout = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            }

            // Every point joins the bounds whether or not its image loads, so the camera frame
            // covers all the photos.
            boundsBuilder.include(latLng1);
            final CustomRoundAngleImageView iv_icon = markerLayout.findViewById(R.id.iv_icon);
            final View finalMarkerLayout = markerLayout;
            Glide.with(activity).load("http://cdn.images.example/imageUploadPath3" + bean.getPicPath())
                    .error(R.mipmap.morentu).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // The image must be set before fromView, because fromView renders the layout
                    // as it is at the moment of the call.
                    iv_icon.setImageDrawable(resource);
                    aMap.addMarker(new MarkerOptions().position(latLng1)
                            .period(1)
                            .draggable(false)
                            .icon(BitmapDescriptorFactory.fromView(finalMarkerLayout)));
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    iv_icon.setImageDrawable(errorDrawable);
                    aMap.addMarker(new MarkerOptions().position(latLng1)
                            .period(1)
                            .draggable(false)
                            .icon(BitmapDescriptorFactory.fromView(finalMarkerLayout)));
                }
            });

        }
        // The gap constant is treated as dp and turned into pixels for the camera padding.
        int padding = ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO);
        // The camera moves right after the loop, usually before any marker exists, because the
        // bounds depend only on the coordinates.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding));
    }

}
