package com.belberio.android.sdk.google.connection;

/**
 * Listener to use to listen updates of the Google API connection state
 */
public interface ConnectionListener{

    /**
     * method called when the Google API connection is set
     */
    void onConnected();

    /**
     * method called when an error is encountered
     */
    void onConnectionError();

    /**
     * method called when the connection is down
     */
    void onDisconnected();

}
