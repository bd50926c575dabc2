/*
 * Starts the given AnimatorSet again each time it ends, so the set loops for as long as this
 * listener stays on it.
 */
package com.renvoza.core.ui.automix;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.renvoza.core.util.AnimationListener;

class AutomixTitleLoopAnimatorListener extends AnimationListener {

    final AutomixTitlePresentation presentation;
    final AnimatorSet animatorSet;

    AutomixTitleLoopAnimatorListener(AutomixTitlePresentation presentation, AnimatorSet animatorSet) {
        super();
        this.presentation = presentation;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animatorSet.start();
    }
}
