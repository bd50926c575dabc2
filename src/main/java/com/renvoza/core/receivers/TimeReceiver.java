package com.renvoza.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Time events of the decks and of the recording: the play position of a deck (about once a
 * second), the moment a deck reaches the automix start time before its end, and the elapsed
 * recording time. Each has its own callback; a receiver overrides those it needs.
 */
public class TimeReceiver extends BroadcastReceiver {

    private static final String ACTION_POSITION = "TimeReceiver.ACTION_POSITION";
    private static final String ACTION_TRACK_ENDING = "TimeReceiver.ACTION_TRACK_ENDING";
    private static final String ACTION_RECORD_TIME = "TimeReceiver.ACTION_RECORD_TIME";

    protected final Context context;

    public TimeReceiver(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void register(TimeReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_POSITION);
        filter.addAction(ACTION_TRACK_ENDING);
        filter.addAction(ACTION_RECORD_TIME);
        LocalBroadcastManager.getInstance(receiver.context).registerReceiver(receiver, filter);
    }

    public static void unregister(TimeReceiver receiver) {
        LocalBroadcastManager.getInstance(receiver.context).unregisterReceiver(receiver);
    }

    public static void updatePosition(Context context, int positionMs, int deckId) {
        send(context, new Intent(ACTION_POSITION).putExtra("time", positionMs).putExtra("deck", deckId));
    }

    public static void notifyTrackEnding(Context context, int remainingMs, int deckId) {
        send(context, new Intent(ACTION_TRACK_ENDING).putExtra("time", remainingMs).putExtra("deck", deckId));
    }

    public static void sendRecordTime(Context context, int seconds) {
        send(context, new Intent(ACTION_RECORD_TIME).putExtra("time", seconds));
    }

    private static void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int time = intent.getIntExtra("time", 0);
        int deckId = intent.getIntExtra("deck", 0);
        if (ACTION_POSITION.equals(intent.getAction())) {
            onTrackTimeUpdated(time, deckId);
        } else if (ACTION_TRACK_ENDING.equals(intent.getAction())) {
            onTimeReceived(time, deckId);
        } else {
            onTimeChanged(time);
        }
    }

    /** The play position of a deck, in ms. */
    public void onTrackTimeUpdated(int timeMs, int deckId) {
    }

    /** A deck reached the automix start time (remainingMs before its end). */
    public void onTimeReceived(int remainingMs, int deckId) {
    }

    /** Elapsed recording time, in seconds. */
    public void onTimeChanged(int seconds) {
    }
}
