/*
 * Finishes a deck swap when the animation ends. It flips activeDeck, recolours the main time for
 * the new deck and moves the secondary text into the main view. It then resets the enter and exit
 * values, zeroes the secondary time and marks it hidden.
 */
package com.renvoza.core.ui.automix;

import android.animation.Animator;

class AutomixTimeViewAnimatorListener implements Animator.AnimatorListener {
    final AutomixTimeView timeView;

    AutomixTimeViewAnimatorListener(AutomixTimeView timeView) {
        this.timeView = timeView;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // 0 becomes 1 and any other value becomes 0.
        timeView.activeDeck = (timeView.activeDeck==0)?1:0;
        timeView.mainTimeView.setTextColor(timeView.activeDeck == 0?timeView.colorDeckA:timeView.colorDeckB);
        timeView.mainTimeView.setText(timeView.slaveTimeView.getText());
        timeView.setEnterAnimation(0f);
        timeView.setExitAnimation(1f);
        timeView.slaveTimeView.setText(timeView.formatTime(0));
        timeView.visible = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
