/*
 * Counts failures for one UserSession and passes the session to the listener once the count goes
 * past the threshold, and reset clears the count. As an AuthHandler it always reports connected,
 * and connect and disconnect do nothing.
 */
package com.belberio.android.sdk.networkaudio.session;

import android.app.Activity;

import com.sdk.android.djit.source.provider.AuthHandler;

public class SessionCounter implements AuthHandler {
	private UserSession session;
	private int threshold;
	private int count;

	private SessionListener listener;

	public SessionCounter(UserSession session, int threshold, SessionListener listener) {
		this.session = session;
		this.threshold = threshold;
		this.listener = listener;
	}

	public UserSession getSession() {
		return session;
	}

	// Notifies the listener once the failure count exceeds the threshold
	public void retry() {
		// With threshold 2, the third retry and each later one without a reset notify the
		// listener, since count stays above 2.
		count++;
		if (count > threshold)
			if (listener != null)
				listener.onSession(session);
	}

	public void reset() {
		count = 0;
	}

	@Override
	public boolean isConnected() {
		return true;
	}

	@Override
	public void connect(Activity activity) {
	}

	@Override
	public void disconnect(Activity activity) {
	}
}
