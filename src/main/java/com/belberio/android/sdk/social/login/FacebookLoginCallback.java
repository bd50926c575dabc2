/*
 * Relays LoginManager outcomes to the listeners of the owning FacebookLoginProvider. Cancel and
 * error each reach every listener with the provider's userTag.
 */
package com.belberio.android.sdk.social.login;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * {@link FacebookCallback} used for main login results.
 */
class FacebookLoginCallback
        implements FacebookCallback {

    final FacebookLoginProvider owner;

    FacebookLoginCallback(FacebookLoginProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        // The raw FacebookCallback type passes an Object, so this cast expects a LoginResult. No
        // listener is notified here: the email lookup starts from FacebookTokenTracker when the
        // token changes while pendingLogin is set.
        handleLoginResult((LoginResult) result);
    }

    public void handleLoginResult(LoginResult result) {
    }

    @Override
    public void onCancel() {
        for (LoginListener listener : owner.listeners) {
            listener.onLoginCancel(owner.userTag);
        }
    }

    @Override
    public void onError(FacebookException error) {
        for (LoginListener listener : owner.listeners) {
            listener.onLoginError(owner.userTag);
        }
    }
}
