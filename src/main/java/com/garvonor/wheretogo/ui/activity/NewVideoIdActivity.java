/*
 * Shows one video entry fetched by id. The static starter passes the id as an extra, and onCreate
 * binds the views and starts the detail request. The response then fills a one-page preview pager
 * and the like, favourite, comment, track and navigation controls. Favourite, like, the liker list
 * and the comment list each require a session through isLogin and post the loaded picId, changing
 * local state only after a success reply. picId, data and the images item are filled only by the
 * detail response, so share and the preview tap depend on it having arrived.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.ShareActivity;
import com.garvonor.wheretogo.ui.image.PictureBaseActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.photoview.PhotoView;
import com.garvonor.wheretogo.view.photoview.PreviewViewPager;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//详情
public class NewVideoIdActivity extends PictureBaseActivity implements View.OnClickListener {
    //路径
    private final String directory_path = "wheretogo";
    //头部
    private TextView tv_title;
    //图集名称
    private TextView tv_userName;
    //图片展示
    private PreviewViewPager viewPager;
    //图片数据
    private List<LocalMedia> images;
    private LayoutInflater inflater;
    //导航数据
    private TextView tv_navigation;
    //数据实体类
    private NearbyImageBean data;
    //轨迹
    private TextView tv_tracking;
    //照片id
    private String picId;
    private String picPath;
    //照片故事
    private TextView picStory;
    //滚动
    private NestedScrollView scrollView;

    private Activity activity;
    //收藏
    private TextView tv_collect;
    //点赞
    private TextView tv_like;
    //点赞数量
    private TextView tv_like_count;
    //评论数量
    private TextView tv_comment_count;
    //是否点赞
    private boolean isLike;
    //是否收藏
    private boolean isCollect;

    /**
     * An empty id shows a toast and opens nothing. Otherwise, unless DoubleUtils reports a fast
     * repeat click, it starts the screen with the id under the "picId" extra, which initData reads
     * back, and plays the a5 enter animation.
     */
    public static void startMyPicActivity(Activity context, String id) {
        if (TextUtils.isEmpty(id)) {
            ToastUtils.show("视频获取失败");
            return;
        }
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent(context, NewVideoIdActivity.class);
            intent.putExtra("picId", id);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.a5, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, false, R.color.color_000000);
        setContentView(R.layout.picture_activity_new_video);
        activity = this;
        tv_userName = findViewById(R.id.tv_userName);
        tv_title = findViewById(R.id.picture_title);
        viewPager = findViewById(R.id.preview_pager);
        scrollView = findViewById(R.id.scrollView);
        tv_navigation = findViewById(R.id.tv_navigation);
        tv_tracking = findViewById(R.id.tv_tracking);
        picStory = findViewById(R.id.picStory);
        inflater = LayoutInflater.from(this);
        findViewById(R.id.left_back).setOnClickListener(this);
        tv_collect = findViewById(R.id.tv_collect);
        tv_like = findViewById(R.id.tv_like);
        tv_like_count = findViewById(R.id.tv_like_count);
        tv_comment_count = findViewById(R.id.tv_comment_count);
        tv_collect.setOnClickListener(this);
        tv_like.setOnClickListener(this);
        tv_comment_count.setOnClickListener(this);
        findViewById(R.id.lin_like_count).setOnClickListener(this);
        findViewById(R.id.lin_comment).setOnClickListener(this);
        LinearLayout lin_pic = findViewById(R.id.lin_pic);
        // Posted so the layout params exist when it runs. It sets the preview box height to three
        // quarters of the screen width, so a 1080 px wide screen gives 810 px.
        lin_pic.post(() -> {
            ViewGroup.LayoutParams lp = lin_pic.getLayoutParams();
            lp.height = (int) (ScreenUtil.getScreenWidth(this) * 0.75);
            lin_pic.setLayoutParams(lp);
        });
        // Only the share listener is registered here. It checks images and data when tapped, so a
        // tap before the detail reply arrives does nothing.
        initQrCode();
        initData();
    }

    private void initData() {
        showPleaseDialog();
        images = new ArrayList<>();
        // This local shadows the picId field. The field is filled only from the server reply in
        // setData, so the actions use the id the server returns.
        String picId = getIntent().getStringExtra("picId");
        Map<String, Object> params = new HashMap<>();
        params.put("id", picId);
        HttpUtil.getIntence().create().getNearPicNewThree(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel<NearbyImageBean>>() {
            @Override
            public void onResponse(Call<BaseModel<NearbyImageBean>> call, Response<BaseModel<NearbyImageBean>> response) {
                // The loading dialog is dismissed on every callback; a missing body or data shows
                // a toast and leaves the screen unfilled.
                dismissDialog();
                BaseModel<NearbyImageBean> body = response.body();
                if (body == null || body.getData() == null) {
                    ToastUtils.show("视频获取失败");
                    return;
                }
                // Kept in the field because the share handler, the navigation intent and the
                // pager's tap handler all read it later.
                NewVideoIdActivity.this.data = body.getData();
                setData(data);
            }

            @Override
            public void onFailure(Call<BaseModel<NearbyImageBean>> call, Throwable t) {
                dismissDialog();
                ToastUtils.show("视频获取失败");
            }
        });
    }

    private void setData(NearbyImageBean data) {
        this.picPath = data.getPicPath();
        this.picId = data.getId();
        LocalMedia media = new LocalMedia();
        // Exactly one item is added, using the path mapped through ToolUtils.videoPath. Glide
        // loads that path, and share passes it on.
        media.setPath(ToolUtils.videoPath(data.getPicPath()));
        images.add(media);
        // Runs after the single item is in images, because the adapter's getCount reads
        // images.size().
        initViewPageAdapterData();
        if (!TextUtils.isEmpty(data.getUserName()))
            tv_userName.setText(data.getUserName() + "·作品");
        if (!TextUtils.isEmpty(data.getPicStory())) {
            picStory.setText(data.getPicStory());
            scrollView.setVisibility(View.VISIBLE);
        }
        // Only the value 1 counts as liked or favourited. Any other value shows the unset state.
        this.isLike = data.getIsThumbsUp() == 1;
        this.isCollect = data.getIsFocus() == 1;
        // selectLike shifts the shown like count by one. Because the count is written just after
        // this, that shift is replaced by the server's thumbsUpCount.
        selectLike(isLike);
        selectCollect(isCollect);
        tv_like_count.setText(String.valueOf(data.getThumbsUpCount()));
        tv_comment_count.setText("【" + data.getPicCommentCount() + "】");
        // Taken together with the check below, the track button ends up visible exactly when
        // traceId is non-empty. If the first two tests fail, the third turns it on, and an empty
        // traceId hides it afterwards.
        if (!TextUtils.isEmpty(data.getOrderIdTrack())) {
            tv_tracking.setVisibility(View.VISIBLE);
        } else if (ToolUtils.getString(data.getTrackPrice()).equals("0")) {
            tv_tracking.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(data.getTraceId())) {
            tv_tracking.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getTraceId())) {
            tv_tracking.setVisibility(View.GONE);
        }
        // Opens the track viewer with the traceId and type 4.
        tv_tracking.setOnClickListener(v -> {
            Intent intent = new Intent(activity, GuiJiLookActivity.class);
            intent.putExtra(ContantParmer.ID, data.getTraceId());
            intent.putExtra(ContantParmer.TYPE, 4);
            startActivity(intent);
        });

        // With a non-empty, non-"0" locPrice, navigation is turned on only when orderId exists;
        // otherwise its layout visibility stays. An empty or "0" price turns it on. In every case
        // the check below hides it when either coordinate is exactly 0, for example latitude 0
        // with any longitude.
        if (!TextUtils.isEmpty(data.getLocPrice()) && !ToolUtils.getString(data.getLocPrice()).equals("0")) {
            if (!TextUtils.isEmpty(data.getOrderId())) {
                tv_navigation.setVisibility(View.VISIBLE);
            }
        } else {
            tv_navigation.setVisibility(View.VISIBLE);
        }
        tv_navigation.setOnClickListener(v -> {
            startActivity(new Intent(activity, DaDianLookActivity.class).putExtra(ContantParmer.DATA, data).putExtra(ContantParmer.TYPE, 4));
        });
        if (data.getLatitude() == 0 || data.getLongitude() == 0) {
            tv_navigation.setVisibility(View.GONE);
        }
    }

    //设置预览页
    private void initViewPageAdapterData() {
        // Always "1/1" on load, since one item is added. The page listener rewrites it as
        // "position+1/size" on each page change.
        tv_title.setText("1/1");
        SimpleFragmentAdapter adapter = new SimpleFragmentAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                tv_title.setText((i + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The extra finish and the a3 exit animation match what the left_back button does.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.a3);
    }

    @Override
    public void onClick(View v) {
        // Every branch except back first calls isLogin. Without a session, that call shows the
        // login prompt and the action is skipped.
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                overridePendingTransition(0, R.anim.a3);
                break;
            case R.id.tv_collect: //收藏
                if (isLogin()) {
                    collect();
                }
                break;
            case R.id.tv_like: //点赞
                if (isLogin()) {
                    like();
                }
                break;
            case R.id.lin_like_count://点赞列表
                if (isLogin()) {
                    likeList();
                }
                break;
            case R.id.tv_comment_count://评论
                if (isLogin()) {
                    commentList();
                }
                break;
            case R.id.lin_comment://添加评论
                if (isLogin()) {
                    // Uses request code 1002. onActivityResult refreshes the comment count from
                    // the "num" extra of the returned Intent.
                    startActivityForResult(new Intent(activity, CommentListActivity.class).putExtra(ContantParmer.ID, picId).putExtra(ContantParmer.TYPE, 1), 1002);
                }
                break;
        }
    }

    //收藏
    private void collect() {
        showPleaseDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("picId", picId);
        HttpUtil.getIntence().create().addThemePicThree(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                dismissDialog();
                // A null body ends the call with only the dialog dismissed. A reply marked
                // unsuccessful shows the server message instead.
                if (response.body() == null) return;
                if (response.body().isSuccess()) {
                    // Flips the current local flag rather than reading state back from the server,
                    // so each successful call toggles the label.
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

    //点赞
    private void like() {
        showPleaseDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("picId", picId);
        HttpUtil.getIntence().create().picInfoThumbsUp(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                dismissDialog();
                if (response.body() == null) return;
                if (response.body().isSuccess()) {
                    // Same pattern as collect. selectLike also moves the shown like count up or
                    // down by one.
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

    //点赞列表
    private void likeList() {
        showPleaseDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("picId", picId);
        HttpUtil.getIntence().create().thumbsUpList(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel<List<NavigationBookDetails>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<NavigationBookDetails>>> call, Response<BaseModel<List<NavigationBookDetails>>> response) {
                dismissDialog();
                if (response.body() == null) return;
                // The server list goes straight into the shared popup, titled as the liker list.
                PopUtils.newIntence().showLikeList(activity, "点赞列表", response.body().getData(), new OnSelectListenerImpl<NavigationBookDetails>());
            }

            @Override
            public void onFailure(Call<BaseModel<List<NavigationBookDetails>>> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    //评论列表
    private void commentList() {
        showPleaseDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("picId", picId);
        HttpUtil.getIntence().create().picCommentPhotographerList(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel<List<NavigationBookDetails>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<NavigationBookDetails>>> call, Response<BaseModel<List<NavigationBookDetails>>> response) {
                dismissDialog();
                if (response.body() == null) return;
                // Reuses the same popup as the liker list, with the comment list title and the
                // photographer comment data.
                PopUtils.newIntence().showLikeList(activity, "评论列表", response.body().getData(), new OnSelectListenerImpl<NavigationBookDetails>());
            }

            @Override
            public void onFailure(Call<BaseModel<List<NavigationBookDetails>>> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    //设置收藏
    public void selectCollect(boolean state) {
        // Called by setData with the server flag and by collect after a success. It keeps
        // isCollect and the label and colour in step.
        this.isCollect = state;
        tv_collect.setText(state ? "已收藏" : "收藏");
        tv_collect.setTextColor(ToolUtils.showColor(this, state ? R.color.read : R.color.color_333333));
    }

    //设置点赞
    public void selectLike(boolean state) {
        this.isLike = state;
        // Parses the shown count with ToolUtils.getIntValue and moves it by one. For example, "5"
        // becomes "6" when liked and "4" when unliked, so it relies on the text already matching
        // the current state.
        int count = ToolUtils.getIntValue(tv_like_count.getText().toString());
        tv_like_count.setText(String.valueOf(state ? count + 1 : count - 1));
        tv_like.setText(state ? "已点赞" : "点赞");
        tv_like.setTextColor(ToolUtils.showColor(this, state ? R.color.read : R.color.color_333333));
    }

    private void initQrCode() {
        findViewById(R.id.tv_share).setOnClickListener(v -> {
            if (isLogin()) {
                // Needs a loaded item and data. Without a locId it shares the work directly as
                // type 7. With a locId a popup offers index 1 for the work, 2 for the location
                // album (type 8, locId) and 3 for the photographer's mini program through shareApp
                // (type 3).
                if (ToolUtils.isList(images) && data != null) {
                    if (TextUtils.isEmpty(data.getLocId())) {
                        shareAppImage(picId, 7, images.get(0).getPath(), data.getUserName() + "·作品", "");
                    } else {
                        PopUtils.newIntence().showSharePic(activity, new OnSelectListenerImpl<Integer>() {
                            @Override
                            public void onIndex(int index) {
                                if (index == 1) {
                                    shareAppImage(picId, 7, images.get(0).getPath(), data.getUserName() + "·作品", "");
                                } else if (index == 2) {
                                    shareAppImage(data.getLocId(), 8, images.get(0).getPath(), data.getShootLocName() + "·图集", "");
                                } else if (index == 3) {
                                    shareApp(data.getPhotographerId(), 3, data.getUserName() + "·专属小程序", "");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Returns true when a session id exists. Otherwise it shows a confirm dialog whose confirm
     * button opens Main2Activity with request code 1, and returns false right away.
     */
    protected boolean isLogin() {
        if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
            PopUtils.newIntence().showNormalDialog(this, "提示", "您还未登录,是否登录?", false, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    startActivityForResult(new Intent(activity, Main2Activity.class), 1);
                }
            });
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any returned Intent, including one from the login screen,
        // rewrites the count. A missing "num" makes the text "【null】".
        if (data == null) return;
        String num = data.getStringExtra("num");
        tv_comment_count.setText("【" + num + "】");
    }

    protected void shareApp(Object wbId, int type, String wbTitle, String wbImage) {
        // Values go into the GlobalValue singleton before ShareActivity is opened. The id is
        // converted with String.valueOf, so a null id becomes "null".
        GlobalValue.getInstance().setShareValue(String.valueOf(wbId), type, wbTitle, wbImage);
        startActivity(new Intent(activity, ShareActivity.class));
    }

    //图片分享
    protected void shareAppImage(Object wbId, int type, String wbTitle, String wbContent, String wbImage) {
        // Stores the share values and, like shareApp, opens the share screen.
        GlobalValue.getInstance().setShareValue(String.valueOf(wbId), type, wbTitle, wbContent, wbImage);
        startActivity(new Intent(activity, ShareActivity.class));
    }

    /**
     * Pager over images. Each page inflates the preview layout and loads the item path with Glide
     * into a PhotoView. A tap opens VideoActivity with data's picPath appended to a fixed base
     * address, rather than the item's own path.
     */
    public class SimpleFragmentAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.picture_image_preview, container, false);
            final PhotoView photoView = view.findViewById(R.id.preview_image);
            LocalMedia media = images.get(position);
            Glide.with(activity).load(media.getPath()).into(photoView);
            photoView.setOnViewTapListener((view1, v, v1) -> {
                startActivity(new Intent(activity, VideoActivity.class).putExtra(ContantParmer.DATA, "http://cdn.media-host.example/imageUploadPath" + data.getPicPath()));
            });
            // The page view itself is the key object, which isViewFromObject checks by identity
            // and destroyItem removes from the container.
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
