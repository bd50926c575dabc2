/*
 * Single-method callback interface for reporting that a load has finished.
 */
package com.belberio.android.sdk.soundcloudsource.web;

public interface LoadListener {
	public void onLoaded();
}
