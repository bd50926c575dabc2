package com.belberio.android.sdk.networkaudio.session;

import com.belberio.android.sdk.networkaudio.client.api.NetworkApi;

/**
 * Holds the NetworkApi that UserSession.getCache() hands out.
 */
public class SessionStore {
	private NetworkApi cache;

	public NetworkApi getCache() {
		return cache;
	}
}
