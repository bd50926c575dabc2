/*
 * Multiplies dp by the display density and rounds to whole pixels, so 10 dp at density 1.5 gives
 * 15 px.
 */
package com.renvoza.core.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to pixels.
 */
public class DensityUtils {

    public static int dpToPx(DisplayMetrics metrics, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }
}
