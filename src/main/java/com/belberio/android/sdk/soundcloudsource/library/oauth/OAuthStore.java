/*
 * Keeps the token under one key of a private SharedPreferences file that is opened on each call.
 * hasAccessToken is true whenever a non-null token is stored.
 */
package com.belberio.android.sdk.soundcloudsource.library.oauth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the SoundCloud access token in the app's preferences; a null token clears it.
 */
public class OAuthStore {

    private static final String PREFERENCES = "SoundcloudOAuth";
    private static final String KEY_ACCESS_TOKEN = "accessToken";

    public boolean hasAccessToken(Context context) {
        return getAccessToken(context) != null;
    }

    public String getAccessToken(Context context) {
        return preferences(context).getString(KEY_ACCESS_TOKEN, null);
    }

    public void saveAccessToken(Context context, String token) {
        if (token == null) {
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so a following getAccessToken already sees the change.
            preferences(context).edit().remove(KEY_ACCESS_TOKEN).apply();
        } else {
            preferences(context).edit().putString(KEY_ACCESS_TOKEN, token).apply();
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
