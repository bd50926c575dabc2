/*
 * Restarts the circle animator each time it ends, making it loop; end events from other animators
 * and all other callbacks are ignored.
 */
package com.belberio.android.sdk.dynamictuto.library;

import android.animation.Animator;

class LoopAnimatorListener implements Animator.AnimatorListener
{
	private final TutorialView tuto;
	
	LoopAnimatorListener(TutorialView tuto)
	{
		this.tuto = tuto;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {}
	
	@Override
	public void onAnimationEnd(Animator animation)
	{
		if(this.tuto.circleAnimator == animation) // Case of the loop animation
		{
			// Starting again from inside onAnimationEnd begins a new run with this same listener
			// still attached.
			this.tuto.circleAnimator.start();
		}
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {}
	
	@Override
	public void onAnimationRepeat(Animator animation) {}
}
