/*
 * Shows a shop's photos in one RecyclerView, in one of two modes picked by the TYPE argument. "1"
 * loads promotional pictures, with a photographer filter and a list/grid toggle; "2" loads an
 * album, with featured/all tabs and a sort menu. initViews reads the ShopBean and type, builds
 * three adapters and sends presenter requests. The presenter answers through the overridden
 * callbacks, which fill the adapters and swap the layout manager. isSelectPic and sort are shared
 * state: every album request sends their current values, and clicks, sort picks and EventBus
 * events change them before asking again.
 */
package com.garvonor.wheretogo.ui.shopkeeper.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.GroupShootAdapter;
import com.garvonor.wheretogo.ui.adapter.NearbyShootAdapter;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.image.BigPicIdActivity;
import com.garvonor.wheretogo.ui.shopkeeper.adapter.ShopShowPicListAdapter;
import com.garvonor.wheretogo.uinew.institution.bean.OrganizationPhotographerListBean;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 店铺宣传照
 */
@BaseFragment.BindEventBus
public class ShopPublicityPicFragment extends BaseMVPFragment {

    private TextView tv_pic_all, tv_pic_jx, tv_name, tv_empty, tv_sort;
    private RelativeLayout lin_open;
    private LinearLayout lin_user;
    private ShopBean shopBean;
    private RecyclerView recycle;
    private ShopShowPicListAdapter imageAdapter;
    private NearbyShootAdapter picAdapter;
    private GroupShootAdapter allAdapter;

    /**
     * 1 means featured-only and 0 means all photos; it is sent as-is in album requests and also
     * chooses the sort list and the layout used for replies.
     */
    private int isSelectPic = 1;
    /**
     * Same length and order as nameList, because the name popup maps a picked position straight
     * back into nameList.
     */
    private String[] USER_NAME;
    private List<OrganizationPhotographerListBean> nameList;
    private final String[] SORT1 = new String[]{"店家排序", "点赞数", "上传时间"};
    private final String[] SORT2 = new String[]{"点赞数", "上传时间"};
    /**
     * Server sort code, starting at 1 (shop order); only showSortList changes it, and the tabs
     * keep whatever value it holds.
     */
    private int sort = 1;

    public static ShopPublicityPicFragment newInstance(Bundle bundle) {
        ShopPublicityPicFragment fragment = new ShopPublicityPicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_publicity_pic;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // The arguments must hold a ShopBean under DATA; its id and album id are used by every
        // picture request.
        shopBean = (ShopBean) getArguments().getSerializable(ContantParmer.DATA);
        lin_open = findView(R.id.lin_open);
        lin_user = findView(R.id.lin_user);
        RadioGroup group = findView(R.id.radio_pic);
        // The toggle only swaps layout and adapter, with no new request, since listPropagandaPic
        // fills both adapters with the same list. recycle is assigned below, before any user tap
        // can fire this.
        group.setOnCheckedChangeListener((group1, i) -> {
            if (i == R.id.rb_one) {
                recycle.setLayoutManager(new LinearLayoutManager(activity));
                recycle.setAdapter(imageAdapter);
            }
            if (i == R.id.rb_the) {
                recycle.setLayoutManager(new GridLayoutManager(activity, 3));
                recycle.setAdapter(picAdapter);
            }
        });
        tv_name = findView(R.id.tv_name);
        tv_sort = findView(R.id.tv_sort);
        tv_empty = findView(R.id.tv_empty);
        tv_pic_jx = findView(R.id.tv_pic_jx);
        tv_pic_all = findView(R.id.tv_pic_all);
        recycle = findView(R.id.recycle);

        imageAdapter = new ShopShowPicListAdapter(activity, new OnAdapterClickListenerImpl());
        // Tapping an item opens the viewer with the adapter's whole current list, starting at the
        // tapped position.
        allAdapter = new GroupShootAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                BigPicIdActivity.startMyPicActivity(activity, BigPicIdActivity.toList(allAdapter.getData()), position);
            }
        });
        picAdapter = new NearbyShootAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                List<NearbyImageBean> data = picAdapter.getData();
                BigPicIdActivity.startMyPicActivity(activity, BigPicIdActivity.toList(data), position);
            }
        });

        // A type other than "1" or "2" matches neither branch, so no picture request is sent and
        // only the photographer list loads.
        String type = getArguments().getString(ContantParmer.TYPE);

        if (type.equals("1")) {
            recycle.setLayoutManager(new LinearLayoutManager(activity));
            recycle.setAdapter(imageAdapter);
            // Shop mode starts unfiltered; picking a photographer later calls the two-argument
            // overload of this request.
            mPresenter.listPropagandaPic(shopBean.getId());
            lin_open.setVisibility(View.GONE);
            lin_user.setVisibility(View.VISIBLE);
            group.setVisibility(View.VISIBLE);
        } else if (type.equals("2")) {
            // Album mode starts on featured with sort 1; the layout is set by the reply callback,
            // not here.
            mPresenter.listAnniversaryPic(shopBean.getOpenAlbumId(), isSelectPic, sort);
            lin_open.setVisibility(View.VISIBLE);
            lin_user.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            findView(R.id.lin_sort).setOnClickListener(this);
            tv_pic_jx.setOnClickListener(this);
            tv_pic_all.setOnClickListener(this);
        }
        tv_name.setOnClickListener(this);

        // Requested in both modes; until it answers, nameList is null and tapping the name shows a
        // toast instead of the popup.
        mPresenter.shopkeeperPhotographerList();
    }


    @Override
    public void shopkeeperPhotographerList(BaseModel<List<OrganizationPhotographerListBean>> m) {
        // On failure the earlier names stay. USER_NAME is rebuilt only for a non-empty list, so it
        // is never indexed without matching entries.
        if (m.isSuccess()) {
            nameList = m.getData();
            if (ToolUtils.isList(nameList)) {
                USER_NAME = new String[nameList.size()];
                for (int i = 0; i < nameList.size(); i++) {
                    USER_NAME[i] = nameList.get(i).userName;
                }
            }

        }
    }

    @Override
    public void listPropagandaPic(BaseModel<List<NearbyImageBean>> m) {
        // Missing or empty data shows the empty label. Both adapters get the same list so the
        // list/grid toggle can switch between them.
        List<NearbyImageBean> data = m.getData();
        if (ToolUtils.isList(data)) {
            tv_empty.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
        }

        imageAdapter.setData(data);
        picAdapter.setData(data);
    }


    @Override
    public void listAnniversaryPic(BaseModel<List<NearbyImageBean>> m) {
        List<NearbyImageBean> data = m.getData();
        if (ToolUtils.isList(data)) {
            tv_empty.setVisibility(View.GONE);
        } else {
            // Empty featured results fall back to all photos. performClick runs onClick at once,
            // which sets isSelectPic to 0 and sends a new request. The check below then takes the
            // grid branch with the current empty list until the new reply arrives.
            if (isSelectPic == 1) {
                ToastUtils.showLong(activity, "暂无精选图片~");
                tv_pic_all.performClick();
            } else {
                ToastUtils.showLong(activity, "相册尚无照片…");
            }
        }

        // The layout manager is reset on every reply: a single-column list for featured, or a
        // three-column grid with allAdapter for all photos.
        if (isSelectPic == 1) {
            recycle.setLayoutManager(new LinearLayoutManager(activity));
            recycle.setAdapter(imageAdapter);

            imageAdapter.setData(data);
            picAdapter.setData(data);
        } else {
            recycle.setLayoutManager(new GridLayoutManager(activity, 3));
            recycle.setAdapter(allAdapter);
            allAdapter.setData(data);
        }

    }

    @Override
    public void onClick(View v) {
        // lin_sort and both tabs get this listener only in album mode; tv_name gets it in both
        // modes.
        switch (v.getId()) {
            case R.id.lin_sort:
                showSortList();
                break;
            case R.id.tv_name:
                if (ToolUtils.isList(nameList)) {
                    new XPopup.Builder(activity)
                            .hasShadowBg(false)
                            .atView(tv_name)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter) //扩散诞生动画
                            .popupPosition(PopupPosition.Bottom)
                            .isCenterHorizontal(true) //是否与目标水平居中对齐
                            .asAttachList(USER_NAME, null,
                                    (position, text) -> {
                                        // position indexes nameList directly, because USER_NAME
                                        // was filled from it in the same order.
                                        tv_name.setText(nameList.get(position).userName);
                                        String photographerID = nameList.get(position).photographerId;
                                        mPresenter.listPropagandaPic(shopBean.getId(), photographerID);
                                    }, 0, R.layout.item_xpop)
                            .show();
                } else {
                    ToastUtils.showShort(activity, "暂无特邀摄影师！");
                }
                break;
            case R.id.tv_pic_all:
                // Switching tabs keeps the current sort value and refreshes the tab colours before
                // reloading.
                isSelectPic = 0;
                tv_pic_jx.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
                tv_pic_all.setTextColor(ToolUtils.showColor(activity, R.color.read));
                mPresenter.listAnniversaryPic(shopBean.getOpenAlbumId(), isSelectPic, sort);
                break;

            case R.id.tv_pic_jx:
                isSelectPic = 1;
                tv_pic_jx.setTextColor(ToolUtils.showColor(activity, R.color.read));
                tv_pic_all.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
                mPresenter.listAnniversaryPic(shopBean.getOpenAlbumId(), isSelectPic, sort);
                break;
            default:
                break;
        }
    }


    /**
     * 排序：1-店家排序，5-点赞数，4-上传时间。
     */
    public void showSortList() {
        // Example: on the all tab, items is SORT2. Picking its second entry gives position 1,
        // index 2, so sort becomes 4.
        String[] items = isSelectPic == 1 ? SORT1 : SORT2;
        new XPopup.Builder(activity)
                .hasShadowBg(true)
                .atView(tv_sort)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter) //扩散诞生动画
                .popupPosition(PopupPosition.Bottom)
                .asAttachList(items, null,
                        (position, text) -> {
                            // SORT2 lacks the first entry of SORT1
                            int index = items == SORT1 ? position : position + 1;
                            if (index == 0) {
                                sort = 1;
                            } else if (index == 1) {
                                sort = 5;
                            } else if (index == 2) {
                                sort = 4;
                            }
                            // The reload uses the current tab, and the sort label then shows the
                            // picked text.
                            mPresenter.listAnniversaryPic(shopBean.getOpenAlbumId(), isSelectPic, sort);
                            tv_sort.setText(text);
                        }, 0, R.layout.item_xpop)
                .show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<String> event) {
        // Only code 310 in album mode triggers a reload. The current tab and sort order are reused,
        // so the view keeps its state.
        if (event.getCode() == EventCode.SHOP_ADD_ACCEPT_PIC && "2".equals(getArguments().getString(ContantParmer.TYPE))) {
            mPresenter.listAnniversaryPic(shopBean.getOpenAlbumId(), isSelectPic, sort);
        }
    }
}
