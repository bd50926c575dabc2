/*
 * Runnable that starts the container's show scale animation and makes the container visible;
 * onLayout posts it after delayOpenAnimation.
 */
package com.belberio.android.sdk.dynamictuto.library;

import android.view.View;

class TutoShowRunnable implements Runnable {

    final TutorialView tutorial;

    TutoShowRunnable(TutorialView tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void run() {
        tutorial.container.startAnimation(tutorial.showAnimation);
        tutorial.container.setVisibility(View.VISIBLE);
    }
}
