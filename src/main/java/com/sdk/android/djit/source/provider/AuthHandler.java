package com.sdk.android.djit.source.provider;

import android.app.Activity;

/**
 * The sign-in of a source that needs an account.
 */
public interface AuthHandler {

    void connect(Activity activity);

    void disconnect(Activity activity);

    boolean isConnected();
}
