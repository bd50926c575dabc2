/*
 * Receives the reply to the token request started by VimeoSession.loadToken. On success it puts
 * the token into the session's package-private field and tells every registered listener it was
 * refreshed. On failure it only prints the stack trace, so the session keeps its previous token.
 */
package com.belberio.android.sdk.vimeosource.library;

import com.belberio.android.sdk.vimeosource.library.model.vimeo.oauth.OAuthToken;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class TokenCallback implements Callback {

	final VimeoSession session;

	TokenCallback(VimeoSession session) {
		this.session = session;
	}

	@Override
	public void success(Object object, Response response) {
		// The reply object must be an OAuthToken, or the cast throws.
		onTokenReceived((OAuthToken) object, response);

	}

	public void onTokenReceived(OAuthToken token, Response response) {
		session.token = token;
		for (SessionListener listener : session.listeners) {
			listener.onTokenRefreshed();
		}
	}

	@Override
	public void failure(RetrofitError error) {
		error.printStackTrace();
	}
}
