package com.garvonor.wheretogo.ui.trip.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.travel.adapter.TravelTopTabAdapter;

/**
 * Horizontal tab strip of an organization's tour lines (the shootingLocManageRecLineList rows),
 * each tab showing the line name; the selected tab is drawn in the highlight colour. The strip is
 * TravelTopTabAdapter's.
 */
public class OrganizationTopServiceAdapter extends TravelTopTabAdapter {

    public OrganizationTopServiceAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    /**
     * Only an empty lineName falls back to name, and name may itself be null.
     */
    @Override
    protected String getTabName(NearbyImageBean bean) {
        // Line rows carry lineName; rows built on the client (ActView's day tabs) only set name.
        return TextUtils.isEmpty(bean.getLineName()) ? bean.getName() : bean.getLineName();
    }
}
