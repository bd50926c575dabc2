/*
 * Wraps a Google API client set up for Drive with file and app-folder scopes, and turns its
 * connection callbacks into a connected flag, a stored connection preference and calls on
 * registered ConnectionListener objects. Callers should connect through connect(Activity) so that
 * a failed connection can show a resolution screen or an error dialog on that activity. The
 * activity must then pass its results to onActivityResult, which retries the connection once the
 * user has resolved the problem. Listeners are notified in the order they were added.
 */
package com.belberio.android.sdk.google.connection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.belberio.android.sdk.drive.util.DriveConnectionPrefs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.sdk.android.djit.source.provider.AuthHandler;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiConnection implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, AuthHandler {
    private static final String TAG = GoogleApiConnection.class.getName();

    /**
     * Request code for the resolution screen; onActivityResult handles only results that carry
     * this code.
     */
    private static final int REQUEST_CODE_RESOLUTION = 100;

    private GoogleApiClient client;
    private Activity activity;
    /**
     * Set true only by onConnected and cleared by both disconnect methods and by
     * onConnectionFailed; a suspended connection leaves it unchanged.
     */
    private boolean connected;

    private Context context;
    private List<ConnectionListener> listeners;

    public GoogleApiConnection(Context context) {
        // The application context is kept for the preference writes instead of the caller's
        // context, while the builder receives the context exactly as passed.
        this.context = context.getApplicationContext();
        this.listeners = new ArrayList<ConnectionListener>();
        this.client = new GoogleApiClient.Builder(context)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addScope(Drive.SCOPE_APPFOLDER)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    public void addListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    public GoogleApiClient getClient(){
        return client;
    }

    public void connect(){
        client.connect();
    }

    /**
     * Unlike disconnect(Activity), this leaves the stored connection preference as it was.
     */
    public void disconnect(){
        client.disconnect();
        connected = false;
        for (ConnectionListener listener : listeners){
            listener.onDisconnected();
        }
    }
    @Override
    public void connect(Activity activity){
        // Remembered so that onConnectionFailed has an activity on which to start a resolution or
        // show a dialog; after plain connect() no activity is set, so failures notify no listener.
        this.activity = activity;
        client.connect();
    }

    @Override
    public void disconnect(Activity activity){
        client.disconnect();
        connected = false;
        DriveConnectionPrefs.setConnected(context, false);
        for (ConnectionListener listener : listeners){
            listener.onDisconnected();
        }
    }

    @Override
    public boolean isConnected(){
        return connected;
    }


    // ConnectionCallbacks : implementation

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected");
        connected = true;
        DriveConnectionPrefs.setConnected(context, true);
        for (ConnectionListener listener : listeners){
            listener.onConnected();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "onConnectionSuspended");
    }

    // OnConnectionFailedListener : implementation

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed");
        connected = false;
        DriveConnectionPrefs.setConnected(context, false);
        // Without an activity, no resolution is attempted and listeners get no error callback;
        // only the flag and the preference are cleared.
        if (activity == null){
            return;
        }
        if (connectionResult.hasResolution()) {
            // If result has a resolution, transfer result to dialog
            try {
                connectionResult.startResolutionForResult(activity, REQUEST_CODE_RESOLUTION);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                for (ConnectionListener listener : listeners){
                    listener.onConnectionError();
                }
            }

        } else{
            // Show an error dialog to the user
            GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), activity, 0).show();
            for (ConnectionListener listener : listeners){
                listener.onConnectionError();
            }
        }

    }

    /**
     * Returns true when the request code belongs to this class. On RESULT_OK the client reconnects
     * and the outcome comes back through onConnected or onConnectionFailed; any other result
     * reports onConnectionError to the listeners.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode) {
            // New connection
            case REQUEST_CODE_RESOLUTION:
                if (resultCode == Activity.RESULT_OK) {
                    // Retry connection to services if user has actually select an account
                    client.connect();
                } else {
                    for (ConnectionListener listener : listeners){
                        listener.onConnectionError();
                    }
                }
                return true;
        }

        return false;
    }
}
