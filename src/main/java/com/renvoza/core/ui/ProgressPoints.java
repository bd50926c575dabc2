/*
 * Draws three points in a row that swell in turn, as a looping activity indicator. An
 * ObjectAnimator built in initAttributes drives the calculatingBpmProgress property from 0 to 1
 * every 1500 ms. Each step reaches setCalculatingBpmProgress, which stores three radii and
 * invalidates, and onDraw paints the points around the center fixed in onMeasure. The animator is
 * started at once, restarted on attach and cancelled on detach.
 */
package com.renvoza.core.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.library.resources.ids.Styleable;
import com.renvoza.core.util.DensityUtils;

public class ProgressPoints extends View {

    private static final int defaultColor = Color.parseColor("#fd9c55");
    private float progress;
    private int centerX;
    private int centerY;
    /**
     * Animated radii in pixels, written by setCalculatingBpmProgress and read by onDraw.
     */
    private float leftRadius;
    private float centerRadius;
    private float rightRadius;
    private int radius;
    private Paint paint;
    /**
     * Base radius of each point and distance from the middle point to each side point, in pixels;
     * read from attributes, with 13 and 20 dp passed to DensityUtils.dpToPx as defaults.
     */
    private int circleRadius;
    private int circlePadding;
    private ObjectAnimator animator;


    public ProgressPoints(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ProgressPoints(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ProgressPoints(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public ProgressPoints(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, Styleable.ProgressPoints, 0, 0);
        int color = defaultColor;
        try {
            color = typedArray.getColor(Styleable.ProgressPoints_colorPoints, defaultColor);
            this.circleRadius = typedArray.getDimensionPixelOffset(Styleable.ProgressPoints_circleRadius, DensityUtils.dpToPx(dm, 13.0F));
            this.circlePadding = typedArray.getDimensionPixelOffset(Styleable.ProgressPoints_circlePadding, DensityUtils.dpToPx(dm, 20.0F));
        } finally {
            typedArray.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // The property name must match setCalculatingBpmProgress, which the animator calls on each
        // frame.
        animator = ObjectAnimator.ofFloat(this, "calculatingBpmProgress", 0.0f, 1.0f);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Forces a square of the smaller measured side, with the center in its middle: 200 by 120
        // gives size 120 and center (60, 60).
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        radius = size / 2;

        int widthMeasureSpecFinal = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        int heightMeasureSpecFinal = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);

        this.centerX = radius;
        this.centerY = radius;
        setMeasuredDimension(widthMeasureSpecFinal, heightMeasureSpecFinal);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With progress at its default of 0, these are just the animated radii. Otherwise each
        // radius and side offset is multiplied by 1 + circleRadius * progress, so with
        // circleRadius 13 a progress of 0.1 scales them by 2.3.
        float leftRadius = this.leftRadius + this.leftRadius * this.circleRadius * this.progress;
        float centerRadius = this.centerRadius + this.centerRadius * this.circleRadius * this.progress;
        float rightRadius = this.rightRadius + this.rightRadius * this.circleRadius * this.progress;
        canvas.drawCircle(this.centerX - this.circlePadding - (this.circlePadding * this.circleRadius * this.progress), this.centerY, leftRadius, paint);
        canvas.drawCircle(this.centerX, this.centerY, centerRadius, paint);
        canvas.drawCircle(this.centerX + this.circlePadding + (this.circlePadding * this.circleRadius * this.progress), this.centerY, rightRadius, paint);
    }

    public void setCalculatingBpmProgress(float progress) {
        float leftValue;
        float centerValue;
        float rightValue;

        // Each point grows over 0.2 of the cycle and shrinks over the next 0.2, with starts
        // staggered by 0.1: left from 0 to 0.4, center from 0.1 to 0.5, right from 0.2 to 0.6.
        // From 0.6 to 1, which is 600 ms of the 1500 ms, all three stay at base size.
        if(progress < 0.1f) {
            leftValue = (progress / 0.2f);
            centerValue = 0;
            rightValue = 0;
        } else if(progress < 0.2f) {
            leftValue = (progress / 0.2f);
            centerValue = ((progress - 0.1f) / 0.2f);
            rightValue = 0;
        } else if(progress < 0.3f) {
            leftValue = (1 - ((progress - 0.2f) / 0.2f));
            centerValue = ((progress - 0.1f) / 0.2f);
            rightValue = ((progress - 0.2f) / 0.2f);
        } else if(progress < 0.4f) {
            leftValue = (1 - ((progress - 0.2f) / 0.2f));
            centerValue = (1 - ((progress - 0.3f) / 0.2f));
            rightValue = ((progress - 0.2f) / 0.2f);
        } else if(progress < 0.5f) {
            leftValue = 0;
            centerValue = (1 - ((progress - 0.3f) / 0.2f));
            rightValue = (1 - ((progress - 0.4f) / 0.2f));
        }else if(progress < 0.6f) {
            leftValue = 0;
            centerValue = 0;
            rightValue = (1 - ((progress - 0.4f) / 0.2f));
        } else {
            leftValue = 0;
            centerValue = 0;
            rightValue = 0;
        }

        // A value from 0 to 1 maps to a radius from circleRadius to 1.5 times it. At progress 0.25
        // with circleRadius 13, the values are 0.75, 0.75 and 0.25, giving radii 17.875, 17.875
        // and 14.625.
        this.leftRadius = this.circleRadius + (leftValue * (this.circleRadius * 0.5f));
        this.centerRadius = this.circleRadius + (centerValue * (this.circleRadius * 0.5f));
        this.rightRadius = this.circleRadius + (rightValue * (this.circleRadius * 0.5f));

        invalidate();

    }

    public void setColorCircle(int color) {
        this.paint.setColor(color);
    }

    /**
     * Stored without invalidating; while the animator runs, its next step redraws the view.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop after a detach cancelled it; the isStarted check avoids restarting the
        // run begun in initAttributes.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
