/*
 * Persists one Vimeo OAuth token as three string entries in a private SharedPreferences file. It
 * reads them back through OAuthToken.Builder, so load returns a token only when both the access
 * token and the type are stored.
 */
package com.belberio.android.sdk.vimeosource.library.oauth;

import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.android.sdk.vimeosource.library.model.vimeo.oauth.OAuthToken;

/**
 * Keeps the user's Vimeo token in the app's preferences; saving null clears it.
 */
public class TokenStore {

    private static final String PREFERENCES = "VimeoOAuth";

    /**
     * Returns null instead of throwing when a required entry is absent, as before the first save
     * or after clear.
     */
    public OAuthToken load(Context context) {
        SharedPreferences preferences = preferences(context);
        try {
            return new OAuthToken.Builder()
                    .setAccessToken(preferences.getString("accessToken", null))
                    .setTokenType(preferences.getString("tokenType", null))
                    .setScope(preferences.getString("scope", null))
                    .build();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void save(Context context, OAuthToken token) {
        if (token == null) {
            clear(context);
            return;
        }
        // apply commits asynchronously, so this returns before the data reaches disk. A null scope
        // is stored as a removed entry, which load reads back as null.
        preferences(context).edit()
                .putString("accessToken", token.getAccessToken())
                .putString("tokenType", token.getTokenType())
                .putString("scope", token.getScope())
                .apply();
    }

    public void clear(Context context) {
        // Clears every key in the file, not only the three token keys.
        preferences(context).edit().clear().apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
