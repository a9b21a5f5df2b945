/*
 * When the views are set up, it asks the presenter for the shopkeeper book or group list with the
 * argument 0. It then passes the returned data to showBookData.
 */
package com.garvonor.wheretogo.ui.shopkeeper.fragment;

import android.os.Bundle;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;

import java.util.List;

@BaseFragment.BindEventBus
public class ShopMapFragment extends BaseMVPFragment {

    private final static int MAKER_TYPE_BOOK = 115;
    private List<NearbyImageBean> bookList;
    public static ShopMapFragment newInstance(Bundle bundle) {
        ShopMapFragment fragment = new ShopMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_map;
    }

    @Override
    public void initViews() {
        mPresenter.shopkeeperBookOrGroupList(0);
    }

    @Override
    public void initData() {
    }

    @Override
    public void shopkeeperBookOrGroupList(BaseModel<List<NearbyImageBean>> model) {
        // model.getData() is passed on as it is, so a null payload reaches showBookData as null.
        showBookData(model.getData());
    }

    public void showBookData(List<NearbyImageBean> list) {


    }
}
