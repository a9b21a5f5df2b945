/*
 * Shows a shop's location name, address, contact person, mobile number and public path, all read
 * from a ShopBean stored in the fragment arguments under ContantParmer.DATA. Tapping the mobile
 * number starts a phone call to it. newInstance must be given a bundle holding that bean, because
 * initViews reads it immediately and fills every field from it.
 */
package com.garvonor.wheretogo.ui.shopkeeper.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;

public class ShopContactFragment extends BaseMVPFragment {

    private ShopBean shopBean;

    private TextView
            tv_locName,
            tv_address,
            tv_shopContacts,
            tv_contactsMobile,
            tv_publicPath
    ;

    public static ShopContactFragment newInstance(Bundle bundle) {

        // The caller's bundle itself becomes the arguments, not a copy, so the bean must already
        // be in it.
        Bundle args = bundle;
        ShopContactFragment fragment = new ShopContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {

        // getArguments and the bean must both be present here, since every field below is read
        // from shopBean without a check.
        shopBean = (ShopBean) getArguments().getSerializable(ContantParmer.DATA);

        tv_locName = findView(R.id.tv_locName);
        tv_address = findView(R.id.tv_address);
        tv_shopContacts = findView(R.id.tv_shopContacts);
        tv_contactsMobile = findView(R.id.tv_contactsMobile);
        tv_publicPath = findView(R.id.tv_publicPath);

        tv_locName.setText(shopBean.getLocName());
        tv_address.setText(shopBean.getAddress());
        tv_shopContacts.setText(shopBean.getShopContacts());
        tv_contactsMobile.setText(shopBean.getContactsMobile());
        tv_publicPath.setText(shopBean.getPublicPath());

        tv_contactsMobile.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_contact;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_contactsMobile:
                // The number is taken from the text view, so it is whatever initViews set from the
                // bean's contact mobile.
                ToolUtils.callPhone(activity,tv_contactsMobile.getText().toString());
               break;
        }
    }
}
