/*
 * Gesture callbacks for the crossfader: a double tap puts the selector back at the middle and
 * reports 0.5 to the value listener when one is set.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Class controlling the crossfader view gestures.
 */
class CrossfaderGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CrossfaderViewPro crossfaderView;

    CrossfaderGestureListener(CrossfaderViewPro crossfaderView) {
        this.crossfaderView = crossfaderView;
    }

    /**
     * Claims the down event so the detector goes on receiving the gesture.
     */
    public boolean onDown(MotionEvent e) {
        return true;
    }

    public boolean onDoubleTap(MotionEvent e) {
        // back to the center
        crossfaderView.skipNextTouch = true;
        crossfaderView.crossfaderSelector.setProgress(0.5f);
        if (crossfaderView.valueListener != null)
            crossfaderView.valueListener.onValueChanged(0.5f);

        return true;
    }
}
