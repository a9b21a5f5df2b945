/*
 * Home-town screen that loads a two-level list of organisations, as groups holding child
 * organisations, and shows the selected one in one of two fragments. saveData is the single point
 * where a selection takes effect. It sets both header texts, copies the organisation's fields into
 * the shared ValueInstitutionTools singleton, and shows the public fragment for type 1 or the
 * private one otherwise. Tapping the name header opens a dialog over the same tree, and picking a
 * child calls saveData again. The list is requested in onResume only while the static isRefresh
 * flag is set.
 */
package com.garvonor.wheretogo.uinew.hometown.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.hometown.adapter.SelectLocNameAdapter;
import com.garvonor.wheretogo.uinew.hometown.fragment.InstitutionsPrivateFragment;
import com.garvonor.wheretogo.uinew.hometown.fragment.InstitutionsPublicFragment;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.uinew.institution.activity.AddInstitutionActivity;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 家乡美
 */
public class HometownShowActivity extends BaseMVPActivity {
    /**
     * Request code sent with the AddInstitutionActivity launch in clickRight.
     */
    private static final int KEY_ADD = 100;//添加机构名称
    private InstitutionsPublicFragment publicFragment;
    private InstitutionsPrivateFragment privateFragment;


    private final List<Fragment> fragments = new ArrayList<>();
    private TextView tv_address, tv_institutions_name;//地区,机构名称
    private SelectLocNameAdapter selectLocNameAdapter;

    /**
     * Tree from the last successful load; both the default selection and the name dialog index
     * into it by position.
     */
    private List<ManageOrganizationBean> baseList;
    /**
     * Because the flag is static, every instance shares it and it outlives this activity. It
     * starts true and onResume clears it on the first resume, so later resumes skip the reload
     * until something sets it back to true.
     */
    public static boolean isRefresh = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hometown_show;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("家乡美");
        setRightTitle("+推介机构");
        rightText.setBackgroundResource(R.drawable.shape_btn_read);
        tv_address = findViewById(R.id.tv_address);
        tv_institutions_name = findViewById(R.id.tv_institutions_name);
        tv_institutions_name.setOnClickListener(v -> showNameDialog());

        // Restored children are matched by type, since showFragment adds them without tags, and
        // only missing ones are created, so recreation does not stack duplicates in R.id.frame.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof InstitutionsPublicFragment) {
                publicFragment = (InstitutionsPublicFragment) restored;
            } else if (restored instanceof InstitutionsPrivateFragment) {
                privateFragment = (InstitutionsPrivateFragment) restored;
            }
        }
        if (publicFragment == null) {
            publicFragment = InstitutionsPublicFragment.newInstance();
        }
        if (privateFragment == null) {
            privateFragment = InstitutionsPrivateFragment.newInstance();
        }

        fragments.add(publicFragment);
        fragments.add(privateFragment);

        // These two calls in a row add both fragments to the container. The second call leaves
        // privateFragment visible and publicFragment hidden until saveData picks one.
        showFragment(publicFragment);
        showFragment(privateFragment);

    }


    @Override
    protected void clickRight() {
        startActivityForResult(new Intent(activity, AddInstitutionActivity.class), KEY_ADD);
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request is sent, so another resume while the request is
        // still pending does not issue a second one.
        if (isRefresh) {
            isRefresh = false;
            mPresenter.shootingLocOrganizationListThree();
        }
    }

    /***
     * 3级数据
     */
    @Override
    public void shootingLocOrganizationListThree(BaseModel<List<ManageOrganizationBean>> model) {
        // The first child of the first top-level item becomes the default selection; an empty list
        // or a first item without children sets no selection.
        if (model.isSuccess()) {
            // baseList is replaced only after a successful load, so a failed load leaves the
            // previous tree in place for the dialog.
            baseList = model.getData();
            if (!ToolUtils.isList(baseList) || !ToolUtils.isList(baseList.get(0).getChildren())) return;
            ManageOrganizationBean group = baseList.get(0);
            ManageOrganizationBean organization = group.getChildren().get(0);
            saveData(organization);
        }
    }

    private void saveData(ManageOrganizationBean bean) {
        tv_address.setText(bean.getLocName());
        tv_institutions_name.setText(bean.getName());

        // These fields are shared through the singleton; HometownJsActivity, for one, reads name
        // from here for its title.
        ValueInstitutionTools.getInstance().id = bean.getId();
        ValueInstitutionTools.getInstance().name = bean.getName();
        ValueInstitutionTools.getInstance().type = bean.getType();
        ValueInstitutionTools.getInstance().locId = bean.getLocId();
        ValueInstitutionTools.getInstance().locName = bean.getLocName();

        ValueInstitutionTools.getInstance().introduceId = bean.getIntroduceId();
        // Example: a child with type 1 shows publicFragment and passes it the bean, while type 0
        // or type 2 both go to privateFragment.
        if (bean.getType() == 1) {
            showFragment(publicFragment);
            publicFragment.upDate(bean);
        } else {
            showFragment(privateFragment);
            privateFragment.upDate(bean);
        }

    }

    /**
     * Runs one transaction that adds the target to R.id.frame on first use, shows it and hides the
     * other fragment.
     */
    private void showFragment(Fragment targetFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment.equals(targetFragment)) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.frame, fragment);
                }
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /**
     * 选择地址
     */
    private void showNameDialog() {
        // A new dialog and a new adapter are built on every tap of the name header, and each new
        // adapter replaces the one held in selectLocNameAdapter.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_loc_name, null);

        RecyclerView recycle = view.findViewById(R.id.recycle);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> dialog.dismiss());

        recycle.setLayoutManager(new LinearLayoutManager(activity));
        selectLocNameAdapter = new SelectLocNameAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChildListener(int parentPosition, int childPosition) {
                ManageOrganizationBean group = baseList.get(parentPosition);
                ManageOrganizationBean organization = group.getChildren().get(childPosition);
                saveData(organization);
                dialog.dismiss();
            }
        });
        selectLocNameAdapter.setData(baseList);
        recycle.setAdapter(selectLocNameAdapter);
        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.CENTER);
        dialog.show();
    }
}
