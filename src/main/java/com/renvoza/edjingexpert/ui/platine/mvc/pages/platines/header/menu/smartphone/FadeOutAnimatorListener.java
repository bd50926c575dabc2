/*
 * Animator listener for the pitch page's alpha fade that hides the pitch difference text once a
 * fade-out has finished.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import android.animation.Animator;
import android.view.View;

class FadeOutAnimatorListener implements Animator.AnimatorListener {

    final PitchMenuPage menu;
    private boolean endToggle;

    FadeOutAnimatorListener(PitchMenuPage menu) {
        this.menu = menu;
        endToggle = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Fades alternate in then out, starting with a fade-in, so every second end is a fade-out;
        // only on that end is the text set to GONE.
        endToggle = !endToggle;
        if (!endToggle) {
            menu.pitchDiffText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
