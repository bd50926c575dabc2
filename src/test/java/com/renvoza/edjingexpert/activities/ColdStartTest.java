package com.renvoza.edjingexpert.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belberio.android.sdk.dynamictuto.library.TutorialView;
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
import org.robolectric.shadows.ShadowChoreographer;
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

    /** The launcher's first opening: the loading screen with its two buttons once the logo has faded. */
    private LoadingActivity firstOpening() throws Exception {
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
        return loading;
    }

    @Test
    public void launcherReachesTheDeckScreenWithBothDecksEmpty() throws Exception {
        LoadingActivity loading = firstOpening();
        Application app = RuntimeEnvironment.getApplication();
        loading.findViewById(R.id.btn_mix_right_now).performClick();
        Intent main = shadowOf(loading).getNextStartedActivity();
        assertTrue(main.getBooleanExtra("Bundle.BUNDLE_KEY_FIRST_OPENING", false));
        assertTrue(TutorialView.isAlreadyPlayed(app, true));

        DeckScreenTest.opened = Robolectric.buildActivity(PlatineActivity.class, main).setup();
        DeckScreenTest.idle(100);
        assertFalse(DeckScreenTest.opened.get().isFinishing());
        assertFalse(SSInterface.getInstance().getDeckControllersForId(0).get(0).getIsLoaded());
        assertFalse(SSInterface.getInstance().getDeckControllersForId(1).get(0).getIsLoaded());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    private static void frames(long millis) {
        for (long t = 0; t < millis; t += 20) {
            DeckScreenTest.idle(20);
        }
    }

    private static String tutorialText(PlatineActivity deck) {
        ViewGroup decor = (ViewGroup) deck.getWindow().getDecorView();
        View tutorial = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(tutorial instanceof TutorialView);
        return ((TextView) tutorial.findViewById(com.belberio.android.sdk.dynamictuto.library.R.id.dialog_text)).getText().toString();
    }

    /** "Start the tutorial" (landscape, as the deck screen runs): step 1 on play A, step 2 on deck A's FX button, which advances it. */
    @Test
    @Config(qualifiers = "land")
    public void startTheTutorialLeadsFromPlayAToTheOptionBar() throws Exception {
        LoadingActivity loading = firstOpening();
        // The tutorial's target circles pulse for ever: frames run only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        loading.findViewById(R.id.btn_start_tuto).performClick();
        DeckScreenTest.opened = Robolectric.buildActivity(PlatineActivity.class, shadowOf(loading).getNextStartedActivity()).setup();
        PlatineActivity deck = DeckScreenTest.opened.get();
        // The window takes the focus: the first opening puts the sample tracks on the decks.
        deck.onWindowFocusChanged(true);
        frames(3000);
        assertEquals(deck.getString(R.string.tuto_step_1), tutorialText(deck));

        DeckScreenTest.tap(deck.findViewById(R.id.platineLeftBandButtonPlayerDeckA), 0.5f, 0.5f);
        frames(1000);
        assertEquals(deck.getString(R.string.tuto_phone_step_2), tutorialText(deck));
        View fxA = deck.findViewById(R.id.optionBarDeckA);
        int[] at = new int[2];
        fxA.getLocationInWindow(at);
        assertTrue(at[1] >= 0 && fxA.getHeight() > 0);

        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + fxA.getWidth() / 2f, at[1] + fxA.getHeight() / 2f, 0);
        deck.getWindow().getDecorView().dispatchTouchEvent(down);
        frames(1000);
        assertEquals(deck.getString(R.string.tuto_phone_step_3), tutorialText(deck));
    }
}
