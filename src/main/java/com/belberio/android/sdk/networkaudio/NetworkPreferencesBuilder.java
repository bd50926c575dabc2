/*
 * Builds a NetworkPreferences from a Context, swapping in the application context and loading the
 * saved flags before returning it.
 */
package com.belberio.android.sdk.networkaudio;

import android.content.Context;

public class NetworkPreferencesBuilder {
	private NetworkPreferences preferences;

	public NetworkPreferencesBuilder() {
		this.preferences = new NetworkPreferences();
	}

	public NetworkPreferencesBuilder setContext(Context context) {
		this.preferences.context = context;
		return this;
	}

	public NetworkPreferences build() {

		// A missing context fails here, before loadPreferences would dereference it.
		if (this.preferences.context == null)
			throw new IllegalArgumentException("context can't be null");

		// Holding the application context keeps an Activity from being retained.
		this.preferences.context = this.preferences.context.getApplicationContext();
		this.preferences.loadPreferences();

		return this.preferences;
	}
}
