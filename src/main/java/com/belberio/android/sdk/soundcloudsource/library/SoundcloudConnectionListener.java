/*
 * Receives ConnectionManager's outcomes: authorization success or failure, and unlinking after
 * disconnect.
 */
package com.belberio.android.sdk.soundcloudsource.library;

public interface SoundcloudConnectionListener {
	
	public void onAuthSuccess();
	public void onAuthFailure();
	public void onUnlinked();
}
