/*
 * Robolectric tests of the update check: each test builds an UpdateManager, registers a listener
 * that appends every VersionInfo it receives to the shared heard list, then waits with Await.until
 * or idles the main looper before asserting on that list. WebStandIn is started before and stopped
 * after every test, and single tests stop or restart it to check what the manager reports when
 * nothing answers.
 */
package com.belberio.android.sdk.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.util.Endpoints;
import com.belberio.android.sdk.update.model.VersionInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;
import standin.web.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the listener from whichever thread calls it; JUnit makes a new instance per test,
     * so it starts empty each time.
     */
    private final List<VersionInfo> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
    }

    @After
    public void tearDown() {
        WebStandIn.stop();
    }

    /** Built as PlatineActivity builds it, the listener registered right after. */
    private UpdateManager check(String packageName) {
        UpdateManager manager = new UpdateAppBuilder().setContext(app).setBaseUrl("http://api.example/v1/")
                .setPlatform(AppPlatform.playstore).setAppType(AppType.mobile).setPackageName(packageName).build();
        // The first two tests never call initialize, so they rely on a result reaching this
        // listener once the manager is built.
        manager.registerListener(heard::add);
        return manager;
    }

    @Test
    public void newerVersionReachesTheListener() throws Exception {
        check(app.getPackageName());
        // Polls until the listener has run at least once; for this package the server reports
        // current version "2" and minimum "1".
        Await.until(() -> !heard.isEmpty());
        assertEquals("2", heard.get(0).getCurrentVersion());
        assertEquals("1", heard.get(0).getMinVersion());
    }

    @Test
    public void unknownApplicationCallsNoListener() throws Exception {
        check("com.example.unknown");
        // The sleep gives the request time to end, and idling the main looper runs any callback
        // posted there, so an empty list afterwards means no call was pending.
        Thread.sleep(500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void versionCheckedThisWeekIsGivenWithoutAsking() throws Exception {
        check(app.getPackageName());
        Await.until(() -> !heard.isEmpty());
        // With the server stopped, the next check cannot reach it, so a version heard afterwards
        // must come from the earlier result.
        WebStandIn.stop();
        heard.clear();

        // heard is read at once without waiting, so initialize is expected to call the listener
        // before it returns.
        check(app.getPackageName()).initialize();
        assertEquals("2", heard.get(0).getCurrentVersion());
    }

    /** A check that failed while the server could not be reached does not stop a later initialize from asking. */
    @Test
    public void checkThatFailedOfflineAsksAgainOnTheNextInitialize() throws Exception {
        // Starting and stopping the server yields a base address at which nothing listens.
        String base = WebStandIn.start();
        WebStandIn.stop();
        // The device still names the server's address, but nothing answers there.
        System.setProperty(Endpoints.PROPERTY, base);
        UpdateManager manager = new UpdateAppBuilder().setContext(app).setBaseUrl("http://api.example/v1/")
                .setLogLevel(RestAdapter.LogLevel.BASIC).setPlatform(AppPlatform.playstore).setAppType(AppType.mobile)
                .setPackageName(app.getPackageName()).build();
        manager.registerListener(heard::add);
        // Retrofit logs the failed request just before it hands the failure to the main thread.
        Await.until(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("---- ERROR")));
        // The short sleep and the idle let the failure posted to the main thread run before the
        // server comes back.
        Thread.sleep(100);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // With the server answering again, initialize must send a new request rather than keep the
        // failed outcome.
        WebStandIn.start();
        manager.initialize();
        Await.until(() -> !heard.isEmpty());
        assertEquals("2", heard.get(0).getCurrentVersion());
    }
}
