package com.renvoza.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvoza.core.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the connectivity changes (declared in the manifest) and tells the registered listeners
 * whether the device is now offline. The listeners and the last state are kept statically, since
 * the system makes a new receiver for each broadcast.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private static final NetworkReceiver INSTANCE = new NetworkReceiver();
    private static final List<NetworkListener> listeners = new ArrayList<>();
    private static boolean offline;

    public static NetworkReceiver getInstance() {
        return INSTANCE;
    }

    public static boolean isOffline() {
        return offline;
    }

    public void addListener(NetworkListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean nowOffline = !MediaUtils.isNetworkConnected(context);
        if (nowOffline != offline) {
            offline = nowOffline;
            for (NetworkListener listener : new ArrayList<>(listeners)) {
                listener.onNetworkChanged(offline);
            }
        }
    }
}
