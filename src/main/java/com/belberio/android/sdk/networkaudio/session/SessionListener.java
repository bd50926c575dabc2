/*
 * Callback that SessionCounter invokes with its session once the failure threshold is passed.
 */
package com.belberio.android.sdk.networkaudio.session;

public interface SessionListener {
	public void onSession(UserSession session);
}
