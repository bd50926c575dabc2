/*
 * When the animation ends, calls MixActivity.endAnimation first and then updateView on the
 * activity's animatedView. The activity is also handed to the AnimationListener base.
 */
package com.renvoza.core.activities.share;

import android.animation.Animator;
import com.renvoza.core.util.AnimationListener;

class MixAnimationEndListener extends AnimationListener {
    final MixActivity activity;

    MixAnimationEndListener(MixActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.endAnimation();
        this.activity.updateView(this.activity.animatedView);
    }
}
