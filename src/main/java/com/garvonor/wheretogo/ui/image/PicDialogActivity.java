/*
 * Shows a swipeable preview of pictures and videos with the selected item's story text and map
 * location, and returns that item's detail to the caller when closed. startMyPicActivity hands the
 * list and start index over through the GlobalValue singleton. initView reads them back and builds
 * the pager. getData fetches the current picture's detail, which setData renders and keeps in data
 * and picId. Each swipe updates index and fetches again. Back and close ask the presenter for
 * picId's detail, and getPicInfoDetailThree2 returns it as the result; a delete sends an event
 * instead and closes without setting a result.
 */
package com.garvonor.wheretogo.ui.image;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicBigBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.ShareImageActivity;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.activity.VideoActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.yj.PopYJ;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.photoview.PreviewViewPager;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.utils.DoubleUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PicDialogActivity extends BaseMVPActivity implements View.OnClickListener {
    /**
     * Position of the shown page in picList. Swipes update it, and a detail reply is checked
     * against it so a stale reply can be dropped.
     */
    private int index;
    /**
     * The same list object that GlobalValue holds, not a copy. The pager adapter reads its size
     * and entries.
     */
    private List<PicBigBean> picList;
    private Activity activity;
    private LayoutInflater inflater;
    private PreviewViewPager viewPager;
    private MapView mMapView;
    private AMap aMap;
    private TextView tv_more,tv_picStory;
    private NearbyImageBean data;//照片所有信息
    /**
     * Id taken from the last fetched detail, not from the list entry. It stays null until a reply
     * reaches setData, and share, delete, back and close all use it.
     */
    private String picId;

    /**
     * Wraps one picked media item in a one-entry list, with its id turned into a string, for
     * callers that open this screen for a single picture.
     */
    public  static List<PicBigBean> toList3(LocalMedia media){
        List<PicBigBean> list = new ArrayList<>();
        list.add(new PicBigBean(String.valueOf(media.getPicId()), media.getPicPath()));
        return list;
    }


    /**
     * A second call within the DoubleUtils fast-tap window is ignored. The list and index go
     * through GlobalValue, so the intent carries no extras, and download is reset to 0 first. The
     * caller gets the detail back in onActivityResult under request code 100222.
     */
    public static void startMyPicActivity(Activity activity, List<PicBigBean> list, int index) {
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent(activity, PicDialogActivity.class);
            GlobalValue.getInstance().picList = list;
            GlobalValue.getInstance().index = index;

            GlobalValue.getInstance().download = 0;
            activity.startActivityForResult(intent, 100222);
            activity.overridePendingTransition(R.anim.a5, 0);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.picture_activity_pic_dialog;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.transparent);
    }


    @Override
    protected void initView() {
        this.activity = this;
        inflater = LayoutInflater.from(this);
        viewPager = (PreviewViewPager) findViewById(R.id.preview_pager);

        tv_picStory = (TextView) findViewById(R.id.tv_picStory);
        tv_more = (TextView) findViewById(R.id.tv_more);
        findViewById(R.id.left_back).setOnClickListener(this);

		/*地图*/
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        // Starts at zoom level 7. setLatLngData later only pans the camera, so this zoom level is
        // kept.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(7));
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);//显示比例尺
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomPosition(1);


        tv_picStory.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);

        // Read from GlobalValue rather than from the intent, because startMyPicActivity stored
        // them there.
        this.picList = GlobalValue.getInstance().picList;
        this.index = GlobalValue.getInstance().index;
        // finish() does not return by itself, so a null or empty list returns here and skips the
        // adapter setup below.
        if (!ToolUtils.isList(picList)) {
            finish();
            return;
        }
        initViewPageAdapterData();
    }


    @Override
    protected void getData() {
        // Returns without a request when the list is null or empty, which is the case where
        // initView already called finish.
        if (!ToolUtils.isList(picList)) return;
        showLoading(true);
        Map<String, Object> params = new HashMap<>();
        //照片详情(照片接口)
        params.put("id", picList.get(index).getPicId());
        // The page index at request time is kept so the reply can be matched against the page
        // shown when it arrives. For example, requesting page 2 and then swiping to page 3 makes
        // the page-2 reply return early.
        final int reqIndex = index;
        HttpUtil.getIntence().create().getNearPicNewThree(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel<NearbyImageBean>>() {
            @Override
            public void onResponse(Call<BaseModel<NearbyImageBean>> call, Response<BaseModel<NearbyImageBean>> response) {
                // A reply for a page no longer shown is dropped. A missing body or null data means
                // the picture is gone, so the screen closes without clearing the loading state.
                if (reqIndex != index) return;
                if (response.body() == null || response.body().getData() == null) {
                    ToastUtils.show("图片获取失败，或已删除!图片id：" + picList.get(index).getPicId());
                    finish();
                    return;
                }
                data = response.body().getData();
                setData(data);
                showLoading(false);
            }

            @Override
            public void onFailure(Call<BaseModel<NearbyImageBean>> call, Throwable t) {
                // A failure clears the loading state whatever page is shown. The previous story
                // and map stay on screen.
                ToastUtils.show(t.getMessage());
                showLoading(false);
            }
        });
    }

    /**
     * Fills the story text and map for the fetched picture. The story view is hidden first, so
     * after paging to a picture without a story the previous text does not stay visible.
     */
    private void setData(NearbyImageBean dataImageBean) {
        picId = dataImageBean.getId();
        tv_picStory.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(dataImageBean.getPicStory())) {
            tv_picStory.setVisibility(View.VISIBLE);
            tv_picStory.setText(dataImageBean.getPicStory());
        }
        mMapView.setVisibility(View.GONE);
        //位置免费,或轨迹免费且有轨迹时显示地图
        String locPrice = dataImageBean.getLocPrice();
        String trackPrice = dataImageBean.getTrackPrice();
        if (ToolUtils.getString(locPrice).equals("0") || (ToolUtils.getString(trackPrice).equals("0") && !TextUtils.isEmpty(dataImageBean.getTraceId()))) {
            mMapView.setVisibility(View.VISIBLE);
            setLatLngData(new LatLng(ToolUtils.encrypt(dataImageBean.getLatitude()), ToolUtils.encrypt(dataImageBean.getLongitude())));
        }

        // A latitude or longitude of exactly 0 hides the map even when a price check just showed
        // it.
        if (dataImageBean.getLatitude() == 0 || dataImageBean.getLongitude() == 0) {
            mMapView.setVisibility(View.GONE);
        }
    }

    private void initViewPageAdapterData() {
        SimpleFragmentAdapter ad = new SimpleFragmentAdapter();
        // The current item is set before the listener is added, so the starting page does not fire
        // onPageSelected. The listener only reacts to later swipes.
        viewPager.setAdapter(ad);
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                index = pos;
                // The new index is written back to GlobalValue, and each page change starts a
                // fresh detail request. getData drops a reply that arrives after the page has
                // changed.
                GlobalValue.getInstance().index = index;
                getData();
            }

            @Override
            public void onPageScrollStateChanged(int status) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and close share one path. The presenter fetches picId's detail, and
            // getPicInfoDetailThree2 then sets the result and finishes.
            case R.id.left_back://返回
                showLoading(true);
                mPresenter.getPicInfoDetailThree2(picId);
                break;
            case R.id.tv_share:
                // Share runs only for a logged-in user and uses picId from the loaded detail.
                if (isLogin()) {
                    GlobalValue.getInstance().setShareValue(String.valueOf(picId), 7);
                    startActivity(new Intent(activity, ShareImageActivity.class));
                }
                break;
            case R.id.tv_del:
                // Deletion happens only after the user confirms in the dialog. The request sends
                // picId.
                PopUtils.newIntence().showNormalDialog(activity, false, "确定要删除图片?", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        Map<String, Object> params = new HashMap<>();
                        params.put("picId", picId);
                        HttpUtil.getIntence().create().deletePic(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel>() {
                            @Override
                            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                                showLoading(false);
                                // With no body, the loading state is already cleared and the
                                // screen stays open with no message.
                                if (response.body() == null) return;
                                //删除成功,通知删除并关闭
                                if (response.body().isSuccess()) {
                                    // Other screens learn of the deletion through the event bus,
                                    // with picId converted to an int. The screen finishes without
                                    // setResult, so the caller receives no RESULT_OK from this
                                    // path.
                                    EventBusUtils.sendEvent(new Event<>(EventCode.PIC_DIALOG_DEL, ToolUtils.getIntValue(picId)));
                                    finish();
                                } else {
                                    ToastUtils.show(response.body().getMessage());
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseModel> call, Throwable t) {
                                showLoading(false);
                            }
                        });
                    }
                });
                break;
            case R.id.tv_close://关闭
                showLoading(true);
                mPresenter.getPicInfoDetailThree2(picId);
                break;
            case R.id.tv_picStory:
                // Tapping the story text only toggles the tv_more link. The full story opens from
                // that link.
                if (tv_more.getVisibility() == View.GONE) {
                    tv_more.setVisibility(View.VISIBLE);
                } else {
                    tv_more.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_more:
                // Does nothing until a detail has loaded, because only a successful reply sets
                // data.
                if (data == null) return;
                String picStory = data.getPicStory();
                PopYJ.newInstance().showTextDialogs(activity, picStory);
                break;
        }
    }


    /**
     * Builds one page per picList entry straight from the entry's path, so images appear before
     * any detail request returns.
     */
    public class SimpleFragmentAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object returned by instantiateItem is the page view itself, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.pic_image_preview, container, false);
            PhotoView imageView = view.findViewById(R.id.preview_image);
            ImageView iv_play = view.findViewById(R.id.iv_play);
            PicBigBean bean = picList.get(position);
            // ToolUtils.videoPath builds the load path from this prefix and the entry's path.
            // Glide shows the morentu image if loading fails.
            String path = ToolUtils.videoPath("http://cdn.media-host.example/imageUploadPath1", bean.getPicPath());
            Glide.with(activity).load(path).error(R.mipmap.morentu).into(imageView);
            // The play icon shows only for entries that ToolUtils.isVideo treats as video.
            iv_play.setVisibility(ToolUtils.isVideo(bean.getPicPath()) ? View.VISIBLE : View.GONE);
            imageView.setOnClickListener(view1 -> {
                if (ToolUtils.isVideo(bean.getPicPath())) {
                    // Plays this page's own bean path, so it does not wait for the detail. This
                    // prefix differs from the one used for the thumbnail.
                    startActivity(new Intent(activity, VideoActivity.class).putExtra(ContantParmer.DATA, "http://cdn.media-host.example/imageUploadPath" + bean.getPicPath()));
                } else {
                    //查看大图
                    activity.startActivity(new Intent(activity, ShowBIgPicActivity.class));
                    activity.overridePendingTransition(R.anim.a5, 0);
                }
            });
            // The view is added at container position 0. ViewPager places pages by their adapter
            // position, not by child order.
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page objects are the views themselves, so an identity check is enough.
            return view == object;
        }
    }


    /**
     * 获取单个信息
     */
    @Override
    public void getPicInfoDetailThree2(BaseModel<NearbyImageBean> model) {
        // Wraps the single detail in a list, so the result extra has the same list shape that
        // PicDialogMoreActivity returns for several pictures. The exit animation runs after
        // finish.
        showLoading(false);
        List<NearbyImageBean> list = new ArrayList<>();
        list.add(model.getData());
        setResult(RESULT_OK, new Intent().putExtra(ContantParmer.DATA, (Serializable) list));
        finish();
        overridePendingTransition(0, R.anim.a3);
    }


    public void setLatLngData(LatLng latLng) {
        // Clears old markers before drawing the new one. The click listeners are set again on
        // every call, replacing the previous ones.
        aMap.clear();
        if (latLng != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            // Anchor (0.5, 1) puts the bottom centre of the marker view on the location.
            markerOptions.anchor(0.5f, 1f);
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(activity).inflate(R.layout.map_marke_jiwei, null)));
            aMap.addMarker(markerOptions);
            // Only pans to the point. The zoom set in initView is kept.
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }

        // Both handlers read the data field when tapped. They open DaDianLookActivity with
        // whichever detail loaded last, under type 9.
        aMap.setOnMapClickListener(latLng1 -> {
            startActivity(new Intent(activity, DaDianLookActivity.class)
                    .putExtra(ContantParmer.DATA, data)
                    .putExtra(ContantParmer.TYPE, 9));
        });

        aMap.setOnMarkerClickListener(marker -> {
            startActivity(new Intent(activity, DaDianLookActivity.class)
                    .putExtra(ContantParmer.DATA, data)
                    .putExtra(ContantParmer.TYPE, 9));
            // Returning true consumes the marker tap, so the map skips its own marker handling.
            return true;
        });
    }

    @Override
    public void onResume() {
        // MapView needs the activity lifecycle forwarded to it. onCreate was forwarded in
        // initView.
        super.onResume();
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
