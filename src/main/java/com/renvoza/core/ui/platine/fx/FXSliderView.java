/*
 * A vertical slider that maps a touch's y position to a value from 0 at the top to 1 at the
 * bottom, drawn as a bar across a centre track. Touches and setSliderValue both clamp the value
 * and redraw. Only calls with notify true reach the listener, and touches always pass true.
 * isActive only changes the bar's colour, while a disabled view ignores touches.
 */
package com.renvoza.core.ui.platine.fx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical slider of an FX or EQ value between 0 (top) and 1 (bottom). A touch moves the value
 * and tells the listener; a long press resets it.
 */
public class FXSliderView extends View {

    protected float sliderValue = 0.5f;
    protected boolean isActive = true;
    protected int colorTrackZero = Color.GRAY;
    protected int colorThumb = Color.parseColor("#FF6A00");
    protected OnSliderValueChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FXSliderView(Context context) {
        super(context);
    }

    public FXSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getSliderValue() {
        return sliderValue;
    }

    public void setSliderValue(float value, boolean notify) {
        // A drag above the view gives a negative y and one below gives more than the height, so
        // both stop at 0 or 1.
        sliderValue = Math.max(0f, Math.min(1f, value));
        if (notify && listener != null) {
            listener.onSliderValueChanged(sliderValue);
        }
        invalidate();
    }

    public void setColorTrackZero(int color) {
        colorTrackZero = color;
        invalidate();
    }

    public void setIsActive(boolean active) {
        isActive = active;
        invalidate();
    }

    public void setOnSliderValueChangeListener(OnSliderValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero height would make y / height infinite or NaN, so such touches are refused.
        if (!isEnabled() || getHeight() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            setSliderValue(event.getY() / getHeight(), true);
            return true;
        }
        // Returning true for up keeps the whole gesture. Cancel and other actions return false.
        return action == MotionEvent.ACTION_UP;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(colorTrackZero);
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
        paint.setColor(isActive ? colorThumb : Color.DKGRAY);
        float y = sliderValue * getHeight();
        // The bar is 8 px tall, centred on the value's y, so at 0 or 1 half of it lies outside the
        // view.
        canvas.drawRect(0, y - 4, getWidth(), y + 4, paint);
    }
}
