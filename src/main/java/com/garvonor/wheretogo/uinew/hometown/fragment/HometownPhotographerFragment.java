/*
 * Shows photographers in a two-column grid and opens the chosen photographer's pictures. initViews
 * creates the grid and PhotographerAdapter, then calls organizationPhotographerList(0) on the
 * presenter. The matching callback loads the returned list into the adapter only when the response
 * reports success. On a tap, the selected bean's photographer, avatar and userName are copied into
 * the ValueInstitutionTools singleton before PhotographerPicActivity starts, so those writes must
 * come before the start call.
 */
package com.garvonor.wheretogo.uinew.hometown.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.uicom.activity.PhotographerPicActivity;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.uinew.institution.adapter.PhotographerAdapter;
import com.garvonor.wheretogo.uinew.institution.bean.OrganizationPhotographerListBean;

import java.util.List;

public class HometownPhotographerFragment extends BaseMVPFragment {

    private PhotographerAdapter adapter;

    public static HometownPhotographerFragment newInstance() {
        HometownPhotographerFragment fragment = new HometownPhotographerFragment();
        Bundle args = new Bundle();
        // With this empty Bundle attached, getArguments() returns a Bundle rather than null.
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initViews() {
        RecyclerView recycle = findView(R.id.recycle);
        // A span count of 2 places two photographers per row, so item i lands in row i / 2; for
        // example, item 5 goes in the third row, right column.
        recycle.setLayoutManager(new GridLayoutManager(activity, 2));
        recycle.setAdapter(adapter = new PhotographerAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                // position indexes the list most recently passed to setData by the callback below.
                OrganizationPhotographerListBean choseData = adapter.getChoseData(position);

                // The bean's photographer field fills the same photographerId slot that
                // HometownLeadListFragment fills from a member's id, so PhotographerPicActivity
                // reads the same three fields from both screens.
                ValueInstitutionTools.getInstance().photographerId = choseData.photographer;
                ValueInstitutionTools.getInstance().avatar = choseData.avatar;
                ValueInstitutionTools.getInstance().userName = choseData.userName;

                PhotographerPicActivity.startActivity(activity);
            }
        }));

        mPresenter.organizationPhotographerList(0);
    }

    /**
     * 摄影师列表
     */
    @Override
    public void organizationPhotographerList(BaseModel<List<OrganizationPhotographerListBean>> model) {
        // On failure the adapter is left untouched, so any earlier list stays visible.
        if (model.isSuccess()) {
            List<OrganizationPhotographerListBean> picBean = model.getData();
            adapter.setData(picBean);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_hometown_photographer;
    }

    @Override
    public void initData() {

    }
}
