/*
 * Shows one shop's detail screen. It reads a ShopBean from the launching intent, asks the
 * presenter for the full shop record and the photo-upload limit, then fills the title, recommend
 * and comment counters and builds six content fragments that a tab row swaps between. Two further
 * tabs, photographers and photography groups, show presenter-loaded lists instead of a fragment.
 * Presenter replies arrive through the overridden callbacks, which update shared fields such as
 * shopBean, isLike, thumbsUpCount and uploadPicLimit that the click handlers read later. A picture
 * upload runs from picker or camera to upLoadFiles, then addAnniversaryPic into the shop's open
 * album, then posts a SHOP_ADD_ACCEPT_PIC event.
 */
package com.garvonor.wheretogo.ui.shopkeeper;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.CommentListActivity;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopContactFragment;
import com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopMapFragment;
import com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopNoteFragment;
import com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopPublicityPicFragment;
import com.garvonor.wheretogo.ui.shopkeeper.introduce.ShopIntroduceListFragment;
import com.garvonor.wheretogo.ui.travel.adapter.TravelListAdapter;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.uinew.institution.adapter.PhotographerAdapter;
import com.garvonor.wheretogo.uinew.institution.bean.OrganizationPhotographerListBean;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view ids registered with setOnClickListener(this) in initView are the cases switched on in
 * onViewClick.
 */
public class ShopActivity extends BaseMVPActivity {
    private TextView tab_introduce, tab_publicity_pic, tab_accept_pic, tab_note, tab_contact, tab_photographer, tab_book, tab_photography;
    /**
     * Full shop record from getShopInfo; it stays null until that call succeeds, which is why the
     * comment, share, navigation and shooting handlers test it first.
     */
    private ShopBean shopBean;
    private ShopIntroduceListFragment shopIntroduceListFragment;
    private ShopPublicityPicFragment shopPublicityPicFragment;
    /**
     * Same class as the publicity fragment; the two are told apart only by the TYPE argument, "1"
     * for publicity and "2" for accepted pictures.
     */
    private ShopPublicityPicFragment shopAcceptPicFragment;//受赠相片
    private ShopNoteFragment shopNoteFragment;
    private ShopContactFragment shopContactFragment;
    private ShopMapFragment shopMapFragment;
    /**
     * Filled by initFragment; while it is null, showFragment returns at once, so content tabs do
     * nothing before the shop info arrives.
     */
    private List<Fragment> fragments;
    private RecyclerView recycle;
    private PhotographerAdapter photographerAdapter;
    private TravelListAdapter groupAdapter;
    private TextView tv_recommended, tv_recommended_count, tv_comments;
    /**
     * isLike and thumbsUpCount mirror the server's recommend state and are changed locally by
     * selectLike after each successful toggle, without a reload.
     */
    private boolean isLike;//是否点过赞
    private int thumbsUpCount;
    private LinearLayout lin_photographer, lin_photography_group;
    /**
     * Set by the "map_location" broadcast in onReceiverData and cleared before each camera shot,
     * so a camera upload uses only a fix received after the shot was started.
     */
    private MapLocationBean locationBean;//定位坐标
    /**
     * Starts true, so uploads are allowed until the uploadPicLimit reply arrives;
     * uploadPicLimitMsg is the server message shown when shooting is blocked.
     */
    private boolean uploadPicLimit = true;//是否允许上传相片
    private String uploadPicLimitMsg;

    @Override
    protected void initView() {
        // The loading indicator stays up until getShopInfo receives a reply.
        showLoading(true);
        findTopBar();
        setTopTitle("院馆店家");
        tab_introduce = findViewById(R.id.tab_introduce);//服务介绍
        tab_publicity_pic = findViewById(R.id.tab_publicity_pic);//宣传照
        tab_accept_pic = findViewById(R.id.tab_accept_pic);//受赠相片
        tab_note = findViewById(R.id.tab_note);//打卡记录
        tab_contact = findViewById(R.id.tab_contact);//联系商家
        tab_photographer = findViewById(R.id.tab_photographer);//摄影师
        tab_book = findViewById(R.id.tab_book);//数字对开
        tab_photography = findViewById(R.id.tab_photography);//摄影团
        tv_recommended = findViewById(R.id.tv_recommended);//推荐
        tv_recommended_count = findViewById(R.id.tv_recommended_count);
        tv_comments = findViewById(R.id.tv_comments);//评论
        lin_photography_group = findViewById(R.id.lin_photography_group);//摄影团
        lin_photographer = findViewById(R.id.lin_photographer);//摄影师
        //tab选择菜单
        tab_contact.setOnClickListener(this);
        tab_introduce.setOnClickListener(this);
        tab_publicity_pic.setOnClickListener(this);
        tab_accept_pic.setOnClickListener(this);
        tab_note.setOnClickListener(this);
        tab_photographer.setOnClickListener(this);
        tab_book.setOnClickListener(this);
        tab_photography.setOnClickListener(this);
        tv_recommended.setOnClickListener(this);
        tv_recommended_count.setOnClickListener(this);
        tv_comments.setOnClickListener(this);
        //摄影投稿
        findViewById(R.id.iv_shoot).setOnClickListener(this);
        findViewById(R.id.iv_addNote).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_navigation).setOnClickListener(this);
        findViewById(R.id.tv_returnShopkeeperPhotographer).setOnClickListener(this);//辞去特邀摄影师
        //摄影师
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 2));
        photographerAdapter = new PhotographerAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int postion) {
                // The tapped photographer's id, avatar and name reach ShopPhotographerPicActivity
                // through the ValueShopTools singleton rather than as intent extras.
                OrganizationPhotographerListBean bean = photographerAdapter.getChoseData(postion);
                ValueShopTools.getInstance().photographerId = bean.photographerId;
                ValueShopTools.getInstance().avatar = bean.avatar;
                ValueShopTools.getInstance().userName = bean.userName;
                ShopPhotographerPicActivity.startActivity(activity);
            }
        });
        //摄影团
        RecyclerView recycle_group = findViewById(R.id.recycle_group);
        recycle_group.setLayoutManager(new LinearLayoutManager(activity));
        groupAdapter = new TravelListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int postion) {
                // A group item tap only shows a message dialog; it does not open any screen.
                PopUtils.newIntence().showMessageDialogs(activity, "请至“哪拍网APP-家乡美”浏览、报名…", null);
            }
        });
        recycle_group.setAdapter(groupAdapter);
    }

    @Override
    protected void getData() {
        // This local shadows the shopBean field, which stays null here and is set only by
        // getShopInfo; if the extra is missing, no request is sent and the loading indicator shown
        // in initView is not hidden.
        ShopBean shopBean = (ShopBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (shopBean != null) {
            mPresenter.getShopInfo(shopBean.getId());//店家信息
            mPresenter.uploadPicLimit(shopBean.getId());//上传相片限制
        }
    }

    /**
     * 上传相片限制
     *
     * @param baseModel
     */
    @Override
    public void uploadPicLimit(BaseModel baseModel) {
        // The reply's success flag becomes the limit, so a failed reply blocks shooting and its
        // message is kept for the toast shown on tap.
        uploadPicLimit = baseModel.isSuccess();
        uploadPicLimitMsg = baseModel.getMessage();
    }

    /**
     * 获取商家
     *
     * @param baseModel 返回
     */
    @Override
    public void getShopInfo(BaseModel<ShopBean> baseModel) {
        // Loading is hidden for every reply, successful or not.
        showLoading(false);
        if (baseModel.isSuccess()) {
            shopBean = baseModel.getData();
            if (shopBean != null) {//标题
                // The shop id and location id are also stored in the ValueShopTools singleton for
                // code outside this class.
                ValueShopTools.getInstance().id = shopBean.getId();
                ValueShopTools.getInstance().locId = shopBean.getLocationId();
                setTopTitle(shopBean.getShopName());
                //点赞
                tv_recommended.setText(shopBean.getIsThumbsUp() == 0 ? "推荐" : "已推荐");
                // Example: getIsThumbsUp() of 1 gives the text "已推荐", the read color and isLike
                // true; 0 gives "推荐", gray and false.
                isLike = shopBean.getIsThumbsUp() == 1;
                tv_recommended.setTextColor(ToolUtils.showColor(this, isLike ? R.color.read : R.color.color_333333));
                thumbsUpCount = shopBean.getThumbsUpCount();
                tv_recommended_count.setText("【" + shopBean.getThumbsUpCount() + "】");
                //评论
                tv_comments.setText("评论【" + shopBean.getCommentCount() + "】");
                // Fragments are built only after a successful fetch with a non-null record, so the
                // content tabs stay inert until then.
                initFragment();//初始化导航标签页
            } else {
                ToastUtils.showShort(activity, "详情获取失败");
                return;
            }
        } else {
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tab_contact://联系商家
                selectTabView(tab_contact, shopContactFragment);
                break;
            case R.id.tab_introduce://服务介绍
                selectTabView(tab_introduce, shopIntroduceListFragment);
                break;
            case R.id.tab_publicity_pic://宣传照
                selectTabView(tab_publicity_pic, shopPublicityPicFragment);
                break;
            case R.id.tab_accept_pic://受赠照片
                selectTabView(tab_accept_pic, shopAcceptPicFragment);
                break;
            case R.id.tab_note://打卡记录
                selectTabView(tab_note, shopNoteFragment);
                break;
            case R.id.tab_photographer://摄影师
                // The photographer and photography tabs pass no fragment; selectTabView shows
                // their list containers and loads data for them instead.
                selectTabView(tab_photographer, null);
                break;
            case R.id.tab_book://数字对开
                selectTabView(tab_book, shopMapFragment);
                break;
            case R.id.tab_photography://摄影团
                selectTabView(tab_photography, null);
                break;
            case R.id.tv_recommended://推荐
                showLoading(true);
                // Loading stays up until the shopAddThumbsUp callback; the same request serves
                // both recommend and un-recommend, and the callback flips isLike.
                mPresenter.shopAddThumbsUp();//点赞
                break;
            case R.id.tv_comments://评论
                if (shopBean == null) break;
                startActivityForResult(new Intent(activity, CommentListActivity.class).putExtra(ContantParmer.ID, shopBean.getId()).putExtra(ContantParmer.TYPE, 3), 1002);
                break;
            case R.id.tv_recommended_count:
                showLoading(true);
                mPresenter.shopThumbsUpList();
                break;
            case R.id.iv_shoot://拍摄上传
                // Blocked when the limit reply failed: its message is shown and the return leaves
                // onViewClick at once.
                if (!uploadPicLimit) {
                    ToastUtils.showLong(activity, uploadPicLimitMsg);
                    return;
                } else {
                    // An open album id is required because upLoadFiles later adds the uploaded
                    // picture to that album.
                    if (shopBean != null && shopBean.getOpenAlbumId() != null) {
                        PopUtils.newIntence().showSelectPic(activity, new OnSelectListenerImpl() {
                            @Override
                            public void onIndex(int index) {
                                // Index 1 opens the gallery, whose result comes back through
                                // loadPicList; index 2 opens the camera, whose result comes back
                                // through loadPics.
                                if (index == 1) {//照片
                                    openImage(1);
                                    return;
                                }
                                if (index == 2) {//拍照
                                    // Clearing the old fix makes loadCameraPic wait for a location
                                    // broadcast that arrives after this shot.
                                    locationBean = null;
                                    openCamera();
                                }
                            }
                        });
                    } else {
                        ToastUtils.showLong(activity, "没有相册，不能上传");
                        return;
                    }
                }
                break;
            case R.id.iv_addNote:
                if (!uploadPicLimit) {
                    ToastUtils.showLong(activity, uploadPicLimitMsg);
                }

                break;
            case R.id.tv_share://分享
                if (shopBean == null) break;
                shareApp(shopBean.getId(), 5, shopBean.getShopName(), "");
                break;
            case R.id.tv_navigation://导航
                if (shopBean == null) break;
                startActivity(new Intent(activity, DaDianLookActivity.class).putExtra(ContantParmer.DATA, new LatLngBean(shopBean.getLatitude(), shopBean.getLongitude())).putExtra(ContantParmer.TYPE, 7));
                break;
            case R.id.tv_returnShopkeeperPhotographer://辞去特邀摄影师
                // The presenter call runs only from onConfig, that is, after the user confirms the
                // dialog.
                PopUtils.newIntence().showNormalDialog(activity, false, "确定辞去特邀摄影师？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        mPresenter.returnShopkeeperPhotographerShop();
                    }
                });
                break;
        }
    }



    @Override
    public void shopAddThumbsUp(BaseModel baseModel) {
        // On success the local state is toggled, not refetched; on failure the server message is
        // shown and the counters stay as they were.
        showLoading(false);
        if (baseModel.isSuccess()) {
            selectLike(!isLike);
        } else {
            com.hjq.toast.ToastUtils.show(baseModel.getMessage());
        }
    }

    @Override
    public void shopThumbsUpList(BaseModel<List<NavigationBookDetails>> data) {
        showLoading(false);
        // The list is shown without checking the reply's success flag, and data.getData() is
        // passed to the dialog unchanged.
        PopUtils.newIntence().showLikeList(activity, "点赞列表", data.getData(), new OnSelectListenerImpl<NavigationBookDetails>());
    }

    /**
     * 选择点赞数量
     *
     * @param isSelect
     */
    public void selectLike(boolean isSelect) {
        // Example: with thumbsUpCount 5 and isLike false, selectLike(true) sets the count to 6,
        // shows "【6】" and "已推荐" in the read color; selectLike(false) from there returns it to 5.
        isLike = isSelect;
        if (isSelect) {
            thumbsUpCount++;
        } else {
            thumbsUpCount--;
        }
        tv_recommended_count.setText("【" + thumbsUpCount + "】");
        tv_recommended.setText(isSelect ? "已推荐" : "推荐");
        tv_recommended.setTextColor(ToolUtils.showColor(this, isSelect ? R.color.read : R.color.color_333333));
    }

    /**
     * 辞去特邀摄影师
     *
     * @param model
     */
    @Override
    public void returnShopkeeperPhotographer(BaseModel model) {
        // The message is shown and the photographer list is reloaded for every reply, whether or
        // not it succeeded.
        showLoading(false);
        ToastUtils.showLong(activity, model.getMessage());
        mPresenter.shopkeeperPhotographerList();
    }

    /**
     * 选择导航菜单
     *
     * @param textView
     * @param fragment
     */
    private void selectTabView(TextView textView, Fragment fragment) {
        // Each call first hides both list containers and recolors all eight tabs, so only the
        // chosen tab is red.
        lin_photographer.setVisibility(View.GONE);
        lin_photography_group.setVisibility(View.GONE);
        int read = ToolUtils.showColor(activity, R.color.read);
        int gray333 = ToolUtils.showColor(activity, R.color.color_333333);
        tab_introduce.setTextColor(textView == tab_introduce ? read : gray333);
        tab_publicity_pic.setTextColor(textView == tab_publicity_pic ? read : gray333);
        tab_accept_pic.setTextColor(textView == tab_accept_pic ? read : gray333);
        tab_note.setTextColor(textView == tab_note ? read : gray333);
        tab_contact.setTextColor(textView == tab_contact ? read : gray333);
        tab_photographer.setTextColor(textView == tab_photographer ? read : gray333);
        tab_book.setTextColor(textView == tab_book ? read : gray333);
        tab_photography.setTextColor(textView == tab_photography ? read : gray333);
        // The two list tabs return before showFragment and request fresh data from the presenter
        // each time they are selected.
        if (textView == tab_photographer) {
            lin_photographer.setVisibility(View.VISIBLE);
            recycle.setAdapter(photographerAdapter);
            mPresenter.shopkeeperPhotographerList();//商家摄影师列表
            return;
        }
        if (textView == tab_photography) {
            lin_photography_group.setVisibility(View.VISIBLE);
            mPresenter.shopkeeperBookOrGroupList(1);//商家摄影团列表
            return;
        }
        showFragment(fragment);
    }

    /**
     * 商家摄影师列表
     *
     * @param baseModel
     */
    @Override
    public void shopkeeperPhotographerList(BaseModel<List<OrganizationPhotographerListBean>> baseModel) {
        // A null or empty list triggers the toast but is still handed to the adapter.
        List<OrganizationPhotographerListBean> list = baseModel.getData();
        if (!ToolUtils.isList(list)) {
            ToastUtils.showShort(activity, "该店家尚未推荐摄影师…");
        }
        photographerAdapter.setData(list);
    }

    /**
     * 商家摄影团列表
     *
     * @param baseModel
     */
    @Override
    public void shopkeeperBookOrGroupList(BaseModel<List<NearbyImageBean>> baseModel) {
        List<NearbyImageBean> list = baseModel.getData();
        if (!ToolUtils.isList(list)) {
            ToastUtils.showShort(activity, "该机构尚未推荐摄影团…");
        }
        groupAdapter.setData(list);
    }

    /**
     * 初始化fragment，导航标签
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ContantParmer.DATA, shopBean);
        // Fragments that the FragmentManager restored after the activity was recreated are reused,
        // so showFragment does not add a second copy to R.id.frame.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof ShopIntroduceListFragment) {
                shopIntroduceListFragment = (ShopIntroduceListFragment) restored;
            } else if (restored instanceof ShopPublicityPicFragment) {
                // The TYPE argument string tells the two picture fragments apart: "2" means
                // accepted pictures, and any other value means publicity pictures.
                if ("2".equals(restored.getArguments().getString(ContantParmer.TYPE))) {
                    shopAcceptPicFragment = (ShopPublicityPicFragment) restored;
                } else {
                    shopPublicityPicFragment = (ShopPublicityPicFragment) restored;
                }
            } else if (restored instanceof ShopNoteFragment) {
                shopNoteFragment = (ShopNoteFragment) restored;
            } else if (restored instanceof ShopContactFragment) {
                shopContactFragment = (ShopContactFragment) restored;
            } else if (restored instanceof ShopMapFragment) {
                shopMapFragment = (ShopMapFragment) restored;
            }
        }
        // A new instance is created only when none was restored; bundle is shared by the
        // introduce, note, contact and map fragments.
        if (shopIntroduceListFragment == null) {
            shopIntroduceListFragment = ShopIntroduceListFragment.newInstance(bundle);//服务介绍
        }
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable(ContantParmer.DATA, shopBean);
        bundle1.putString(ContantParmer.TYPE, "1");//宣传照
        if (shopPublicityPicFragment == null) {
            shopPublicityPicFragment = ShopPublicityPicFragment.newInstance(bundle1);
        }
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable(ContantParmer.DATA, shopBean);
        bundle2.putString(ContantParmer.TYPE, "2");//受赠相片
        if (shopAcceptPicFragment == null) {
            shopAcceptPicFragment = ShopPublicityPicFragment.newInstance(bundle2);
        }
        if (shopNoteFragment == null) {
            shopNoteFragment = ShopNoteFragment.newInstance(bundle);//打卡记录
        }
        if (shopContactFragment == null) {
            shopContactFragment = ShopContactFragment.newInstance(bundle);//联系商家
        }
        if (shopMapFragment == null) {
            shopMapFragment = ShopMapFragment.newInstance(bundle);//数字对开
        }
        // The list order does not decide which fragment is visible; showFragment compares every
        // entry against the requested one.
        fragments.add(shopIntroduceListFragment);
        fragments.add(shopPublicityPicFragment);
        fragments.add(shopAcceptPicFragment);
        fragments.add(shopNoteFragment);
        fragments.add(shopContactFragment);
        fragments.add(shopMapFragment);
        // The introduce fragment is the first one shown after loading.
        showFragment(shopIntroduceListFragment);
    }

    /**
     * 切换fragment
     *
     * @param fragment
     */
    private void showFragment(Fragment fragment) {
        // Returns when initFragment has not run yet, so tab clicks before the shop loads change
        // only the tab colors.
        if (fragments == null) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment1 = fragments.get(i);
            // Example: showing shopNoteFragment adds it to R.id.frame on first use, shows it and
            // hides the other five, all in one committed transaction.
            if (fragment1.equals(fragment)) {
                // isAdded prevents adding the same instance twice when the tab is selected again.
                if (!fragment1.isAdded()) {//避免重复添加
                    ft.add(R.id.frame, fragment1);
                }
                ft.show(fragment1);
            } else {
                ft.hide(fragment1);
            }
        }
        ft.commit();
    }

    @Override
    protected void loadPics(LocalMedia localMedia) {//拍照返回
        loadCameraPic(localMedia);
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> list) {//相册返回
        // Only the first selected item is uploaded; the list is expected to hold at least one
        // entry.
        loadSelectPic(list.get(0));
    }


    /**
     * 选取拍照的图片
     *
     * @param media
     */
    public void loadCameraPic(LocalMedia media) {
        // With no fix yet, the code waits 2000 ms once; if no broadcast has set locationBean by
        // then, the photo is dropped with a toast and no retry.
        if (locationBean == null) {
            showLocationProgress(true, "等待定位…");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "");
                if (locationBean == null) {
                    ToastUtils.showShort(activity, "定位失败，照片未上传。");//这里就不上传了
                } else {
                    upload(media);//上传
                }
            }, 2000);
        } else {
            upload(media);//上传
        }
    }

    private void upload(LocalMedia media) {
        // The upload starts only when isLogin() and NetworkUtils.is5G(activity) both return true;
        // otherwise nothing happens and no message is shown.
        if (isLogin() && NetworkUtils.is5G(activity)) {//上传
            Map<String, Object> map = new HashMap();
            map.put("type", 0);
            // locationBean is non-null here because both callers in loadCameraPic check it first.
            map.put("longitude", locationBean.getLon());//经度
            map.put("latitude", locationBean.getLat());//纬度
            map.put("isOpen", 2);
            map.put("altitude", locationBean.getAltitude());
            map.put("phoneBrand", Build.BRAND);
            map.put("phoneBrandType", Build.MODEL);
            // shootingTime is the current time when the upload starts, not a time read from the
            // picture.
            map.put("shootingTime", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
            File file = new File(media.getPath());
            UploadInfo info = new UploadInfo();
            info.setFilePath(file.getPath());
            info.setFileName(file.getName());
            info.setTotal(file.length());
            info.setMap(map);
            // The progress dialog stays up until upLoadFiles fails or addAnniversaryPic replies.
            showLocationProgress(true, "上传中...");
            mPresenter.upLoadFiles(info);//上传文件
        }

    }

    /**
     * 上传文件
     */
    @Override
    public void upLoadFiles(BaseModel<UploadInfo> data) {
        if (data.isSuccess()) {
            // A successful upload is chained into a second request that adds the returned picture
            // id to the shop's open album.
            int picId = data.getData().getPicId();
            mPresenter.addAnniversaryPic(picId, shopBean.getOpenAlbumId());//上传文件写入相册
        } else {
            showLocationProgress(false, "");
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    @Override
    public void addAnniversaryPic(BaseModel baseModel) {
        showLocationProgress(false, "");
        ToastUtils.showShort(activity, baseModel.getMessage());
        // The event is posted only on success, so any subscriber to SHOP_ADD_ACCEPT_PIC hears only
        // about pictures actually added to the album.
        if (baseModel.isSuccess()) EventBusUtils.sendEvent(new Event(EventCode.SHOP_ADD_ACCEPT_PIC, ""));
    }


    /**
     * 选取的相册图片
     *
     * @param media
     */
    public void loadSelectPic(LocalMedia media) {
        // Gallery pictures take their coordinates and altitude from the LocalMedia itself, so
        // unlike camera shots they do not wait for a location broadcast.
        if (isLogin() && NetworkUtils.is5G(activity)) {//上传
            Map<String, Object> map = new HashMap();
            map.put("type", 0);
            map.put("longitude", media.getLon());//经度
            map.put("latitude", media.getLat());//纬度
            map.put("isOpen", 2);
            map.put("altitude", media.getAltitude());
            map.put("phoneBrand", Build.BRAND);
            map.put("phoneBrandType", Build.MODEL);
            map.put("shootingTime", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
            File file = new File(media.getPath());
            UploadInfo info = new UploadInfo();
            info.setFilePath(file.getPath());
            info.setFileName(file.getName());
            info.setTotal(file.length());
            info.setMap(map);
            showLocationProgress(true, "上传中...");
            mPresenter.upLoadFiles(info);//上传文件
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void registerMyReceiver(String[] strings) {
        // The array passed in is ignored; this screen subscribes only to the "map_location"
        // action.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        // Only a "map_location" intent carrying "extra_bundle" replaces locationBean; any other
        // intent leaves the current fix unchanged.
        if (intent != null && ToolUtils.getString(intent.getAction()).equals("map_location")) {
            Bundle extra_bundle = intent.getBundleExtra("extra_bundle");
            if (extra_bundle != null) {
                locationBean = (MapLocationBean) extra_bundle.getSerializable(ContantParmer.DATA);
            }
        }
    }
}
