package com.renvoza.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.library.TestMediaStoreProvider;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.renvoza.core.AppConfig;
import com.renvoza.core.ListTouch;
import com.renvoza.core.TestEngine;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.receivers.TimeReceiver;
import com.renvoza.core.ui.dialogs.CellularDownloadDialog;
import com.renvoza.core.ui.preferences.StartAutomixSliderDialog;
import com.sdk.android.djit.datamodels.Track;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;
import standin.web.WebStandIn;

/**
 * The automix screen over the queue: the list shows the automix queue (next track on the right), a
 * swipe removes a track, and the transition to the next track starts at the time the automix
 * settings give before the end of the playing one.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomixScreenTest {

    private Application app;

    @After
    public void tearDown() {
        // The automix keeps running when its screen closes, heard through the app-wide broadcasts.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (AutomixManager.getInstance(app).isRunning()) {
            AutomixManager.getInstance(app).stop();
        }
        WebStandIn.stop();
    }

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        app = RuntimeEnvironment.getApplication();
        TestEngine.start();
        for (String title : new String[]{"A", "B", "C", "D"}) {
            QueueManager.getInstance().appendTrack(TestEngine.sample(title.equals("B") ? 2 : 1, title, "Anna"));
        }
    }

    private ActivityController<AutomixActivity> controller;

    private AutomixActivity open() {
        controller = Robolectric.buildActivity(AutomixActivity.class, new Intent(app, AutomixActivity.class)).setup();
        AutomixActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static List<String> automixQueue() {
        List<String> titles = new ArrayList<>();
        for (Track track : QueueManager.getInstance().getAutomixTracks()) {
            titles.add(track.getTrackName());
        }
        return titles;
    }

    @Test
    public void swipeRemovesAQueuedTrack() {
        AutomixActivity screen = open();
        // A plays; the list shows D, C, B (B next, on the right).
        assertEquals("A", com.renvoza.core.deck.DeckManager.getInstance(app).getLoadedTrack(0).getTrackName());
        assertEquals(3, screen.automixAdapter.getTrackCount());
        assertEquals("B", screen.automixAdapter.getTrack(2).getTrackName());

        // D swiped away.
        screen.automixAdapter.onItemSwiped(1);
        assertEquals(List.of("B", "C"), automixQueue());
    }

    /** A phone in landscape: the cover list is as high as its covers, and the controls under it stay in reach. */
    @Test
    @Config(qualifiers = "w851dp-h393dp-land")
    public void phoneLandscapeListIsAsHighAsItsCovers() {
        AutomixActivity screen = open();
        View cover = screen.recyclerView.getChildAt(1).findViewById(ViewIds.row_track_cover_container);
        assertTrue(screen.recyclerView.getHeight() >= cover.getHeight());
        ListTouch.tap(screen.getWindow().getDecorView(), screen.findViewById(ViewIds.automix_button_shuffle));
        assertTrue(screen.shuffleEnabled);
    }

    /** Opened over a track already playing on deck A (the queue page's or the notification's Automix): the list shows the queue. */
    @Test
    public void opensOverATrackAlreadyPlaying() {
        com.renvoza.core.deck.DeckManager.getInstance(app).loadTrack(0, TestEngine.sample(2, "Playing", "Bob"), true);
        shadowOf(Looper.getMainLooper()).idle();
        AutomixActivity screen = open();
        assertEquals("A", screen.automixAdapter.getTrack(screen.automixAdapter.getTrackCount() - 1).getTrackName());
    }

    /** Opened over a track playing on deck A, with no deck screen polling under it: the transition still comes, 2 s before A's end. */
    @Test
    public void transitionComesWhenOpenedOverAPlayingTrack() throws Exception {
        transitionFrom(2);
        com.renvoza.core.deck.DeckManager.getInstance(app).loadTrack(0, TestEngine.sample(1, "Playing", "Bob"), true);
        shadowOf(Looper.getMainLooper()).idle();
        open();
        while (TestEngine.deck(0).getIsPlaying() && !TestEngine.deck(1).getIsPlaying()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(TestEngine.deck(1).getIsPlaying());
    }

    /** One poll of the decks however often deck A starts; covered by its own settings or library, the screen still has the decks polled; closed, it leaves no poll behind. */
    @Test
    public void progressPollLivesWithTheScreen() {
        open();
        int[] positions = {0};
        TimeReceiver counter = new TimeReceiver(app) {
            @Override
            public void onTrackTimeUpdated(int timeMs, int deckId) {
                positions[0] += deckId == 0 ? 1 : 0;
            }
        };
        TimeReceiver.register(counter);
        for (int i = 0; i < 3; i++) {
            TestEngine.deck(0).pause();
            TestEngine.deck(0).play();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, positions[0]);
        controller.pause().stop();
        // The start crossfade, then the transition from 30 s before the end of a 40 s track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTrue(TestEngine.deck(1).getIsPlaying());

        controller.destroy();
        controller = null;
        positions[0] = 0;
        TestEngine.deck(0).pause();
        TestEngine.deck(0).play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TimeReceiver.unregister(counter);
        assertEquals(0, positions[0]);
    }

    /** Settings saved while the screen was covered: the first transition once it is back follows them. */
    @Test
    public void newSettingsApplyWhenTheScreenComesBack() {
        transitionFrom(1);
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        controller.pause();
        transitionFrom(20);
        controller.resume();
        // 20 s before the end of the 40 s track, not 1 s.
        playUntil(22000);
        assertTrue(TestEngine.deck(1).getIsPlaying());
    }

    /** The next cover swiped away, then a cover dragged to the head: each time the idle deck holds the new next track. */
    @Test
    public void swipeOrDragOfTheNextTrackLoadsTheNewOne() throws Exception {
        transitionFrom(2);
        AutomixActivity screen = open();
        AutomixManager automix = AutomixManager.getInstance(app);
        com.renvoza.core.deck.DeckManager decks = com.renvoza.core.deck.DeckManager.getInstance(app);
        // The start's crossfade, then B loaded 3 s after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Await.until(() -> (boolean) ReflectionHelpers.getField(automix, "ready"));
        assertEquals("B", decks.getLoadedTrack(1).getTrackName());
        // The list shows D, C, B: B, next, swiped away.
        screen.automixAdapter.onItemSwiped(3);
        Await.until(() -> (boolean) ReflectionHelpers.getField(automix, "ready"));
        assertEquals("C", decks.getLoadedTrack(1).getTrackName());
        // C, the head, long-pressed and dropped in place: nothing is loaded again.
        screen.automixAdapter.onDrop(2, 2);
        assertTrue((boolean) ReflectionHelpers.getField(automix, "ready"));

        // D dragged onto C's place, the head.
        screen.automixAdapter.onMove(1, 2);
        screen.automixAdapter.onDrop(1, 2);
        Await.until(() -> (boolean) ReflectionHelpers.getField(automix, "ready"));
        assertEquals("D", decks.getLoadedTrack(1).getTrackName());
        screen.findViewById(ViewIds.automix_button_next).performClick();
        assertTrue(TestEngine.deck(1).getIsPlaying());
    }

    /**
     * With the default settings (10 s transitions) the first transition waits for the next track's load: the list then
     * shows the rest of the queue, and the mix still plays once the transition into the next sample has ended.
     */
    @Test
    public void listFollowsATransitionThatWaitedForItsLoad() {
        AutomixActivity screen = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(List.of("C", "D"), automixQueue());
        assertEquals(2, screen.automixAdapter.getTrackCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(TestEngine.deck(0).getIsPlaying() || TestEngine.deck(1).getIsPlaying());
    }

    /** The next cover swiped while the start's load of the first track runs: that track plays, and the idle deck then takes the new next one. */
    @Test
    public void swipeDuringTheFirstLoadKeepsItsTrack() throws Exception {
        transitionFrom(2);
        // Shown before the load's news comes (visible() lets it in).
        controller = Robolectric.buildActivity(AutomixActivity.class, new Intent(app, AutomixActivity.class)).create().start().postCreate(null).resume();
        assertFalse((boolean) ReflectionHelpers.getField(AutomixManager.getInstance(app), "ready"));
        // The list shows D, C, B: B, next, swiped away.
        controller.get().automixAdapter.onItemSwiped(3);
        controller.visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Await.until(() -> (boolean) ReflectionHelpers.getField(AutomixManager.getInstance(app), "ready"));
        com.renvoza.core.deck.DeckManager decks = com.renvoza.core.deck.DeckManager.getInstance(app);
        assertEquals("A", decks.getLoadedTrack(0).getTrackName());
        assertTrue(TestEngine.deck(0).getIsPlaying());
        assertFalse(TestEngine.deck(1).getIsPlaying());
        assertEquals("C", decks.getLoadedTrack(1).getTrackName());
    }

    /** Stop tapped once automix loaded the next track, before the list was brought in step with it: the screen closes. */
    @Test
    public void stopRightAfterALoadClosesTheScreen() {
        // The start's crossfade lasts 1 s; 3 s after it, deck B's load.
        transitionFrom(2);
        controller = Robolectric.buildActivity(AutomixActivity.class, new Intent(app, AutomixActivity.class)).setup();
        while (!(boolean) ReflectionHelpers.getField(AutomixManager.getInstance(app), "ready")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        controller.get().findViewById(ViewIds.automix_button_stop_automix).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    /** Stop tapped a second after a crossfade ended, before automix loaded the idle deck: nothing is loaded once the screen closed. */
    @Test
    public void stopJustAfterACrossfadeLoadsNothingLater() {
        transitionFrom(2);
        AutomixActivity screen = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(ViewIds.automix_button_stop_automix).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(TestEngine.deck(1).getIsLoaded());
    }

    /**
     * C's file gone once it was queued: after B came in, C's load on deck A fails and the screen asks to drop it; OK
     * drops it, deck A takes D, and the transition to D comes.
     */
    @Test
    public void failedLoadDroppedByOkLetsTheMixGoOn() throws Exception {
        assertTrue(new File(app.getCacheDir(), "C.mp3").delete());
        transitionFrom(2);
        AutomixActivity screen = open();
        AutomixManager automix = AutomixManager.getInstance(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Await.until(() -> (boolean) ReflectionHelpers.getField(automix, "ready"));
        screen.findViewById(ViewIds.automix_button_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        DialogFragment error = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SoundSystemUtils.Tag.LoadError");
        ((AlertDialog) error.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> (boolean) ReflectionHelpers.getField(automix, "ready"));
        assertEquals("D", com.renvoza.core.deck.DeckManager.getInstance(app).getLoadedTrack(0).getTrackName());
        screen.findViewById(ViewIds.automix_button_next).performClick();
        assertTrue(TestEngine.deck(0).getIsPlaying());
    }

    /** A phone: a finger that goes round on the disc, where the top part scrolls, scratches deck A, and lifted, lets it play on. */
    @Test
    @Config(qualifiers = "w731dp-h411dp-land")
    public void fingerGoingRoundOnThePhonesDiscLetsTheDeckPlayOn() throws Exception {
        AutomixActivity screen = open();
        View disc = screen.findViewById(ViewIds.automix_vinyl);
        // Scrolled to, as a finger would.
        disc.requestRectangleOnScreen(new android.graphics.Rect(0, 0, disc.getWidth(), disc.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        disc.getLocationInWindow(at);
        float x = at[0] + disc.getWidth() / 2f, y = at[1] + disc.getHeight() / 2f, r = disc.getWidth() / 4f;
        View root = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x + r, y, 0));
        for (int step = 1; step <= 8; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * step, MotionEvent.ACTION_MOVE,
                    x + r * (float) Math.cos(step * Math.PI / 4), y + r * (float) Math.sin(step * Math.PI / 4), 0));
        }
        assertTrue(TestEngine.deck(0).getIsScratchActive());
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x + r, y, 0));
        Await.until(() -> !TestEngine.deck(0).getIsScratchActive());
    }

    /**
     * A phone: the one cover queued, dragged off the list's end and back, unstacks and hides Stop, Settings and Add.
     * A track added from the library rebuilds the list: the buttons show again and the list rests at its end.
     */
    @Test
    @Config(qualifiers = "w731dp-h411dp-land")
    public void listRebuiltAfterAnUnstackShowsTheButtonsAtItsEnd() {
        QueueManager.getInstance().clearTracks();
        QueueManager.getInstance().appendTracks(List.of(TestEngine.sample(1, "A", "Anna"), TestEngine.sample(2, "B", "Anna")));
        AutomixActivity screen = open();
        View list = screen.recyclerView;
        View cover = screen.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        ListTouch.swipe(list, cover);
        ListTouch.slide(list, cover, -cover.getWidth());
        assertEquals(0, screen.toolbarView.getAlpha(), 0);

        // Away in the library, which queues the track picked as TrackUtils.doLoadTrack does.
        controller.pause();
        QueueManager.getInstance().insertAutomixTrack(TestEngine.sample(1, "C", "Anna"), AppConfig.getLimit());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, screen.toolbarView.getAlpha(), 0);
        assertFalse(screen.recyclerView.canScrollHorizontally(1));
    }

    /** Runs the clock until deck A's track reaches the given position. */
    private static void playUntil(int positionMs) {
        while (TestEngine.deck(0).getCurrentTimeMilliseconds() < positionMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Automix's settings: transitions of 1 s, from the given seconds before the end. */
    private void transitionFrom(float seconds) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putFloat(app.getString(StringRes.prefKeyStartAutomix), seconds)
                .putFloat(app.getString(StringRes.prefKeyDurationTransitionAutomix), 1).commit();
    }

    /** The device's music as automix draws from it: two tracks (copies of the bundled samples), and nothing queued. */
    private void libraryOfTwo() throws Exception {
        QueueManager.getInstance().clearTracks();
        Robolectric.setupContentProvider(TestMediaStoreProvider.class, MediaStore.AUTHORITY);
        for (int i = 1; i <= 2; i++) {
            TestEngine.sample(i, "Song" + i, "Luma");
            TestMediaStoreProvider.addTrack(app.getContentResolver(), i, "Song" + i, "Luma", 10, "Blue", 20, 40046);
            ContentValues data = new ContentValues();
            data.put(MediaStore.Audio.Media.DATA, new File(app.getCacheDir(), "Song" + i + ".mp3").getAbsolutePath());
            app.getContentResolver().update(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, i), data, null, null);
        }
        SourceManager.getInstance().initialize(app, false, RestAdapter.LogLevel.NONE);
        SourceManager.getInstance().registerSources();
        Await.until(() -> SourceManager.getInstance().getSource(0).getAllTracks(0).getResultList().size() == 2);
    }

    /**
     * Over a library of two, the track after the next one swiped away: the refill takes the other track, not the next
     * one again. Then, on a tablet's list scrolled back to it, the next one swiped away: the idle deck takes the new next
     * one, which the list shows.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-land")
    public void swipeRefillsWithATrackNotQueued() throws Exception {
        libraryOfTwo();
        transitionFrom(2);
        AutomixActivity screen = open();
        assertEquals(List.of("Song2", "Song1"), automixQueue());
        screen.automixAdapter.onItemSwiped(1);
        assertEquals(List.of("Song2", "Song1"), automixQueue());
        // The list shows the refill, first as the queue's end.
        assertEquals(2, screen.automixAdapter.getTrackCount());
        assertEquals("Song1", screen.automixAdapter.getTrack(0).getTrackName());

        // The start's crossfade, then Song2 loaded on deck B 3 s after it; Song2 swiped away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Await.until(() -> (boolean) ReflectionHelpers.getField(AutomixManager.getInstance(app), "ready"));
        screen.findViewById(ViewIds.automix_cover_list_button_back_to_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        new AutomixSwipeStateProvider(screen).onSwiped(screen.recyclerView.findViewHolderForAdapterPosition(2), ItemTouchHelper.UP);
        Await.until(() -> (boolean) ReflectionHelpers.getField(AutomixManager.getInstance(app), "ready"));
        assertEquals(List.of("Song1", "Song2"), automixQueue());
        assertEquals("Song1", com.renvoza.core.deck.DeckManager.getInstance(app).getLoadedTrack(1).getTrackName());
        // The list, laid out again, shows the new next track.
        shadowOf(Looper.getMainLooper()).idle();
        View next = screen.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Song1", ((TextView) next.findViewById(ViewIds.row_track_title)).getText().toString());
    }

    /** Shuffle on, then next, over a library of two: once both were played, the draw takes the library again. */
    @Test
    public void shuffleThenNextOnceTheLibraryWasPlayed() throws Exception {
        libraryOfTwo();
        // Transitions of 1 s, from 1 s before the end: deck B playing 4 s into a 40 s track comes from next alone.
        transitionFrom(1);
        AutomixActivity screen = open();
        View root = screen.getWindow().getDecorView();
        ListTouch.tap(root, screen.findViewById(ViewIds.automix_button_shuffle));
        // 3 s after the start's crossfade automix loads deck B, and is ready once the deck reports the load.
        Await.until(() -> TestEngine.deck(1).getIsLoaded() && (boolean) ReflectionHelpers.getField(AutomixManager.getInstance(app), "ready"));
        ListTouch.tap(root, screen.findViewById(ViewIds.automix_button_next));
        assertTrue(TestEngine.deck(1).getIsPlaying());
    }

    @Test
    public void transitionStartsAtTheSettingsTimeBeforeTheEnd() throws Exception {
        transitionFrom(2);
        open();
        // The start cross-fades to deck A (1 s); 3 s after it the next track is loaded on deck B.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Await.until(() -> TestEngine.deck(1).getIsLoaded());
        assertEquals(0f, SSInterface.getInstance().getTurntableControllers().get(0).getCrossFader(), 0.001f);

        // 40 s tracks, transition 2 s before the end: not yet before 38 s, started by 39 s.
        playUntil(37500);
        assertFalse(TestEngine.deck(1).getIsPlaying());
        playUntil(39100);
        assertTrue(TestEngine.deck(1).getIsPlaying());
        assertTrue(SSInterface.getInstance().getTurntableControllers().get(0).getCrossFader() > 0);
    }

    /** Started 1 s before deck A's end, the transition has under a second left: it still ends, the crossfader on deck B. */
    @Test
    public void transitionWithUnderASecondLeftEnds() throws Exception {
        transitionFrom(1);
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(42));
        assertEquals(1f, SSInterface.getInstance().getTurntableControllers().get(0).getCrossFader(), 0.001f);
    }

    /** With nothing stored, the automix settings show the start and the transition automix uses (30 s, 10 s). */
    @Test
    public void settingsButtonOpensTheAutomixSettings() {
        AutomixActivity screen = open();
        screen.findViewById(ViewIds.automix_button_settings).performClick();
        AutomixSettingsActivity settings = Robolectric.buildActivity(AutomixSettingsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AutomixSettingsFragment fragment = null;
        for (android.app.Fragment f : settings.getFragmentManager().getFragments()) {
            if (f instanceof AutomixSettingsFragment) {
                fragment = (AutomixSettingsFragment) f;
            }
        }
        assertTrue(fragment.findPreference(app.getString(StringRes.prefKeyStartAutomix)) instanceof StartAutomixSliderDialog);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        assertEquals(app.getString(StringRes.timePlural, 30f), sliderValue(list, 0));
        assertEquals(app.getString(StringRes.timePlural, 10f), sliderValue(list, 1));
    }

    /** A start the slider saved (12.2 s) shows as 12.2 s when its dialog opens again, so OK keeps it. */
    @Test
    public void savedStartShowsAsSavedInItsSlider() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putFloat(app.getString(StringRes.prefKeyStartAutomix), 12.2f).commit();
        AutomixSettingsActivity settings = Robolectric.buildActivity(AutomixSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AutomixSettingsFragment fragment = null;
        for (android.app.Fragment f : settings.getFragmentManager().getFragments()) {
            if (f instanceof AutomixSettingsFragment) {
                fragment = (AutomixSettingsFragment) f;
            }
        }
        ListView list = fragment.getView().findViewById(android.R.id.list);
        assertEquals(app.getString(StringRes.timePlural, 12.2f), sliderValue(list, 0));
    }

    /** Taps the settings row and reads the value its slider dialog shows. */
    private static String sliderValue(ListView list, int row) {
        assertTrue(list.getChildAt(row).getHeight() > 0);
        list.performItemClick(list.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(ViewIds.tv_value)).getText().toString();
        dialog.dismiss();
        return shown;
    }

    @Test
    public void streamingTrackOnMobileDataIsAskedForAndDroppedWhenRefused() {
        SourceManager.getInstance().initialize(app, false, RestAdapter.LogLevel.NONE);
        SourceManager.getInstance().registerSources();
        SoundcloudTrack stream = new SoundcloudTrack();
        stream.fromJson("{\"id\":\"77\",\"title\":\"Stream\"}");
        QueueManager.getInstance().appendTrack(stream);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        AppCompatActivity decks = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final boolean[] started = {false};

        assertFalse(AutomixActivity.canStartAutomix(decks, new AutomixCallback() {
            @Override
            public void onStarted() {
                started[0] = true;
            }

            @Override
            public void onStopped() {
            }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        CellularDownloadDialog dialog = (CellularDownloadDialog) decks.getSupportFragmentManager().findFragmentByTag("CellularDownloadDialog");
        // Streaming left unticked: no MP3 over mobile data.
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(started[0]);
        assertEquals(4, QueueManager.getInstance().getTracks().size());
        assertFalse(QueueManager.getInstance().getTracks().contains(stream));
    }
}
