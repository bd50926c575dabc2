/*
 * Posted when the hide animation ends, so the tutorial view requests layout on a later
 * message-queue pass.
 */
package com.belberio.android.sdk.dynamictuto.library;

class AnimationEndLayoutRunnable implements Runnable
{
	private final DialogAnimationListener listener;
	
	AnimationEndLayoutRunnable(DialogAnimationListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		this.listener.tuto.requestLayout();
	}
}
