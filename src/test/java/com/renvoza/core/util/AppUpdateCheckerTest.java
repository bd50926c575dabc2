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
 * The update popup that the deck screen shows for the version the update check gives (the app's
 * version code is 1).
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckerTest {

    private int popupsFor(String minVersion, String currentVersion, boolean alreadyShown) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VersionInfo info = new Gson().fromJson("{\"min-version\":\"" + minVersion + "\",\"current-version\":\""
                + currentVersion + "\"}", VersionInfo.class);
        AppUpdateChecker.checkForUpdate(activity, info, android.R.string.dialog_alert_title, android.R.string.ok,
                android.R.string.cancel, "https://play.google.com/store/apps/details?id=x", alreadyShown);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().size();
    }

    @Test
    public void newerVersionShowsThePopupOnceAndTheSameVersionNone() {
        assertEquals(1, popupsFor("1", "2", false));
        assertEquals(0, popupsFor("1", "2", true));
        assertEquals(0, popupsFor("1", "1", false));
    }

    @Test
    public void aVersionBelowTheMinimumAlwaysShowsThePopup() {
        assertEquals(1, popupsFor("2", "2", true));
    }
}
