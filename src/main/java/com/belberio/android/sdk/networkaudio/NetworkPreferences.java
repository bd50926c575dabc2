/*
 * Holds two flags, available and visible, mirrored in the private "preferencesNetwork" shared
 * preferences, and counts as active only when both are true. The builder has to set context and
 * call loadPreferences first, because file access and the availability broadcast both use context.
 */
package com.belberio.android.sdk.networkaudio;

import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.android.sdk.networkaudio.server.service.ServerStateBroadcastReceiver;

public class NetworkPreferences {
	Context context;
	private boolean available;
	private boolean visible;

	NetworkPreferences() {
	}

	/**
	 * Writes both flags synchronously, then broadcasts the new availability.
	 */
	public void setAvailable(boolean available) {
		this.available = available;
		savePreferences();
		ServerStateBroadcastReceiver.notifyAvailabilityChanged(context, available);
	}

	public boolean isActive() {
		return available && visible;
	}

	final void loadPreferences() {
		SharedPreferences sharedPref = context.getSharedPreferences("preferencesNetwork", Context.MODE_PRIVATE);
		// Both flags default to true until something has been saved.
		this.visible = sharedPref.getBoolean("isVisible", true);
		this.available = sharedPref.getBoolean("isAvailable", true);
	}

	private void savePreferences() {
		SharedPreferences sharedPref = context.getSharedPreferences("preferencesNetwork", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("isVisible", visible);
		editor.putBoolean("isAvailable", available);
		// commit writes to disk on the calling thread, unlike apply.
		editor.commit();
	}
}
