/*
 * Animator update listener that paints one deck's add-song image with each animated color value.
 */
package com.renvoza.edjingexpert.activities;

import android.animation.ValueAnimator;

class DeckColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

  /* Fields */ 
    final PlatineActivity activity;
    final int index;

    DeckColorAnimatorListener(PlatineActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Integer values; any other value type throws
        // ClassCastException here.
        activity.addSongImages[index].setBackgroundColor((Integer) animation.getAnimatedValue());
    }
}
