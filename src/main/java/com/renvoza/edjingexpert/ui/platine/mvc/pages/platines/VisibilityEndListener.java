/*
 * Sets a chosen visibility on its target view when a listened animation ends; the start, cancel
 * and repeat callbacks do nothing.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import android.animation.Animator;
import android.view.View;

class VisibilityEndListener implements Animator.AnimatorListener {
    private View targetView;
    /**
     * Is 0, which equals View.VISIBLE, until set. It is read only at animation end, so it may
     * change while the animation runs.
     */
    private int endVisibility;
    final CenterContainer container;

    public VisibilityEndListener(CenterContainer container, View targetView) {
        this.container = container;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        targetView.setVisibility(endVisibility);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public void setEndVisibility(int visibility) {
        endVisibility = visibility;
    }
}
