package com.renvoza.edjingexpert.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.SSLifeCycleManager;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.RenvozaApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.web.WebStandIn;

/** The one test with the manifest's Application: a cold start from the launcher, as Android does it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RenvozaApplication.class)
public class ColdStartTest {

    @After
    public void tearDown() throws Exception {
        DeckScreenTest.stopAppServices();
    }

    @Test
    public void launcherReachesTheDeckScreenWithBothDecksEmpty() throws Exception {
        WebStandIn.start();
        SSLifeCycleManager.getInstance().stopSoundSystem();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        // The engine is not started yet: the deck screen hands over to the loading screen.
        PlatineActivity first = Robolectric.buildActivity(PlatineActivity.class, launch).create().get();
        assertTrue(first.isFinishing());
        Intent loadingIntent = shadowOf(first).getNextStartedActivity();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, loadingIntent).setup().get();
        DeckScreenTest.idle(4000);
        loading.findViewById(R.id.btn_mix_right_now).performClick();
        Intent main = shadowOf(loading).getNextStartedActivity();
        assertTrue(main.getBooleanExtra("Bundle.BUNDLE_KEY_FIRST_OPENING", false));

        DeckScreenTest.opened = Robolectric.buildActivity(PlatineActivity.class, main).setup();
        DeckScreenTest.idle(100);
        assertFalse(DeckScreenTest.opened.get().isFinishing());
        assertFalse(SSInterface.getInstance().getDeckControllersForId(0).get(0).getIsLoaded());
        assertFalse(SSInterface.getInstance().getDeckControllersForId(1).get(0).getIsLoaded());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
