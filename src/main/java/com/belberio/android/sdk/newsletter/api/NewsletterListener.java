package com.belberio.android.sdk.newsletter.api;

/**
 * Result of a newsletter registration. registration names the way the address was given:
 * NewsletterManager.REGISTRATION_EMAIL, REGISTRATION_FACEBOOK or REGISTRATION_GOOGLE.
 */
public interface NewsletterListener {

    void onRegistrationSuccess(String registration);

    /**
     * errorCode is one of NewsletterManager's ERROR_ values.
     */
    void onRegistrationError(String registration, int errorCode);

    void onRegistrationCancelled(String registration);
}
