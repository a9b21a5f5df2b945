/*
 * Lists organization leaders grouped by organization and opens a photographer's picture page when
 * one is tapped. initViews sets up LeadListAdapter and immediately asks the presenter for
 * organizationLeaderList; the presenter answers through the override of the same name, which
 * replaces the adapter's data. A tap arrives as (organization position, member position), and the
 * member is then looked up in that organization's getDicPubs(). Its id, avatar and name are
 * written into the ValueInstitutionTools singleton before PhotographerPicActivity starts.
 */
package com.garvonor.wheretogo.uinew.hometown.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.uicom.activity.PhotographerPicActivity;
import com.garvonor.wheretogo.uinew.hometown.adapter.LeadListAdapter;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;

import java.util.List;

public class HometownLeadListFragment extends BaseMVPFragment {

    private LeadListAdapter leadListAdapter;

    public static HometownLeadListFragment newInstance() {
        return new HometownLeadListFragment();
    }


    @Override
    public void initViews() {
        RecyclerView recycle = findView(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        recycle.setAdapter(leadListAdapter = new LeadListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChildListener(int parentPosition, int childPosition) {
                ManageOrganizationBean organization = leadListAdapter.getChoseData(parentPosition);
                // childPosition indexes the same getDicPubs() list that LeadListAdapter gave to
                // the inner row, so both indexes point at what was on screen.
                ManageOrganizationBean bean = organization.getDicPubs().get(childPosition);

                // These three writes must come before the start call, because startActivity here
                // receives only the activity and no other data.
                ValueInstitutionTools.getInstance().photographerId = bean.getId();
                ValueInstitutionTools.getInstance().avatar = bean.getAvatar();
                ValueInstitutionTools.getInstance().userName = bean.getName();
                PhotographerPicActivity.startActivity(activity);
            }
        }));

        mPresenter.organizationLeaderList();
    }


    @Override
    public void organizationLeaderList(BaseModel<List<ManageOrganizationBean>> baseModel) {
        // Each response replaces the adapter's whole list with the returned data.
        leadListAdapter.setData(baseModel.getData());
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_hometown_lead_list;
    }

    @Override
    public void initData() {

    }
}
