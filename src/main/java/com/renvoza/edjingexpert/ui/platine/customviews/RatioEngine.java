/*
 * Reads a width:height ratio and a sizing mode from styled attributes, then turns a view's
 * available size into a size that keeps that ratio. Callers build it with the view's attributes
 * once and call computeSize with the measured width and height, getting back a two-element array
 * holding width then height.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.renvoza.edjingexpert.AppStyleables;

public class RatioEngine {
    protected float ratio = 1.0f;
    protected int mode;

    public RatioEngine(Context context, AttributeSet attributeSet) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, AppStyleables.RatioEngine, 0, 0);
        try {
            // Attribute indices are positions in AppStyleables.RatioEngine; both ratio parts
            // default to 1 and the mode to 0 when absent.
            int w = a.getInteger(0, 1);
            int h = a.getInteger(1, 1);
            mode = a.getInteger(2, 0);
            // For example, 16 and 9 give a ratio of about 1.78.
            ratio = w / (float) h;
        } finally {
            // The TypedArray is recycled even if reading throws.
            a.recycle();
        }
    }

    public int[] computeSize(int viewWidth, int viewHeight) {
        int[] result = new int[2]; // [width, height]
        int height;
        int width;

        switch (mode) {
            // Mode 0 fits the ratio inside the view: ratio 2 with 300x200 gives 300/2 = 150, below
            // 200, so the result is 300x150; with 500x200, 250 is not below 200, so it becomes
            // 400x200.
            case 0:
                height = (int)(viewWidth / ratio);
                width = (int)(viewHeight * ratio);

                if (viewWidth / ratio < viewHeight) {
                    result[0] = viewWidth;
                    result[1] = height;
                } else {
                    result[0] = width;
                    result[1] = viewHeight;
                }
                break;
            case 1:
                // Mode 1 keeps the width and derives the height, which may exceed the view's
                // height.
                result[0] = viewWidth;
                result[1] = (int) (viewWidth / ratio);
                break;
            case 2:
                // Mode 2 keeps the height and derives the width.
                result[0] = (int) (viewHeight * ratio);
                result[1] = viewHeight;
                break;
            default:
                // Any other mode returns the view's size unchanged.
                result[0] = viewWidth;
                result[1] = viewHeight;
                break;
        }

        return result;
    }
}
