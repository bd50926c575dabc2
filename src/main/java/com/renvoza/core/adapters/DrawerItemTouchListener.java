/*
 * Created for each drawer row by NavigationDrawerAdapter.bindView. When a finger goes down on a
 * row showing its refresh icon, outside limited mode, it sets the adapter's animating flag, spins
 * the icon and schedules AnimationResetRunnable.
 */
package com.renvoza.core.adapters;

import android.view.MotionEvent;
import android.view.View;

import com.renvoza.core.AppConfig;

class DrawerItemTouchListener implements View.OnTouchListener {
	final NavigationDrawerAdapter adapter;
	final NavigationDrawerViewHolder holder;

	DrawerItemTouchListener(NavigationDrawerAdapter adapter, NavigationDrawerViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN
				&& holder.refreshView.getVisibility() == View.VISIBLE && !AppConfig.getLimited()) {
			adapter.attachContext(view.getContext().getApplicationContext());
			adapter.animating = true;
			holder.refreshView.startAnimation(adapter.refreshAnimation);
			// Each press reschedules the reset, 5000 ms later.
			view.removeCallbacks(adapter.resetAnimationTask);
			view.postDelayed(adapter.resetAnimationTask, 5000L);
		}
		// Returning false lets the row still handle the click.
		return false;
	}
}
