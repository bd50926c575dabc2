/*
 * Vertical crossfader control that holds one value from 0 to 1 as the progress of
 * crossfaderSelector, draws it as a thumb on a rail, and lets the user change it by dragging. init
 * reads the styled attributes and builds every paint. onMeasure then derives all the rectangles
 * from the measured size, onLayout sets the padded frame area, and onDraw paints the rail and then
 * the thumb from the current progress. Each touch event goes to a GestureDetector first and then
 * to down, move and up handlers. These capture one pointer id, map its y to a value, snap values
 * near the middle, and notify the ValueListener.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.ui.selector.Selector;
import com.renvoza.edjingexpert.AppStyleables;

public class CrossfaderViewPro
    extends View {

    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#27282A");
    private static final int DEFAULT_TRACK_COLOR = Color.parseColor("#131415");
    private static final int DEFAULT_TOP_LABEL_COLOR = Color.parseColor("#FD9C55");
    private static final int DEFAULT_BOTTOM_LABEL_COLOR = Color.parseColor("#FFFFFF");
    private static final int DEFAULT_FRAME_COLOR = Color.parseColor("#201F24");
    private static final int DEFAULT_GRADIENT_START_COLOR = Color.parseColor("#28272C");
    private static final int DEFAULT_LINE_COLOR = Color.parseColor("#2B2C30");
    private static final int DEFAULT_CENTER_LINE_COLOR = Color.parseColor("#2B2C30");
    private static final int DEFAULT_ACCENT_COLOR = Color.parseColor("#FD9C55");
    private static final int DEFAULT_SELECTOR_COLOR = Color.parseColor("#101112");
    private static final int DEFAULT_THUMB_COLOR = Color.parseColor("#55555A");
    private static final int DEFAULT_HINT_COLOR = Color.parseColor("#717171");
    private static final int DEFAULT_THUMB_LINE_COLOR = Color.parseColor("#FFFFFF");

    protected int hintColor;
    protected RectF topLabelRect;
    protected RectF bottomLabelRect;
    protected Paint linePaint;
    protected int frameColor;
    protected int gradientEndColor;
    protected int labelHeight;
    protected String topLabel;
    protected String bottomLabel;
    protected Typeface labelTypeface;
    protected int backgroundColor;
    protected int trackColor;
    protected int topLabelColor;
    protected int bottomLabelColor;
    protected float labelTextSize;
    protected Paint fillPaint;
    protected RectF sliderBounds;
    protected int leftHalfColor;
    protected int rightHalfColor;
    protected int tickColor;
    protected Paint tickPaint;
    protected Paint centerLinePaint;
    protected int centerLineColor;
    protected Paint backgroundPaint;
    protected Paint framePaint;
    protected Paint labelPaint;
    protected Rect textBounds;
    protected int topLabelTextHeight;
    protected int bottomLabelTextHeight;
    protected int topLabelAreaHeight;
    protected int bottomLabelAreaHeight;
    protected int trackHeight;
    protected Paint trackPaint;
    protected int lineColor;
    protected int thumbFillColor;
    protected int thumbHeight;
    protected int thumbWidth;
    protected int thumbInset;
    protected Paint thumbPaint;
    protected Paint thumbStrokePaint;
    protected int thumbLineColor;
    protected Paint thumbLinePaint;
    protected int strokeWidth;
    protected RectF bounds;
    protected int railInset;
    protected int labelOffset;
    protected RectF thumbRect;
    protected RectF trackRect;
    private int measuredWidth;
    private int measuredHeight;
    private ArgbEvaluator colorEvaluator;
    private GestureDetector gestureDetector;
    /**
     * When true, onTouchEvent skips the down, up and move handling for exactly one event and then
     * clears the flag. It has package visibility, so other classes in this package can set it.
     */
    boolean skipNextTouch;
    /**
     * Holds the crossfader progress (0..1), the id of the pointer dragging the thumb (stored with
     * setPosition, set to -1 on release), its selected flag, and the pressed fraction that tints
     * the frame.
     */
    CrossfaderSelectorListener crossfaderSelector;
    ValueListener valueListener;
    /**
     * View bounds minus padding, set in onLayout and filled with the frame colour on every draw.
     */
    private Rect contentRect;
    private boolean isTablet;

    public CrossfaderViewPro(Context context) {
        super(context);
        init(context, null);
    }

    public CrossfaderViewPro(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CrossfaderViewPro(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CrossfaderViewPro(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Wraps the parent state and the current crossfader value in one Bundle, under the same two
     * keys that onRestoreInstanceState reads back.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Bundle.Keys.SAVED_INSTANCE", superState);
        bundle.putFloat("Bundle.Keys.EQUALIZER_VALUES", getCrossfaderValue());

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle did not come from onSaveInstanceState, so the parent gets
        // an empty state and the crossfader value is left unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("Bundle.Keys.SAVED_INSTANCE"));

            float value = bundle.getFloat("Bundle.Keys.EQUALIZER_VALUES");

            // Restores with notify set to false, so restoring state never calls onValueChanged.
            setCrossfaderValue(value, false);
        } else {
            super.onRestoreInstanceState(View.BaseSavedState.EMPTY_STATE);
        }
    }

    /**
     * Called from every constructor. Reads the attributes by their index in
     * AppStyleables.CrossfaderView, falling back to the literal defaults, which are raw pixels for
     * sizes. It then creates the rectangles, paints, colour evaluator and gesture detector that
     * drawing and touch handling rely on.
     */
    protected void init(Context context, AttributeSet attrs) {
        // Selects the tablet layout (labels, guide lines, ticks and a track shortened by the
        // labels) or the phone layout (a plain track spanning the slider bounds) in both onMeasure
        // and drawRail.
        isTablet = getResources().getBoolean(R.bool.isTablet);
        crossfaderSelector = new CrossfaderSelectorListener(this);
        TypedArray array = context.getTheme()
                .obtainStyledAttributes(
                        attrs, AppStyleables.CrossfaderView, 0, 0);
        // The TypedArray is recycled in the finally block, so it is released even if one of the
        // reads throws.
        try {
            thumbHeight =
                    array.getDimensionPixelSize(16, 50);
            thumbWidth = array.getDimensionPixelSize(18, 45);
            thumbInset = array.getDimensionPixelSize(17, 4);
            // This attribute value only lasts until the first onMeasure, which overwrites
            // railInset from the measured width.
            railInset = array.getDimensionPixelSize(15, 2);

            strokeWidth =
                    array.getDimensionPixelSize(12, 2);

            labelHeight =
                    array.getDimensionPixelSize(10, 45);
            topLabel = array.getString(13);
            if (topLabel == null) {
                topLabel = context.getString(R.string.platine_deck_a);
            }
            bottomLabel = array.getString(14);
            if (bottomLabel == null) {
                bottomLabel = context.getString(R.string.platine_deck_b);
            }

            labelTextSize =
                    array.getDimensionPixelSize(
                            11, 30);
            labelOffset =
                    array.getDimensionPixelOffset(19,
                            10);

            backgroundColor = array.getColor(4,
                    DEFAULT_BACKGROUND_COLOR);

            trackColor = array.getColor(2,
                    DEFAULT_TRACK_COLOR);

            topLabelColor = array.getColor(1,
                    DEFAULT_TOP_LABEL_COLOR);

            // The top and bottom label colours both read index 1, so a styled value there colours
            // both labels; only their fallback defaults differ.
            bottomLabelColor = array.getColor(1,
                    DEFAULT_BOTTOM_LABEL_COLOR);

            frameColor = array.getColor(8,
                    DEFAULT_FRAME_COLOR);

            gradientEndColor = array.getColor(23,
                    DEFAULT_GRADIENT_START_COLOR);

            lineColor = array.getColor(9,
                    DEFAULT_LINE_COLOR);

            tickColor = array.getColor(3,
                    DEFAULT_CENTER_LINE_COLOR);

            centerLineColor = array.getColor(0,
                    DEFAULT_SELECTOR_COLOR);

            leftHalfColor = array.getColor(20,
                    DEFAULT_ACCENT_COLOR);
            rightHalfColor = array.getColor(21,
                    DEFAULT_ACCENT_COLOR);

            thumbFillColor = array.getColor(6,
                    DEFAULT_THUMB_COLOR);

            hintColor = array.getColor(5,
                    DEFAULT_HINT_COLOR);

            thumbLineColor = array.getColor(7,
                    DEFAULT_THUMB_LINE_COLOR);

            // Starting position, 0.5 (centre) by default. It is set before any ValueListener can
            // exist, so nothing is notified.
            float crossfaderInitialValue = array.getFloat(22, 0.5f);
            crossfaderSelector.setProgress(crossfaderInitialValue);

        } finally {
            array.recycle();
        }

        bounds = new RectF();
        sliderBounds = new RectF();
        topLabelRect = new RectF();
        bottomLabelRect = new RectF();
        trackRect = new RectF();
        thumbRect = new RectF();

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(strokeWidth);

        tickPaint = new Paint();
        tickPaint.setColor(tickColor);
        // Integer halving: a stroke width of 2 gives 1 px ticks, and a width of 1 gives 0, which
        // Paint treats as a hairline.
        tickPaint.setStrokeWidth(strokeWidth / 2);

        centerLinePaint = new Paint();
        centerLinePaint.setColor(centerLineColor);
        centerLinePaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        // Only a starting colour; drawThumb switches it between leftHalfColor and rightHalfColor
        // on every frame.
        fillPaint.setColor(leftHalfColor);
        fillPaint.setStrokeWidth(strokeWidth);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);

        framePaint = new Paint();
        framePaint.setColor(frameColor);

        labelPaint = new Paint();
        labelPaint.setColor(topLabelColor);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setAntiAlias(true);
        // The typeface is applied only when one is set and the device is a tablet or runs an API
        // level below Lollipop.
        if (labelTypeface != null) {
            if (context.getResources().getBoolean(R.bool.isTablet) ||
                    Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
                labelPaint.setTypeface(labelTypeface);
            }
        }

        trackPaint = new Paint();
        trackPaint.setColor(trackColor);

        thumbPaint = new Paint();
        thumbPaint.setColor(thumbFillColor);
        thumbPaint.setAntiAlias(true);

        thumbStrokePaint = new Paint();
        thumbStrokePaint.setColor(thumbFillColor);
        thumbStrokePaint.setAntiAlias(true);

        thumbLinePaint = new Paint();
        thumbLinePaint.setColor(thumbLineColor);
        thumbLinePaint.setStrokeWidth(strokeWidth);

        textBounds = new Rect();

        colorEvaluator = new ArgbEvaluator();

        // Receives every touch event before the down, move and up handlers in onTouchEvent see it.
        gestureDetector = new GestureDetector(context, new CrossfaderGestureListener(this));
        skipNextTouch = false;

        contentRect = new Rect();
    }

    /**
     * Recomputes all geometry from the measured size, so every rectangle used by drawing and touch
     * mapping stays in step with the view's size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // Replaces the styled inset with the horizontal room left beside the thumb. For example, a
        // width of 100 and a thumb width of 45 give 55.
        railInset = measuredWidth - thumbWidth;

        bounds.set(0, 0, measuredWidth, measuredHeight);
        // Left and right are railInset and width minus railInset, so centreX always works out to
        // half the measured width. With railInset 55 the top and bottom inset is 55 / 2 = 27 by
        // integer division.
        sliderBounds.set(railInset, railInset / 2,
                measuredWidth - railInset,
                measuredHeight - railInset / 2);
        topLabelRect.set(sliderBounds.left, sliderBounds.top,
                sliderBounds.right, sliderBounds.top + labelHeight);
        bottomLabelRect.set(sliderBounds.left, sliderBounds.bottom - labelHeight,
                sliderBounds.right, sliderBounds.bottom);
        // The thumb starts centred in the slider; drawThumb later moves only its vertical offset.
        thumbRect.set(sliderBounds.centerX() - thumbWidth / 2,
                sliderBounds.centerY() - thumbHeight / 2,
                sliderBounds.centerX() + thumbWidth / 2,
                sliderBounds.centerY() + thumbHeight / 2);

        // On tablets the track starts half a thumb below the top label and ends half a thumb above
        // the bottom label. Both ends are trimmed by the same amount, so the track keeps the
        // slider's vertical centre, which valueToPosition relies on.
        if (isTablet) {
            trackRect.set(sliderBounds.left, topLabelRect.bottom + thumbRect.height() / 2,
                    sliderBounds.right, bottomLabelRect.top - thumbRect.height() / 2);
        } else {
            trackRect.set(sliderBounds.left, sliderBounds.top,
                    sliderBounds.right, sliderBounds.bottom);
        }

        // drawText takes a baseline y, so these text heights are used in drawRail to centre each
        // label vertically in its rectangle.
        labelPaint.getTextBounds(topLabel, 0, topLabel.length(), textBounds);
        topLabelTextHeight = textBounds.bottom - textBounds.top;
        labelPaint.getTextBounds(bottomLabel, 0, bottomLabel.length(), textBounds);
        bottomLabelTextHeight = textBounds.bottom - textBounds.top;

        // Height from the view top to the bottom of the top label, and from the top of the bottom
        // label to the view bottom.
        topLabelAreaHeight = (int) topLabelRect.bottom;
        bottomLabelAreaHeight = measuredHeight - (int) bottomLabelRect.top;

        trackHeight = (int) trackRect.height();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Taken from the measured size and padding rather than from the layout coordinates, so the
        // rectangle is in the view's own coordinate space.
        contentRect.set(getPaddingLeft(), getPaddingTop(),
                getMeasuredWidth() - getPaddingRight(),
                getMeasuredHeight() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawRail(canvas, crossfaderSelector);
        drawThumb(canvas, crossfaderSelector);
    }

    /**
     * Fills the frame, and on tablets also draws the labels, the guide lines and the ticks. In
     * every layout it ends with the vertical centre line, which runs the full track height.
     */
    private void drawRail(Canvas canvas, Selector selector) {
        float progress = selector.getPressedFraction();
        if (Float.compare(progress, 0f) != 0) {
            // Blends from frameColor towards gradientEndColor by the pressed fraction; for
            // example, 0.5 gives the colour halfway between them. A fraction of exactly 0 uses the
            // plain frame colour.
            framePaint.setColor((int) colorEvaluator.evaluate(progress, frameColor, gradientEndColor));
        } else {
            framePaint.setColor(frameColor);
        }
        canvas.drawRect(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom,
                framePaint);

        if (isTablet) {
            labelPaint.setColor(topLabelColor);
            canvas.drawText(topLabel, topLabelRect.centerX(),
                    topLabelRect.centerY() + topLabelTextHeight / 2, labelPaint);
            labelPaint.setColor(bottomLabelColor);
            canvas.drawText(bottomLabel, bottomLabelRect.centerX(),
                    bottomLabelRect.centerY() + bottomLabelTextHeight / 2, labelPaint);

            // Each guide line and tick stops hlInset short of the centre line, leaving a gap of 2
            // * hlInset around it (8 px for a stroke width of 2).
            int hlInset = strokeWidth * 2;
            // Integer arithmetic runs before the float conversion: a thumb width of 45 gives 135 /
            // 8 = 16.
            float vlInset = thumbWidth * 3 / 8;

            // Horizontal marks at the track centre, reaching from 4 px outside the thumb's edges
            // in to the gap around the centre line.
            canvas.drawLine(thumbRect.left - 4, trackRect.centerY(),
                    trackRect.centerX() - hlInset, trackRect.centerY(), linePaint);
            canvas.drawLine(trackRect.centerX() + hlInset, trackRect.centerY(),
                    thumbRect.right + 4, trackRect.centerY(), linePaint);

            // Short end marks at the track top and bottom, each vlInset wide from the centre.
            canvas.drawLine(trackRect.centerX() - vlInset, trackRect.top,
                    trackRect.centerX() - hlInset, trackRect.top, linePaint);
            canvas.drawLine(trackRect.centerX() + hlInset, trackRect.top,
                    trackRect.centerX() + vlInset, trackRect.top, linePaint);

            canvas.drawLine(trackRect.centerX() - vlInset, trackRect.bottom,
                    trackRect.centerX() - hlInset, trackRect.bottom, linePaint);
            canvas.drawLine(trackRect.centerX() + hlInset, trackRect.bottom,
                    trackRect.centerX() + vlInset, trackRect.bottom, linePaint);

            // Ticks are narrower than the end marks; a thumb width of 45 gives 11.
            vlInset = thumbWidth / 4;
            int ticks = 18;
            // There are 18 ticks at equal spacing, starting at the track top and stopping one step
            // short of the bottom. For example, a track height of 360 gives ticks every 20 px, at
            // offsets 0 to 340 from the top.
            float ytick = trackRect.height() / ticks;
            float startPoint = trackRect.top;
            for (int i = 0; i < ticks; i++) {
                canvas.drawLine(trackRect.centerX() - vlInset, startPoint,
                        trackRect.centerX() - hlInset, startPoint, tickPaint);
                canvas.drawLine(trackRect.centerX() + hlInset, startPoint,
                        trackRect.centerX() + vlInset, startPoint, tickPaint);

                startPoint += ytick;
            }
        }

        canvas.drawLine(trackRect.centerX(), trackRect.top, trackRect.centerX(), trackRect.bottom,
                centerLinePaint);
    }

    /**
     * Positions the thumb from the current progress, draws the coloured fill line from the centre
     * towards it, and then draws the thumb and its grip line. The thumb is drawn after the fill
     * line, so it covers the line's end.
     */
    private void drawThumb(Canvas canvas, CrossfaderSelectorListener selector) {
        thumbRect.offsetTo(thumbRect.left, valueToPosition(selector.getProgress()));

        // A progress of exactly 0.5 takes the left-half colour.
        if (selector.getProgress() <= 0.5) {
            fillPaint.setColor(leftHalfColor);
        } else {
            fillPaint.setColor(rightHalfColor);
        }

        float startX = sliderBounds.centerX();
        float startY = sliderBounds.centerY();
        float stopX = sliderBounds.centerX();
        // The signed distance from the centre is (progress - 0.5) times the track height. For
        // example, a progress of 0.75 on a 400 px track gives 2 * (0.25 * 200) = 100, a line
        // running 100 px below the centre; a progress of 0.5 gives a zero-length line.
        float amount = 2 * ((selector.getProgress() - 0.5f) * (trackRect.height() * 0.5f));
        float stopY = sliderBounds.centerY() + amount;

        canvas.drawLine(startX, startY, stopX, stopY, fillPaint);
        canvas.drawRoundRect(thumbRect, 3, 3, thumbPaint);
        // Grip line across the thumb's middle, inset by thumbInset from each side.
        canvas.drawLine(thumbRect.left + thumbInset, thumbRect.centerY(),
                thumbRect.right - thumbInset, thumbRect.centerY(), thumbLinePaint);
    }

    public void setOnCrossfaderValueChangeListener(ValueListener listener) {
        valueListener = listener;
    }

    /**
     * Stores the value in the selector and notifies the listener only when notify is true and a
     * listener is set. It always schedules a redraw.
     */
    public void setCrossfaderValue(float value, boolean notify) {
        crossfaderSelector.setProgress(value);
        if (notify && valueListener != null) {
            valueListener.onValueChanged(value);
        }
        invalidate();
    }

    public float getCrossfaderValue() {
        return crossfaderSelector.getProgress();
    }

    protected void redraw() {
        invalidate();
    }

    /**
     * Tests only the pointer that triggered this event, found by its action index. The check is
     * exact horizontally and allows 20 px of slack above and below bounds.
     */
    protected boolean isTouchInside(MotionEvent event, Selector selector) {
        boolean passed = false;
        int index = event.getActionIndex();
        float x = event.getX(index);
        float y = event.getY(index);
        if (x <= bounds.right && x >= bounds.left) {
            if (y <= bounds.bottom + 20 && y >= bounds.top - 20) {
                passed = true;
            }
        }
        return passed;
    }

    /**
     * Feeds the event to the gesture detector first. For down, up, cancel and move actions the
     * detector's result is replaced by the handler's result; for other actions it is returned as
     * is.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        int action = event.getActionMasked();

        handled = gestureDetector.onTouchEvent(event);

        // A set skipNextTouch suppresses the handlers for this one event only, because the else
        // branch clears it.
        if (!skipNextTouch) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    handled = onTouchDown(event);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    handled = onTouchUp(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    handled = onTouchMove(event);
                    break;
            }
        } else {
            skipNextTouch = false;
        }

        return handled;
    }

    /**
     * Starts a drag when the new pointer lands inside the view. A later pointer that lands inside
     * replaces any pointer already being tracked.
     */
    protected boolean onTouchDown(MotionEvent event) {
        boolean handled = false;
        int index = event.getActionIndex();

        // Guards getPointerId against an action index outside the event's pointer range.
        if (index < event.getPointerCount()) {
            int pID = event.getPointerId(index);
            if (isTouchInside(event, crossfaderSelector)) {
                crossfaderSelector.setPosition(pID);
                crossfaderSelector.setSelected(true);
                invalidate();
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Ends the drag only if the lifted or cancelled pointer is the one being tracked; other
     * fingers leave it untouched. The view is redrawn in either case.
     */
    protected boolean onTouchUp(MotionEvent event) {
        boolean handled = false;
        int index = event.getActionIndex();

        if (index < event.getPointerCount()) {
            int pID = event.getPointerId(index);
            if (pID == crossfaderSelector.getPosition()) {
                crossfaderSelector.setPosition(-1);
                crossfaderSelector.setSelected(false);
                handled = true;
            }

            invalidate();
        }

        return handled;
    }

    /**
     * Moves follow only the tracked pointer id, searched across every pointer in the event,
     * because its index can change between events.
     */
    protected boolean onTouchMove(MotionEvent event) {
        boolean handled = false;

        for (int index = 0; index < event.getPointerCount(); index++) {
            int pID = event.getPointerId(index);

            if (pID == crossfaderSelector.getPosition()) {
                handled = true;

                // The finger's y is taken as the thumb's centre and clamped to the track.
                // snapToCenter then stores the result as the new progress.
                float value = positionToValue(event.getY(index));
                value = snapToCenter(value);

                if (valueListener != null) {
                    // Unlike setCrossfaderValue, a drag notifies the listener on every move event,
                    // with the snapped value.
                    valueListener.onValueChanged(value);
                }
                break;
            }
        }

        // Redraws even when no tracked pointer moved.
        invalidate();

        return handled;
    }

    // Values close to the middle snap to exactly 0.5.
    protected float snapToCenter(float value) {
        // Both bounds are exclusive, so 0.45 and 0.55 are kept as they are, while 0.52 becomes
        // 0.5. Both branches write the progress, so callers don't set it themselves.
        if (value > 0.45f && value < 0.55f) {
            value = 0.5f;
            crossfaderSelector.setProgress(0.5f);
        } else {
            crossfaderSelector.setProgress(value);
        }
        return value;
    }

    // Clamps y to the thumb's travel on the track and maps it to 0..1.
    protected float positionToValue(float y) {
        float minY = trackRect.top + thumbRect.height() / 2;
        float maxY = trackRect.bottom - thumbRect.height() / 2;

        y = Math.max(y, minY);
        y = Math.min(y, maxY);
        // The thumb centre can travel the track height minus the thumb height. For example, with a
        // track top of 0, a height of 400 and a thumb height of 50, minY is 25 and maxY is 375; a
        // y of 200 gives 175 / 350 = 0.5.
        y = (y - minY) / (trackRect.height() - thumbRect.height());

        return y;
    }

    // Top edge of the thumb for a value in 0..1.
    protected float valueToPosition(float value) {
        // Inverse of positionToValue, relying on the track being centred on the slider. A value of
        // 0 puts the thumb's top at the track top, 1 puts its bottom at the track bottom, and 0.5
        // centres it.
        return sliderBounds.centerY() - thumbRect.height() / 2 +
                (value - 0.5f) * (trackRect.height() - thumbRect.height());
    }

}
