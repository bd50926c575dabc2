/*
 * Builds a Retrofit NetworkApi proxy once against the given base URL and returns that same
 * instance on every getApi call.
 */
package com.belberio.android.sdk.networkaudio.session;

import com.belberio.android.sdk.networkaudio.client.api.NetworkApi;

import retrofit.RestAdapter;

/**
 * Holds the NetworkApi that UserSession.getApi() hands out.
 */
public class SessionStore {
	private NetworkApi api;

	public SessionStore(String baseUrl) {
		this.api = new RestAdapter.Builder().setEndpoint(baseUrl).build().create(NetworkApi.class);
	}

	public NetworkApi getApi() {
		return api;
	}
}
