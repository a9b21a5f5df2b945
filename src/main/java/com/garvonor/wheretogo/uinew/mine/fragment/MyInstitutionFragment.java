/*
 * Shows the current user's organizations in a list and keeps that list fresh. initViews wires the
 * adapter and the add button, then getData shows the loader and asks the presenter. The
 * presenter's answer arrives in myOrganizationList, which fills the adapter and toggles the empty
 * text. Tapping a row opens the edit screen with the row's id and location id, and the add button
 * opens the add screen for a result. The list is fetched again when a screen returns with an
 * intent or when an INSTITUTION_UPDATE event arrives.
 */
package com.garvonor.wheretogo.uinew.mine.fragment;

import com.garvonor.wheretogo.event.EventCode;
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
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.uinew.institution.activity.AddInstitutionActivity;
import com.garvonor.wheretogo.uinew.institution.activity.EditInstitutionActivity;
import com.garvonor.wheretogo.uinew.mine.adapter.MyInstitutionListAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class MyInstitutionFragment extends BaseMVPFragment {
    private MyInstitutionListAdapter adapter;
    private TextView tv_empty;

    public static MyInstitutionFragment newInstance(Bundle args) {
        MyInstitutionFragment fragment = new MyInstitutionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        tv_empty = findView(R.id.tv_empty);
        findView(R.id.btn_add).setOnClickListener(this);
        RecyclerView recyclerView = findView(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The click listener reads adapter, which is assigned in this same expression; a click can
        // only come after the assignment, so the field is set by then.
        recyclerView.setAdapter(adapter = new MyInstitutionListAdapter(activity,new OnAdapterClickListenerImpl(){
            @Override
            public void onItemClickListener(View v, int pos) {
                ShopBean bean = adapter.getChoseData(pos);
                EditInstitutionActivity.startActivity(getActivity(),bean.getId(),bean.getLocId());
            }
        }));
        getData();
    }

    private void getData() {
        showLoading(true);
        mPresenter.myOrganizationList();
    }

    @Override
    public void myOrganizationList(BaseModel<List<ShopBean>> data) {
        showLoading(false);
        List<ShopBean> list = data.getData();
        adapter.setData(list);
        // Hides the empty text when ToolUtils.isList accepts the list and shows it otherwise, for
        // example on an empty result.
        tv_empty.setVisibility(ToolUtils.isList(list)?View.GONE:View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_add:
                // Passes TYPE 1 to the add screen with request code 1002, though onActivityResult
                // does not check that code.
                startActivityForResult(new Intent(activity, AddInstitutionActivity.class).putExtra(ContantParmer.TYPE,1),1002);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying an intent triggers a reload, whatever the request or result code. A
        // screen closed without setting data returns null and leaves the list as it is.
        if(data == null){
            return;
        }

        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<String> event) {
        // Refreshes on this event without turning on the loader, unlike getData.
        if(event.getCode() == EventCode.INSTITUTION_UPDATE){
            mPresenter.myOrganizationList();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_introduction_list;
    }

    @Override
    public void initData() {

    }


}
