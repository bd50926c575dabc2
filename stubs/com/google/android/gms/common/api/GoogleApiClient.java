/*
 * A Builder collects connection callbacks and hands them to one local client, whose connect() sets
 * a flag and calls each callback with a null hint.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' GoogleApiClient (not served from Maven Central). connect()
 * succeeds on the main thread, as a device signed in to a local account would, whatever APIs and
 * scopes it was built with; it never fails, so failure listeners are not kept.
 */
public abstract class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public abstract void connect();

    public abstract void registerConnectionCallbacks(ConnectionCallbacks listener);

    public abstract void registerConnectionFailedListener(OnConnectionFailedListener listener);

    public abstract void disconnect();

    public abstract boolean isConnected();

    public abstract Context getContext();

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new LocalClient(context, callbacks);
        }
    }

    static final class LocalClient extends GoogleApiClient {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks;
        private boolean connected;

        LocalClient(Context context, List<ConnectionCallbacks> callbacks) {
            this.context = context;
            this.callbacks = callbacks;
        }

        @Override
        public void connect() {
            Runnable connect = new Runnable() {
                @Override
                public void run() {
                    connected = true;
                    for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
                        callback.onConnected(null);
                    }
                }
            };
            // a worker thread (a task waiting for the connection) is connected at once
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(connect);
            } else {
                connect.run();
            }
        }

        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks listener) {
            // Unlike Play services, which calls onConnected at once for a listener added to a
            // connected client, this listener hears only later connect() calls.
            callbacks.add(listener);
        }

        @Override
        public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public Context getContext() {
            return context;
        }
    }
}
