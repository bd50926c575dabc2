package com.belberio.android.sdk.social.login;

/**
 * A Listener interface for listening the result of a login.
 */
public interface LoginListener {

    /**
     * tag is the userTag given to the provider that reports.
     */
    void onLoginSuccess(String tag, String mail);

    void onLoginError(String tag);

    void onLoginCancel(String tag);
}
