package com.belberio.android.sdk.newsletter.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Patterns;

import com.belberio.android.sdk.mailing.api.MailingClient;
import com.belberio.android.sdk.social.login.FacebookLoginProvider;
import com.belberio.android.sdk.social.login.GoogleLoginProvider;
import com.belberio.android.sdk.social.login.LoginListener;
import com.belberio.android.sdk.social.login.LoginProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;

/**
 * Registers an e-mail address to the newsletter through the mailing API (POST /emails/). The
 * address is typed by the user, or read from a Facebook or Google sign-in. Listeners hear the
 * result of each registration.
 */
public class NewsletterManager implements LoginListener {

    /**
     * Registration names, given back to the listeners.
     */
    public static final String REGISTRATION_EMAIL = "unreliable";
    public static final String REGISTRATION_FACEBOOK = "facebook";
    public static final String REGISTRATION_GOOGLE = "google";

    /**
     * Error codes: the sign-in failed, the address is empty or malformed, the server refused it
     * or could not be reached.
     */
    public static final int ERROR_CONNECTION = 1;
    public static final int ERROR_INVALID_EMAIL = 2;
    public static final int ERROR_SERVER = 3;

    private final Context context;
    private final String appId;
    private final String installationId;
    private final List<NewsletterListener> listeners = new ArrayList<>();
    private MailingClient client;
    private LoginProvider facebook;
    private LoginProvider google;

    /**
     * @param appId          the application id sent with each address.
     * @param apiSecret      the mailing API secret; the /emails/ endpoint takes none.
     * @param installationId the Parse installation id sent with each address.
     */
    public NewsletterManager(Context context, String appId, String apiSecret, String installationId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.installationId = installationId;
    }

    public void init() {
        client = new MailingClient(RestAdapter.LogLevel.NONE);
    }

    public void addListener(NewsletterListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NewsletterListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends a typed address. An empty or malformed one is refused with ERROR_INVALID_EMAIL and
     * nothing is sent.
     */
    public void registerEmail(String email) {
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            onRegistrationError(REGISTRATION_EMAIL, ERROR_INVALID_EMAIL);
            return;
        }
        submit(email.trim(), REGISTRATION_EMAIL);
    }

    /**
     * Registers the address of the user's Facebook account (the Facebook button's action).
     */
    public void registerWithFacebook(Activity activity) {
        if (facebook == null) {
            facebook = new FacebookLoginProvider(context, REGISTRATION_FACEBOOK);
            facebook.addListener(this);
            facebook.start();
        }
        facebook.login(activity);
    }

    /**
     * Registers the address of the user's Google account.
     */
    public void registerWithGoogle(Activity activity) {
        if (google == null) {
            google = new GoogleLoginProvider(context, REGISTRATION_GOOGLE);
            google.addListener(this);
            google.start();
        }
        google.login(activity);
    }

    /**
     * Hands a sign-in result to the provider that asked for it; false when none did.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return (facebook != null && facebook.handleActivityResult(requestCode, resultCode, data))
                || (google != null && google.handleActivityResult(requestCode, resultCode, data));
    }

    public void release() {
        if (facebook != null) {
            facebook.stop();
        }
        if (google != null) {
            google.stop();
        }
    }

    void submit(String email, String registration) {
        client.getService().submitEmail(email, registration, "android", appId, installationId,
                new SubmitCallback(this, registration));
    }

    @Override
    public void onLoginSuccess(String tag, String mail) {
        submit(mail, tag);
    }

    @Override
    public void onLoginError(String tag) {
        onRegistrationError(tag, ERROR_CONNECTION);
    }

    @Override
    public void onLoginCancel(String tag) {
        for (NewsletterListener listener : new ArrayList<>(listeners)) {
            listener.onRegistrationCancelled(tag);
        }
    }

    void onRegistrationSuccess(String registration) {
        for (NewsletterListener listener : new ArrayList<>(listeners)) {
            listener.onRegistrationSuccess(registration);
        }
    }

    void onRegistrationError(String registration, int errorCode) {
        for (NewsletterListener listener : new ArrayList<>(listeners)) {
            listener.onRegistrationError(registration, errorCode);
        }
    }
}
