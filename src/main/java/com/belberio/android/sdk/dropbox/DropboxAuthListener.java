/*
 * Callbacks DropboxManager sends when linking succeeds, fails, or is undone.
 */
package com.belberio.android.sdk.dropbox;

public interface DropboxAuthListener {

    void onAuthSuccess();

    void onAuthFailure();

    void onUnlinked();
}
