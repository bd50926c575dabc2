/*
 * Turns the notification's action broadcasts into work. Two actions open screens that a subclass
 * supplies. Play/pause is replayed as a media key, and close stops PlaybackService before bringing
 * the deck screen back. PlaybackService puts these same action strings on its notification
 * buttons.
 */
package com.renvoza.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvoza.core.AppConfig;
import com.renvoza.core.services.PlaybackService;

/**
 * Actions of the playback notification: open the decks, open automix (not while restricted, as on
 * the queue page), play/pause, close the app.
 * The app says which screens open the decks and automix.
 */
public abstract class NotificationPlayerReceiver extends BroadcastReceiver {

    public static class Actions {
        public static final String ACTION_OPEN_PLATINE = "NotificationPlayerReceiver.Actions.ACTION_OPEN_PLATINE";
        public static final String ACTION_OPEN_AUTOMIX = "NotificationPlayerReceiver.Actions.ACTION_OPEN_AUTOMIX";
        public static final String ACTION_PLAY_PAUSE = "NotificationPlayerReceiver.Actions.ACTION_PLAY_PAUSE";
        public static final String ACTION_CLOSE_APP = "NotificationPlayerReceiver.Actions.ACTION_CLOSE_APP";
    }

    protected abstract Intent getPlatineIntent(Context context);

    protected abstract Intent getAutomixIntent(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The branches exclude one another, so an automix action while restricted matches none of
        // them and is dropped.
        if (Actions.ACTION_OPEN_PLATINE.equals(action)) {
            // A receiver's context is not an Activity, so starting a screen from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(getPlatineIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (Actions.ACTION_OPEN_AUTOMIX.equals(action) && !AppConfig.getRestricted()) {
            context.startActivity(getAutomixIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (Actions.ACTION_PLAY_PAUSE.equals(action)) {
            // Builds a key-down play/pause event so the decks toggle exactly as for a headset
            // button. The notification is then rebuilt to show the new Pause or Play label.
            Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                    new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
            RemoteControlReceiver.handleMediaButtonIntent(context, key);
            PlaybackService.updateNotification(context);
        } else if (Actions.ACTION_CLOSE_APP.equals(action)) {
            PlaybackService.stop(context);
            // Stopping the service first removes the notification. CLEAR_TOP drops the screens
            // above the deck screen, which then receives the CLOSE_APP action.
            Intent platine = getPlatineIntent(context).setAction(Actions.ACTION_CLOSE_APP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(platine);
        }
    }
}
