/*
 * Hosts eight editing tabs for one institution, each a fragment in R.id.frame, shown or hidden
 * rather than replaced. startActivity puts id and locId into the shared ValueInstitutionTools
 * instance. getData builds the fragments first and then requests the institution with those IDs.
 * The response fills the settings fragment and writes introduceId and name back into the shared
 * instance. An INSTITUTION_UPDATE event, delivered on the main thread, repeats the request.
 * selectTabView recolours the tab labels and hands the chosen fragment to showFragment.
 */
package com.garvonor.wheretogo.uinew.institution.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.uinew.institution.bean.IntroduceBean;
import com.garvonor.wheretogo.uinew.institution.fragment.BookInstitutionFragment;
import com.garvonor.wheretogo.uinew.institution.fragment.IntroduceInstitutionFragment;
import com.garvonor.wheretogo.uinew.institution.fragment.PhotographerInstitutionFragment;
import com.garvonor.wheretogo.uinew.institution.fragment.PhotographyInstitutionFragment;
import com.garvonor.wheretogo.uinew.institution.fragment.PicInstitutionFragment;
import com.garvonor.wheretogo.uinew.institution.fragment.SettingInstitutionFragment;
import com.garvonor.wheretogo.uinew.institution.fragment.ShootingInstitutionFragment;
import com.garvonor.wheretogo.uinew.institution.fragment.ShopInstitutionFragment;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class EditInstitutionActivity extends BaseMVPActivity {
    /***
     * fragment
     */
    private List<Fragment> fragments;
    /**
     * Fragment
     */
    private SettingInstitutionFragment settingInstitutionFragment;
    /**
     * Each field is set in initFragment, either from a fragment the manager restored or from a new
     * instance; the tab listeners read these fields at click time.
     */
    private IntroduceInstitutionFragment introduceInstitutionFragment;
    private PicInstitutionFragment picInstitutionFragment;
    private ShootingInstitutionFragment shootingInstitutionFragment;
    private PhotographerInstitutionFragment photographerInstitutionFragment;
    private BookInstitutionFragment bookInstitutionFragment;
    private ShopInstitutionFragment shopInstitutionFragment;
    private PhotographyInstitutionFragment photographyInstitutionFragment;

    /**
     * TextView
     */
    private TextView tab_setting, tab_pic, tab_shooting, tab_photographer,tab_book,tab_shop,tab_photography,tab_introduce;


    /**
     * The IDs go into the shared holder, not the Intent, so a later launch overwrites them for any
     * instance of this screen that is already open.
     */
    public static void startActivity(Context context,String id ,String locId){
        Intent intent = new Intent(context,EditInstitutionActivity.class);
        ValueInstitutionTools.getInstance().id=id;
        ValueInstitutionTools.getInstance().locId=locId;
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_institution;
    }

    @Override
    protected void initView() {
        findTopBar();//标题
        setTopTitle("推介机构编辑");

        // Binds the tab views, which initFragment needs before it can select the default tab.
        findViewByID();//找到控件相关

    }

    @Override
    protected void getData() {
        // Must come before the request, so settingInstitutionFragment is not null when
        // getShootingLocOrganization delivers the data.
        initFragment();


        mPresenter.getShootingLocOrganization(ValueInstitutionTools.getInstance().id,ValueInstitutionTools.getInstance().locId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<String> event) {
        switch (event.getCode()) {
            //更新基础信息
            case EventCode.INSTITUTION_UPDATE:
                // Re-reads the IDs from the shared holder, so the refresh targets whichever
                // institution was launched last.
                mPresenter.getShootingLocOrganization(ValueInstitutionTools.getInstance().id,ValueInstitutionTools.getInstance().locId);
                break;
        }
    }

    @Override
    public void getShootingLocOrganization(BaseModel<IntroduceBean> model) {
        // A failed response is ignored, and the fragments keep the data they had.
        if (model.isSuccess()){
            settingInstitutionFragment.setInfoData(model.getData());
            // Stored for the other screens that read the shared holder, next to the id and locId
            // set at launch.
            ValueInstitutionTools.getInstance().introduceId=model.getData().getIntroduceId();
            ValueInstitutionTools.getInstance().name=model.getData().getName();
        }
    }

    /***
     * 找到控件相关
     */
    private void findViewByID() {
        tab_setting = findViewById(R.id.tab_setting);
        tab_pic = findViewById(R.id.tab_pic);
        tab_shooting = findViewById(R.id.tab_shooting);
        tab_photographer = findViewById(R.id.tab_photographer);
        tab_book = findViewById(R.id.tab_book);
        tab_shop = findViewById(R.id.tab_shop);
        tab_photography = findViewById(R.id.tab_photography);
        tab_introduce = findViewById(R.id.tab_introduce);

        // The lambdas read the fragment fields when clicked, so they are bound before initFragment
        // fills those fields.
        tab_setting.setOnClickListener(view -> selectTabView(tab_setting, settingInstitutionFragment));
        tab_pic.setOnClickListener(view -> selectTabView(tab_pic, picInstitutionFragment));
        tab_shooting.setOnClickListener(view -> selectTabView(tab_shooting, shootingInstitutionFragment));
        tab_photographer.setOnClickListener(view -> selectTabView(tab_photographer, photographerInstitutionFragment));
        tab_book.setOnClickListener(view -> selectTabView(tab_book, bookInstitutionFragment));
        tab_shop.setOnClickListener(view -> selectTabView(tab_shop, shopInstitutionFragment));
        tab_photography.setOnClickListener(view -> selectTabView(tab_photography, photographyInstitutionFragment));
        tab_introduce.setOnClickListener(view -> selectTabView(tab_introduce, introduceInstitutionFragment));
    }

    /***
     * 初始化fragment
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        // After the activity is recreated, the manager already holds the old fragments; reusing
        // them by type keeps a second copy of each from going into R.id.frame.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof SettingInstitutionFragment) {
                settingInstitutionFragment = (SettingInstitutionFragment) restored;
            } else if (restored instanceof PicInstitutionFragment) {
                picInstitutionFragment = (PicInstitutionFragment) restored;
            } else if (restored instanceof ShootingInstitutionFragment) {
                shootingInstitutionFragment = (ShootingInstitutionFragment) restored;
            } else if (restored instanceof PhotographerInstitutionFragment) {
                photographerInstitutionFragment = (PhotographerInstitutionFragment) restored;
            } else if (restored instanceof BookInstitutionFragment) {
                bookInstitutionFragment = (BookInstitutionFragment) restored;
            } else if (restored instanceof ShopInstitutionFragment) {
                shopInstitutionFragment = (ShopInstitutionFragment) restored;
            } else if (restored instanceof PhotographyInstitutionFragment) {
                photographyInstitutionFragment = (PhotographyInstitutionFragment) restored;
            } else if (restored instanceof IntroduceInstitutionFragment) {
                introduceInstitutionFragment = (IntroduceInstitutionFragment) restored;
            }
        }
        // Creates a new instance only for those types the manager had not restored.
        if (settingInstitutionFragment == null) {
            settingInstitutionFragment = SettingInstitutionFragment.newInstance();
        }
        if (picInstitutionFragment == null) {
            picInstitutionFragment = PicInstitutionFragment.newInstance();
        }
        if (shootingInstitutionFragment == null) {
            shootingInstitutionFragment = ShootingInstitutionFragment.newInstance();
        }
        if (photographerInstitutionFragment == null) {
            photographerInstitutionFragment = PhotographerInstitutionFragment.newInstance();
        }
        if (bookInstitutionFragment == null) {
            bookInstitutionFragment = BookInstitutionFragment.newInstance();
        }
        if (shopInstitutionFragment == null) {
            shopInstitutionFragment = ShopInstitutionFragment.newInstance();
        }
        if (photographyInstitutionFragment == null) {
            photographyInstitutionFragment = PhotographyInstitutionFragment.newInstance();
        }
        if (introduceInstitutionFragment == null) {
            introduceInstitutionFragment = IntroduceInstitutionFragment.newInstance();
        }

        // The list's order is the order the show/hide loop visits; it must hold all eight, or a
        // fragment left out would never be hidden.
        fragments.add(settingInstitutionFragment);
        fragments.add(picInstitutionFragment);
        fragments.add(shootingInstitutionFragment);
        fragments.add(photographerInstitutionFragment);
        fragments.add(bookInstitutionFragment);
        fragments.add(shopInstitutionFragment);
        fragments.add(photographyInstitutionFragment);
        fragments.add(introduceInstitutionFragment);

        // The settings tab is the default one, shown first.
        selectTabView(tab_setting, settingInstitutionFragment);
    }

    /***
     * 顶部 切换 tab
     */
    private void selectTabView(TextView view_click, Fragment fragment) {
        int color_selsect = ToolUtils.showColor(activity, R.color.read);
        int color_unselect = ToolUtils.showColor(activity, R.color.color_333333);

        // Compared by reference, so only the clicked label gets the read colour and the other
        // seven get the default colour.
        tab_setting.setTextColor(view_click == tab_setting ? color_selsect : color_unselect);
        tab_pic.setTextColor(view_click == tab_pic ? color_selsect : color_unselect);
        tab_shooting.setTextColor(view_click == tab_shooting ? color_selsect : color_unselect);
        tab_photographer.setTextColor(view_click == tab_photographer ? color_selsect : color_unselect);
        tab_book.setTextColor(view_click == tab_book ? color_selsect : color_unselect);
        tab_shop.setTextColor(view_click == tab_shop ? color_selsect : color_unselect);
        tab_photography.setTextColor(view_click == tab_photography ? color_selsect : color_unselect);
        tab_introduce.setTextColor(view_click == tab_introduce ? color_selsect : color_unselect);

        showFragment(fragment);
    }

    /***
     * 展示 fragment
     *
     * @param fragment
     */
    private void showFragment(Fragment fragment) {
        // Hiding instead of replacing keeps each fragment's views and state alive between tab
        // switches.
        FragmentTransaction mFTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment frag = fragments.get(i);
            // Fragment.equals compares by identity, so only the requested instance is shown.
            if (frag.equals(fragment)) {
                // A fragment is added to the container only on its first visit; after that it is
                // only shown or hidden.
                if (!frag.isAdded()) {
                    mFTransaction.add(R.id.frame, frag);
                }
                mFTransaction.show(frag);
            } else {
                mFTransaction.hide(frag);
            }

        }
        // The transaction is committed asynchronously, so the fragments switch after this method
        // returns.
        mFTransaction.commit();
    }

}
