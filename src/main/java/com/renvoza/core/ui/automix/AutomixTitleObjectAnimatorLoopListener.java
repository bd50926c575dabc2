/*
 * Starts the given ObjectAnimator again each time it ends, so the single animator loops for as
 * long as this listener stays on it.
 */
package com.renvoza.core.ui.automix;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.renvoza.core.util.AnimationListener;

class AutomixTitleObjectAnimatorLoopListener extends AnimationListener {
    final AutomixTitlePresentation presentation;
    final ObjectAnimator animator;

    AutomixTitleObjectAnimatorLoopListener(AutomixTitlePresentation presentation, ObjectAnimator animator) {
        super();
        this.presentation = presentation;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.start();
    }
}
