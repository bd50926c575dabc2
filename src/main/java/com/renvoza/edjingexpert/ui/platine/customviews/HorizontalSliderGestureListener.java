/*
 * Gesture callbacks for the horizontal slider: a double tap snaps it to the center and sets the
 * pitch value to 0.5.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Class controlling the horizontal slider view gestures.
 */
class HorizontalSliderGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalSliderViewPro horizontalSliderView;

    HorizontalSliderGestureListener(HorizontalSliderViewPro horizontalSliderView) {
        this.horizontalSliderView = horizontalSliderView;
    }

    /**
     * Claims the down event so the detector goes on receiving the gesture.
     */
    public boolean onDown(MotionEvent e) {
        return true;
    }

    public boolean onDoubleTap(MotionEvent e) {
        // back to the center
        horizontalSliderView.ignoreNextEvent = true;
        horizontalSliderView.snapToCenter(0.5f);
        horizontalSliderView.setPitchValue(0.5f, true);

        return true;
    }
}
