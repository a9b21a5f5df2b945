package com.garvonor.wheretogo.ui.shopkeeper.fragment;

import android.os.Bundle;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.utils.ContantParmer;

/**
 * The only work done here is to read the shop argument; the loading indicator is shown while
 * it is read and hidden afterwards.
 */
public class ShopEditOpenPicFragment extends BaseMVPFragment {

    private ShopBean shopBean;

    public static ShopEditOpenPicFragment newInstance(Bundle bundle) {
        ShopEditOpenPicFragment fragment = new ShopEditOpenPicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public void initViews() {
        showLoading(true);
        shopBean = (ShopBean) getArguments().getSerializable(ContantParmer.DATA);
        showLoading(false);

    }

    @Override
    public void initData() {
    }
}
