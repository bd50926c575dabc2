package com.renvoza.core.receivers;

/**
 * Told by NetworkReceiver when the device goes offline or back online.
 */
public interface NetworkListener {

    void onNetworkChanged(boolean offline);
}
