/*
 * At the end of each animation run, flips the toggled flag and calls the given panel's onComplete.
 * The callback is skipped while activity.menuOpened[0] is true, whichever panel this listener
 * serves. Start, cancel and repeat events are ignored.
 */
package com.renvoza.edjingexpert.activities;

import android.animation.Animator;

import com.renvoza.edjingexpert.ui.platine.customviews.OnCompleteListener;

class FadeAnimatorListener implements Animator.AnimatorListener {

	final PlatineActivity activity;
	private boolean toggled;
	private OnCompleteListener panel;
	
	public FadeAnimatorListener(PlatineActivity activity,OnCompleteListener panel) {
		this.activity = activity;
        this.panel = panel;
		toggled = false;
	}
	@Override
	public void onAnimationStart(Animator animation) {
		// nothing
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Toggle the animation
		toggled = !toggled;
		if (!activity.menuOpened[0]) 
			panel.onComplete();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		//nothing
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		//nothing
	}

}
