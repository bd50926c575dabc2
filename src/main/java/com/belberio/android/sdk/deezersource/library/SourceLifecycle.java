package com.belberio.android.sdk.deezersource.library;

/**
 * Events of the Deezer session: its lifecycle (shutdown, pause, end) and its sign-in (success,
 * failure, unlink, token refresh). A listener overrides the ones it needs.
 */
public interface SourceLifecycle {

    default void onShutdown() {
    }

    default void onPause() {
    }

    default void onSessionEnd() {
    }

    default void onAuthSuccess() {
    }

    default void onAuthFailure() {
    }

    default void onUnlinked() {
    }

    default void onTokenRefreshed() {
    }
}
