/*
 * notifyAvailabilityChanged sends one explicit broadcast carrying the availability flag. This
 * receiver then starts or stops the server through ServerServiceController.
 */
package com.belberio.android.sdk.networkaudio.server.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belberio.android.sdk.networkaudio.server.util.ServerServiceController;

/**
 * Starts the LAN library server when the network preferences make it available, and stops it
 * otherwise.
 */
public class ServerStateBroadcastReceiver extends BroadcastReceiver {

    public static final String EXTRA_AVAILABLE = "available";

    public static void notifyAvailabilityChanged(Context context, boolean available) {
        // The intent names this class explicitly, so it is delivered only to this receiver.
        Intent intent = new Intent(context, ServerStateBroadcastReceiver.class);
        intent.putExtra(EXTRA_AVAILABLE, available);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra counts as unavailable and stops the server.
        if (intent.getBooleanExtra(EXTRA_AVAILABLE, false)) {
            ServerServiceController.startService(context);
        } else {
            ServerServiceController.stopService(context);
        }
    }
}
