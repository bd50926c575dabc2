/*
 * Static entry point that opens SplashStoreActivity from any given activity, used by
 * StartupFlowController in debug builds.
 */
package com.renvoza.edjingexpert.activities;

import android.app.Activity;

public class StoreLauncher {

    public static void launchStore(final Activity sourceActivity) {
        SplashStoreActivity.start(sourceActivity);
    }

}
