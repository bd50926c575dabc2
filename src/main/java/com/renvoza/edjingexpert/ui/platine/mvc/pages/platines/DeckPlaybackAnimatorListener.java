/*
 * Flips both spectrum views between paused and resumed each time a listened animation starts,
 * tracking the state in the container's shared spectrumsOnPause flag.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import android.animation.Animator;

class DeckPlaybackAnimatorListener implements Animator.AnimatorListener {

    final CenterContainer container;

    DeckPlaybackAnimatorListener(CenterContainer container){
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (container.spectrumsOnPause) {
            container.spectrumViews[0].onResume();
            container.spectrumViews[1].onResume();
        } else {
            container.spectrumViews[0].onPause();
            container.spectrumViews[1].onPause();
        }
        // The flag is toggled after the views change, so two starts return the views to where they
        // began. The end, cancel and repeat callbacks do nothing.
        container.spectrumsOnPause = !container.spectrumsOnPause;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
