/*
 * Holds the app's client credentials and the current token, and turns them into the Authorization
 * value for every provider request. A token comes from the stored copy, from a client-credentials
 * request that loadToken starts when none is stored, or from the login activity's result in
 * onActivityResult. setApi must run before any token work, because loadToken uses the api. Changes
 * are announced to the registered listeners.
 */
package com.belberio.android.sdk.vimeosource.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belberio.android.sdk.vimeosource.library.api.VimeoApi;
import com.belberio.android.sdk.vimeosource.library.model.vimeo.oauth.OAuthToken;
import com.belberio.android.sdk.vimeosource.library.oauth.ConnectionActivity;
import com.belberio.android.sdk.vimeosource.library.oauth.TokenStore;
import com.sdk.android.djit.source.provider.AuthHandler;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class VimeoSession implements AuthHandler {

	private String clientId;
	private String clientSecret;
	private String redirectUri;
	private String basicAuth;
	private Context context;
	/**
	 * Package-private so TokenCallback can set it; null until a token is loaded or received.
	 */
	OAuthToken token;
	List<SessionListener> listeners;
	private VimeoApi api;

	public VimeoSession(Context context, String clientId, String redirectUrl, String clientSecret,
			String basicAuth) {
		this.context = context;
		this.clientId = clientId;
		this.redirectUri = redirectUrl;
		this.clientSecret = clientSecret;
		this.basicAuth = basicAuth;
		listeners = new ArrayList<SessionListener>();
	}

	public void addListener(SessionListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(SessionListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	public void setApi(VimeoApi api) {
		this.api = api;
		loadToken();
	}

	private void loadToken() {
		TokenStore tokenStore = new TokenStore();
		token = tokenStore.load(context);
		// With nothing stored, an app-level token is requested; TokenCallback sets it later but
		// does not save it to the store.
		if (token == null) {
			api.getVimeoService()
					.requestClientCredentials(getBasicAuth(), "client_credentials", null,
							new TokenCallback(this));
		}
	}

	public String getAuthorization() {
		// Requests use basic auth until a token exists, then bearer with the access token.
		if (token == null) {
			return getBasicAuth();
		}
		return "bearer " + token.getAccessToken();
	}

	@Override
	public void connect(Activity activity) {
		ConnectionActivity.start(activity, clientId, clientSecret, redirectUri, getBasicAuth(),
				buildAuthUrl());
	}

	@Override
	public void disconnect(Activity activity) {
		TokenStore store = new TokenStore();
		store.clear(this.context);
		// Reloading requests a client-credentials token whenever the store yields none, and it
		// starts before listeners are told of the unlink.
		loadToken();
		for (SessionListener listener : listeners) {
			listener.onUnlinked();
		}
	}

	public boolean hasPrivateScope() {
		return token == null || token.getScope() == null || !token.getScope().contains("private") ? false
				: true;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

		// Returns true for request code 12 whatever the outcome, so the caller knows the result
		// was consumed; any other code returns false.
		if (requestCode == 12) {

			TokenStore tokenStore = new TokenStore();

			if (resultCode == 2) {
				String accessToken = data
						.getStringExtra("accessToken");
				String tokenType = data
						.getStringExtra("tokenType");
				String scope = data
						.getStringExtra("scope");
				OAuthToken authToken = null;
				try {
					// If the builder throws, save and assignment are skipped, so the current token
					// stays as it was.
					authToken = new OAuthToken.Builder().setAccessToken(accessToken).setTokenType(tokenType)
							.setScope(scope).build();
					tokenStore.save(context, authToken);
					token = authToken;
					for (SessionListener listener : listeners) {
						listener.onAuthSuccess();
					}
				} catch (IllegalArgumentException e) {
					// if data are missing
					for (SessionListener listener : listeners) {
						listener.onAuthFailure();
					}
				}

			} else {
				// was not authenticated
				tokenStore.save(context, null);
				loadToken();
				for (SessionListener listener : listeners) {
					listener.onAuthFailure();
				}
			}

			return true;
		}
		return false;
	}

	@Override
	public boolean isConnected() {
		// Reads the store, so a client-credentials token held only in memory does not count as
		// connected.
		return new TokenStore().load(context) != null;
	}

	public String getBasicAuth() {
		return "basic " + basicAuth;
	}

	private String buildAuthUrl() {
		return String.format("https://api.vimeo.com/oauth/authorize?client_id=%1$s"
				+ "&response_type=code&scope=private&redirect_uri=%2$s&state=%3$s", clientId,
				redirectUri, new SecureRandom().nextDouble());
	}
}
