package com.belberio.android.sdk.soundcloudsource.library;

/**
 * ConnectionManager calls these on every registered listener, in registration order.
 */
public interface ConnectionListener {
	
	public void onConnected();
	public void onConnectionFailed();
	public void onDisconnected();
}
