package com.belberio.android.sdk.parse.params;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belberio.android.sdk.parse.locale.LocaleUtils;

import java.util.HashMap;
import java.util.Map;

public final class RequestParams
{

    /**
     * Build request params.
     *
     * @param context the application context.
     * @return the request params.
     */
    public static Map<String, String> buildParams(Context context)
    {
        // A fresh map is built on each call, so callers can add keys without affecting others.
        Map<String, String> params = new HashMap<String, String>();
        params.put("Language", LocaleUtils.getLanguage2());
        params.put("Country", LocaleUtils.getCountry2());
        params.put("AppId", getAppId(context));
        return params;
    }

    /**
     * Build request params for a specific event.
     *
     * @param context the application context.
     * @param eventId the event identifier.
     * @return the request params.
     */
    public static Map<String, String> buildParamsWithEvent(Context context, String eventId)
    {
        Map<String, String> params = buildParams(context);
        // Adds to the base Language, Country and AppId params. A null eventId is stored as is.
        params.put("EventId", eventId);
        return params;
    }

    /**
     * Get package name and versions code.
     *
     * @param context the application context.
     * @return the package name and versions code.
     */
    private static String getAppId(Context context)
    {
        // Produces a package name plus a version code, for example "com.example.app -v-42".
        final String appPackage = context.getPackageName();
        // Kept when the package lookup fails, giving "com.example.app -v-unknown".
        String appVersion = " -v-unknown";
        try
        {
            appVersion = " -v-"
                    + context.getPackageManager().getPackageInfo(appPackage, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e)
        {
        }
        return appPackage + appVersion;
    }

}
