/*
 * Turns the response to the Graph "me" request from FacebookLoginProvider.requestEmail into a
 * login outcome. That outcome goes to every listener registered on the provider and is tagged with
 * the provider's userTag.
 */
package com.belberio.android.sdk.social.login;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link com.facebook.GraphRequest.GraphJSONObjectCallback} used for Facebook email results.
 */
class FacebookEmailCallback implements GraphRequest.GraphJSONObjectCallback {

    final FacebookLoginProvider owner;

    FacebookEmailCallback(FacebookLoginProvider owner) {
        this.owner = owner;
    }

    /**
     * Callback for graph requests through JSONObject.
     */
    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            // getString throws JSONException when the email key is absent, which sends control to
            // the error branch.
            String mail = object.getString("email");
            for (LoginListener listener : owner.listeners) {
                listener.onLoginSuccess(owner.userTag, mail);
            }
        } catch (JSONException e) {
            // Once the stack trace is printed, each listener still gets a single error callback,
            // so the failure is not swallowed.
            e.printStackTrace();
            for (LoginListener listener : owner.listeners) {
                listener.onLoginError(owner.userTag);
            }
        }
    }
}
