/*
 * Touch handler for the bpm editor that first feeds every event to the shared scale detector, then
 * turns down, move and up into pan phases 0, 1 and 2 on the spectrum view.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.view.MotionEvent;
import android.view.View;

class EditBpmTouchListener implements View.OnTouchListener {
    final EditBpmView editBpmView;

    EditBpmTouchListener(EditBpmView editBpmView) {
        this.editBpmView = editBpmView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Fed before the switch so isInProgress reflects this event; while a pinch runs, no pan is
        // sent.
        editBpmView.scaleDetector.onTouchEvent(event);
        // pan state: 0 start, 1 move, 2 end
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!editBpmView.scaleDetector.isInProgress())
                    editBpmView.spectrumView.onPan(event.getX(), 0);
                break;
            case MotionEvent.ACTION_UP:
                if (!editBpmView.scaleDetector.isInProgress())
                    editBpmView.spectrumView.onPan(event.getX(), 2);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!editBpmView.scaleDetector.isInProgress())
                    editBpmView.spectrumView.onPan(event.getX(), 1);
                break;
        }
        // Every event is consumed so the view keeps receiving the rest of the gesture.
        return true;
    }
}
