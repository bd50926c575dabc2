/*
 * Saves and reads one OAuth token string in a private SharedPreferences file, under a single fixed
 * key.
 */
package com.belberio.android.sdk.library.util;

import android.content.Context;
import android.content.SharedPreferences;

public class OAuthTokenStore {

    private static final String SP_OAUTH_TOKEN = "SharedPreferencesUtils.SP_OAUTH_TOKEN";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com.belberio.android.sdk.dropboxsource.library.utils.SharedPreferencesUtils", Context.MODE_PRIVATE);
    }

    public static void saveOAuthToken(Context context, String token) {
        SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SP_OAUTH_TOKEN, token);
        // commit writes synchronously, so a following getOAuthToken call sees the new value.
        editor.commit();
    }

    /**
     * Returns null when no token has been saved.
     */
    public static String getOAuthToken(Context context) {
        return getPreferences(context).getString(SP_OAUTH_TOKEN, null);
    }
}
