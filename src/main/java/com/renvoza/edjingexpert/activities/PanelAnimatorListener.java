/*
 * Alternates a panel animation between showing and hiding the vinyl view by tracking its
 * direction. A normal end after a forward run pauses the spectrums. A normal end after a reversed
 * run hides vinylsView, resumes the spectrums and stops both vinyls spinning.
 */
package com.renvoza.edjingexpert.activities;

import android.animation.Animator;
import android.view.View;

class PanelAnimatorListener implements Animator.AnimatorListener {

	final PlatineActivity activity;
	private boolean isReversed, cancelled;
	
	PanelAnimatorListener(PlatineActivity activity) {
		this.activity = activity;
		isReversed = false;
		cancelled = false;
	}
	@Override
	public void onAnimationStart(Animator animation) {
		// nothing
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if(!cancelled) {
			if (isReversed) {
				activity.vinylsView.setVisibility(View.GONE);
				if (activity.isTablet) {
					activity.centerContainer.resumeSpectrums();
					activity.centerContainer.setVisibility(View.VISIBLE);
				} else {
					activity.centerContainer.resumeSpectrums();
				}
				activity.vinylViews[0].setSpinning(false);
				activity.vinylViews[1].setSpinning(false);
			} else {
				activity.centerContainer.pauseSpectrums();
			}			
			isReversed= (isReversed)?false:true;
		}
		else {
			cancelled = false;
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// A cancel flips the direction at once. The onAnimationEnd that Animator also sends after
		// a cancel then only clears the flag, so a cancelled run changes direction exactly once.
		isReversed= !isReversed;
		cancelled = true;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		// nothing
	}

}
