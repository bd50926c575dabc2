/*
 * Started-only service. Its static helpers send it an action through startService. Each start
 * checks whether a deck plays, pushes that state to the media session and rebuilds the one
 * playback notification. The notification's buttons carry NotificationPlayerReceiver's action
 * strings. stop ends the service, and onDestroy then removes the notification and marks the
 * session as not playing.
 */
package com.renvoza.core.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.b.a.ids.DrawableIds;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.receivers.NotificationPlayerReceiver;
import com.renvoza.core.util.MediaSessionHelper;
import com.sdk.android.djit.datamodels.Track;

/**
 * Keeps the lock-screen/media session (MediaSessionHelper) and the playback notification in step
 * with the decks while the app plays: the screens call update when a deck starts or stops, refresh
 * when a track is loaded, notifyPaused on pause and stop when the app closes.
 */
public class PlaybackService extends Service {

    private static final String ACTION_UPDATE = "PlaybackService.ACTION_UPDATE";
    private static final String ACTION_REFRESH = "PlaybackService.ACTION_REFRESH";
    private static final String ACTION_PAUSED = "PlaybackService.ACTION_PAUSED";
    /**
     * The same id is used for every notify and for cancel, so each rebuild replaces the earlier
     * notification.
     */
    private static final int NOTIFICATION_ID = 43;

    private MediaSessionHelper mediaSessionHelper;

    public static void update(Context context) {
        send(context, ACTION_UPDATE);
    }

    public static void updateNotification(Context context) {
        send(context, ACTION_UPDATE);
    }

    public static void refresh(Context context) {
        send(context, ACTION_REFRESH);
    }

    public static void notifyPaused(Context context) {
        send(context, ACTION_PAUSED);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, PlaybackService.class));
    }

    private static void send(Context context, String action) {
        // Creates the service if it is not running, then delivers the action to onStartCommand.
        context.startService(new Intent(context, PlaybackService.class).setAction(action));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaSessionHelper = new MediaSessionHelper(this, (AudioManager) getSystemService(AUDIO_SERVICE),
                DrawableIds.ic_cover_track_big);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is handled as a plain update.
        String action = intent == null ? ACTION_UPDATE : intent.getAction();
        // The paused action forces not playing whatever the decks report; any other action asks
        // the decks.
        boolean playing = !ACTION_PAUSED.equals(action) && isAnyDeckPlaying();
        // Only refresh reloads the now-playing data before the state is pushed.
        if (ACTION_REFRESH.equals(action)) {
            mediaSessionHelper.refreshNowPlaying();
        }
        mediaSessionHelper.updatePlaybackState(playing);
        showNotification(playing);
        // START_NOT_STICKY: if the process is killed, the service stays stopped until the next
        // send.
        return START_NOT_STICKY;
    }

    private boolean isAnyDeckPlaying() {
        for (int deck = 0; deck < 2; deck++) {
            if (((SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(deck).get(0)).getIsPlaying()) {
                return true;
            }
        }
        return false;
    }

    private void showNotification(boolean playing) {
        Track track = shownTrack();
        // The notification is ongoing only while playing, so a paused one can be swiped away.
        // Without a track, the title falls back to the app's label and the text stays empty.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(DrawableIds.login_eding)
                .setContentTitle(track != null ? track.getTrackName() : getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(track != null ? track.getTrackArtist() : null)
                .setOngoing(playing)
                .setContentIntent(action(NotificationPlayerReceiver.Actions.ACTION_OPEN_PLATINE, 0))
                .addAction(0, playing ? "Pause" : "Play", action(NotificationPlayerReceiver.Actions.ACTION_PLAY_PAUSE, 1))
                .addAction(0, "Automix", action(NotificationPlayerReceiver.Actions.ACTION_OPEN_AUTOMIX, 2))
                .addAction(0, "Close", action(NotificationPlayerReceiver.Actions.ACTION_CLOSE_APP, 3));
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }

    /** The track of the deck the media session shows: the automix deck, else deck A while it plays, else deck B. */
    private Track shownTrack() {
        int deck = AutomixManager.getInstance(this).getNextDeck();
        if (deck == -1) {
            deck = ((SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(0).get(0)).getIsPlaying() ? 0 : 1;
        }
        // Falls back to the other deck (1 - deck) when the chosen deck returns no track. Example:
        // automix idle, deck A stopped with a track and deck B empty gives deck 1, which is null,
        // so deck A's track is shown. The result is null when both decks are empty.
        Track track = DeckManager.getInstance(this).getLoadedTrack(deck);
        return track != null ? track : DeckManager.getInstance(this).getLoadedTrack(1 - deck);
    }

    private PendingIntent action(String action, int requestCode) {
        Intent intent = new Intent(action).setPackage(getPackageName());
        // Each action has its own request code and goes only to this app's package.
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and updates its extras.
        return PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onDestroy() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        // Reports not playing so the media session does not stay in a playing state after the
        // service ends.
        mediaSessionHelper.updatePlaybackState(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
