/*
 * A horizontal slider drawn on a Canvas whose value is a progress from 0 to 1, with 0.5 at the
 * centre, held in a HorizontalSliderSelectorListener. onMeasure derives the track, thumb and
 * usable width, and onDraw paints the track and places the thumb from the progress. Touch maps the
 * tracked pointer's x back to a progress that snaps to 0.5 near the middle. The selector also
 * records which pointer id owns the thumb (-1 for none) and a pressed fraction that tints the
 * track; changes reach optional listeners and the value survives recreation through a Bundle.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.renvoza.core.ui.selector.Selector;
import com.renvoza.edjingexpert.AppStyleables;

public class HorizontalSliderViewPro extends View {
    private static final int defaultFillColorDark = Color.parseColor("#27282A");
    private static final int defaultTrackColor = Color.parseColor("#1C1D1F");
    private static final int defaultHoverTrackColor = Color.parseColor("#37383C");
    private static final int defaultTickColor = Color.parseColor("#7F7F7F");
    private static final int defaultActiveColor = Color.parseColor("#FD9C55");
    private static final int defaultThumbFillColor = Color.parseColor("#101112");
    private static final int defaultThumbBorderColor = Color.parseColor("#55555A");
    private static final int defaultThumbStrokeColor = Color.parseColor("#717171");
    private static final int defaultIndicatorColor = Color.parseColor("#FFFFFF");

    /**
     * Cached by onMeasure for the invalidate rectangle and the thumb-moved range.
     */
    private int viewWidth, viewHeight;
    protected Paint trackPaint, baseLinePaint, hoverLinePaint, fillPaint, centerLinePaint;
    private GestureDetector gestureDetector;
    protected RectF trackBounds, sliderBounds;
    /**
     * When set, onTouchEvent still feeds the gesture detector but skips press, move and release
     * handling for one event, then clears itself.
     */
    boolean ignoreNextEvent;
    /**
     * Padded width used by drawThumb to size the hover line.
     */
    protected int usableWidth;
    protected int padding, strokeWidth;
    protected int fillColor, fillActiveColor, tickColor, trackColor, hoverColor, backgroundColor, centerLineColor, lineInset;
    /**
     * Holds the progress, the owning pointer id and the pressed state. It is created before
     * attributes are read because the initial value is stored in it.
     */
    private HorizontalSliderSelectorListener selector;
    private SelectorListener selectorPressedListener;
    private ContinuousValueListener positionThumbChangeListener;
    private FloatValueListener sliderValueChangeListener;
    protected RectF thumbBounds;
    protected int thumbWidth;
    protected int thumbHeight;
    protected int thumbBorderWidth;
    protected int thumbFillColor;
    protected int thumbBorderColor;
    protected Paint thumbFillPaint, thumbStrokePaint, indicatorPaint;
    private ArgbEvaluator colorEvaluator;
    /**
     * Last animator started by setPitchValueWithAnimation; a touch down cancels it if it is still
     * running.
     */
    protected ObjectAnimator pitchAnimator;

    public HorizontalSliderViewPro(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public HorizontalSliderViewPro(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public HorizontalSliderViewPro(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HorizontalSliderViewPro(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Wraps the parent state and the current progress in a Bundle; onRestoreInstanceState unpacks
     * the same two keys.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle saveState = new Bundle();
        saveState.putParcelable("Bundle.Keys.SAVED_INSTANCE", superState);
        saveState.putFloat("Bundle.Keys.EQUALIZER_VALUES", getPitchValue());
        return saveState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Anything other than a Bundle did not come from onSaveInstanceState, so the parent gets
        // EMPTY_STATE and the progress keeps its current value.
        if (state instanceof Bundle) {
            Bundle savedState = (Bundle) state;
            Parcelable superState = savedState.getParcelable("Bundle.Keys.SAVED_INSTANCE");
            super.onRestoreInstanceState(superState);
            // Restoring uses notify false, so the value listener is not notified.
            setPitchValue(savedState.getFloat("Bundle.Keys.EQUALIZER_VALUES"), false);
        } else {
            super.onRestoreInstanceState(View.BaseSavedState.EMPTY_STATE);
        }

    }

    /**
     * Creates the rectangles and paints that onMeasure and onDraw write into, so it must run in
     * every constructor. Dimension defaults are raw pixels, and a null attrs leaves every default
     * in place.
     */
    protected void initAttributes(Context context, AttributeSet attrs) {
        selector = new HorizontalSliderSelectorListener(this);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppStyleables.HorizontalSliderViewPro, 0, 0);

        try {
            thumbWidth = a.getDimensionPixelSize(15, 50);
            thumbBorderWidth = a.getDimensionPixelSize(12, 4);
            padding = a.getDimensionPixelSize(11, 15);
            lineInset = a.getDimensionPixelOffset(16, 10);
            strokeWidth = a.getDimensionPixelSize(10, 3);
            fillColor = a.getColor(6, defaultTrackColor);
            fillActiveColor = a.getColor(17, defaultHoverTrackColor);
            tickColor = a.getColor(7, defaultTickColor);
            trackColor = a.getColor(0, defaultThumbFillColor);
            hoverColor = a.getColor(1, defaultActiveColor);
            backgroundColor = a.getColor(2, defaultFillColorDark);
            thumbFillColor = a.getColor(4, defaultThumbBorderColor);
            thumbBorderColor = a.getColor(3, defaultThumbStrokeColor);
            centerLineColor = a.getColor(5, defaultIndicatorColor);
            // The initial progress defaults to 0.5, the centre.
            float initialValue = a.getFloat(18, 0.5f);
            selector.setProgress(initialValue);
        } finally {
            a.recycle();
        }

        trackBounds = new RectF();
        sliderBounds = new RectF();
        thumbBounds = new RectF();

        trackPaint = new Paint();
        trackPaint.setColor(backgroundColor);

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);

        centerLinePaint = new Paint();
        centerLinePaint.setColor(tickColor);
        centerLinePaint.setStrokeWidth(strokeWidth);

        baseLinePaint = new Paint();
        baseLinePaint.setColor(trackColor);
        baseLinePaint.setStrokeWidth(strokeWidth);

        hoverLinePaint = new Paint();
        hoverLinePaint.setColor(hoverColor);
        hoverLinePaint.setStrokeWidth(strokeWidth);

        thumbFillPaint = new Paint();
        thumbFillPaint.setColor(thumbFillColor);
        thumbFillPaint.setAntiAlias(true);

        thumbStrokePaint = new Paint();
        thumbStrokePaint.setColor(thumbFillColor);
        thumbStrokePaint.setAntiAlias(true);


        indicatorPaint = new Paint();
        indicatorPaint.setColor(centerLineColor);
        indicatorPaint.setStrokeWidth(strokeWidth);

        colorEvaluator = new ArgbEvaluator();

        gestureDetector = new GestureDetector(context, new HorizontalSliderGestureListener(this));

        ignoreNextEvent = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Track and slider bounds cover the whole view. The thumb starts centred and is as tall as
        // the view minus padding on both sides; drawThumb later moves it horizontally. A 500 by
        // 100 view with padding 15 and thumbBorderWidth 4 gives a 70 high thumb and usableWidth
        // 500 - 30 - 8 = 462.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        trackBounds.set(0, 0, viewWidth, viewHeight);
        sliderBounds.set(0, 0, viewWidth, viewHeight);
        thumbHeight = viewHeight - padding * 2;
        thumbBounds.set(sliderBounds.centerX() - thumbWidth / 2, sliderBounds.centerY() - thumbHeight / 2,
                sliderBounds.centerX() + thumbWidth / 2, sliderBounds.centerY() + thumbHeight / 2);
        usableWidth = viewWidth - padding * 2 - thumbBorderWidth * 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawTrack(canvas, selector);
        drawThumb(canvas, selector);
    }

    /**
     * Blends the fill from fillColor to fillActiveColor by the pressed fraction, so 0 paints the
     * plain fill and 1 the active one. The centre tick is two segments, lineInset below the top to
     * a quarter height and three quarters height to lineInset above the bottom, leaving the middle
     * for the base line. The base line runs at mid height from half a thumb width in from each
     * side.
     */
    private void drawTrack(Canvas canvas, Selector selector) {
        float animationPcent = selector.getPressedFraction();

        Integer newColor;

        if (Float.compare(animationPcent, 0f) != 0) {
            newColor = (Integer) colorEvaluator.evaluate(animationPcent, fillColor, fillActiveColor);
            fillPaint.setColor(newColor.intValue());
        } else {
            fillPaint.setColor(fillColor);
        }

        canvas.drawRect(sliderBounds, fillPaint);

        canvas.drawLine(sliderBounds.centerX(), sliderBounds.top + lineInset, sliderBounds.centerX(), sliderBounds.top + sliderBounds.height() / 4f, centerLinePaint);
        canvas.drawLine(sliderBounds.centerX(), sliderBounds.bottom - sliderBounds.height() / 4f, sliderBounds.centerX(), sliderBounds.bottom - lineInset, centerLinePaint);
        canvas.drawLine(sliderBounds.centerX(), sliderBounds.bottom - sliderBounds.height() / 4f, sliderBounds.centerX(), sliderBounds.bottom - lineInset, centerLinePaint);

        canvas.drawLine(thumbBounds.width() / 2, sliderBounds.centerY(), sliderBounds.width() - thumbBounds.width() / 2, sliderBounds.centerY(), baseLinePaint);
    }

    /**
     * offsetTo moves thumbBounds to the left edge computed from the progress, and that rectangle
     * is also read by positionToValue. The hover line ends at centre + (progress - 0.5) *
     * usableWidth, since the half factor and the doubling cancel: with usableWidth 462, progress 1
     * reaches 231 right of centre and 0.25 reaches 115.5 left. It is drawn before the thumb, so
     * the thumb covers its start.
     */
    private void drawThumb(Canvas canvas,HorizontalSliderSelectorListener sliderSelector) {
        float newThumbX = valueToPosition(sliderSelector.getProgress());
        thumbBounds.offsetTo(newThumbX, thumbBounds.top);
        float startEqualizeX = sliderBounds.centerX();
        float startEqualizeY = sliderBounds.centerY();
        float differenceThumbPosition = sliderSelector.getProgress() - 0.5f;
        float equalizeStopX = differenceThumbPosition * (usableWidth * 0.5f);
        float stopEqualizeX = 2 * equalizeStopX + sliderBounds.centerX();
        float stopEqualizeY = sliderBounds.centerY();

        canvas.drawLine(startEqualizeX, startEqualizeY, stopEqualizeX, stopEqualizeY, hoverLinePaint);
        canvas.drawRoundRect(thumbBounds, 3f, 3f, thumbFillPaint);
        canvas.drawLine(thumbBounds.centerX(), thumbBounds.top + thumbBorderWidth, thumbBounds.centerX(), thumbBounds.bottom - thumbBorderWidth, indicatorPaint);
    }


    public void setOnSliderValueChangeListener(FloatValueListener listener) {
        sliderValueChangeListener = listener;
    }

    public void setOnSelectorPressedListener(SelectorListener listener) {
        selectorPressedListener = listener;
    }

    public void setOnPositionThumbChangeListener(ContinuousValueListener listener) {
        positionThumbChangeListener = listener;
    }

    /**
     * Only the paint changes here; nothing requests a redraw.
     */
    public void setColorCenterLineHovered(int color) {
        this.hoverColor = color;
        hoverLinePaint.setColor(hoverColor);
    }

    /**
     * Only notify true notifies the value listener. The whole view is redrawn either way.
     */
    public void setPitchValue(float position, boolean notify) {
        selector.setProgress(position);
        if (notify && sliderValueChangeListener != null) {
            sliderValueChangeListener.onValueChanged(position);
        }
        invalidate(0, 0, viewWidth, viewHeight);
    }

    public void setSliderValue(float position) {
        setPitchValue(position, true);
    }


    /**
     * A typed Property through which ObjectAnimator reads the current progress and writes each
     * animated frame via setAnimatedPitchValue.
     */
    private static final Property<HorizontalSliderViewPro, Float> ANIMATED_PITCH_VALUE =
            new Property<HorizontalSliderViewPro, Float>(Float.class, "animatedPitchValue") {
                @Override
                public Float get(HorizontalSliderViewPro view) {
                    return view.getPitchValue();
                }

                @Override
                public void set(HorizontalSliderViewPro view, Float value) {
                    view.setAnimatedPitchValue(value);
                }
            };

    /**
     * This is the setter for the "animatedPitchValue" property that pitchAnimator drives through
     * ANIMATED_PITCH_VALUE. Animated steps never notify the listener.
     */
    private void setAnimatedPitchValue(float position) {
        setPitchValue(position, false);
    }

    /**
     * Animates from the current progress to position over 500 ms with deceleration. The value
     * listener hears the final position once, straight away, while frames update the progress
     * silently. A touch down cancels the animation, leaving the progress where it stopped.
     */
    public void setPitchValueWithAnimation(float position){
        pitchAnimator = ObjectAnimator.ofFloat(this, ANIMATED_PITCH_VALUE, getPitchValue(), position);
        pitchAnimator.setDuration(500);
        pitchAnimator.setInterpolator(new DecelerateInterpolator());
        pitchAnimator.start();
        if (sliderValueChangeListener != null) {
            sliderValueChangeListener.onValueChanged(position);
        }
    }

    /**
     * The selector's progress is the one value shared by drawing, saving and animation.
     */
    public float getPitchValue() {
        return selector.getProgress();
    }

    protected void redraw() {
        invalidate();
    }

    /**
     * Null-safe and skips animators that are not running, so pitchAnimator can be passed before
     * any animation exists.
     */
    protected static void cancelAnimator(Animator a) {
        if (a != null && a.isRunning()) {
            a.cancel();
        }
    }

    /**
     * A touch counts when its y is inside the slider bounds and its x is no more than 20 pixels
     * beyond either end, so a 500 wide slider accepts x from -20 to 520. The pointer tested is the
     * one at the event's action index.
     */
    protected boolean isTouchOnSlider(MotionEvent event, Selector s) {
        int index = event.getActionIndex();
        float pointX = event.getX(index);
        float pointY = event.getY(index);
        boolean isInRect = pointY >= sliderBounds.top && pointY <= sliderBounds.bottom;
        boolean isInHorizontalRange = pointX >= sliderBounds.left - 20.0f &&
                pointX <= sliderBounds.right + 20.0f;
        return isInRect && isInHorizontalRange;
    }

    /**
     * Every event goes to the gesture detector first. Its result is returned when ignoreNextEvent
     * swallows the event or the action is not handled, otherwise the handler's result replaces it.
     * ACTION_CANCEL is treated as a release, so a cancelled gesture does not leave the thumb held.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean result = gestureDetector.onTouchEvent(event);
        if (!ignoreNextEvent) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    result = onPointerDown(event);
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    result = onPointerUp(event);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    result = onPointerMove(event);
                    break;
                }
            }
        } else {
            ignoreNextEvent = false;
        }
        return result;
    }

    /**
     * Stops a running animation first so the finger takes over. Only a touch inside the slider
     * area claims the thumb and marks it selected; a second finger landing there takes over,
     * because the stored pointer id is overwritten.
     */
    protected boolean onPointerDown(MotionEvent event) {
        cancelAnimator(pitchAnimator);

        boolean result = false;
        int index = event.getActionIndex();
        if (index < event.getPointerCount()) {
            int pointerId = event.getPointerId(index);
            if (isTouchOnSlider(event, selector)) {
                result = true;
                selector.setPosition(pointerId);
                selector.setSelected(true);
                if (selectorPressedListener != null) {
                    selectorPressedListener.onSelectorChanged(selector);
                }
                invalidate();
            }
        }
        return result;
    }

    /**
     * Only the pointer that owns the thumb releases it, resetting the id to -1 and clearing the
     * selection. Other fingers lifting change nothing but still trigger a redraw.
     */
    protected boolean onPointerUp(MotionEvent event) {
        boolean result = false;
        int index = event.getActionIndex();
        if (index < event.getPointerCount()) {
            int pointerId = event.getPointerId(index);
            if (pointerId == selector.getPosition()) {
                result = true;
                selector.setPosition(-1);
                selector.setSelected(false);
                if (selectorPressedListener != null) {
                    selectorPressedListener.onSelectorChanged(selector);
                }
            }
            invalidate();
        }
        return result;
    }

    /**
     * Handles only the first pointer matching the owned id: its x becomes a progress that
     * snapToCenter snaps and stores, then goes to the value listener. The thumb-moved listener
     * hears only x at least half a thumb width from the left and below width minus half a thumb;
     * thumbWidth 50 and width 500 give 25 up to 475. Returns false when no pointer matches, for
     * example after release.
     */
    protected boolean onPointerMove(MotionEvent event) {
        boolean result = false;
        for (int i = 0; i < event.getPointerCount(); i++) {
            int pointerId = event.getPointerId(i);
            if (pointerId == selector.getPosition()) {
                result = true;
                float pointX = event.getX(i);
                float value = snapToCenter(positionToValue(pointX));

                if (sliderValueChangeListener != null) {
                    sliderValueChangeListener.onValueChanged(value);
                }

                if (positionThumbChangeListener != null &&
                        pointX >= thumbWidth / 2 &&
                        pointX < viewWidth - thumbWidth / 2) {
                    positionThumbChangeListener.onThumbMoved(pointX);
                }
                break;
            }
        }
        invalidate();
        return result;
    }

    /**
     * Stores the snapped value in the selector as well as returning it. The interval is open, so
     * 0.47 and 0.53 become 0.5 while 0.46 and 0.54 stay as they are.
     */
    protected float snapToCenter(float value) {
        if (value > 0.46f && value < 0.54f) {
            selector.setProgress(0.5f);
            value = 0.5f;
        } else {
            selector.setProgress(value);
        }

        return value;
    }

    /**
     * Clamps x to the range the thumb centre can reach and scales it to 0..1. For width 500,
     * thumbBorderWidth 4 and a 50 wide thumb that range is 29 to 471, 442 pixels, so x 250 gives
     * 221 / 442 = 0.5 and any x below 29 gives 0.
     */
    protected float positionToValue(float positionX) {
        float xPos = Math.min(Math.max(positionX, sliderBounds.left + thumbBorderWidth + thumbBounds.width() / 2), sliderBounds.right - thumbBorderWidth - thumbBounds.width() / 2);
        return (xPos - (sliderBounds.left + thumbBorderWidth + thumbBounds.width() / 2)) / (sliderBounds.width() - thumbBorderWidth * 2 - thumbBounds.width());
    }

    /**
     * Inverse of positionToValue, but it returns the thumb's left edge, not its centre. With the
     * same numbers, 0 gives -221 + 225 = 4, the border width, and 1 gives 446, so the thumb's
     * right edge stops at 496.
     */
    protected float valueToPosition(float value) {
        return (value - 0.5f) * (sliderBounds.width() - thumbBorderWidth * 2 - thumbBounds.width()) + (sliderBounds.centerX() - (thumbBounds.width() / 2));
    }


}
