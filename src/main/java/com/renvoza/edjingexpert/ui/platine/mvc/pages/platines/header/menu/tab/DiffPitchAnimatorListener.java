/*
 * Hides the BPM difference text when its fade animation ends, unless the slider thumb is pressed
 * again by then.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the BPM difference text once it has faded out.
 */
class DiffPitchAnimatorListener extends AnimatorListenerAdapter {

    final PitchMenuView menu;

    DiffPitchAnimatorListener(PitchMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Pressing again mid-fade sets isSliderPressed before the animation is ended, so the text
        // stays visible.
        if (!menu.isSliderPressed) {
            menu.diffPitchText.setVisibility(View.GONE);
        }
    }
}
