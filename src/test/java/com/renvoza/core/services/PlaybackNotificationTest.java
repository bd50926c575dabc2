package com.renvoza.core.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.belberio.android.sdk.Await;
import com.renvoza.core.AppConfig;
import com.renvoza.core.TestEngine;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.receivers.NotificationPlayerReceiver;
import com.renvoza.core.receivers.RemoteControlReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.web.WebStandIn;

/** The playback notification shows the playing deck's track; its button and the media buttons play and pause; as shipped, its Automix stops at the purchase gate. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackNotificationTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        app = RuntimeEnvironment.getApplication();
        TestEngine.start();
        DeckManager.getInstance(app).loadTrack(0, TestEngine.sample(1, "Sunrise", "Anna"), true);
        // Runs the messages that the load posted, so the tests read deck state after the load has
        // gone through.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // One test turns the restricted flag on, and this reset keeps it from reaching later
        // tests.
        AppConfig.setRestricted(false);
        WebStandIn.stop();
    }

    /**
     * Builds the service with the refresh action and runs one start command (start id 1). It then
     * reads the first posted notification, so exactly one notification is expected.
     */
    private Notification refresh() {
        Robolectric.buildService(PlaybackService.class, new Intent("PlaybackService.ACTION_REFRESH")).create().startCommand(0, 1);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
    }

    @Test
    public void notificationShowsTrackAndButtonsPlayPause() throws Exception {
        assertTrue(TestEngine.deck(0).getIsPlaying());
        Notification notification = refresh();
        assertEquals("Sunrise", shadowOf(notification).getContentTitle().toString());
        assertEquals("Anna", shadowOf(notification).getContentText().toString());
        assertEquals("Pause", notification.actions[0].title.toString());

        // The two intent factories are overridden to return blank intents, so only the play/pause
        // path is exercised here.
        new NotificationPlayerReceiver() {
            @Override
            protected Intent getPlatineIntent(Context context) {
                return new Intent();
            }

            @Override
            protected Intent getAutomixIntent(Context context) {
                return new Intent();
            }
        }.onReceive(app, new Intent(NotificationPlayerReceiver.Actions.ACTION_PLAY_PAUSE));
        assertFalse(TestEngine.deck(0).getIsPlaying());

        // A key-down PLAY_PAUSE toggles deck 0 from paused back to playing.
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        new RemoteControlReceiver().onReceive(app, key);
        assertTrue(TestEngine.deck(0).getIsPlaying());

        // As shipped (the application restricts the DEBUG build), its Automix button stops at the purchase gate.
        AppConfig.setRestricted(true);
        // Sends the Automix action's PendingIntent while restricted. Idling lets its work run, and
        // no activity may be started.
        notification.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mediaKeysActOnBothPlayingDecks() {
        // A second playing deck lets the next assertions show that the keys act on both decks.
        DeckManager.getInstance(app).loadTrack(1, TestEngine.sample(2, "Moonlight", "Bob"), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestEngine.deck(0).getIsPlaying() && TestEngine.deck(1).getIsPlaying());

        // PLAY does not toggle: both decks stay playing, while the following PLAY_PAUSE pauses
        // both.
        new RemoteControlReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)));
        assertTrue(TestEngine.deck(0).getIsPlaying() && TestEngine.deck(1).getIsPlaying());

        new RemoteControlReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        assertFalse(TestEngine.deck(0).getIsPlaying());
        assertFalse(TestEngine.deck(1).getIsPlaying());
    }

    @Test
    public void pausedDeckShowsPlayButton() {
        TestEngine.deck(0).pause();
        // With deck 0 paused, the first action is titled "Play" instead of "Pause".
        assertEquals("Play", refresh().actions[0].title.toString());
    }

    @Test
    public void mediaNextSkipsToTheNextAutomixTrack() throws Exception {
        QueueManager.getInstance().appendTrack(TestEngine.sample(2, "Moonlight", "Bob"));
        AutomixManager.getInstance(app).start();
        // The start brings deck A in; 3 s after it the queued track is loaded on deck B, and automix
        // is ready once the deck reports the load (the start's crossfade takes up to 10 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        // Waits on the manager's private ready field as well as the load, since the next key only
        // moves on once automix is ready.
        Await.until(() -> TestEngine.deck(1).getIsLoaded() && (boolean) ReflectionHelpers.getField(AutomixManager.getInstance(app), "ready"));
        assertFalse(TestEngine.deck(1).getIsPlaying());

        new RemoteControlReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        // Runs the posted messages so that deck 1 has started before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestEngine.deck(1).getIsPlaying());
    }
}
