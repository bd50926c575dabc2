/*
 * Loops an Arrows fade: when one of its two animators ends, the other is started, so progress
 * swings from 0 to 1 and back without end.
 */
package com.belberio.android.sdk.dynamictuto.library;

import android.animation.Animator;

class ArrowsAnimationListener implements Animator.AnimatorListener {
	final Arrows arrows;

	ArrowsAnimationListener(Arrows arrows) {
		this.arrows = arrows;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Animator.cancel() also fires onAnimationEnd, so cancelling either animator still starts
		// its partner.
		if (animation == arrows.forwardAnimator) {
			arrows.backwardAnimator.start();
		}
		else {
			arrows.forwardAnimator.start();
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
