/*
 * Click listener that closes the settings screen by calling finish() on the SettingsActivity given
 * to its constructor.
 */
package com.renvoza.edjingexpert.activities;

import android.view.View;

class CloseSettingsClickListener implements android.view.View.OnClickListener {
	
	final SettingsActivity activity; 
	
	CloseSettingsClickListener(SettingsActivity settingsactivity)
	{
		activity = settingsactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
