/*
 * Keeps the controller's package-private animating flag in step with its scroller; updateScroll
 * skips state changes and applyOffsets chooses the header color while the flag is set. When an
 * animation ends, this listener also removes every listener from the scroller, itself included, so
 * each settle or restore must add it again before starting.
 */
package com.renvoza.core.activities.soundcloud;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class HeaderAnimationListener implements AnimatorListener {

    final HeaderScrollController owner;

    HeaderAnimationListener(HeaderScrollController owner){
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // restoreState also sets this flag directly before starting the animation.
        owner.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Both onAnimationEnd and onAnimationCancel clear the flag, so either call from the animator ends the pause.
        owner.animating = false;
        owner.scroller.removeAllListeners();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        owner.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
