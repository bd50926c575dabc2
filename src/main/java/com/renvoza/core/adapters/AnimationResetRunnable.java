package com.renvoza.core.adapters;

/**
 * Posted 5000 ms after a refresh touch. It clears the flag so later binds do not restart the
 * animation, and stops the icon's animation.
 */
class AnimationResetRunnable implements Runnable {
	final NavigationDrawerAdapter adapter;

	AnimationResetRunnable(NavigationDrawerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.setAnimating(false);
	}
}
