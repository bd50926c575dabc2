package com.belberio.android.sdk.dropbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.belberio.android.sdk.library.util.OAuthTokenStore;
import com.sdk.android.djit.source.provider.AuthHandler;

import java.util.ArrayList;
import java.util.List;

public class DropboxManager implements AuthHandler {

    /**
     * the object that interacts with the API.
     */
    private DropboxAPI<AndroidAuthSession> dropboxApi;

    /**
     * callbacks that report about what is happening during authorization phase.
     */
    private List<DropboxAuthListener> listeners;

    /**
     * tells if the Dropbox account is linked.
     */
    private boolean linked;

    /**
     * application context.
     */
    private Context context;

    public DropboxManager(Context context, AndroidAuthSession session) {
        this.context = context.getApplicationContext();
        this.dropboxApi = new DropboxAPI<AndroidAuthSession>(session);
        this.listeners = new ArrayList<DropboxAuthListener>();
        this.linked = session.isLinked();
    }

    public void addListener(DropboxAuthListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DropboxAuthListener listener) {
        listeners.remove(listener);
    }

    /**
     * Opens the Dropbox OAuth2 flow from the given activity. completeAuthentication must run after
     * the user comes back.
     */
    @Override
    public void connect(Activity activity) {
        dropboxApi.getSession().startOAuth2Authentication(activity);
    }

    /**
     * Order matters: the session and stored token are cleared and linked is set to false before
     * listeners run, so listeners already see the unlinked state.
     */
    @Override
    public void disconnect(Activity activity) {
        dropboxApi.getSession().unlink();
        OAuthTokenStore.saveOAuthToken(context, null);
        linked = false;
        for (DropboxAuthListener listener : listeners) {
            listener.onUnlinked();
        }
    }

    /**
     * This is a cached flag, taken from the session when the manager is made (a saved token links
     * it) and then set only by completeAuthentication and unlink.
     */
    @Override
    public boolean isConnected() {
        return linked;
    }

    /**
     * Gets triggered when an activity exits and completes the authentication.
     *
     * @param requestCode
     * code associated to the activity that returned the result, not used.
     * @param resultCode
     * result of the activity, not used.
     * @param data intent, not used.
     * @return whether it was successful or not.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return completeAuthentication();
    }

    /**
     * Listeners hear success, or failure when an IllegalStateException is thrown. If the session
     * reports no successful authentication, linked follows the session's linked state and no
     * listener is called.
     */
    public boolean completeAuthentication() {

        if (dropboxApi.getSession().authenticationSuccessful()) {

            try {
                // Must run before the access token is read, because the session holds the token
                // only after authentication is finished.
                dropboxApi.getSession().finishAuthentication();

                String accessToken = dropboxApi.getSession().getOAuth2AccessToken();

                OAuthTokenStore.saveOAuthToken(context, accessToken);

                linked = true;

                for (DropboxAuthListener listener : listeners) {
                    listener.onAuthSuccess();
                }

            } catch (IllegalStateException e) {
                linked = false;

                for (DropboxAuthListener listener : listeners) {
                    listener.onAuthFailure();
                }
            }

        } else {
            linked = dropboxApi.getSession().isLinked();
        }

        return linked;
    }

    public DropboxAPI<AndroidAuthSession> getApi() {
        return dropboxApi;
    }
}
