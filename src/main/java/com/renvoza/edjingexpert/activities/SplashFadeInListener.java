/*
 * Chains the splash animations. When the image's animation ends, it starts an 800 ms linear
 * fade-in of the tutorial splash container, stores that animator in the activity's fadeAnimator
 * field, hides the image and shows the container. The other callbacks are empty.
 */
package com.renvoza.edjingexpert.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belberio.apps.renvoza.expert.lenn.R;

class SplashFadeInListener implements Animator.AnimatorListener {

    final LoadingActivity activity;
    final ImageView view;

    SplashFadeInListener(LoadingActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        RelativeLayout tutoSplash = (RelativeLayout) activity.findViewById(R.id.container_splash_tuto);
        activity.fadeAnimator = ObjectAnimator.ofFloat(tutoSplash, "alpha", 0.0f, 1.0f);
        activity.fadeAnimator.setDuration(800);
        activity.fadeAnimator.setInterpolator(new LinearInterpolator());
        activity.fadeAnimator.start();
        // The animator starts from alpha 0, so showing the container after start fades it in
        // instead of showing it at full opacity.
        view.setVisibility(View.GONE);
        tutoSplash.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
