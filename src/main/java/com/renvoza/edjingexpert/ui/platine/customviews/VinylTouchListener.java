/*
 * Turns touches on the vinyl view into scratch start, move and end calls. A down counts only
 * inside the platter circle, while up and cancel always end the scratch.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener for {@link VinylView}.
 */
class VinylTouchListener implements View.OnTouchListener {
    final VinylView vinylView;

    VinylTouchListener(VinylView vinylView) {
        this.vinylView = vinylView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the circle falls through to return false, leaving the event
                // unconsumed.
                if (vinylView.isInsideCircle(event.getX(), event.getY())) {
                    vinylView.onScratchStart(event.getX(), event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like up, so the scratch ends even when the gesture is taken away.
            case MotionEvent.ACTION_CANCEL:
                vinylView.onScratchEnd(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves are always consumed but only forwarded while scratching is set.
                if (vinylView.scratching)
                    vinylView.onScratchMove(event.getX(), event.getY());
                return true;
        }
        return false;
    }
}
