/*
 * Bundles a discovered NetworkService, the SessionStore that supplies its API, and the
 * NetworkUser. getApi delegates to the store.
 */
package com.belberio.android.sdk.networkaudio.session;

import com.belberio.android.sdk.networkaudio.model.NetworkUser;
import com.belberio.android.sdk.networkaudio.discovery.NetworkService;
import com.belberio.android.sdk.networkaudio.client.api.NetworkApi;

public class UserSession {
	private NetworkService config;
	private SessionStore store;
	private NetworkUser user;

	public UserSession(NetworkService config, SessionStore store, NetworkUser user) {
		this.config = config;
		this.store = store;
		this.user = user;
	}

	public NetworkService getConfig() {
		return config;
	}

	public NetworkUser getUser() {
		return user;
	}

	public NetworkApi getApi() {
		return store.getApi();
	}

	@Override
	public boolean equals(Object o) {
		// Equality compares only the config, so sessions for the same service with different users
		// or stores are equal.
		return o instanceof UserSession && config.equals(((UserSession) o).getConfig());
	}
}
