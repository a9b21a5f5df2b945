/*
 * Shows a single picture whose path arrives in the "path" intent extra. The picture is loaded
 * twice: first a preview under one URL prefix, then the full image under another, with a progress
 * bar fed by ProgressInterceptor. The preview is hidden when the full image is ready, and tapping
 * either image closes the screen with an exit animation.
 */
package com.garvonor.wheretogo.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.glide.ProgressInterceptor;
import com.luck.picture.lib.photoview.PhotoView;

public class ShowBIgPicOneActivity extends BaseMVPActivity {
    private PhotoView image;
    private PhotoView imageView;
    private ProgressBar progressView;
    private TextView tv_hint;
    /**
     * Opens this screen for one picture path. getData reads the path back from the same "path"
     * extra.
     */
    public static void startMyPicActivity(Activity activity, String path) {
        Intent intent = new Intent(activity, ShowBIgPicOneActivity.class);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, false);
    }

    @Override
    protected void initView() {
        tv_hint = findViewById(R.id.tv_hint);
        progressView = findViewById(R.id.progress);
        image = findViewById(R.id.image);
        imageView = findViewById(R.id.preview_image);

    }

    @Override
    protected void getData() {
        String imgPath = getIntent().getStringExtra("path");

        Glide.with(activity)
                .load(ToolUtils.videoPath("http://cdn.3ynp.net/imageUploadPath3", imgPath))
                .into(image);
        // This URL is also the key for the progress listener, so it must stay identical to the
        // string that Glide loads.
        String imgUrl = ToolUtils.videoPath("http://cdn.3ynp.net/imageUploadPath1", imgPath);
        // Each progress update waits 100 ms on the thread that delivers it before setting the bar
        // and logging the value.
        ProgressInterceptor.addListener(imgUrl, progress -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            progressView.setProgress(progress);
            Log.e(TAG, "progress: " + progress);
        });
        // Skipping the disk cache makes every opening fetch from the network, so progress is
        // reported each time. SIZE_ORIGINAL decodes at the picture's own pixel size instead of the
        // view's size.
        Glide.with(activity)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        progressView.setVisibility(View.VISIBLE);
                        tv_hint.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        // Once the full image is shown, the listener is unregistered and the
                        // preview, progress bar and hint are all hidden.
                        ProgressInterceptor.removeListener(imgUrl);
                        image.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                        tv_hint.setVisibility(View.GONE);
                    }
                });

        imageView.setOnViewTapListener((view, x, y) -> {
            ShowBIgPicOneActivity.this.finish();
            ShowBIgPicOneActivity.this.overridePendingTransition(0, R.anim.a3);
        });

        // Tapping the preview means the load may still be running, so its progress listener is
        // removed before finishing.
        image.setOnViewTapListener((view, x, y) -> {
            ProgressInterceptor.removeListener(imgUrl);
            ShowBIgPicOneActivity.this.finish();
            ShowBIgPicOneActivity.this.overridePendingTransition(0, R.anim.a3);
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_one_big;
    }

}
