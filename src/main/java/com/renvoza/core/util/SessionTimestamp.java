package com.renvoza.core.util;

import android.content.Context;

/**
 * The start time of the current app session. The library compares it with the time the user asked
 * to see a connection prompt "later": the prompt comes back once a newer session has started.
 */
public class SessionTimestamp {

    private static SessionTimestamp instance;

    private long startTime;

    private SessionTimestamp() {
        startTime = System.currentTimeMillis();
    }

    public static synchronized SessionTimestamp getInstance(Context context) {
        if (instance == null) {
            instance = new SessionTimestamp();
        }
        return instance;
    }

    /** Starts a new session now (the app calls it when it starts). */
    public static void startSession(Context context) {
        getInstance(context).startTime = System.currentTimeMillis();
    }

    public void stopSession() {
        instance = null;
    }

    /** True when this session started before the given time (ms). */
    public boolean isStartedBefore(long timestamp) {
        return startTime < timestamp;
    }
}
