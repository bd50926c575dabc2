/*
 * Retrofit callback for one submitted address: a response of any kind goes to the manager's
 * success fan-out, and any RetrofitError goes to its error fan-out as ERROR_SERVER, both tagged
 * with the registration name fixed at construction.
 */
package com.belberio.android.sdk.newsletter.api;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reports the mailing API's answer to one submitted address.
 */
class SubmitCallback implements Callback<Response> {

    final NewsletterManager manager;
    final String registration;

    SubmitCallback(NewsletterManager manager, String registration) {
        this.manager = manager;
        this.registration = registration;
    }

    @Override
    public void success(Response result, Response response) {
        manager.onRegistrationSuccess(registration);
    }

    @Override
    public void failure(RetrofitError error) {
        manager.onRegistrationError(registration, NewsletterManager.ERROR_SERVER);
    }
}
