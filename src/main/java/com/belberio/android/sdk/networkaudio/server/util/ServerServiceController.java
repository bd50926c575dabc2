/*
 * Starts and stops HttpServerService with explicit Intents for that class; start builds its Intent
 * from the application context, stop from the caller's context.
 */
package com.belberio.android.sdk.networkaudio.server.util;

import android.content.Context;
import android.content.Intent;

import com.belberio.android.sdk.networkaudio.server.service.HttpServerService;

public class ServerServiceController {

    public static void startService(Context context) {
        context.startService(new Intent(context.getApplicationContext(), HttpServerService.class));
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, HttpServerService.class));
    }
}
