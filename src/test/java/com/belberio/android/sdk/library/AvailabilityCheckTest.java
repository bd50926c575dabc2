/*
 * Checks that SourceManager.initialize with true as the second argument fetches source
 * availability flags from the WebStandIn backend and writes them to a private SharedPreferences
 * file. The test waits for a nonzero lastUpdateTimestamp as the sign that the write is done, then
 * reads the individual flags. The backend is started before each test and stopped after it, so
 * initialize always has a server to call.
 */
package com.belberio.android.sdk.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.mediasource.SourceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.RestAdapter;
import standin.web.WebStandIn;

/**
 * The source availability check that SourceManager.initialize starts (with auto refresh, as the
 * app calls it): the flags come from the backend and are kept in the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityCheckTest {

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
    }

    @After
    public void tearDown() {
        WebStandIn.stop();
    }

    @Test
    public void storesTheAvailabilityTheBackendReports() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The availability check runs after initialize returns, so the preferences are read only
        // after the wait below.
        SourceManager.getInstance().initialize(context, true, RestAdapter.LogLevel.NONE);
        SharedPreferences prefs = context.getSharedPreferences(
                "com.belberio.android.sdk.multisourcelib.settings.SourceAvailabilities.PREFERENCES_LIBRARY",
                Context.MODE_PRIVATE);
        // An absent timestamp reads as the default 0, so the wait ends only once the check has
        // stored its time.
        Await.until(() -> prefs.getLong("lastUpdateTimestamp", 0) != 0);
        // Each default is the opposite of the expected value (false where true is expected, true
        // for the Drive flag expected false), so a missing key fails instead of passing by its
        // default.
        assertTrue(prefs.getBoolean("deezerAvailability", false));
        assertTrue(prefs.getBoolean("dropboxAvailability", false));
        assertFalse(prefs.getBoolean("googleDriveAvailability", true));
    }
}
