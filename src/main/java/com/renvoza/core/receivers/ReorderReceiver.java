package com.renvoza.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells the screens that the user moved a search source from one position to another in the
 * search settings. The receiver registers itself for as long as it lives (register/unregister).
 */
public class ReorderReceiver extends BroadcastReceiver {

    private static final String ACTION_REORDER = "ReorderReceiver.ACTION_REORDER";

    protected final Context context;

    public ReorderReceiver(Context context) {
        this.context = context.getApplicationContext();
    }

    public void register() {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(ACTION_REORDER));
    }

    public void unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    public static void broadcastReorder(Context context, int from, int to) {
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(
                new Intent(ACTION_REORDER).putExtra("from", from).putExtra("to", to));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onReorder(intent.getIntExtra("from", 0), intent.getIntExtra("to", 0));
    }

    protected void onReorder(int from, int to) {
    }
}
