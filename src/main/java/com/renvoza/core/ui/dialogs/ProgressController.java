/*
 * Drives a looping progress bar animation whose shown value comes from the latest reported
 * progress rather than from elapsed time. startAnimation prepares the animator set, and the first
 * updateProgress call posts its start to the handler; later calls only store the new value, which
 * PercentEvaluator reads on each frame.
 */
package com.renvoza.core.ui.dialogs;

import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

class ProgressController
{
	// region Fields
	ProgressBar progressBar;
	TextView hintView;

	AnimatorSet animatorSet;

	float progress;
	private boolean animating;

	StringBuilder textBuilder = new StringBuilder();

	private IntEvaluator evaluator;

	Handler handler;
	// endregion

	// region Progress
	public void updateProgress(float progress)
	{
		this.progress = progress;

		if (!animating)
		{
			animating = true;
			handler.post(new StartAnimationRunnable(this));
		}
	}
	// endregion

	// region Animation
	final void startAnimation()
	{
		evaluator = new PercentEvaluator(this);

		// The bar runs from 0 to 1000 over 5000 ms and restarts without end.
		ObjectAnimator valueAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100 * 10);
		valueAnimator.setDuration(10 * 500);
		valueAnimator.setRepeatMode(ValueAnimator.RESTART);
		valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
		valueAnimator.setEvaluator(evaluator);

		animatorSet = new AnimatorSet();
		animatorSet.playTogether(valueAnimator);
	}
	// endregion
}
