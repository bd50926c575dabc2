/*
 * Connection callback for the Google API client that releases a CountDownLatch once the client
 * connects. This lets the thread waiting in DriveAsyncTask.doInBackground continue.
 */
package com.belberio.android.sdk.drive.task;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.CountDownLatch;

class ConnectionLatchCallbacks implements GoogleApiClient.ConnectionCallbacks {

    final DriveAsyncTask task;
    final CountDownLatch latch;

    ConnectionLatchCallbacks(DriveAsyncTask task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    /**
     * Leaves the latch untouched; only onConnected or the failure listener release the waiting
     * thread.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnected(Bundle bundle) {
        latch.countDown();
    }
}
