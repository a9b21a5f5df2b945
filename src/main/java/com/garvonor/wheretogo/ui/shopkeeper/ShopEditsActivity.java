/*
 * Lets a shop owner edit one shop across eight tabs, each tied to a fragment shown in the
 * R.id.frame container. initView reads the shop id, shows loading and wires the tabs. getData asks
 * the presenter for the shop. The first getShopInfo reply builds the fragments and shows the info
 * tab, while later replies only refresh the info fragment. shopBean is shared state: EventBus
 * events, the open-album activity results and the unlink callback all change it in place. openPic
 * reads it to decide which album dialog to show.
 */
package com.garvonor.wheretogo.ui.shopkeeper;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopBookFragment;
import com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopEditInfoFragment;
import com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopEditIntroduceFragment;
import com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopEditNoteFragment;
import com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopEditOpenPicFragment;
import com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopEditPicFragment;
import com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopPhotographerFragment;
import com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopPhotographyFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class ShopEditsActivity extends BaseMVPActivity {
    /**
     * Latest shop record from the presenter, later changed in place. The introduce events,
     * CREATE_OPEN_PIC results and the unlink callback all write to it, and openPic reads its open
     * album id.
     */
    private ShopBean shopBean;
    private String shopId;
    /**
     * All eight tab fragments in a fixed order. It stays null until initFragment runs, and
     * showFragment walks it, so a fragment switch only works after the first shop reply has
     * arrived.
     */
    private List<Fragment> fragments;
    private ShopPhotographerFragment shopPhotographerFragment;
    private ShopBookFragment shopBookFragment;
    private ShopPhotographyFragment shopPhotographyFragment;
    private ShopEditInfoFragment shopEditInfoFragment;
    private ShopEditIntroduceFragment shopEditIntroduceFragment;
    private ShopEditPicFragment shopEditPicFragment;
    private ShopEditOpenPicFragment shopEditOpenPicFragment;
    private ShopEditNoteFragment shopEditNoteFragment;
    private TextView tab_photographer;
    private TextView tab_book;
    private TextView tab_group;
    private TextView tab_notification;
    private TextView tab_introduce;
    private TextView tab_pic;
    private TextView tab_open_pic;
    private TextView tab_note;
    /**
     * Separates the first shop reply, which builds the fragments and ends loading, from later
     * reloads, which only refresh the info tab.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_edits;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("院馆店家编辑");
        // This loading indicator stays on until the first getShopInfo reply clears it in the
        // isFirst branch.
        showLoading(true);
        shopId = getIntent().getStringExtra(ContantParmer.ID);
        // Copies the shop id into the ValueShopTools singleton, so code that reads that singleton
        // sees the shop being edited.
        ValueShopTools.getInstance().id = shopId;

        tab_notification = findViewById(R.id.tab_notification);
        tab_introduce = findViewById(R.id.tab_introduce);
        tab_pic = findViewById(R.id.tab_pic);
        tab_open_pic = findViewById(R.id.tab_open_pic);
        tab_note = findViewById(R.id.tab_note);
        tab_photographer = findViewById(R.id.tab_photographer);
        tab_book = findViewById(R.id.tab_book);
        tab_group = findViewById(R.id.tab_group);
        tab_notification.setOnClickListener(this);
        tab_introduce.setOnClickListener(this);
        tab_pic.setOnClickListener(this);
        tab_open_pic.setOnClickListener(this);
        tab_note.setOnClickListener(this);
        tab_photographer.setOnClickListener(this);
        tab_book.setOnClickListener(this);
        tab_group.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Most tabs switch fragments through selectTabView. The open-album tab runs openPic
        // instead.
        switch (v.getId()) {
            case R.id.tab_book:
                selectTabView(tab_book, shopBookFragment);
                break;
            case R.id.tab_group:
                selectTabView(tab_group, shopPhotographyFragment);
                break;
            case R.id.tab_introduce:
                selectTabView(tab_introduce, shopEditIntroduceFragment);
                break;
            case R.id.tab_note:
                selectTabView(tab_note, shopEditNoteFragment);
                break;
            case R.id.tab_notification:
                selectTabView(tab_notification, shopEditInfoFragment);
                break;
            case R.id.tab_open_pic:
                openPic();
                break;
            case R.id.tab_photographer:
                selectTabView(tab_photographer, shopPhotographerFragment);
                break;
            case R.id.tab_pic:
                selectTabView(tab_pic, shopEditPicFragment);
                break;
        }
    }

    @Override
    protected void getData() {
        mPresenter.getShopInfo(shopId);
    }

    /**
     * Hides the soft keyboard, then recolours every tab by reference comparison. The passed tab
     * gets R.color.read and the other seven get color_333333. It then shows the matching fragment.
     */
    private void selectTabView(TextView textView, Fragment fragment) {
        ToolUtils.closeSoft(activity);
        int green = ToolUtils.showColor(activity, R.color.read);
        int gray = ToolUtils.showColor(activity, R.color.color_333333);
        tab_notification.setTextColor(textView == tab_notification ? green : gray);
        tab_introduce.setTextColor(textView == tab_introduce ? green : gray);
        tab_pic.setTextColor(textView == tab_pic ? green : gray);
        tab_open_pic.setTextColor(textView == tab_open_pic ? green : gray);
        tab_note.setTextColor(textView == tab_note ? green : gray);
        tab_photographer.setTextColor(textView == tab_photographer ? green : gray);
        tab_book.setTextColor(textView == tab_book ? green : gray);
        tab_group.setTextColor(textView == tab_group ? green : gray);
        showFragment(fragment);
    }

    /**
     * The fragments take their data from a Bundle holding shopBean under ContantParmer.DATA. The
     * five edit fragments share that one bundle. The photographer, book and photography fragments
     * take no arguments.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ContantParmer.DATA, shopBean);
        // After a configuration change the fragment manager may already hold fragments from
        // before. Picking them up by type keeps the code from adding a second copy of each on top
        // of the restored ones.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof ShopEditInfoFragment) {
                shopEditInfoFragment = (ShopEditInfoFragment) restored;
            } else if (restored instanceof ShopEditIntroduceFragment) {
                shopEditIntroduceFragment = (ShopEditIntroduceFragment) restored;
            } else if (restored instanceof ShopEditPicFragment) {
                shopEditPicFragment = (ShopEditPicFragment) restored;
            } else if (restored instanceof ShopEditOpenPicFragment) {
                shopEditOpenPicFragment = (ShopEditOpenPicFragment) restored;
            } else if (restored instanceof ShopEditNoteFragment) {
                shopEditNoteFragment = (ShopEditNoteFragment) restored;
            } else if (restored instanceof ShopPhotographerFragment) {
                shopPhotographerFragment = (ShopPhotographerFragment) restored;
            } else if (restored instanceof ShopBookFragment) {
                shopBookFragment = (ShopBookFragment) restored;
            } else if (restored instanceof ShopPhotographyFragment) {
                shopPhotographyFragment = (ShopPhotographyFragment) restored;
            }
        }
        // Only fragments that were not restored are created new. A restored fragment keeps
        // whatever arguments it was created with.
        if (shopEditInfoFragment == null) {
            shopEditInfoFragment = ShopEditInfoFragment.newInstance(bundle);
        }
        if (shopEditIntroduceFragment == null) {
            shopEditIntroduceFragment = ShopEditIntroduceFragment.newInstance(bundle);
        }
        if (shopEditPicFragment == null) {
            shopEditPicFragment = ShopEditPicFragment.newInstance(bundle);
        }
        if (shopEditOpenPicFragment == null) {
            shopEditOpenPicFragment = ShopEditOpenPicFragment.newInstance(bundle);
        }
        if (shopEditNoteFragment == null) {
            shopEditNoteFragment = ShopEditNoteFragment.newInstance(bundle);
        }
        if (shopPhotographerFragment == null) {
            shopPhotographerFragment = ShopPhotographerFragment.newInstance();
        }
        if (shopBookFragment == null) {
            shopBookFragment = ShopBookFragment.newInstance();
        }
        if (shopPhotographyFragment == null) {
            shopPhotographyFragment = ShopPhotographyFragment.newInstance();
        }

        // This order only sets the order of the add, show and hide calls in showFragment. Which
        // fragment is visible depends only on the fragment passed in.
        fragments.add(shopEditInfoFragment);
        fragments.add(shopEditIntroduceFragment);
        fragments.add(shopEditPicFragment);
        fragments.add(shopEditOpenPicFragment);
        fragments.add(shopEditNoteFragment);
        fragments.add(shopPhotographerFragment);
        fragments.add(shopBookFragment);
        fragments.add(shopPhotographyFragment);

        // The info tab is the first fragment shown, matching the loading screen that getShopInfo
        // clears right after.
        showFragment(shopEditInfoFragment);
    }

    /**
     * Builds one transaction for all fragments. The target is added to R.id.frame if it is not
     * added yet, then shown, and every other fragment is hidden. For example, tapping tab_book
     * while the info tab is showing adds and shows the book fragment and hides the other seven,
     * all in a single commit.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        for (int pos = 0; pos < fragments.size(); pos++) {
            Fragment item = fragments.get(pos);
            if (item.equals(fragment)) {
                if (!item.isAdded()) {
                    beginTransaction.add(R.id.frame, item);
                }
                beginTransaction.show(item);
            } else {
                beginTransaction.hide(item);
            }
        }
        /***
         * 遍历得到索引 是哪个fragment，同时，怎么加来的怎么显示出去了也是。一样的套路。
         */
        beginTransaction.commit();
    }


    @Override
    public void getShopInfo(BaseModel<ShopBean> baseModel) {
        // Each reply also refreshes locId in the ValueShopTools singleton from the shop's location
        // id, including reloads triggered by SHOP_DATA.
        shopBean = baseModel.getData();
        ValueShopTools.getInstance().locId = shopBean.getLocationId();
        if (isFirst) {
            isFirst = false;
            initFragment();
            showLoading(false);
        } else {
            // On later replies only the info fragment gets the new shopBean. The other fragments
            // keep the data they were created with.
            shopEditInfoFragment.setData(shopBean);
        }
    }

    @Override
    public void deleteShopInfoOpenAlbumId(BaseModel baseModel) {
        // Ends the loading started by the unlink confirmation. On success it clears the album id,
        // so the next open-album tap offers create or link again. The server message is toasted
        // either way.
        showLoading(false);
        if (baseModel.isSuccess()) {
            shopBean.setOpenAlbumId(null);
        }
        ToastUtils.showShort(activity, baseModel.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsData(Event<String> event) {
        // Runs on the main thread. SHOP_ADD_INTRODUCE stores the event's string as the introduce
        // id, and SHOP_DEL_INTRODUCE clears it.
        if (event.getCode() == EventCode.SHOP_ADD_INTRODUCE) {//编辑介绍
            String introHtml = event.getData();
            shopBean.setIntroduceId(introHtml);
        }
        if (event.getCode() == EventCode.SHOP_DEL_INTRODUCE) {//删除介绍
            shopBean.setIntroduceId(null);
        }
        if (event.getCode() == EventCode.SHOP_DATA) {//编辑店家信息
            // Reloads the shop. The reply reaches getShopInfo's non-first branch, which refreshes
            // only the info fragment.
            getData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent, such as a back press that returned nothing, leaves shopBean
        // as it is.
        if (data == null)
            return;
        if (requestCode == CREATE_OPEN_PIC) {
            // The create and link activities share this request code. Any result with data,
            // whatever its result code, marks the album as present with a non-empty id and takes
            // its name from the GlobalValue singleton. The next openPic call then shows the
            // existing-album dialog.
            shopBean.setOpenAlbumId("1");
            shopBean.setOpenAlbumName(GlobalValue.getInstance().openAlbumName);
        }
    }

    private static final int CREATE_OPEN_PIC = 0x66;

    //公开相册编辑
    private void openPic() {
        // A null or empty album id leads to a choice between creating and linking. Any other value
        // shows the current album name with an option to unlink.
        if (TextUtils.isEmpty(shopBean.getOpenAlbumId())) {
            PopUtils.newIntence().showShareMyPic(activity, "创建公开相册", "关联已有公开相册", new OnSelectListenerImpl<Integer>() {
                @Override
                public void onIndex(int position) {
                    // Position 1 opens CreateOpenPicActivity and any other position opens
                    // OpenPicCorrelationListActivity. Both get the shop id and report back under
                    // CREATE_OPEN_PIC.
                    if (position == 1) {
                        startActivityForResult(new Intent(activity, CreateOpenPicActivity.class).putExtra(ContantParmer.ID, shopId), CREATE_OPEN_PIC);
                    } else {
                        startActivityForResult(new Intent(activity, OpenPicCorrelationListActivity.class).putExtra(ContantParmer.ID, shopId), CREATE_OPEN_PIC);
                    }
                }
            });
        } else {
            String openAlbumName = shopBean.getOpenAlbumName();
            PopUtils.newIntence().showHaveOpenPicDialog(activity, openAlbumName, new OnSelectListenerImpl<Object>() {
                @Override
                public void onConfig() {
                    // Unlinking needs a second confirmation. Confirming shows loading and asks the
                    // presenter to delete, and the reply arrives in deleteShopInfoOpenAlbumId.
                    PopUtils.newIntence().showNormalDialog(activity, false, "确认取消关联?", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            showLoading(true);
                            mPresenter.deleteShopInfoOpenAlbumId(shopId);
                        }
                    });
                }
            });
        }
    }
}
