package com.belberio.android.sdk.social.login;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class for all "Login" Provider
 */
public abstract class LoginProvider {

    /**
     * Subclasses iterate this list directly, so adding a listener from inside a callback throws
     * ConcurrentModificationException.
     */
    protected List<LoginListener> listeners = new ArrayList<LoginListener>();

    /**
     * Add a {@link LoginListener}.
     *
     * @param listener the {@link LoginListener} to add.
     */
    public void addListener(LoginListener listener) {
        // Duplicates are detected with equals, so each listener is notified once per event.
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    /**
     * Start login.
     */
    public abstract void start();

    /**
     * Request an user login.
     *
     * @param activity the current {@link Activity}.
     */
    public abstract void login(Activity activity);

    /**
     * Handle the onActivityResult.
     */
    public abstract boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Stop login.
     */
    public abstract void stop();

}
