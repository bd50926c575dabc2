/*
 * Fills a ProgressController with its bar, hint view and handler; build() checks that all three
 * were set, throwing IllegalArgumentException naming the missing setter otherwise, before
 * preparing the animation.
 */
package com.renvoza.core.ui.dialogs;

import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressControllerBuilder
{
	// region Fields
	private ProgressController controller = new ProgressController();
	// endregion

	// region Builder methods
	public ProgressControllerBuilder setProgressBar(ProgressBar progressBar)
	{
		controller.progressBar = progressBar;
		
		return this;
	}
	
	public ProgressControllerBuilder setHintView(TextView hintView)
	{
		controller.hintView = hintView;
		
		return this;
	}
	
	public ProgressControllerBuilder setHandler(Handler handler)
	{
		controller.handler = handler;
		
		return this;
	}
	
	public ProgressController build()
	{
		if (controller.progressBar == null)
		{
			throw new IllegalArgumentException("setProgressBar(ProgressBar)");
		}

		if (controller.hintView == null)
		{
			throw new IllegalArgumentException("setHintProgressBar(TextView)");
		}
		
		if (controller.handler == null)
		{
			throw new IllegalArgumentException("setHandler(Handler)");
		}

		// The animator set must exist before build returns, because the first updateProgress posts
		// a runnable that starts it.
		controller.startAnimation();

		return controller;
	}
	// endregion
}
