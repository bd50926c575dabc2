/*
 * The ObjectAnimator drives the "progress" property from 0 to 1 once a second, repeating without
 * end, by calling setProgress by name. Each call stores the value and redraws the segment at its
 * new place.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate loading bar: a segment sweeps left to right while the animation runs.
 */
public class CustomProgressBar extends View {

    private final Paint paint = new Paint();
    /**
     * The property name must match setProgress, or the animator finds no setter to call.
     */
    private final ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", 0f, 1f);
    private float progress;

    public CustomProgressBar(Context context) {
        super(context);
        init();
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.WHITE);
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void setColorAnimator(int color) {
        paint.setColor(color);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void startLoadingAnimation() {
        // The guard keeps a second call from restarting the sweep, which would jump the segment
        // back to the left edge.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    public void stopAnimation() {
        // cancel leaves progress at its last value, so the segment stays drawn where it stopped.
        animator.cancel();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The segment is a quarter of the width and ends at x, so it slides in from off the left
        // edge. For example, width 200 at progress 0.5 draws from 50 to 100.
        float x = progress * getWidth();
        canvas.drawRect(x - getWidth() / 4f, 0, x, getHeight(), paint);
    }
}
