package com.belberio.android.sdk.parse.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belberio.android.sdk.parse.ParseWrapper;
import com.parse.ParsePushBroadcastReceiver;

/**
 * Drops pushes whose type is unknown or disabled by the user before the Parse receiver handles
 * them. Also records opens.
 */
public abstract class PushReceiver extends ParsePushBroadcastReceiver
{
    /**
     * These values are matched against the "k" field of the push JSON.
     */
    public static final int PUSH_TYPE_ID_MESSAGE = 0;
    public static final int PUSH_TYPE_ID_MARKET = 1;
    public static final int PUSH_TYPE_ID_SUBTITLE = 2;
    public static final int PUSH_TYPE_ID_RESOURCE_ID = 3;
    public static final int PUSH_TYPE_ID_URL = 4;

    /**
     * A type with no stored preference counts as enabled. Unknown types throw through
     * getPreferenceKey.
     */
    public static boolean isTypeEnabled(Context context, int type)
    {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final String keyPreference = getPreferenceKey(type);
        return prefs.getBoolean(keyPreference, true);
    }

    private static String getPreferenceKey(int flag)
    {
        String keyPreference;
        switch (flag)
        {
            case PUSH_TYPE_ID_MESSAGE:
                // Key suffixes do not follow the type ids; for example, market uses KEY_5.
                // Changing a key silently resets that type to enabled.
                keyPreference = "MyPushBroadcastReceiver.Keys.KEY_1";
                break;
            case PUSH_TYPE_ID_MARKET:
                keyPreference = "MyPushBroadcastReceiver.Keys.KEY_5";
                break;
            case PUSH_TYPE_ID_SUBTITLE:
                keyPreference = "MyPushBroadcastReceiver.Keys.KEY_2";
                break;
            case PUSH_TYPE_ID_RESOURCE_ID:
                keyPreference = "MyPushBroadcastReceiver.Keys.KEY_3";
                break;
            case PUSH_TYPE_ID_URL:
                keyPreference = "MyPushBroadcastReceiver.Keys.KEY_4";
                break;
            default:
                throw new IllegalArgumentException("Unknown push type. Found " + flag);
        }
        return keyPreference;
    }

    @Override
    protected void onPushReceive(Context context, Intent intent)
    {
        // Throws if the intent has no push data extra, so such a broadcast is not processed
        // further.
        final int pushType = PushData.getPushType(intent);
        if (isPushAllowed(context, intent, pushType))
        {
            super.onPushReceive(context, intent);
        }
    }

    @Override
    protected void onPushOpen(Context context, Intent intent)
    {
        // track push open
        PushData pushData = PushData.fromIntent(intent);
        ParseWrapper.trackPushOpen(pushData);
    }

    /**
     * Indicate if a push notification is allowed or not.
     * This method will define if a push will be displayed as notification.
     *
     * @param context the application context.
     * @param intent  the push notification intent.
     * @param type    the push notification type.
     * @return true if the notification is allowed, false otherwise.
     */
    protected boolean isPushAllowed(Context context, Intent intent, final int type)
    {
        // The range test must come first, because isTypeEnabled throws for unknown values
        // such as -1 or 7.
        return type >= PUSH_TYPE_ID_MESSAGE && type <= PUSH_TYPE_ID_URL &&
                isTypeEnabled(context, type);
    }
}
