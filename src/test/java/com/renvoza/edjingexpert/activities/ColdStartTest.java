package com.renvoza.edjingexpert.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.RectF;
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
import org.robolectric.util.ReflectionHelpers;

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

    private static View lastChild(PlatineActivity deck) {
        ViewGroup decor = (ViewGroup) deck.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    private static String tutorialText(PlatineActivity deck) {
        View tutorial = lastChild(deck);
        assertTrue(tutorial instanceof TutorialView);
        return ((TextView) tutorial.findViewById(com.belberio.android.sdk.dynamictuto.library.R.id.dialog_text)).getText().toString();
    }

    /** Touches the window at (x, y) as a finger does, then lets the tutorial's next step show. */
    private static void touch(PlatineActivity deck, float x, float y) {
        View decor = deck.getWindow().getDecorView();
        assertTrue(x > 0 && y > 0 && x < decor.getWidth() && y < decor.getHeight());
        long now = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(1000);
    }

    /**
     * "Start the tutorial" (landscape, as the deck screen runs): each step, touched on its target (a
     * view, or the band of the option bar it highlights), leads to the next; the last one, on the
     * small covers, ends it.
     */
    @Test
    @Config(qualifiers = "land")
    public void startTheTutorialRunsFromPlayAToTheSmallCovers() throws Exception {
        LoadingActivity loading = firstOpening();
        // The tutorial's target circles pulse for ever: frames run only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        loading.findViewById(R.id.btn_start_tuto).performClick();
        DeckScreenTest.opened = Robolectric.buildActivity(PlatineActivity.class, shadowOf(loading).getNextStartedActivity()).setup();
        PlatineActivity deck = DeckScreenTest.opened.get();
        // The window takes the focus: the first opening puts the sample tracks on the decks.
        deck.onWindowFocusChanged(true);
        frames(3000);
        int[][] steps = {
                {R.string.tuto_step_1, R.id.platineLeftBandButtonPlayerDeckA},
                {R.string.tuto_phone_step_2, 0},
                {R.string.tuto_phone_step_3, 0},
                {R.string.tuto_phone_step_4, R.id.platineHeaderButtonOpenMenuA},
                {R.string.tuto_step_5, R.id.platineHeaderButtonOpenMenuA},
                {R.string.tuto_step_6, R.id.platineLeftBandButtonPlayerDeckB},
                {R.string.tuto_step_7, R.id.platineBpmDeckB},
                {R.string.tuto_step_8, R.id.platineLeftBandCrossfader},
                {R.string.tuto_step_9, R.id.platineSpectrumSmallCoverDeckB}};
        for (int[] step : steps) {
            assertEquals(deck.getString(step[0]), tutorialText(deck));
            if (step[1] == 0) {
                // The band the overlay highlights.
                RectF band = ReflectionHelpers.getField(lastChild(deck), "targetRect");
                touch(deck, band.centerX(), band.centerY());
            } else {
                View target = deck.findViewById(step[1]);
                int[] at = new int[2];
                target.getLocationInWindow(at);
                assertTrue(target.isShown() && target.getWidth() > 0 && target.getHeight() > 0);
                touch(deck, at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f);
            }
        }
        assertFalse(lastChild(deck) instanceof TutorialView);
    }
}
