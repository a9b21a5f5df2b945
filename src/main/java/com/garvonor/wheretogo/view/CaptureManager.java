package com.garvonor.wheretogo.view;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.BarcodeResult;

/**
 * zxing-android-embedded's CaptureManager with a result hook. With a ResultCallBack set, a scan
 * result is handed to the screen as the (requestCode, resultCode, data) triple that
 * IntentIntegrator.parseActivityResult understands, and the screen stays open; without one, the
 * library's behaviour is kept (set the activity result and finish).
 */
public class CaptureManager extends com.journeyapps.barcodescanner.CaptureManager {
    private ResultCallBack resultCallBack;

    public interface ResultCallBack {
        void callBack(int requestCode, int resultCode, Intent intent);
    }

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
    }

    /**
     * May be set or cleared at any time; it is read as each result arrives.
     */
    public void setResultCallBack(ResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    @Override
    protected void returnResult(BarcodeResult rawResult) {
        if (resultCallBack == null) {
            super.returnResult(rawResult);
            return;
        }
        // The scanner is already paused here; the callback resumes it when it wants to go on.
        Intent intent = resultIntent(rawResult, null);
        // REQUEST_CODE with RESULT_OK makes the triple look like a finished scan activity, so
        // parseActivityResult returns the scanned content.
        resultCallBack.callBack(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, intent);
    }
}
