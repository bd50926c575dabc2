/*
 * Receives true once an ad activity starts, and false when the fetch fails.
 */
package com.belberio.android.sdk.parse;

public interface ResultListener {
	public void onResult(boolean success);
}
