/*
 * Static helpers that draw a marker with the given paint, centred on a point, either as a
 * plus-shaped cross or as a horizontal dash.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.graphics.Canvas;
import android.graphics.Paint;

public class MarkerDrawer {
    public static void drawCross(Canvas canvas, float x, float y, float size, Paint markerPaint) {
        // Half the size goes on each side of the centre, so size 10 at x = 50 spans 45 to 55.
        float halfSize = size * 0.5f;
        canvas.drawLine(x - halfSize, y, x + halfSize, y, markerPaint);
        canvas.drawLine(x, y - halfSize, x, y + halfSize, markerPaint);
    }

    public static void drawHorizontalLine(Canvas canvas, float x, float y, float size, Paint markerPaint) {
        float halfSize = 0.5f * size;
        canvas.drawLine(x - halfSize, y, x + halfSize, y, markerPaint);
    }
}
