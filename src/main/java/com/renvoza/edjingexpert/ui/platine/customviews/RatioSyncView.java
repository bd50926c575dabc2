/*
 * Draws a sync toggle as a filled rectangle inside the padding with a label. When BPM display is
 * on, a two-decimal BPM value appears below the label. While enabled, a touch recolours the paints
 * as the finger goes down, leaves the view or lifts. A lift flips isSync and reports the new value
 * to the OnStateListener. The setters change isEnable, isSync, bpm and BPM display, and
 * updateColors derives the text colours from those flags. onLayout fixes the rectangle and onDraw
 * only reads prepared paints and bounds. postRefresh queues a RatioSyncBlinkTask on a Handler, and
 * state survives recreation in a Bundle around the superclass state.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.AppStyleables;

public class RatioSyncView extends View {

    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#201F24");
    private static final int DEFAULT_ON_BACKGROUND_COLOR = Color.parseColor("#FD9C52");
    private static final int DEFAULT_ACCENT_COLOR = Color.parseColor("#fd9c55");
    private static final int DEFAULT_PRESSED_COLOR = Color.parseColor("#FCA76A");
    private static final int DEFAULT_PRESSED_TEXT_COLOR = Color.parseColor("#000000");
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#BA733F");
    private static final int DEFAULT_DISABLED_COLOR = Color.parseColor("#414246");

    private OnStateListener checkListener;
    /**
     * True from ACTION_DOWN until the finger lifts or moves outside the view.
     */
    private boolean isTouchDown;
    private boolean isSync;
    private String label;
    /**
     * Package-private, so other classes in this package can read these colours and paints.
     */
    int unsyncedColor;
    private int syncedColor;
    int inactiveTextColor;
    private int activeTextColor;
    private boolean isComputeBpm;
    private float bpm;
    Paint valuePaint;
    Paint labelPaint;
    Paint backgroundPaint;
    private int pressedColor;
    /**
     * Keeps the BPM suffix from being appended to the label more than once.
     */
    private boolean isBpmTextApplied;
    private String bpmSuffix;
    private String displayText;
    private boolean isTablet;
    protected Typeface typeface;
    /**
     * Measured from displayText with valuePaint. Its height drives the vertical layout in onDraw.
     */
    private Rect textBounds;
    /**
     * The padded drawing area, set in onLayout.
     */
    private Rect layoutBounds;
    private boolean isEnable;
    private int textSize;
    int textColor;
    int disabledTextColor;

    Handler handler;
    Runnable refreshRunnable;

    public RatioSyncView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public RatioSyncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RatioSyncView(Context context,
                         AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(21)
    public RatioSyncView(Context context,
                         AttributeSet attrs,
                         int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.RatioSyncButton);
            try {
                // The styleable indices are read out of order. Index 2 is the pressed colour, 3
                // the inactive text colour and 4 the active text colour.
                this.unsyncedColor = typedArray.getColor(0,
                        DEFAULT_BACKGROUND_COLOR);
                this.syncedColor = typedArray.getColor(1,
                        DEFAULT_ON_BACKGROUND_COLOR);
                this.activeTextColor = typedArray.getColor(4,
                        DEFAULT_PRESSED_TEXT_COLOR);
                this.inactiveTextColor = typedArray.getColor(3,
                        DEFAULT_ACCENT_COLOR);
                this.disabledTextColor = typedArray.getColor(5, DEFAULT_DISABLED_COLOR);
                this.textColor = typedArray.getColor(6, DEFAULT_TEXT_COLOR);
                this.pressedColor = typedArray.getColor(2,
                        DEFAULT_PRESSED_COLOR);
                this.label = typedArray.getString(7);
                if (label == null) {
                    this.label = "SYNC";
                }
                // The text size falls back to 30 px.
                this.textSize = typedArray.getDimensionPixelSize(8, 30);
                this.bpmSuffix = typedArray.getString(9);
                String fontFileName = typedArray.getString(10);
                if (fontFileName != null) {
                    this.typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontFileName);
                } else {
                    this.typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Regular.ttf");
                }
            } finally {
                typedArray.recycle();
            }
            // Only reset on this path. Without attrs the field keeps its default of false anyway.
            this.isBpmTextApplied = false;
        }

        // A Handler created this way posts to the looper of the thread constructing the view.
        this.handler = new Handler();
        this.refreshRunnable = new RatioSyncBlinkTask(this);
        // Covers the path without attrs, where the label was never read.
        if (label == null) {
            this.label = "SYNC";
        }
        this.displayText = label;
        this.isTablet = getResources().getBoolean(R.bool.isTablet);
        this.isComputeBpm = false;
        this.isSync = false;
        // The view starts disabled, so it ignores touches until setIsEnable(true).
        this.isEnable = false;

        // Without attrs, every colour field is still 0 here.
        this.backgroundPaint = new Paint();
        backgroundPaint.setColor(unsyncedColor);

        valuePaint = new Paint();
        valuePaint.setColor(this.textColor);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(textSize);
        valuePaint.setAntiAlias(true);

        labelPaint = new Paint();
        // Starts in the disabled colour to match isEnable being false.
        labelPaint.setColor(disabledTextColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(textSize);
        labelPaint.setAntiAlias(true);

        //Custom fonts are used only on tablets or below API 21
        if (typeface != null && (context.getResources().getBoolean(R.bool.isTablet) || Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT)) {
            labelPaint.setTypeface(typeface);
            valuePaint.setTypeface(typeface);
        }

        this.textBounds = new Rect();
        // Both paints share textSize and, when set, the typeface, so bounds from valuePaint also
        // fit the label.
        valuePaint.getTextBounds(this.displayText, 0, this.displayText.length(), textBounds);
        this.layoutBounds = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The rectangle is inset by the padding on every side.
        this.layoutBounds.set(getPaddingLeft(),
                getPaddingTop(),
                getMeasuredWidth() - getPaddingRight(),
                getMeasuredHeight() - getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, every event returns false, so the view does not consume touches.
        if (isEnable) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    isTouchDown = true;
                    // An unsynced view shows the synced colour while pressed, and a synced view
                    // shows pressedColor.
                    backgroundPaint.setColor(isSync ? pressedColor : syncedColor);
                    labelPaint.setColor(activeTextColor);
                    invalidate();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Positions exactly on the edges still count as inside.
                    if (event.getX() < 0 ||
                            event.getX() > getMeasuredWidth() ||
                            event.getY() > getMeasuredHeight() ||
                            event.getY() < 0) {
                        isTouchDown = false;
                        backgroundPaint.setColor(isSync ? syncedColor : unsyncedColor);
                        labelPaint.setColor(isSync ? activeTextColor : inactiveTextColor);
                        invalidate();
                    }
                    // Returning false here does not stop delivery: the view got ACTION_DOWN and
                    // returned true, so ACTION_UP still arrives.
                    return false;
                case MotionEvent.ACTION_UP:
                    // Toggles only if the finger never left the view after going down.
                    if (isTouchDown) {
                        isTouchDown = false;
                        isSync = !isSync;
                        backgroundPaint.setColor(isSync ? syncedColor : unsyncedColor);
                        labelPaint.setColor(isSync ? activeTextColor : inactiveTextColor);
                        if (checkListener != null) {
                            // The listener is notified after the paints change and before the
                            // redraw is requested.
                            checkListener.onStateChanged(isSync);
                        }

                        invalidate();
                    }
                    return true;
                default:
                    return false;
            }
        }

        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(this.layoutBounds.left,
                this.layoutBounds.top,
                this.layoutBounds.right,
                this.layoutBounds.bottom,
                backgroundPaint);

        int x = getMeasuredWidth() / 2;
        // y is the text baseline that centres the text. For example, a height of 100 with text 20
        // px high gives y = 60.
        int y = (getMeasuredHeight() + textBounds.height()) / 2;
        if (isComputeBpm) {
            int bpmY = textBounds.height() + y;
            // The BPM value is drawn one text height below the centre, at 80 in that example.
            // String.format uses the default locale, so the decimal separator can differ.
            canvas.drawText(String.format("%.2f", bpm), x, bpmY, valuePaint);

            // Moves the label up one text height, to 40 in that example.
            y -= textBounds.height();
        }

        canvas.drawText(displayText, x, y, labelPaint);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        Bundle newState = new Bundle();
        newState.putParcelable("Bundle.Keys.SAVED_INSTANCE", superState);
        // The superclass state is nested under its own key so onRestoreInstanceState can hand it
        // back.
        newState.putBoolean("Bundle.Keys.IS_SYNC", this.isSync);
        newState.putBoolean("Bundle.Keys.IS_BPM_COMPUTED", this.isComputeBpm);
        newState.putFloat("Bundle.Keys.BPM", this.bpm);
        newState.putBoolean("Bundle.Keys.IS_ENABLE", this.isEnable);
        return newState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle newState = (Bundle) state;
            // Restore state members from saved instance
            Parcelable superState = newState.getParcelable("Bundle.Keys.SAVED_INSTANCE");
            super.onRestoreInstanceState(superState);
            this.isSync = newState.getBoolean("Bundle.Keys.IS_SYNC");
            this.isComputeBpm = newState.getBoolean("Bundle.Keys.IS_BPM_COMPUTED");
            this.bpm = newState.getFloat("Bundle.Keys.BPM");
            // isEnable must be set before setIsSync, because updateColors reads it.
            this.isEnable = newState.getBoolean("Bundle.Keys.IS_ENABLE");
            setIsSync(this.isSync);
            // Rebuilds displayText and the text bounds for the restored flag.
            setIsComputeBpm(isComputeBpm);
        } else {
            super.onRestoreInstanceState(View.BaseSavedState.EMPTY_STATE);
        }
    }

    /**
     * Priority is disabled first, then synced or pressed, then idle. The value text only changes
     * colour when disabled.
     */
    private void updateColors() {
        if (!isEnable) {
            labelPaint.setColor(disabledTextColor);
            valuePaint.setColor(disabledTextColor);
        } else if (isSync || isTouchDown) {
            labelPaint.setColor(activeTextColor);
            valuePaint.setColor(this.textColor);
        } else {
            labelPaint.setColor(inactiveTextColor);
            valuePaint.setColor(this.textColor);
        }
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
        updateColors();
        invalidate();
    }

    /**
     * Only stores and redraws. The value is shown only while isComputeBpm is true.
     */
    public void setBpm(float bpm) {
        this.bpm = bpm;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnStateListener listener) {
        checkListener = listener;
    }

    public void setIsComputeBpm(boolean computeBpm) {
        this.isComputeBpm = computeBpm;
        if (this.isComputeBpm) {
            // Only on phones is bpmSuffix appended to the label, and only once until BPM display
            // is turned off.
            if (!this.isTablet && !this.isBpmTextApplied) {
                this.displayText = label.concat(" ").concat(this.bpmSuffix);
                this.isBpmTextApplied = true;
            }

            // Re-measures the text so onDraw's vertical offsets match the new text.
            valuePaint.getTextBounds(this.displayText, 0, this.displayText.length(), textBounds);
        } else {
            // Turning BPM display off restores the plain label and allows the suffix to be
            // appended again later.
            this.displayText = this.label;
            this.isBpmTextApplied = false;
        }

        invalidate();
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
        // The background follows the sync state directly. updateColors then sets the text colours.
        backgroundPaint.setColor(this.isSync ? syncedColor : unsyncedColor);
        updateColors();
        invalidate();
    }

    public void postRefresh() {
        // Handler.post may be called from any thread. refreshRunnable runs on the handler's
        // looper.
        handler.post(refreshRunnable);
    }
}
