package com.renvoza.core.activities.share;

import android.animation.Animator;

class MixAnimationStartListener extends MixAnimatorBaseListener {
    final MixActivity activity;

    MixAnimationStartListener(MixActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // animatedView is refreshed as soon as the animation begins.
        this.activity.updateView(this.activity.animatedView);
    }
}
