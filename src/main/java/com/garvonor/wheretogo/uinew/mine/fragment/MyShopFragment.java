/*
 * Lists the shops tied to the current user and gates editing on a server check. getData sends the
 * user id as photographerId to listShopInfo, whose reply fills the adapter and toggles the empty
 * text. Tapping a row stores its id in choseId and asks the presenter to checkAuthority. On
 * success checkAuthority opens the edit screen for that stored id; otherwise it shows the server
 * message. The add button opens the add screen for a result, and any returned intent reloads the
 * list.
 */
package com.garvonor.wheretogo.uinew.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.shopkeeper.ShopAddActivity;
import com.garvonor.wheretogo.ui.shopkeeper.ShopEditsActivity;
import com.garvonor.wheretogo.ui.shopkeeper.adapter.MyShopListAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShopFragment extends BaseMVPFragment {
    private MyShopListAdapter adapter;
    private TextView tv_empty;
    /**
     * Id of the last tapped shop. It is written before checkAuthority is sent and read when the
     * reply arrives, so a second tap before the reply replaces it.
     */
    private String choseId;

    public static MyShopFragment newInstance(Bundle args) {
        MyShopFragment fragment = new MyShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        tv_empty = (TextView) findView(R.id.tv_empty);
        findView(R.id.tv_add_shop).setOnClickListener(this);
        RecyclerView recyclerView = findView(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter = new MyShopListAdapter(activity, new OnAdapterClickListenerImpl(){
            @Override
            public void onItemClickListener(View v, int pos) {
                ShopBean bean = adapter.getChoseData(pos);
                choseId = bean.getId();
                mPresenter.checkAuthority(choseId);
            }
        }));
        getData();
    }

    private void getData() {
        showLoading(true);
        Map<String,Object> map = new HashMap<>();
        map.put("photographerId", ContantParmer.getUserId());
        mPresenter.listShopInfo(map);
    }

    @Override
    public void checkAuthority(BaseModel data) {
        if(data.isSuccess()){
            // Opens the edit screen for a result with request code 1002, so a screen that returns
            // data comes back through onActivityResult and reloads the list.
            startActivityForResult(new Intent(activity, ShopEditsActivity.class).putExtra(ContantParmer.ID,choseId),1002);
        }else{
            ToastUtils.showLong(activity,data.getMessage());
        }
    }

    @Override
    public void listShopInfo(BaseModel<List<ShopBean>> data) {
        showLoading(false);
        List<ShopBean> list = data.getData();
        adapter.setData(list);
        tv_empty.setVisibility(ToolUtils.isList(list)?View.GONE:View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add_shop:
                startActivityForResult(new Intent(activity, ShopAddActivity.class).putExtra(ContantParmer.TYPE,1),1002);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means there is nothing to refresh. Otherwise the list is fetched again,
        // whichever screen returned and whatever its result code.
        if(data == null){
            return;
        }

        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_shop_list;
    }

    @Override
    public void initData() {

    }


}
