/*
 * Callbacks VimeoSession and TokenCallback fire for auth success, failure, unlink and token
 * refresh.
 */
package com.belberio.android.sdk.vimeosource.library;

public interface SessionListener {

	public void onAuthSuccess();
	public void onAuthFailure();
	public void onUnlinked();
	public void onTokenRefreshed();
}
