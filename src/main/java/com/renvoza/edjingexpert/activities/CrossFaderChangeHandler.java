/*
 * Passes each crossfader value from a ValueListener view straight to the activity's
 * turntableInterface.setCrossFader, with no clamping or conversion here.
 */
package com.renvoza.edjingexpert.activities;

import com.renvoza.edjingexpert.ui.platine.customviews.ValueListener;

class CrossFaderChangeHandler implements ValueListener {

	final PlatineActivity activity;
	CrossFaderChangeHandler(PlatineActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onValueChanged(float value) {
		activity.turntableInterface.setCrossFader(value);
	}

}
