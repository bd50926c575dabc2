/*
 * Supplies the shared notification player receiver with the two concrete activities it opens,
 * PlatineActivity for the deck screen and AutomixActivityApp for automix, by overriding its two
 * intent factory methods.
 */
package com.renvoza.edjingexpert.receivers;

import android.content.Context;
import android.content.Intent;

import com.renvoza.core.receivers.NotificationPlayerReceiver;
import com.renvoza.edjingexpert.activities.AutomixActivityApp;
import com.renvoza.edjingexpert.activities.PlatineActivity;

public class NotificationPlayerReceiverApp extends NotificationPlayerReceiver {

    @Override
    protected Intent getPlatineIntent(Context context) {
        return new Intent(context, PlatineActivity.class);
    }

    @Override
    protected Intent getAutomixIntent(Context context) {
        return new Intent(context, AutomixActivityApp.class);
    }
}
