package com.google.android.gms.nearby;

import android.content.Context;

import com.google.android.gms.nearby.messages.MessagesClient;

/**
 * Stand-in for Play services Nearby (not served): the messages client of this machine, where every
 * client sees what the others publish.
 */
public final class Nearby {

    private Nearby() {
    }

    public static MessagesClient getMessagesClient(Context context) {
        return new MessagesClient();
    }
}
