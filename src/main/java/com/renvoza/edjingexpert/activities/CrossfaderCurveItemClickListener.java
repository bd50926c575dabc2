/*
 * Handles a tap in the crossfader curve list of CrossfaderSettingsActivity. The tapped position
 * becomes a SoundSystemCrossfaderMode. That mode's integer value is stored in the default shared
 * preferences, and the mode is applied to the turntable at once. The settings screen then closes
 * with RESULT_OK.
 */
package com.renvoza.edjingexpert.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemCrossfaderMode;
import com.belberio.apps.renvoza.expert.lenn.R;

class CrossfaderCurveItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final CrossfaderSettingsActivity settingsActivity;
	final SSTurntableInterface turntable;

	CrossfaderCurveItemClickListener(CrossfaderSettingsActivity activity, SSTurntableInterface turntableInterface) {
		settingsActivity = activity;
		turntable = turntableInterface;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The list position is mapped through modeForPosition, so the list order must match that mapping.
		SoundSystemCrossfaderMode newMode = settingsActivity.modeForPosition(position);
		
		// save preferences
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(settingsActivity);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(settingsActivity.getResources()
				.getString(R.string.prefKeyCrossfaderCurves), newMode.getValue());
		// apply() writes asynchronously, so the value may reach disk after the mode is already
		// active and the activity has finished.
		editor.apply();
		turntable.setCrossFaderMode(newMode);
		// return result
		Intent returnIntent = new Intent();
		// The returned intent carries no extras. The caller only learns that a curve was chosen
		// and must read the preference to find out which one.
		settingsActivity.setResult(Activity.RESULT_OK,returnIntent);        
		settingsActivity.finish();
		
	}

}
