/*
 * Draws four equal-width pads and turns touches into cue events for the listener. pressedIndex
 * holds the pad under the current touch and is shared between onTouchEvent and clearRunnable. Each
 * pad's flag, kept in a CuesButtonIndexedListener, is both what onDraw colours and what decides
 * whether a press sets the cue or jumps to it. setCueActive lets the owner set flags from outside.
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
 * Four cue pads side by side. A pad is lit when its cue point is set. A tap on an unset pad sets
 * the cue, pressing a set pad jumps to it (held while pressed), and a long press clears it.
 */
public class CuesButton extends View {

    private static final int CUE_COUNT = 4;
    private static final long CLEAR_DELAY = 600L;
    private final CuesButtonIndexedListener[] pads = new CuesButtonIndexedListener[CUE_COUNT];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colorForeground = Color.parseColor("#FF6A00");
    private CuesSelectionListener listener;
    /**
     * -1 means no touch is in progress; clearRunnable and ACTION_UP both check it before indexing
     * pads.
     */
    private int pressedIndex = -1;
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs CLEAR_DELAY ms after a press on a set pad, if the finger is still down. It
            // first ends the held jump, then clears, and resets pressedIndex so the later
            // ACTION_UP sends no second state change.
            if (pressedIndex >= 0 && pads[pressedIndex].isFlag() && listener != null) {
                // Copied because pressedIndex is reset before the flag is cleared.
                int index = pressedIndex;
                listener.onCueStateChanged(index, false);
                pressedIndex = -1;
                pads[index].setFlag(false);
                listener.onCueCleared(index);
                invalidate();
            }
        }
    };

    public CuesButton(Context context) {
        super(context);
        init();
    }

    public CuesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        for (int i = 0; i < CUE_COUNT; i++) {
            pads[i] = new CuesButtonIndexedListener(this, i);
        }
    }

    public void setOnCuesButtonListener(CuesSelectionListener listener) {
        this.listener = listener;
    }

    public void setColorForeground(int color) {
        colorForeground = color;
        invalidate();
    }

    public void setCueActive(boolean active, int index) {
        pads[index].setFlag(active);
        invalidate();
    }

    void onCueSelectorChanged(CuesButtonListener selector) {
        invalidate();
    }

    void onCueSelectorChanged(CuesButtonIndexedListener selector, int index) {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a width the pad under the finger cannot be computed, so touches are ignored
        // until layout.
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Example on a 400 px wide view: x = 250 gives 250*4/400 = 2.5, truncated to pad
                // 2; x = 400 at the right edge gives 4, clamped to pad 3.
                pressedIndex = Math.min(CUE_COUNT - 1, (int) (event.getX() * CUE_COUNT / getWidth()));
                pads[pressedIndex].setSelected(true);
                if (listener != null) {
                    // A set pad starts a held jump and schedules the long-press clear, which is
                    // only scheduled when a listener exists. An unset pad is set and flagged, so
                    // the next press on it jumps instead.
                    if (pads[pressedIndex].isFlag()) {
                        listener.onCueStateChanged(pressedIndex, true);
                        postDelayed(clearRunnable, CLEAR_DELAY);
                    } else {
                        listener.onCueSelected(pressedIndex);
                        pads[pressedIndex].setFlag(true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing before CLEAR_DELAY cancels the pending clear, so a short press on a
                // set pad only jumps.
                removeCallbacks(clearRunnable);
                if (pressedIndex >= 0) {
                    pads[pressedIndex].setSelected(false);
                    // Ends the held jump; this also fires for a pad that was set on this same
                    // press.
                    if (pads[pressedIndex].isFlag() && listener != null) {
                        listener.onCueStateChanged(pressedIndex, false);
                    }
                }
                pressedIndex = -1;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each pad is a quarter of the width, inset 2 px on both sides as a gap. For example, at
        // 400 px wide, pad 1 spans 102 to 198.
        float w = getWidth() / (float) CUE_COUNT;
        for (int i = 0; i < CUE_COUNT; i++) {
            paint.setColor(pads[i].isFlag() ? colorForeground : Color.DKGRAY);
            canvas.drawRect(i * w + 2, 0, (i + 1) * w - 2, getHeight(), paint);
        }
    }
}
