package com.belberio.android.sdk.social.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.o;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;

/**
 * Implementation of Google Login single sign on.
 */
public class GoogleLoginProvider extends LoginProvider
        implements q, r {

    private n apiClient;

    private Activity activity;
    private String userTag;

    public GoogleLoginProvider(Context context, String userTag) {
        this.userTag = userTag;
        // This object is passed twice, cast to q and to r, which selects the builder overload for
        // each interface.
        this.apiClient = new o(context.getApplicationContext())
                .a(com.google.android.gms.plus.d.c)
                .a(com.google.android.gms.plus.d.d)
                .a(com.google.android.gms.plus.d.e)
                .a((q) this)
                .a((r) this)
                .b();

    }

    public void startGoogleLogin(Activity activity) {

        // Kept for a(ConnectionResult), which needs an activity; login() reaches here only when
        // e() is false.
        this.activity = activity;
        if (!apiClient.e()) {
            apiClient.b();
        } else {
            requestEmail();
        }
    }

    @Override
    public void a(Bundle bundle) {
        requestEmail();
    }

    /**
     * No listener is notified from here.
     */
    @Override
    public void a(int i) {
        // Do Nothing
    }

    @Override
    public void a(ConnectionResult connectionResult) {

        if (connectionResult.a()) {
            try {
                // Request code 100 must match the case in handleActivityResult.
                connectionResult.a(activity, 100);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                for (LoginListener listener : listeners) {
                    listener.onLoginError(userTag);
                }
            }
        } else {
            // This dialog uses request code 0, which handleActivityResult does not handle and
            // returns false for.
            com.google.android.gms.common.c.a(connectionResult.c(), activity, 0).show();
            // this error code is reported to the listeners as a cancellation
            if (connectionResult.c() == 13) {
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
        boolean handled = false;
        // Only request code 100 is consumed; other codes return false so the caller can route them
        // elsewhere.
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    // if response ok, retry to connect me
                    apiClient.b();
                } else {
                    // otherwise, notify the listeners of the error.
                    for (LoginListener listener : listeners) {
                        listener.onLoginError(userTag);
                    }
                }
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * Nothing has to be created before login, unlike the Facebook provider.
     */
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
        if (!apiClient.e()) {
            startGoogleLogin(activity);
        } else {
            requestEmail();
        }
    }

    public void requestEmail() {
        // Listeners are called on the calling thread before requestEmail returns; a null address
        // counts as an error.
        String mail = com.google.android.gms.plus.d.h.a(apiClient);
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
