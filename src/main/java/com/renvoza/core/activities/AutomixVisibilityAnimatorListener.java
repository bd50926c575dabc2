/*
 * Animator listener that brackets an animation with the progress view's visibility. Made with
 * visible true, it shows the view as the animation starts. Made with false, it sets the view to
 * GONE only once the animation ends, so a fade-out stays visible throughout.
 */
package com.renvoza.core.activities;

import android.animation.Animator;
import android.view.View;

import com.renvoza.core.util.AnimationListener;

class AutomixVisibilityAnimatorListener extends AnimationListener {

    final AutomixActivity activity;
    final boolean visible;

    AutomixVisibilityAnimatorListener(AutomixActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (visible) {
            activity.progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!visible) {
            activity.progressView.setVisibility(View.GONE);
        }
    }

}
