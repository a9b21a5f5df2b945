/*
 * Shows a swipeable full-screen gallery of the pictures held in GlobalValue, opening at
 * GlobalValue's index. initView must run before getData, because the adapter setup uses both
 * viewPager and inflater. Each page loads a preview image from one URL prefix and the main image
 * from another. A progress bar, fed by ProgressInterceptor under the main image's URL, shows the
 * load's progress, and the preview is hidden once the main image is ready. Tapping either image
 * finishes the activity with an exit animation.
 */
package com.garvonor.wheretogo.ui.image;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.PicBigBean;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.glide.ProgressInterceptor;
import com.garvonor.wheretogo.view.photoview.PreviewViewPager;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

public class ShowBIgPicActivity extends BaseMVPActivity {
    private PreviewViewPager viewPager;
    private LayoutInflater inflater;
    private List<PicBigBean> picList;
    /**
     * Position of the page on screen. It starts from GlobalValue's index and follows every page
     * the user selects.
     */
    private int index;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, false);
    }

    @Override
    protected void initView() {
        inflater = LayoutInflater.from(this);
        viewPager = findViewById(R.id.preview_pager);
        // Keeps one page alive on each side of the current one, so at most three pages, with their
        // image loads, exist at once.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected void getData() {
        // picList must be non-null by this point, since getCount calls size() on it as soon as the
        // adapter is set.
        picList = GlobalValue.getInstance().picList;
        index = GlobalValue.getInstance().index;
        initViewPageAdapterData();
    }

    private void initViewPageAdapterData() {
        SimpleFragmentAdapter simpleFragmentAdapter = new SimpleFragmentAdapter();
        viewPager.setAdapter(simpleFragmentAdapter);
        // This must come after setAdapter, because without an adapter there are no pages to jump
        // to. For example, an index of 3 opens on the fourth picture.
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Records the newly selected page so that index always matches what is on screen.
                index = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_pics;
    }

    public class SimpleFragmentAdapter extends PagerAdapter {
        public SimpleFragmentAdapter() {

        }

        @Override
        public int getCount() {
            // One page per entry, so an empty list shows no pages.
            return picList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view that instantiateItem returned as the page's key object.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // attachToRoot is false because the view is added to the container explicitly at the
            // end of this method.
            View inflate = inflater.inflate(R.layout.activity_show_one_big, container, false);
            PhotoView image = inflate.findViewById(R.id.image);
            PhotoView imageView = inflate.findViewById(R.id.preview_image);
            ProgressBar progressView = inflate.findViewById(R.id.progress);
            TextView tv_hint = inflate.findViewById(R.id.tv_hint);
            PicBigBean picBigBean = picList.get(position);

            // The preview covers the page until the main image arrives.
            image.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(ToolUtils.videoPath("http://cdn.3ynp.net/imageUploadPath1", picBigBean.getPicPath()))
                    .into(image);
            // The same string is used as Glide's load source and as the progress listener's key,
            // so removeListener only matches if the two are identical.
            String imgUrl = ToolUtils.videoPath("http://cdn.3ynp.net/imageUploadPath0", picBigBean.getPicPath());
            ProgressInterceptor.addListener(imgUrl, progress -> progressView.setProgress(progress));
            Glide.with(activity)
                    .load(imgUrl)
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
                            // The listener is removed once the full image has loaded. The preview,
                            // progress bar and hint are then hidden so that only the loaded image
                            // is left.
                            ProgressInterceptor.removeListener(imgUrl);
                            image.setVisibility(View.GONE);
                            progressView.setVisibility(View.GONE);
                            tv_hint.setVisibility(View.GONE);
                        }
                    });

            imageView.setOnViewTapListener((view, x, y) -> {
                ShowBIgPicActivity.this.finish();
                ShowBIgPicActivity.this.overridePendingTransition(0, R.anim.a3);
            });

            // The preview is only tappable while the main load may still be running, so its
            // progress listener is dropped before the activity finishes.
            image.setOnViewTapListener((view, x, y) -> {
                ProgressInterceptor.removeListener(imgUrl);
                ShowBIgPicActivity.this.finish();
                ShowBIgPicActivity.this.overridePendingTransition(0, R.anim.a3);
            });
            // Adds the page at index 0 of the container. The pager tells pages apart through
            // isViewFromObject, not by their order.
            container.addView(inflate, 0);
            return inflate;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because each page's key object is the inflated view
            // itself.
            return view == object;
        }
    }
}
