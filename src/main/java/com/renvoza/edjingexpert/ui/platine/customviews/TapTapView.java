/*
 * Circular button that counts taps and sweeps a filled arc a further quarter turn on each release,
 * so four taps complete the circle. Touches are ignored until setIsClickable(true); each release
 * animates the arc through the animationAngle property, notifies the OnTapCompleteListener and
 * increments the count, and the fourth posts a TapTapResetTask that clears the count 500 ms later.
 * For 500 ms after a reset, touches are refused while the count is zero. The tap count, but not
 * the arc angle, survives saving and restoring instance state.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.renvoza.edjingexpert.AppStyleables;

public class TapTapView extends View {

    /**
     * Wall-clock time of the last reset(); it stays 0 until then, so the 500 ms guard in
     * onTouchEvent passes on first use.
     */
    private long lastResetTime;

    /**
     * Animates the animationAngle property, whose setter stores currentAngle, the arc's sweep in
     * degrees from the top.
     */
    private ObjectAnimator angleAnimator;
    private int currentAngle;

    private Paint primaryTextPaint;
    private Paint secondaryTextPaint;
    private Paint arcPaint;
    private Paint backgroundPaint;
    private Paint circlePaint;

    private String primaryText;
    private String secondaryText;
    private RectF arcBounds;
    private Rect primaryTextBounds;
    private Rect secondaryTextBounds;
    private int textSize;
    private int primaryTextColor;
    private int secondaryTextColor;
    private int arcColor;
    private int backgroundColor;
    private int pressedColor;
    private int inactiveColor;
    private int borderColor;
    private int strokeWidth;

    /**
     * Taps counted since the last reset; each adds 90 degrees of arc, and the fourth schedules a
     * reset.
     */
    private int tapCount;
    private boolean pressed;
    /**
     * Separate from View.isClickable(); only this field gates touch handling and picks the drawn
     * layout.
     */
    private boolean clickable;

    private OnTapCompleteListener tapListener;

    // defaults
    private final static int BACKGROUND_COLOR = Color.parseColor("#27282A");
    private final static int INACTIVE_COLOR = Color.parseColor("#2B2C30");
    private final static int BORDER_COLOR = Color.parseColor("#37383C");
    private final static int PRESSED_COLOR = Color.parseColor("#4A4B50");
    /**
     * Default arc colour when the attribute is absent.
     */
    private final static int ACTIVE_COLOR = Color.parseColor("#FD9C55");

    /**
     * Each constructor passes its arguments to View and then runs initFromAttributes; with no
     * AttributeSet, colours, text size and stroke width stay 0 and both texts become empty.
     */
    public TapTapView(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public TapTapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public TapTapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    /**
     * The four-argument View constructor only exists from API 21, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TapTapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.TapTapView);
            try {
                // Indices are positions in AppStyleables.TapTapView, and each default applies when
                // its attribute is unset.
                primaryTextColor = a.getColor(3, Color.WHITE);
                secondaryTextColor = a.getColor(4, Color.DKGRAY);
                arcColor = a.getColor(6, ACTIVE_COLOR);
                backgroundColor = a.getColor(5, BACKGROUND_COLOR);
                borderColor = a.getColor(7, BORDER_COLOR);
                pressedColor = a.getColor(9, PRESSED_COLOR);
                inactiveColor = a.getColor(10, INACTIVE_COLOR);

                primaryText = a.getString(0);
                secondaryText = a.getString(1);
                // Text size defaults to 18 pixels and stroke width to 10.
                textSize = a.getDimensionPixelSize(2, 18);
                strokeWidth = a.getDimensionPixelSize(8, 10);
            } finally {
                a.recycle();
            }
        }

        primaryTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryTextPaint.setColor(primaryTextColor);
        primaryTextPaint.setTextSize(textSize);
        primaryTextPaint.setTextAlign(Paint.Align.CENTER);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);
        secondaryTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryTextPaint.setColor(secondaryTextColor);
        secondaryTextPaint.setTextSize(textSize);
        secondaryTextPaint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(borderColor);

        primaryTextBounds = new Rect();
        secondaryTextBounds = new Rect();
        // Null texts become empty strings so getTextBounds and drawText have something to measure.
        if (primaryText == null) {
            primaryText = "";
        }
        if (secondaryText == null) {
            secondaryText = "";
        }
        // Bounds are measured only here; onDraw uses their heights to place text vertically.
        primaryTextPaint.getTextBounds(primaryText, 0, primaryText.length(), primaryTextBounds);
        secondaryTextPaint.getTextBounds(secondaryText, 0, secondaryText.length(), secondaryTextBounds);

        tapCount = 0;
        pressed = false;
        clickable = false;

        arcBounds = new RectF();

        // ObjectAnimator finds setAnimationAngle and getAnimationAngle by the name animationAngle,
        // so renaming them breaks the animation; the values are replaced by setIntValues on each
        // release.
        angleAnimator = ObjectAnimator.ofInt(this, "animationAngle", 0);
        angleAnimator.setInterpolator(new LinearInterpolator());
        angleAnimator.setDuration(150L);
    }

    /**
     * Called by angleAnimator on every frame.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void setAnimationAngle(int angle) {
        currentAngle = angle;
        invalidate();
    }

    @SuppressWarnings("UnusedDeclaration")
    public int getAnimationAngle() {
        return currentAngle;
    }

    /**
     * Clears the count and the arc at once, without animation, and stamps lastResetTime, which
     * opens the 500 ms window in which onTouchEvent refuses touches.
     */
    public void reset() {
        lastResetTime = System.currentTimeMillis();
        tapCount = 0;
        currentAngle = 0;

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        boolean result = false;
        // With no taps counted and under 500 ms since reset, returning false leaves the gesture
        // unconsumed.
        if (tapCount == 0 && System.currentTimeMillis() - lastResetTime <= 500L) {
            return false;
        }
        // When not clickable, result stays false and touches pass through.
        if (clickable) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    result = onPressDown(e);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                // Cancel is handled like a release, so a cancelled gesture still counts as a tap.
                case MotionEvent.ACTION_CANCEL:
                    result = onPressUp(e);
                    break;
            }
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shrinks the measured size to four fifths in each direction: a 200x200 measurement gives
        // 160x160 and an arc box of (0, 0, 160, 160).
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width * 4 / 5, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height * 4 / 5, MeasureSpec.EXACTLY));
        arcBounds.set(0, 0, width * 4 / 5, height * 4 / 5);
    }

    /**
     * Only marks the press so onDraw uses pressedColor for the inner circle; the tap itself is
     * counted on release.
     */
    private boolean onPressDown(MotionEvent e) {
        pressed = true;
        invalidate();
        return true;
    }

    private boolean onPressUp(MotionEvent e) {
        pressed = false;
        // Sweeps from the current quarter to the next: with tapCount 2, from 180 to 270 degrees
        // over 150 ms.
        angleAnimator.setIntValues(tapCount * 90, (tapCount + 1) * 90);
        angleAnimator.start();

        // The listener runs before the increment, so during the callback tapCount still holds the
        // previous count.
        if (tapListener != null) {
            tapListener.onTapComplete();
        }
        tapCount++;
        invalidate();

        // The fourth release schedules the reset 500 ms later, leaving the full circle on screen;
        // releases before then keep counting because tapCount is no longer zero.
        if (tapCount == 4) {
            postDelayed(new TapTapResetTask(this), 500L);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Circles use half the width as radius, so their size depends on width alone.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Tappable layout: background disc, then a wedge from the top sweeping clockwise by
        // currentAngle, then the inner circle inset by strokeWidth drawn over it, so only a ring
        // of the wedge shows.
        if (clickable) {
            canvas.drawCircle(width / 2, height / 2, width / 2, backgroundPaint);
            canvas.drawArc(arcBounds, -90, currentAngle, true, arcPaint);
            circlePaint.setColor(pressed ? pressedColor : borderColor);
            canvas.drawCircle(width / 2, height / 2, width / 2 - strokeWidth, circlePaint);
            // A baseline of (text height + view height) / 2 centres the text: height 160 and text
            // height 20 give a baseline of 90.
            canvas.drawText(primaryText, width / 2, (primaryTextBounds.height() + height) / 2, primaryTextPaint);
        } else {
            canvas.drawCircle(width / 2, height / 2, width / 2, backgroundPaint);
            canvas.drawCircle(width / 2, height / 2, width / 2 - strokeWidth, circlePaint);
            canvas.drawText(secondaryText, width / 2, height / 2 - secondaryTextBounds.height() / 2, primaryTextPaint);
            canvas.drawText(primaryText, width / 2, height / 2 + 3 * primaryTextBounds.height() / 2, secondaryTextPaint);
        }
    }

    // Save view state

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the parent's state in a Bundle together with tapCount; pressed state and arc angle
        // are not stored.
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Bundle.Keys.SAVED_INSTANCE", superState);
        bundle.putInt("Bundle.Keys.NUMBER_TAP", tapCount);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any other state type is not unpacked, and the parent receives EMPTY_STATE.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable superState = bundle.getParcelable("Bundle.Keys.SAVED_INSTANCE");
            super.onRestoreInstanceState(superState);
            tapCount = bundle.getInt("Bundle.Keys.NUMBER_TAP", 0);
            // Reschedules the reset that a restored fourth tap would otherwise leave pending.
            if (tapCount == 4) {
                postDelayed(new TapTapResetTask(this), 500L);
            }
        } else {
            super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);
        }
    }


    /**
     * Changes only the arc paint; it shows on the next redraw, since this setter does not
     * invalidate.
     */
    public void setColorBorderActivate(int color) {
        arcColor = color;
        arcPaint.setColor(arcColor);
    }

    /**
     * Chooses the inner circle colour for the mode, borderColor when tappable and inactiveColor
     * otherwise, then redraws.
     */
    public void setIsClickable(boolean clickable) {
        this.clickable = clickable;
        if (this.clickable) {
            circlePaint.setColor(borderColor);
        } else {
            circlePaint.setColor(inactiveColor);
        }
        invalidate();
    }

    /**
     * Holds a single listener; a later call replaces it, and null stops notifications.
     */
    public void setOnTouchEventUp(OnTapCompleteListener listener) {
        tapListener = listener;
    }
}
