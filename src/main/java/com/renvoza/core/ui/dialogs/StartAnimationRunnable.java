/*
 * Starts the controller's animator set when the handler runs it, after startAnimation has built
 * that set.
 */
package com.renvoza.core.ui.dialogs;

class StartAnimationRunnable implements Runnable
{
	// region Parent
	final ProgressController owner;
	// endregion

	// region Constructor
	StartAnimationRunnable(ProgressController owner)
	{
		this.owner = owner;
	}
	// endregion

	@Override
	public void run()
	{
		owner.animatorSet.start();
	}
}
