/*
 * Returns the username stored in a private preferences file, falling back to Build.DISPLAY when
 * none is saved; each getUsername call rereads it, so newer values are seen.
 */
package com.belberio.android.sdk.networkaudio.client.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class UsernameLoader {

    private String username;

    public String getUsername(Context context) {
        loadUsername(context);
        return username;
    }

    private void loadUsername(Context context) {
        SharedPreferences preferences;

        preferences = context.getSharedPreferences("preferencesNetworkSource", Context.MODE_PRIVATE);

        username = preferences.getString("username", Build.DISPLAY);
    }
}
