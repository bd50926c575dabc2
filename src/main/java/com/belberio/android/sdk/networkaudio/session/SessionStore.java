package com.belberio.android.sdk.networkaudio.session;

import com.belberio.android.sdk.networkaudio.client.api.NetworkApi;

import retrofit.RestAdapter;

/**
 * Holds the NetworkApi that UserSession.getCache() hands out.
 */
public class SessionStore {
	private NetworkApi cache;

	public SessionStore(String baseUrl) {
		this.cache = new RestAdapter.Builder().setEndpoint(baseUrl).build().create(NetworkApi.class);
	}

	public NetworkApi getCache() {
		return cache;
	}
}
