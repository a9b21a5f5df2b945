package com.garvonor.wheretogo.ui.travel.child;

import android.content.Context;

import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.ui.pop.ShootingListDialog;

/**
 * Bottom list of navigation books for the travel map: a tap on a row hands that bean to
 * onConfig and closes the dialog. It is the bottom single-list picker of ShootingListDialog, so
 * setData must follow show().
 */
public class BottomListDialog extends ShootingListDialog {

    /**
     * Adds no behaviour; the listener's type fixes the rows handed to onConfig as NearbyImageBean.
     */
    public BottomListDialog(Context activity, OnSelectListener<NearbyImageBean> listener) {
        super(activity, listener);
    }
}
