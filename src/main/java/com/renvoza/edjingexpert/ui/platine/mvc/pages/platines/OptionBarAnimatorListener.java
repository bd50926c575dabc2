/*
 * Shows the option bar's reset tutorial on every other animation end, starting with the first, for
 * the deck index stored last through setPendingIndex.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import android.animation.Animator;

class OptionBarAnimatorListener implements Animator.AnimatorListener {

    final ContainerOptionBarSmartphone optionBar;
    private int pendingIndex;
    private boolean toggle;

    OptionBarAnimatorListener(ContainerOptionBarSmartphone optionBar) {
        this.optionBar = optionBar;
        toggle = true;
    }

    public void onAnimationStart(Animator animator) {}

    public void onAnimationEnd(Animator animator) {
        // Ends 1, 3 and 5 show the tutorial; ends 2 and 4 only flip the flag.
        if (toggle)
            optionBar.showResetTuto(pendingIndex);
        toggle = !toggle;
    }

    public void onAnimationCancel(Animator animator) {}

    public void onAnimationRepeat(Animator animator) {}


    public void setPendingIndex(int pendingIndex) {
        this.pendingIndex = pendingIndex;
    }
}
