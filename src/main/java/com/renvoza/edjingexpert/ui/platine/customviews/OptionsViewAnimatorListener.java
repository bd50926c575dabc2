/*
 * Animation listener that calls hide() on its OptionsView at the end of every second animation
 * that runs to completion. The pendingHide flag flips once per animation: starting false, the
 * first end only flips it to true, and the second end hides and flips it back. A cancel flips the
 * flag itself and sets cancelled, so the end callback Android delivers right after a cancel is
 * skipped rather than counted a second time.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.animation.Animator;

class OptionsViewAnimatorListener implements Animator.AnimatorListener {
    final OptionsView optionsView;
    private boolean pendingHide;
    private boolean cancelled;

    OptionsViewAnimatorListener(OptionsView owner) {
        optionsView = owner;
        pendingHide = false;
        cancelled = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            if (pendingHide)
                optionsView.hide();
            // Runs after the hide check, so the flag read above belongs to the animation that just
            // ended.
            pendingHide = !pendingHide;
        } else {
            cancelled = false;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
        // Counts the cancelled animation now; cancelled makes the following onAnimationEnd only
        // clear the flag.
        pendingHide = !pendingHide;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
