/*
 * A horizontal row of star ImageViews that shows a rating with full, half and empty drawables. The
 * constructor reads size, spacing, count, step mode, initial rating and drawables from RatingBar
 * styleable attributes, builds starCount children, then paints them with setStar. Clicking a star
 * works out a new rating from the star's index relative to the current rating and passes it to
 * setStar. setStar stores the rating, notifies the listener and repaints every child. The drawable
 * setters take effect on the next setStar, while setStarImageSize only affects stars created
 * afterwards.
 */
package com.garvonor.wheretogo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvonor.wheretogo.R;

import java.math.BigDecimal;

public class RatingView extends LinearLayout {

    private Drawable starFillDrawable;

    private Drawable starHalfDrawable;

    private Drawable starEmptyDrawable;

    private int starCount;

    /**
     * The current rating, for example 3.5; it is also the initial value read from attributes.
     */
    private float starStep;

    private float starImageSize;

    private float starPadding;

    /**
     * setClickable is overridden to store only this flag, which every star's click listener
     * checks.
     */
    private boolean mClickable;

    /**
     * In Full mode, clicking the star that holds the rating's last part does nothing instead of
     * toggling a half star.
     */
    private StepSize stepSize;

    private OnRatingChangeListener onRatingChangeListener;

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        // Styleable entries are read by their index in R.styleable.RatingBar.
        starImageSize = a.getDimension(R.styleable.RatingBar_starImageSize, 20);
        starPadding = a.getDimension(R.styleable.RatingBar_starPadding, 10);
        starStep = a.getFloat(R.styleable.RatingBar_starStep, (float) 1.0);
        // fromStep maps 0 to Half and 1 to Full, and any other attribute value throws
        // IllegalArgumentException.
        stepSize = StepSize.fromStep(a.getInt(R.styleable.RatingBar_stepSize, 1));
        starCount = a.getInteger(R.styleable.RatingBar_starCount, 5);
        starEmptyDrawable = a.getDrawable(R.styleable.RatingBar_starEmpty);
        starFillDrawable = a.getDrawable(R.styleable.RatingBar_starFill);
        starHalfDrawable = a.getDrawable(R.styleable.RatingBar_starHalf);
        mClickable = a.getBoolean(R.styleable.RatingBar_starClickable, true);
        a.recycle();
        for (int i = 0; i < starCount; i++) {
            final ImageView imageView = getStarImageView();
            imageView.setImageDrawable(starEmptyDrawable);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        // stepIndex ends up as the index of the star holding the last part of the
                        // rating; for example 3.5 gives 3 (the half star) and 3.0 gives 2 (the
                        // last full star).
                        int stepIndex = (int) starStep;
                        // Going through Float.toString and BigDecimal yields the fractional part
                        // as written, for example 3.5 minus 3 gives 0.5.
                        float starDecimalNum = new BigDecimal(Float.toString(starStep)).subtract(new BigDecimal(Integer.toString(stepIndex))).floatValue();
                        if (starDecimalNum == 0) {
                            stepIndex = stepIndex - 1;
                        }
                        // Clicking past the current rating fills up to and including that star;
                        // for example with rating 2, clicking index 4 gives 5.
                        if (indexOfChild(v) > stepIndex) {
                            setStar(indexOfChild(v) + 1);
                        } else if (indexOfChild(v) == stepIndex) {
                            if (stepSize == StepSize.Full) {
                                return;
                            }
                            // Clicking the star holding the rating's last part toggles it: a half
                            // star becomes full, anything else becomes half.
                            if (imageView.getDrawable().getCurrent().getConstantState().equals(starHalfDrawable.getConstantState())) {
                                setStar(indexOfChild(v) + 1);
                            } else {
                                setStar(indexOfChild(v) + (float) 0.5);
                            }
                        } else {
                            // Clicking an earlier star sets the rating to that star's full count.
                            setStar(indexOfChild(v) + (float) 1.0);
                        }
                    }
                }
            });
            this.addView(imageView);
        }
        // Paints the initial rating; the listener is still null at this point, so nothing is
        // notified.
        setStar(starStep);
    }

    private ImageView getStarImageView() {
        ImageView imageView = new ImageView(getContext());
        // Each star is a square starImageSize pixels wide, with starPadding as its right margin.
        LayoutParams layoutParams = new LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
        layoutParams.setMargins(0, 0, Math.round(starPadding), 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(starEmptyDrawable);
        imageView.setMinimumWidth(10);
        imageView.setMaxHeight(10);
        return imageView;
    }

    /**
     * The listener receives the raw value before the stars are repainted.
     */
    public void setStar(float star) {
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(star);
        }
        this.starStep = star;
        int starNum = (int) star;
        float starDecimalNum = new BigDecimal(Float.toString(star)).subtract(new BigDecimal(Integer.toString(starNum))).floatValue();
        for (int i = 0; i < starNum; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);
        }
        for (int i = starNum; i < starCount; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
        }
        // Any nonzero fraction shows a half star right after the full ones; for example 2.3 gives
        // two full stars, a half third star and the rest empty. Ratings are expected between 0 and
        // starCount, because the half star needs a child at index starNum.
        if (starDecimalNum > 0) {
            ((ImageView) getChildAt(starNum)).setImageDrawable(starHalfDrawable);
        }
    }


    public interface OnRatingChangeListener {

        public void onRatingChange(float RatingCount);


    }

    /**
     * Half and Full carry step values 0 and 1, which match the integer styleable attribute.
     */
    public enum StepSize {
        Half(0), Full(1);

        int step;

        StepSize(int step) {
            this.step = step;
        }

        public static StepSize fromStep(int i) {
            for (StepSize stepSize : StepSize.values()) {
                if (stepSize.step == i) {
                    return stepSize;
                }
            }
            throw new IllegalArgumentException();
        }
    }
}
