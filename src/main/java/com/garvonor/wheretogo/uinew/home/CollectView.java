/*
 * Wraps an activity's layout view for BaseModeView, keeping the activity, the view and a travel
 * listener. Its view setup and click handling do nothing yet, so any behaviour comes from
 * BaseModeView.
 */
package com.garvonor.wheretogo.uinew.home;

import android.app.Activity;
import android.view.View;

import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uinew.BaseModeView;

public class CollectView extends BaseModeView implements View.OnClickListener {
    private final OnTravelListenerImpl<Object> onSelectListener;
    private final Activity activity;
    private final View view;

    public CollectView(Activity activity, View view, OnTravelListenerImpl<Object> onTravelListener) {
        super(activity, view);
        this.activity=activity;
        this.view=view;
        this.onSelectListener=onTravelListener;
        // initView runs after the fields are assigned, so any setup added to it can use them.
        initView();
    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {
    }
}
