package com.belberio.android.sdk.drive.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

import java.util.concurrent.CountDownLatch;

/**
 * Subclasses implement performInBackground, which runs on the worker thread only after a
 * connection callback releases the latch.
 */
public abstract class DriveAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected Context context;
    private GoogleApiClient apiClient;

    /**
     * The client is built on the constructing thread; context stays available to subclasses.
     */
    public DriveAsyncTask(Context context) {
        apiClient = new GoogleApiClient.Builder(context)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addScope(Drive.SCOPE_APPFOLDER)
                .build();

        this.context = context;
    }

    @Override
    final protected Result doInBackground(Params... params) {
        // since we are connecting to the drive API from a background
        // thread, we will use a CountDownLatch (Java's synchronization aid)
        // until the connection callback returns (either failure or success)

        final CountDownLatch latch = new CountDownLatch(1);

        // Either callback counts the latch down, so the wait ends on success and on failure alike.
        apiClient.registerConnectionCallbacks(new ConnectionLatchCallbacks(this, latch));
        apiClient.registerConnectionFailedListener(new ConnectionFailedLatch(this, latch));

        apiClient.connect();

        try {
            // An interrupt ends the task with a null result, and performInBackground is not
            // called.
            latch.await();
        } catch (InterruptedException ignored) {
            return null;
        }

        Result result = null;
        // Without apiClient.isConnected() the result stays null. The finally block runs apiClient.disconnect() even
        // if performInBackground throws.
        if (apiClient.isConnected()) {
            try {
                result = performInBackground(params);
            } finally {
                apiClient.disconnect();
            }
        }

        return result;
    }

    protected GoogleApiClient getApiClient() {
        return apiClient;
    }

    protected abstract Result performInBackground(Params... params);
}
