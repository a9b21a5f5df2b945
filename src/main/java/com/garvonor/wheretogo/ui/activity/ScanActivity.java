/*
 * Reads a QR code, either live from the camera through CaptureManager and DecoratedBarcodeView or
 * from a picked album image decoded with ZxingUtils. Any non-empty text is returned to the caller
 * as the ContantParmer.ID extra with RESULT_OK, and the screen closes. Nothing is built until the
 * camera permission request succeeds, and a refusal closes the screen. Until then capture stays
 * null, so each lifecycle forward checks it first.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PermissionUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.ZxingUtils;
import com.garvonor.wheretogo.view.CaptureManager;
import com.garvonor.wheretogo.view.DecoratedBarcodeView;
import com.google.zxing.Result;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class ScanActivity extends BaseMVPActivity {
    /**
     * Both of these are null until the permission callback succeeds.
     */
    private DecoratedBarcodeView barcodeScannerView;
    private CaptureManager capture;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, false);
    }

    @Override
    protected void initView() {
        // All camera and title setup runs inside the success callback.
        PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_VIDEO, 1, new PermissionUtils.IPermission() {
            @Override
            public void success(int requestCode) {
                setPaddingTop(R.id.topBar);
                findTopBar();
                setBack(R.mipmap.back2);
                setTopTitle("扫描二维码", R.color.white);
                setRightTitle("相册", R.color.white);
                // The album title is created but hidden here.
                rightText.setVisibility(View.GONE);
                barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
                capture = new CaptureManager(ScanActivity.this, barcodeScannerView);
                capture.initializeFromIntent(getIntent(), savedInstanceState);
                capture.setResultCallBack(new CaptureManager.ResultCallBack() {
                    @Override
                    public void callBack(int requestCode, int resultCode, Intent intent) {
                        // parseActivityResult returns null when the request code is not the
                        // integrator's. In that case scanning resumes and decodes again.
                        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                        if (result != null) {
                            String contents = result.getContents();
                            // Empty contents leave the screen open.
                            goToActivtity(contents);
                        } else {
                            capture.onResume();
                            capture.decode();
                        }
                    }
                });
                // Starts the first decode once setup is done.
                capture.decode();
                barcodeScannerView.setClick(new DecoratedBarcodeView.OnLayClick() {
                    @Override
                    public void onClick(View view) {
                        // A tap on the scanner view's click area opens MyQcCodeActivity.
                        startActivity(new Intent(activity, MyQcCodeActivity.class));
                    }
                });
            }

            @Override
            public void onFailed(int requestCode) {
                finish();
            }
        });
    }

    @Override
    protected void getData() {

    }

    public void goToActivtity(String data) {
        Log.d("scanZxing", "扫描后的数据：" + data);
        // Null or empty text is ignored, so the caller only ever gets a non-empty result.
        if (!TextUtils.isEmpty(data)) {
            setResult(RESULT_OK, new Intent().putExtra(ContantParmer.ID, data));
            finish();
        }
    }

    @Override
    protected void clickRight() {
        openImage(1);
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> selectList) {
        // Only the first picked image is decoded.
        if (ToolUtils.isList(selectList)) {
            String path = selectList.get(0).getPath();
            int width = ScreenUtil.getScreenWidth(activity);
            // The division is integer division, so a 1080 px wide screen gives 1080 / 3 = 360,
            // times 2 = 720 px per side.
            width = width / 3 * 2;//缩略图边长取屏宽的三分之二
            Bitmap myBitmap = ZxingUtils.loadBitmap(path, width, width);//加载缩略图
            Result result = ZxingUtils.decodeQR(myBitmap);
            // A null result means no QR code was found in the thumbnail.
            if (result != null) {
                String text = result.getText();
                goToActivtity(text);
            } else {
                ToastUtils.showShort(activity, "解码二维码失败，请重新选择清晰的二维码图片。");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume also restarts decoding, since decode is requested again after the camera
        // resumes.
        if (capture != null) {
            capture.onResume();
            capture.decode();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (capture != null) {
            capture.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (capture != null) {
            capture.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (capture != null) {
            capture.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (capture != null) {
            capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // barcodeScannerView is null until permission is granted, so a key press before that goes
        // straight to the default handling.
        return (barcodeScannerView != null && barcodeScannerView.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }
}
