/*
 * Handles the server reply to RenvozaMixSource.shareMixAgain. Both outcomes are only logged, so
 * neither the mix, the local database nor any listener is changed.
 */
package com.belberio.android.sdk.edjingmixsource.library;

import android.util.Log;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ShareCallback implements Callback<Response> {

    final RenvozaMixSource source;

    ShareCallback(RenvozaMixSource source) {
        this.source = source;
    }

    @Override
    public void success(Response response, Response response2) {
        onShareSuccess(response, response2);
    }

    public void onShareSuccess(Response response, Response response2) {
        Log.d(RenvozaMixSource.TAG, "shareMixAgain success");

    }

    @Override
    public void failure(RetrofitError error) {
        Log.e(RenvozaMixSource.TAG, "shareMixAgain failure : "+error.getMessage());

    }
}
