package com.garvonor.wheretogo.ui.trip.adapter;

import android.content.Context;

import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddMyLineAdapter;

/**
 * Trace list of the service screens (AddLineUploadActivity, LineAddTrackActivity): the rows are the
 * same NearbyImageBean traces, picked one at a time with setChose, as TravelAddMyLineAdapter shows
 * for the travel screens, so it is that adapter under the trip package's name.
 */
public class TripServiceTrackingAdapter extends TravelAddMyLineAdapter {

    /**
     * Adds nothing: layout, binding and selection all come from TravelAddMyLineAdapter, so a
     * change there changes both screens.
     */
    public TripServiceTrackingAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }
}
