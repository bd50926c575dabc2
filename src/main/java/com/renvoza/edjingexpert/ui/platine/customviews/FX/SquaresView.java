/*
 * Draws count equal pads across its width and keeps the index of the one selected pad, or -1 for
 * none. A touch down maps its x position to a pad and flips that pad's selection, telling the
 * listener; setBeatGridActive and clearSquares change the selection from code without telling it.
 */
package com.renvoza.edjingexpert.ui.platine.customviews.FX;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * A row of pads (squareCount, 4 by default). Tapping a pad selects it; tapping the selected pad
 * again unselects it. At most one pad is selected.
 */
public class SquaresView extends View {

    private int count = 4;
    /**
     * An index outside 0..count-1, which setBeatGridActive will store as given, leaves every pad
     * drawn unselected.
     */
    private int selected = -1;
    private int colorBackground = Color.BLACK;
    private int colorForeground = Color.parseColor("#FF6A00");
    private int colorSelected = Color.parseColor("#FF6A00");
    private OnSquareChangedListener listener;
    private final Paint paint = new Paint();

    public SquaresView(Context context) {
        super(context);
    }

    public SquaresView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquaresView);
        try {
            count = a.getInt(R.styleable.SquaresView_squareCount, 4);
        } finally {
            a.recycle();
        }
    }

    public void setOnSquareChangedListener(OnSquareChangedListener listener) {
        this.listener = listener;
    }

    public void setColors(int background, int foreground, int selectedColor) {
        colorBackground = background;
        colorForeground = foreground;
        colorSelected = selectedColor;
        invalidate();
    }

    public void setBeatGridActive(int index) {
        selected = index;
        invalidate();
    }

    public void clearSquares() {
        selected = -1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused while disabled, and before layout the width is 0, so no pad position
        // can be worked out.
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Scales x to a pad: width 400 with 4 pads, x 250 gives 250*4/400 = 2.5, cut to pad 2;
            // x at the right edge (400) gives 4, clamped to 3.
            int index = Math.min(count - 1, (int) (event.getX() * count / getWidth()));
            if (index == selected) {
                selected = -1;
                if (listener != null) {
                    listener.onSquareUnselected();
                }
            } else {
                selected = index;
                if (listener != null) {
                    listener.onSquareSelected(index);
                }
            }
            invalidate();
        }
        // Every event is consumed while enabled, so the rest of the gesture keeps coming here,
        // though only ACTION_DOWN changes the selection.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(colorBackground);
        float w = getWidth() / (float) count;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? colorSelected : colorForeground);
            // setColor also sets alpha, so alpha is set after it: the selected pad is opaque, the
            // others are drawn at 90 of 255.
            paint.setAlpha(i == selected ? 255 : 90);
            // Each pad is inset 4 px on every side, leaving 8 px between neighbours.
            canvas.drawRect(i * w + 4, 4, (i + 1) * w - 4, getHeight() - 4, paint);
        }
    }
}
