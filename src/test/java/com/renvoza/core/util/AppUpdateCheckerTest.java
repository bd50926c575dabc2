/*
 * Robolectric tests feed version records to the update checker, with the minimum and current
 * versions set as offsets from the app's own version code. They count the fragments on a fresh
 * activity to tell whether the popup was shown.
 */
package com.renvoza.core.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.belberio.android.sdk.update.model.VersionInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The update popup that the deck screen shows for the versions the update check gives, taken relative
 * to the app's own version code.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckerTest {

    /**
     * The versions go in as JSON strings. A result of 1 means the popup fragment was added, 0
     * means none.
     */
    private int popupsFor(int minAhead, int currentAhead, boolean alreadyShown) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int code = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        VersionInfo info = new Gson().fromJson("{\"min-version\":\"" + (code + minAhead) + "\",\"current-version\":\""
                + (code + currentAhead) + "\"}", VersionInfo.class);
        AppUpdateChecker.checkForUpdate(activity, info, android.R.string.dialog_alert_title, android.R.string.ok,
                android.R.string.cancel, "https://play.google.com/store/apps/details?id=x", alreadyShown);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().size();
    }

    @Test
    public void newerVersionShowsThePopupOnceAndTheSameVersionNone() throws Exception {
        // Minimum at the app's code and current one above it gives a popup, unless one was already
        // shown. A current version equal to the app's gives none.
        assertEquals(1, popupsFor(0, 1, false));
        assertEquals(0, popupsFor(0, 1, true));
        assertEquals(0, popupsFor(0, 0, false));
    }

    @Test
    public void aVersionBelowTheMinimumAlwaysShowsThePopup() throws Exception {
        // A minimum one above the app's code shows the popup even when it was already shown.
        assertEquals(1, popupsFor(1, 1, true));
    }
}
