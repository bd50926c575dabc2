/*
 * A single listener for the auth and connection events of several streaming sources, tied to the
 * source id given at construction. Each event, whether success, failure, unlink, connect, error or
 * disconnect, makes the library activity show the fragment for that source. Only auth success also
 * logs an analytics event, and a token refresh does nothing.
 */
package com.renvoza.core.activities;

import com.belberio.android.sdk.deezersource.library.SourceLifecycle;
import com.belberio.android.sdk.dropbox.DropboxAuthListener;
import com.belberio.android.sdk.google.connection.ConnectionListener;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudConnectionListener;
import com.belberio.android.sdk.vimeosource.library.SessionListener;
import com.renvoza.core.analytics2.AppEventsTracker;

/**
 * The library source listeners.
 */
class LibrarySourceCallback implements DropboxAuthListener, ConnectionListener,
        SourceLifecycle, SoundcloudConnectionListener,
        SessionListener {
    final LibraryActivity activity;

    private int sourceId;

    public LibrarySourceCallback(LibraryActivity activity, int sourceId) {
        this.activity = activity;
        this.sourceId = sourceId;
    }

    @Override
    public void onTokenRefreshed() {
    }

    @Override
    public void onAuthSuccess() {
        this.activity.showLibraryFragment(sourceId);
        // Source id 2 logs a Deezer streaming event and id 3 logs a SoundCloud streaming event;
        // any other id logs nothing, but its fragment is still shown.
        switch (sourceId) {
            case 2:
                AppEventsTracker.logDeezerStreaming(this.activity);
                break;

            case 3:
                AppEventsTracker.logSoundcloudStreaming(activity);
                break;

            default:
        }
    }

    @Override
    public void onAuthFailure() {
        this.activity.showLibraryFragment(sourceId);
    }

    @Override
    public void onUnlinked() {
        this.activity.showLibraryFragment(sourceId);
    }

    @Override
    public void onConnected() {
        this.activity.showLibraryFragment(sourceId);
    }

    @Override
    public void onConnectionError() {
        this.activity.showLibraryFragment(sourceId);
    }

    @Override
    public void onDisconnected() {
        this.activity.showLibraryFragment(sourceId);
    }
}
