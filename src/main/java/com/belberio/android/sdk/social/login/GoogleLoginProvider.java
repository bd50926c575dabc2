/*
 * Gets the signed-in Google account name through a Play services client with the Plus API and
 * reports it to listeners as the login email. login connects the client when needed, and
 * onConnected then reads the account name. If connecting fails, onConnectionFailed either starts a
 * resolution with request code 100 or shows an error dialog and notifies listeners. The host
 * activity must forward onActivityResult to handleActivityResult, which reconnects after a
 * successful resolution.
 */
package com.belberio.android.sdk.social.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

/**
 * Implementation of Google Login single sign on.
 */
public class GoogleLoginProvider extends LoginProvider
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient apiClient;

    /**
     * Set only in startGoogleLogin; onConnectionFailed uses it to host the resolution screen or
     * the error dialog.
     */
    private Activity activity;
    private String userTag;

    public GoogleLoginProvider(Context context, String userTag) {
        this.userTag = userTag;
        // This object is passed twice, as connection callbacks and as failure listener.
        this.apiClient = new GoogleApiClient.Builder(context.getApplicationContext())
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addScope(Plus.SCOPE_PLUS_PROFILE)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

    }

    public void startGoogleLogin(Activity activity) {

        // Kept for onConnectionFailed, which needs an activity; login() reaches here only when
        // isConnected() is false.
        this.activity = activity;
        // The client may have connected in the meantime, in which case the email is read directly
        // instead of connecting again.
        if (!apiClient.isConnected()) {
            apiClient.connect();
        } else {
            requestEmail();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs after each successful connect, including the reconnect from handleActivityResult,
        // so every successful connection ends in requestEmail.
        requestEmail();
    }

    /**
     * A suspension notifies no listener, so a pending login stays unanswered until the client
     * connects again.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // Do Nothing
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        if (connectionResult.hasResolution()) {
            try {
                // Request code 100 is the value handleActivityResult checks, so the two must
                // change together.
                connectionResult.startResolutionForResult(activity, 100);
            } catch (IntentSender.SendIntentException e) {
                // If the resolution cannot be launched, each listener gets one error callback.
                e.printStackTrace();
                for (LoginListener listener : listeners) {
                    listener.onLoginError(userTag);
                }
            }
        } else {
            // Failures with no resolution show Play services' error dialog. Its request code 0 is
            // not handled by handleActivityResult.
            GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), activity, 0).show();
            // this error code is reported to the listeners as a cancellation
            if (connectionResult.getErrorCode() == 13) {
                for (LoginListener listener : listeners) {
                    listener.onLoginCancel(userTag);
                }
            } else {
                for (LoginListener listener : listeners) {
                    listener.onLoginError(userTag);
                }
            }
        }
    }

    /**
     * Handle the onActivityResult.
     */
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code returns false, so the caller can offer the result to another
        // provider.
        boolean handled = false;
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    // if response ok, retry to connect me
                    apiClient.connect();
                } else {
                    // otherwise, notify the listeners of the error.
                    for (LoginListener listener : listeners) {
                        listener.onLoginError(userTag);
                    }
                }
                // Request code 100 counts as handled whatever the result, including a cancelled
                // resolution, which listeners see as an error.
                handled = true;
                break;
        }
        return handled;
    }

    @Override
    public void start() {
        // Do Nothing
    }

    @Override
    public void stop() {
        // Do Nothing
    }

    @Override
    public void login(Activity activity) {
        if (!apiClient.isConnected()) {
            startGoogleLogin(activity);
        } else {
            requestEmail();
        }
    }

    public void requestEmail() {
        // Expects a connected client, and every call in this class is made once it is connected. A
        // null account name is reported as an error rather than a success.
        String mail = Plus.AccountApi.getAccountName(apiClient);
        if (mail != null) {
            for (LoginListener listener : listeners) {
                listener.onLoginSuccess(userTag, mail);
            }
        } else {
            for (LoginListener listener : listeners) {
                listener.onLoginError(userTag);
            }
        }
    }
}
