/*
 * Copies each Facebook token change into the owning FacebookLoginProvider. If a LoginManager login
 * is waiting, it also starts the email request once.
 */
package com.belberio.android.sdk.social.login;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

/**
 * {@link com.facebook.AccessTokenTracker} used for tracking current facebook user token.
 */
class FacebookTokenTracker extends AccessTokenTracker {

    final FacebookLoginProvider owner;

    FacebookTokenTracker(FacebookLoginProvider owner) {
        this.owner = owner;
    }

    @Override
    protected void onCurrentAccessTokenChanged(
            AccessToken oldAccessToken,
            AccessToken currentAccessToken) {
        AccessToken.setCurrentAccessToken(currentAccessToken);
        owner.accessToken = currentAccessToken;
        // The flag is cleared before requestEmail runs, so later token refreshes do not trigger
        // another lookup. A null token leaves requestEmail doing nothing.
        if (owner.pendingLogin) {
            owner.pendingLogin = false;
            owner.requestEmail();
        }
    }
}
