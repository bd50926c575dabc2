/*
 * Pinch handler for the bpm editor: it multiplies the editor's shared scale factor by each step's
 * factor and forwards the running product to the spectrum view with phase 0, 1 or 2.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.view.ScaleGestureDetector;

/**
 * Pinch state passed to the spectrum view: 0 start, 1 move, 2 end.
 */
class EditBpmScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final EditBpmView editBpmView;

    EditBpmScaleListener(EditBpmView editBpmView) {
        this.editBpmView = editBpmView;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        editBpmView.scaleFactor *= detector.getScaleFactor();
        editBpmView.spectrumView.onPinch(editBpmView.scaleFactor, 0);
        return super.onScaleBegin(detector);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        editBpmView.scaleFactor *= detector.getScaleFactor();
        // Don't let the object get too small or too large.
        editBpmView.scaleFactor = Math.max(0.1f, Math.min(editBpmView.scaleFactor, 5.0f));
        editBpmView.spectrumView.onPinch(editBpmView.scaleFactor, 1);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        editBpmView.scaleFactor *= detector.getScaleFactor();
        editBpmView.spectrumView.onPinch(editBpmView.scaleFactor, 2);
        // Reset after the end is sent, so the next pinch starts from 1 rather than from the last
        // zoom.
        editBpmView.scaleFactor = 1.0f;
        super.onScaleEnd(detector);
    }
}
