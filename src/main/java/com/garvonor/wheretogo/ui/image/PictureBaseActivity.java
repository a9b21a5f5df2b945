/*
 * Gives picture screens a context field, launch helpers that ignore fast repeated taps, long
 * toasts, and one loading dialog at a time that closes when the activity is destroyed.
 */
package com.garvonor.wheretogo.ui.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.utils.DoubleUtils;

public class PictureBaseActivity extends FragmentActivity {
    protected Context mContext;
    protected PictureDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts clazz with the bundle's extras, unless DoubleUtils reports a fast double tap.
     */
    protected void startActivity(Class clazz, Bundle bundle) {
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, clazz);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Same as the two-argument form, but the result comes back to onActivityResult under
     * requestCode.
     */
    protected void startActivity(Class clazz, Bundle bundle, int requestCode) {
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, clazz);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestCode);
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    protected void showPleaseDialog() {
        // Skipped while the activity is finishing. Any earlier dialog is dismissed first, so the
        // dialog field refers to the only one shown.
        if (!isFinishing()) {
            dismissDialog();
            dialog = new PictureDialog(this);
            dialog.show();
        }
    }

    protected void dismissDialog() {
        // Any exception thrown while dismissing is printed and swallowed, so onDestroy still
        // completes.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so a loading dialog left open closes with the activity.
        dismissDialog();
    }

}
