/*
 * Gets the user's email through Facebook sign-in. The constructor keeps a current token only if it
 * is unexpired and holds the email permission. login reuses that token for a Graph email request,
 * or else starts a LoginManager login that FacebookTokenTracker completes once the new token
 * arrives. start must run before login or handleActivityResult, because it creates the
 * CallbackManager they use, and stop ends token tracking.
 */
package com.belberio.android.sdk.social.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import java.util.Arrays;

/**
 * Implementation of Facebook Login single sign on.
 */
public class FacebookLoginProvider extends LoginProvider {

    private CallbackManager callbackManager;
    private AccessTokenTracker tokenTracker;

    String userTag;
    AccessToken accessToken;
    /**
     * Set when login has to go through LoginManager. The token tracker clears it and requests the
     * email once, after the next token change.
     */
    boolean pendingLogin;


    /**
     * @param context the application {@link Context}.
     * @param userTag the user tag.
     */
    public FacebookLoginProvider(Context context, String userTag) {
        this.userTag = userTag;
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        this.accessToken = AccessToken.getCurrentAccessToken();
        // A token survives only if it is present, unexpired and granted email. For example, an
        // unexpired token without email becomes null, so login asks for the permission again.
        if (accessToken != null && !accessToken.isExpired()) {
            if (!accessToken.getPermissions().contains("email")) {
                accessToken = null;
            }
        } else {
            accessToken = null;
        }
        // AccessTokenTracker starts tracking when constructed, so token changes are seen from here
        // until stop.
        this.tokenTracker = new FacebookTokenTracker(this);
    }

    public void startFacebookLogin(Activity activity) {
        // A new callback is registered on every call, which needs the callbackManager created in
        // start.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        LoginManager.getInstance().logInWithReadPermissions(
                activity,
                Arrays.asList("email")
        );
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The return value tells the caller whether the request code belonged to Facebook's
        // CallbackManager.
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void start() {
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void stop() {
        tokenTracker.stopTracking();
    }

    @Override
    public void login(Activity activity) {
        if (accessToken == null) {
            pendingLogin = true;
            startFacebookLogin(activity);
        } else {
            requestEmail();
        }
    }

    public void requestEmail() {
        // With no token nothing is sent, so listeners get no callback for that call.
        if (accessToken != null) {
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new FacebookEmailCallback(this));

            Bundle parameters = new Bundle();
            // Limits the Graph response to the email field, which FacebookEmailCallback reads.
            parameters.putString("fields", "email");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

}
