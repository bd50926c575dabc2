/*
 * Implements AuthHandler for SoundCloud OAuth. connect starts ConnectionActivity for a result and
 * passes it the app credentials and an authorize URL. The host activity has to forward that result
 * to onActivityResult, which saves the returned token through OAuthStore and notifies registered
 * listeners. isConnected and getAccessToken read the stored token on every call rather than
 * caching it, so OAuthStore's storage is the shared state, and disconnect clears it.
 */
package com.belberio.android.sdk.soundcloudsource.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belberio.android.sdk.soundcloudsource.library.oauth.ConnectionActivity;
import com.belberio.android.sdk.soundcloudsource.library.oauth.OAuthStore;
import com.sdk.android.djit.source.provider.AuthHandler;

import java.util.ArrayList;
import java.util.List;

public class ConnectionManager implements AuthHandler {

	private Context context;
	private String clientId;
	private String clientSecret;
	private String redirectUri;
	private String soundcloudHost;
	private List<SoundcloudConnectionListener> listeners;


	public ConnectionManager(Context context, String clientId,
			String clientSecret, String redirectUri,
			String soundcloudHost) {
			this.context = context;
			this.clientId = clientId;
			this.clientSecret = clientSecret;
			this.redirectUri = redirectUri;
			this.soundcloudHost = soundcloudHost;
			this.listeners = new ArrayList<SoundcloudConnectionListener>();

	}

	/**
	 * Skips a listener already present (by equals), so each one is notified once per event.
	 */
	public void addListener(SoundcloudConnectionListener listener) {
		if(!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public void removeListener(SoundcloudConnectionListener listener) {
		if(listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}
	
	@Override
	public boolean isConnected() {
		return new OAuthStore().hasAccessToken(context);
	}

	public String getAccessToken() {
		return new OAuthStore().getAccessToken(context);
	}
	
	public String getClientId() {
		return clientId;
	}

	@Override
	public void connect(Activity activity) {
		Intent conIntent = new Intent(activity,
				ConnectionActivity.class);
		conIntent.putExtra("clientId", this.clientId);
		conIntent.putExtra("clientSecret", this.clientSecret);
		conIntent.putExtra("soundcloudHost", this.soundcloudHost);
		conIntent.putExtra("oauthUri", buildOauthUri());
		conIntent.putExtra("redirectUri", this.redirectUri);
		// Request code 12 must match the check in onActivityResult; the result is delivered to the
		// given activity, which must pass it on.
		activity.startActivityForResult(conIntent, 12);
	}

	
	public boolean onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any other request code returns false so the caller can handle the result itself.
		if (requestCode == 12) {
			final OAuthStore store = new OAuthStore();
			// 2: result code of a completed connection
			if (resultCode == 2) {
				String token = data.getStringExtra("accessToken");
				// Saved before the null check, so a missing token overwrites any earlier one
				// before failure is reported.
				store.saveAccessToken(context, token);
				if(token != null) {
					for (SoundcloudConnectionListener listener : listeners) {
						listener.onAuthSuccess();
					}
				} else {
					for (SoundcloudConnectionListener listener : listeners) {
						listener.onAuthFailure();
					}
				}
			} else {
				// Any other result code, such as a cancelled activity, also clears the stored
				// token.
				store.saveAccessToken(context, null);
				for (SoundcloudConnectionListener listener : listeners) {
					listener.onAuthFailure();
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void disconnect(Activity activity) {
		final OAuthStore store = new OAuthStore();
		store.saveAccessToken(context, null);
		for (SoundcloudConnectionListener listener : listeners) {
			listener.onUnlinked();
		}
	}
	
	private String buildOauthUri() {
		// For clientId abc and redirectUri x the query becomes
		// client_id=abc&display=popup&response_type=code&redirect_uri=x, with both values appended
		// exactly as stored.
		return "https://soundcloud.com/connect?client_id="
				+ clientId
				+ "&display=popup&response_type=code&redirect_uri="
				+ redirectUri;
	}
}
