/*
 * Runnable that acts on a TutorialView's target. When clickAnimated is set it starts the
 * container's hide animation; otherwise it sends a synthetic tap to the root view.
 */
package com.belberio.android.sdk.dynamictuto.library;

import android.view.MotionEvent;

class TutoClickRunnable implements Runnable {

    final TutorialView tutorial;

    TutoClickRunnable(TutorialView tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void run() {
        if (tutorial.clickAnimated) {
            tutorial.container.startAnimation(tutorial.hideAnimation);
        } else {
            // The DOWN event is sent before the UP event so that together they form one tap at the
            // target centre given by createTouchEvent.
            tutorial.getRootView().dispatchTouchEvent(tutorial.createTouchEvent(MotionEvent.ACTION_DOWN));
            tutorial.getRootView().dispatchTouchEvent(tutorial.createTouchEvent(MotionEvent.ACTION_UP));
        }
    }
}
