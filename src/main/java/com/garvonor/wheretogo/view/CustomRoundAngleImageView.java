/*
 * Image view that clips its drawing to a rounded rectangle filling the view, with corners of
 * DEFAULT_RADIUS raw pixels. onLayout stores the view's size and onDraw builds the clip path from
 * it before the image draws. Until the first layout, nothing is clipped.
 */
package com.garvonor.wheretogo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CustomRoundAngleImageView extends AppCompatImageView {
    /**
     * 圆角大小的默认值
     **/
    private static final int DEFAULT_RADIUS = 12;
    /**
     * 图片的大小,默认为整个View的大小
     **/
    float width, height;

    public CustomRoundAngleImageView(@NonNull Context context) {
        // With chaining, init runs once per constructor in the chain, up to three times. It only
        // sets the layer type, so repeat calls have the same effect.
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Canvas.clipPath is not supported under hardware acceleration before API 18, so older devices
     * draw this view in software.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        //4.3以下版本关闭硬件加速
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //设置 圆角path
        if(width >= DEFAULT_RADIUS && height>DEFAULT_RADIUS){
            // Clipping applies only when the view is at least 12 px wide and more than 12 px tall.
            // Each corner is a quadratic curve with the corner point as its control, which
            // approximates a round arc.
            Path path = new Path();
            path.moveTo(DEFAULT_RADIUS, 0);
            path.lineTo(width - DEFAULT_RADIUS, 0);// Top
            path.quadTo(width, 0, width, DEFAULT_RADIUS);// TopRight
            path.lineTo(width, height - DEFAULT_RADIUS);// Right
            path.quadTo(width, height, width - DEFAULT_RADIUS, height);// BottomRight
            path.lineTo(DEFAULT_RADIUS, height);// Bottom
            path.quadTo(0, height, 0, height - DEFAULT_RADIUS);// BottomLeft
            path.lineTo(0, DEFAULT_RADIUS);// Left
            path.quadTo(0, 0, DEFAULT_RADIUS, 0);// TopLeft
            //切圆角path
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
