package com.belberio.android.sdk.parse.locale;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageChecker
{
    /**
     * Check if a package is installed.
     *
     * @param context     the application context.
     * @param packageName the package to check.
     * @return true if the package is installed, false otherwise.
     */
    public static boolean isPackageInstalled(Context context, String packageName)
    {
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        try
        {
            // Only whether the lookup throws matters, and the returned info is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            // Reached only when the lookup succeeds. NameNotFoundException leaves installed as
            // false.
            installed = true;
        } catch (PackageManager.NameNotFoundException e)
        {
        }

        return installed;
    }
}
