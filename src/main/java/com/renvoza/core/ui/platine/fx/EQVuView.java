/*
 * Draws a bar rising from the bottom of the view to a height set by level. Deck 0 gets its own
 * colour and any other deck is white, and each setter redraws.
 */
package com.renvoza.core.ui.platine.fx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * VU meter of a deck's EQ panel; "level" (0..100) is animated by its page.
 */
public class EQVuView extends View {

    private int deck = 0;
    private float level = 0f;
    private final Paint paint = new Paint();

    public EQVuView(Context context) {
        super(context);
    }

    public EQVuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDeck(int deck) {
        this.deck = deck;
        invalidate();
    }

    public void setLevel(float level) {
        this.level = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(deck == 0 ? Color.parseColor("#FF6A00") : Color.WHITE);
        // level is a percentage of the height. With 25 in a 200 px view, top is 150, so the lower
        // 50 px are filled; 0 fills nothing and 100 fills all.
        float top = getHeight() * (1f - level / 100f);
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
    }
}
