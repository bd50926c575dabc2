/*
 * Drives the record button to the opposite of activity.recording, so the button follows the
 * recording flag rather than its own check state.
 */
package com.renvoza.edjingexpert.activities;

import android.view.View;

class ToggleCheckClickListener implements View.OnClickListener {

	final PlatineActivity activity;
	ToggleCheckClickListener(PlatineActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
        activity.recordButton.setChecked(!activity.recording);
	}
}
