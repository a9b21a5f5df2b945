/*
 * Gives every OnAdapterClickListener callback a do-nothing body. BaseRecyclerAdapter can then hold
 * one instance and send row taps and long presses to it, and any callback a caller leaves alone
 * simply does nothing.
 */
package com.garvonor.wheretogo.intef;

import android.view.View;

/**
 * Empty implementation of OnAdapterClickListener: callers subclass it anonymously and override only
 * the row events they handle.
 */
public class OnAdapterClickListenerImpl implements OnAdapterClickListener {

    /**
     * BaseRecyclerAdapter calls this on a row tap with the bound position. It returns true from
     * the long press whether or not this class is overridden.
     */
    @Override
    public void onItemClickListener(View view, int position) {

    }

    @Override
    public void onItemLongClickListener(View view, int position) {

    }

    @Override
    public void onEditItemListener(int position) {

    }

    @Override
    public void onAddItemListener(int position) {

    }

    @Override
    public void onDelItemListener(int position) {

    }

    /**
     * This is a separate overload, so overriding only the one-argument onDelItemListener does not
     * catch calls made through this form.
     */
    @Override
    public void onDelItemListener(int position, int delPostion) {

    }

    @Override
    public void onChoseListener(int position) {

    }

    @Override
    public void onConfigListener(int position) {

    }

    @Override
    public void onTypeListener(int position, int groupPosition) {

    }

    @Override
    public void onChildListener(int position, int childPosition) {

    }
}
