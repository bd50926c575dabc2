/*
 * Compares the installed versionCode with the minimum and current versions in a VersionInfo and,
 * when an update is due, shows a confirmation dialog whose positive button opens url through
 * AppUpdateListener. Null arguments throw; any later failure, such as a version string that is not
 * a plain integer or a missing package, is printed and no dialog appears.
 */
package com.renvoza.core.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

import com.belberio.android.sdk.update.model.VersionInfo;
import com.renvoza.core.ui.dialogs.CallbackConfirmationDialogFragment;

public class AppUpdateChecker {

    public static void checkForUpdate(AppCompatActivity context, VersionInfo appVersions, int title, int message,
                                      int negativeButtonLabel, String url, boolean optional) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }

        if (appVersions == null) {
            throw new IllegalArgumentException("appVersions can't be null");
        }

        try {
            int minVersion = Integer.parseInt(appVersions.getMinVersion());
            int currentVersion = Integer.parseInt(appVersions.getCurrentVersion());

            PackageManager packageManager = context.getPackageManager();
            PackageInfo pInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int versionCode = pInfo.versionCode;

            CallbackConfirmationDialogFragment dialog = null;

            // mandatory update
            if (minVersion > versionCode) {
                // Example: minimum 120 and installed 115 give a dialog that cannot be cancelled
                // and gets no negative label, whatever optional says.
                dialog = CallbackConfirmationDialogFragment.newInstance(0, title, message, null, null);
                dialog.setCancelable(false);
            }

            // Optional update
            else if (!optional && currentVersion > versionCode) {
                // Reached only when the minimum is met; this dialog gets negativeButtonLabel and
                // can be dismissed.
                dialog = CallbackConfirmationDialogFragment.newInstance(0, title, message, negativeButtonLabel, null);
                dialog.setCancelable(true);
            }

            if (dialog != null) {
                dialog.setCallback(new AppUpdateListener(url, context));
                dialog.show(context.getSupportFragmentManager(), "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
