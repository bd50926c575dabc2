/*
 * Splits its width into two halves and tracks the pressed half (0 or 1, -1 for none) through one
 * touch gesture. A down picks the half under the finger and calls press(true); an up or cancel
 * calls press(false) on that same half. press marks the half's selector item, which onDraw reads
 * for its colour, then tells the listener onBendDown or onBendUp.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two halves held to bend the pitch: the left half bends down (listener onBendDown), the right
 * half bends up (listener onBendUp); each is told true on press and false on release.
 */
public class PitchBendButton extends View {

    private final PitchBendSelectorItem[] halves = {new PitchBendSelectorItem(this, 0), new PitchBendSelectorItem(this, 1)};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colorBackgroundPressed = Color.GRAY;
    private int colorForegroundActive = Color.parseColor("#FF6A00");
    private int colorForegroundInactive = Color.DKGRAY;
    private OnToggleListener listener;
    private int pressedHalf = -1;

    public PitchBendButton(Context context) {
        super(context);
    }

    public PitchBendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPitchBendButtonListener(OnToggleListener listener) {
        this.listener = listener;
    }

    public void setColorBackgroundPressed(int color) {
        colorBackgroundPressed = color;
    }

    public void setColorForegroundActive(int color) {
        colorForegroundActive = color;
    }

    public void setColorForegroundInactive(int color) {
        colorForegroundInactive = color;
    }

    /**
     * Redraws the whole view, whichever item and index are passed.
     */
    void invalidateSelector(PitchBendSelectorItem item, int index) {
        invalidate();
    }

    private void press(int half, boolean pressed) {
        // The selector state is set even with no listener, so the drawing still follows the press.
        halves[half].setSelected(pressed);
        if (listener == null) {
            return;
        }
        if (half == 0) {
            listener.onBendDown(pressed);
        } else {
            listener.onBendUp(pressed);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button ignores new gestures but still finishes one already pressed, so a
        // press begun while enabled still gets its false call.
        if ((!isEnabled() && pressedHalf < 0) || getWidth() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Width 200: x 99 is below 100 and picks half 0 (bend down); x 100 picks half 1
                // (bend up).
                pressedHalf = event.getX() < getWidth() / 2f ? 0 : 1;
                press(pressedHalf, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedHalf >= 0) {
                    press(pressedHalf, false);
                }
                pressedHalf = -1;
                return true;
            default:
                // Moves are consumed but never switch halves, so sliding across the middle keeps
                // the first half bent.
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getWidth() / 2f;
        for (int i = 0; i < 2; i++) {
            paint.setColor(halves[i].isSelected() ? colorBackgroundPressed : colorForegroundInactive);
            // Each half is inset 2 px at its sides, leaving a 4 px gap in the middle.
            canvas.drawRect(i * half + 2, 0, (i + 1) * half - 2, getHeight(), paint);
        }
        paint.setColor(colorForegroundActive);
    }
}
