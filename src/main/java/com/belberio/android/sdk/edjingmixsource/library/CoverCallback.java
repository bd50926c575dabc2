/*
 * Callback for a mix cover upload that writes the HTTP status or the error message to the log
 * under the mix source's tag, and does not call the UploadCallback.
 */
package com.belberio.android.sdk.edjingmixsource.library;

import android.util.Log;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The cover upload is optional: its outcome is only logged.
 */
class CoverCallback implements Callback<Response> {

    final UploadCallback uploadCallback;

    CoverCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void success(Response response, Response response2) {
        // Both parameters are the HTTP response; the first one's status code is logged.
        Log.d(RenvozaMixSource.TAG, "cover success : " + response.getStatus());
    }

    @Override
    public void failure(RetrofitError error) {
        Log.d(RenvozaMixSource.TAG, "cover failure : " + error.getLocalizedMessage());
    }
}
