/*
 * Single no-argument callback signalling that an operation has finished.
 */
package com.belberio.android.sdk.vimeosource.web;

public interface CompletionCallback {

    public void onComplete();
}
