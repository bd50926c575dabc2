package com.belberio.android.sdk.drive.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DriveConnectionPrefs {

    private static SharedPreferences getPrefs(Context context) {
        // The file name and key below must not change, or stored
        // state is lost and reads fall back to false.
        return context.getSharedPreferences(
                "com.belberio.android.sdk.googledrivesource.library.utils.SharedPreferencesUtils",
                Context.MODE_PRIVATE);
    }

    /**
     * set google drive connected
     * @param context the context app
     * @param bConnected true if we are connected to google drive
     */
    public static void setConnected(Context context, boolean bConnected) {
        SharedPreferences.Editor prefsEditor = getPrefs(context).edit();
        prefsEditor.putBoolean("SharedPreferencesUtils.SP_IS_CONNECTED", bConnected);
        // commit() writes synchronously, so the value is on disk before this returns.
        prefsEditor.commit();
    }

    public static boolean isConnected(Context context) {
        // False until setConnected has been called at least once.
        return getPrefs(context).getBoolean("SharedPreferencesUtils.SP_IS_CONNECTED", false);
    }
}
