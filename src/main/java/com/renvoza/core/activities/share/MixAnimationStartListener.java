/*
 * When the animation starts, refreshes MixActivity's animatedView through updateView, so the view
 * is up to date before it moves.
 */
package com.renvoza.core.activities.share;

import android.animation.Animator;
import com.renvoza.core.util.AnimationListener;

class MixAnimationStartListener extends AnimationListener {
    final MixActivity activity;

    MixAnimationStartListener(MixActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.activity.updateView(this.activity.animatedView);
    }
}
