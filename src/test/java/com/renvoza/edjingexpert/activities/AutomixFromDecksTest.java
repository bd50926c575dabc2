package com.renvoza.edjingexpert.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.android.sdk.Await;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.TestEngine;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.trackutil.TrackUtils;
import com.renvoza.core.ui.automix.AutomixTimeView;
import com.renvoza.core.ui.automix.adapter.AutomixAdapter;
import com.renvoza.edjingexpert.library.ExpertLibraryActivity;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Automix as a user starts it: tracks added to the queue from the library on the tablet deck
 * screen, then automix as the top bar's button opens it past the purchase gate. The automix
 * screen's titles and cover follow a transition, a cover dragged by touch moves in the queue, shuffle picks the next track, and a
 * track added from the library while automix runs plays in its turn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w1280dp-h800dp-land")
public class AutomixFromDecksTest {

    private ActivityController<AutomixActivityApp> automix;
    private PlatineActivity decks;

    @Before
    public void setUp() throws Exception {
        // No engine, queue or automix left by an earlier test.
        DeckScreenTest.stopAppServices();
        Application app = RuntimeEnvironment.getApplication();
        // Transitions of 1 s, from 1 s before a track's end: the tests move on by the next button,
        // and a wait for automix's load moves the clock on a frame at a time, up to 1.5 times as
        // fast as real time.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putFloat(app.getString(R.string.prefKeyStartAutomix), 1)
                .putFloat(app.getString(R.string.prefKeyDurationTransitionAutomix), 1).commit();
        DeckScreenTest.startAppServices();
    }

    @After
    public void tearDown() throws Exception {
        if (automix != null) {
            automix.pause().stop().destroy();
        }
        DeckScreenTest.stopAppServices();
    }

    /** A, B, C and D (40 s each) added to the queue, then automix: A plays, the list shows D, C, B. */
    private AutomixActivityApp openAutomix() {
        decks = DeckScreenTest.openDeckScreen();
        for (String title : new String[]{"A", "B", "C", "D"}) {
            // As the library's add-to-queue does.
            TrackUtils.addTrackToQueue(decks, TestEngine.sample(title.equals("B") ? 2 : 1, title, "Anna"));
        }
        return launchAutomix();
    }

    /** What the top bar's automix button does past the purchase gate (the non-DEBUG build's path). */
    private AutomixActivityApp launchAutomix() {
        AutomixActivityApp.launchIfReady(decks);
        Intent opened = shadowOf(decks).getNextStartedActivity();
        while (!AutomixActivityApp.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(decks).getNextStartedActivity();
        }
        automix = Robolectric.buildActivity(AutomixActivityApp.class, opened).setup();
        play(300);
        return automix.get();
    }

    /** The crossfade moves on a 50 ms tick: the clock goes on in such steps. */
    private static void play(long millis) {
        for (long t = 0; t < millis; t += 50) {
            DeckScreenTest.idle(50);
        }
    }

    /** Automix loads a deck 3 s after a crossfade ended, and is ready once the deck reports the load. */
    private static void waitUntilLoaded(int deckId, String title) throws InterruptedException {
        DeckManager decks = DeckManager.getInstance(RuntimeEnvironment.getApplication());
        AutomixManager automix = AutomixManager.getInstance(RuntimeEnvironment.getApplication());
        Await.until(() -> decks.getLoadedTrack(deckId) != null && title.equals(decks.getLoadedTrack(deckId).getTrackName())
                && (boolean) ReflectionHelpers.getField(automix, "ready"));
        // A finger comes after the messages that the load posted.
        play(50);
    }

    private static List<String> automixQueue() {
        List<String> titles = new ArrayList<>();
        for (Track track : QueueManager.getInstance().getAutomixTracks()) {
            titles.add(track.getTrackName());
        }
        return titles;
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void titlesAndCoverFollowTheTransition() throws Exception {
        AutomixActivityApp screen = openAutomix();
        TextView current = screen.findViewById(R.id.automix_current_track);
        TextView next = screen.findViewById(R.id.automix_transition_track);
        ImageView cover = screen.findViewById(R.id.automix_vinyl_view_main_vinyl);
        ImageView incoming = screen.findViewById(R.id.automix_vinyl_view_transition_vinyl);
        assertEquals("A - Anna", current.getText().toString());
        assertNotNull(cover.getDrawable());
        assertTrue(cover.getWidth() > 100 && cover.getHeight() > 100);

        waitUntilLoaded(1, "B");
        screen.findViewById(R.id.automix_button_next).performClick();
        play(300);
        // Mid-transition: the next title scrolls in, the incoming cover grows with the crossfade.
        assertEquals("B - Anna", next.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, incoming.getVisibility());
        assertTrue(incoming.getScaleX() > 0.3f && incoming.getScaleX() < 1f);

        play(1500);
        assertEquals("B - Anna", current.getText().toString());
        assertEquals(1f, incoming.getScaleX(), 0.01f);
        // The disc scratches deck B; the time shows deck B's.
        assertTrue(screen.findViewById(R.id.automix_vinyl).isEnabled());
        AutomixTimeView time = screen.findViewById(R.id.automix_time_view);
        assertTrue(time.isShown() && time.getHeight() > 0);
        TextView shown = time.findViewById(R.id.time_automix_main);
        Await.until(() -> time.formatTime(TestEngine.deck(1).getCurrentTimeMilliseconds()).equals(shown.getText().toString()));

        // Closed by the back key and opened again from the deck screen: B's title, and the covers whole.
        screen.onBackPressed();
        automix.pause().stop().destroy();
        screen = launchAutomix();
        play(1000);
        assertEquals("B - Anna", ((TextView) screen.findViewById(R.id.automix_current_track)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.automix_cover_list_view);
        assertTrue(list.getHeight() >= list.getChildAt(1).findViewById(R.id.row_track_cover_container).getHeight());
    }

    @Test
    public void coverDraggedByTouchMovesInTheQueue() {
        AutomixActivityApp screen = openAutomix();
        RecyclerView list = screen.findViewById(R.id.automix_cover_list_view);
        View cover = list.getChildAt(1);
        assertEquals("D", ((TextView) cover.findViewById(R.id.row_track_title)).getText().toString());

        // Long press on D's cover, move right past the middle of C's, release.
        float x = cover.getLeft() + 100;
        float y = 100;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        play(800);
        for (int step = 1; step <= 11; step++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x + 20 * step, y);
            play(50);
        }
        touch(list, down, MotionEvent.ACTION_UP, x + 220, y);
        play(100);

        assertEquals("D", ((AutomixAdapter) list.getAdapter()).getTrack(1).getTrackName());
        assertEquals(List.of("B", "D", "C"), automixQueue());
        // With the drag over and B come in, each row the list keeps for reuse shows its cover once bound to a queued track.
        screen.findViewById(R.id.automix_button_next).performClick();
        play(1500);
        RecyclerView.ViewHolder row;
        int reused = 0;
        while ((row = list.getRecycledViewPool().getRecycledView(0)) != null) {
            list.getAdapter().bindViewHolder(row, 1);
            assertEquals(View.VISIBLE, row.itemView.getVisibility());
            reused++;
        }
        assertTrue(reused > 0);
    }

    /** C's cover swiped up by touch in under a second leaves the queue, and no drag of it is left running over the list. */
    @Test
    public void coverSwipedUpLeavesNoDragRunning() {
        AutomixActivityApp screen = openAutomix();
        RecyclerView list = screen.findViewById(R.id.automix_cover_list_view);
        ViewGroup frame = (ViewGroup) list.getParent();
        int shown = frame.getChildCount();
        // Once the list has come to the next cover.
        play(1000);
        float x = list.findViewHolderForAdapterPosition(2).itemView.getLeft() + 100;
        float y = 300;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 16; step++) {
            play(50);
            touch(list, down, MotionEvent.ACTION_MOVE, x, y - 30 * step);
        }
        touch(list, down, MotionEvent.ACTION_UP, x, y - 480);
        play(1000);

        assertEquals(List.of("B", "D"), automixQueue());
        assertEquals(shown, frame.getChildCount());
    }

    @Test
    public void shuffleThenNextPlaysAShuffledTrack() throws Exception {
        AutomixActivityApp screen = openAutomix();
        waitUntilLoaded(1, "B");

        screen.findViewById(R.id.automix_button_shuffle).performClick();
        screen.findViewById(R.id.automix_button_next).performClick();
        play(1500);

        // B comes in; of C and D, shuffle picks the one that would not have come next anyway.
        assertEquals(List.of("D", "C"), automixQueue());
        waitUntilLoaded(0, "D");
        // The deck screen below shows the track that automix loaded.
        TextView deckATitle = decks.tabletHeaders[0].findViewById(R.id.platineSpectrumSmallTitle);
        Await.until(() -> "D".equals(deckATitle.getText().toString()));
    }

    @Test
    public void trackAddedFromTheLibraryPlaysInItsTurn() throws Exception {
        AutomixActivityApp screen = openAutomix();
        waitUntilLoaded(1, "B");

        screen.findViewById(R.id.automix_button_add_track).performClick();
        Intent library = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExpertLibraryActivity.class.getName(), library.getComponent().getClassName());
        TrackUtils.addTrackToQueue(screen, TestEngine.sample(2, "E", "Bob"));

        // B, loaded already, comes in; E is loaded next.
        screen.findViewById(R.id.automix_button_next).performClick();
        play(1500);
        assertTrue(TestEngine.deck(1).getIsPlaying());
        waitUntilLoaded(0, "E");
    }
}
