package com.belberio.android.sdk.drive.task;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.CountDownLatch;

class ConnectionFailedLatch implements GoogleApiClient.OnConnectionFailedListener {
    final DriveAsyncTask task;
    final CountDownLatch latch;

    ConnectionFailedLatch(DriveAsyncTask task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    /**
     * Releases the waiting thread on failure too; doInBackground then checks
     * apiClient.isConnected() before doing any work.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        latch.countDown();
    }
}
