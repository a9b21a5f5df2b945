package com.garvonor.wheretogo.ui.trip.adapter;

import android.content.Context;

import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.travel.adapter.TravelTopTabAdapter;

/**
 * Horizontal tab strip of a scenic spot's tour services (the listShootingLocService rows), each
 * tab showing the service name; the selected tab is drawn in the highlight colour. The strip is
 * TravelTopTabAdapter's.
 */
public class ShootingTopServiceAdapter extends TravelTopTabAdapter {

    public ShootingTopServiceAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected String getTabName(NearbyImageBean bean) {
        // No fallback here: a bean with no serviceName gives a null or empty tab name.
        return bean.getServiceName();
    }
}
